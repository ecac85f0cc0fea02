package RalriTia;

import java.util.Vector;

//
// Generates the major and minor tick positions of a scale. The subclasses define how
// to step from one tick to the next and where the minor ticks start.
//
abstract class MathBase
{
    private double[] ticks = new double[0];
    private double[] minorTicks = new double[0];

    //
    // Add one step to a tick position.
    //
    abstract double add(double v, double step);

    //
    // The grid point at or below min, anchored at start.
    //
    abstract double snapToGrid(double min, double max, double start, double step);

    //
    // Compute the ticks in [min, max]. The major ticks step from majorStart. The minor
    // ticks fill the minor steps that are not major ticks.
    //
    void computeTicks(double min, double max, double majorStart, double majorStep, double minorStep)
    {
        // Tolerance for rounding errors at the limits
        double tolerance = Math.abs(max - min) * 1e-9;

        Vector majors = new Vector();
        for (double v = majorStart; v <= max + tolerance; )
        {
            // Ticks below min are stepped over but not kept, since majorStart may lie below min.
            if (v >= min - tolerance)
                majors.addElement(Double.valueOf(v));
            double next = add(v, majorStep);
            // A step that does not raise v ends the loop instead of looping forever. This covers
            // zero, negative and NaN steps, and steps lost to rounding at large values.
            if (!(next > v))
                break;
            v = next;
        }
        ticks = toArray(majors);

        Vector minors = new Vector();
        // A minor step of zero or less gives no minor ticks.
        if (minorStep > 0)
        {
            int m = 0;
            for (double v = snapToGrid(min, max, majorStart, minorStep); v <= max + tolerance; )
            {
                // Skip the majors below v; a minor on a major is not kept
                while ((m < ticks.length) && (ticks[m] < v - tolerance))
                    ++m;
                // A minor within tolerance of a major is dropped so the two marks do not overlap.
                if ((v >= min - tolerance) && !((m < ticks.length) && (Math.abs(ticks[m] - v) <= tolerance)))
                    minors.addElement(Double.valueOf(v));
                double next = add(v, minorStep);
                if (!(next > v))
                    break;
                v = next;
            }
        }
        minorTicks = toArray(minors);
    }

    private static double[] toArray(Vector v)
    {
        double[] ret = new double[v.size()];
        for (int i = 0; i < ret.length; ++i)
            ret[i] = ((Double)v.elementAt(i)).doubleValue();
        return ret;
    }

    double[] getTicks()
    {
        return ticks;
    }

    double[] getMinorTicks()
    {
        return minorTicks;
    }
}
