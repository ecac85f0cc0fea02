/*
 * Checks DrawArea's core drawing on small areas: palette codes, alpha blending, and the fully
 * transparent colour as a no-op. It also covers the clip rectangle, antialiased polygon and
 * ellipse edges, gradient stops, PriorityPair ordering and rounded box corners. Results are read
 * from each pixel's top byte, where DrawArea keeps transparency.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DrawAreaTest {

    // A transparent w x h area
    private static DrawArea area(int w, int h) {
        DrawArea d = new DrawArea();
        // 0xff000000 is the fully transparent colour, so every pixel starts at transparency 255
        // and any drawing lowers it.
        d.setSize(w, h, 0xff000000);
        return d;
    }

    // Transparency byte of a pixel: 0 covered, 255 untouched
    private static int t(DrawArea d, int x, int y) {
        return d.pixels[y * d.width + x] >>> 24;
    }

    @Test
    void paletteCodesResolveRecursivelyAndBlend() {
        DrawArea d = area(2, 1);
        // Index 8, the ninth entry, holds 0x123456; the entries between are 0.
        d.setColorTable(new int[] {0xffffff, 0, 0, 0, 0, 0, 0, 0, 0x123456}, 0);
        // -65529 is 0xffff0007 and the other argument is 0xffff0008; the assertion expects the
        // first code to lead, through the second, to entry 8 of the table.
        d.setPaletteColor(0xffff0008, -65529);
        assertEquals(0x123456, d.getARGBColor(-65529));
        d.pixel(0, 0, -65529);
        assertEquals(0x123456, d.pixels[0]);
        // 0xffff0000 has transparency 255 and draws nothing; 0x80ff0000, red at about half
        // transparency, is then blended onto the untouched pixel.
        d.pixel(1, 0, 0xffff0000);
        d.pixel(1, 0, 0x80ff0000);
        int c = d.pixels[1];
        assertEquals(0, c >>> 24);
        assertEquals(0xff, (c >> 16) & 0xff);
        assertTrue(Math.abs(((c >> 8) & 0xff) - 0x7f) <= 1);
    }

    @Test
    void transparentColourDrawsNothing() {
        DrawArea d = new DrawArea();
        d.setSize(40, 40, 0x808080);
        int[] before = d.pixels.clone();
        // Each call passes only 0xff000000 as its edge, fill or line colour, so the area must be
        // left exactly as it was.
        d.polygon(new int[] {0, 39, 20}, new int[] {0, 10, 39}, 0xff000000, 0xff000000);
        d.circle(20, 20, 15, 10, 0xff000000, 0xff000000);
        d.line(0.0, 0.0, 39.0, 39.0, 0xff000000, 3);
        d.rect(1, 1, 30, 30, 0xff000000, 0xff000000, 2);
        assertArrayEquals(before, d.pixels);
    }

    @Test
    void writesStayInsideTheClipRect() {
        DrawArea d = area(20, 20);
        // The check below expects x 5 to 10 and y 6 to 12 covered, so both corners are inclusive.
        d.setClipRect(5, 6, 10, 12);
        // Black has transparency 0, so covered pixels end at 0 and every other pixel must stay at
        // 255.
        d.rect(0, 0, 19, 19, 0x000000, 0x000000);
        d.line(0.0, 0.0, 19.0, 19.0, 0x000000, 3);
        for (int y = 0; y < 20; ++y)
            for (int x = 0; x < 20; ++x)
                assertEquals((x >= 5 && x <= 10 && y >= 6 && y <= 12) ? 0 : 255, t(d, x, y));
    }

    // Inside by more than 1.5 pixels: covered; outside by more: untouched; in between: anything
    private static void assertCoverage(DrawArea d, java.util.function.BiFunction<Integer, Integer, Double> dist) {
        boolean partial = false;
        for (int y = 0; y < d.height; ++y)
            for (int x = 0; x < d.width; ++x) {
                double s = dist.apply(x, y);
                int t = t(d, x, y);
                if (s < -1.5)
                    assertEquals(0, t, x + "," + y);
                else if (s > 1.5)
                    assertEquals(255, t, x + "," + y);
                // Records any pixel strictly between covered and untouched; requiring one shows
                // that the edges are antialiased.
                partial |= t > 0 && t < 255;
            }
        assertTrue(partial);
    }

    @Test
    void polygonCoversItsInsideWithPartialPixelsOnlyAtItsEdges() {
        DrawArea d = area(60, 60);
        double[] x = {5, 55, 20};
        double[] y = {5, 15, 50};
        d.polygon(x, y, 0xff000000, 0x0000ff);
        assertCoverage(d, (px, py) -> {
            // The largest of the three signed distances to the edge lines is negative only when
            // the point lies inside all three edges; each is the cross product divided by the
            // edge's length.
            double s = -1e9;
            for (int i = 0; i < 3; ++i) {
                int j = (i + 1) % 3;
                double dx = x[j] - x[i], dy = y[j] - y[i];
                // signed distance, positive outside (the triangle is clockwise on screen)
                s = Math.max(s, ((px - x[i]) * dy - (py - y[i]) * dx) / Math.hypot(dx, dy));
            }
            return s;
        });
    }

    @Test
    void ellipseCoversItsInsideWithPartialPixelsOnlyAtItsEdges() {
        DrawArea d = area(60, 40);
        // Centre (30, 20) with radii 25 across and 15 down.
        d.circle(30, 20, 25, 15, 0xff000000, 0x00ff00);
        assertCoverage(d, (px, py) -> {
            double u = (px - 30) / 25.0, v = (py - 20) / 15.0;
            double r = Math.hypot(u, v);
            // r has a gradient of at most 1/15, so (r - 1) * 15 never exceeds the true distance in
            // pixels and the 1.5-pixel band is never narrower than stated.
            return (r - 1) * 15;
        });
    }

    @Test
    void gradientStopsHoldTheirColoursBeforeTheFirstAndPastTheLast() {
        // Stops at 64 (red) and 192 (blue) on a run from x 0 to 255; 128 lies halfway between
        // them, giving 0x80 red and 0x80 blue.
        ColorGradient g = new ColorGradient(0, 0, 255, 0, new int[] {64, 0xff0000, 192, 0x0000ff}, false);
        assertEquals(0xff0000, g.combine(0, 0));
        assertEquals(0x800080, g.combine(128, 0));
        assertEquals(0x0000ff, g.combine(255, 0));
    }

    @Test
    void pairsOrderByTheirPrimaryThenTheirSecondary() {
        // Orders by the first value, then the second; compareTo is expected to return exactly 1 or
        // -1, not just the sign.
        PriorityPair a = new PriorityPair(2, 1), b = new PriorityPair(1, 2);
        assertEquals(1, a.compareTo(b));
        assertEquals(-1, b.compareTo(a));
        assertEquals(-1, b.compareTo(new PriorityPair(1, 3)));
    }

    @Test
    void roundedBoxLeavesItsCornersOut() {
        DrawArea d = area(40, 30);
        // The checks expect the top-left and bottom-right corners rounded off, with (4, 4) still
        // outside the curve, and the other two corners square and covered.
        d.drawBox(2, 2, 37, 27, 10, 0, 10, 0, 0xff0000, 0xff000000, 0);
        assertEquals(255, t(d, 2, 2));
        assertEquals(255, t(d, 4, 4));
        assertEquals(0, t(d, 12, 2));
        assertEquals(0, t(d, 2, 12));
        assertEquals(0, t(d, 37, 2));
        assertEquals(255, t(d, 37, 27));
        assertEquals(0, t(d, 2, 27));
        // x 1 lies just left of the box, so it stays untouched.
        assertEquals(255, t(d, 1, 15));
        assertEquals(0, t(d, 20, 15));
    }
}
