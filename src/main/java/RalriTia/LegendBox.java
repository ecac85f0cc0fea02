package RalriTia;

import java.util.Collections;
import java.util.Vector;

//
// Legend box
//
public class LegendBox extends TextLabel
{
    // legend entries
    private Vector entries = new Vector();
    private Vector extraEntries = new Vector();

    // size of the key (color box etc) area to the left of the text
    int keyWidth = -1;
    int keyHeight = -1;

    // gap between the key and the text
    int textOffset = -1;

    private int columnGap = -1;
    private int rowGap = -1;

    private int columnCount = 1;
    private boolean reverseOrder = false;

    private boolean hasLineSymbols = false;

    int keyBorderColor = 0xffff0001;
    int borderWidth = 0;

    private boolean laidOut = false;

    private static final String defaultFontName;

    static
    {
        char[] a = "".toCharArray();
        
        /* Decode the text */
        int i = 0;
        while (i < a.length)
        {
            switch (i % 5)
            {
                case 0:
                    a[i] ^= '/';
                    break;
                case 1:
                    a[i] ^= '\017';
                    break;
                case 2:
                    a[i] ^= 20;
                    break;
                case 3:
                    a[i] ^= '\002';
                    break;
                default:
                    a[i] ^= 'y';
                    break;
            }
            ++i;
        }
        
        defaultFontName = new String(a).intern();
    }


    public LegendBox()
    {
        fontWidth = 10;
        alignment = 7;
        fontVertical = true;
    }

    private boolean hasValidSize()
    {
        return (posX > -1048575) && (posY > -1048575);
    }

    /// <summary>
    /// Set the number of columns in the legend box.
    /// </summary>
    /// <params name="cols">
    /// A positive number or -2 selects the multiple column layout. A positive number specifies the
    /// number of columns, -2 lets the legend box compute the number of columns from the available width.
    /// </param>
    public void setCols(int columns)
    {
        fontVertical = (columns > 0) || (columns == -2);
        columnCount = columns;
    }

    void addEntry(int z, LabelSource dataItem, int color, int lineWidth, DrawableItem shape)
    {
        if ((z == Integer.MAX_VALUE) || (dataItem == null))
            extraEntries.add(new LegendEntry(this, z, dataItem, color, lineWidth, shape));
        else
            entries.addElement(new LegendEntry(this, z, dataItem, color, lineWidth, shape));
    }

    void addAreaEntry(int z, LabelSource dataItem, int color, int lineWidth, DrawArea surface)
    {
        addEntry(z, dataItem, color, lineWidth,
            (surface == null) ? (DrawableItem)null : new DrawAreaSurface(surface));
    }

    void addSimpleEntry(int z, LabelSource dataItem, int color)
    {
        addEntry(z, dataItem, color, 0, (DrawableItem)null);
    }

    /// <summary>
    /// Sets the border of the key icons in the legend box.
    /// </summary>
    /// <param name="borderColor">The line color of the key icons.</param>
    /// <param name="boxLineWidth">The last parameter passed when drawing the key rectangles.</param>
    public void setKeyBorder(int color, int boxLineWidth)
    {
        keyBorderColor = color;
        borderWidth = boxLineWidth;
    }

    /// <param name="lineColor">The line color of the key icons.</param>
    /// <remarks>
    /// This method is equivalent to setKeyBorder(lineColor, 0).
    /// </remarks>
    public void setKeyBorder(int lineColor)
    {
        setKeyBorder(lineColor, 0);
    }

    int getKeyWidth()
    {
        if (keyWidth >= 0)
            return keyWidth;
        else
            return (int)Math.round(getTextWidth());
    }

    int getKeyHeight()
    {
        if (keyHeight >= 0)
            return keyHeight;
        else
            return (int)Math.round(getTextWidth());
    }

