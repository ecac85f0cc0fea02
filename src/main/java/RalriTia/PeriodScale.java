package RalriTia;

/// <summary>
/// Maps a long value to another long value.
/// </summary>
abstract class PeriodScale
{
    /// <summary>
    /// Applies the mapping.
    /// </summary>
    /// <param name="v">The input value.</param>
    /// <returns>The mapped value.</returns>
    abstract long apply(long v);
}
