package RalriTia;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A BarLayer object represents a layer of bars in a plot area. It is usually
 * filled with multiple data sets where each data set is a series of bars drawn
 * in a color or colors.
 */
public class BarLayer extends Layer
{
    //
    // A cache for the lighting color table, and the image size it was built for.
    //
    private int[] cachedColors = null;
    private int cachedWidth;
    private int cachedHeight;

    //
    // The gap between bar groups, as a fraction of the slot width.
    //
    private double barGap = 0.25;

    //
    // The spacing between the bars within a group.
    //
    private double barSpacing = 0.2;
    private boolean invertOrder = false;

    //
    // Bar width and bar spacing in pixels, used when barGap or barSpacing is
    // 1.7E308.
    //
    private int maxBarWidth = 0;
    private int fixedSpacing = 0;
    private int minBarWidth = -1;
    private int defaultEdge = 0x5;

    //
    // An array of BarRegion objects containing the bar regions.
    //
    private BarRegion[][] barRegions = null;

    //
    // The default bar style.
    //
    private static final int[] DEFAULT_STYLE = {-500, 0, 500, 0, 500, 1000,
            -500, 1000};

    //
    // The width and height hints for the legend key.
    //
    private int keyWidthHint = -1;
    private int keyHeightHint = -1;

    //
    // A hash table mapping from (series,item) to style.
    //
    Hashtable styleTable = null;

    //
    // The default edge color of the bars, and the lighting and gradient effect flags.
    //
    int edgeColor;
    int barEffect;

    //
    // Get color table
    //
    private int[] getColorTable (int imageWidth, int imageHeight)
    {
        // The table is built for an image size, and built again when a call passes another size.
        if ((cachedColors == null) || (cachedWidth != imageWidth) || (cachedHeight != imageHeight))
        {
            int flags = Chart.isLightingEnabled(barEffect) ? barEffect : Chart.cylinderEffect();
            cachedColors = Chart.radialGradientTable(flags, imageWidth, imageHeight);
            cachedWidth = imageWidth;
            cachedHeight = imageHeight;
        }

        return cachedColors;
    }

    //
    // Get a linear lighting color
    //
    private int linearColor (int mixYValue, double scaleFactor, int deltaMin,
        int deltaMax, int dataHeight, int barHeight)
    {
        // Unlike the color table, this table is rebuilt on every call.
        int[] linearTable = Chart.gradientEffectData(barEffect, scaleFactor);
        return drawArea.linearLightingColor(linearTable, null, mixYValue,
            deltaMin, deltaMax, dataHeight, barHeight);
    }

    /**
     * Constructor.
     */
    BarLayer ()
    {
        // -2 marks the layer edge color as unresolved; finish() settles it.
        edgeColor = -2;
    }

    public DataSet addDataSet(double[] data, int color, String name)
    {
        DataSet ret = super.addDataSet(data, color, name);
        // -2 marks the edge color as unset, so finish() can give it the layer default.
        ret.lineColor = -2;
        return ret;
    }

    //
    // Get the color to draw a bar.
    //
    int getEdgeColor (int originalColor, int color, double mixYValue)
    {
        // With an x or y offset and Chart.isGradientEffect(barEffect) true, a -1 color is shaded from the fill color the
        // same way as -2, instead of becoming 0xff000000.
        if (Chart.isGradientEffect(barEffect) && (originalColor == -1) && (
            (offsetX != 0) || (offsetY != 0)))
            originalColor = -2;

        // -1 maps to 0xff000000 and -2 derives a color from color and mixYValue; any other value
        // is converted as a color.
        if (originalColor == -1)
            return 0xff000000;
        else
            return (originalColor == -2) ?
                drawArea.adjustBrightness(color, mixYValue) :
                drawArea.getARGBColor(originalColor);
    }

    //
    // Determines if a bar style is a NULL bar style.
    //
    static boolean usesLinearLighting (int[] barStyle)
    {
        // The length checks come first, so an empty array never reaches barStyle[0]. DEFAULT_STYLE
        // has 8 entries and is never a NULL style.
        return (barStyle == null || barStyle.length <= 0 ||
            (barStyle.length < 6 && barStyle[0] == 0));
    }

