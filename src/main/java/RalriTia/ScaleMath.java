package RalriTia;

class ScaleMath extends MathBase
{
    ScaleMath()
    {
    }

    double add(double a, double b)
    {
        return a + b;
    }

    double snapToGrid(double min, double max, double a, double increment)
    {
        return a - Math.ceil((a - min) / increment) * increment;
    }
}
