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
        pixels = new int[width * height];
        setBgColor(bgColor);
    }

    //
    // Sets the background colour and clears the area to it
    //
    public void setBgColor(int c)
    {
        java.util.Arrays.fill(pixels, 0xff000000);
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
        if (start + colors.length > colorTable.length)
        {
            int[] t = new int[start + colors.length];
            java.util.Arrays.fill(t, 0xff000000);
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
        setColorTable(new int[] {color}, code & 0xffff);
    }

    //
    // Resolves palette codes, recursively; other codes come back unchanged
    //
    public int getARGBColor(int c)
    {
        for (int n = 0; (c & 0xffff0000) == 0xffff0000 && n <= colorTable.length; ++n)
        {
            int i = c & 0xffff;
            c = (i < colorTable.length) ? colorTable[i] : 0xff000000;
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
        return 0xff800000 | (combiners.size() - 1);
    }

    public boolean isDynamicColor(int c)
    {
        c = getARGBColor(c);
        return ((c & 0xfff00000) == 0xff800000) && ((c & 0xfffff) < combiners.size());
    }

    //
    // True when the colour is not fully opaque
    //
    public boolean isTransparent(int c)
    {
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
        int a = (255 - (c >>> 24)) * coverage >> 8;
        if (a <= 0)
            return;
        int i = y * width + x;
        if (a >= 255)
        {
            pixels[i] = c & 0xffffff;
            return;
        }
        int d = pixels[i];
        int da = (255 - (d >>> 24)) * (255 - a) / 255;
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
    // The offset of the reference point of an alignment (1 - 9, as on a keypad) in a box
    //
    public static int alignOffsetX(int size, int align)
    {
        switch (align)
        {
            case 2: case 5: case 8:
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
    // The licence calls: the tree holds no key check, so no code licenses the library
    //
    static void b(String code, StringBuffer msg)
    {
    }

    static boolean b()
    {
        return false;
    }
}
