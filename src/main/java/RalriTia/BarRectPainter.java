/*
 * Draws a fixed-size rectangle filled with a linear lighting colour from the layer, as a drawable
 * item sized by getWidth and getHeight; the caller supplies the top-left position to draw.
 */
package RalriTia;

//
// Helper class for drawing surfaces on bar layer
//
class BarRectPainter extends DrawableItem {
  private BarLayer layer;
  private int width;
  private int height;
  private int baseColor;
  private int edgeColor;
  final BarLayer owner;

  BarRectPainter(BarLayer _owner, BarLayer layer, int _width, int _height, int _base, int _edge) {
    owner = _owner;
    this.layer = layer;
    width = _width;
    height = _height;
    baseColor = _base;
    edgeColor = _edge;
  }

  int getWidth() { return width; }

  int getHeight() { return height; }

  /**
   * The lighting runs down the height when layer.swapXY is set, otherwise across the width; the
   * rectangle ends at x + width - 1, so width 10 at x = 5 ends at 14.
   */
  void draw(DrawArea d, int x, int y) {
	int gradientColor;
	if(layer.swapXY) {
	  gradientColor = d.linearLightingColor(BarLayer.getLightingParam(layer, height, 0), null,
		  baseColor, 0, y, 0, y + height - 1);
	  if (Layer.flowFlag != 0)
	    gradientColor = d.linearLightingColor(BarLayer.getLightingParam(layer, width, 0), null,
		    baseColor, x, 0, x + width - 1, 0);
	} else
	  gradientColor = d.linearLightingColor(BarLayer.getLightingParam(layer, width, 0), null,
		  baseColor, x, 0, x + width - 1, 0);

	int borderColor = layer.getEdgeColor(edgeColor, gradientColor, 1);
    // When getEdgeColor yields 0xFF000000, the border takes the lighting colour so the outline
    // matches the fill.
    if (borderColor == 0xFF000000)
      borderColor =  gradientColor;

    //
    // Draw the rectangle with the lighting colour
    //
    d.rect(x, y, x + width - 1, y + height - 1, borderColor, gradientColor);
  }
}
