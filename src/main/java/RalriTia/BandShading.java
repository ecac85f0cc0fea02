package RalriTia;

/// <summary>
/// Primitive that shades an area with bands built from an integer array.
/// </summary>
class BandShading extends DrawablePrimitive
{
    // The source array holds (position, value) pairs. Positions are scaled by 1/2.56. A value of 1024 is neutral;
    // larger values shade towards white and smaller values towards black.

    private int lineWidth;

    BandShading(Canvas c, int[] src, int lineWidth, double leftX, double baseY, double scaleWidth,
        double scaleHeight, boolean smoothCurve)
    {
        this.lineWidth = lineWidth;

        // An array of length 0 adds no shape.
        if (ChartUtils.arrayLength(src) > 0)
            c.addShape(buildShape(offsetOf(), leftX, baseY, scaleWidth, scaleHeight, src, smoothCurve));
    }

    //
    // Build RalriTia string
    //

    static String buildShape(long offset, double baseX, double baseY, double scaleWidth, double scaleHeight,
        int[] result, boolean smoothCurve)
    {
        DrawState state = new DrawState();

        ShapeWriter.beginShape(state, offset, baseX, baseY, scaleWidth, scaleHeight, smoothCurve);

        //
        // Append the bands
        //
        appendBands(state, result);

        //
        // Generate the final string.
        //
        return state.toString();
    }

    static void appendBands(DrawState state, int[] result)
    {
        // src must hold whole (position, value) pairs, because result[i + 1] is read for every i.
        for (int i = 0; i < result.length; i += 2) {
            int ySize = result[i + 1];

            if (ySize == 1024) {
            // At a neutral point, add bands just before and just after it that continue the shading of the
            // neighbouring points, so the shading changes direction sharply there.
                if (i > 1) {
                    if (result[i - 1] > 1024)
                        appendBand(state, result[i] / 2.56, 1.001);

                    if (result[i - 1] < 1024)
                        appendBand(state, result[i] / 2.56, 0.999);
                }

                // result[i + 3] is the value of the next pair.
                if (i + 3 < result.length) {
                    if (result[i + 3] > 1024)
                        appendBand(state, result[i] / 2.56 + 0.001, 1.001);
                    if (result[i + 3] < 1024)
                        appendBand(state, result[i] / 2.56 + 0.001, 0.999);
                }
            } else
                appendBand(state, result[i] / 2.56, ySize / 1024.0);
        }
    }

    private static void appendBand(DrawState state, double x, double y)
    {
        // Below 1 the stop shades to black with opacity 1 - y (e.g. 0.75 gives 0.25). Above 1 it
        // shades to white (0xffffff) with 1 - 1/y.
        if (y <= 1)
            ShapeWriter.addStop(state, x, 0, 1 - y);
        else
            ShapeWriter.addStop(state, x, 16777215, 1 - (1 / y));
    }

    /// <summary>
    /// Draws the shape and then its other visual effects.
    /// </summary>
    void paint(Canvas canvas, DrawState state, long dataColor, String imageMap)
    {
        // Draw polygon
        canvas.fill(state, dataColor, lineWidth, imageMap, 0);

        // Draw other visual effects
        drawEffects(canvas, state, dataColor, imageMap, encodedStrings[0], encodedStrings[1]);
    }

    //
    // Decodes a string constant by xoring its characters with a repeating 5 character key.
    //
    private static String xorToString(char[] r)
    {
        int i = 0;
        do {
            r[i] ^= (i % 5 == 0) ? 0x5F : (i % 5 == 1) ? 0x0B : (i % 5 == 2) ? 0x30 : (i % 5 == 3) ? 0x18 :
                0x18;
            ++i;
        } while (i < r.length);

        return new String(r).intern();
    }

    //
    // List of encoded string constants
    //
    private static final String[] encodedStrings = {
        xorToString("".toCharArray()), xorToString("".toCharArray())
    };
}
