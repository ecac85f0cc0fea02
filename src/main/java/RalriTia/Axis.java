package RalriTia;

import java.util.TreeMap;

//
// An axis of an XY chart. The ChartSurface computes its range and ticks, and the
// AxisLayout draws and measures its line, ticks, labels and title.
//
public class Axis
{
    XYChart chart;						// Parent chart
    private DrawArea drawArea;			// Parent DrawArea
    private NumberDateFormatter options;					// Formats the labels
    private AxisLayout layout;			// Draws and measures the axis
    private ChartSurface surface;		// Computes the range and ticks

    private int length;					// Length of the axis in pixels
    private double minValue;			// Value at the start of the axis
    private double maxValue;			// Value at the end of the axis

    //
    // Scale mode: 0 = not set, 1 = auto scale, 3 = linear scale, 6 = synced to
    // another axis
    //
    private int scaleMode = 0;
    private boolean fixedRange = false;	// True if min and max are fixed
    private double tickStep = 0;		// Major tick step of a fixed range: 0 = auto, 1.7E308 = no ticks

    private Axis syncAxis;				// The axis this one is synced to, with its factor and offset
    private double syncA;
    private double syncB;

    private int indent = -1;			// -1 = not set, 1 = indent, 0 = no indent
    private String labelFormat;
    private double labelOffset = 0;		// Label and tick shifts in axis units
    private double tickOffset = 0;
    CDMLTable labelTable;				// Drawn in place of the tick labels if set

    private double[] majorTicks = new double[0];
    private double[] minorTicks = new double[0];
    private TreeMap tickTable = new TreeMap();	// Tick value -> StyleSpec
    private double[] ticks = new double[0];		// All tick values in ascending order

    Axis(XYChart chart, DrawArea d, NumberDateFormatter options)
    {
        this.chart = chart;
        drawArea = d;
        this.options = options;
        layout = new AxisLayout(d);
        surface = new ChartSurface();
    }

    //
    // Placement and size, handed on to the AxisLayout
    //
    void setLayoutPosition(int pos)
    {
        layout.setPosition(pos);
    }

    int getLayoutPosition()
    {
        return layout.getPosition();
    }

    // True if the axis runs vertically
    boolean isVertical()
    {
        return layout.isVerticalPosition();
    }

    // The start point of the axis
    void setOrigin(int x, int y)
    {
        layout.setOrigin(x, y, 0);
    }

    // The pixel positions of the crossing axes
    void setCrossRange(int s, int e)
    {
        layout.setRange(s, e);
    }

    void setLength(int len)
    {
        length = len;
    }

    int getLength()
    {
        return length;
    }

    int getAxisLineWidth()
    {
        return layout.getLineWidth();
    }

    //
    // The space the axis needs outside the plot area.
    //
    int getThickness()
    {
        // Laid out with a null DrawArea, so the box is only measured.
        BoundingBox bb = layout.layoutAxis(this, null);
        if (bb == null)
            return 0;
        // For position 4 this is how far the box reaches left (negative minX), for 6 right, for 2
        // down and for 8 up. Other positions need no space.
        switch (getLayoutPosition())
        {
            case 4:
                return Math.max(0, -bb.minX);
            case 6:
                return Math.max(0, bb.maxX);
            case 2:
                return Math.max(0, bb.maxY);
            case 8:
                return Math.max(0, -bb.minY);
        }
        return 0;
    }

    // True if the axis is present, so a crossing axis line stops at it
    boolean isPresent()
    {
        // An axis with no ticks and nothing else to draw counts as absent.
        return (ticks.length > 0) || layout.hasContent();
    }

    // Whether the range of the axis is auto-scaled when it was not set
    void resolveAutoScale(boolean preferAutoScale)
    {
        surface.setAutoFlags(surface.resolveAutoFlag(true, preferAutoScale),
            surface.resolveAutoFlag(false, preferAutoScale));
    }

    //
    // Scale
    //
    double getMinValue()
    {
        return minValue;
    }

    double getMaxValue()
    {
        return maxValue;
    }

    // The default margins
    void setDefaultMargins(double upperMargin, double lowerMargin, double marginFactor)
    {
        surface.setDefaultMargins(upperMargin, lowerMargin, marginFactor);
    }

    public void setAutoScale(double topExtension, double bottomExtension, double zeroAffinity)
    {
        surface.setMargins(topExtension, bottomExtension, zeroAffinity);
        scaleMode = 1;
        // Clears a fixed range, so computeScale uses the data range again.
        fixedRange = false;
    }

