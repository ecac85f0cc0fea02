package RalriTia;

import java.util.Vector;

//
// The base class of the chart layers (bar, line and box-whisker layers).
//
public abstract class Layer {

    // Opaque flags. They are always 0.
    static int flowFlag;
    static int controlFlag;
    static int flowMode;
    static int modeFlag;
    static int N;
    static int flowControl;

    // Per-layer flags of the same kind, also always 0.
    int renderFlag;
    int styleFlags;

    //
    // The chart, its drawing area and its number formatter, and the index of the layer.
    //
    XYChart chart;
    DrawArea drawArea;
    NumberDateFormatter formatter;
    int layerIndex;

    //
    // The data sets, and the index of the first data set of each data group.
    //
    Vector dataSets = new Vector();
    Vector dataGroups = new Vector();

    // How the data sets are combined (see BarLayer), and the number of x slots.
    int combineMethod;
    int dataCount;

    //
    // The plot area rectangle of the layer, and whether the x and y axes are swapped.
    //
    int plotLeft;
    int plotTop;
    int plotWidth;
    int plotHeight;
    boolean swapXY;

    // Where the x axis starts and its length, in pixels across (or, with swapXY, up) the plot area.
    int xAxisStart;
    int xAxisLength;

    // The 3D depth of the layer in pixels.
    int offsetX;
    int offsetY;

    // The default line width of the data sets, the box border effect and the label format.
    int lineWidth = 1;
    int borderWidth;
    String labelFormat;

    // The data labels, drawn after the layers so that no other layer covers them.
    private Vector labels = new Vector();

    //
    // Attach the layer to its chart.
    //
    void attach(int index, XYChart c, DrawArea d, NumberDateFormatter o)
    {
        layerIndex = index;
        chart = c;
        drawArea = d;
        formatter = o;
    }

    //
    // Set the plot area rectangle of the layer.
    //
    void setPlotArea(int left, int top, int width, int height, boolean swap)
    {
        plotLeft = left;
        plotTop = top;
        plotWidth = width;
        plotHeight = height;
        swapXY = swap;
        // With swapXY the x axis runs up the plot area, so it is measured along the top and
        // height.
        xAxisStart = swap ? top : left;
        xAxisLength = swap ? height : width;
    }

    // The 3D extension of the layer in x and y.
    int getDepthX()
    {
        return offsetX;
    }

    int getDepthY()
    {
        return offsetY;
    }

    /**
     * Sets the method used to combine the data sets of the layer.
     */
    public void setDataCombineMethod(int method)
    {
        combineMethod = method;
    }

    /**
     * Sets the 3D depth of the layer in pixels (0 for 2D).
     */
    public void set3D(int depth)
    {
        // The same depth is used in x and y.
        offsetX = depth;
        offsetY = depth;
    }

    /**
     * Adds a data set to the layer.
     *
     * @param data The data values.
     * @param color The color of the data set, or -1 for an automatic color.
     * @param name The name of the data set, shown in the legend.
     * @return The DataSet object added.
     */
    public DataSet addDataSet(double[] data, int color, String name)
    {
        // Every data set joins the last data group.
        if (dataGroups.isEmpty())
            dataGroups.add(Integer.valueOf(0));
        // dataGroups holds the first data set index of each group, so a new group starts with 0.
        // The data set joins the last group.
        DataSet ds = new DataSet(this, dataGroups.size() - 1);
        ds.setData(data);
        ds.setDataColor(color);
        ds.setDataName(name);
        dataSets.add(ds);
        return ds;
    }

    public DataSet addDataSet(double[] data, int color)
    {
        return addDataSet(data, color, null);
    }

    /**
     * Gets a data set of the layer, or null if there is no such data set.
     */
    public DataSet getDataSet(int i)
    {
        return ((i < 0) || (i >= dataSets.size())) ? null : (DataSet)dataSets.elementAt(i);
    }

    //
    // The data array kept by a data set. It is a copy, as the caller may reuse its array. The
    // layer counts its points here, whenever a data set's data is set.
    //
    double[] prepareData(double[] data)
    {
        // The null check below keeps null data from being counted. dataCount only grows, so the
        // longest data set sets the number of x slots.
        double[] ret = chart.filterData(data);
        if (ret != null)
            dataCount = Math.max(dataCount, ret.length);
        return (ret == null) ? null : (double[])ret.clone();
    }

    //
    // The first and the end (exclusive) data set index of a data group.
    //
    int groupStart(int group)
    {
        return ((Integer)dataGroups.elementAt(group)).intValue();
    }

