package RalriTia;

/// <summary>
/// 2D Bounding box that uses floating point coordinates
/// </summary>
class DoubleBoundingBox
{
    /**
     * All fields start at 0; nothing here keeps min <= max.
     */
    double xMin;
    double yMin;
    double xMax;
    double yMax;	
}
