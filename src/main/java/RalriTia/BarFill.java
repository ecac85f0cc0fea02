package RalriTia;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

//
// The area between the base and the values for a serie (or a stack of series) in a bar layer.
//
class BarFill extends BarPainter {
  private BarLayer layer;		//The layer this bar fill belongs to
  private int[] points;			//The cross section outline of the bar (XY pairs, in 1/1000 units)
  private int top;			//The top edge
  private int bottom;			//The bottom edge
  private double origin;		//The position of the base of the bar
  private boolean reversed;		//Whether the direction of this bar is reversed (inverted).
  private double maxValue;		//The largest value to be drawn so far.
  private double lastValue;		//The last value to be drawn.
  private int peakFill;		//The colour of the largest value to be drawn so far.
  private int peakEdge;		//The border colour index of the largest value to be drawn so far.
  private int peakOrder;		//The order of the largest value to be drawn so far.
  private Vector segments = new Vector();//The segments to be drawn
  private long[] sortKeys;		//Drawing order of the outline edges (point index in the low 16 bits)
  private boolean leftSide;		//Orientation of the outline (sum of cross products is negative)
  private double shadeScale;		//For 3D shading
  private int counter;			//Drawing counter for preserving drawing order

  //
  // Constructor 
  //
  BarFill(BarLayer layer, int[] points, int top, int bottom, 
    double origin, boolean reversed) {
    this.layer = layer;
    this.points = points;
    this.top = top;
    this.bottom = bottom;
    this.origin = origin;
    this.reversed = reversed;
    lastValue = origin;
    maxValue = origin;
    peakFill = -1;
    peakEdge = -1;
    peakOrder = -1;
    counter = 0;
  }


  /**
   * <p>Add a value to draw 
   *
   * @param value the value to draw
   * @param fill the fill colour
   * @param edge the index used to look up the border colour
   */
  BarRegion addPoint(double value, int fill, int edge) {

      ++counter;
      // A value at or above the running maximum extends the bar from the old peak; a smaller value
      // starts from the previous value, so stacked segments chain end to end.
      double prevValue = (value >= maxValue) ? maxValue : lastValue;
      int xValue = clampToPlotX(value);
      int prevX = clampToPlotX(prevValue);
      // A value whose pixel equals the previous one adds no segment, but it still updates the peak
      // and the returned span.
      if (xValue != prevX) {
	//add the segment
        segments.add(new BarSegment(prevX, xValue, fill, edge));
      }

      //
      // Determine the peak (maximum) value
      //
      if ((peakFill == -1) || (value > maxValue) || ((value == maxValue) && reversed)) {
        peakFill = fill;
        peakEdge = edge;
        peakOrder = counter;
      }

      //
      // Determine the last and max values
      //
    if (value >= maxValue) {
      maxValue = value;

      if (Layer.flowFlag != 0) {
        lastValue = value;
      }
    } else
      lastValue = value;

      // The span records the pixel range with the draw counter, which getValues compares
      // against peakOrder to find the top edge.
      return new BarRegion(this, xValue, prevX, counter);
  }

  //
  // Draw the bar fill
  //
  void drawSegments(boolean extLighting) {

    // Segments are drawn in their natural sort order, not in the order they were added.
    Collections.sort(segments);

    //
    // With Layer.flowFlag set, the first pass of a loop skips the bound check.
    //
    for (int i = 0; ((Layer.flowFlag != 0) && (i == 0)) || (i < segments.size()); ++i) {

      BarSegment currentSegment = (BarSegment)segments.elementAt(i);

      // draw the segment
      drawBar(BarSegment.getStart(currentSegment), BarSegment.getEnd(currentSegment), BarSegment.getFillColor(currentSegment), 
	  BarSegment.getEdgeColor(currentSegment), extLighting);

      //
      // Draw the boundary line of mutiple fills
      //
      if ((i != segments.size() - 1) && (BarSegment.getFillColor((BarSegment)segments.get(i + 1)) 
          == 0xFF000000))
        drawBarFace(Math.max(BarSegment.getStart(currentSegment), BarSegment.getEnd(currentSegment)), 
          BarSegment.getFillColor(currentSegment), BarSegment.getEdgeColor(currentSegment));
    }

    //
    // Draw the boundary line at the end of all segments
    //
    int boundaryX = clampToPlotX(lastValue);
    // The end face is placed at the maximum value, so the result of the lastValue clamp above is
    // overwritten.
    boundaryX = clampToPlotX(maxValue);
    drawBarFace(boundaryX, peakFill, peakEdge);
  }


