package RalriTia;

import java.util.Vector;

/// <summary>
/// Block of Unicode text within a text box
/// </summary>
class TextBlock extends TTFText
{
    private DrawArea area;
    private Vector runs;
    private int startIndex;
    private int endIndex;
    private int width;
    private int height;
    private int ascender;
    private int descender;
    private int lineDistance;
    private boolean inverted;    // inverted text - render as vertical text
    private boolean lastLine;

    /// <summary>
    /// Create a text block from the formatted text
    /// </summary>
    TextBlock(DrawArea drawArea, TextFormatter tff, boolean inv, boolean lastln)
    {
        area = drawArea;
        splitRuns(tff);
        startIndex = 0;
        inverted = inv;
        lastLine = lastln;
    }

    /// <summary>
    /// Create a block sharing the runs of another block. Used by createVariant.
    /// </summary>
    private TextBlock(DrawArea drawArea, Vector r, int start, boolean inv)
    {
        area = drawArea;
        runs = r;
        startIndex = start;
        inverted = inv;
        lastLine = false;
    }

    /// <summary>
    ///  Fill this object with data from the tff
    /// </summary>
    private void splitRuns(TextFormatter tff)
    {
        runs = new Vector();

        // Create text from the tff
        char ch;
        while ((ch = tff.nextChar()) != 0)
		{
            flushRun(tff);
            addChar(tff, ch);
        }

        flushRun(tff);
    }

    /// <summary>
    /// Adds a placeholder entry for any pending text margin.
    /// </summary>
    private void flushRun(TextFormatter tff)
    {
        if ((tff.marginX > 0) || (tff.marginY > 0))
		{
            // create a fictitious char placement to represent the text margin
            CharPlacement pl = new CharPlacement((char)0xffff, tff.getFont(area), tff.aaMode, tff.color,
                tff.backgroundColor, tff.underline, tff.marginX, tff.marginY);

            // store the current text margin area
            runs.add(pl);
            tff.marginX = 0;
            tff.marginY = 0;
        }
    }

    /// <summary>
    /// Appends a character to the end of the current run
    /// </summary>
    private void addChar(TextFormatter tff, char ch)
    {
        runs.add(new CharPlacement(ch, tff.getFont(area), tff.aaMode, tff.color,
            tff.backgroundColor, tff.underline, tff.offsetX, tff.offsetY));
    }

    /// <summary>
    /// Find where the line starting at startIndex ends. If allowCutOff is true, text that
    /// does not fit is cut off and ended with dots. Returns the index after the last
    /// character of the line.
    /// </summary>
    private int breakLines(int startX, int maxX, boolean allowCutOff)
    {
        // Vertical text is not broken into lines.
        if (inverted)
            return runs.size();

        double x = 0;
        int lastSpaceStart = startIndex;    // the start of the previous group of spaces, or of the block
        int lastSpaceEnd = startIndex;    // the end of the previous group of spaces, or the block start

        // Loop through all characters
        for (int i = startIndex; i < runs.size(); ++i)
		{
            CharPlacement pl = (CharPlacement)runs.elementAt(i);

            // detect the start of a new span of spaces
            if (isSpace(pl.ch))
			{
                // if the previous space is not a continuation of the current space, update
                // lastSpaceStart to the current location
                if (lastSpaceEnd != i) lastSpaceStart = i;

                lastSpaceEnd = i + 1;
            }

            // overlap the character with the previous character
            pl.layout(startX, x, 0.0);

            // update the coordinates
            x = pl.endX;
            if (x > (maxX - startX))
			{
                if (allowCutOff)
				{
                    int j = i;

                    // search backwards for a position where the dots fit
                    while (j > startIndex)
					{
                        pl = (CharPlacement)runs.elementAt(j);

                        // Prepare a dot character
                        pl.selectGlyph('.');
                        if (pl.glyph == null)
                            // There are no metrics for dots.
                            return j;

                        // Calculate the dimension of the dots
                        pl.layout(startX, pl.screenX, 0);
                        pl.layout(startX, pl.endX, 0);
                        pl.layout(startX, pl.endX, 0);

                        // Does it fit within limit?
                        if (Math.floor(pl.endX) <= (maxX - startX))
						{
                            // The dots fit. Copy the dot to the following 2 positions.
                            for (int k = j + 1; k < j + 3; ++k)
							{
                                if (k < runs.size())
                                    runs.set(k, pl.clone());
                                else
                                    runs.add(pl.clone());
                            }

                            return j + 3;
                        }

                        j--;
                    }

                    // Even the dots could not fit in the space
                    return startIndex + 1;
                }

                // Break the line at the last space if possible
                if ((lastSpaceStart > startIndex) || (startX > 0))
                    return lastSpaceStart;

                // We need to remove one space, so the line will start with a non-space char
                if (lastSpaceEnd > startIndex) return lastSpaceEnd;

                // The word is too long for one line, so it is broken here.
                return Math.max(i, startIndex + 1);
			}
        }

        return runs.size();
    }