    int groupEnd(int group)
    {
        // The last group runs to the end of the data sets.
        return (group + 1 < dataGroups.size()) ? groupStart(group + 1) : dataSets.size();
    }

    //
    // Gets the value of a data point, or 1.7E308 if there is none.
    //
    double getValue(int dataSet, int point)
    {
        double[] v = getDataSet(dataSet).values;
        // 1.7E308 marks a missing value. Both absent arrays and points past the end of a shorter
        // array give it.
        return ((v == null) || (point < 0) || (point >= v.length)) ? 1.7E308 : v[point];
    }

    //
    // The sum of the absolute values, and the number of values, of the data sets from..to-1
    // at a point.
    //
    double sumAbsValues(int from, int to, int point)
    {
        double ret = 0;
        // Missing values are skipped, so they add nothing to the sum or the count.
        for (int i = from; i < to; ++i)
            if (getValue(i, point) != 1.7E308)
                ret += Math.abs(getValue(i, point));
        return ret;
    }

    double countValues(int from, int to, int point)
    {
        int ret = 0;
        for (int i = from; i < to; ++i)
            if (getValue(i, point) != 1.7E308)
                ++ret;
        return ret;
    }

    //
    // The layer has no x values of its own: the x value of a point is its index.
    //
    boolean hasNoXValues()
    {
        return true;
    }

    double getXValue(int point)
    {
        // A point's x value is its index. With dataCount 5, the x values are 0 to 4.
        return ((point < 0) || (point >= dataCount)) ? 1.7E308 : point;
    }

    double getMinX()
    {
        return 0;
    }

    double getMaxX()
    {
        return dataCount - 1;
    }

    // The smallest positive and the largest negative x value.
    double minPositiveX()
    {
        // The index x values are 1 apart, so the smallest positive x is 1. With one point there is
        // none.
        return (dataCount > 1) ? 1 : 1.7E308;
    }

    double maxNegativeX()
    {
        return -1.7E308;
    }

    //
    // Value to pixel conversion. Without swapXY the x axis runs to the right and the y axes up;
    // with it, the x axis runs up and the y axes to the right.
    //
    double scaleX(double v)
    {
        double pixel = chart.xAxis().toExactPixel(v);
        // Example: with swapXY, plotTop 10, plotHeight 200 and pixel 50 give 160, measured up from
        // the bottom.
        return swapXY ? plotTop + plotHeight - pixel : plotLeft + pixel;
    }

    int getXCoor(double v)
    {
        return (int)Math.round(scaleX(v));
    }

    double scaleY(double v, Axis a)
    {
        double pixel = resolveAxis(a).toExactPixel(v);
        return swapXY ? plotLeft + pixel : plotTop + plotHeight - pixel;
    }

    int getYCoor(double v, Axis a)
    {
        return (int)Math.round(scaleY(v, a));
    }

    // The axis of a data set: null stands for the primary y axis.
    Axis resolveAxis(Axis a)
    {
        return (a == null) ? chart.yAxis() : a;
    }

    //
    // The pixel the bars start from on an axis (0, or the axis end nearest to it), and whether
    // the axis is reversed.
    //
    double getBaseCoor(Axis a)
    {
        a = resolveAxis(a);
        double lo = Math.min(a.getMinValue(), a.getMaxValue());
        double hi = Math.max(a.getMinValue(), a.getMaxValue());
        // The base is 0 clamped into the axis range. An axis 5..20 gives 5, -10..-2 gives -2, and
        // -5..5 gives 0.
        return scaleY(Math.max(lo, Math.min(0, hi)), a);
    }

    boolean isAxisReversed(Axis a)
    {
        return resolveAxis(a).isReversed();
    }

    double getBaseCoor()
    {
        return getBaseCoor((Axis)null);
    }

    boolean isAxisReversed()
    {
        return isAxisReversed((Axis)null);
    }

    //
    // The value range of the data on an axis. The stacked method 1 stacks the data sets of each
    // group; the percentage method 4 is always 0 to 100.
    //
    boolean hasDataOn(Axis a)
    {
        for (int i = 0; i < dataSets.size(); ++i)
            if (getDataSet(i).axis == a)
                return true;
        return false;
    }

