/*
 * An x and y pair tied to the ChartSurface that owns it.
 */
package RalriTia;

class PlotPoint
{
    double x;
    double y;
    final ChartSurface owner;

    PlotPoint(ChartSurface owner, double x, double y)
    {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }
}
