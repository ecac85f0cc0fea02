/*
 * Base for drawable items that sort by zOrder, with rank breaking ties; subclasses supply draw.
 */
package RalriTia;

abstract class OrderedItem implements Comparable
{
    private int rank;
    private double zOrder;

    OrderedItem(int rank, double zOrder)
    {
        this.rank = rank;
        this.zOrder = zOrder;
    }

    abstract void draw(DrawArea drawarea);

    private boolean precedes(OrderedItem other)
    {
        // zOrders within 1e-10 count as equal, and then the higher rank sorts first.
        if (Math.abs(zOrder - other.zOrder) < 1e-10D)
            if (other.rank < rank)
                return true;
            else
                return false;
        return zOrder < other.zOrder;
    }

    public int compareTo(Object obj)
    {
        OrderedItem other = (OrderedItem)obj;
        if (precedes(other))
            return -1;
        return !other.precedes(this) ? 0 : 1;
    }
}
