package RalriTia;

class SectorArc extends OrderedItem
{
    //
    // Variables
    //
    private int centerX;            // The x position of the centre of the sector.
    private int centerY;            // The y position of the centre of the sector.
    private int radiusX;            // The horizontal radius of the sector's outer ring.
    private int radiusY;            // The vertical radius of the sector's outer ring.
    private int innerRadiusX;       // The horizontal radius of the sector's inner ring.
    private int innerRadiusY;        // The vertical radius of the sector's inner ring.
    private double startAngle;      // The starting angle of the sector in radian.
    private double endAngle;        // The ending angle of the sector in radian.
    private int fillColor;          // The fill color of the sector.
    private int edgeColor;          // The edge color of the sector.
    private int edgeWidth;          // The edge width of the sector.
    private int style;              // The style of the sector.
    private int shadowMode;         // The shadow mode of the sector.


    //
    // Constructor
    //
    SectorArc(int centerX, int centerY, int radiusX, int radiusY, int innerRadiusX, int innerRadiusY,
        double startAngle, double endAngle, int fillColor, int edgeColor, int edgeWidth, int style,
        double zOrder, int shadowMode)
    {
        super(2, zOrder);

        this.centerX = centerX;
        this.centerY = centerY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.innerRadiusX = innerRadiusX;
        this.innerRadiusY = innerRadiusY;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.fillColor = fillColor;
        this.edgeColor = edgeColor;
        this.edgeWidth = edgeWidth;
        this.style = style;
        this.shadowMode = shadowMode;
    }


    //
    // Draw the sector arc
    //
    void draw(DrawArea d)
    {
        // Use the fill color as the default color
        d.setPaletteColor(fillColor, -65529);

        // Draw according to style
        switch (style) {
            case 2 :
                drawFlat(d);
                break;

            case 3 :
                drawShadow(d);
                break;

            case 4 :
                drawBevel(d);
                break;

            case 5 :
            case 6 :
                drawRim(d);
                break;

            case 7 :
                drawFace(d);
                break;

            case 8 :
                drawSurface(d);
                break;

            default :
                drawBase(d);
                break;
        }
    }

    //
    // Draw an arc of a sector
    //
    private void drawArc(DrawArea d, int radiusX, int radiusY, int innerRadiusX, int innerRadiusY, int startEdgeColor,
        int endEdgeColor, int outerEdgeColor, int innerEdgeColor, int edgeWidth, int fillColor)
    {
        // Use fill color for edge colors that are not specified
        if (startEdgeColor == -65529) startEdgeColor = fillColor;
        if (endEdgeColor == -65529) endEdgeColor = fillColor;
        if (outerEdgeColor == -65529) outerEdgeColor = fillColor;
        if (innerEdgeColor == -65529) innerEdgeColor = fillColor;

        if (isFullCircle())
        {
            // A full circle
            d.drawRing(centerX, centerY, radiusX, radiusY, innerRadiusX, innerRadiusY, outerEdgeColor, innerEdgeColor,
                edgeWidth, fillColor, false);

            return;
        }

        // Hide the start or end side edge according to shadowMode
        startEdgeColor = (shadowMode == 1) ? 0xff000000 : startEdgeColor;
        endEdgeColor = (shadowMode == 2) ? 0xff000000 : endEdgeColor;

        // Draw the arc
        d.drawSector(centerX, centerY, radiusX, radiusY, innerRadiusX, innerRadiusY, Math.toDegrees(startAngle),
            Math.toDegrees(endAngle), startEdgeColor, endEdgeColor, outerEdgeColor, innerEdgeColor,
            edgeWidth, fillColor);
    }

    //
    // Draw an arc using the same color for all edges
    //
    private void drawRing(DrawArea d, int radiusX, int radiusY, int innerRadiusX, int innerRadiusY, int edgeColor,
        int edgeWidth, int fillColor)
    {
        drawArc(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeColor, edgeColor, edgeColor,
            edgeWidth, fillColor);
    }

    //
    // Check if the sector covers the full circle
    //
    private boolean isFullCircle()
    {
        return ((startAngle == 0) && (endAngle == 2 * Math.PI));
    }

    //
    // Draw base version of sector arc
    //
    private void drawBase(DrawArea d)
    {
        drawRing(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeWidth, fillColor);
    }

    //
    // Draw shadow version of sector arc
    //
    private void drawShadow(DrawArea d)
    {
        //
        // The gradient table for the shadow version.
        //
        int[] shadowGradientTable = {
            0x000, 0x200, 0x040, 0x300, 0x0c0, 0x5a0, 0x100, 0xa00
        };

        // Vertical gradient spanning the full height of the ellipse
        int topNearColor = d.shadingColor(shadowGradientTable, null, fillColor, 0.0, (radiusY + radiusY + 2) / 256.0,
            0, centerY - radiusY - 1);

        // Draw the ring with the gradient fill
        drawRing(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeWidth, topNearColor);
    }