    /**
     * Changes the gap (toGapFactor) between bar groups and the spacing
     * (toSpacingFactor) between the bars within a group. By default, the
     * toGapFactor is 0.25, and the toSpacingFactor is 0.2. A toSpacingFactor
     * of 1.7E308 leaves the current spacing unchanged.
     *
     * @param toGapFactor The factor to determine the bar gap
     * @param toSpacingFactor The factor to determine the bar spacing
     */
    public void setBarGap(double toGapFactor, double toSpacingFactor)
    {
        barGap = toGapFactor;
        // barGap is always replaced; only the spacing has the keep-current marker.
        if (toSpacingFactor != 1.7E308)
            barSpacing = toSpacingFactor;
    }

    //
    // Packs a series index and an item index into one key that can be used to
    // uniquely identify a bar in the table.
    //
    private int packKey (int series, int item)
    {
        // The item index is kept in the lower 20 bits, the series index in
        // the bits above.
        return (series << 20) | (item & 0xfffff);
    }

    //
    // Computes the offset of a sub-bar from the center of its slot.
    //
    int getSubBarOffset(int i)
    {
        // The effective sub-bar count
        int sbc = (combineMethod == 3) ? dataSets.size() : dataGroups.size();

        if ((0 == dataCount) || (sbc < 2))
            return 0;

        // Index relative to the group centre, in half steps: with sbc 3 it gives -1, 0 and 1; with
        // sbc 2 it gives -0.5 and 0.5.
        double centeredIndex = (i + i - sbc + 1) / 2.0;
        double slotWidth = (double)Math.abs(getXCoor(getMaxX() + 0.5) -
            getXCoor(getMinX() - 0.5)) / dataCount;

        // -1.7e-100 marks a zero gap, so the sub-bars share the whole slot. Example: with slot 60
        // and sbc 3, sub-bar 0 sits at -1 * 60 / 3 = -20.
        if (-1.7e-100 == barGap)   // Zero gap
            return (int)Math.round(centeredIndex * slotWidth / sbc);
        else
        {
            //
            // Computes the bar width
            //
            int barWidth = Math.max(1, maxBarWidth);
            // 1.7E308 selects the pixel width maxBarWidth instead of a fraction of the slot.
            if (1.7E308 != barGap)
                barWidth = Math.max(1, (int)(slotWidth * (1 - barGap)));

            if (-1.7e-100 == barSpacing)
                return (int)Math.round(centeredIndex * barWidth / sbc);
            else
            {
                //
                // Computes the bar spacing
                //
                int barSpacingV = fixedSpacing;
                if (1.7E308 != barSpacing)
                    barSpacingV = Math.max(1, (int)((double)barWidth /
                        ((double)sbc + barSpacing * ((double)sbc - 1))));

                // Leftover width is spread over the sbc - 1 gaps and added to the pitch. Example:
                // slot 60 and barGap 0.25 give barWidth 45. With sbc 3 and barSpacing 0.2 each bar
                // is 45 / 3.4 = 13 wide and the gap is (45 - 39) / 2 = 3, so the offsets are -16,
                // 0 and 16.
                if ((sbc > 1) && (0 != barSpacing))
                    barSpacingV += (int)(((double)barWidth - (double)barSpacingV *
                        sbc) / ((double)sbc - 1));

                return (int)Math.round(centeredIndex * barSpacingV);
            }
        }
    }

    //
    // Looks up the style for a bar.
    //
    private int[] lookupStyle (int series, int item)
    {
        // If combineMethod is 3, then every bar has its own style. Otherwise,
        // a data set shares a common style.
        int dataSet = (combineMethod == 3) ? series : getDataSet(
            series).index;

        //
        // Without a style table, the default style is used.
        //
        if (styleTable == null)
            return DEFAULT_STYLE;

        //
        // Lookup in the hash table to see if we have an explicit style defined
        // for the bar. We lookup in a specific sequence, using the first
        // match.
        //
        int[] ret = (int[])styleTable.get(new Integer(
            packKey(dataSet, item))); // use explicit style
        if (ret == null)
            ret = (int[])styleTable.get(new Integer(packKey(-1,
                item))); // item specific style
        if (ret == null)
            ret = (int[])styleTable.get(new Integer(packKey(
                dataSet, -1))); // data set specific style
        if (ret == null)
            ret = (int[])styleTable.get(new Integer(
                packKey(-1, -1))); // layer style
        if (ret == null)
            ret = DEFAULT_STYLE; // default style

        return ret;
    }

    //
    // Determines if the bars should be displayed in reverse order.
    //
    boolean isReversedOrder ()
    {
        // This is true when invertOrder and swapXY are equal, for example when both are false.
        return !(invertOrder ^ swapXY);
    }

