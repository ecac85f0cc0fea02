package RalriTia;

import java.io.IOException;
import java.io.InputStream;

/*
 * A simple decoder for GIF image frames.
 */
class GifFrameDecoder {

    private InputStream input;
    private int pixels[];
    private int width;
    private int height;
    private byte buffer[] = new byte[256];

    /**
     * Constructs a GifFrameDecoder object.
     *
     * @param gifInput the GIF input stream
     */
    GifFrameDecoder(InputStream gifInput)
    {
        input = gifInput;
    }

    /**
     * Decodes the GIF stream up to the requested image frame. If decoding was
     * successful, information about the image frame can be retrieved from the
     * getPixels(), getWidth() and getHeight() methods.
     *
     * @param numFrames the 1-based index of the frame to decode. Frames before
     * it are skipped and decoding stops after it.
     *
     * @throws IOException if an I/O error has occurred or the data is not a GIF
     */
    void decode(int numFrames)
        throws IOException
    {
        boolean finish = Layer.flowFlag != 0;
        int globalColorTable[] = new int[256];
        int localColorTable[] = new int[256];
        int transparent = -1;

        //
        // Read header
        //
        readBytes(6);
        if ((buffer[0] != 71) || (buffer[1] != 73) || (buffer[2] != 70))
            throw new IOException(strings[1]);
        if ((buffer[3] != 56) || ((buffer[4] != 55) && (buffer[4] != 57)) ||
            (buffer[5] != 97))
            throw new IOException(strings[0]);

        //
        // Read logical screen descriptor
        //
        readBytes(7);

        //
        // Get global color table
        //
        if ((buffer[4] & 0x80) != 0)
            readColorTable(globalColorTable, 2 << (buffer[4] & 7));

        if (finish || numFrames > 0) {
            do {
                switch (readByte()) {

                //
                // Extension
                //
                case 33:
                    switch (readByte()) {
                    case 249:
                        //
                        // Graphic Control extension - get transparent color index
                        //
                        skipSubBlocks();
                        if ((buffer[0] & 1) != 0)
                            transparent = buffer[3] & 255;
                        // fall into 'default' (this is intended)
                    default:
                        // Skip block for useless extension
                        while (skipSubBlocks() != 0) {}
                        break;
                    }
                    if (!finish)
                        break;
                    // fall through

                //
                // Image Descriptor
                //
                case 44:
                    // Grab image descriptor
                    readBytes(9);
                    width = ((buffer[5] & 255) << 8) | (buffer[4] & 255);
                    height = ((buffer[7] & 255) << 8) | (buffer[6] & 255);

                    // Only the requested frame gets a pixel array; other frames are skipped
                    if (--numFrames == 0) {
                        if ((long)width * height > Integer.MAX_VALUE)
                            throw new IOException(strings[0]);
                        pixels = new int[width * height];
                    }

                    // Local color table present
                    if ((buffer[8] & 0x80) != 0) {
                        // Read local color table
                        readColorTable(localColorTable, 2 << (buffer[8] & 7));

                        decodeImageData(localColorTable, (buffer[8] & 0x40) != 0, transparent);
                        if (!finish)
                            break;
                    }

                    //
                    // Read the image data with the global table
                    //

                    decodeImageData(globalColorTable, (buffer[8] & 0x40) != 0, transparent);
                    break;

                //
                // Image trailer
                //
                case 59:
                    return;
                }

                // Unknown block types are ignored
            } while (numFrames > 0);
        }
    }

    // Get the decoded image data. The image data is an array of 24-bit RGB
    // int elements (transparent pixels are 0xff000000). It has the size of
    // width x height, stored in the pixel array by row.
    int[] getPixels()
    {
        return pixels;
    }

    // Get the width of image
    int getWidth()
    {
        return width;
    }

    // Get the height of image
    int getHeight()
    {
        return height;
    }

    // Read a byte
    private final int readByte()
        throws IOException
    {
        int result = input.read();
        if (result < 0)
            throw new IOException(strings[2]);
        return result;
    }

    // Read a series of bytes into the buffer array.
    private final int readBytes(int num)
        throws IOException
    {
        int result = input.readNBytes(buffer, 0, num);
        if (result < num)
            throw new IOException(strings[2]);
        return result;
    }

    // Read the color table
    private void readColorTable(int colorTable[], int size)
        throws IOException
    {
        int index = 0;
        do {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            colorTable[index++] = (r << 16) | (g << 8) | b;
        } while (index < size);
    }

    // Skip sub blocks
    private int skipSubBlocks()
        throws IOException
    {
        int result = readByte();
        if (result > 0)
            readBytes(result);
        return result;
    }

    //============================ LZW Algorithm ================================

    private int blockPos;
    private int blockSize;
    private int bitBuffer;
    private int bitCount;

    private int minCodeSize;
    private int codeSize;
    private int codeLimit;
    private int clearCode;
    private int endCode;

    private int firstChar;
    private int prevCode;
    private int prefixTable[] = new int[4096];
    private int suffixTable[] = new int[4096];
    private int nextCode;

    private int codeStack[] = new int[4096];
    private int stackSize;

