package RalriTia;

// A pair of priority values, ordered so that smaller values come first
class PriorityPair implements Comparable
{
    PriorityPair(int primary, int secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }

    // Check if this pair is less than another pair
    private boolean isLessThan(PriorityPair other)
    {
        return primary != other.primary ? primary < other.primary : secondary < other.secondary;
    }

    public int compareTo(Object o)
    {
        PriorityPair other = (PriorityPair)o;
        return isLessThan(other) ? -1 : (other.isLessThan(this) ? 1 : 0);
    }

    // Primary priority value
    static void setPrimary(PriorityPair item, int value)
    {
        item.primary = value;
    }

    static int getPrimary(PriorityPair item)
    {
        return item.primary;
    }

    // Secondary priority value
    static void setSecondary(PriorityPair item, int value)
    {
        item.secondary = value;
    }

    static int getSecondary(PriorityPair item)
    {
        return item.secondary;
    }

    private int primary;
    private int secondary;
}
