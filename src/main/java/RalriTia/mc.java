package RalriTia;

abstract class mc implements Comparable
{
    private int b;
    private double c;

    mc(int i, double d)
    {
        b = i;
        c = d;
    }

    abstract void b(DrawArea drawarea);

    private boolean b(mc other)
    {
        if (Math.abs(c - other.c) < 1e-10D)
            if (other.b < b)
                return true;
            else
                return false;
        return c < other.c;
    }

    public int compareTo(Object obj)
    {
        mc other = (mc)obj;
        if (b(other))
            return -1;
        return !other.b(this) ? 0 : 1;
    }
}
