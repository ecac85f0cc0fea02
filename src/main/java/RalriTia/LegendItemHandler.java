/*
 * Gives a legend entry its text: formatLabel hands the template and the stored layer and data set
 * to Layer.getLegendText.
 */
package RalriTia;

class LegendItemHandler extends LabelSource
{
    private Layer layer;
    private int dataSet;

    LegendItemHandler(Layer layer, int dataSet)
    {
        this.layer = layer;
        this.dataSet = dataSet;
    }

    String formatLabel(String s, int i)
    {
        return Layer.getLegendText(layer, new TextKey(s, i), dataSet);
    }
}
