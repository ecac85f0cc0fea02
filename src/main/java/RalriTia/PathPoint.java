/*
 * A path point with x, y and a breakAfter flag that is false unless given.
 */
package RalriTia;

class PathPoint
{
    double x;
    double y;
    boolean breakAfter;

    PathPoint(double x, double y, boolean flag)
    {
        this.x = x;
        this.y = y;
        breakAfter = flag;
    }

    PathPoint(double x, double y)
    {
        this(x, y, false);
    }
}