    //
    // Resolves the default edge colors of the data sets.
    //
    void finish()
    {
        // Each data set inherits edgeColor before it is resolved below, so a data set still at -2
        // here means no layer default was set either.
        for (int i = 0; i < dataSets.size(); ++i)
        {
            DataSet ds = getDataSet(i);

            //
            // Data sets without an explicit edge color use the layer default
            //
            if (ds.lineColor == -2)
                ds.lineColor = edgeColor;

            //
            // If no custom bar styles are defined, use no edge color
            //
            if ((ds.lineColor == -2) && ((null == styleTable) ||
                (0 == styleTable.size())))
                ds.lineColor = -1;
        }

        // edgeColor is resolved only after the loop, so the data sets still see -2 when no layer default
        // was given.
        if (edgeColor == -2)
            edgeColor = -65535;

        super.finish();
    }

    //
    // Adds the legend entry for a data set.
    //
    void addLegendEntry (int dataSet)
    {
        LegendBox legendBox = chart.getLegend();
        legendBox.addEntry(getLegendOrder(dataSet), new LegendItemHandler(this, dataSet),
            getDataSet(dataSet).color, 0, getLegendKey(dataSet));
    }

    //
    // Adds a legend entry without a color key.
    //
    void addBlankLegendEntry (int dataSet)
    {
        LegendBox legendBox = chart.getLegend();
        legendBox.addEntry(Integer.MAX_VALUE, null, getDataSet(
            dataSet).color, 0, getLegendKey(dataSet));
    }

    //
    // Determine the legend key to use for this dataSet
    //
    DrawableItem getLegendKey (int dataSet)
    {
        DataSet ds = getDataSet(dataSet);
        drawArea.setPaletteColor(ds.color, -65529);

        // Use the style of the first point that has a value
        for (int i = 0; ; ++i)
        {
            // A 1.7E308 value is skipped only while a later point exists, so the last point is
            // always used; with no value array, point 0 is used. Every pass that gets past this
            // check returns.
            if ((ds.values != null) && (i + 1 < ds.values.length) && (ds.values[i] ==
                1.7E308))
                continue;

            int[] barStyle = lookupStyle(dataSet, i);
            boolean isNullBar = (offsetX == 0) && (offsetY == 0) && (
                usesLinearLighting(barStyle));

            //
            // If either key hint is 0, or there is no offset and the bar
            // style is not a NULL bar style, no legend key is displayed.
            //
            if ((keyWidthHint == 0) || (keyHeightHint == 0) ||
                ((offsetX == 0) && (offsetY == 0) && (!isNullBar)))
                return null;

            //
            // The key size is taken from the hints if specified. Otherwise,
            // it is the legend box key size if positive. Otherwise it is 10.
            //
            LegendBox legendBox = chart.getLegend();
            // A single positive hint sets both sides: a width hint of 20 with a height hint of -1
            // gives a 20 by 20 key.
            int keyWidth = (keyWidthHint > 0) ? keyWidthHint : keyHeightHint;
            int keyHeight = (keyHeightHint > 0) ? keyHeightHint : keyWidthHint;
            if (keyHeight <= 0)
            {
                keyHeight = legendBox.getKeyHeight();
                if (keyHeight <= 0)
                    keyHeight = 10; //10 is the default value
                keyWidth = legendBox.getKeyWidth();
                if (keyWidth <= 0)
                    keyWidth = 10; //10 is the default value

                //
                // With custom bar styles, use a square key one pixel larger
                // than the smaller side
                //
                if ((styleTable != null) && (styleTable.size() > 0) && (
                    !isNullBar))
                    keyHeight = keyWidth = Math.min(keyHeight, keyWidth) + 1;
            }

            // Can draw the key
            if (isNullBar)
                return new BarRectPainter(this, this, keyWidth,
                    keyHeight, ds.color, ds.lineColor);
            else
            {
                int fillColor = getEdgeColor(ds.lineColor, ds.color,
                    0.75);
                // This is a reference comparison, so only the shared DEFAULT_STYLE array matches,
                // not a table entry with equal contents.
                if ((fillColor == 0xff000000) && ((Math.abs(
                    barEffect) & 0x1000) != 0) && (barStyle == DEFAULT_STYLE))
                    fillColor = getEdgeColor(-2, ds.color, 0.75);

                return new CircleShape(barStyle, keyWidth, keyHeight,
                    ds.color, fillColor);
            }
        }
    }

