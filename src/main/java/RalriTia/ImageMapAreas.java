/*
 * Finds which of several shapes described by tags in a text contains a point, and returns that
 * shape's attributes. The constructor splits the text into tags and turns each tag's coordinate
 * attribute into an int array, which containsPoint reads as a circle (3 values), a rectangle (4)
 * or a polygon (more). findArea scans these arrays in tag order, builds the first hit's Hashtable
 * on demand through parseArea, parseAttributes and the two entity decoders, and remembers the hit
 * index as a shortcut. All splitting goes through splitLimit.
 */
package RalriTia;

import java.util.Hashtable;

final class ImageMapAreas
{
    /**
     * A tag with fewer than three coordinate values gets a null entry and can never be hit, though
     * findArea still joins it to the preceding area. attributeTables starts all null.
     */
    ImageMapAreas(final String html) {
        final int flag = Layer.controlFlag;
        this.cachedIndex = -1;
        this.tags = split(html, "");
        this.coords = new int[this.tags.length][];
        this.attributeTables = new Hashtable[this.tags.length];
        int i = 0;
        boolean skipBoundsCheck = flag != 0;
        while (skipBoundsCheck || i < this.tags.length) {
            skipBoundsCheck = false;
            final String[] values = split(this.extractAttribute(this.tags[i], ImageMapAreas.strings[0]), "");
            parsed: {
                if (values.length >= 3) {
                    final int[] points = new int[values.length];
                    int j = 0;
                    boolean skipValueCheck = flag != 0;
                    while (skipValueCheck || j < values.length) {
                        skipValueCheck = false;
                        // A value that is not an integer throws NumberFormatException out of the
                        // constructor.
                        points[j] = Integer.parseInt(values[j]);
                        ++j;
                    }
                    this.coords[i] = points;
                    if (flag == 0) {
                        break parsed;
                    }
                }
                this.coords[i] = null;
            }
            ++i;
        }
    }
    
    /**
     * Returns the table of the first area in tag order containing (x, y), so earlier tags win
     * where areas overlap; null when none does.
     */
    public Hashtable findArea(final int x, final int y) {
        final int flag = Layer.controlFlag;
        if (this.coords == null) {
            return null;
        }
        // The remembered hit is tried first only for more than 200 areas; cachedIndex is only ever
        // set to an index with a non-null coordinate array.
        if (this.cachedIndex >= 0 && this.coords.length > 200 && this.containsPoint(this.coords[this.cachedIndex], x, y)) {
            return this.attributeTables[this.cachedIndex];
        }
        int i = 0;
        boolean skipBoundsCheck = flag != 0;
        while (skipBoundsCheck || i < this.coords.length) {
            skipBoundsCheck = false;
            if (this.coords[i] != null && this.containsPoint(this.coords[i], x, y)) {
                if (this.attributeTables[i] == null) {
                    // Tags without coordinates belong to the preceding area
                    String area = this.tags[i];
                    int next = i + 1;
                    boolean skipTagCheck = flag != 0;
                    while (skipTagCheck || (next < this.coords.length && this.coords[next] == null)) {
                        skipTagCheck = false;
                        area = new StringBuffer(String.valueOf(area)).append("").append(this.tags[next]).toString();
                        ++next;
                    }
                    // Built once and kept, so later hits on this area reuse the same Hashtable.
                    this.attributeTables[i] = this.parseArea(area);
                }
                final String leadingValue = (String)this.attributeTables[i].get(ImageMapAreas.strings[3]);
                // Areas whose leading value starts with '!' or '~!' are not cached
                if (leadingValue != null && ((leadingValue.length() > 0 && leadingValue.charAt(0) == '!') || (leadingValue.length() > 1 && leadingValue.charAt(0) == '~' && leadingValue.charAt(1) == '!'))) {
                    this.cachedIndex = -1;
                    if (flag != 0) {
                        this.cachedIndex = i;
                    }
                }
                else {
                    this.cachedIndex = i;
                }
                return this.attributeTables[i];
            }
            ++i;
        }
        // Clearing on a miss keeps the next call from trying a stale area first.
        this.cachedIndex = -1;
        return null;
    }
    
