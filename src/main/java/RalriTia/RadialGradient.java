package RalriTia;

/// <summary>
/// A RadialGradient is an internal class.
/// </summary>
class RadialGradient extends GradientBase
{
    private int ratioX, ratioY;

    RadialGradient(DrawArea area, int[] table, int[] changes, int color, int cx, int cy, int rx, int ry)
    {
        super(area, table, changes, color, 0.0, 1.0, cx, cy);
        setScale(rx, ry);
    }

    private void setScale(int xRatio, int yRatio)
    {
        ratioX = (int)Math.round(255.0 * 4096 / xRatio); // 255 * 2^12 / ratio
        ratioY = (int)Math.round(255.0 * 4096 / yRatio); // 255 * 2^12 / ratio
    }

    int combine(int x, int y)
    {
        // Tune the (x,y) w.r.t. the radial center, and multiply by the ratio
        int tuneX = (x - xOrigin);
        tuneX = (tuneX * ratioX) >> 12; // divide back by 2^12
        int tuneY = (y - yOrigin);
        tuneY = (tuneY * ratioY) >> 12; // divide back by 2^12
        int distSq = tuneX * tuneX + tuneY * tuneY;
        if (distSq >= 64960)
            return shadeColor(x, y, 255);

        return shadeColor(x, y, (int)Math.round(Math.sqrt(distSq)));
    }
}
