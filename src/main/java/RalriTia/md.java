package RalriTia;

class md extends LabelSource
{
    private PieChart b;
    private int c;

    md(PieChart chart, int i)
    {
        b = chart;
        c = i;
    }

    String formatLabel(String s, int i)
    {
        return b.formatSectorLabel(c, s, i);
    }
}
