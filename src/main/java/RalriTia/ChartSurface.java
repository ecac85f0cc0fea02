package RalriTia;

//
//	class ChartSurface
//
// Description:
//	ChartSurface compute the range and tick positions of a 1D plot area. 
// 
class ChartSurface
{
	//
	// The min tick step when computing the default tick positions. 
	// 
	private double minTickStep;

	//
	// The Scale type
	// 
	private int scaleType;

	//
	// The positive margin (as a fraction of the plot area height) when computing 
	// the default range.
	// 
	private double upperMargin;

	//
	// The negative margin (as a fraction of the plot area height) when computing 
	// the default range.
	// 
	private double lowerMargin;

	//
	// The factor that decides whether the default range is extended to include 0.
	// 
	private double marginFactor;

	//
	// The positive margin (as a fraction of the plot area height) when computing 
	// the default range, when the margin is not specified.
	// 
	private double defaultUpperMargin;

	//
	// The negative margin (as a fraction of the plot area height) when computing 
	// the default range, when the margin is not specified.
	// 
	private double defaultLowerMargin;

	//
	// The factor that decides whether the default range is extended to include 0,
	// when it is not specified.
	// 
	private double defaultMarginFactor;

	//
	// 1 if this axis auto-scale and auto-tick on the upper side, 0 if not, -1 if not set
	// 
	private int upperAutoFlag;

	//
	// 1 if this axis auto-scale and auto-tick on the lower side, 0 if not, -1 if not set
	// 
	private int lowerAutoFlag;

	//
	// The major tick positions.
	// 
	private double[] tickPositions;

	//
	// The minor tick positions.
	// 
	private double[] minorTickPositions;

	//
	// Nice time intervals in seconds. Each row is a major interval followed by
	// the minor intervals that may be used with it.
	// 
	private final static int[][] timeIntervals = { 
		{ 15, 1, 5 },
		{ 20, 1, 5, 10 },
		{ 30, 5, 10, 15 },
		{ 60, 10, 15, 30 },
		{ 120, 20, 30, 60 },
		{ 300, 60, 150 },
		{ 600, 60, 120, 300 },
		{ 1200, 120, 300, 600 },
		{ 1800, 300, 600, 900 },
		{ 3600, 300, 900, 1800 },
		{ 7200, 900, 1800, 3600 },
		{ 10800, 900, 1800, 3600 },
		{ 21600, 3600, 7200, 10800 },
		{ 43200, 7200, 10800, 21600 },
		{ 86400, 10800, 21600, 43200 },
		{ 172800, 21600, 43200, 86400 },
		{ 259200, 21600, 43200, 86400 },
		{ 345600, 43200, 86400, 172800 },
		{ 432000, 21600, 43200, 86400 },
		{ 864000, 86400, 172800, 432000 },
		{ 1296000, 86400, 259200, 432000 },
		{ 2592000, 432000, 864000, 1296000 },
		{ 5184000, 864000, 1296000, 2592000 },
		{ 7776000, 864000, 1296000, 2592000 },
		{ 15552000, 2592000, 5184000, 7776000 },
		{ 31104000, 5184000, 7776000, 15552000 },
		{ 62208000, 15552000, 31104000 },
		{ 93312000, 31104000 },
		{ 124416000, 31104000, 62208000 },
		{ 155520000, 31104000 },
		{ 311040000, 31104000, 62208000, 155520000 },
		};

	//
	// Round a value to a nice value (1,2,5,10). This is the basic "niceRange" alogrithm.
	//
	// 	pReal - the value to round
	// 	nTickInc - number of minor ticks desired per interval
	// 	return - the nice interval, tick increment
	// 
	private RealPoint niceRange(double pReal, int nTickInc)
	{
		//
		// Compute the order of magnitude of the interval
		// 
		int order = (int)Math.floor(DateMath.log10(pReal));
		// delta is the leading mantissa in [1, 10). Example: pReal 0.35 gives order -1 and delta
		// 3.5, which rounds up to 5, so the interval is 0.5.
		double delta = Math.pow(10.0, DateMath.log10(pReal) - order);

		//
		// Nice interval = 1, 2, 5, 10
		// 

		if (delta <= 1 + 1e-7) {
			delta = 1;
		} 
		else if (delta <= 2 + 1e-7) {
			delta = 2;
		} 
		else if (delta <= 5 + 1e-7) {
			delta = 5;
		} 
		else {
			delta = 10;
		}

		double interval = delta * Math.pow(10.0, order);

		double tickInc;
		if (1 >= nTickInc) {
			tickInc = interval;
		}
		else if (5.0 == delta && nTickInc < 5) {
			tickInc = interval / 2;
		}
		else {
			tickInc = niceRange(interval / nTickInc, 0).yCoord;
		}

		return new RealPoint(this, interval, tickInc);
	}

