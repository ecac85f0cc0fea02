package RalriTia;

/// <summary>
/// A range of values obtained from a BarPainter.
/// </summary>
class BarRegion
{
	/// <summary>
	/// The source of the values.
	/// </summary>
	private BarPainter source;

    /// <summary>
    /// The smaller index of the range
    /// </summary>
    private int start;

	/// <summary>
	/// The larger index of the range
	/// </summary>
    private int end;

	/// <summary>
	/// The direction passed to the source
	/// </summary>
    private int direction;

	
	BarRegion()
	{
		this(null, 0, 0, 0);
	}
	
	//
	// Create a BarRegion
	//
	BarRegion(BarPainter src, int firstIndex, int lastIndex, int direction)
	{
		source = src;
        start = Math.min(firstIndex, lastIndex);
        end = Math.max(firstIndex, lastIndex);
        this.direction = direction;
	}
	
	//
	// Get the values within the region
	//
	int[] getValues()
	{
		return (source == null) ? null : source.getValues(start, end, direction);
	}
}
