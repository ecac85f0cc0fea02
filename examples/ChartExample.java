import RalriTia.BarLayer;
import RalriTia.LineLayer;
import RalriTia.XYChart;

import java.awt.image.RenderedImage;
import java.io.File;
import javax.imageio.ImageIO;

//
// The library's example: a bar chart with two data sets and a line, with a title, a legend and
// axis titles, written to the PNG file named on the command line; its HTML image map (an area for
// each bar and line point) is printed.
//
// Build the library, then run from the project directory:
//     mvn -B --no-transfer-progress -q compile
//     java -cp target/classes examples/ChartExample.java chart.png
//
public class ChartExample
{
    public static void main(String[] args) throws Exception
    {
        double[] sales2023 = {52, 68, 45, 80, 61};
        double[] sales2024 = {60, 72, 58, 91, 70};
        double[] target = {55, 65, 60, 85, 75};

        // Colours are 0xRRGGBB; 0xff000000 is transparent.
        XYChart c = new XYChart(500, 340, 0xffffff, 0x000000, 0);
        c.addTitle("Sales by quarter");
        c.setPlotArea(60, 50, 410, 230, 0xf8f8f8, -1, -1, 0xc0c0c0, 0xc0c0c0);
        c.addLegend(70, 50, false, null, 9);
        c.xAxis().setTitle("Quarter", null, 10, 0x000000);
        c.yAxis().setTitle("Units (thousands)", null, 10, 0x000000);

        // Two data sets side by side, and a line over them
        BarLayer bars = c.addBarLayer();
        bars.addDataSet(sales2023, 0x5588cc, "2023");
        bars.addDataSet(sales2024, 0xee9933, "2024");
        LineLayer line = c.addLineLayer();
        line.addDataSet(target, 0xcc0000, "Target");

        // args[0] names the PNG file, so running without an argument throws. makeImage's result is
        // cast so ImageIO can write it.
        ImageIO.write((RenderedImage)c.makeImage(), "png", new File(args[0]));
        // Each bar and line point becomes an area, with {value} replaced by its value in the url
        // query and the title attribute.
        System.out.println("<map name=\"chart\">\n" + c.getHTMLImageMap("details.html",
            "value={value}", "title=\"{value}\"") + "</map>");
    }
}
