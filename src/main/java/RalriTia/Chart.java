/*
 * Provides chart-wide constants and static helpers: a missing-value marker, a transparent colour,
 * palettes, gradients and outline tables for shapes. shapeByType turns a packed shape code into
 * one of those tables or a computed polygon or star, with points given as interleaved x,y
 * integers. applyTimeFilter turns a packed tick mode into a copy of a time-stamp array where only
 * the selected boundaries keep their values. The remaining helpers convert Date, Calendar and
 * Color values into this library's time stamps and colour codes. They also pack opacities into
 * byte codes, and cylinderEffect writes the same layout that radialGradientTable reads.
 */
package RalriTia;

import java.util.Arrays;

public class Chart {
    // The marker for a missing value
    public static final double NoValue = 1.7E308;
    // The colour that draws nothing
    public static final int Transparent = 0xff000000;

    //
    // Default palette
    //
    final public static int[] oldDefaultPalette = {0xffffff, 0x000000, 0x000000,
        0x808080, 0x808080, 0x808080, 0x808080, 0x808080, 0xff0000, 0x00ff00, 0x0000ff,
        0xffff00, 0xff00ff, 0x66ffff, 0xffcc33, 0xcccccc, 0x9966ff, 0x339966, 0x999900,
        0xcc3300, 0x99cccc, 0x006600, 0x660066, 0xcc9999};
    final public static int[] defaultPalette = {0xffffff, 0x000000, 0x000000,
        0x808080, 0x808080, 0x808080, 0x808080, 0x808080, 0xff3333, 0x33ff33, 0x6666ff,
        0xffff00, 0xff66ff, 0x99ffff, 0xffcc33, 0xcccccc, 0xcc9999, 0x339966, 0x999900,
        0xcc3300, 0x669999, 0x993333, 0x006600, 0x990099, 0xff9966, 0x99ff99, 0x9999ff,
        0xcc6600, 0x33cc33, 0xcc99ff, 0xff6666, 0x99cc66, 0x009999, 0xcc3333, 0x9933ff,
        0xff0000, 0x0000ff, 0x00ff00, 0xffcc99, 0x999999};
    final public static int[] whiteOnBlackPalette = {0x000000, 0xffffff, 0xffffff,
        0x808080, 0x808080, 0x808080, 0x808080, 0x808080, 0xff0000, 0x00ff00, 0x0000ff,
        0xffff00, 0xff00ff, 0x66ffff, 0xffcc33, 0xcccccc, 0x9966ff, 0x339966, 0x999900,
        0xcc3300, 0x99cccc, 0x006600, 0x660066, 0xcc9999, 0xff9966, 0x99ff99, 0x9999ff,
        0xcc6600, 0x33cc33, 0xcc99ff, 0xff6666, 0x99cc66, 0x009999, 0xcc3333, 0x9933ff,
        0xff0000, 0x0000ff, 0x00ff00, 0xffcc99, 0x999999};
    final public static int[] transparentPalette = {0xffffff, 0x000000, 0x000000,
        0x808080, 0x808080, 0x808080, 0x808080, 0x808080, 0x80ff0000, 0x8000ff00,
        0x800000ff, 0x80ffff00, 0x80ff00ff, 0x8066ffff, 0x80ffcc33, 0x80cccccc,
        0x809966ff, 0x80339966, 0x80999900, 0x80cc3300, 0x8099cccc, 0x80006600,
        0x80660066, 0x80cc9999, 0x80ff9966, 0x8099ff99, 0x809999ff, 0x80cc6600,
        0x8033cc33, 0x80cc99ff, 0x80ff6666, 0x8099cc66, 0x80009999, 0x80cc3333,
        0x809933ff, 0x80ff0000, 0x800000ff, 0x8000ff00, 0x80ffcc99, 0x80999999};

