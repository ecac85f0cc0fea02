/*
 * Reads a PNG stream chunk by chunk, checks each chunk's CRC, and fills a row-major int array with
 * one packed colour value per pixel whose alpha byte is inverted. readAllChunks drives the work:
 * it checks the signature, then readChunk dispatches on each chunk type until IEND. IHDR sizes the
 * pixel array, PLTE and tRNS fill the palette and transparency keys, and the first IDAT hands off
 * to decodeImageData. All reads share one scratch buffer and one running CRC32. Rows are
 * unfiltered in place and converted per colour type, once for a plain image or seven times for
 * Adam7 passes.
 */
package RalriTia;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Decodes a PNG stream into an array of pixels. The alpha byte of each pixel is
 * stored inverted, so 0xff000000 is a fully transparent pixel.
 */
class PngDecoder {
	/**
	 * Source stream; nothing is read from it until readAllChunks.
	 */
	private InputStream input;
	/**
	 * Shared scratch for every read, filled from index 0 each time, so its contents must be used
	 * before the next read; readBytes swaps in a larger array when a chunk needs more.
	 */
	private byte[] buffer = new byte[32768];
	/**
	 * Reset at each chunk length and fed only by readBytes, so it covers the chunk type and body
	 * but not the length or stored CRC.
	 */
	private CRC32 crc = new CRC32();
	private int width;
	private int height;
	private int bitDepth;
	private int colorType;
	private boolean interlaced;
	private boolean imageRead;
	/**
	 * Row-major result indexed y * width + x; being non-null also marks that IHDR has been read.
	 */
	private int[] pixels;
	/**
	 * Always 256 entries so any 8-bit index is in range; entries no PLTE triple sets stay 0, which
	 * is opaque black here.
	 */
	private int[] palette;
	/**
	 * The default has the alpha bits set, so it never equals a gray sample (0 to 65535) or a
	 * 24-bit RGB value; no pixel matches until tRNS sets it.
	 */
	private int transparentKey = 0xff000000;
	/**
	 * Per-channel keys for 16-bit true colour; -1 never equals an unsigned 16-bit sample.
	 */
	private int transparentRed = -1;
	private int transparentBlue = -1;
	private int transparentGreen = -1;
	private static final String[] messages = new String[]{
		"",
		"",
		"",
		"",
		"",
		"",
	};

	PngDecoder(InputStream input)
	{
		this.input = input;
	}

	private void readSignature() throws IOException
	{
		// The two big-endian ints together form the fixed eight-byte PNG signature; readInt reads
		// them without touching the CRC.
		if (readInt() != 0x89504e47 || readInt() != 0xd0a1a0a)
			throw new IOException(messages[1]);
	}

	private int readHeader(int size) throws IOException
	{
		// Reads the 13 IHDR fields through readBytes so they count toward the CRC, and returns 13
		// so readChunk skips any extra body bytes before checking the CRC.
		if (size < 13)
			throw new IOException(messages[0]);

		width = readChunkType();
		height = readChunkType();
		bitDepth = readByte();
		colorType = readByte();
		readByte(); // compression
		readByte(); // filter
		interlaced = (readByte() != 0);

		// The long product rejects pixel counts that overflow int, e.g. 65536 x 65536.
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE)
			throw new IOException(messages[0]);

		pixels = new int[width * height];

