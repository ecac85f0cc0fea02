package RalriTia;

import java.util.Vector;

class nf extends LineObj
{
    Vector a;
    int b;
    int c;

    nf()
    {
        a = new Vector();
    }

    void b(int i, int j, int k, int l)
    {
        b = i;
        c = j;
    }

    void b(double x, double y)
    {
        if (x == 1.7E308 || y == 1.7E308)
        {
            if (a.size() <= 0)
                return;
            ((ob)a.lastElement()).d = true;
            if (Layer.N == 0)
                return;
        }
        a.add(new ob(x, y));
    }
}