  //
  // Draw the bar face
  //
  private void drawBarFace(int barRight, int barColor, int barIndex) {
    DrawArea d = layer.drawArea;
    final int offsetX = layer.offsetX;
    int offsetY = layer.offsetY;
    final int effect = layer.barEffect;
    // A 2D layer (both offsets zero) has no face to draw.
    if ((offsetX == 0) && (offsetY == 0)) 
      return;
    else if ((points == null) || (points.length < 6)) {
      //
      // 3D effect
      //
      int seriesDepth = offsetX / 2;
      int barTopDepth = (bottom - top) / 2;

      int lighterColor = d.adjustBrightness(barColor, 0.75);

      drawPolygon(d, barRight + seriesDepth, bottom - barTopDepth - seriesDepth,
        seriesDepth, barTopDepth, false, layer.getEdgeColor(barIndex, lighterColor, 
        BarLayer.usesLinearLighting(points) ? 1 : 0.75), lighterColor);

      if (Layer.flowFlag == 0) return;
    }

    // Face of a bar with a shaped cross section

    int count = points.length / 2;
    int[] xArray = new int[count];
    int[] yArray = new int[count];

    {
        for (int i = 0; ((Layer.flowFlag != 0) && (i == 0)) || (i < xArray.length); ++i) {
            int x = points[i * 2];
            int y = points[i * 2 + 1];

            xArray[i] = barRight + offsetX(x, y);
            yArray[i] = offsetY(x, y);
        }
    }

    //
    // For the face of the bar, use the gradient shade, or 0.75 times the original brightness.
    //
    int fillColor = barColor;
    if (Chart.isGradientEffect(effect)) {
      fillColor = gradientColor(barColor, -0.75, barRight + offsetX, barRight);
      if (Layer.flowFlag != 0)
        fillColor = d.adjustBrightness(barColor, 0.75);
    } else
      fillColor = d.adjustBrightness(barColor, 0.75);

    // Fill the face
    d.polygon(xArray, yArray, layer.getEdgeColor(barIndex, fillColor, 0.75), fillColor);
  }

  //
  // Get shaded colour for gradients.
  //
  private int gradientColor(final int barColor, double gradientRatio, int barTopY1, int barTopY2) {
    // The shading range runs from the smaller to the larger of the two X positions, in either
    // argument order.
    return BarLayer.getGradientColor(layer, barColor, gradientRatio, 
      Math.max(barTopY1, barTopY2), 0, Math.min(barTopY1, barTopY2), 0);
  }

  //
  // Get the label anchor for a bar with the given value
  //
  TextAnchor getLabelPosition(double value) {

    // Positive bars anchor beyond the peak by the 3D offset; others anchor at the last value with
    // a different alignment code.
    if (isAboveBase(value))
      //
      // If the value is above the base (or at the base and is a reversed bar), anchor the text
      // at the largest value, shifted by the 3D offset.
      //
      return new TextAnchor((int)ChartUtils.floor(maxValue + layer.offsetX), 
        (top + bottom) / 2 - layer.offsetY, 4);
    else
      //
      // Otherwise anchor the text at the last value.
      //
      return new TextAnchor((int)ChartUtils.floor(lastValue), (top + bottom) / 2, 6);
  }

