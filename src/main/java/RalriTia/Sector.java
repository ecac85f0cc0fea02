package RalriTia;

//
// This class represents a sector in a pie chart.
//
public class Sector
{
    //
    // Constructor
    //
    Sector(int sectorIndex)
    {
        fillColor = -65528 + sectorIndex;
        label.fontWidth = -1;
    }

    //
    // Get image map coords of the sector
    //
    public String getImageCoor(int centerx, int centery)
    {
        if (1.7e308 == dataValue)
            return null;

        return AngleUtil.formatCoords(AngleUtil.arcCoords(radiusX, radiusY, 0.0, 0.0,
            startAngle, endAngle), centerX + centerx, centerY + centery);
    }

    //
    // Get image map coords of the label
    //
    public String getLabelCoor(int centerx, int centery)
    {
        if (1.7e308 == dataValue)
            return null;

        if ((label.text.length() == 0) || (label.fontColor == Chart.Transparent) ||
            label.text.equals(" "))
            return null;

        return label.getImageCoor(centerx, centery);
    }

    //
    // Store the sector geometry
    //
    void setGeometry(int centerx, int centery, int radius_x, int radius_y,
        int innerRadius_x, int innerRadius_y, double startangle, double endangle,
        int offsetx, int offsety, double orientation, boolean split)
    {
        centerX = centerx;
        centerY = centery;
        radiusX = radius_x;
        radiusY = radius_y;
        innerRadiusX = innerRadius_x;
        innerRadiusY = innerRadius_y;
        offsetX = offsetx;
        offsetY = offsety;
        rotation = orientation;
        startAngle = startangle;
        endAngle = endangle;
        midAngle = AngleUtil.midAngle(startangle, endangle);
        splitAtBoundary = split;

        // An explode distance of -1 means the sector is exploded by radius_x/4
        int r = explodeDistance;
        if (r == -1)
            r = radius_x / 4;

        // Explode the sector
        if (r > 0)
        {
            centerX += (int)Math.round(r * Math.sin(midAngle));
            centerY -= (int)Math.round(r * Math.cos(midAngle) * radiusY /
                radiusX);
        }
    }

    //
    // Collect the pie shapes
    //
    void collectShapes(DrawArea d, java.util.Vector v)
    {
        // ignore no data
        if (1.7e308 == dataValue)
            return;

        // Check for transparent color
        boolean transparent = d.isTransparent(fillColor);

        // Add the shape for the sector arc. This is needed for both depth and
        // non-depth layouts.
        addArcShapes(v);

        // If offsets are 0, it is not a depth layout, so nothing is needed
        // beyond the sector area shapes
        if ((0 == offsetX) && (0 == offsetY))
            return;

        // Add shapes for the two edges
        addRadialShapes(v, rotation,
            startAngle, transparent);
        addRadialShapes(v, rotation + Math.PI,
            endAngle, transparent);

        // Add shapes for the outer arcs to complete the depth layout.
        addInnerArcShapes(d, v, rotation,
            radiusX, radiusY, transparent);

        // Add shapes for the inner arc if it is a 3D donut
        if ((innerRadiusX > 0) || (innerRadiusY > 0))
        {
            addInnerArcShapes(d, v, AngleUtil.normalize(rotation + Math.PI),
                innerRadiusX, innerRadiusY, transparent);
        }
    }

