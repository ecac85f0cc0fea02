package RalriTia;

// Easing with a cosine curve.
class CosineKernel extends ResamplingKernel {

    /**
     * This is even in t, so taps on both sides weigh alike.
     */
    double evaluate(double t) {
	// This gives 1 at t=0 and 0 at t=1, falling smoothly.
	return 0.5 + (0.5 * Math.cos(t * Math.PI));
    }

    double getLength() { return 1.0; }
}
