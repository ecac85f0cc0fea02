package RalriTia;

//A specialized version of TextBox used by DrawArea.text.
//Unset attributes hold -Integer.MAX_VALUE, -3 (colors) or 1.7E308 (doubles); the defaults are used for them.
class TextStyle extends TextBox implements Cloneable {

	//default text style attributes
	private static TextStyle defaults = new TextStyle(null);

	//text to display
	private String text;

	// absolute x-position of the text
	private int posX = -Integer.MAX_VALUE;

	// absolute y-position of the text
	private int posY = -Integer.MAX_VALUE;

	// the width of the textbox
	private int fixedWidth = -Integer.MAX_VALUE;

	// the height of the textbox
	private int fixedHeight = -Integer.MAX_VALUE;

	// the relative x-position of the text position
	private int offsetX = 0;
	private int offsetY = 0;

	// the anchor position to anchor the text position to; -1 means the alignment is used
	private int anchor = -1;

	// left margin for the background box
	private int marginLeft = -Integer.MAX_VALUE;

	// right margin for the background box
	private int marginRight = -Integer.MAX_VALUE;

	// top margin for the background box
	private int marginTop = -Integer.MAX_VALUE;

	// bottom margin for the background box
	private int marginBottom = -Integer.MAX_VALUE;

	// the font name of the text
	private String fontName;

	// the font style of the text
	private int fontStyle = -Integer.MAX_VALUE;

	// the font height of the text
	private double fontHeight = Chart.NoValue;

	// the font width of the text
	private double fontWidth = 8;

	// the angle of the text
	private double fontAngle = Chart.NoValue;

	// whether the angle is relative
	private boolean angleRelative = false;

	// the font color
	private int fontColor = -3;

	// the alignment setting for the text
	private int alignment = -Integer.MAX_VALUE;

	// maximum width of the text before it needs to wrap
	int truncateWidth = -Integer.MAX_VALUE;

	// maximum height of the text before it needs to wrap
	private int truncateHeight = -Integer.MAX_VALUE;

	// the border color of the background box
	private int borderColor = -3;

	// the background color of the background box
	private int backgroundColor = -3;

	// the shadow color of the background box
	private int shadowColor = -Integer.MAX_VALUE;

	// the drawarea associated with this text
	private DrawArea drawArea;

	// the text prepared
	private TTFText cachedText = null;

