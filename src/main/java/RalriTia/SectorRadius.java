package RalriTia;

//
// The flat side face of a 3D sector along one of its radii: the cut edge from the
// inner to the outer radius, swept by the depth.
//
class SectorRadius extends OrderedItem
{
    private double innerX;      // The point of the edge on the inner radius
    private double innerY;
    private double outerX;      // The point of the edge on the outer radius
    private double outerY;
    private int depthX;         // The depth, x to the right and y upwards
    private int depthY;
    private int fillColor;      // The sector fill color
    private int edgeColor;      // The edge color, or -65529 to use the fill color

    SectorRadius(double innerX, double innerY, double outerX, double outerY, int depthX,
        int depthY, int fillColor, int edgeColor, double zOrder)
    {
        super(0, zOrder);

        this.innerX = innerX;
        this.innerY = innerY;
        this.outerX = outerX;
        this.outerY = outerY;
        this.depthX = depthX;
        this.depthY = depthY;
        this.fillColor = fillColor;
        this.edgeColor = edgeColor;
    }

    //
    // Draw the face in the half colors, as SectorEdge draws the flat sides.
    //
    void draw(DrawArea d)
    {
        int fill = d.halfColor(fillColor);
        // -65529 marks "no edge colour": the edge then takes the same halved fill colour as the
        // face.
        int edge = (edgeColor == -65529) ? fill : d.halfColor(edgeColor);
        // The corners are inner, outer, then both moved by the depth. y takes minus depthY because
        // depth y points upwards while image y grows downwards. Example: inner (10, 20), outer
        // (50, 20) and depth (5, 3) give (10,20), (50,20), (55,17), (15,17).
        d.polygon(new double[] {innerX, outerX, outerX + depthX, innerX + depthX},
            new double[] {innerY, outerY, outerY - depthY, innerY - depthY}, edge, fill);
    }
}
