package RalriTia;

//A simple bit reader.
class BitReader {

	// the bytes being read
	private byte[] data;

	// byte position
	private int position;

	//bits remaining
	private int bitsLeft;

	//constructor
	BitReader(byte[] data, int startPos)
	{
		this.data = data;
		position = startPos;
		bitsLeft = 8;
	}

	//gets a few bits
	int readBits(int nbits)
	{
		if (bitsLeft == 0) {
			++position;
			bitsLeft = 8;
		}

		if (bitsLeft >= nbits) {
			int retn = (data[position] >> (bitsLeft - nbits)) & (0xff >> (8 - nbits));
			bitsLeft -= nbits;
			return retn;
		} else {
			int n = data[position++] & (0xff >> (8 - bitsLeft));
			int fbits = nbits - bitsLeft;

			//read one byte as needed
			while (true) {
				if (fbits >= 8) {
					n = (n << 8) | (data[position++] & 0xff);
					fbits -= 8;
				} else {
					if (fbits > 0)
						n = (n << fbits) | ((data[position] >> (8 - fbits)) &
								(0xff >> (8 - fbits)));

					bitsLeft = 8 - fbits;
					return n;
				}
			}
		}
	}
}
