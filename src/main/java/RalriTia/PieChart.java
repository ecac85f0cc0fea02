package RalriTia;

import java.util.Collections;
import java.util.Vector;

/**
 * <p> A PieChart shows data values as the sectors of a pie, each sector taking
 * its share of the full circle. The pie may have a 3D depth.
 */
public class PieChart extends BaseChart
{
	// The data values and their labels
	private double[] data = new double[0];
	private String[] labels;

	// The centre and radius of the pie
	private int centerX;
	private int centerY;
	private int radius;

	// The 3D depth of the pie, 0 for a flat pie
	private int depth = 0;

	// One sector per data value
	private Vector sectors = new Vector();

	// The sector standing for the whole pie, for its outline
	private Sector wholePie;

	/**
	 * The constructor method for PieChart.
	 *
	 * @param width the width of the PieChart in pixels.
	 * @param height the height of the PieChart in pixels.
	 * @param backgroundColor the background color of the PieChart.
	 * @param borderColor the border color of the PieChart.
	 * @param raisedEffect the edge effect of the PieChart.
	 */
	public PieChart(int width, int height, int backgroundColor, int borderColor,
		int raisedEffect)
	{
		setSize(width, height);
		setBackground(backgroundColor, borderColor, raisedEffect);
		// Default pie: centred, with a radius of a third of the shorter side. 600 x 400 gives
		// centre (300, 200) and radius 133.
		setPieSize(width / 2, height / 2, Math.min(width, height) / 3);
	}

	/**
	 * The constructor method for PieChart.
	 *
	 * @param width the width of the PieChart in pixels.
	 * @param height the height of the PieChart in pixels.
	 * @param backgroundColor the background color of the PieChart.
	 */
	public PieChart(int width, int height, int backgroundColor)
	{
		this(width, height, backgroundColor, Chart.Transparent, 0);
	}

	/**
	 * The constructor method for PieChart, with the background of the palette.
	 *
	 * @param width the width of the PieChart in pixels.
	 * @param height the height of the PieChart in pixels.
	 */
	public PieChart(int width, int height)
	{
		this(width, height, -65536);
	}

	/**
	 * Set the centre and the radius of the pie.
	 *
	 * @param x the x coordinate of the centre.
	 * @param y the y coordinate of the centre.
	 * @param r the radius of the pie.
	 */
	public void setPieSize(int x, int y, int r)
	{
		centerX = x;
		centerY = y;
		radius = r;
	}

	/**
	 * Set the data values and their labels, one sector per value.
	 *
	 * @param data the data values.
	 * @param labels the sector labels, or null for none.
	 */
	public void setData(double[] data, String[] labels)
	{
		this.data = data;
		this.labels = labels;
	}

	/**
	 * Set the 3D depth of the pie.
	 *
	 * @param depth the depth in pixels, 0 for a flat pie.
	 */
	public void set3D(int depth)
	{
		this.depth = depth;
	}

	//
	// Create the sectors and their legend entries
	//
	void prepareChart()
	{
		LegendBox legend = getLegend();
		for (int i = 0; i < data.length; ++i)
		{
			Sector s = new Sector(i);
			s.dataValue = data[i];
			// A null array, a short array or a null entry gives an empty text, never null.
			s.text = ((labels != null) && (i < labels.length) && (labels[i] != null)) ?
				labels[i] : "";
			s.label.text = s.text;
			s.label.fontWidth = 8;
			s.borderColor = -65529;
			s.borderWidth = 1;
			s.labelGap = 20;
			s.labelMode = 2;
			s.labelLineColor = -65535;
			s.labelLineWidth = 1;
			sectors.addElement(s);
			// A missing value still gets a sector but no legend entry.
			if (s.dataValue != Chart.NoValue)
				legend.addSimpleEntry(i, new SectorLabelSource(this, i), s.fillColor);
		}

		// The whole pie is outlined in the line color
		wholePie = new Sector(0);
		wholePie.fillColor = Chart.Transparent;
		wholePie.borderColor = -65535;
		wholePie.borderWidth = 1;
	}

