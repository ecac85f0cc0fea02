package RalriTia;

import java.util.Arrays;

/// <summary>
/// A layer that draws a box-whisker symbol for each data point.
/// </summary>
public class BoxWhiskerLayer extends BaseBoxLayer
{
    private boolean usePointColors = false;
    private int[] pointColors = null;
    private String[] pointLabels = null;
    private double shadeRatio = 0.5;
    private String[] extraLabels = null;

    private static final String[] boxTags;
    private static final String[] tagNames = new String[] {
        decodeString(decodeChars("")), decodeString(decodeChars("")), 
        decodeString(decodeChars("")), decodeString(decodeChars(""))};
    
    static {
        boxTags =new String[] {
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
    }

    private int[] growArray(int[] a, int len, int defaultValue)
    {
        if (a == null)
        {
            // new array
            a = new int[len];
            Arrays.fill(a, defaultValue);
        }
        else if (a.length <= len)
        {
            // need to grow the array
            int[] b = new int[len];
            Arrays.fill(b, a.length, b.length, defaultValue);
            System.arraycopy(a, 0, b, 0, a.length);
            a = b;
        }

        return a;
    }

    private int getPointColor(int i)
    {
        // pointColors[i] == -1 means to use dataset color
        if ((pointColors != null) && (pointColors.length > i) && (pointColors[i] != -1))
            return pointColors[i];
        else
            return getDataSet(0).color;
    }

    private int getShadedColor(int i)
    {
        if (! usePointColors)
            return getDataSet(1).color;
        else
            return drawArea.adjustBrightness(pointColors[i], shadeRatio);
    }

    private int getDataSetColor(int i, int point)
    {
        // -2 means to use the shaded color of the point
        int c = getDataSet(i).color;
        return (c == -2) ? getShadedColor(point) : c;
    }

    void prepareColors()
    {
        if (usePointColors)
        {
            pointColors = growArray(pointColors, dataCount, -1);

            for(int i = 0; i < pointColors.length; ++i)
                if (pointColors[i] == -1)
                    pointColors[i] = chart.autoColor();
            
            DataSet ds = getDataSet(0);
            if ((ds != null) && (ds.color == -1))
                ds.color = dataCount > 0 ? pointColors[0] : 0xff000000;

            for(int i = 1; i < dataSets.size(); ++i)
            {
                ds = (DataSet)dataSets.elementAt(i);
                if (ds.color == -1)
                    ds.color = -2;
            }
        }
        else if (dataSets.size() > 1)
        {
            if (getDataSet(0).color == -1)
                getDataSet(0).color = chart.autoColor();
            
            if (getDataSet(1).color == -1)
                getDataSet(1).color = chart.halfColor(getDataSet(0).color);
            
            setMissingEdgeColor(getDataSet(1).color);
        }
        
        super.prepareColors();        
    }

    void addLegendEntries()
    {
        if (usePointColors)
        {
            LegendBox legend = chart.getLegend();
            for(int i = 0; i < pointColors.length; ++i)
                if ((pointLabels != null) && (i < pointLabels.length) &&
                    (pointLabels[i] != null) && (pointLabels[i].length() > 0))
                    legend.addSimpleEntry(getLegendOrder(i), new BoxWhiskerLabel(this, i), getPointColor(i));
            return;
        }
        else
            super.addLegendEntries();
    }

    private String parseValue(TextKey k, int i)
    {
        String s;
        while ((s = k.next()) != null)
        {
            if (s.equals(tagNames[2]) || s.equals(tagNames[1]))
            {
                k.setText((pointLabels != null) && (pointLabels.length > i) ? pointLabels[i] : "");
                continue;
            }
            parseKeyword(k, s, 0, i, getValue(0, i));
        }
        return k.apply(labelFormat);
    }

    void drawBox(BoundsDrawer d, int i, int x)
    {
        // The symbol is made up of a vertical line between the values of data sets 2 and 3, a box
        // between the values of data sets 0 and 1, and a horizontal mark for the value of each
        // data set from 2 on.
        double boxStart = getValue(0, i);
        double boxEnd = getValue(1, i);
        double lineStart = getValue(2, i);
        double lineEnd = getValue(3, i);
        DataSet ds0 = getDataSet(0);
        drawArea.setPaletteColor(getPointColor(i), -65529);
        
        // The vertical line
        if ((lineStart != Chart.NoValue) && (lineEnd != Chart.NoValue))
        {
            int y1 = getYCoor(lineStart, ds0.axis);
            int y2 = getYCoor(lineEnd, ds0.axis);
            if (swapXY ^ (y1 < y2))
            {
                int temp = y1;
                y1 = y2;
                y2 = temp;
            }

            d.drawLine(x, y1, x, y2, getShadedColor(i), lineWidth);
        }
        
        // The box
        if ((boxStart != Chart.NoValue) && (boxEnd != Chart.NoValue))
            d.drawRect(x - leftOffset, getYCoor(boxStart, ds0.axis), x + rightOffset,
                getYCoor(boxEnd, ds0.axis), ds0.lineColor, -65529, borderWidth);
        
        // The horizontal marks
        for(int j = 2; j < dataSets.size(); ++j)
        {
            double m = getValue(j, i);
            if (m == Chart.NoValue)
                continue;
            int yMark = getYCoor(m, ds0.axis);
            int left = x - leftOffset;
            int right = x + rightOffset;
            if (swapXY ^ (left > right))
            {
                int temp = left;
                left = right;
                right = temp;
            }

            d.drawLine(left, yMark, right, yMark, getDataSetColor(j, i), lineWidth);
        }
    }

    /// <summary>
    /// Gets the type name of the Box-Whisker layer object.
    /// </summary>
    String getTypeName()
    {
        return tagNames[0];
    }

    /// <summary>
    /// Gets the key name of the Box-Whisker layer object.
    /// </summary>
    String getKeyName()
    {
        return tagNames[3];
    }

    void parseKeyword(TextKey k, String keyword, int dataSet, int index, double value)
    {
        if (! setLabelByName(k, boxTags, keyword, index))
            super.parseKeyword(k, keyword, dataSet, index, value);
    }

    static String formatPointLabel(BoxWhiskerLayer l, TextKey k, int i)
    {
        return l.parseValue(k, i);
    }


    /**
     * First step of decoding a string: strings shorter than two characters get their first
     * character XORed.
     * @param s the encoded String
     * @return array of characters
     */
    private static char[] decodeChars(String s)
    {
        char[] a = s.toCharArray();
        
        if (a.length < 2 && a.length != 0)
            a[0] ^= 0x27;
        
        return a;
    }


    /**
     * Second step of decoding a string: XORs the characters with a five value key.
     * @param a array of characters to decode.
     * @return the interned String of the decoded characters
     */
    private static String decodeString(char[] a)
    {
        int i = 0;
        while (i < a.length)
        {
            switch (i % 5)
            {
                case 0:
                    a[i] ^= 89;
                    break;
                case 1:
                    a[i] ^= 19;
                    break;
                case 2:
                    a[i] ^= 116;
                    break;
                case 3:
                    a[i] ^= 43;
                    break;
                default:
                    a[i] ^= 39;
                    break;
            }
            ++i;
        }

        String s = new String(a).intern();
        return s;
    }
}
