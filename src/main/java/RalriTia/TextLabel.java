package RalriTia;

//This class encapsulates a Label that can be aligned and rotated into an image.
class TextLabel extends TextBox implements Cloneable {

    // The label text.
    String text;

    // The font name.
    String fontName;

    // The font style.
    int fontStyleFlags = 0;

    // The width and height (em-space) for the font.
    double fontHeight = 0.0;
    /**
     * The default height is 0, so getTextHeight falls back to this width and gives an 8 x 8 font.
     */
    double fontWidth = 8.0;

    // The text angle in degrees.
    double fontAngle = 0.0;

    // True if the text should be vertical.
    boolean fontVertical = false;

    // The color used to draw the label.
    int fontColor = -65534;

    // Position where the reference point of the label is anchored to.
    int alignment = 5;

    // The margin between the text and the justification box.
    int marginLeft = -1;
    /**
     * All four margins are resolved per side in layoutText before use.
     */
    int marginRight = -1;
    int marginTop = -1;
    int marginBottom = -1;

    // The maximum width for truncating the text. If 0 or less, the width of the box is used.
    int maxTextWidth = 0;

    // The maximum number of lines of the text, at least 1.
    int maxLines = Integer.MAX_VALUE;

    // The position of the label
    int posX = 0;
    int posY = 0;

    // The size of the label
    int width = 0;
    int height = 0;

    // The colors of the border and fill areas. A fill color of -1 means the border color is used for filling.
    int fillColor = -1;
    int borderColor = Chart.Transparent;

    // The background effect, passed on when drawing the box.
    int backgroundAlpha = 0;

    // --- internal state ---

    // The computed TTFText to represent the text in the label.
    private TTFText textLayout = null;

    //Sets the position of the label.
    public void setPos(int x, int y) {
        posX = x;
        posY = y;
    }

    //Sets the size of the label.
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    //Sets the border and fill colors for the label.
    public void setBackground(int borderColor, int fillColor, int shadowColor) {
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        // The shadow argument is stored as backgroundAlpha. getRotationFlags returns it and
        // drawBox receives it.
        backgroundAlpha = shadowColor;
    }

    //Returns the image map coordinates of the label.
    public String getImageCoor(int x, int y) {
        // The corners are inclusive, hence the -1 on the far edges.
        return AngleUtil.formatCoords(new int[] { posX, posY, posX + width - 1, posY + height - 1 }, x, y);
    }

