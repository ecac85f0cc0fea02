package RalriTia;

/// <summary>
/// Min combiner
/// </summary>
class MinCombiner extends Reducer
{
	/// <summary>
	/// Perform the min calculation
	/// </summary>
	double combine(double larg, double rarg)
	{
		// As with Math.min, a NaN in either argument gives NaN.
		return Math.min(larg , rarg);
	}
}
