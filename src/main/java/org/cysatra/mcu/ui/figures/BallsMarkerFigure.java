/*
 * A legend with one marker pin per status, each a 30-pixel ball with its name, stacked in a
 * single-column grid with a 30 by 0 empty figure after each. Marker pins ignore the mouse, so each
 * keeps the colour of the status set here.
 */
package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;

public class BallsMarkerFigure extends Figure {
	public BallsMarkerFigure() {
		this.setLayoutManager(new GridLayout());
		GridData gridData = new GridData();
		gridData.widthHint = 80;

		BGAPinFigure b0, b1, b2, b3, b4;
		
		b0 = new BGAPinFigure("NOT_MUXED", 30);
		b1 = new BGAPinFigure("FOCUSED", 30);
		b2 = new BGAPinFigure("AVAILABLE", 30);
		b3 = new BGAPinFigure("IN_USED", 30);
		b4 = new BGAPinFigure("CONFLICTED", 30);
		
		b0.setStatus(IPinFigure.PIN_STATUS_NOT_MUXED);
		b1.setStatus(IPinFigure.PIN_STATUS_FOCUSED);
		// The NORMAL status appears in this legend as AVAILABLE.
		b2.setStatus(IPinFigure.PIN_STATUS_NORMAL);
		b3.setStatus(IPinFigure.PIN_STATUS_IN_USED);
		b4.setStatus(IPinFigure.PIN_STATUS_CONFLICTED);

		add(b0, gridData);
		add(new Figure(), new GridData(30, 0));
		add(b1, gridData);
		add(new Figure(), new GridData(30, 0));
		add(b2, gridData);
		add(new Figure(), new GridData(30, 0));
		add(b3, gridData);
		add(new Figure(), new GridData(30, 0));
		add(b4, gridData);
		add(new Figure(), new GridData(30, 0));
	}
}
