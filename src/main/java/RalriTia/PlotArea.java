package RalriTia;

import java.util.Vector;

//
// The plot area of an XY chart. It holds the axes and the layers, and draws the
// background, grid, border and axes.
//
public class PlotArea
{
    //
    // Accessors to the parent objects
    //
    private XYChart chart;				// Parent chart
    private DrawArea drawArea;			// Parent DrawArea
    private NumberDateFormatter options;					// Chart options

    //
    // Components of PlotArea - axes, layers and grids are all attached to it
    //
    private Vector axes = new Vector();			// Axes of the plot area
    private boolean flipX;				// True if X axis direction flips
    private boolean flipY;				// True if Y axis direction flips
    private boolean horizontal;			// True if axes are horizontal
    private int tickFlags;				// Bits selecting axes aligned to the origin of the other axis

    private int extendFlags;			// Bits controlling symmetric range extension

    private int displayMode;			// Mode controlling the axis margins

    private Vector layers = new Vector();		// The layers in the plot area
    private int left;					// X coord of the rectangle (top-left corner)
    private int top;					// Y coord of the rectangle (top-left corner)
    private int width;					// Width of the rectangle
    private int height;					// Height of the rectangle

    private int extraLeft;				// Width extension
    private int extraBottom;			// Height extension

    private int clipMargin;				// Margin for clipping the plot area bounds.

    private int borderColor;			// Color of the border

    private int bgColor;				// Background color
    private int altBgColor;				// Alternative background color
    private boolean altBgEnabled;		// Use background for alternative bands

    private String backgroundImage;		// Background image
    private int imageAlign;				// Alignment of the background image

    private int gridColor;				// Colors of the grid
    private int xGridColor;
    private int yGridColor;
    private int subGridColor;

    private int gridWidth;				// Widths of the grid
    private int xGridWidth;
    private int yGridWidth;
    private int subGridWidth;

    private int layerOffset;			// The number of layer that are behind the axes

    private Axis hAxisOverride;			// Horizontal axis override. Can be null.
    private Axis vAxisOverride;			// Vertical axis override. Can be null.

    private boolean layoutDone;			// True if the axis scales have been computed.

    //
    // Constants
    //
    private static final String labelFormat;

    static
    {
        //
        // Unmask the default label format
        //
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        labelFormat = new String(chars).intern();
    }


    //
    // Constructor. This is an internal class. The user does not need to create it.
    //
    PlotArea(XYChart c, DrawArea d, NumberDateFormatter o)
    {
        chart = c;
        drawArea = d;
        options = o;

        addAxis();
        addAxis();
        addAxis();
        addAxis();

        flipX = false;
        flipY = false;
        horizontal = false;
        tickFlags = 0;

        extendFlags = 0;

        displayMode = 0;

        left = 0;
        top = 0;
        width = 0;
        height = 0;

        extraLeft = 0;
        extraBottom = 0;

        clipMargin = Integer.MAX_VALUE;

        borderColor = 0xffffffff;

        bgColor = 0xff000000;
        altBgColor = 0xff000000;
        imageAlign = 5;
        altBgEnabled = false;

        gridColor = 0xe0e0e0;

        xGridColor = -1;
        yGridColor = -1;
        subGridColor = -1;

        gridWidth = 1;

        xGridWidth = -1;
        yGridWidth = -1;
        subGridWidth = -1;

        layerOffset = 0;

        hAxisOverride = null;
        vAxisOverride = null;

        layoutDone = false;

        initAxes();
    }

    //
    // Get the coord for a rectangular edge (2 = bottom, 4 = left, 6 = right, 8 = top).
    //
    double getEdge(int edge)
    {
        if ((edge & ~0xff) == 0x200)
        {
            switch (edge & 0xff)
            {
                case 2:
                    return top + height;

                case 4:
                    return left;

                case 6:
                    return left + width;

                case 8:
                    return top;
            }

        }

        return 0;
    }

    //
    // Add an axis to the plot area.
    //
    Axis addAxis()
    {
        Axis a = new Axis(chart, drawArea, options);
        axes.addElement(a);
        return a;
    }

    //
    // Get the nth axis, or null if it does not exist.
    //
    private Axis getAxis(int n)
    {
        return (n >= axes.size()) ? null : (Axis) axes.elementAt(n);
    }

    //
    // Returns the axes placed at the left (primary), right (secondary), top (tertiary)
    // and bottom (quaternary) edges, depending on the chart direction and flipping.
    //
    private Axis getPrimaryAxis()
    {
        return horizontal ? (flipY ? getXAxis2() : getXAxis()) :
            (flipX ? getYAxis2() : getYAxis());
    }

    private Axis getSecondaryAxis()
    {
        return horizontal ? (flipY ? getXAxis() : getXAxis2()) :
            (flipX ? getYAxis() : getYAxis2());
    }

    private Axis getTertiaryAxis()
    {
        return horizontal ? (flipX ? getYAxis() : getYAxis2()) :
            (flipY ? getXAxis() : getXAxis2());
    }

    private Axis getQuaternaryAxis()
    {
        return horizontal ? (flipX ? getYAxis2() : getYAxis()) :
            (flipY ? getXAxis2() : getXAxis());
    }

