package RalriTia;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Vector;

/// <summary>
/// DrawArea is the raster a chart is drawn on: int pixels, row-major, in the tree's colour
/// convention (the top byte is transparency: 0 opaque, 0xff transparent).
/// </summary>
public class DrawArea
{
    // The size and the pixels (pixels[y * width + x])
    int width;
    int height;
    int[] pixels = new int[0];

    // The colour table; the code 0xffff0000 | i is entry i
    private int[] colorTable = new int[0];

    // The dynamic colours handed out by lookup; the code 0xff800000 | i is entry i
    private Vector combiners = new Vector();

    // The clip rectangle (corners inclusive)
    private int clipLeft;
    private int clipTop;
    /**
     * Clipping is unbounded until setClipRect; blend still keeps to the raster.
     */
    private int clipRight = Integer.MAX_VALUE;
    private int clipBottom = Integer.MAX_VALUE;

    public DrawArea()
    {
    }

    //
    // Allocates w x h pixels, filled with the background colour
    //
    public void setSize(int w, int h, int bgColor)
    {
        width = Math.max(0, w);
        height = Math.max(0, h);
        // w * h must fit in an int. Negative sizes become 0.
        pixels = new int[width * height];
        setBgColor(bgColor);
    }

    //
    // Sets the background colour and clears the area to it
    //
    public void setBgColor(int c)
    {
        // The area is cleared first so that pixel() blends c over cleared pixels rather than over
        // the old image. A partly transparent background stays partly transparent.
        java.util.Arrays.fill(pixels, Chart.Transparent);
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x)
                pixel(x, y, c);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    //
    // Sets the clip rectangle, corners inclusive
    //
    public void setClipRect(int x1, int y1, int x2, int y2)
    {
        clipLeft = Math.min(x1, x2);
        clipTop = Math.min(y1, y2);
        clipRight = Math.max(x1, x2);
        clipBottom = Math.max(y1, y2);
    }

    //
    // Layers are not kept apart: everything is drawn on the one raster
    //
    void setLayer(int layer)
    {
    }

    //
    // Lines are drawn at once, so there is no pending path to end
    //
    public void flushBuffer()
    {
    }

    //
    // Sets table entries start, start + 1, ... to the given colours
    //
    public void setColorTable(int[] colors, int start)
    {
        if (colors == null)
            return;
        // The table grows to fit, and new entries in the gap are Transparent. A negative start
        // makes arraycopy throw.
        if (start + colors.length > colorTable.length)
        {
            int[] t = new int[start + colors.length];
            java.util.Arrays.fill(t, Chart.Transparent);
            System.arraycopy(colorTable, 0, t, 0, colorTable.length);
            colorTable = t;
        }
        System.arraycopy(colors, 0, colorTable, start, colors.length);
    }

    //
    // Stores a colour in the table entry of a palette code
    //
    public void setPaletteColor(int color, int code)
    {
        // Only the low 16 bits index the table.
        setColorTable(new int[] {color}, code & 0xffff);
    }

    //
    // Resolves palette codes, recursively; other codes come back unchanged
    //
    public int getARGBColor(int c)
    {
        // The bound n <= colorTable.length ends a chain of entries that point back into the table,
        // such as entry 0 holding 0xffff0000 itself. After that many steps the palette code is
        // returned as it stands.
        for (int n = 0; (c & 0xffff0000) == 0xffff0000 && n <= colorTable.length; ++n)
        {
            int i = c & 0xffff;
            c = (i < colorTable.length) ? colorTable[i] : Chart.Transparent;
        }
        return c;
    }

    //
    // Resolves a colour at pixel (x, y), evaluating dynamic colours there
    //
    public int getARGBColor(int c, int x, int y)
    {
        c = getARGBColor(c);
        if (isDynamicColor(c))
            return getARGBColor(((IntCombiner)combiners.elementAt(c & 0xfffff)).combine(x, y));
        return c;
    }

    //
    // Registers a dynamic colour and returns its code
    //
    int lookup(IntCombiner c)
    {
        combiners.addElement(c);
        // The index has 20 bits (mask 0xfffff). Entries are never removed, so every call adds one
        // for the life of the area.
        return 0xff800000 | (combiners.size() - 1);
    }

    public boolean isDynamicColor(int c)
    {
        c = getARGBColor(c);
        // Dynamic codes share the ARGB value space: a fully transparent value whose next nibble is
        // 8 counts as dynamic only while its index is below the number registered.
        return ((c & 0xfff00000) == 0xff800000) && ((c & 0xfffff) < combiners.size());
    }

    //
    // True when the colour is not fully opaque
    //
    public boolean isTransparent(int c)
    {
        // Dynamic colours count as not transparent, since their alpha depends on the pixel.
        return !isDynamicColor(c) && ((getARGBColor(c) & 0xff000000) != 0);
    }

    //
    // Draws one pixel, clipped, blended if partly transparent
    //
    public void pixel(int x, int y, int c)
    {
        blend(x, y, getARGBColor(c, x, y), 256);
    }

