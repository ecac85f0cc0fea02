/*
 * Presents a DrawArea as a drawable item: its size comes from the wrapped area, and drawing clones
 * that area onto the target at x, y.
 */
package RalriTia;

class DrawAreaSurface extends DrawableItem {

	private DrawArea area;

	DrawAreaSurface(DrawArea a) {
		area = a;
	}

	int getWidth() {
		return area.getWidth();
	}

	int getHeight() {
		return area.getHeight();
	}

	void draw(DrawArea d, int x, int y) {
		area.clone(d, x, y, 7);
	}
}