    //
    // Draw a horizontal line
    //
    private void drawHorizontalLine(int y, int colour, int lineWidth, int extraLeft, int extraBottom)
    {
        if ((colour != 0xff000000) && (lineWidth > 0))
        {
            drawArea.line(left + extraLeft, y - extraBottom, left + extraLeft + width, y - extraBottom, colour, lineWidth);
            if (extraLeft > 0 || extraBottom > 0)
                drawArea.line(left, y, left + extraLeft, y - extraBottom, colour, lineWidth);
        }
    }

    //
    // Draw a vertical line
    //
    private void drawVerticalLine(int x, int colour, int lineWidth, int extraLeft, int extraBottom)
    {
        if ((colour != 0xff000000) && (lineWidth > 0))
        {
            drawArea.line(x + extraLeft, top + height - extraBottom, x + extraLeft, top - extraBottom, colour, lineWidth);
            if (extraLeft > 0 || extraBottom > 0)
                drawArea.line(x, top + height, x + extraLeft, top + height - extraBottom, colour, lineWidth);
        }
    }

    //
    // Draw the background
    //
    void drawBackground()
    {
        //
        // Draw background colors
        //
        if ((altBgColor == -1) || (altBgColor == bgColor))
        {
            if (bgColor != 0xff000000)
            {
                drawArea.rect(left + extraLeft, top + height - extraBottom, left + extraLeft + width, top - extraBottom,
                    0xff000000, bgColor);
                if (extraLeft != 0 || extraBottom != 0)
                {
                    drawArea.surface(left, top + height, left, top, extraLeft, extraBottom, 0xff000000, bgColor);
                    drawArea.surface(left, top + height, left + width, top + height, extraLeft, extraBottom,
                        0xff000000, bgColor);
                }
            }
        } else
        {
            if (!(bgColor == 0xff000000 && altBgColor == 0xff000000))
            {
                //
                // Alternative background colors
                //
                boolean alt = true;
                Axis a = (altBgEnabled) ? getXAxis() : getYAxis();
                int[] mark = a.getTickPixels(false);
                if ((mark == null) || (mark.length == 0))
                {
                    a = (altBgEnabled) ? getXAxis2() : getYAxis2();
                    mark = a.getTickPixels(false);
                }

                boolean reverse = a.isReversed();
                int prevx = reverse ? a.getLength() : 0;
                for (int i = 0; (mark != null) && (i <= mark.length); ++ i)
                {
                    int next = (i < mark.length) ? mark[i] : (reverse ? 0 : a.getLength());

                    if (next != prevx)
                    {
                        alt = !alt;
                        int colour = (alt) ? altBgColor : bgColor;
                        if (colour != 0xff000000)
                        {
                            if (horizontal ^ altBgEnabled)
                            {
                                drawArea.rect(left + extraLeft + next, top + height - extraBottom,
                                    left + extraLeft + prevx, top - extraBottom,
                                    0xff000000, colour);
                                if (extraLeft != 0 || extraBottom != 0)
                                    drawArea.surface(left + prevx, top + height, left + next, top + height, extraLeft, extraBottom,
                                        0xff000000, colour);
                            } else
                            {
                                drawArea.rect(left + extraLeft, top + height - next - extraBottom,
                                    left + extraLeft + width, top + height - extraBottom - prevx,
                                    0xff000000, colour);
                                if (extraLeft != 0 || extraBottom != 0)
                                    drawArea.surface(left, top + height - prevx, left, top + height - next, extraLeft, extraBottom,
                                        0xff000000, colour);
                            }
                        }
                        prevx = next;
                    }
                }
            }
            if (bgColor != 0xff000000 && (extraLeft != 0 || extraBottom != 0))
            {
                if (horizontal ^ altBgEnabled)
                    drawArea.surface(left, top + height, left, top, extraLeft, extraBottom, 0xff000000, bgColor);
                else
                    drawArea.surface(left, top + height, left + width, top + height, extraLeft, extraBottom, 0xff000000, bgColor);
            }
        }
        //
        // Draw Image
        //
        if (!ChartUtils.isEmpty(backgroundImage))
        {
            DrawArea image = drawArea.createDrawArea(1, 1);
            if (image.load(backgroundImage))
            {

                if (ChartUtils.isBetween(1, imageAlign, 9))
                {

                    // Draw a single background image in the specified alignment position
                    drawArea.merge(image, left + extraLeft + DrawArea.alignOffsetX(width + 1, imageAlign),
                        top - extraBottom + DrawArea.alignOffsetY(height + 1, imageAlign), imageAlign, 0);
                } else
                {

                    // Tile the background image
                    drawArea.setClipRect(left + extraLeft, top - extraBottom, left + width + extraLeft, top + height - extraBottom);
                    for (int y = 0; y < height; y += image.getHeight())
                        for (int x = 0; x < width; x += image.getWidth())
                            drawArea.merge(image, left + extraLeft + x, top - extraBottom + y, 7, 0);
                    drawArea.setClipRect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
                }
            }
        }
        //
        // Draw the zones of the extra axes, then the ones of the four edge axes
        //
        for (int i = axes.size() - 1; i >= 4; -- i)
            drawAxisZones(getAxis(i));

        drawAxisZones(getSecondaryAxis());
        drawAxisZones(getPrimaryAxis());
        drawAxisZones(getTertiaryAxis());
        drawAxisZones(getQuaternaryAxis());
    }

