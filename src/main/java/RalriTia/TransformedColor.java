/*
 * Fills a shape in one color through a text command built from the inverse of an affine transform.
 * The constructor turns six coefficients into matrixPrefix followed by six comma-separated numbers
 * to four decimals and a closing parenthesis. paint appends any extra transform text after a space
 * and passes the result to Canvas.fill.
 */
package RalriTia;

class TransformedColor extends DrawablePrimitive {
    private String transformText;

    private int color;

    private static final String matrixPrefix;

    static {
        char[] chunk = "".toCharArray();
        for (int i = 0; i < chunk.length; i++) {
            int flag;
            switch (i % 5) {
            case 0:
                flag = 11;
                break;
            case 1:
                flag = 27;
                break;
            case 2:
                flag = 77;
                break;
            case 3:
                flag = 122;
                break;
            default:
                flag = 17;
            }
            chunk[i] = (char) (chunk[i] ^ flag);
        }
        matrixPrefix = new String(chunk).intern();
    }

    TransformedColor(int color, double xAdjust, double xRate, double xOffset,
            double yRate, double yAdjust, double yOffset) {
        transformText = buildMatrix(xAdjust, xRate, xOffset, yRate, yAdjust,
                yOffset);
        this.color = color;
    }

    // Formats the inverse of the given affine transform; null if it is singular.
    private String buildMatrix(double xAdjust, double xRate, double xOffset,
            double yRate, double yAdjust, double yOffset) {
        // The rate and adjust terms form the 2x2 part, and det 0 means it has no inverse. Scaling
        // by 2 on both axes with no offset gives det 4 and diagonal entries of 0.5.
        double det = xAdjust * yAdjust - xRate * yRate;
        if (det == 0.0)
            return null;
        double m11 = yAdjust / det;
        double m21 = -xRate / det;
        // The inverse translation is the negated offsets passed through the inverted 2x2 part.
        double dx = (yOffset * xRate - xOffset * yAdjust) / det;
        double m12 = -yRate / det;
        double m22 = xAdjust / det;
        double dy = (xOffset * yRate - yOffset * xAdjust) / det;
        DrawState command = new DrawState();
        // Values are written in the order m11, m12, m21, m22, dx, dy.
        command.append(matrixPrefix).append(m11, 4).append(',').append(m12, 4).append(',').append(m21,
                4).append(',');
        command.append(m22, 4).append(',').append(dx, 4).append(',').append(dy, 4).append(')');
        return command.toString();
    }

    void paint(Canvas c, DrawState initialState, long shapeId, String transform) {
        String command = transformText;
        // The caller's transform follows the fixed inverse, separated by one space.
        if (transform != null)
            command = new StringBuffer(String.valueOf(command)).append(" ").append(
                    transform).toString();
        c.fill(initialState, shapeId, color, command, 0);
    }
}
