package RalriTia;

// The markup form of a dynamic colour: paints an element of a Canvas.
abstract class DrawablePrimitive {

	// the id of this primitive's own definition
	private long id = Canvas.nextId();

	/**
	 * The id is taken once, when the object is built, and stays fixed.
	 */
	long offsetOf() {
		return id;
	}

	// Paints element shapeId in the paint transform (may be null)
	abstract void paint(Canvas c, DrawState s, long shapeId, String transform);

	// Paints element shapeId over with this primitive's definition; a and b are put before and after its id
	void drawEffects(Canvas c, DrawState s, long shapeId, String transform, String a, String b) {
		s.append("<use href='#").append(String.valueOf(shapeId)).append('\'');
		if (transform != null)
			s.appendAttr("transform", transform);
		// The definition id is written between a and b with no quoting of its own, so a and b must
		// supply any quotes.
		s.append(' ').append(a).append(String.valueOf(offsetOf())).append(b).append("/>");
	}
}