    //
    // Collect the border shapes
    //
    void collectBorderShapes(DrawArea d, java.util.Vector v)
    {
        // If the border is not visible, it can usually be disregarded. However,
        // if there is no depth, the border would contribute to the outline of
        // the entire pie. As such, it can be the color that matches the sector
        // fill color. (But it cannot be transparent if there is no depth.)
        int color = (borderWidth < 1) ? -65529 : borderColor;

        // In a simple layout without depth, we just need to draw the border on
        // the entire sector
        boolean transparent = d.isTransparent(fillColor);
        v.add(new SectorArc(centerX, centerY, radiusX, radiusY,
            innerRadiusX, innerRadiusY, 0, 6.283185307179586, fillColor,
            color, borderWidth, borderStyle, 0, 0));

        // If there is no depth, nothing more is needed
        if ((0 == offsetX) && (0 == offsetY))
            return;

        // Add the border around the two edges
        double leftRotation = AngleUtil.normalize(rotation - Math.PI / 2);
        double rightRotation = AngleUtil.normalize(rotation + Math.PI / 2);
        v.add(new SectorEdge(centerX, centerY, radiusX, radiusY,
            leftRotation, rightRotation, offsetX, offsetY, fillColor, color,
            borderStyle, labelAngle(leftRotation, rightRotation)));

        if (!transparent)
            v.add(new SectorEdge(centerX, centerY, radiusX, radiusY,
                rightRotation, leftRotation, offsetX, offsetY, fillColor, color,
                borderStyle, oppositeDistance()));

        // Add the border around the inner arcs
        if ((innerRadiusX > 0) || (innerRadiusY > 0))
        {
            v.add(new SectorEdge(centerX, centerY, innerRadiusX, innerRadiusY,
                rightRotation, leftRotation, offsetX, offsetY, fillColor, color,
                borderStyle, labelAngle(leftRotation, rightRotation)));

            if (!transparent)
                v.add(new SectorEdge(centerX, centerY, innerRadiusX, innerRadiusY,
                    leftRotation, rightRotation, offsetX, offsetY, fillColor, color,
                    borderStyle, oppositeDistance()));
        }
    }

    //
    // Add shapes for the sector arc. This is needed for both depth and non-depth layouts.
    //
    private void addArcShapes(java.util.Vector v)
    {
        // The sector color is used as the border color if the border is not visible.
        int edgeColor = (borderWidth < 1) ? -65529 : borderColor;

        // If the sector contains both the rotation angle and its opposite, it may
        // be split in two.
        double oppositeRotation = AngleUtil.normalize(Math.PI + rotation);
        if (splitAtBoundary && AngleUtil.isBetween(startAngle,
            oppositeRotation, endAngle) && AngleUtil.isBetween(startAngle,
            rotation, endAngle))
        {
            // Make sure angle1 lies between startAngle and angle2
            double angle1 = rotation;
            double angle2 = oppositeRotation;
            if (!AngleUtil.isBetween(startAngle, angle1, angle2))
            {
                double tmp = angle1;
                angle1 = angle2;
                angle2 = tmp;
            }

            // Find the side label angle (pi/2 MOD 2*pi or 3*pi/2 MOD 2*pi) that is
            // within this range.
            double midAngle = Math.PI / 2;
            boolean frontHalf = AngleUtil.isBetween(angle1, Math.PI / 2, angle2);
            if (!frontHalf)
                midAngle = 4.71238898038469;

            // First half sector arc
            v.addElement(new SectorArc(centerX, centerY, radiusX, radiusY,
                innerRadiusX, innerRadiusY, startAngle, midAngle, fillColor,
                edgeColor, borderWidth, borderStyle, labelAngle(startAngle, midAngle),
                2));

            // Second half sector arc
            v.addElement(new SectorArc(centerX, centerY, radiusX, radiusY,
                innerRadiusX, innerRadiusY, midAngle, endAngle, fillColor,
                edgeColor, borderWidth, borderStyle, labelAngle(midAngle, endAngle),
                1));

            if (Layer.flowControl == 0)
                return;
        }

        // Normal sector arc
        v.addElement(new SectorArc(centerX, centerY, radiusX, radiusY,
            innerRadiusX, innerRadiusY, startAngle, endAngle, fillColor,
            edgeColor, borderWidth, borderStyle, labelAngle(startAngle, endAngle),
            0));
    }

    //
    // Add shapes for the radials in the depth layout
    //
    private void addRadialShapes(java.util.Vector v, double midRotation,
        double edgeRotation, boolean transparent)
    {
        int color = (borderWidth < 1) ? -65529 : borderColor;
        if (AngleUtil.normalize(edgeRotation - midRotation) < Math.PI)
        {
            double sinValue = Math.sin(edgeRotation);
            double cosValue = Math.cos(edgeRotation);

            v.addElement(new SectorRadius(centerX + innerRadiusX *
                sinValue, centerY - innerRadiusY * cosValue, centerX + radiusX *
                sinValue, centerY - radiusY * cosValue, offsetX, offsetY,
                fillColor, color, angularDistance(edgeRotation)));

            // If we already have the shape, there is no need to draw the
            // face
            if (Layer.flowControl == 0)
                return;
        }

        // If it is not transparent, the face is visible
        if (!transparent)
        {
            double sinValue = Math.sin(edgeRotation);
            double cosValue = Math.cos(edgeRotation);

            v.addElement(new SectorRadius(centerX + innerRadiusX * sinValue,
                centerY - innerRadiusY * cosValue, centerX + radiusX *
                sinValue, centerY - radiusY * cosValue, offsetX, offsetY,
                fillColor, color, oppositeDistance()));
        }
    }

