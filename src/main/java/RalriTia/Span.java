package RalriTia;

/// <summary>
/// This is a helper class to store a span region in the 2D space.
/// </summary>
class Span implements Comparable
{
    double start;
    double top;
    double end;
    double bottom;

    /// <summary>
    /// Constructor.
    /// </summary>
    /// <param name="s">The x1 of the span region.</param>
    /// <param name="t">The y1 of the span region.</param>
    /// <param name="e">The x2 of the span region.</param>
    /// <param name="b">The y2 of the span region.</param>
    Span(double s, double t, double e, double b)
    {
        this.start = s;
        this.top = t;
        this.end = e;
        this.bottom = b;
    }

    /// <summary>
    /// Determines if this span is before the other span.
    /// </summary>
    /// <param name="other">The other span for the comparison.</param>
    /// <returns>True if this span is before the other span, or false otherwise.</returns>
    boolean precedes(Span other)
    {
        return (this.start < other.start) ? true : false;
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
