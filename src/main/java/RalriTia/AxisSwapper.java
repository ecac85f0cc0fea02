package RalriTia;

//A class that can optionally swap the x and y axes for DrawArea.
class AxisSwapper {

	// the DrawArea that needs to have the x and y axes swapped
	private DrawArea target;

	// whether the x and y axes are swapped or not
	private boolean swapXY;

	private int width;

	private int height;

	//constructor
	AxisSwapper(DrawArea target, boolean swapXY, int width, int height)
	{
		this.target = target;
		this.swapXY = swapXY;
		this.width = width;
		this.height = height;
	}

	void flush()
	{
		target.flushBuffer();
	}

	//draw rect
	void drawRect(double x1, double y1, double x2, double y2, int color, int flags)
	{
		if (swapXY) {
			double xt;

			xt = x1;
			x1 = y1;
			y1 = xt;
			xt = x2;
			x2 = y2;
			y2 = xt;
		}

		target.line(x1, y1, x2, y2, color, flags);
	}

	//draw surface
	void drawSurface(int x1, int y1, int x2, int y2, int surfaceId, int flags)
	{
		if (swapXY) {
			int xt;

			xt = x1;
			x1 = y1;
			y1 = xt;
			xt = x2;
			x2 = y2;
			y2 = xt;
		}

		int w = swapXY ? height : width;
		int h = swapXY ? width : height;

		target.surface(x1, y1, x2, y2, w, h, surfaceId, flags);
	}
}
