package RalriTia;

//
// Maintain the image and drawing methods for data symbols
//
class DataSymbol
{
    //
    // Variables
    //
    private DrawArea mainArea = null;           // The symbol image, if set.
    private DrawArea backArea = null;           // The symbol image drawn or loaded by this object.
    private String imagePath;                   // The file name of the image file.
    private int fillColor;                      // The symbol fill color
    private int symbolType = 0;                 // The built-in symbol type (0 if none)
    private int borderColor;                    // The symbol border color
    private int symbolSize;                     // The size of the symbol.
    private int lineWidth;                      // The line width of the symbol.
    private int[] symbolShape = null;           // The cached polygon shape used for the symbol.

    //
    // Load the data symbol image
    //
    void loadImage(DrawArea d)
    {
        // Doesnt need to load if already loaded
        if (mainArea != null)
            return;

        // Create the image for a built-in symbol
        if (symbolType != 0)
        {
            if ((symbolType == 7) || (symbolType == 8) ||
                (symbolType == 17) || (symbolType == 15) ||
                (symbolType == 16))
            {
                // These symbol types use an odd size
                if ((symbolSize % 2) == 0)
                    ++symbolSize;
            }

            backArea = d.createDrawArea(symbolSize, symbolSize);

            return;
        }

        // Load the symbol from an image file
        if ((imagePath != null) && (imagePath.length() > 0))
        {
            // Load the image
            backArea = d.createDrawArea(1, 1);
            backArea.load(imagePath);
        }
    }

    //
    // Initialize the foreground and border colors.
    //
    void initColors(DrawArea d, int fillColorIndex, int borderColorIndex)
    {
        // fill color
        if (fillColor == -1)
            fillColor = d.getARGBColor(fillColorIndex);

        // border color
        if (borderColor == -1)
            borderColor = d.getARGBColor(borderColorIndex);

        // Draw the symbol if there is no image
        if ((mainArea == null) && (symbolType != 0))
        {
            drawSymbolBordered(backArea, 0, 0, symbolSize, symbolSize);
        }
    }

    //
    // Get the DrawArea of the symbol
    //
    DrawArea getDrawArea()
    {
        if (mainArea != null)
            return mainArea;
        else
            return backArea;
    }

    //
    // Draw the data symbol image on the background.
    //
    void paintAt(DrawArea d, int x, int y, int width, int height)
    {
        if ((width <= 0) || (height <= 0))
            return;

        if (mainArea != null)
        {
            // Draw the symbol at the given width and height
            mainArea.clone(d, x, y, 5, width, height);

            return;
        }

        if ((symbolType == 0) && (backArea != null))
        {
            // Draw the symbol at the given width and height
            backArea.clone(d, x, y, 5, width, height);

            return;
        }

        if (symbolType != 0)
        {
            // The cached image cannot be used if the size differs or the colors cannot be cached
            if ((width != symbolSize) || (height != symbolSize) || d.isDynamicColor(fillColor) ||
                ((borderColor != -65529) && d.isDynamicColor(borderColor)))
            {
                // Draw the symbol from scratch at as a bordered symbol
                drawSymbolBordered(d, x - width / 2, y - height / 2, width, height);

                return;
            }

            // Use the cached image
            backArea.clone(d, x, y, 5);
        }
    }

    //
    // Draw a filled symbol with border
    //
    private void drawSymbolBordered(DrawArea d, int x, int y, int width, int height)
    {
        // Save the default color
        int antiAliasColor = d.getARGBColor(-65529);

        // Draw the symbol outlines
        drawSymbolShape(d, x, y, width, height);

        // Restore the default color
        d.setPaletteColor(antiAliasColor, -65529);
    }

