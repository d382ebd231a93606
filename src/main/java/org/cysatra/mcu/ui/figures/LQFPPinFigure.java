package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.widget.MCUWidget;
import org.cysatra.utils.io.FileUtil;
import org.cysatra.utils.resource.ColorFactory;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * IC figure class.
 * <p>
 * It is the shape figure of IC pin with different style.
 * 
 *
 */
public class LQFPPinFigure extends Shape implements IPinFigure {

	/** The status of pin. */
	private int status = PIN_STATUS_NORMAL;
	/** The last status of pin. */
	private int lastStatus = PIN_STATUS_NORMAL;
	/** The style of pin. */
	protected int style;
	/** The name of pin. */
	private String pinID;
	/** The function of pin. */
	private String function;
	
	/**
	 * Instantiates a new IC figure.
	 *
	 * @param data the mcudata
	 * @param pinID the id of pin
	 * @param style the style of pin
	 */
	public LQFPPinFigure(MCUWidget.MCUData data, String pinID, int style) {
		// The tooltip below is built once from data, so later changes to pinMap do not update it.
		this.pinID = pinID;
		this.style = style;
		
		// A pin with no entry or with more than one function entry starts in status 2; only
		// exactly one entry gives status 0.
		if (data.pinMap.get(pinID) == null
				|| data.pinMap.get(pinID).size() != 1) {
			setStatus(PIN_STATUS_NORMAL);
		} else {
			setStatus(PIN_STATUS_NOT_MUXED);
		}

		// Entering sets status 1, and setStatus stores the status it replaced in lastStatus, which
		// is what exit restores unless other code set a status during the hover.
		addMouseMotionListener(new MouseMotionListener.Stub() {

			@Override
			public void mouseEntered(MouseEvent me) {
				setStatus(PIN_STATUS_FOCUSED);
			}

			@Override
			public void mouseExited(MouseEvent me) {
				if (getStatus() == PIN_STATUS_FOCUSED) {
					setStatus(lastStatus);
				}
			}

		});

		setToolTip(new Label(getDescription(pinID, data)));
	}
	