    //
    // Lays out and draws the bars
    //
    void draw()
    {
        int topCount = dataCount;
        // With no slots nothing is drawn, and barRegions keeps its previous arrays.
        if (topCount <= 0)
            return;

        // One region slot for each data point of each data set
        barRegions = new BarRegion[dataSets.size()][];
        for (int k = 0; k < dataSets.size(); ++k)
            barRegions[k] = new BarRegion[ChartUtils.arrayLength(
                getDataSet(k).values)];

        //
        // Compute the bar widths
        //
        int barWidth = maxBarWidth;
        boolean equalBar = false;
        if (1.7E308 != barGap)
        {
            int barWidthBase = Math.abs(getXCoor(getMaxX() +
                0.5) - getXCoor(getMinX() - 0.5));
            barWidth = Math.max(1, (int)(barWidthBase * (1 - barGap) /
                dataCount));
            // With a negative gap, bars switch to filling their slot up to the neighbouring bars
            // when the truncated width equals the full slot width.
            if ((barGap < 0) && (barWidth == barWidthBase / dataCount))
            {
                equalBar = true;
                barWidth = Math.max(1, Math.round(barWidthBase / dataCount));
            }
        }

        if (barWidth <= 0)
            barWidth = 1;

        // The effective sub-bar count
        int sbc = (combineMethod == 3) ? dataSets.size() : dataGroups.size();

        int barSpacingV = fixedSpacing;
        boolean equalSubBar = equalBar;
        if (1.7E308 != barSpacing)
        {
            barSpacingV = Math.max(1, (int)((double)barWidth / ((
                double)sbc + barSpacing * ((double)sbc - 1))));
            if ((barSpacing < 0) && (barSpacingV == barWidth /
                sbc))
                equalSubBar = true;
        }

        int barGapV = 0;
        // This is the same split as in getSubBarOffset(): barWidth 45, sbc 3 and spacing 0.2 give barSpacingV 13
        // and barGapV 3, so netBarWidth is 3 * 13 + 2 * 3 = 45.
        if ((sbc > 1) && (0 != barSpacing))
            barGapV = (int)(((double)barWidth - (double)
                barSpacingV * sbc) / ((double)sbc - 1));

        for (int i = 0; i < topCount; ++i)
        {
            // On a reversed x axis the slots are visited starting from the last.
            int subBarIdx = chart.xAxis().isReversed() ?
                topCount - i - 1 : i;

            // Skip slots without an x position
            double xValue = getXValue(subBarIdx);
            if (xValue == 1.7E308)
                continue;
            int centerX = getXCoor(xValue);

            //
            // Edges of the bar slot
            //
            int leftX = centerX - barWidth / 2; // left x coor of bar
            // rightX is inclusive, so the slot spans exactly barWidth pixels.
            int rightX = leftX + barWidth - 1; // right x coor of bar

            //
            // If equalBar is true, the slot extends to the midpoints to the
            // neighbouring bars, or to the plot area edge if it is within 1/5
            // of the bar width.
            //
            if (equalBar)
            {
                // In this orientation the coordinates run the other way, so the edges are swapped
                // before the neighbour checks and put back in order afterwards.
                if (swapXY)
                {
                    // invert the barx's
                    int t = leftX;
                    leftX = rightX;
                    rightX = t;
                }

                int prevSubBarIdx = (chart.xAxis().isReversed()) ?
                    subBarIdx + 1 : subBarIdx - 1;

                //
                // Check the data value on the left
                //
                {
                    // If prevSubBarIdx is in range of valid data values.
                    if (ChartUtils.isBetween(0,
                        prevSubBarIdx, dataCount - 1))
                    {
                        double prevBar = getXValue(prevSubBarIdx);

                        // Adjust the left edge to the midpoint to the previous bar
                        if (prevBar != 1.7E308)
                        {
                            int prevX = getXCoor(prevBar);
                            leftX = (centerX + prevX) / 2;
                        }
                    }
                    else if (swapXY)
                    {
                        // Past the end of the slots, the edge snaps to the plot area edge only
                        // when it lies closer than a fifth of the bar width.
                        if (xAxisStart + xAxisLength - leftX < barWidth / 5)
                            leftX = xAxisStart + xAxisLength;
                    }
                    else if (leftX - xAxisStart < barWidth / 5)
                        leftX = xAxisStart;
                }

                //
                // Check the data value on the right
                //
                {
                    // This mirrors prevSubBarIdx about subBarIdx, so it follows the same axis
                    // direction.
                    int nextSubBarIdx = subBarIdx * 2 - prevSubBarIdx;

                    // If nextSubBarIdx is in range of valid data values.
                    if (ChartUtils.isBetween(0,
                        nextSubBarIdx, dataCount - 1))
                    {
                        double nextBar = getXValue(nextSubBarIdx);

                        // Adjust the right edge to the midpoint to the next bar
                        if (nextBar != 1.7E308)
                        {
                            int nextX = getXCoor(nextBar);
                            rightX = (centerX + nextX) / 2;
                        }
                    }
                    else if (swapXY)
                    {
                        if (rightX - xAxisStart < barWidth / 5)
                            rightX = xAxisStart;
                    }
                    else if (xAxisStart + xAxisLength - rightX < barWidth / 5)
                        rightX = xAxisStart + xAxisLength;
                }

                //
                // Keep the left edge before the right edge
                //
                if (rightX < leftX)
                {
                    int t = leftX;
                    leftX = rightX;
                    rightX = t;
                }
            }

            //
            // Location on the layer for first sub-bar.
            //

            // Total (gross) width of plot
            int grossBarWidth = rightX - leftX + 1;

            // Total (net) width of the bars (including the spacing)
            int netBarWidth = sbc * barSpacingV + (sbc - 1) *
                barGapV;

            // Pad the first bar to center the payload in the middle
            if ((sbc > 0) && (!equalSubBar))
                leftX += (grossBarWidth - netBarWidth) / 2;

            //
            // Draw the sub-bars
            //
            for (int j = 0; j < sbc; ++j)
            {
                //
                // Position of this sub-bar within the group
                //
                int k = (swapXY ^ ((invertOrder && (barSpacing <
                    0) && (!equalSubBar)))) ? sbc - j - 1 : j;

                //
                // First data set of this sub-bar
                //
                int colorIndex = (combineMethod == 3) ? k :
                    groupStart(k);

                // Sub-bars with no data set left are skipped.
                if (colorIndex < dataSets.size())
                {
                    //
                    // End of the data set range for this sub-bar
                    //
                    int dataColorIndex = (combineMethod == 3) ? k + 1 :
                        groupEnd(k);

                    //
                    // Location on the layer for the sub-bar
                    //
                    int barX = k * (barSpacingV + barGapV);
                    int barWidthV = barSpacingV;

                    if (equalSubBar)
                    {
                        //
                        // Equal spacing is used for all sub-bars
                        //
                        barX = grossBarWidth * k / sbc;
                        // The gross width is split equally, and each sub-bar but the last reaches
                        // one pixel into the next. Example: grossBarWidth 45 with sbc 3 gives barX
                        // 0, 15 and 30 and widths 16, 16 and 15.
                        barWidthV = (k + 1 < sbc) ?
                            grossBarWidth * (k + 1) / sbc - barX + 1 :
                            grossBarWidth - barX;
                    }

                    // combineMethod 1 and 3 stack the values, 4 draws percentages, and any other value draws
                    // bars sorted by value.
                    switch (combineMethod)
                    {
                        case 1:
                        case 3:
                            drawStackedBars(colorIndex,
                                dataColorIndex, subBarIdx, leftX + barX, barWidthV);
                            break;

                        case 4:
                            drawPercentageBars(colorIndex,
                                dataColorIndex, subBarIdx, leftX + barX, barWidthV);
                            break;

                        default:
                            drawSortedBars(colorIndex, dataColorIndex,
                                subBarIdx, leftX + barX, barWidthV);
                            break;
                    }
                }
            }
        }
    }

