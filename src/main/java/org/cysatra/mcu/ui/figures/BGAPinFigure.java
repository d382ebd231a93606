/*
 * Draws one pin as a ball with a name label beneath it, in a zero-margin single-column grid.
 * setStatus picks the figure's background colour from the status value, and setFunction swaps the
 * label between the pin name and an assigned function. Marker pins (isMark true) get no hover
 * listener and no pin-function tooltip, so they keep whatever status is set. Other pins get a
 * tooltip built from MCUData.pinMap and switch to the focused status while the mouse is over them.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.widget.MCUWidget;
import org.cysatra.utils.io.FileUtil;
import org.cysatra.utils.resource.ColorFactory;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class BGAPinFigure extends Figure implements IPinFigure {

    private String pinID;
    private String name;
    private BallFigure ball;
    private Label label;
    /**
     * lastStatus holds the status from before the latest setStatus call, so mouseExited can put it
     * back after a focus.
     */
    private int status = PIN_STATUS_NORMAL, lastStatus = PIN_STATUS_NORMAL;
    private String function;

    public BGAPinFigure(final MCUWidget.MCUData data, String pinID, String name,
            int width, boolean isMark) {
        this.pinID = pinID;
        this.name = name;
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 0;
        layout.verticalSpacing = 0;
        this.setLayoutManager(layout);
        // Fixes the ball at width by width pixels, for example 24x24 through the three-argument
        // constructor or 30x30 for the legend markers.
        GridData gridData = new GridData(width, width);
        gridData.horizontalAlignment = SWT.CENTER;
        ball = new BallFigure();
        this.add(ball, gridData);

        // add label
        label = new Label(name);
        label.setFont(ICResource.ArialFont7);
        // Markers carry the name tooltip on the ball only; other pins get a figure-wide tooltip
        // listing their functions.
        if (isMark) {
            ball.setToolTip(new Label(name));
        } else {
            setToolTip(new Label(getDescription(pinID, data)));
        }

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalAlignment = SWT.CENTER;
        this.add(label, gridData);
        label.setToolTip(new Label(name));

        // Markers stop here, so they never react to the mouse.
        if (isMark) {
            return;
        }

        addMouseMotionListener(new MouseMotionListener.Stub() {
            public void mouseEntered(MouseEvent me) {
                setStatus(PIN_STATUS_FOCUSED);
                repaint();
            }

            // A status set by other code during the hover stays; only the focus is undone.
            public void mouseExited(MouseEvent me) {
                if (getStatus() == PIN_STATUS_FOCUSED) {
                    setStatus(lastStatus);
                }
                repaint();
            }
        });

    }

    public BGAPinFigure(final MCUWidget.MCUData data, String pinID, String name) {
        this(data, pinID, name, 24, false);
    }

    public BGAPinFigure(String name, int width) {
        // No data and an empty pin ID; with isMark true, getDescription is never called.
        this(null, "", name, width, true);
    }

    public BallFigure getBallFigure() {
        return ball;
    }

    @Override
    public void setStatus(int status) {
        // Saved before the overwrite. For example, NOT_MUXED followed by FOCUSED leaves lastStatus
        // at NOT_MUXED; on mouse exit, NOT_MUXED is restored and lastStatus becomes FOCUSED.
        lastStatus = this.getStatus();
        this.status = status;
        switch (status) {
        case PIN_STATUS_FOCUSED:
            setBackgroundColor(ICResource.BallColor1);
            break;
        case PIN_STATUS_NORMAL:
            setBackgroundColor(ICResource.BallColor2);
            // Only NORMAL resets the label text to the pin name; the other statuses leave the text
            // setFunction put there. A status outside these cases is stored but changes no colour.
            label.setText(name);
            break;
        case PIN_STATUS_IN_USED:
            setBackgroundColor(ICResource.BallColor3);
            break;
        case PIN_STATUS_CONFLICTED:
            setBackgroundColor(ICResource.BallColor4);
            break;
        case PIN_STATUS_NOT_MUXED:
            setBackgroundColor(ICResource.BallColor0);
            break;
        default:
            break;
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getPinID() {
        return pinID;
    }

    private String getDescription(String pinID, MCUWidget.MCUData data) {
        ArrayList<String[]> list;
        if (data != null) {
            list = data.pinMap.get(pinID);
            if (list == null) {
                // The pin ID has no entry in pinMap.
                return "UnKnown";
            } else {
                // Builds a heading followed by one line per entry, giving its first and second
                // elements joined by a colon, for example "Pin Function:" then "X: Y".
                StringBuffer sb = new StringBuffer();
                sb.append("Pin Function:");
                for (String[] strs : list) {
                    sb.append(FileUtil.enter);
                    sb.append(strs[0]);
                    sb.append(": ");
                    sb.append(strs[1]);
                }
                return sb.toString();
            }
        }
        return null;
    }

    @Override
    public String getFunction() {
        return function;
    }

    @Override
    public void setFunction(String function) {
        // A null function puts the pin name back on the label, in black. The stored function
        // keeps its last value.
        if (null != function) {
            this.function = function;
            label.setForegroundColor(ColorFactory.getColor(113, 39, 4));
            label.setText(function);
            label.setToolTip(new Label(function));
        } else {
            label.setForegroundColor(Display.getDefault().getSystemColor(
                    SWT.COLOR_BLACK));
            label.setText(name);
            label.setToolTip(new Label(name));
        }
    }
}
