package RalriTia;

import java.util.EventListener;

// Receives the viewport changes of a ChartViewer.
public interface ViewPortListener extends EventListener
{
  void viewPortChanged(ViewPortChangedEvent event);
}
