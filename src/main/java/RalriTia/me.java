package RalriTia;

class me extends ee
{
    private int c;

    me(int i, int j)
    {
        c = i;
    }

    void b(de canvas, ef drawstate, long l, String s)
    {
        canvas.b(drawstate, l, c, s, 0);
    }
}
