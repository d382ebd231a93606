/*
 * Drives MCUWidget with synthetic SWT mouse events on its canvas and checks what they do to view
 * scrolling, the cursor, peripheral selection and pin highlighting. Each test opens the sample
 * chip through WidgetTestSupport and sends events either at canvas points or at figure centres.
 * Hovering shows focus, and leaving must bring back the status the pin had before, or the one it
 * was given during the hover.
 */
package org.cysatra.mcu.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cysatra.mcu.ui.figures.BallMatrixFigure;
import org.cysatra.mcu.ui.figures.IPinFigure;
import org.cysatra.mcu.ui.figures.PeripheralFigure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.junit.Test;

public class MouseTest extends WidgetTestSupport {

    @Test
    public void dragScrollsTheViewWithThePointer() {
        open("LQFP64", 400, 300);
        // The view moves opposite to the pointer. A move of (-30,-20) from the press scrolls to
        // (30,20), and the next move to (150,100) brings the total from the press to (50,50).
        mouse(canvas, SWT.MouseDown, 200, 150);
        mouse(canvas, SWT.MouseMove, 170, 130);
        assertEquals(new Point(30, 20), canvas.getViewport().getViewLocation());
        // A cursor is set while dragging and replaced after the release.
        Cursor dragging = canvas.getCursor();
        assertTrue(dragging != null);
        mouse(canvas, SWT.MouseMove, 150, 100);
        assertEquals(new Point(50, 50), canvas.getViewport().getViewLocation());
        mouse(canvas, SWT.MouseUp, 150, 100);
        assertNotSame(dragging, canvas.getCursor());
        // after the release a move no longer scrolls
        mouse(canvas, SWT.MouseMove, 100, 100);
        assertEquals(new Point(50, 50), canvas.getViewport().getViewLocation());
    }

    @Test
    public void aClickOnTheCheckBoxOrADoubleClickOnTheNameTogglesTheSelection() {
        open("LQFP64", 1100, 850);
        List<String> heard = new ArrayList<String>();
        widget.addSelectionListener((name, selected) -> heard.add(name + " " + selected));
        PeripheralFigure usb = peripheral("USB");
        // Child 0 of a PeripheralFigure is its check box and child 1 is its name.
        IFigure checkBox = (IFigure) usb.getChildren().get(0);
        IFigure name = (IFigure) usb.getChildren().get(1);

        // Down and up on the check box select USB (status 1), and a double click on the name
        // deselects it. The listener hears both changes, in that order.
        mouse(canvas, SWT.MouseDown, checkBox);
        mouse(canvas, SWT.MouseUp, checkBox);
        assertEquals(1, widget.getPeripheralStatus("USB"));
        mouse(canvas, SWT.MouseDoubleClick, name);
        assertEquals(0, widget.getPeripheralStatus("USB"));
        assertEquals(List.of("USB true", "USB false"), heard);
    }

    @Test
    public void hoverOnAPeripheralFocusesItsPinsAndExitRestoresEachOwnStatus() {
        open("LQFP64", 1100, 850);
        // SPI0's pins are 4 and 37 of the sample chip
        widget.setConfiguredStatus("4", "SPI0", "SPI0_MOSI");
        // Hovering SPI0's name focuses both of its pins, including pin 4, which is already
        // configured, and leaves unrelated pin 40 alone.
        mouse(canvas, SWT.MouseMove, (IFigure) peripheral("SPI0").getChildren().get(1));
        assertEquals(IPinFigure.PIN_STATUS_FOCUSED, pin("4").getStatus());
        assertEquals(IPinFigure.PIN_STATUS_FOCUSED, pin("37").getStatus());
        assertEquals(IPinFigure.PIN_STATUS_NORMAL, pin("40").getStatus());

        // Point (1,1) lies off every figure, so this move ends the hover: configured pin 4 returns
        // to in-use and reports 1, and pin 37 goes back to normal.
        mouse(canvas, SWT.MouseMove, 1, 1);
        assertEquals(IPinFigure.PIN_STATUS_IN_USED, pin("4").getStatus());
        assertEquals(IPinFigure.PIN_STATUS_NORMAL, pin("37").getStatus());
        assertEquals(1, widget.getPinStatus("4"));

        // a peripheral with no entry in peripheralToPinMap lights nothing
        widget.getMcudata().peripheralToPinMap.remove("SPI0");
        mouse(canvas, SWT.MouseMove, (IFigure) peripheral("SPI0").getChildren().get(1));
        assertEquals(IPinFigure.PIN_STATUS_NORMAL, pin("37").getStatus());
    }

    @Test
    public void hoverOnAPinFocusesItAndItsTooltipListsItsFunctions() {
        open("LQFP64", 1100, 850);
        // Pin 5 is index 4, which has only GPIO PA4, so the tooltip ends with that single function
        // line.
        widget.setConflictStatus("5", java.util.Map.of("PWM", "PWM_3"));
        mouse(canvas, SWT.MouseMove, pin("5"));
        assertEquals(IPinFigure.PIN_STATUS_FOCUSED, pin("5").getStatus());
        assertTrue(((Label) pin("5").getToolTip()).getText().endsWith("PA4: GPIO"));
        mouse(canvas, SWT.MouseMove, 1, 1);
        assertEquals(IPinFigure.PIN_STATUS_CONFLICTED, pin("5").getStatus());

        // a status set while the pointer rests on the pin stays when it leaves
        mouse(canvas, SWT.MouseMove, pin("5"));
        // The status set during the hover is the one shown on leaving, not the conflict that was
        // saved before the hover.
        widget.setConfiguredStatus("5", "PWM", "PWM_3");
        mouse(canvas, SWT.MouseMove, 1, 1);
        assertEquals(IPinFigure.PIN_STATUS_IN_USED, pin("5").getStatus());
    }

    @Test
    public void hoverOnABallFocusesIt() {
        open("BGA64", 1100, 850);
        // Index 9 on the 8 by 8 sample grid is ball B2 (row 1, column 2).
        IPinFigure ball = ((BallMatrixFigure) widget.getChipFigure()).getPinFigures()[9];
        mouse(canvas, SWT.MouseMove, ball);
        assertEquals(IPinFigure.PIN_STATUS_FOCUSED, ball.getStatus());
        mouse(canvas, SWT.MouseMove, 1, 1);
        assertEquals(IPinFigure.PIN_STATUS_NORMAL, ball.getStatus());

        mouse(canvas, SWT.MouseMove, ball);
        widget.setConfiguredStatus(ball.getPinID(), "SPI0", "SPI0_MISO");
        mouse(canvas, SWT.MouseMove, 1, 1);
        assertEquals(IPinFigure.PIN_STATUS_IN_USED, ball.getStatus());
    }
}
