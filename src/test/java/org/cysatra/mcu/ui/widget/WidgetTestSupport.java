/*
 * Base class for the widget tests. open builds a shell of the given size holding an MCUWidget on
 * sampleChip's data, runs the pending events and finds the widget's FigureCanvas. The other
 * helpers look up pin, peripheral and name figures on the chip figure, and turn figure bounds into
 * canvas points for synthetic mouse events. Every synthetic event is followed by pump, so the
 * widget's handlers have run before a test checks anything, and the shell is disposed after each
 * test.
 */
package org.cysatra.mcu.ui.widget;

import org.cysatra.mcu.ui.figures.ChipLQFPFigure;
import org.cysatra.mcu.ui.figures.IPinFigure;
import org.cysatra.mcu.ui.figures.PeripheralFigure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;

/**
 * Opens an MCUWidget on the example's sample chip in a real shell, and sends SWT events to its
 * canvas as a user's mouse would.
 */
public abstract class WidgetTestSupport {

    /**
     * getDefault returns the thread's current default display or creates one, so all tests share a
     * display and only their shells are disposed.
     */
    protected Display display = Display.getDefault();
    protected Shell shell;
    protected MCUWidget widget;
    protected FigureCanvas canvas;

    protected MCUWidget open(String packageType, int width, int height) {
        shell = new Shell(display);
        shell.setLayout(new FillLayout());
        shell.setSize(width, height);
        widget = new MCUWidget(shell);
        widget.setData(MCUWidgetExample.sampleChip(packageType));
        shell.open();
        // Pumping here lets the queued layout and paint events run, so figure bounds are in place
        // before any are read.
        pump();
        canvas = findCanvas(shell);
        return widget;
    }

    @After
    public void closeShell() {
        // A test that fails before open leaves shell null.
        if (shell != null) {
            shell.dispose();
        }
    }

    protected void pump() {
        // Keeps going until readAndDispatch reports no more events, and never sleeps.
        while (display.readAndDispatch()) {
        }
    }

    /**
     * Depth-first search where the first FigureCanvas found wins; it returns null if there is
     * none.
     */
    private static FigureCanvas findCanvas(Control control) {
        if (control instanceof FigureCanvas) {
            return (FigureCanvas) control;
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                FigureCanvas found = findCanvas(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected IPinFigure pin(String pinID) {
        for (IPinFigure figure : pins()) {
            if (figure.getPinID().equals(pinID)) {
                return figure;
            }
        }
        // Fails the test with the missing ID instead of returning null.
        throw new AssertionError("no pin " + pinID);
    }

    /**
     * This cast only holds for LQFP, SOP and QFN chips. BGA tests cast getChipFigure to
     * BallMatrixFigure instead.
     */
    protected ChipLQFPFigure chip() {
        return (ChipLQFPFigure) widget.getChipFigure();
    }

    protected IPinFigure[] pins() {
        return chip().getPinFigures();
    }

    protected PeripheralFigure peripheral(String name) {
        for (PeripheralFigure figure : chip().getPeripheralFigures()) {
            if (figure.getName().equals(name)) {
                return figure;
            }
        }
        throw new AssertionError("no peripheral " + name);
    }

    /** The text of the label on a pin's name figure. */
    protected String nameText(String pinID) {
        IFigure nameFigure = chip().getPinNameFigure(pinID);
        // Child 0 of a name figure is its label.
        return ((Label) nameFigure.getChildren().get(0)).getText();
    }

    /** The figure's bounds in the canvas's coordinates. */
    protected static Rectangle onCanvas(IFigure figure) {
        // The bounds are copied first because translateToAbsolute changes the rectangle in place,
        // and getBounds hands back the figure's own rectangle.
        Rectangle r = figure.getBounds().getCopy();
        figure.translateToAbsolute(r);
        return r;
    }

    protected void mouse(Control control, int type, IFigure figure) {
        Rectangle r = onCanvas(figure);
        // Aims at the figure's centre: a figure at (100,40) that is 10 by 20 is hit at (105,50).
        mouse(control, type, r.x + r.width / 2, r.y + r.height / 2);
    }

    protected void mouse(Control control, int type, int x, int y) {
        Event event = new Event();
        event.x = x;
        event.y = y;
        // Every event claims button 1, the left button.
        event.button = 1;
        control.notifyListeners(type, event);
        pump();
    }
}
