package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

// The axes of an XY chart, seen in its image. The plot area spans x 50..250 and y 50..250.
class AxisTest
{
    private static XYChart chart(double[] bars) throws Exception
    {
        XYChart c = new XYChart(300, 300, 0xffffff);
        c.setPlotArea(50, 50, 200, 200, 0xffffff, -1, -1, 0xff000000, 0xff000000);
        c.addBarLayer(bars, new int[] {0xff0000, 0x00ff00});
        return c;
    }

    private static int rgb(BufferedImage img, int x, int y)
    {
        // The alpha bits are dropped so the colours compare as plain RGB.
        return img.getRGB(x, y) & 0xffffff;
    }

    @Test
    void fixedLinearScale() throws Exception
    {
        // 0..200: a bar of 60 ends 60 pixels above the bottom
        XYChart c = chart(new double[] {60});
        c.yAxis().setLinearScale(0, 200, 50);
        BufferedImage img = (BufferedImage)c.makeImage();
        // 200 pixels for 0..200 gives one pixel per unit. The bottom is at 250, so the bar of 60
        // reaches y 190: 195 is inside it and 185 above it.
        assertEquals(0xff0000, rgb(img, 150, 195));
        assertEquals(0xffffff, rgb(img, 150, 185));
    }

    @Test
    void swapXY() throws Exception
    {
        // The bar grows from the left edge to the right
        XYChart c = chart(new double[] {60});
        c.yAxis().setLinearScale(0, 200, 50);
        c.swapXY();
        BufferedImage img = (BufferedImage)c.makeImage();
        // The bar now runs from x 50 to 110, so 105 is inside and 115 outside. Nothing remains at
        // the old upright spot.
        assertEquals(0xff0000, rgb(img, 105, 150));
        assertEquals(0xffffff, rgb(img, 115, 150));
        assertEquals(0xffffff, rgb(img, 150, 195));
    }

    @Test
    void syncYAxis() throws Exception
    {
        // The second y axis has no data of its own: its ticks show on the right only when synced
        XYChart c = chart(new double[] {60});
        c.yAxis().setLinearScale(0, 200, 50);
        // x 252 is just right of the plot's right edge, on the tick of 100 at y 150.
        assertEquals(0xffffff, rgb((BufferedImage)c.makeImage(), 252, 150));

        c = chart(new double[] {60});
        c.yAxis().setLinearScale(0, 200, 50);
        c.syncYAxis();
        BufferedImage img = (BufferedImage)c.makeImage();
        assertNotEquals(0xffffff, rgb(img, 252, 150));
        // The right tick must match the left one at x 47. y 160 lies between the ticks, which are
        // 50 pixels apart.
        assertEquals(rgb(img, 47, 150), rgb(img, 252, 150));
        assertEquals(0xffffff, rgb(img, 252, 160));
    }

    @Test
    void backgroundAndGridColours() throws Exception
    {
        // Horizontal grid lines at the y ticks (50 apart), vertical ones at the two bars' x ticks
        XYChart c = new XYChart(300, 300, 0xffffff);
        c.setPlotArea(50, 50, 200, 200, 0xffffcc, -1, -1, 0x0000ff, 0x00cc00);
        c.addBarLayer(new double[] {10, 10}, new int[] {0xff0000, 0xff0000});
        c.yAxis().setLinearScale(0, 200, 50);
        BufferedImage img = (BufferedImage)c.makeImage();
        // Horizontal grid lines fall at y 50, 100, ..., 250. The two bars centre at x 100 and 200,
        // so (75, 125) touches neither.
        assertEquals(0xffffcc, rgb(img, 75, 125));
        assertEquals(0x0000ff, rgb(img, 75, 150));
        assertEquals(0x00cc00, rgb(img, 100, 125));
        assertEquals(0x00cc00, rgb(img, 200, 125));
    }

    @Test
    void markLabelOn3DBackWall() throws Exception
    {
        // With 20 px of depth the mark at 100 runs on the back wall at y 130: its label is
        // centred on that line, as it is on the line at y 150 without depth
        XYChart c = new XYChart(300, 300, 0xffffff);
        c.setPlotArea(50, 50, 200, 200, 0xffffff, -1, -1, 0xff000000, 0xff000000);
        c.addBarLayer(new double[] {60}, new int[] {0xff0000}).set3D(20);
        c.yAxis().setLinearScale(0, 200, 50);
        c.yAxis().addMark(100, 0x0000ff, "MARK").setFontColor(0x00aa00);
        BufferedImage img = (BufferedImage)c.makeImage();
        // This looks for the bounding rows of the label's own colour.
        int top = 300, bottom = -1;
        for (int y = 0; y < 300; ++y)
            for (int x = 0; x < 300; ++x)
                if (rgb(img, x, y) == 0x00aa00)
                {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
        assertTrue((top < 130) && (bottom > 130), top + ".." + bottom);
    }
}