	//
	// The ChartSurface always starts at and ends with a tick. If the range of the
	// data falls between 2 ticks, the actual range will be extended until it frame 
	// the tick. This becomes complicated when the range includes 0 - when the 0 
	// is between 2 ticks, the default range is such that the 0 is one of the ticks.
	// This function implements this algorithm.
	//
	// 	maxValue - the maximum value to frame
	// 	minValue - the minimum value to frame
	// 	maxTicks - number of major tick increments desired
	// 	nAxisLength - the target length of the axis
	// 	return - the nice interval, tick increment
	// 
	private RealPoint zeroCrossingRange(double maxValue, double minValue, int maxTicks, int nAxisLength)
	{
		//
		// The plain "nice range" is used when the range does not cross 0, or when
		// neither end of the axis is auto-scaled.
		// 

		if ((minValue >= 0) || (maxValue <= 0) || ((upperAutoFlag == 0) && (lowerAutoFlag == 0))) {
			return niceRange((maxValue - minValue) / maxTicks, nAxisLength);
		} 

		//
		// Find an interval that will frame both the max and min values
		// 
		if (maxTicks < 2) {
			maxTicks = 2;
		}

		// zero is the number of major increments above 0, in proportion to the positive share of
		// the range. Example: max 80, min -20 and 5 increments give zero = 4, and the step is
		// max(80/4, 20/1) = 20, so 0 lands on a tick.
		int zero = (int)(Math.round(maxValue / (maxValue - minValue) * maxTicks));

		// zero stays between 1 and maxTicks - 1, so neither divisor below can be 0. That is why
		// maxTicks is raised to at least 2 above.
		if (0 == zero) {
			zero = 1;
			return niceRange(Math.max(maxValue / zero, -minValue / (maxTicks - zero)), nAxisLength);
		} 

		if (zero == maxTicks) {
			--zero;
		} 

		return niceRange(Math.max(maxValue / zero, -minValue / (maxTicks - zero)), nAxisLength);
	}

	//
	// Apply the margin to the max and min values to create the default range.
	//
	// 	coord - the coordinates containing the min and max value. Is used to store the extended min and max value.
	// 
	private void applyMargins(Coordinate coord)
	{
		//
		// Special Cases
		// (1) If max and min are the same, extend them. If both are 0, set the range to 0 to 100
		//

		if (coord.xValue == coord.yValue) {
			coord.yValue = (coord.yValue + Math.abs(coord.xValue / 2));
			coord.xValue = (coord.xValue - Math.abs(coord.xValue / 2));

			if (coord.xValue == 0) {
				coord.yValue = 100;
			}
		}

		//
		// Use the default margins and factor where none were set.
		// 
		double upperLimit = (upperMargin == 1.7E308) ? defaultUpperMargin : upperMargin;
		double lowerLimit = (lowerMargin == 1.7E308) ? defaultLowerMargin : lowerMargin;
		double margin = (marginFactor == 1.7E308) ? defaultMarginFactor : marginFactor;

		//
		// The range is above 0 and the minimum is close enough to 0 : start from 0
		// 
		if ((coord.xValue > 0) && (coord.yValue * margin >= coord.xValue)) {
			coord.xValue = 0;
		}
		else {
			//
			// The range is below 0 and the maximum is close enough to 0 : end at 0
			// 
			if ((coord.yValue < 0) && (coord.xValue * margin <= coord.yValue)) {
				coord.yValue = 0;
			} 
		} 

		//
		// Special case : if the bottom is zero, make the margin 0 so the tick starts
		// from zero and not "negative"
		// 
		if (coord.xValue == 0) {
			lowerLimit = 0;
		} 
		if (coord.yValue == 0) {
			upperLimit = 0;
		} 

		//
		// Calculate the margin to be applied to the max and min limit
		// 
		if (((upperLimit != 0) || (lowerLimit != 0)) && ((upperLimit + lowerLimit) < 1)) {
			// The extensions make the original range fill 1 - upperLimit - lowerLimit of the new
			// range. Example: 10 to 90 with both margins 0.1 extends each end by 80 * 0.1 / 0.8 =
			// 10, giving 0 to 100.
			double topExtend = (coord.yValue - coord.xValue) * upperLimit / (1 - upperLimit - lowerLimit);
			double bottomExtend = (coord.yValue - coord.xValue) * lowerLimit / (1 - upperLimit - lowerLimit);

			//
			// Apply the margin to the max and min values
			// 
			if (coord.xValue >= 0) {
				// A range starting at or above 0 is never pushed below 0 by the margin, and a
				// range ending at or below 0 is never pushed above it.
				coord.yValue += topExtend;
				coord.xValue = Math.max(0.0, coord.xValue - bottomExtend);
			} 
			else if (coord.yValue <= 0) {
				coord.yValue = Math.min(0.0, coord.yValue + topExtend);
				coord.xValue -= bottomExtend;
			} 
			else {
				coord.yValue += topExtend;
				coord.xValue -= bottomExtend;
			} 
		} 
	}

