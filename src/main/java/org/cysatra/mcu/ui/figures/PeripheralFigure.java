/*
 * One peripheral row: a 20x20 check box followed by a name figure that fills the remaining width.
 * It keeps the selected flag and name, hands hover listeners to the name figure, and creates its
 * list of selection listeners on first use. The status shown by the name figure is set by
 * setSelectedStatus (selected or normal) and by setConflict (conflicted), and getStatus reads it
 * back as a number.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.widget.IHoverListener;
import org.cysatra.mcu.ui.widget.ISelectedListener;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;

public class PeripheralFigure extends Figure {

	public PeripheralFigure(String name) {
		this.name = name;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = 2;
		setLayoutManager(gridLayout);

		GridData checkBoxGD = new GridData();
		checkBoxGD.widthHint = 20;
		checkBoxGD.heightHint = 20;
		PeripheralCheckBoxFigure checkBoxFigure = new PeripheralCheckBoxFigure(this);
		perNameFigure = new PeripheralNameFigure(this, name);
		add(checkBoxFigure, checkBoxGD);
		add(perNameFigure, new GridData(GridData.FILL_BOTH));
	}

	/**
	 * With notify false the state changes without firing listeners.
	 */
	public void setSelectedStatus(boolean isSelected, boolean notify) {
		// Flag and display are updated before listeners run, so a listener calling
		// getSelectedStatus or getStatus sees the new state. This also replaces any conflicted
		// status set earlier.
		this.isSelected = isSelected;
		if (isSelected) {
			perNameFigure.setStatus(PeripheralNameFigure.PERIPHERAL_STATUS_SELECTED);
		} else {
			perNameFigure.setStatus(PeripheralNameFigure.PERIPHERAL_STATUS_NORMAL);
		}
		repaint();
		if (notify) {
			notifySelectedListeners(name, isSelected);
		}
	}

	public boolean getSelectedStatus() {
		return isSelected;
	}

	public String getName() {
		return name;
	}

	public void setConflict() {
		// Only the display changes: isSelected keeps its value, so the check box still shows the
		// previous selection.
		perNameFigure.setStatus(PeripheralNameFigure.PERIPHERAL_STATUS_CONFLICTED);
		repaint();
	}

	// Maps the name figure's status to 0 (unselected), 1 (selected) or 2 (conflicted).
	public int getStatus() {
		int status = perNameFigure.getStatus();
		if (status == PeripheralNameFigure.PERIPHERAL_STATUS_NORMAL) {
			return 0;
		} else if (status == PeripheralNameFigure.PERIPHERAL_STATUS_SELECTED) {
			return 1;
		} else if (status == PeripheralNameFigure.PERIPHERAL_STATUS_CONFLICTED) {
			return 2;
		} else {
			// Any status other than the three known ones also counts as 0.
			return 0;
		}
	}

	public void addHoverListener(IHoverListener listener) {
		perNameFigure.addHoverListener(listener);
	}

	public void addSelectedListener(ISelectedListener listener) {
		// Null means no listener was ever added; notifySelectedListeners then does nothing. The
		// same listener added twice is called twice.
		if (selectedListenerList == null) {
			selectedListenerList = new ArrayList<ISelectedListener>();
		}
		selectedListenerList.add(listener);
	}

	private void notifySelectedListeners(String name, boolean selected) {
		if (selectedListenerList != null) {
			for (ISelectedListener listener : selectedListenerList) {
				listener.peripheralSelected(name, selected);
			}
		}
	}

	private PeripheralNameFigure perNameFigure;
	private ArrayList<ISelectedListener> selectedListenerList;
	private boolean isSelected = false;
	private String name;

}
