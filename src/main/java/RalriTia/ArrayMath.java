package RalriTia;

/// <summary>
/// An arrayMath object holds an arrayMath result and supports a chain of arrayMath operations on it.
/// 
///  - When an arrayMath object is first constructed, the arrayMath result is initially a duplicate of the original array.
/// 
///  - To perform additional arrayMath operations, call the various arrayMath methods. Each arrayMath operation will
///    operate on the arrayMath result and overwrites it with a new value. This creates what we call a "chain of
///    arrayMath operations".
/// 
///  - At the end, use the "result" method to extract the final arrayMath result.
/// </summary>
public class ArrayMath
{
	//
	// Gets the running arrayMath result of the object.
	//
	public double[] result()
	{
		// This is the internal array itself, not a copy, so any later chained operation also
		// changes an array returned earlier.
		return values;
	}

	//
	// Constructs an ArrayMath object and initialize it with an original
	// array.
	//
	public ArrayMath(double[] origData) throws CloneNotSupportedException
	{
		//
		// We work on a copy of the original data array so the caller's array
		// is not modified.
		//
		values = (null == origData) ? new double[0]
			: ChartUtils.copyWithNulls(origData.clone(), Chart.NoValue);
	}

	//
	// Determines if a value is null. We consider it as null iff it is equal
	// to Chart.NoValue or NaN.
	//
	private static boolean isNull(double valueToCheck)
	{
		return (valueToCheck == Chart.NoValue) ||
			(valueToCheck != valueToCheck); // true iff valueToCheck == NaN
	}

	//
	// Returns the absolute value of the arrayMath values as the current arrayMath result.
	//
	// @return This ArrayMath object so method calls can be chained.
	//
	public ArrayMath abs()
	{
		for (int i = 0; i < values.length; ++i)
		{
			// A NaN stays NaN through Math.abs, so only Chart.NoValue needs to be skipped.
			if (values[i] != Chart.NoValue)
				values[i] = Math.abs(values[i]);
		}
		return this;
	}

	//
	// Find the maximum values in the current arrayMath result.
	//
	// @return The maximum value, or -Chart.NoValue if the are no non-null values.
	//
	public double max()
	{
		return maxInRange(values, 0, values.length);
	}

	//
	// The internal data in the arrayMath result.
	//
	private double[] values;

	//
	// Find the maximum values in a range within an array. Missing values are
	// ingored.
	//
	// @param values The array to search
	// @param from The start index of the range to search (inclusive)
	// @param to The end index of the range to search (exclusive)
	//
	// @return The maximum value. If all values are misssing values, will
	// return -Chart.NoValue.
	//
	private static double maxInRange(double[] values, int from, int to)
	{
		// This is the start value. It is returned unchanged when the range is empty or holds only
		// nulls, and any real value above it replaces it.
		double result = -Chart.NoValue;
		for (int i = from; i < to; ++i)
		{
			if (!isNull(values[i]))
				result = Math.max(result, values[i]);
		}
		return result;
	}

	/**
	 * Rewrites values in place. The first sample of each selected period keeps its value. Later
	 * samples in the same period become Chart.NoValue, and first samples of skipped periods become
	 * -Chart.NoValue. Values already equal to either marker are left as they are.
	 */
	private ArrayMath selectStartOfPeriod(int unitSize, double alignment,
	PeriodScale toPeriod)
	{
		// -1 means no valid sample has been seen yet.
		long lastPeriodID = -1;
		// Starting at unitSize makes the first new period reset the count and be kept. With
		// unitSize = 3, the 1st, 4th and 7th periods are kept and the rest are skipped. A unitSize
		// of 1 or less keeps every new period.
		int unitCount = unitSize;
		for (int i = 0; i < values.length; ++i)
		{
			if ((values[i] == Chart.NoValue) || (values[i] == -Chart.NoValue))
				continue;
			long thisPeriodID = toPeriod.apply(Math.round(values[i]));
			// The first valid sample is kept only when round(v - alignment) - 1 falls in a
			// different period from v. With alignment 0, that holds only for a sample lying
			// exactly on a period start. Otherwise the sample is cleared like any other sample
			// from the middle of a period.
			if (lastPeriodID == -1)
				lastPeriodID = toPeriod.apply(Math.round(values[i] - alignment) - 1);
			// Samples within the same period are cleared; the first sample of a
			// new period is kept only once every unitSize periods.
			if (lastPeriodID == thisPeriodID)
				values[i] = Chart.NoValue;
			else if (++unitCount >= unitSize)
				unitCount = 0;
			else
				values[i] = -Chart.NoValue;
			// This is updated for every valid sample, cleared or not, so each sample is compared
			// with the previous valid sample.
			lastPeriodID = thisPeriodID;
		}
		return this;
	}

