package RalriTia;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/// <summary>
///     FontCache loads fonts, either from font files or from the system, and caches the fonts together with
///     their rendered glyphs.
/// </summary>
class FontCache extends FontBase
{
    //
    // List of encoded string constants
    //
    private static final String[] encodedStrings = {
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
        xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars(""))
    };

    //
    // The list of directories to look for font files, taken from a system property. The first item is always null,
    // which stands for the current directory.
    //
    private static Vector searchDirs = new Vector(); static {
        searchDirs.add(null);

        String fontPath = null;
        try {
            fontPath = System.getProperty(xorToString(xorChars("")));
        } catch (Exception e) {
        }

        if (fontPath != null) {
            for (StringTokenizer st = new StringTokenizer(fontPath, System.getProperty(encodedStrings[38]));
                st.hasMoreTokens();) {
                try {
                    File fontDir = new File(st.nextToken(), encodedStrings[37]);
                    if (fontDir.isDirectory())
                        searchDirs.add(fontDir);
                } catch (Exception e) {
                    // We will just ignore invalid directory entries
                }
            }
        }
    }

    //
    // Font cache that caches derived font objects for different font sizes and styles for the same family.
    //
    private static Hashtable fontCache = new Hashtable();

    //
    // Fonts loaded from font files by name. For a font file that failed to load, the time of the failure is stored
    // instead.
    //
    private static Hashtable loadedFonts = new Hashtable();

    //
    // Class whose class loader is used to look up font files as resources.
    //
    static Class loaderClass;

    //
    // Count the number of cached glyphs.
    //
    static synchronized int countCachedGlyphs()
    {
        int glyphs = 0;

        for (Enumeration fonts = fontCache.elements(); fonts.hasMoreElements();) {
            Hashtable glyphTable = ((FontCache)fonts.nextElement()).glyphCache;
            for (Enumeration glyphIter = glyphTable.elements(); glyphIter.hasMoreElements();) {
                ImageData glyph = (ImageData)glyphIter.nextElement();
                if (glyph.pixels != null)
                    glyphs += glyph.pixels.length;
            }
        }

        return glyphs;
    }

    //
    // Get cache size.
    //
    static synchronized int cacheSize()
    {
        return fontCache.size() + loadedFonts.size();
    }

    //
    // Parse the font specification and map known font names to a font name and style.
    //
    private static TextStyleSpec parseFontSpec(String fontSpec, int slant, StringBuffer logBuf)
    {
        //
        // Parse the font specification
        //
        TextStyleSpec spec = new TextStyleSpec(fontSpec, 0, slant);

        //
        // Map known font names to a font name and style.
        //
        String lowerName = spec.name.toLowerCase();
        if (lowerName.equals(encodedStrings[16]))
            spec.setNameAndFlags(encodedStrings[12], Font.PLAIN);
        else if (lowerName.equals(encodedStrings[14]))
            spec.setNameAndFlags(encodedStrings[12], Font.BOLD);
        else if (lowerName.equals(encodedStrings[3]))
            spec.setNameAndFlags(encodedStrings[12], Font.ITALIC);
        else if (lowerName.equals(encodedStrings[5]))
            spec.setNameAndFlags(encodedStrings[12], Font.BOLD | Font.ITALIC);
        else if (lowerName.equals(encodedStrings[15]))
            spec.setNameAndFlags(encodedStrings[10], Font.BOLD | Font.ITALIC);
        else if (lowerName.equals(encodedStrings[2]))
            spec.setNameAndFlags(encodedStrings[10], Font.BOLD);
        else if (lowerName.equals(encodedStrings[13]))
            spec.setNameAndFlags(encodedStrings[10], Font.ITALIC);
        else if (lowerName.equals(encodedStrings[0]))
            spec.setNameAndFlags(encodedStrings[10], Font.PLAIN);
        else if (lowerName.equals(encodedStrings[7]))
            spec.setNameAndFlags(encodedStrings[8], Font.BOLD | Font.ITALIC);
        else if (lowerName.equals(encodedStrings[4]))
            spec.setNameAndFlags(encodedStrings[8], Font.BOLD);
        else if (lowerName.equals(encodedStrings[6]))
            spec.setNameAndFlags(encodedStrings[8], Font.ITALIC);
        else if (lowerName.equals(encodedStrings[9]))
            spec.setNameAndFlags(encodedStrings[8], Font.PLAIN);

        //
        // Log the mapping if the font name has changed.
        //
        if ((logBuf != null) && (fontSpec != spec.name))
            logBuf.append(new StringBuffer(encodedStrings[1]).append(fontSpec).append(encodedStrings[11])
            .append(spec.toString()).append("").toString());

        return spec;
    }

    //
    // Loads a font, from a font file or from the system fonts.
    //
    static synchronized FontBase loadFont(String fontSpec, double pointSize, StringBuffer log)
    {
        //
        // Parse the font specification
        //
        TextStyleSpec spec = (RenderConfig.mapFontNamesFirst) ? parseFontSpec(fontSpec, Font.PLAIN, log) :
            new TextStyleSpec(fontSpec, 0, Font.PLAIN);

        //
        // Convert the point size to pixels at 96 DPI.
        //
        int fontSize = (int)Math.round(pointSize * 96 / 72);

        //
        // Get the cache key, which is the font name, flags and font size.
        //
        String cacheKey = new StringBuffer(String.valueOf(spec.name)).append("").append(spec.flags)
        .append("")
        .append(fontSize).toString();

        //
        // Check if the style is already in the cache
        //
        if (log == null) {
            FontBase r = (FontBase)fontCache.get(cacheKey);
            if (r != null)
                return r;
        }

        //
        // Decide whether to load the font from a font file, based on the last 4 characters of the font name.
        //
        Object loadedFont = null;
        boolean loadFontFile = (!RenderConfig.disableFontFiles && (spec.name.regionMatches(true,
            spec.name.length() - 4, encodedStrings[22], 0, 4) ||
                spec.name.regionMatches(true, spec.name.length() - 4, encodedStrings[30], 0, 4)));

        if (loadFontFile && (log == null)) {
            //
            // Reuse a font that is already loaded. If loading failed before, retry only after some time.
            //
            loadedFont = loadedFonts.get(spec.name);
            if (loadedFont != null) {
                if (loadedFont instanceof Font) {
                    FontCache r = new FontCache(((Font)loadedFont).deriveFont(spec.flags, fontSize));
                    fontCache.put(cacheKey, r);
                    return r;
                }
                loadFontFile = (Math.abs(System.currentTimeMillis() - ((Long)loadedFont).longValue()) > 30);
            }
        }

        if (loadFontFile) {
            if (log != null)
                log.append(new StringBuffer(encodedStrings[1])
            .append(spec.name).append(encodedStrings[18]).toString());

            //
            // First look for the font file as a resource.
            //
            FileInputStream fs = null;
            InputStream istr = null;
            if (loaderClass == null) {
                try {
                    loaderClass = Class.forName(encodedStrings[23]);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }

            istr = loaderClass.getClassLoader().getResourceAsStream(spec.name);
            if ((istr != null) && (log != null))
                log.append(
                new StringBuffer(encodedStrings[21]).append(spec.name).append("").toString());

            //
            // Not found. Try again as a resource with a path prefix.
            //
            if (istr == null) {
                if (loaderClass == null) {
                    try {
                        loaderClass = Class.forName(encodedStrings[23]);
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError(e.getMessage());
                    }
                }

                istr = loaderClass.getClassLoader().getResourceAsStream(encodedStrings[17] + spec.name);
                if (istr != null && log != null)
                    log.append(
                    new StringBuffer(encodedStrings[25]).append(spec.name).append("").toString());
            }

            //
            // Finally, look for the font file in the search directories.
            //
            if (istr == null) {
                if (log != null)
                    log.append(new StringBuffer(encodedStrings[19]).append(
                spec.name)
                .append(encodedStrings[29]).append(spec.name).append("")
                .toString());

                for (int i = 0; i < searchDirs.size(); ++i) {
                    try {
                        File f = (File)searchDirs.elementAt(i);
                        f = (f != null) ? new File(f, spec.name) : new File(spec.name);

                        fs = new FileInputStream(f);
                        istr = new BufferedInputStream(fs);
                        if (log != null)
                            log.append(new StringBuffer(encodedStrings[26])
                        .append(f.getAbsolutePath()).append("").toString());
                        break;
                    } catch (Exception ex) {
                        // Ignore and try next one
                        if (log != null)
                            log.append(new StringBuffer("\n").append(ex.toString()).toString());
                    }
                }
            }

            //
            // At this point, if we have a stream, we can create the font. If the font cannot be loaded, the time is
            // recorded so that it is not tried again too soon.
            //
            if (istr != null) {
                try {
                    Font f = Font.createFont(Font.TRUETYPE_FONT, istr);
                    FontCache r = new FontCache(f.deriveFont(spec.flags, fontSize));
                    if (log != null) {
                        //
                        // When logging, the result is not cached, so the log is produced again next time.
                        //
                        log.append(
                        new StringBuffer(encodedStrings[1]).append(
                            spec.name).append(encodedStrings[28])
                        .append(r.font.toString()).append("").toString());
                    } else {
                        loadedFonts.put(spec.name, f);
                        fontCache.put(cacheKey, r);
                    }

                    //
                    // Close the file stream.
                    //
                    try {
                        istr.close();
                        if (fs != null)
                            fs.close();
                    } catch (IOException e) {
                    }

                    return r;
                } catch (Exception e) {
                    if (log != null)
                        log.append(new StringBuffer(encodedStrings[24])
                    .append(e.toString()).append(encodedStrings[20]).toString());
                }

                //
                // Cannot load the font file. Record the time of the failure.
                //
                loadedFonts.put(spec.name, new Long(System.currentTimeMillis()));

                //
                // Close the file stream.
                //
                try {
                    istr.close();
                    if (fs != null)
                        fs.close();
                } catch (IOException e) {
                }
            } else {
                //
                // The font file is not found. Record the time of the failure.
                //
                if (log != null)
                    log.append(new StringBuffer(encodedStrings[31]).append(spec.name).append(encodedStrings[27])
                    .toString());
                loadedFonts.put(spec.name, new Long(System.currentTimeMillis()));
            }
        }

        //
        // Use the built-in font engine, mapping the font name if it has not been mapped yet.
        //
        if (!RenderConfig.mapFontNamesFirst)
            spec = parseFontSpec(spec.name, spec.flags, log);

        //
        // Try to load the font from the cache again, as parseFontSpec may have changed the font name
        //
        cacheKey = new StringBuffer(String.valueOf(spec.name)).append("").append(spec.flags)
        .append("")
        .append(fontSize).toString();
        if (log == null) {
            FontBase r = (FontBase)fontCache.get(cacheKey);
            if (r != null)
                return r;
        }

        FontCache r = new FontCache(new Font(spec.name, spec.flags, fontSize));
        if (log != null) {
            log.append(new StringBuffer(encodedStrings[1]).append(
                spec.name).append(encodedStrings[28])
            .append(r.font.toString()).append("").toString());

            //
            // When logging, the result is not cached, so the log is produced again next time.
            //
            return r;
        }

        fontCache.put(cacheKey, r);

        return r;
    }

    //
    // Cache of rendered glyph (ImageData).
    //
    private Hashtable glyphCache = new Hashtable();

    private Font font;
    private FontMetrics metrics;
    private boolean antiAliasByDefault;
    private int maxAscent;
    private int maxExtent;

    private FontCache(Font f)
    {
        font = f;
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY)
            .createGraphics().getFontMetrics(font);
        ascent = metrics.getAscent();
        descent = metrics.getDescent();
        height = metrics.getHeight();
        maxAscent = metrics.getMaxAscent();
        maxExtent = Math.max(metrics.getMaxDescent() + maxAscent, Math.abs(maxAscent - ascent) + height);

        //
        // Decide whether glyphs are anti-aliased by default: fonts of 15 points or more, bold fonts above a smaller
        // size, and fonts whose names contain certain parts above that smaller size.
        //
        int fontSizeInPoints = (int)Math.round(f.getSize() * 72.0 / 96.0);
        antiAliasByDefault = (fontSizeInPoints >= 15) || (f.isBold() && (fontSizeInPoints >=
            (RenderConfig.highAntiAliasThreshold ? 10 : 8)));

        if (!antiAliasByDefault && (fontSizeInPoints >= (RenderConfig.highAntiAliasThreshold ? 10 : 8))) {
            String lowerCaseFontName = new StringBuffer(String.valueOf(f.getFontName().toLowerCase())).append(" ")
            .toString();
            antiAliasByDefault = (lowerCaseFontName.indexOf(encodedStrings[36]) != -1) || (
                    lowerCaseFontName.indexOf(encodedStrings[34]) != -1) ||
                (lowerCaseFontName.indexOf(encodedStrings[32]) != -1) || (
                    lowerCaseFontName.indexOf(encodedStrings[33]) != -1) ||
                (lowerCaseFontName.indexOf(encodedStrings[35]) != -1);
        }
    }

    //
    // Gets the font family name.
    //
    String getFontName()
    {
        return font.getFamily();
    }

    //
    // Check if the font is italic.
    //
    boolean isItalic()
    {
        return font.isItalic();
    }

    //
    // Check if the font is bold.
    //
    boolean isBold()
    {
        return font.isBold();
    }

    //
    // Get the font size.
    //
    int getSize()
    {
        return font.getSize();
    }

    //
    // Get an ImageData given the character code. Returns null if the font cannot display the character.
    //
    synchronized ImageData getGlyph(char ch, int aaMode)
    {
        //
        // Get the style/character cache id
        //
        boolean enableAntiAlias = (aaMode == 0) ? false : (aaMode == 1) ? true : antiAliasByDefault;
        Integer cacheIndex = new Integer(((int)ch & 0xFFFF) | (enableAntiAlias ? 0x80000000 : 0));

        //
        // Query the cache to see if the ImageData already exists
        //
        ImageData cached = (ImageData)glyphCache.get(cacheIndex);
        if (cached != null)
            return cached;

        //
        // Need to create the glyph from using the font
        //
        try {
            if (!font.canDisplay(ch) && (ch != 0))
                return null;

            GlyphBitmap glyph = new GlyphBitmap(this, font.createGlyphVector(new FontRenderContext(
                null, enableAntiAlias, false), new char[]{ch}), metrics.charWidth(ch), height,
                maxAscent,
                maxExtent, ch);
            glyphCache.put(cacheIndex, glyph);
            return glyph;
        } catch (java.lang.Error e) {
            //
            // If the glyph cannot be created, remove this font from the font cache.
            //
            Collection c = fontCache.values();
            while (c.remove(this));

            //
            // And then return as if the text is empty
            //
            return null;
        }
    }

    //
    // First step of decoding a string constant: a single character string is xored with 0x77.
    //
    private static char[] xorChars(String s)
    {
        char[] r = s.toCharArray();

        if (r.length < 2 && r.length != 0)
            r[0] ^= 0x77;

        return r;
    }

    //
    // Second step of decoding a string constant: the characters are xored with a repeating 5 character key.
    //
    private static String xorToString(char[] r)
    {
        int i = 0;
        while (i < r.length) {
            r[i] ^= (i % 5 == 0) ? 0x2C : (i % 5 == 1) ? 0x25 : (i % 5 == 2) ? 0x6B : (i % 5 == 3) ? 0x4D :
                0x77;
            ++i;
        }

        return new String(r).intern();
    }
}
