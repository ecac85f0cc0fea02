/*
 * Keeps rows of label values and, for a format string, picks a row and a column from it to set the
 * text of a TextKey. applyFormat looks for the table entries in the format in a fixed order; the
 * first one found decides whether the column is the data set index or the item index, and its
 * position in the format gives the row. A String[] row supplies the text directly, while a
 * double[] row is formatted as a date by the NumberDateFormatter. The table entries are built once
 * by XOR-ing characters with a repeating five-value key.
 */
package RalriTia;

import java.util.Vector;

// Stores rows of label values that label formats refer to
class DateLabelFormat
{
    void addRow(String[] row)
    {
        if (rows == null)
            rows = new Vector();

        // A null or empty row is kept as a null placeholder so later rows keep their indices;
        // applyFormat matches such a row but leaves the text unchanged.
        if ((row == null) || (0 == row.length))
            rows.addElement(null);
        else
            rows.addElement(row.clone());
    }
    
    boolean applyFormat(TextKey textKey, NumberDateFormatter formatter, int dataSetIndex, int itemIndex, String fmt)
    {
        int fieldIndex;
        int column;
        
        // The first entry found wins: entry 1 selects the data set column, entries 2 and 5 the
        // item column, and entry 0 the item column with the row offset by the data set index.
        if ((fieldIndex = AngleUtil.findIndex(fmt, stringTable[1])) >= 0)
            column = dataSetIndex;
        else if ((fieldIndex = AngleUtil.findIndex(fmt, stringTable[2])) >= 0)
            column = itemIndex;
        else if ((fieldIndex = AngleUtil.findIndex(fmt, stringTable[5])) >= 0)
            column = itemIndex;
        else if ((fieldIndex = AngleUtil.findIndex(fmt, stringTable[0])) >= 0)
        {
            // For example, a match at position 3 with dataSetIndex 2 reads row 5.
            fieldIndex += dataSetIndex;
            column = itemIndex;
        }
        else
            return false;
            
        
        // A missing list or an out-of-range row makes the call return false.
        if ((fieldIndex >= 0) && (null != rows) && (fieldIndex < rows.size()))
        {
            Object row = rows.elementAt(fieldIndex);
            if (row instanceof String[])
            {
                // The row contains a pre-formatted string
                String[] fields = (String[])row;
                if ((column >= 0) && (fields.length > column))
                {
                    // Has a date column
                    textKey.setText(fields[column]);
                }
                else
                {
                    // No date column available
                    textKey.setText((String)null);
                }
            }
            else if (row instanceof double[])
            {
                // The row contains numbers
                double[] fields = (double[])row;
                if ((column >= 0) && (fields.length > column))
                {
                    double dateValue = fields[column]; 
                    
                    String dateTimeFormat = textKey.getFormat();
                    // A default format is chosen only when the key has none and the value is a
                    // valid number; a multiple of 86400, such as 172800, takes entry 4, and any
                    // other value takes entry 3.
                    if (ChartUtils.isEmpty(dateTimeFormat) && AngleUtil.isValidNumber(dateValue))
                    {
                        // No format given: pick one depending on whether the
                        // value falls on a day boundary
                        dateTimeFormat = (dateValue % 86400.0 == 0) ? 
                            stringTable[4] : stringTable[3];
                    }
                    
                    textKey.setText(formatter.format(dateTimeFormat, dateValue));
                }
            }
            
            // True means a row was found, even when its column was out of range or the row was a
            // placeholder and the text was not changed.
            return true;
        }
        
        return false;
    }
    
    private Vector rows = null;
    
    private static final String[] stringTable;
    static
    {
        // Each of the six entries is decoded the same way, character by character, and then
        // interned.
        String[] tableBuf = new String[6];
        char[] stringBuf = "".toCharArray();
        for(int i = 0; i < stringBuf.length; ++i)
            stringBuf[i] = (char)(stringBuf[i] ^ keyAt(i));

        tableBuf[0] = (new String(stringBuf)).intern();
        stringBuf = "".toCharArray();
        for(int i = 0; i < stringBuf.length; ++i)
            stringBuf[i] = (char)(stringBuf[i] ^ keyAt(i));

        tableBuf[1] = (new String(stringBuf)).intern();
        stringBuf = "".toCharArray();
        for(int i = 0; i < stringBuf.length; ++i)
            stringBuf[i] = (char)(stringBuf[i] ^ keyAt(i));

        tableBuf[2] = (new String(stringBuf)).intern();
        stringBuf = "".toCharArray();
        for(int i = 0; i < stringBuf.length; ++i)
            stringBuf[i] = (char)(stringBuf[i] ^ keyAt(i));

        tableBuf[3] = (new String(stringBuf)).intern();
        stringBuf = "".toCharArray();
        for(int i = 0; i < stringBuf.length; ++i)
            stringBuf[i] = (char)(stringBuf[i] ^ keyAt(i));

        tableBuf[4] = (new String(stringBuf)).intern();
        stringBuf = "".toCharArray();
        for(int i = 0; i < stringBuf.length; ++i)
            stringBuf[i] = (char)(stringBuf[i] ^ keyAt(i));

        tableBuf[5] = (new String(stringBuf)).intern();
        stringTable = tableBuf;
    }

    // Key of the XOR encoding used by the string table
    private static int keyAt(int i)
    {
        // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2 and the key
        // 83.
        switch (i % 5)
        {
            case 0: return 110;
            case 1: return 55;
            case 2: return 83;
            case 3: return 107;
            default: return 102;
        }
    }
}