    /// <summary>
    /// Check if the input character is a space or a tab
    /// </summary>
    private boolean isSpace(char ch)
    {
        return (ch == ' ') || (ch == '\t');
    }

    private int skipSpaces(int i)
    {
        for (; i < runs.size(); ++i)
            if (!isSpace(((CharPlacement)runs.elementAt(i)).ch))
                return i;

        return runs.size();
    }


    //
    // Implementation of abstract methods in TTFText
    //

    /// <summary>
    /// Update the positions of the characters in the text block
    /// </summary>
    boolean isWithinBounds(int startX, int maxX, int linesLeft)
    {
        width = 0;
        height = 0;
        lineDistance = 0;
        ascender = 0;
        descender = 0;
        endIndex = breakLines(startX, maxX, (linesLeft <= 1));

        // Calculate the actual width and height of the text block
        double x = 0;
        double y = 0;
        int maxX0 = -32000;
        int minX0 = 32000;
        int maxY0 = -32000;
        int minY0 = 32000;
        int lineSpacing0 = 0;
        for (int i = startIndex; i < endIndex; ++i)
		{
            CharPlacement pl = (CharPlacement)runs.elementAt(i);
            pl.layout(startX, x, y);
            if (!inverted)
                x = pl.endX;
			else
                y = pl.endY;

            ascender = Math.max(pl.ascent, ascender);
            descender = Math.max(pl.descent, descender);
            lineSpacing0 = Math.max(pl.belowBaseline, lineSpacing0);

            if (pl.glyph != null)
			{
                // Extend the bounds to the glyph bitmap
                maxX0 = Math.max(maxX0, (int)pl.screenX + pl.glyph.height + pl.glyph.stride);
                minX0 = Math.min(minX0, (int)pl.screenX + pl.glyph.height);
                maxY0 = Math.max(maxY0, (int)pl.screenY + pl.glyph.width);
                minY0 = Math.min(minY0, (int)pl.screenY + pl.glyph.width - pl.glyph.format);
            }
			else
			{
                // No glyph - just use the end position
                maxX0 = Math.max(maxX0, (int)Math.floor(pl.endX));
                minX0 = Math.min(minX0, (int)Math.ceil(pl.endX));
                maxY0 = Math.max(maxY0, (int)Math.floor(pl.endY));
                minY0 = Math.min(minY0, (int)Math.ceil(pl.endY));
            }
            
        }

        int shiftY;
        if (lastLine && (skipSpaces(endIndex) >= runs.size()))
		{
            // The last block with no text after it: use the bounds of the glyphs.
            shiftY = maxY0;
            width = maxX0 - minX0;
            height = maxY0 - minY0;
            lineDistance = height;
            ascender = height;
            descender = 0;
        }
		else
		{
            shiftY = ascender;
            if (!inverted)
			{
                width = (int)Math.round(x);
                height = ascender + descender;
                lineDistance = ascender + lineSpacing0;
            }
			else
			{
                width = maxX0 - minX0;
                height = -(int)Math.round(y);
                ascender = height - descender;
                lineDistance = ascender + lineSpacing0;
            }
        }

        // Move all the characters so that the top of the block is at y = 0.
        for (int i = startIndex; i < endIndex; ++i)
		{
            CharPlacement pl = (CharPlacement)runs.elementAt(i);
            pl.screenY -= shiftY;
        }

        // If there are remaining characters that cannot fit in this block it needs to wrap to
        // the next block
        return (endIndex < runs.size()) && (linesLeft <= 1);
    }

