/*
 * Draws pies of known size with makeImage and reads pixels at chosen angles and radii to check
 * sector sizes, legend keys, image map areas, 3D side faces and outlines. Angles run clockwise
 * from north, so angle a at radius r is the pixel (100 + r sin a, 100 - r cos a) about the pie's
 * centre.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PieChartTest {

    // Sectors of 30, 60, 90 and 180 degrees, clockwise from the north
    private static final double[] DATA = {1, 2, 3, 6};
    /**
     * Running sums of each value's share of 360 degrees: sector i spans ENDS[i] to ENDS[i + 1].
     */
    private static final double[] ENDS = {0, 30, 90, 180, 360};

    private static PieChart pie(int depth) {
        // Pie centred at (100, 100) with radius 80, the centre and rim that at and the outline
        // radii assume.
        PieChart c = new PieChart(320, 200);
        c.setPieSize(100, 100, 80);
        c.setData(DATA, null);
        c.set3D(depth);
        return c;
    }

    private static BufferedImage draw(PieChart c) throws Exception {
        return (BufferedImage)c.makeImage();
    }

    private static int sectorColor(int i) {
        // Sector i is expected in default palette entry 8 + i, with the full alpha byte that
        // getRGB returns.
        return 0xff000000 | Chart.defaultPalette[8 + i];
    }

    private static int at(BufferedImage img, double degrees, int r) {
        double a = Math.toRadians(degrees);
        return img.getRGB(100 + (int)Math.round(r * Math.sin(a)), 100 - (int)Math.round(r * Math.cos(a)));
    }

    @Test
    void sectorAnglesAreInProportionToTheValues() throws Exception {
        BufferedImage img = draw(pie(0));
        for (int i = 0; i < DATA.length; ++i) {
            // Probes 4 degrees inside each boundary at radius 60, and the middle angle at radius
            // 40, clear of the outline on the edges and the rim.
            assertEquals(sectorColor(i), at(img, ENDS[i] + 4, 60), "start of sector " + i);
            assertEquals(sectorColor(i), at(img, (ENDS[i] + ENDS[i + 1]) / 2, 40), "middle of sector " + i);
            assertEquals(sectorColor(i), at(img, ENDS[i + 1] - 4, 60), "end of sector " + i);
        }
    }

    @Test
    void legendHasAKeyPerSector() throws Exception {
        PieChart c = pie(0);
        c.addLegend(200, 20);
        BufferedImage img = draw(c);
        for (int i = 0; i < DATA.length; ++i) {
            boolean found = false;
            for (int y = 0; y < img.getHeight() && !found; ++y)
                for (int x = 190; x < img.getWidth() && !found; ++x)
                    found = img.getRGB(x, y) == sectorColor(i);
            assertTrue(found, "legend key of sector " + i);
        }
    }

    @Test
    void imageMapHasAnAreaPerSector() throws Exception {
        PieChart c = pie(0);
        draw(c);
        String map = c.getHTMLImageMap("pie.html", "", "");
        assertEquals(DATA.length, map.split("<area").length - 1, map);
        // Each area is expected to start its coordinates with the pie's centre.
        assertTrue(map.contains("coords=\"100,100,"), map);
    }

    @Test
    void aThreeDPieDrawsItsSideFaces() throws Exception {
        // At x 60 the top's rim is near y 169, so y 185 is background on the flat pie and is
        // expected to be side face at depth 20; it lies under sector 3, whose side must differ
        // from its top.
        int flat = draw(pie(0)).getRGB(60, 185);
        int side = draw(pie(20)).getRGB(60, 185);
        assertNotEquals(flat, side);
        assertNotEquals(sectorColor(3), side);
    }

    @Test
    void theOutlineIsDrawnOverEverySector() throws Exception {
        BufferedImage img = draw(pie(0));
        for (int i = 0; i < DATA.length; ++i) {
            int darkest = 255;
            // Radii 76 to 84 span the rim at 80; the blue byte serves as darkness, and at least
            // one pixel across the rim must be below 100.
            for (int r = 76; r <= 84; ++r)
                darkest = Math.min(darkest, at(img, (ENDS[i] + ENDS[i + 1]) / 2, r) & 0xff);
            assertTrue(darkest < 100, "outline of sector " + i);
        }
    }

    @Test
    void aThreeDSectorsTopFaceHasNoStrayRowWhereItsEdgeMeetsTheRim() throws Exception {
        // The s1/s2 boundary meets the rim on row 165, where s1's top face is crossed
        PieChart c = new PieChart(300, 260, 0xffffff);
        c.setPieSize(150, 120, 90);
        c.set3D(25);
        // Values 3, 1 and 2 give sectors of 180, 60 and 120 degrees, so s1 spans 180 to 240.
        c.setData(new double[] {3, 1, 2}, new String[] {"s0", "s1", "s2"});
        BufferedImage img = draw(c);
        for (int x = 80; x <= 145; ++x)
            assertEquals(sectorColor(1), img.getRGB(x, 165), "x " + x);
    }
}
