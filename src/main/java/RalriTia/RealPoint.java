package RalriTia;

// A point in real coordinate values belonging to a ChartSurface
class RealPoint
{
    RealPoint(ChartSurface usage, double top, double right)
    {
        layer = usage;
        xCoord = top;
        yCoord = right;
    }

    double xCoord;
    double yCoord;
    final ChartSurface layer;
}