    //
    // Draw the grid, the 3D border and the axes
    //
    void drawBorder()
    {
        drawGrid(extraLeft, extraBottom);

        // Without an explicit border color, use the line color unless axes are aligned
        int color = (borderColor == -1) ?
            ((tickFlags != 0) ? 0xff000000 : 0xffff0001) : borderColor;
        if (extraLeft != 0 || extraBottom != 0)
        {
            drawArea.rect(left + extraLeft, top + height - extraBottom, left + extraLeft + width, top - extraBottom,
                color, 0xff000000);
            drawArea.surface(left, top + height, left, top, extraLeft, extraBottom, color, 0xff000000);
            drawArea.surface(left, top + height, left + width, top + height, extraLeft, extraBottom,
                color, 0xff000000);
        }
        drawAllAxisMarks(false, extraLeft, extraBottom);
    }

    //
    // Draw the grid
    //
    private void drawGrid(int extraLeft, int extraBottom)
    {
        //
        // Determines the grid and sub-grid colors
        //
        final int gc = gridColor;
        int xgc = ((xGridColor == -1) ? gridColor : xGridColor);
        int ygc = ((yGridColor == -1) ? gridColor : yGridColor);
        int sgc = ((subGridColor == -1) ? ygc : subGridColor);

        //
        // Determine the grid and sub-grid widths
        //
        final int gw = gridWidth;
        int xgw = ((xGridWidth == -1) ? gridWidth : xGridWidth);
        int ygw = ((yGridWidth == -1) ? gridWidth : yGridWidth);
        int sgw = ((subGridWidth == -1) ? ygw : subGridWidth);

        //
        // Draw the grid lines
        //
        drawGridLines(!horizontal, vAxisOverride, getYAxis(), getYAxis2(), gc, xgc, gw, xgw, extraLeft, extraBottom);
        drawGridLines(horizontal, hAxisOverride, getXAxis(), getXAxis2(), ygc, sgc, ygw, sgw, extraLeft, extraBottom);
    }

    //
    // Draw a set of grid lines for a given axis. The marks of the fallback axis are
    // used if the axis has none.
    //
    private void drawGridLines(boolean horizontalLines, Axis override, Axis axis, Axis fallbackAxis,
        int color, int subGridColor, int lineWidth, int subGridWidth, int extraLeft, int extraBottom)
    {
        if ((color == 0xff000000 || lineWidth <= 0) && (subGridColor == 0xff000000 || subGridWidth <= 0))
            return;
        int[] mark;
        if (override != null)
            mark = override.getTickPixels(true);
        else
        {
            mark = axis.getTickPixels(true);
            if (ChartUtils.arrayLength(mark) == 0)
                mark = fallbackAxis.getTickPixels(true);
        }
        if (ChartUtils.arrayLength(mark) == 0)
            return;
        for (int i = 0; i < mark.length; ++ i)
        {
            // The top bit marks a sub-grid line
            int x = mark[i] & 0x7fffffff;
            boolean subGrid = (mark[i] & 0x80000000) != 0;
            int c = subGrid ? subGridColor : color;
            int w = subGrid ? subGridWidth : lineWidth;
            if (horizontalLines)
                drawHorizontalLine(top + height - x, c, w, extraLeft, extraBottom);
            else
                drawVerticalLine(left + x, c, w, extraLeft, extraBottom);
        }
    }

    //
    // Draws the layers. Layers behind the axes are drawn when overlay is false, the
    // others when it is true.
    //
    void drawLayers(boolean overlay)
    {
        //
        // All layer drawing is clipped to the plot area
        //
        clipOn();

        for (int i = layers.size() - 1; i >= 0; --i)
        {
            Layer layer = (Layer)(layers.get(i));

            if (overlay ^ ((i + layerOffset) >= layers.size()))
                layer.draw();
        }

        //
        // Clipping is now finished
        //
        clipOff();

        if (overlay)
        {
            for (int i = layers.size() - 1; i >= 0; -- i)
                ((Layer)(layers.get(i))).drawLabels();
        }
    }

    //
    // Enable clip mode
    //
    private void clipOn()
    {
        if (clipMargin < Integer.MAX_VALUE)
            drawArea.setClipRect(left - clipMargin, top - extraBottom - clipMargin,
                left + width + extraLeft + clipMargin, top + height + clipMargin);
    }