  //
  // Get the bounding box of the bar
  //
  TextAnchor getBarRect(int align, double leftEdge, double rightEdge) {
    // A negative align selects the default alignment 6.
    if (align < 0) 
      align = 6;

    // If is a negative bar, need to mirror the alignment.
    if ((leftEdge < origin) || (rightEdge < origin) || 
        ((leftEdge == origin) && (rightEdge == origin) && !reversed)) 
      align = AngleUtil.flipHorizontal(align);

    int barY = top + DrawArea.alignOffsetY(bottom - top + 1, align);
    int barX = (int)Math.round(Math.min(leftEdge, rightEdge));
    // The box width includes both edges, hence the +1, and it holds whichever edge is given first.
    return new TextAnchor(barX + DrawArea.alignOffsetX((int)Math.round(Math.max(leftEdge, rightEdge)) -
      barX + 1, align), barY, align);
  }

  //
  // Get the points to draw the border of a bar of a given length and colour.
  //
  int[] getValues(int x1, int x2, int order){
    int xShift = layer.offsetX;
    int yShift = layer.offsetY;
    // Only the segment drawn when the peak was recorded gets the top edge. Other segments get the
    // shorter side outline.
    boolean isTopEdge = (order == peakOrder);
    if ((xShift == 0) && (yShift == 0)) {
      //
      // 2D outline
      //
      int topX1 = x1, topX2 = x2;
      // A top segment shorter than the layer's minimum bar length is widened away from the base. A
      // reversed bar grows from x1; otherwise it grows back from x2.
      if (isTopEdge && ((x2 - x1) < BarLayer.getMinBarLength(layer))) {
        if (reversed) {
          topX2 = x1 + BarLayer.getMinBarLength(layer) - 1;
          if (Layer.flowFlag != 0)
            topX1 = topX2 - BarLayer.getMinBarLength(layer) + 1;
        } else
          topX1 = x2 - BarLayer.getMinBarLength(layer) + 1;
      }
      return new int[]{topX1, top, topX2, bottom};
    } else if ((points == null) || (points.length < 6)) {
      //
      // 3D outline 
      //
      int seriesDepth = xShift / 2;
      int barTopDepth = (bottom - top) / 2;
      int xx = x1 + seriesDepth;
      int yy = bottom - seriesDepth - barTopDepth;
      int xx2 = x2 - x1;
      // The number of side points is clamped to 1..12, so a very small depth still gives a valid
      // arc and a large depth does not make the outline grow without limit.
      int sidePoints = ChartUtils.clamp(1, Math.max(seriesDepth, barTopDepth) / 2, 12);
      int[] ret = new int[(sidePoints + 1) * 4];
      double angle = Math.atan2(barTopDepth, seriesDepth);
      for(int i = 0; ((Layer.flowFlag != 0) && (i == 0)) || (i <= sidePoints); ++i) {
        // i runs 0..sidePoints to sweep half a turn from the diagonal angle. Each point is
        // mirrored to the opposite end of the array to close the outline.
        double theta = angle + 3.141592653589793 * i / sidePoints;
        int deltax = (int)Math.round(seriesDepth * Math.cos(theta));
        int deltay = (int)Math.round(barTopDepth * Math.sin(theta));
        ret[i * 2 + 1] = yy - deltay - deltax;
	if (isTopEdge) {
          // On the top edge the far side is filled in reverse, which mirrors the arc.
          ret[sidePoints * 2 - i * 2] = (xx + xx2) - deltax;
          if (Layer.flowFlag != 0)
	    ret[i*2] = (xx + xx2) + deltax;
	} else
          ret[i * 2] = (xx + xx2) + deltax;
        ret[ret.length - i * 2 - 2] = xx + deltax;
        ret[ret.length - i * 2 - 1] = ret[i*2 + 1];
      }
      return ret;
    }

    //
    // Bar with a shaped cross section
    //

    //
    // Sum of cross products of the polygon sides, and the points with the smallest and the
    // largest offset Y.
    //
    int sumCross = 0;
    // These are the int extremes, so the first point always sets both minY and maxY.
    int minY = 0x7FFFFFFF;
    int maxY = -0x7FFFFFFF;
    int x0;
    int y0;
    int maxYIndex = -1;
    int minYIndex = -1;
    int prevX = points[points.length - 2];
    int prevY = points[points.length - 1];
    int count = points.length / 2;
    int i = 0;
    while (((Layer.flowFlag != 0) && (i == 0)) || (i < count)) {
      x0 = points[i * 2];
      y0 = points[i * 2 + 1];
      // The shoelace sum starts with the closing edge from the last point to the first, so its
      // sign gives the winding direction.
      sumCross += prevX * y0 - prevY * x0;
      prevX = x0;
      prevY = y0;
      y0 = offsetY(x0, y0);
      if (y0 < minY) {
        minY = y0;
        minYIndex = i;
      }
      if (y0 > maxY) {
        maxY = y0;
        maxYIndex = i;
      }
      ++i;
    }

    //
    // Work out the order of the points forming the polygon 
    //
    boolean isClockwise = sumCross < 0;

    //
    // Work out the point index to access the points in clockwise order.
    //
    int sideCount = (maxYIndex - minYIndex + count) % count;
    if (isClockwise)
      sideCount = count - sideCount;
    int indexBase = isClockwise ? maxYIndex : minYIndex;

    if (isTopEdge) {
      //
      // The outline has count + 2 points.
      //
      int[] ret = new int[count * 2 + 4];
      for (int j = 0; ((Layer.flowFlag != 0) && (j == 0)) || (j <= count + 1); ++j) {
        // After sideCount, the index steps back by one so the far-end point is repeated. That
        // gives count + 2 points: one side at x1 and the rest at x2.
        int index = (indexBase + j - (j > sideCount ? 1 : 0)) % count * 2;
        x0 = points[index];
        y0 = points[index + 1];
        ret[j * 2 + 1] = offsetY(x0, y0);
        ret[j * 2] = offsetX(x0, y0) + (j > sideCount ? x2 : x1);
      }
      return ret;
    } else {
      int xx2 = x2 - x1;
      // The side outline walks sideCount+1 points at x1, then mirrors them at the far end, giving
      // a closed strip.
      int[] ret = new int[(sideCount + 1) * 4];

      for(int j = 0; ((Layer.flowFlag != 0) && (j == 0)) || (j <= sideCount); ++j) {
        int index = (indexBase + j) % count * 2;
        x0 = points[index];
        y0 = points[index + 1];
	int yy = offsetY(x0, y0);
        int xx = offsetX(x0, y0);
        ret[j * 2 + 1] = yy;
        ret[j * 2] = x1 + xx;

        ret[ret.length - j * 2 - 1] = yy;
        ret[ret.length - j * 2 - 2] = (x1 + xx2) + xx; 
      }
      return ret;
    }
  }

