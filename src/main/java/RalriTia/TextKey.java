package RalriTia;

//
// A label template and its keys. A key is written {name} or {name|format}. next() steps from key to key, copying
// the text between them, and the text set for a key takes its place in the label; a key given no text stays as
// it is written.
//
class TextKey
{
    private String template;                        // the label template
    private int pos = 0;                            // the position after the current key
    private String key = null;                      // the current key, between its braces; null if none
    private String text = null;                     // the text set for the current key
    private StringBuffer label = new StringBuffer();    // the label composed so far

    // The int is the caller's item index; the keys do not use it.
    TextKey(String format, int x)
    {
        template = (format == null) ? "" : format;
    }

    //
    // Gets the name of the next key, or null at the end of the template.
    //
    String next()
    {
        // The previous key is written out first, as its text or as written, so it lands before the
        // literal text that follows it.
        flush();
        int start = template.indexOf('{', pos);
        int end = (start < 0) ? -1 : template.indexOf('}', start + 1);
        // With no '{', or no '}' after it, the rest of the template is copied as it stands. For
        // example, "a{b" gives the label "a{b" and no key.
        if (end < 0)
        {
            label.append(template.substring(pos));
            pos = template.length();
            return null;
        }
        label.append(template.substring(pos, start));
        key = template.substring(start + 1, end);
        pos = end + 1;
        int bar = key.indexOf('|');
        // The name is the part before the first '|', trimmed. For example, "{ x | 0.00 }" gives
        // the name "x" and, from getFormat, "0.00".
        return ((bar < 0) ? key : key.substring(0, bar)).trim();
    }

    //
    // Gets the format part of the current key, or an empty string.
    //
    String getFormat()
    {
        int bar = (key == null) ? -1 : key.indexOf('|');
        return (bar < 0) ? "" : key.substring(bar + 1).trim();
    }

    //
    // Sets the text of the current key.
    //
    void setText(String s)
    {
        // null becomes "", so the key is removed from the label instead of staying as written.
        text = (s == null) ? "" : s;
    }

    //
    // Sets the text of the current key, if there is one, and returns the label composed so far.
    //
    String apply(String s)
    {
        // With no current key, s is ignored. Template text after the current key is only copied by
        // a later next().
        if (key != null)
            setText(s);
        flush();
        return label.toString();
    }

    private void flush()
    {
        if (key != null)
            label.append((text != null) ? text : "{" + key + "}");
        key = null;
        text = null;
    }
}
