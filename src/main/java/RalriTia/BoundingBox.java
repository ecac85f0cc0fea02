/*
 * Grows a box to cover every point passed to extend; bounds start inverted so the first point sets
 * all four.
 */
package RalriTia;

//
// BoundingBox object
//
class BoundingBox
{
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE + 1;
    int maxY = Integer.MIN_VALUE + 1;

    void extend(int x, int y)
    {
        if (minX > x)
            minX = x;
        if (maxX < x)
            maxX = x;
        if (minY > y)
            minY = y;
        if (maxY < y)
            maxY = y;
    }
}
