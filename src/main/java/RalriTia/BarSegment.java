package RalriTia;

//
// A data class for holding a span
//
class BarSegment implements Comparable 
{

    //
    // Constructor
    //
    BarSegment
    (
        int start2,
        int end2,
        int index2,
        int count2
    )
    {
        start = start2;
        end = end2;
        index = index2;
        count = count2;
    }


    //
    // Compare the ending points of two Span objects
    //
    public int compareTo(Object b)
    {
        BarSegment that = (BarSegment)b;
        if ((start + end) < (that.start + that.end))
            return -1;
        if ((start + end) > (that.start + that.end))
            return 1;
        return 0;
    }


    //
    // Get fields
    //
    static int getStart(BarSegment d) { return d.start; }
    static int getEnd(BarSegment d) { return d.end; }
    static int getFillColor(BarSegment d) { return d.index; }
    static int getEdgeColor(BarSegment d) { return d.count; }


    //
    // Fields
    //
    private int start;
    private int end;
    private int index;
    private int count;
}
