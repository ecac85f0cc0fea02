package RalriTia;

//
// Shared static helpers. Ranges are always given as (low, value, high).
//
final class ChartUtils
{
    private ChartUtils() {}

    //
    // Limit value to low..high
    //
    static int clamp(int low, int value, int high)
    {
        // If low > high, the result is high: clamp(5, 3, 2) gives 2.
        return Math.min(Math.max(value, low), high);
    }

    static double clamp(double low, double value, double high)
    {
        // A NaN value stays NaN, since Math.max and Math.min pass NaN through.
        return Math.min(Math.max(value, low), high);
    }

    //
    // Is value within low..high (both ends included)
    //
    static boolean isBetween(double low, double value, double high)
    {
        return (low <= value) && (value <= high);
    }

    //
    // Is index a valid index for count items
    //
    static boolean inRange(int count, int index)
    {
        // A count of 0 or less is never in range.
        return (index >= 0) && (index < count);
    }

    static boolean isEmpty(String s)
    {
        return (s == null) || (s.length() == 0);
    }

    static boolean isEmpty(double[] a)
    {
        return (a == null) || (a.length == 0);
    }

    //
    // Length of an array, 0 for null
    //
    static int arrayLength(double[] a)
    {
        return (a == null) ? 0 : a.length;
    }

    static int arrayLength(int[] a)
    {
        return (a == null) ? 0 : a.length;
    }

    static int[] copyArray(int[] a)
    {
        return (a == null) ? null : (int[])a.clone();
    }

    //
    // Remainder in the range 0..m (m > 0), also for negative values
    //
    static double mod(double value, double m)
    {
        // The result takes m's sign: mod(-30, 360) = -30 - (-1) * 360 = 330. m = 0 gives NaN.
        return value - Math.floor(value / m) * m;
    }

    static long round(double value)
    {
        return Math.round(value);
    }

    static double floor(double value)
    {
        return Math.floor(value);
    }

    //
    // Round value to the nearest multiple of step
    //
    static double roundTo(double value, double step)
    {
        // Binary floating point makes the result approximate: roundTo(1.2345, 0.001) is 1235 *
        // 0.001, about 1.235.
        return Math.round(value / step) * step;
    }

    //
    // Is a an integer multiple of b, within the relative tolerance tol
    //
    static boolean isMultipleOf(double a, double b, double tol)
    {
        // The tolerance applies to the quotient, so it scales with b. For example, 10.0001 / 2 =
        // 5.00005 is within 1e-4 of 5.
        double q = a / b;
        return Math.abs(q - Math.round(q)) <= tol;
    }

    //
    // Square root, 0 for negative values (rounding errors)
    //
    static double safeSqrt(double value)
    {
        // A small negative value such as -1e-12 gives 0 instead of NaN.
        return Math.sqrt(Math.max(0, value));
    }

    //
    // Parse a number; 0 if the text is not a number
    //
    static double parseNumber(String s)
    {
        try
        {
            // Surrounding spaces are allowed. A null s throws NullPointerException, which is not
            // caught.
            return Double.parseDouble(s.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    //
    // Parse an integer; defaultValue if the text is not an integer
    //
    static int parseInt(String s, int defaultValue)
    {
        try
        {
            // Text out of int range also gives defaultValue.
            return Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    static String toText(int value)
    {
        return Integer.toString(value);
    }

    //
    // Decimal digits of value, padded with leading zeros to width
    //
    static String zeroPad(long value, int width)
    {
        StringBuffer s = new StringBuffer(Long.toString(value));
        // A value longer than width is left as it is: zeroPad(12345, 3) gives "12345".
        while (s.length() < width)
            s.insert(0, '0');
        return s.toString();
    }

    //
    // All the digits of an integral value, without exponent or decimal point
    //
    static String wholeDigits(double value)
    {
        // BigDecimal(double) is exact, so a fractional value prints its full binary expansion. NaN
        // or infinity throw NumberFormatException.
        return new java.math.BigDecimal(value).toPlainString();
    }

    //
    // Index of the first non-space character at or after pos (the length if none)
    //
    static int skipSpaces(String s, int pos)
    {
        while ((pos < s.length()) && Character.isWhitespace(s.charAt(pos)))
            ++pos;
        return pos;
    }

    //
    // Index of the first character at or after pos that is one of chars, -1 if none
    //
    static int indexOfAny(String s, int pos, String chars)
    {
        for (int i = pos; i < s.length(); ++i)
            if (chars.indexOf(s.charAt(i)) != -1)
                return i;
        return -1;
    }

    //
    // Replace NaN entries by noValue, in place
    //
    static double[] copyWithNulls(double[] a, double noValue)
    {
        for (int i = 0; i < a.length; ++i)
            if (Double.isNaN(a[i]))
                a[i] = noValue;
        // The same array object is returned. A null array throws NullPointerException.
        return a;
    }

    static double toNullIfNaN(double value, double noValue)
    {
        return Double.isNaN(value) ? noValue : value;
    }
}
