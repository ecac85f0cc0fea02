/*
 * Holds a span's start and end plus fill and edge colors, ordered by midpoint; fields are read
 * through static getters taking the segment.
 */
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
        int fillColor2,
        int edgeColor2
    )
    {
        start = start2;
        end = end2;
        fillColor = fillColor2;
        edgeColor = edgeColor2;
    }


    //
    // Compare the midpoints of two segments
    //
    public int compareTo(Object b)
    {
        // Comparing start+end sums orders by midpoint without halving: span 2..8 (sum 10) precedes
        // 4..7 (sum 11), and 1..9 ties 2..8.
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
    static int getFillColor(BarSegment d) { return d.fillColor; }
    static int getEdgeColor(BarSegment d) { return d.edgeColor; }


    //
    // Fields
    //
    private int start;
    private int end;
    private int fillColor;
    private int edgeColor;
}
