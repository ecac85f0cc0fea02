/*
 * Approximates an arc of an ellipse, whose horizontal semi-axis is radius and vertical semi-axis
 * is thickness, by a polyline with one vertex per integer pixel row. configure turns the two
 * endpoint offsets into screen rows, sorts them into minY/maxY with their x values, and chooses
 * the left or right half. getPointAt and draw both read those fields, so configure must run before
 * either; the no-argument constructor leaves every field at zero.
 */
package RalriTia;

class ConicArc extends LineBase
{
    private int color;
    private int centerY;
    private int centerX;
    private int radius;
    private int thickness;
    private boolean onLeft;
    private double xAtMinY;
    private double xAtMaxY;
    private double minY;
    private double maxY;
    private boolean downward;
    private int radiusSquared;
    /**
     * radius² / thickness²; scaling dy² by it gives dx = radius·sqrt(1 − dy²/thickness²). For
     * radius 10 and thickness 5 it is 4.
     */
    private double aspectSquared;
    private double aspectFourth;

    // Draws the segment as two lines meeting at the horizontal midpoint, with the bend's y weighted towards the start.
    private final void drawSplitLine(DrawArea drawarea, double x1, double y1, double x2, double y2, int lineColor, double weight)
    {
        double midX = (x1 + x2) * 0.5D;
        double midY = y1 * weight + y2 * (1.0d - weight);
        DrawArea.drawLine(drawarea, x1, y1, midX, midY, lineColor);
        DrawArea.drawLine(drawarea, midX, midY, x2, y2, lineColor);
    }

    ConicArc()
    {
    }

    ConicArc(int x, int y, int radius, int thickness, double x0, double y0, double x1, double y1, int color, boolean mirrorX)
    {
        configure(x, y, radius, thickness, x0, y0, x1, y1, color, mirrorX);
    }

    LineBase configure(int x, int y, int radius, int thickness, double x0, double y0, double x1, double y1, int color, boolean mirrorX)
    {
        this.color = color;
        this.centerX = x;
        centerY = y;
        this.radius = radius;
        this.thickness = thickness;
        radiusSquared = radius * radius;
        if (thickness != 0) {
            aspectSquared = (double)radiusSquared / (thickness * thickness);
            if (Layer.flowFlag != 0) {
                aspectSquared = 1.0E100D;
            }
        } else {
            // With this huge value any row other than centerY makes the remainder under the square
            // root negative, so only the center row keeps a real x.
            aspectSquared = 1.0E100D;
        }
        aspectFourth = aspectSquared * aspectSquared;
        // The arc lies on the left half when either endpoint is left of center; if both sit on the
        // vertical axis, it is decided by whether the second endpoint is higher.
        onLeft = x0 < 0.0D || x1 < 0.0D || x0 == 0.0D && x1 == 0.0D && y1 > y0;
        // Endpoint y offsets grow upward, so subtracting them from the center gives screen rows,
        // where y grows downward.
        maxY = y - y0;
        xAtMaxY = x + x0;
        minY = y - y1;
        xAtMinY = x + x1;
        downward = maxY >= minY;
        // Keeps minY ≤ maxY and moves each x with its row, so xAtMinY always belongs to minY.
        if (!downward) {
            double swapY = minY;
            minY = maxY;
            maxY = swapY;
            double swapX = xAtMaxY;
            xAtMaxY = xAtMinY;
            xAtMinY = swapX;
        }
        // mirrorX only reverses the drawing direction; the stored geometry stays the same.
        if (mirrorX) {
            downward = !downward;
        }
        return this;
    }

    double getMinY()
    {
        return minY;
    }

    double getMaxY()
    {
        return maxY;
    }

    boolean coversY(int y)
    {
        return minY <= y && maxY > y;
    }

