/*
 * Checks how MCUWidget lays out and labels each package family of the sample chip. It covers pin
 * order around the LQFP and SOP bodies, the figure types used for QFN pads and BGA balls, pin-name
 * texts and tooltips, and the body border on focus. It also checks the sash that sizes the BGA
 * peripheral table and the width of peripherals in that table. Positions are compared in canvas
 * coordinates through onCanvas, so figures with different parents can be compared directly.
 */
package org.cysatra.mcu.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cysatra.mcu.ui.figures.BGAPeripheralsFigure;
import org.cysatra.mcu.ui.figures.BGAPinFigure;
import org.cysatra.mcu.ui.figures.BallMatrixFigure;
import org.cysatra.mcu.ui.figures.IPinFigure;
import org.cysatra.mcu.ui.figures.PeripheralFigure;
import org.cysatra.mcu.ui.figures.QFNChipRoundFigrue;
import org.cysatra.mcu.ui.figures.QFNPinFigure;
import org.cysatra.mcu.ui.figures.SOPChipRoundFigrue;
import org.cysatra.utils.io.FileUtil;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Sash;
import org.junit.Test;

public class PackageViewTest extends WidgetTestSupport {

    @Test
    public void lqfpPinsRunCounterClockwiseFromTheTopOfTheLeftSide() {
        open("LQFP64", 1100, 850);
        assertEquals(64, pins().length);
        // Pins 1–16 run down the left side, 17–32 along the bottom from left to right, 33–48 up
        // the right side, and 49–64 along the top from right to left.
        Rectangle p1 = onCanvas(pin("1")), p16 = onCanvas(pin("16")), p17 = onCanvas(pin("17"));
        Rectangle p32 = onCanvas(pin("32")), p33 = onCanvas(pin("33")), p48 = onCanvas(pin("48"));
        Rectangle p49 = onCanvas(pin("49")), p64 = onCanvas(pin("64"));
        assertTrue(p1.y < p16.y && p16.right() < p17.x && p17.x < p32.x && p16.bottom() < p17.y);
        assertTrue(p33.y > p48.y && p32.right() < p33.x && p49.x > p64.x && p49.bottom() < p48.y);
        // 11 is the sample's 4 connectivity, 4 control and 3 system peripherals.
        assertEquals(11, chip().getPeripheralFigures().length);
        // Pin 1 is index 0, so it has GPIO PA0 plus UART0_0, the first of the extra functions
        // given to every third pin.
        assertEquals("Pin Function:" + FileUtil.enter + "PA0: GPIO" + FileUtil.enter + "UART0_0: UART0",
                ((Label) pin("1").getToolTip()).getText());
        // names above the top pins stand vertically, and read in full
        IFigure topName = chip().getPinNameFigure("61");
        // Taller than wide means the name is turned upright. Being at least as tall as the label's
        // text is wide means none of the text is cut.
        assertTrue(topName.getSize().height > topName.getSize().width);
        Label label = (Label) topName.getChildren().get(0);
        assertTrue(topName.getSize().height >= label.getTextBounds().width);
        widget.setConfiguredStatus("64", "UART0", "UART0_TX");
        // A configured function replaces the joined list on the name.
        assertEquals("UART0_TX", nameText("64"));
    }

    @Test
    public void aTypeNotBgaSopOrQfnIsDrawnAsLqfp() {
        // A pin count before the family still draws as LQFP. With 48 pins each side holds 12, so
        // pin 13 starts the bottom row below pin 12.
        open("48LQFP", 1100, 850);
        assertEquals(48, pins().length);
        assertTrue(onCanvas(pin("13")).y > onCanvas(pin("12")).bottom());
    }

    @Test
    public void multiFunctionNamesAreJoinedReversedOnLeftAndBottomAndInOrderOnRightAndTop() {
        open("LQFP64", 1100, 850);
        // Pins 1 and 19 (left and bottom sides) list the peripheral function before the GPIO,
        // while pins 34 and 49 (right and top sides) list it after. Pin 2 has only its GPIO, so
        // nothing is joined.
        assertEquals("UART0_0 / PA0", nameText("1"));
        assertEquals("CMP0_0 / PB2", nameText("19"));
        assertEquals("PC1 / UART0_1", nameText("34"));
        assertEquals("PD0 / Timer0_1", nameText("49"));
        assertEquals("PA1", nameText("2"));
    }

