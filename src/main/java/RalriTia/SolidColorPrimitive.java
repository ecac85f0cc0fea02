/*
 * Paints a shape in one fixed colour by passing it, the shape id and the transform to Canvas.fill.
 */
package RalriTia;

class SolidColorPrimitive extends DrawablePrimitive
{
    private int color;

    SolidColorPrimitive(int color, int unused)
    {
        this.color = color;
    }

    void paint(Canvas canvas, DrawState drawstate, long shapeId, String transform)
    {
        canvas.fill(drawstate, shapeId, color, transform, 0);
    }
}
