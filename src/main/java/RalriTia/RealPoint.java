package RalriTia;

// A point in real coordinate values belonging to a ChartSurface
class RealPoint
{
    RealPoint(ChartSurface surface, double x, double y)
    {
        layer = surface;
        xCoord = x;
        yCoord = y;
    }

    double xCoord;
    double yCoord;
    final ChartSurface layer;
}
