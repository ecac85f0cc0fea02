package RalriTia;

/**
 * Supplies the pixel colours of one colour code of a draw area, each passed through applyTransparency
 * with a fixed t.
 */
class TransparentColorSource extends IntCombiner {

	private DrawArea source;

	private int color;

	private int transparency;

	TransparentColorSource(DrawArea d, int color, int deltaTransparency) {
		source = d;
		this.color = color;
		transparency = deltaTransparency;
	}

	int combine(int x, int y) {
		return applyTransparency(source.getARGBColor(color, x, y),
			transparency);
	}

	//
	// Apply transparency to a color
	//
	static int applyTransparency(int c, int t) {
		// A colour whose top byte is 0xff comes back unchanged. A t of zero or less keeps only
		// that top byte and drops RGB.
		int alpha = c & 0xff000000;
		if (alpha == 0xff000000)
			return c;
		else if (t <= 0)
			return alpha;

		int r = (c >> 16) & 255;
		int g = (c >> 8) & 255;
		int b = c & 255;

		// t is in 1/1024 units. Up to 1024 it scales RGB toward 0 (r=200, t=512 gives 100). Above
		// 1024 it moves RGB toward 255 (r=55, t=2048 gives 155).
		if (t <= 1024)
			return alpha | (r * t >> 10) << 16 | (g * t >> 10) << 8 | (b * t >>
				10);
		else
			return alpha | (255 - ((255 - r) << 10) / t) << 16 | (255 - ((255 -
				g) << 10) / t) << 8 | (255 - ((255 - b) << 10) / t);
	}

	//
	// Scale the RGB components of a color and mix them with white
	//
	static int blendColor(int c, int deltaR, int deltaT) {
		// Each channel becomes r*deltaR/1024*(1-deltaT/1024) + 255*deltaT/1024, clamped to 0..255.
		// deltaR=1024 with deltaT=0 keeps r; deltaT=1024 gives 255.
		int alpha = c & 0xff000000;
		if (alpha == 0xff000000)
			return c;

		int r = (c >> 16) & 255;
		int g = (c >> 8) & 255;
		int b = c & 255;

		int deltaL = 1024 - deltaT;
		int mid = (255 << 10) * deltaT;

		r = ChartUtils.clamp(0, (deltaL * r * deltaR + mid) >> 20, 255);
		g = ChartUtils.clamp(0, (deltaL * g * deltaR + mid) >> 20, 255);
		b = ChartUtils.clamp(0, (deltaL * b * deltaR + mid) >> 20, 255);

		return alpha | (r << 16) | (g << 8) | b;
	}
}
