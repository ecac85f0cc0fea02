package RalriTia;

/**
 * <p> A XYChart represents a chart that plots one or more data series on a
 * two dimensional plot area.
 *
 * <p> The X and Y axes of a XYChart can be swapped.
 */
public class XYChart extends BaseChart
{
	private PlotArea plotArea;

	/**
	 * Offset to the first element used from each data array.
	 */
	private int dataOffset = 0;

	/**
	 * Maximum number of elements used from each data array.
	 */
	private int maxPoints = Integer.MAX_VALUE;

	/**
	 * The constructor method for XYChart.
	 *
	 * @param width the width of the XYChart in pixels.
	 * @param height the height of the XYChart in pixels.
	 * @param backgroundColor the background color of the XYChart.
	 * @param borderColor the border color of the XYChart.
	 * @param raisedEffect the edge effect of the XYChart.
	 */
	public XYChart(int width, int height, int backgroundColor, int borderColor,
		int raisedEffect)
	{
		// Plot area object
		plotArea = new PlotArea(this, drawArea, renderer);

		setSize(width, height);
		setBackground(backgroundColor, borderColor, raisedEffect);
	}

	/**
	 * The constructor method for XYChart.
	 *
	 * @param width the width of the XYChart in pixels.
	 * @param height the height of the XYChart in pixels.
	 * @param backgroundColor the background color of the XYChart.
	 */
	public XYChart(int width, int height, int backgroundColor)
	{
		// Default border color -0x1000000 and edge effect 0.
		this(width, height, backgroundColor, Chart.Transparent, 0);
	}

	//
	// Get one of the properties of the chart. Plot area properties are
	// delegated to the plot area.
	//
	double getLayoutValue(int id)
	{
		// Ids whose bits above the low byte equal 512 (512 to 767) are plot-area edge queries; the
		// rest go to the base chart.
		if ((id & ~0xff) == 512)
			return plotArea.getEdge(id);

		return super.getLayoutValue(id);
	}

	/**
	 * Get the primary y-axis.
	 *
	 * @return A Axis object representing the primary y-axis.
	 */
	public Axis yAxis()
	{
		return plotArea.getYAxis();
	}

	/**
	 * Get the secondary y-axis.
	 *
	 * @return A Axis object representing the secondary y-axis.
	 */
	public Axis yAxis2()
	{
		return plotArea.getYAxis2();
	}

	/**
	 * Synchronize the secondary y-axis with the primary y-axis.
	 *
	 * @param yAxisSame the first scaling parameter passed to Axis.syncAxis.
	 * @param yAxis2Same the second scaling parameter passed to Axis.syncAxis.
	 */
	public void syncYAxis(double yAxisSame, double yAxis2Same)
	{
		// The secondary axis is synced to the primary one; the primary axis is the reference.
		yAxis2().syncAxis(yAxis(), yAxisSame, yAxis2Same);
	}

	/**
	 * Equivalent to syncYAxis(1, 0).
	 */
	public void syncYAxis()
	{
		syncYAxis(1, 0);
	}

	/**
	 * Get the primary x-axis.
	 *
	 * @return A Axis object representing the primary x-axis.
	 */
	public Axis xAxis()
	{
		return plotArea.getXAxis();
	}

	/**
	 * Get the secondary x-axis.
	 *
	 * @return A Axis object representing the secondary x-axis.
	 */
	public Axis xAxis2()
	{
		return plotArea.getXAxis2();
	}

	/**
	 * Swaps the X and Y axes of the chart.
	 *
	 * @param swapXY true to swap the X and Y axes.
	 */
	public void swapXY(boolean swapXY)
	{
		// Both overloads only set the horizontal flag on the plot area.
		plotArea.setHorizontal(swapXY);
	}

	/**
	 * Equivalent to swapXY(true).
	 */
	public void swapXY()
	{
		swapXY(true);
	}

