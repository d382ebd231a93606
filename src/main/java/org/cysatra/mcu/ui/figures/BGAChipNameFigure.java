/*
 * Shows a chip name as one bold label in a single-column grid, stretched across the figure's width
 * and centred vertically.
 */
package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;

public class BGAChipNameFigure extends Figure {
    public BGAChipNameFigure(String chipName) {
        GridLayout layout = new GridLayout();
        this.setLayoutManager(layout);
        Label label = new Label(chipName);
        label.setFont(ICResource.ArialFont10Bold);
        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.CENTER;
        // Together with FILL, this lets the label widen with its parent.
        gd.grabExcessHorizontalSpace = true;
        add(label, gd);
    }
}
