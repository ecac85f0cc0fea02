package RalriTia;

// An object that builds a list of items.
abstract class PointTransform {

    // The result from the build
    EdgeList items = new EdgeList();

    /**
     * x and y are the point to map.
     */
    abstract EdgeList build(int x, int y);
}
