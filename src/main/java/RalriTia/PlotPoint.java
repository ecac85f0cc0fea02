package RalriTia;

class PlotPoint
{
    double x;
    double y;
    final ChartSurface d;

    PlotPoint(ChartSurface owner, double x, double y)
    {
        d = owner;
        this.x = x;
        this.y = y;
    }
}