    @Test
    public void sopPinsStandOnTheLeftDownwardAndOnTheRightFromTheLastDownward() {
        open("SOP16", 1100, 850);
        assertEquals(16, pins().length);
        Rectangle p1 = onCanvas(pin("1")), p8 = onCanvas(pin("8"));
        Rectangle p16 = onCanvas(pin("16")), p9 = onCanvas(pin("9"));
        // SOP16 puts pins 1–8 in one column down the left. Pins 9–16 go on the right, with 16
        // level with pin 1 and 9 level with pin 8.
        assertTrue(p1.y < p8.y && p1.x == p8.x);
        assertTrue(p16.y == p1.y && p9.y == p8.y && p16.x > p1.x && p9.x == p16.x);

        // Child 3 of the SOP chip figure is its body. Focus gives it a line border 3 wide, and
        // normal removes the border.
        SOPChipRoundFigrue body = (SOPChipRoundFigrue) chip().getChildren().get(3);
        body.setCentreFigureFocuse();
        assertEquals(3, ((LineBorder) body.getBorder()).getWidth());
        body.setCentreFigureNormal();
        assertNull(body.getBorder());
    }

    @Test
    public void qfnPadsAreQfnPinFiguresAndShowTheirFunction() {
        open("QFN32", 1100, 850);
        IPinFigure[] pins = pins();
        assertEquals(32, pins.length);
        for (IPinFigure pin : pins) {
            assertTrue(pin instanceof QFNPinFigure);
        }
        // With RTC's X32I configured, pin 5 reports status 1 and its name shows X32I.
        widget.setConfiguredStatus("5", "RTC", "X32I");
        assertEquals(1, widget.getPinStatus("5"));
        assertEquals("X32I", nameText("5"));

        // For QFN the body is child 6, and its focus border is 2 wide.
        QFNChipRoundFigrue body = (QFNChipRoundFigrue) chip().getChildren().get(6);
        body.setCentreFigureFocuse();
        assertEquals(2, ((LineBorder) body.getBorder()).getWidth());
        body.setCentreFigureNormal();
        assertNull(body.getBorder());
    }

    @Test
    public void bgaShowsABallMatrixAndASashThatRefusesNarrowTables() {
        open("BGA64", 1100, 850);
        BallMatrixFigure matrix = (BallMatrixFigure) widget.getChipFigure();
        assertEquals(64, matrix.getPinFigures().length);
        // The 64th ball is H8: 8 rows by 8 columns.
        assertEquals("H8", matrix.getPinFigures()[63].getPinID());
        assertTrue(matrix.getPinFigures()[0] instanceof BGAPinFigure);

        Composite table = widget.getRightCanvas().getParent();
        Sash sash = null;
        for (org.eclipse.swt.widgets.Control child : table.getParent().getChildren()) {
            if (child instanceof Sash) {
                sash = (Sash) child;
            }
        }
        // Moving the sash 30 to the left sets the table's width hint to 210. A move of 110 to the
        // right would shrink it to 100 or less, so that move is refused and the hint stays at 210.
        mouse(sash, SWT.Selection, sash.getBounds().x - 30, 0);
        assertEquals(210, ((GridData) table.getLayoutData()).widthHint);
        // 100 or less is refused
        mouse(sash, SWT.Selection, sash.getBounds().x + 110, 0);
        assertEquals(210, ((GridData) table.getLayoutData()).widthHint);

        // each peripheral in the table, laid out at its preferred size, is as wide as its name
        MCUWidget.MCUData data = MCUWidgetExample.sampleChip("BGA64");
        data.connectivityPeripherals = new String[] { "Ethernet_MAC0", "SPI0" };
        BGAPeripheralsFigure peripherals = new BGAPeripheralsFigure(data);
        peripherals.setSize(peripherals.getPreferredSize());
        peripherals.validate();
        for (PeripheralFigure peripheral : peripherals.getPeripheralFigures()) {
            assertTrue(peripheral.getSize().width >= peripheral.getPreferredSize().width);
        }
    }
}
