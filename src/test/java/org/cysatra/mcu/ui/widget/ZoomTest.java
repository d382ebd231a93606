/*
 * Checks MCUWidget zooming: scaling the package view by level, keeping mouse hits on the scaled
 * figures, stepping the level with Ctrl and the wheel, fitting the package into the canvas, and
 * the ZoomScaler table that turns a level into a percentage.
 */
package org.cysatra.mcu.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cysatra.mcu.ui.figures.IPinFigure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

public class ZoomTest extends WidgetTestSupport {

    private Dimension zoomFigureSize() {
        // Child 0 of the canvas contents is the scaled figure. Its preferred size is copied
        // because the returned Dimension may be a cached object.
        return ((IFigure) canvas.getContents().getChildren().get(0)).getPreferredSize().getCopy();
    }

    @Test
    public void zoomScalesTheViewAndItsMouseTargets() {
        open("LQFP64", 900, 700);
        Dimension unscaled = zoomFigureSize();
        widget.zoom(2);
        pump();
        Dimension scaled = zoomFigureSize();
        // Level 2 is 132 percent, so both sides grow by 1.32, with 0.01 allowed for rounding.
        assertEquals(1.32, scaled.width / (double) unscaled.width, 0.01);
        assertEquals(1.32, scaled.height / (double) unscaled.height, 0.01);
        assertEquals(2, widget.getZoomLevel());

        widget.zoom(7);
        widget.zoom(-7);
        assertEquals(2, widget.getZoomLevel());

        IPinFigure pin = pin("2");
        // The hover still lands on pin 2 at 132 percent, because onCanvas goes through
        // ZoomFigure's scaling translateToParent.
        mouse(canvas, SWT.MouseMove, pin);
        assertEquals(IPinFigure.PIN_STATUS_FOCUSED, pin.getStatus());
    }

    @Test
    public void ctrlAndTheWheelStepTheLevelByOne() {
        open("SOP16", 900, 700);
        Event key = new Event();
        key.keyCode = SWT.CTRL;
        // KeyDown of Ctrl holds it and KeyUp releases it. Each wheel event moves one level
        // whatever its count: a count of 3 gives level 1, and two events of -1 then give -1.
        canvas.notifyListeners(SWT.KeyDown, key);
        Event wheel = new Event();
        wheel.count = 3;
        canvas.notifyListeners(SWT.MouseWheel, wheel);
        assertEquals(1, widget.getZoomLevel());
        wheel.count = -1;
        canvas.notifyListeners(SWT.MouseWheel, wheel);
        canvas.notifyListeners(SWT.MouseWheel, wheel);
        assertEquals(-1, widget.getZoomLevel());

        // without Ctrl the wheel does not zoom
        canvas.notifyListeners(SWT.KeyUp, key);
        canvas.notifyListeners(SWT.MouseWheel, wheel);
        assertEquals(-1, widget.getZoomLevel());
    }

    @Test
    public void fitPicksTheLevelAtWhichTheWholePackageFits() {
        // 144 pins in a 600 by 500 shell need a level below 0 for the preferred size to fit the
        // client area. SOP16 in 1400 by 1000 fits at a level above 0.
        open("LQFP144", 600, 500);
        widget.fit();
        pump();
        assertTrue(widget.getZoomLevel() < 0);
        Dimension content = canvas.getContents().getPreferredSize();
        Rectangle area = canvas.getClientArea();
        assertTrue(content.width <= area.width && content.height <= area.height);

        closeShell();
        open("SOP16", 1400, 1000);
        widget.fit();
        assertTrue(widget.getZoomLevel() > 0);
    }

    @Test
    public void theZoomTableGivesThePercentageOfALevel() {
        assertEquals(100, ZoomScaler.getValue(0));
        // 132 for level 2 is the factor the first test expects of the preferred size.
        assertEquals(132, ZoomScaler.getValue(2));
        assertEquals(43, ZoomScaler.getValue(ZoomScaler.MIN_LEVEL));
        assertEquals(231, ZoomScaler.getValue(ZoomScaler.MAX_LEVEL));
    }
}
