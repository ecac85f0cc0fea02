package RalriTia;

/**
 * A CDMLTable holds multiple TextBoxes linked together in a table arrangement.
 */
public class CDMLTable extends DrawItem {

    private DrawArea drawArea;
    private int posX;
    private int posY;
    private int alignment;
    private int offsetX;
    private int offsetY;
    private boolean rightToLeft;
    private boolean bottomUp;
    private int rows;
    private int cols;
    private TableCellBox[] cells;
    private TableCellBox mergeCell;
    private int styleCounter;
    private TableCellBox defaultStyle;
    private TableCellBox[] colStyles;
    private TableCellBox[] rowStyles;
    private boolean layoutDirty;
    private int[] colWidths;
    private int[] rowHeights;
    private int selectedCol;
    private int selectedRow;

    // Creates a table of cols x rows empty cells drawn at (x, y) with the given alignment.
    CDMLTable(DrawArea d, int x, int y, int alignment, int cols, int rows) {
        drawArea = d;
        posX = x;
        posY = y;
        this.alignment = alignment;
        this.cols = cols;
        this.rows = rows;
        cells = new TableCellBox[cols * rows];
        // mode Integer.MAX_VALUE makes the root style take the global defaults instead of asking findStyle,
        // which would return the root style itself
        defaultStyle = new TableCellBox(this, d, this, -1, -1, Integer.MAX_VALUE);
    }

    //support methods
    // x/y must be within range for cells array
    private TableCellBox cellAt(int x, int y) {
        // Cells are stored row by row. Example: with 4 columns, (x 1, y 2) is index 9.
        return cells[y * cols + x];
    }

    // set a cell, without range check
    private void putCell(int x, int y, TableCellBox cell) {
        cells[y * cols + x] = cell;
    }

    //external methods

