package RalriTia;

//
// Alignment flips, angles of sectors (radians, clockwise from 12 o'clock) and image map
// coordinates.
//
final class AngleUtil
{
    private AngleUtil() {}

    //
    // Swap top and bottom alignments (1 <-> 7, 2 <-> 8, 3 <-> 9)
    //
    static int flipVertical(int align)
    {
        if ((align >= 1) && (align <= 3))
            return align + 6;
        if ((align >= 7) && (align <= 9))
            return align - 6;
        return align;
    }

    //
    // Swap left and right alignments (1 <-> 3, 4 <-> 6, 7 <-> 9)
    //
    static int flipHorizontal(int align)
    {
        // The middle column (2, 5, 8) has align % 3 == 2 and is kept; e.g. 4 becomes 6.
        if ((align >= 1) && (align <= 9) && (align % 3 != 2))
            return (align % 3 == 1) ? align + 2 : align - 2;
        return align;
    }

    //
    // The opposite alignment through the centre
    //
    static int reverseAlignment(int align)
    {
        // e.g. 1 becomes 9, and 5 stays 5; values outside 1..9 are returned as they are.
        return ((align >= 1) && (align <= 9)) ? 10 - align : align;
    }

    //
    // The angle in the range 0..2*pi
    //
    static double normalize(double angle)
    {
        return ChartUtils.mod(angle, 2 * Math.PI);
    }

    //
    // Is angle within the sweep from start to end (clockwise, may pass 0)
    //
    static boolean isBetween(double start, double angle, double end)
    {
        if (start <= end)
            return (start <= angle) && (angle <= end);
        // The sweep wraps past 0; e.g. start 5.5 and end 0.5 take in both 6.0 and 0.2.
        return (angle >= start) || (angle <= end);
    }

    //
    // The middle of the sweep from start to end
    //
    static double midAngle(double start, double end)
    {
        if (start <= end)
            return (start + end) / 2;
        // A full turn is added to end before averaging; e.g. start 3*pi/2 and end pi/2 give 2*pi,
        // normalized to 0.
        return normalize((start + end + 2 * Math.PI) / 2);
    }

    //
    // Polygon points of an elliptic sector centred at (cx, cy): the centre, then the arc from
    // start to end in steps of at most 10 degrees.
    //
    static int[] arcCoords(int rx, int ry, double cx, double cy, double start, double end)
    {
        double sweep = (start <= end) ? end - start : end - start + 2 * Math.PI;
        // At least one step, each at most pi/18 (10 degrees); e.g. a quarter turn takes 9 steps.
        int n = Math.max(1, (int)Math.ceil(sweep / (Math.PI / 18)));
        // The centre plus n + 1 arc points, two ints for each.
        int[] ret = new int[(n + 2) * 2];
        ret[0] = (int)Math.round(cx);
        ret[1] = (int)Math.round(cy);
        for (int i = 0; i <= n; ++i)
        {
            double a = start + sweep * i / n;
            // Angle 0 points up: x grows with sin, and y shrinks with cos because screen y runs
            // down.
            ret[i * 2 + 2] = (int)Math.round(cx + rx * Math.sin(a));
            ret[i * 2 + 3] = (int)Math.round(cy - ry * Math.cos(a));
        }
        return ret;
    }

    //
    // The coordinates as "x,y,x,y..." with (dx, dy) added to each point
    //
    static String formatCoords(int[] coords, int dx, int dy)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < coords.length; ++i)
        {
            if (i > 0)
                s.append(',');
            s.append(coords[i] + ((i % 2 == 0) ? dx : dy));
        }
        return s.toString();
    }

    //
    // A copy of the coordinates with (dx, dy) added to each point (the radius of a circle, the
    // third of 3 coordinates, is kept)
    //
    static int[] offsetCoords(int[] coords, int dx, int dy)
    {
        if (coords == null)
            return null;
        int[] ret = new int[coords.length];
        for (int i = 0; i < coords.length; ++i)
            ret[i] = coords[i] + (((coords.length == 3) && (i == 2)) ? 0 : (i % 2 == 0) ? dx : dy);
        return ret;
    }

    //
    // Append an image map area: a circle for 3 coordinates, a rectangle for 4, else a polygon
    //
    static void appendArea(StringBuffer buffer, int[] coords, String url, String attributes)
    {
        if (coords != null)
            appendArea(buffer, formatCoords(coords, 0, 0), url, attributes);
    }

    //
    // The same for coordinates already written as "x,y,x,y..."
    //
    static void appendArea(StringBuffer buffer, String coords, String url, String attributes)
    {
        if (coords == null)
            return;
        int n = coords.split(",").length;
        // The url and attributes are written exactly as given, with no escaping.
        buffer.append("<area shape=\"").append((n == 3) ? "circle" : (n == 4) ? "rect" : "poly")
            .append("\" coords=\"").append(coords).append('"');
        if (!ChartUtils.isEmpty(url))
            buffer.append(" href=\"").append(url).append('"');
        if (!ChartUtils.isEmpty(attributes))
            buffer.append(' ').append(attributes);
        buffer.append(">\n");
    }

    static String orDefault(String s, String defaultValue)
    {
        return ChartUtils.isEmpty(s) ? defaultValue : s;
    }

    //
    // The url with the query appended
    //
    static String joinFormat(String url, String query)
    {
        if (ChartUtils.isEmpty(query))
            return url;
        String u = (url == null) ? "" : url;
        // '&' is used when the url already has a query; e.g. "a.html?x=1" and "y=2" give
        // "a.html?x=1&y=2".
        return u + ((u.indexOf('?') == -1) ? '?' : '&') + query;
    }

    //
    // The number after key at the start of fmt, -1 if fmt does not start with key
    //
    static int findIndex(String fmt, String key)
    {
        if ((fmt == null) || !fmt.startsWith(key))
            return -1;
        return ChartUtils.parseInt(fmt.substring(key.length()), -1);
    }

    static boolean isValidNumber(double v)
    {
        // Chart.NoValue marks a missing data point, and NaN is rejected as well.
        return (v != Chart.NoValue) && !Double.isNaN(v);
    }
}
