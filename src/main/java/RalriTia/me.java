package RalriTia;

class me extends DrawablePrimitive
{
    private int c;

    me(int i, int j)
    {
        c = i;
    }

    void paint(Canvas canvas, DrawState drawstate, long l, String s)
    {
        canvas.fill(drawstate, l, c, s, 0);
    }
}
