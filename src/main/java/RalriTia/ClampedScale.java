package RalriTia;

class ClampedScale extends MathBase {
    double add(double v, double step) {
        return DateMath.addSeconds(v, step);
    }

    double snapToGrid(double minDay, double maxDay, double startDay,
            double stepDay) {
        boolean checkBound = Layer.flowMode == 0;
        for (;;) {
            if (checkBound) {
                if (!(startDay > minDay))
                    return startDay;
                checkBound = false;
                continue;
            }
            startDay = DateMath.addSeconds(startDay, -stepDay);
            checkBound = true;
        }
    }
}
