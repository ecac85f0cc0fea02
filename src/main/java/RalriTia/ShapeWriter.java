package RalriTia;

// Writes the markup of a shading definition: its opening with the geometry, then its stops.
class ShapeWriter {

	// Opens a radial shading definition with centre (x, y) and radii w and h; repeat repeats it outside.
	static void beginShape(DrawState s, long id, double x, double y, double w, double h, boolean repeat) {
		// r is w alone; the transform scales y by h / w about the centre (move to the origin,
		// scale, move back), so the circle becomes an ellipse with radii w and h. Example: w 40, h
		// 20 gives scale(1,0.5). A w of 0 makes the ratio infinite or NaN.
		s.append("<radialGradient").appendAttr("id", String.valueOf(id)).append(" gradientUnits='userSpaceOnUse' cx='")
			.appendCoord(x).append("' cy='").appendCoord(y).append("' r='").appendCoord(w)
			.append("' gradientTransform='translate(").appendCoord(x).append(',').appendCoord(y).append(") scale(1,")
			.append(h / w, 4).append(") translate(").appendCoord(-x).append(',').appendCoord(-y).append(")'");
		if (repeat)
			s.append(" spreadMethod='repeat'");
		// The element is left open so the stops written by addStop go inside it.
		s.append('>');
	}

	// Adds a stop at offsetPercent (0 - 100) with an RGB colour and an opacity (0 - 1).
	static void addStop(DrawState s, double offsetPercent, int rgb, double opacity) {
		// OR-ing in 0x1000000 and dropping the first hex digit keeps six digits with their leading
		// zeros. For example, 0xff gives "10000ff" and then "0000ff". Any bits above the low 24
		// are dropped.
		s.append("<stop offset='").append(offsetPercent, 2).append("%' stop-color='#")
			.append(Integer.toHexString(0x1000000 | (rgb & 0xffffff)).substring(1)).append("' stop-opacity='")
			.append(opacity, 4).append("'/>");
	}
}
