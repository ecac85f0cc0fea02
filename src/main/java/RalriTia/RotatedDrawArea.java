package RalriTia;

import java.io.InputStream;

/// <summary>
/// RotatedDrawArea is an internal class.
///</summary>
class RotatedDrawArea extends DrawArea
{
    private DrawArea source;

    RotatedDrawArea(DrawArea s, int w, int h)
    {
        source = s;
        if (source.canvas != null)
            canvas = new Canvas(this);
        setSize(w, h, Chart.Transparent);
    }

    /// <summary>
    /// Gets the ARGB color value for a palette color from the source DrawArea.
    /// </summary>
    /// <param name="c">The palette color index.</param>
    /// <returns>The ARGB color value.</returns>
    public int getARGBColor(int c)
    {
        return source.getARGBColor(c);
    }

    /// <summary>
    /// Obtains an ARGB color from color values using the source DrawArea.
    /// </summary>
    /// <param name="r">Red component (0 - 255).</param>
    /// <param name="g">Green component (0 - 255).</param>
    /// <param name="b">Blue component (0 - 255).</param>
    /// <returns>The color value.</returns>
    public int getARGBColor(int r, int g, int b)
    {
        return source.getARGBColor(r, g, b);
    }

    /// <summary>
    /// Obtain a ARGB color that is brighter or dimmer than a given color.
    /// </summary>
    /// <param name="color">The base ARGB color.</param>
    /// <param name="brightness">The amount of increase or reduction.</param>
    /// <returns>The new color.</returns>
    public int adjustBrightness(int color, double brightness)
    {
        return source.adjustBrightness(color, brightness);
    }

    /// <summary>
    /// Delegates the lookup to the source DrawArea.
    /// </summary>
    /// <returns>The value returned by the source DrawArea.</returns>
    int lookup(IntCombiner c)
    {
        return source.lookup(c);
    }

    void setLayer(int targetLayer)
    {
        source.setLayer(targetLayer);
    }

    /// <summary>
    /// Rotate the image in this DrawArea by the specified angle and then draw it on the
    /// source DrawArea.
    /// </summary>
    /// <param name="destX">The x position on the source DrawArea.</param>
    /// <param name="destY">The y position on the source DrawArea.</param>
    /// <param name="angle">The angle to rotate by, in degrees.</param>
    public void drawRotated(int destX, int destY, double angle)
    {
        angle = ChartUtils.mod(angle, 360.0);
        if (Math.abs(angle - 0) < 0.1)
        {
            // Copy without rotation
            int xStart = destX;
            int yStart = destY;
            int xEnd = Math.min(width, source.getWidth() - xStart);
            int yEnd = Math.min(height, source.getHeight() - yStart);

            for (int y = 0; y < yEnd; ++y)
            {
                int row = y * width;
                for (int x = 0; x < xEnd; ++x)
                {
                    source.pixel(xStart + x, yStart + y, pixels[row + x]);
                }
            }

            // drawRotated layer markup
            if (source.canvas != null)
                source.canvas.appendRotated(canvas, xStart, yStart, angle);
            return;
        }
        else if (Math.abs(angle - 180) < 0.1)
        {
            // Rotate by 180 degrees
            int xStart = destX + width;
            int yStart = destY + height;
            int xEnd = Math.min(width, xStart + 1);
            int yEnd = Math.min(height, yStart + 1);

            for (int y = 0; y < yEnd; ++y)
            {
                int row = y * width;
                for (int x = 0; x < xEnd; ++x)
                {
                    source.pixel(xStart - x, yStart - y, pixels[row + x]);
                }
            }

            // drawRotated layer markup
            if (source.canvas != null)
                source.canvas.appendRotated(canvas, xStart, yStart, angle);
            return;
        }
        else if (Math.abs(angle - 90) < 0.1)
        {
            // Rotate by 90 degrees
            int xStart = destX;
            int yStart = destY + width;
            int xEnd = Math.min(width, yStart + 1);
            int yEnd = Math.min(height, source.getWidth() - xStart);

            for (int y = 0; y < yEnd; ++y)
            {
                int row = y * width;
                for (int x = 0; x < xEnd; ++x)
                {
                    source.pixel(xStart + y, yStart - x, pixels[row + x]);
                }
            }

            // drawRotated layer markup
            if (source.canvas != null)
                source.canvas.appendRotated(canvas, xStart, yStart, angle);
            return;
        }
        else if (Math.abs(angle - 270) < 0.1)
        {
            // Rotate by 270 degrees
            int xStart = destX + height;
            int yStart = destY;
            int xEnd = Math.min(width, source.getHeight() - yStart);
            int yEnd = Math.min(height, xStart + 1);

            for (int y = 0; y < yEnd; ++y)
            {
                int row = y * width;
                for (int x = 0; x < xEnd; ++x)
                {
                    source.pixel(xStart - y, yStart + x, pixels[row + x]);
                }
            }

            // drawRotated layer markup
            if (source.canvas != null)
                source.canvas.appendRotated(canvas, xStart, yStart, angle);
            return;
        }

        // Angle in radian
        double angleInRadian = Math.toRadians(angle);

        double cosA = Math.cos(angleInRadian);
        double sinA = Math.sin(angleInRadian);

        double startX = 0;
        double startY = 0;

        // Calculate the start position
        if (angle <= 90)
        {
            startX = destX;
            startY = destY + width * sinA;
        }
        else if (angle <= 180)
        {
            startX = destX - width * cosA;
            startY = destY + width * sinA - height * cosA;
        }
        else if (angle <= 270)
        {
            startX = destX - width * cosA - height * sinA;
            startY = destY - height * cosA;
        }
        else
        {
            startX = destX - height * sinA;
            startY = destY;
        }

        // Inverse matrix
        double m00 = cosA;
        double m01 = -sinA;
        double m02 = -startX * cosA + startY * sinA;

        double m10 = sinA;
        double m11 = cosA;
        double m12 = -startX * sinA - startY * cosA;

        int xEnd = (int)Math.ceil(Math.abs(width * cosA) + Math.abs(height * sinA));
        xEnd = Math.min(destX + xEnd, source.getWidth() - 1);

        int yEnd = (int)Math.ceil(Math.abs(height * cosA) + Math.abs(width * sinA));
        yEnd = Math.min(destY + yEnd, source.getHeight() - 1);

        for (int dest_y = destY; dest_y <= yEnd; ++dest_y)
        {
            for (int dest_x = destX; dest_x <= xEnd; ++dest_x)
            {
                source.pixel(dest_x, dest_y,
                    samplePixel(m00 * dest_x + m01 * dest_y + m02, m10 * dest_x + m11 *
                        dest_y + m12, 1, 1.0, 1.0));
            }
        }

        // drawRotated layer markup
        if (source.canvas != null)
            source.canvas.appendRotated(canvas, startX, startY, angle);
    }

    InputStream openResource(String resourceId)
    {
        return source.openResource(resourceId);
    }
}
