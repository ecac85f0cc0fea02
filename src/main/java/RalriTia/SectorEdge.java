package RalriTia;

//Draws a sector as a segment of a 3D cylinder.
class SectorEdge extends OrderedItem {

    private int startX; // The center of the 3D cylinder
    private int startY;
    private int radius; // The radius of the sector
    private int depth; // The depth of the 3D cylinder.
    private double startAngle; // The start and end angles of the sector, in radians.
    private double endAngle;
    private int fillMode; // The fill mode passed to the cylinder
    private int lineWidth; // The edge line width
    private int topColor; // The main fill color
    private int sideColor; // The second fill color, or -65529 to use the main color
    private int shadingMode; // The 3D shading mode

    //Constructs a new SectorEdge instance.
    SectorEdge(int startX, int startY, int radius, int depth, double startAngle, double endAngle, int fillMode,
            int lineWidth, int topColor, int sideColor, int shadingMode, double zValue) {
        super(1, zValue);

        this.startX = startX;
        this.startY = startY;
        this.radius = radius;
        this.depth = depth;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.fillMode = fillMode;
        this.lineWidth = lineWidth;
        this.topColor = topColor;
        this.sideColor = sideColor;
        this.shadingMode = shadingMode;
    }

    //Draws the object.
    void draw(DrawArea d) {
        d.setPaletteColor(topColor, -65529);

        int topColorEx, sideColorEx;

        // Shading modes 1, 5, 6 and 8, and any non-zero fill mode, use flat half colors. All other
        // modes get a horizontal gradient.
        if ((shadingMode == 1) || (shadingMode == 6) || (shadingMode == 5) || (shadingMode == 8) || (fillMode != 0)) {
            // Use the half colors of the fill colors.
            topColorEx = d.halfColor(topColor);
            // A side color of -65529 reuses the derived top color, so both faces match.
            sideColorEx = (sideColor == -65529) ? topColorEx : d.halfColor(sideColor);
        } else {
            // Normalizing to [0, 360) means a start angle of -30 degrees is read as 330 and counts
            // as front facing.
            double angle = ChartUtils.mod(Math.toDegrees(startAngle), 360.0);
            if (angle < 90.0 || angle >= 270.0)
                // Front facing sector - shading from left to right
                topColorEx = shadeColor(d, topColor, true);
            else
                // Back facing sector - shading from right to left
                topColorEx = shadeColor(d, topColor, false);
            // The side is shaded in the same direction as the top.
            sideColorEx = (sideColor == -65529) ? topColorEx : shadeColor(d, sideColor,
                    ((angle < 90.0) || (angle >= 270.0)));
        }

        // The cylinder takes degrees, and takes the side color before the top color.
        d.cylinder(startX, startY, radius, depth, Math.toDegrees(startAngle), Math.toDegrees(endAngle), fillMode,
                -lineWidth, sideColorEx, topColorEx);
    }

    // Creates a shaded color for the sector
    private int shadeColor(DrawArea d, int c, boolean frontFacing) {
        // The gradient starts one pixel outside the rim. The scale stretches the 256-position
        // table over 2 * (radius + 2) pixels. For example, radius 50 gives a scale of 52/128,
        // which spans 104 pixels.
        if (frontFacing) {
            // Front facing sector - shaded from left to right
            return d.shadingColor(sineTable, null, c, 270.0, (radius + 2) / 128.0, startX + radius + 1,
                    startY);
        } else {
            // Back facing sector - shaded from right to left
            return d.shadingColor(sineTable, null, c, 90.0, (radius + 2) / 128.0, startX - radius - 1,
                    startY);
        }
    }

    // Shading profile as pairs of position (0 - 256) and intensity.
    private static final int[] sineTable = { 0, 205, 4, 306, 8, 347, 12, 378, 16, 403, 20, 425, 24, 444, 28, 461, 32,
            476, 36, 490, 40, 503, 44, 516, 48, 528, 52, 541, 56, 553, 60, 566, 64, 580, 68, 595, 72, 611, 76, 627, 80,
            645, 84, 664, 88, 684, 92, 704, 96, 724, 100, 743, 104, 761, 108, 777, 112, 792, 116, 803, 120, 812, 124,
            817, 128, 819, 132, 817, 136, 812, 140, 803, 144, 792, 148, 777, 152, 761, 156, 743, 160, 724, 164, 704,
            168, 684, 172, 664, 176, 645, 180, 627, 184, 611, 188, 595, 192, 580, 196, 566, 200, 553, 204, 541, 208,
            528, 212, 516, 216, 503, 220, 490, 224, 476, 228, 461, 232, 444, 236, 425, 240, 403, 244, 378, 248, 347,
            252, 306, 256, 205 };

}
