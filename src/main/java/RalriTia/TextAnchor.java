package RalriTia;

//
// A point and the alignment of a text drawn at it.
//
class TextAnchor
{
    int x;
    int y;
    int align;

    TextAnchor(int x, int y, int align)
    {
        this.x = x;
        this.y = y;
        this.align = align;
    }
}
