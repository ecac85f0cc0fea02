/*
 * Decodes a 1-bit-per-pixel bitmap from a stream into one int per pixel. The stream holds a zero
 * tag byte, three varints (the first is skipped, then width and height), then packed rows, each
 * padded to whole bytes. Set bits become 0xffffff and clear bits become 0. getWidth and getHeight
 * report the size from the latest decode call.
 */
package RalriTia;

//A decoder for 1-bit bitmaps.
class BitmapDecoder {

	// width of the image
	private int width;

	// height of the image
	private int height;

	/**
	 * Builds the value from 7-bit groups, high group first, while each byte's top bit is set;
	 * bytes 0x81 0x00 give 128. End of stream throws.
	 */
	private static int readVarint(java.io.InputStream is) throws java.io.IOException
	{
		int n = 0, b;
		do {
			if ((b = is.read()) < 0)
				throw new java.io.IOException(strings[0]);
			n = (n << 7) | (b & 0x7f);
		} while ((b & 0x80) != 0);
		return n;
	}

	//decodes
	int[] decode(java.io.InputStream istr) throws java.io.IOException
	{
		int t = istr.read();
		if (t != 0)
			throw new java.io.IOException(strings[1]
					+ t + strings[2]
					);

		// The first varint is read only to move past it.
		readVarint(istr);
		width = Math.max(0, readVarint(istr));
		height = Math.max(0, readVarint(istr));
		// The product is checked in long arithmetic so the buffer size cannot wrap around.
		if ((long) width * height > Integer.MAX_VALUE)
			throw new java.io.IOException("invalid image size " + width + "x" + height);
		int buf[] = new int[width * height];
		// An empty image returns before any pixel bytes are read.
		if ((width == 0) || (height == 0))
			return buf;

		// Rows are padded to whole bytes, so a width of 10 gives 2 bytes per row.
		int bufpos = 0, rowsize = (width + 7) / 8;
		byte pbuf[] = new byte[rowsize * height];
		// A short count means the stream ended before all rows arrived.
		if (istr.readNBytes(pbuf, 0, pbuf.length) != pbuf.length)
			throw new java.io.IOException(strings[0]);

		for (int i = 0; i < height; ++i) {
			int p = i * rowsize;
			for (int j = 0; j < rowsize; ++j) {
				int b = pbuf[p + j];
				// Bits are read from the high end, and padding bits are skipped; for width 10 the
				// second byte gives only 2 pixels.
				for (int m = 0, bits = Math.min(8, width - j * 8); m < bits; ++m)
					buf[bufpos++] = ((b >> (7 - m)) & 1) == 0 ? 0 : 0xffffff;
			}
		}

		return buf;
	}

	//gets width of image
	int getWidth()
	{
		return width;
	}

	//gets height of image
	int getHeight()
	{
		return height;
	}
	private static final String[] strings;
	/**
	 * Fills the message table by XORing each character against a repeating five-character key.
	 */
	static
	{
		String strings_[] = new String[3];

		String string = "";

		int offset = 0, strings_i = 0;
		char string_c[] = string.toCharArray();
		for (; strings_i < string_c.length; ++strings_i)
			string_c[strings_i] = (char) (string_c[strings_i] ^ "\u002e\u001d\u003b\u0018\u006f"
					.charAt(strings_i %
							"\u002e\u001d\u003b\u0018\u006f"
									.length()));
		strings_[offset++] = new String(string_c).intern();

		string = "";

		strings_i = 0;
		string_c = string.toCharArray();
		for (; strings_i < string_c.length; ++strings_i)
			string_c[strings_i] = (char) (string_c[strings_i] ^ "\u002e\u001d\u003b\u0018\u006f"
					.charAt(strings_i %
							"\u002e\u001d\u003b\u0018\u006f"
									.length()));
		strings_[offset++] = new String(string_c).intern();

		string = "";

		strings_i = 0;
		string_c = string.toCharArray();
		for (; strings_i < string_c.length; ++strings_i)
			string_c[strings_i] = (char) (string_c[strings_i] ^ "\u002e\u001d\u003b\u0018\u006f"
					.charAt(strings_i %
							"\u002e\u001d\u003b\u0018\u006f"
									.length()));
		strings_[offset++] = new String(string_c).intern();
		strings = strings_;
	}
}
