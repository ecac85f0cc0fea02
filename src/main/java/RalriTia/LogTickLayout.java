package RalriTia;

//
// Tick layout of a log scale. It works in log10 units. Two marker steps stand for
// the irregular steps within a decade.
//
class LogTickLayout extends MathBase
{
    //
    // The two inner stops of a decade (the log10 of 2 and 5)
    //
    static final double lowerStep = DateMath.log10(2);
    static final double upperStep = DateMath.log10(5);

    double add(double v, double step)
    {
        // The 1e-9 keeps a value that rounding left just under a whole decade in that decade. For
        // example, 2.9999999999 gives decade 3.
        double decade = Math.floor(v + 1e-9);
        // For example, v = log10(3) gives an excess that rounds to mantissa 3, so the next tick is
        // at log10(4).
        double excess = v - decade;

        // 1.5e+308: the next integer mantissa (1, 2, ... 9, 10)
        if (step == 1.5e+308)
            return decade + DateMath.log10(Math.round(Math.pow(10.0, excess)) + 1);

        // 1.6e+308: the next of the stops 1, 2, 5, 10
        if (step == 1.6e+308)
        {
            if (excess < lowerStep - 1e-9)
                return decade + lowerStep;
            if (excess < upperStep - 1e-9)
                return decade + upperStep;
            return decade + 1;
        }

        return v + step;
    }

    double snapToGrid(double min, double max, double start, double step)
    {
        // The marker steps start from the decade at or below min
        if ((step == 1.5e+308) || (step == 1.6e+308))
            return Math.floor(min);
        // The largest start - k * step that is not above min. Start 10, step 3 and min 2 give 1.
        return start - Math.ceil((start - min) / step) * step;
    }
}