    //
    // Blends an ARGB colour with a coverage of 0 - 256 into pixel (x, y)
    //
    private void blend(int x, int y, int c, int coverage)
    {
        if (x < clipLeft || x > clipRight || y < clipTop || y > clipBottom || x < 0 || y < 0 ||
            x >= width || y >= height)
            return;
        // This is opacity scaled by coverage. A transparency byte of 0x80 (opacity 127) at
        // coverage 128 gives 127 * 128 >> 8 = 63.
        int a = (255 - (c >>> 24)) * coverage >> 8;
        if (a <= 0)
            return;
        int i = y * width + x;
        if (a >= 255)
        {
            // A fully opaque result replaces the pixel; top byte 0 means opaque.
            pixels[i] = c & 0xffffff;
            return;
        }
        int d = pixels[i];
        // This is source-over blending. The destination opacity is weighted by what the source
        // lets through. For example, a = 128 over an opaque pixel gives da = 255 * 127 / 255 = 127
        // and oa = 255.
        int da = (255 - (d >>> 24)) * (255 - a) / 255;
        // oa is at least a, which is positive here, so the divisions below cannot divide by zero.
        int oa = a + da;
        int r = (((c >> 16) & 255) * a + ((d >> 16) & 255) * da) / oa;
        int g = (((c >> 8) & 255) * a + ((d >> 8) & 255) * da) / oa;
        int b = ((c & 255) * a + (d & 255) * da) / oa;
        pixels[i] = (255 - oa) << 24 | r << 16 | g << 8 | b;
    }

    //
    // The pixels as an image, the transparency byte turned back into alpha
    //
    public Image outImage()
    {
        // BufferedImage rejects a zero size. An empty area gives a 1 x 1 image left at its initial
        // all-zero, fully transparent pixel.
        BufferedImage img = new BufferedImage(Math.max(1, width), Math.max(1, height),
            BufferedImage.TYPE_INT_ARGB);
        int[] argb = new int[pixels.length];
        for (int i = 0; i < argb.length; ++i)
            argb[i] = pixels[i] ^ 0xff000000;
        if (argb.length > 0)
            img.setRGB(0, 0, width, height, argb, 0, width);
        return img;
    }

    //
    // A colour brighter (f > 1) or darker (f < 1) than c
    //
    public int adjustBrightness(int c, double f)
    {
        if (isDynamicColor(c))
            return lookup(new TransparentColorSource(this, c, (int)Math.round(f * 1024)));
        return TransparentColorSource.applyTransparency(getARGBColor(c), (int)Math.round(f * 1024));
    }

    //
    // The colour at half brightness, for the side faces of 3D shapes
    //
    public int halfColor(int c)
    {
        return adjustBrightness(c, 0.5);
    }

    //
    // The scan-line driver. The edges (LineBase, or SpanBase for exact integer rows) report where
    // they cross each row; the crossings, sorted, pair up into spans (even-odd rule). A LineBase
    // crossing is anti-aliased: a pixel centre at horizontal distance d inside the edge is covered
    // 0.5 + d * factor, the factor turning d into the distance across the edge.
    //
    private void fillEdges(Vector edges, int c)
    {
        // The resolved colour is compared exactly, so a nearly transparent colour still fills.
        if (edges.isEmpty() || getARGBColor(c) == Chart.Transparent)
            return;
        double top = Double.MAX_VALUE;
        double bottom = -Double.MAX_VALUE;
        for (int i = 0; i < edges.size(); ++i)
        {
            Object e = edges.elementAt(i);
            top = Math.min(top, (e instanceof LineBase) ? ((LineBase)e).getMinY() : ((SpanBase)e).getMinEdge());
            bottom = Math.max(bottom, (e instanceof LineBase) ? ((LineBase)e).getMaxY() : ((SpanBase)e).getMaxEdge());
        }
        // Only rows y with top <= y < bottom are scanned. For example, top 2.3 and bottom 5.0 give
        // rows 3 and 4, further cut to the clip and the raster.
        int y0 = Math.max((int)Math.ceil(top), Math.max(0, clipTop));
        int y1 = Math.min((int)Math.ceil(bottom) - 1, Math.min(height - 1, clipBottom));
        Vector row = new Vector();
        for (int y = y0; y <= y1; ++y)
        {
            row.removeAllElements();
            for (int i = 0; i < edges.size(); ++i)
            {
                Object e = edges.elementAt(i);
                if ((e instanceof LineBase) && ((LineBase)e).coversY(y))
                    row.addElement(((LineBase)e).getPointAt(y));
                else if ((e instanceof SpanBase) && ((SpanBase)e).covers(y))
                {
                    // An exact run of edge pixels: factor -1, filled whole
                    PriorityPair p = ((SpanBase)e).getSpan(y);
                    row.addElement(new Span(PriorityPair.getPrimary(p), -1, PriorityPair.getPrimary(p),
                        PriorityPair.getSecondary(p)));
                }
            }
            // Sorting relies on Span's natural order. Crossings are then filled in pairs (0, 1),
            // (2, 3) and so on, and an odd last crossing is dropped.
            java.util.Collections.sort(row);
            for (int i = 0; i + 1 < row.size(); i += 2)
                fillSpan(y, (Span)row.elementAt(i), (Span)row.elementAt(i + 1), c);
        }
    }

    private void fillSpan(int y, Span l, Span r, int c)
    {
        // Slope < 0 marks an exact SpanBase run, which starts at x. Otherwise the first pixel lies
        // where coverage reaches 0, half a pixel over the slope before the crossing. The 1e-3
        // floor keeps nearly horizontal edges finite.
        int x0 = (int)Math.floor((l.slope < 0) ? l.x : Math.max(l.minX - 0.5, l.x - 0.5 / Math.max(l.slope, 1e-3)));
        int x1 = (int)Math.ceil((r.slope < 0) ? r.maxX : Math.min(r.maxX + 0.5, r.x + 0.5 / Math.max(r.slope, 1e-3)));
        x0 = Math.max(x0, Math.max(0, clipLeft));
        x1 = Math.min(x1, Math.min(width - 1, clipRight));
        int argb = getARGBColor(c);
        boolean dynamic = isDynamicColor(argb);
        for (int x = x0; x <= x1; ++x)
        {
            // The two sides' coverages overlap, so inside a narrow span with 0.7 on each side the
            // result is 0.4. Outside the span it is at most 0, and the pixel is skipped.
            double cover = coverage(l, x, true) + coverage(r, x, false) - 1;
            if (cover > 0)
                blend(x, y, dynamic ? getARGBColor(argb, x, y) : argb, (int)(cover * 256 + 0.5));
        }
    }

