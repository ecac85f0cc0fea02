/*
 * Holds the radii and two flags of an arc segment and appends them to a DrawState when
 * Shape.writePath calls writeBody, after any move to the start point; the end point comes from the
 * coordinates kept by Shape. The fixed text pieces placed between the values come from a small
 * table that decode fills when the class is initialized.
 */
package RalriTia;

class ArcShape
    extends Shape
{
    private double radiusX;
    private double radiusY;
    private boolean largeArc;
    private boolean sweep;

    ArcShape(
        Canvas canvas,
        double startX,
        double startY,
        double rx,
        double ry,
        boolean largeArc,
        boolean sweep,
        double endx,
        double endy,
        int color)
    
    {
        super(canvas, startX, startY, endx, endy, color);
        this.canvas = canvas;
        this.radiusX = rx;
        this.radiusY = ry;
        this.largeArc = largeArc;
        this.sweep = sweep;
    }

    /**
     * Appends both radii as plain doubles, largeArc as 1 or 0, then lets sweep choose strings[1]
     * or strings[0] before the end coordinates; writePath only calls this when start and end
     * differ after rounding to thousandths.
     */
    void writeBody(DrawState s)
    {
        s.append(strings[2]).append(radiusX).append(',').append(radiusY)
            .append(strings[1]).append(largeArc ?
            1 : 0);
        s.append(sweep ? strings[1] :
            strings[0]).appendCoord(endX).append(',').appendCoord(endY);
    }

    final Canvas canvas;

    private static final String[] strings =
    {
        decode(""),
        decode(""),
        decode("")
    };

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
                    key = 117;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 51;
                    break;
            }
            // XOR is its own inverse, so applying the same five repeating keys again gives back
            // the input.
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
