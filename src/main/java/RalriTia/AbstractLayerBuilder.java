package RalriTia;

// An object that builds a list of items.
abstract class AbstractLayerBuilder {

    // The result from the build
    EdgeList items = new EdgeList();

    /**
     * minX and maxX bound the X range of the build.
     */
    abstract EdgeList build(int minX, int maxX);
}