	/**
	 * Instantiates a new LQFPPinFigure figure.
	 *
	 * @param style the style
	 */
	public LQFPPinFigure(int style) {
		// Leaves pinID and function null, and status keeps its initial value 2 without setStatus
		// being called.
		this.style = style;
		repaint();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.draw2d.Shape#fillShape(org.eclipse.draw2d.Graphics)
	 */
	@Override
	protected void fillShape(Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		// Each style offsets the rectangle by one pixel on one axis; outlineShape uses the same
		// rectangles, so change both together to keep fill and border aligned.
		if (SWT.LEFT == style) {
			graphics.fillRectangle(new Rectangle(getBounds().x + 1,
					getBounds().y, getBounds().width, getBounds().height - 1));
		} else if (SWT.RIGHT == style) {
			graphics.fillRectangle(new Rectangle(getBounds().x - 1,
					getBounds().y, getBounds().width, getBounds().height - 1));
		} else if (SWT.UP == style) {
			graphics.fillRectangle(new Rectangle(getBounds().x,
					getBounds().y + 1, getBounds().width - 1,
					getBounds().height));
		} else if (SWT.DOWN == style) {
			graphics.fillRectangle(new Rectangle(getBounds().x,
					getBounds().y - 1, getBounds().width - 1,
					getBounds().height));
		} else {
			// Any other style shrinks the rectangle by 4 pixels in both width and height.
			graphics.fillRectangle(new Rectangle(getBounds().x,
					getBounds().y, getBounds().width - 4,
					getBounds().height - 4));	
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.draw2d.Shape#outlineShape(org.eclipse.draw2d.Graphics)
	 */
	@Override
	protected void outlineShape(Graphics graphics) {
		graphics.setLineWidth(2);
		graphics.setAntialias(SWT.ON);
		graphics.setBackgroundColor(Display.getDefault().getSystemColor(
				SWT.COLOR_WHITE));
		if (SWT.LEFT == style) {
			graphics.drawRectangle(new Rectangle(getBounds().x + 1,
					getBounds().y, getBounds().width, getBounds().height - 1));
		} else if (SWT.RIGHT == style) {
			graphics.drawRectangle(new Rectangle(getBounds().x - 1,
					getBounds().y,
					getBounds().width, getBounds().height - 1));
		} else if (SWT.UP == style) {
			graphics.drawRectangle(new Rectangle(getBounds().x, getBounds().y + 1,
					getBounds().width - 1, getBounds().height));
		} else if (SWT.DOWN == style) {
			graphics.drawRectangle(new Rectangle(getBounds().x, getBounds().y - 1,
					getBounds().width - 1, getBounds().height));
		} else {
			graphics.drawRectangle(new Rectangle(getBounds().x, getBounds().y,
					getBounds().width - 4, getBounds().height - 4));
		}

		// Restores the last pushed graphics state, dropping the line width and antialias set
		// above.
		graphics.restoreState();
	}

	/* (non-Javadoc)
	 * @see org.cysatra.mcu.ui.figures.IPinFigure#setStatus(int)
	 */
	@Override
	public void setStatus(int status) {
		// The previous status is saved even when the new value is the same; mouseExited relies on
		// this value.
		lastStatus = getStatus();
		this.status = status;
		// Values outside 0 to 4 still update status but keep the previous background colour.
		switch (status) {
		case PIN_STATUS_NOT_MUXED:
			setBackgroundColor(ICResource.BallColor0);
			break;
		case PIN_STATUS_FOCUSED:
			setBackgroundColor(ICResource.BallColor1);
			break;
		case PIN_STATUS_NORMAL:
			setBackgroundColor(ICResource.BallColor2);
			break;
		case PIN_STATUS_IN_USED:
			setBackgroundColor(ICResource.BallColor3);
			break;
		case PIN_STATUS_CONFLICTED:
			setBackgroundColor(ICResource.BallColor4);
			break;

		}
	}

	/* (non-Javadoc)
	 * @see org.cysatra.mcu.ui.figures.IPinFigure#getStatus()
	 */
	@Override
	public int getStatus() {
		return status;
	}

	/* (non-Javadoc)
	 * @see org.cysatra.mcu.ui.figures.IPinFigure#getPinID()
	 */
	@Override
	public String getPinID() {
		return pinID;
	}

	/**
	 * Return the description of pin. When the mouse is on the pin.A tip will be
	 * displayed.The description of this tip is returned by this method.
	 * @param pinID
	 * @param data
	 * @return The description of this tip;
	 */
	private String getDescription(String pinID, MCUWidget.MCUData data) {
		// A missing entry gives "UnKnown"; an empty list gives only the header. Each entry needs
		// at least two elements.
		ArrayList<String[]> list = data.pinMap.get(pinID);
		if (list == null) {
			return "UnKnown";
		}
		StringBuffer sb = new StringBuffer();
		sb.append("Pin Function:");
		for (String[] strs : list) {
			sb.append(FileUtil.enter);
			sb.append(strs[0]);
			sb.append(": ");
			sb.append(strs[1]);
		}
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see org.cysatra.mcu.ui.figures.IPinFigure#getFunction()
	 */
	@Override
	public String getFunction() {
		return function;
	}

	/* (non-Javadoc)
	 * @see org.cysatra.mcu.ui.figures.IPinFigure#setFunction(java.lang.String)
	 */
	@Override
	public void setFunction(String function) {
		this.function = function;
		// A function name is shown in brown, and null restores the pin name in black. The pin name
		// figure for pinID must exist.
		if (getChipLQFPFigure() != null) {
			LQFPPinNameFigure pinNameFigure = ((ChipLQFPFigure) getChipLQFPFigure())
					.getPinNameFigure(pinID);
			if (function != null) {
				pinNameFigure.getLabel().setForegroundColor(
						ColorFactory.getColor(113, 39, 4));
				pinNameFigure.getLabel().setText(function);
				pinNameFigure.getLabel().setToolTip(new Label(function));
			} else {
				pinNameFigure.getLabel().setForegroundColor(
						Display.getDefault()
								.getSystemColor(SWT.COLOR_BLACK));
				pinNameFigure.getLabel().setText(pinNameFigure.getName());
				pinNameFigure.getLabel().setToolTip(
						new Label(pinNameFigure.getName()));
			}
		}

	}

	/**
	 * Gets the Chip LQPF figure.
	 *
	 * @return the ChipLQFPFigure instance
	 */
	private Figure getChipLQFPFigure() {
		// This figure must sit below a ChipLQFPFigure; reaching the root with none gives a
		// NullPointerException.
		Figure parent = (Figure) this.getParent();
		while (!(parent instanceof ChipLQFPFigure)) {
			parent = (Figure) parent.getParent();
		}
		return parent;
	}
}
