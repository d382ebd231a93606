/*
 * Shows a name in bold on a rounded box: a one-column grid holds a label that fills the width and
 * is centered vertically, and paintFigure fills the bounds in the category background color.
 */
package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;

public class CpuAreaFigure extends Figure {
	
	public CpuAreaFigure (String name) {
		GridLayout layout = new GridLayout();
		setLayoutManager(layout);
		
		Label label = new Label(name);
		label.setFont(ICResource.ArialFont10Bold);
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = GridData.CENTER;
		gd.grabExcessHorizontalSpace = true;
		add(label,gd);
	}
	
	@Override
	public void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		
        graphics.setAntialias(SWT.ON);
        graphics.setBackgroundColor(ICResource.CategoryAreaBgColor);
        // Children such as the label are painted after paintFigure, so the box lies behind the
        // text; restoreState then undoes the antialias and color set here.
        graphics.fillRoundRectangle(getBounds(), 10, 10);
        graphics.restoreState();
	}
}
