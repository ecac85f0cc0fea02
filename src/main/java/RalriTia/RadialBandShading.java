/*
 * Fills a band shading with one color. The shape is centred at (centerX, centerY) with separate x
 * and y radii. The constructor builds the drawing state and adds it to the canvas, and paint later
 * fills that state and applies effects to it.
 */
package RalriTia;

class RadialBandShading extends DrawablePrimitive
{
    private int color;

    RadialBandShading(Canvas canvas, int values[], int color, int centerX, int centerY, int radiusX, int radiusY)
    {
        this.color = color;
        // No shape is added for an empty values array or a non-positive radius.
        if (ChartUtils.arrayLength(values) > 0 && radiusY > 0 && radiusX > 0)
        {
            DrawState drawstate = new DrawState();
            ShapeWriter.beginShape(drawstate, offsetOf(), centerX, centerY, radiusX, radiusY, false);
            BandShading.appendBands(drawstate, values);
            canvas.add(drawstate);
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
    
    void paint(Canvas canvas, DrawState drawstate, long l, String s)
    {
        canvas.fill(drawstate, l, color, s, 0);
        // The fill comes first, then drawEffects runs on the same state, passing both static
        // strings.
        drawEffects(canvas, drawstate, l, s, z[0], z[1]);
    }
}
