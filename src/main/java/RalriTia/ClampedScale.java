/*
 * Steps a time value backward by a fixed number of seconds until it reaches or passes a lower
 * bound.
 */
package RalriTia;

class ClampedScale extends MathBase {
    double add(double v, double step) {
        return DateMath.addSeconds(v, step);
    }

    /**
     * Start 130, min 100 and step 60 give 70.
     */
    double snapToGrid(double min, double max, double start,
            double step) {
        boolean checkBound = Layer.flowMode == 0;
        for (;;) {
            if (checkBound) {
                if (!(start > min))
                    return start;
                checkBound = false;
                continue;
            }
            start = DateMath.addSeconds(start, -step);
            checkBound = true;
        }
    }
}
