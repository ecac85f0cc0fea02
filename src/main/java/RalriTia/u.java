package RalriTia;

//
// One bar of a bar group: its value, the pixel coordinate of its end and its data set.
//
class u implements Comparable
{
    double b;
    double c;
    int d;

    u(double value, double coor, int dataSet)
    {
        b = value;
        c = coor;
        d = dataSet;
    }

    // Bars sort by the size of their value, so each one grows from the end of a shorter one.
    public int compareTo(Object o)
    {
        return Double.compare(Math.abs(b), Math.abs(((u)o).b));
    }
}