    //
    // How much of pixel x lies on the inner side of a crossing (left: to its right)
    //
    private static double coverage(Span s, int x, boolean left)
    {
        if (s.slope < 0)
            return (left ? x >= s.x : x <= s.maxX) ? 1 : 0;
        if (x < s.minX - 0.5)
            return left ? 0 : 1;
        if (x > s.maxX + 0.5)
            return left ? 1 : 0;
        // For example, slope 1 and a pixel 0.25 right of a left crossing gives 0.75.
        return Math.max(0, Math.min(1, 0.5 + (left ? x - s.x : s.x - x) * s.slope));
    }

    //
    // Fills the edges, then strokes each in its own colour
    //
    private void fill(Vector edges, int fill)
    {
        // The fill goes first so that the strokes lie over it.
        fillEdges(edges, fill);
        for (int i = 0; i < edges.size(); ++i)
        {
            Object e = edges.elementAt(i);
            if (e instanceof LineBase)
                ((LineBase)e).draw(this);
            else
                ((SpanBase)e).draw(this);
        }
    }

    // The width the edges of filled shapes are stroked with
    private int strokeWidth = 1;

    //
    // The straight edges of a closed polygon
    //
    private static Vector polygonEdges(double[] x, double[] y, int n, int edge)
    {
        Vector v = new Vector();
        for (int i = 0; i < n; ++i)
            v.addElement(new SlantedLine(x[i], y[i], x[(i + 1) % n], y[(i + 1) % n], edge, false));
        return v;
    }

    public void polygon(double[] x, double[] y, int edge, int fill)
    {
        // Entries beyond the shorter array are ignored.
        fill(polygonEdges(x, y, Math.min(x.length, y.length), edge), fill);
    }

    public void polygon(int[] x, int[] y, int edge, int fill)
    {
        int n = Math.min(x.length, y.length);
        double[] dx = new double[n];
        double[] dy = new double[n];
        for (int i = 0; i < n; ++i)
        {
            dx[i] = x[i];
            dy[i] = y[i];
        }
        polygon(dx, dy, edge, fill);
    }

    //
    // A polygon given as x, y pairs in 1000-unit boxes, y up from the origin, rotated by angle
    // degrees clockwise, scaled and drawn at (ox, oy)
    //
    public void drawShape(int[] pts, double ox, double oy, int angle, double sx, double sy, int edge,
        int fill)
    {
        // With an odd length, the last value is ignored.
        int n = pts.length / 2;
        double[] x = new double[n];
        double[] y = new double[n];
        double cos = Math.cos(Math.toRadians(angle));
        double sin = Math.sin(Math.toRadians(angle));
        for (int i = 0; i < n; ++i)
        {
            // y runs up in pts and down on screen. With angle 90, the point (0, 1000) moves to (ox
            // + 1000 * sx, oy), so rotation is clockwise.
            x[i] = ox + (pts[i * 2] * cos + pts[i * 2 + 1] * sin) * sx;
            y[i] = oy - (pts[i * 2 + 1] * cos - pts[i * 2] * sin) * sy;
        }
        polygon(x, y, edge, fill);
    }

    //
    // The parallelogram swept by the segment (x1, y1) - (x2, y2) moving dx right and dy up
    //
    public void parallelogram(int x1, int y1, int x2, int y2, int dx, int dy, int edge, int fill,
        boolean flag)
    {
        surface(x1, y1, x2, y2, dx, dy, edge, fill);
    }

    //
    // A 3D wall: the segment (x1, y1) - (x2, y2) and the same shifted dx right and dy up
    //
    public void surface(int x1, int y1, int x2, int y2, int dx, int dy, int edge, int fill)
    {
        // dy goes up, which means screen y decreases.
        polygon(new int[] {x1, x2, x2 + dx, x1 + dx}, new int[] {y1, y2, y2 - dy, y1 - dy}, edge, fill);
    }

    //
    // The elliptic arc of the angles a0 to a1 (degrees clockwise from 12 o'clock), in pieces that
    // stay on one side of the vertical axis. The ends' y are rounded as SlantedLine rounds its own,
    // so an arc and a line that meet on a pixel row agree on which of them covers it.
    //
    private void addArc(Vector v, int cx, int cy, int rx, int ry, double a0, double a1, int color)
    {
        if (rx <= 0 || ry <= 0)
            return;
        while (a0 < a1)
        {
            // Pieces end at multiples of 180, so 90..270 becomes 90..180 and 180..270.
            double end = Math.min(a1, (Math.floor(a0 / 180) + 1) * 180);
            // The side is +1 on the right half (0..180) and -1 on the left. Negative angles work
            // too: -90 gives floor -1 and side -1.
            double side = (Math.floor(a0 / 180) % 2 == 0) ? 1 : -1;
            double t0 = Math.toRadians(a0);
            double t1 = Math.toRadians(end);
            // abs with side keeps x on the right side at the boundaries, where sin of 180 degrees
            // comes out slightly off zero.
            v.addElement(new ConicArc(cx, cy, rx, ry, side * Math.abs(rx * Math.sin(t0)),
                ChartUtils.roundTo(ry * Math.cos(t0), 0.001), side * Math.abs(rx * Math.sin(t1)),
                ChartUtils.roundTo(ry * Math.cos(t1), 0.001), color, false));
            a0 = end;
        }
    }

