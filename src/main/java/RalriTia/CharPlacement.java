/*
 * Holds the placement of one character in laid-out text: its font extent, the glyph image picked
 * for it, its colors, underline, margins and computed screen position. The constructor copies the
 * extent from the font (or zeroes it) and then calls selectGlyph, which looks the glyph up by
 * character and variant. layout is called later with a pen position and fills in the start and end
 * coordinates, from the glyph offsets when there is a glyph and from the margins otherwise. clone
 * gives a shallow field copy through Object.clone.
 */
package RalriTia;

class CharPlacement implements Cloneable
{
    CharPlacement(char ch, FontBase font, int aaMode, int color,
        int backgroundColor, int underline, int marginX, int marginY)
    {
        // Take the extent from the font, or zero without a font
        if (font == null)
        {
            ascent = 0;
            descent = 0;
            belowBaseline = 0;
        }
        else
        {
            ascent = font.ascent;
            descent = font.descent;
            // The depth below the baseline is the full height minus the ascent; for example,
            // height 16 and ascent 12 give 4.
            belowBaseline = font.height - font.ascent;
        }

        this.ch = ch;
        this.font = font;
        this.variant = aaMode;
        glyph = null;
        // selectGlyph reads font and variant, so both must be assigned before this call; the
        // margins are assigned afterwards, so any zeroing inside selectGlyph is replaced by the
        // constructor arguments.
        selectGlyph(ch);
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.underline = underline;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone does not throw here and null is only
            // a formal fallback.
            return null;
        }
    }

    void selectGlyph(char newChar)
    {
        // Without a font, or for the character 0xffff, the current glyph and margins stay as they
        // are.
        if ((font != null) && (0xffff != newChar))
        {
            // Margins are cleared only on the first switch from a margin-sized box to a glyph.
            if (glyph == null)
                marginX = marginY = 0;
            glyph = font.getGlyph(newChar, variant);
            // A character the font lacks falls back to the glyph for character 0 in the same
            // variant, which can still be null.
            if (glyph == null)
                glyph = font.getGlyph((char)0, variant);
        }
    }

    // Calculate the layout of the character.
    void layout(int startX, double x, double y)
    {
        if (glyph != null)
        {
            screenX = x;
            screenY = y;
            // The end point moves right by the glyph's offsetX and up by its offsetY, since y
            // decreases here.
            endX = x + glyph.offsetX;
            endY = y - glyph.offsetY;
        }
        else
        {
            screenX = x;
            screenY = y;
            // Without a glyph, the end point comes from the margins, and each coordinate is then
            // raised to at least a lower bound built from marginY and startX.
            endX = x + marginX;
            endY = y + marginY;
            endX = Math.max(endX, marginY - startX);
            endY = Math.max(endY, marginY);
        }
    }

    char ch;
    FontBase font;
    int variant;
    ImageData glyph;
    int ascent;
    int descent;
    int belowBaseline;
    int color;
    int backgroundColor;
    int underline;
    int marginX, marginY;
    double screenX, screenY;
    double endX, endY;
}