	//initialize the defaults
	static
	{
		// Hard-coded default values
		defaults.setFontSize(8, 8);
		defaults.setFontStyle(null, 0);
		defaults.setFontAngle(0, false);
		defaults.setFontColor(0xffff0002);
		defaults.setAlignment(5);
		defaults.setBackground(Chart.Transparent, -1, 0);
		defaults.setMargin(-1);
		defaults.setPos(0, 0);
		defaults.setSize(0, 0);

		// No wrapping
		defaults.setTruncate(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	//constructor
	TextStyle(DrawArea drawArea)
	{
		this.drawArea = drawArea;
	}

	//clone the object
	TextBox copy()
	{
		try {
			return (TextBox) super.clone();
		} catch (CloneNotSupportedException s) {
			return null;
		}
	}

	//gets the global default
	TextStyle getDefaults()
	{
		return defaults;
	}

	//sets the position of the text
	public void setPos(int x, int y)
	{
		posX = x;
		posY = y;
	}

	//sets the offset of the position, and the anchoring
	void setOffset(int offsetX, int offsetY, int anchor)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.anchor = anchor;
	}

	//sets the size of the text
	public void setSize(int width, int height)
	{
		fixedWidth = width;
		fixedHeight = height;
	}

	//sets the background box
	public void setBackground(int color, int edgeColor, int shadowColor)
	{
		backgroundColor = color;
		borderColor = edgeColor;
		this.shadowColor = shadowColor;
	}

	//sets the text of the box
	public void setText(String text)
	{
		this.text = text;
		invalidate();
	}

	//sets the alignment of the text within the box
	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	//sets the font of the text
	public void setFontStyle(String fontName, int fontStyle)
	{
		this.fontName = fontName;
		this.fontStyle = fontStyle;
		invalidate();
	}

	//sets the font size
	public void setFontSize(double fontWidth, double fontHeight)
	{
		this.fontWidth = fontWidth;
		this.fontHeight = fontHeight;
		invalidate();
	}

	//sets the angle of the text
	public void setFontAngle(double angle, boolean textAligned)
	{
		fontAngle = ChartUtils.mod(angle, 360);
		angleRelative = textAligned;
		invalidate();
	}

	//sets the font color
	public void setFontColor(int color)
	{
		fontColor = color;
	}

	//sets the margin of the box
	public void setMargin(int left, int right, int top, int bottom)
	{
		marginLeft = left;
		marginRight = right;
		marginTop = top;
		marginBottom = bottom;
		invalidate();
	}

	//sets the width of the box
	public void setWidth(int width)
	{
		fixedWidth = width;
		setMaxWidth((width <= 0) ? -Integer.MAX_VALUE : width);
	}

	//sets the height of the box
	public void setHeight(int height)
	{
		fixedHeight = height;
	}

	//sets the size of the box where the text should be truncated
	public void setTruncate(int width, int height)
	{
		truncateWidth = width;
		truncateHeight = height;
		invalidate();
	}

	//gets the font name
	String getFontName()
	{
		return (fontStyle == -Integer.MAX_VALUE) ? getDefaults().getFontName() : fontName;
	}

	//gets the font style
	int getFontStyle()
	{
		return (fontStyle == -Integer.MAX_VALUE) ? getDefaults().getFontStyle() : fontStyle;
	}

	//gets the font width
	double getTextWidth()
	{
		if (fontHeight == Chart.NoValue)
			return getDefaults().getTextWidth();
		return (fontWidth <= 0) ? fontHeight : fontWidth;
	}

	//gets the font height
	double getTextHeight()
	{
		if (fontHeight == Chart.NoValue)
			return getDefaults().getTextHeight();
		return (fontHeight <= 0) ? fontWidth : fontHeight;
	}

	//gets the drawing angle of the text
	double getTextAngle()
	{
		return (fontAngle == Chart.NoValue) ? getDefaults().getTextAngle() : fontAngle;
	}

	//if the angle is relative
	boolean isAngleRelative()
	{
		return (fontAngle == Chart.NoValue) ? getDefaults().isAngleRelative() : angleRelative;
	}

	//gets the font color
	int getFontColor()
	{
		return (fontColor == -3) ? getDefaults().getFontColor() : fontColor;
	}

	//gets the alignment within the box
	int getAlignment()
	{
		return (alignment == -Integer.MAX_VALUE) ? getDefaults().getAlignment() : alignment;
	}

	//gets the truncation width
	int getTruncateWidth()
	{
		return (truncateWidth == -Integer.MAX_VALUE) ? getDefaults().getTruncateWidth() : truncateWidth;
	}

	//gets the truncation height
	int getTruncateHeight()
	{
		return (truncateHeight == -Integer.MAX_VALUE) ? getDefaults().getTruncateHeight() : truncateHeight;
	}

	//gets the border color; -1 means the background color
	int getBorderColor()
	{
		int color = (borderColor == -3) ? getDefaults().getBorderColor() : borderColor;
		return (color == -1) ? getBackgroundColor() : color;
	}

	//gets the box background color
	int getBackgroundColor()
	{
		return (backgroundColor == -3) ? getDefaults().getBackgroundColor() : backgroundColor;
	}

	//gets the box shadow color
	int getRotationFlags()
	{
		return (shadowColor == -Integer.MAX_VALUE) ? getDefaults().getRotationFlags() : shadowColor;
	}

	//gets the margins
	int getMarginLeft()
	{
		return (marginLeft == -Integer.MAX_VALUE) ? getDefaults().getMarginLeft() : marginLeft;
	}

	int getMarginRight()
	{
		return (marginRight == -Integer.MAX_VALUE) ? getDefaults().getMarginRight() : marginRight;
	}

	int getMarginTop()
	{
		return (marginTop == -Integer.MAX_VALUE) ? getDefaults().getMarginTop() : marginTop;
	}

	int getMarginBottom()
	{
		return (marginBottom == -Integer.MAX_VALUE) ? getDefaults().getMarginBottom() : marginBottom;
	}

	//gets the box settings
	int getPosX()
	{
		return (posX == -Integer.MAX_VALUE) ? getDefaults().getPosX() : posX;
	}

	int getPosY()
	{
		return (posY == -Integer.MAX_VALUE) ? getDefaults().getPosY() : posY;
	}

	int getFixedWidth()
	{
		return (fixedWidth == -Integer.MAX_VALUE) ? getDefaults().getFixedWidth() : fixedWidth;
	}

	int getFixedHeight()
	{
		return (fixedHeight == -Integer.MAX_VALUE) ? getDefaults().getFixedHeight() : fixedHeight;
	}

	//gets the text
	String getText()
	{
		return text;
	}

	//gets the position and size
	public int getLeftX()
	{
		int x = offsetX + getPosX();
		if (!isEmpty() && (drawArea != null) && ((anchor != -1) || (getFixedWidth() <= 0)))
			x -= DrawArea.alignOffsetX(getWidth(), (anchor != -1) ? anchor : getAlignment());

		return x;
	}

	public int getTopY()
	{
		int y = offsetY + getPosY();
		if (!isEmpty() && (drawArea != null) && ((anchor != -1) || (getFixedHeight() <= 0)))
			y -= DrawArea.alignOffsetY(getHeight(), (anchor != -1) ? anchor : getAlignment());

		return y;
	}

	public int getWidth()
	{
		int w = getFixedWidth();
		if (w > 0)
			return w;
		return isEmpty() ? 0 : (getLeftOffset() + getRightOffset() + buildLayout().getWidth());
	}

	public int getHeight()
	{
		int h = getFixedHeight();
		if (h > 0)
			return h;
		return isEmpty() ? 0 : (getTopOffset() + getBottomOffset() + buildLayout().getHeight());
	}

	//gets the corners of the box
	int[] getCornerPoints()
	{
		int w = getWidth();
		int h = getHeight();
		if ((w <= 0) || (h <= 0))
			return null;

		double angle = getTextAngle();
		if (!ChartUtils.isBetween(10, angle % 90, 80) || isEmpty()) {
			int cx = getLeftX();
			int cy = getTopY();

			return new int[]{cx, cy, cx + w - 1, cy + h - 1};
		}

		double radians = Math.toRadians(angle);
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);

		int left = getLeftOffset();
		int right = getRightOffset();
		int t = getTopOffset();
		int b = getBottomOffset();

		TTFText layout = buildLayout();
		int ltw = layout.getWidth();
		int tlw = layout.getHeight();

		int sx = getLeftX() + left + DrawArea.alignOffsetX(getWidth() - left - right - ltw, getAlignment());
		int sy = getTopY() + t + DrawArea.alignOffsetY(getHeight() - t - b - tlw, getAlignment());

		int sht = layout.getRotationOffset();
		double offsetX = Math.abs(sht * sin);
		double offsetY = Math.abs(sht * cos);

		double p1x, p1y, p2x, p2y;
		if (ChartUtils.isBetween(0, angle, 90)) {
			p1x = 0;
			p1y = offsetX;
			p2x = offsetY;
			p2y = 0;
		} else if (ChartUtils.isBetween(90, angle, 180)) {
			p1x = offsetY;
			p1y = tlw;
			p2x = 0;
			p2y = tlw - offsetX;
		} else if (ChartUtils.isBetween(180, angle, 270)) {
			p1x = ltw;
			p1y = tlw - offsetX;
			p2x = ltw - offsetY;
			p2y = tlw;
		} else {
			p1x = ltw - offsetY;
			p1y = 0;
			p2x = ltw;
			p2y = offsetX;
		}

		return new int[]{(int) ChartUtils.round(sx - left * cos - t * sin + p1x), (int)
				ChartUtils.round(sy + left * sin - t * cos + p1y), (int)
				ChartUtils.round(sx + right * cos - t * sin + p2x), (int)
				ChartUtils.round(sy - right * sin - t * cos + p2y), (int)
				ChartUtils.round(sx + right * cos + b * sin + ltw - p1x), (int)
				ChartUtils.round(sy - right * sin + b * cos + tlw - p1y), (int)
				ChartUtils.round(sx - left * cos + b * sin + ltw - p2x), (int)
				ChartUtils.round(sy + left * sin + b * cos + tlw - p2y)};
	}

