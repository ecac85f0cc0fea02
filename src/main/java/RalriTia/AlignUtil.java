package RalriTia;

final class AlignUtil
{
    private AlignUtil() {}

    //
    // A copy with x and y of each point swapped
    //
    static int[] transpose(int[] coords)
    {
        int[] ret = new int[coords.length];
        // An empty array gives an empty copy, and a trailing odd value is left 0 in the copy.
        for (int i = 0; i + 1 < coords.length; i += 2)
        {
            ret[i] = coords[i + 1];
            ret[i + 1] = coords[i];
        }
        return ret;
    }
}
