package RalriTia;

import java.util.Vector;

/// <summary>
/// A layer that draws its data sets as lines.
/// </summary>
public class LineLayer extends Layer
{
    private double[] primaryValues = null;	//line display value
    private double[] secondaryValues = null;	//secondary display value
    private int primaryShape;		//primary and secondary display shapes
    private int secondaryShape;
    private int lineWidth;			//pixels
    private Vector lineObjects = new Vector(); 		// Vector<LinePath>
    private int defaultLineColor;
    private int altLineWidth;

    /// <summary>
    /// Get the line at the given index
    /// </summary>
    /// <param name="layerIndex">The index of the line</param>
    /// <returns>A LineObj object for the line</returns>
    public LineObj getLine(int layerIndex)
    {
        // validate layerIndex
        if ((layerIndex < 0) || (layerIndex >= dataSets.size()))
            return null;

        // if the line does not exists yet, create the line and add it into the line array
        while (lineObjects.size() <= layerIndex)
            lineObjects.add(createLine());

        //return the specified line
        return (LineObj)lineObjects.elementAt(layerIndex);
    }

    public void setDataCombineMethod(int method)
    {
        //do nothing
    }

    //
    // Create a new line. For LineLayer, this is a LinePath.
    //
    LinePath createLine()
    {
        return new LinePath();
    }

    //
    // Prepare the line path. For LineLayer, this is to scale the points and store them
    // into LinePath.
    //
    void prepareLines()
    {
        super.prepareLines();

        // Get the offset sample data points to give a 3D depth effect.
        if (dataSets.size() <= 0) {
            return;
        }
        int depthOffsetX = offsetX / dataSets.size();
        int depthOffsetY = offsetY / dataSets.size();
        if (swapXY) {
            depthOffsetX = -depthOffsetX;
            depthOffsetY = -depthOffsetY;
        }

        // Compute layer by layer (i.e. ordered by layer first, sample point last).
        for (int layerCount = 0; layerCount < dataSets.size(); ++layerCount) {

            // The line path for the layer
            LinePath linePath = (LinePath)getLine(layerCount);

            // Offset the data points to give an 3D depth effect.
            int xOffset = layerCount * depthOffsetX;
            int yOffset = layerCount * depthOffsetY;

            // Get the data points in the layer
            DataSet dataSet = getDataSet(layerCount);

            // Process the points in the layer
            for (int pointCount = 0; pointCount < (null == dataSet.values ? 0 : dataSet.values.length); ++pointCount) {
                // Obtain the data value. If reverse horizontal axis, need to reverse point
                // index.
                int dataIndex = (chart.xAxis().isReversed()) ? (dataSet.values.length - pointCount - 1) : pointCount;
                double dataValue = dataSet.values[dataIndex];

                // Get the x-coor and y-coor. It can be 1.7E308 if the data point is missing.
                double xCoor3D = getXValue(dataIndex);
                if (xCoor3D != 1.7E308)
                    xCoor3D = scaleX(xCoor3D) + xOffset;
                if (dataValue != 1.7E308)
                    dataValue = scaleY(dataValue, dataSet.axis) - yOffset;

                // Add the point to the line path
                linePath.addPoint(xCoor3D, dataValue);
            }

            // Position the line by setting the offset and clip range
            positionLine(xOffset, yOffset, linePath);
        }
    }

