/*
 * Builds a legend of pin statuses in a one-column grid. Below a blank 60 × 45 cell, each of the
 * five status codes gets a sample pin figure set to that status, a caption label, and a blank cell
 * 4 high. Both the sample and the caption show the caption text as a tooltip.
 */
package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;

public class LQFPMarkerFigure extends Figure {
	public LQFPMarkerFigure () {
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 3;
		gridLayout.horizontalSpacing = 0;
		setLayoutManager(gridLayout);
		
		// This single GridData is shared by all five captions, so changing it changes the hints of
		// every caption at once.
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
		gd.horizontalAlignment = GridData.HORIZONTAL_ALIGN_CENTER;
		gd.heightHint = 10;
		gd.widthHint = 60;
		// GridLayout defaults to one column, so each add starts a new row and the order of the
		// calls below is the order on screen.
		add(new Figure(),new GridData(60,45));
		
		LQFPPinFigure pinFigure0 = new LQFPPinFigure(SWT.NONE);
		// The captions must stay in step with the statuses. PIN_STATUS_NORMAL is captioned
		// AVAILABLE.
		pinFigure0.setStatus(IPinFigure.PIN_STATUS_NOT_MUXED);
		add(pinFigure0,new GridData(GridData.FILL_BOTH));
		pinFigure0.setToolTip(new Label("NOT_MUXED"));
		Label label0 = new Label("NOT_MUXED"); 
		label0.setFont(ICResource.ArialFont7);
		label0.setToolTip(new Label("NOT_MUXED")); //TODO LOCALIZATION
		add(label0,gd);
		// These 60 × 4 blank cells separate one status group from the next.
		add(new Figure(),new GridData(60,4));
		
		LQFPPinFigure pinFigure1 = new LQFPPinFigure(SWT.NONE);
		pinFigure1.setStatus(IPinFigure.PIN_STATUS_FOCUSED);
		add(pinFigure1,new GridData(GridData.FILL_BOTH));
		pinFigure1.setToolTip(new Label("FOCUSED"));
		Label label1 = new Label("FOCUSED"); 
		label1.setFont(ICResource.ArialFont7);
		label1.setToolTip(new Label("FOCUSED")); //TODO LOCALIZATION
		add(label1,gd);
		add(new Figure(),new GridData(60,4));
		
		LQFPPinFigure pinFigure2 = new LQFPPinFigure(SWT.NONE);
		pinFigure2.setStatus(IPinFigure.PIN_STATUS_NORMAL);
		add(pinFigure2,new GridData(GridData.FILL_BOTH));
		pinFigure2.setToolTip(new Label("AVAILABLE"));
		Label label2 = new Label("AVAILABLE"); 
		label2.setFont(ICResource.ArialFont7);
		label2.setToolTip(new Label("AVAILABLE")); //TODO LOCALIZATION
		add(label2,gd);
		add(new Figure(),new GridData(60,4));
		
		LQFPPinFigure pinFigure3 = new LQFPPinFigure(SWT.NONE);
		pinFigure3.setStatus(IPinFigure.PIN_STATUS_IN_USED);
		add(pinFigure3,new GridData(GridData.FILL_BOTH));
		pinFigure3.setToolTip(new Label("IN_USED"));
		Label label3 = new Label("IN_USED"); 
		label3.setFont(ICResource.ArialFont7);
		label3.setToolTip(new Label("IN_USED")); //TODO LOCALIZATION
		add(label3,gd);		
		add(new Figure(),new GridData(60,4));
		
		LQFPPinFigure pinFigure4 = new LQFPPinFigure(SWT.NONE);
		pinFigure4.setStatus(IPinFigure.PIN_STATUS_CONFLICTED);
		add(pinFigure4,new GridData(GridData.FILL_BOTH));
		pinFigure4.setToolTip(new Label("CONFLICTED"));
		Label label4 = new Label("CONFLICTED"); 
		label4.setFont(ICResource.ArialFont7);
		label4.setToolTip(new Label("CONFLICTED")); //TODO LOCALIZATION
		add(label4,gd);
		add(new Figure(),new GridData(60,4));
	}
}
