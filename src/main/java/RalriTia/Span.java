package RalriTia;

/// <summary>
/// This is a helper class to store a span region in the 2D space.
/// </summary>
class Span implements Comparable
{
    double x;
    double slope;
    double minX;
    double maxX;

    /// <summary>
    /// Constructor.
    /// </summary>
    /// <param name="x">The x where the edge crosses the row.</param>
    /// <param name="slope">The coverage change per pixel across the crossing, or below 0 for a sharp edge.</param>
    /// <param name="minX">The least x the edge reaches on the row.</param>
    /// <param name="maxX">The greatest x the edge reaches on the row.</param>
    Span(double x, double slope, double minX, double maxX)
    {
        this.x = x;
        this.slope = slope;
        this.minX = minX;
        this.maxX = maxX;
    }

    /// <summary>
    /// Determines if this span is before the other span.
    /// </summary>
    /// <param name="other">The other span for the comparison.</param>
    /// <returns>True if this span is before the other span, or false otherwise.</returns>
    boolean precedes(Span other)
    {
        return (this.x < other.x) ? true : false;
    }

    /// <summary>
    /// Compares this span with the other span by their start.
    /// </summary>
    /// <param name="o">The other span for the comparison.</param>
    /// <returns>-1 if this span precedes the other span, 1 if the other span precedes this
    /// span, or 0 otherwise.</returns>
    public int compareTo(Object o)
    {
        Span s = (Span)o;
        return precedes(s) ? -1 :
            s.precedes(this) ? 1 :
            0;
    }
}