    //
    // Disable clip mode
    //
    private void clipOff()
    {
        if (clipMargin < Integer.MAX_VALUE)
            drawArea.setClipRect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    //
    // Draw the outline on top of all layer drawings.
    //
    void drawOutline()
    {
        //
        // Draw rectangular outline
        //
        int color = (borderColor == -1) ?
            ((tickFlags != 0) ? 0xff000000 : 0xffff0001) : borderColor;
        if (extraLeft != 0 || extraBottom != 0)
        {
            drawArea.line(left + extraLeft + width, top + height - extraBottom, left + extraLeft + width,
                top - extraBottom, color);
            drawArea.line(left, top + height, left, top, color);
            drawArea.line(left, top + height, left + width, top + height, color);
            drawArea.line(left + width, top + height, left + extraLeft + width, top - extraBottom + height, color);
        } else
        {
            drawArea.rect(left, top + height, left + width, top, color, 0xff000000);
        }

        for (int i = axes.size() - 1; i >= 0; --i)
            getAxis(i).draw();

        drawAllAxisMarks(true, extraLeft, extraBottom);
    }

    //
    // Draw the marks of all axes
    //
    private void drawAllAxisMarks(boolean cap, int extraLeft, int extraBottom)
    {
        for (int i = axes.size() - 1; i >= 4; --i)
            drawAxisMarks(getAxis(i), cap);

        drawAxisMarks(getSecondaryAxis(), cap);
        drawAxisMarks(getPrimaryAxis(), cap);
        drawAxisMarks(getTertiaryAxis(), cap);
        drawAxisMarks(getQuaternaryAxis(), cap);
    }

    //
    // Draw the marks (lines and labels) of a given axis
    //
    private void drawAxisMarks(Axis a, boolean cap)
    {
        switch (a.getLayoutPosition())
        {

            case 2:
                a.drawHorizontalAxisMarks(left, top + height, height, extraLeft, extraBottom, cap, false);
                break;

            case 4:
                a.drawVerticalAxisMarks(left, top + height, width, extraLeft, extraBottom, cap, false);
                break;

            case 6:
                a.drawVerticalAxisMarks(left, top + height, width, extraLeft, extraBottom, cap, cap);
                break;

            case 8:
                a.drawHorizontalAxisMarks(left, top + height, height, extraLeft, extraBottom, cap, cap);
                break;
        }

    }

    //
    // Draw the zones of an axis
    //
    private void drawAxisZones(Axis a)
    {
        if (a.isVertical())
            a.drawVerticalAxisZones(left, top + height, width, extraLeft, extraBottom);
        else
            a.drawHorizontalAxisZones(left, top + height, height, extraLeft, extraBottom);
    }

    //
    // Get the axis at index 2.
    //
    Axis getYAxis()
    {
        return getAxis(2);
    }

    //
    // Get the axis at index 3.
    //
    Axis getYAxis2()
    {
        return getAxis(3);
    }

    //
    // Get the axis at index 0.
    //
    Axis getXAxis()
    {
        return getAxis(0);
    }

    //
    // Get the axis at index 1.
    //
    Axis getXAxis2()
    {
        return getAxis(1);
    }


    //
    // Set chart direction
    //
    void setHorizontal(boolean b)
    {
        horizontal = b;
        initAxes();
    }

    //
    // Set the bounds of the rectangle
    //
    void setBounds(int l, int t, int w, int h)
        throws CloneNotSupportedException
    {
        left = l;
        top = t;
        width = w;
        height = h;
        if (layoutDone)
            updateScales();
    }

    //
    // The translation functions from data coord to pixel coord. In order to use the
    // translation function you need to set up the axis scaling first.
    //
    double valueToPixel(double v)
    {
        return horizontal ? top + height - getXAxis().toExactPixel(v) : left + getXAxis().toExactPixel(v);
    }

    double valueToPixelOn(double v, Axis a)
    {
        if (a == null)
            a = getYAxis();
        return horizontal ? left + a.toExactPixel(v) : top + height - a.toExactPixel(v);
    }

    //
    // Set the background color.
    //
    public void setAltBgColor(boolean yAxisBands, int bgColor, int altBgColor, int borderColor)
    {
        altBgEnabled = !yAxisBands;
        this.bgColor = bgColor;
        this.altBgColor = altBgColor;
        this.borderColor = borderColor;
    }

    public void setBackground(int c, int altC, int borderC)
    {
        setAltBgColor(true, c, altC, borderC);
    }

    //
    // Set the grid color.
    //
    public void setGridColor(int hGridColor, int vGridColor, int minorHGridColor, int minorVGridColor)
    {
        gridColor = hGridColor;
        yGridColor = vGridColor;
        xGridColor = minorHGridColor;
        subGridColor = minorVGridColor;
    }

    public void setGridColor(int hGridColor, int vGridColor)
    {
        setGridColor(hGridColor, vGridColor, -1, -1);
    }

    //
    // Layout the axes horizontally
    //
    private void layoutHorizontal(int cleft, int cright, int canvasWidth)
    {
        if (cleft >= cright)
            return;

        //
        // Ensure at least 1 pixel plot area width
        //
        canvasWidth = Math.max(1, canvasWidth);

        //
        // Determine the thickness of the left and right side labels of the axis
        //
        int leftThickness = getPrimaryAxis().getThickness();
        int rightThickness = getSecondaryAxis().getThickness();

        //
        // If the provided canvas size is too small, allocate space proportionally
        //
        int avail = cright - cleft - Math.abs(extraLeft) - leftThickness - rightThickness;
        if (canvasWidth > avail)
        {
            int extra = canvasWidth - avail;
            int leftExtra = (leftThickness + rightThickness) == 0 ?
                extra / 2 : extra * leftThickness / (leftThickness + rightThickness);
            int rightExtra = extra - leftExtra;
            cleft -= leftExtra;
            cright += rightExtra;
        }

        //
        // Set the bounds of the plot area to leave enough space for the axis labels.
        //
        left = cleft + leftThickness + Math.max(0, -extraLeft);
        width = Math.max(1, cright - rightThickness
            - Math.max(0, extraLeft) - left);
    }

    //
    // Layout the axes vertically
    //
    private void layoutVertical(int ctop, int cbottom, int canvasHeight)
    {
        if (ctop >= cbottom)
            return;

        //
        // Ensure at least 1 pixel plot area height
        //
        canvasHeight = Math.max(1, canvasHeight);

        //
        // Determine the thickness of the top and bottom side labels of the axis
        //
        int topThickness = getTertiaryAxis().getThickness();
        int bottomThickness = getQuaternaryAxis().getThickness();

        //
        // If the provided canvas size is too small, allocate space proportionally
        //
        int avail = cbottom - ctop - Math.abs(extraBottom) - topThickness - bottomThickness;
        if (canvasHeight > avail)
        {
            int extra = canvasHeight - avail;
            int topExtra = (topThickness + bottomThickness) == 0 ?
                extra / 2 : extra * topThickness / (topThickness + bottomThickness);
            int bottomExtra = extra - topExtra;
            ctop -= topExtra;
            cbottom += bottomExtra;
        }

        //
        // Set the bounds of the plot area to leave enough space for the axis labels.
        //
        top = ctop + topThickness + Math.max(0, extraBottom);
        height = Math.max(1, cbottom - bottomThickness -
            Math.max(0, -extraBottom) - top);
    }

    //
    // Layout the plot area. The plot area may be resized to leave space for the axis
    // labels.
    //
    void layout(int cleft, int ctop, int cright, int cbottom, int canvasWidth, int canvasHeight)
        throws CloneNotSupportedException
    {
        //
        // Need to compute the axis scaling first, so the axis labels can be determined
        //
        updateScales();

        //
        // Set the bounds of the plot area to leave enough space for the axis labels.
        //
        layoutHorizontal(cleft, cright, canvasWidth);
        layoutVertical(ctop, cbottom, canvasHeight);

        //
        // Compute the axis scaling again, as the dimensions of the plot area may have
        // changed.
        //
        updateScales();
    }

    //
    // Add a layer to the layer stack
    //
    Layer addLayer(Layer layer)
    {
        layers.add(ChartUtils.clamp(0, layers.size() - layerOffset,
            layers.size()), layer);
        layer.attach(layers.size() - 1, chart, drawArea, options);
        return layer;
    }

    //
    // Indicate all add*Layer operations are completed.
    //
    void finishLayers()
    {
        for (int i = 0; i < layers.size(); ++i)
            ((Layer)layers.elementAt(i)).finish();
    }

    //
    // Update the scaling of the axes
    //
    void updateScales()
        throws CloneNotSupportedException
    {
        //
        // Update the axis layout
        //
        layoutAxes();

        //
        // The axis ranges are only computed once.
        //
        if (!layoutDone)
        {
            //
            // Determine the margin mode of the two axis directions
            //
            int connect1 = (displayMode == 1) ? 0 : displayMode;
            int connect2 = (displayMode == 3) ? 0 : displayMode;
            if (displayMode != 4)
            {
                if (connect1 != 3 && ((tickFlags & 1) != 0))
                    connect1 = 2;

                if ((tickFlags & 2) != 0)
                    connect2 = 2;
            }

            //
            // Set the axis margins depending on the mode
            //
            for (int i = 0; i < axes.size(); ++ i)
            {
                Axis a = getAxis(i);

                switch (a.isVertical() ^ horizontal ? connect1 : connect2)
                {

                    case 1:
                    case 2:
                        a.setDefaultMargins(0.05, 0.05, 0.25);
                        break;

                    case 3:
                        a.setDefaultMargins(0.1, 0.1, 0);
                        break;

                    case 4:
                        a.setDefaultMargins(0, 0, 0);
                        break;

                    default:
                        if (a.isVertical() ^ horizontal)
                            a.setDefaultMargins(0.1, 0.1, 0.8);
                        else
                            a.setDefaultMargins(0, 0, 0);
                }
            }

            //
            // Get the x range of all layers, as well as the ranges on the axes at
            // index 2 and 3.
            //
            double xAxisMinValue = 1.69E308;
            double xAxisMaxValue = -1.69E308;
            boolean noAutoXScaling = true;
            double bottomMinValue = 1.69E308;
            double bottomMaxValue = -1.69E308;
            double leftMinValue = 1.69E308;
            double leftMaxValue = -1.69E308;

            boolean bottomAxisSet = false;
            boolean leftAxisSet = false;

            for (int i = 0; i < layers.size(); ++i)
            {
                Layer layer = (Layer)(layers.elementAt(i));

                xAxisMinValue = Math.min(xAxisMinValue, layer.getMinX());
                xAxisMaxValue = Math.max(xAxisMaxValue, layer.getMaxX());
                if (!layer.hasNoXValues())
                    noAutoXScaling = false;

                if (!bottomAxisSet)
                {
                    if (layer.hasDataOn(getYAxis()))
                    {
                        bottomAxisSet = true;
                        bottomMinValue = layer.getMinValue(getYAxis());
                        bottomMaxValue = layer.getMaxValue(getYAxis());
                    } else
                    {
                        bottomMinValue = Math.min(bottomMinValue, layer.getMinValue(getYAxis()));
                        bottomMaxValue = Math.max(bottomMaxValue, layer.getMaxValue(getYAxis()));
                    }
                }

                if (!leftAxisSet)
                {
                    if (layer.hasDataOn(getYAxis2()))
                    {
                        leftAxisSet = true;
                        leftMinValue = layer.getMinValue(getYAxis2());
                        leftMaxValue = layer.getMaxValue(getYAxis2());
                    } else
                    {
                        leftMinValue = Math.min(leftMinValue, layer.getMinValue(getYAxis2()));
                        leftMaxValue = Math.max(leftMaxValue, layer.getMaxValue(getYAxis2()));
                    }
                }
            }

            if ((extendFlags & 0x10) != 0 || (extendFlags & 0x20) != 0)
            {
                //
                // Make both ranges symmetrical around 0 using a common limit
                //
                double limit = Math.max(Math.abs(Math.min(xAxisMinValue, bottomMinValue)),
                    Math.abs(Math.max(xAxisMaxValue, bottomMaxValue)));
                if (bottomMinValue <= bottomMaxValue && (((extendFlags & 0x10) != 0) || (bottomMinValue * bottomMaxValue < 0)))
                    bottomMinValue = -(bottomMaxValue = limit);
                if (xAxisMinValue <= xAxisMaxValue && (((extendFlags & 0x10) != 0) || (xAxisMinValue * xAxisMaxValue < 0)))
                    xAxisMinValue = -(xAxisMaxValue = limit);
            }
            if (((extendFlags & 1) != 0 || (extendFlags & 2) != 0) && xAxisMinValue <= xAxisMaxValue && (((extendFlags & 1) != 0) || (xAxisMinValue * xAxisMaxValue < 0)))
                xAxisMinValue = -(xAxisMaxValue = Math.max(Math.abs(xAxisMinValue), Math.abs(xAxisMaxValue)));

            if (((extendFlags & 4) != 0 || (extendFlags & 8) != 0) && bottomMinValue <= bottomMaxValue
                && (((extendFlags & 4) != 0) || (bottomMinValue * bottomMaxValue < 0)))
                bottomMinValue = -(bottomMaxValue = Math.max(Math.abs(bottomMinValue), Math.abs(bottomMaxValue)));

            //
            // Setup the axis scales
            //
            setAxisScale(noAutoXScaling, xAxisMinValue, xAxisMaxValue);
            setAxisScale(getYAxis(), bottomAxisSet, bottomMinValue, bottomMaxValue);
            setAxisScale(getYAxis2(), leftAxisSet, leftMinValue, leftMaxValue);

            //
            // Scale the remaining axes
            //
            scaleAxes(xAxisMinValue, xAxisMaxValue);

            //
            // Compute the labels of each axis
            //
            updateAxes();

            layoutDone = true;
        }

        //
        // Align axes to the origin of the other axis
        //
        alignAxes();
    }

    //
    // Update layout
    //
    void updateLayout()
        throws CloneNotSupportedException
    {
        updateScales();
        applyLayerScales();
    }

    //
    // Initialize the placement of the default axes (2 = bottom, 8 = top, 4 = left,
    // 6 = right)
    //
    private void initAxes()
    {
        getQuaternaryAxis().setLayoutPosition(2);
        getTertiaryAxis().setLayoutPosition(8);
        getPrimaryAxis().setLayoutPosition(4);
        getSecondaryAxis().setLayoutPosition(6);
    }

    //
    // Update the axes layout
    //
    private void layoutAxes()
    {
        //
        // Sum the extensions of all layers
        //
        extraLeft = 0;
        extraBottom = 0;

        for (int i = 0; i < layers.size(); ++i)
        {
            Layer layer = (Layer)(layers.get(i));
            layer.setPlotArea(left + extraLeft, top - extraBottom, width, height, horizontal);
            extraLeft += layer.getDepthX();
            extraBottom += layer.getDepthY();
        }

        //
        // Adjust the axis positions and lengths for the extension
        //
        for (int i = 0; i < axes.size(); ++ i)
        {
            Axis a = getAxis(i);

            switch (a.getLayoutPosition())
            {

                case 2:
                    a.setOrigin(left, top + height);
                    break;

                case 8:
                    a.setOrigin(left + extraLeft, top - extraBottom);
                    break;

                case 4:
                    a.setOrigin(left, top + height);
                    break;

                case 6:
                    a.setOrigin(left + width + extraLeft, top + height - extraBottom);
                    break;

            }
            a.setLength(a.isVertical() ? height : width);
        }
    }

    //
    // Set up the scaling of the axes at index 0 and 1. When one of them has no own
    // scale, it takes the scale of the other one.
    //
    private void setAxisScale(boolean noAutoXScaling, double xAxisMinValue, double xAxisMaxValue)
        throws CloneNotSupportedException
    {
        if (getXAxis().getIndent() == -1 && getXAxis2().getIndent() != -1)
            getXAxis().setIndent(getXAxis2().getIndent() == 1);

        if (getXAxis2().getIndent() == -1 && getXAxis().getIndent() != -1)
            getXAxis2().setIndent(getXAxis().getIndent() == 1);

        int xAxisScaleMode = getXAxis().getScaleMode();
        int xAxis2ScaleMode = getXAxis2().getScaleMode();

        getXAxis().resolveAutoScale(xAxisScaleMode != 0);
        getXAxis2().resolveAutoScale(xAxis2ScaleMode != 0);

        if (xAxisScaleMode == 2)
        {
            xAxisMinValue = Math.min(xAxisMinValue, Math.min(getXAxis().getMinValue(),
                getXAxis().getMaxValue()));
            xAxisMaxValue = Math.max(xAxisMaxValue, Math.max(getXAxis().getMinValue(),
                getXAxis().getMaxValue()));
        }
        if (xAxis2ScaleMode == 2)
        {
            xAxisMinValue = Math.min(xAxisMinValue, Math.min(getXAxis2().getMinValue(),
                getXAxis2().getMaxValue()));
            xAxisMaxValue = Math.max(xAxisMaxValue, Math.max(getXAxis2().getMinValue(),
                getXAxis2().getMaxValue()));
        }
        if (xAxisScaleMode == 2)
            getXAxis().fixToDataRange(xAxisMinValue, xAxisMaxValue);
        if (xAxis2ScaleMode == 2)
            getXAxis2().fixToDataRange(xAxisMinValue, xAxisMaxValue);

        if (xAxis2ScaleMode == 0 || xAxis2ScaleMode == 6 || xAxis2ScaleMode == 7)
        {
            //
            // The axis at index 0 governs the other one.
            //
            if (xAxisScaleMode == 0 && noAutoXScaling)
                getXAxis().fixToDataRange(xAxisMinValue, xAxisMaxValue);
            computeAxisRange(getXAxis(), false, xAxisMinValue, xAxisMaxValue);
            if ((xAxis2ScaleMode != 6) && (xAxis2ScaleMode != 7))
                getXAxis2().setLinearScale(getXAxis().getMinValue(), getXAxis().getMaxValue(), Chart.NoValue);
            computeAxisRange(getXAxis2(), false, xAxisMinValue, xAxisMaxValue);
            return;
        }

        if (xAxisScaleMode == 0 || xAxisScaleMode == 6 || xAxisScaleMode == 7)
        {
            //
            // The axis at index 1 governs the other one.
            //
            computeAxisRange(getXAxis2(), false, xAxisMinValue, xAxisMaxValue);
            if ((xAxisScaleMode != 6) && (xAxisScaleMode != 7))
                getXAxis().setLinearScale(getXAxis2().getMinValue(), getXAxis2().getMaxValue(), Chart.NoValue);
            getXAxis().computeScale(xAxisMinValue, xAxisMaxValue);
            return;
        }

        computeAxisRange(getXAxis(), false, xAxisMinValue, xAxisMaxValue);
        computeAxisRange(getXAxis2(), false, xAxisMinValue, xAxisMaxValue);
    }

    //
    // Set up the axis scaling.
    //
    private void setAxisScale(Axis a, boolean hasSet, double minValue, double maxValue)
        throws CloneNotSupportedException
    {
        if (hasSet)
            prepareAxisFormat(a);

        a.resolveAutoScale(minValue <= maxValue);
        computeAxisRange(a, true, minValue, maxValue);
    }

    //
    // Compute the range for an axis.
    //
    private void computeAxisRange(Axis a, boolean enableAutoScaling, double minValue, double maxValue)
        throws CloneNotSupportedException
    {
        int scaleType = a.getScaleMode();

        if (((scaleType == 0) || (scaleType == 1)) && a.isLogScale())
        {
            if (minValue < 0 && maxValue > 0)
            {
                //
                // Move the smaller end of the range to 0
                //
                if (maxValue >= -minValue)
                    minValue = 0;
                else
                    maxValue = 0;
            }

            if (minValue == 0)
            {
                //
                // Replace a zero minimum using the values of the layers
                //
                minValue = maxValue / 10000;
                for (int i = 0; i < layers.size(); ++i)
                {
                    minValue = Math.min(minValue,
                        (enableAutoScaling ? ((Layer)layers.get(i)).minPositiveValue(a) : ((Layer)layers.get(i)).minPositiveX()));
                }
                a.computeScale(minValue, maxValue);
                return;
            }

            if (maxValue == 0)
            {
                //
                // Replace a zero maximum using the values of the layers
                //
                maxValue = minValue / 10000;
                for (int i = 0; i < layers.size(); ++i)
                {
                    maxValue = Math.max(maxValue,
                        (enableAutoScaling ? ((Layer)layers.get(i)).maxNegativeValue(a) : ((Layer)layers.get(i)).maxNegativeX()));
                }
            }
        }

        a.computeScale(minValue, maxValue);
    }

    //
    // Prepare the axis format.
    //
    private void prepareAxisFormat(Axis a)
    {
        if (a.getScaleMode() == 0)
            a.setAutoScale(0, 0, 0);
        if (ChartUtils.isEmpty(a.getLabelFormat()))
            a.setLabelFormat(labelFormat);
    }

    //
    // Set up the scaling of the additional axes.
    //
    private void scaleAxes(double xAxisMinValue, double xAxisMaxValue)
        throws CloneNotSupportedException
    {
        for (int i = 4; i < axes.size(); ++ i)
        {
            Axis a = getAxis(i);

            if (horizontal ^ a.isVertical())
            {
                //
                // Get the range from the layers
                //
                double minValue = 1.7E308;
                double maxValue = -1.7E308;
                for (int j = 0; j < layers.size(); ++j)
                {
                    Layer layer = (Layer)(layers.elementAt(j));
                    if (layer.hasDataOn(a))
                    {
                        // Found a valid data set to set the scaling
                        prepareAxisFormat(a);
                        minValue = layer.getMinValue(a);
                        maxValue = layer.getMaxValue(a);
                        break;
                    }
                    minValue = Math.min(minValue, layer.getMinValue(a));
                    maxValue = Math.max(maxValue, layer.getMaxValue(a));
                }

                computeAxisRange(a, true, minValue, maxValue);
                continue;
            }

            //
            // Normal case
            //
            if (a.getScaleMode() == 0)
                a.setLinearScale(getXAxis().getMinValue(), getXAxis().getMaxValue(), Chart.NoValue);
            if ((getXAxis().getIndent() != -1)
                && (a.getIndent() == -1))
                a.setIndent(getXAxis().getIndent() == 1);

            computeAxisRange(a, false, xAxisMinValue, xAxisMaxValue);
        }
    }

    private void updateAxes()
        throws CloneNotSupportedException
    {
        for (int i = 0; i < axes.size(); ++ i)
            getAxis(i).buildTickTable();
    }

    //
    // Align axes to the origin of the other axis
    //
    private void alignAxes()
    {
        if (tickFlags == 0)
            return;

        Axis masterY = horizontal ? getYAxis() : getXAxis();
        Axis slaveY = horizontal ? getXAxis() : getYAxis();

        //
        // Determine the pixel positions of the origins
        //
        double mpos = computeAxisPos(slaveY.getMinValue(), slaveY.getMaxValue());
        double spos = computeAxisPos(masterY.getMinValue(), masterY.getMaxValue());
        int mypos = (int)Math.round(horizontal ? valueToPixel(mpos) : valueToPixelOn(mpos, getYAxis()));
        int sypos = (int)Math.round(horizontal ? valueToPixelOn(spos, getYAxis()) : valueToPixel(spos));

        boolean lineMaster = (tickFlags & (horizontal ? 2 : 1)) != 0;
        boolean lineSlave = (tickFlags & (horizontal ? 1 : 2)) != 0;

        if (lineMaster)
        {
            masterY.setLayoutPosition((mypos == top) ? 8 : 2);
            masterY.setOrigin(left, mypos);

            if ((mypos != top) && (mypos != top + height))
            {
                //
                // Get range pixels
                //
                int pos1 = Integer.MAX_VALUE;
                if (slaveY.isPresent())
                {
                    if (lineSlave)
                        pos1 = sypos;
                    else if (slaveY == getPrimaryAxis())
                        pos1 = left;
                    else
                        pos1 = left + width;
                }

                int pos2 = Integer.MAX_VALUE;
                if (slaveY == getPrimaryAxis())
                {
                    if (getSecondaryAxis().isPresent())
                        pos2 = left + width;
                } else if (getPrimaryAxis().isPresent())
                    pos2 = left;

                masterY.setCrossRange(pos1, pos2);
            }
        }

        if (lineSlave)
        {
            slaveY.setLayoutPosition((sypos == left + width) ? 6 : 4);
            slaveY.setOrigin(sypos, top + height);

            if ((sypos != left) && (sypos != left + width))
            {
                //
                // Get range pixels
                //
                int pos1 = Integer.MAX_VALUE;
                if (masterY.isPresent())
                {
                    if (lineMaster)
                        pos1 = mypos;
                    else if (masterY == getQuaternaryAxis())
                        pos1 = top + height;
                    else
                        pos1 = top;
                }

                int pos2 = Integer.MAX_VALUE;
                if (masterY == getQuaternaryAxis())
                {
                    if (getTertiaryAxis().isPresent())
                        pos2 = top;
                } else if (getQuaternaryAxis().isPresent())
                    pos2 = top + height;

                slaveY.setCrossRange(pos1, pos2);
            }
        }
    }

    //
    // Apply the layer scaling based on the axis scales
    //
    private void applyLayerScales()
    {
        for (int i = 0; i < layers.size(); ++ i)
            ((Layer)layers.elementAt(i)).prepareLines();
    }

    //
    // Build the HTML image map
    //
    String buildImageMap(String url, String queryFormat, String extraAttr, int offsetX, int offsetY)
    {
        if (layers.size() == 0)
            return null;
        else if (layers.size() == 1)
            return ((Layer)layers.firstElement()).getHTMLImageMap(url, queryFormat,
                extraAttr, offsetX, offsetY);
        else
        {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < layers.size(); ++ i)
            {
                String str = ((Layer)layers.elementAt(i)).getHTMLImageMap(url,
                    queryFormat, extraAttr, offsetX, offsetY);
                if (str != null)
                    buffer.append(str);
            }
            return buffer.toString();
        }
    }

    //
    // Get the value where the other axis should be aligned: 0 if within the range,
    // otherwise the range end nearest to 0.
    //
    private double computeAxisPos(double minValue, double maxValue)
    {
        return ChartUtils.isBetween(minValue, 0, maxValue) ? 0 :
            ((minValue > 0) ? Math.min(minValue, maxValue) : Math.max(minValue, maxValue));
    }
}
