/*
 * Draws a rounded chip outline with pin numbers around its edges and lays out three equal columns
 * of peripheral entries (Connectivity, Control, System) above a CPU area that spans all three. The
 * constructor turns the three name arrays of the data into PeripheralFigure rows and also collects
 * them in peripheralList, which getPeripheralFigures hands out. paintFigure numbers the pins
 * counter-clockwise: down the left side from 1, along the bottom from gridNum + 1, up the right
 * side and then leftward along the top up to 4 * gridNum. Numbers on the top and bottom are drawn
 * by rendering the text into an image and rotating its pixels.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.widget.MCUWidget;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * A draw2d figure that shows a round style IC
 * 
 */

public class LQFPRoundChipFigrue extends Figure {

	/**
	 * Leaves gridNum, fPinHeight and fPinSpace at zero with no layout manager, so paintFigure
	 * draws the outline but every numbering loop runs zero times.
	 */
	public LQFPRoundChipFigrue() {
	}

	/**
	 * Instantiates a new LQFPRoundChipFigrue
	 * 
	 * @param fPinHeight
	 *            A pin drawing unit height
	 * @param fPinWidth
	 * @param fPinSpace
	 *            A gap between the two pins
	 * @param gridNum
	 *            A side of IC's pin of num
	 * @param data
	 *            Mcu data
	 * @param width
	 *            The drawing area of IC width
	 * @param height
	 *            The drawing area of IC height
	 */
	public LQFPRoundChipFigrue(int fPinHeight, int fPinWidth, int fPinSpace,
			int gridNum, MCUWidget.MCUData data, int width, int height) {
		this.fPinHeight = fPinHeight;
		this.fPinSpace = fPinSpace;
		this.gridNum = gridNum;
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 3;
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		// Margins come to 40 pixels vertically and 45 horizontally, the band where paintFigure
		// draws the pin numbers.
		layout.marginHeight = 35 + layout.verticalSpacing;
		layout.marginWidth = 40 + layout.horizontalSpacing;	
		setLayoutManager(layout);
		CategoryFigure connectivityFigure = new CategoryFigure("Connectivity");
		CategoryFigure controlFigure = new CategoryFigure("Control");
		CategoryFigure systemFigure = new CategoryFigure("System");
		CpuAreaFigure cpuAreaFigure = new CpuAreaFigure(data.chipName);
		for (int i = 0; i < data.connectivityPeripherals.length; i++) {
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			// Each peripheral row gets a height hint of 21 pixels.
			gd.heightHint = PeripheralFigureHeight;
			PeripheralFigure pf = new PeripheralFigure(
					data.connectivityPeripherals[i]);
			connectivityFigure.add(pf, gd);
			peripheralList.add(pf);
		}

		for (int i = 0; i < data.controlPeripherals.length; i++) {
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.heightHint = PeripheralFigureHeight;
			PeripheralFigure pf = new PeripheralFigure(
					data.controlPeripherals[i]);
			controlFigure.add(pf, gd);
			peripheralList.add(pf);
		}

		for (int i = 0; i < data.systemPeripherals.length; i++) {
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.heightHint = PeripheralFigureHeight;
			PeripheralFigure pf = new PeripheralFigure(
					data.systemPeripherals[i]);
			systemFigure.add(pf, gd);
			peripheralList.add(pf);
		}

		GridData categoryGD = new GridData(SWT.FILL,
				SWT.FILL, true, true);
		// 80 and 70 are the base horizontal and vertical margins doubled; for a width of 800 the
		// hint is (800 - 80 - 10) / 3 = 236, and for a height of 600 it is 600 - 70 - 15 - 22 =
		// 493.
		categoryGD.widthHint = (width - 80 - 2 * layout.horizontalSpacing) / 3;
		categoryGD.heightHint = height - 70 - 3 * layout.verticalSpacing
				- 22;
		add(connectivityFigure, categoryGD);
		add(controlFigure, categoryGD);
		add(systemFigure, categoryGD);
		GridData cpuAreaGD = new GridData();
		cpuAreaGD.horizontalAlignment = GridData.FILL;
		// Spanning three columns puts the CPU area alone on a second row under the category
		// columns.
		cpuAreaGD.horizontalSpan = 3;
		
		add(cpuAreaFigure, cpuAreaGD);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics
	 * )
	 */
	@Override
	protected void paintFigure(Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		graphics.setLineWidth(2);
		graphics.drawRoundRectangle(new Rectangle(getBounds().x, getBounds().y,
				getBounds().width - 1, getBounds().height - 1),
				20 , 20);
		// A 15-pixel circle near the top-left corner, beside where pin 1 is numbered.
		graphics.drawOval(new Rectangle(getBounds().x + 10, getBounds().y + 10, 15,
				15));

		// This GC is only used to measure text and as the colour and font source for
		// drawVerticalText; it is disposed after the loops.
		GC gc = new GC(Display.getDefault());
		gc.setFont(ICResource.ArialFont9);

		graphics.setFont(ICResource.ArialFont9);

		// Centres the column of pins: it spans (fPinHeight + fPinSpace) * gridNum - fPinSpace, so
		// with height 500, pin height 10, space 5 and 16 pins startY is y + (500 - 240 + 5) / 2 =
		// y + 132.
		int startY = getBounds().y
				+ (getBounds().height - (fPinHeight + fPinSpace) * gridNum + fPinSpace)
				/ 2;
		for (int i = 1; i <= gridNum; i++) {
			graphics.drawString("" + i, getBounds().x + 4, startY
					+ (fPinHeight + fPinSpace) * (i - 1) - 2);
		}

		for (int i = 1; i <= gridNum; i++) {
			// The right side counts down from 3 * gridNum; with 16 pins it reads 48 at the top
			// down to 33, each right-aligned 2 pixels from the edge by its measured width.
			int index = gridNum * 3 - i + 1;
			int indexLen = gc.textExtent(index + "").x;
			graphics.drawString(index + "", getBounds().x + getBounds().width
					- indexLen - 2, startY
					+ (fPinHeight + fPinSpace) * (i - 1) - 2);
		}

		int startX = getBounds().x
				+ (getBounds().width - (fPinHeight + fPinSpace) * gridNum)
				/ 2;
		for (int i = 1; i <= gridNum; i++) {
			int x1 = startX + (fPinHeight + fPinSpace) * (i - 1);

			// The top side counts down from 4 * gridNum, so with 16 pins it reads 64 at the left
			// to 49 at the right.
			int index = gridNum * 4 - i + 1;

			Image verticalImage = drawVerticalText(index + "", x1 - 3,
					getBounds().y + 3, gc, SWT.UP);
			graphics.drawImage(verticalImage, x1 - 3, getBounds().y + 3);
			// Each rotated image holds native resources, so it is disposed as soon as it has been
			// drawn.
			verticalImage.dispose();
		}

		for (int i = 1; i <= gridNum; i++) {
			int x1 = startX + (fPinHeight + fPinSpace) * (i - 1);
			int y1 = getBounds().y + getBounds().height;

			int index = gridNum + i;
			// After rotation the image height equals the text width, so this width places the
			// number 2 pixels above the bottom edge; with 16 pins this side reads 17 to 32 from
			// left to right.
			int indexLength = gc.stringExtent(index + "").x;

			Image verticalImage = drawVerticalText(index + "", x1 - 3, y1
					- indexLength - 2, gc, SWT.UP);
			graphics.drawImage(verticalImage, x1 - 3, y1 - indexLength - 2);
			verticalImage.dispose();
		}

		gc.dispose();
		graphics.restoreState();
	}

