package RalriTia;

//Abstract base class for a function of one value with a length.
abstract class ResamplingKernel {

    // Evaluates the function for the given value.
    abstract double evaluate(double i);

    //Gets the length of the function.
    abstract double getLength();

}
