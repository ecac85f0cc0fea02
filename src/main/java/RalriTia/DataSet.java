package RalriTia;

//
// class that stores details of a dataset
//
public class DataSet
{
    Layer layer;
    int index;
    String dataName;
    double[] values = null;

    int color;
    int fillColor;
    int lineColor;
    int symbolColor;
    Axis axis;
    TextLabel style = new TextLabel();

    DataSymbol symbol = new DataSymbol();

    int lineWidth;
    String caption;

    DataSet(Layer layer, int index)
    {
        this.layer = layer;
        this.index = index;
        setDataColor(-1);

        axis = null;

        style.fontWidth = 8;
        style.fontColor = 0xff000000;
        style.alignment = -1;

        lineWidth = -1;
        caption = null;
    }

    DrawArea getDrawArea()
    {
        return symbol.getDrawArea();
    }

    /// <summary>
    /// Set the data values for this data set.
    /// </summary>
    /// <param name="data">An array to store the data values.</param>
    public void setData(double[] data)
    {
        values = layer.prepareData(data);
    }

    /// <summary>
    /// Sets the name of this data set.
    /// </summary>
    /// <param name="name">The name of this data set.</param>
    public void setDataName(String name)
    {
        dataName = name;
    }

    /// <summary>
    /// Sets the data color of this data set.
    /// </summary>
    /// <param name="color">The data color of this data set.</param>
    /// <param name="edgeColor">The edge color of this data set.</param>
    /// <param name="fillColor">The fill color of this data set.</param>
    /// <param name="symbolColor">The symbol color.</param>
    public void setDataColor(int color, int edgeColor, int fillColor, int symbolColor)
    {
        this.color = color;
        this.fillColor = fillColor;
        lineColor = edgeColor;
        this.symbolColor = symbolColor;
    }

    /// <param name="color">The data color of this data set or -1 for auto-color.</param>
    /// <param name="edgeColor">The edge color of this data set.</param>
    /// <remarks>This method is equivalent to
    /// setDataColor(color, edgeColor, -1, -1).
    /// </remarks>
    public void setDataColor(int color, int edgeColor)
    {
        setDataColor(color, edgeColor, -1, -1);
    }

    /// <param name="color">The data color of this data set or -1 for auto-color.</param>
    /// <remarks>This method is equivalent to
    /// setDataColor(color, -1, -1, -1).
    /// </remarks>
    public void setDataColor(int color)
    {
        setDataColor(color, -1, -1, -1);
    }
}
