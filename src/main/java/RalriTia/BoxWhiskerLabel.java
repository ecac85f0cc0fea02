package RalriTia;

//A label source bound to a BoxWhiskerLayer and an index.
class BoxWhiskerLabel extends LabelSource {

	// parent layer
	private BoxWhiskerLayer layer;

	// the index this object represents
	private int index;

	//constructor
	BoxWhiskerLabel(BoxWhiskerLayer parentLayer, int spotIndex)
	{
		layer = parentLayer;
		index = spotIndex;
	}

	//gets the label at x
	String formatLabel(String formatString, int x)
	{
		return BoxWhiskerLayer.formatPointLabel(layer, new TextKey(formatString, x), index);
	}
}
