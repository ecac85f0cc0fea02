/*
 * Constant int tables; evenBitTable holds oddBitTable's values shifted one place later.
 */
package RalriTia;

class LineStyleTables
{
    static final int oddBitTable[] = {
        0, 4, 0, 2, 0, 1, 0
    };

    static final int evenBitTable[] = {
        0, 0, 4, 0, 2, 0, 1
    };

    static final int emptyTable1[] = {
    };

    static final int emptyTable2[] = {
    };
}
