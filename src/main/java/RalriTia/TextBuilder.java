/*
 * Collects text passed to write in a buffer sized up front for 10000 characters, ignoring null
 * strings; toString returns everything written so far.
 */
package RalriTia;

class TextBuilder extends Notifier
{
    TextBuilder(Canvas owner)
    {
        super(owner);
        this.owner = owner;
        buffer = new StringBuffer(10000);
    }

    void write(String str)
    {
        if (str == null)
            return;
        buffer.append(str);
    }

    public String toString()
    {
        return buffer.toString();
    }

    private StringBuffer buffer;
    final Canvas owner;
}