    // Reset the bit reader so that we can start a new block.
    private final void resetBitReader()
    {
        blockPos = bitCount = blockSize = 0;
    }

    //
    // Read the next byte of the image data sub-blocks.
    //
    private final int readBlockByte()
        throws IOException
    {
        if (++blockPos >= blockSize) {
            blockSize = skipSubBlocks();
            if (blockSize == 0)
                return -1;
            blockPos = 0;
        }
        return buffer[blockPos] & 255;
    }

    //
    // Read the next code with the specified bit length.
    //
    private final int readBits(int num)
        throws IOException
    {
        boolean finish = Layer.flowFlag != 0;

        if (bitCount >= num) {
            int result = bitBuffer & ((1 << num) - 1);
            bitBuffer >>= num;
            bitCount -= num;
            return result;
        }
        int result = bitBuffer;
        num -= bitCount;
        if (num >= 8) {
            bitBuffer = readBlockByte();
            if (bitBuffer < 0)
                return -1;
            result |= (bitBuffer << bitCount);
            bitCount += 8;
            num -= 8;
        }
        if (num > 0) {
            bitBuffer = readBlockByte();
            if (bitBuffer < 0)
                return -1;
            result |= ((bitBuffer & ((1 << num) - 1)) << bitCount);
            bitBuffer >>= num;
            bitCount = 8 - num;
            if (!finish)
                return result;
        }
        bitCount = bitBuffer = 0;
        return result;
    }

    // Init the LZW algorithm.
    private final void initLzw(int num)
    {
        resetBitReader();
        minCodeSize = num;
        codeSize = minCodeSize + 1;
        clearCode = 1 << minCodeSize;
        endCode = clearCode + 1;
        stackSize = -1;
    }

    // Read the next LZW code.
    private final int readLzwCode()
        throws IOException
    {
        boolean finish = Layer.flowFlag != 0;

        if (stackSize > 0)
            return codeStack[--stackSize];

        int code = readBits(codeSize);
        if (code < 0)
            return -1;

        if ((stackSize < 0) || (code == clearCode)) {
            codeSize = minCodeSize + 1;
            codeLimit = 1 << codeSize;
            nextCode = clearCode + 2;
            stackSize = 0;
            // Skip consecutive clear codes
            if (finish || code == clearCode) {
                do {
                    code = readBits(codeSize);
                } while (code == clearCode);
            }

            if (code < 0)
                return -1;
            if (code > clearCode) {
                while (skipSubBlocks() != 0) {}
                return -1;
            }
            prevCode = firstChar = code;
            return code;
        }

        if (code == endCode) {
            while (skipSubBlocks() != 0) {}
            return -1;
        }

        int temp = code;
        if (code >= nextCode) {
            codeStack[stackSize++] = firstChar;
            temp = prevCode;
        }

        // Unwind the string of the code onto the stack
        if ((finish && code >= nextCode) || temp >= clearCode) {
            do {
                codeStack[stackSize++] = prefixTable[temp];
                temp = suffixTable[temp];
            } while (temp >= clearCode);
        }

        codeStack[stackSize++] = temp;
        if ((nextCode < 4096) && (prevCode < nextCode)) {
            suffixTable[nextCode] = prevCode;
            prefixTable[nextCode] = temp;
            if ((++nextCode >= codeLimit) && (codeLimit < 4096))
                codeLimit = 1 << ++codeSize;
        }
        prevCode = code;
        return firstChar = codeStack[--stackSize];
    }

    // Decode the LZW image data of a frame into the pixel array.
    private void decodeImageData(int colorTable[], boolean interlace, int transparent)
        throws IOException
    {
        boolean finish = Layer.flowFlag != 0;

        if (pixels == null || pixels.length == 0) {
            // just skip data
            readByte(); // discard codeSize
            while (skipSubBlocks() != 0) {}
            return;
        }

        int lzwCodeSize = readByte();
        if (lzwCodeSize > 8)
            throw new IOException(strings[0]);
        initLzw(lzwCodeSize);
        int code;
        int yPos = 0;
        int pass = 0;
        int start = 0;
        int end = start + width;

        while ((code = readLzwCode()) >= 0) {
            if (code == transparent) {
                pixels[start] = 0xff000000;
                if (finish)
                    pixels[start] = colorTable[code];
            } else
                pixels[start] = colorTable[code];
            if (++start == end) {
                if (interlace) {
                    switch (pass) {
                    case 0:
                    case 1:
                        yPos += 8;
                        if (!finish)
                            break;
                    case 2:
                        yPos += 4;
                        if (!finish)
                            break;
                    case 3:
                        yPos += 2;
                    }
                    // Passes that start below the last row are skipped
                    while (yPos >= height && pass < 4)
                        yPos = 8 >> ++pass;
                    if (pass == 4)
                        break;
                } else
                    ++yPos;

                start = yPos * width;
                end = start + width;
            }

            if (!((yPos < height) || finish))
                break;
        }

        // Skip occasional following bytes
        if (code >= 0)
            while (skipSubBlocks() != 0) {}
    }

    private static final String strings[];
    static  { 
        final String[] strings_i = {
                "".intern(),
                "".intern(),
                "".intern(),
        };
        strings = strings_i;
    }
}
