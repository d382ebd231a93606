/*
 * Builds a panel of three category boxes, Connectivity, Control and System, each holding one
 * peripheral figure per name from the matching MCUData list. The boxes are stacked in the default
 * single-column grid in that fixed order. Every peripheral figure created is also kept in a flat
 * list, so callers can reach them all without walking the figure tree.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.widget.MCUWidget;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;

public class BGAPeripheralsFigure extends Figure {
	
	private MCUWidget.MCUData data;
	/**
	 * Filled by createContent in order: connectivity names first, then control, then system, each
	 * in its list's order.
	 */
	private ArrayList<PeripheralFigure> peripheralList = new ArrayList<PeripheralFigure>();

	public BGAPeripheralsFigure(MCUWidget.MCUData data) {
		this.data = data;
		setOpaque(true);

		GridLayout layout = new GridLayout();
		setLayoutManager(layout);
		
		// Must come after the data field is set, because createContent reads the three name lists
		// from it.
		createContent();
	}

	private void createContent() {
		CategoryFigure connectivityFigure = new CategoryFigure("Connectivity");
		CategoryFigure controlFigure = new CategoryFigure("Control");
		CategoryFigure systemFigure = new CategoryFigure("System");
		
		//Connectivity
		for (String name : data.connectivityPeripherals) {
			PeripheralFigure  p = new PeripheralFigure(name);
			connectivityFigure.add(p, new GridData(GridData.FILL_HORIZONTAL));
			peripheralList.add(p);
		}
		
		//Control
		for (String name : data.controlPeripherals) {
			PeripheralFigure  p = new PeripheralFigure(name);
			controlFigure.add(p, new GridData(GridData.FILL_HORIZONTAL));
			peripheralList.add(p);
		}
		
		//System
		for (String name : data.systemPeripherals) {
			PeripheralFigure  p = new PeripheralFigure(name);
			systemFigure.add(p, new GridData(GridData.FILL_HORIZONTAL));
			peripheralList.add(p);
		}
		
		add(connectivityFigure, new GridData(GridData.FILL_BOTH));
		add(controlFigure, new GridData(GridData.FILL_BOTH));
		add(systemFigure, new GridData(GridData.FILL_BOTH));
	}
	
	public PeripheralFigure[] getPeripheralFigures() {
		// Returns a new array in the same order as the list.
		return peripheralList.toArray(new PeripheralFigure[]{});
	}

}
