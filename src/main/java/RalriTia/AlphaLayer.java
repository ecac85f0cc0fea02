package RalriTia;

//A layer that produces alpha blending
class AlphaLayer extends DrawablePrimitive {

	// the fill color
	private int color;

	// the overlay color; 0xff000000 means no overlay
	private int alphaColor;

	//constructor
	AlphaLayer(int alpha, double color)
	{
		this.color = alpha;
		alphaColor = (int) 0xff000000;
		if (color > 1) {
			// The color is > 1, we use the opaque level=255/color to implement transparency
			int opacity = (int) ChartUtils.round((double) 255 / color);
			if (opacity >= 255)
				return;

			alphaColor = (opacity << 24) | 0xffffff;
		} else {
			// The color is <= 1, we use the color as the opaque level for producing transparency
			int opacity = (int) ChartUtils.round(255 * color);
			if (opacity >= 255)
				return;

			alphaColor = (opacity << 24);
		}
	}

	//draws with the color, then with the overlay if any
	void paint(Canvas c, DrawState p, long paintSize, String filterId)
	{
		c.fill(p, paintSize, color, filterId, 0);
		if (alphaColor != (int) 0xff000000)
			c.fill(p, paintSize, alphaColor, filterId, 0);
	}
}
