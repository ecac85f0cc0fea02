/*
 * Linear scale arithmetic: stepping adds the step, and snapping moves start back by whole steps.
 */
package RalriTia;

class ScaleMath extends MathBase
{
    ScaleMath()
    {
    }

    double add(double v, double step)
    {
        return v + step;
    }

    double snapToGrid(double min, double max, double start, double step)
    {
        // Gives the largest start − k·step not above min: min 3, start 10, step 4 yields 2.
        return start - Math.ceil((start - min) / step) * step;
    }
}
