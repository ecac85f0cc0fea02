package RalriTia;

import java.awt.Image;
import java.util.Collections;
import java.util.Vector;

//
//base class of chart objects.
//
public abstract class BaseChart
{
    /// <summary>
    /// Adds a title to the chart.
    /// </summary>
    /// <param name="alignment">Where the title is placed.</param>
    /// <param name="text">The title text.</param>
    /// <param name="font">The font name; null or empty uses the default font.</param>
    /// <param name="fontSize">The font size.</param>
    /// <param name="fontColor">The font color.</param>
    /// <param name="bgColor">The background color.</param>
    /// <param name="borderColor">The border color.</param>
    /// 
    /// <returns>The TextBox object of the title.</returns>
    public TextBox addTitle(int alignment, String text, String font,
        double fontSize, int fontColor, int bgColor, int borderColor)
    {
        TextBox t = null;
        if ((null == font) || (0 == font.length()))
            font = defaultFontStyle;
        switch (alignment)
        {
        case 1:
        case 2:
        case 3:
            t = addText(0, height - 1, text, font, fontSize, fontColor, alignment);
            t.setSize(width, 0);
            break;

        case 4:
            t = addText(0, 0, text, font, fontSize, fontColor, 4, 90);
            t.setSize(0, height);
            break;

        case 5:
            t = addText(width / 2, height / 2, text, font, fontSize, fontColor, 5);
            break;

        case 6:
            t = addText(width - 1, 0, text, font, fontSize, fontColor, 6, 90);
            t.setSize(0, height);
            break;

        default:
            t = addText(0, 0, text, font, fontSize, fontColor, alignment);
            t.setSize(width, 0);
            break;
        }
        t.setBackground(bgColor, borderColor);
        if (alignment != 5)
            t.setChart(this);
        return t;
    }

    /// <summary>
    /// Adds a title to the chart using the default colors.
    /// </summary>
    /// <returns>The TextBox object of the title.</returns>
    public TextBox addTitle(int alignment, String text, String font, double fontSize)
    {
        return addTitle(alignment, text, font, fontSize, -65534, Chart.Transparent, Chart.Transparent);
    }

    public TextBox addTitle(String text, String font, double fontSize, int fontColor, 
        int bgColor, int borderColor)
    {
        return addTitle(8, text, font, fontSize, fontColor, bgColor, 
            borderColor);
    }

    public TextBox addTitle(String text)
    {
        return addTitle(text, null, 12, -65534, Chart.Transparent, Chart.Transparent);
    }

    public LegendBox addLegend2(int centerX, int centerY, int ncols, String font,
        double fontSize)
    {
        if (!ChartUtils.isBetween(0, ncols, 1000) && (ncols != -2))
            ncols = 1;
        legend = getLegend();
        legend.setPos(centerX, centerY);
        legend.setCols(ncols);
        legend.setFontStyle(font);
        legend.setFontSize(fontSize);
        legend.setBackground(Chart.Transparent, -65535);
        return legend;
    }

    public LegendBox addLegend(int centerX, int centerY,
        boolean vertical, String font, double fontSize)
    {
        return addLegend2(centerX, centerY, (vertical ? 1 : 0), font,
            fontSize);
    }

    /// <summary>
    /// Shows a legend box with default settings.
    /// </summary>
    public LegendBox addLegend(int x, int y)
    {
        return addLegend(x, y, true, null, 10);
    }

    public LegendBox getLegend()
    {
        if (legend == null)
        {
            legend = new LegendBox();
            legend.setPos(-8388607, -8388607);
        }
        return legend;
    }

    /// <summary>
    /// Add a TextBox to display some text on the chart.
    /// </summary>
    /// <param name="x">The x coordinate of the reference point.</param>
    /// <param name="y">The y coordinate of the reference point.</param>
    /// <param name="text">The text to display.</param>
    /// <param name="font">The font to draw the text.</param>
    /// <param name="fontSize">The font size.</param>
    /// <param name="fontColor">The font color.</param>
    /// <param name="align">Specifies how the text box should align with
    /// the reference point.</param>
    /// <param name="angle">The text angle.</param>
    /// <param name="perpendicular">Passed with the angle to the font angle setting.</param>
    /// <returns>A TextBox object that represents the text box displayed.</returns>
    public TextBox addText(int x, int y, String text, String font,
        double fontSize, int fontColor, int align, double angle, boolean perpendicular)
    {
        TextBox t = new TextStyle(drawArea);
        t.setPos(x, y);
        t.setFontAngle(angle, perpendicular);
        t.setFontSize(fontSize);
        t.setAlignment(align);
        t.setFontColor(fontColor);
        t.setText(text);
        t.setFontStyle(font);
        addLayer(t);
        return t;
    }