	//
	// Compute ticks for linear scale. 
	//
	// 	coord - the coordinates containing the min and max value. Is used to store the extended min and max value..
	// 	nMajorTickInc - target number of major tick increments
	// 	nAxisLength - the target length of the axis
	// 
	private void computeLinearTicks(Coordinate coord, int nMajorTickInc, int nAxisLength)
	{
		double andTickInc;

		double min;
		double max;
		double majorTickInc;
		if (nMajorTickInc <= 1) {
			andTickInc = zeroCrossingRange(coord.yValue, coord.xValue, nAxisLength, 1).yCoord;
			if (andTickInc < minTickStep) {
				andTickInc = niceRange(minTickStep, 1).xCoord;
			}
			min = Math.floor(coord.xValue / andTickInc)* andTickInc;
			max = Math.ceil(coord.yValue / andTickInc)* andTickInc;
			// With at most one major increment, the major step spans the whole rounded range, so
			// major ticks fall only at the two ends.
			majorTickInc = max - min;
		}
		else {
			RealPoint rp = zeroCrossingRange(coord.yValue, coord.xValue, nMajorTickInc, nAxisLength);
			majorTickInc = rp.xCoord;
			andTickInc = rp.yCoord;
			if (majorTickInc < minTickStep) {
				majorTickInc = niceRange(minTickStep, 1).xCoord;
				andTickInc = majorTickInc;
			} 
			else {
				if (andTickInc < minTickStep) {
					// The minor step must divide the major step evenly so minor ticks line up with
					// major ones. Failing that, the major step is used and no finer ticks appear.
					if (ChartUtils.isMultipleOf(majorTickInc, minTickStep, 0.0001)) {
						andTickInc = minTickStep;
					} 
					else {
						andTickInc = niceRange(minTickStep, 1).xCoord;
						if (!ChartUtils.isMultipleOf(majorTickInc, andTickInc, 0.0001)) {
							andTickInc = majorTickInc;
						} 
					} 
				} 
			} 

			// min is the first major tick at or below the lower limit. It is the tick start even
			// when the lower limit is not auto-scaled and stays above it.
			min = Math.floor(coord.xValue / majorTickInc)* majorTickInc;
		} 

		//
		// Ensure that the minimum is on a tick if auto-scaling
		// 
		if (lowerAutoFlag != 0) {
			coord.xValue = min;
		}

		//
		// Ensure that the maximum is on a tick if auto-scaling
		// 
		if (upperAutoFlag != 0) {
			// The 1e-10 keeps a max that sits on a tick, apart from rounding error, from gaining
			// one more major step.
			coord.yValue = (min + Math.ceil((coord.yValue - min) / majorTickInc - 1e-10)* majorTickInc);
		}

		//
		// Generate the tick positions
		// 
		ScaleMath scaleMath = new ScaleMath();
		setTickLayout(scaleMath, coord.xValue, coord.yValue, min, majorTickInc, andTickInc);
	}

	//
	// Apply the margin to the max and min values of a log scale to create the default range.
	//
	// 	coord - the coordinates containing the min and max value. Is used to store the extended min and max value.
	// 
	private void applyLogMargins(Coordinate coord)
	{
		//
		// Special cases
		// (1) If max and min are the same, extend them. If the min becomes 0, set the max to 100
		// (2) If min <= 0, move it to a small fraction of the max
		// 
		if (coord.xValue == coord.yValue) {
			coord.yValue = (coord.yValue + Math.abs(coord.xValue / 2));
			coord.xValue = (coord.xValue - Math.abs(coord.xValue / 2));
			if (coord.xValue == 0) {
				coord.yValue = 100;
			}
		} 

		// A non-positive minimum has no log, so it is set four decades below the max.
		if (coord.xValue <= 0) {
			coord.xValue = coord.yValue / 10000;
		} 

		//
		// Use the default margins and factor where none were set.
		// 
		double upperLimit = (upperMargin == 1.7E308) ? defaultUpperMargin : upperMargin;
		double lowerLimit = (lowerMargin == 1.7E308) ? defaultLowerMargin : lowerMargin;
		double margin = (marginFactor == 1.7E308) ? defaultMarginFactor : marginFactor;

		//
		// Calculate the margin to be applied to the max and min limit
		// 
		if (((upperLimit != 0) || (lowerLimit != 0)) && ((upperLimit + lowerLimit) < 1)) {
			// The margins are applied in log space, so they scale the limits by a ratio. Example:
			// 1 to 1000 with both margins 0.1 widens each side by 10^(3 * 0.1 / 0.8), about 2.37,
			// giving roughly 0.42 to 2371.
			double topExtend = (Math.log(coord.yValue) - Math.log(coord.xValue)) * upperLimit / (1 - upperLimit - lowerLimit);
			double bottomExtend = (Math.log(coord.yValue) - Math.log(coord.xValue)) * lowerLimit / (1 - upperLimit - lowerLimit);
			
			coord.yValue = Math.exp(Math.log(coord.yValue) + topExtend);
			coord.xValue = Math.exp(Math.log(coord.xValue) - bottomExtend); 
		} 
	}

