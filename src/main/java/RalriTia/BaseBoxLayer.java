package RalriTia;

/// <summary>
/// Base class for layers that draw a box for each data point.
/// </summary>
public abstract class BaseBoxLayer extends Layer
{
    BaseBoxLayer()
    {
    }

    /// <summary>
    /// Sets the gap between neighbouring boxes, as a ratio of the horizontal
    /// distance between data points. A larger gap makes the boxes narrower.
    /// </summary>
    /// <param name="relativeGap">The gap as a ratio of the horizontal distance
    /// between data points.</param>
    public void setDataGap(double relativeGap)
    {
        dataGap = relativeGap;
    }
    private double dataGap = 0;

    //
    // The box width in pixels, used when the data gap is 1.7E308.
    //
    private int boxWidth = 1;

    //
    // The minimum box height in pixels.
    //
    private int minGap = 5;

    /// <summary>
    /// Gives every data set whose edge color is still -1 the given color.
    /// </summary>
    /// <param name="c">The color to assign.</param>
    void setMissingEdgeColor(int c)
    {
        for (int i = 0; (i < dataSets.size()); ++i)
            if (getDataSet(i).lineColor == -1)
                getDataSet(i).lineColor = c;
    }

    /// <summary>
    /// Draws all the boxes of the layer.
    /// </summary>
    void draw()
    {
        // Nothing to draw without data points or with fewer than two data sets
        if ((dataCount <= 0) || (dataSets.size() < 2))
            return;

        //Compute the box offsets.
        computeOffsets();

        for (int i = 0; i < dataCount; ++i)
        {
            // The x-coordinate for all symbols on this box
            double xValue = getXValue(i);
            if ((xValue == 1.7E308) && (controlFlag == 0))
                continue;
            int xCoor = getXCoor(xValue);

            // The box bounds
            BoundsDrawer boxBounds = new BoundsDrawer(drawArea, swapXY);

            // Draw the box
            drawBox(boxBounds, i, xCoor);

            // The label associates with the box.
            TextLabel boxLabel = getLabel(0, i);

            // Draw the label
            if ((boxLabel != null) || (controlFlag != 0))
            {
                // The label is positioned using a grid cell at the box.
                GridCell boxGrid = new GridCell(this, 0, xCoor);
                if (boxBounds.computeAnchor(boxGrid, boxLabel.alignment))
                {
                    // Draw the label at the first available data value of the box.
                    int labelX = boxGrid.column;
                    int labelY = boxGrid.row;
                    for (int j = 0; j < dataSets.size(); ++j)
                    {
                        double y = getValue(j, i);
                        if (y != 1.7E308)
                        {
                            drawLabel(j, i, y, boxLabel, labelX, labelY, boxLabel.alignment);
                            if (controlFlag == 0)
                                break;
                        }
                    }
                }
            }
        }
    }

    //
    // Cache the offsets
    //
    int leftOffset;
    int rightOffset;

    /// <summary>
    /// Draws one single box.
    /// </summary>
    abstract void drawBox(BoundsDrawer boxBounds, int boxIndex, int xCoor);

    /// <summary>
    /// This layer recognises no style name.
    /// </summary>
    boolean supportsStyle(String styleName)
    {
        return false;
    }

    /// <summary>
    /// Returns the rectangle of a box, or null if the box has no data. The data sets of a box
    /// share it, so it is given for the first data set only.
    /// </summary>
    int[] getPointBounds(int dataSetIndex, int boxIndex)
    {
        double xValue = getXValue(boxIndex);
        if ((xValue == 1.7E308) || (dataSetIndex > 0))
            return null;
        double maxValue = -1.7E308;
        double minValue = 1.7E308;
        for (int j = 0; j < dataSets.size(); ++j)
        {
            double v = getValue(j, boxIndex);
            if ((v != 1.7E308) || (controlFlag != 0))
            {
                maxValue = Math.max(maxValue, v);
                minValue = Math.min(minValue, v);
            }
        }

        if (minValue > maxValue)
            return null;

        int xCoor = getXCoor(xValue);
        int boxTopCoor = getYCoor(maxValue, getDataSet(0).axis);
        int boxBottomCoor = getYCoor(minValue, getDataSet(0).axis);

        // Uses the extra space to enlarge the box to at least minGap
        int extraGap = minGap - Math.abs(boxTopCoor - boxBottomCoor);
        if (extraGap > 0)
        {
            if (boxTopCoor >= boxBottomCoor)
            {
                boxBottomCoor -= extraGap / 2;
                boxTopCoor += extraGap - extraGap / 2;
                if (controlFlag != 0)
                {
                    boxTopCoor -= extraGap / 2;
                    boxBottomCoor += extraGap - extraGap / 2;
                }
            }
            else
            {
                boxTopCoor -= extraGap / 2;
                boxBottomCoor += extraGap - extraGap / 2;
            }
        }

        int[] boxRect;
        computeOffsets();
        boxRect = new int[] {Math.max(plotLeft, xCoor - leftOffset), boxTopCoor,
            Math.min(plotLeft + plotWidth, xCoor + rightOffset), boxBottomCoor};
        if (swapXY)
            return AlignUtil.transpose(boxRect);
        else
            return boxRect;
    }

    boolean setLabelByName(TextKey textKey, String[] dataSetNames, String key,
        int boxIndex)
    {
        for (int i = 0; (i < dataSetNames.length); ++i)
        {
            if (key.equals(dataSetNames[i]))
            {
                double v = getValue(i, boxIndex);
                textKey.setText(formatter.format(textKey.getFormat(), v));
                return true;
            }
        }
        return false;
    }

    /// <summary>
    /// Compute the box offsets.
    /// </summary>
    private void computeOffsets()
    {
        if (1.7E308 != dataGap)
        {
            //use dataGap to set the box width, ignore boxWidth
            double x0 = getMaxX() + 0.5;
            double x1 = getMinX() - 0.5;
            int availableLength = (int)(Math.abs(getXCoor(x0) - getXCoor(x1)) * (1 -
                dataGap) / dataCount);
            if (availableLength <= 0)
                availableLength = 1;
            leftOffset = (availableLength - 1) / 2;
            rightOffset = leftOffset;
            if (((styleFlags & 1) != 0) || ((availableLength & 1) != 0))
                return;
            leftOffset++; //make the box one pixel wider
            if (controlFlag == 0)
                return;
        }
        //Use the fixed box width.
        int halfBoxWidth = boxWidth / 2;
        leftOffset = halfBoxWidth;
        rightOffset = boxWidth - leftOffset - 1;
    }
}
