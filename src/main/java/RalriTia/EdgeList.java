package RalriTia;

// A point mapped by a PointTransform, with the scale of the mapping in x and y.
class EdgeList {
    double x;
    double y;
    /**
     * The scale of the mapping at this point, used for lengths drawn there.
     */
    double xScale;
    double yScale;
}