    //
    // Add shapes for the arcs in the depth layout
    //
    private void addInnerArcShapes(DrawArea d, java.util.Vector v,
        double baseRotation, int outer_x, int outer_y, boolean transparent)
    {
        int color = (borderWidth < 1) ? -65529 : borderColor;
        double leftRotation = AngleUtil.normalize(baseRotation -
            Math.PI / 2);
        double rightRotation = AngleUtil.normalize(baseRotation +
            Math.PI / 2);
        double face_angle1 = startAngle;
        double face_angle2 = endAngle;

        if (AngleUtil.normalize(AngleUtil.midAngle(startAngle, endAngle) -
            leftRotation) < Math.PI)
        {
            // First deal with the side shape if it is not hidden.
            double side_angle1 = startAngle;
            double side_angle2 = endAngle;

            // We adjust the side angles for a crossing at leftRotation
            if (AngleUtil.normalize(rightRotation - startAngle) >
                Math.PI)
            {
                side_angle1 = AngleUtil.normalize(baseRotation -
                    Math.PI / 2);
                if (!transparent)
                {
                    v.addElement(new SectorEdge(centerX, centerY, outer_x, outer_y,
                        startAngle, side_angle1, offsetX, offsetY, fillColor, color, borderStyle,
                        oppositeDistance()));
                }
            }

            // We adjust the side angles for a crossing at rightRotation
            if (AngleUtil.normalize(endAngle - leftRotation) >
                Math.PI)
            {
                side_angle2 = AngleUtil.normalize(baseRotation +
                    Math.PI / 2);
                if (!transparent)
                {
                    v.addElement(new SectorEdge(centerX, centerY, outer_x, outer_y,
                        side_angle2, endAngle, offsetX, offsetY, fillColor, color, borderStyle,
                        oppositeDistance()));
                }
            }

            // The adjusted side angles are appended to the end of the list of
            // shapes
            v.addElement(new SectorEdge(centerX, centerY, outer_x, outer_y,
                side_angle1, side_angle2, offsetX, offsetY, fillColor, color,
                borderStyle, labelAngle(side_angle1, side_angle2)));

            // If we already have the shape, the face is not needed
            if (Layer.flowControl == 0)
                return;

        }

        // Add the visible parts of the face, and the hidden face if it is not
        // transparent.
        if (AngleUtil.normalize(rightRotation - startAngle) <
            Math.PI)
        {
            face_angle1 = baseRotation + Math.PI / 2;
            v.addElement(new SectorEdge(centerX, centerY, outer_x, outer_y, startAngle,
                face_angle1, offsetX, offsetY, fillColor, color, borderStyle, labelAngle(
                startAngle, face_angle1)));
        }

        if (AngleUtil.normalize(endAngle - leftRotation) <
            Math.PI)
        {
            face_angle2 = baseRotation - Math.PI / 2;
            v.addElement(new SectorEdge(centerX, centerY, outer_x, outer_y, face_angle2,
                endAngle, offsetX, offsetY, fillColor, color, borderStyle, labelAngle(
                face_angle2, endAngle)));
        }

        if (!transparent)
            v.addElement(new SectorEdge(centerX, centerY, outer_x, outer_y, face_angle1,
                face_angle2, offsetX, offsetY, fillColor, color, borderStyle, oppositeDistance()));
    }