	//
	// Rounds a log value to the nearest lower step within its decade, or up to a step
	// that is within the tolerance above it.
	// 
	private double floorWithTolerance(double v, double tolerance)
	{
		double floor = Math.floor(v);
		double excess = v - floor;

		// Checks run from the highest stop down. A value within tolerance below a stop counts as
		// that stop; otherwise it drops to the stop below.
		if (excess > 1 - tolerance) {
			floor = floor + 1;
		}
		else if (excess > LogTickLayout.upperStep - tolerance) {
			floor = floor + LogTickLayout.upperStep;
		}
		else if (excess > LogTickLayout.lowerStep - tolerance) {
			floor = floor + LogTickLayout.lowerStep;
		}
		return floor;
	}

	private double ceilWithTolerance(double v, double tolerance)
	{
		double floor = Math.floor(v);
		double excess = v - floor;

		// A value no more than tolerance above a stop stays at that stop; anything further goes to
		// the next stop up.
		if (excess > LogTickLayout.upperStep + tolerance) {
			floor = floor + 1;
		}
		else if (excess > LogTickLayout.lowerStep + tolerance) {
			floor = floor + LogTickLayout.upperStep;
		}
		else if (excess > tolerance) {
			floor = floor + LogTickLayout.lowerStep;
		}

		return floor;
	}

	private double roundDownLog(double v, double tolerance)
	{
		double floor = Math.floor(v);
		// Rounds down to an integer mantissa within the decade. Example: log10(350) gives
		// log10(300), and roundUpLog gives log10(400). The tolerance keeps a mantissa of 2.9999999
		// from flooring to 2.
		return floor + DateMath.log10(Math.floor(Math.pow(10.0, v - floor + tolerance)));
	}

	private double roundUpLog(double v, double tolerance)
	{
		double floor = Math.floor(v);
		return floor + DateMath.log10(Math.ceil(Math.pow(10.0, v - floor - tolerance)));
	}

	//
	// This function computes the tick positions for the log scale. Small ranges fall
	// back to the linear algorithm.
	//
	// 	nMajorTickInc - target number of major tick increments
	// 	nAxisLength - the target length of the axis
	// 
	private void computeLogTicks(Coordinate coord, int nMajorTickInc, int nAxisLength)
	{
		//
		// Use linear scale for small data range
		// 
		double maxLog = DateMath.log10(coord.yValue);
		double minLog = DateMath.log10(coord.xValue);

		// Under 0.8 decades, a ratio below about 6.3, the linear algorithm sets the limits. It
		// returns unless it moved the minimum to 0. In that case the layout below works from the
		// logs taken before and replaces the ticks.
		if (maxLog - minLog < 0.8) {
			computeLinearTicks(coord, nMajorTickInc, nAxisLength);
			if (coord.xValue != 0) {
				return ;
			}
		} 

		double tickStartLog;
		double majorTickInc;
		double andTickInc;
		//
		// Use minor linear scale for very small data range
		// 
		double minor = (maxLog - minLog) / nMajorTickInc;

		// Under 0.05 decades per increment, ticks fall on integer mantissas within a decade. The
		// start is raised to no lower than minTickStep.
		if (minor < 0.05) {
			// 1.5e+308 and 1.6e+308 are marker steps, not real increments. The upper-limit code
			// below and the log layout tell them apart by exact equality. 1.5e+308 goes with
			// roundDownLog/roundUpLog, and 1.6e+308 with floorWithTolerance/ceilWithTolerance.
			majorTickInc = 1.5e+308;
			andTickInc = 0;
			tickStartLog = roundDownLog(minLog, 1e-6);
			if (minTickStep > 0) {
				double minMinLog = DateMath.log10(minTickStep);
				if (tickStartLog < minMinLog) {
					tickStartLog = roundUpLog(minMinLog, 1e-6);
				} 
			} 
		} 
		else if (minor < 0.3) {
			//
			// The linear scale starts draw at less than one order of magnitude
			// 
			majorTickInc = 1.6e+308;
			andTickInc = 0;
			tickStartLog = floorWithTolerance(minLog, 1e-6);
			if (minTickStep > 0) {
				double minMinLog = DateMath.log10(minTickStep);
				if (tickStartLog < minMinLog) {
					tickStartLog = ceilWithTolerance(minMinLog, 1e-6);
				} 
			} 

			//
			// Add minor ticks if it is feasible
			// 
			if ((nAxisLength * 0.3 / minor) >= 6) {
				andTickInc = 1.5e+308;
			} 
		} 
		else {
			//
			// Major ticks are whole numbers of decades; minor ticks divide them where possible
			// 
			tickStartLog = Math.floor(minLog);

			if (minTickStep > 0) {
				tickStartLog = Math.max(tickStartLog, Math.ceil(DateMath.log10(minTickStep) - 1e-6));
			} 

			// Major steps are whole decades here, so 2.3 decades per increment rounds up to 3.
			majorTickInc = Math.ceil(minor);
			andTickInc = majorTickInc;

			if (majorTickInc > 1) {
				for (int i = 1; i < (majorTickInc / 2); ++i) {
					if ((ChartUtils.isMultipleOf(majorTickInc, i, 1e-5)) && (majorTickInc / i < nAxisLength)) {
						andTickInc = i;
						break;
					} 
				}
			} 
			else {
				double majorPerAnd = nAxisLength / minor;
				if (majorPerAnd >= 20) {
					andTickInc = 1.5e+308;
				} 
				else if ((majorPerAnd >= 3) && (nAxisLength > 1)) {
					andTickInc = 1.6e+308;
				} 
			} 
		} 

		//
		// Move the limits to the tick positions if auto-scaling
		// 
		if (lowerAutoFlag != 0) {
			minLog = tickStartLog;
			coord.xValue = Math.pow(10.0, minLog);
		} 

		if (upperAutoFlag != 0) {
			if (majorTickInc == 1.6e+308) {
				maxLog = ceilWithTolerance(maxLog, 1e-6);
			} 
			else if (majorTickInc == 1.5e+308) {
				maxLog = roundUpLog(maxLog, 1e-6);
			} 
			else {
				// The max moves up to a whole number of major steps from the start. Example: start
				// 0, step 2 and maxLog 5.3 give 6.
				maxLog = tickStartLog + Math.ceil((maxLog - tickStartLog) / majorTickInc)* majorTickInc;
			} 

			coord.yValue = Math.pow(10.0, maxLog);
		} 

		//
		// Generate the tick positions
		// 
		LogTickLayout logTickLayout = new LogTickLayout();

		setTickLayout(logTickLayout, minLog, maxLog, tickStartLog, majorTickInc, andTickInc);
		// The layout works in log10 units, so ticks are turned back into data values here.
		for (int i0 = 0; i0 < tickPositions.length; ++i0) {
			tickPositions[i0] = Math.pow(10.0, tickPositions[i0]);
		}

		for (int i1 = 0; i1 < minorTickPositions.length; ++i1) {
			minorTickPositions[i1] = Math.pow(10.0, minorTickPositions[i1]);
		}
	}