	/**
	 * Set the location and style of the plot area.
	 *
	 * @param left The left edge of the plot area relative to the left edge of the
	 * chart.
	 * @param top The top edge of the plot area relative to the top edge of the
	 * chart.
	 * @param width The width of the plot area.
	 * @param height The height of the plot area.
	 * @param bgColor The background color of the plot area.
	 * @param altBgColor The alternative background color of the plot area.
	 * @param raisedEffect The edge effect of the plot area.
	 * @param xGridColor The x-axis gridline color of the plot area.
	 * @param yGridColor The y-axis gridline color of the plot area.
	 * @return A PlotArea object representing the plot area.
	 * @throws CloneNotSupportedException
	 */
	public PlotArea setPlotArea(int left, int top, int width, int height,
		int bgColor, int altBgColor, int raisedEffect, int xGridColor, int yGridColor)
		throws CloneNotSupportedException
	{
		plotArea.setBounds(left, top, width, height);
		plotArea.setBackground(bgColor, altBgColor, raisedEffect);
		plotArea.setGridColor(xGridColor, yGridColor);
		return plotArea;
	}

	/**
	 * Set the location of the plot area
	 *
	 * @param left The left edge of the plot area relative to the left edge of the
	 * chart.
	 * @param top The top edge of the plot area relative to the top edge of the
	 * chart.
	 * @param width The width of the plot area.
	 * @param height The height of the plot area.
	 * @return A PlotArea object representing the plot area.
	 * @throws CloneNotSupportedException
	 */
	public PlotArea setPlotArea(int left, int top, int width, int height)
		throws CloneNotSupportedException
	{
		// Defaults: background 0xff000000, alternate background -1, edge effect -1, x grid
		// 0xc0c0c0, y grid 0xff000000.
		return setPlotArea(left, top, width, height, Chart.Transparent, -1,
			-1, 0xc0c0c0, Chart.Transparent);
	}

	/**
	 * Arrange plotArea in a packing arrangement.
	 *
	 * @param plotAreaLeft The first layout parameter of the plot area.
	 * @param plotAreaWidth The second layout parameter of the plot area.
	 * @param plotAreaTop The third layout parameter of the plot area.
	 * @param plotAreaHeight The fourth layout parameter of the plot area.
	 * @param extLeft The fifth layout parameter of the plot area.
	 * @param extRight The sixth layout parameter of the plot area.
	 * @throws CloneNotSupportedException
	 */
	public void packPlotArea(int plotAreaLeft, int plotAreaWidth, int plotAreaTop,
		int plotAreaHeight, int extLeft, int extRight)
		throws CloneNotSupportedException
	{
		plotArea.layout(plotAreaLeft, plotAreaWidth, plotAreaTop, plotAreaHeight,
			extLeft, extRight);
	}

	protected double[] filterData(double[] oriData)
	{
		if (oriData == null)
			return null;

		// Rows before dataOffset are skipped and at most maxPoints are kept; e.g. 10 values with
		// offset 2 and maxPoints 5 keep indices 2 to 6.
		int len = oriData.length - dataOffset;
		len = Math.min(len, maxPoints);
		// An offset at or past the end, or a maxPoints of zero or less, yields null instead of an
		// empty array.
		if (len <= 0)
			return null;

		// The input array itself is returned, not a copy, when nothing is cut; this needs
		// dataOffset of 0, since a positive offset always shortens the length.
		if (len == oriData.length)
			return oriData;

		double newData[] = new double[len];
		System.arraycopy(oriData, dataOffset, newData, 0, len);
		return newData;
	}

	protected String[] filterData(String[] oriLabels)
	{
		if (oriLabels == null)
			return null;

		// Same windowing as the numeric overload, so labels stay aligned with the filtered values.
		int len = oriLabels.length - dataOffset;
		len = Math.min(len, maxPoints);
		if (len <= 0)
			return null;

		// The caller's array is returned as is when the window covers all of it.
		if (len == oriLabels.length)
			return oriLabels;

		String newLabels[] = new String[len];
		System.arraycopy(oriLabels, dataOffset, newLabels, 0, len);
		return newLabels;
	}

	Layer addLayer(Layer layer)
	{
		// Add this layer to the plot area
		return plotArea.addLayer(layer);
	}