		return 13;
	}

	private int readPalette(int size) throws IOException
	{
		// Returns the body bytes consumed; for non-indexed images 0 makes readChunk skip the whole
		// chunk while still checking its CRC.
		if (colorType != 3)
			return 0;

		readBytes(size);
		// Each entry takes three bytes and leftover bytes are ignored, e.g. size 14 gives 4
		// entries.
		int count = Math.min(256, size / 3);
		palette = new int[256];
		for (int i = 0; i < count; i++)
		{
			int j = i * 3;
			// Alpha starts at 0, which in the inverted scheme means opaque.
			palette[i] = ((buffer[j + 0] & 0xff) << 16) |
						((buffer[j + 1] & 0xff) <<  8) |
						((buffer[j + 2] & 0xff));
		}
		return size;
	}

	private int readTransparency(int size) throws IOException
	{
		switch (colorType)
		{
			case 0: // gray
				if (size != 2)
					return 0;
				// The key keeps the full 16-bit value and is compared with the raw sample before
				// any scaling, at every bit depth.
				transparentKey = readUnsignedShort();
				return 2;

			case 2: // true color
				if (size != 6)
					return 0;

				// For 8-bit samples only the low byte of each 16-bit field survives the masks,
				// packed into one RGB key that the 8-bit decoder compares directly; other depths
				// keep the three values apart.
				if (bitDepth == 8)
				{
					int r = readUnsignedShort();
					int g = readUnsignedShort();
					int b = readUnsignedShort();
					transparentKey = (r << 16) & 0x00ff0000 |
									(g <<  8) & 0x0000ff00 |
									(b <<  0) & 0x000000ff;
					return 6;
				}

				transparentRed   = readUnsignedShort();
				transparentGreen = readUnsignedShort();
				transparentBlue  = readUnsignedShort();
				return 6;

			case 3: // indexed
				// Without an earlier PLTE the chunk is skipped and only CRC-checked.
				if (palette == null)
					return 0;

				readBytes(size);
				int count = Math.min(size, palette.length);
				for (int i = 0; i < count; i++)
				{
					// Inverts the stored alpha: PNG 255 becomes 0 (opaque) and PNG 0 becomes 0xff.
					int alpha = (buffer[i] ^ 0xff) & 0xff;
					if (alpha == 0xff)
					{
						// Fully transparent entries drop their colour so they equal the
						// transparent value exactly.
						palette[i] = 0xff000000;
					}
					else
					{
						// The entry's alpha byte is still 0, so OR sets it.
						palette[i] |= alpha << 24;
					}
				}
				return size;

			default:
				return 0;
		}
	}

	void readAllChunks() throws IOException
	{
		// Stops once IEND's CRC is checked; a stream that ends without IEND fails in readInt's
		// short-read check.
		readSignature();
		while (readChunk() != 0x49454e44); // IEND
	}

	private int readInt() throws IOException
	{
		// Reads straight from the stream so the length and CRC fields never enter the checksum.
		if (input.readNBytes(buffer, 0, 4) != 4)
			throw new IOException(messages[2]);
		// Byte 0 needs no mask because its sign-extended bits shift out.
		return (buffer[0] << 24) |
			((buffer[1] & 0xff) << 16) |
			((buffer[2] & 0xff) <<  8) |
			(buffer[3] & 0xff);
	}

	private int readChunkLength() throws IOException
	{
		// Reset before the type is read so the checksum covers this chunk only.
		crc.reset();
		return readInt();
	}

	private void readBytes(int length) throws IOException
	{
		if (buffer.length < length)
			buffer = new byte[length];
		if (input.readNBytes(buffer, 0, length) != length)
			throw new IOException(messages[2]);
		crc.update(buffer, 0, length);
	}

	private int readByte() throws IOException
	{
		readBytes(1);
		return buffer[0] & 0xff;
	}

	private int readUnsignedShort() throws IOException
	{
		readBytes(2);
		return ((buffer[0] & 0xff) << 8) | (buffer[1] & 0xff);
	}

	private int readChunkType() throws IOException
	{
		readBytes(4);
		return (buffer[0] << 24) |
			((buffer[1] & 0xff) << 16) |
			((buffer[2] & 0xff) <<  8) |
			(buffer[3] & 0xff);
	}

	/**
	 * Reads instead of skipping so the discarded bytes still enter the CRC; n may go below zero on
	 * the last pass, which ends the loop.
	 */
	private void skipBytes(int n) throws IOException
	{
		while (n > 0)
		{
			readBytes(Math.min(n, buffer.length));
			n -= buffer.length;
		}
	}

	/**
	 * Consumes the unread body, then compares the stored CRC, read via readInt so it does not feed
	 * itself into the checksum.
	 */
	private void verifyCrc(int size) throws IOException
	{
		skipBytes(size);
		if ((int) crc.getValue() != readInt())
			throw new IOException(messages[3]);
	}

	private int readChunk() throws IOException
	{
		int ret = 0;

		int len = readChunkLength();
		int type = readChunkType();

		// the first chunk must be the header
		if (pixels == null && type != 0x49484452) // IHDR
			throw new IOException(messages[4]);

		switch (type)
		{
			case 0x49454e44: // IEND
				break;

			case 0x49484452: // IHDR
				ret = readHeader(len);
				break;

			case 0x49444154: // IDAT
				// validate colorType
				if (colorType == 3 && palette == null)
					throw new IOException(messages[5]);

				// The first IDAT reads the image through the IDATs it needs; the rest are skipped
				if (!imageRead)
					ret = decodeImageData(len);
				// Set even on later IDATs, which therefore return 0 and are only skipped and
				// checked.
				imageRead = true;
				break;

			case 0x504c5445: // PLTE
				ret = readPalette(len);
				break;

			case 0x74524e53: // tRNS
				ret = readTransparency(len);
				break;

			default:
				ret = 0;
				break;
		}

		// len - ret is the unread body; for an unknown chunk ret is 0, so the whole body is
		// skipped.
		verifyCrc(len - ret);
		return type;
	}

	/**
	 * Adds the byte bpp to the left; the first bpp bytes have a zero left neighbour and stay as
	 * they are. Byte addition wraps modulo 256, as unfiltering requires.
	 */
	private static void unfilterSub(byte[] in, int bpp)
	{
		for (int i = bpp; i < in.length; i++)
			in[i] += in[i - bpp];
	}

	/**
	 * On the first row of a pass prev is all zeros, so the row is unchanged.
	 */
	private static void unfilterUp(byte[] in, byte[] prev)
	{
		for (int i = 0; i < in.length; i++)
			in[i] += prev[i];
	}

	/**
	 * Uses the floor of the unsigned mean of left and above; the first pixel has no left, so only
	 * above/2 is added.
	 */
	private static void unfilterAverage(byte[] in, byte[] prev, int bpp)
	{
		for (int i = 0; i < bpp; i++)
			in[i] += ((prev[i] & 0xff) / 2);

		for (int i = bpp; i < in.length; i++)
			in[i] += (((in[i - bpp] & 0xff) + (prev[i] & 0xff)) / 2);
	}

	private static final int abs(int val)
	{
		return (val < 0) ? -val : val;
	}

	/**
	 * Example: a=10, b=20, c=15 gives p=15 and distances 5, 5, 0, so c is returned.
	 */
	private static final int paethPredictor(int a, int b, int c)
	{
		// a = left, b = above, c = upper left
		int p = a + b - c;
		int pa = abs(p - a); // distances to a, b, c
		int pb = abs(p - b);
		int pc = abs(p - c);

		// return nearest of a,b,c,
		// breaking ties in order a,b,c.
		if (pa <= pb && pa <= pc)
			return a;

		if (pb <= pc)
			return b;

		return c;
	}
	
	private static void unfilterPaeth(byte[] in, byte[] prev, int bpp)
	{
		// With no left or upper-left neighbour the predictor reduces to the byte above.
		for (int i = 0; i < bpp; i++)
			in[i] += prev[i]; // up

		for (int i = bpp; i < in.length; i++)
			in[i] += paethPredictor(in[i - bpp]&0xff, prev[i]&0xff, prev[i - bpp]&0xff);
	}

	private int decodeImageData(int length) throws IOException
	{
		// Returns how many bytes of this IDAT's body were consumed; finally releases the inflater
		// even when a row read throws.
		InflateReader inflater = new InflateReader(this, length);

		try
		{
			if (interlaced)
			{
				// Each pass takes its start column, start row and steps from the Adam7 tables.
				for (int pass = 0; pass < 7; pass++)
					decodePass(inflater, Adam7.startX[pass], Adam7.startY[pass], Adam7.stepX[pass], Adam7.stepY[pass]);
			}
			else
			{
				// A single pass with step 1 covers every pixel.
				decodePass(inflater, 0, 0, 1, 1);
			}
		}
		finally
		{
			inflater.end(); // frees the inflater's native memory
		}

		return length - inflater.getRemaining();
	}

	private void decodePass(InflateReader inflater, int startX, int startY, int stepX, int stepY) throws IOException
	{
		// Small images have empty passes, e.g. width 4 has no column 4 to start from.
		if (startX >= width || startY >= height)
			return;

		byte[] current;
		byte[] previous;

		// Ceiling division: width 10, startX 4, stepX 8 gives (10-4+7)/8 = 1 pixel.
		int passWidth =  (width - startX + stepX - 1) / stepX;
		int passBytes = passWidth;
		// Example: bitDepth 2 and 5 pixels pack 4 per byte, so (5+3)/4 = 2 bytes.
		if (bitDepth < 8)
		{
			// several pixels are packed into each byte
			passBytes = (passWidth + (8 / bitDepth) - 1) / (8 / bitDepth);
		}
		else
		{
			// Colour types 0 and 3 keep one sample per pixel.
			passBytes *= bitDepth / 8;
			switch (colorType)
			{
				case 2: passBytes *= 3;
					break;
				case 4: passBytes *= 2;
					break;
				case 6: passBytes *= 4;
					break;
			}
		}

		// Both rows start zeroed, so the first row's Up, Average and Paeth filters see zeros
		// above.
		current = new byte[passBytes];
		previous = new byte[passBytes];
		for (int i = 0; i < passBytes; i++)
			current[i] = 0;

		// Example: 16-bit RGBA, width 10 gives 80 bytes, so 8 bytes per pixel; sub-byte depths
		// give 1 because filters work on whole bytes.
		int bytesPerPixel = Math.max(1, passBytes / passWidth);

		// startX + X * stepX < width
		for (int y = startY; y < height; y += stepY)
		{
			// After the swap previous holds the last decoded row and current is overwritten.
			byte[] tmp = current; current = previous; previous = tmp;

			// The filter type byte lands in current[0] and is then overwritten by the row data.
			inflater.read(current, 0, 1);
			byte filter = current[0];
			inflater.read(current, 0, current.length);

			switch (filter)
			{
				case 0:
					break;

				case 1:
					unfilterSub(current, bytesPerPixel);
					break;

				case 2:
					unfilterUp(current, previous);
					break;

				case 3:
					unfilterAverage(current, previous, bytesPerPixel);
					break;

				case 4:
					unfilterPaeth(current, previous, bytesPerPixel);
					break;

				// An unknown filter type leaves the bytes as read.
				default:
					break;
			}

			int src = 0;
			// dst and end bound this row; stepping by stepX writes only this pass's columns.
			int dst = y * width + startX;
			int end = y * width + width;

			switch (colorType)
			{
				case 0:
					switch (bitDepth)
					{
						case 1:
						case 2:
						case 4:
						default:
							// Samples are taken from the high bits down; with bitDepth 2 the
							// shifts are 6, 4, 2, 0 before the next byte is loaded.
							int bitCount = 0;
							int bitBuffer = 0;
							int shift = (1 << bitDepth) - 1;
							for (int i = dst; i < end; i += stepX)
							{
								if (bitCount <= 0)
								{
									bitBuffer = current[src++];
									bitCount = 8 - bitDepth;
								}
								else
								{
									bitCount -= bitDepth;
								}

								int p = (bitBuffer >> bitCount) & shift;

								if (p == transparentKey)
								{
									pixels[i] = 0xff000000;
									continue;
								}

								// scale the gray level up to 8 bits
								for (int s = bitDepth; s < 8; s += bitDepth)
									p |= (p << bitDepth);
								// Example: 2-bit 0b10 grows to 0b1010, 0b101010, then 0b10101010
								// (0xAA), copied into all three channels.
								pixels[i] = p << 16 | p << 8 | p;
							}
							break;

						case 8:
							for (int i = dst; i < end; i += stepX)
							{
								int p = current[src++] & 0xff;
								if (p == transparentKey)
								{
									pixels[i] = 0xff000000;
									continue;
								}
								pixels[i] = p << 16 | p << 8 | p;
							}
							break;

						case 16:
							for (int i = dst; i < end; i += stepX)
							{
								int p = (current[src++] & 0xff) << 8 | current[src++] & 0xff;
								if (p == transparentKey)
								{
									pixels[i] = 0xff000000;
									continue;
								}
								// Keeps the high byte: 0xABCD becomes 0xABABAB.
								pixels[i] = (p << 8 & 0x00ff0000) | (p & 0x0000ff00) | (p >> 8 & 0x000000ff);
							}
							break;
					}
					break;

				case 2:
					switch (bitDepth)
					{
						case 8:
							for (int i = dst; i < end; i += stepX)
							{
								int rgb = ((current[src++] & 0xff) << 16) |
										((current[src++] & 0xff) << 8) |
										(current[src++] & 0xff);
								// Matches the packed key built by readTransparency's 8-bit branch.
								if (rgb == transparentKey)
								{
									pixels[i] = 0xff000000;
									continue;
								}
								pixels[i] = rgb;
							}
							break;

						case 16:
						default:
							for (int i = dst; i < end; i += stepX)
							{
								int r = (current[src++] & 0xff) << 8 | (current[src++] & 0xff);
								int g = (current[src++] & 0xff) << 8 | (current[src++] & 0xff);
								int b = (current[src++] & 0xff) << 8 | (current[src++] & 0xff);
								if (r == transparentRed && g == transparentGreen && b == transparentBlue)
								{
									pixels[i] = 0xff000000;
									continue;
								}
								// Each channel keeps its high byte.
								pixels[i] = ((r << 8) & 0x00ff0000) | (g & 0x0000ff00) | ((b >> 8) & 0x000000ff);
							}
							break;
					}
					break;

				case 3:
					switch (bitDepth)
					{
						case 1:
						case 2:
						case 4:
						default:
							int bitCount = 0;
							int bitBuffer = 0;
							int shift = (1 << bitDepth) - 1;
							for (int i = dst; i < end; i += stepX)
							{
								if (bitCount <= 0)
								{
									bitBuffer = current[src++];
									bitCount = 8 - bitDepth;
								}
								else
								{
									bitCount -= bitDepth;
								}
								// Indices past the PLTE entries read zeroed palette slots.
								pixels[i] = palette[(bitBuffer >> bitCount) & shift];
							}
							break;

						case 8:
							for (int i = dst; i < end; i += stepX)
								pixels[i] = palette[current[src++] & 0xff];
							break;
					}
					break;

				case 4:
					switch (bitDepth)
					{
						case 8:
							for (int i = dst; i < end; i += stepX)
							{
								// The alpha byte is checked before src advances; zero alpha writes
								// the transparent value and skips both bytes.
								if ((current[src + 1] & 0xff) == 0)
								{
									pixels[i] = 0xff000000;
									src += 2;
									continue;
								}

								int gray = current[src++] & 0xff;
								pixels[i] = ((gray & 0xff) << 16) | (gray & 0xff) << 8 | (gray & 0xff) |
									((current[src++] ^ 0xff) & 0xff) << 24;
							}
							break;

						case 16:
						default:
							for (int i = dst; i < end; i += stepX)
							{
								// Offset 2 is the high byte of the 16-bit alpha.
								if ((current[src + 2] & 0xff) == 0)
								{
									pixels[i] = 0xff000000;
									src += 4;
									continue;
								}

								// only the high byte of each sample is used
								int gray = current[src++] & 0xff;
								src++;
								pixels[i] = ((gray & 0xff) << 16) | (gray & 0xff) << 8 | (gray & 0xff) |
									((current[src++] ^ 0xff) & 0xff) << 24;
								src++;
							}
							break;
					}
					break;

				case 6:
					switch (bitDepth)
					{
						case 8:
							for (int i = dst; i < end; i += stepX)
							{
								if ((current[src + 3] & 0xff) == 0)
								{
									pixels[i] = 0xff000000;
									src += 4;
									continue;
								}

								pixels[i] = ((current[src++] & 0xff) << 16) | ((current[src++] & 0xff) << 8) | (current[src++] & 0xff) |
									(((current[src++] ^ 0xff) & 0xff) << 24);
							}
							break;

						case 16:
						default:
							for (int i = dst; i < end; i += stepX)
							{
								// Offset 6 is the high byte of the 16-bit alpha.
								if ((current[src + 6] & 0xff) == 0)
								{
									pixels[i] = 0xff000000;
									src += 8;
									continue;
								}

								// only the high byte of each sample is used
								int r = (current[src++] & 0xff) << 16;
								src++;
								int g = (current[src++] & 0xff) << 8;
								src++;
								int b = current[src++] & 0xff;
								src++;
								int alpha = ((current[src++] ^ 0xff) & 0xff) << 24;
								src++;
								pixels[i] = r | g | b | alpha;
							}
							break;
					}
					break;

				// Other colour types leave the row's pixels at 0.
				default:
					break;
			}
		}
	}

	/**
	 * Meaningful only after IHDR has been read; 0 before that.
	 */
	int getWidth()
	{
		return width;
	}

	int getHeight()
	{
		return height;
	}

	/**
	 * Returns the live array, not a copy; null before IHDR.
	 */
	int[] getPixels()
	{
		return pixels;
	}

	/**
	 * Static forwarder so package code holding a decoder can finish a chunk: skip its remaining
	 * bytes and check the CRC.
	 */
	static void endChunk(PngDecoder decoder, int remaining) throws IOException
	{
		decoder.verifyCrc(remaining);
	}

	/**
	 * Resets the CRC and returns the next chunk's length.
	 */
	static int beginChunk(PngDecoder decoder) throws IOException
	{
		return decoder.readChunkLength();
	}

	/**
	 * Reads four bytes through readBytes, so unlike readInt the value counts toward the CRC.
	 */
	static int readCheckedInt(PngDecoder decoder) throws IOException
	{
		return decoder.readChunkType();
	}

	/**
	 * The live scratch array; its contents last only until the next read, and fillBuffer may
	 * replace it with a larger array.
	 */
	static byte[] bufferOf(PngDecoder decoder)
	{
		return decoder.buffer;
	}

	/**
	 * Fills the buffer from index 0 and adds those bytes to the CRC.
	 */
	static void fillBuffer(PngDecoder decoder, int length) throws IOException
	{
		decoder.readBytes(length);
	}
}