	//
	// Rounds date-time to a nice value from a list of nice time units.
	//
	// 	finval - the value to round
	// 	nAxisLength - the target length of the axis
	// 	return - the round date-time interval
	// 
	private RealPoint timeNiceRange(double finval, int nAxisLength)
	{
		//
		// If the interval is shorter than the smallest listed interval, use the normal number
		// 

		if (finval  <  timeIntervals[0][0]) {
			return niceRange(finval, nAxisLength);
		}

		//
		// If the interval is longer than the largest listed interval, use the normal number as year
		// 

		if (finval  > timeIntervals[timeIntervals.length - 1][0]) {
			// Beyond the table the interval is counted in 360-day years of 31104000 seconds.
			// Example: 6e8 seconds is about 19.3 years, which rounds to 20 years, or 622080000
			// seconds.
			RealPoint rp = niceRange((finval/360.0/86400), nAxisLength);
			rp.xCoord = rp.xCoord*(12*2592000);
			rp.yCoord = rp.yCoord*(12*2592000);
			return rp;
		}


		//
		// Find the nearest larger interval from the list
		// 

		for (int i = 0; i < timeIntervals.length; ++i) {
			int[] p = timeIntervals[i];
			if (finval  <= p[0]) {
				//
				// Get the most nearest interval
				// 
				double largeInc = (double)p[0] / nAxisLength* finval / p[0];
				double interval = p[0];
				for (int j = 1; j < p.length; ++j) {
					if ((p[j] != 0) && (largeInc < p[j])) {
						interval = p[j];
						break;
					} 
				}

				return new RealPoint(this, p[0], interval);
			} 
		}

		return new RealPoint(this, finval, finval);
	}

	//
	// Apply the margin to the max and min values to create the default range.
	//
	// 	coord - the coordinates containing the min and max value. Is used to store the extended min and max value.
	// 
	private void applyTimeMargins(Coordinate coord)
	{
		// Equal times are widened by a minute on each side. If that goes below 0, the range
		// becomes 0 to 120.
		if (coord.xValue == coord.yValue) {
			coord.yValue += 60;
			coord.xValue -= 60;
			if (coord.xValue < 0){
				coord.xValue = 0;
				coord.yValue = 60*2;
			}
		} 

		// Unset time margins count as 0, not as the default margins.
		double upperLimit = (upperMargin == 1.7E308) ? 0 : upperMargin;
		double lowerLimit = (lowerMargin == 1.7E308) ? 0 : lowerMargin;

		if (((upperLimit != 0) || (lowerLimit != 0)) && ((upperLimit + lowerLimit) < 1)) {
			coord.yValue = coord.yValue+(coord.yValue-coord.xValue)*upperLimit/(1-upperLimit-lowerLimit);
			// The lower extension uses the range after the upper extension has been added, and the
			// result is clamped at 0.
			coord.xValue = coord.xValue-(coord.yValue-coord.xValue)*lowerLimit/(1-upperLimit-lowerLimit);
			coord.xValue = Math.max(0.0, coord.xValue);
		} 
	}