    //
    // Draw the line segments of all layers, then the data markers and labels.
    //
    void draw()
    {
        if (dataSets.size() <= 0) {
            return;
        }

        // Get the layer offsets used to provide a 3D depth effect.
        int depthOffsetX = offsetX / dataSets.size();
        int depthOffsetY = offsetY / dataSets.size();

        // Cache to save the halfColor of defaultLineColor
        int halfDefaultLineColor = -1;

        // Draws the line segments and their 3D surfaces
        AxisSwapper swapper = createSwapper(depthOffsetX, depthOffsetY);

        // draw layer by layer, starting from the back (i.e. the one with highest layer index)
        for (int layerCount = dataSets.size() - 1; layerCount >= 0; --layerCount) {
            // set the color for the dataset
            DataSet dataSet = getDataSet(layerCount);
            drawArea.setPaletteColor(dataSet.color, -65529);

            Vector linePoints = ((LinePath)getLine(layerCount)).points;

            //clear the path in the swapper
            swapper.flush();

            //draw the path
            for (int pointCount = 0; pointCount < linePoints.size() - 1; ++pointCount) {
                //get two consecutive line points
                PathPoint p1 = (PathPoint)linePoints.elementAt(pointCount);
                PathPoint p2 = (PathPoint)linePoints.elementAt(pointCount + 1);

                // Check breakAfter flag in the first point to decide the line color and width
                int lineColor = (p1.breakAfter ? defaultLineColor : dataSet.color);
                int lineWidth = ((p1.breakAfter && (altLineWidth != -1)) ? altLineWidth : dataSet.lineWidth);

                if ((lineWidth > 0) && ((!p1.breakAfter) || (lineColor != Chart.Transparent) || (renderFlag != 0))) {
                    if ((depthOffsetX == 0) && (depthOffsetY == 0)) {
                        // No depth - just draw a line.
                        swapper.drawRect(p1.x, p1.y, p2.x, p2.y, lineColor, lineWidth);
                        if (renderFlag == 0)
                            continue;
                    }

                    // Determine whether the segment faces upwards relative to the depth direction.
                    boolean isLineUpward = ((p1.y - p2.y) * offsetX > (p2.x - p1.x) * offsetY)
                        ^ swapXY;

                    int edgeColor = isLineUpward ? dataSet.symbolColor : dataSet.lineColor;
                    int surfaceColor = lineColor;

                    if (isLineUpward) {
                        if (p1.breakAfter) {
                            if (halfDefaultLineColor == -1)
                                halfDefaultLineColor = drawArea.halfColor(defaultLineColor);

                            // Use a half-tone color.
                            surfaceColor = halfDefaultLineColor;
                            if (renderFlag != 0)
                                surfaceColor = dataSet.fillColor;
                        } else {
                            surfaceColor = dataSet.fillColor;
                        }
                    }

                    swapper.drawSurface((int)p1.x, (int)p1.y, (int)p2.x, (int)p2.y, edgeColor,
                        surfaceColor);
                }
            }
        }

        //
        // Draw the data labels
        //
        drawDataLabels();
    }

    //
    // Reposition the line path to the actual position by setting its offset.
    //
    void positionLine(int xOffset, int yOffset, LinePath linePath)
    {
        linePath.setOffset(plotLeft + xOffset, plotTop - yOffset, plotWidth, plotHeight);
    }

    void addLegendEntry(int layerIndex)
    {
        DataSet dataSet = getDataSet(layerIndex);
        chart.getLegend().addAreaEntry(getLegendOrder(layerIndex),
            new LegendItemHandler(this, layerIndex), dataSet.color, dataSet.lineWidth,
            dataSet.getDrawArea());
    }

    void addBlankLegendEntry(int layerIndex)
    {
        DataSet dataSet = getDataSet(layerIndex);
        chart.getLegend().addAreaEntry(Integer.MAX_VALUE, null, dataSet.color, dataSet.lineWidth,
            dataSet.getDrawArea());
    }

