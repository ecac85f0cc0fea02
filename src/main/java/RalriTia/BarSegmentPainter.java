package RalriTia;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

//
// This class handles the painting of a set of contiguous bars.
//
class BarSegmentPainter extends BarPainter {
	private BarLayer layer;

	// The (x0, y0, x1, y1, ... xn-1, yn-1) points of the 2D cross section that
	// defines the 3D bars, scaled by 1000. If the parameter is null or has
	// fewer than 3 points, the bars are drawn with cylindrical shape.
	private int[] points;

	//
	// The left and right pixel coordinates of the bars.
	//
	private int left;

	private int right;

	private double baseValue;

	/**
	 * Decides which side of the base a value equal to baseValue counts as; see isAboveBase and
	 * getBarRect.
	 */
	private boolean reversed;

	private double minValue;

	private double maxValue;

	private int firstFill;

	private int firstEdge;
	
	private int firstOrder;

	/**
	 * Spans collected by addPoint and sorted in place by drawSegments.
	 */
	private Vector spans = new Vector();

	/**
	 * Edge drawing order, built on the first 3D polygon draw and then reused. It assumes points
	 * and the layer offsets do not change afterwards.
	 */
	private long[] sortKeys;

	private boolean flipped;

	private double sideScale;

	/**
	 * Count of points added. BarRegion orders and firstOrder are 1-based values of it.
	 */
	private int order;

	BarSegmentPainter(BarLayer layer, int[] points, int leftOffset, int rightOffset,
		double bottomY, boolean inverted) {
		this.layer = layer;
		this.points = points;
		this.left = leftOffset;
		this.right = rightOffset;
		this.baseValue = bottomY;
		this.reversed = inverted;

		//
		// Initial bounding range
		//
		minValue = bottomY;
		maxValue = bottomY;

		//
		// The vertical line shadow for the first 3D layer
		//
		firstFill = -1;
		firstEdge = -1;
		firstOrder = -1;

		//
		// Number of points added
		//
		order = 0;
	}

	//
	// Add a data point to the segment
	//
	BarRegion addPoint(double y, int fill, int edge) {
		// Points stack. A value at or below the current minimum extends down from minValue;
		// anything else extends from maxValue. So each span starts where the previous extreme
		// ended.
		++order;

		//
		// Yc is where we started to draw the 3D segment, and Ye is where we end
		// the 3D segment.
		//

		double Yc = (y <= minValue) ? minValue : maxValue;
		int Ye = toPixelY(y);
		int Yc2 = toPixelY(Yc);

		//
		// For very small values, Yc and Ye can be the same, resulting a zero
		// height. In this case, we do not add the point to the span, but still
		// need to track the shadow line. Otherwise, we will add it to the span.
		//
		if (Ye != Yc2)
			spans.add(new BarSegment(Yc2, Ye, fill, edge));

		//
		// Track the shadow lines
		//
		// We need to track the shadow line even if the point do not touch the
		// base
		if ((firstFill == -1) || (y < minValue) || ((y == minValue) && !reversed)) {
			// The first point always takes the shadow line. Later ones take it only with a smaller
			// y, or with y equal to the minimum on a non-reversed layer.
			firstFill = fill;
			firstEdge = edge;
			firstOrder = order;
		}

		//
		// Update the maxValue and minValue
		//
		if (y <= minValue) {
			minValue = y;
			// With Layer.flowFlag set, a new minimum also resets maxValue, so the next span starts
			// from this point whichever branch it takes.
			if (Layer.flowFlag != 0)
				maxValue = y;
		} else
			maxValue = y;

		return new BarRegion(this, Yc2, Ye, order);
	}

	//
	// Draw the segments
	//
	void drawSegments(boolean useCrispEdges) {
		//
		// Sort in descending order
		//
		Collections.sort(spans);
		Collections.reverse(spans);

		// When Layer.flowFlag is set, the loop bound is not checked before the
		// first pass
		for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i < spans.size(); skipCheck = 0, ++i) {
			// Draw the current span
			BarSegment s = (BarSegment)spans.elementAt(i);
			drawBar(BarSegment.getStart(s), BarSegment.getEnd(s), BarSegment.getFillColor(s), BarSegment.getEdgeColor(s),
				useCrispEdges);

			// Draw a line shadow if the next span is transparent
			if (i != spans.size() - 1 && BarSegment.getFillColor((BarSegment)spans.get(i + 1)) == Chart.Transparent)
				drawShadow(Math.min(BarSegment.getStart(s), BarSegment.getEnd(s)), BarSegment.getFillColor(s), BarSegment.getEdgeColor(s));
		}

