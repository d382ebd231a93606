package org.cysatra.mcu.ui.figures;

import org.cysatra.mcu.ui.widget.MCUWidget;

/**
 * A QFN pad: an LQFP pin drawn inside the body outline, its name written by the enclosing
 * QFNChipFigure.
 */
public class QFNPinFigure extends LQFPPinFigure {

	public QFNPinFigure(MCUWidget.MCUData data, String pinID, int style) {
		super(data, pinID, style);
	}
}
