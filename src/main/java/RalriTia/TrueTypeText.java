package RalriTia;

import java.util.Vector;

//
// The laid out text of one text box: its lines of TextBlocks, wrapped to the maximum width, stacked and rotated
// by the angle.
//
class TrueTypeText extends TTFText
{
    private DrawArea area;
    private String text;
    private FontBase font;
    private double angle;
    private boolean vertical;
    private int color;

    private Vector lines = new Vector();    // the TextBlocks, one per line
    private int[] tops;                     // the top of each line
    private int width;                      // the size before rotation
    private int height;
    private int boxWidth;                   // the bounding box after rotation
    private int boxHeight;

    TrueTypeText(DrawArea area, String text, String font, int fontStyle, double fontHeight, double fontWidth,
        double angle, boolean vertical, int color)
    {
        this.area = area;
        this.text = (text == null) ? "" : text;
        this.font = new FontChain(font, fontStyle, fontHeight, fontWidth, angle);
        // Java's % keeps the sign, so 360 is added before the second %. -90 becomes 270, and 360
        // becomes 0.
        this.angle = ((angle % 360) + 360) % 360;
        this.vertical = vertical;
        this.color = color;
    }

    //
    // Lays out the text: each line of the text is wrapped to maxWidth, with at most maxLines lines in all.
    // Returns true if the last line was cut off.
    //
    boolean isWithinBounds(int offset, int maxWidth, int maxLines)
    {
        lines.clear();
        boolean cut = false;
        // The test is <=, not <, so an empty text gives one empty line and a text ending in '\n'
        // gets a final empty line.
        for (int start = 0; !cut && (start <= text.length()) && (lines.size() < maxLines);)
        {
            int end = text.indexOf('\n', start);
            if (end < 0)
                end = text.length();
            TTFText block = new TextBlock(area, new TextFormatter(text.substring(start, end), font, color), vertical,
                false);
            start = end + 1;
            // Each further block of one text line comes from createVariant() of the previous
            // block. It is given only the lines still left. A cut stops this loop and the outer
            // one, so later text lines are dropped.
            while ((block != null) && (lines.size() < maxLines))
            {
                cut = block.isWithinBounds(offset, maxWidth, maxLines - lines.size());
                lines.add(block);
                block = cut ? null : block.createVariant();
            }
        }

        // Stack the lines
        tops = new int[lines.size()];
        width = 0;
        height = 0;
        for (int i = 0, y = 0; i < lines.size(); ++i)
        {
            TTFText line = (TTFText)lines.elementAt(i);
            tops[i] = y;
            y += line.getLineDistance();
            width = Math.max(width, line.getWidth());
            // The height is the last top plus that line's own height, without its spacing below.
            // Example: two lines with distance 20 and height 16 give tops 0 and 20 and a height of
            // 36.
            height = tops[i] + line.getHeight();
        }

        // The bounding box of the rotated text
        double radians = Math.toRadians(angle);
        // Absolute values keep the box size positive in every quadrant. Example: 100 x 20 at 30
        // degrees gives 97 x 67, and at 90 degrees gives 20 x 100.
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        boxWidth = (int)Math.round(width * cos + height * sin);
        boxHeight = (int)Math.round(height * cos + width * sin);
        return cut;
    }

    /**
     * A TrueTypeText is never continued onto another block.
     */
    TTFText createVariant()
    {
        return null;
    }

    public int getWidth()
    {
        return boxWidth;
    }

    public int getHeight()
    {
        return boxHeight;
    }

    // The width along the baseline, before rotation.
    int getRotationOffset()
    {
        return width;
    }

    public int getLineHeight()
    {
        // This is the first line's metrics, or 0 before anything is laid out.
        return lines.isEmpty() ? 0 : ((TTFText)lines.elementAt(0)).getHeight();
    }

    public int getLineDistance()
    {
        return lines.isEmpty() ? 0 : ((TTFText)lines.elementAt(0)).getLineDistance();
    }

    public int getAscender()
    {
        return lines.isEmpty() ? 0 : ((TTFText)lines.elementAt(0)).getAscender();
    }

    public void draw(int x, int y, int color, int alignment)
    {
        renderTo(area, x, y, color, alignment);
    }

    //
    // Draws the text with its alignment point at (x, y). Rotated text is drawn on a RotatedDrawArea first.
    //
    void renderTo(DrawArea d, int x, int y, int color, int alignment)
    {
        // This is also the case before isWithinBounds has run, since width and height are 0 then.
        if ((width <= 0) || (height <= 0))
            return;

        // Alignment is taken against the rotated box. The lines are aligned later within the
        // unrotated width.
        x -= DrawArea.alignOffsetX(boxWidth, alignment);
        y -= DrawArea.alignOffsetY(boxHeight, alignment);
        if (angle == 0)
        {
            drawLines(d, x, y, color, alignment);
            return;
        }

        // The lines are drawn upright on an area the size of the unrotated text, which is then
        // rotated into place at (x, y).
        RotatedDrawArea r = new RotatedDrawArea(d, width, height);
        drawLines(r, 0, 0, color, alignment);
        r.drawRotated(x, y, angle);
    }

    // Draws the lines with the top left corner at (x, y), each aligned within the width of the text.
    private void drawLines(DrawArea d, int x, int y, int color, int alignment)
    {
        for (int i = 0; i < lines.size(); ++i)
        {
            TTFText line = (TTFText)lines.elementAt(i);
            // Lines are aligned horizontally within the widest line's width, and vertically by
            // each line's own height.
            line.renderTo(d, x + DrawArea.alignOffsetX(width, alignment),
                y + tops[i] + DrawArea.alignOffsetY(line.getHeight(), alignment), color, alignment);
        }
    }
}