		//
		// Add the vertical line shadow for the first 3D layer
		//
		int Yc = toPixelY(minValue);
		int Ye = toPixelY(maxValue);
		// The vertical shadow sits at the pixel row of minValue, the smallest y any point reached.
		drawShadow(Yc, firstFill, firstEdge);
	}

	//
	// Get label position
	//
	TextAnchor getLabelPosition(double y) {
		// x is the bar centre rounded up: left=100, right=140 gives 120. Above-base labels use
		// maxValue with alignment 8; others use minValue shifted by the layer's 3D offsets, with
		// alignment 2.
		if (isAboveBase(y))
			return new TextAnchor((left + right + 1) / 2, (int)ChartUtils
				.floor(maxValue), 8);
		else
			return new TextAnchor((left + right + 1) / 2 + layer.offsetX, (int)ChartUtils
				.floor(minValue - layer.offsetY), 2);
	}

	//
	// Get bar position
	//
	TextAnchor getBarRect(int alignment, double y1, double y2) {
		//
		// For invalid alignment, use alignment 8 by default
		//
		if (alignment < 0)
			alignment = 8;

		//
		// If bar is below base, alignment is flipped
		//
		if ((y1 > baseValue) || (y2 > baseValue) || ((y1 == baseValue) &&
			(y2 == baseValue) && reversed))
			alignment = AngleUtil.flipVertical(alignment);

		//
		// Compute the anchor point and new alignment point of text
		//
		int x0 = left + DrawArea.alignOffsetX(right - left + 1, alignment);
		// y1 and y2 may come in either order. The +1 makes the height include both end rows.
		int y0 = (int)Math.round(Math.min(y1, y2));
		int yAnchor = y0 + DrawArea.alignOffsetY((int)Math.round(Math.max(y1, y2)) -
			y0 + 1, alignment);
		return new TextAnchor(x0, yAnchor, alignment);
	}

	// Get the position of a bar
	int[] getValues(int y0, int y1, int order) {
		int offsetX = layer.offsetX;
		int offsetY = layer.offsetY;
		// Only the point recorded as firstOrder gets the minimum-length extension or the full
		// cross-section outline.
		boolean verticalLine = (order == firstOrder);

		if ((offsetX == 0) && (offsetY == 0)) {
			// If the first bar is shorter than the minimum length, extend it
			if (verticalLine && y1 - y0 < BarLayer.getMinBarLength(layer)) {
				// Reversed layers extend y1 away from y0; others move y0 so the bar still ends at
				// y1.
				if (reversed) {
					y1 = y0 + BarLayer.getMinBarLength(layer) - 1;
					if (Layer.flowFlag != 0)
						y0 = y1 - BarLayer.getMinBarLength(layer) + 1;
				} else
					y0 = y1 - BarLayer.getMinBarLength(layer) + 1;
			}

			return new int[] { left, y0, right, y1 };
		} else if ((points == null) || (points.length < 6)) {
			// If the cross section is not specified, assume it is a circle
			int rx = (right - left) / 2;
			int ry = offsetY / 2;
			int cx = left + rx + ry;
			int cy = y0 - ry;
			int h = y1 - y0;

			// Between 1 and 12 arc steps, about one per 2 pixels of the larger radius. rx=20, ry=6
			// gives n=10 and 44 ints (22 points).
			int n = ChartUtils.clamp(1, Math.max(rx, ry) / 2, 12);
			int p[] = new int[(n + 1) * 4];
			double t0 = Math.atan2(ry, rx);
			for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i <= n; skipCheck = 0, ++i) {
				double t = t0 - Math.PI * i / n;
				int x = (int)Math.round(rx * Math.cos(t));
				int y = (int)Math.round(ry * Math.sin(t));

				p[i * 2] = cx + x + y;
				if (verticalLine) {
					p[(n - i) * 2 + 1] = cy + y;
					if (Layer.flowFlag != 0)
						p[i * 2 + 1] = cy - y;
				} else
					p[i * 2 + 1] = cy - y;

				// The second half repeats the arc x values in reverse order, h pixels lower, so
				// the outline closes along the bottom.
				p[p.length - i * 2 - 2] = p[i * 2];
				p[p.length - i * 2 - 1] = cy - y + h;
			}

			return p;
		} else {
			//
			// Compute the leftmost/rightmost points of the cross section as seen
			// in the screen
			//
			int positiveAreaCount = 0;
			int leftmostX = Integer.MAX_VALUE;
			int rightmostX = -Integer.MAX_VALUE;
			int leftmostIndex = -1;
			int rightmostIndex = -1;
			// Starting prev at the last vertex closes the polygon, so the sum is twice its signed
			// area.
			int prevX = points[points.length - 2];
			int prevY = points[points.length - 1];
			int n = points.length / 2;
			for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i < n; skipCheck = 0, ++i) {
				int x = points[i * 2];
				int y = points[i * 2 + 1];

				//
				// Keep track of the area of the polygon
				//
				positiveAreaCount += prevX * y - prevY * x;
				prevX = x;
				prevY = y;

				//
				// Add a point to the left/rightmost path
				//
				int screenX = toX(x, y);
				if (screenX < leftmostX) {
					leftmostX = screenX;
					leftmostIndex = i;
				}

				if (screenX > rightmostX) {
					rightmostX = screenX;
					rightmostIndex = i;
				}
			}

			//
			// If the polygon area is negative, we need to use the points in
			// the reverse order.
			//
			boolean reverseOrder = positiveAreaCount < 0;

			//
			// The number of elements from leftmost to rightmost vertex
			//
			int leftToRightCount = (rightmostIndex - leftmostIndex + n) % n;
			// Forward steps from leftmost to rightmost, mod n: n=4, left=3, right=1 gives 2.
			// Reversed winding walks the other way, so it becomes n minus that.
			if (reverseOrder)
				leftToRightCount = n - leftToRightCount;

			//
			// The starting vertex
			//
			int firstVtx = reverseOrder ? rightmostIndex : leftmostIndex;

			//
			// Fill the positions
			//
			if (verticalLine) {
				// This array holds n+2 points. The vertex index repeats once at step
				// leftToRightCount, so the path runs on row y1 up to that vertex and on y0 from it
				// back round to firstVtx.
				int p[] = new int[(n * 2) + 4];

				//
				// For the first bar, return the outline of the whole cross
				// section
				//
				for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i <= n + 1; skipCheck = 0, ++i) {
					int vtx = ((firstVtx + i - (i > leftToRightCount ? 1 : 0)) %
						n) * 2;
					int x = points[vtx];
					int y = points[vtx + 1];
					int screenX = toX(x, y);
					int screenY = toY(x, y);
					p[i * 2] = screenX;
					p[i * 2 + 1] = (i > leftToRightCount ? y0 : y1) - screenY;
				}

				return p;

			} else {
				//
				// Just join the left-face to the right-face
				//
				int p[] = new int[(leftToRightCount + 1) * 4];
				for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i <= leftToRightCount; skipCheck = 0, ++i) {
					int vtx = ((firstVtx + i) % n) * 2;
					int x = points[vtx];
					int y = points[vtx + 1];
					int screenX = toX(x, y);
					int screenY = toY(x, y);
					p[i * 2] = screenX;
					p[i * 2 + 1] = y0 - screenY;
					p[p.length - i * 2 - 2] = screenX;
					p[p.length - i * 2 - 1] = y1 - screenY;
				}

				return p;
			}
		}
	}

	//
	// Get the brightness at a given location
	//
	private int getBrightness(int c, double brightness, int top, int bottom) {
		return BarLayer.getGradientColor(layer, c, brightness, 0, Math.min(top, bottom),
			0, Math.max(top, bottom));
	}

	// Whether the given coordinate is above the base or not
	private boolean isAboveBase(double y) {
		return ((y > baseValue) || ((y == baseValue) && reversed));
	}

	// Convert a y-coordinate to pixel coordinate
	private int toPixelY(double y) {
		// Values far off the chart are clamped to one pixel beyond the drawable rows.
		return ChartUtils.clamp(-1, (int)ChartUtils.floor(y), layer.drawArea
			.getHeight() + layer.offsetY + 1);
	}

	// Convert 3D coordinates to the 2D x-coordinate
	private int toX(int x, int y) {
		// Cross-section x in -500..500 spans the bar width, and y adds a layer.offsetX/1000 skew.
		// left=100, right=140, x=0, y=0 gives 120. The +500 rounds only for non-negative
		// numerators, since integer division truncates toward zero.
		return left + ((right - left) * (x + 500) + (layer.offsetX * y) + 500) /
			1000;
	}

	// Convert 3D coordinates to the 2D y-coordinate
	private int toY(int x, int y) {
		// y=1000 shifts by the full layer.offsetY; with layer.offsetY=10 that is 10 pixels.
		return (layer.offsetY * y + 500) / 1000;
	}

	// Draws the curved side face of a cylindrical bar.
	private void drawSideFace(int cx, int cy, int rx, int ry, int h,
		int edgeColor, int fillColor) {
		DrawArea a = layer.drawArea;

		// Indices 0..n hold the top arc. The rest repeat its x values in reverse order, h pixels
		// lower.
		int n = BarPainter.segmentCount(rx, ry);
		double px[] = new double[(n + 1) * 2];
		double py[] = new double[(n + 1) * 2];
		double t0 = Math.atan2(ry, rx);
		for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i <= n; skipCheck = 0, ++i) {
			double t = t0 - Math.PI * i / n;
			double x = rx * Math.cos(t);
			double y = ry * Math.sin(t);

			py[i] = cy - y;
			px[i] = cx + x + y;
			px[px.length - i - 1] = px[i];
			py[py.length - i - 1] = py[i] + h;
		}

		if (BarLayer.usesLinearLighting(points)) {
			//
			// Add linear lighting effect to the face
			//
			int leftX = (int)Math.ceil(Math.min(px[0], px[n]));
			int rightX = (int)Math.floor(Math.max(px[0], px[n]));
			int gradient = a.linearLightingColor(BarLayer.getLightingParam(layer, rx, ry), null, fillColor,
				leftX, 0, rightX, 0);

			a.polygon(px, py, gradient, gradient);
			if (Layer.flowFlag != 0)
				a.polygon(px, py, fillColor, fillColor);
		} else
			a.polygon(px, py, fillColor, fillColor);

		if ((edgeColor != Chart.Transparent) &&
			(edgeColor != fillColor)) {
			// Outlines both vertical sides and the arc with the larger y. Starting at n walks the
			// lower arc when h > 0; starting at the last point walks the upper arc otherwise.
			int from = (h > 0) ? n : px.length - 1;
			for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i <= n + 1; skipCheck = 0, ++i) {
				int to = (from + 1) % px.length;
				a.line(px[from], py[from], px[to], py[to], edgeColor, 1);
				from = to;
			}
		}

	}

	// Draws a bar
	private void drawBar(int bottom, int top, int fill, int edge,
		boolean useCrispEdges) {
		// 3D bars draw a cylinder or one side face per visible edge. Flat bars are a single rect
		// with lighting, gradient or a one-pixel growth.
		DrawArea a = layer.drawArea;
		int offsetX = layer.offsetX;
		int offsetY = layer.offsetY;
		int effect = layer.barEffect;

		a.setPaletteColor(fill, -65529);

		if ((offsetX != 0) || (offsetY != 0)) {
			//
			// If the cross section is not specified, assume it is a circle
			//
			if ((points == null) || (points.length < 6)) {
				int rx = (right - left) / 2;
				int ry = offsetY / 2;
				int cx = left + rx + ry;
				int cy = top - ry;

				drawSideFace(cx, cy, rx, ry, bottom - top, layer.getEdgeColor(edge,
					fill, BarLayer.usesLinearLighting(points) ? 1 : 0.75), fill);
				if (Layer.flowFlag == 0)
					return;
			}

			//
			// Process the polygon
			//

			//
			// Compute the drawing order of the edges
			//
			int k = 0;
			int polygonArea = 0;
			// Computed once per painter; later bars reuse the cached order, flipped and sideScale.
			if (sortKeys == null) {
				sortKeys = new long[points.length / 2];
				for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i < points.length; skipCheck = 0, i += 2) {
					int x0 = points[(i + points.length - 2) % points.length];
					int y0 = points[(i + points.length - 1) % points.length];
					int x1 = points[i];
					int y1 = points[i + 1];

					//
					// 3D Z-order calculation
					//
					sortKeys[k] = (65536L - ((y0 + y1) / 2)) << 16;
					sortKeys[k] += (((x0 + x1) / 2) * (offsetX >= 0 ? 1 : -1));
					sortKeys[k] = (sortKeys[k] << 16) + i;
					++k;

					//
					// Keep track of the area of the polygon
					//
					polygonArea += x0 * y1 - y0 * x1;
				}

				//
				// Sort the edges into drawing order.
				//
				Arrays.sort(sortKeys);

				//
				// Keep only the edge index. The sign of the polygon's area
				// determines the rotation direction.
				//
				for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i < sortKeys.length; skipCheck = 0, ++i)
					sortKeys[i] = sortKeys[i] & 0xffff;
				// sideScale makes an edge with dx>0, dy=0 (flipped false) get brightness exactly
				// 1. The edge term stays within ±1/sqrt(8), about 0.35, around 0.75 before
				// scaling.
				flipped = polygonArea < 0;

				//
				// Then the normal of the edge has to be corrected by this
				// ratio.
				//
				sideScale = 1 / (0.75 + offsetY / Math.sqrt(8.0 *
					(offsetX * offsetX + offsetY * offsetY)));
			}

			//
			// Now draw the side faces
			//
			for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i < sortKeys.length; skipCheck = 0, ++i) {
				//
				// Retrieve the current and previous nodes
				//
				int index = (int)sortKeys[i];
				int x0 = points[(index + points.length - 2) % points.length];
				int y0 = points[(index + points.length - 1) % points.length];
				int x1 = points[index];
				int y1 = points[index + 1];

				int screenLeft = toX(x0, y0);
				int screenRight = toX(x1, y1);

				//
				// Only draw the face if it is visible on screen
				//
				if ((screenLeft != screenRight) &&
					((screenRight > screenLeft) ^ flipped)) {
					//
					// Get the slope and normal of the edge
					//
					double dx = (x1 - x0) / 1000.0;
					double dy = (y1 - y0) / 1000.0;
					int flip = flipped ? -1 : 1;
					double brightness = sideScale * (0.75 + ((dx * offsetY -
						dy * offsetX) * flip) /
						Math.sqrt(8.0 * (dx * dx + dy * dy) * (offsetX * offsetX +
							offsetY * offsetY)));

					//
					// The vertical range of the face
					//
					int screenY0 = toY(x0, y0);
					int screenY1 = toY(x1, y1);
					int yTop = Math.min(top, bottom);
					int yBottom = Math.max(top, bottom);

					//
					// The color of this side face
					//
					int sideColor;
					if (Chart.isGradientEffect(effect)) {
						sideColor = getBrightness(fill, brightness, yTop -
							screenY0, yBottom - screenY0);
						if (Layer.flowFlag != 0)
							sideColor = a.adjustBrightness(fill, brightness);
					} else
						sideColor = a.adjustBrightness(fill, brightness);

					//
					// The edge color of this side face
					//
					int edgeColor = layer.getEdgeColor(edge, sideColor, 0.75);

					//
					// Draw the face
					//
					if (y1 == y0) {
						// For horizontal lines, the side-face can just be a
						// rectangle with top line
						int bottomLine = (edgeColor == Chart.Transparent) ? 1
							: 0;
						// With a transparent edge, the rectangle starts one row higher.
						a
							.rect(screenLeft, yTop - screenY0 - bottomLine,
								screenRight, yBottom - screenY0, edgeColor,
								sideColor, Chart.isGradientEffect(effect) ? 0
									: effect);
						// Without Layer.flowFlag, the rectangle replaces the parallelogram and
						// edge lines for this face.
						if (Layer.flowFlag == 0)
							continue;
					}

					//
					// Fill the side face
					//
					a.parallelogram(screenLeft, yTop - screenY0, screenLeft, yBottom -
						screenY0 - 1, screenRight - screenLeft, screenY1 -
						screenY0, sideColor, sideColor, true);

					//
					// Draw the left, right and bottom lines of the side face
					//
					a.line(screenLeft, bottom - screenY0, screenLeft, top -
						screenY0, edgeColor);
					a
						.line(screenRight, bottom - screenY1, screenRight, top -
							screenY1, edgeColor);
					a.line(screenLeft, yBottom - screenY0, screenRight, yBottom -
						screenY1, edgeColor);
				}
			}

			return;
		}

		//
		// For 2D data, get the bar color
		//
		int barColor = fill;

		//
		// Add linear lighting effect
		//
		if (BarLayer.usesLinearLighting(points)) {
			barColor = a.linearLightingColor(BarLayer.getLightingParam(layer, (right -
				left) / 2, 0), null, fill, left, 0, right, 0);
			int edgeColor = layer.getEdgeColor(edge, barColor, 1);
			a.rect(left, top, right, bottom, (edgeColor ==
				Chart.Transparent) ? barColor : edgeColor, barColor);
			if (Layer.flowFlag == 0)
				return;
		}

		//
		// Check if gradient lighting style needs to be applied
		//
		if (Chart.isGradientEffect(effect)) {
			barColor = getBrightness(barColor, 1, bottom, top);
			int edgeColor = layer.getEdgeColor(edge, barColor, 0.75);
			a.rect(left, top, right, bottom, (edgeColor ==
				Chart.Transparent) ? barColor : edgeColor, barColor);
			if (Layer.flowFlag == 0)
				return;
		}

		//
		// Get the edge color
		//
		int edgeColor = layer.getEdgeColor(edge, barColor, 0.75);

		//
		// With a transparent edge and effect flag 0x1000, the bar is drawn
		// one pixel larger
		//
		if ((edgeColor == Chart.Transparent) && ((Math.abs(effect) &
			0x1000) != 0)) {
			// Grows the rectangle one pixel outward on each side. With crisp edges, only the side
			// at the larger x grows horizontally.
			int dx = (right - left >= 0) ? 1 : - 1;
			int dy = (top - bottom >= 0) ? 1 : - 1;
			a.rect(useCrispEdges && (dx >= 0) ? left : left - dx, top + dy,
				useCrispEdges && (dx <= 0) ? right : right + dx, bottom - dy,
				edgeColor, barColor, effect);
			if (Layer.flowFlag == 0)
				return;
		}

		//
		// Draw the rectangle, using supplied edge color and fill color.
		//
		a.rect(left, top, right, bottom, (edgeColor ==
			Chart.Transparent) ? barColor : edgeColor, barColor,
			effect);
	}

	// Draw the line shadow for a bar
	private void drawShadow(int top, int fill, int edge) {
		// Draws nothing for flat bars, since every branch needs a nonzero 3D offset.
		DrawArea a = layer.drawArea;
		int offsetX = layer.offsetX;
		int offsetY = layer.offsetY;
		int effect = layer.barEffect;
		int shadowColor;

		//
		// Draw shadow side faces
		//
		if ((offsetX != 0) || (offsetY != 0)) {
			//
			// If the cross section is not specified, assume it is a circle
			//
			if ((points == null) || (points.length < 6)) {
				int rx = (right - left) / 2;
				int ry = offsetY / 2;
				int cx = left + rx + ry;
				int cy = top - ry;

				shadowColor = a.adjustBrightness(fill, 0.85);
				int edgeColor = layer.getEdgeColor(edge, shadowColor,
					BarLayer.usesLinearLighting(points) ? 1 : 0.75);

				BarPainter.drawPolygon(a, cx, cy, rx, ry, true, edgeColor,
					shadowColor);
				if (Layer.flowFlag == 0)
					return;
			}

			//
			// Otherwise, need to calculate the	polygon of the shadow of the
			// cross-section
			//
			int px[] = new int[points.length / 2];
			int py[] = new int[px.length];
			for (int i = 0, skipCheck = Layer.flowFlag; skipCheck != 0 || i < px.length; skipCheck = 0, ++i) {
				int x = points[i * 2];
				int y = points[i * 2 + 1];
				px[i] = toX(x, y);
				py[i] = top - toY(x, y);
			}

			// The brightness factor is 1.6 when bits 18-19 of |colorEffect| equal 2, else 0.85.
			if (Chart.isGradientEffect(effect)) {
				//
				// Add the gradient from top to bottom
				//
				shadowColor = getBrightness(fill, -0.85, top - offsetY, top);
				if (Layer.flowFlag != 0)
					shadowColor = a.adjustBrightness(fill, ((Math.abs(effect) >>
						16) >> 2 & 0x03) == 2 ? 1.6 : 0.85);

			} else
				//
				// Single-color shadow
				//
				shadowColor = a.adjustBrightness(fill, ((Math.abs(effect) >>
					16) >> 2 & 0x03) == 2 ? 1.6 : 0.85);

			//
			// Draw the shadow
			//
			a.polygon(px, py, layer.getEdgeColor(edge, shadowColor, 0.75), shadowColor);
			return;
		}
	}
}