	/**
	 * Must run on the UI thread: off it Display.getCurrent is null and SWT.error throws. Draws the
	 * string into a temporary image sized to its extent, using the colours and font of gc, then
	 * rotates it; the temporary image and its GC are disposed, and the caller must dispose the
	 * returned image.
	 */
	static Image drawVerticalText(String string, int x, int y, GC gc, int style) {
		Display display = Display.getCurrent();
		if (display == null) {
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
		}
		Point pt = gc.textExtent(string);
		Image stringImage = new Image(display, pt.x, pt.y);
		GC stringGc = new GC(stringImage);
	
		stringGc.setAntialias(SWT.ON);

		stringGc.setForeground(gc.getForeground());
		stringGc.setBackground(gc.getBackground());
		stringGc.setFont(gc.getFont());
		stringGc.drawText(string, 0, 0);
		Image ver = drawVerticalImage(stringImage, x, y, gc, style);
		stringGc.dispose();
		stringImage.dispose();
		return ver;
	}

	private static Image drawVerticalImage(Image image, int x, int y, GC gc, int style) {
		Display display = Display.getCurrent();
		if (display == null) {
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
		}

		ImageData sd = image.getImageData();
		// Width and height are swapped for the rotated copy.
		ImageData dd = new ImageData(sd.height, sd.width, sd.depth,
				sd.palette);
		// Tested as a bit mask, so any style that includes SWT.UP rotates the same way.
		boolean up = (style & SWT.UP) == SWT.UP;

		for (int sx = 0; sx < sd.width; sx++) {
			for (int sy = 0; sy < sd.height; sy++) {
				// With up, source pixel (sx, sy) goes to (sy, width - sx - 1), a quarter turn
				// counter-clockwise so text reads bottom to top; for a 20x10 source, pixel (0, 0)
				// lands at (0, 19). Otherwise it goes to (height - sy - 1, sx), a clockwise turn.
				int dx = up ? sy : sd.height - sy - 1;
				int dy = up ? sd.width - sx - 1 : sx;
				dd.setPixel(dx, dy, sd.getPixel(sx, sy));
			}
		}
		return new Image(display, dd);
	}

	public PeripheralFigure[] getPeripheralFigures() {
		// Returns an array in the order the constructor added the rows: connectivity, then
		// control, then system.
		return peripheralList.toArray(new PeripheralFigure[] {});
	}

	/** The num of a side of IC's pin  */
	protected int gridNum;

	/** A pin drawing unit height */
	protected int fPinHeight;

	/** A gap between the two pins */
	protected int fPinSpace;

	protected ArrayList<PeripheralFigure> peripheralList = new ArrayList<PeripheralFigure>();
	public static final int PeripheralFigureHeight = 21;
}
