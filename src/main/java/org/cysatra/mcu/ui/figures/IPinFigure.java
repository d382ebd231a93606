/*
 * Defines what the chip figures need from a pin figure: a pin ID string, a status from the five
 * codes below that can be set and read back, and a function text that can be set and read.
 */
package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.IFigure;

public interface IPinFigure extends IFigure {
	/**
	 * These are the status codes, 0 to 4, accepted by setStatus.
	 */
	static final int PIN_STATUS_NOT_MUXED = 0;
	static final int PIN_STATUS_FOCUSED = 1;
	static final int PIN_STATUS_NORMAL = 2;
	static final int PIN_STATUS_IN_USED = 3;
	static final int PIN_STATUS_CONFLICTED = 4;
	
	String getPinID();
	
	void setStatus(int status);
	
	int getStatus();
	
	String getFunction();
	
	void setFunction(String function);
}