	/**
	 * Add a bar layer to the chart.
	 *
	 * @param data An array of values representing the length of the bars.
	 * @param colors An array of colors for the bars.
	 * @param labels An optional array of labels for the bars (one per bar).
	 * @param depth the depth of the 3D effect in pixels. For 2D bars, set
	 * <i>depth</i> to 0.
	 * @return a BarLayer object representing the layer just added.
	 */
	public BarLayer addBarLayer(double[] data, int[] colors, String[] labels,
		int depth)
	{
		// Combine method 0 is used here, not the 3 of the no-argument overload.
		BarLayer layer = addBarLayer(0, depth);

		// Add each bar as an individual data set so as to give each bar different
		// colors.
		if (data != null)
		{
			// Every slot starts as 1.7E308, which the layer receives in place of a real value at
			// the other bars' positions.
			double tempData[] = new double[data.length];
			for (int i = 0; i < tempData.length; ++i)
				tempData[i] = Chart.NoValue;

			// One data set per bar, so each bar can take its own color and label; with n values
			// the layer gets n data sets.
			for (int i = 0; i < data.length; ++i)
			{
				// the temp data array has only the i-th item valid.
				tempData[i] = data[i];

				// With no colors array, or one shorter than data, the bar gets -1.
				int color = -1;
				if ((colors != null) && (i < colors.length))
					color = colors[i];

				String label = null;
				if ((labels != null) && (i < labels.length))
					label = labels[i];

				// The same tempData array is passed on every pass; the slot is restored afterwards
				// so the next data set again holds only one real value.
				layer.addDataSet(tempData, color, label);
				tempData[i] = Chart.NoValue;
			}
		}

		return layer;
	}

	/**
	 * Equivalent to addBarLayer(data, colors, null, 0).
	 */
	public BarLayer addBarLayer(double[] data, int[] colors)
	{
		return addBarLayer(data, colors, null, 0);
	}

	/**
	 * Equivalent to addBarLayer(double[], int[]).
	 */
	public BarLayer addBarLayer3(double[] data, int[] colors)
	{
		return addBarLayer(data, colors);
	}

	/**
	 * Add a bar layer to the chart.
	 *
	 * @param dataCombineMethod The method used to combine the data sets.
	 * @param depth the depth of the 3D effect in pixels. For 2D bars, set
	 * <i>depth</i> to 0.
	 * @return a BarLayer object representing the layer just added.
	 */
	public BarLayer addBarLayer(int dataCombineMethod, int depth)
	{
		BarLayer layer = new BarLayer();
		configureLayer(layer, dataCombineMethod, depth);

		// An indent of -1 marks an x axis whose indent was never set; an indent set by the caller
		// is left alone.
		if (xAxis().getIndent() == -1)
		{
			// Indent the x axis if its indent has not been set.
			xAxis().setIndent(true);
		}

		return layer;
	}

	/**
	 * Equivalent to addBarLayer(dataCombineMethod, 0).
	 */
	public BarLayer addBarLayer(int dataCombineMethod)
	{
		return addBarLayer(dataCombineMethod, 0);
	}

	/**
	 * Equivalent to addBarLayer(3, 0).
	 */
	public BarLayer addBarLayer()
	{
		return addBarLayer(3, 0);
	}

	/**
	 * Equivalent to addBarLayer(dataCombineMethod, depth).
	 */
	public BarLayer addBarLayer2(int dataCombineMethod, int depth)
	{
		return addBarLayer(dataCombineMethod, depth);
	}

	/**
	 * Equivalent to addBarLayer(dataCombineMethod).
	 */
	public BarLayer addBarLayer2(int dataCombineMethod)
	{
		return addBarLayer(dataCombineMethod);
	}

	/**
	 * Equivalent to addBarLayer().
	 */
	public BarLayer addBarLayer2()
	{
		return addBarLayer();
	}

	/**
	 * Add a line layer to the chart.
	 *
	 * @param dataCombineMethod The method used to combine the data sets.
	 * @param depth the depth of the 3D effect in pixels. For 2D lines, set
	 * <i>depth</i> to 0.
	 * @return a LineLayer object representing the layer just added.
	 */
	public LineLayer addLineLayer(int dataCombineMethod, int depth)
	{
		LineLayer layer = new LineLayer();
		configureLayer(layer, dataCombineMethod, depth);
		return layer;
	}

	/**
	 * equivalent to addLineLayer(0, 0).
	 */
	public LineLayer addLineLayer()
	{
		return addLineLayer(0, 0);
	}

	/**
	 * Equivalent to addLineLayer().
	 */
	public LineLayer addLineLayer2()
	{
		return addLineLayer();
	}

