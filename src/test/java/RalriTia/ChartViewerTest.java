/*
 * Checks that ChartViewer reports a viewport change to its listeners through a timer rather than
 * at once, and that setting a value it already has reports nothing. The listener stores each event
 * and counts down the latch, so a test can wait for the first one.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ChartViewerTest {

    private final ChartViewer viewer = new ChartViewer();
    /**
     * A synchronised list, as the listener and the assertions need not run on the same thread.
     */
    private final List<ViewPortChangedEvent> events = new Vector<>();
    private final CountDownLatch fired = new CountDownLatch(1);

    ChartViewerTest() {
        viewer.addViewPortListener(e -> { events.add(e); fired.countDown(); });
    }

    @Test
    void settingLeftFiresOneHorizontalEventThroughTheTimer() throws Exception {
        // The setter runs on the event dispatch thread; the event only arrives when the timer
        // fires, so the test waits on the latch.
        SwingUtilities.invokeAndWait(() -> viewer.setViewPortLeft(0.25));
        assertTrue(fired.await(5, TimeUnit.SECONDS));
        // An empty task queued on the dispatch thread, so any further event already queued is
        // delivered before the count is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, events.size());
        assertSame(viewer, events.get(0).getSource());
        assertTrue(events.get(0).isHorizontalChanged());
        assertFalse(events.get(0).isVerticalChanged());
    }

    @Test
    void settingLeftToItsValueFiresNone() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            viewer.setViewPortLeft(viewer.getViewPortLeft());
            // Checked on the dispatch thread straight after the call: an unchanged value must not
            // even start the timer.
            assertFalse(viewer.timer.isRunning());
        });
        // A short wait shows that no late event arrives either.
        assertFalse(fired.await(200, TimeUnit.MILLISECONDS));
        assertTrue(events.isEmpty());
    }
}
