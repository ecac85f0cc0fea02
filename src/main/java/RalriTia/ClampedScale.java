package RalriTia;

class ClampedScale extends MathBase {
    double interpolate(double toDay, double fromDay) {
        return DateMath.addSeconds(toDay, fromDay);
    }

    double clampedBlend(double toDay, double fromDay, double minDay,
            double maxDay) {
        boolean checkBound = Layer.flowMode == 0;
        for (;;) {
            if (checkBound) {
                if (!(toDay > maxDay))
                    return maxDay;
                checkBound = false;
                continue;
            }
            maxDay = DateMath.addSeconds(maxDay, -fromDay);
            checkBound = true;
        }
    }
}