	//
	// Configure a layer
	//
	void configureLayer(Layer layer, int dataCombineMethod, int depth)
	{
		// The layer is attached to the plot area before its combine method and 3D depth are set.
		addLayer(layer);
		layer.setDataCombineMethod(dataCombineMethod);
		layer.set3D(depth);
	}

	//
	// Configure a box layer
	//
	private void configureBoxLayer(BaseBoxLayer layer)
	{
		configureLayer(layer, 0, 0);
		if (xAxis().getIndent() == -1)
		{
			// Indent the x axis if its indent has not been set.
			xAxis().setIndent(true);
		}
	}

	//
	// Add data sets to a box layer
	//
	private void addBoxDataSets(BaseBoxLayer layer, double[]botCap, double[] botBox,
		double[] midLine, double[] topBox, int color)
	{
		configureBoxLayer(layer);
		layer.addDataSet(botCap, color);
		layer.addDataSet(botBox, color);
		layer.addDataSet(midLine, color);
		layer.addDataSet(topBox, color);
	}

	/**
	 * Add a box whisker layer to the chart.
	 *
	 * @param topCap An array of values for the top value for each box in the box
	 * whisker chart.
	 * @param topBox An array of values for the top value for the exclusive body
	 * of each box in the box whisker chart.
	 * @param midLine An array of values for the values for the median line for
	 * each box in the box whisker chart.
	 * @param botBox An array of values for the bottom value for the exclusive body
	 * of each box in the box whisker chart.
	 * @param botCap An array of values for the bottom value for each box in the
	 * box whisker chart.
	 * @param boxColor The color of the box body.
	 * @param lineColor The color of the box outline and median line.
	 * @param maxColor The second color passed with boxColor for the box body.
	 * @return a BoxWhiskerLayer object representing the layer just added.
	 */
	public BoxWhiskerLayer addBoxWhiskerLayer(double[]topCap, double[] topBox,
		double[] midLine, double[] botBox, double[] botCap, int boxColor,
		int lineColor, int maxColor)
	{
		BoxWhiskerLayer layer = new BoxWhiskerLayer();

		// The layer draws the box between data sets 0 and 1, the whisker between 2 and 3 and a
		// mark for each set from 2 on; -2 gives the marks the line color.
		addBoxDataSets(layer, topBox, botBox, topCap, botCap, -2);
		layer.addDataSet(midLine, -2);
		// A data gap of 0.2 is set on every box whisker layer.
		layer.setDataGap(0.2);
		// Data set 0 (topBox) gets the body colors and data set 1 (botBox) the line color.
		layer.getDataSet(0).setDataColor(boxColor, maxColor);
		layer.getDataSet(1).setDataColor(lineColor);
		return layer;
	}

	/**
	 * Equivalent to addBoxWhiskerLayer(topCap, topBox, midLine, botBox, botCap,
	 * boxColor, lineColor, -1).
	 */
	public BoxWhiskerLayer addBoxWhiskerLayer(double[]topCap, double[]topBox,
		double[]midLine, double[]botBox, double[]botCap, int boxColor, int lineColor)
	{
		return addBoxWhiskerLayer(topCap, topBox, midLine, botBox, botCap, boxColor,
			lineColor, -1);
	}

	String getImageMapHtml(String url, String queryFormat, String extraAttr, int offsetX,
		int offsetY)
	{
		// use the plot area to build label
		return plotArea.buildImageMap(url, queryFormat, extraAttr, offsetX, offsetY);
	}

	/**
	 * Layers are finished here; layout is computed later in layoutChart.
	 */
	void prepareChart()
	{
		plotArea.finishLayers();
	}

	void layoutChart()
		throws CloneNotSupportedException
	{
		// layout the plot area
		plotArea.updateLayout();
	}

	//
	// Draw layers
	//
	void drawLayers()
	{
		// Order of drawing: background, chart objects under mask 8191, normal layers, border,
		// chart objects under mask 65534, overlay layers, then outline. Later steps paint over
		// earlier ones.
		plotArea.drawBackground();

		// Draw the chart objects selected by the mask
		drawLayersUpTo(8191);

		// Draw in the normal sequence
		plotArea.drawLayers(false);

		plotArea.drawBorder();

		drawLayersUpTo(65534);

		// Draw in the overlay sequence
		plotArea.drawLayers(true);

		plotArea.drawOutline();
	}
}
