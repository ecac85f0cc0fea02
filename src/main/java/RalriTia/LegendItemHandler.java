package RalriTia;

class LegendItemHandler extends LabelSource
{
    private Layer b;
    private int c;

    LegendItemHandler(Layer layer, int i)
    {
        b = layer;
        c = i;
    }

    String formatLabel(String s, int i)
    {
        return Layer.getLegendText(b, new TextKey(s, i), c);
    }
}
