/*
 * Two ints, first and second, both set by the constructor.
 */
package RalriTia;

// integer pair
class IntPair
{
    int first;
    int second;

    IntPair(int f, int s)
    {
        first = f;
        second = s;
    }
}