    //
    // Get the region of a data point.
    //
    // @param dataSet The data set index.
    // @param point The point index.
    // @return The region coordinates of the bar, or null if there is none.
    //        If dataSet is negative, the bounding rectangle [x1, y1, x2, y2]
    //        of the bars at the point.
    //
    int[] getPointBounds (int dataSet, int point)
    {
        // If dataSet is negative, return the bounding rectangle of the bars.
        if (dataSet < 0)
        {
            // The bounds start at the extremes so the first region sets the box.
            int retX1 = Integer.MAX_VALUE;
            int retY1 = Integer.MAX_VALUE;
            int retX2 = -Integer.MAX_VALUE;
            int retY2 = -Integer.MAX_VALUE;

            for (int i = 0; i < (barRegions == null ? 0 :
                barRegions.length); ++i)
            {
                int[] bb = getPointBounds(i, point);
                // Regions with fewer than three coordinates add nothing to the box.
                if (ChartUtils.arrayLength(bb) < 3)
                    continue;
                // A three-entry region is read as x, y and a radius.
                if (bb.length == 3)
                {
                    retX1 = Math.min(retX1, bb[0] - bb[2]);
                    retX2 = Math.max(retX2, bb[0] + bb[
                        2]);
                    retY1 = Math.min(retY1, bb[1] - bb[2]);
                    retY2 = Math.max(retY2, bb[1] + bb[
                        2]);
                    continue;
                }
                for (int j = 0; j < bb.length; j += 2)
                {
                    retX1 = Math.min(retX1, bb[j]);
                    retX2 = Math.max(retX2, bb[j]);
                    retY1 = Math.min(retY1, bb[j + 1]);
                    retY2 = Math.max(retY2, bb[j + 1]);
                }
            }
            // The result is null when no data set has a region at this point.
            return (retX1 > retX2) ? null : new int[]{retX1, retY1,
                retX2, retY2};
        }

        if ((dataSet < 0) || (barRegions == null) || (
            dataSet >= barRegions.length))
            return null;

        BarRegion[] rect = barRegions[dataSet];

        if ((point < 0) || (rect == null) || (point >=
            rect.length))
            return null;

        return (rect[point] == null) ? null : rect[
            point].getValues();
    }

