/*
 * Draws a region row by row from an outline table. Each outline entry is a pair of x offsets for
 * one row distance from the origin, and the span covers the rows between start and end, counted
 * upward from originY. configure stores the geometry and derives the mirroring flag and the
 * covered y range. covers and getSpan let a caller ask for absolute x extents on each scanline,
 * while draw plots pixels through drawRow. The start and end rows are clipped at the sizeA and
 * sizeB columns, and drawSolid and drawOutlined split those boundary columns in opposite ways.
 */
package RalriTia;

class BarSpan extends SpanBase {
    private int color;

    private int originX;

    private int originY;

    /**
     * Stored as an absolute value; its original sign only feeds flipped, as does the sign of
     * sizeB.
     */
    private int sizeA;

    private int start;

    private int sizeB;

    private int end;

    /**
     * Indexed by absolute row offset, so it needs at least max(|start|, |end|) + 1 entries.
     */
    private PriorityPair[] shape;

    private boolean flipped;

    private int minEdge;

    private int maxEdge;

    private boolean filled;

    BarSpan() {
    }

    BarSpan(int originX, int originY, PriorityPair[] outline, int sizeA,
            int start, int sizeB, int end, int color, boolean filled) {
        configure(originX, originY, outline, sizeA, start, sizeB, end,
                color, filled);
    }

    /**
     * Returns this, so an instance built with the no-argument constructor can be set up and used
     * in one expression.
     */
    SpanBase configure(int originX, int originY, PriorityPair[] outline,
            int sizeA, int start, int sizeB, int end, int color, boolean filled) {
        this.color = color;
        this.originX = originX;
        this.originY = originY;
        this.sizeA = Math.abs(sizeA);
        this.start = start;
        this.sizeB = Math.abs(sizeB);
        this.end = end;
        shape = outline;
        this.filled = filled;
        // Mirroring is chosen when either size is negative, or when both are zero and end lies
        // above start.
        flipped = sizeA < 0 || sizeB < 0 || sizeA == 0 && sizeB == 0
                && end > start;
        // Rows count upward, so the larger of start and end gives the lowest y. With originY 100,
        // start -3 and end 5, maxEdge is 103 and minEdge is 95, and covers accepts y from 95 to
        // 102.
        maxEdge = originY - Math.min(start, end);
        minEdge = originY - Math.max(start, end);
        return this;
    }

    int getMinEdge() {
        return minEdge;
    }

    int getMaxEdge() {
        return maxEdge;
    }

    boolean covers(int y) {
        return minEdge <= y && maxEdge > y;
    }

    PriorityPair getSpan(int y) {
        // Mirroring swaps the pair so the left bound stays first. originX 50 with offsets (2, 7)
        // gives (52, 57), or (43, 48) when flipped.
        PriorityPair result = shape[Math.abs(originY - y)];
        if (flipped)
            return new PriorityPair(originX
                    - PriorityPair.getSecondary(result), originX
                    - PriorityPair.getPrimary(result));
        return new PriorityPair(originX + PriorityPair.getPrimary(result),
                originX + PriorityPair.getSecondary(result));
    }

    void draw(DrawArea d) {
        // With the filled flag set, the outlined pass replaces the solid one; when Layer.flowMode
        // is nonzero, both passes run.
        if (filled) {
            drawOutlined(d);
            if (Layer.flowMode == 0)
                return;
        }
        drawSolid(d);
    }

