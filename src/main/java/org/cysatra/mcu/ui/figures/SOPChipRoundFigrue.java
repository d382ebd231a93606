/*
 * Paints the chip body: a rounded outline, a small orientation circle, and pin numbers just inside
 * the left and right edges. The left numbers ascend from 1 and the right numbers descend from
 * 2*gridNum. The rows start at the same centred offset and use the same pitch as the enclosing
 * figure's pins, so each number lines up with its pin.
 */
package org.cysatra.mcu.ui.figures;

import org.cysatra.mcu.ui.widget.MCUWidget;
import org.cysatra.utils.resource.FontFactory;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

public class SOPChipRoundFigrue extends LQFPRoundChipFigrue {

	/**
	 * Focus is shown as a 3-pixel blue border; setCentreFigureNormal removes it by setting no
	 * border.
	 */
	public void setCentreFigureFocuse() {
		LineBorder border = new LineBorder();
		border.setWidth(3);
		border.setColor(Display.getDefault().getSystemColor(SWT.COLOR_BLUE));
		setBorder(border);
	}

	public void setCentreFigureNormal() {
		setBorder(null);
	}

	public SOPChipRoundFigrue(int fPinHeight, int fPinWidth, int fPinSpace,
			int gridNum, MCUWidget.MCUData data, int width, int height) {
		super(fPinHeight, fPinWidth, fPinSpace, gridNum, data, width, height);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		graphics.setLineWidth(2);

		// 画圆角矩形
		graphics.drawRoundRectangle(new Rectangle(getBounds().x + 1, getBounds().y + 1,
				getBounds().width - 2, getBounds().height - 2), 20, 20);
		// 画圆引脚号
		// This small circle sits beside pin 1, the top-left pin.
		Rectangle ovalRt = new Rectangle(getBounds().x + 10, getBounds().y + 10, 15, 15);
		graphics.drawOval(ovalRt);

		// 用于测量引脚号文字宽度
		GC gc = new GC(Display.getDefault());
		gc.setFont(FontFactory.getFont("Arial", 9, SWT.NORMAL));
		graphics.setFont(FontFactory.getFont("Arial", 9, SWT.NORMAL));
		int startY = getBounds().y
				+ (getBounds().height - (fPinHeight + fPinSpace) * gridNum + fPinSpace)
				/ 2;

		int index = 0;

		for (int i = 1; i <= gridNum; i++) {
			index = i;
			graphics.drawString(index + "", getBounds().x + 2, startY
					+ (fPinHeight + fPinSpace) * (i - 1) - 1);
		}

		for (int i = 1; i <= gridNum; i++) {
			index = gridNum * 2 - i + 1;
			int indexLen = gc.textExtent(index + "").x;
			// Right-aligned so the text ends 2 pixels from the right edge, e.g. a 14-pixel-wide
			// "16" starts 16 pixels left of that edge.
			graphics.drawString(index + "", getBounds().x + getBounds().width
					- indexLen - 2, startY + (fPinHeight + fPinSpace) * (i - 1)
					- 1);
		}

		gc.dispose();
		graphics.restoreState();
	}
}