    public void setLinearScale(double lowerLimit, double upperLimit, double majorTickInc)
    {
        surface.setScaleType(0);
        scaleMode = 3;
        // The limits are kept exactly. A step of 0 lets the ticks be computed, and NoValue gives
        // none (see computeScale).
        fixRange(lowerLimit, upperLimit);
        tickStep = majorTickInc;
    }

    public void setLogScale()
    {
        surface.setScaleType(3);
    }

    public void setDateScale()
    {
        surface.setScaleType(2);
    }

    public void syncAxis(Axis axis, double a, double b)
    {
        syncAxis = axis;
        syncA = a;
        syncB = b;
        // In computeScale this wins over every other setting. The range and ticks become those of
        // axis mapped by value * a + b.
        scaleMode = 6;
    }

    int getScaleMode()
    {
        return scaleMode;
    }

    // True for a log scale
    boolean isLogScale()
    {
        return surface.getScaleType() == 3;
    }

    //
    // Fix the range of the axis to the data range. An indented axis gets half a unit
    // more on each side.
    //
    void fixToDataRange(double min, double max)
    {
        // e.g. data 0..4 on an indented axis gives -0.5..4.5, so each end value has half a unit of
        // room.
        double extra = (indent == 1) ? 0.5 : 0;
        // An empty range (min > max) leaves the axis as it is.
        if (min <= max)
            fixRange(min - extra, max + extra);
    }

    private void fixRange(double min, double max)
    {
        minValue = min;
        maxValue = max;
        fixedRange = true;
        // Auto-scaling is off and there are no margins, so the surface keeps min and max exactly.
        surface.setAutoFlags(false, false);
        surface.setMargins(0, 0, 0);
    }

    //
    // Compute the scale from the range of the data (lo > hi for no data). A fixed
    // range only gets its ticks.
    //
    void computeScale(double lo, double hi)
    {
        if (scaleMode == 6)
        {
            // The other axis's current values are read, so it must be scaled first; e.g. a = 2 and
            // b = 10 map 0..50 to 10..110.
            minValue = syncAxis.minValue * syncA + syncB;
            maxValue = syncAxis.maxValue * syncA + syncB;
            majorTicks = syncValues(syncAxis.majorTicks);
            minorTicks = syncValues(syncAxis.minorTicks);
            return;
        }

        if (fixedRange && (tickStep != 0))
        {
            // A step of 1.7E308 (no value) takes the range only, as for an axis copying another
            majorTicks = minorTicks = new double[0];
            if (tickStep == Chart.NoValue)
                return;
            ScaleMath scaleMath = new ScaleMath();
            // Ticks run upward from the lower end even on a reversed axis; a negative step is
            // taken by its size.
            double low = Math.min(minValue, maxValue);
            scaleMath.computeTicks(low, Math.max(minValue, maxValue), low, Math.abs(tickStep), 0);
            majorTicks = scaleMath.getTicks();
            minorTicks = scaleMath.getMinorTicks();
            return;
        }

        // lo > hi means no data, but a fixed range is still scaled and drawn.
        boolean noData = !fixedRange && (lo > hi);
        if (fixedRange)
        {
            lo = minValue;
            hi = maxValue;
        }
        else if (noData)
            lo = hi = 0;

        // Aims at one label per getLabelMargin() pixels, at least 1; e.g. 230 pixels with a margin
        // of 50 gives 4.
        Coordinate c = surface.computeScale(lo, hi, Math.max(1, length / layout.getLabelMargin()), 1);
        majorTicks = surface.getTickPositions();
        minorTicks = surface.getMinorTickPositions();
        // A fixed range keeps its limits; only the ticks come from the surface.
        if (!fixedRange)
        {
            minValue = c.xValue;
            maxValue = c.yValue;
        }

        // An axis without data has no ticks, so it is not drawn
        if (noData)
            majorTicks = minorTicks = new double[0];
    }

    private double[] syncValues(double[] values)
    {
        double[] ret = new double[values.length];
        for (int i = 0; i < ret.length; ++i)
            ret[i] = values[i] * syncA + syncB;
        return ret;
    }

    int getIndent()
    {
        return indent;
    }

    public void setIndent(boolean indent)
    {
        this.indent = indent ? 1 : 0;
    }

