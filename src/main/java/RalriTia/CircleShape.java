package RalriTia;

//
// CircleShape class - used to implement a circle (ellipse) as a drawable element.
//
class CircleShape extends DrawableItem
{
    private int[] data;
    private int width;
    private int height;
    private int edgeColor;
    private int fillColor;

    //
    // Constructor.
    //
    CircleShape(int[] data, int width, int height, int edgeColor, int fillColor)
    {
        this.data = data;
        this.width = width;
        this.height = height;
        this.edgeColor = edgeColor;
        this.fillColor = fillColor;
    }

    //
    // Get the shape width.
    //
    int getWidth()
    {
        return width;
    }

    //
    // Get the shape height.
    //
    int getHeight()
    {
        return height;
    }

    //
    // Draw the shape. Without enough path data an ellipse is drawn, otherwise the path
    // is scaled to the bounding box.
    //
    // @param d - the DrawArea object to draw to.
    // @param leftX - the left edge of the bounding box.
    // @param topY - the top edge of the bounding box.
    //
    void draw(DrawArea d, int leftX, int topY)
    {
        if ((data == null) || (data.length < 6))
        {
            // Uses integer halves of width - 1. For example, width 11 gives center leftX + 5 and
            // radius 5, spanning leftX..leftX + 10.
            d.circle(leftX + (width - 1) / 2, topY + (height - 1) / 2, (width - 1) / 2, (height - 1) / 2, fillColor, edgeColor);
            // With Layer.modeFlag nonzero, the path below is also drawn, over the ellipse.
            if (Layer.modeFlag == 0)
                return;
        }
        // The origin is the horizontal center on the bottom edge, and 1000 path units span width -
        // 1 and height - 1.
        d.drawShape(data, leftX + (width - 1) * 0.5, topY + height - 1, 0, (width - 1) / 1000.0, (height - 1) / 1000.0, fillColor,
            edgeColor);
    }
}
