/*
 * A text style for one table cell, or a cell whose col or row is -1, whose defaults come from the
 * CDMLTable style lookup unless mode is Integer.MAX_VALUE. getTruncateWidth walks that chain of
 * defaults, and setSize sets height, width or both depending on which index is -1.
 */
package RalriTia;

class TableCellBox extends TextStyle
{
    final CDMLTable owner;
    private CDMLTable table;
    int col;
    int row;
    int mode;

    TableCellBox(CDMLTable cdmltable, DrawArea drawarea, CDMLTable table, int col, int row, int mode)
    {
        super(drawarea);
        owner = cdmltable;
        this.table = table;
        this.col = col;
        this.row = row;
        this.mode = mode;
    }

    void setCell(int col, int row)
    {
        this.col = col;
        this.row = row;
    }

    /**
     * Mode 0 selects this cell in the table before the style lookup; other modes look up without
     * selecting.
     */
    TextStyle getDefaults()
    {
        if (mode == Integer.MAX_VALUE)
            return super.getDefaults();
        if (mode == 0)
            CDMLTable.selectCell(table, col, row);
        return CDMLTable.findStyle(table);
    }

    /**
     * Keeps truncateWidth unchanged across the superclass setWidth.
     */
    public void setWidth(int i)
    {
        int j = truncateWidth;
        super.setWidth(i);
        truncateWidth = j;
    }

    int getTruncateWidth()
    {
        for (TextStyle box = Layer.N != 0 ? getDefaults() : this; ; box = box.getDefaults())
        {
            if (box.truncateWidth != -Integer.MAX_VALUE)
            {
                if (box != box.getDefaults() && box.truncateWidth != -Integer.MAX_VALUE)
                    return box.truncateWidth;
                // Text near horizontal (angle mod 180 outside 5..175) falls back to a positive
                // fixed width; otherwise there is no limit.
                if (!ChartUtils.isBetween(5D, ChartUtils.mod(getTextAngle(), 180D), 175D))
                {
                    int i = getFixedWidth();
                    if (i > 0)
                        return i;
                }
                return Integer.MAX_VALUE;
            }
        }
    }

    /**
     * A col of -1 sets only the height, a row of -1 with a set col only the width, and a full cell
     * both.
     */
    public void setSize(int i, int j)
    {
        if (col == -1 || row != -1)
            setHeight(j);
        if (row == -1 || col != -1)
            setWidth(i);
    }
}
