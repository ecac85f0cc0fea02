/*
 * Holds a shape built from a point array, a start angle and two radii, and paints it by passing
 * two entries of its own string table to drawEffects. The angle is stored in radians.
 */
package RalriTia;

//A DrawablePrimitive built from a list of points and an angle.
class SectorShape extends DrawablePrimitive {

	// copy of the given points
	private int[] points;

	// the given angle, in radians
	private double rotationRadians;

	private double offsetX;

	private double offsetY;

	//constructor
	SectorShape(int[] centerPoint, double fromAngle, double availableRadius, double totalRadius)
	{
		points = ChartUtils.copyArray(centerPoint);
		// Degrees become radians, so 90 gives π/2.
		rotationRadians = Math.toRadians(fromAngle);
		// The available radius is kept in offsetX and the total radius in offsetY.
		offsetX = availableRadius;
		offsetY = totalRadius;
	}

	//draws the shape
	void paint(Canvas c, DrawState p, long paintSize, String filterId)
	{
		// The second table entry goes before the first.
		drawEffects(c, p, paintSize, filterId, strings[1], strings[0]);
	}
	private static final String[] strings;
	/**
	 * Builds both entries by XORing each character with a repeating key, then interning the
	 * result.
	 */
	static
	{
		String strings_[] = new String[2];

		String string = "";

		int offset = 0, strings_i = 0;
		char string_c[] = string.toCharArray();
		for (; strings_i < string_c.length; ++strings_i)
			string_c[strings_i] = (char) (string_c[strings_i] ^ "\u0013\u0031\u002b\u0021\u0074".charAt(strings_i
					%
					"\u0013\u0031\u002b\u0021\u0074".length()));
		strings_[offset++] = new String(string_c).intern();

		string = "";

		strings_i = 0;
		string_c = string.toCharArray();
		for (; strings_i < string_c.length; ++strings_i)
			string_c[strings_i] = (char) (string_c[strings_i] ^ "\u0013\u0031\u002b\u0021\u0074".charAt(strings_i
					%
					"\u0013\u0031\u002b\u0021\u0074".length()));
		strings_[offset++] = new String(string_c).intern();
		strings = strings_;
	}
}
