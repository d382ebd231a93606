package org.cysatra.mcu.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The name label of a pin. A vertical one (top and bottom pins) draws its whole text turned to
 * read from bottom to top, set against the pin: the bottom edge for SWT.UP, the top edge for
 * SWT.DOWN. A horizontal one (left pins) is right-aligned, so the name ends at its pin.
 */
public class LQFPPinNameLabel extends Label {

	private boolean vertical;
	private int style;

	public LQFPPinNameLabel(boolean vertical, int style) {
		this.vertical = vertical;
		this.style = style;
		if (!vertical) {
			setLabelAlignment(PositionConstants.RIGHT);
		}
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension size = super.getPreferredSize(-1, -1);
		return vertical ? size.getTransposed() : size;
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		if (!vertical) {
			super.paintFigure(graphics);
			return;
		}
		GC gc = new GC(Display.getDefault());
		gc.setFont(getFont());
		gc.setForeground(getForegroundColor());
		gc.setBackground(getBackgroundColor());
		Image image = LQFPRoundChipFigrue.drawVerticalText(getText(), 0, 0, gc, SWT.UP);
		Rectangle bounds = getBounds();
		int x = bounds.x + (bounds.width - image.getBounds().width) / 2;
		int y = SWT.UP == style ? bounds.bottom() - image.getBounds().height : bounds.y;
		graphics.drawImage(image, x, y);
		image.dispose();
		gc.dispose();
	}
}
