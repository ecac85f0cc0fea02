package RalriTia;

//
// The source of the text of a legend entry: formats a label template for its item.
//
abstract class LabelSource
{
    /**
     * x selects the item whose values fill the keywords of the format.
     */
    abstract String formatLabel(String format, int x);
}
