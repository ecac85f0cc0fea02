package RalriTia;

/// <summary>
/// Base class for boxes drawn on a chart.
/// </summary>
public abstract class Box extends DrawItem
{
    /// <summary>
    /// Sets the position of the box.
    /// </summary>
    /// <param name="x">The x coordinate of the reference point.</param>
    /// <param name="y">The y coordinate of the reference point.</param>
    public abstract void setPos(int x, int y);

    /// <summary>
    /// Sets the size of the box.
    /// </summary>
    /// <param name="width">The width of the box.</param>
    /// <param name="height">The height of the box.</param>
    public abstract void setSize(int width, int height);

    /// <summary>
    /// Sets the background color, edge color and raised effect of the box.
    /// </summary>
    /// <param name="fillColor">The fill color of the box.</param>
    /// <param name="edgeColor">The edge color of the box.</param>
    /// <param name="raisedEffect">The raised effect of the box.</param>
    public abstract void setBackground(int fillColor, int edgeColor, int raisedEffect);

    /// <summary>
    /// Sets background color and border color of the box.
    /// </summary>
    /// <param name="fillColor">The fill color of the box.</param>
    /// <param name="edgeColor">The edge color of the box.</param>
    public void setBackground(int fillColor, int edgeColor)
    {
        setBackground(fillColor, edgeColor, 0);
    }

    /// <summary>
    /// Sets background color of the box, with edge color -1.
    /// </summary>
    /// <param name="fillColor">The fill color of the box.</param>
    public void setBackground(int fillColor)
    {
        setBackground(fillColor, -1, 0);
    }

    // The BaseChart this box belongs to.
    private BaseChart chart = null;

    // Top border value; a negative value may be taken from the chart.
    private int borderTop = -1;

    // Right border value; a negative value may be taken from the chart.
    private int borderRight = -1;

    // Bottom border value; a negative value may be taken from the chart.
    private int borderBottom = -1;

    // Left border value; a negative value may be taken from the chart.
    private int borderLeft = -1;

    /// <summary>
    /// Sets the BaseChart this box belongs to.
    /// </summary>
    ///
    /// <param name="t">The BaseChart this box belongs to.</param>
    void setChart(BaseChart t)
    {
        chart = t;
    }

    void drawBox(DrawArea d, int x1, int y1, int x2, int y2, int edgeColor,
        int fillColor, int raisedEffect)
    {
        drawBoxArea(d, chart, x1, y1, x2, y2, borderTop, borderRight, borderBottom,
            borderLeft, fillColor, edgeColor, raisedEffect);
        return;
    }

    //
    // Draws the box. Negative border values are taken from the chart when the box
    // touches the edges of the drawing area.
    //
    static void drawBoxArea(DrawArea d, BaseChart chartObj, int x1, int y1, int x2,
        int y2, int topBorder, int rightBorder, int bottomBorder, int leftBorder,
        int fillColor, int edgeColor, int raisedEffect)
    {

        if (chartObj != null)
        {
            if ((x1 == 0) && (x2 == d.getWidth() - 1) && (y1 == 0))
            {
                if (topBorder < 0)
                    topBorder = (int)chartObj.getLayoutValue(263);

                if (rightBorder < 0)
                    rightBorder = (int)chartObj.getLayoutValue(265);
            }

            if ((x1 == 0) && (y1 == 0) && (y2 == d.getHeight() - 1))
            {
                if (topBorder < 0)
                    topBorder = (int)chartObj.getLayoutValue(263);

                if (leftBorder < 0)
                    leftBorder = (int)chartObj.getLayoutValue(257);
            }

            if ((x2 == d.getWidth() - 1) && (y1 == 0) && (y2 == d.getHeight() - 1))
            {
                if (rightBorder < 0)
                    rightBorder = (int)chartObj.getLayoutValue(265);

                if (bottomBorder < 0)
                    bottomBorder = (int)chartObj.getLayoutValue(259);
            }

            if ((x1 == 0) && (x2 == d.getWidth() - 1) && (y2 == d.getHeight() - 1))
            {
                if (bottomBorder < 0)
                    bottomBorder = (int)chartObj.getLayoutValue(259);

                if (leftBorder < 0)
                    leftBorder = (int)chartObj.getLayoutValue(257);
            }
        }

        d.drawBox(x1, y1, x2, y2, Math.max(topBorder, 0), Math.max(rightBorder, 0),
            Math.max(bottomBorder, 0), Math.max(leftBorder, 0), fillColor, edgeColor,
            raisedEffect);
    }
}
