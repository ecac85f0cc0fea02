package RalriTia;

// The seven passes of PNG (Adam7) interlacing: first pixel and step of each pass.
class Adam7 {
	/**
	 * Pass i starts at (startX[i], startY[i]) and takes every stepX[i]-th column of every
	 * stepY[i]-th row.
	 */
	static final int[] startX = {0, 4, 0, 2, 0, 1, 0};
	static final int[] startY = {0, 0, 4, 0, 2, 0, 1};
	static final int[] stepX = {8, 8, 4, 4, 2, 2, 1};
	static final int[] stepY = {8, 8, 8, 4, 4, 2, 2};
}