    // True if the values decrease along the axis
    boolean isReversed()
    {
        return minValue > maxValue;
    }

    //
    // Value to offset along the axis, 0 to length.
    //
    double toExactPixel(double v)
    {
        // A log scale needs positive values and limits; e.g. 1..100 over 200 pixels puts 10 at
        // 100.
        if (isLogScale())
            return (Math.log(v) - Math.log(minValue)) * length / (Math.log(maxValue) - Math.log(minValue));
        // e.g. a range of 0..80 over 400 pixels puts 20 at 100.
        return (v - minValue) * length / (maxValue - minValue);
    }

    int toPixel(double v)
    {
        return (int)Math.round(toExactPixel(v));
    }

    boolean isInRange(double v)
    {
        // The tolerance is relative to the range, so ticks with rounding error at the ends still
        // count as in range.
        double tolerance = Math.abs(maxValue - minValue) * 1e-9;
        return (v >= Math.min(minValue, maxValue) - tolerance) && (v <= Math.max(minValue, maxValue) + tolerance);
    }

    //
    // Ticks and labels
    //

    //
    // Build the table of ticks from the major and minor tick positions.
    //
    void buildTickTable()
    {
        tickTable.clear();
        // Minor ticks go in first, so a major tick at the same value replaces the minor one in the
        // map.
        for (int i = 0; i < minorTicks.length; ++i)
        {
            if (isInRange(minorTicks[i]))
                tickTable.put(Double.valueOf(minorTicks[i]), new StyleSpec(minorTicks[i], 0x05));
        }
        for (int i = 0; i < majorTicks.length; ++i)
        {
            if (!isInRange(majorTicks[i]))
                continue;
            StyleSpec spec = new StyleSpec(majorTicks[i], 0x08);
            String text = options.format(labelFormat, majorTicks[i]);

            // A leading '-' or '~' would be taken as a flag
            if ((text != null) && (text.startsWith("-") || text.startsWith("~")))
                text = "\\" + text;
            spec.setText(text);
            tickTable.put(Double.valueOf(majorTicks[i]), spec);
        }

        // The TreeMap keeps its keys in ascending order, so ticks comes out sorted and without
        // duplicates.
        ticks = new double[tickTable.size()];
        int n = 0;
        for (Object key : tickTable.keySet())
            ticks[n++] = ((Double)key).doubleValue();
    }

    double[] getTicks()
    {
        return ticks;
    }

    StyleSpec getTickInfo(double v)
    {
        return (StyleSpec)tickTable.get(Double.valueOf(v));
    }

    double getStartTick()
    {
        // NoValue when there are no ticks.
        return (ticks.length > 0) ? ticks[0] : Chart.NoValue;
    }

    double getLabelOffset()
    {
        return labelOffset;
    }

    double getTickOffset()
    {
        return tickOffset;
    }

    boolean hasNarrowLabels()
    {
        return layout.getLabelMargin() < 50;
    }

    //
    // The table of labels drawn in place of the tick labels. On first use it is created from the
    // laid out chart, with one column (one row on a vertical axis) holding each tick label. A cell
    // ends half way to the next label, the last one at the end of the axis, so it is centred on its
    // label.
    //
    public CDMLTable getLabelTable() throws CloneNotSupportedException
    {
        // The table is built only once; later changes to the ticks do not reach it.
        if (labelTable != null)
            return labelTable;
        // The chart is laid out first, so ticks holds the final tick values.
        chart.layout();
        double[] v = new double[ticks.length];
        int n = 0;
        // Only ticks with label text get a cell, and v holds them in its first n slots.
        for (int i = 0; i < ticks.length; ++i)
            if (getTickInfo(ticks[i]).getText() != null)
                v[n++] = ticks[i];
        boolean vertical = isVertical();
        labelTable = new CDMLTable(drawArea, 0, 0, 7, vertical ? 1 : n, vertical ? n : 1);
        // The cells run left to right, or top to bottom; a "*!" style places them on the axis.
        ((vertical ? labelTable.getColStyle(0) : labelTable.getRowStyle(0))).setText("*!0");
        for (int i = 0; i < n; ++i)
        {
            // vertical ^ isReversed() takes the labels in descending order, so the cells follow
            // the axis direction.
            double value = v[(vertical ^ isReversed()) ? n - 1 - i : i];
            // e.g. labels 0, 20 and 40 on a horizontal axis ending at 50 give cells ending at 10,
            // 30 and 50.
            double end = (i == n - 1) ? (vertical ? getMinValue() : getMaxValue())
                : (value + v[(vertical ^ isReversed()) ? n - 2 - i : i + 1]) / 2;
            (vertical ? labelTable.getRowStyle(i) : labelTable.getColStyle(i)).setText("*!" + end);
            labelTable.setCell(vertical ? 0 : i, vertical ? i : 0, 1, 1, getTickInfo(value).getText());
        }
        return labelTable;
    }

