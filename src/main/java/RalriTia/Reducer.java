package RalriTia;

//
// An abstract class representing a reduce operation
//
abstract class Reducer
{
    // Do actual combination of two values.
    abstract double combine(double a, double b);

    // Reduce a dataset to a single value
    double reduce(double result[], double init)
    {
        boolean finish = Layer.flowFlag != 0;

        double rslt = init;
        if (!ChartUtils.isEmpty(result)) {
            for (int i = 0; (finish && i == 0) || (i < result.length); ++i) {
                if (result[i] != Chart.NoValue)
                    rslt = combine(rslt, result[i]);
            }
        }
        return rslt;
    }
}
