package RalriTia;

//
// An edge of a filled shape in whole pixels: it reports the run of edge pixels on each row.
//
abstract class SpanBase
{
    abstract int getMinEdge();

    abstract int getMaxEdge();

    abstract boolean covers(int y);

    abstract PriorityPair getSpan(int y);

    abstract void draw(DrawArea d);
}