    //
    // Draw flat version of sector arc
    //
    private void drawFlat(DrawArea d)
    {
        //
        // The gradient table for the flat version.
        //
        int[] flatGradientTable = {
            0x000, 0x200, 0x040, 0x300, 0x0c0, 0x5a0, 0x100, 0xa00
        };

        // The top edge of the arc
        int topEdge = centerY - (int)Math.max(radiusY * Math.cos(startAngle), radiusY * Math.cos(endAngle));
        if (topEdge > centerY) topEdge = centerY;

        // The bottom edge of the arc
        int bottomEdge = centerY + (int)Math.max(-radiusY * Math.cos(startAngle), -radiusY * Math.cos(endAngle));
        if (bottomEdge < centerY) bottomEdge = centerY;

        // The arc passes the top of the ellipse
        if (startAngle > endAngle || isFullCircle())
            topEdge = centerY - radiusY;

        // The arc passes the bottom of the ellipse
        if (((startAngle + Math.PI) % (2 * Math.PI)) >
            ((endAngle + Math.PI) % (2 * Math.PI)) || isFullCircle())
            bottomEdge = centerY + radiusY;

        // Vertical gradient spanning the arc
        int topNearColor = d.shadingColor(flatGradientTable, null, fillColor, 0.0, (bottomEdge - topEdge + 3) / 256.0,
            0, topEdge - 1);

        // Draw the ring with the gradient fill
        drawRing(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeWidth, topNearColor);
    }

    //
    // Draw bevel version of sector arc
    //
    private void drawBevel(DrawArea d)
    {
        //
        // The gradient table for the bevel version.
        //
        int[] bevelGradientTable = {
            0x000, 0x334, 0x080, 0x400, 0x100, 0x1000
        };

        // The radii of the inner part of the bevel
        int clipRadiusX = radiusX * 9 / 10;
        int clipRadiusY = radiusY * 9 / 10;

        if (innerRadiusX >= clipRadiusX)
        {
            // No room for the bevel
            drawBase(d);
            return;
        }

        // Vertical gradient for the inner part of the bevel
        int bevelTopColor = d.shadingColor(bevelGradientTable, null, fillColor, 0.0, clipRadiusY / 128.0,
            0, centerY - clipRadiusY);

        if ((edgeColor == -65529) || (edgeWidth <= 1))
        {
            // No visible edge
            drawArc(d, clipRadiusX, clipRadiusY, innerRadiusX, innerRadiusY, edgeColor, edgeColor, bevelTopColor, edgeColor,
                1, bevelTopColor);
            drawArc(d, radiusX, radiusY, clipRadiusX, clipRadiusY, edgeColor, edgeColor, edgeColor, fillColor, 1, fillColor);

            return;
        }

        // Draw the bevel edges
        drawRing(d, clipRadiusX, clipRadiusY, (int)Math.min(clipRadiusX, innerRadiusX + 1),
            (int)Math.min(clipRadiusY, innerRadiusY + 1), 0xff000000, 1, bevelTopColor);

        // Bevel is aligned with side
        drawArc(d, (int)Math.max(radiusX - 1, clipRadiusX), (int)Math.max(radiusY - 1, clipRadiusY), clipRadiusX,
            clipRadiusY, 0xff000000, 0xff000000, 0xff000000, fillColor, 1, fillColor);

        // Outer and Inner edges
        drawRing(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeWidth, 0xff000000);
    }

    //
    // Draw rim version of sector arc
    //
    private void drawRim(DrawArea d)
    {
        //
        // The gradient table for the rim version.
        //
        int[] rimGradientTable = {
            0x000, 0x400, 0x0d8, 0x400, 0x0ec, 0x600, 0x100, 0x200
        };

        // Radial gradient centred at the centre of the sector
        int topRimColor = d.shadingColor(rimGradientTable, null, fillColor, centerX, centerY, radiusX, radiusY);

        // Draw the ring with the gradient fill
        drawRing(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeWidth, topRimColor);

        if (style == 6)
        {
            // Calculate the limit of where the rim is drawn
            int drawEdge = 236;
            int rimWidthY = radiusY - (drawEdge * radiusY + 128) / 256;
            int rimWidthX = radiusX - (drawEdge * radiusX + 128) / 256;

            // Only draw if the area inside the rim is not empty
            if ((radiusX - rimWidthX > innerRadiusX) && (radiusY - rimWidthY > innerRadiusY))
            {
                // The gradient color
                int bottomGradientColor = d.linearGradientColor(0, centerY - radiusY + rimWidthY, 0, centerY, 0x80ffffff,
                    0xff000000);

                // Overlay the area inside the rim with the gradient
                drawRing(d, radiusX - rimWidthX, radiusY - rimWidthY, innerRadiusX, innerRadiusY, 0xff000000, 1,
                    bottomGradientColor);
            }
        }
    }

    //
    // Draw face version of sector arc
    //
    private void drawFace(DrawArea d)
    {
        //
        // The gradient table for the face version.
        //
        int[] faceGradientTable = {
            0x000, 0x600, (innerRadiusX * 256) / radiusX, 0x600, 0x100, 0x2d0
        };

        // Radial gradient centred at the centre of the sector
        int centerColor = d.shadingColor(faceGradientTable, null, fillColor, centerX, centerY, radiusX, radiusY);

        // Draw the ring with the gradient fill
        drawRing(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeWidth, centerColor);
    }

    //
    // Draw smooth edge version of sector arc
    //
    private void drawSurface(DrawArea d)
    {
        // The inner radius as a fraction of the outer radius, in 1/256 units
        int innerRatio = (innerRadiusX * 256) / radiusX;

        //
        // The gradient table for the smooth edge version.
        //
        int[] smoothEdgeGradientTable = {
            0x000, 0x200, innerRatio, 0x200, (innerRatio + 256) / 2, 0x500, 0x100, 0x200
        };

        // Radial gradient centred at the centre of the sector
        int centerColor = d.shadingColor(smoothEdgeGradientTable, null, fillColor, centerX, centerY, radiusX, radiusY);

        // Draw the arc edges.
        drawRing(d, radiusX, radiusY, innerRadiusX, innerRadiusY, edgeColor, edgeWidth, centerColor);
    }
}