    private double[] getRange(Axis a)
    {
        // The slots are min, max, smallest positive and largest negative. They start inverted, so
        // with no data min stays above max.
        double[] ret = {1.7E308, -1.7E308, 1.7E308, -1.7E308};
        for (int i = 0; i < dataSets.size(); ++i)
        {
            if (resolveAxis(getDataSet(i).axis) != resolveAxis(a))
                continue;
            // Under method 1, only the first data set of a group stacks the group, so each group
            // is summed once. The group's other data sets add nothing to min and max.
            boolean stacked = (combineMethod == 1) && (groupStart(getDataSet(i).index) == i);
            if (combineMethod == 4)
            {
                // The percentage method always covers 0 to 100, whatever the data.
                ret[0] = Math.min(ret[0], 0);
                ret[1] = Math.max(ret[1], 100);
            }
            for (int j = 0; j < dataCount; ++j)
            {
                double v = getValue(i, j);
                if (stacked)
                {
                    double pos = 0;
                    double neg = 0;
                    // Positive and negative values stack apart. For 3, -2 and 5 at a point, pos is
                    // 8 and neg is -2.
                    for (int k = i; k < groupEnd(getDataSet(i).index); ++k)
                    {
                        double w = getValue(k, j);
                        if (w != 1.7E308)
                        {
                            pos += Math.max(0, w);
                            neg += Math.min(0, w);
                        }
                    }
                    ret[0] = Math.min(ret[0], neg);
                    ret[1] = Math.max(ret[1], pos);
                }
                else if ((v != 1.7E308) && (combineMethod != 1) && (combineMethod != 4))
                {
                    ret[0] = Math.min(ret[0], v);
                    ret[1] = Math.max(ret[1], v);
                }
                // The smallest positive and largest negative come from single values, even when
                // stacked.
                if ((v != 1.7E308) && (v > 0))
                    ret[2] = Math.min(ret[2], v);
                if ((v != 1.7E308) && (v < 0))
                    ret[3] = Math.max(ret[3], v);
            }
        }
        return ret;
    }

    double getMinValue(Axis a)
    {
        return getRange(a)[0];
    }

    double getMaxValue(Axis a)
    {
        return getRange(a)[1];
    }

    // The smallest positive and the largest negative value on an axis.
    double minPositiveValue(Axis a)
    {
        return getRange(a)[2];
    }

    double maxNegativeValue(Axis a)
    {
        return getRange(a)[3];
    }

    //
    // Finish the layer once all data sets are added: resolve the colors and add the legend
    // entries.
    //
    void finish()
    {
        // Colors must be resolved first, as the legend entries take each data set's color.
        prepareColors();
        addLegendEntries();
    }

    void prepareColors()
    {
        for (int i = 0; i < dataSets.size(); ++i)
        {
            DataSet ds = getDataSet(i);
            // -1 means automatic. The fill is derived from the resolved color, so the color has to
            // be set first.
            if (ds.color == -1)
                ds.color = chart.autoColor();
            if (ds.fillColor == -1)
                ds.fillColor = chart.halfColor(ds.color);
            // A negative line width takes the layer's default.
            if (ds.lineWidth < 0)
                ds.lineWidth = lineWidth;
            ds.symbol.loadImage(drawArea);
            ds.symbol.initColors(drawArea, ds.color, ds.lineColor);
        }
    }

    // A data set with a name gets a legend key; the others only a blank entry.
    void addLegendEntries()
    {
        for (int i = 0; i < dataSets.size(); ++i)
        {
            if (ChartUtils.isEmpty(getDataSet(i).dataName))
                addBlankLegendEntry(i);
            else
                addLegendEntry(i);
        }
    }

    void addLegendEntry(int dataSet)
    {
        chart.getLegend().addSimpleEntry(getLegendOrder(dataSet),
            new LegendItemHandler(this, dataSet), getDataSet(dataSet).color);
    }

    void addBlankLegendEntry(int dataSet)
    {
        // Blank entries sort after every keyed entry.
        chart.getLegend().addSimpleEntry(Integer.MAX_VALUE, null, getDataSet(dataSet).color);
    }

    // The legend keys are in the order of the layers, then of the data sets.
    int getLegendOrder(int dataSet)
    {
        // Example: layer 2, data set 3 gives 131075. The order holds while data set indexes stay
        // below 65536.
        return (layerIndex << 16) + dataSet;
    }

    //
    // The legend text of a data set: its format with the keywords replaced, or the data set
    // name if that leaves no text.
    //
    static String getLegendText(Layer layer, TextKey k, int dataSet)
    {
        String s;
        // Each keyword returned by next is replaced before apply builds the text.
        while ((s = k.next()) != null)
            layer.parseKeyword(k, s, dataSet, -1, 1.7E308);
        String ret = k.apply(null);
        return ChartUtils.isEmpty(ret) ? layer.getDataSet(dataSet).dataName : ret;
    }

