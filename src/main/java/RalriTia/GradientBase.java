package RalriTia;

//
// Shades layer colors with a gradient computed from a position dependent color index.
//
class GradientBase extends IntCombiner
{
    DrawArea area;          // base data

    int baseColor;

    /**
     * Steps are fixed point with 12 fraction bits; combine shifts the weighted sum right by 12 to
     * get the color index.
     */
    int xStep, yStep;       // parameters for linear gradient

    int xOrigin, yOrigin;

    boolean wrap;

    /**
     * Both tables hold 256 entries indexed by color index. An alpha scale of 1024 leaves a channel
     * unchanged.
     */
    int[] redOffsets;       // parameters for multi-color gradient

    int[] alphaScales;

    //
    // Constructor for Linear gradient
    //
    GradientBase(DrawArea area, int[] src, int[] changes, int color, double angle, double scale, int xOrigin, int yOrigin)
    {
        redOffsets = new int[256];
        alphaScales = new int[256];
        buildTables(src, changes);

        this.area = area;
        baseColor = color;
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;

        if (scale <= 0)
            scale = 1;

        double radian = Math.toRadians(angle);
        // One color index per scale pixels along the angle. For example, angle 90 and scale 1 give
        // xStep 4096 and yStep 0, so the index equals x - xOrigin.
        xStep = (int)Math.round(4096 * Math.sin(radian) / scale);
        yStep = (int)Math.round(4096 * Math.cos(radian) / scale);
        wrap = false;
    }

    //
    // Constructor for gradient running from the origin to the point (xc, yc)
    //
    GradientBase(DrawArea area, int[] src, int[] changes, int color, int xOrigin, int yOrigin, int xc, int yc,
        boolean wrap)
    {
        redOffsets = new int[256];
        alphaScales = new int[256];
        buildTables(src, changes);

        this.area = area;
        baseColor = color;
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
        int dist2 = (xc - xOrigin) * (xc - xOrigin) + (yc - yOrigin) * (yc - yOrigin);        

        // Scaled so the index reaches 255 at (xc, yc). Origin (0,0) and end (100,0) give xStep
        // 10445, and x = 100 maps to 1044500 >> 12 = 255.
        xStep = (int)Math.round((xc - xOrigin) * 4096.0 * 255 / dist2);
        yStep = (int)Math.round((yc - yOrigin) * 4096.0 * 255 / dist2);
        this.wrap = wrap;
    }

    //
    // Table build function
    //
    private void buildTables(int[] src, int[] changes)
    {
        int mode = Layer.modeFlag;
        int segStart = 0;
        // A segEnd of -1 makes the first pass start a segment. src holds position/value pairs, and
        // each segment reads two pairs. With fewer than two pairs, every entry stays 0.
        int segEnd = -1;
        int segWidth = 1;
        int redStart = 0;
        int redEnd = 0;
        int alphaStart = 0;
        int alphaEnd = 0;
        int bufferPos = 0;
        for(int baseIndex = 0; bufferPos < 256; ++bufferPos)
        {
            // Need to create a new segment if at end of segment
            if (bufferPos > segEnd && baseIndex + 4 <= src.length)
            {
                baseIndex += 2;
                segStart = src[baseIndex - 2];
                segEnd = src[baseIndex];
                // A width of at least 1 keeps interpolate from dividing by zero on equal or
                // reversed positions.
                segWidth = Math.max(1, segEnd - segStart);

                boolean hasChanges = (changes != null) && (changes.length >= baseIndex + 2);
                if (!hasChanges)
                {
                    // No change values. Values above 1024 are turned into an offset and a scale factor.
                    alphaStart = src[baseIndex - 1];
                    if ((alphaStart <= 1024) && (mode == 0))
                        redStart = 0;
                    else
                    {
                        // Values above 1024 lighten. For example, 2048 gives alpha 512 and offset
                        // 128, so a channel c becomes c/2 + 128.
                        redStart = 255 - 261120 / alphaStart;
                        alphaStart = 1048576 / alphaStart;
                    }

                    alphaEnd = src[baseIndex + 1];
                    if ((alphaEnd <= 1024) && (mode == 0))
                        redEnd = 0;
                    else
                    {
                        redEnd = 255 - 261120 / alphaEnd;
                        alphaEnd = 1048576 / alphaEnd;
                    }

                    // A set mode flag also applies the change values
                    hasChanges = (mode != 0);
                }

                if (hasChanges)
                {
                    // Has colors. Calculate alpha and RGB channel scaling factors
                    alphaStart = src[baseIndex - 1] * (1024 - changes[baseIndex - 1]) >> 10;
                    redStart = 255 * changes[baseIndex - 1] >> 10;
                    alphaEnd = src[baseIndex + 1] * (1024 - changes[baseIndex + 1]) >> 10;
                    redEnd = 255 * changes[baseIndex + 1] >> 10;
                }
            }

            // Past the last stop no new segment starts, so the last segment's line continues
            // beyond segEnd.
            redOffsets[bufferPos] = interpolate(redStart, redEnd, segWidth, bufferPos - segStart);
            alphaScales[bufferPos] = interpolate(alphaStart, alphaEnd, segWidth, bufferPos - segStart);
        }
    }

    //
    // Interpolate two values and round it to integer
    //
    private static final int interpolate(int v1, int v2, int width, int pos)
    {
        // Adding width / 2 rounds to nearest for nonnegative terms. For example, 0 to 255 over
        // width 2 at pos 1 gives 128.
        return (v1 * (width - pos) + v2 * pos + width / 2) / width;
    }

    //
    // Get the gradient color computed from color values
    //
    int combine(int x, int y)
    {
        int colorIndex = ((x - xOrigin) * xStep + (y - yOrigin) * yStep) >> 12;

        // Masking with 0xff wraps negatives too, so -1 becomes 255. Without wrap, the index is
        // clamped to 0..255.
        if (wrap)
            return shadeColor(x, y, colorIndex & 0xff);
        else
            return shadeColor(x, y, (colorIndex < 0) ? 0 : ((colorIndex > 255) ? 255 : colorIndex));
    }

    //
    // Shade a color
    //
    int shadeColor(int x, int y, int colorValue)
    {
        int color = area.getARGBColor(baseColor, x, y);
        // The top byte passes through unchanged; only RGB is shaded.
        int a = (color & 0xff000000);
        if (a == 0xff000000)
            return color; // Fully transparent (the top byte is inverted alpha) - nothing to shade

        // Get RGB values
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;

        // Adjust them
        int redOffset = redOffsets[colorValue];
        int alphaScale = alphaScales[colorValue];

        // The same offset and scale apply to all three channels, and the clamp keeps each result
        // within 0..255.
        r = ChartUtils.clamp(0, (r * alphaScale >> 10) + redOffset, 255);
        g = ChartUtils.clamp(0, (g * alphaScale >> 10) + redOffset, 255);
        b = ChartUtils.clamp(0, (b * alphaScale >> 10) + redOffset, 255);        
        return a | (r << 16) | (g << 8) | b;
    }
}
