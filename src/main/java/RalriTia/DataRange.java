/*
 * Holds two double bounds and an int count; no behaviour of its own.
 */
package RalriTia;

class DataRange
{
	double lowerBound;
	double upperBound;
	int count;
}
