package RalriTia;

//
//
// @class CubicWeightFunction
// @brief A piecewise cubic weight function
//
class CubicWeightFunction extends ResamplingKernel {

	//
	// @brief Evaluate a functional value at a given x
	//
	double evaluate(double x) {

		// Only |x| matters, so the weight is symmetric about 0.
		if (x < 0)
			x = -x;

		//
		// Piecewise cubic polynomials
		//
		if (x < 1)
			return (1.1666666666666667 * x - 3.0 + 0.6666666666666666 +
				0.3333333333333333) * x * x + 1.0 - 0.1111111111111111;
		// The pieces meet at |x|=1 (both about 0.0556). The value is about 0.889 at 0 and falls to
		// 0 at |x|=2, matching getLength.
		if (x < 2)
			return ((-0.38888888888888884 * x + 1.9999999999999998) * x +
				-3.333333333333333) * x + 0.4444444444444444 + 1.3333333333333333;

		return 0;
	}

	// @brief Get the length (width or height) of the function
	double getLength() {
		return 2;
	}
}
