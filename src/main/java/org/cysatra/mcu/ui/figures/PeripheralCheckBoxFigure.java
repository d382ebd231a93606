/*
 * A check box for one PeripheralFigure that keeps no state of its own: a mouse press flips that
 * figure's selection with listeners notified, and painting reads the selection back from it.
 * Release and double-click do nothing, so one press toggles the selection once.
 */
package org.cysatra.mcu.ui.figures;

import org.cysatra.utils.resource.ImageFactory;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

public class PeripheralCheckBoxFigure extends Figure {

	public PeripheralCheckBoxFigure(final PeripheralFigure associatedPeriFigure) {
		this.associatedPeriFigure = associatedPeriFigure;
		addMouseListener(new MouseListener() {

			@Override
			public void mousePressed(MouseEvent me) {
				// setSelectedStatus repaints the peripheral figure, whose area contains this box,
				// so the tick appears or disappears right after the press.
				associatedPeriFigure.setSelectedStatus(!associatedPeriFigure
						.getSelectedStatus(), true);
			}

			@Override
			public void mouseReleased(MouseEvent me) {
			}

			@Override
			public void mouseDoubleClicked(MouseEvent me) {
			}
		});
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		if (associatedPeriFigure.getSelectedStatus()) {
			graphics.drawRoundRectangle(new Rectangle(getBounds().x + 3,
					getBounds().y + 3, 14, 14), 5, 5);
			// The tick image is drawn 2 pixels in, one pixel up and left of the 14-pixel box it
			// overlays.
			graphics.drawImage(ImageFactory.getImage(
					"org.cysatra.mcu.widget",
					"icons/tick.png"), new Point(getBounds().x + 2,
					getBounds().y + 2));
		} else {
			graphics.drawRoundRectangle(new Rectangle(getBounds().x + 3,
					getBounds().y + 3, 14, 14), 5, 5);
		}
	}

	private PeripheralFigure associatedPeriFigure;
}