    //
    // Exact integer rows of an ellipse outline: for each row from the centre, the x range of the
    // outline pixels of its right half
    //
    private static PriorityPair[] ellipseRows(int rx, int ry)
    {
        // There are ry + 1 entries, indexed by the row's distance from the centre.
        PriorityPair[] rows = new PriorityPair[ry + 1];
        int next = 0;
        for (int i = ry; i >= 0; --i)
        {
            // Distances are taken to the outer edge of the last row (ry + 0.5). For rx = ry = 2,
            // rows 2, 1, 0 reach 1, 2, 2, and the ranges come out as (0,1), (2,2), (2,2).
            int outer = (int)Math.round(rx * Math.sqrt(1 - (i / (ry + 0.5)) * (i / (ry + 0.5))));
            // A row's run starts after the row above's outermost pixel, so steep parts of the
            // outline have no gaps. Where next > outer, the run is only the outer pixel.
            rows[i] = new PriorityPair(Math.min(next, outer), outer);
            next = outer + 1;
        }
        return rows;
    }

    public void circle(int cx, int cy, int rx, int ry, int edge, int fill)
    {
        drawRing(cx, cy, rx, ry, 0, 0, edge, edge, 1, fill, false);
    }

    //
    // A ring (an ellipse when the inner radii are 0); exact fills it in whole pixels
    //
    public void drawRing(int cx, int cy, int rx, int ry, int irx, int iry, int outerEdge, int innerEdge,
        int edgeWidth, int fill, boolean exact)
    {
        if (rx <= 0 || ry <= 0)
        {
            // A zero or negative radius degenerates to the diagonal line of the box.
            line(cx - rx, cy - ry, cx + rx, cy + ry, outerEdge, edgeWidth);
            return;
        }
        Vector v = new Vector();
        if (exact)
        {
            v.addElement(new BarSpan(cx, cy, ellipseRows(rx, ry), 0, ry, 0, -ry, outerEdge, false));
            v.addElement(new BarSpan(cx, cy, ellipseRows(rx, ry), 0, -ry, 0, ry, outerEdge, false));
            if (irx > 0 && iry > 0)
            {
                v.addElement(new BarSpan(cx, cy, ellipseRows(irx, iry), 0, iry, 0, -iry, innerEdge, false));
                v.addElement(new BarSpan(cx, cy, ellipseRows(irx, iry), 0, -iry, 0, iry, innerEdge, false));
            }
        }
        else
        {
            addArc(v, cx, cy, rx, ry, 0, 360, outerEdge);
            // Inner radii of 0 add no arc, which leaves a solid ellipse.
            addArc(v, cx, cy, irx, iry, 0, 360, innerEdge);
        }
        strokeWidth = Math.max(1, edgeWidth);
        fill(v, fill);
        strokeWidth = 1;
    }

    //
    // A sector of a ring from the angle a0 to a1, degrees clockwise from 12 o'clock
    //
    public void drawSector(int cx, int cy, int rx, int ry, int irx, int iry, double a0, double a1,
        int startEdge, int endEdge, int outerEdge, int innerEdge, int edgeWidth, int fill)
    {
        if (a1 < a0)
        {
            double t = a0;
            a0 = a1;
            a1 = t;
        }
        // A full turn or more is a whole ring, with no start or end lines.
        if (a1 - a0 >= 360)
        {
            drawRing(cx, cy, rx, ry, irx, iry, outerEdge, innerEdge, edgeWidth, fill, false);
            return;
        }
        // This brings a0 into 0..360, so -90..45 becomes 270..405.
        double shift = Math.floor(a0 / 360) * 360;
        a0 -= shift;
        a1 -= shift;
        Vector v = new Vector();
        addArc(v, cx, cy, rx, ry, a0, a1, outerEdge);
        addArc(v, cx, cy, irx, iry, a0, a1, innerEdge);
        double[] a = {Math.toRadians(a0), Math.toRadians(a1)};
        int[] colors = {startEdge, endEdge};
        for (int i = 0; i < 2; ++i)
            v.addElement(new SlantedLine(cx + irx * Math.sin(a[i]), cy - iry * Math.cos(a[i]),
                cx + rx * Math.sin(a[i]), cy - ry * Math.cos(a[i]), colors[i], false));
        strokeWidth = Math.max(1, edgeWidth);
        fill(v, fill);
        strokeWidth = 1;
    }

    //
    // The side wall of the elliptic arc from a0 to a1 (degrees clockwise from 12 o'clock)
    // extruded by (dx, dy)
    //
    public void cylinder(int cx, int cy, int rx, int ry, double a0, double a1, int dx, int dy, int edge,
        int fill)
    {
        // Points grow with arc length: 90 degrees at radius 100 gives 90 / 360 * 4 * 100 / 3 = 33,
        // plus 2, for 35.
        int n = Math.max(2, (int)(Math.abs(a1 - a0) / 360 * 4 * Math.max(rx, ry) / 3) + 2);
        double[] x = new double[n * 2];
        double[] y = new double[n * 2];
        for (int i = 0; i < n; ++i)
        {
            double t = Math.toRadians(a0 + (a1 - a0) * i / (n - 1));
            x[i] = cx + rx * Math.sin(t);
            y[i] = cy - ry * Math.cos(t);
            // The shifted arc is stored in reverse so the outline goes round without crossing
            // itself.
            x[n * 2 - 1 - i] = x[i] + dx;
            y[n * 2 - 1 - i] = y[i] + dy;
        }
        polygon(x, y, edge, fill);
    }

    //
    // A rectangle, corners inclusive and in either order
    //
    public void rect(int x1, int y1, int x2, int y2, int edge, int fill)
    {
        rect(x1, y1, x2, y2, edge, fill, 0);
    }

