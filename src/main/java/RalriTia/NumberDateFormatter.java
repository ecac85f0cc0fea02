package RalriTia;

class NumberDateFormatter
{
    /**
     * Set of style letters: a spec whose first character is in this string is a number style, not
     * a date pattern.
     */
    private static final String z = z(z(""));
    /**
     * Default AM/PM names; formatDate uses index 0 for hours before 12 and index 1 from hour 12
     * on.
     */
    private static final String[] b = new String[]{
	    z(z("")),
	    z(z(""))};
    /**
     * Default weekday names, indexed by ChartTime.getWeekday().
     */
    private static final String[] c = new String[]{
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z(""))};
    /**
     * Default month names, indexed by month minus one.
     */
    private static final String[] d = new String[]{
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z("")),
	    z(z(""))};
    private char groupSeparator;
    private char decimalSeparator;
    private char minusSign;
    private String[] amPmNames;
    private String[] weekdayNames;
    private String[] monthNames;
    /**
     * Fallback for every unset setting; when it is null, the getters return built-in defaults.
     */
    private NumberDateFormatter parent;
    /**
     * -1 means no default, so an '@' spec leaves the place count automatic.
     */
    private int defaultPlaces;

    NumberDateFormatter()
    {
        groupSeparator = '\u00ff';
        decimalSeparator = '\u00ff';
        minusSign = '\u00ff';
        amPmNames = null;
        weekdayNames = null;
        monthNames = null;
        defaultPlaces = -1;
        parent = null;
    }

    /**
     * Finds an 'a' outside quoted text, skipping a backslash with the character after it and
     * anything between a matching pair of ' or " quotes; formatDate then switches hours to 12-hour
     * form.
     */
    private boolean hasAmPm(String s)
    {
        char c = '\0';
        for (int i = 0; i < s.length();)
        {
            char ch = s.charAt(i++);
            if (ch == '\\')
            {
                i++;
                continue;
            }
            if (c != 0)
            {
                if (ch == c)
                    c = '\0';
                continue;
            }
            if (ch == '\'' || ch == '"')
                c = ch;
            else
            if (ch == 'a')
                return true;
        }

        return false;
    }

    /**
     * Returns the index of the first character in [i, min(j, length)) that is not c, so the run
     * length is the result minus i, capped at j - i.
     */
    private int skipRepeats(String s, char c, int i, int j)
    {
        if (j > s.length())
            j = s.length();
        for (; i < j && s.charAt(i) == c; i++);
        return i;
    }

    /**
     * Writes value i, zero-padded to two digits when the pattern character at j repeats c ("dd"
     * with day 5 gives "05"), and returns the index past the consumed letters.
     */
    private int appendField(StringBuffer stringbuffer, int i, String s, int j, char c)
    {
        if (j < s.length() && s.charAt(j) == c)
        {
            stringbuffer.append(ChartUtils.zeroPad(i, 2));
            return j + 1;
        }
        else
        {
            stringbuffer.append(ChartUtils.toText(i));
            return j;
        }
    }

    /**
     * Returns null for an empty pattern or Chart.NoValue; d is truncated to a long before it
     * reaches ChartTime.
     */
    private String formatDate(String s, double d)
    {
        if (ChartUtils.isEmpty(s) || d == Chart.NoValue)
            return null;
        StringBuffer stringbuffer = new StringBuffer();
        ChartTime time = new ChartTime((long)d);
        int i = time.getHour();
        // With an 'a' marker the hour maps to 1..12: 0 gives 12, 13 gives 1, and 12 stays 12.
        if (hasAmPm(s))
            i = (i + 11) % 12 + 1;
        // c holds the open quote character, or '\0' outside quoted text.
        char c = '\0';
        for (int j = 0; j < s.length();)
        {
            char ch = s.charAt(j++);
            // A backslash copies the next character literally; a trailing backslash is dropped.
            if (ch == '\\')
            {
                if (j < s.length())
                    stringbuffer.append(s.charAt(j++));
                continue;
            }
            if (c != 0)
            {
                if (ch == c)
                    c = '\0';
                else
                    stringbuffer.append(ch);
                continue;
            }
            if (ch == '\'' || ch == '"')
            {
                c = ch;
                continue;
            }
            switch (ch)
            {
            case 109: // 'm'
                // l counts up to two extra 'm's: m gives the month number, mm pads it to two
                // digits, and mmm gives the month name.
                int l = skipRepeats(s, 'm', j, j + 2) - j;
                if (l == 0)
                    stringbuffer.append(ChartUtils.toText(time.getMonth()));
                else
                if (l == 1)
                    stringbuffer.append(ChartUtils.zeroPad(time.getMonth(), 2));
                else
                if (l == 2)
                    stringbuffer.append(getMonthNames()[time.getMonth() - 1]);
                j += l;
                break;

            case 121: // 'y'
                // n counts up to three extra 'y's: y prints the full year, otherwise the year
                // modulo 10^(n+1) is zero-padded to n+1 digits, so yy with year 7 gives "07".
                int n = skipRepeats(s, 'y', j, j + 3) - j;
                if (n == 0)
                    stringbuffer.append(ChartUtils.toText(time.getYear()));
                else
                    stringbuffer.append(ChartUtils.zeroPad(time.getYear() % (int)Math.round(Math.pow(10D, n + 1)), n + 1));
                j += n;
                break;

            case 100: // 'd'
                j = appendField(stringbuffer, time.getDay(), s, j, 'd');
                break;

            case 104: // 'h'
                j = appendField(stringbuffer, i, s, j, 'h');
                break;

            case 110: // 'n'
                j = appendField(stringbuffer, time.getMinute(), s, j, 'n');
                break;

            case 115: // 's'
                j = appendField(stringbuffer, time.getSecond(), s, j, 's');
                break;

            case 97: // 'a'
                // Uses the 24-hour value from time, not i, so the 12-hour conversion does not
                // change which name is picked.
                stringbuffer.append(getAmPmNames()[time.getHour() >= 12 ? 1 : 0]);
                break;

            case 113: // 'q'
            case 114: // 'r'
            case 116: // 't'
            case 117: // 'u'
            case 118: // 'v'
            case 120: // 'x'
            default:
                stringbuffer.append(ch);
                break;

            case 119: // 'w'
                stringbuffer.append(getWeekdayNames()[time.getWeekday()]);
                break;

            case 77: // 'M'
                // k counts up to two extra 'M's; the uppercased month name is cut to k + 1
                // characters, so M, MM and MMM give 1, 2 and 3 letters.
                int k = skipRepeats(s, 'M', j, j + 2) - j;
                String name = getMonthNames()[time.getMonth() - 1].toUpperCase();
                stringbuffer.append(name.substring(0, Math.min(name.length(), k + 1)));
                j += k;
                break;
            }
        }

        return stringbuffer.toString();
    }

    /**
     * Spec grammar: an optional style letter from z, then '@' (defaultPlaces) or a decimal place
     * count, then up to three characters overriding group separator, decimal separator and minus
     * sign. j is the place count, where -1 means automatic. Raw mode starts with no grouping and
     * '.' as the decimal separator, but the spec can still override both.
     */
    private String formatNumber(String s, double d, boolean raw)
    {
        if (d == Chart.NoValue)
            return null;
        int i = 0;
        int j = -1;
        char c = '\0';
        boolean trimZeros = false;
        char groupSep = !raw ? getGroupSeparator() : '\0';
        char decimalSep = !raw ? getDecimalSeparator() : '.';
        char minusSign = getMinusSign();
        parse:
        if (!ChartUtils.isEmpty(s))
        {
            char ch = s.charAt(i);
            if (z.indexOf(ch) != -1)
            {
                c = ch;
                if (++i >= s.length())
                    break parse;
                ch = s.charAt(i);
            }
            if (ch == '@')
            {
                j = defaultPlaces;
                i++;
            }
            else
            if (ch >= '0' && ch <= '9')
            {
                j = 0;
                do
                {
                    j = j * 10 + (ch - 48);
                    if (++i >= s.length())
                        break;
                    ch = s.charAt(i);
                } while (ch >= '0' && ch <= '9');
            }
            // These characters are positional: spec "2.," gives 2 places, '.' for grouping and ','
            // for decimals.
            if (i < s.length())
            {
                groupSep = s.charAt(i++);
                if (i < s.length())
                {
                    decimalSep = s.charAt(i++);
                    if (i < s.length())
                        minusSign = s.charAt(i++);
                }
            }
        }
        boolean negative = d < 0.0D;
        if (negative)
            d = -d;
        // In raw mode a spec with neither style nor count becomes scientific notation with 18
        // places.
        if (raw && c == 0 && j < 0)
        {
            c = 'E';
            j = 18;
        }
        int exponent = 0;
        if (c != 0)
        {
            // exponent is floor(log10 d), or 0 when d is zero.
            exponent = d <= 0.0D ? 0 : (int)Math.floor(Math.log(d) / Math.log(10D));
            // Significant-digit style, 4 digits by default: 123.456 gives exponent 2, so j = 3 - 2
            // = 1 and the output is "123.5".
            if (c == 'g' || c == 'G')
            {
                trimZeros = true;
                int k = j >= 0 ? j : 4;
                if (exponent >= k || exponent < -3)
                {
                    // Outside the range, the value switches to scientific notation with j reduced
                    // by one, because the digit before the point counts too.
                    c = c != 'g' ? 'E' : 'e';
                    j--;
                } else
                if (exponent >= 0)
                    j = (k - 1) - exponent;
                else
                    j = Math.max(4, j);
            }
            if (c == 'e' || c == 'E')
            {
                // Scales d to a mantissa in [1, 10); the default is 3 places.
                d /= Math.pow(10D, exponent);
                if (j < 0)
                    j = 3;
            }
            if (c == 'p' || c == 'P')
            {
                trimZeros = true;
                if (j < 0)
                    j = 3;
                // Places shrink as magnitude grows: j - exponent is passed to ChartUtils.clamp
                // with 0 and j.
                j = ChartUtils.clamp(0, j - exponent, j);
            }
        }
        double whole = Math.floor(d);
        double fraction = d - whole;
        // Fractions within 1e-12 of 0 or 1 are treated as exact, which absorbs floating-point
        // error.
        if (fraction > 0.999999999999D)
        {
            fraction = 0.0D;
            whole++;
        } else
        if (fraction < 1e-12D)
        {
            fraction = 0.0D;
        } else
        {
            // With automatic places, a fraction smaller than whole/1e8 is dropped: 123456789.5
            // gets 0 places.
            if (j < 0 && whole >= 100000000D * fraction)
                j = 0;
            double rounded;
            // Adds half a unit in the last kept place. If that carries into the next integer
            // (2.996 with 2 places becomes 3), whole is bumped and the fraction cleared; otherwise
            // the fraction is rounded later when its digits are built.
            if (j >= 0)
                rounded = d + 0.5D * Math.pow(10D, -j);
            else
                rounded = d + 5e-07D;
            if (whole != Math.floor(rounded))
            {
                whole = Math.floor(rounded);
                fraction = 0.0D;
            }
        }
        // Rounding can push a mantissa to 10 (9.9996 with 3 places), so it is reset to 1 and the
        // exponent raised.
        if (whole == 10D && (c == 'e' || c == 'E'))
        {
            exponent++;
            whole = 1.0D;
            fraction /= 10D;
        }
        // Keeps a zero result from getting a minus sign.
        if (0.0D == whole && 0.0D == fraction)
            negative = false;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(ChartUtils.wholeDigits(whole));
        if (groupSep != 0)
        {
            // Inserts the separator every three digits from the right: 1234567 becomes 1,234,567
            // when the separator is ','.
            for (int pos = stringbuffer.length() - 3; pos > 0; pos -= 3)
                stringbuffer.insert(pos, groupSep);
        }

        // Fraction digits appear when a fixed count is set (unless trimming and the fraction is
        // zero), or when places are automatic and a fraction remains; automatic places use 6
        // digits.
        if (j > 0 && (!trimZeros || fraction > 0.0D) || j < 0 && fraction > 0.0D)
        {
            int places = j <= 0 ? 6 : j;
            long scale = Math.round(Math.pow(10D, places));
            String digits = ChartUtils.zeroPad(Math.round(fraction * scale) % scale, places);
            // Trailing zeros are trimmed for automatic places and for the g and p styles; if
            // nothing is left, no decimal separator is written.
            if (j < 0 || trimZeros)
            {
                int end;
                for (end = digits.length() - 1; end >= 0 && digits.charAt(end) == '0'; end--);
                digits = digits.substring(0, end + 1);
            }
            if (digits.length() > 0)
            {
                stringbuffer.append(decimalSep != 0 ? decimalSep : '.');
                stringbuffer.append(digits);
            }
        }
        if (negative && minusSign != 0)
        {
            // The minus sign is added only if some digit 1-9 was written, so a value shown as 0.00
            // gets no sign.
            for (int pos = 0; pos < stringbuffer.length(); pos++)
            {
                char ch = stringbuffer.charAt(pos);
                if (ch < '1' || ch > '9')
                    continue;
                stringbuffer.insert(0, minusSign);
                break;
            }

        }
        if (c == 'e' || c == 'E')
        {
            stringbuffer.append(c);
            // A '+' goes before a non-negative exponent except in g style, which sets trimZeros.
            if (exponent >= 0 && !trimZeros)
                stringbuffer.append('+');
            stringbuffer.append(exponent);
        }
        return stringbuffer.toString();
    }

    String format(String s, double d)
    {
        boolean raw = false;
        // A leading '\001' selects raw mode and is not part of the spec.
        if (!ChartUtils.isEmpty(s) && s.charAt(0) == '\001')
        {
            s = s.substring(1);
            raw = true;
        }
        char c = !ChartUtils.isEmpty(s) ? s.charAt(0) : '\0';
        // A letter outside z starts a date pattern; digits, '@', style letters and an empty spec
        // go to formatNumber.
        if (z.indexOf(c) == -1 && (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')))
            return formatDate(s, d);
        else
            return formatNumber(s, d, raw);
    }

    /**
     * Returns the previous value so the caller can restore it.
     */
    int setDefaultPlaces(int newVal)
    {
        int oldVal = defaultPlaces;
        defaultPlaces = newVal;
        return oldVal;
    }

    /**
     * When unset, this defers to the parent and then to '\0', which disables grouping.
     */
    char getGroupSeparator()
    {
        if (groupSeparator != '\u00ff')
            return groupSeparator;
        if (parent != null)
            return parent.getGroupSeparator();
        else
            return '\0';
    }

    /**
     * The root default is '.'.
     */
    char getDecimalSeparator()
    {
        if (decimalSeparator != '\u00ff')
            return decimalSeparator;
        if (parent != null)
            return parent.getDecimalSeparator();
        else
            return '.';
    }

    /**
     * The root default is '-'.
     */
    char getMinusSign()
    {
        if (minusSign != '\u00ff')
            return minusSign;
        if (parent != null)
            return parent.getMinusSign();
        else
            return '-';
    }

    /**
     * Returns the array itself rather than a copy, so callers share it with this formatter and the
     * shared defaults.
     */
    String[] getMonthNames()
    {
        if (monthNames != null)
            return monthNames;
        if (parent != null)
            return parent.getMonthNames();
        else
            return d;
    }

    String[] getWeekdayNames()
    {
        if (weekdayNames != null)
            return weekdayNames;
        if (parent != null)
            return parent.getWeekdayNames();
        else
            return c;
    }

    String[] getAmPmNames()
    {
        if (amPmNames != null)
            return amPmNames;
        if (parent != null)
            return parent.getAmPmNames();
        else
            return b;
    }
    
    // the static strings above are kept XOR-encoded and decoded by these two steps
    private static char[] z(String s)
    {
        // Only a one-character string gets its character flipped with 64 here; other lengths pass
        // through unchanged.
        char chars[] = s.toCharArray();
        if (chars.length < 2 && chars.length != 0)
            chars[0] ^= 64;

        return chars;
    }

    private static String z(char chars[])
    {
        int length = chars.length;
    	// The key cycles through five values by index mod 5, so each character's key depends on
    	// its position; interning lets equal results share one instance.
    	for (int i = 0; i < length; i++)
    		chars[i] ^= (i % 5 == 0) ? 12 : (i % 5 == 1) ? 9 : (i % 5 == 2) ? 122 : (i % 5 == 3) ? 91 : 64;
    	return new String(chars).intern();
    }

}
