package RalriTia;

import java.util.Vector;

//
// Internal Use Only
//
// Logic to layout an axis.
//
class AxisLayout {
    //
    // Axis properties
    //

    // Whether axis is disabled
    boolean disabled;

    // X-coordinate of the axis start point. def is 0.
    private int originX;

    // Y-coordinate of the axis start point. def is 0.
    private int originY;

    // Z-coordinate of the axis start point. def is 0.
    private int originZ;

    // Translation of the axis start point
    private int translateX;

    private int translateY;

    private int extraOffset;

    // Axis position
    private int position;

    // Axis angle. 0 = top, 90 = right, 180 = bottom, 270 = left
    private double angle;

    // Axis range limits
    private int rangeStart;

    private int rangeEnd;

    // Whether axis always has content
    private boolean alwaysVisible;

    //
    // Default attributes of ticks and labels
    //

    // Axis line color
    private int lineColor;

    // Axis line width
    private int lineWidth;

    // Gap between the axis title and the labels
    private int labelPadding = 3;

    // Vectors of marks
    private Vector marks = new Vector();

    // Zone colors
    private Vector zones = new Vector();

    // Offset of the tick labels from the axis
    private int tickOffset;

    // Tick label style
    private TextStyle tickLabel;

    // Major and minor tick length
    private int majorTickLength;

    private int minorTickLength;

    // Default tick line color (major and minor ticks) and width
    private int defaultTickColor;

    private int minorTickColor;

    private int defaultTickWidth;

    private int minorTickWidth;

    // Axis Title Properties
    private RotatingAngle axisTitle;

    // Encoded string constants
    private static final String[] defaultStrings = new String[] { decode(""), decode(""), decode("") };