    //
    // Layout the sector label
    //
    void layoutLabel(DrawArea d)
    {
        int flag = Layer.flowControl;

        // Check for no data
        if (1.7e308 == dataValue)
            return;

        // Just do nothing if no text
        if ((label.text.length() == 0) || (label.fontColor == Chart.Transparent) ||
            label.text.equals(" "))
            return;

        // Compute the posx and posy of the label
        double sinValue = Math.sin(midAngle);
        double cosValue = Math.cos(midAngle);
        int ox = centerX;
        int oy = centerY;

        // Adjust for depth cases
        if ((AngleUtil.normalize(midAngle - AngleUtil.normalize(rotation -
            Math.PI / 2)) < Math.PI) && (labelGap >= 0))
        {
            ox += offsetX;
            oy -= offsetY;
        }

        // Side labels only use a tenth of the label gap
        int gap = (labelMode == 0) ? (labelGap / 10) : labelGap;

        label.posX = ox + (int)Math.round(sinValue * (radiusX + gap));
        label.posY = oy - (int)Math.round(cosValue * (radiusY + gap * radiusY /
            radiusX));

        // Set the label alignment
        setAlignment:
        {
            // A negative label gap centers the label
            if (labelGap < 0)
            {
                label.alignment = 5;
                if (flag == 0)
                    break setAlignment;
            }

            anchorX = ox + (int)Math.round(sinValue * radiusX);
            anchorY = oy - (int)Math.round(cosValue * radiusY);

            // Label positioned at the sides of the pie
            if (labelMode == 0)
            {
                label.alignment = (midAngle > Math.PI) ? 6 : 4;
                if (flag == 0)
                    break setAlignment;
            }
            if (midAngle < 0.7853981633974483)
            {
                label.alignment = 1;
                if (flag == 0)
                    break setAlignment;
            }
            if ((midAngle >= 0.7853981633974483) && (midAngle <= 2.356194490192345))
            {
                label.alignment = 4;
                if (flag == 0)
                    break setAlignment;
            }
            if ((midAngle > 2.356194490192345) && (midAngle <= Math.PI))
            {
                label.alignment = 7;
                if (flag == 0)
                    break setAlignment;
            }
            if ((midAngle > Math.PI) && (midAngle < 3.9269908169872414))
            {
                label.alignment = 9;
                if (flag == 0)
                    break setAlignment;
            }
            if ((midAngle >= 3.9269908169872414) && (midAngle <= 5.497787143782138))
            {
                label.alignment = 6;
                if (flag != 0)
                    label.alignment = 3;
            }
            else
                label.alignment = 3;
        }

        label.layoutText(d);
    }

    //
    // Draw the sector label and leader line
    //
    void drawLabelLeader(DrawArea d)
    {
        int flag = Layer.flowControl;

        // Check for no data
        if (1.7e308 == dataValue)
            return;

        // Just do nothing if no text
        if ((label.text.length() == 0) || (label.fontColor == Chart.Transparent) ||
            label.text.equals(" "))
            return;

        // Use the sector fill color as the main color
        d.setPaletteColor(fillColor, -65529);

        //
        // Draw the leader lines
        //
        if ((labelGap >= 0) && (labelLineColor != Chart.Transparent))
        {
            int x1 = label.posX + DrawArea.alignOffsetX(label.width,
                label.alignment);
            int y1 = label.posY + DrawArea.alignOffsetY(label.height,
                label.alignment);

            if (labelMode == 1)
            {
                d.line(x1, y1, anchorX, anchorY, labelLineColor,
                    labelLineWidth);

                // Only a straight line is needed
                if (flag == 0)
                {
                    label.draw(d);
                    return;
                }
            }

            // Compute coor of the sector center and corner
            double sinValue = Math.sin(midAngle);
            double cosValue = Math.cos(midAngle);

            int ox = centerX;
            int oy = centerY;
            int ix1, iy1, ix2, iy2;

            // Adjust for depth cases
            if (AngleUtil.normalize(midAngle - AngleUtil.normalize(rotation -
                Math.PI / 2)) < Math.PI)
            {
                ox += offsetX;
                oy -= offsetY;
            }

            int stub_len = labelGap / 10;

            ix1 = ox + (int)Math.round((radiusX + stub_len) * sinValue);
            iy1 = oy - (int)Math.round((radiusY + stub_len * radiusY / radiusX) * cosValue);

            ix2 = (x1) + ((midAngle > Math.PI) ? stub_len : -stub_len);
            iy2 = y1;

            // ix2 should not cross over ix1
            if ((midAngle > Math.PI) && (ix2 > ix1))
                ix2 = Math.max(x1, ix1);
            else if ((midAngle <= Math.PI) && (ix2 < ix1))
                ix2 = Math.min(x1, ix1);

            // If the label is only slightly above or below the stub, make the
            // line horizontal.
            int jump = Math.abs(iy2 - iy1);
            if (jump <= label.height / 4)
            {
                iy2 = y1 = iy1;
                jump = 0;
            }

            int ix3 = ix1;
            int iy3 = iy1;

            if ((midAngle > Math.PI) && ((ix1 - ix2) > jump))
                ix3 = ix2 + jump;
            else if ((midAngle <= Math.PI) && ((ix2 - ix1) > jump))
                ix3 = ix2 - jump;

            // Draw the begin part
            d.line(anchorX, anchorY, ix1, iy1, labelLineColor,
                labelLineWidth);

            if (ix3 != ix1)
                d.line(ix1, iy1, ix3, iy3, labelLineColor, labelLineWidth);

            if (ix3 != ix2)
                d.line(ix3, iy3, ix2, iy2, labelLineColor, labelLineWidth);

            if (ix2 != x1)
                d.line(ix2, iy2, x1, y1, labelLineColor, labelLineWidth);
        }

        //
        // Draw the label text
        //
        label.draw(d);
    }

