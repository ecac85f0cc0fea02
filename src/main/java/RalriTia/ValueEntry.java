package RalriTia;

//
// A simple class that contains a value, a second value and an index, ordered
// by the absolute value of the first value
//
class ValueEntry implements Comparable
{
    double value;
    double weight;
    int index;

    ValueEntry(double v, double w, int i)
    {
        value = v;
        weight = w;
        index = i;
    }

    public int compareTo(Object b)
    {
        double a1 = Math.abs(value);
        double b1 = Math.abs(((ValueEntry)b).value);
        if (a1 < b1)
            return -1;
        if (a1 > b1)
            return 1;
        return 0;
    }
}