    //
    // Creates the bar shape spanning the given x range.
    //
    private BarPainter createBar (int left, int right, int dataSet, int point)
    {
        // x must be in range
        if (((left < xAxisStart) && (right < xAxisStart)) || ((left > xAxisStart +
            xAxisLength) && (right > xAxisStart + xAxisLength)))
            return null;

        // Clip the bar boundaries within the plot area.
        left = ChartUtils.clamp(xAxisStart, left, xAxisStart + xAxisLength);
        right = ChartUtils.clamp(xAxisStart, right, xAxisStart + xAxisLength);

        // The baseline comes from the y axis of the data set where the data
        // sets may use different axes.
        double baseValue;
        boolean inverted;
        int[] barStyle = lookupStyle(dataSet, point);
        // When combineMethod is 3, or 1 with more than one data group, the base value and direction come
        // from the y axis of the data set involved.
        if ((combineMethod == 3) || ((combineMethod == 1) && (dataGroups
            .size() > 1)))
        {
            Axis yAxis = resolveAxis(getDataSet(
                (combineMethod == 3) ? dataSet : groupStart(getDataSet(dataSet).index)).axis);
            baseValue = getBaseCoor(yAxis);
            inverted = isAxisReversed(yAxis);
        }
        else
        {
            baseValue = getBaseCoor();
            inverted = isAxisReversed();
        }

        return swapXY ? new BarFill(this, barStyle, left, right, baseValue,
            inverted) : new BarSegmentPainter(this, barStyle, left, right, baseValue, inverted);
    }

    //
    // Draws the aggregate label of a bar group.
    //
    private void drawAggregateLabel (int dataSet, int labelId, int point,
        double value, TextAnchor anchor)
    {
        drawLabel(dataSet, point, value, getGroupLabel(
            labelId, point), anchor.x, anchor.y, anchor.align);
    }

    //
    // Draws the aggregate label using the same id for both purposes.
    //
    private void drawGroupLabel (int id, int point,
        double value, TextAnchor anchor)
    {
        drawAggregateLabel(id, id, point, value,
            anchor);
    }

