/*
 * Forwards each ActionEvent to ChartViewer.handleAction for the viewer given at construction,
 * without reading the event itself.
 */
package RalriTia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewerActionListener implements ActionListener
{

  final ChartViewer viewer;

  ViewerActionListener(ChartViewer viewer)
  {
    super();
    this.viewer = viewer;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    ChartViewer.handleAction(viewer);
  }
}
