package RalriTia;

//
// Linear gradient shader.
//
class LinearGradientShader extends GradientBase {
  private boolean scaled;
  private int offset;

  LinearGradientShader(DrawArea d, int[] table, int[] changes, int color, 
  double angle, double scale, double offset) {

    super(d, table, changes, color, angle, scale, 0, 0);

    //
    // Adjustments for periodical gradient - 256 is the gradient period
    //
    this.offset = (int)Math.round(offset * 256);
  }
      
  int combine(int x, int y) {
    // The scale factors are turned into per-pixel steps on the first call only, because the area
    // size is read here.
    if (!scaled) {
      scaled = true;
      xStep = xStep * 256 / area.getWidth();
      yStep = yStep * 256 / area.getHeight();
    }

    //
    // Map XY to integer gradient index
    //
    int index = ((x * xStep + y * yStep) >> 12) + offset;

    //
    // For periodical gradients, mask to the lower 8 bits to map to the range 0 - 255.
    //
    return shadeColor(x, y, index & 255);
  }
}