	//
	// Lay out the sectors and their labels
	//
	void layoutChart()
	{
		double total = 0;
		// Missing values add nothing to the total, so their sectors span no angle.
		for (int i = 0; i < data.length; ++i)
			if (data[i] != Chart.NoValue)
				total += data[i];

		// Sectors go clockwise from the north, the depth goes down.
		double sum = 0;
		for (int i = 0; i < sectors.size(); ++i)
		{
			Sector s = (Sector)sectors.elementAt(i);
			double start = sum;
			if (s.dataValue != Chart.NoValue)
				sum += s.dataValue;
			// Each sector spans from the running sum before it to the sum after it. Data 1 and 3
			// give 0 to π/2 and π/2 to 2π.
			s.setGeometry(centerX, centerY, radius, radius, 0, 0, 2 * Math.PI * start / total,
				2 * Math.PI * sum / total, 0, -depth, Math.PI, false);
			s.layoutLabel(drawArea);
		}
		// The outline covers the full circle at the same centre, radius and depth as the sectors.
		wholePie.setGeometry(centerX, centerY, radius, radius, 0, 0, 0, 2 * Math.PI, 0, -depth,
			Math.PI, false);
	}

	//
	// Draw the sector shapes from the back to the front, then the labels
	//
	void drawLayers()
	{
		// The outline comes first, so that it is drawn over the sectors it ties with
		Vector shapes = new Vector();
		wholePie.collectBorderShapes(drawArea, shapes);
		for (int i = 0; i < sectors.size(); ++i)
			((Sector)sectors.elementAt(i)).collectShapes(drawArea, shapes);

		// The sort puts the nearest shapes first
		Collections.sort(shapes);
		// Collections.sort is stable, so tied shapes keep their order. Walking backwards draws the
		// nearest shapes last, and the outline last among its ties.
		for (int i = shapes.size() - 1; i >= 0; --i)
			((OrderedItem)shapes.elementAt(i)).draw(drawArea);

		// Labels and leaders go after every shape so that no sector covers them.
		for (int i = 0; i < sectors.size(); ++i)
			((Sector)sectors.elementAt(i)).drawLabelLeader(drawArea);
	}

	//
	// The label or legend text of a sector: the format with its keywords replaced by extra
	// fields or the sector value, or the sector label if that leaves no text.
	//
	String formatSectorLabel(int sector, String format, int x)
	{
		Sector s = (Sector)sectors.elementAt(sector);
		TextKey k = new TextKey(format, x);
		String key;
		// Each keyword is first offered to the extra fields for this sector; otherwise it is
		// formatted from the sector value.
		while ((key = k.next()) != null)
			if (!handleExtraField(k, renderer, sector, sector, key))
				k.setText(renderer.format(k.getFormat(), s.dataValue));
		String ret = k.apply(null);
		// An empty result falls back to the sector label, which prepareChart never leaves null.
		return ChartUtils.isEmpty(ret) ? s.text : ret;
	}

	//
	// The image map: an area for each sector, then one for its label
	//
	String getImageMapHtml(String url, String queryFormat, String extraAttr, int offsetX,
		int offsetY)
	{
		StringBuffer buffer = new StringBuffer();
		String href = AngleUtil.joinFormat(url, queryFormat);
		for (int i = 0; i < sectors.size(); ++i)
		{
			Sector s = (Sector)sectors.elementAt(i);
			// An empty URL or attribute format gives null rather than being formatted.
			String link = ChartUtils.isEmpty(href) ? null : formatSectorLabel(i, href, 0);
			String attr = ChartUtils.isEmpty(extraAttr) ? null : formatSectorLabel(i, extraAttr, 0);
			// The sector and its label get the same link and attributes, so either area acts the
			// same.
			AngleUtil.appendArea(buffer, s.getImageCoor(offsetX, offsetY), link, attr);
			AngleUtil.appendArea(buffer, s.getLabelCoor(offsetX, offsetY), link, attr);
		}
		return buffer.toString();
	}
}
