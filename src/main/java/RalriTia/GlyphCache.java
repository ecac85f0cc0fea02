/*
 * Serves glyph images from a packed font blob. chars lists the available characters in sorted
 * order. Starting at offset, data holds a header word, an offset table with one entry per
 * character, and then the glyph records. getGlyph finds a character by binary search, locates its
 * record through the table and wraps it in a CompressedGlyph. That glyph is cached per character
 * and anti-aliasing choice in a table that getGlyph and totalGlyphBytes share under
 * synchronization.
 */
package RalriTia;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

class GlyphCache extends FontBase {
    private String fontName;

    private int size;

    private int bitsPerPixel;

    private char[] chars;

    private byte[] data;

    private int offset;

    private Hashtable cache = new Hashtable();

    private static final String[] names;

    static {
        // Display names returned by getFontName, picked by the first letter of fontName.
        String[] result = new String[3];
        result[0] = decode("");
        result[1] = decode("");
        result[2] = decode("");
        names = result;
    }

    // XOR-decodes an encoded string literal with a five-value rolling key
    private static String decode(String encoded) {
        char[] buffer = encoded.toCharArray();
        for (int i = 0; i < buffer.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 67;
                break;
            case 1:
                key = 97;
                break;
            case 2:
                key = 59;
                break;
            case 3:
                key = 54;
                break;
            default:
                key = 107;
                break;
            }
            buffer[i] = (char) (buffer[i] ^ key);
        }
        return new String(buffer).intern();
    }

    /**
     * The three metrics go into inherited fields, and the arrays are kept by reference.
     */
    GlyphCache(String fontName, int size, int ascent, int descent, int height, int bitsPerPixel, char[] chars, byte[] data, int offset) {
        this.fontName = fontName;
        this.size = size;
        super.ascent = ascent;
        super.descent = descent;
        super.height = height;
        this.bitsPerPixel = bitsPerPixel;
        this.chars = chars;
        this.data = data;
        this.offset = offset;
    }

    String getFontName() {
        switch (fontName.charAt(0)) {
        case 't':
            return names[0];
        case 'c':
            return names[1];
        default:
            return names[2];
        }
    }

    boolean isItalic() {
        // Reads a fixed position counted from the end of fontName, so names need at least six
        // characters for isItalic and seven for isBold.
        return fontName.charAt(fontName.length() - 6) == 'i';
    }

    boolean isBold() {
        return fontName.charAt(fontName.length() - 7) == 'b';
    }

    int getSize() {
        // Converts points to pixels at 96 per inch, so size 12 gives 16.
        return (int) Math.round(size * 96.0 / 72.0);
    }

    synchronized ImageData getGlyph(char ch, int aaMode) {
        int flow = Layer.flowMode;
        boolean antiAlias;
        // Mode 0 forces plain glyphs and 1 forces anti-aliasing. Any other value anti-aliases only
        // fonts with more than one bit per pixel.
        switch (aaMode) {
        case 0:
            antiAlias = false;
            break;
        case 1:
            antiAlias = true;
            break;
        default:
            antiAlias = bitsPerPixel > 1;
            break;
        }
        if (flow != 0)
            antiAlias = bitsPerPixel > 1;
        int index = Arrays.binarySearch(chars, ch);
        // A missing character yields null, except character 0, which falls back to the first entry
        // in chars.
        if (index < 0 && ch != 0)
            return null;
        if (index < 0) {
            ch = chars[0];
            index = 0;
        }
        // the high bit of the key separates anti-aliased glyphs from plain ones
        Integer key = new Integer(ch & 65535 | (antiAlias ? 0x80000000 : 0));
        CompressedGlyph glyph = (CompressedGlyph) cache.get(key);
        if (glyph != null)
            return glyph;
        // bit 0 of the header selects 4-byte instead of 2-byte offset entries
        int pos;
        if ((ByteUtil.readShort(data, offset) & 1) == 0) {
            // Record addresses are relative to the end of the table. With 10 characters and 2-byte
            // entries, the table spans 20 bytes after the header, so the record starts at offset +
            // 22 plus the entry value.
            pos = offset + 2 + chars.length * 2
                    + ByteUtil.readShort(data, offset + 2 + index * 2);
            if (flow != 0)
                pos = offset + 2 + chars.length * 4
                        + ByteUtil.readInt(data, offset + 2 + index * 4);
        } else {
            pos = offset + 2 + chars.length * 4
                    + ByteUtil.readInt(data, offset + 2 + index * 4);
        }
        glyph = new CompressedGlyph(this, ch, data, pos, height, bitsPerPixel, antiAlias);
        // Later requests with the same key return this same instance.
        cache.put(key, glyph);
        return glyph;
    }

    synchronized int totalGlyphBytes() {
        int result = 0;
        // Counts the pixel bytes of cached glyphs only, skipping any glyph that has no pixel
        // array.
        Enumeration glyphs = cache.elements();
        boolean checkNext = Layer.flowMode == 0;
        for (;;) {
            if (checkNext) {
                if (!glyphs.hasMoreElements())
                    break;
                checkNext = false;
                continue;
            }
            ImageData glyph = (ImageData) glyphs.nextElement();
            if (glyph.pixels != null)
                result += glyph.pixels.length;
            checkNext = true;
        }
        return result;
    }
}
