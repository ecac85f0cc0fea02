package RalriTia;

//
// The size of the key symbol of a legend entry, and whether the entry has a line key or a
// symbol.
//
class EntrySize
{
    /**
     * The size of the key symbol only, not of the entry's label text.
     */
    int width;
    int height;
    boolean hasLineWidth;
    boolean hasSymbol;
}