	//
	// Rounds a date/time down to the unit of the major tick increment.
	//
	// 	value - the date/time to round.
	// 	majorTickInc - the major tick increment, in second
	// 	range - the span between the max and min value.
	// 	return - the rounded date/time, and the unit to step by
	// 
	private PlotPoint timeTickPosition(double value, double majorTickInc, double range)
	{
		ChartTime t = new ChartTime(Math.round(value));

		int y = t.getYear();
		int m = t.getMonth();
		int d = t.getDay();
		int h = t.getHour();
		int n = t.getMinute();

		//
		// Interval is in year unit (360 days)
		// 

		if (majorTickInc  >= 360.0 * 86400)
		return new PlotPoint(this, new ChartTime(y, 1, 1).toSeconds(), 360.0 * 86400);

		//
		// Interval is in month unit (30 days)
		// 
		if (majorTickInc  >= 30 * 86400) {
			if ((range  >= majorTickInc * 3) && (range  >= (360.0 * 86400))) {
				//
				// Range of 3 intervals and at least a year : align to the year
				// 

				return new PlotPoint(this, new ChartTime(y, 1, 1).toSeconds(), majorTickInc);
			} 
			return new PlotPoint(this, new ChartTime(y, m, 1).toSeconds(), 30 * 86400);
		} 

		//
		// Interval is in day unit
		// 

		if (majorTickInc  >= 86400) {
			return new PlotPoint(this, new ChartTime(y, m, d).toSeconds(), 86400);
		} 

		//
		// Interval is in hour unit
		// 

		if (majorTickInc >= 3600) {
			if ((range  >= majorTickInc*3) && (range  >= 86400)) {
				//
				// Range of 3 intervals and at least a day : align to the day
				// 

				return new PlotPoint(this, new ChartTime(y, m, d).toSeconds(), majorTickInc);
			} 
			return new PlotPoint(this, new ChartTime(y, m, d, h, 0, 0).toSeconds(), 3600);
		} 

		//
		// Interval is in minute unit
		// 

		if (majorTickInc  >= 60) {
			if ((range >= majorTickInc*3) && (range  >= 3600)) {
				//
				// Range of 3 intervals and at least an hour : align to the hour
				// 

				return new PlotPoint(this, new ChartTime(y, m, d, h, 0, 0).toSeconds(), majorTickInc);
			} 
			return new PlotPoint(this, new ChartTime(y, m, d, h, n, 0).toSeconds(), 60);
		} 

		//
		// Interval is in second unit
		// 

		return new PlotPoint(this, new ChartTime(y, m, d, h, n, 0).toSeconds(), majorTickInc);
	}

	//
	// This function computes the tick positions for the time scale. 
	//
	// 	coord - the coordinates containing the min and max value. Is used to store the extended min and max value.
	// 	nMajorTickInc - target number of major tick increments
	// 	nAxisLength - the target length of the axis
	// 
	private void computeTimeTicks(Coordinate coord, int nMajorTickInc, int nAxisLength)
	{
		//
		// Algorithm to compute tick positions
		// 
		double range = coord.yValue - coord.xValue;

		RealPoint rp = timeNiceRange(range / nMajorTickInc, nAxisLength);

		double majorTickInc = rp.xCoord;
		double andTickInc = rp.yCoord;

		//
		// Promote some intervals to a year, a month or a day for long ranges
		// 

		if ((majorTickInc == (180 * 86400)) && (range  >= 1080 * 86400))
			majorTickInc = 360 * 86400;
		else if ((majorTickInc == (10 * 86400)) && (range >= 90 * 86400))  
			majorTickInc = 30 * 86400;
		else if (( majorTickInc == (15 * 86400)) && (range  >= 90 * 86400))  
			majorTickInc = 30 * 86400;
		else if (( majorTickInc == (12 * 3600)) && (range >= 48 * 3600)) 
			majorTickInc = 24 * 3600;
		else if ( (majorTickInc <= 0))
			majorTickInc   =   (coord.yValue - coord.xValue);

		//
		// Limit to custom minimum interval if necessary
		// 
		if (majorTickInc < minTickStep) {
			majorTickInc = timeNiceRange(minTickStep, 1).xCoord;
			andTickInc = majorTickInc;
		} 
		else {
			if (andTickInc < minTickStep) {
				if (ChartUtils.isMultipleOf(majorTickInc, minTickStep, 0.0001)) {
					andTickInc = minTickStep;
				} 
				else {
					andTickInc = timeNiceRange(minTickStep, 1).xCoord;
					if (!ChartUtils.isMultipleOf(majorTickInc, andTickInc, 0.0001)) {
						andTickInc = majorTickInc;
					} 
				} 
			} 
		} 

		PlotPoint tick = timeTickPosition(coord.xValue, majorTickInc, range);
		double min = tick.x;
		double minorTickInc = tick.y;
		//
		// Start of the axis is the last major step from the rounded date-time that
		// does not pass the data minimum value
		// 
		while (DateMath.addSeconds(min, majorTickInc) <= coord.xValue) {
			min = DateMath.addSeconds(min, majorTickInc);
		}

		//
		// Limit to a fixed axis if applicable
		// 
		if ((lowerAutoFlag == 1) || ((lowerAutoFlag == -1) && (lowerMargin != 0) &&
		    (lowerMargin != 1.7E308))) {
			coord.xValue = min;
		} 

		//
		// Step back by the rounding unit as long as one major step from there still
		// reaches the minimum value.
		// 

		if (min  != coord.xValue && (majorTickInc > minorTickInc)) {
			//
			// Try the previous rounded date-time
			// 
			double tryMin = DateMath.addSeconds(min, -minorTickInc);

			while (DateMath.addSeconds(tryMin, majorTickInc) >= coord.xValue) {
				min = tryMin;
				tryMin = DateMath.addSeconds(tryMin, -minorTickInc);
			}
		} 

		//
		// Compute the max limit
		// 
		if ((upperAutoFlag == 1) || ((upperAutoFlag == -1) && (upperMargin != 0) &&
		    (upperMargin != 1.7E308))) {
			double tick0 = min ;
			// The max moves up in whole major steps from min until it reaches the data max.
			while (tick0 < coord.yValue) {
				tick0 = DateMath.addSeconds(tick0, majorTickInc);
			}
			coord.yValue = tick0;
		} 
		//
		// Generate the tick positions
		// 
		ClampedScale clampedScale = new ClampedScale();
		setTickLayout(clampedScale, coord.xValue, coord.yValue, min, majorTickInc, andTickInc);
	}

