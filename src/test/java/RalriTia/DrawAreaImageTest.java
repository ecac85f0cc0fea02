/*
 * Checks the image loaders behind DrawArea on files written with ImageIO: plain and interlaced
 * PNG, a PNG whose IDAT chunks split the data unusually, GIF, WBMP and a missing file. It also
 * checks decoders fed a stream that gives only a few bytes per read. Each loaded pixel is compared
 * with the source image, where DrawArea keeps the alpha byte inverted, 0 for opaque. Further tests
 * cover gradient and radial shading fills, an ImageElement whose name carries a leading star, and
 * resizing an area of one colour.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrawAreaImageTest {

    @TempDir
    Path dir;

    // An image whose pixel (x, y) has a colour of its own
    private static BufferedImage image(int w, int h, int type) {
        // Every pixel is opaque, with blue fixed at 0x99 and red and green stepping with the
        // column and the row.
        BufferedImage im = new BufferedImage(w, h, type);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                im.setRGB(x, y, 0xff000000 | (x * 20) << 16 | (y * 40) << 8 | 0x99);
        return im;
    }

    /**
     * Returns the area whether or not the load succeeded, so a call made only to check a failure
     * still works.
     */
    private DrawArea load(String name, boolean ok) {
        DrawArea d = new DrawArea();
        assertEquals(ok, d.load(dir.resolve(name).toString()));
        return d;
    }

    /**
     * The reference colour is XORed with 0xff000000 because DrawArea stores transparency, not
     * opacity: opaque 0xff123456 is expected as 0x00123456, and a cleared pixel 0 as 0xff000000.
     */
    private static void assertPixels(BufferedImage im, DrawArea d) {
        assertEquals(im.getWidth(), d.getWidth());
        assertEquals(im.getHeight(), d.getHeight());
        for (int y = 0; y < im.getHeight(); y++)
            for (int x = 0; x < im.getWidth(); x++)
                assertEquals(im.getRGB(x, y) ^ 0xff000000, d.pixels[y * d.getWidth() + x], x + "," + y);
    }

    @Test
    void loadsPngPlainAndInterlaced() throws Exception {
        BufferedImage im = image(11, 9, BufferedImage.TYPE_INT_ARGB);
        // One fully transparent pixel, expected back as 0xff000000.
        im.setRGB(3, 2, 0);
        ImageWriter w = ImageIO.getImageWritersByFormatName("png").next();
        for (boolean interlaced : new boolean[] {false, true}) {
            // Each pass rewrites the same file, so the second load reads the interlaced version.
            try (ImageOutputStream out = ImageIO.createImageOutputStream(dir.resolve("a.png").toFile())) {
                w.setOutput(out);
                ImageWriteParam p = w.getDefaultWriteParam();
                // For the PNG writer, MODE_DEFAULT writes Adam7 interlacing and MODE_DISABLED
                // writes the rows in order.
                p.setProgressiveMode(interlaced ? ImageWriteParam.MODE_DEFAULT : ImageWriteParam.MODE_DISABLED);
                w.write(null, new IIOImage(im, null, null), p);
            }
            assertPixels(im, load("a.png", true));
        }
    }

    /**
     * Writes one PNG chunk: length, four-letter type, data, then a CRC-32 over the type and data
     * but not the length, as PNG requires.
     */
    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        o.writeInt(data.length);
        o.writeBytes(type);
        o.write(data);
        o.writeInt((int)crc.getValue());
    }

    @Test
    void loadsPngWhoseLastImageDataChunkOnlyEndsTheStream() throws Exception {
        // As an encoder that flushes its rows writes it: the rows in one IDAT, the end of the stream in the next
        Deflater z = new Deflater();
        // Each row is filter byte 0 (none) and then two grey samples: row 0 is 10, 20 and row 1 is
        // 30, 40.
        z.setInput(new byte[] {0, 10, 20, 0, 30, 40}); // two rows of a 2 x 2 grey image, no filter
        byte[] rows = new byte[64], end = new byte[64];
        // SYNC_FLUSH emits all input so far without ending the stream, so the finish that follows
        // yields only the stream's end and the second IDAT carries no pixel data.
        int n = z.deflate(rows, 0, 64, Deflater.SYNC_FLUSH);
        z.finish();
        int m = z.deflate(end);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.write(new byte[] {(byte)0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // Width 2, height 2, bit depth 8, colour type 0 (greyscale), then compression, filter and
        // interlace method 0.
        chunk(o, "IHDR", new byte[] {0, 0, 0, 2, 0, 0, 0, 2, 8, 0, 0, 0, 0});
        chunk(o, "IDAT", Arrays.copyOf(rows, n));
        chunk(o, "IDAT", Arrays.copyOf(end, m));
        chunk(o, "IEND", new byte[0]);
        Files.write(dir.resolve("b.png"), b.toByteArray());
        // A grey sample g becomes g in all three channels with transparency 0: 10 gives 0x0a0a0a
        // and 40 gives 0x282828.
        assertArrayEquals(new int[] {0x0a0a0a, 0x141414, 0x1e1e1e, 0x282828}, load("b.png", true).pixels);
    }

    @Test
    void loadsGifAndWbmpAndFailsOnMissingFile() throws Exception {
        // Four rows: the writer interlaces, and the later passes start below row 0
        BufferedImage gif = new BufferedImage(6, 4, BufferedImage.TYPE_BYTE_INDEXED);
        // A checkerboard of pure red and pure blue, so neighbouring pixels differ in every row the
        // interlaced passes write.
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 6; x++)
                gif.setRGB(x, y, (x + y) % 2 == 0 ? 0xffff0000 : 0xff0000ff);
        ImageIO.write(gif, "gif", dir.resolve("a.gif").toFile());
        assertPixels(gif, load("a.gif", true));

        // One bit a pixel with 10 columns, so a row spans two bytes: column 7 is the last bit of
        // the first byte and column 9 lies in the padded second byte.
        BufferedImage wbmp = new BufferedImage(10, 2, BufferedImage.TYPE_BYTE_BINARY);
        wbmp.setRGB(0, 0, -1);
        wbmp.setRGB(9, 1, -1);
        wbmp.setRGB(7, 1, -1);
        assertTrue(ImageIO.write(wbmp, "wbmp", dir.resolve("a.wbmp").toFile()));
        assertPixels(wbmp, load("a.wbmp", true));

        // A file that does not exist must make load return false.
        load("none.png", false);
    }

    // The file as a stream that hands over at most three bytes a read, as a network stream may
    private InputStream trickle(String name) throws IOException {
        // Capping the array read also caps read(byte[]), which FilterInputStream routes through
        // it.
        return new FilterInputStream(Files.newInputStream(dir.resolve(name))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 3));
            }
        };
    }

    @Test
    void decodersReadStreamsThatHandOverAFewBytesAtATime() throws Exception {
        // Two colours, so that PNG, GIF and WBMP can all store it; ImageIO.write returns false
        // when a format has no writer for the image.
        BufferedImage im = image(11, 9, BufferedImage.TYPE_BYTE_BINARY);
        for (String f : new String[] {"png", "gif", "wbmp"})
            assertTrue(ImageIO.write(im, f, dir.resolve("a." + f).toFile()));
        // Each decoder reads the trickled stream directly, and its pixels must equal those
        // DrawArea.load gives for the same file read normally.
        PngDecoder png = new PngDecoder(trickle("a.png"));
        png.readAllChunks();
        assertArrayEquals(load("a.png", true).pixels, png.getPixels());
        GifFrameDecoder gif = new GifFrameDecoder(trickle("a.gif"));
        gif.decode(1);
        assertArrayEquals(load("a.gif", true).pixels, gif.getPixels());
        assertArrayEquals(load("a.wbmp", true).pixels, new BitmapDecoder().decode(trickle("a.wbmp")));
    }

    @Test
    void imageElementLoadsAnImageNamedWithTheNotCachedStar() throws Exception {
        ImageIO.write(image(11, 9, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("a.png").toFile());
        // The name is the star followed by the file's full path.
        ImageElement e = new ImageElement(new DrawArea(), "*" + dir.resolve("a.png"), -1, -1);
        assertEquals(11, e.getWidth());
        assertEquals(9, e.getHeight());
    }

    @Test
    void gradientFillsRunFromOneColourToTheOther() {
        DrawArea d = new DrawArea();
        // 101 columns, so x runs 0 to 100 and the gradient from x 0 to x 100 ends on the last
        // column.
        d.setSize(101, 41, 0xffffff);
        d.rect(0, 0, 100, 9, 0xff000000, d.linearGradientColor(0, 0, 100, 0, 0xff0000, 0x0000ff));
        assertEquals(0xff0000, d.pixels[5 * 101]);
        assertEquals(0x0000ff, d.pixels[5 * 101 + 100]);
        // Shifting by 16 leaves the red byte, as the alpha byte is 0 here; over 100 steps from 255
        // to 0, red must fall at every one.
        for (int x = 1; x <= 100; x++)
            assertTrue((d.pixels[5 * 101 + x] >> 16) < (d.pixels[5 * 101 + x - 1] >> 16));
        // A radial shading: light (2048) at the centre, dark (512) at the rim
        d.circle(50, 25, 15, 15, 0xff000000, d.shadingColor(new int[] {0, 2048, 256, 512}, null, 0x808080, 50, 25, 15, 15));
        // At x 63, 13 pixels right of the centre and near the radius of 15, the blue byte must be
        // below the base grey's 0x80.
        assertEquals(0xc0c0c0, d.pixels[25 * 101 + 50]);
        assertTrue((d.pixels[25 * 101 + 63] & 0xff) < 0x80);
    }

    @Test
    void resizingAFlatImageKeepsItFlat() {
        DrawArea d = new DrawArea();
        d.setSize(7, 5, 0x336699);
        // Scales both ways in one call: the width grows from 7 to 16 while the height shrinks from
        // 5 to 3.
        d.resize(16, 3);
        assertEquals(16, d.getWidth());
        assertEquals(3, d.getHeight());
        for (int p : d.pixels)
            assertEquals(0x336699, p);
    }
}
