package RalriTia;

abstract class OrderedItem implements Comparable
{
    private int b;
    private double c;

    OrderedItem(int i, double d)
    {
        b = i;
        c = d;
    }

    abstract void draw(DrawArea drawarea);

    private boolean precedes(OrderedItem other)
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
        OrderedItem other = (OrderedItem)obj;
        if (precedes(other))
            return -1;
        return !other.precedes(this) ? 0 : 1;
    }
}