    /**
     * Non-null arrays from the constructor always have at least three values, which every branch
     * below needs.
     */
    private boolean containsPoint(final int[] points, final int x, final int y) {
        final int flag = Layer.controlFlag;
        if (points.length == 3) {
            // Inclusive circle at (points[0], points[1]) with radius points[2]; center (10,10),
            // radius 5 holds (13,14) because 9+16 <= 25.
            return (x - points[0]) * (x - points[0]) + (y - points[1]) * (y - points[1]) <= points[2] * points[2];
        }
        if (points.length == 4) {
            // Inclusive rectangle from two opposite corners given in either order.
            return ((x >= points[0] && x <= points[2]) || (x >= points[2] && x <= points[0])) && ((y >= points[1] && y <= points[3]) || (y >= points[3] && y <= points[1]));
        }
        // An odd last value is no vertex
        int previous = points.length / 2 * 2 - 2;
        boolean inside = false;
        int i = 0;
        boolean skipBoundsCheck = flag != 0;
        while (skipBoundsCheck || i + 1 < points.length) {
            skipBoundsCheck = false;
            // Even-odd test: edge previous→i toggles when y lies in its half-open vertical span
            // and x is left of the edge's crossing at height y. The half-open span keeps a shared
            // vertex from counting twice, and a horizontal edge fails it before the division runs.
            if (((y >= points[i + 1] && y < points[previous + 1]) || (y >= points[previous + 1] && y < points[i + 1])) && x < (double)(points[i] - points[previous]) * (y - points[previous + 1]) / (points[i + 1] - points[previous + 1]) + points[previous]) {
                inside = !inside;
            }
            previous = i;
            i += 2;
        }
        return inside;
    }
    
    /**
     * Matches the attribute name case-insensitively at its first occurrence anywhere in the tag;
     * the returned value keeps its original case. Returns an empty string when the name is absent
     * or nothing follows it.
     */
    private String extractAttribute(final String tag, final String attribute) {
        final int index = tag.toUpperCase().indexOf(new StringBuffer(String.valueOf(attribute.toUpperCase())).append("").toString());
        if (index < 0 || index + attribute.length() + 1 >= tag.length()) {
            return "";
        }
        final char quote = tag.charAt(index + attribute.length() + 1);
        int start = index;
        char delimiter;
        if (quote == '\"' || quote == '\'') {
            start = index;
            delimiter = quote;
        }
        else {
            --start;
            delimiter = ' ';
        }
        // For a name of length 2 at index 5, the character at 8 is examined: a quote makes the
        // value run from 9 to the next matching quote, otherwise from 8 to the next space, or to
        // the tag's end if the delimiter never comes.
        final int valueStart = start + (attribute.length() + 2);
        final int end = tag.indexOf(delimiter, valueStart);
        if (end >= valueStart) {
            return tag.substring(valueStart, end);
        }
        return tag.substring(valueStart);
    }
    
    /**
     * Pairs from the strings[2] attribute go in first, so the strings[0] and strings[1] entries
     * put afterwards replace a pair of the same name.
     */
    private Hashtable parseArea(final String area) {
        final Hashtable attributes = this.parseAttributes(this.extractAttribute(area, ImageMapAreas.strings[2]));
        attributes.put(ImageMapAreas.strings[0], this.extractAttribute(area, ImageMapAreas.strings[0]));
        attributes.put(ImageMapAreas.strings[1], this.decodeDecimalEntities(this.extractAttribute(area, ImageMapAreas.strings[1])));
        return attributes;
    }
    
    private Hashtable parseAttributes(final String text) {
        final int flag = Layer.controlFlag;
        final Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // Decimal entities are decoded before any split; head[0], the text before the first
        // separator, is the leading value that findArea checks.
        final String[] head = splitLimit(this.decodeDecimalEntities(text), "", 2);
        hashtable.put(ImageMapAreas.strings[3], head[0]);
        if (head.length > 1) {
            final String[] pairs = split(head[1], "");
            int i = 0;
            boolean skipBoundsCheck = flag != 0;
            while (skipBoundsCheck || i < pairs.length) {
                skipBoundsCheck = false;
                // A pair splits only at its first separator, so its value may hold more
                // separators; a pair without one maps its name to an empty string.
                final String[] pair = splitLimit(pairs[i], "", 2);
                final String name = pair[0];
                String value = "";
                if (pair.length > 1) {
                    value = this.decodeHexEntities(pair[1]);
                }
                // A repeated name keeps both values, the later one appended to the earlier.
                if (hashtable.containsKey(name)) {
                    hashtable.put(name, new StringBuffer(String.valueOf((String)hashtable.get(name))).append("").append(value).toString());
                    if (flag != 0) {
                        hashtable.put(name, value);
                    }
                }
                else {
                    hashtable.put(name, value);
                }
                ++i;
            }
        }
        return hashtable;
    }
    
    /**
     * At each strings[4] marker, the text from two characters past it up to the end delimiter is
     * read as a decimal code and replaced by that one character. Any exception, such as an
     * unparsable code, is swallowed and leaves the text unchanged.
     */
    private String decodeDecimalEntities(String text) {
        final int flag = Layer.controlFlag;
        int start = text.indexOf(ImageMapAreas.strings[4]);
        boolean skipCheck = flag != 0;
        while (skipCheck || start >= 0) {
            skipCheck = false;
            final int end = text.indexOf("", start);
            try {
                text = new StringBuffer(String.valueOf(text.substring(0, start))).append((char)Integer.parseInt(text.substring(start + 2, end))).append(text.substring(end + 1)).toString();
            }
            catch (Exception ex) {}
            // Searching resumes after the inserted character, so it is never decoded again.
            start = text.indexOf(ImageMapAreas.strings[4], start + 1);
        }
        return text;
    }
    
