package RalriTia;

/// <summary>
/// 2D Bounding box that uses floating point coordinates
/// </summary>
class BoundingBox2
{
    double xMin;
    double yMin;
    double xMax;
    double yMax;	
}