    //
    // Creates the bar shape for a group of values, records the regions of the
    // bars and draws their data labels.
    //
    private BarPainter drawBarGroup (int firstSet, int point, int left,
        int barWidth, Vector bars)
    {
        // The right edge is inclusive.
        BarPainter ret = createBar(left, left + barWidth -
            1, firstSet, point);
        // A bar lying fully outside the plot area leaves its regions null and draws no labels.
        if (ret == null)
            return null;

        for (int k = 0; k < bars.size(); ++k)
        {
            ValueEntry bar = (ValueEntry)bars.elementAt(k);

            DataSet listDataSet = getDataSet(bar.index);
            drawArea.setPaletteColor(listDataSet.color, -65529);

            // Record the region of the bar
            barRegions[bar.index][point] = ret.addPoint(bar.weight,
                listDataSet.color, listDataSet.lineColor);
        }

        DataSet firstDataSet = getDataSet(firstSet);
        drawArea.setPaletteColor(firstDataSet.color, -65529);
        ret.drawSegments((barGap == -1.7e-100) || ((combineMethod == 3) && (barSpacing ==
            -1.7e-100)));

        // The running extent of the stack, starting at the base value
        double minValue = getBaseCoor();
        double maxValue = minValue;

        for (int i = 0; i < bars.size(); ++i)
        {
            ValueEntry bar = (ValueEntry)bars.elementAt(i);

            DataSet barDataSet = getDataSet(bar.index);
            drawArea.setPaletteColor(barDataSet.color, -65529);

            // The label spans from the stack's previous extent on the side this value grows
            // toward, not from the base.
            double zeroCoor = (bar.weight <= minValue) ? minValue : maxValue;
            minValue = Math.min(minValue, bar.weight);
            maxValue = Math.max(maxValue, bar.weight);

            TextLabel label = getLabel(bar.index,
                point);
            if (label.fontColor != Chart.Transparent)
            {
                int lengthLimit = Math.abs((int)bar.weight - (int)
                    zeroCoor);
                int crossLimit = -1;

                //
                // Draw the label only if the bar is long enough
                //
                if (lengthLimit >= this.minBarWidth)
                {
                    // A non-negative minBarWidth only decides whether the label is drawn; the
                    // label itself then gets no length limit.
                    if (this.minBarWidth >= 0)
                        lengthLimit = -1;

                    // In this orientation the bar length runs across, so the two limits change
                    // places.
                    if (swapXY)
                    {
                        int tmp = lengthLimit;
                        lengthLimit = crossLimit;
                        crossLimit = tmp;
                    }

                    TextAnchor brushAnchor =
                        ret.getBarRect(label.alignment, zeroCoor, bar.weight);
                    drawLabel(bar.index, point, bar.value, label, brushAnchor.x,
                        brushAnchor.y, brushAnchor.align, lengthLimit, crossLimit);
                }
            }
        }

        return ret;
    }

    //
    // Draw stacked bars.
    //
    private void drawStackedBars (int firstSet, int endSet, int point, int left,
        int width)
    {
        //
        // Stacks the values of the data sets from firstSet up to endSet
        // at the item point, positive and negative values separately.
        //
        Vector bars = new Vector();
        DataSet firstDataSet = getDataSet(firstSet);
        double positivePvp = 0;
        double negativePvp = 0;

        // Positive and negative values stack separately, and each entry holds the coordinate of
        // its own running total. Example: 3, -2 and 4 stack to 3, -2 and 7.
        for(int i = firstSet; i < endSet; ++i)
        {
            double dpv = getValue(i, point);
            if (dpv == 1.7E308)
                continue;

            if (dpv < 0)
            {
                negativePvp += dpv;
                bars.add(new ValueEntry(dpv, scaleY(negativePvp,
                    firstDataSet.axis), i));
            }
            else
            {
                positivePvp += dpv;
                bars.add(new ValueEntry(dpv, scaleY(positivePvp,
                    firstDataSet.axis), i));
            }
        }

        if ((0 >= bars.size()))
            return;

        //
        // Draw the bars
        //
        BarPainter painter = drawBarGroup(firstSet, point, left,
            width, bars);
        if (null == painter)
            return;

        int lastDataGroupIndex = getDataSet(firstSet).index;
        if ((3 == combineMethod) && (1 == dataGroups.size()))
            lastDataGroupIndex = firstSet;
        drawArea.setPaletteColor(firstDataSet.color, -65529);

        // Label the positive total, which is also done when there are no
        // negative values.
        if ((positivePvp > 0) || (negativePvp == 0))
        {
            drawAggregateLabel(-getDataSet(firstSet).index - 2, -
                lastDataGroupIndex - 2, point, positivePvp, painter.getLabelPosition(scaleY(positivePvp,
                firstDataSet.axis)));
        }

        //
        // Label the negative total
        //
        if (negativePvp < 0)
            drawAggregateLabel(-getDataSet(firstSet).index - 2, -
                lastDataGroupIndex - 2, point, negativePvp, painter.getLabelPosition(scaleY(
                negativePvp, firstDataSet.axis)));
    }

