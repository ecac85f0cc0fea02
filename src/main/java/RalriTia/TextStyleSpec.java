/*
 * Parses a style spec made of a name, an optional "|index" and optional trailing suffixes into
 * name, index and flag bits. Suffix z[1] sets bit 0x1 and z[0] sets bit 0x2, and toString rebuilds
 * the spec from them.
 */
package RalriTia;

class TextStyleSpec
{
    String name;
    int index;
    int flags;

    // suffix strings, kept XOR-encoded
    private static final String[] z;

    static
    {
        String[] encoded = new String[]{"\t\red;@'", ""};
        int[] key = new int[]{41, 68, 17, 5, 87};
        z = new String[encoded.length];
        for (int k = 0; k < encoded.length; k++)
        {
            char[] chars = encoded[k].toCharArray();
            for (int i = 0; i < chars.length; i++)
                chars[i] ^= key[i % 5];
            z[k] = new String(chars).intern();
        }
    }

    TextStyleSpec(String s, int defaultIndex, int styleFlags)
    {
        index = defaultIndex;
        flags = styleFlags;
        // While Layer.N is zero, the loop strips either suffix case-insensitively and in any
        // order, and stops when neither matches; regionMatches returns false for a string shorter
        // than the suffix.
        do
        {
            if (s.regionMatches(true, s.length() - 5, z[1], 0, 5))
            {
                s = s.substring(0, s.length() - 5).trim();
                flags |= 0x1;
                if (Layer.N == 0)
                    continue;
            }
            if (s.regionMatches(true, s.length() - 7, z[0], 0, 7))
            {
                s = s.substring(0, s.length() - 7).trim();
                flags |= 0x2;
            }
            else
            {
                break;
            }
        } while (Layer.N == 0);
        // Text after the first '|' becomes the index through ChartUtils.parseInt with 0 as its
        // second argument; the name keeps the trimmed part before the '|'.
        int k = s.indexOf('|');
        if (k != -1)
        {
            index = ChartUtils.parseInt(s.substring(k + 1), 0);
            s = s.substring(0, k).trim();
        }
        name = s;
    }

    /**
     * ORs bits into the existing flags rather than replacing them.
     */
    void setNameAndFlags(String s, int i)
    {
        name = s;
        flags |= i;
    }

    /**
     * Appends z[1] before z[0], following the flag bits.
     */
    public String toString()
    {
        String s = name;
        if ((flags & 0x1) != 0)
            s = s + z[1];
        if ((flags & 0x2) != 0)
            s = s + z[0];
        return s;
    }
}
