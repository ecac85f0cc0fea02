/*
 * Builds small charts through XYChartLayerTest's helpers, renders them and checks image maps
 * against pixels: bar areas must enclose their bars, axis maps must have one area per label, and
 * label table cells must line up with their bars. Legend text from an extra field is checked by
 * comparing whole pixel arrays with a chart whose data sets carry that text as names.
 */
package RalriTia;

import static RalriTia.XYChartLayerTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

// Image maps, extra fields, the axis label table, marks and zones, on XYChartLayerTest's chart
// (plot area 160 x 160 at (20, 20), y axis 0 to 100).
class ChartExtrasTest
{
    @Test
    void imageMapHasARectAreaAtEachBar() throws Exception
    {
        XYChart c = chart();
        c.addBarLayer().addDataSet(new double[] {30, 60}, RED, "Sales");
        BufferedImage img = image(c);
        String map = c.getHTMLImageMap("b.html", "v={value}", "title='{value}'");
        // Each area must read exactly this way, with the href value repeated in title by
        // back-reference 5 and a newline ending it.
        Matcher m = Pattern.compile("<area shape=\"rect\" coords=\"(\\d+),(\\d+),(\\d+),(\\d+)\" "
            + "href=\"b.html\\?v=(\\d+)\" title='\\5'>\n").matcher(map);
        int[] values = {30, 60};
        for (int v : values)
        {
            assertTrue(m.find(), map);
            int x1 = Integer.parseInt(m.group(1)), y1 = Integer.parseInt(m.group(2));
            int x2 = Integer.parseInt(m.group(3)), y2 = Integer.parseInt(m.group(4));
            assertEquals(v, Integer.parseInt(m.group(5)));
            // The top edge sits at the bar's value and the bottom at 180, the plot's base (20 +
            // 160).
            assertEquals(y(v), y1, 1);
            assertEquals(180, y2, 1);
            assertEquals(RED, rgb(img, (x1 + x2) / 2, (y1 + y2) / 2));
            // Pixels two past each side and above the top are background, so the area hugs the
            // bar.
            assertEquals(WHITE, rgb(img, x1 - 2, (y1 + y2) / 2));
            assertEquals(WHITE, rgb(img, x2 + 2, (y1 + y2) / 2));
            assertEquals(WHITE, rgb(img, (x1 + x2) / 2, y1 - 2));
        }
        // The match must end at the end of the map, so no extra area follows the two bars.
        assertEquals(map.length(), m.end());
    }

    @Test
    void boxWhiskerImageMapHasOneAreaPerBox() throws Exception
    {
        XYChart c = chart();
        c.addBoxWhiskerLayer(new double[] {90, 80}, new double[] {70, 60}, new double[] {30, 20},
            new double[] {10, 5}, new double[] {50, 40}, BLUE, RED);
        c.makeChart();
        // split gives one more piece than there are area tags, hence the minus one; two boxes give
        // two areas.
        assertEquals(2, c.getHTMLImageMap("b.html", "", "").split("<area").length - 1);
    }

    @Test
    void axisImageMapHasAnAreaPerLabel() throws Exception
    {
        XYChart c = chart();
        c.makeChart();
        String map = c.yAxis().getHTMLImageMap("y.html", "v={value}", "", 0, 0);
        // Labels at 0, 20, ... 100 give six areas, each with its value in the link.
        for (int v = 0; v <= 100; v += 20)
            assertTrue(map.contains("href=\"y.html?v=" + v + "\""), map);
        assertEquals(6, map.split("<area").length - 1);
    }

    /**
     * Two one-point bar data sets named a and b, with a legend at (25, 25).
     */
    static XYChart legendChart(String a, String b)
    {
        XYChart c = chart();
        c.addLegend(25, 25);
        BarLayer layer = c.addBarLayer();
        layer.addDataSet(new double[] {30}, RED, a);
        layer.addDataSet(new double[] {60}, BLUE, b);
        return c;
    }