    //
    // Draw percentage bars.
    //
    private void drawPercentageBars (int firstSet, int endSet, int point, int left,
        int width)
    {
        //
        // Stacks the values of the data sets from firstSet up to endSet
        // at the item point as percentages of their total.
        //
        Vector bars = new Vector();
        DataSet firstDataSet = getDataSet(firstSet);
        double positivePvp = 0;
        double totalPvp = sumAbsValues(firstSet, endSet, point);

        // If the total is not positive, use the negated alternative total.
        if (0 >= totalPvp)
            totalPvp = -countValues(firstSet, endSet, point);

        int negativeCount = 0;

        for(int i = firstSet; i < endSet; ++i)
        {
            double dpv = getValue(i, point);
            if (dpv == 1.7E308)
                continue;

            double dpp;
            // A negative total spreads the entries by count: with totalPvp -4 they get 25, 50, 75
            // and 100.
            if (totalPvp < 0)
            {
                //
                // Spread the percentages evenly by count
                //
                ++negativeCount;
                dpp = 100.0 * negativeCount / -totalPvp;
            }
            else if (totalPvp == 0)
            {
                //
                // When the total is 0, the percentage is 100%.
                //
                dpp = 100;
            }
            else
            {
                //
                // Otherwise, the percentage is the running sum divided by
                // the total.
                //
                positivePvp += Math.abs(dpv);
                // This is a running sum of absolute values: values 1 and 3 with a total of 4 give
                // 25 and 100.
                dpp = positivePvp / totalPvp * 100.0;
            }

            bars.add(new ValueEntry(dpv, scaleY(dpp, firstDataSet.axis), i));
        }

        if ((0 >= bars.size()))
            return;

        //
        // Draw the bars
        //
        BarPainter painter = drawBarGroup(firstSet, point, left,
            width, bars);
        if (null == painter)
            return;

        drawArea.setPaletteColor(firstDataSet.color, -65529);

        //
        // Label the aggregate bar
        //
        drawGroupLabel(-getDataSet(firstSet).index - 2, point,
            positivePvp, painter.getLabelPosition(scaleY(100.0, firstDataSet.axis
            )));
    }

    //
    // Draw bars sorted by value.
    //
    private void drawSortedBars (int firstSet, int endSet, int point,
        int left, int width)
    {
        //
        // Draws the values of the data sets from firstSet up to
        // endSet at the item point in the same slot.
        //
        Vector bars = new Vector();
        double minValue = 0;
        double maxValue = 0;

        //
        // Index of the data set with the largest value (maxIndex) and of
        // the one with the smallest value (minIndex)
        //
        int minIndex = -1;
        int maxIndex = -1;

        for(int i = firstSet; i < endSet; ++i)
        {
            double dpv = getValue(i, point);
            if (dpv == 1.7E308)
                continue;

            // Find the maximum and the minimum
            if (dpv >= maxValue)
            {
                maxValue = dpv;
                maxIndex = i;
            }

            if (dpv < minValue)
            {
                minValue = dpv;
                minIndex = i;
            }

            bars.add(new ValueEntry(dpv, scaleY(dpv,
                getDataSet(i).axis), i));
        }

        if ((0 >= bars.size()))
            return;

        //
        // Sort the bars by value.
        //
        Collections.sort(bars);

        //
        // Draw the bars
        //
        BarPainter painter = drawBarGroup(firstSet, point, left,
            width, bars);
        if (null == painter)
            return;

        //
        // Label the largest and the smallest values
        //
        if (maxIndex >= 0)
        {
            drawArea.setPaletteColor(getDataSet(maxIndex).color,
                -65529);
            drawGroupLabel(-getDataSet(firstSet).index -
                2, point, maxValue, painter.getLabelPosition(scaleY(
                maxValue, getDataSet(maxIndex).axis)));
        }

        if (minIndex >= 0)
        {
            drawArea.setPaletteColor(getDataSet(minIndex).color,
                -65529);
            drawGroupLabel(-getDataSet(firstSet).index -
                2, point, minValue, painter.getLabelPosition(scaleY(
                minValue, getDataSet(minIndex).axis)));
        }
    }

    /**
     * These static accessors let code outside the class reach the private members.
     */
    static int[] getLightingParam (BarLayer bar, int imageWidth, int imageHeight)
    {
        return bar.getColorTable(imageWidth, imageHeight);
    }

    static int getMinBarLength (BarLayer bar)
    {
        return bar.defaultEdge;
    }

    static int getGradientColor (BarLayer bar, int mixYValue, double scaleFactor,
        int deltaMin, int deltaMax, int dataHeight, int barHeight)
    {
        return bar.linearColor(mixYValue, scaleFactor, deltaMin, deltaMax,
            dataHeight, barHeight);
    }
}