    //
    // Gradients
    //
    final public static int[] goldGradient = {0, 0xffe743, 0x60, 0xffffe0, 0xb0, 0xfff0b0, 0x100, 0xffe743};
    final public static int[] silverGradient = {0, 0xc8c8c8, 0x60, 0xf8f8f8, 0xb0, 0xe0e0e0, 0x100, 0xc8c8c8};
    final public static int[] redMetalGradient = {0, 0xe09898, 0x60, 0xfff0f0, 0xb0, 0xf0d8d8, 0x100, 0xe09898};
    final public static int[] blueMetalGradient = {0, 0x9898e0, 0x60, 0xf0f0ff, 0xb0, 0xd8d8f0, 0x100, 0x9898e0};
    final public static int[] greenMetalGradient = {0, 0x98e098, 0x60, 0xf0fff0, 0xb0, 0xd8f0d8, 0x100, 0x98e098};

    //
    // Private constants
    //
    final private static int[] emptyShape = {0, 0, 0, 1000};
    /**
     * shapeByType and its helpers return these tables as shared instances, not copies, so a caller
     * that writes into one changes that shape for all later callers.
     */
    final private static int[] arrowShape = {-500, 500, 500, 500};
    final private static int[] pentagonShape = {-500, 0, 500, 0, 0, 1000};
    final private static int[] flagShape = {-500, 0, 500, 500, -500, 1000};
    final private static int[] crossShape = {-500, 500, 500, 0, 500, 1000};
    final private static int[] diamondShape = {0, 0, 500, 1000, -500, 1000};
    final private static int[] triangleShape = {-500, 0, 500, 0, 500, 1000, -500, 1000};
    final private static int[] lineShape = {0, 0, 500, 500, 0, 1000, -500, 500};
    final private static int[] smallSymbolShape = {0, 1000, 125, 440, 500, 0, 0, 200, -500, 0, -125, 440};
    final private static int[] mediumSymbolShape = {0, 1000, 125, 625, 500, 500, 125, 375, 0, 0,
        -125, 375, -500, 500, -125, 625};
    final private static int[] largeSymbolShape = {0, 1000, 118, 637, 500, 637, 191, 412, 309,
        50, 0, 274, -309, 50, -191, 412, -500, 637, -118, 637};
    final private static int[] wideSymbolShape = {0, 1000, 133, 750, 500, 750, 367, 500, 500,
        250, 133, 250, 0, 0, -133, 250, -500, 250, -367, 500, -500, 750, -133, 750};
    final private static int[] starSymbolShape = {0, 1000, 104, 750, 354, 854, 250, 604, 500,
        500, 250, 396, 354, 146, 104, 250, 0, 0, -104, 250, -354, 146, -250, 396, -500, 500, -250, 604,
        -354, 854, -104, 750};
    final private static int[] gridShape = {0, 1024, 48, 2048, 128, 4096, 208, 2048, 256, 1024};

    private static int lastPaletteId = 0;

    /**
     * Builds a regular polygon with sides vertices; because i steps by 2, vertex k sits at angle
     * 2*pi*k/sides + xRotate, measured from the top. Example: sides 4, xRotate 0, radiusFactor 1
     * gives (0,1000), (500,500), (0,0), (-500,500). Fewer than 3 sides gives the shared
     * emptyShape.
     */
    private static final int[] polygonPoints(int sides, double xRotate, double radiusFactor) {
        if (sides < 3)
            return emptyShape;
        double radius = radiusFactor * 500;
        int[] result = new int[sides * 2];
        for (int i = 0; i < result.length; i += 2) {
            double angle = Math.PI * i / sides + xRotate;
            result[i] = (int)Math.round(radius * Math.sin(angle));
            result[i + 1] = 500 + (int)Math.round(radius * Math.cos(angle));
        }
        return result;
    }
    /**
     * Sides 3 and 4 use fixed tables, and any other count gets a computed polygon with a vertex at
     * the top.
     */
    private static final int[] triangleOrPolygon(int sides) {
        switch (sides) {
            case 3:
                return pentagonShape;
            case 4:
                return lineShape;
            default:
                return polygonPoints(sides, 0, 1.0);
        }
    }