    public TextBox addText(int x, int y, String text, String font,
        double fontSize, int fontColor, int align, double angle)
    {
        return addText(x, y, text, font, fontSize, fontColor, align, angle, false);
    }

    public TextBox addText(int x, int y, String text, String font,
        double fontSize, int fontColor, int align)
    {
        return addText(x, y, text, font, fontSize, fontColor, align, 0, false);
    }

    public void addExtraField(String[] fields)
    {
        extraFields.addRow(fields);
    }

    boolean handleExtraField(TextKey k, NumberDateFormatter options, int dataSet, int point, String keyword)
    {
        return extraFields.applyFormat(k, options, dataSet, point, keyword);
    }

    /// <summary>
    /// Sets a single colour in the colour table.
    /// </summary>
    /// <param name="n">An index into the colour table.</param>
    /// <param name="z">A colour.</param>
    public void setColor(int n, int z)
    {
        drawArea.setColorTable(new int[] {z}, n & 0xffff);
    }

    /// <summary>
    /// Sets a range of colours in the colour table.
    /// </summary>
    /// <param name="start">The start index into the colour table.</param>
    /// <param name="z">An array of colours.</param>
    public void setColors(int start, int[] z)
    {
        drawArea.setColorTable(z, start);
    }

    /// <summary>
    /// Sets a range of colours in the colour table.
    /// </summary>
    /// <param name="start">The start index into the colour table.</param>
    /// <param name="z">An array of colours.</param>
    public void setColors2(int start, int[] z)
    {
        setColors(start, z);
    }

    /// <summary>
    /// Sets colours in the colour table starting from index 0.
    /// </summary>
    /// <param name="z">An array of colours.</param>
    public void setColors(int[] z)
    {
        setColors(0, z);
    }

    public int halfColor(int z)
    {
        return drawArea.halfColor(z);
    }

    public int autoColor()
    {
        return autoColorIndex++;
    }

    /// <summary>
    /// Lays out the legend and then the chart. Does nothing if already done.
    /// </summary>
    public void layout() throws CloneNotSupportedException
    {
        if (!layoutDone)
        {
            layoutDone = true;
            layoutLegend();
            layoutChart();
        }
    }

    /// <summary>
    /// Prepares the chart and lays out the legend box, once.
    /// </summary>
    public LegendBox layoutLegend()
    {
        if (!legendDone)
        {
            legendDone = true;
            ensureRendered();
            prepareChart();
            if (legend != null)
                legend.layoutText(drawArea);
        }
        return legend;
    }

    /// <summary>
    /// Output the chart using a DrawArea object.
    /// </summary>
    /// <returns>A DrawArea object that contains the chart.</returns>
    public DrawArea makeChart() throws CloneNotSupportedException
    {
        drawChart();
        return drawArea;
    }

    /// <summary>
    /// Same as makeChart.
    /// </summary>
    /// <returns>A DrawArea object that contains the chart.</returns>
    public DrawArea makeChart3() throws CloneNotSupportedException
    {
        return makeChart();
    }

    /// <summary>
    /// Generates the chart as a java.awt.Image.
    /// </summary>
    /// <returns>An Image object that contains the chart.</returns>
    public Image makeImage() throws CloneNotSupportedException
    {
        return makeChart3().outImage();
    }

    abstract String getImageMapHtml(String url, String queryFormat, String extraAttr,
        int offsetX, int offsetY);

    public String getHTMLImageMap(String url, String queryFormat, String extraAttr,
        int offsetX, int offsetY)
    {
        return getImageMapHtml(url, queryFormat, extraAttr, offsetX + Math.max(0,
            shadowSize - shadowX), offsetY + Math.max(0, shadowSize - shadowY));
    }

    public String getHTMLImageMap(String url, String queryFormat, String extraAttr)
    {
        return getHTMLImageMap(url, queryFormat, extraAttr, 0, 0);
    }