  //
  // Offset a point for 3D bars
  //
  private int offsetX(int x, int y) {
    // This maps a 1/1000 unit X in -500..500 to 0..layer.offsetX pixels, rounded. For example, with
    // layer.offsetX = 20, x = 0 gives (20*500+500)/1000 = 10.
    return (layer.offsetX * (x + 500) + 500) / 1000;
  }

  //
  // Offset a point for 3D bars
  //
  private int offsetY(int x, int y) {
    // Y is measured up from the bottom. y of 1000 reaches top, and the layer Y offset adds depth
    // the same way as offsetX.
    return bottom - ((bottom - top) * y + layer.offsetY * (x + 500) + 500) / 1000;
  }

  //
  // Draw the 3D side face of a bar
  //
  private void drawSideFace(int cx, int cy, int halfWidthX,
    int halfWidthY, int seriesDepth, int barBorderColor, int barFillColor) {
    DrawArea d = layer.drawArea;
    int sideFacePoints = segmentCount(halfWidthX, halfWidthY);
    double[] xValues = new double[(sideFacePoints + 1) * 2];
    double[] yValues = new double[(sideFacePoints + 1) * 2];
    //
    // The cross section of a 3D bar is a semi-ellipse
    //
    double angle = Math.atan2(halfWidthY, halfWidthX);
    for(int i = 0; ((Layer.flowFlag != 0) && (i == 0)) || (i <= sideFacePoints); ++i) {
      double theta = angle + 3.141592653589793 * i / sideFacePoints;
      double deltax = halfWidthX * Math.cos(theta);
      // Subtracting deltax tilts the ellipse by the X offset, so the side face leans with the 3D
      // projection.
      yValues[i] = cy - halfWidthY * Math.sin(theta) - deltax;
      xValues[i] = cx + deltax;
      // The far half of the arrays holds the same arc shifted by seriesDepth, in reverse order, so
      // the polygon closes.
      xValues[xValues.length - i - 1] = xValues[i] + seriesDepth;
      yValues[yValues.length - i - 1] = yValues[i];
    }

    //
    // With lighting, fill with a linear lighting colour
    //
    if (BarLayer.usesLinearLighting(points)) {
      int up = (int)Math.floor(Math.min(yValues[0], yValues[sideFacePoints]));
      int down = (int)Math.ceil(Math.max(yValues[0], yValues[sideFacePoints]));
      int lightingColor = d.linearLightingColor(BarLayer.getLightingParam(layer, 
        halfWidthY, halfWidthX), null, barFillColor, 0, down, 0, up);
      d.polygon(xValues, yValues, lightingColor, lightingColor);

      if (Layer.flowFlag != 0)
      	d.polygon(xValues, yValues, barFillColor, barFillColor);
    } else
      d.polygon(xValues, yValues, barFillColor, barFillColor);

    //
    // Draw bar border unless it is transparent or the same as the fill color
    //
    if ((barBorderColor != 0xFF000000) && (barBorderColor != barFillColor)) {
      // The border walk starts on the side that faces the viewer, which depends on the sign of the
      // depth (x1 - x2). It wraps past the array end back to 0.
      int startItem = (seriesDepth > 0) ? xValues.length - 1 : sideFacePoints;
      for(int j = 0; ((Layer.flowFlag != 0) && (j == 0)) || (j <= sideFacePoints + 1); ++j) {
        int item2 = startItem;
        if (startItem < xValues.length - 1)
          startItem++;
        else
          startItem = 0;
        d.line(xValues[item2], yValues[item2], xValues[startItem], yValues[startItem], 
          barBorderColor, 1);
      }
    }
  }