    Span getPointAt(int y)
    {
        // Rows at or above the top endpoint return that endpoint's x with factor 1, bounded by the
        // full width.
        if (y <= getMinY()) return new Span(xAtMinY, 1.0D, centerX - radius, centerX + radius);
        int dySquared = (y - centerY) * (y - centerY);
        double remainder = radiusSquared - dySquared * aspectSquared;
        double dx = Math.sqrt(remainder);
        // The horizontal part of the unit normal, x/sqrt(x² + aspect⁴·dy²). For radius 10 and
        // thickness 5 at dy 3: remainder 64, dx 8, factor sqrt(64/208) ≈ 0.555.
        double factor = Math.sqrt(remainder / (remainder + dySquared * aspectFourth));
        // The bounds cover only the half that holds the arc.
        if (onLeft) return new Span(centerX - dx, factor, centerX - radius, centerX);
        return new Span(centerX + dx, factor, centerX, centerX + radius);
    }

    void draw(DrawArea drawarea)
    {
        int layerFlag = Layer.flowFlag;
        if (color == Chart.Transparent) return;
        double curY;
        double curX;
        int starti;
        if (downward) {
            curY = maxY;
            curX = xAtMaxY;
            // The first whole row strictly below maxY: 7.3 gives 7, and 7 gives 6.
            starti = (int)Math.ceil(maxY - 1.0D);
            for (boolean first = layerFlag == 0; !first || starti > minY;) {
                double x = Math.sqrt(radiusSquared - (starti - centerY) * (starti - centerY) * aspectSquared);
                if (onLeft) {
                    x = centerX - x;
                    if (layerFlag != 0) {
                        x = centerX + x;
                    }
                } else {
                    x = centerX + x;
                }
                // At the ellipse's bottom row the tangent is horizontal, so the bent segment keeps
                // the start's y for longer instead of cutting across the curve.
                if (curY == centerY + thickness) {
                    drawSplitLine(drawarea, curX, curY, x, starti, color, 0.667D);
                    if (layerFlag != 0) {
                        DrawArea.drawLine(drawarea, curX, curY, x, starti, color);
                    }
                } else {
                    DrawArea.drawLine(drawarea, curX, curY, x, starti, color);
                }
                curY = starti;
                curX = x;
                starti--;
                first = true;
            }
            // Reaching the top extreme, the bend is weighted towards the end row instead.
            if (minY == centerY - thickness) {
                drawSplitLine(drawarea, curX, curY, xAtMinY, minY, color, 0.333D);
                if (layerFlag == 0) return;
            }
            DrawArea.drawLine(drawarea, curX, curY, xAtMinY, minY, color);
            if (layerFlag == 0) return;
        }
        curY = minY;
        curX = xAtMinY;
        // The first whole row strictly above minY: 2.4 gives 3, and 2 gives 3.
        starti = (int)Math.floor(minY + 1.0D);
        for (boolean first = layerFlag == 0; !first || starti < maxY;) {
            double x = Math.sqrt(radiusSquared - (starti - centerY) * (starti - centerY) * aspectSquared);
            if (onLeft) {
                x = centerX - x;
                if (layerFlag != 0) x = centerX + x;
            } else {
                x = centerX + x;
            }
            if (curY == centerY - thickness) {
                drawSplitLine(drawarea, curX, curY, x, starti, color, 0.667D);
                if (layerFlag != 0) DrawArea.drawLine(drawarea, curX, curY, x, starti, color);
            } else DrawArea.drawLine(drawarea, curX, curY, x, starti, color);
            curY = starti;
            curX = x;
            starti++;
            first = true;
        }
        // Mirrors the downward case: a final point at the bottom extreme gets the bend weighted
        // towards that end.
        if (maxY == centerY + thickness) {
            drawSplitLine(drawarea, curX, curY, xAtMaxY, maxY, color, 0.333D);
            if (layerFlag == 0) return;
        }
        DrawArea.drawLine(drawarea, curX, curY, xAtMaxY, maxY, color);
    }
}
