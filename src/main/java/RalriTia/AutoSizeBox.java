/*
 * A text box whose truncation width is looked up along its chain of defaults, falling back to its
 * fixed width, or to no limit when that is not positive.
 */
package RalriTia;

class AutoSizeBox extends TextStyle
{
    AutoSizeBox(DrawArea drawarea)
    {
        super(drawarea);
    }

    int getTruncateWidth()
    {
        for (TextStyle box = Layer.N != 0 ? getDefaults() : this; ; box = box.getDefaults())
        {
            if (box.truncateWidth != -Integer.MAX_VALUE)
            {
                // A positive width set on a box that is not its own defaults wins; otherwise the
                // fixed width decides.
                if (box != box.getDefaults() && box.truncateWidth > 0)
                    return box.truncateWidth;
                int i = getFixedWidth();
                if (i > 0)
                    return i;
                else
                    return Integer.MAX_VALUE;
            }
        }
    }
}
