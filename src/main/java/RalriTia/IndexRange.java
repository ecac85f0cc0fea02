/*
 * Pairs two int values, low and high, both set by its constructor.
 */
package RalriTia;

class IndexRange
{
	IndexRange(int L, int H)
	{
		low = L;
		high = H;
	}

	int low;
	int high;
}
