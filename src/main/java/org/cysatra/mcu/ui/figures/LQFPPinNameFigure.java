package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;

/**
 * LQFPPinNameFigure class.
 * <p>
 * It is the figure of name of pin.
 * 
 * 
 */
public class LQFPPinNameFigure extends Figure {

	/**
	 * Instantiates a new LQFPPinNameFigure.
	 *
	 * @param name the name of pin
	 * @param style the style of pin
	 */
	public LQFPPinNameFigure(String name, int style) {
		this.name = name;
		// Zero spacing and margins let the label fill the whole figure.
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayoutManager(layout);
		
		// UP and DOWN give a vertical label, LEFT a horizontal one and RIGHT a plain Label; any
		// other style leaves label null and setFont below fails.
		if (SWT.UP == style
				|| SWT.DOWN == style) {
			label = new LQFPPinNameLabel(true, style);
		} else if (SWT.LEFT == style) {
			label = new LQFPPinNameLabel(false, style);
		} else if (SWT.RIGHT == style) {
			label = new Label();
		}
		
		label.setFont(ICResource.ArialFont9);
		label.setText(name);
		add(label, new GridData(GridData.FILL_BOTH));
		label.setToolTip(new Label(name));

	}

	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	Label getLabel() {
		return label;
	}

	/** The label. */
	private Label label;
	 
	/** The name. */
	private String name;

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	String getName() {
		return name;
	}

}