    @Test
    void extraFieldShowsInTheLegend() throws Exception
    {
        XYChart c = legendChart("a", "b");
        // {0} takes the first extra field, so the legend must render exactly as data sets named
        // North and South would, and differ from a and b.
        c.getLegend().setText("{0}");
        c.addExtraField(new String[] {"North", "South"});
        int[] pixels = pixels(image(c));
        assertArrayEquals(pixels(image(legendChart("North", "South"))), pixels);
        assertFalse(java.util.Arrays.equals(pixels(image(legendChart("a", "b"))), pixels));
    }

    static int[] pixels(BufferedImage img)
    {
        // The ARGB of the whole image row by row, for exact equality checks.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    void labelTableCellTextShowsUnderTheXAxis() throws Exception
    {
        BufferedImage[] img = new BufferedImage[2];
        for (int i = 0; i < 2; ++i)
        {
            XYChart c = chart();
            c.addBarLayer(new double[] {30, 60, 90}, new int[] {RED});
            c.xAxis().getLabelTable().setCell(1, 0, 1, 1, (i == 0) ? "" : "WWW");
            img[i] = image(c);
        }
        int above = 0, below = 0;
        for (int y = 0; y < 200; ++y)
            for (int x = 0; x < 200; ++x)
                if (img[0].getRGB(x, y) != img[1].getRGB(x, y))
                {
                    // Rows past 181 lie under the plot's base at 180; no pixel above it may
                    // change.
                    if (y > 181)
                        ++below;
                    else
                        ++above;
                }
        assertEquals(0, above);
        assertTrue(below > 10);
    }

    // The centres of the image map's areas, across (x) or down (y), in order
    static int[] areaCentres(String map, boolean vertical)
    {
        // Takes the midpoint of x1 and x2 (or y1 and y2 when vertical) of every area and sorts
        // them, so bars and cells pair up by position rather than by map order.
        return Pattern.compile("coords=\"(\\d+),(\\d+),(\\d+),(\\d+)\"").matcher(map).results()
            .mapToInt(r -> (Integer.parseInt(r.group(vertical ? 2 : 1))
                + Integer.parseInt(r.group(vertical ? 4 : 3))) / 2)
            .sorted().toArray();
    }

    @Test
    void labelTableCellsAreCentredOnTheirBars() throws Exception
    {
        for (boolean swap : new boolean[] {false, true})
        {
            XYChart c = new XYChart(400, 250, 0xffffff);
            c.setPlotArea(40, 20, 340, 180);
            c.addBarLayer(new double[] {20, 50, 10, 40, 35}, new int[] {0x66aa66});
            // With swap the x axis runs down the side, so centres are compared along y.
            c.swapXY(swap);
            // With the label table in place, the axis map must hold five areas, each within 2
            // pixels of its bar's centre.
            c.xAxis().getLabelTable();
            c.makeImage();
            int[] bars = areaCentres(c.getHTMLImageMap("b.html", "", ""), swap);
            int[] cells = areaCentres(c.xAxis().getHTMLImageMap("a.html", "", "", 0, 0), swap);
            assertEquals(5, cells.length);
            for (int i = 0; i < 5; ++i)
                assertEquals(bars[i], cells[i], 2, "swap " + swap + " cell " + i);
        }
    }

    @Test
    void markLineCrossesThePlotAtItsValue() throws Exception
    {
        XYChart c = chart();
        c.yAxis().addMark(70, BLUE, "");
        BufferedImage img = image(c);
        // Samples the mark's row at x 25, 75, 125 and 175; the white rows two above and below show
        // the line is thin.
        for (int x = 25; x < 180; x += 50)
            assertEquals(BLUE, rgb(img, x, y(70)));
        assertEquals(WHITE, rgb(img, 100, y(70) - 2));
        assertEquals(WHITE, rgb(img, 100, y(70) + 2));
    }

    @Test
    void zoneColoursItsBand() throws Exception
    {
        XYChart c = chart();
        c.yAxis().addZone(20, 40, BLUE);
        BufferedImage img = image(c);
        // y(20) lies below y(40) on screen, so just above y(20) and just below y(40) are inside
        // the band, the other two outside.
        assertEquals(BLUE, rgb(img, 100, y(20) - 2));
        assertEquals(BLUE, rgb(img, 100, y(40) + 2));
        assertEquals(WHITE, rgb(img, 100, y(40) - 2));
        assertEquals(WHITE, rgb(img, 100, y(20) + 2));
    }
}