    String getLabelFormat()
    {
        return labelFormat;
    }

    public void setLabelFormat(String formatString)
    {
        labelFormat = formatString;
    }

    //
    // The pixel positions of the ticks. With minor ticks, these have the top bit set.
    //
    int[] getTickPixels(boolean withMinor)
    {
        // ret is sized for all ticks and cut to n below.
        int[] ret = new int[ticks.length];
        int n = 0;
        for (int i = 0; i < ticks.length; ++i)
        {
            boolean minor = getTickInfo(ticks[i]).hasFlag(0x01);
            if (withMinor || !minor)
                ret[n++] = toPixel(ticks[i]) | (minor ? 0x80000000 : 0);
        }
        int[] grid = new int[n];
        System.arraycopy(ret, 0, grid, 0, n);
        return grid;
    }

    //
    // Drawing, handed on to the AxisLayout
    //
    void draw()
    {
        layout.layoutAxis(this, drawArea);
    }

    // Zones of a vertical axis
    void drawVerticalAxisZones(int x, int y, int width, int extraLeft, int extraBottom)
    {
        layout.drawZoneRects(drawArea, this, x, y, width, extraLeft, extraBottom);
    }

    // Zones of a horizontal axis
    void drawHorizontalAxisZones(int x, int y, int height, int extraLeft, int extraBottom)
    {
        layout.drawZoneRectsVertical(drawArea, this, x, y, height, extraLeft, extraBottom);
    }

    // Marks of a vertical axis
    void drawVerticalAxisMarks(int x, int y, int width, int extraLeft, int extraBottom, boolean top, boolean right)
    {
        layout.drawMarkTicksAndLabels(drawArea, this, x, y, width, extraLeft, extraBottom, top, right);
    }

    // Marks of a horizontal axis
    void drawHorizontalAxisMarks(int x, int y, int height, int extraLeft, int extraBottom, boolean top, boolean right)
    {
        layout.drawOuterMarksAll(drawArea, this, x, y, height, extraLeft, extraBottom, top, right);
    }

    //
    // Styles, handed on to the AxisLayout
    //
    public TextBox setTitle(String text, String font, double fontSize, int fontColor)
    {
        return layout.configureAxisTitle(text, font, fontSize, fontColor);
    }

    public TextBox setLabelStyle(String font, double fontSize, int fontColor, double fontAngle)
    {
        return layout.configureTickLabel(font, fontSize, fontColor, fontAngle);
    }

    public void setColors(int axisColor, int labelColor, int titleColor, int tickColor)
    {
        layout.setColors(axisColor, labelColor, titleColor, tickColor);
    }

    //
    // Marks, zones and the image map of the labels
    //

    /**
     * Adds a mark at a value of the axis: a line of lineColor across the plot area, with a label.
     */
    public Mark addMark(double value, int lineColor, String text)
    {
        Mark m = new Mark(this, drawArea, value, lineColor, text);
        layout.addMark(m);
        return m;
    }

    /**
     * Fills the band of the plot area from startValue to endValue of the axis with color.
     */
    public void addZone(double startValue, double endValue, int color)
    {
        DataRange z = new DataRange();
        z.lowerBound = startValue;
        z.upperBound = endValue;
        // The zone colour is carried in count.
        z.count = color;
        layout.addZone(z);
    }

    /**
     * Gets the image map areas of the axis labels, offset by (offsetX, offsetY). The keys of the
     * url, query format and extra attributes are replaced by the value of each label.
     */
    public String getHTMLImageMap(String url, String queryFormat, String extraAttr, int offsetX,
        int offsetY)
    {
        return layout.buildImageMap(this, url, queryFormat, extraAttr, offsetX, offsetY);
    }

    // The text of a template for a label value: each key becomes the value in the key's format
    String formatValue(String template, double v, int part)
    {
        TextKey k = new TextKey(template, part);
        while (k.next() != null)
            k.setText(options.format(k.getFormat(), v));
        return k.apply(null);
    }
}
