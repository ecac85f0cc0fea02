/*
 * Looks up glyphs through an ordered list of fonts, loading each named font only when earlier ones
 * lack a glyph. The constructor loads the first font that can be created, or a Dialog font if none
 * can, and copies its metrics. getGlyph tries the fonts loaded so far in order, then pulls further
 * names from remainingNames through loadNextFont, which adds each created font to loadedFonts so
 * later lookups reuse it.
 */
package RalriTia;

import java.util.Vector;

class FontChain extends FontBase
{
    /**
     * Names not yet tried; each is removed as it is attempted, so a name that fails to load is
     * never retried.
     */
    private String remainingNames;
    int style;
    double size;
    double width;
    double angle;
    private Vector loadedFonts;
    /**
     * Built once in the static block and used when the constructor receives an empty list.
     */
    private static final String defaultFontName;

    FontChain(String fontNames, int style, double size, double width, double angle)
    {
        loadedFonts = new Vector();
        if(ChartUtils.isEmpty(fontNames)) fontNames = defaultFontName;
        remainingNames = fontNames;
        this.style = style;
        this.size = size;
        this.width = width;
        this.angle = angle;
        FontBase firstFont = loadNextFont();
        // Ensures loadedFonts is never empty after construction, which the accessors below rely on
        // through firstElement.
        if (firstFont == null) loadedFonts.addElement(firstFont = RenderConfig.createFont(java.awt.Font.DIALOG, style, size, width, angle, null));
        ascent = firstFont.ascent;
        descent = firstFont.descent;
        height = firstFont.height;
    }

    boolean hasLoadedFonts()
    {
        return loadedFonts.size() > 0;
    }

    String getFontName()
    {
        return ((FontBase)loadedFonts.firstElement()).getFontName();
    }

    boolean isBold()
    {
        return ((FontBase)loadedFonts.firstElement()).isBold();
    }

    boolean isItalic()
    {
        return ((FontBase)loadedFonts.firstElement()).isItalic();
    }

    int getSize()
    {
        return ((FontBase)loadedFonts.firstElement()).getSize();
    }

    /**
     * Returns the first non-null glyph, searching loaded fonts before loading new ones, or null
     * when every name has been tried without a match.
     */
    ImageData getGlyph(char c, int aaMode)
    {
        int layerFlag = Layer.flowFlag;
        int i = 0;
        boolean checkEnd = layerFlag == 0;
        while (true) {
            if (checkEnd) {
                if (i >= loadedFonts.size()) break;
                checkEnd = false;
                continue;
            }
            ImageData glyph = ((FontBase)loadedFonts.elementAt(i)).getGlyph(c, aaMode);
            if (glyph != null) return glyph;
            i++;
            checkEnd = true;
        }

        for(FontBase nextFont; (nextFont = loadNextFont()) != null;)
        {
            ImageData glyph;
            if((glyph = nextFont.getGlyph(c, aaMode)) != null) return glyph;
        }

        return null;
    }

    /**
     * Skips names that createFont cannot build and returns null once the list is used up; style,
     * size, width and angle from the constructor apply to every font.
     */
    private FontBase loadNextFont()
    {
        boolean checkEmpty = Layer.flowFlag == 0;
        while (true) {
            if (checkEmpty) {
                if (ChartUtils.isEmpty(remainingNames)) return null;
                checkEmpty = false;
                continue;
            }
            int separator = remainingNames.indexOf("");
            // Takes the text before the separator as this name; with no separator the whole
            // remainder is used and the list becomes null.
            String name = separator < 0 ? remainingNames : remainingNames.substring(0, separator);
            remainingNames = separator < 0 ? null : remainingNames.substring(separator + 1);
            FontBase fontbase = RenderConfig.createFont(name, style, size, width, angle, null);
            if (fontbase != null) {
                loadedFonts.addElement(fontbase);
                return fontbase;
            }
            checkEmpty = true;
        }
    }

    /**
     * Builds the default name by changing each character of a literal with a key that repeats
     * every five positions, then interns the result.
     */
    static 
    {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        boolean checkEnd = true;
        while (true) {
            if (!checkEnd) {
                char[] target = buffer;
                int at = pos;
                while (true) {
                    char ch = target[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 40;
                            break;
                        case 1:
                            key = 27;
                            break;
                        case 2:
                            key = 27;
                            break;
                        case 3:
                            key = 58;
                            break;
                        default:
                            key = 73;
                            break;
                    }
                    target[at] = (char) (ch ^ key);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    at = limit;
                }
                checkEnd = true;
                continue;
            }
            if (limit <= pos) {
                defaultFontName = new String(buffer).intern();
                break;
            }
            checkEnd = false;
        }
    }
}