	//draws the text
	void drawAtPosition(DrawArea a, int offsetX, int offsetY)
	{
		if (isEmpty()) {
			int width = getFixedWidth();
			int height = getFixedHeight();
			if ((width > 0) && (height > 0))
				drawBox(a, offsetX + getLeftX(), offsetY + getTopY(), width, height);
			return;
		}

		int cx = getLeftX();
		int cy = getTopY();
		int w = getWidth();
		int h = getHeight();
		int tx = cx + getLeftOffset() + DrawArea.alignOffsetX(w - getLeftOffset() - getRightOffset(), getAlignment());
		int ty = cy + getTopOffset() + DrawArea.alignOffsetY(h - getTopOffset() - getBottomOffset(), getAlignment());
		drawBox(a, offsetX + cx, offsetY + cy, w, h);
		buildLayout().draw(offsetX + tx, offsetY + ty, getFontColor(), getAlignment());
	}

	//draws the text with given alignment
	void drawAligned(DrawArea a, int alignment)
	{
		int old = this.alignment;
		this.alignment = alignment;
		draw(a);
		this.alignment = old;
	}

	//get margins
	private int getTopOffset()
	{
		return resolvePosition(getMarginTop(), 0);
	}

	private int getRightOffset()
	{
		return resolvePosition(getMarginRight(), 1);
	}