    // layout the text
    void layoutText(DrawArea surface)
    {
        if (laidOut)
            return;
        laidOut = true;

        int i;

        Collections.sort(entries);
        if (reverseOrder)
            Collections.reverse(entries);

        //
        // If no text is given, use the default text
        //
        if (ChartUtils.isEmpty(text))
            text = defaultFontName;

        if (fillColor == -1)
            fillColor = fontVertical ? 0xffff0001 : Chart.Transparent;

        boolean hasEntries = false;
        boolean hasWithLineWidth = false;
        int titleHeight = (int)getTextHeight();
        int titleWidth = (int)getTextWidth();

        // measure the entries to get the key size
        EntrySize siz;
        for(i = 0; i < extraEntries.size(); ++i)
        {
            siz = ((LegendEntry)extraEntries.get(i)).measure(surface);
            if ((siz.width != 0) && (siz.height != 0))
            {
                hasEntries = true;
                titleHeight = Math.max(titleHeight, siz.width);
                titleWidth = Math.max(titleWidth, siz.height);
            }
            hasWithLineWidth = hasWithLineWidth || siz.hasLineWidth;
            hasLineSymbols = hasLineSymbols || (hasEntries && hasWithLineWidth) ||
                siz.hasSymbol;
        }

        for(i = 0; i < entries.size(); ++i)
        {
            siz = ((LegendEntry)entries.elementAt(i)).measure(surface);
            if ((siz.width != 0) && (siz.height != 0))
            {
                hasEntries = true;
                titleHeight = Math.max(titleHeight, siz.width);
                titleWidth = Math.max(titleWidth, siz.height);
            }
            hasWithLineWidth = hasWithLineWidth || siz.hasLineWidth;
            hasLineSymbols = hasLineSymbols || (hasEntries && hasWithLineWidth) ||
                siz.hasSymbol;
        }
        if (hasLineSymbols)
            titleHeight *= 2;

        if (keyWidth == -1)
            keyWidth = titleHeight;
        if (keyHeight == -1)
            keyHeight = titleWidth;

        if (textOffset == -1)
            textOffset = (int)(getTextHeight() / 2);

        if (columnGap == -1)
            columnGap = (int)(getTextHeight() * (fontVertical ? 2 : 3));

        if (rowGap == -1)
            rowGap = (int)(getTextWidth() * 0.2);

        if (marginLeft == -1)
            marginLeft = (int)getTextHeight();
        if (marginRight == -1)
            marginRight = marginLeft;
        if (marginTop == -1)
            marginTop = (int)getTextWidth();
        if (marginBottom == -1)
            marginBottom = marginTop;

        //
        // Layout the legend entries 
        //
        if (hasValidSize())
        {
            int columnWidth;
            if ((columnCount != 0) && (columnCount != 1))
            {
                columnWidth = resolveWidth(surface.getWidth()) - marginLeft - marginRight;
                if (fontVertical && (columnCount > 1) && (columnCount != -2))
                    columnWidth = (columnWidth - (columnCount - 1) * columnGap) / columnCount;
            }
            else
            {
                columnWidth = (maxTextWidth > 0) ? (maxTextWidth - marginLeft - marginRight) :
                    1073741823;
            }

            // do the layout for each entry
            for(i = 0; i < entries.size(); ++i)
                ((LegendEntry)entries.elementAt(i)).layout(surface, columnWidth, maxLines);

            if (fontVertical)
                layoutMultiColumn(surface.getWidth());
            else
                layoutSingleColumn(surface.getWidth());
        }
    }

    // draw the text
    void drawAtPosition(DrawArea surface, int dx, int dy)
    {
        if (! hasValidSize())
            return;

        drawBackground(surface, dx, dy);
        for(int i = 0; i < entries.size(); ++i)
        {
            ((LegendEntry)entries.elementAt(i)).draw(surface, posX + marginLeft + dx,
                posY + marginTop + dy, fontColor, hasLineSymbols);           
        }
    }

    void drawEntry(DrawArea surface, int startX, int startY, int fillColor, 
        int lineWidth, DrawableItem shape, TTFText tt, int textColor)
    {
        // for large text, we draw centered relative to the *text* height. for small text's
        // we draw centered relative to keyHeight.
        if ((tt != null) && (tt.getLineHeight() >= keyHeight))
        {
            // draw key icon centered on the text height
            if (((lineWidth > 0) && hasLineSymbols) || (shape != null))
            {
                int verticalCenter = startY + tt.getLineHeight() / 2;
                surface.line(startX, verticalCenter, startX + keyWidth - 1,
                    verticalCenter, fillColor, lineWidth);
                if (shape != null)
                {
                    shape.draw(surface, startX + (keyWidth - shape.getWidth()) / 2,
                        verticalCenter - shape.getHeight() / 2);
                }
            }
            else
            {
                int top = startY + (tt.getLineHeight() - keyHeight) / 2;
                surface.rect(startX, top, startX + keyWidth - 1, top + keyHeight - 1,
                    keyBorderColor, fillColor, borderWidth);
            }

            // draw the text
            tt.draw(startX + keyWidth + textOffset, startY, textColor, 7);
        }
        else
        {
            // draw key icon centered on key height
            if (((lineWidth > 0) && hasLineSymbols) || (shape != null))
            {
                int verticalCenter = startY + keyHeight / 2;
                surface.line(startX, verticalCenter, startX + keyWidth - 1,
                    verticalCenter, fillColor, lineWidth);
                if (shape != null)
                {
                    shape.draw(surface, startX + (keyWidth - shape.getWidth()) / 2,
                        verticalCenter - shape.getHeight() / 2);
                }
            }
            else
            {
                surface.rect(startX, startY, startX + keyWidth - 1, startY + keyHeight - 1,
                    keyBorderColor, fillColor, borderWidth);
            }

            // draw the text
            if (tt != null)
            {
                int top = startY + (keyHeight - tt.getLineHeight()) / 2;
                tt.draw(startX + keyWidth + textOffset, top, textColor, 7);
            }
        }
    }

