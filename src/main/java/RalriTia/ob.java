package RalriTia;

class ob
{
    double b;
    double c;
    boolean d;

    ob(double x, double y, boolean flag)
    {
        b = x;
        c = y;
        d = flag;
    }

    ob(double x, double y)
    {
        this(x, y, false);
    }
}
