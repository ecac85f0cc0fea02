package RalriTia;

//Base class representing draw items for sorting. Allows zOrder to be sorted.
abstract class DrawItem implements Comparable {

	// zorder of an object
	int zOrder = 65535;

	//compare to enable sorting
	public int compareTo(Object b)
	{
		int diff2 = ((DrawItem) b).zOrder;
		return (zOrder < diff2) ? -1 : ((zOrder > diff2) ? 1 : 0);
	}

	//abstract draw function to be implemented
	abstract void draw(DrawArea d);
}
