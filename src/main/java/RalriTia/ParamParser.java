/*
 * Each call to next moves a cursor past one comma-separated item and splits it at the first '='
 * into key and value, which getKey and getValue return until the following call.
 */
package RalriTia;

/// <summary>
/// ParamParser parses a parameter string of comma separated key-value pairs.
/// </summary>
class ParamParser
{
    ParamParser(String text)
    {
        this.text = text;
        position = 0;
    }

    boolean next()
    {
        if (position >= text.length())
            return false;
        
        int next = text.indexOf(',', position);
        if (-1 == next)
        {
            next = text.length();
        }
        
        int equalSign = text.indexOf('=', position);
        // An '=' that lies past the next comma belongs to a later item, so "a,b=1" gives key "a"
        // with an empty value first.
        if ((-1 == equalSign) || (equalSign >= next))
        {
            key = text.substring(position, next);
            value = "";
        }
        else
        {
            key = text.substring(position, equalSign);
            value = text.substring(equalSign + 1, next);
        }

        // Skips the comma, so a trailing comma yields no empty last item; for empty text, next
        // returns false at once.
        position = next + 1;
        return true;
    }

    String getKey()
    {
        return key;
    }

    String getValue()
    {
        return value;
    }

    private String text;
    private int position;
    private String key;
    private String value;
}
