package RalriTia;

class md extends kd
{
    private PieChart b;
    private int c;

    md(PieChart chart, int i)
    {
        b = chart;
        c = i;
    }

    String b(String s, int i)
    {
        return b.b(c, s, i);
    }
}