    //
    // Draw a symbol with the fill and border color.
    //
    private void drawSymbolShape(DrawArea d, int x, int y, int width, int height)
    {
        // Colors for drawing the symbol border and fill
        int fill = fillColor;
        int border = borderColor;

        //
        // Two lines crossing at the centre
        //
        if (symbolType == 8)
        {
            int halfWidth = width / 2;
            int halfHeight = height / 2;

            d.line(x + halfWidth, y, x + halfWidth, y + 2 * halfHeight, fill, lineWidth);
            d.line(x, y + halfHeight, x + 2 * halfWidth, y + halfHeight, fill, lineWidth);

            return;
        }

        // Two diagonal lines
        if (symbolType == 9)
        {
            d.line(x, y, x + width - 1, y + height - 1, fill, lineWidth);
            d.line(x, y + height - 1, x + width - 1, y, fill, lineWidth);

            return;
        }

        //
        // High quality symbols
        //
        if (symbolType == 15)
        {
            int halfWidth = width / 2;
            int halfHeight = height / 2;

            // Base on the symbol fill color
            int[] baseGradient = { 0, 1024, 208, 1024, 256, 640 };
            int fillColor = d.shadingColor(baseGradient, null, fill, x + halfWidth, y + halfHeight, halfWidth, halfHeight);

            // Draw the 3D sphere using the fill color
            int[] lightGradient = { 0, 1024, 256, 512 };
            fillColor = d.shadingColor(lightGradient, null, fillColor,
                x + halfWidth, y + halfHeight + halfHeight / 2, halfWidth * 4 / 5, halfHeight * 3 / 4);

            // Draw the edge
            d.setPaletteColor(fillColor, -65529);
            d.circle(x + halfWidth, y + halfHeight, halfWidth, halfHeight, fillColor, fillColor);

            // Draw the glossy
            int glossyCenter = x + halfWidth;
            int glossyVertical = y + halfHeight * 6 / 10;
            int glossyHorizontal = halfWidth * 13 / 20;
            int glossyHeight = halfHeight * 5 / 10;
            if (glossyVertical - glossyHeight == y) ++glossyVertical;   // Adjust for thin symbols

            // Adjust the glossy opacity according to the alpha level of the symbol color.
            int alpha = 64;
            int symbolAlphaLevel = (fill >> 24) & 0xff;
            if ((symbolAlphaLevel != 0xff) || (fill == 0xff000000))
                alpha = 0xff - (0xff - alpha) * (0xff - symbolAlphaLevel) / 255;

            // Draw the glossy on the edge
            int glossyColor = d.linearGradientColor(0, glossyVertical - glossyHeight, 0, glossyVertical +
                glossyHeight / 2, 0x00ffffff | (alpha << 24), 0xff000000);

            // Render the glossy
            d.drawRing(glossyCenter, glossyVertical, glossyHorizontal, glossyHeight, 0, 0, glossyColor, glossyColor,
                1, glossyColor, true);

            return;
        }

        if (symbolType == 17)
        {
            int halfWidth = width / 2;
            int halfHeight = height / 2;

            // Base on the symbol fill color
            int[] baseGradient = { 0, 1024, 208, 1024, 256, 640 };
            int fillColor = d.shadingColor(baseGradient, null, fill, x + halfWidth, y + halfHeight, halfWidth, halfHeight);

            // Draw the 3D sphere
            int[] outerGradient = { 0, 4096, 256, 512 };
            fillColor = d.shadingColor(outerGradient, null, fillColor, x + halfWidth, y + halfHeight / 2,
                halfWidth, halfHeight);

            // Draw the edge
            d.setPaletteColor(fillColor, -65529);
            d.circle(x + halfWidth, y + halfHeight, halfWidth, halfHeight, fillColor, fillColor);

            return;
        }

        if (symbolType == 16)
        {
            int halfWidth = width / 2;
            int halfHeight = height / 2;

            // Base on the symbol fill color
            int[] baseGradient = { 0, 1024, 180, 1024, 200, 980, 220, 930, 240, 800, 256, 384 };
            int fillColor = d.shadingColor(baseGradient, null, fill, x + halfWidth, y + halfHeight, halfWidth, halfHeight);

            // Vertical lighting over the height of the symbol
            int[] lightGradient = { 0, 384, 176, 1000, 256, 1280 };
            fillColor = d.linearLightingColor(lightGradient, null, fillColor, 0, y, 0,
                y + 2 * halfHeight);

            // Draw the edge
            d.setPaletteColor(fillColor, -65529);
            d.circle(x + halfWidth, y + halfHeight, halfWidth, halfHeight, fillColor, fillColor);

            // Draw the glossy
            int glossyCenter = x + halfWidth;
            int glossyVertical = y + halfHeight * 6 / 10;
            int glossyHorizontal = halfWidth * 13 / 20;
            int glossyHeight = halfHeight * 5 / 10;
            if (glossyVertical - glossyHeight == y) ++glossyVertical;   // Adjust for thin symbols

            // Adjust the glossy opacity according to the alpha level of the symbol color.
            int alpha = 64;
            int symbolAlphaLevel = (fill >> 24) & 0xff;
            if ((symbolAlphaLevel != 0xff) || (fill == 0xff000000))
                alpha = 0xff - (0xff - alpha) * (0xff - symbolAlphaLevel) / 255;

            // Draw the glossy on the edge
            int glossyColor = d.linearGradientColor(0, glossyVertical - glossyHeight, 0, glossyVertical +
                glossyHeight / 2, 0x00ffffff | (alpha << 24), 0xff000000);

            // Render the glossy
            d.drawRing(glossyCenter, glossyVertical, glossyHorizontal, glossyHeight, 0, 0, glossyColor, glossyColor,
                1, glossyColor, true);

            return;
        }

        //
        // Draw non-customized symbols
        //

        if (symbolShape == null)
        {
            // This symbol has not been drawn before. Create the cache for the symbol for
            // faster drawing.
            symbolShape = Chart.shapeByType(symbolType);
        }

        if ((symbolShape == null) || (symbolShape.length < 6))
        {
            // Draw as a circle (dot) symbol.
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            d.circle(x + halfWidth, y + halfHeight, halfWidth, halfHeight, border, fill);
            return;
        }

        // Draw the symbol polygon
        d.drawShape(symbolShape, x + (width - 1) / 2.0, y + height - 1, 0, (width - 1) / 1000.0,
            (height - 1) / 1000.0, border, fill);
    }
}