    // The width and height of the chart
    int width = 480;
    int height = 360;

    // The underlying drawing area
    DrawArea drawArea = new DrawArea();

    // The chart options
    NumberDateFormatter renderer = new NumberDateFormatter();

    // The legend box
    LegendBox legend = null;

    //
    // A flag to ensure layout is not called multiple times
    //
    private boolean layoutDone = false;

    //
    // A flag to ensure legend layout is not called multiple times
    //
    private boolean legendDone = false;

    //
    // The border and background colors
    //
    private int bgColor = -1;
    private int edgeColor = Chart.Transparent;
    private String bgImagePath = null;
    private int bgImageMode = -1;

    //
    // A flag to indicate if the chart surface has been cleared and the background 
    // previously rendered.
    //
    private boolean rendered = false;

    //
    // The chart frame style
    //
    private int frameStyle = 0;

    //
    // Values reported by getLayoutValue and used when drawing the chart frame.
    //
    private int leftMargin = 0;
    private int topMargin = 0;
    private int rightMargin = 0;
    private int bottomMargin = 0;

    //
    // Determines the normal color and shadow color of the chart frame
    //
    private int frameColor = 0xffffff;
    private int shadowColor = Chart.Transparent;
    private int shadowX = 10;
    private int shadowY = 10;
    private int shadowSize = 10;

    //
    // Layers
    //
    private Vector layers = new Vector();

    //
    // The current layer index
    //
    private int layerIndex = -1;

    //
    // Index for the autoColor function
    //
    private int autoColorIndex = -65528;

    //
    // Extra field formatter
    // 
    private DateLabelFormat extraFields = new DateLabelFormat();

    //
    // The default font name for titles
    //
    private static final String defaultFontStyle =
        new String(decodeFontName()).intern();

    //
    // Creation time
    //
    private static final long creationTime;
    static
    {
        creationTime = System.currentTimeMillis();
    }

    //
    // Decodes the default font name.
    //
    private static char[] decodeFontName()
    {
        char[] b = "".toCharArray();
        for (int i = 0; (i < b.length); ++i)
        {
            switch (i % 5)
            {
                case 0:
                    b[i] = (char)(b[i] ^ 0x50);
                    break;
                case 1:
                    b[i] = (char)(b[i] ^ 0x4b);
                    break;
                case 2:
                    b[i] = (char)(b[i] ^ 0x31);
                    break;
                case 3:
                    b[i] = (char)(b[i] ^ 0x3f);
                    break;
                default:
                    b[i] = (char)(b[i] ^ 0x39);
                    break;
            }
        }
        return b;
    }

    BaseChart()
    {
        setColors(Chart.defaultPalette);
    }

    /// <summary>
    /// Set the chart size.
    /// </summary>
    /// <param name="w">Width of the chart in pixels.</param>
    /// <param name="h">Height of the chart in pixels.</param>
    public void setSize(int w, int h)
    {
        width = w;
        height = h;
        if (rendered)
            applyBackground();
    }

    /// <summary>
    /// Returns the chart width.
    /// </summary>
    /// <returns>Width of the chart in pixels.</returns>
    public int getWidth()
    {
        return width;
    }

    /// <summary>
    /// Returns the chart height.
    /// </summary>
    /// <returns>Height of the chart in pixels.</returns>
    public int getHeight()
    {
        return height;
    }

    /// <summary>
    /// Sets the background colors and frame style of the chart.
    /// </summary>
    public void setBackground(int backgroundColor, int edgeColor, int raisedEffect)
    {
        if (backgroundColor != -65536)
        {
            setColor(-65536, backgroundColor);
            if ((drawArea.image == null) && ((backgroundColor & ~0xfffff) == -8388608))
            {
                bgColor = backgroundColor;
                if (Layer.controlFlag != 0)
                    bgColor = -1;
            }
            else
                bgColor = -1;
        }
        this.edgeColor = edgeColor;
        frameStyle = raisedEffect;
        if (rendered)
            applyBackground();
    }

