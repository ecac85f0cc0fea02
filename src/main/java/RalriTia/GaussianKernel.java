package RalriTia;

/// <summary>
/// A Gaussian kernel
/// </summary>
class GaussianKernel extends ResamplingKernel
{
	/// <summary>
	/// Calculate the kernel value
	/// </summary>
	double evaluate(double diff)
	{
		return Math.sqrt(2.0 / Math.PI) * Math.exp(-2.0 * diff * diff);
	}
	
	
	double getLength()
	{
		return 1.25;
	}
}