    // Creates a copy of the object without the computed text layout.
    public Object clone() {
        try {
            TextLabel ret = (TextLabel) super.clone();
            // The copy shares all other fields and lays itself out again when first drawn.
            ret.textLayout = null;
            return ret;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    // Sets the text.
    public void setText(String text) {
        this.text = text;
    }

    // Sets the alignment of the text within the box.
    public void setAlignment(int align) {
        alignment = align;
    }

    // Sets the font and font style.
    public void setFontStyle(String fontName, int fontStyle) {
        this.fontName = fontName;
        fontStyleFlags = fontStyle;
    }

    // Sets the font size.
    public void setFontSize(double fontWidth, double fontHeight) {
        this.fontWidth = fontWidth;
        this.fontHeight = fontHeight;
    }

    // Sets the font angle and text direction.
    public void setFontAngle(double angle, boolean vertical) {
        fontAngle = angle;
        fontVertical = vertical;
    }

    // Set the text color.
    public void setFontColor(int color) {
        fontColor = color;
    }

    // Sets the margin around the text.
    public void setMargin(int marginLeft, int marginRight, int marginTop, int marginBottom) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }

    // Sets the width and enable truncation of the text.
    public void setWidth(int width) {
        this.width = width;
        setMaxWidth(width);
    }

    // Sets the height of the text box.
    public void setHeight(int height) {
        this.height = height;
    }

    // Sets the limits used to truncate the text.
    public void setTruncate(int maxWidth, int maxLines) {
        this.maxTextWidth = maxWidth;
        // A line limit of 0 or less becomes 1.
        this.maxLines = Math.max(1, maxLines);
    }

    //Gets the text width.
    double getTextWidth() {
        // Width and height each fall back to the other when 0 or less.
        return fontWidth <= 0 ? fontHeight : fontWidth;
    }

    //Gets the text height.
    double getTextHeight() {
        return fontHeight <= 0 ? fontWidth : fontHeight;
    }

    //Gets the text angle.
    double getTextAngle() {
        return fontAngle;
    }

    //Gets the background effect.
    int getRotationFlags() {
        return backgroundAlpha;
    }

    // Returns the average of the four side offsets.
    int getUnrotatedPosition() {
        // This is integer division, so the average truncates.
        return (getHorizontalOffset(0) + getHorizontalOffset(1) + getHorizontalOffset(2) + getHorizontalOffset(3)) / 4;
    }

    //Returns the given offset unchanged.
    int getOffsetForIndex(int offset) {
        return offset;
    }

    //Lays out the contents.
    void layoutText(DrawArea d) {
        // The layout is computed once. Later setters do not reset it; only a clone starts fresh.
        if (textLayout != null)
            return;

        // With empty text, textLayout stays null and drawAtPosition draws only the box.
        if (ChartUtils.isEmpty(text))
            return;

        // Resolve the margins.
        marginTop = resolvePosition(marginTop, 0);
        // Margins are resolved in place with side index 0 top, 1 right, 2 bottom and 3 left.
        marginRight = resolvePosition(marginRight, 1);
        marginBottom = resolvePosition(marginBottom, 2);
        marginLeft = resolvePosition(marginLeft, 3);

        // The width available for the text inside the margins.
        int truncWidth = (maxTextWidth > 0) ? (maxTextWidth - marginLeft - marginRight) :
            ((width > 0) ? (width - marginLeft - marginRight) : Integer.MAX_VALUE);

        // The text width is clamped to at least 1. For example, width 100 with margins 5 and 5
        // gives 90, and margins wider than the box give 1.
        textLayout = d.createText(text, fontName, fontStyleFlags, fontWidth, fontHeight, fontAngle,
            fontVertical, Math.max(1, truncWidth), maxLines);

        // With no width set, the box is sized to the text and posX is moved so the given position
        // becomes the anchor. For example, a text width of 40 with margins 3 and 3 gives width 46.
        // Centered then moves posX back by 23, and right-aligned moves it back by 45.
        if (width <= 0) {
            int textWidth = textLayout.getWidth();
            width = textWidth + marginLeft + marginRight;
            switch (alignment) {
                // Centered alignments
                case 2:
                case 5:
                case 8:
                    posX -= textWidth / 2 + marginLeft;
                    break;

                // Right aligned alignments
                case 3:
                case 6:
                case 9:
                    posX -= width - 1;
                    break;

                default:
                    break;
            }
        }

        // Height works the same way: bottom alignments 1 - 3 end the box at the original posY, and
        // 4 - 6 center it vertically.
        if (height <= 0) {
            int textHeight = textLayout.getHeight();
            height = textHeight + marginTop + marginBottom;
            switch (alignment) {
                // Bottom aligned alignments
                case 1:
                case 2:
                case 3:
                    posY -= height - 1;
                    break;

                // Vertically centered alignments
                case 4:
                case 5:
                case 6:
                    posY -= textHeight / 2 + marginTop;
                    break;

                default:
                    break;
            }
        }
    }

    //Draws the background area of the text box.
    void drawBackground(DrawArea d, int x, int y) {
        // A fill color of -1 fills with the border color.
        drawBox(d, posX + x, posY + y, posX + x + width - 1, posY + y + height - 1,
            (fillColor == -1) ? borderColor : fillColor, borderColor, backgroundAlpha);
    }

    //Draws the text box at the given offset.
    void drawAtPosition(DrawArea d, int centerX, int centerY) {
        layoutText(d);
        if (textLayout == null) {
            // Without text, the box is still drawn if it has a size.
            if (width > 0 && height > 0)
                drawBackground(d, centerX, centerY);
            return;
        }

        // The text anchor is aligned within the area inside the margins.
        int textX = posX + marginLeft + DrawArea.alignOffsetX(width - marginLeft - marginRight, alignment);
        int textY = posY + marginTop + DrawArea.alignOffsetY(height - marginTop - marginBottom, alignment);
        // The background is drawn first so the text paints over it.
        drawBackground(d, centerX, centerY);
        textLayout.draw(textX + centerX, textY + centerY, fontColor, alignment);
    }

}