    double getLayoutValue(int i)
    {
        switch (i & ~0xff)
        {
            case 256:
                switch (i & 0xff)
                {
                    case 1:
                        return bottomMargin;

                    case 3:
                        return rightMargin;

                    case 7:
                        return leftMargin;

                    case 9:
                        return topMargin;
                }
                break;

            case 512:
                switch (i & 0xff)
                {
                    case 2:
                        return height - 1;

                    case 4:
                    case 8:
                        return 0;

                    case 6:
                        return width - 1;
                }
                break;
        }
        return 0;
    }

    abstract void prepareChart();

    abstract void layoutChart() throws CloneNotSupportedException;

    abstract void drawLayers();

    String[] filterData(String[] i)
    {
        return i;
    }

    DrawItem addLayer(DrawItem obj)
    {
        layers.add(obj);
        return obj;
    }

    void drawLayersUpTo(int zCheckPoint)
    {
        layerIndex = Math.max(0, layerIndex);
        while (layerIndex < layers.size())
        {
            DrawItem b = (DrawItem)layers.elementAt(layerIndex);
            if ((b.zOrder > zCheckPoint) && (Layer.controlFlag == 0))
                break;

            b.draw(drawArea);
            ++layerIndex;
        }
    }

    private void drawChart() throws CloneNotSupportedException
    {
        if (layerIndex < 0)
        {
            Collections.sort(layers);
            layout();
            drawLayersUpTo(4095);
            drawLayers();
            if (legend != null)
                legend.draw(drawArea);

            drawLayersUpTo(Integer.MAX_VALUE);

            int leftMargin2 = leftMargin;
            int topMargin2 = topMargin;
            int rightMargin2 = rightMargin;
            int bottomMargin2 = bottomMargin;
            int chartWidth = drawArea.getWidth();
            int chartHeight = drawArea.getHeight();

            leftMargin2 = ChartUtils.clamp(0, leftMargin2, Math.min(
                bottomMargin2 <= 0 ? chartHeight : chartHeight / 2, topMargin2 <= 0 ?
                chartWidth : chartWidth / 2));
            topMargin2 = ChartUtils.clamp(0, topMargin2, Math.min(rightMargin2 <= 0 ? chartHeight :
                chartHeight / 2, leftMargin2 <= 0 ? chartWidth : chartWidth / 2));
            rightMargin2 = ChartUtils.clamp(0, rightMargin2, Math.min(topMargin2 <= 0 ? chartHeight :
                chartHeight / 2, bottomMargin2 <= 0 ? chartWidth : chartWidth / 2));
            bottomMargin2 = ChartUtils.clamp(0, bottomMargin2, Math.min(leftMargin2 <= 0 ? chartHeight
                : chartHeight / 2, rightMargin2 <= 0 ? chartWidth : chartWidth / 2));

            drawArea.drawBox(0, 0, chartWidth - 1, chartHeight - 1,
                leftMargin2, topMargin2, rightMargin2, bottomMargin2, 
                Chart.Transparent, (edgeColor == -1)? Chart.Transparent : edgeColor, frameStyle);

            // draw the frame
            drawArea.drawFrame(leftMargin2, topMargin2, rightMargin2, bottomMargin2,
                (shadowColor == Chart.Transparent)? frameColor : Chart.Transparent);

            if (shadowColor != Chart.Transparent)
                drawArea.drawShadow(shadowColor, shadowX, shadowY, shadowSize, frameColor);
        }
        else
            drawLayersUpTo(Integer.MAX_VALUE);
    }

    private void ensureRendered()
    {
        if (rendered)
            return;

        applyBackground();
        rendered = true;
    }

    private void applyBackground()
    {
        if (rendered)
            drawArea.setBgColor(-65536);

        // Set the chart size.
        drawArea.setSize(width, height, -65536);

        // Draw the background image, if any.
        if ((bgImagePath != null) && (bgImagePath.length() > 0))
        {
            DrawArea bgImage = drawArea.createDrawArea(1, 1);
            if (bgImage.load(bgImagePath))
            {
                if (ChartUtils.isBetween(1, bgImageMode, 9))
                {
                    // Render the image once using drawArea.merge
                    drawArea.merge(bgImage,
                        DrawArea.alignOffsetX(width, bgImageMode),
                        DrawArea.alignOffsetY(height, bgImageMode),
                        bgImageMode, 0);
                }
                else
                {
                    // The image is to be tiled. We use drawArea.tile.
                    drawArea.tile(bgImage, 0);
                }
            }
        }
    }
}