    //
    // A rectangle with an edge effect: a raised (effect > 0) or sunken (effect < 0) bevel of
    // |effect| pixels inside the edge
    //
    public void rect(int x1, int y1, int x2, int y2, int edge, int fill, int effect)
    {
        int left = Math.min(x1, x2);
        int right = Math.max(x1, x2);
        int top = Math.min(y1, y2);
        int bottom = Math.max(y1, y2);
        // An opaque edge takes the outer ring of pixels, so the fill is inset by 1.
        int inset = (getARGBColor(edge) == Chart.Transparent) ? 0 : 1;
        fillRect(left + inset, top + inset, right - inset, bottom - inset, fill);
        // The bevel is capped so the bands do not cross. A 20 x 10 box with an edge and effect 8
        // gets min(8, 10 / 2 - 1) = 4.
        int w = Math.min(Math.abs(effect), Math.min(right - left, bottom - top) / 2 - inset);
        if (w > 0)
        {
            // Raised shapes are lit at top-left and dark at bottom-right; sunken ones swap the
            // two.
            int light = adjustBrightness(fill, (effect > 0) ? 1.6 : 0.5);
            int dark = adjustBrightness(fill, (effect > 0) ? 0.5 : 1.6);
            int l = left + inset;
            int t = top + inset;
            int r = right - inset;
            int b = bottom - inset;
            // The ±0.5 values are the outer pixel edges. The first band covers the top and left,
            // the second the right and bottom, and they meet on the diagonals.
            polygon(new double[] {l - 0.5, r + 0.5, r + 0.5 - w, l - 0.5 + w, l - 0.5 + w, l - 0.5},
                new double[] {t - 0.5, t - 0.5, t - 0.5 + w, t - 0.5 + w, b + 0.5 - w, b + 0.5}, Chart.Transparent, light);
            polygon(new double[] {r + 0.5, r + 0.5, l - 0.5, l - 0.5 + w, r + 0.5 - w, r + 0.5 - w},
                new double[] {t - 0.5, b + 0.5, b + 0.5, b + 0.5 - w, b + 0.5 - w, t - 0.5 + w}, Chart.Transparent, dark);
        }
        if (inset > 0)
        {
            fillRect(left, top, right, top, edge);
            fillRect(left, bottom, right, bottom, edge);
            // The sides skip the corner rows painted above, so a partly transparent edge is not
            // blended twice there.
            fillRect(left, top + 1, left, bottom - 1, edge);
            fillRect(right, top + 1, right, bottom - 1, edge);
        }
    }

    // Whole pixels, corners inclusive
    private void fillRect(int x1, int y1, int x2, int y2, int c)
    {
        if (getARGBColor(c) == Chart.Transparent)
            return;
        // fillRect clips to the raster; pixel() then applies the clip rectangle.
        for (int y = Math.max(y1, 0); y <= Math.min(y2, height - 1); ++y)
            for (int x = Math.max(x1, 0); x <= Math.min(x2, width - 1); ++x)
                pixel(x, y, c);
    }

    //
    // The arc of corner k (0 TL, 1 TR, 2 BR, 3 BL, clockwise) of a box with the corner radius r,
    // grown by g pixels, added as points
    //
    private static void cornerArc(Vector px, Vector py, int x1, int y1, int x2, int y2, int r, int k,
        double g)
    {
        double cx = (k == 0 || k == 3) ? x1 + r : x2 - r;
        double cy = (k < 2) ? y1 + r : y2 - r;
        // Each corner has 2r + 1 points.
        int n = r * 2;
        for (int i = 0; i <= n; ++i)
        {
            // Corner k runs through quarter k + 2, so corner 0 goes from left (pi) to top (3pi/2,
            // y down) and the corners follow clockwise. A zero radius gives one point out on the
            // diagonal.
            double t = Math.PI / 2 * (k + 2 + ((n == 0) ? 0.5 : (double)i / n));
            // With radius 0, the distance g * sqrt(2) at 45 degrees moves the point g in both x
            // and y. For example, corner 0 goes to (x1 - g, y1 - g).
            double d = (r + g) * ((n == 0) ? Math.sqrt(2) : 1);
            px.addElement(new Double(cx + d * Math.cos(t)));
            py.addElement(new Double(cy + d * Math.sin(t)));
        }
    }

    private static double[] toArray(Vector v)
    {
        double[] a = new double[v.size()];
        for (int i = 0; i < a.length; ++i)
            a[i] = ((Double)v.elementAt(i)).doubleValue();
        return a;
    }

    //
    // The edges of a box with rounded corners (radii TL, TR, BR, BL), grown by g pixels
    //
    private static Vector boxEdges(int x1, int y1, int x2, int y2, int[] r, double g, int edge)
    {
        Vector px = new Vector();
        Vector py = new Vector();
        for (int k = 0; k < 4; ++k)
            cornerArc(px, py, x1, y1, x2, y2, r[k], k, g);
        return polygonEdges(toArray(px), toArray(py), px.size(), edge);
    }

    //
    // A box with rounded corners: the fill covers the pixels of the box, the edge is stroked
    // through the centres of its outer pixels
    //
    public void drawBox(int x1, int y1, int x2, int y2, int rTL, int rTR, int rBR, int rBL, int fill,
        int edge, int effect)
    {
        // With no radius the call becomes a rect. effect only takes part in that case.
        if (rTL <= 0 && rTR <= 0 && rBR <= 0 && rBL <= 0)
        {
            rect(x1, y1, x2, y2, edge, fill, effect);
            return;
        }
        int[] r = {Math.max(0, rTL), Math.max(0, rTR), Math.max(0, rBR), Math.max(0, rBL)};
        // The fill outline is grown by 0.5 to cover whole pixels, while the edge runs through
        // pixel centres. Transparent edges keep the fill unstroked.
        fillEdges(boxEdges(x1, y1, x2, y2, r, 0.5, Chart.Transparent), fill);
        Vector v = boxEdges(x1, y1, x2, y2, r, 0, edge);
        for (int i = 0; i < v.size(); ++i)
            ((LineBase)v.elementAt(i)).draw(this);
    }

