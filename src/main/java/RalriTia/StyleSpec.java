package RalriTia;

/// <summary>
/// Internal class holding a value together with an optional text, flags and format.
/// </summary>
class StyleSpec
{
    private double value;
    private String text;
    private int flags;
    private TextStyle format;

    StyleSpec(double _value, int _flags)
    {
        // -1.7E308 is stored as 1.7E308 with flag 0x01 set
        if (_value == -Chart.NoValue)
        {
            _value = Chart.NoValue;
            _flags |= 0x01;
        }
        value = _value;
        text = null;
        flags = _flags;
        format = null;
    }

    final boolean hasFlag(int flag)
    {
        return ((flags & flag) != 0);
    }

    final String getText()
    {
        return text;
    }

    final void setText(String _text)
    {
        // A leading '-' sets flag 0x01 and a leading '~' sets flag 0x02; a '~' right after
        // it also sets flag 0x04. A leading backslash escapes a '-' or '~'.
        if (ChartUtils.isEmpty(_text))
            flags |= 0x02;
        else
        {
            char ch0 = _text.charAt(0);
            if ((ch0 == '-') || (ch0 == '~'))
            {
                flags |= ((ch0 == '-') ? 0x01 : 0x02);
                if (_text.length() > 1)
                {
                    char ch1 = _text.charAt(1);
                    if (ch1 == '~')
                    {
                        flags |= 0x04;
                        _text = _text.substring(2);
                    }
                    else if ((ch1 == '\\') && (_text.length() > 2) && (_text.charAt(2) ==
                        '~'))
                    {
                        // An escaped ~ after the prefix is kept as text
                        _text = _text.substring(2);
                    }
                    else
                    {
                        _text = _text.substring(1);
                    }
                }
                else
                {
                    _text = null;
                }
            }
            else if ((ch0 == '\\') && (_text.length() > 1))
            {
                char ch1 = _text.charAt(1);
                if ((ch1 == '-') || (ch1 == '~'))
                    // Remove the escape \
                    _text = _text.substring(1);
            }
        }
        flags |= 0x10;
        text = ChartUtils.isEmpty(_text) ? null : _text;
    }

    final double getValue()
    {
        return value;
    }

    final int getFlags()
    {
        return flags;
    }

    final void addFlags(int f)
    {
        flags |= f;
    }

    final void setFormat(TextStyle _format)
    {
        format = _format;
    }

    final TextStyle getFormat()
    {
        return format;
    }

    final StyleSpec copy()
    {
        StyleSpec s = new StyleSpec(value, flags);
        s.text = text;
        return s;
    }

}
