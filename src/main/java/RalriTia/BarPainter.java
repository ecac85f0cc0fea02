package RalriTia;

//
// The painter of the bars of one x position of a bar layer: BarFill or BarSegmentPainter.
//
abstract class BarPainter
{
    // Adds a value to the stack of bars and returns the region of its bar
    abstract BarRegion addPoint(double value, int fill, int edge);

    abstract void drawSegments(boolean crispEdges);

    // The anchor of the label of a value
    abstract TextAnchor getLabelPosition(double value);

    // The anchor of a label aligned inside the bar between two values
    abstract TextAnchor getBarRect(int align, double v1, double v2);

    // The outline of the bar between two values, as x, y pairs
    abstract int[] getValues(int start, int end, int order);

    //
    // The number of steps of half an elliptic arc: about one per 2 pixels of the larger radius,
    // 1 to 12
    //
    static int segmentCount(int rx, int ry)
    {
        // e.g. radii 10 and 6 give 5 steps; a radius of 30 is capped at 12.
        return Math.min(12, Math.max(1, Math.max(rx, ry) / 2));
    }

    //
    // Fills the end ellipse of a cylinder, sheared along x (shearX) or along y by the depth
    //
    static void drawPolygon(DrawArea d, int cx, int cy, int rx, int ry, boolean shearX, int edge,
        int fill)
    {
        // Twice the half-arc steps go round the whole ellipse.
        int n = segmentCount(rx, ry) * 2;
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; ++i)
        {
            double t = 2 * Math.PI * i / n;
            double cos = rx * Math.cos(t);
            double sin = ry * Math.sin(t);
            // The shear adds the other component: with shearX, x moves by sin; otherwise y moves
            // by cos.
            x[i] = shearX ? cx + cos + sin : cx + cos;
            y[i] = shearX ? cy - sin : cy - sin - cos;
        }
        d.polygon(x, y, edge, fill);
    }
}
