package RalriTia;

class ColorGradient extends IntCombiner
{
	int dx, dy, x0, y0;
	boolean repeat;
	int[] table = new int[256];

	//
	// Constructor. Start and end are x/y position. The actual gradient is a linear gradient
	// using the specified color stops.
	//
	ColorGradient(int x0, int y0, int x1, int y1, int[] stops, boolean repeat)
	{
		fillFromStops(stops);
		setDirection(x0, y0, x1, y1, repeat);
	}

	//
	// Constructor. Start and end are x/y position.  The actual gradient is a linear gradient
	// using the specified colors.
	//
	ColorGradient(int x0, int y0, int x1, int y1, int c0, int c1, boolean repeat)
	{
		fillFromColors(c0, c1);
		setDirection(x0, y0, x1, y1, repeat);
	}

	//
	// Set the gradient direction
	//
	private void setDirection(int x0, int y0, int x1, int y1, boolean repeat)
	{
		this.x0 = x0;
		this.y0 = y0;
		int q = (x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0);
		dx = (int)Math.round((x1 - x0) * 4096.0 * 255.0 / q);
		dy = (int)Math.round((y1 - y0) * 4096.0 * 255.0 / q);
		this.repeat = repeat;
	}

	//
	// Constructor. The angle is in degrees. The actual gradient is a linear gradient
	// using the specified color stops.
	//
    ColorGradient(int[] stops, double angle, double transSize, int x0, int y0, boolean repeat)
    {
        fillFromStops(stops);
        this.x0 = x0;
        this.y0 = y0;

        if (transSize <= 0)
            transSize = 1.0;

        double radAngle = Math.toRadians(angle);
        dx = (int)Math.round(4096 * Math.sin(-radAngle) / transSize);
        dy = (int)Math.round(4096 * Math.cos(-radAngle) / transSize);
        this.repeat = repeat;
    }


    //
    // Combiner implementation
    //
	int combine(int x, int y)
	{
		int t = (((x - x0) * dx) + ((y - y0) * dy)) >> 12;
		return repeat ? table[t & 0xff] : table[((t < 0) ? 0 : ((t > 255) ? 255 : t))];
	}

    //
    // Fill the gradient lookup table from a multi-stage color gradient table
    //
	private void fillFromStops(int[] stops)
	{
        int stopPos = 0;
        int stopStart = 0;
        int stopEnd = -1;
        int stopWidth = 1;
		int a0 = 0, r0 = 0, g0 = 0, b0 = 0; // the starting color
		int a1 = 0, r1 = 0, g1 = 0, b1 = 0; // the ending color
        for (int i = 0; i < 256; ++i)
        {
            // Move to the next stop when the current one has been passed
            if ((i > stopEnd) && ((stopPos + 4) <= stops.length))
            {
                stopPos += 2;
                stopStart = stops[stopPos - 2];
                stopEnd = stops[stopPos];
                stopWidth = Math.max(1, stopEnd - stopStart);

                // A transparent color (0xff000000) takes the RGB of the other color, so
                // only the alpha is interpolated.
                int c0 = stops[stopPos - 1];
                int c1 = stops[stopPos + 1];

                if (c0 == 0xff000000) c0 = 0xff000000 | (c1 & 0xffffff);
                if (c1 == 0xff000000) c1 = 0xff000000 | (c0 & 0xffffff);

                a0 = (c0 >> 24) & 0xff; r0 = (c0 >> 16) & 0xff; g0 = (c0 >> 8) & 0xff; b0 = c0 & 0xff;
                a1 = (c1 >> 24) & 0xff; r1 = (c1 >> 16) & 0xff; g1 = (c1 >> 8) & 0xff; b1 = c1 & 0xff;
            }

            // Interpolate the color; before the first stop and past the last, their colors hold
            int i2 = Math.max(0, Math.min(stopWidth, i - stopStart));
            int a2 = blend(a0, a1, stopWidth, i2);
            int r2 = blend(r0, r1, stopWidth, i2);
            int g2 = blend(g0, g1, stopWidth, i2);
            int b2 = blend(b0, b1, stopWidth, i2);
            table[i] = (int)((a2 << 24) | (r2 << 16) | (g2 << 8) | b2);
        }
	}

    
	private void fillFromColors(int c0, int c1)
	{
		// A transparent color (0xff000000) takes the RGB of the other color, so
		// only the alpha is interpolated.
		if (c0 == 0xff000000) c0 = 0xff000000 | (c1 & 0xffffff);
		if (c1 == 0xff000000) c1 = 0xff000000 | (c0 & 0xffffff);

		int a0 = (c0 >> 24) & 0xff; int r0 = (c0 >> 16) & 0xff; int g0 = (c0 >> 8) & 0xff; int b0 = c0 & 0xff;
		int a1 = (c1 >> 24) & 0xff; int r1 = (c1 >> 16) & 0xff; int g1 = (c1 >> 8) & 0xff; int b1 = c1 & 0xff;

		for (int i = 0; i < 256; ++i)
		{
			// Interpolate the color
			int a2 = blend(a0, a1, 255, i);
			int r2 = blend(r0, r1, 255, i);
			int g2 = blend(g0, g1, 255, i);
			int b2 = blend(b0, b1, 255, i);
			table[i] = (int)((a2 << 24) | (r2 << 16) | (g2 << 8) | b2);
		}
	}

    //
    // Helper function for interpolation
    //
    private static int blend(int s, int e, int range, int fraction)
    {
        return ((s * (range - fraction) + e * fraction + (range / 2)) / range);
    }
}