    /**
     * The computed case rotates by half a vertex step, so two vertices straddle the top instead of
     * one sitting on it. Example: for 6 sides they fall at 30 and -30 degrees.
     */
    private static final int[] starOrPolygon(int sides) {
        switch (sides) {
            case 3:
                return diamondShape;
            case 4:
                return triangleShape;
            default:
                return polygonPoints(sides, Math.PI / sides, 1.0);
        }
    }

    /**
     * Produces 2*sides points that alternate between radius 500 and radius k*500, each inner point
     * half a step after its outer point, giving a star outline. Example: sides 7 with k 0.75 puts
     * the inner points at radius 375. Fewer than 3 sides gives emptyShape.
     */
    private static final int[] sidedShapePairs(int sides, double k) {
        if (sides < 3)
            return emptyShape;
        double k2 = k * 500;
        int[] result = new int[sides * 4];
        for (int i = 0; i < result.length; i += 4) {
            double angle = Math.PI * i / sides / 2;
            result[i] = (int)Math.round(500 * Math.sin(angle));
            result[i + 1] = 500 + (int)Math.round(500 * Math.cos(angle));
            result[i + 2] = (int)Math.round(k2 * Math.sin(angle + Math.PI / sides));
            result[i + 3] = 500 + (int)Math.round(k2 * Math.cos(angle + Math.PI / sides));
        }
        return result;
    }

    /**
     * Counts 3, 4, 5, 6 and 8 map to fixed tables, and every other count, 7 included, goes to
     * sidedShapePairs with inner ratio 0.75.
     */
    private static final int[] symbolShape(int sides) {
        switch (sides) {
            case 3:
                return smallSymbolShape;
            case 4:
                return mediumSymbolShape;
            case 5:
                return largeSymbolShape;
            case 6:
                return wideSymbolShape;
            case 8:
                return starSymbolShape;
            default:
                return sidedShapePairs(sides, 0.75);
        }
    }

    /**
     * d is a 12-bit field (0..4095) scaled to a half-width w of 0..500 by integer division, so it
     * gives a 12-point plus outline with arms 2*w wide. Example: d 819 gives w 100, so top is 400
     * and btm is 600. At d 4095 the outline fills the square from -500 to 500 by 0 to 1000.
     */
    private static final int[] clockHandShape(int d) {
        int w = d * 500 / 4095;
        int top = 500 - w;
        int btm = 500 + w;
        return new int[] {-w, 0, w, 0, w, top, 500, top, 500, btm, w, btm, w, 1000, -w, 1000, -w, btm, -500, btm, -500, top, -w, top};
    }

    /**
     * Same scaling of d as clockHandShape, but the 12 points trace an X, with arms along the
     * diagonals that widen as d grows. At d 4095, w is 500 and top is 0, and the points collapse
     * onto the diamond (0,0), (500,500), (0,1000), (-500,500).
     */
    private static final int[] altClockHandShape(int d) {
        int w = d * 500 / 4095;
        int top = 500 - w;
        return new int[] {-top, 0, 0, top, top, 0, 500, w, w, 500, 500, 500 + top, top, 1000, 0, 1000 - top, -top, 1000,
            -500, 500 + top, -w, 500, -500, w};
    }

    //
    // Get shape by type
    //
    static int[] shapeByType(int shapeType) {
        // The low 7 bits choose the kind, and for kinds 8, 9, 11, 12 and 13, bits 12-23 carry the
        // parameter. Example: 11 | (6 << 12) gives a computed hexagon. A kind of 0 or above 13
        // falls out of the switch and returns null.
        switch (shapeType & 0x7f) {
            case 1:
                return triangleShape;
            case 2:
                return lineShape;
            case 3:
                return pentagonShape;
            case 4:
                return flagShape;
            case 5:
                return crossShape;
            case 6:
                return diamondShape;
            case 7:
                return emptyShape;
            case 8:
                return clockHandShape((shapeType >> 12 & 0xfff));
            case 9:
                return altClockHandShape((shapeType >> 12 & 0xfff));
            case 10:
                return arrowShape;
            case 11:
                return triangleOrPolygon((shapeType >> 12 & 0xfff));
            case 12:
                return starOrPolygon(shapeType >> 12 & 0xfff);
            case 13:
                return symbolShape((shapeType >> 12 & 0xfff));
        }
        return null;
    }

