/*
 * Lets a legend entry format its text through PieChart.formatSectorLabel for the one sector index
 * fixed at construction.
 */
package RalriTia;

class SectorLabelSource extends LabelSource
{
    private PieChart chart;
    private int sector;

    SectorLabelSource(PieChart chart, int sector)
    {
        this.chart = chart;
        this.sector = sector;
    }

    String formatLabel(String s, int i)
    {
        return chart.formatSectorLabel(sector, s, i);
    }
}
