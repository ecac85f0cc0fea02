/*
 * Builds small XYCharts with bar, line and box-whisker layers, titles, text and a legend, renders
 * them with makeImage and reads the pixels. chart() sets up the shared layout, y maps a value to
 * its pixel row, and has accepts any pixel within 63 of a colour in every channel to allow for
 * antialiasing. Some tests read the HTML image map instead, counting its areas or measuring their
 * coordinates.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

// Layers, titles and the legend of an XYChart, checked on the image from makeImage. The plot area
// is 160 x 160 at (20, 20) on a white chart, its y axis fixed at 0 to 100 (1.6 pixels a unit).
class XYChartLayerTest
{
    static final int RED = 0xff0000, BLUE = 0x0000ff, WHITE = 0xffffff;

    static XYChart chart()
    {
        XYChart c = new XYChart(200, 200, WHITE);
        // This overload declares CloneNotSupportedException, so chart() rethrows it unchecked and
        // stays free of a throws clause.
        try {
            c.setPlotArea(20, 20, 160, 160, WHITE, -1, -1, Chart.Transparent, Chart.Transparent);
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        c.yAxis().setLinearScale(0, 100, 20);
        return c;
    }

    static BufferedImage image(XYChart c) throws Exception
    {
        return (BufferedImage)c.makeImage();
    }

    static int rgb(BufferedImage img, int x, int y)
    {
        return img.getRGB(x, y) & 0xffffff;
    }

    // The y pixel of a value on the fixed axis
    static int y(double v)
    {
        // The plot's bottom is 20 + 160 = 180 and each unit rises 1.6 pixels, so 50 maps to row
        // 100 and 100 to row 20.
        return (int)Math.round(180 - 1.6 * v);
    }

    @Test
    void barOfHalfTheRangeReachesHalfThePlotHeight() throws Exception
    {
        XYChart c = chart();
        c.addBarLayer(new double[] {50}, new int[] {RED});
        BufferedImage img = image(c);
        // Two rows below and above the bar's top at y(50) = 100 avoid its antialiased edge; y(1) =
        // 178 checks that the bar reaches down to the axis.
        assertEquals(RED, rgb(img, 100, y(50) + 2));
        assertEquals(RED, rgb(img, 100, y(1)));
        assertEquals(WHITE, rgb(img, 100, y(50) - 2));
    }

    @Test
    void dataReplacedThroughSetDataDrawsAsIfAddedDirectly() throws Exception
    {
        XYChart c = chart();
        c.addBarLayer().addDataSet(new double[] {10, 20}, RED, "a").setData(new double[] {40, 20, 60});
        XYChart direct = chart();
        direct.addBarLayer().addDataSet(new double[] {40, 20, 60}, RED, "a");
        BufferedImage img = image(c);
        // With three points over 160 pixels, the third slot is centred near x 153, and y(30) lies
        // inside that bar of 60.
        assertEquals(RED, rgb(img, 153, y(30)));
        // The two whole images must match pixel for pixel.
        assertArrayEquals(ChartExtrasTest.pixels(image(direct)), ChartExtrasTest.pixels(img));
    }

    @Test
    void packPlotAreaLaysTheBarsOutForAllTheirPoints() throws Exception
    {
        XYChart c = new XYChart(480, 320, WHITE);
        c.setPlotArea(0, 0, 100, 100);
        BarLayer layer = c.addBarLayer(4);
        layer.addDataSet(new double[] {20, 50, 10}, 0x66aa66, "yes");
        layer.addDataSet(new double[] {80, 50, 30}, 0xaa6666, "no");
        // Each of the six bars, two data sets at three points, must come out more than 50 pixels
        // wide once the plot area is packed.
        c.packPlotArea(20, 20, 460, 300, 0, 0);
        c.makeImage();
        // Captures the first and third numbers of each coords attribute, a bar's left and right x.
        Matcher m = Pattern.compile("coords=\"(\\d+),\\d+,(\\d+),")
            .matcher(c.getHTMLImageMap("b.html", "", ""));
        for (int i = 0; i < 6; ++i)
        {
            assertTrue(m.find());
            assertTrue(Integer.parseInt(m.group(2)) - Integer.parseInt(m.group(1)) > 50);
        }
    }

    @Test
    void stackedAndSideBySideBars() throws Exception
    {
        XYChart c = chart();
        // Stacked: red fills 0 to 30 and blue 30 to 70, so y(60) is blue and y(75) is empty.
        BarLayer stacked = c.addBarLayer(1);
        stacked.addDataSet(new double[] {30}, RED, "a");
        stacked.addDataSet(new double[] {40}, BLUE, "b");
        BufferedImage img = image(c);
        assertEquals(RED, rgb(img, 100, y(15)));
        assertEquals(BLUE, rgb(img, 100, y(60)));
        assertEquals(WHITE, rgb(img, 100, y(75)));

        c = chart();
        // Side by side in the one slot: red left of centre at x 90, blue right at x 110, and at 35
        // only the blue bar reaches.
        BarLayer side = c.addBarLayer(3);
        side.addDataSet(new double[] {30}, RED, "a");
        side.addDataSet(new double[] {40}, BLUE, "b");
        img = image(c);
        assertEquals(RED, rgb(img, 90, y(15)));
        assertEquals(BLUE, rgb(img, 110, y(35)));
        assertEquals(WHITE, rgb(img, 90, y(35)));
    }

    @Test
    void percentageBarsKeepTheAxisNearAHundred() throws Exception
    {
        // This chart leaves the y axis to scale itself.
        XYChart c = new XYChart(200, 200, WHITE);
        c.setPlotArea(20, 20, 160, 160, WHITE, -1, -1, Chart.Transparent, Chart.Transparent);
        BarLayer bars = c.addBarLayer(4);
        bars.addDataSet(new double[] {150}, RED, "a");
        bars.addDataSet(new double[] {250}, BLUE, "b");
        // b takes 37.5% to 100%, so it covers the middle of an axis that ends near 100
        assertEquals(BLUE, rgb(image(c), 100, 100));
    }

    @Test
    void lineThroughItsPointsWithAGapAtNoValue() throws Exception
    {
        XYChart c = chart();
        // NoValue at index 1 leaves no segment to or from it, while points 2 and 3 are joined.
        c.addLineLayer().addDataSet(new double[] {20, Chart.NoValue, 60, 80}, RED, "line");
        BufferedImage img = image(c);
        // x of point i is 20 + 160 * i / 3
        assertTrue(has(img, RED, 127, y(60) - 1, 128, y(60) + 2));
        assertTrue(has(img, RED, 153, y(70) - 1, 154, y(70) + 2));
        // Had the gap been bridged, the segment from 20 to 60 would pass x 73 at 40 and x 47 at
        // 30; both spots must be free of red.
        assertFalse(has(img, RED, 73, y(40) - 1, 74, y(40) + 2));
        assertFalse(has(img, RED, 47, y(30) - 1, 48, y(30) + 2));
    }

    @Test
    void lineDataSetsOfUnequalLengthHaveAnImageMapAreaPerPoint() throws Exception
    {
        XYChart c = chart();
        LineLayer line = c.addLineLayer();
        line.addDataSet(new double[] {20, 40, 60}, RED, "a");
        line.addDataSet(new double[] {30, 50}, BLUE, "b");
        image(c);
        // Three points plus two give five areas, one for each point with a value.
        assertEquals(5, c.getHTMLImageMap("l.html", "", "").split("<area").length - 1);
    }

    @Test
    void threeDLineShowsItsSteepRiseInTheShadeColor() throws Exception
    {
        XYChart c = chart();
        c.addLineLayer(0, 10).addDataSet(new double[] {10, 90, 10}, RED, "line");
        BufferedImage img = image(c);
        // The rise from (20, y(10)) to (100, y(90)) shows its side face, half the data color
        assertTrue(has(img, 0x800000, 56, 96, 68, 104));
    }

    @Test
    void boxWhisker() throws Exception
    {
        XYChart c = chart();
        c.addBoxWhiskerLayer(new double[] {90}, new double[] {70}, new double[] {50},
            new double[] {30}, new double[] {10}, RED, BLUE);
        BufferedImage img = image(c);
        // The box spans 30 to 70 in the box color; the whisker line runs from 10 to 90.
        assertEquals(RED, rgb(img, 95, y(60)));
        assertEquals(RED, rgb(img, 95, y(40)));
        // x 100 is the slot's centre, where the whisker runs to 90; x 95 is inside the box's width
        // but off the whisker.
        assertEquals(BLUE, rgb(img, 100, y(80)));
        assertEquals(WHITE, rgb(img, 95, y(80)));
        assertEquals(WHITE, rgb(img, 100, y(95)));
    }

    // Whether the area has a pixel of about the color (text and lines are anti-aliased)
    static boolean has(BufferedImage img, int color, int x1, int y1, int x2, int y2)
    {
        for (int x = x1; x < x2; ++x)
            for (int y = y1; y < y2; ++y)
            {
                // d becomes the largest difference between the pixel and the colour over the three
                // channels.
                int d = 0;
                for (int shift = 0; shift <= 16; shift += 8)
                    d = Math.max(d, Math.abs((rgb(img, x, y) >> shift & 0xff) - (color >> shift & 0xff)));
                if (d < 64)
                    return true;
            }
        return false;
    }

    @Test
    void titleAndText() throws Exception
    {
        XYChart c = chart();
        c.addTitle("Title");
        c.addText(30, 190, "Some text", null, 8, RED, 4);
        BufferedImage img = image(c);
        // The title is drawn in black along the top: red must not appear in the top 20 rows, while
        // black must appear near their middle.
        assertFalse(has(img, RED, 0, 0, 200, 20));
        assertTrue(has(img, 0x000000, 60, 0, 140, 20));
        assertTrue(has(img, RED, 30, 184, 100, 198));
    }

    @Test
    void legendHasAKeyPerDataSetInItsColor() throws Exception
    {
        XYChart c = new XYChart(300, 200, WHITE);
        c.setPlotArea(20, 20, 160, 160, WHITE, -1, -1, Chart.Transparent, Chart.Transparent);
        // The legend starts at x 200, right of the plot, which ends at x 180.
        c.addLegend(200, 20);
        BarLayer bars = c.addBarLayer(3);
        bars.addDataSet(new double[] {30}, RED, "a");
        bars.addDataSet(new double[] {40}, BLUE, "b");
        c.addLineLayer().addDataSet(new double[] {50}, 0x00ff00, "c");
        BufferedImage img = image(c);
        assertTrue(has(img, RED, 200, 20, 300, 100));
        assertTrue(has(img, BLUE, 200, 20, 300, 100));
        assertTrue(has(img, 0x00ff00, 200, 20, 300, 100));
        // Black from x 220 on, the labels beside the coloured keys.
        assertTrue(has(img, 0x000000, 220, 20, 300, 100));
        // The box is not filled: left of the first key lies its white margin
        int x = 200;
        while (!has(img, RED, x, 20, x + 1, 100))
            ++x;
        // No dark pixel may appear 2 to 4 pixels left of the first red key, in rows 25 to 39.
        assertFalse(has(img, 0x000000, x - 4, 25, x - 2, 40));
    }
}
