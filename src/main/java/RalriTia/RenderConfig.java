package RalriTia;

//
// Font settings, and the factory of the fonts text is drawn with.
//
class RenderConfig
{
    static boolean disableFontFiles = false;        // never load fonts from font files
    static boolean mapFontNamesFirst = false;       // map known font names before looking for font files
    static boolean highAntiAliasThreshold = false;  // antialias from 10 points instead of 8
    static boolean shiftGlyphs = false;             // draw glyphs shifted by at most one pixel

    //
    // Creates the font of the given name and point size: a FontCache over a java.awt font.
    //
    static FontBase createFont(String name, int style, double size, double width, double angle, StringBuffer log)
    {
        // Only the name, size and log reach FontCache.loadFont; style, width and angle are
        // accepted but not passed on.
        return FontCache.loadFont(name, size, log);
    }
}
