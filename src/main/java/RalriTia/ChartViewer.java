package RalriTia;

import java.awt.Image;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

// A Swing component that shows a chart's image (BaseChart.makeImage()) and holds a viewport:
// left, top, width and height as fractions of the whole chart. A change of the viewport is
// reported, once the event queue is reached, as one ViewPortChangedEvent to the listeners.
public class ChartViewer extends JLabel
{
  private double viewPortLeft = 0;
  private double viewPortTop = 0;
  private double viewPortWidth = 1;
  private double viewPortHeight = 1;

  // The directions changed since the last event
  private boolean horizontalChanged;
  private boolean verticalChanged;

  private final Vector<ViewPortListener> listeners = new Vector<ViewPortListener>();
  /**
   * Even a delay of 0 fires through the event queue, so several setters called in one handler
   * produce one event.
   */
  final Timer timer = new Timer(0, new ViewerActionListener(this));

  public ChartViewer()
  {
    timer.setRepeats(false);
  }

  // Shows an image, normally the result of BaseChart.makeImage().
  public void setImage(Image image)
  {
    setIcon(new ImageIcon(image));
  }

  public void addViewPortListener(ViewPortListener listener)
  {
    listeners.add(listener);
  }

  public double getViewPortLeft()
  {
    return viewPortLeft;
  }

  public double getViewPortTop()
  {
    return viewPortTop;
  }

  public double getViewPortWidth()
  {
    return viewPortWidth;
  }

  public double getViewPortHeight()
  {
    return viewPortHeight;
  }

  public void setViewPortLeft(double left)
  {
    // Equal values fire nothing. NaN never equals itself, so setting NaN always fires.
    if (left != viewPortLeft)
    {
      viewPortLeft = left;
      changed(true, false);
    }
  }

  public void setViewPortTop(double top)
  {
    if (top != viewPortTop)
    {
      viewPortTop = top;
      changed(false, true);
    }
  }

  public void setViewPortWidth(double width)
  {
    if (width != viewPortWidth)
    {
      viewPortWidth = width;
      changed(true, false);
    }
  }

  public void setViewPortHeight(double height)
  {
    if (height != viewPortHeight)
    {
      viewPortHeight = height;
      changed(false, true);
    }
  }

  // Notes the changed direction and schedules the event
  private void changed(boolean horizontal, boolean vertical)
  {
    horizontalChanged |= horizontal;
    verticalChanged |= vertical;
    // restart drops any pending firing and schedules one. The flags accumulate, so the single
    // event covers every direction changed.
    timer.restart();
  }

  // Called through ViewerActionListener when the timer fires: hands the pending change to the
  // listeners.
  static void handleAction(ChartViewer viewer)
  {
    ViewPortChangedEvent event = new ViewPortChangedEvent(viewer, viewer.horizontalChanged,
      viewer.verticalChanged);
    // The flags are cleared before the listeners run, so a setter called from a listener starts a
    // new event.
    viewer.horizontalChanged = false;
    viewer.verticalChanged = false;
    // A Vector iterator is fail-fast, so a listener must not add listeners during this loop.
    for (ViewPortListener listener : viewer.listeners)
      listener.viewPortChanged(event);
  }
}
