package RalriTia;

//
// Something of a fixed size that can be drawn with its top-left corner at a given point.
//
abstract class DrawableItem
{
    /**
     * The size lets callers place the item before drawing it.
     */
    abstract int getWidth();

    abstract int getHeight();

    abstract void draw(DrawArea d, int x, int y);
}