  //
  // Draw a bar of a given position, length and colour and degree of 3D effect
  //
  private void drawBar(int x1, int x2, int barColor, int barIndex, boolean extLighting) {
    DrawArea d = layer.drawArea;
    final int offsetX = layer.offsetX;
    int offsetY = layer.offsetY;
    final int effect = layer.barEffect;
    int actualColor = barColor;
    d.setPaletteColor(actualColor, -65529);

    if ((offsetX != 0) || (offsetY != 0)) {
      if ((points == null) || (points.length < 6)) {
        //
        // 3D bar without side edge effect
        //
        int halfWidthX = offsetX / 2;
        int halfWidthY = (bottom - top) / 2;
        drawSideFace(x2 + halfWidthX, bottom - halfWidthX - halfWidthY, halfWidthX, 
          halfWidthY, x1 - x2, layer.getEdgeColor(barIndex, barColor, BarLayer.usesLinearLighting(points)
          ? 1 : 0.75), barColor);

        if (Layer.flowFlag == 0) return;
      }

      //
      // 3D bar with side edge effect
      //
      if (sortKeys == null) {
        //
        // Sort keys of the outline edges, and the sum of cross products of the polygon sides.
        //
        int sumCross = 0;
        sortKeys = new long[points.length / 2];
        int i = 0;
        while (((Layer.flowFlag != 0) && (i == 0)) || (i < points.length)) {
          int prevX = points[(i + points.length - 2) % points.length];
          int prevY = points[(i + points.length - 1) % points.length];
          int currX = points[i];
          int currY = points[i + 1];

          int keyIndex = i / 2;
          // The key sorts edges by descending midpoint X, then by midpoint Y with a sign that
          // follows the Y offset direction. The low 16 bits hold the point index, so point arrays
          // must stay under 65536 entries.
          sortKeys[keyIndex] = ((0x10000L - ((currX + prevX) / 2)) << 16) + 
            ((currY + prevY) / 2) * (offsetY >= 0 ? -1 : 1);
          sortKeys[keyIndex] = (sortKeys[keyIndex] << 16) + i;
          sumCross += prevX * currY - prevY * currX;
          i += 2;
        }
        Arrays.sort(sortKeys);

        //
        // Keep only the point index in the sorted keys
        //
        for (int k = 0; ((Layer.flowFlag != 0) && (k == 0)) || (k < sortKeys.length); ++k)
          sortKeys[k] &= 0xFFFFL;

        //
        // Determine the orientation of the outline
        //
        leftSide = sumCross < 0;

        //
        // Calculate scaling
        //
        shadeScale = 1 / (0.75 + offsetX / Math.sqrt(8.0 * (offsetX * offsetX + offsetY * offsetY)));
      }

      //
      // Render the edges in the sorted order
      //
      for(int j = 0; ((Layer.flowFlag != 0) && (j == 0)) || (j < sortKeys.length); ++j) {
        int item1 = (int)sortKeys[j];
        int prevX = points[(item1 + points.length - 2) % points.length];
        int prevY = points[(item1 + points.length - 1) % points.length];
        int currX = points[item1];
        int currY = points[item1 + 1];
        int y1 = offsetY(prevX, prevY);
        int y2 = offsetY(currX, currY);

        // Only non-horizontal edges that face the viewer, as given by the winding, are drawn.
        if ((y1 != y2) && (y2 > y1 ^ leftSide)) {
          //
          // Work out the brightness of the side edge from the direction of the edge.
          //
          double vx = (currX - prevX) / 1000.0;
          double vy = (currY - prevY) / 1000.0;

          double lightingCoef = (vy + 0.7 * vx) * (leftSide ? 1 : -1);
          lightingCoef = Math.max(0.0, lightingCoef);

          //
          // Normalize the coef
          //
          lightingCoef /= Math.sqrt(vx * vx + vy * vy);

          //
          // Calculate the shade factor - minimum is 0.5, max is 1
          //
          double factor = 0.5 + 0.5 * lightingCoef;
          
          //
          // Draw the side edge
          //
          int xOffset1 = offsetX(prevX, prevY);
          int xOffset2 = offsetX(currX, currY);
          int topLeftX = Math.min(x1, x2);
          int bottomRightX = Math.max(x1, x2);
          int sideColor = actualColor;
          if (Chart.isGradientEffect(effect)) {
            sideColor = gradientColor(actualColor, factor, topLeftX + xOffset1, 
              bottomRightX + xOffset1);
            if (Layer.flowFlag != 0)
              sideColor = d.adjustBrightness(actualColor, factor);
          } else
            sideColor = d.adjustBrightness(actualColor, factor);

          //
          // For a vertical edge, just need to draw a rectangle with the border.
          //
          int borderColor = layer.getEdgeColor(barIndex, sideColor, 0.75);
          // A vertical edge is a plain rectangle. A transparent border widens it by a pixel to
          // avoid a gap.
          if (prevX == currX) {
            d.rect(topLeftX + xOffset1, y1, bottomRightX + xOffset1 + 
              (borderColor == 0xFF000000 ? 1 : 0), y2,
              borderColor, sideColor, Chart.isGradientEffect(effect) ? 0 : effect);
          }
          if ((prevX != currX) || (Layer.flowFlag != 0)) {
            //
            // Fill the edge surface
            //
            int topX1 = topLeftX + xOffset1 + 1;
            int topX2 = bottomRightX + xOffset1;
            int topY2 = y1;
            int width = xOffset2 - xOffset1;
            int height = y1 - y2;
            d.parallelogram(topX1, topY2, topX2, y1, width, height, sideColor, sideColor, true);

            //
            // Draw the edge outline
            //
            d.line(x2 + xOffset1, y1, x1 + xOffset1, y1, borderColor);
            d.line(x2 + xOffset2, y2, x1 + xOffset2, y2, borderColor);
            d.line(topLeftX + xOffset1, y1, topLeftX + xOffset2, y2, borderColor); 
          }
        }
      }

      return;
    }

    //
    // Draw the top face
    //
    {
      if (BarLayer.usesLinearLighting(points)) {
        //
        // With lighting, use a linear lighting colour
        //
        actualColor = d.linearLightingColor(BarLayer.getLightingParam(layer, (bottom - top) / 2, 
          0), null, barColor, 0, top, 0, bottom);
        int borderColor = layer.getEdgeColor(barIndex, actualColor, 1);
        // A transparent border (0xFF000000) is replaced by the fill colour so the edge stays
        // filled.
        d.rect(x2, top, x1, bottom, (borderColor == 0xFF000000) ? actualColor : borderColor, 
          actualColor);
        if (Layer.flowFlag == 0) return;
      }
      if (Chart.isGradientEffect(effect)) {
        actualColor = gradientColor(actualColor, 1, x1, x2);
        int borderColor = layer.getEdgeColor(barIndex, actualColor, 0.75);

        //
        // A transparent border takes the face color
        //
        d.rect(x2, top, x1, bottom, (borderColor == 0xFF000000) ? actualColor : borderColor, 
          actualColor);
        if (Layer.flowFlag == 0) return;
      }

      //
      // Transparent border with the 0x1000 effect flag: enlarge the rectangle by one pixel.
      //
      int borderColor = layer.getEdgeColor(barIndex, actualColor, 0.75);
      if ((borderColor == 0xFF000000) && ((Math.abs(effect) & 0x1000) != 0)) {
        // The signs follow the bar direction, so the enlargement is outward for bars in either
        // direction. With external lighting, the lit side is not extended.
        int borderWidth = (x2 - x1 >= 0) ? 1 : -1;
        int borderHeight = (bottom - top >= 0) ? 1 : -1;
        d.rect(x1 - borderWidth, (extLighting && borderHeight <= 0) ? top : (top - borderHeight),
          x2 + borderWidth, (extLighting && borderHeight >= 0) ? bottom : 
          (bottom + borderHeight), borderColor, actualColor, effect);
        if (Layer.flowFlag == 0) return;
      }

      //
      // Fill the face with the specified color, and draw the border with the specified color.
      //
      d.rect(x1, top, x2, bottom, 
        (borderColor == 0xFF000000) ? actualColor : borderColor, actualColor, effect);
    }
  }

  // Whether a value goes above the base (or at the base, and is a reversed bar).
  private boolean isAboveBase(double value) {
      return (value > origin) || ((value == origin) && reversed);
  }

  //
  // Convert to an X location, and clamp it to within the layer boundary.
  //
  private int clampToPlotX(double x) {
      // The pixel X is clamped one pixel beyond the plot on each side. The left limit also allows
      // for the 3D X offset.
      return ChartUtils.clamp(-layer.offsetX - 1, (int)ChartUtils.floor(x), layer.drawArea.getWidth() + 1);
  }
}
