package RalriTia;

class o extends m
{
    final CDMLTable M;
    private CDMLTable I;
    int J;
    int K;
    int L;

    o(CDMLTable cdmltable, DrawArea drawarea, CDMLTable table, int i, int j, int k)
    {
        super(drawarea);
        M = cdmltable;
        I = table;
        J = i;
        K = j;
        L = k;
    }

    void b(int i, int j)
    {
        J = i;
        K = j;
    }

    m b_2()
    {
        if (L == 0x7fffffff)
            return super.b_2();
        if (L == 0)
            CDMLTable.b(I, J, K);
        return CDMLTable.b(I);
    }

    public void setWidth(int i)
    {
        int j = B;
        super.setWidth(i);
        B = j;
    }

    int j()
    {
        for (m box = Layer.N != 0 ? b_2() : this; ; box = box.b_2())
        {
            if (box.B != 0x80000001)
            {
                if (box != box.b_2() && box.B != 0x80000001)
                    return box.B;
                if (!ChartUtils.isBetween(5D, ChartUtils.mod(c(), 180D), 175D))
                {
                    int i = t();
                    if (i > 0)
                        return i;
                }
                return 0x7fffffff;
            }
        }
    }

    public void setSize(int i, int j)
    {
        if (J == -1 || K != -1)
            setHeight(j);
        if (K == -1 || J != -1)
            setWidth(i);
    }
}