    /**
     * Replaces the marker and the two hex digits after it with one character, so digits 41 give
     * code 65. Invalid digits or too few remaining characters leave the text as is, and a marker
     * in last place ends the loop.
     */
    private String decodeHexEntities(String text) {
        final int flag = Layer.controlFlag;
        int index = text.indexOf("");
        boolean skipCheck = flag != 0;
        while (skipCheck || (index >= 0 && index < text.length() - 1)) {
            skipCheck = false;
            try {
                text = new StringBuffer(String.valueOf(text.substring(0, index))).append((char)Integer.parseInt(text.substring(index + 1, index + 3), 16)).append(text.substring(index + 3)).toString();
            }
            catch (Exception ex) {}
            index = text.indexOf("", index + 1);
        }
        return text;
    }
    
    /**
     * Counts separators until limit parts are reached, cuts the first count-1 parts at successive
     * separators and leaves the rest, separators included, in the last part. With a comma
     * separator and limit 2, "a,b,c" gives "a" and "b,c"; text without a separator yields one
     * part.
     */
    private static String[] splitLimit(final String text, final String separator, final int limit) {
        final int flag = Layer.controlFlag;
        int count = 1;
        int index = text.indexOf(separator);
        boolean skipCheck = flag != 0;
        while (skipCheck || index != -1) {
            skipCheck = false;
            if (++count >= limit && flag == 0) {
                break;
            }
            index = text.indexOf(separator, index + separator.length());
        }
        final String[] parts = new String[count];
        int start = 0;
        int part = 0;
        boolean skipPartCheck = flag != 0;
        while (skipPartCheck || part < count - 1) {
            skipPartCheck = false;
            final int end = text.indexOf(separator, start);
            parts[part] = text.substring(start, end);
            start = end + separator.length();
            ++part;
        }
        parts[count - 1] = text.substring(start);
        return parts;
    }
    
    private static String[] split(final String text, final String separator) {
        // The limit is so large that splitting is in practice unbounded.
        return splitLimit(text, separator, 99999999);
    }
    
    /**
     * tags, coords and attributeTables are parallel arrays indexed by tag position.
     */
    private String[] tags;
    private Hashtable[] attributeTables;
    private int[][] coords;
    /**
     * By use: [0] the coordinate attribute, [1] an attribute stored entity-decoded, [2] the
     * attribute parsed into pairs, [3] the key of the leading value, [4] the decimal entity
     * marker.
     */
    private static final String[] strings;
    /**
     * Index of the last hit that may be reused, or -1.
     */
    private int cachedIndex;
    
    // Decodes the XOR-masked string table
    static {
        final String[] decoded = new String[5];
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            chars[index] = (char)(chars[index] ^ ((index % 5 != 0) ? ((index % 5 != 1) ? ((index % 5 != 2) ? ((index % 5 != 3) ? 4 : 111) : 89) : 83) : 99));
            ++index;
        }
        decoded[0] = new String(chars).intern();
        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        while (index < length) {
            chars[index] = (char)(chars[index] ^ ((index % 5 != 0) ? ((index % 5 != 1) ? ((index % 5 != 2) ? ((index % 5 != 3) ? 4 : 111) : 89) : 83) : 99));
            ++index;
        }
        decoded[1] = new String(chars).intern();
        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        while (index < length) {
            chars[index] = (char)(chars[index] ^ ((index % 5 != 0) ? ((index % 5 != 1) ? ((index % 5 != 2) ? ((index % 5 != 3) ? 4 : 111) : 89) : 83) : 99));
            ++index;
        }
        decoded[2] = new String(chars).intern();
        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        while (index < length) {
            chars[index] = (char)(chars[index] ^ ((index % 5 != 0) ? ((index % 5 != 1) ? ((index % 5 != 2) ? ((index % 5 != 3) ? 4 : 111) : 89) : 83) : 99));
            ++index;
        }
        decoded[3] = new String(chars).intern();
        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        while (index < length) {
            chars[index] = (char)(chars[index] ^ ((index % 5 != 0) ? ((index % 5 != 1) ? ((index % 5 != 2) ? ((index % 5 != 3) ? 4 : 111) : 89) : 83) : 99));
            ++index;
        }
        decoded[4] = new String(chars).intern();
        strings = decoded;
    }
}