    private void drawSolid(DrawArea d) {
        boolean altFlow = Layer.flowMode != 0;
        if (color == Chart.Transparent)
            return;
        // A zero-height span is one row from sizeA up to but not including sizeB. sizeA 3 and
        // sizeB 8 draw x 3 to 7, and sizeA 8 and sizeB 3 draw 4 to 8 once drawRow swaps the ends.
        // Equal sizes draw nothing.
        if (start == end) {
            if (sizeA == sizeB)
                return;
            if (sizeA < sizeB) {
                drawRow(d, sizeA, sizeB - 1, start, color);
                if (!altFlow)
                    return;
            }
            drawRow(d, sizeA, sizeB + 1, start, color);
            if (!altFlow)
                return;
        }
        PriorityPair startEdge = shape[Math.abs(start)];
        // The part of the start row that is kept depends on whether the row lies on the mirrored
        // side; here the sizeA column itself is included.
        if (flipped && start > 0 || !flipped && start < 0) {
            drawRow(d, PriorityPair.getPrimary(startEdge), sizeA, start,
                    color);
            if (altFlow)
                drawRow(d, sizeA, PriorityPair.getSecondary(startEdge),
                        start, color);
        } else
            drawRow(d, sizeA, PriorityPair.getSecondary(startEdge), start,
                    color);
        // Interior rows leave out start and end, which are clipped separately, and use the full
        // outline pair.
        int top = Math.min(start, end) + 1;
        int bottom = Math.max(start, end) - 1;
        int row = top;
        boolean checkRow = !altFlow;
        for (;;) {
            if (checkRow && row > bottom)
                break;
            PriorityPair edge = shape[Math.abs(row)];
            drawRow(d, PriorityPair.getPrimary(edge),
                    PriorityPair.getSecondary(edge), row, color);
            row++;
            checkRow = true;
        }
        PriorityPair endEdge = shape[Math.abs(end)];
        // The end row stops one column short of sizeB, leaving that column to the outlined pass;
        // if nothing is left, the row is skipped.
        if (flipped && end > 0 || !flipped && end < 0) {
            if (sizeB == PriorityPair.getSecondary(endEdge))
                return;
            drawRow(d, sizeB + 1, PriorityPair.getSecondary(endEdge),
                    end, color);
            if (!altFlow)
                return;
        }
        if (sizeB != PriorityPair.getPrimary(endEdge))
            drawRow(d, PriorityPair.getPrimary(endEdge), sizeB - 1,
                    end, color);
    }

    private void drawOutlined(DrawArea d) {
        boolean altFlow = Layer.flowMode != 0;
        if (color == Chart.Transparent)
            return;
        // The boundary handling here is the opposite of drawSolid's: the sizeA column is left out
        // and the sizeB column is included, so sizeA 3 and sizeB 8 draw x 4 to 8.
        if (start == end) {
            if (sizeA == sizeB)
                return;
            if (sizeA < sizeB) {
                drawRow(d, sizeA + 1, sizeB, start, color);
                if (!altFlow)
                    return;
            }
            drawRow(d, sizeA - 1, sizeB, start, color);
            if (!altFlow)
                return;
        }
        PriorityPair startEdge = shape[Math.abs(start)];
        startRow: {
            if (flipped && start > 0 || !flipped && start < 0) {
                if (sizeA == PriorityPair.getPrimary(startEdge))
                    break startRow;
                drawRow(d, PriorityPair.getPrimary(startEdge), sizeA - 1, start,
                        color);
                if (!altFlow)
                    break startRow;
            }
            if (sizeA != PriorityPair.getSecondary(startEdge))
                drawRow(d, sizeA + 1, PriorityPair.getSecondary(startEdge),
                        start, color);
        }
        int top = Math.min(start, end) + 1;
        int bottom = Math.max(start, end) - 1;
        int row = top;
        boolean checkRow = !altFlow;
        for (;;) {
            if (checkRow && row > bottom)
                break;
            PriorityPair edge = shape[Math.abs(row)];
            drawRow(d, PriorityPair.getPrimary(edge),
                    PriorityPair.getSecondary(edge), row, color);
            row++;
            checkRow = true;
        }
        PriorityPair endEdge = shape[Math.abs(end)];
        if (flipped && end > 0 || !flipped && end < 0) {
            drawRow(d, sizeB, PriorityPair.getSecondary(endEdge), end,
                    color);
            if (!altFlow)
                return;
        }
        drawRow(d, PriorityPair.getPrimary(endEdge), sizeB, end,
                color);
    }

    /**
     * Column and row values are relative to the origin, and both ends are inclusive once swapped
     * into order. y grows upward, so pixels land at originY - y.
     */
    void drawRow(DrawArea d, int start, int end, int y, int color) {
        boolean altFlow = Layer.flowMode != 0;
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        int x = start;
        boolean checkX = !altFlow;
        for (;;) {
            if (checkX && x > end)
                return;
            if (flipped) {
                d.pixel(originX - x, originY - y, color);
                if (altFlow)
                    d.pixel(originX + x, originY - y, color);
            } else
                d.pixel(originX + x, originY - y, color);
            x++;
            checkX = true;
        }
    }
}
