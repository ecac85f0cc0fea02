package RalriTia;

//
// An edge of a filled shape, for the scan-line filler of DrawArea: it reports where it crosses
// each pixel row.
//
abstract class LineBase
{
    // The rows covered are those from getMinY (inclusive) to getMaxY (exclusive)
    abstract double getMinY();

    abstract double getMaxY();

    /**
     * Whether the edge crosses pixel row y, so getPointAt has a crossing to report there.
     */
    abstract boolean coversY(int y);

    // The crossing at row y: its x, the anti-aliasing factor, and the x range of the edge
    abstract Span getPointAt(int y);

    // Strokes the edge
    abstract void draw(DrawArea d);
}
