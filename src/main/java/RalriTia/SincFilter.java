/*
 * Sinc kernel sin(pi x)/(pi x) with a length of 4.
 */
package RalriTia;

class SincFilter extends ResamplingKernel
{
    double evaluate(double x)
    {
        // At zero the limit 1 is returned instead of dividing 0 by 0.
        if (0 == x)
            return 1;
        x = x * Math.PI;
        return Math.sin(x) / x;
    }

    double getLength()
    {
        return 4;
    }
}
