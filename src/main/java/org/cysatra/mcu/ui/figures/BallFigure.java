/*
 * An ellipse that turns antialiasing on before drawing its outline; the fill is drawn as Ellipse
 * draws it.
 */
package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;

public class BallFigure extends Ellipse {

    @Override
    protected void fillShape(Graphics graphics) {
        super.fillShape(graphics);
    }

    @Override
    protected void outlineShape(Graphics graphics) {
        graphics.setAntialias(SWT.ON);
        super.outlineShape(graphics);
    }
}