    private void drawDataLabels()
    {
        // Get the layer offsets used to provide a 3D depth effect.
        int depthOffsetX = offsetX / dataSets.size();
        int depthOffsetY = offsetY / dataSets.size();
        if (swapXY) {
            depthOffsetX = -depthOffsetX;
            depthOffsetY = -depthOffsetY;
        }

        // draw layer by layer, starting from the back (i.e. the one with highest layer index)
        for (int layerCount = dataSets.size() - 1; layerCount >= 0; --layerCount) {
            // set the color for the dataset
            DataSet dataSet = getDataSet(layerCount);
            drawArea.setPaletteColor(dataSet.color, -65529);

            //the marker image for the layer
            DrawArea markerImage = dataSet.getDrawArea();

            // Process the points in the layer
            for (int pointCount = 0; pointCount < (null == dataSet.values ? 0 : dataSet.values.length); ++pointCount) {
                // Obtain the data value. If reverse horizontal axis, need to reverse point
                // index.
                int dataIndex = (chart.xAxis().isReversed()) ? (dataSet.values.length - pointCount - 1) : pointCount;
                TextLabel label = getLabel(layerCount, dataIndex);

                //the point will be ignored if there is no marker and the label is not enabled
                if ((null != markerImage) || (null != label) || (renderFlag != 0)) {
                    double dataValue = dataSet.values[dataIndex];

                    // Get the x-coor and y-coor. It can be 1.7E308 if the data point is missing.
                    double xCoor3D = getXValue(dataIndex);
                    if ((xCoor3D != 1.7E308) && ((dataValue != 1.7E308) || (renderFlag != 0))) {
                        // Compute the x, y screen coordinates
                        int xCoor = getXCoor(xCoor3D) + layerCount * depthOffsetX;
                        int yCoor = getYCoor(dataValue, dataSet.axis) - layerCount * depthOffsetY;
                        if (swapXY) {
                            int temp = xCoor;
                            xCoor = yCoor;
                            yCoor = temp;
                        }

                        // Get the size for the marker
                        IndexRange markerSize = getMarkerSize(dataSet, dataIndex);
                        int markerWidth = markerSize.low;
                        int markerHeight = markerSize.high;

                        // Draw the data mark if it is visible
                        if ((markerWidth > 0) && (markerHeight > 0))
                            dataSet.symbol.paintAt(drawArea, xCoor, yCoor, markerWidth, markerHeight);

                        // Draw the label if enabled
                        if ((null != label) || (renderFlag != 0)) {
                            int alignment = label.alignment;

                            //Move the anchor point to the edge of the data marker
                            if (null != markerImage) {
                                //y coordinate offset for top and bottom alignments
                                switch (alignment) {
                                case 1:
                                case 2:
                                case 3:
                                    yCoor -= markerHeight / 2;
                                    break;
                                case 7:
                                case 8:
                                case 9:
                                    yCoor += markerHeight / 2;
                                    if (renderFlag != 0)
                                        yCoor -= markerHeight / 2;
                                    break;
                                }

                                //x coordinate offset for left and right alignments
                                switch (alignment) {
                                case 4:
                                    xCoor += markerWidth / 2;
                                    if (renderFlag != 0)
                                        xCoor -= markerWidth / 2;
                                    break;
                                case 6:
                                    xCoor -= markerWidth / 2;
                                    break;
                                }
                            }

                            // Adjust the alignment of labels that touch the left
                            // or right edge of the the plot area so they do not go outside
                            // the plot area
                            if ((xCoor <= plotLeft + 1)) {
                                switch (label.alignment) {
                                case 2:
                                case 3:
                                    alignment = 1;
                                    break;
                                case 8:
                                case 9:
                                    alignment = 7;
                                    if (renderFlag != 0)
                                        alignment = 1;
                                    break;
                                }
                            }

                            if (((xCoor > plotLeft + 1) || (renderFlag != 0)) && (xCoor >= plotLeft + plotWidth - 2)) {
                                switch (label.alignment) {
                                case 1:
                                case 2:
                                    alignment = 3;
                                    break;
                                case 7:
                                case 8:
                                    alignment = 9;
                                    if (renderFlag != 0)
                                        alignment = 3;
                                    break;
                                }
                            }

                            // Display the data point label
                            drawLabel(layerCount, dataIndex, dataValue, label, xCoor, yCoor,
                                alignment);
                        }
                    }
                }
            }
        }
    }

