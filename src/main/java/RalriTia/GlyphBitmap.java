package RalriTia;

import java.awt.Graphics2D;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

//Represents a bitmap obtained by rendering a glyph from a font.
class GlyphBitmap extends ImageData {

    /**
     * Inherited fields are reused with other meanings. width is the baseline, height is the
     * x-offset, stride is the bitmap width and format is the bitmap height.
     */
    GlyphBitmap(FontBase fontBase, GlyphVector glyph, int advance, int lineHeight, int baseline, int rows, char glyphChar) {
        // The fontBase
        this.fill = fontBase;

        // The offset of the character associated with this glyph
        this.offsetX = advance;
        this.offsetY = lineHeight;

        // The bounding rect of the glyph
        Rectangle2D cRect = glyph.getGlyphMetrics(0).getBounds2D();

        // The baseline position of the glyph within the bitmap
        this.width = baseline;

        // The x-offset in pixels when drawing the glyph
        this.height = (int) Math.floor(cRect.getMinX()) - 1;

        // The width of the bitmap in pixels.
        this.stride = (int) Math.ceil(cRect.getWidth() + cRect.getMinX()) - this.height + 1;

        // The height of the bitmap in pixels.
        this.format = rows;

        // Create a bitmap (actually an ARGB image)
        if (stride <= 0 || this.format <= 0)
            pixels = null;
        else {
            // The image is stride x format pixels. In TYPE_INT_ARGB, band 3 read below is alpha.
            BufferedImage image = new BufferedImage(stride, this.format, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();

            // Suppose the glyph's left bound is -3, so height is -4. Then the glyph is drawn at x
            // = 1 instead of 4.
            if (RenderConfig.shiftGlyphs) {
                // Draw the glyph shifted by at most one pixel.
                int tx = Math.min(1, -this.height);

                // The actual glyph bitmap
                g.drawGlyphVector(glyph, tx, this.width);
            } else {
                // The actual glyph bitmap
                g.drawGlyphVector(glyph, -this.height, this.width);
            }
            g.dispose();

            // Keep the alpha samples, trimmed to the glyph
            int[] imagePixels = image.getRaster().getSamples(0, 0, stride, this.format, 3, (int[]) null);
            // This sets pixels and shrinks the bitmap to the non-blank area.
            trimSamples(imagePixels);
        }

        // If fails, use an empty image for the glyph.
        if (pixels == null) {
            // An empty glyph reports zero size, so nothing is drawn for it.
            this.format = 0;
            stride = 0;
            this.height = 0;
            this.width = 0;
        }
    }

    /**
     * If every sample is zero, pixels becomes null. Otherwise stride and format shrink to the
     * non-blank box, the baseline moves up by the rows cut and the x-offset moves right by the
     * columns cut.
     */
    private void trimSamples(int[] imagePixels) {
        // Trim the blank rows and columns off the image. Find the first and last non-blank samples.
        int x0, y0, x1, y1, w, h;

        // end finishes at the index of the last non-zero sample.
        int end = imagePixels.length;
        while (end > 0) {
            if (imagePixels[--end] != 0)
                break;
        }
        if (end == 0) {
            // The bitmap is empty.
            pixels = null;
            return;
        }
        int start = 0;
        // This loop terminates because a non-zero sample exists. The decrement after it undoes the
        // post-increment.
        while (imagePixels[start++] == 0)
            ;
        --start;

        y0 = start / stride;
        // y1 is exclusive, one row past the last non-blank row.
        y1 = end / stride + 1;

        // Trim the blank columns at the left. Stop at the first column with a non-blank sample.
        for (x0 = 0; x0 < stride; ++x0) {
            // Check the pixels of this column
            int pos = imagePixels.length - stride + x0;
            // Each column is scanned from the bottom row upward in steps of stride.
            boolean stop = false;
            while (pos >= 0) {
                if (imagePixels[pos] != 0) {
                    stop = true;
                    break;
                }
                pos -= stride;
            }
            if (stop)
                break;
        }

        // Trim the blank columns at the right. Stop at the first column with a non-blank sample.
        x1 = stride - 1;
        while (x1 >= 0) {
            // Check the pixels of this column
            int pos = imagePixels.length - stride + x1;
            boolean stop = false;
            while (pos >= 0) {
                if (imagePixels[pos] != 0) {
                    stop = true;
                    break;
                }
                pos -= stride;
            }
            if (stop)
                break;
            --x1;
        }
        // x1 becomes exclusive, so the width is x1 - x0.
        ++x1;

        w = x1 - x0;
        h = y1 - y0;
        // For example, cutting 2 top rows lowers the baseline offset by 2, and cutting 3 left
        // columns adds 3 to the x-offset.
        width -= y0;
        format = h;
        height += x0;
        // The old stride is kept because stride is overwritten before the copy that needs it.
        int originalStride = stride;
        stride = w;
        pixels = new byte[w * h];

        // Copy the good pixels
        for (int y = 0; y < h; ++y) {
            int pos0 = x0 + (y + y0) * originalStride;
            int pos1 = y * stride;
            for (int x = 0; x < stride; ++x) {
                // The cast keeps the low 8 bits, which is the alpha value 0 - 255.
                pixels[pos1++] = (byte) imagePixels[pos0++];
            }
        }
    }

}
