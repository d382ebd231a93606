/*
 * Draws a peripheral's name as a white bold label inside a rounded box. The box's fill and outline
 * follow one of four integer status values, and mouse hover is reported to registered listeners.
 * Mouse entry sets the hovering status, and mouse exit restores the value that setStatus saved. A
 * double click toggles the selected state of the PeripheralFigure passed to the constructor.
 * fillShape picks the background colour from the status, and outlineShape then either fills an
 * inset rounded rectangle or draws a 3-pixel ring.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.widget.IHoverListener;
import org.cysatra.utils.resource.ColorFactory;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class PeripheralNameFigure extends RoundedRectangle {
	private int status = PERIPHERAL_STATUS_NORMAL;
	/**
	 * Holds the value status had before the latest setStatus call; mouseExited returns to it, so
	 * hovering does not wipe out a conflicted or selected status.
	 */
	private int lastStatus = PERIPHERAL_STATUS_NORMAL;
	public static final int PERIPHERAL_STATUS_NORMAL = 0;
	public static final int PERIPHERAL_STATUS_HOVING = 1;
	public static final int PERIPHERAL_STATUS_CONFLICTED = 2;
	public static final int PERIPHERAL_STATUS_SELECTED = 3;
	private ArrayList<IHoverListener> hoverListenerList;

	public PeripheralNameFigure(
			final PeripheralFigure associatedPeriFigure, final String name) {
		super();
		GridLayout gl = new GridLayout();
		gl.marginHeight = 1;
		setLayoutManager(gl);

		Label fontlabel = new Label(name);
		fontlabel.setForegroundColor(Display.getDefault().getSystemColor(
				SWT.COLOR_WHITE));
		fontlabel.setFont(ICResource.ArialFont9Bold);
		add(fontlabel, new GridData(GridData.FILL_BOTH));

		// Each handler repaints after changing status, then tells listeners the name and whether
		// it is now hovered.
		addMouseMotionListener(new MouseMotionListener.Stub() {
			@Override
			public void mouseEntered(MouseEvent me) {
				setStatus(PERIPHERAL_STATUS_HOVING);
				repaint();
				
				notifyHoverListeners(name, true);
			}

			@Override
			public void mouseExited(MouseEvent me) {
				setStatus(lastStatus);
				repaint();
				
				notifyHoverListeners(name, false);
			}

		});

		addMouseListener(new MouseListener() {

			@Override
			public void mousePressed(MouseEvent me) {
			}

			@Override
			public void mouseReleased(MouseEvent me) {
			}

			@Override
			public void mouseDoubleClicked(MouseEvent me) {
				// The second argument is always true here.
				associatedPeriFigure
						.setSelectedStatus(!associatedPeriFigure
								.getSelectedStatus(),
								true);
				
				// the mouse is still over the figure after the double click
				setStatus(PERIPHERAL_STATUS_HOVING);
			}
		});
	}

	@Override
	protected void fillShape(Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		// Normal and selected share PerBgColor, so only the outline drawn in outlineShape tells
		// them apart.
		switch(status) {
		case PERIPHERAL_STATUS_NORMAL:
			graphics.setBackgroundColor(ICResource.PerBgColor);
			break;
		case PERIPHERAL_STATUS_HOVING:
			graphics.setBackgroundColor(ColorFactory.getColor(153, 202, 153));
			break;
		case PERIPHERAL_STATUS_CONFLICTED:
			graphics.setBackgroundColor(ICResource.BallColor4);
			break;
		case PERIPHERAL_STATUS_SELECTED:
			graphics.setBackgroundColor(ICResource.PerBgColor);
			break;
		}
		super.fillShape(graphics);
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		// This is half the line width, at least 0.5. Floor and ceil split an odd width so both
		// sides together shrink by the full width; width 1 gives insets 0 and 1.
		float lineInset = Math.max(1.0f, getLineWidth()) / 2.0f;
		int inset1 = (int) Math.floor(lineInset);
		int inset2 = (int) Math.ceil(lineInset);

		// SINGLETON is a shared draw2d scratch rectangle, so r is only valid within this call.
		// Worked example: bounds (0,0,100,20) with line width 1 become (1,1,97,17).
		Rectangle r = Rectangle.SINGLETON.setBounds(getBounds());
		r.x += inset1;
		r.y += inset1;
		r.width -= inset1 + inset2;
		r.height -= inset1 + inset2;
		r.x++;
		r.y++;
		// resize the width and height to fix the correction in the
		// draw2d rectangle
		r.width -= 2;
		r.height -= 2;
		// Normal and conflicted fill the inset shape with the graphics' current background colour.
		// Hovering draws a 3-pixel ring in PerBgColor at alpha 128, and selected draws a 3-pixel
		// ring in PerSelectedColor. Corner radii shrink by the integer part of lineInset and never
		// go below zero.
		switch(status) {
		case PERIPHERAL_STATUS_NORMAL:
			graphics.fillRoundRectangle(r,
					Math.max(0, corner.width - (int) lineInset), Math.max(
							0, corner.height - (int) lineInset));
			break;
		case PERIPHERAL_STATUS_HOVING:
			graphics.setLineWidth(3);
			graphics.setForegroundColor(ICResource.PerBgColor);
			graphics.setAlpha(128);
			graphics.drawRoundRectangle(r,
					Math.max(0, corner.width - (int) lineInset), Math.max(
							0, corner.height - (int) lineInset));
			break;
		case PERIPHERAL_STATUS_CONFLICTED:
			graphics.fillRoundRectangle(r,
					Math.max(0, corner.width - (int) lineInset), Math.max(
							0, corner.height - (int) lineInset));
			break;
		case PERIPHERAL_STATUS_SELECTED:
			graphics.setLineWidth(3);
			graphics.setForegroundColor(ICResource.PerSelectedColor);
			graphics.drawRoundRectangle(r,
					Math.max(0, corner.width - (int) lineInset), Math.max(
							0, corner.height - (int) lineInset));
			break;
		}
	}

	/**
	 * The list is created on first registration; a listener added twice is notified twice.
	 */
	public void addHoverListener(IHoverListener listener) {
		if (hoverListenerList == null)
			hoverListenerList = new ArrayList<IHoverListener>();

		hoverListenerList.add(listener);
	}

	private void notifyHoverListeners(String periName, boolean isHovered) {
		if (hoverListenerList != null) {
			for (IHoverListener listener : hoverListenerList) {
				listener.peripheralHover(periName, isHovered);
			}
		}
	}

	/**
	 * Copies the current status into lastStatus before overwriting it, so two calls in a row keep
	 * only the second-to-last value; it does not repaint.
	 */
	public void setStatus(int status) {
		lastStatus = getStatus();
		
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
