/*
 * Decodes one glyph bitmap from a byte array at a given position into the ImageData fields. The
 * first byte packs the encoding in its low two bits and an accent code in the upper six, followed
 * by either a short header of single bytes or, when the second byte is 0x80, an extended header of
 * 16-bit values. Pixels are read raw or run-length coded, column order is turned into row order,
 * and values are then scaled to 0-255 or cut to 0 and 0xff. A non-ASCII character with an accent
 * code gets an accent glyph from the GlyphCache XOR-merged into it, and the blank columns on the
 * right are trimmed.
 */
package RalriTia;

class CompressedGlyph extends ImageData
{
    CompressedGlyph(GlyphCache fill, char ch, byte[] data, int pos, int lineHeight
        , int bitsPerPixel, boolean smoothEdge)
    {
        this.fill = fill;
        // 0 = raw, 1 = run length encoded, 2 = run length encoded by column
        int encoding = data[pos] & 3;
        // The mask drops the sign bits that shifting a signed byte brings in, leaving the upper
        // six bits as the accent code.
        int accentCode = (data[pos] >> 2) & 0x3f;
        int dataPtr;
        // The short header is six bytes, with offsetX, height and width signed and stride and
        // format unsigned; the extended header is twelve bytes of 16-bit fields starting at offset
        // 2.
        if ((data[pos + 1] & 0xff) != 0x80)
        {
            offsetX = data[pos + 1];
            // offsetY is never read from the data; it is always the line height passed in.
            offsetY = lineHeight;
            height = data[pos + 2];
            width = data[pos + 3];
            stride = data[pos + 4] & 0xff;
            format = data[pos + 5] & 0xff;
            dataPtr = pos + 6;
        }
        else
        {
            offsetX = ByteUtil.readShort(data, pos + 2);
            offsetY = lineHeight;
            height = ByteUtil.readShort(data, pos + 4);
            width = ByteUtil.readShort(data, pos + 6);
            stride = ByteUtil.readUShort(data, pos + 8);
            format = ByteUtil.readUShort(data, pos + 10);
            dataPtr = pos + 12;
        }

        // Holds stride bytes per row for format rows, one byte per pixel; stride acts as the row
        // length and format as the row count.
        pixels = new byte[stride * format];
        if (encoding == 0)
        {
            // Raw data is just bitsPerPixel bits for each pixel in sequence.
            BitReader reader = new BitReader(data, dataPtr);
            for(int i = 0; i < pixels.length; ++i)
                pixels[i] = (byte)reader.readBits(bitsPerPixel);
        }
        else
        {
            // 0 = short run of 0, 1 = short run of the maximum value,
            // 2 = single value, 3 = long run
            BitReader reader = new BitReader(data, dataPtr);
            for(int i = 0; i < pixels.length; )
            {
                int b = reader.readBits(2);
                if (b == 2)
                {
                    // Any value
                    pixels[i++] = (byte)reader.readBits(bitsPerPixel);
                    continue;
                }

                int repeat;
                if (b == 3)
                {
                    // Long run: 1 bit for the value, 5 bits for the length
                    b = reader.readBits(1);
                    // A long run covers 2 to 33 pixels and a short run 2 to 5; for example, tag 3,
                    // value bit 1 and length bits 00011 give a run of 5 pixels of the maximum
                    // value.
                    repeat = reader.readBits(5) + 2;
                }
                else
                    repeat = reader.readBits(2) + 2;
                // Tag 0 fills zeros and tag 1 fills the maximum value, such as 15 at 4 bits per
                // pixel; for a long run the single value bit has already replaced the tag.
                byte rpc = (byte)((b == 0) ? 0 : ((1 << bitsPerPixel) - 1));
                while (--repeat >= 0)
                    pixels[i++] = rpc;
            }

            if (encoding == 2)
            {
                // Data is stored column by column; convert to row order
                byte[] dstData = new byte[pixels.length];
                for(int y = 0; y < format; ++y)
                {
                    int dstDataTop = stride * y;
                    for(int x = 0; x < stride; ++x)
                        dstData[dstDataTop + x] = pixels[x * format + y];
                }

                pixels = dstData;
            }
        }

        if (smoothEdge && (bitsPerPixel > 1))
        {
            // Scaling by 85 maps the 2-bit maximum 3 to 255, and 17 maps the 4-bit maximum 15 to
            // 255; other depths above 1 keep their raw values.
            if (bitsPerPixel == 2)
            {
                for(int i = 0; i < pixels.length; ++i)
                    pixels[i] *= 85;
            }
            else if (bitsPerPixel == 4)
            {
                for(int i = 0; i < pixels.length; ++i)
                    pixels[i] *= 17;
            }
        }
        else
        {
            // Half the value range is the cut; at 4 bits the threshold is 8, so 8 to 15 become
            // 0xff and 0 to 7 become 0.
            int threshold = 1 << (bitsPerPixel - 1);
            for(int i = 0; i < pixels.length; ++i)
                pixels[i] = (pixels[i] >= threshold) ? (byte)0xff : 0;
        }

        // The accent glyph is the character at accent code plus 64, taken in variant 1 when
        // smoothing and variant 0 otherwise.
        if ((accentCode != 0) && (ch >= 0x80))
        {
            // Has accent
            ImageData accent = fill.getGlyph((char)(accentCode 
                + 64), smoothEdge ? 1 : 0);
            // The merged box is the union of both images, with height acting as the left edge and
            // width as the bottom edge; for example, a base spanning 2 to 8 and an accent spanning
            // 0 to 4 give a span of 0 to 8 and newStride 8.
            int newTop = Math.min(accent.height, height);
            int newRight = Math.max(accent.height + accent.stride
                , height + stride);
            int newBottom = Math.max(accent.width, width);
            int newLeft = Math.min(accent.width - accent.format, width - format
                );
            int newStride = newRight - newTop;
            int newFormat = newBottom - newLeft;
            byte[] dstData = new byte[newStride * newFormat];
            for(int y = 0; y < format; ++y)
            {
                int srcDataTop = stride * y;
                // Each source row is shifted down by how far its image's bottom lies above the
                // merged bottom and right by how far its left edge lies from the merged left edge.
                int dstDataTop = (y + newBottom - width) * newStride
                    + height - newTop;
                for(int x = 0; x < stride; ++x)
                    dstData[dstDataTop + x] = pixels[srcDataTop + x];
            }

            for(int y = 0; y < accent.format; ++y)
            {
                int srcDataTop = accent.stride * y;
                int dstDataTop = (y + newBottom - accent.width) * newStride
                    + accent.height - newTop;
                for(int x = 0; x < accent.stride; ++x)
                    dstData[dstDataTop + x] ^= accent.pixels[srcDataTop + x];
            }

            height = newTop;
            width = newBottom;
            stride = newStride;
            format = newFormat;
            pixels = dstData;
        }

        // Trim blank area at the right side of the image
        int lenToTrim = stride - 1;
        while (lenToTrim >= 0)
        {
            // The scan starts at this column in the last row and steps up one row at a time.
            int base = lenToTrim + pixels.length - stride;
            while ((base >= 0) && (pixels[base] == 0))
                base -= stride;
            if (base >= 0)
                break;
            --lenToTrim;
        }

        // lenToTrim becomes the number of columns kept, which is 0 for an all-blank image.
        ++lenToTrim;
        if (lenToTrim != stride)
        {
            // We need to trim the blank area
            byte[] dstData = new byte[lenToTrim * format];
            // Each row keeps only its first lenToTrim bytes.
            for(int i = 0; i < format; ++i)
                System.arraycopy(pixels, i * stride, dstData, i * lenToTrim, 
                    lenToTrim);
            pixels = dstData;
            stride = lenToTrim;
        }
    }
}