    //
    // Keeps only the time stamps on the boundaries selected by endMode; all others become 1.7E308.
    //
    static double[] applyTimeFilter(int endMode, double[] allTimeStamps) throws CloneNotSupportedException {
        // The mode packs three fields: bits 28-31 pick the unit, bits 16-27 an offset as a
        // fraction of 4095, and bits 0-15 the interval. Each case below scales the fraction to
        // seconds of its unit period. Example: a field of 2048 in the day case shifts by
        // round(0.5001 * 86400) = 43210 seconds. An unknown unit returns null.
        double offset = (endMode >> 16 & 0xfff) / 4095.0;
        int interval = endMode & 0xffff;
        double[] startTime;
        switch (endMode >> 28 & 0xf) {
            case 1:
                // The hour selection always uses step 1, and the loop below applies the interval
                // by the hour number. Example: interval 6 keeps hours 0, 6, 12 and 18. The loop
                // skips slots that already hold NoValue.
                startTime = new ArrayMath(allTimeStamps).selectStartOfHour(1, (int)Math.round(offset * 3600.0))
                    .replace(-NoValue, NoValue).result();
                if (interval > 1) {
                    //
                    // filter hour by interval
                    //
                    for (int i = 0; i < startTime.length; ++i)
                        if ((startTime[i] != NoValue) && ((new ChartTime((long)startTime[i]).getHour() % interval) != 0))
                            startTime[i] = NoValue;
                }
                return startTime;
            case 2:
                return new ArrayMath(allTimeStamps).selectStartOfDay(interval, (int)Math.round(offset * 86400.0))
                    .replace(-NoValue, NoValue).result();
            case 3:
                return new ArrayMath(allTimeStamps).selectStartOfWeek(interval, (int)Math.round(offset * 7.0 * 86400.0))
                    .replace(-NoValue, NoValue).result();
            case 4:
                startTime = new ArrayMath(allTimeStamps).selectStartOfMonth(1, (int)Math.round(offset * 31.0 * 86400.0))
                    .replace(-NoValue, NoValue).result();
                if (interval > 1) {
                    //
                    // filter month by interval
                    //
                    for (int i = 0; i < startTime.length; ++i)
                        if ((startTime[i] != NoValue) && (((new ChartTime((long)startTime[i]).getMonth() - 1) % interval) != 0))
                            startTime[i] = NoValue;
                }
                return startTime;
            case 5:
                return new ArrayMath(allTimeStamps).selectStartOfYear(interval, (int)Math.round(offset * 366.0 * 86400.0))
                    .replace(-NoValue, NoValue).result();
            case 6:
                startTime = new double[allTimeStamps.length];
                Arrays.fill(startTime, NoValue);
                // Index mode: the raw 12-bit offset field is used as a start index, and every
                // interval-th stamp from there is kept. Example: a field of 2, interval 5 and 12
                // stamps keep indices 2 and 7.
                for (int tickIndex = (int)Math.round(offset * 4095.0); tickIndex < allTimeStamps.length;
                    tickIndex = tickIndex + interval)
                    startTime[tickIndex] = allTimeStamps[tickIndex];
                return startTime;
            case 7:
                // Returns the caller's own array, not a copy, so later writes through the result
                // reach the input.
                return allTimeStamps;
            case 8:
                startTime = new double[allTimeStamps.length];
                Arrays.fill(startTime, NoValue);
                return startTime;
            case 9:
                startTime = new double[allTimeStamps.length];
                Arrays.fill(startTime, NoValue);
                // Keeps just the single stamp at index interval, and only if that index lies
                // inside the array.
                if (ChartUtils.isBetween((0), interval, (startTime.length - 1)))
                    startTime[interval] = allTimeStamps[interval];
                return startTime;
        }
        return null;
    }

