package RalriTia;

// Records the drawing of a DrawArea as markup: element definitions and the paint that refers to them by id.
class Canvas {

	/**
	 * Only changed inside the synchronized nextId.
	 */
	private static long lastId;

	private DrawArea owner;

	private StringBuffer markup = new StringBuffer();

	Canvas(DrawArea owner) {
		this.owner = owner;
	}

	// Ids are shared by all canvases, so they stay unique when a child canvas is appended to its parent
	static synchronized long nextId() {
		return ++lastId;
	}

	void add(DrawState s) {
		markup.append(s.toString()).append('\n');
	}

	// Adds a shading definition begun by ShapeWriter, and closes it
	void addShape(String definition) {
		markup.append(definition).append("</radialGradient>\n");
	}

	// The paint of element id: fillColor inside and edgeColor on its outline; 0xff000000 paints nothing
	DrawState fillStyle(long id, int fillColor, int edgeColor) {
		DrawState s = new DrawState();
		fill(s, id, fillColor, null, 0);
		int edge = owner.getARGBColor(edgeColor);
		// An edge whose top byte is 0xff is fully transparent, so no outline is drawn.
		if ((edge & 0xff000000) != 0xff000000)
			s.append("<use href='#").append(String.valueOf(id)).append("' fill='none' stroke='")
				.append(rgb(edge)).append("' stroke-opacity='").append(opacity(edge), 3).append("'/>");
		return s;
	}

	// Writes into s the paint of element id with a colour, in the given paint transform (may be null)
	void fill(DrawState s, long id, int color, String transform, int flags) {
		int c = owner.getARGBColor(color);
		// Fully transparent colours write nothing.
		if ((c & 0xff000000) == 0xff000000)
			return;
		s.append("<use href='#").append(String.valueOf(id)).append("' fill='").append(rgb(c))
			.append("' fill-opacity='").append(opacity(c), 3).append('\'');
		if (transform != null)
			s.appendAttr("transform", transform);
		s.append("/>");
	}

	// Adds the markup of a child canvas, with its origin at (x, y) and turned by angle degrees
	void appendRotated(Canvas child, double x, double y, double angle) {
		// The angle is negated because SVG rotate() turns clockwise on screen, so a positive angle
		// turns the child counterclockwise.
		DrawState s = new DrawState().append("<g transform='translate(").appendCoord(x).append(',').appendCoord(y)
			.append(") rotate(").append(-angle, 4).append(")'>\n");
		// The child's markup is appended as it is, so its ids must already be unique (see nextId).
		markup.append(s.toString()).append(child.markup).append("</g>\n");
	}

	private static String rgb(int c) {
		// OR-ing in 0x1000000 always gives 7 hex digits, so dropping the first keeps leading
		// zeros; e.g. 0x0000ff gives "#0000ff".
		return "#" + Integer.toHexString(0x1000000 | (c & 0xffffff)).substring(1);
	}

	private static double opacity(int c) {
		// The top byte is transparency: 0x00 gives 1.0, and 0x80 gives 127/255, about 0.498.
		return (255 - (c >>> 24)) / 255.0;
	}
}
