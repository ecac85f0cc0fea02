package RalriTia;

class ne extends ee
{
    private int c;

    ne(de canvas, int values[], int i, int j, int k, int l, int n)
    {
        c = i;
        if (ChartUtils.arrayLength(values) > 0 && n > 0 && l > 0)
        {
            ef drawstate = new ef();
            fe.b(drawstate, b(), j, k, l, n, false);
            he.b(drawstate, values);
            canvas.b(drawstate);
        }
    }

    // strings kept XOR-encoded
    private static final String[] z;

    static
    {
        String[] encoded = new String[]{"", ""};
        int[] key = new int[]{3, 39, 60, 85, 36};
        z = new String[encoded.length];
        for (int k = 0; k < encoded.length; k++)
        {
            char[] chars = encoded[k].toCharArray();
            for (int i = 0; i < chars.length; i++)
                chars[i] ^= key[i % 5];
            z[k] = new String(chars).intern();
        }
    }
    
    void b(de canvas, ef drawstate, long l, String s)
    {
        canvas.b(drawstate, l, c, s, 0);
        b(canvas, drawstate, l, s, z[0], z[1]);
    }
}
