/*
 * A titled box: a bold, centred name label heads a single-column grid, callers add children below
 * it, and a rounded background is painted behind them.
 */
package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;

public class CategoryFigure extends Figure {
    public CategoryFigure(String name) {
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 0;
        layout.marginWidth = 5;
        setLayoutManager(layout);

        Label label = new Label(name);
        label.setFont(ICResource.ArialFont12Bold);
        GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
        add(label, gd);
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        // The rounded fill comes after super, so it covers anything super painted. Children are
        // painted later, on top of it.
        super.paintFigure(graphics);

        graphics.setAntialias(SWT.ON);
        graphics.setBackgroundColor(ICResource.CategoryAreaBgColor);
        graphics.fillRoundRectangle(getBounds(), 20, 20);
        graphics.restoreState();
    }
}
