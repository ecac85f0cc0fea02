/*
 * Draws short texts with TextStyle and TextLabel on a white 240 x 160 DrawArea and finds the ink
 * by scanning for pixels that are not white. The ink must stay inside the reported box and sit
 * where the alignment puts it. It must also turn with the font angle, wrap or truncate at a
 * maximum width, and lie on the box's background. The last test drives TextBlock directly,
 * checking where a wrapped line that continues part way along breaks.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Text boxes as the chart draws them: a TextStyle or a TextLabel on a DrawArea.
class TextTest {

    private static DrawArea area() {
        DrawArea d = new DrawArea();
        d.setSize(240, 160, 0xffffff);
        return d;
    }

    /**
     * Red 12-point text anchored at (120, 80), the middle of the area, with the alignment code
     * chosen by the caller.
     */
    private static TextStyle text(DrawArea d, String s, int align) {
        TextStyle t = new TextStyle(d);
        t.setText(s);
        t.setFontSize(12);
        t.setFontColor(0xff0000);
        t.setAlignment(align);
        t.setPos(120, 80);
        return t;
    }

    // The bounds {minX, minY, maxX, maxY} of the pixels that are not white, or null
    private static int[] ink(DrawArea d) {
        // Widens the bounds on each pixel that is not white; it stays null when there is none,
        // which emptyTextDrawsNothing relies on.
        int[] b = null;
        for (int y = 0; y < d.getHeight(); ++y)
            for (int x = 0; x < d.getWidth(); ++x)
                if ((d.pixels[y * d.getWidth() + x] & 0xffffff) != 0xffffff)
                    b = (b == null) ? new int[] {x, y, x, y}
                        : new int[] {Math.min(b[0], x), Math.min(b[1], y), Math.max(b[2], x), Math.max(b[3], y)};
        return b;
    }

    @Test
    void textCoversItsColourInsideItsBoxOnly() {
        DrawArea d = area();
        TextStyle t = text(d, "Hello", 5);
        t.draw(d);
        int x0 = t.getLeftX(), y0 = t.getTopY(), red = 0;
        // Each non-white pixel must lie in the box from getLeftX and getTopY and be reddish:
        // antialiased red on white keeps red above green.
        for (int y = 0; y < d.getHeight(); ++y)
            for (int x = 0; x < d.getWidth(); ++x) {
                int c = d.pixels[y * d.getWidth() + x] & 0xffffff;
                boolean inside = x >= x0 && x < x0 + t.getWidth() && y >= y0 && y < y0 + t.getHeight();
                if (c == 0xff0000)
                    red++;
                assertTrue(inside || c == 0xffffff, "ink outside the box at " + x + "," + y);
                assertTrue(c == 0xffffff || (c >> 16) > ((c >> 8) & 0xff), "not red at " + x + "," + y);
            }
        // More than 20 pure red pixels rule out text drawn only as faint antialiased edges.
        assertTrue(red > 20, "solid red pixels: " + red);
        // 12 points at 96 DPI: lines of about 16 pixels
        assertTrue(t.getHeight() >= 14 && t.getHeight() <= 22, "height " + t.getHeight());
    }

    @Test
    void alignmentPlacesTheTextAroundItsReferencePoint() {
        DrawArea d = area();
        text(d, "Align", 7).draw(d);
        int[] b = ink(d);
        // Alignment 7 anchors the top left, so the ink starts at or just after (120, 80), allowing
        // up to 8 pixels across and 10 down for bearing and the space above the glyphs.
        assertTrue(b[0] >= 120 && b[1] >= 80 && b[0] < 128 && b[1] < 90, "top-left");

        d = area();
        text(d, "Align", 3).draw(d);
        b = ink(d);
        // Alignment 3 anchors the bottom right, so the ink ends at or just before the point.
        assertTrue(b[2] <= 120 && b[3] <= 80 && b[2] > 115 && b[3] > 74, "bottom-right");

        d = area();
        TextLabel l = new TextLabel();
        l.setText("Align");
        l.setFontSize(12);
        l.setFontColor(0xff0000);
        l.setPos(120, 80);
        l.draw(d);
        b = ink(d);
        // TextLabel, given no alignment here, is expected to centre its ink on the point, within 2
        // pixels across and 3 down.
        assertTrue(Math.abs((b[0] + b[2]) / 2 - 120) <= 2 && Math.abs((b[1] + b[3]) / 2 - 80) <= 3, "centred");
    }

    @Test
    void rotationBy90SwapsWidthAndHeight() {
        DrawArea d = area();
        TextStyle t = text(d, "Rotated", 7);
        int w = t.getWidth(), h = t.getHeight();
        // A quarter turn swaps the box's sides, and the drawn ink must be more than twice as tall
        // as it is wide.
        t.setFontAngle(90);
        assertEquals(h, t.getWidth());
        assertEquals(w, t.getHeight());
        t.draw(d);
        int[] b = ink(d);
        assertTrue(b[3] - b[1] > 2 * (b[2] - b[0]), "drawn upright");
    }

    @Test
    void verticalTextStacksDownward() {
        DrawArea d = area();
        TextStyle t = text(d, "ABC", 7);
        // Vertical text stacks the letters, so three of them make a box more than twice as tall as
        // it is wide.
        t.setFontAngle(0, true);
        assertTrue(t.getHeight() > 2 * t.getWidth(), t.getWidth() + "x" + t.getHeight());
        t.draw(d);
        int[] b = ink(d);
        assertTrue(b[1] >= 80 && b[3] < 80 + t.getHeight(), "inside its box");
    }

    @Test
    void maximumWidthWrapsOrTruncates() {
        DrawArea d = area();
        TextStyle one = text(d, "one two three four five", 7);
        TextStyle wrapped = text(d, "one two three four five", 7);
        // At 60 pixels the five words must take at least three lines' height.
        wrapped.setMaxWidth(60);
        assertTrue(wrapped.getWidth() <= 60 && wrapped.getHeight() >= 3 * one.getHeight(),
            wrapped.getWidth() + "x" + wrapped.getHeight());

        TextStyle cut = text(d, "one two three four five", 7);
        // Truncating at 60 pixels must keep the box to exactly one line's height.
        cut.setTruncate(60, 1);
        assertTrue(cut.getWidth() <= 60 && cut.getHeight() == one.getHeight(), cut.getWidth() + "x" + cut.getHeight());
    }

    @Test
    void boxHasItsBackgroundInsideItsBorder() {
        DrawArea d = area();
        TextStyle t = text(d, "Box", 7);
        // Under alignment 7 the point (120, 80) is the box's top-left, expected in the border
        // blue; two pixels in, (122, 82) is expected in the background yellow.
        t.setBackground(0xffff00, 0x0000ff);
        t.setMargin(6);
        t.draw(d);
        assertEquals(0x0000ff, d.pixels[80 * 240 + 120] & 0xffffff);
        assertEquals(0xffff00, d.pixels[82 * 240 + 122] & 0xffffff);
    }

    @Test
    void emptyTextDrawsNothing() {
        // An empty TextStyle and a TextLabel with no text set must both leave the area white, and
        // the style must report zero width.
        DrawArea d = area();
        TextStyle t = text(d, "", 5);
        t.draw(d);
        TextLabel l = new TextLabel();
        l.draw(d);
        assertEquals(0, t.getWidth());
        assertNull(ink(d));
    }

    @Test
    void aWrappedLineStartingPartWayAlongBreaksNoEarlierThanItsOwnStart() {
        // The first pass lays out the text within 60 pixels; createVariant gives what follows,
        // which is laid out again from 20 pixels along.
        TextBlock first = new TextBlock(area(), new TextFormatter("aaaa bbbbbbbbbbbbbbbbbbbb",
            new FontChain(null, 0, 12, 12, 0), -1), false, false);
        first.isWithinBounds(0, 60, 2);
        TTFText rest = first.createVariant();
        // the rest starts 20 pixels along and its first word does not fit: it moves on whole
        rest.isWithinBounds(20, 60, 2);
        TTFText next = rest.createVariant();
        // With ample width, the third piece must be the whole long word, shown quoted by toString;
        // had the pass before split the word, only part of it would be left here.
        next.isWithinBounds(0, 1000, 2);
        assertEquals("\"bbbbbbbbbbbbbbbbbbbb\"", next.toString());
    }
}
