package RalriTia;

//A layer that produces alpha blending
class AlphaLayer extends DrawablePrimitive {

	// the fill color
	private int color;

	// the overlay color; 0xff000000 means no overlay
	private int alphaColor;

	//constructor
	AlphaLayer(int color, double brightness)
	{
		this.color = color;
		alphaColor = Chart.Transparent;
		if (brightness > 1) {
			// The brightness is > 1, we use the opaque level=255/brightness to implement transparency
			int opacity = (int) ChartUtils.round(255 / brightness);
			if (opacity >= 255)
				return;

			alphaColor = (opacity << 24) | 0xffffff;
		} else {
			// The brightness is <= 1, we use the brightness as the opaque level for producing transparency
			int opacity = (int) ChartUtils.round(255 * brightness);
			if (opacity >= 255)
				return;

			alphaColor = (opacity << 24);
		}
	}

	//draws with the color, then with the overlay if any
	void paint(Canvas c, DrawState p, long shapeId, String transform)
	{
		c.fill(p, shapeId, color, transform, 0);
		if (alphaColor != Chart.Transparent)
			c.fill(p, shapeId, alphaColor, transform, 0);
	}
}
