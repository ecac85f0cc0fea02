/*
 * Maps integer points through a fixed 2x3 affine matrix, writing each result into the shared items
 * object and recording the length of each matrix row as its x and y scale.
 */
package RalriTia;

class MatrixTransform extends PointTransform
{
    private double m00;
    private double m01;
    private double m02;
    private double m10;
    private double m11;
    private double m12;

    MatrixTransform(double _m00, double _m01, double _m02, double _m10, double _m11, double _m12)
    {
        m00 = _m00;
        m01 = _m01;
        m02 = _m02;
        m10 = _m10;
        m11 = _m11;
        m12 = _m12;
        // For a 90-degree rotation with m00=0 and m01=-1, xScale is sqrt(0+1)=1.
        items.xScale = Math.sqrt(m00 * m00 + m01 * m01);
        items.yScale = Math.sqrt(m10 * m10 + m11 * m11);
    }

    EdgeList build(int x, int y)
    {
        // Linear transform of x and y
        items.x = m00 * x + m01 * y + m02;
        items.y = m10 * x + m11 * y + m12;
        // Every call returns the same items object, so read x and y before the next build.
        return items;
    }
}
