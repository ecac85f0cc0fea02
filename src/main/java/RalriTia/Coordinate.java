package RalriTia;

class Coordinate
{
    //
    // Variables
    //
    final ChartSurface      axis;               // The axis to which this coordinate belongs
    double                  xValue;             // The x value
    double                  yValue;             // The y value


    //
    // Constructors
    //
    Coordinate(ChartSurface axis, double xValue, double yValue)
    {
        this.axis = axis;
        this.xValue = xValue;
        this.yValue = yValue;
    }
}
