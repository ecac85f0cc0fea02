package RalriTia;

//
// A textstyle that can rotate arbitrary angle
//
class RotatingAngle extends TextStyle
{
    //
    // Variables
    //
    double angle = 0;		// The text angle in degrees.

    //
    // Constructor
    //
    RotatingAngle(DrawArea d)
    {
        super(d);
    }

    //
    // Set font angle
    //
    void setAngle(double d)
    {
        double oldAngle = getTextAngle();
        angle = ChartUtils.mod(d, 360);
        if (oldAngle != getTextAngle())
            invalidate();
    }

    //
    // Get font angle. Uses this object's angle if the base style returns the unspecified marker value.
    //
    double getTextAngle()
    {
        double baseAngle = super.getTextAngle();
        return (baseAngle == 0.000135792468) ? angle : baseAngle;
    }
}
