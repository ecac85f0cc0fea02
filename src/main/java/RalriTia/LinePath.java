/*
 * Collects the points of a line path, with an x and y offset.
 */
package RalriTia;

import java.util.Vector;

class LinePath extends LineObj
{
    Vector points;
    int offsetX;
    int offsetY;

    LinePath()
    {
        points = new Vector();
    }

    void setOffset(int i, int j, int k, int l)
    {
        offsetX = i;
        offsetY = j;
    }

    void addPoint(double x, double y)
    {
        // A missing x or y sets a break after the previous point, or is ignored if there is none;
        // while Layer.N is 0, the missing point is not stored.
        if (x == Chart.NoValue || y == Chart.NoValue)
        {
            if (points.size() <= 0)
                return;
            ((PathPoint)points.lastElement()).breakAfter = true;
            if (Layer.N == 0)
                return;
        }
        points.add(new PathPoint(x, y));
    }
}
