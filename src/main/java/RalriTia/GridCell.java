/*
 * Pairs a layer with the grid row and column that it occupies.
 */
package RalriTia;

class GridCell
{
    GridCell(BaseBoxLayer layer, int row, int column)
    {
        this.layer = layer;
        this.column = column;
        this.row = row;
    }

    int column;
    int row;
    final BaseBoxLayer layer;
}