    void moveTo(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Sets the contents and span size of a table cell.
     * @param col = column number starting with 0 for the first column.
     * @param row = row number starting with 0 for the first row.
     * @param cspan = column span size. Must be 1 or greater.
     * @param rspan = row span size. Must be 1 or greater.
     * @param s = contents of the cell.
     * @return TextBox object of the cell.
     */
    public TextBox setCell(int col, int row, int cspan, int rspan, String s) {
        if (ChartUtils.inRange(cols, col) && ChartUtils.inRange(rows, row)) {
            //span must fit table size
            cspan = ChartUtils.clamp(1, cspan, cols - col);
            rspan = ChartUtils.clamp(1, rspan, rows - row);
            //get TextBox
            TableCellBox cell = getAnchorCell(col, row);
            // An existing anchor box is reused, so a TextBox returned earlier for this position
            // stays the one that is drawn.
            if (cell == null) {
                //anchor cells are inserted without styles
                cell = new TableCellBox(this, drawArea, this, col, row, 0);
            }
            cell.setText(s);
            //clear spans from cell otherwise they will be filled by neighbouring spans
            for (int x = 0; x < cspan; ++x) {
                for (int y = 0; y < rspan; ++y) {
                    clearSpan(col + x, row + y);
                }
            }
            //insert cell at corresponding positions
            for (int x = 0; x < cspan; ++x) {
                for (int y = 0; y < rspan; ++y) {
                    // The same box object is stored at every covered position. Object identity is
                    // what marks a span throughout this class.
                    putCell(col + x, row + y, cell);
                }
            }
            return cell;
        }
        return null;
    }

    //clear span from cell to anchor
    private void clearSpan(int col, int row) {
        if (ChartUtils.inRange(cols, col) && ChartUtils.inRange(rows, row)) {
            TableCellBox cell = cellAt(col, row);
            if (cell == null) {
                return;
            }
            //search for anchor (anchor is top/left most cell which holds a span)
            // per definition anchor is located either at top or left from cell
            int xAnchor = col;
            // Spans are rectangles of the same box object. Walk left, then up from that column, to
            // find the top left corner, then right and down to find the extent. From here on, row
            // is the top row of the span.
            while (xAnchor > 0 && cell == cellAt(xAnchor - 1, row)) {
                --xAnchor;
            }
            while (row > 0 && cell == cellAt(xAnchor, row - 1)) {
                --row;
            }
            int rightAnchor = xAnchor;
            while (rightAnchor + 1 < cols && cell == cellAt(rightAnchor + 1, row)) {
                ++rightAnchor;
            }
            int bottomAnchor = row;
            while (bottomAnchor + 1 < rows && cell == cellAt(xAnchor, bottomAnchor + 1)) {
                ++bottomAnchor;
            }
            // The whole span is cleared, including parts outside the range being overwritten, so
            // no fragment keeps referring to the old box.
            for (int x = xAnchor; x <= rightAnchor; ++x) {
                for (int y = row; y <= bottomAnchor; ++y) {
                    putCell(x, y, null);
                }
            }
        }
    }

    /**
     * gets the number of rows in the table.
     * @return the number of rows in the table.
     */
    public int getRowCount() {
        return rows;
    }

    /**
     * gets the number of columns in the table.
     * @return the number of columns in the table.
     */
    public int getColCount() {
        return cols;
    }

    /**
     * Gets the default style of a specified row.
     * @param row = row number starting with 0 for the first row.
     * @return TextBox object for specifying the style of the row.
     */
    public TextBox getRowStyle(int row) {
        if (!ChartUtils.inRange(rows, row)) {
            return null;
        }
        if (rowStyles == null) {
            rowStyles = new TableCellBox[rows];
        }
        //lazy construction
        if (rowStyles[row] == null) {
            // The style is created on first request and gets the next lower mode value, which
            // findStyle uses to rank column against row styles.
            rowStyles[row] = new TableCellBox(this, null, this, -1, row, --styleCounter);
        }
        return rowStyles[row];
    }

    /**
     * Gets the default style of a specified column.
     * @param col = the column number starting with 0 for the first column.
     * @return TextBox object for specifying the style of the column.
     */
    public TextBox getColStyle(int col) {
        if (!ChartUtils.inRange(cols, col)) {
            return null;
        }
        if (colStyles == null) {
            colStyles = new TableCellBox[cols];
        }
        //lazy construction
        if (colStyles[col] == null) {
            colStyles[col] = new TableCellBox(this, null, this, col, -1, --styleCounter);
        }
        return colStyles[col];
    }

    /**
     * Get a particular cell in the table.
     * @param col = the column number starting with 0 for the first column.
     * @param row = the row number starting with 0 for the first row.
     * @return the TextBox object of the specified cell.
     */
    public TextBox getCell(int col, int row) {
        if (ChartUtils.inRange(cols, col) && ChartUtils.inRange(rows, row)) {
            TableCellBox cell = cellAt(col, row);
            //lazy construction
            if (cell == null) {
                // Asking for an empty position creates a one by one anchor cell there. A position
                // inside a span returns the span's shared box.
                setCell(col, row, 1, 1, null);
                cell = cellAt(col, row);
            }
            return cell;
        }
        return null;
    }

    //Select the column and row whose styles are considered by findStyle
    //
    private void setSelection(int col, int row) {
        selectedCol = col;
        selectedRow = row;
    }

    //Get the style of the selected column or row, or the default style
    //
    private TextStyle findStyle() {
        TableCellBox column = colStyles != null && ChartUtils.inRange(colStyles.length, selectedCol) ? colStyles[selectedCol] : null;
        TableCellBox row = rowStyles != null && ChartUtils.inRange(rowStyles.length, selectedRow) ? rowStyles[selectedRow] : null;
        //the more recently created of both styles wins
        if (column != null && row != null) {
            // Styles get decreasing mode values from styleCounter, so the smaller mode is the more
            // recently created style. Clearing the winner's selection makes the next call fall
            // back to the older style, then to defaultStyle.
            if (column.mode < row.mode) {
                selectedCol = -1;
                return column;
            } else {
                selectedRow = -1;
                return row;
            }
        } else {
            selectedRow = -1;
            selectedCol = -1;
            return column != null ? column : row != null ? row : defaultStyle;
        }
    }

    //Returns cell or null if empty or not an anchor cell
    private TableCellBox getAnchorCell(int col, int row) {
        TableCellBox cell = cellAt(col, row);
        return cell != null && col == cell.col && row == cell.row ? cell : null;
    }

    /**
     * schedules a layout of the table.
     * This must be invoked whenever the contents or styles of the table change.
     */
    public void layout() {
        //force size update on next getColWidth, getRowHeight call
        layoutDirty = true;
    }

    //Get the fixed width of the column style, or -1 if there is none
    //
    private int getColPrefWidth(int col) {
        if (colStyles != null && colStyles[col] != null) {
            // With nothing selected, findStyle returns defaultStyle, so style lookups made while
            // reading the fixed width see no column or row style.
            setSelection(-1, -1);
            return colStyles[col].getFixedWidth();
        }
        return -1;
    }

    //Get the fixed height of the row style, or -1 if there is none
    //
    private int getRowPrefHeight(int row) {
        if (rowStyles != null && rowStyles[row] != null) {
            setSelection(-1, -1);
            return rowStyles[row].getFixedHeight();
        }
        return -1;
    }

    /**
     * gets the width of a specified column. It can only be called after the table has been laid
     * out.
     * @param col = the column number starting with 0 for the first column.
     * @return the width of the column in the table in pixels.
     */
    public int getColWidth(int col) {
        if (!ChartUtils.inRange(cols, col)) {
            return 0;
        }
        // Sizes are recomputed lazily, only after layout() has marked them dirty.
        if (layoutDirty) {
            updateSizes();
        }
        return colWidths[col];
    }

    /**
     * Gets the height of a row in the table. It can only be called after the table has been laid
     * out.
     * @param row = row number starting with 0 for the first row.
     * @return the height of the row in the table in pixels.
     */
    public int getRowHeight(int row) {
        if (!ChartUtils.inRange(rows, row)) {
            return 0;
        }
        if (layoutDirty) {
            updateSizes();
        }
        return rowHeights[row];
    }

    /**
     * Gets the width of the whole table. It can only be called after the table has been laid out.
     * @return the width of the table in pixels.
     */
    public int getWidth() {
        // Each getColWidth call may trigger the pending layout, so the sum reflects current
        // contents.
        int s = 0;
        for (int col = 0; col < cols; ++col) {
            s += getColWidth(col);
        }
        return s;
    }

    /**
     * Gets the height of the whole table. It can only be called after the table has been laid out.
     * @return the height of the table in pixels.
     */
    public int getHeight() {
        int s = 0;
        for (int row = 0; row < rows; ++row) {
            s += getRowHeight(row);
        }
        return s;
    }

    //Update size information after cell sizes have changed
    //
    private void updateSizes() {
        //invalidate all anchor cells
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < cols; ++col) {
                TableCellBox cb = getAnchorCell(col, row);
                if (cb != null) {
                    // Invalidated boxes are measured again by the width and height passes.
                    cb.invalidate();
                }
            }
        }
        //update sizes
        computeColWidths();
        computeRowHeights();
        //clear dirty flag
        layoutDirty = false;
    }

    //Column width calculation
    //
    private void computeColWidths() {
        if (colWidths == null || colWidths.length != cols) {
            colWidths = new int[cols];
        }
        //contains x-axis span?
        boolean hasSpan = false;
        //resolve preferred sizes and cache result into colWidths
        for (int col = 0; col < cols; ++col) {
            int prefWidth = getColPrefWidth(col);
            // prefWidth starts at -1 when there is no fixed width, so the widest measured cell
            // replaces it. An empty column ends at 0.
            boolean noPref = prefWidth <= 0;
            for (int row = 0; row < rows; ++row) {
                TableCellBox cb = getAnchorCell(col, row);
                if (cb != null) {
                    //cells spanning several columns are handled below
                    if (col < cols - 1 && cb == cellAt(col + 1, row)) {
                        hasSpan = true;
                        continue;
                    }
                    //without a preferred width the column takes the width of its widest cell
                    if (noPref) {
                        //reset cell width before measuring
                        cb.setWidth(0);
                        prefWidth = Math.max(prefWidth, cb.getWidth());
                    }
                }
            }
            colWidths[col] = Math.max(0, prefWidth);
        }
        // adjust width for cells with span size > 1 if it exceeds its cell capacity
        if (hasSpan) {
            // Results go into a copy so that widths grown for one span do not feed into the sums
            // of later spans. Math.max keeps the largest demand when several spans share a column.
            int[] recalc = new int[cols];
            System.arraycopy(colWidths, 0, recalc, 0, cols);
            //search for all cells with x-span size > 1
            for (int col = 0; col < cols - 1; ++col) {
                for (int row = 0; row < rows; ++row) {
                    //found x-spanning cell
                    TableCellBox cell = getAnchorCell(col, row);
                    if (cell != null && cell == cellAt(col + 1, row)) {
                        //span size
                        int max = col + 2;
                        while (max < cols && cell == cellAt(max, row)) {
                            ++max;
                        }
                        //sum up the widths and fixed widths, count the flexible columns of the span
                        int sumWidth = 0;
                        int sumPrefW = 0;
                        int nfix = 0;
                        for (int x = col; x < max; ++x) {
                            sumWidth += colWidths[x];
                            int pref = getColPrefWidth(x);
                            if (pref > 0) {
                                sumPrefW += pref;
                            } else {
                                ++nfix;
                            }
                        }
                        // If every column of the span has a fixed width, none can grow.
                        if (nfix == 0) {
                            continue;
                        }
                        //reset width of spanning cell before measuring
                        cell.setWidth(0);
                        //width exceeds capacity of cells?
                        int length = cell.getWidth();
                        if (sumWidth >= length) {
                            continue;
                        }
                        //flexible columns have no width: share the missing width evenly
                        if (sumPrefW == sumWidth) {
                            // Ceiling division, so the shares never fall short. Example: 10 pixels
                            // missing over 3 flexible columns gives (10 + 2) / 3 = 4 each.
                            int pad = (length - sumWidth + nfix - 1) / nfix;
                            for (int x = col; x < max; ++x) {
                                if (getColPrefWidth(x) <= 0) {
                                    recalc[x] = Math.max(recalc[x], pad);
                                }
                            }
                            continue;
                        }
                        //redistribute sizes
                        double f = ((double)length - sumPrefW) / (sumWidth - sumPrefW);
                        for (int x = col; x < max; ++x) {
                            if (getColPrefWidth(x) <= 0) {
                                recalc[x] = Math.max(recalc[x], (int)Math.ceil(f * colWidths[x]));
                            }
                        }
                    }
                    //end 'found spanning cell'
                }
            }
            //end spanning cell search
            colWidths = recalc;
        }
    }

    //Row height calculation
    //
    private void computeRowHeights() {
        if (rowHeights == null || rowHeights.length != rows) {
            rowHeights = new int[rows];
        }
        //contains y-axis span?
        boolean hasSpan = false;
        //resolve preferred sizes and cache result into rowHeights
        for (int row = 0; row < rows; ++row) {
            int prefHeight = getRowPrefHeight(row);
            boolean noPref = prefHeight <= 0;
            for (int col = 0; col < cols; ++col) {
                TableCellBox cell = getAnchorCell(col, row);
                if (cell != null) {
                    // cells spanning several rows are handled below
                    if (row < rows - 1 && cell == cellAt(col, row + 1)) {
                        hasSpan = true;
                        continue;
                    }
                    //without a preferred height the row takes the height of its highest cell
                    if (noPref) {
                        // horizontal span end
                        int max = col + 1;
                        while (max < cols && cell == cellAt(max, row)) {
                            ++max;
                        }
                        int hspan = 0;
                        for (int x = col; x < max; ++x) {
                            hspan += colWidths[x];
                        }
                        //measure the cell at the width of the columns it spans
                        if (hspan > 0) {
                            cell.setWidth(hspan + 1);
                        } else {
                            continue;
                        }
                        cell.setHeight(0);
                        prefHeight = Math.max(prefHeight, cell.getHeight());
                    }
                }
            }
            //end of anchor cell loop
            rowHeights[row] = Math.max(0, prefHeight);
        }
        //end of row loop
        // adjust height for cells with span size > 1 if it exceeds its cell capacity
        if (hasSpan) {
            int[] recalc = new int[rows];
            System.arraycopy(rowHeights, 0, recalc, 0, rows);
            //search for all cells with y-span size > 1
            for (int row = 0; row < rows - 1; ++row) {
                for (int col = 0; col < cols; ++col) {
                    //found y-spanning cell
                    TableCellBox cell = getAnchorCell(col, row);
                    if (cell != null && cell == cellAt(col, row + 1)) {
                        //span size
                        int max = row + 2;
                        while (max < rows && cell == cellAt(col, max)) {
                            ++max;
                        }
                        //sum up the heights and fixed heights, count the flexible rows of the span
                        int sumHeight = 0;
                        int sumPrefH = 0;
                        int nfix = 0;
                        for (int y = row; y < max; ++y) {
                            sumHeight += rowHeights[y];
                            int pref = getRowPrefHeight(y);
                            if (pref > 0) {
                                sumPrefH += pref;
                            } else {
                                ++nfix;
                            }
                        }
                        // If every row of the span has a fixed height, none can grow.
                        if (nfix == 0) {
                            continue;
                        }
                        // horizontal span end
                        int hmax = col + 1;
                        while (hmax < cols && cell == cellAt(hmax, row)) {
                            ++hmax;
                        }
                        //horizontal hspan size
                        int hspan = 0;
                        for (int x = col; x < hmax; ++x) {
                            hspan += colWidths[x];
                        }
                        // A spanning cell is measured at the combined width of its columns, plus
                        // the same extra pixel.
                        if (hspan > 0) {
                            cell.setWidth(hspan + 1);
                        } else {
                            continue;
                        }
                        //reset height before measuring
                        cell.setHeight(0);
                        //height exceeds capacity of cells?
                        int length = cell.getHeight();
                        if (sumHeight >= length) {
                            continue;
                        }
                        //flexible rows have no height: share the missing height evenly
                        if (sumPrefH == sumHeight) {
                            int pad = (length - sumHeight + nfix - 1) / nfix;
                            for (int y = row; y < max; ++y) {
                                if (getRowPrefHeight(y) <= 0) {
                                    recalc[y] = Math.max(recalc[y], pad);
                                }
                            }
                            continue;
                        }
                        //redistribute sizes
                        double f = ((double)length - sumPrefH) / (sumHeight - sumPrefH);
                        for (int y = row; y < max; ++y) {
                            if (getRowPrefHeight(y) <= 0) {
                                recalc[y] = Math.max(recalc[y], (int)Math.ceil(f * rowHeights[y]));
                            }
                        }
                    }
                    //end 'found spanning cell'
                }
            }
            //end spanning cell search
            rowHeights = recalc;
        }
    }

    //Draw the table at its aligned position
    //
    void draw(DrawArea d) {
        //offset alignment
        int xpos = posX + offsetX + DrawArea.alignOffsetX(getWidth(), alignment);
        int ypos = posY + offsetY + DrawArea.alignOffsetY(getHeight(), alignment);
        drawCells(d, xpos, ypos);
    }

    //Draw all cells
    //
    private void drawCells(DrawArea d, int xpos, int ypos) {
        int tableHeight = getHeight();
        int tableWidth = getWidth();
        //vertical cell offset
        int y2 = bottomUp ? -tableHeight : 0;
        //draw contents
        for (int row = 0; row < rows; ++row) {
            //horizontal cell offset
            int x2 = rightToLeft ? -tableWidth : 0;
            y2 += row > 0 ? getRowHeight(row - 1) : 0;
            for (int col = 0; col < cols; ++col) {
                x2 += col > 0 ? getColWidth(col - 1) : 0;
                //process x-/y-span anchor cells
                TableCellBox cell = getAnchorCell(col, row);
                if (cell == null) {
                    // Positions covered by a span but not its anchor are skipped, because the
                    // anchor draws the whole span.
                    if (cellAt(col, row) != null) {
                        continue;
                    }
                    //lazy construction of placeholder cell for empty positions
                    if (mergeCell == null) {
                        // One placeholder box is shared by all empty positions and moved to each
                        // position before it is drawn.
                        mergeCell = new TableCellBox(this, drawArea, this, -1, -1, 0);
                    }
                    cell = mergeCell;
                    cell.setCell(col, row);
                }
                //span sizes
                int w = getColWidth(col);
                int h = getRowHeight(row);
                // add the widths and heights of all columns and rows the cell spans
                if (cell != null) {
                    int max = col + 1;
                    while (max < cols && cell == cellAt(max, row)) {
                        w += getColWidth(max++);
                    }
                    max = row + 1;
                    while (max < rows && cell == cellAt(col, max)) {
                        h += getRowHeight(max++);
                    }
                }
                //Draw cell only if it has a visible area
                if (w > 0 && h > 0) {
                    drawBox(d, cell, xpos + (rightToLeft ? -w - x2 : x2), ypos + (bottomUp ? -h - y2 : y2), w, h);
                }
            }
        }
    }

    private void drawBox(DrawArea d, TextBox textBox, int x, int y, int width, int height) {
        // the box is made one pixel larger than the cell
        textBox.setWidth(width + 1);
        textBox.setHeight(height + 1);
        textBox.setPos(x, y);
        textBox.draw(d);
    }

    //support methods
    //
    static void selectCell(CDMLTable table, int col, int row) {
        table.setSelection(col, row);
    }

    static TextStyle findStyle(CDMLTable table) {
        return table.findStyle();
    }
}