	private void setTickLayout(MathBase scaleMath, double min, double max, double majorTickStart, double majorTickInc, double minorTickInc)
	{
		scaleMath.computeTicks(min, max, majorTickStart, majorTickInc, minorTickInc);
		// If the layout gives fewer than 2 major ticks and no minor ticks, the two limits become
		// the ticks.
		if ((scaleMath.getTicks().length < 2) && (scaleMath.getMinorTicks().length <= 0)) {
			// guarantee at least 2 tick positions
			tickPositions = new double[]{min, max};
		} 
		else {
			tickPositions = scaleMath.getTicks();
		}
		minorTickPositions = scaleMath.getMinorTicks();
	}

	ChartSurface(){
        minTickStep = 0;
        scaleType = 0;
        // 1.7E308 marks a margin or factor as not set. The margin methods then fall back to the
        // defaults, or to 0 for the time scale.
        upperMargin = 1.7E308;
        lowerMargin = 1.7E308;
        marginFactor = 1.7E308;
        defaultUpperMargin = 0.1;
        defaultLowerMargin = 0.1;
        defaultMarginFactor = 0;
        upperAutoFlag = -1;
        lowerAutoFlag = -1;
        tickPositions = null;
        minorTickPositions = null;       
    }
	void setMargins(double upperMargin, double lowerMargin, double marginFactor)
	{
		//
		// The margins are treated as percentage of the plot area height. If they sum up
		// to 100%, it will cause the plot area to have 0 height. To avoid this, the margins
		// are checked to ensure they sum up to less than 1. If not, they are set to the
		// old margins which are known to be OK.
		// 
		double oldUpperMargin = this.upperMargin;
		double oldLowerMargin = this.lowerMargin;

		if (upperMargin != 1.7E308) {
			this.upperMargin = Math.max(upperMargin, 0.0);
		} 

		if (lowerMargin != 1.7E308) {
			this.lowerMargin = Math.max(lowerMargin, 0.0);
		} 

		// Unset margins count as 0 here, and negative margins have already become 0. If the new
		// pair sums to 1 or more, both revert. Example: 0.6 and 0.5 sum to 1.1, so the previous
		// values stay.
		if ((((this.upperMargin == 1.7E308) ? 0 : this.upperMargin) + ((this.lowerMargin == 1.7E308) ? 0 : this.lowerMargin)) >= 1) {
			this.upperMargin = oldUpperMargin;
			this.lowerMargin = oldLowerMargin;
		} 

		if (marginFactor != 1.7E308) {
			this.marginFactor = ChartUtils.clamp(0.0, marginFactor, 1.0);
		} 
	}

	//
	// Set if the scale is auto-scale.
	//
	// 	lowerFlag - true if the lower margin is automatic, false otherwise.
	// 	upperFlag - true if the upper margin is automatic, false otherwise.
	// 
	void setAutoFlags(boolean lowerFlag, boolean upperFlag)
	{
		lowerAutoFlag = (lowerFlag ? 1 : 0);
		upperAutoFlag = (upperFlag ? 1 : 0);
	}