    //
    // Replace one keyword of a label: an extra field of the chart, else the formatted value.
    //
    void parseKeyword(TextKey k, String keyword, int dataSet, int point, double value)
    {
        // The chart's extra fields take precedence. Only a keyword the chart does not handle is
        // formatted as the value.
        if (!chart.handleExtraField(k, formatter, dataSet, point, keyword))
            k.setText(formatter.format(k.getFormat(), value));
    }

    private String formatText(String format, int dataSet, int point, double value)
    {
        TextKey k = new TextKey(format, 0);
        String s;
        while ((s = k.next()) != null)
            parseKeyword(k, s, dataSet, point, value);
        return k.apply(null);
    }

    //
    // The label style of a data point. Labels whose font color is transparent are not drawn.
    //
    TextLabel getLabel(int dataSet, int point)
    {
        return getDataSet(dataSet).style;
    }

    // The label of the total of a data group; none is set on a layer.
    TextLabel getGroupLabel(int id, int point)
    {
        return null;
    }

    void drawLabel(int dataSet, int point, double value, TextLabel label, int x, int y,
        int align)
    {
        drawLabel(dataSet, point, value, label, x, y, align, -1, -1);
    }

    //
    // Lay out a data label; it is not drawn if it is longer (maxLength) or wider (maxWidth) than
    // a limit that is not -1.
    //
    void drawLabel(int dataSet, int point, double value, TextLabel label, int x, int y,
        int align, int maxLength, int maxWidth)
    {
        // Null labels, transparent fonts and missing values give no label.
        if ((label == null) || (label.fontColor == Chart.Transparent) || (value == 1.7E308))
            return;
        String format = ChartUtils.isEmpty(label.text) ? labelFormat : label.text;
        // With no template, the value is formatted directly. Otherwise the keywords are replaced.
        String text = ChartUtils.isEmpty(format) ? formatter.format(format, value) :
            formatText(format, dataSet, point, value);
        TTFText t = drawArea.createText(text, label.fontName, label.fontStyleFlags, label.fontWidth,
            label.fontHeight, label.fontAngle, label.fontVertical, Integer.MAX_VALUE, 1);
        // A limit of -1 turns the check off. Note that maxLength is compared with the text height.
        if (((maxLength >= 0) && (t.getHeight() > maxLength)) || ((maxWidth >= 0) &&
            (t.getWidth() > maxWidth)))
            return;
        // Labels are queued rather than drawn, so later layers cannot cover them. A negative align
        // becomes 2.
        labels.add(new Object[] {t, new int[] {x, y, label.fontColor, (align < 0) ? 2 : align}});
    }

    //
    // Draw the data labels of the layer.
    //
    void drawLabels()
    {
        for (int i = 0; i < labels.size(); ++i)
        {
            Object[] label = (Object[])labels.elementAt(i);
            int[] pos = (int[])label[1];
            ((TTFText)label[0]).draw(pos[0], pos[1], pos[2], pos[3]);
        }
        // Clearing the queue keeps labels from being drawn twice.
        labels.clear();
    }

    //
    // Prepare the layer for drawing once the axis scales are known.
    //
    void prepareLines()
    {
    }

    // Draw the layer.
    abstract void draw();

    //
    // The region of a data point, or with a negative dataSet the bounds of all data points at
    // the point index.
    //
    abstract int[] getPointBounds(int dataSet, int point);

    AxisSwapper createSwapper(int dx, int dy)
    {
        return new AxisSwapper(drawArea, swapXY, dx, dy);
    }

    //
    // The image map of the layer: one area for each data point.
    //
    String getHTMLImageMap(String url, String queryFormat, String extraAttr, int dx, int dy)
    {
        StringBuffer buffer = new StringBuffer();
        String href = AngleUtil.joinFormat(url, queryFormat);
        // There is one area for each data set and point. Points with null bounds get no area, and
        // the link and attributes are formatted for each point.
        for (int i = 0; i < dataSets.size(); ++i)
        {
            for (int j = 0; j < dataCount; ++j)
            {
                int[] coords = getPointBounds(i, j);
                if (coords != null)
                    AngleUtil.appendArea(buffer, AngleUtil.offsetCoords(coords, dx, dy),
                        formatText(href, i, j, getValue(i, j)),
                        formatText(extraAttr, i, j, getValue(i, j)));
            }
        }
        return buffer.toString();
    }
}