    /// <summary>
    /// Create a new TextBlock that represent the remaining text that cannot fit within the text block
    /// </summary>
    TTFText createVariant()
    {
        int index = skipSpaces(endIndex);
        if (index >= runs.size()) return null;
        return new TextBlock(area, runs, index, inverted);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getLineDistance()
    {
        return lineDistance;
    }

    public int getAscender()
    {
        return ascender;
    }

    public void draw(int x, int y, int color, int alignment)
    {
        renderTo(area, x, y, color, alignment);
    }

    void renderTo(DrawArea d, int x, int y, int color, int alignment)
    {
        if (startIndex >= endIndex) return;
        int argb = d.getARGBColor(color);

        // Adjust the position for the alignment
        x -= DrawArea.alignOffsetX(width, alignment);
        y -= DrawArea.alignOffsetY(height, alignment);

        //
        // Fill the background of the characters that have a background color.
        //
        for (int i = startIndex; i < endIndex; ++i)
		{
            CharPlacement pl = (CharPlacement)runs.elementAt(i);
            if (pl.backgroundColor != Chart.Transparent)
                d.rect(x + (int)Math.round(pl.screenX),
                    inverted ? y - (int)Math.round(pl.screenY) + pl.ascent : y,
                    x + (int)Math.round(pl.endX) - 1, y - (int)Math.round(pl.screenY) + descender - 1,
                    pl.backgroundColor, pl.backgroundColor);
        }

        //
        // Pass the text to the text renderer of the DrawArea if there is one.
        //

        if (d.textRenderer != null)
            d.textRenderer.drawText(runs, startIndex, endIndex, x, y, argb);

        //
        // Render the glyph of each CharPlacement one by one.
        //

        for (int i = startIndex; i < endIndex; ++i)
		{
            CharPlacement pl = (CharPlacement)runs.elementAt(i);
            int thisColor = (pl.color == -1) ? argb : pl.color;

            ImageData id = pl.glyph;
            if ((thisColor == Chart.Transparent) || (id == null)) continue;

            // Compute the position of the glyph for the CharPlacement.
            int glyphPosX = (int)Math.round(pl.screenX + pl.marginX) + id.height;
            int glyphPosY = -(int)Math.round(pl.screenY + pl.marginY) - id.width;

            // Scan the ImageData bits
            for (int ysrc = 0; ysrc < id.format; ++ysrc)
			{
                int srcWidth = ysrc * id.stride;
                for (int xsrc = 0; xsrc < id.stride; ++xsrc)
				{
                    // Calculates the position to plot the pixel.
                    int xx = x + xsrc + glyphPosX;
                    int yy = y + ysrc + glyphPosY;

                    // The coverage of the glyph at this pixel
                    int ga = id.pixels[srcWidth + xsrc] & 0xff;

                    // Plot the result
					if (ga == 0xff)
					{
						d.pixel(xx, yy, thisColor);
					}
					else
					{
                        // For alpha blending effects
                        int current = d.getARGBColor(thisColor, xx, yy);
                        int newAlpha = (current >> 24) & 0xff;
                        int newRed = current & 0xffffff;

                        // Quantize the coverage to steps of 32
                        int alpha0 = (((ga + 1) / 32) * 32) - 1;
                        if (alpha0 < 0) alpha0 = 0;

                        newAlpha = (0xff * 0xff - (0xff - newAlpha) * alpha0) / 0xff;    
                        if (newAlpha < 0xff)
						{
                            // only plot if transparency < 255
                            d.pixel(xx, yy, (newAlpha << 24) | newRed);
                        }
                    }
                }
            }
        }

        //
        // Draw the underlines, merging those of nearby characters.
        //

        int lastColor = Chart.Transparent;
        int lastX1 = 0;
        int lastX2 = 0;
        int lastY = 0;
        int lastThickness = 0;

        for (int i = startIndex; i < endIndex; ++i)
		{
            CharPlacement pl = (CharPlacement)runs.get(i);
            int thisColor = (pl.color == -1) ? argb : pl.color;
            int thisX1 = 0;
			int thisX2 = 0;
			int thisY = 0;
			int thisThickness = 0;

            if (pl.underline > 0)
			{
                // Calculate the underline position for this CharPlacement.
                thisX1 = x + (int)Math.round(pl.screenX);
                thisX2 = x + (int)Math.round(pl.endX) - 1;
                thisY = y + height - descender + 1 + pl.underline / 2;
                thisThickness = pl.underline;

                //
                // If this underline continues the previous one, just extend it. Otherwise
                // draw the previous one and start a new one.
                //
                if (!((thisColor == lastColor) && (thisX1 == lastX2 + 1) &&
                    (thisY == lastY) && (thisThickness == lastThickness)))
				{
                    if (lastColor != Chart.Transparent)
                        d.line(lastX1, lastY, lastX2, lastY, lastColor, lastThickness);

                    lastX1 = thisX1;
                    lastColor = thisColor;
                    lastY = thisY;
                    lastThickness = thisThickness;
                }

                // update lastX2 to the current CharPlacement's endX
                lastX2 = thisX2;
            }
        }

        //
        // Draw the last underline.
        //
        if (lastColor != Chart.Transparent)
            d.line(lastX1, lastY, lastX2, lastY, lastColor, lastThickness);
    }



    public String toString()
    {
        String s = "\"";
        for (int i = startIndex; i < endIndex; ++i)
            s += ((CharPlacement)runs.elementAt(i)).ch;
        return s + "\"";
    }
}