	//
	// Resolve the auto flags.
	//
	// 	lowerSide - true to get the resolved lower auto flag, false to get the resolved upper auto flag
	// 	preferAutoScale - the preferred auto flag to use if the auto flag is not set
	// 	return - true if the lower or upper auto flag (specified as "lowerSide") is True. False otherwise.
	// 
	boolean resolveAutoFlag(boolean lowerSide, boolean preferAutoScale)
	{
		int flag = (lowerSide ? lowerAutoFlag : upperAutoFlag);
		// -1 means setAutoFlags was never called, so the caller's preference decides.
		if (flag == -1) {
			return preferAutoScale;
		} 
		return flag == 1;
	}

	//
	// Set the axis scale type.
	//
	// 	t - the axis scale type
	// 
	void setScaleType(int t)
	{
		scaleType = t;
	}

	//
	// Set the defualt margins. Normally overridden by setMargins().
	//
	// 	upperMargin - the positive margin
	// 	lowerMargin - the negative margin
	// 	marginFactor - a floating point number between 0 to 1 to specify the dependent percentage on the margins.
	// 
	void setDefaultMargins(double upperMargin, double lowerMargin, double marginFactor)
	{
		defaultUpperMargin = upperMargin;
		defaultLowerMargin = lowerMargin;
		defaultMarginFactor = marginFactor;
	}

	//
	// Get the axis scale type.
	//
	// 	return - the axis scale type
	// 
	int getScaleType()
	{
		return scaleType;
	}

	//
	// Compute the coordinates scale - the min and max of real world coordinates, and where ticks should be placed.
	//
	// 	min, max - the data range
	// 	nMajorTickInc - target number of major tick increments
	// 	nAxisLength - the target length of the axis
	// 
	Coordinate computeScale(double min, double max, int nMajorTickInc, int nAxisLength)
	{
		Coordinate coord = new Coordinate(this, min, max);

		// Both are kept at least 1 so later divisions by the increment count and axis length never
		// divide by zero.
		nMajorTickInc = Math.max(1, nMajorTickInc);
		nAxisLength = Math.max(1, nAxisLength);

		//
		// Normalize the axis range for LogScale
		// 

		if ((scaleType == 3) && (((coord.xValue < 0) && (coord.yValue >= 0)) || ((coord.yValue < 0) && (coord.xValue >= 0)))) {
			if (Math.abs(coord.xValue) > Math.abs(coord.yValue)) {
				coord.yValue = coord.xValue / 10000;
			} 
			else {
				coord.xValue = coord.yValue / 10000;
			} 
		} 

		//
		// Time scale values are never negative
		// 

		if (scaleType == 2) {
			coord.xValue = Math.max(0.0, coord.xValue);
			coord.yValue = Math.max(0.0, coord.yValue);
		} 

		// A log range lying wholly below zero is mirrored to positive values so the log math
		// works. After the layout the limits and every tick are negated back.
		boolean isNegativeTimeScale = (scaleType == 3 && coord.yValue < 0 &&
				coord.xValue < 0) ? true : false;
		if (isNegativeTimeScale) {
			coord.xValue = -coord.xValue;
			coord.yValue = -coord.yValue;
		} 

		boolean bSwapped;
		// Work is done with the smaller value in xValue. The order is restored after the layout,
		// before the mirror is undone.
		if (coord.yValue < coord.xValue) {
			bSwapped = true;

			//
			// Swap max and min
			// 
			double tmp = coord.yValue;
			coord.yValue = coord.xValue;
			coord.xValue = tmp;
		} 
		else {
			bSwapped = false;
		} 

		switch(scaleType){
		case 3:
			// log scale
			applyLogMargins(coord);
			computeLogTicks(coord, nMajorTickInc, nAxisLength);
			break;
		case 2:
			// time scale
			applyTimeMargins(coord);
			computeTimeTicks(coord, nMajorTickInc, nAxisLength);
			break;
		default:
			applyMargins(coord);
			computeLinearTicks(coord, nMajorTickInc, nAxisLength);
			break;
		}

		//
		// Unscramble swapped axis
		// 

		if (bSwapped) {
			double tmp = coord.yValue;
			coord.yValue = coord.xValue;
			coord.xValue = tmp;
		} 

		if (isNegativeTimeScale) {
			coord.xValue = -coord.xValue;
			coord.yValue = -coord.yValue;
			for (int i0 = 0; i0 < ((tickPositions != null) ? tickPositions.length : 0); ++i0) {
				tickPositions[i0] = -tickPositions[i0];
			}

			for (int i1 = 0; i1 < ((minorTickPositions != null) ? minorTickPositions.length : 0); 
			++i1) {
				minorTickPositions[i1] = -minorTickPositions[i1];
			}
		} 

		return coord;
	}

	//
	// Get the tick positions computed from the coordinates scale.
	//
	// 	return - the tick positions
	// 
	double [ ] getTickPositions()
	{
		return tickPositions;
	}

	double [ ] getMinorTickPositions()
	{
		return minorTickPositions;
	}

}
