package RalriTia;

//
// A data class for holding a span
//
class Span2 implements Comparable 
{

    //
    // Constructor
    //
    Span2
    (
        int start2,
        int length2,
        int index2,
        int count2
    )
    {
        start = start2;
        length = length2;
        index = index2;
        count = count2;
    }


    //
    // Compare the ending points of two Span objects
    //
    public int compareTo(Object b)
    {
        Span2 that = (Span2)b;
        if ((start + length) < (that.start + that.length))
            return -1;
        if ((start + length) > (that.start + that.length))
            return 1;
        return 0;
    }


    //
    // Get fields
    //
    static int getStart(Span2 d) { return d.start; }
    static int getLength(Span2 d) { return d.length; }
    static int getIndex(Span2 d) { return d.index; }
    static int getCount(Span2 d) { return d.count; }


    //
    // Fields
    //
    private int start;
    private int length;
    private int index;
    private int count;
}
