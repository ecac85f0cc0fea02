package RalriTia;

//Helper class for measuring bounding rect and approximate anchor of a drawing.
class BoundsDrawer {

    // The DrawArea to draw to.
    private DrawArea area;

    // Whether the x-y axes should be swapped.
    private boolean swapAxes;

    // Used to track the bounding rect of the drawing
    private int minX = Integer.MAX_VALUE;
    /**
     * Starting with min above max marks the box as empty until something is drawn.
     */
    private int maxX = -Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxY = -Integer.MAX_VALUE;

    // Expand the bounding box to a point.
    private void expandBounds(int x, int y) {
        maxX = Math.max(maxX, x);
        minX = Math.min(minX, x);
        maxY = Math.max(maxY, y);
        minY = Math.min(minY, y);
    }

    //Constructs a new boundsDrawer instance.
    BoundsDrawer(DrawArea d, boolean swapAxes) {
        area = d;
        this.swapAxes = swapAxes;
    }

    //Draws a line to connect two points.
    void drawLine(int x1, int y1, int x2, int y2, int color, int width) {
        // If the axes are swapped, swap the coordinates before passing them to the underlying area.
        if (swapAxes) {
            // The swap happens before drawing and before tracking, so the bounds are in the area's
            // coordinates.
            int tmp = x1;
            x1 = y1;
            y1 = tmp;
            tmp = x2;
            x2 = y2;
            y2 = tmp;
        }

        area.line(x1, y1, x2, y2, color, width);

        // Expand the bounding box to the line's bounding box
        expandBounds(x1, y1);
        expandBounds(x2, y2);
    }

    //Draws a rectangle.
    void drawRect(int x1, int y1, int x2, int y2, int color, int edgeColor, int raisedEffect) {
        // If the axes are swapped, swap the coordinates before passing them to the underlying area.
        if (swapAxes) {
            int tmp = x1;
            x1 = y1;
            y1 = tmp;
            tmp = x2;
            x2 = y2;
            y2 = tmp;
        }

        area.rect(x1, y1, x2, y2, color, edgeColor, raisedEffect);

        // Expand the bounding box to the rectangle's bounding box
        expandBounds(x1, y1);
        expandBounds(x2, y2);
    }

    //Gets an anchor point.
    boolean computeAnchor(GridCell cell, int anchor) {
        // If nothing has been drawn yet, no anchor is produced.
        if ((minX > maxX) || (minY > maxY))
            return false;

        if (swapAxes) {
            // When swapped, the incoming column becomes the row and the column is centered
            // horizontally. When not swapped, only the row is centered and the column stays unless
            // the anchor is 4 or 6.
            cell.row = cell.column;
            cell.column = (maxX + minX) / 2;
        } else
            cell.row = (maxY + minY) / 2;

        // Anchors 1 - 3 take the top edge and 7 - 9 the bottom edge. Others keep the center.
        switch (anchor) {
            case 1:
            case 2:
            case 3:
                cell.row = minY;
                break;

            case 7:
            case 8:
            case 9:
                cell.row = maxY;
                break;

            default:
                break;
        }

        switch (anchor) {
            case 4:
                cell.column = minX;
                break;

            case 6:
                cell.column = maxX;
                break;

            default:
                break;
        }

        return true;
    }

}