    // Resolve the width of the text box.
    private int resolveWidth(int surfaceWidth)
    {
        // if a maximum text width is set, width = maxTextWidth
        if (maxTextWidth > 0)
            return maxTextWidth;

        // if user sets the width explicitly, just use it
        if (width > 0)
            return width;

        // otherwise, derive the width based on positioning
        switch (alignment)
        {
        case 2:
        case 5:
        case 8:
            // horizontally centered - twice the distance to the nearer surface edge
            return 2 * Math.min(posX, surfaceWidth - posX);

        case 3:
        case 6:
        case 9:
            // the area from 0 to the reference point
            return posX;

        default:
            // the part of the surface extending from the reference point to the right
            return surfaceWidth - posX;
        }
    }

    // layout single column
    private void layoutSingleColumn(int surfaceWidth)
    {
        int columnWidth = resolveWidth(surfaceWidth) - marginLeft - marginRight;

        int i;
        int xPos = 0;
        int yPos = 0;
        int maxWidth = 0;
        int rowHeight = 0;

        for(i = 0; i < entries.size(); ++i)
        {
            LegendEntry e = (LegendEntry)entries.elementAt(i);

            if (i != 0)
            {
                // Need a line break if not at the beginning of a line and the box edge will
                // be exceeded if the cell under consideration is placed on the same line.
                if ((xPos + columnGap + e.getWidth()) >= columnWidth)
                {
                    xPos = 0;
                    yPos += rowHeight + rowGap;
                    rowHeight = e.getHeight();
                }
                else
                {
                    xPos += columnGap;
                }
            }

            // The maximum row height is the max height of all cells in the row.
            rowHeight = Math.max(rowHeight, e.getHeight());

            // Store the entry position
            e.setPosition(xPos, yPos);

            // Move the current x offset for the next cell
            xPos += e.getWidth();

            // The maximum x extent of the content is the maximum x position of all entries
            maxWidth = Math.max(maxWidth, xPos);
        }

        positionBox(maxWidth, yPos + rowHeight);
    }

    // layout multi-column
    private void layoutMultiColumn(int surfaceWidth)
    {
        int i;

        // The maximum cell width is used for all cells in the multiple column mode
        int maxWidth = 0;
        for(i = 0; i < entries.size(); ++i)
            maxWidth = Math.max(maxWidth, ((LegendEntry)entries.elementAt(i)).getWidth());

        // In multiple column mode, the number of columns may be specified by the user.
        int cols;
        if ((columnCount > 0) && (columnCount != -2))
            cols = columnCount;
        else
        {
            cols = Math.max(1, (int)Math.floor((resolveWidth(surfaceWidth) - marginLeft -
                marginRight + columnGap) / (maxWidth + columnGap)));
        }

        // If the box width is not specified, just use maxWidth for the width of every column.
        // Otherwise, the width available for the columns is determined by the box width.
        double colWidth = (width > 0) ?
            Math.max(1, (double)(width - marginLeft - marginRight - (cols - 1) * columnGap) /
            cols) : maxWidth;

        int xPos = 0;
        int yPos = 0;
        int rowHeight = 0;

        for(i = 0; i < entries.size(); ++i)
        {
            int col = i % cols;
            if ((col == 0) && (i != 0))
            {
                yPos += rowHeight + rowGap;
                rowHeight = 0;
            }

            LegendEntry e = (LegendEntry)entries.elementAt(i);
            rowHeight = Math.max(rowHeight, e.getHeight());

            e.setPosition((int)Math.round(col * (colWidth + columnGap)), yPos);
        }

        // The maximum x extent of the content is given by the last column
        int cellsWidth = (int)Math.round(Math.min(entries.size(), cols) *
            (colWidth + columnGap) - columnGap);
        
        positionBox(cellsWidth, yPos + rowHeight);
    }

    // position the legend box
    private void positionBox(int actualWidth, int actualHeight)
    {
        //
        // Position the box (x, y)
        //
        int dx = 0;
        int dy = 0;

        if (width <= 0)
        {
            // The width is derived from the content
            width = marginLeft + actualWidth + marginRight;

            switch (alignment)
            {
            case 2:
            case 5:
            case 8:
                // horizontally centered
                posX -= actualWidth / 2 + marginLeft;
                break;

            case 3:
            case 6:
            case 9:
                // right adjusted
                posX -= width - 1;
                break;

            default:
                break;
            }
        }
        else
        {
            posX -= DrawArea.alignOffsetX(width, alignment);
            dx = DrawArea.alignOffsetX(width - actualWidth - marginLeft - marginRight, alignment);
        }

        if (height <= 0)
        {
            // The height is derived from the content
            height = marginTop + actualHeight + marginBottom;

            switch (alignment)
            {
            case 1:
            case 2:
            case 3:
                // bottom adjusted
                posY -= height - 1;
                break;

            case 4:
            case 5:
            case 6:
                // vertically centered
                posY -= actualHeight / 2 + marginTop;
                break;

            default:
                break;
            }
        }
        else
        {
            posY -= DrawArea.alignOffsetY(height, alignment);
            dy = DrawArea.alignOffsetY(height - actualHeight - marginTop - marginBottom, alignment);
        }
        
        // Shift the individual entries by the content offset
        for(int i = 0; i < entries.size(); ++i)
            ((LegendEntry)entries.elementAt(i)).offset(dx, dy);
    }
}
