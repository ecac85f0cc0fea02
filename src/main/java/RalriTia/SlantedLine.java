/*
 * Holds a line segment with x expressed in terms of y, so a scanline filler can ask for the
 * crossing point on any row between minY and maxY. draw uses the endpoints as given, while the
 * bounds and slope use the possibly rounded values.
 */
package RalriTia;

class SlantedLine extends LineBase {
    private int color;

    private double x1;

    private double y1;

    private double x2;

    private double y2;

    private double minX;

    private double maxX;

    private double minY;

    private double maxY;

    private double normX;

    private double slope;

    private double intercept;

    SlantedLine(double x1, double y1, double x2, double y2, int color,
            boolean exact) {
        this.color = color;
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
        // Unless exact is set, coordinates are rounded to thousandths and near-equal pairs are
        // snapped together, which keeps tiny differences from producing extreme slopes.
        if (!exact) {
            x1 = ChartUtils.roundTo(x1, 0.001);
            y1 = ChartUtils.roundTo(y1, 0.001);
            x2 = ChartUtils.roundTo(x2, 0.001);
            y2 = ChartUtils.roundTo(y2, 0.001);
            if (Math.abs(y2 - y1) <= 0.001)
                y2 = y1;
            if (Math.abs(x2 - x1) <= 0.001)
                x2 = x1;
        }
        minX = Math.min(x1, x2);
        maxX = Math.max(x1, x2);
        minY = Math.min(y1, y2);
        maxY = Math.max(y1, y2);
        // A horizontal segment has no single x for a given y; normX 0 marks this case and
        // intercept holds its y.
        if (y1 == y2) {
            intercept = y1;
            normX = 0.0;
            if (Layer.flowMode == 0)
                return;
        }
        slope = (x1 - x2) / (y1 - y2);
        intercept = x1 - slope * y1;
        // normX is the cosine of the angle from vertical, so slope 1 gives about 0.7071.
        normX = 1.0 / Math.sqrt(1.0 + slope * slope);
    }

    double getMinY() {
        return minY;
    }

    double getMaxY() {
        return maxY;
    }

    boolean coversY(int y) {
        return minY <= y && maxY > y;
    }

    Span getPointAt(int y) {
        // Horizontal segments return their y with zero weight; others return the x at row y,
        // rounded to thousandths.
        if (normX <= 0.0)
            return new Span(intercept, normX, minX, maxX);
        return new Span(ChartUtils.roundTo(slope * y + intercept, 0.001),
                normX, minX, maxX);
    }

    void draw(DrawArea d) {
        DrawArea.drawLine(d, x1, y1, x2, y2, color);
    }
}
