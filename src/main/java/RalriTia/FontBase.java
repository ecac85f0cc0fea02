package RalriTia;

//
// Base of the fonts: the line metrics in pixels and the glyph bitmaps.
//
abstract class FontBase
{
    int ascent;         // pixels above the baseline
    int descent;        // pixels below the baseline
    /**
     * This is kept apart from ascent and descent, so it need not equal their sum.
     */
    int height;         // distance from one baseline to the next

    //
    // Gets the glyph of a character (aaMode 0 = no antialias, 1 = antialias, other = the font's default), or
    // null if the font cannot display it.
    //
    abstract ImageData getGlyph(char ch, int aaMode);

    abstract String getFontName();

    abstract int getSize();

    abstract boolean isBold();

    abstract boolean isItalic();
}