    //
    // Decodes an encoded string constant
    //
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 124;
                break;
            case 1:
                key = 120;
                break;
            case 2:
                key = 7;
                break;
            case 3:
                key = 21;
                break;
            default:
                key = 116;
                break;
            }
            cs[i] = (char)(cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    //
    // Draw a tick mark
    //
    private void drawTickMark(DrawArea d, int pos, boolean minor) {
        drawTickLine(d, pos, minor ? minorTickLength : majorTickLength,
                minor && minorTickColor != -1 ? minorTickColor : defaultTickColor,
                minor && minorTickWidth != -1 ? minorTickWidth : defaultTickWidth);
    }

    //
    // Draw a tick mark with the given attributes. The tick mark is an extension of the existing
    // tick marks
    //
    private void drawTickLine(DrawArea d, int pos, int len, int color, int width) {
        // Is the tick mark visible?
        if ((color == Chart.Transparent) || (len == 0) || (width == 0)) {
            return;
        }

        // Compute outwards direction. It is the negative direction for positions 4 and 8.
        int dir = ((position == 4) || (position == 8)) ? (-1) : 1;

        int org, dest;
        if (isVerticalPosition()) {
            // The axis runs vertically

            // Add outwards offset to the length
            org = getX();
            if (!disabled) org += (len > 0) ? dir : -dir;

            dest = getX() + len * dir;
            if (disabled) dest -= (len > 0) ? dir : -dir;

            d.line(Math.min(org, dest), getY() - pos, Math.max(org, dest), getY() - pos,
                    color, width);
        } else {
            // The axis runs horizontally

            // Add outwards offset to the length
            org = getY();
            if (!disabled) org += (len > 0) ? dir : -dir;

            dest = getY() + len * dir;
            if (disabled) dest -= (len > 0) ? dir : -dir;

            d.line(getX() + pos, Math.max(org, dest), getX() + pos, Math.min(org, dest),
                    color, width);
        }
    }

    //
    // Draw a tick mark for radial axis. The tick mark is extended from the center of the axis.
    //
    private void drawRadialTick(DrawArea d, double pos, double sinAngle, double cosAngle,
        boolean minor) {
        drawRadialLine(d, pos, sinAngle, cosAngle, minor ? minorTickLength : majorTickLength,
            minor && minorTickColor != -1 ? minorTickColor : defaultTickColor,
            minor && minorTickWidth != -1 ? minorTickWidth : defaultTickWidth);
    }

    //
    // Draw a tick mark with the given attributes for radial axis. The tick mark is extended from
    // the center of the axis.
    //
    private void drawRadialLine(DrawArea d, double pos, double sinAngle, double cosAngle,
        int len, int color, int width) {
        // Is the tick mark visible?
        if ((color == Chart.Transparent) || (len == 0) || (width == 0)) {
            return;
        }

        // Draw the tick perpendicular to the axis
        double posx = getX() + pos * sinAngle;
        double posy = getY() - pos * cosAngle;
        d.line(posx, posy, posx + len * cosAngle, posy + len * sinAngle, color, width);
    }

    //
    // Draw marks as inside ticks
    //
    private void drawInnerMarks(DrawArea d, Axis a, boolean reverse, boolean horizontal) {
        for (int i = 0;; ++i) {
            if (i >= marks.size()) break;
            Mark markBase = (Mark)marks.get(i);

            // is mark visible?
            if ((markBase.leftAligned || disabled) && markBase.isInAxisRange()) {
                drawTickLine(d, a.toPixel(markBase.axisValue), majorTickLength, markBase.tickColor,
                    markBase.lineWidth);

                // draw the mark label
                if (markBase.shouldDrawFill()) {
                    markBase.drawAligned(d, getAlignment(markBase, reverse, horizontal));
                }
            }
        }
    }

    //
    // Draw marks as extended ticks
    //
    private void drawOuterMarks(DrawArea d, Axis a, double sinAngle, double cosAngle,
        int majorTickLen) {
        for (int i = 0;; ++i) {
            if (i >= marks.size()) break;
            Mark markBase = (Mark)marks.get(i);

            // is mark visible?
            if (markBase.isInAxisRange()) {
                drawRadialLine(d, a.toExactPixel(markBase.axisValue), sinAngle, cosAngle,
                    majorTickLength, markBase.tickColor, markBase.lineWidth);

                // draw the label
                if (markBase.shouldDrawFill()) {
                    markBase.drawAligned(d, getAlignmentForAngle(markBase, majorTickLen));
                }
            }
        }
    }

    //
    // Place a label at a given offset from the axis origin
    //
    private void placeLabelAt(TextStyle l, int offsetx, int offsety, int align) {
        l.setOffset(getX() + offsetx, getY() + offsety, align);
    }

    //
    // Choose one of three values according to the label angle
    //
    private int pickByAngle(double a, int defCode, int lessThan180, int greaterThan180) {
        double ad = ChartUtils.mod(a, 180.0);
        if ((ad > 15) && (ad < 75)) {
            return lessThan180;
        }

        if ((ad > 105) && (ad < 165)) {
            return greaterThan180;
        }

        return defCode;
    }

    //
    // Determines if a label near the given position may overlap with axis limit labels.
    //
    private boolean isNearLimit(int scaledPosition) {
        return (Math.abs((double)scaledPosition - this.rangeStart) <= 1.001)
            || (Math.abs((double)scaledPosition - this.rangeEnd) <= 1.001);
    }

    //
    // Place the tick labels on a horizontal axis.
    //
    private void placeTickLabelX(Axis a, TextStyle l, int offsetx, int offsety, boolean majorTick) {
        // Compute the alignment of the label
        int align = computeAlignment(l, majorTick, /*horizontalAxis = */ false);

        int shift = 0;
        int halfHeight = ((int)l.getTextHeight() + 1) / 2;
        switch (align) {
        case 1:
        case 3:
            shift += halfHeight;
            break;

        case 7:
        case 9:
            shift -= halfHeight;
            break;
        }

        // If the label can overlap with axis limits, shift it a bit to ensure no overlapping.
        if (isNearLimit(offsety + getY()) && (align == 4 || align == 6)) {
            shift += ((offsety == (-a.getLength())) ? (l.getHeight()) : (-l.getHeight())) / 2;
        }

        placeLabelAt(l, offsetx, offsety + shift, align);
    }

    //
    // Place the tick labels on a vertical axis.
    //
    private void placeTickLabelY(Axis a, TextStyle l, int offsetx, int offsety, boolean majorTick) {
        // Compute the alignment of the label
        int align = computeAlignment(l, majorTick, /*horizontalAxis = */ true);

        int shift = 0;
        int halfWidth = ((int)l.getTextHeight() + 1) / 2;
        switch (align) {
        case 1:
        case 7:
            shift -= halfWidth;
            break;

        case 3:
        case 9:
            shift += halfWidth;
            break;
        }

        // If the label can overlap with axis limits, shift it a bit to ensure no overlapping.
        if (isNearLimit(offsetx + getX()) && (align == 8 || align == 2)) {
            shift += ((offsetx == a.getLength()) ? (-l.getWidth()) : (l.getWidth())) / 2;
        }

        placeLabelAt(l, offsetx + shift, offsety, align);
    }

    //
    // Place the tick labels on a rotated axis.
    //
    private void placeTickLabelRotated(Axis a, TextStyle l, int offsetx, int offsety, int majorTickLen) {
        // Labels without tick offset are centered
        if (majorTickLen == 0) {
            placeLabelAt(l, offsetx, offsety, 5);
            return;
        }

        // For rotated text, the alignment depends on the direction of the axis
        boolean topDown = (angle >= 315) || (angle <= 45);
        boolean rightLeft = (angle >= 135) && (angle <= 225);

        if (topDown || rightLeft) {
            placeTickLabelX(a, l, offsetx, offsety, (majorTickLen > 0) ^ rightLeft);
        } else {
            placeTickLabelY(a, l, offsetx, offsety, (majorTickLen > 0) ^ ((angle > 225) || (angle <
                315)));
        }
    }

    //
    // Get the starting and ending y-offset of a label of a horizontal axis
    //
    private IntPair getVerticalSpan(TextStyle l, boolean majorTick) {
        int s, e;
        switch (computeAlignment(l, majorTick, /*horizontalAxis = */ false)) {
        case 1:
        case 3:
            e = l.getTopY() + l.getHeight() - 1;
            s = e - (int)l.getTextHeight();
            break;

        case 7:
        case 9:
            s = l.getTopY();
            e = s + (int)l.getTextHeight();
            break;

        default:
            s = l.getTopY();
            e = l.getTopY() + l.getHeight() - 1;
            break;
        }

        // Ensure the span is not negative
        if (e < s) e = s;
        return new IntPair(s, e);
    }

    //
    // Get the starting and ending x-offset of a label of a vertical axis.
    //
    private IntPair getHorizontalSpan(TextStyle l, boolean majorTick) {
        int s, e;
        switch (computeAlignment(l, majorTick, /*horizontalAxis = */ true)) {
        case 1:
        case 7:
            s = l.getLeftX();
            e = s + (int)l.getTextWidth();
            break;

        case 3:
        case 9:
            e = l.getLeftX() + l.getWidth() - 1;
            s = e - (int)l.getTextWidth();
            break;

        default:
            s = l.getLeftX();
            e = l.getLeftX() + l.getWidth() - 1;
            break;
        }

        // Ensure the span is not negative
        if (e < s) e = s;
        return new IntPair(s, e);
    }

    //
    // Get the starting and ending x or y offset of a label of the axis.
    //
    private IntPair getLabelSpanByAngle(TextStyle l, int majorTickLen) {
        // For rotated text, the alignment depends on the direction of the
        // axis
        boolean topDown = (angle >= 315) || (angle <= 45);
        boolean rightLeft = (angle >= 135) && (angle <= 225);

        if (topDown || rightLeft) {
            return getVerticalSpan(l, (majorTickLen > 0) ^ rightLeft);
        } else {
            return getHorizontalSpan(l, (majorTickLen > 0) ^ ((angle > 225) || (angle < 315)));
        }
    }

    //
    // For auto axis positioning, determines whether the title should be placed on the origin
    // side.
    //
    private boolean prefersOriginSide(Axis a) {
        double xLow = a.getMinValue();
        double xHigh = a.getMaxValue();

        // For values that cross zero, check whether zero is near the end of the axis
        if (xLow * xHigh < 0) {
            int limit = Math.max(a.getLength() * 4 / 5, a.getLength() - (a.hasNarrowLabels() ? 20 : 50));
            return a.toPixel(0) >= limit;
        }

        // Otherwise compare the absolute values of the limits
        return Math.abs(xLow) >= Math.abs(xHigh);
    }

    //
    // Layout a title of a vertical axis
    //
    private void layoutTitleHorizontal(DrawArea d, Axis a, BoundingBox bb) {

        // Work out the title alignment
        int titleAlign = axisTitle.getAlignment();
        if (titleAlign == -1) {
            // Default title alignment when the axis range is not set
            if ((rangeStart == Integer.MAX_VALUE) && (rangeEnd == Integer.MAX_VALUE)) {
                titleAlign = disabled ? AngleUtil.flipHorizontal(position) : position;
            } else {
                titleAlign = prefersOriginSide(a) ? 2 : 8;
            }
        }

        switch (titleAlign) {
        case 2:
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
            axisTitle.setAngle(0.0);
            break;

        default:
            axisTitle.setAngle(90.0);
            break;
        }

        int yoffset;
        switch (titleAlign) {
        case 8:
        case 10:
        case 11:
            yoffset = -a.getLength() - labelPadding - (int)(tickLabel.getTextHeight() * 3 / 4);
            break;

        case 4:
        case 5:
        case 6:
            yoffset = -a.getLength() / 2;
            break;

        case 7:
        case 9:
            yoffset = -a.getLength();
            break;

        case 2:
        case 12:
        case 13:
            yoffset = labelPadding + (int)(tickLabel.getTextHeight() * 3 / 4);
            break;

        default:
            yoffset = 0;
            break;
        }

        int xoffset;
        switch (titleAlign) {
        case 1:
        case 4:
        case 7:
            xoffset = bb.minX - labelPadding;
            break;

        case 3:
        case 6:
        case 9:
            xoffset = bb.maxX + labelPadding;
            break;

        default:
            xoffset = 0;
            break;
        }

        // Work out the alignment of the label
        int align;
        switch (titleAlign) {
        case 1:
        case 10:
            align = 3;
            break;

        case 2:
            align = 8;
            break;

        case 3:
        case 11:
            align = 1;
            break;

        case 4:
            align = 6;
            break;

        case 5:
            align = 5;
            break;

        case 6:
            align = 4;
            break;

        case 7:
        case 12:
            align = 9;
            break;

        case 8:
            align = 2;
            break;

        case 9:
        case 13:
            align = 7;
            break;

        default:
            align = titleAlign;
            break;
        }

        // Draw the title
        placeLabelAt(axisTitle, xoffset, yoffset, align);

        // Done
        if (d != null) axisTitle.drawAligned(d, align);
    }

    //
    // Layout a title of a horizontal axis
    //
    private void layoutTitleVertical(DrawArea d, Axis a, BoundingBox bb) {

        // Work out the title alignment
        int titleAlign = axisTitle.getAlignment();
        if (titleAlign == -1) {
            // Default title alignment when the axis range is not set
            if ((rangeStart == Integer.MAX_VALUE) && (rangeEnd == Integer.MAX_VALUE)) {
                titleAlign = disabled ? AngleUtil.flipVertical(position) : position;
            } else {
                titleAlign = prefersOriginSide(a) ? 1 : 3;
            }
        }

        // Use no rotation for this kind of axis
        axisTitle.setAngle(0.0);

        int yoffset;
        switch (titleAlign) {
        case 1:
        case 2:
        case 3:
            yoffset = bb.maxY + labelPadding;
            break;

        case 7:
        case 8:
        case 9:
            yoffset = bb.minY - labelPadding;
            break;

        default:
            yoffset = 0;
            break;
        }

        int xoffset;
        switch (titleAlign) {
        case 2:
        case 5:
        case 8:
            xoffset = a.getLength() / 2;
            break;

        case 3:
        case 9:
            xoffset = a.getLength();
            break;

        case 4:
        case 10:
        case 12:
            xoffset = -labelPadding;
            break;

        case 6:
        case 11:
        case 13:
            xoffset = a.getLength() + labelPadding;
            break;

        default:
            xoffset = 0;
            break;
        }

        // Work out the alignment of the label
        int align;
        switch (titleAlign) {
        case 1:
        case 13:
            align = 7;
            break;

        case 2:
            align = 8;
            break;

        case 3:
        case 12:
            align = 9;
            break;

        case 4:
            align = 6;
            break;

        case 5:
            align = 5;
            break;

        case 6:
            align = 4;
            break;

        case 7:
        case 11:
            align = 1;
            break;

        case 8:
            align = 2;
            break;

        case 9:
        case 10:
            align = 3;
            break;

        default:
            align = titleAlign;
            break;
        }

        // Draw the title
        placeLabelAt(axisTitle, xoffset, yoffset, align);

        // Done
        if (d != null) axisTitle.drawAligned(d, align);
    }

    //
    // Draw the axis line
    //
    private void drawAxisLine(DrawArea d, Axis a, boolean horizontalAxis) {
        int x = getX();
        int y = getY();
        int len = a.getLength();
        int width = lineWidth;

        if (horizontalAxis) {
            d.line(x, y, x + len, y, lineColor, width);
        } else {
            d.line(x, y, x, y - len, lineColor, width);
        }
    }

    //
    // Layout the title
    //
    private void drawAxisTitle(DrawArea d, Axis a, BoundingBox bb, boolean horizontalAxis) {
        if (horizontalAxis) {
            layoutTitleVertical(d, a, bb);
        } else {
            layoutTitleHorizontal(d, a, bb);
        }
    }

    //
    // Place the tick labels.
    //
    private void placeLabel(Axis a, TextStyle l, int offsetx, int offsety, boolean majorTick,
        boolean horizontalAxis) {
        // Place the labels
        if (horizontalAxis) {
            // Axis is running horizontally
            placeTickLabelY(a, l, offsetx, offsety, majorTick);
        } else {
            // Axis is running vertically
            placeTickLabelX(a, l, offsety, -offsetx, majorTick);
        }
    }

    //
    // Adjust bounding box to include the given label.
    //
    private void addLabelBounds(BoundingBox bb, TextStyle l) {
        // Position of label relative to axis
        bb.extend(l.getLeftX() - getX(), l.getTopY() - getY());
        bb.extend(l.getLeftX() + l.getWidth() - getX(), l.getTopY() + l.getHeight() - getY());
    }

    //
    // Get the horizontal or vertical span of a label, depending on whether the axis is vertical
    // or horizontal.
    //
    private IntPair getLabelSpan(TextStyle l, boolean majorTick, boolean horizontalAxis) {
        return horizontalAxis ? getHorizontalSpan(l, majorTick) : getVerticalSpan(l, majorTick);
    }

    // Get the alignment of a label. If the label already has an alignment setting, it will be
    // used. Otherwise, the alignment is computed.
    private int getAlignment(TextStyle l, boolean majorTick, boolean horizontalAxis) {
        return l.getAlignment() != -1 ? l.getAlignment() : computeAlignment(l, majorTick, horizontalAxis);
    }

    // Compute the alignment of a label based on its angle.
    private int computeAlignment(TextStyle l, boolean majorTick, boolean horizontalAxis) {
        if (horizontalAxis) {
            return pickByAngle(l.getTextAngle(), majorTick ? 8 : 2, majorTick ? 9 : 1,
                majorTick ? 7 : 3);
        } else {
            return pickByAngle(l.getTextAngle(), majorTick ? 4 : 6, majorTick ? 1 : 9,
                majorTick ? 7 : 3);
        }
    }

    //
    // Tick labels on axis with non-zero angles are center aligned to the axis unless explicit
    // alignment is used.
    // This method computes the alignment of such a label.
    //
    private int getAlignmentForAngle(TextStyle label, int majorTickLen) {
        if (label.getAlignment() != -1) return label.getAlignment();

        if (majorTickLen == 0) return 5;

        // For rotated text, the alignment depends on the direction of the
        // axis
        boolean topDown = (angle >= 315) || (angle <= 45);
        boolean rightLeft = (angle >= 135) && (angle <= 225);

        if (topDown || rightLeft) {
            return getAlignment(label, (majorTickLen > 0) ^ rightLeft,
                /*horizontalAxis =*/
                false);
        } else {
            return getAlignment(label, (majorTickLen > 0) ^ ((angle > 225) || (angle < 315)),
                /*horizontalAxis =*/
                true);
        }
    }

    //
    // The axis will be laid out and the ticks and labels will be drawn if a DrawArea is passed in
    // parameter d. If d is null, then only a layout procedure will be performed to estimate the
    // bounding box of the axis. In either case, the method will return a bounding box around the
    // axis and the labels.
    //
    private BoundingBox layoutAxis(Axis a, DrawArea d, boolean horizontalAxis) {
        // Check if axis has a table
        if (a.labelTable != null) return layoutLabelTable(a, d, horizontalAxis);

        // Original bounding box is 0 width height
        BoundingBox bb = new BoundingBox();
        bb.extend(0, 0);
        if (horizontalAxis) {
            // axis runs horizontally
            bb.extend(a.getLength(), 0);
        } else {
            // axis runs vertically
            bb.extend(0, -a.getLength());
        }

        // Obtain ticks
        double[] ticks = a.getTicks();

        // If axis is empty, return the bounding box as is
        if (!hasContent() && ((ticks == null) || (ticks.length == 0))) {
            return bb;
        }

        // Lay out ticks
        for (int i = 0; i < ticks.length; ++i) {
            // Unpin the label first
            a.getTickInfo(ticks[i]).setFormat(null);
        }

        if (d != null && !disabled) {
            // Draw the axis line
            drawAxisLine(d, a, horizontalAxis);
        }

        // Work out the positioning of the axis labels
        int dir = ((position == 4) || (position == 8)) ? (-1) : 1;

        // The label position and bounding box
        boolean majorTick = ((tickOffset * dir * 2) + dir) > 0;
        int markOffset = tickOffset;
        if ((tickOffset >= 0 && majorTickLength >= 0) || (tickOffset < 0 && majorTickLength < 0))
            markOffset += majorTickLength;
        markOffset *= dir;

        double labelShift = a.getLabelOffset();
        double tickShift = a.getTickOffset();

        // Labels use only the tick offset if ticks and labels are shifted differently
        int offsety = (tickShift != labelShift && !disabled) ? tickOffset * dir : markOffset;

        // The extent of the ticks
        int xmin = Math.min(dir * majorTickLength, dir * minorTickLength);
        int xmax = Math.max(dir * majorTickLength, dir * minorTickLength);
        bb.extend(horizontalAxis ? 0 : xmin, horizontalAxis ? xmin : 0);
        bb.extend(horizontalAxis ? 0 : xmax, horizontalAxis ? xmax : 0);

        // Marks must be laid out now so we can avoid overlapping labels with them.
        for (int i2 = 0;; ++i2) {
            if (i2 >= marks.size()) break;
            Mark markBase = (Mark)marks.get(i2);

            // is mark visible?
            if ((markBase.leftAligned || disabled) && markBase.isInAxisRange() && markBase.shouldDrawFill()) {
                // Place the mark label and count the bounding box
                if (markBase.leftAligned) {
                    placeLabel(a, markBase, a.toPixel(markBase.axisValue), markOffset, majorTick,
                        horizontalAxis);
                } else {
                    int lineOffset = lineWidth * dir;
                    int markAlign = markBase.getAlignment();
                    if (!horizontalAxis) {
                        int markOffsetX = Math.max(Math.max(0, lineOffset), markOffset);
                        int markPos = -a.toPixel(markBase.axisValue);
                        switch (markAlign) {
                        case 1:
                        case 4:
                        case 7:
                            markOffsetX = Math.min(Math.min(0, lineOffset), markOffset);
                            break;

                        case 2:
                        case 5:
                        case 8:
                            markOffsetX = lineOffset / 2;
                            break;
                        }
                        placeLabelAt(markBase, markOffsetX, markPos, AngleUtil.reverseAlignment(markAlign));
                    } else {
                        int markPos = a.toPixel(markBase.axisValue);
                        int markOffsetY = Math.max(Math.max(0, lineOffset), markOffset);
                        switch (markAlign) {
                        case 4:
                        case 5:
                        case 6:
                            markOffsetY = lineOffset / 2;
                            break;

                        case 7:
                        case 8:
                        case 9:
                            markOffsetY = Math.min(Math.min(0, lineOffset), markOffset);
                            break;
                        }
                        placeLabelAt(markBase, markPos, markOffsetY, AngleUtil.reverseAlignment(markAlign));
                    }
                }

                addLabelBounds(bb, markBase);
            }
        }

        // The range of the last drawn label
        IntPair tickRange = new IntPair(-2147483647, -2147483647);
        double startTick = a.getStartTick();

        // Layout the labels for ticks
        if ((tickLabel.getFontColor() != Chart.Transparent)) {
            TextStyle l2 = null;
            int labelAlignment = getAlignment(tickLabel, majorTick, horizontalAxis);
            for (int i = 0; i < ticks.length; ++i) {
                double v = ticks[i];

                // is it a major or minor tick?
                StyleSpec majorSpec = a.getTickInfo(v);

                // Draw the ticks
                if ((d != null) && !majorSpec.hasFlag(2)) {
                    if (v == startTick) {
                        drawTickMark(d, a.toPixel(v - tickShift), /*minor = */
                            false);
                    }

                    if (a.isInRange(v + tickShift)) {
                        drawTickMark(d, a.toPixel(v + tickShift), majorSpec.hasFlag(1));
                    }
                }

                if (majorSpec.hasFlag(4)) continue;

                // Skip empty labels
                if (ChartUtils.isEmpty(majorSpec.getText())) continue;

                // The label must be within the axis range
                if (!a.isInRange(v + labelShift)) continue;

                int pos = a.toPixel(v + labelShift);

                // Skip a zero label that would collide with an axis limit
                if (isNearLimit(horizontalAxis ? (getX() + pos) : (getY() - pos)) && (v == 0)
                    && majorSpec.hasFlag(8) && !(horizontalAxis && (pos != 0) && (pos !=
                    a.getLength())))
                    continue;

                // Make one copy of the label to use
                if (l2 == null) l2 = (TextStyle)tickLabel.copy();
                l2.setAlignment(labelAlignment);
                l2.setText(majorSpec.getText());

                // Position the label
                placeLabel(a, l2, pos, offsety, majorTick, horizontalAxis);

                // Check if the label overlaps with existing labels
                boolean overlap = false;
                IntPair l2Span = getLabelSpan(l2, majorTick, horizontalAxis);

                if (horizontalAxis && majorSpec.hasFlag(8) && (tickRange.first <
                    (l2Span.second - 1)) && (tickRange.second > (l2Span.first + 1))) overlap = true;
                for (int ii = 0; (!overlap) && (ii < marks.size()); ++ii) {
                    Mark markBase = (Mark)marks.get(ii);
                    if (markBase.leftAligned && markBase.isInAxisRange() && markBase.shouldDrawFill()) {
                        IntPair markSpan = getLabelSpan(markBase, majorTick, horizontalAxis);
                        if ((markSpan.first < (l2Span.second - 1)) && (markSpan.second > (l2Span.first + 1)))
                            overlap = true;
                    }
                }
                if (overlap) continue;

                // Draw the label (if the d parameter is non-null)
                if (d != null) l2.draw(d);

                // Keep the tick range anyway, even if there is no DrawArea
                tickRange.first = l2Span.first;
                tickRange.second = l2Span.second;

                // Add the bounding box of the label to the bb
                addLabelBounds(bb, l2);

                // Keep the drawn label so that a new one will be created next time around
                if (d != null) {
                    majorSpec.setFormat(l2);
                    l2 = null;
                }
            }
        }

        // Draw the marks at the non-default positions
        if (d != null) drawInnerMarks(d, a, majorTick, horizontalAxis);

        // Adjust the bounding box to include the width of the axis line
        if (!disabled) {
            int extra = (lineWidth - 1) / 2;
            int wider = lineWidth - 1 - extra;
            if (horizontalAxis) {
                bb.extend(0, extra);
                bb.extend(a.getLength(), wider);
            } else {
                bb.extend(extra, 0);
                bb.extend(wider, -a.getLength());
            }
        }

        // Add the bounding box of the title to the bb
        if (!axisTitle.isEmpty()) {
            drawAxisTitle(d, a, bb, horizontalAxis);
            addLabelBounds(bb, axisTitle);
        }

        return bb;
    }

    //
    // Layout a label table. The width/height and position of the table's cells will be adjusted
    // to map to the axis coordinates.
    //
    private BoundingBox layoutLabelTable(Axis a, DrawArea d, boolean horizontalAxis) {
        if (d == null) a.chart.layoutLegend();

        // Original bounding box is 0 width height
        BoundingBox bb = new BoundingBox();
        bb.extend(0, 0);
        if (horizontalAxis) {
            // axis runs horizontally
            bb.extend(a.getLength(), 0);
        } else {
            // axis runs vertically
            bb.extend(0, -a.getLength());
        }

        // Draw the axis line
        if (d != null && !disabled) {
            drawAxisLine(d, a, horizontalAxis);
        }

        // Position the table of labels
        CDMLTable t = a.labelTable;
        a.getLabelOffset();
        double axisTick = a.getTickOffset();
        if (horizontalAxis) {
            int maxCols = t.getColCount();

            // Skip the leading columns that are not positioned on the axis
            int j;
            for (j = 0; j < maxCols; ++j) {
                if (isStyledLabel(((TextStyle)t.getColStyle(j)).getText())) break;
            }

            // For each column, work out its width based on its position on the axis
            int prevPos = 0;
            for (int ii = j; ii < maxCols; ++ii) {
                String thisLabel = ((TextStyle)t.getColStyle(ii)).getText();

                if (!isStyledLabel(thisLabel))
                    break;

                // Get the x-position of the labels in axis coordinates.
                int thisPos;
                if ((axisTick == 0) || (a.isReversed() ^ (axisTick > 0))) {
                    thisPos = a.toPixel(axisTick + ChartUtils.parseNumber(thisLabel.substring(2)));
                } else {
                    // Use the position of the next label
                    String nextLabel = (ii < (maxCols - 1)) ? ((TextStyle)t.getColStyle(ii + 1))
                        .getText() : null;
                    if (!isStyledLabel(nextLabel)) {
                        // Last label
                        thisPos = a.getLength();
                    } else {
                        thisPos = a.toPixel(axisTick + ChartUtils.parseNumber(nextLabel.substring(2)));
                    }
                }

                // Set column width accordingly
                t.getColStyle(ii).setWidth(Math.abs(thisPos - prevPos));
                prevPos = thisPos;
            }

            // Now we can layout the table
            t.layout();

            // Work out the position of the table
            int prevHeight = 0;
            for (int jj = 0; jj < j; jj++) {
                prevHeight += t.getColWidth(jj);
            }
            if (position == 2) t.moveTo(getX() - prevHeight,
                getY() + (a.getAxisLineWidth() - 1) / 2);
            else t.moveTo(getX() - prevHeight, getY() - a.getAxisLineWidth() / 2 - t.getHeight());
        } else {
            // Table axis is vertical, we use the row heights to compute the positions of the
            // ticks.
            int maxRows = t.getRowCount();

            // Skip the leading rows that are not positioned on the axis
            int j2;
            for (j2 = 0; j2 < maxRows; ++j2) {
                if (isStyledLabel(((TextStyle)t.getRowStyle(j2)).getText())) break;
            }

            // For each row, work out its height based on its position on the axis
            int prevPos2 = a.getLength();
            for (int ii = j2; ii < maxRows; ++ii) {
                String thisLabel = ((TextStyle)t.getRowStyle(ii)).getText();
                if (!isStyledLabel(thisLabel))
                    break;

                // Get the y-position of the labels in axis coordinates.
                int thisPos;
                if ((axisTick == 0) || (a.isReversed() ^ (axisTick < 0))) {
                    thisPos = a.toPixel(axisTick + ChartUtils.parseNumber(thisLabel.substring(2)));
                } else {
                    // Use the position of the next label
                    String nextLabel = (ii < (maxRows - 1)) ? ((TextStyle)t.getRowStyle(ii + 1))
                        .getText() : null;
                    if (!isStyledLabel(nextLabel)) {
                        // Last label
                        thisPos = 0;
                    } else {
                        thisPos = a.toPixel(axisTick + ChartUtils.parseNumber(nextLabel.substring(2)));
                    }
                }

                // Set row height accordingly
                t.getRowStyle(ii).setHeight(Math.abs(thisPos - prevPos2));
                prevPos2 = thisPos;
            }

            // Now we can layout the table
            t.layout();

            // Work out the position of the table
            int prevHeight = 0;
            for (int jj = 0; jj < j2; jj++) {
                prevHeight += t.getRowHeight(jj);
            }
            if (position == 6) t.moveTo(getX() + (a.getAxisLineWidth() - 1) /
                2, getY() - a.getLength() - prevHeight);
            else t.moveTo(getX() - a.getAxisLineWidth() / 2 - t.getWidth(), getY() - a.getLength() -
                prevHeight);
        }

        // Draw table
        if (d != null) t.draw(d);

        // Append table size to the bounding box
        switch (a.getLayoutPosition()) {
        case 8:
            bb.extend(0, -t.getHeight());
            break;

        case 2:
            bb.extend(0, t.getHeight());
            break;

        case 4:
            bb.extend(-t.getWidth(), 0);
            break;

        case 6:
            bb.extend(t.getWidth(), 0);
            break;
        }

        // Add the bounding box of the title to the bb
        if (!axisTitle.isEmpty()) {
            drawAxisTitle(d, a, bb, horizontalAxis);
            addLabelBounds(bb, axisTitle);
        }

        return bb;
    }

    // Checks if a label starts with the "*!" prefix
    private boolean isStyledLabel(String s) {
        return ((s != null) && (s.length() > 2) && (s.charAt(0) == '*') && (s.charAt(1) == '!'));
    }

    //
    // The radial axis will be laid out and the ticks and labels will be drawn if a DrawArea is
    // passed in parameter d.
    //
    private BoundingBox layoutRadialAxis(Axis a, DrawArea d) {
        // Nothing to do without a DrawArea
        if (d == null) return null;

        // Obtain ticks
        double[] ticks = a.getTicks();

        // If axis is empty, there is nothing to draw
        if (((ticks == null) || (ticks.length == 0)) && (marks.size() == 0)) return null;

        // Lay out ticks
        for (int i = 0; i < ticks.length; ++i) {
            // Unpin the label first
            a.getTickInfo(ticks[i]).setFormat(null);
        }

        // Work out the positioning of the axis labels
        double angleInRadians = Math.toRadians(angle);
        double cs = Math.cos(angleInRadians);
        double sn = Math.sin(angleInRadians);

        // Draw the radial axis line
        double lineOffsetX = a.getLength() * sn;
        double lineOffsetY = -a.getLength() * cs;
        d.line(getX(), getY(), getX() + lineOffsetX, getY() + lineOffsetY, lineColor, lineWidth);

        // Offset of the labels from the axis line
        int markOffset = tickOffset;
        if ((tickOffset > 0 && majorTickLength >= 0) || (tickOffset < 0 && majorTickLength < 0))
            markOffset += majorTickLength;
        double originX = markOffset * cs;
        double originY = markOffset * sn;

        // Layout the marks
        for (int i2 = 0;; ++i2) {
            if (i2 >= marks.size()) break;
            Mark markBase = (Mark)marks.get(i2);

            if (markBase.leftAligned && markBase.isInAxisRange() && markBase.shouldDrawFill()) {
                double r = a.toExactPixel(markBase.axisValue);
                placeTickLabelRotated(a, markBase, (int)(r * sn + originX), (int)(-r * cs + originY),
                    tickOffset);
            }
        }

        // Layout the tick labels
        if (tickLabel.getFontColor() != Chart.Transparent) {
            for (int i3 = 0; i3 < ticks.length; ++i3) {
                // is it a major or minor tick?
                StyleSpec majorSpec = a.getTickInfo(ticks[i3]);
                double r = a.toExactPixel(ticks[i3]);
                if (!majorSpec.hasFlag(2)) drawRadialTick(d, r, sn, cs,
                    majorSpec.hasFlag(1));
                if (majorSpec.hasFlag(4)) continue;

                // Skip empty labels
                if (ChartUtils.isEmpty(majorSpec.getText())) continue;

                // Make one copy of the label to use
                TextStyle l2 = (TextStyle)tickLabel.copy();
                l2.setText(majorSpec.getText());

                // Position the label
                placeTickLabelRotated(a, l2, (int)(r * sn + originX), (int)(-r * cs + originY),
                    tickOffset);

                // Check if the label overlaps with existing marks
                boolean overlap = false;
                IntPair l2Span = getLabelSpanByAngle(l2, tickOffset);
                for (int ii = 0; (!overlap) && (ii < (marks.size())); ++ii) {
                    Mark markBase = (Mark)marks.get(ii);
                    if (markBase.leftAligned && markBase.isInAxisRange() && markBase.shouldDrawFill()) {
                        IntPair markSpan = getLabelSpanByAngle(markBase, tickOffset);
                        if ((markSpan.first < l2Span.second) && (markSpan.second > l2Span.first)) overlap =
                            true;
                    }
                }

                if (overlap) continue;

                // Draw the label
                l2.setAlignment(getAlignmentForAngle(l2, tickOffset));
                l2.draw(d);
                majorSpec.setFormat(l2);
            }
        }

        // Draw the marks
        drawOuterMarks(d, a, sn, cs, tickOffset);

        return null;
    }

    AxisLayout(DrawArea d) {
        // The axis is enabled by default
        disabled = false;

        // Location of origin of the axis. Initialized to (0, 0).
        originX = 0;

        originY = 0;

        originZ = 0;
        translateX = 0;

        translateY = 0;

        extraOffset = 0;

        // The axis is at the center by default.
        position = 5;

        // axis angle is 0
        angle = 0.0;

        // Auto-range
        alwaysVisible = false;
        rangeStart = Integer.MAX_VALUE;
        rangeEnd = Integer.MAX_VALUE;

        // Axis line color
        lineColor = -65535;

        // Axis line width is 1 pixel by default
        lineWidth = 1;

        // Offset of the tick labels
        tickOffset = 1;

        tickLabel = new AutoSizeBox(d);

        // Tick label alignment is set to -1 (auto alignment mode) by default.
        tickLabel.setAlignment(-1);

        majorTickLength = 4;

        minorTickLength = 3;

        // Tick colors and widths. Minor ticks use the default ones if not set.
        defaultTickColor = -65535;

        minorTickColor = -1;

        defaultTickWidth = 1;

        minorTickWidth = -1;

        // Create the axis title textbox.
        axisTitle = new RotatingAngle(d);
        axisTitle.setFontStyle(defaultStrings[2]);
        axisTitle.setFontSize(8);
        axisTitle.setAlignment(-1);
        axisTitle.setFontAngle(0.000135792468);
    }

    //
    // Sets the axis to always visible (even when there are no tick marks).
    //
    void setAlwaysVisible(boolean b) {
        alwaysVisible = b;
    }

    //
    // Whether the axis always has content
    //
    boolean hasContent() {
        return alwaysVisible || (marks.size() > 0) || !axisTitle.isEmpty();
    }

    void addMark(Mark m) {
        marks.addElement(m);
    }

    void addZone(DataRange z) {
        zones.addElement(z);
    }

    //
    // Sets the origin of the axis.
    //
    void setOrigin(int x, int y, int z) {
        originX = x;
        originY = y;
        originZ = z;
    }

    //
    // Get the final origin of the axis, which is derived from the origin and translation
    // properties.
    //
    int getX() {
        return originX + translateX;
    }

    int getY() {
        return originY + translateY;
    }

    //
    // Sets the position of the axis line and tick marks.
    //
    void setPosition(int pos) {
        position = pos;
    }

    //
    // Gets the current axis positioning property.
    //
    int getPosition() {
        return position;
    }

    //
    // Tests if the axis is positioned vertically.
    //
    boolean isVerticalPosition() {
        return (position == 4) || (position == 6);
    }

    //
    // Tests if the axis is in default positioning.
    //
    private boolean isDefaultPosition() {
        return !isVerticalPosition() && !isCenterPosition();
    }

    //
    // Tests if the axis is positioned at the center.
    //
    private boolean isCenterPosition() {
        return position == 5;
    }

    //
    // Set the axis range limits.
    //
    void setRange(int s, int e) {
        rangeStart = s;
        rangeEnd = e;
    }

    //
    // Set the axis line, label, title and tick colors.
    //
    void setColors(int axisColor, int labelColor, int titleColor, int tickColor) {
        // Title and ticks default to label and axis color if they are not set.
        if (titleColor == -1) titleColor = labelColor;
        if (tickColor == -1) tickColor = axisColor;

        lineColor = axisColor;
        tickLabel.setFontColor(labelColor);
        axisTitle.setFontColor(titleColor);
        defaultTickColor = tickColor;
    }

    //
    // Get the axis line width.
    //
    int getLineWidth() {
        return lineWidth;
    }

    //
    // Sets the font of the axis labels.
    //
    TextBox configureTickLabel(String fs, double fh, int fc, double a) {
        tickLabel.setFontStyle(fs);
        tickLabel.setFontSize(fh);
        tickLabel.setFontColor(fc);
        tickLabel.setFontAngle(a);
        return tickLabel;
    }

    TextBox getTickLabel() {
        return tickLabel;
    }

    //
    // Get the margin needed for the tick labels, depending on the label angle.
    //
    int getLabelMargin() {
        double a = Math.abs(tickLabel.getTextAngle()) % 180;
        if (isVerticalPosition() || (isCenterPosition() && (((angle >= 300) || (angle <= 60)) ||
            ((angle >= 120) && (angle <= 240))))) {
            return ChartUtils.isBetween(75.1, a, 104.9) ? 50 : 20;
        }
        return ChartUtils.isBetween(15, a, 165) ? 20 : 50;
    }

    //
    // Sets the axis title of this axis.
    //
    TextBox configureAxisTitle(String txt, String fs, double fh, int fc) {
        axisTitle.setText(txt);
        axisTitle.setFontStyle(ChartUtils.isEmpty(fs) ? defaultStrings[2] : fs);
        axisTitle.setFontSize(fh);
        axisTitle.setFontColor(fc);
        return axisTitle;
    }

    //
    // Layout the axis.
    //
    BoundingBox layoutAxis(Axis a, DrawArea d) {
        if (isCenterPosition()) return layoutRadialAxis(a, d);
        return layoutAxis(a, d, isDefaultPosition());
    }

    //
    // Draw marks on a vertical axis
    //
    void drawMarkTicksAndLabels(DrawArea d, Axis a, int x, int y, int markLength,
        int verticalExtTick, int horizontaExtTick, boolean top, boolean right) {
        for (int i = 0;; ++i) {
            if (i >= marks.size()) break;
            Mark m = (Mark)marks.elementAt(i);

            if ((m.drawOnTop == top) && m.isInAxisRange()) {
                int posy = y - a.toPixel(m.axisValue);
                int posx = x;

                if (m.hasVisibleLine()) {
                    if (!top) {
                        // draw the mark at the back and the connecting line
                        d.line(posx + verticalExtTick, posy - horizontaExtTick, posx +
                            verticalExtTick + markLength, posy - horizontaExtTick,
                            m.color, m.lineWidth);
                        if ((verticalExtTick > 0) || (horizontaExtTick > 0)) d.line(posx, posy,
                            posx + verticalExtTick, posy - horizontaExtTick,
                            m.color, m.lineWidth);
                    } else if (!right) {
                        // draw the mark across the full length
                        d.line(posx, posy, posx + markLength + verticalExtTick, posy, m.color,
                            m.lineWidth);
                    } else {
                        // draw the marks
                        d.line(posx, posy, posx + markLength, posy, m.color, m.lineWidth);

                        if ((verticalExtTick > 0) || (horizontaExtTick > 0)) {
                            d.line(posx + markLength, posy, posx + markLength + verticalExtTick,
                                posy - horizontaExtTick, m.color, m.lineWidth);
                        }
                    }
                }

                // draw the mark label
                if (m.leftAligned && (a.labelTable == null)) continue;

                // mark align
                int align1 = m.getAlignment();

                if (m.leftAligned) {
                    align1 = (a.getLayoutPosition() == 6) ? 9 : 7;
                }

                // text offset
                posx += 1 + DrawArea.alignOffsetX(markLength - 1, align1);
                posy += -m.lineWidth / 2 + DrawArea.alignOffsetY(m.lineWidth, align1);

                if (!top) {
                    posx += verticalExtTick;
                    posy -= horizontaExtTick;
                }

                int align2 = AngleUtil.flipVertical(align1);
                m.setOffset(posx, posy, align2);
                m.drawAligned(d, align2);
            }
        }
    }

    //
    // Draw marks on a horizontal axis
    //
    void drawOuterMarksAll(DrawArea d, Axis a, int x, int y, int markheight, int verticalExtTick,
        int horizontaExtTick, boolean top, boolean right) {
        for (int i = 0;; ++i) {
            if (i >= marks.size()) break;
            Mark m = (Mark)marks.elementAt(i);

            if ((m.drawOnTop == top) && m.isInAxisRange()) {
                // mark base
                int posx = x + a.toPixel(m.axisValue);
                int posy = y;

                if (m.hasVisibleLine()) {
                    if (!top) {
                        // draw the mark at the back and the connecting line
                        d.line(posx + verticalExtTick, posy - horizontaExtTick, posx +
                            verticalExtTick, posy - horizontaExtTick - markheight,
                            m.color, m.lineWidth);

                        if ((verticalExtTick > 0) || (horizontaExtTick > 0)) d.line(posx, posy,
                            posx + verticalExtTick, posy - horizontaExtTick,
                            m.color, m.lineWidth);
                    } else if (!right) {
                        // draw the mark across the full length
                        d.line(posx, posy, posx, posy - horizontaExtTick - markheight, m.color,
                            m.lineWidth);
                    } else {
                        // draw the mark
                        d.line(posx, posy, posx, posy - markheight, m.color, m.lineWidth);
                        if ((verticalExtTick > 0) || (horizontaExtTick > 0)) {
                            d.line(posx, posy - markheight, posx + verticalExtTick,
                                posy - markheight - horizontaExtTick, m.color, m.lineWidth);
                        }
                    }
                }

                // draw the mark label
                if (m.leftAligned && (a.labelTable == null)) continue;

                // mark align
                int align1 = m.getAlignment();

                if (m.leftAligned) {
                    align1 = (a.getLayoutPosition() == 8) ? 7 : 1;
                }

                // text offset
                posx += -m.lineWidth / 2 + DrawArea.alignOffsetX(m.lineWidth, align1);
                posy += -markheight + 1 + DrawArea.alignOffsetY(markheight - 1, align1);

                if (!top) {
                    posx += verticalExtTick;
                    posy -= horizontaExtTick;
                }

                int align2 = AngleUtil.flipHorizontal(align1);
                m.setOffset(posx, posy, align2);
                m.drawAligned(d, align2);
            }
        }
    }

    //
    // Draw the zone colors
    //
    void drawZoneRects(DrawArea d, Axis a, int x, int y, int height, int verticalExtTick,
        int horizontaExtTick) {
        for (int i = 0;; ++i) {
            if (i >= zones.size()) break;
            DataRange z = (DataRange)zones.elementAt(i);
            int y1 = ChartUtils.clamp(0, a.toPixel(z.lowerBound), a.getLength());
            int y2 = ChartUtils.clamp(0, a.toPixel(z.upperBound), a.getLength());

            // draw main shape
            d.rect(x + verticalExtTick, y - y2 - horizontaExtTick, x + verticalExtTick +
                height, y - horizontaExtTick - y1, z.count, z.count);

            if ((verticalExtTick > 0) || (horizontaExtTick > 0)) {
                // draw ext line
                d.surface(x, y - y1, x, y - y2, verticalExtTick, horizontaExtTick, z.count,
                    z.count);
            }
        }
    }

    void drawZoneRectsVertical(DrawArea d, Axis a, int x, int y, int width, int verticalExtTick,
        int horizontaExtTick) {
        for (int i = 0;; ++i) {
            if (i >= zones.size()) break;
            DataRange z = (DataRange)zones.elementAt(i);
            int x1 = ChartUtils.clamp(0, a.toPixel(z.lowerBound), a.getLength());
            int x2 = ChartUtils.clamp(0, a.toPixel(z.upperBound), a.getLength());

            // draw main shape
            d.rect(x + verticalExtTick + x1, y - horizontaExtTick, x + verticalExtTick + x2,
                y - horizontaExtTick - width, z.count, z.count);

            if ((verticalExtTick > 0) || (horizontaExtTick > 0)) {
                // draw ext line
                d.surface(x + x1, y, x + x2, y, verticalExtTick, horizontaExtTick, z.count,
                    z.count);
            }
        }
    }

    //
    // Builds the image map areas of the tick labels of the axis.
    //
    String buildImageMap(Axis a, String url, String queryFormat, String
        extraAttr, int offsetX, int offsetY) {
        // format the text
        String formattedText = getLinkFormat(url, queryFormat);
        if (formattedText == null) return null;

        // if layout label by table
        if (a.labelTable != null) return buildTableImageMap(a, formattedText, extraAttr,
            offsetX, offsetY);

        // otherwise, layout label by tick
        StringBuffer buffer = new StringBuffer();

        // for each of the label
        double[] ticks = a.getTicks();
        for (int i = 0; i < ticks.length; ++i) {
            TextStyle lb = a.getTickInfo(ticks[i]).getFormat();
            if (lb != null) AngleUtil.appendArea(buffer, AngleUtil.offsetCoords(lb.getCornerPoints(),
                offsetX, offsetY), a.formatValue(formattedText,
                ticks[i], 2), a.formatValue(extraAttr, ticks[i],
                1));
        }

        return buffer.toString();
    }

    //
    // Builds the image map areas of the labels of a label table
    //
    private String buildTableImageMap(Axis a, String formattedText, String extraAttr, int
        offsetX, int offsetY) {
        StringBuffer buffer = new StringBuffer();

        CDMLTable t = a.labelTable;

        // work out the number of rows and columns
        int rows = t.getRowCount();
        int cols = t.getColCount();

        if (!isVerticalPosition()) {
            // Locate the first positioned row
            int j = 0;
            for (j = 0; j < rows; ++j) {
                if (isStyledLabel(((TextStyle)t.getRowStyle(j)).getText())) break;
            }

            // For each positioned column
            if (j < rows) for (int ii = 0; ii < cols; ++ii) {
                // x-position style
                String xstyle = ((TextStyle)t.getColStyle(ii)).getText();

                if (!isStyledLabel(xstyle)) continue;

                // the x position of the column
                double xpos = ChartUtils.parseNumber(xstyle.substring(2));

                AngleUtil.appendArea(buffer, AngleUtil.offsetCoords(((TextStyle)t.getCell(ii,
                    j)).getCornerPoints(), offsetX, offsetY),
                    a.formatValue(formattedText, xpos, 2),
                    a.formatValue(extraAttr, xpos, 1));
            }
        } else {
            // Locate the first positioned column
            int j = 0;
            for (j = 0; j < cols; ++j) {
                if (isStyledLabel(((TextStyle)t.getColStyle(j)).getText())) break;
            }

            // For each positioned row
            if (j < cols) for (int ii = 0; ii < rows; ++ii) {
                // y-position style
                String ystyle = ((TextStyle)t.getRowStyle(ii)).getText();

                if (!isStyledLabel(ystyle)) continue;

                // the y position of the row
                double ypos = ChartUtils.parseNumber(ystyle.substring(2));

                AngleUtil.appendArea(buffer, AngleUtil.offsetCoords(((TextStyle)t.getCell(j,
                    ii)).getCornerPoints(), offsetX, offsetY),
                    a.formatValue(formattedText, ypos, 2),
                    a.formatValue(extraAttr, ypos, 1));
            }
        }

        return buffer.toString();
    }

    //
    // Gets the link format to use for the labels, or null if the labels get no areas.
    //
    private String getLinkFormat(String url, String queryFormat) {
        if ((url != null) && url.equals(defaultStrings[1])) return null;

        return AngleUtil.joinFormat(url, AngleUtil.orDefault(queryFormat,
            defaultStrings[0]));
    }
}
