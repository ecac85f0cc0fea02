/*
 * A primitive that paints one filled shape in a single color and then applies effects to it. The
 * constructor copies the color array, converts the angle from degrees to radians and keeps the box
 * size. paint passes the two strings built once in the static block to drawEffects, in reverse
 * index order.
 */
package RalriTia;

class RotatedTextBox extends DrawablePrimitive
{
    private int colors[];
    private int color;
    private double angle;
    private double width;
    private double height;
    /**
     * Filled by the static block with exactly two entries; paint reads index 1 then index 0.
     */
    private static final String decodedStrings[];

    RotatedTextBox(int colors[], int color, double angle, double width, double height)
    {
        // Stored as a copy, so later changes to the caller's array do not reach this box.
        this.colors = ChartUtils.copyArray(colors);
        this.color = color;
        // Kept in radians, so callers supply degrees.
        this.angle = Math.toRadians(angle);
        this.width = width;
        this.height = height;
    }

    void paint(Canvas canvas, DrawState drawstate, long shapeId, String transform)
    {
        // The fill comes first so the effects are drawn over it.
        canvas.fill(drawstate, shapeId, color, transform, 0);
        drawEffects(canvas, drawstate, shapeId, transform, decodedStrings[1], decodedStrings[0]);
    }

    /**
     * Builds each of the two strings by changing every character of a literal with a key that
     * cycles through five values by position, then interns it. The second string is built only
     * after the first is finished, and decodedStrings is assigned only when both exist, so the
     * table is either complete or unset.
     */
    static 
    {
        String strings[] = new String[2];
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        boolean checkEnd = length > 1;
        while (true) {
            if (!checkEnd) {
                char[] target = buffer;
                int at = pos;
                while (true) {
                    char ch = target[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 120;
                            break;
                        case 1:
                            key = 63;
                            break;
                        case 2:
                            key = 37;
                            break;
                        case 3:
                            key = 121;
                            break;
                        default:
                            key = 48;
                            break;
                    }
                    target[at] = (char) (ch ^ key);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    at = limit;
                }
                checkEnd = true;
                continue;
            }
            // Once every character of the first buffer is processed it becomes entry 0 and the
            // same steps start on the second literal.
            if (limit <= pos) {
                strings[0] = new String(buffer).intern();
                char[] chars2 = "".toCharArray();
                int length2 = chars2.length;
                int pos2 = 0;
                int limit2 = length2;
                char[] buffer2 = chars2;
                boolean checkEnd2 = length2 > 1;
                while (true) {
                    if (!checkEnd2) {
                        char[] target2 = buffer2;
                        int at2 = pos2;
                        while (true) {
                            char ch = target2[at2];
                            int key;
                            switch (pos2 % 5) {
                                case 0:
                                    key = 120;
                                    break;
                                case 1:
                                    key = 63;
                                    break;
                                case 2:
                                    key = 37;
                                    break;
                                case 3:
                                    key = 121;
                                    break;
                                default:
                                    key = 48;
                                    break;
                            }
                            target2[at2] = (char) (ch ^ key);
                            pos2++;
                            if (limit2 != 0) {
                                break;
                            }
                            target2 = buffer2;
                            at2 = limit2;
                        }
                        checkEnd2 = true;
                        continue;
                    }
                    if (limit2 <= pos2) {
                        strings[1] = new String(buffer2).intern();
                        // Published only here, after both entries are filled.
                        decodedStrings = strings;
                        break;
                    }
                    checkEnd2 = false;
                }
                break;
            }
            checkEnd = false;
        }
    }
}