	private int getBottomOffset()
	{
		return resolvePosition(getMarginBottom(), 2);
	}

	private int getLeftOffset()
	{
		return resolvePosition(getMarginLeft(), 3);
	}

	//gets the average margin
	int getUnrotatedPosition()
	{
		return (getHorizontalOffset(0) + getHorizontalOffset(1) + getHorizontalOffset(2) + getHorizontalOffset(3)) / 4;
	}

	//adjust the index of a dimension
	int getOffsetForIndex(int dimension)
	{
		return (dimension != 0) ? (dimension + 1) : 0;
	}

	//draws the background box
	private void drawBox(DrawArea a, int x, int y, int width, int height)
	{
		drawBox(a, x, y, x + width - 1, y + height - 1,
				getBorderColor(), getBackgroundColor(), getRotationFlags());
	}

	//gets the laid out text, creating it if needed
	private TTFText buildLayout()
	{
		if ((cachedText == null) && (drawArea != null))
			cachedText = drawArea.createText(getText(), getFontName(), getFontStyle(), getTextWidth(), getTextHeight(), getTextAngle(), isAngleRelative(), Math.max(1, getTruncateWidth() - getLeftOffset() - getRightOffset()), getTruncateHeight());
		return cachedText;
	}

	//check empty
	boolean isEmpty()
	{
		return ChartUtils.isEmpty(getText()) || (drawArea == null);
	}

	//discards the cached text
	void invalidate()
	{
		cachedText = null;
	}
}