    //
    // Get the polygon around the two half segments that meet at (x1, y1).
    //
    int[] getSegmentPolygon(int x0, int y0, int x1, int y1, int x2, int y2)
    {
        if (((x2 == x1) && (y2 == y1)) || ((x0 == x1) && (y0 == y1))) {
            // start point = center or end point = center - cannot compute
            return getMarkerPolygon(x0, y0, x2, y2);
        }

        // Avoid degenerate cases
        if (x0 == x1) {
            --x0;
        }
        if (x2 == x1) {
            ++x2;
        }

        if (((x0 < x1) && (x2 > x1)) || ((x0 > x1) && (x2 < x1))) {
            // Just connect to form a horizontal join
            return getHorizontalJoinPolygon(x0, y0, x1, y1, x2, y2);
        }

        if (((y0 < y1) && (y2 > y1)) || ((y0 > y1) && (y2 < y1))) {
            // Just connect to form a vertical join
            return getVerticalJoinPolygon(x0, y0, x1, y1, x2, y2);
        }

        // Make (x2, y2) the end of the longer spike
        if ((Math.abs(x1 - x0) + Math.abs(y1 - y0)) >= (Math.abs(x1 - x2) + Math.abs(y1 - y2))) {
            int tempX = x0;
            x0 = x2;
            x2 = tempX;
            int tempY = y0;
            y0 = y2;
            y2 = tempY;
        }

        // Now (x2, y2) is the longer spike.
        if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
            // Horizontal join

            // Adjust point 1 to center x position below
            x0 = (x2 >= x1) ? (x1 - lineWidth) : (x1 + lineWidth);
            return getHorizontalJoinPolygon(x0, y1, x1, y1, x2, y2);
        } else {
            // Vertical join

            // Adjust point 1 to center y position.
            y0 = (y2 >= y1) ? (y1 - lineWidth) : (y1 + lineWidth);
            return getVerticalJoinPolygon(x1, y0, x1, y1, x2, y2);
        }
    }

    //
    // draw a label
    //
    void parseKeyword(TextKey textKey, String format, int labelIndex, int pointIndex, double value)
    {
        if (pointIndex >= 0) {
            if (format.equals("")) {
                //use default format
                double valueToShow = 0;
                if ((null != primaryValues) && (primaryValues.length > pointIndex)) {
                    valueToShow = primaryValues[pointIndex];
                    if (renderFlag == 0) {
                        textKey.setText(formatter.format(textKey.getFormat(), valueToShow));
                        return;
                    }
                }

                if ((null != secondaryValues) && (secondaryValues.length > pointIndex))
                    valueToShow = secondaryValues[pointIndex];

                textKey.setText(formatter.format(textKey.getFormat(), valueToShow));
                return;
            }

            if (format.equals(lookupKeys[0])) {
                double valueToShow = 0;
                if ((null != primaryValues) && (primaryValues.length > pointIndex))
                    valueToShow = primaryValues[pointIndex];

                textKey.setText(formatter.format(textKey.getFormat(), valueToShow));
                return;
            } else if (format.equals(lookupKeys[1])) {
                double valueToShow = 0;
                if ((null != secondaryValues) && (secondaryValues.length > pointIndex))
                    valueToShow = secondaryValues[pointIndex];

                textKey.setText(formatter.format(textKey.getFormat(), valueToShow));
                return;
            }
        }

        //handle external format
        super.parseKeyword(textKey, format, labelIndex, pointIndex, value);
    }

    //
    // Get the polygon around a straight segment.
    //
    int[] getMarkerPolygon(int x0, int y0, int x1, int y1)
    {
        int[] markerShape = new int[8];
        if (Math.abs(x0 - x1) >= Math.abs(y0 - y1)) {
            markerShape[0] = x0;
            markerShape[1] = y0 - lineWidth;
            markerShape[2] = x1;
            markerShape[3] = y1 - lineWidth;
            markerShape[4] = x1;
            markerShape[5] = y1 + lineWidth;
            markerShape[6] = x0;
            markerShape[7] = y0 + lineWidth;

            if (renderFlag == 0)
                return clampPolygon(markerShape);
        }

        markerShape[0] = x0 - lineWidth;
        markerShape[1] = y0;
        markerShape[2] = x1 - lineWidth;
        markerShape[3] = y1;
        markerShape[4] = x1 + lineWidth;
        markerShape[5] = y1;
        markerShape[6] = x0 + lineWidth;
        markerShape[7] = y0;
        return clampPolygon(markerShape);
    }

    //
    // Get the horizontal join polygon of (x0, y0), (x1, y1), (x2, y2)
    //
    private int[] getHorizontalJoinPolygon(int x0, int y0, int x1, int y1, int x2, int y2)
    {
        int[] polygon = new int[12];
        polygon[0] = x0;
        polygon[1] = y0 - lineWidth;
        polygon[2] = x1;
        polygon[3] = y1 - lineWidth;
        polygon[4] = x2;
        polygon[5] = y2 - lineWidth;
        polygon[6] = x2;
        polygon[7] = y2 + lineWidth;
        polygon[8] = x1;
        polygon[9] = y1 + lineWidth;
        polygon[10] = x0;
        polygon[11] = y0 + lineWidth;
        return clampPolygon(polygon);
    }

    //
    // Get the vertical join polygon of (x0, y0), (x1, y1), (x2, y2)
    //
    private int[] getVerticalJoinPolygon(int x0, int y0, int x1, int y1, int x2, int y2)
    {
        int[] polygon = new int[12];
        polygon[0] = x0 - lineWidth;
        polygon[1] = y0;
        polygon[2] = x1 - lineWidth;
        polygon[3] = y1;
        polygon[4] = x2 - lineWidth;
        polygon[5] = y2;
        polygon[6] = x2 + lineWidth;
        polygon[7] = y2;
        polygon[8] = x1 + lineWidth;
        polygon[9] = y1;
        polygon[10] = x0 + lineWidth;
        polygon[11] = y0;
        return clampPolygon(polygon);
    }

    //
    // Clamp all the elements in a polygon to zero
    //
    private int[] clampPolygon(int[] polygon)
    {
        for (int i = 0; i < polygon.length; i += 2) {
            polygon[i] = Math.max(0, polygon[i]);
            polygon[i + 1] = Math.max(0, polygon[i + 1]);

            // flip if reversed
            if (swapXY) {
                int temp = polygon[i];
                polygon[i] = polygon[i + 1];
                polygon[i + 1] = temp;
            }
        }

        return polygon;
    }

    //
    // Get the data mark size
    //
    private IndexRange getMarkerSize(DataSet dataSet, int index)
    {
        // Get the data mark width
        int width = (ChartUtils.arrayLength(primaryValues) <= (index)) ? -1 : getMarkerExtent(dataSet,
            index, primaryValues[index], primaryShape);

        int height = (ChartUtils.arrayLength(secondaryValues) <= (index)) ? -1 : getMarkerExtent(dataSet,
            index, secondaryValues[index], secondaryShape);

        // Flip if reversed
        if (swapXY) {
            int temp = width;
            width = height;
            height = temp;
        }

        // Uses the primary size is available. Use secondary size is primary size is
        // missing.
        if (width < 0)
            width = height;
        if (height < 0)
            height = width;

        // If both are missing, use the size of the data set's marker image if any.
        // Otherwise, use (0 x 0) as size.
        if (width < 0) {
            DrawArea markerImage = dataSet.getDrawArea();
            if (null != markerImage) {
                width = markerImage.getWidth();
                height = markerImage.getHeight();
                if (renderFlag != 0) {
                    width = 0;
                    height = 0;
                }
            } else
                width = height = 0;
        }

        //return
        return new IndexRange(width, height);
    }

    //
    // Get the data mark extent in pixels
    //
    private int getMarkerExtent(DataSet dataSet, int index, double primaryValue, int shape)
    {
        if (1.7E308 == primaryValue)
            return 0;

        // Get the data mark width
        double width = primaryValue;

        switch (shape) {
        case MarkValueWidth:
            {
                double xCoor = getXValue(index);
                width = getXCoor(xCoor + width / 2) - getXCoor(xCoor - width / 2);
                break;
            }

        case MarkValueHeight:
            {
                //primaryValue = height here
                double yCoor = dataSet.values[index];
                width = getYCoor(yCoor - width / 2, dataSet.axis) - getYCoor(yCoor + width / 2,
                    dataSet.axis);

                if (renderFlag != 0) {
                    double xCoor = getXValue(index);
                    width = getXCoor(xCoor + width / 2) - getXCoor(xCoor - width / 2);
                }
                break;
            }
        }

        return (int)ChartUtils.round(Math.abs(width));
    }

    //
    // Get the polygon for a data point, or the bounds of all data points at the index if
    // layerIndex is negative
    //
    int[] getPointBounds(int layerIndex, int pointIndex)
    {
        //
        // Bounds of a single data point
        //
        if (layerIndex >= 0) {
            DataSet dataSet = getDataSet(layerIndex);
            double xValue = getXValue(pointIndex);
            double dataValue = getValue(layerIndex, pointIndex);

            // Check if point exists (getValue gives 1.7E308 past the end of a shorter data set)
            if ((xValue == 1.7E308) || (dataValue == 1.7E308))
                return null;

            int xCoor = getXCoor(xValue);
            int yCoor = getYCoor(dataValue, dataSet.axis);

            // The interval boundaries are the mid-points to the neighbouring data points.
            int lowX = xCoor;
            int lowY = yCoor;
            if ((pointIndex > 0) && (dataSet.values[pointIndex - 1] != 1.7E308) && (getXValue(pointIndex - 1) != 1.7E308)) {
                lowX = (getXCoor(getXValue(pointIndex - 1)) + xCoor) / 2;
                lowY = (lowY + getYCoor(dataSet.values[pointIndex - 1], dataSet.axis)) / 2;
            }

            int highX = xCoor;
            int highY = yCoor;
            if ((pointIndex + 1 < dataSet.values.length) && (dataSet.values[pointIndex + 1] != 1.7E308) && (getXValue(pointIndex + 1) != 1.7E308)) {
                highX = (getXCoor(getXValue(pointIndex + 1)) + xCoor) / 2;
                highY = (highY + getYCoor(dataSet.values[pointIndex + 1], dataSet.axis)) / 2;
            }

            // Offset for the 3D depth effect
            int shiftX = offsetX / dataSets.size() * layerIndex;
            int shiftY = offsetY / dataSets.size() * layerIndex;
            if (swapXY) {
                shiftX = -shiftX;
                shiftY = -shiftY;
            }

            int pointX = xCoor + shiftX;
            highX += shiftX;
            lowX += shiftX;
            int pointY = yCoor - shiftY;
            highY -= shiftY;
            lowY -= shiftY;

            //get polygon either for line segment or marker
            if ((0 != lineWidth) &&
                ((lowX != pointX) || (lowY != pointY) || (highX != pointX) || (highY != pointY)))
                return getSegmentPolygon(lowX, lowY, pointX, pointY, highX, highY);

            IndexRange markSize = getMarkerSize(dataSet, pointIndex);
            int markWidth = markSize.low;
            int markHeight = markSize.high;
            if (markWidth == 0) {
                markWidth = lineWidth * 2;
            }
            if (markHeight == 0) {
                markHeight = lineWidth * 2;
            }
            return clampPolygon(new int[]{ pointX - markWidth / 2, pointY - markHeight / 2,
                                           pointX + (markWidth + 1) / 2, pointY + (markHeight + 1) / 2 });
        }

        //
        // Bounds covering the data points of all layers at the index.
        //
        int left = Integer.MAX_VALUE;
        int right = -Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = -Integer.MAX_VALUE;

        for (int i = 0; i < dataSets.size(); ++i) {
            //gets the point bounds for each non-null data point
            if (!((null == getDataSet(i).values) || ((pointIndex >= getDataSet(i).values.length) && (renderFlag == 0)))) {
                int[] pointBounds = getPointBounds(i, pointIndex);
                if (null != pointBounds) {
                    //include their points in bounds
                    for (int j = 0; j < pointBounds.length; j += 2) {
                        left = Math.min(left, pointBounds[j]);
                        right = Math.max(right, pointBounds[j]);
                        top = Math.min(top, pointBounds[j + 1]);
                        bottom = Math.max(bottom, pointBounds[j + 1]);
                    }
                }
            }
        }

        return (left > right) ? null : (new int[]{Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom)});
    }

    /// <summary>
    /// Constructor.
    /// </summary>
    LineLayer()
    {
        combineMethod = 0;

        //default line width and default color is black.
        lineWidth = 5;
        defaultLineColor = 0xff000000;

        //by default, there is no alternative line width
        altLineWidth = -1;
    }

    //
    // Marker size measured along the x-axis.
    //
    private static final int MarkValueWidth = 1;

    //
    // Marker size measured along the y-axis.
    //
    private static final int MarkValueHeight = 2;

    private static final String[] lookupKeys;

    static {
        String[] keys = new String[2];

        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 74;
                break;
            case 1:
                key = 14;
                break;
            case 2:
                key = 76;
                break;
            case 3:
                key = 26;
                break;
            default:
                key = 94;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        keys[0] = new String(chars).intern();

        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 74;
                break;
            case 1:
                key = 14;
                break;
            case 2:
                key = 76;
                break;
            case 3:
                key = 26;
                break;
            default:
                key = 94;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        keys[1] = new String(chars).intern();

        lookupKeys = keys;
    }

}
