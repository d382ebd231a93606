/*
 * Checks how the MCUWidget pin and peripheral status setters show up on the figures, and what the
 * getters report back. A pin moves between original (0), configured (1) and conflicted (2), and
 * each state has its own background colour and name text. A peripheral takes 0, 1 or 2, and bad
 * input is expected to change nothing. The last test runs the MCUWidgetTest self-check and reads
 * what it prints.
 */
package org.cysatra.mcu.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cysatra.mcu.ui.figures.BallMatrixFigure;
import org.cysatra.mcu.ui.figures.ICResource;
import org.cysatra.mcu.ui.figures.IPinFigure;
import org.eclipse.draw2d.Label;
import org.junit.Test;

public class StatusTest extends WidgetTestSupport {

    /**
     * Turns alternating arguments (peripheral, function, peripheral, function…) into the map the
     * conflict setter takes. A repeated peripheral keeps only its last function.
     */
    private static Map<String, String> functions(String... peripheralAndFunction) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < peripheralAndFunction.length; i += 2) {
            map.put(peripheralAndFunction[i], peripheralAndFunction[i + 1]);
        }
        return map;
    }

    @Test
    public void pinStatusShowsInColourAndOnTheName() {
        open("LQFP64", 1100, 850);
        widget.setConfiguredStatus("2", "SPI0", "SPI0_MOSI");
        assertEquals(1, widget.getPinStatus("2"));
        // BallColor3 marks a configured pin, BallColor4 a conflicted one, and BallColor0 an
        // original pin with one function.
        assertEquals(ICResource.BallColor3, pin("2").getBackgroundColor());
        assertEquals("SPI0_MOSI", nameText("2"));

        Map<String, String> conflict = functions("PWM", "PWM_3", "GPIOA", "PA15");
        widget.setConflictStatus("2", conflict);
        assertEquals(2, widget.getPinStatus("2"));
        assertEquals(ICResource.BallColor4, pin("2").getBackgroundColor());
        // The name joins the conflicting functions in the map's own iteration order, so the
        // expected text is built from the same values().
        assertEquals(String.join(" / ", conflict.values()), nameText("2"));

        widget.setOriginalStatus("2");
        assertEquals(0, widget.getPinStatus("2"));
        assertEquals(ICResource.BallColor0, pin("2").getBackgroundColor());
        // Restoring brings back pin 2's GPIO name PA1 (index 1).
        assertEquals("PA1", nameText("2"));
    }

    @Test
    public void bgaPinStatusShowsOnTheBallLabel() {
        open("BGA64", 1100, 850);
        IPinFigure[] balls = ((BallMatrixFigure) widget.getChipFigure()).getPinFigures();
        // A3 has one function, A4 two
        for (IPinFigure ball : new IPinFigure[] { balls[2], balls[3] }) {
            widget.setConfiguredStatus(ball.getPinID(), "SPI0", "SPI0_MISO");
            assertEquals(1, widget.getPinStatus(ball.getPinID()));
            // Child 1 of a ball is its name label.
            assertEquals("SPI0_MISO", ((Label) ball.getChildren().get(1)).getText());
            widget.setOriginalStatus(ball.getPinID());
        }
        assertEquals(ICResource.BallColor0, balls[2].getBackgroundColor());
        assertEquals("PA2", ((Label) balls[2].getChildren().get(1)).getText());
        assertEquals(ICResource.BallColor2, balls[3].getBackgroundColor());
        assertEquals("SPI0_0 / PA3", ((Label) balls[3].getChildren().get(1)).getText());
    }

    @Test
    public void getPinStatusMapsTheFigureCodes() {
        open("LQFP64", 1100, 850);
        // an unused single-function pin (code 0) and an unused multi-function pin (code 2)
        assertEquals(0, widget.getPinStatus("2"));
        assertEquals(IPinFigure.PIN_STATUS_NORMAL, pin("1").getStatus());
        assertEquals(0, widget.getPinStatus("1"));
        // a hovered pin (code 1)
        pin("1").setStatus(IPinFigure.PIN_STATUS_FOCUSED);
        assertEquals(0, widget.getPinStatus("1"));
    }

    @Test
    public void conflictStatusIgnoresNullAndEmptyInput() {
        open("LQFP64", 1100, 850);
        widget.setConfiguredStatus("3", "SPI0", "SPI0_SCK");
        // A null pin, a null map and an empty map each leave pin 3 configured with SPI0_SCK. Only
        // the non-empty map below turns it conflicted.
        widget.setConflictStatus(null, functions("PWM", "PWM_3"));
        widget.setConflictStatus("3", null);
        widget.setConflictStatus("3", Collections.<String, String>emptyMap());
        assertEquals(1, widget.getPinStatus("3"));
        assertEquals("SPI0_SCK", nameText("3"));

        widget.setConflictStatus("3", functions("PWM", "PWM_3"));
        assertEquals(2, widget.getPinStatus("3"));
        assertEquals("PWM_3", nameText("3"));
    }

    @Test
    public void peripheralStatusIsUnselectedSelectedOrConflicted() {
        open("LQFP64", 1100, 850);
        widget.setPeripheralStatus("SPI0", 1);
        assertEquals(1, widget.getPeripheralStatus("SPI0"));
        assertTrue(peripheral("SPI0").getSelectedStatus());
        widget.setPeripheralStatus("SPI0", 2);
        assertEquals(2, widget.getPeripheralStatus("SPI0"));
        widget.setPeripheralStatus("SPI0", 0);
        assertEquals(0, widget.getPeripheralStatus("SPI0"));
        assertFalse(peripheral("SPI0").getSelectedStatus());

        // unknown names and codes change nothing
        widget.setPeripheralStatus("CAN9", 1);
        widget.setPeripheralStatus(null, 1);
        widget.setPeripheralStatus("SPI0", 3);
        assertEquals(0, widget.getPeripheralStatus("SPI0"));
    }

    @Test
    public void theSelfCheckPassesOnA64PinChip() {
        open("LQFP64", 1100, 850);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is captured so the self-check's printed lines can be read, and the finally
        // block puts the console back even if the check throws.
        System.setOut(new PrintStream(out, true));
        try {
            new MCUWidgetTest().test(widget);
        } finally {
            System.setOut(console);
        }
        // three peripheral checks, two configured pins, three conflicts
        assertEquals("Pass Pass Pass Pass Pass Pass Pass Pass",
                String.join(" ", out.toString().split("\\R")));
    }
}
