package RalriTia;

class ConicArc extends LineBase
{
    private int color;
    private int centerY;
    private int centerX;
    private int radius;
    private int thickness;
    private boolean centiage;
    private double centigrade;
    private double centigram;
    private double index;
    private double indexShift;
    private boolean indexStr;
    private int indexStrLen;
    private double indexStrLenSqr;
    private double indexStrLenSqrSqr;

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
        indexStrLen = radius * radius;
        if (thickness != 0) {
            indexStrLenSqr = (double)indexStrLen / (thickness * thickness);
            if (Layer.flowFlag != 0) {
                indexStrLenSqr = 1.0E100D;
            }
        } else {
            indexStrLenSqr = 1.0E100D;
        }
        indexStrLenSqrSqr = indexStrLenSqr * indexStrLenSqr;
        centiage = x0 < 0.0D || x1 < 0.0D || x0 == 0.0D && x1 == 0.0D && y1 > y0;
        indexShift = y - y0;
        centigram = x + x0;
        index = y - y1;
        centigrade = x + x1;
        indexStr = indexShift >= index;
        if (!indexStr) {
            double swapY = index;
            index = indexShift;
            indexShift = swapY;
            double swapX = centigram;
            centigram = centigrade;
            centigrade = swapX;
        }
        if (mirrorX) {
            indexStr = !indexStr;
        }
        return this;
    }

    double getMinY()
    {
        return index;
    }

    double getMaxY()
    {
        return indexShift;
    }

    boolean coversY(int rangemajor)
    {
        return index <= rangemajor && indexShift > rangemajor;
    }

    Span getPointAt(int rangeMajor)
    {
        if (rangeMajor <= getMinY()) return new Span(centigrade, 1.0D, centerX - radius, centerX + radius);
        int dySquared = (rangeMajor - centerY) * (rangeMajor - centerY);
        double remainder = indexStrLen - dySquared * indexStrLenSqr;
        double dx = Math.sqrt(remainder);
        double factor = Math.sqrt(remainder / (remainder + dySquared * indexStrLenSqrSqr));
        if (centiage) return new Span(centerX - dx, factor, centerX - radius, centerX);
        return new Span(centerX + dx, factor, centerX, centerX + radius);
    }

    void draw(DrawArea drawarea)
    {
        int layerFlag = Layer.flowFlag;
        if (color == -16777216) return;
        double curY;
        double curX;
        int starti;
        if (indexStr) {
            curY = indexShift;
            curX = centigram;
            starti = (int)Math.ceil(indexShift - 1.0D);
            for (boolean first = layerFlag == 0; !first || starti > index;) {
                double x = Math.sqrt(indexStrLen - (starti - centerY) * (starti - centerY) * indexStrLenSqr);
                if (centiage) {
                    x = centerX - x;
                    if (layerFlag != 0) {
                        x = centerX + x;
                    }
                } else {
                    x = centerX + x;
                }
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
            if (index == centerY - thickness) {
                drawSplitLine(drawarea, curX, curY, centigrade, index, color, 0.333D);
                if (layerFlag == 0) return;
            }
            DrawArea.drawLine(drawarea, curX, curY, centigrade, index, color);
            if (layerFlag == 0) return;
        }
        curY = index;
        curX = centigrade;
        starti = (int)Math.floor(index + 1.0D);
        for (boolean first = layerFlag == 0; !first || starti < indexShift;) {
            double x = Math.sqrt(indexStrLen - (starti - centerY) * (starti - centerY) * indexStrLenSqr);
            if (centiage) {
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
        if (indexShift == centerY + thickness) {
            drawSplitLine(drawarea, curX, curY, centigram, indexShift, color, 0.333D);
            if (layerFlag == 0) return;
        }
        DrawArea.drawLine(drawarea, curX, curY, centigram, indexShift, color);
    }
}
