package RalriTia;

/// <summary>
/// Represents a mark on an axis.
/// </summary>
public class Mark extends TextStyle
{

    int lineWidth;					//line width
    int color;						//line color
    double axisValue;				//Value on the axis
    int tickColor;
    boolean drawOnTop;
    private Axis axis;
    boolean leftAligned;

    // Creates a mark at value on the axis, with a line of lineColor and a label text.
    Mark(Axis axis, DrawArea d, double value, int lineColor, String text)
    {
        super(d);
        this.axis = axis;
        axisValue = value;
        color = lineColor;
        lineWidth = 1;
        setText(text);
    }

    // Set the text alignment.
    public void setAlignment(int alignment)
    {
        leftAligned = alignment == -1;
        super.setAlignment(alignment);
    }

    //
    // Decide if fill color should be used.
    //
    boolean shouldDrawFill()
    {
        return (!isEmpty() && (getFontColor() != Chart.Transparent));
    }

    // Decide if the mark line should be drawn.
    boolean hasVisibleLine()
    {
        return ((lineWidth > 0) && (color != Chart.Transparent));
    }

    // Test if the Mark is inside the axis range.
    boolean isInAxisRange()
    {
        return axis.isInRange(axisValue);
    }

}
