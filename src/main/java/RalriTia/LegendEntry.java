package RalriTia;

//
// An entry (a key and its text) of a legend box.
//
class LegendEntry implements Comparable
{
    /**
     * The box whose font, key size and text offset the entry uses for layout and drawing.
     */
    private LegendBox owner;
    private int z;
    private LabelSource item;
    private int color;
    private int lineWidth;
    private DrawableItem shape;

    // The laid out text, and the position and size of the entry in the legend box.
    private TTFText text;
    private int posX;
    private int posY;
    private int width;
    private int height;

    LegendEntry(LegendBox owner, int z, LabelSource item, int color, int lineWidth,
        DrawableItem shape)
    {
        this.owner = owner;
        this.z = z;
        this.item = item;
        this.color = color;
        this.lineWidth = lineWidth;
        this.shape = shape;
    }

    // Entries are sorted by z.
    public int compareTo(Object o)
    {
        // Equal z gives 0, so tied entries keep their order only under a stable sort.
        return Integer.compare(z, ((LegendEntry)o).z);
    }

    //
    // Measure the key symbol. A symbol on a line asks for line keys.
    //
    EntrySize measure(DrawArea d)
    {
        EntrySize ret = new EntrySize();
        if (shape != null)
        {
            ret.width = shape.getWidth();
            ret.height = shape.getHeight();
        }
        // Any positive line width asks for a line in the key; a shape counts as a symbol only when
        // it sits on such a line.
        ret.hasLineWidth = lineWidth > 0;
        ret.hasSymbol = (shape != null) && (lineWidth > 0);
        return ret;
    }

    //
    // Lay out the text beside the key, within maxWidth.
    //
    void layout(DrawArea d, int maxWidth, int maxLines)
    {
        String s = (item == null) ? null : item.formatLabel(owner.text, 0);
        // A null item or an empty label gives no text. The text gets what maxWidth leaves after
        // the key and the gap, but never less than 1 pixel.
        text = ChartUtils.isEmpty(s) ? null : d.createText(s, owner.fontName,
            owner.fontStyleFlags, owner.fontWidth, owner.fontHeight, owner.fontAngle, false,
            Math.max(1, maxWidth - owner.keyWidth - owner.textOffset), maxLines);
        // Without text the entry is just the key and the gap is not added. With key 20, offset 5
        // and text 60 wide, the width is 85.
        width = owner.keyWidth + ((text == null) ? 0 : owner.textOffset + text.getWidth());
        height = Math.max(owner.keyHeight, (text == null) ? 0 : text.getHeight());
    }

    void draw(DrawArea d, int x, int y, int fontColor, boolean hasLineSymbols)
    {
        // posX and posY are relative to the box origin given as x and y.
        owner.drawEntry(d, x + posX, y + posY, color, lineWidth, shape, text, fontColor);
    }

    int getWidth()
    {
        return width;
    }

    int getHeight()
    {
        return height;
    }

    void setPosition(int x, int y)
    {
        posX = x;
        posY = y;
    }

    void offset(int dx, int dy)
    {
        posX += dx;
        posY += dy;
    }
}