    //
    // Compute the smallest angular distance between a given angle and the
    // rotation angle of 0 to PI for depth layout
    //
    private double angularDistance(double angle)
    {
        double rslt = AngleUtil.normalize(rotation - angle);
        if (rslt > Math.PI)
            rslt = Math.PI * 2 - rslt;

        return rslt;
    }

    //
    // Compute the distance between a line and a sector angle for 2.5D side labels.
    //
    private double labelAngle(double a1, double a2)
    {
        // The opposite of the side label position angle
        double sideAngle = AngleUtil.normalize(rotation + Math.PI);

        // For sectors splitted at boundary, the split line is treated as two separated
        // sectors

        if (splitAtBoundary && AngleUtil.isBetween(a1, sideAngle, a2) &&
            (Math.abs(a1 - sideAngle) > 0.0001) && (Math.abs(
            sideAngle - a2) > 0.0001))
            return angularDistance(sideAngle);

        // Normal case - if side angle is within the sector, then that is the distance.
        if (AngleUtil.isBetween(a1, rotation, a2))
            return angularDistance(rotation);

        // Return the smaller distance of the two sector ends
        return Math.min(angularDistance(a1), angularDistance(a2));
    }

    //
    // Compute the distance between the opposite of the rotation angle to the rotation
    // angle of 0 to PI for depth layout
    //
    private double oppositeDistance()
    {
        return angularDistance(rotation + Math.PI);
    }

    // The data value of the sector
    double dataValue;

    // The offset of the sector
    double offset;

    // The text of the sector
    String text;

    // The start angle of the sector. Note that 0 is the north and PI/2 is the
    // east in RalriTia's coordinates.
    double startAngle;

    // The end angle of the sector
    double endAngle;

    // Coordinates of the sector
    int centerX;
    int centerY;
    private int radiusX;
    private int radiusY;
    private int innerRadiusX;
    private int innerRadiusY;
    private int offsetX;
    private int offsetY;

    // The rotation angle of the depth layout
    private double rotation = Math.PI;

    // Set to true if the sector should be split at the back boundary, if labels are between
    // the same side of the sector and outer edge.
    private boolean splitAtBoundary;

    // The amount of sector explosion. -1 means 1/4 of the horizontal radius.
    private int explodeDistance;

    // Cosmetic settings
    int fillColor = -65528;
    int borderColor = -1;
    int borderWidth = -1;
    int borderStyle = -1;

    // The sector label
    TextLabel label = new TextLabel();

    int labelGap = -1;
    int labelMode = -1;
    int labelLineColor = -1;
    int labelLineWidth = -1;

    // The coordinates of the point where the label leader line should anchor
    int anchorX = -1;
    int anchorY = -1;

    // The middle angle of the sector
    double midAngle;

    // The layering order of the sector
    int layerOrder;
}
