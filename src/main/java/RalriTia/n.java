package RalriTia;

class n extends m
{
    n(DrawArea drawarea)
    {
        super(drawarea);
    }

    int j()
    {
        for (m box = Layer.N != 0 ? b_2() : this; ; box = box.b_2())
        {
            if (box.B != 0x80000001)
            {
                if (box != box.b_2() && box.B > 0)
                    return box.B;
                int i = t();
                if (i > 0)
                    return i;
                else
                    return 0x7fffffff;
            }
        }
    }
}