    //
    // Paints the area outside the rounded corners of the whole area
    //
    public void drawFrame(int rTL, int rTR, int rBR, int rBL, int color)
    {
        int[] r = {Math.max(0, rTL), Math.max(0, rTR), Math.max(0, rBR), Math.max(0, rBL)};
        for (int k = 0; k < 4; ++k)
        {
            if (r[k] == 0)
                continue;
            Vector px = new Vector();
            Vector py = new Vector();
            // Growing the arc by 0.5 and closing at the area's outer corner (-0.5 or size - 0.5)
            // covers the whole pixels outside the arc.
            cornerArc(px, py, 0, 0, width - 1, height - 1, r[k], k, 0.5);
            px.addElement(new Double((k == 0 || k == 3) ? -0.5 : width - 0.5));
            py.addElement(new Double((k < 2) ? -0.5 : height - 0.5));
            fillEdges(polygonEdges(toArray(px), toArray(py), px.size(), Chart.Transparent), color);
        }
    }

    //
    // The drop shadow of the chart: the margin right of and below the box (width - dx, height - dy)
    // is painted in the frame colour, then the box shifted by (dx, dy) in the shadow colour, its
    // edge fading over size pixels
    //
    public void drawShadow(int color, int dx, int dy, int size, int frameColor)
    {
        int w = width - dx;
        int h = height - dy;
        int argb = getARGBColor(color);
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x)
            {
                // Only the margins right of and below the box are painted.
                if (x < w && y < h)
                    continue;
                pixel(x, y, frameColor);
                // d is the distance to the nearest side of the shifted box. With size 4, d = 0
                // gives 256 / 5 = 51, d = 3 gives 204, and d of 4 or more gives full cover.
                int d = Math.min(Math.min(x - dx, y - dy), Math.min(width - 1 - x, height - 1 - y));
                if (d >= 0)
                    blend(x, y, argb, (size <= 0) ? 256 : Math.min(256, (d + 1) * 256 / (size + 1)));
            }
    }

    //
    // A line in whole pixels
    //
    public void line(int x1, int y1, int x2, int y2, int c)
    {
        line(x1, y1, x2, y2, c, 1);
    }

    //
    // A line width pixels wide: horizontal and vertical ones in whole pixels, others anti-aliased
    //
    public void line(int x1, int y1, int x2, int y2, int c, int width)
    {
        // Only slanted lines wider than 1 are anti-aliased.
        if (width > 1 && x1 != x2 && y1 != y2)
        {
            line((double)x1, (double)y1, (double)x2, (double)y2, c, width);
            return;
        }
        if (x1 == x2 || y1 == y2)
        {
            // Width is split around the line: width 4 gives a = 1, b = 2 (4 pixels), and width 1
            // gives a single pixel.
            int a = (width - 1) / 2;
            int b = width / 2;
            if (x1 == x2)
                fillRect(x1 - a, Math.min(y1, y2), x1 + b, Math.max(y1, y2), c);
            else
                fillRect(Math.min(x1, x2), y1 - a, Math.max(x1, x2), y1 + b, c);
            return;
        }
        // Bresenham
        int dx = Math.abs(x2 - x1);
        int dy = -Math.abs(y2 - y1);
        int sx = (x1 < x2) ? 1 : -1;
        int sy = (y1 < y2) ? 1 : -1;
        // Bresenham: the end point is drawn, and every step moves toward it, so the loop ends.
        int err = dx + dy;
        for (;;)
        {
            pixel(x1, y1, c);
            if (x1 == x2 && y1 == y2)
                return;
            int e2 = 2 * err;
            if (e2 >= dy)
            {
                err += dy;
                x1 += sx;
            }
            if (e2 <= dx)
            {
                err += dx;
                y1 += sy;
            }
        }
    }

    //
    // An anti-aliased line, width pixels wide, its ends squared half a pixel past the end points
    //
    public void line(double x1, double y1, double x2, double y2, int c, int width)
    {
        if (getARGBColor(c) == Chart.Transparent)
            return;
        double len = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        // A zero-length line takes the direction (1, 0), giving a 1 by width square.
        double ux = (len > 0) ? (x2 - x1) / len : 1;
        double uy = (len > 0) ? (y2 - y1) / len : 0;
        // The width is at least 1; half goes to each side.
        double w = Math.max(1, width) / 2.0;
        double ex = ux * 0.5;
        double ey = uy * 0.5;
        double nx = -uy * w;
        double ny = ux * w;
        // Transparent edges give the line's rectangle a fill only.
        fillEdges(polygonEdges(new double[] {x1 - ex + nx, x2 + ex + nx, x2 + ex - nx, x1 - ex - nx},
            new double[] {y1 - ey + ny, y2 + ey + ny, y2 + ey - ny, y1 - ey - ny}, 4, Chart.Transparent), c);
    }

    //
    // Strokes an edge of a filled shape, in the edge width of the shape
    //
    static void drawLine(DrawArea d, double x1, double y1, double x2, double y2, int c)
    {
        d.line(x1, y1, x2, y2, c, d.strokeWidth);
    }

    //
    // The offset of the reference point of an alignment (1 - 9, as on a keypad) in a box
    //
    public static int alignOffsetX(int size, int align)
    {
        switch (align)
        {
            case 2: case 5: case 8:
                // size / 2 is the centre, and size - 1 is the last pixel. Other values give 0.
                return size / 2;
            case 3: case 6: case 9:
                return size - 1;
        }
        return 0;
    }

    public static int alignOffsetY(int size, int align)
    {
        switch (align)
        {
            case 4: case 5: case 6:
                return size / 2;
            case 1: case 2: case 3:
                return size - 1;
        }
        return 0;
    }

    //
    // Text: the laid out text of a text box, in the colour it is drawn with
    //
    TTFText createText(String text, String font, int style, double fontHeight, double fontWidth, double angle,
        boolean vertical, int maxWidth, int maxLines)
    {
        return TTFText.create(this, text, font, style, fontHeight, fontWidth, angle, vertical, -1, maxWidth, maxLines);
    }

    // Takes the text runs as well as the raster when set; nothing sets one
    TextRenderer textRenderer;

    // An image of the whole area; BaseChart tests it for null, and nothing sets one
    Image image;

    //
    // The licence calls: the tree holds no key check, so no code licenses the library
    //
    static void b(String code, StringBuffer msg)
    {
    }

    static boolean b()
    {
        return false;
    }

    // Images, dynamic colours and resampling

    // The markup recorder; null: the drawing is kept as pixels only
    Canvas canvas;

    // The images loaded so far, by name
    private Vector imageCache = new Vector();

    // The resampling kernels, by mode
    private static final ResamplingKernel[] kernels = {new CosineKernel(), new CubicWeightFunction(), new GaussianKernel(),
        new SincFilter()};

    //
    // Opens a class-path resource, else a file; null if neither can be had
    //
    java.io.InputStream openResource(String id)
    {
        java.io.InputStream in = DrawArea.class.getClassLoader().getResourceAsStream(id);
        try
        {
            // The class path is tried first, then a file. A missing file throws
            // FileNotFoundException, an IOException, so null is returned.
            return new java.io.BufferedInputStream((in != null) ? in : new java.io.FileInputStream(id));
        }
        catch (java.io.IOException e)
        {
            return null;
        }
    }

    //
    // Replaces the size and pixels with the image in a resource or file (PNG, GIF, WBMP, or any format
    // javax.imageio reads); false if it cannot be had or read
    //
    public boolean load(String path)
    {
        java.io.InputStream in = (path == null) ? null : openResource(path);
        if (in == null)
            return false;
        try
        {
            byte[] head = new byte[4];
            // mark/reset works because openResource wraps the stream in a BufferedInputStream. The
            // header bytes are rewound so each decoder reads the whole stream.
            in.mark(4);
            int n = in.read(head);
            in.reset();
            int[] p;
            int w, h;
            // The PNG signature begins with 0x89 'P', and GIF files begin with "GIF8".
            if (n == 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P')
            {
                PngDecoder d = new PngDecoder(in);
                d.readAllChunks();
                p = d.getPixels();
                w = d.getWidth();
                h = d.getHeight();
            }
            else if (n == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8')
            {
                GifFrameDecoder d = new GifFrameDecoder(in);
                d.decode(1);
                p = d.getPixels();
                w = d.getWidth();
                h = d.getHeight();
            }
            else if (n > 0 && head[0] == 0)
            {
                BitmapDecoder d = new BitmapDecoder();
                p = d.decode(in);
                w = d.getWidth();
                h = d.getHeight();
            }
            else
            {
                BufferedImage img = javax.imageio.ImageIO.read(in);
                if (img == null)
                    return false;
                w = img.getWidth();
                h = img.getHeight();
                p = img.getRGB(0, 0, w, h, null, 0, w);
                for (int i = 0; i < p.length; ++i)
                    p[i] = ((p[i] >>> 24) == 0) ? 0xff000000 : p[i] ^ 0xff000000;
            }
            if (p == null)
                return false;
            // Size and pixels change only on success; on false the area is left as it was.
            width = w;
            height = h;
            pixels = p;
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (java.io.IOException e)
            {
            }
        }
    }

    //
    // Adds transparency t (0 - 255) to a colour
    //
    private static int fade(int c, int t)
    {
        // Transparencies combine: an opaque colour with t = 128 gets 255 - 255 * 127 / 255 = 128.
        return (t <= 0) ? c : (255 - (255 - (c >>> 24)) * (255 - t) / 255) << 24 | (c & 0xffffff);
    }

    //
    // Draws src with its alignment point at (x, y), with extra transparency (0 - 255)
    //
    public void merge(DrawArea src, int x, int y, int align, int transparency)
    {
        x -= alignOffsetX(src.width, align);
        y -= alignOffsetY(src.height, align);
        for (int sy = 0; sy < src.height; ++sy)
            for (int sx = 0; sx < src.width; ++sx)
                pixel(x + sx, y + sy, fade(src.pixels[sy * src.width + sx], transparency));
    }

    //
    // Repeats src over the whole area
    //
    public void tile(DrawArea src, int transparency)
    {
        if (src.width <= 0 || src.height <= 0)
            return;
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x)
                pixel(x, y, fade(src.pixels[(y % src.height) * src.width + x % src.width], transparency));
    }

    //
    // Draws this area on dest with its alignment point at (x, y)
    //
    void clone(DrawArea dest, int x, int y, int align)
    {
        dest.merge(this, x, y, align, 0);
    }

    //
    // Draws this area on dest, scaled to w x h, with its alignment point at (x, y)
    //
    void clone(DrawArea dest, int x, int y, int align, int w, int h)
    {
        // At the same size, src is copied without resampling.
        if (w == width && h == height)
        {
            clone(dest, x, y, align);
            return;
        }
        DrawArea scaled = new DrawArea();
        scaled.pixels = resampled(w, h);
        scaled.width = w;
        scaled.height = h;
        dest.merge(scaled, x, y, align, 0);
    }

    DrawArea getCachedImage(String key)
    {
        for (int i = 0; i < imageCache.size(); ++i)
            if (((NamedDrawArea)imageCache.elementAt(i)).name.equals(key))
                return ((NamedDrawArea)imageCache.elementAt(i)).area;
        return null;
    }

    void cacheImage(String key, DrawArea a)
    {
        imageCache.addElement(new NamedDrawArea(key, a));
    }

    //
    // A transparent w x h area that resolves its colours through this one
    //
    public DrawArea createDrawArea(int w, int h)
    {
        return new RotatedDrawArea(this, w, h);
    }

    //
    // The element registered under an id; nothing registers elements, so there is none
    //
    DrawableItem getDrawable(int id)
    {
        return null;
    }

    //
    // Resamples the image to w x h
    //
    public void resize(int w, int h)
    {
        pixels = resampled(w, h);
        width = w;
        height = h;
    }

    private int[] resampled(int w, int h)
    {
        int[] p = new int[Math.max(0, w) * Math.max(0, h)];
        double sx = (double)width / w;
        double sy = (double)height / h;
        // Pixel centres map to pixel centres
        MatrixTransform m = new MatrixTransform(sx, 0, (sx - 1) / 2, 0, sy, (sy - 1) / 2);
        for (int y = 0; y < h; ++y)
            for (int x = 0; x < w; ++x)
            {
                EdgeList e = m.build(x, y);
                p[y * w + x] = samplePixel(e.x, e.y, 1, e.xScale, e.yScale);
            }
        return p;
    }

    //
    // The colour at point (sx, sy) of this area, filtered with kernel number mode; xScale and yScale
    // are the source pixels per sampled pixel. Transparent outside the area.
    //
    int samplePixel(double sx, double sy, int mode, double xScale, double yScale)
    {
        // Points more than half a pixel outside the area are transparent.
        if (sx < -0.5 || sy < -0.5 || sx > width - 0.5 || sy > height - 0.5)
            return Chart.Transparent;
        // Only the low 2 bits choose the kernel.
        ResamplingKernel k = kernels[mode & 3];
        // When shrinking, the kernel is widened by the scale so every source pixel counts;
        // enlarging uses it at its own width.
        double fx = Math.max(1, xScale);
        double fy = Math.max(1, yScale);
        double sum = 0, a = 0, r = 0, g = 0, b = 0;
        for (int y = (int)Math.ceil(sy - k.getLength() * fy); y <= sy + k.getLength() * fy; ++y)
        {
            double wy = k.evaluate((y - sy) / fy);
            // Taps outside the area repeat the border pixels.
            int row = Math.max(0, Math.min(height - 1, y)) * width;
            for (int x = (int)Math.ceil(sx - k.getLength() * fx); x <= sx + k.getLength() * fx; ++x)
            {
                double wt = wy * k.evaluate((x - sx) / fx);
                int c = pixels[row + Math.max(0, Math.min(width - 1, x))];
                // Colour is weighted by opacity so transparent pixels add no colour; it is divided
                // by a at the end.
                double ca = wt * (255 - (c >>> 24));
                sum += wt;
                a += ca;
                r += ca * ((c >> 16) & 255);
                g += ca * ((c >> 8) & 255);
                b += ca * (c & 255);
            }
        }
        int alpha = (sum <= 0) ? 0 : Math.min(255, (int)Math.round(a / sum));
        if (alpha <= 0 || a <= 0)
            return Chart.Transparent;
        return (255 - alpha) << 24 | channel(r / a) << 16 | channel(g / a) << 8 | channel(b / a);
    }

    private static int channel(double v)
    {
        return Math.max(0, Math.min(255, (int)Math.round(v)));
    }

    //
    // Dynamic colours
    //

    // A gradient from colour c0 at (x0, y0) to c1 at (x1, y1)
    public int linearGradientColor(int x0, int y0, int x1, int y1, int c0, int c1)
    {
        // End colours are resolved now, so later palette changes do not affect the gradient.
        return lookup(new ColorGradient(x0, y0, x1, y1, getARGBColor(c0), getARGBColor(c1), false));
    }

    // Shades color with the table from (x0, y0) (entry 0) to (x1, y1) (entry 255)
    public int linearLightingColor(int[] table, int[] changes, int color, int x0, int y0, int x1, int y1)
    {
        return lookup(new GradientBase(this, table, changes, color, x0, y0, x1, y1, false));
    }

    // Shades color with the table, one entry per scale pixels along angle (degrees) from (x0, y0)
    public int shadingColor(int[] table, int[] changes, int color, double angle, double scale, int x0, int y0)
    {
        return lookup(new GradientBase(this, table, changes, color, angle, scale, x0, y0));
    }

    // Shades color with the table from the centre (cx, cy) (entry 0) to the ellipse of radii rx, ry (entry 255)
    public int shadingColor(int[] table, int[] changes, int color, int cx, int cy, int rx, int ry)
    {
        return lookup(new RadialGradient(this, table, changes, color, cx, cy, rx, ry));
    }

    // Shades color with the table periodically along angle, scale periods over the area, shifted by offset periods
    int periodicShadingColor(int[] table, int[] changes, int color, double angle, double scale, double offset)
    {
        return lookup(new LinearGradientShader(this, table, changes, color, angle, scale, offset));
    }

    // Adds noise of the given intensity to color
    int noiseColor(int color, int intensity)
    {
        return lookup(new HashedShadeSampler(this, color, intensity));
    }
}
