/*
 * Inflates compressed PNG image data that spans a run of chunks, pulling input from the decoder's
 * buffer chunk by chunk so callers can read exact byte counts; remaining tracks unread bytes in
 * the current chunk and end() releases the inflater.
 */
package RalriTia;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * An inflater with some extra features
 */
class InflateReader {
    PngDecoder source;
    private Inflater inflater;
    private int remaining;

    InflateReader(PngDecoder src, int remaining) {
        source = src;
        inflater = new Inflater();
        this.remaining = remaining;
    }

    void read(byte[] b, int off, int len) throws IOException {
        boolean finish = Layer.flowFlag != 0;

        try {
            if (finish || len > 0) {
                do {
                    int inflatedBytes = inflater.inflate(b, off, len);
                    // Zero output is taken as needing input; off and len are then left unchanged
                    // and the loop retries after refilling.
                    if (inflatedBytes <= 0) {
                        // Move on to the next IDAT chunk when the current one is used up
                        if (finish || remaining == 0) {
                            do {
                                PngDecoder.endChunk(source, 0);
                                remaining = PngDecoder.beginChunk(source);
                                // Each following chunk must be image data; zero-length chunks are
                                // passed over by the loop.
                                if (PngDecoder.readCheckedInt(source) != 0x49444154) {
                                    throw new IOException(strings[0]);
                                }
                            } while (remaining == 0);
                        }
                        // Input is fed at most one buffer at a time: with 10000 bytes left and a
                        // 4096-byte buffer, 4096 are loaded and 5904 remain.
                        int len1 = Math.min(remaining,
                                                    PngDecoder.bufferOf(source).length);
                        PngDecoder.fillBuffer(source, len1);
                        remaining -= len1;
                        inflater.setInput(PngDecoder.bufferOf(source), 0, len1);
                    }
                    off += inflatedBytes;
                    len -= inflatedBytes;
                } while (len > 0);
            }

        } catch (DataFormatException e) {
            throw new IOException(strings[1]);
        }
    }

    int getRemaining() {
        return remaining;
    }

    void end() {
        inflater.end();
    }

    private static final String strings[];
    static  { 
        final String[] strings_i = {
            "".intern(), 
            "".intern(), 
        };
        strings = strings_i;
    }
}