    //
    // Get the version of the chart.
    //
    static public int getVersion() {
        return 0x5000002;
    }
    //
    // Sets the license code for the chart.
    //
    static public String setLicenseCode(String licenseCode) {
        StringBuffer noWarning = new StringBuffer();
        DrawArea.b(licenseCode, noWarning);
        return noWarning.toString();
    }
    //
    // Checks if this is a licensed version of the chart.
    //
    static public boolean isLicensed() {
        return DrawArea.b();
    }

    //
    // Creates a RalriTia time stamp from date and time.
    //
    static public double chartTime(int year, int month, int day, int hour, int minute, int second) {
        return new ChartTime(year, month, day, hour, minute, second).toSeconds();
    }

    //
    // Creates a RalriTia time stamp from a java.util.Date object. A null date gives 1.7E308.
    //
    static public double CTime(java.util.Date date) {
        if (null == date)
            return NoValue;

        // The calendar uses the JVM default time zone, so the fields read in CTime(Calendar) are
        // local wall-clock values for that zone.
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
        cal.setTime(date);
        return CTime(cal);
    }

    //
    // Creates a RalriTia time stamp from a java.util.Calendar object, including its milliseconds. A null
    // calendar gives 1.7E308.
    //
    static public double CTime(java.util.Calendar cal) {
        if (null == cal)
            return NoValue;

        // Calendar.MONTH counts from zero, hence the +1. Milliseconds become a fraction of a
        // second, so 250 ms adds 0.25.
        return Chart.chartTime(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DATE),
            cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE), cal.get(java.util.Calendar.SECOND)) +
            cal.get(java.util.Calendar.MILLISECOND) / 1000.0;
    }

    //
    // Translates a java.awt.Color to RalriTia's color code, in which the alpha byte is inverted. A null or
    // fully transparent color gives 0xff000000.
    //
    static public int CColor(java.awt.Color c) {
        // Example: new Color(255, 0, 0, 128) stores 0xff - 128 = 0x7f in the top byte and gives
        // 0x7fff0000, while opaque red gives 0x00ff0000.
        return (null == c) || (0 == c.getAlpha()) ? Transparent : ((0xff - c.getAlpha()) << 24) | (c.getRed() << 16) | (c.getGreen() << 8) |
            c.getBlue();
    }

    //
    // Builds a DrawArea color code from gridShape and the packed color, rotation and noise bits
    //
    static int patternColor(DrawArea d, int pattern) {
        // The low 16 bits go to decodeColor. Example: pattern 0x5F123 gives rotation 45, noise 24,
        // and colour field 0xF123.
        int noise = (pattern >> 18) & 3;
        switch (noise) {
            case 1:
                noise = 24;
                break;
            case 2:
                noise = 36;
                break;
            case 3:
                noise = 48;
                break;
        }
        // Bits 16-17 pick a rotation in 45-degree steps, from 0 to 135 degrees, and bits 18-19
        // pick 0, 24, 36 or 48 for the second argument of d.noiseColor; a field of 0 passes through
        // unchanged.
        return d.noiseColor(d.periodicShadingColor(gridShape, null,
            Chart.decodeColor(d, pattern & 0xffff), 45 * ((pattern >> 16) & 3), 1.0, 0.0), noise);
    }

    //
    // Decode encoded color
    //
    private static int decodeColor(DrawArea d, int encodedColor) {
        // The top nibble chooses the format. 0xf marks an 11-bit index in the low bits, and bit 11
        // decides whether that index is looked up through d.getARGBColor or returned as 0xfffe0000
        // | index. Any other nibble is a 4-bit alpha followed by 4-bit R, G and B.
        int alpha = (encodedColor & 0x0000f000) >> 12;
        if (alpha == 0x0f) {
            if ((encodedColor & 0x00000800) != 0)
                return d.getARGBColor(0xffff0000 | (encodedColor & 0x000007ff));
            else
                return 0xfffe0000 | (encodedColor & 0x000007ff);
        }
        int r = (encodedColor & 0x00000f00) >> 8;
        int g = (encodedColor & 0x000000f0) >> 4;
        int b = encodedColor & 0x0000000f;
        // Each nibble is repeated to fill its byte. Example: 0x8a3c gives 0x88aa33cc. An alpha
        // nibble of 0xf always takes the index path, so the top byte produced here is at most
        // 0xee.
        return ((alpha << 4) | alpha) << 24 | ((r << 4) | r) << 16 | ((g << 4) | g) << 8 | ((b << 4) | b);
    }

    //
    // Encode opacity
    //
    private static int encodeOpacity(double opacity) {
        // Values 0..1 map to codes 0..100, and negatives clamp to 0. Values above 1 map to 100 +
        // round(128 - 128/opacity), which climbs toward 228 and so fits one byte. Example: 2.0
        // gives 164 and 1.5 gives 143.
        return (opacity <= (1)) ? ((int)Math.round(Math.max((0), opacity) * 100)) : (100 + (int)Math.round(128 - 128 /
            opacity));
    }

    //
    // Decode opacity. Return a positive opacity number.
    //
    private static double decodeOpacity(int opacityCode) {
        // This is the inverse of encodeOpacity, up to rounding. Example: 164 gives 128/64 = 2.0,
        // and 143 gives about 1.506. The 0.1 floor keeps codes from 228 to 255 finite, and any of
        // them gives 1280.
        return (opacityCode <= 100) ? (opacityCode / 100.0) : (128.0 / Math.max(0.1, 228 - opacityCode));
    }

    //
    // Test if gradient effect
    //
    static boolean isGradientEffect(int surfaceType) {
        // Only a top nibble of exactly 1 counts as a gradient effect.
        return (0xf0000000 & surfaceType) == 0x10000000;
    }

    //
    // Extract the gradient effect data
    //
    static int[] gradientEffectData(int surfaceType, double widthRatio) {
        // The low byte holds the middle opacity and the next byte the top opacity. Example: ratio
        // 0.5 with codes 50 and 100 gives {0, 512, 256, 256}.
        double width = widthRatio * 1024;
        double midOpacity = Chart.decodeOpacity(surfaceType & 0xff);
        double topOpacity = Chart.decodeOpacity((surfaceType >> 8) & 0xff);

        if (width < (0)) {
            width = -width;
            // A negative ratio flips the width's sign and softens the contrast. topOpacity is
            // averaged with the already-updated middle value. Example: mid 0.5 and top 1.0 become
            // about 0.667 and 0.833.
            midOpacity = (2.0 * midOpacity + topOpacity) / 3.0;
            topOpacity = (midOpacity + topOpacity) / 2.0;
        }

        // Two stops, at positions 0 and 256
        return new int[] {0, (int)Math.round(topOpacity * width), 256, (int)Math.round(midOpacity * width)};
    }

    //
    // Packs the cylinder lighting parameters into a single int: the theme in the top bits, the three encoded
    // opacities in the low three bytes and the exponent in bits 24 to 28.
    //
    static public int cylinderEffect(int cylinderTheme, double middleWidth, double edgeWidth, double endWidth, int samples) {
        // Themes 2 and 8 share one top-bit pattern, 4 and 6 another, and every other theme gets
        // 0x60000000, which keeps the int positive as isLightingEnabled needs. Stored samples are
        // samples - 1, clamped to 0..31. radialGradientTable adds the 1 back as its exponent.
        int theme;
        switch (cylinderTheme) {
            case 2:
            case 8:
                theme = 0x40000000;
                break;
            case 4:
            case 6:
                theme = 0x20000000;
                break;
            default:
                theme = 0x60000000;
        }
        return theme | encodeOpacity(middleWidth) | (encodeOpacity(edgeWidth) << 8) | (encodeOpacity(endWidth)
            << 16) | ((ChartUtils.clamp((0), (samples - 1), (0x1f)) << 24));
    }

    static public int cylinderEffect() {
        // Example: these defaults pack to 0x674b3232. That is theme 0x60000000, samples 8 stored
        // as 7, end code 75 (0x4b), and edge and middle codes 50 (0x32).
        return cylinderEffect(5, 0.5, 0.5, 0.75, 8);
    }

    //
    // Checks if Lighting Effect is enabled
    //
    static boolean isLightingEnabled(int th) {
        // Requiring a positive value rejects codes with the sign bit set, and requiring a nonzero
        // theme field rejects codes with no theme.
        return (th > (0)) && ((th & 0xe0000000) != 0);
    }

    //
    // Returns the number of samples to use
    //
    static int lightingSamples(int cylinderTheme) {
        // The count depends only on the theme bits, not on the samples stored in bits 24-28.
        // 0x60000000 falls to the default of 5.
        switch (cylinderTheme & 0xe0000000) {
            case 0x20000000:
                return 4;
            case 0x40000000:
                return 8;
            default:
                return 5;
        }
    }

    //
    // Gradient profile used for surface lighting
    //
    static int[] radialGradientTable(int opacity, int dx, int dy) {
        // Reads the cylinderEffect layout: the low byte is a base level, the second byte a linear
        // term, the third byte a sharper term, and bits 24-28 plus one its exponent. A zero (dx,
        // dy) vector returns null.
        int dist2 = dx * dx + dy * dy;
        if (dist2 == (0)) return null;
        //
        // n is the number of intervals, kept at no more than 128. The table holds (n+1) samples.
        //
        double len = Math.sqrt(dist2);
        // Examples: len 10 gives n = 20, len 100 gives 200/2 = 100, and len 300 gives 600/5 = 120.
        // Since n/128 is floored, the division always brings n below 128.
        int n = Math.max(16, 2 * (int)Math.ceil(len));
        n = n / ((n / 128) + 1);
        double sameDirX = dy / len;
        double sameDirY = dx / len;
        double invN = 2.0 / n;
        double grayBase = Chart.decodeOpacity(opacity & 0xff);
        double gray2Len = Chart.decodeOpacity((opacity >> 8) & 0xff);
        double gray90 = Chart.decodeOpacity((opacity >> 16) & 0xff);
        int gray90Dir = ((opacity >> 24) & 0x1f) + 1;
        int[] ret = new int[(n + 1) * 2];
        for (int i = 0; i <= n; ++i) {
            // x runs from 1 down to -1 in n equal steps, and ChartUtils.safeSqrt(1 - x*x) supplies the
            // perpendicular component.
            double x = 1.0 - invN * i;
            // This is the dot product of the unit vector (x, sqrt(1 - x*x)) with (dy, dx)/len.
            // Example: dx 0 and dy 10 make dx2 equal to x, so sample 0 gets base + linear + sharp
            // and the middle sample gets just the base.
            double dx2 = sameDirX * x + sameDirY * ChartUtils.safeSqrt(1.0 - x * x);
            double gray = grayBase;
            if (dx2 > (0)) {
                gray += gray2Len * dx2;
                // Above 0.707, 2*dx2*dx2 - 1 is positive and falls to 0 at the threshold, so
                // raising it to the exponent adds a narrow highlight.
                if (dx2 > (0.707))
                    gray += gray90 * Math.pow(2.0 * dx2 * dx2 - 1.0, gray90Dir);
            }
            // Positions run from 0 to 256 and levels are scaled by 1024, the same pair layout that
            // gradientEffectData returns.
            ret[i * 2] = i * 256 / n;
            ret[i * 2 + 1] = (int)Math.round(1024.0 * gray);
        }
        return ret;
    }
}
