package RalriTia;

/// <summary>
/// Abstract base class for a shape in a Canvas.
/// </summary>
abstract class Shape
{
    // All coordinates are in canvas dimension
    double startX;
    double startY;
    double endX;
    double endY;

    final Canvas canvas;

    private int color;

    Shape(Canvas canvas, double l, double t, double r, double b, int col)
    {
        this.canvas = canvas;
        startX = l;
        startY = t;
        endX = r;
        endY = b;
        color = col;
    }

    /// <summary>
    /// Construct the path of the shape.
    /// </summary>
    /// <param name="state">The DrawState to add to.</param>
    /// <param name="ox">The current x position, or 1.7E308 if there is none.</param>
    /// <param name="oy">The current y position, or 1.7E308 if there is none.</param>
    void writePath(DrawState state, double ox, double oy)
    {
        // Move to start position
        if ((ox == Chart.NoValue) || (oy == Chart.NoValue) || (Math.abs(startX - ox) > 0.00001) ||
            (Math.abs(startY - oy) > 0.00001))
        {
            if ((ox != Chart.NoValue) && (oy != Chart.NoValue))
                state.append(' ');
            state.append('M').appendCoord(startX).append(',').appendCoord(startY);
        }

        // Write the body only if the start and end points differ
        if ((ChartUtils.round(startX * 1000) != ChartUtils.round(endX * 1000)) ||
            (ChartUtils.round(startY * 1000) != ChartUtils.round(endY * 1000)))
            writeBody(state);
    }

    /// <summary>
    /// Draw the Shape to the canvas.
    /// </summary>
    /// <param name="canvas">The canvas to be drawn on.</param>
    void draw(Canvas canvas)
    {
        DrawState state = new DrawState();
        long expandId = Canvas.nextId();
        state.appendId(strings[0], expandId).appendAttr(strings[2], strings[3]);
        state.append(strings[1]);
        writePath(state, Chart.NoValue, Chart.NoValue);
        state.append('\'');
        canvas.add(state);
        canvas.add(canvas.fillStyle(expandId, color, Chart.Transparent));
    }

    /// <summary>
    /// Write the path details, excluding moving to the start (which is taken care of by writePath).
    /// </summary>
    /// <param name="state">The DrawState to add to.</param>
    abstract void writeBody(DrawState state);

    private static final String[] strings = {decode(""), decode(""), decode(""), decode("")};

    // Each char is XORed with a key that repeats every five chars
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
