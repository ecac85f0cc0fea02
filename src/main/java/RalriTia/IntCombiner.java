package RalriTia;

//
// An abstract class representing an operation combining two integers
//
abstract class IntCombiner
{
    // Combine two integer values.
    abstract int combine(int x, int y);
}