	//
	// This method determines the first data point every interval hours, and
	// is typically for cases when the data contains multiple samples within
	// each hour. For each hour, the first sample is taken.
	//
	// @param unitSize The interval in terms of hour to select the first
	// sample. For example, if unitSize = 3, every three hours, the first
	// sample of that three-hour interval is selected.
	//
	// @param alignment Offset applied to the first sample when determining
	// the period before it.
	// 
	// @return This ArrayMath object so method calls can be chained.
	//
	public ArrayMath selectStartOfHour(int unitSize, double alignment)
	{
		return selectStartOfPeriod(unitSize, alignment, new TimeScale(this));
	}

	//
	// This method determines the first data point every interval days, and
	// is typically for cases when the data contains multiple samples within
	// each day. For each day, the first sample is taken.
	//
	// @param unitSize The interval in terms of day to select the first
	// sample. For example, if unitSize = 5, every five days, the first sample
	// of that five-day interval is selected.
	//
	// @param alignment Offset applied to the first sample when determining
	// the period before it.
	// 
	// @return This ArrayMath object so method calls can be chained.
	//
	public ArrayMath selectStartOfDay(int unitSize, double alignment)
	{
		return selectStartOfPeriod(unitSize, alignment, new DayScale(this));
	}

	//
	// This method determines the first data point every interval weeks, and
	// is typically for cases when the data contains multiple samples within
	// each week. For each week, the first sample is taken.
	//
	// @param unitSize The interval in terms of week to select the first sample.
	// For example, if unitSize = 2, every two weeks, the first sample of that
	// two-week interval is selected.
	//
	// @param alignment Offset applied to the first sample when determining
	// the period before it.
	// 
	// @return This ArrayMath object so method calls can be chained.
	//
	public ArrayMath selectStartOfWeek(int unitSize, double alignment)
	{
		return selectStartOfPeriod(unitSize, alignment, new WeekScale(this));
	}

	//
	// This method determines the first data point every interval months, and
	// is typically for cases when the data contains multiple samples within
	// each month. For each month, the first sample is taken.
	//
	// @param unitSize The interval in terms of month to select the first
	// sample. For example, if unitSize = 3, every three months (ie. a quarter),
	// the first sample of that three-month interval is selected.
	//
	// @param alignment Offset applied to the first sample when determining
	// the period before it.
	// 
	// @return This ArrayMath object so method calls can be chained.
	//
	public ArrayMath selectStartOfMonth(int unitSize, double alignment)
	{
		return selectStartOfPeriod(unitSize, alignment, new MonthScale(this));
	}

	//
	// This method determines the first data point every interval years, and
	// is typically for cases when the data contains multiple samples within
	// each year. For each year, the first sample is taken.
	//
	// @param unitSize The interval in terms of year to select the first sample.
	// For example, if unitSize = 5, every five years, the first sample of that
	// five-year interval is selected.
	//
	// @param alignment Offset applied to the first sample when determining
	// the period before it.
	// 
	// @return This ArrayMath object so method calls can be chained.
	//
	public ArrayMath selectStartOfYear(int unitSize, double alignment)
	{
		return selectStartOfPeriod(unitSize, alignment, new YearScale(this));
	}

	//
	// Replaces all occurrences of a value in the arrayMath values with a new
	// value.
	//
	// @param oldValue The old value to replace. It can be Chart.NoValue.
	// NaN values are treated as Chart.NoValue.
	//
	// @param newValue The new value to replace. It can be Chart.NoValue. NaN
	// values are treated as Chart.NoValue.
	//
	// @return This ArrayMath object so method calls can be chained.
	//
	public ArrayMath replace(double oldValue, double newValue)
	{
		// NaN arguments are mapped to Chart.NoValue because NaN never compares equal. replace(NaN,
		// x) therefore matches stored Chart.NoValue entries, and a stored NaN is never matched.
		double e1 = ChartUtils.toNullIfNaN(oldValue, Chart.NoValue);
		double e2 = ChartUtils.toNullIfNaN(newValue, Chart.NoValue);
		for (int i = 0; i < values.length; ++i)
		{
			if (values[i] == e1)
			values[i] = e2;
		}
		return this;
	}
};
