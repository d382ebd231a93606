/*
 * Builds the chip body of the QFN view: a rounded outline with a small corner circle, a row or
 * column of QFNPinFigure objects per side, and a centre area listing peripherals by category. The
 * constructor stores sizes, pins per side and data, then calls createContents, which reads all of
 * them. createContents builds the centre through createCentreFigrue, then lays out pins and
 * spacers in a 5-column grid. Pins get the same counter-clockwise numbering that QFNChipFigure
 * gives its name labels, and each is added to pinList, which getPinList returns. The centre stacks
 * the category grid and a hidden chip name label in one cell.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.widget.MCUWidget;
import org.cysatra.utils.resource.FontFactory;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class QFNChipRoundFigrue extends LQFPRoundChipFigrue {
	protected LQFPRoundChipFigrue roundChipFigure;

	/**
	 * Height hint of each peripheral row; QFNChipFigure.initValue adds 5 spacing to it when sizing
	 * the block.
	 */
	public static final int PeripheralFigureHeight = 21;
	public static final int DefaultBlockWidth = 500;
	public static final int DefaultBlockHeight = 500;

	/**
	 * These defaults are replaced by the constructor's arguments before createContents reads them.
	 */
	protected int fBlockWidth = DefaultBlockWidth;
	protected int fBlockHeight = DefaultBlockHeight;

	protected int fPinWidth = 20;
	protected int fPinHeight = 10;
	protected int fPinSpace = 10;
	
	private int gridNum;

	private MCUWidget.MCUData data;

	/**
	 * Shows chip name and package type in the same stacked cell as centreFigure; it starts hidden,
	 * so showing it is up to callers.
	 */
	public Label label;
	public Figure centreFigure;
	
	// store all of the pins so that they can be easily managed
	protected ArrayList<IPinFigure> pinList = new ArrayList<IPinFigure>();

	public QFNChipRoundFigrue(int fPinHeight, int fPinWidth, int fPinSpace,
			int gridNum, MCUWidget.MCUData data, int width, int height) {
		this.fPinHeight = fPinHeight;
		this.fPinWidth = fPinWidth;
		this.fPinSpace = fPinSpace;
		this.gridNum = gridNum;
		this.data = data;
		this.fBlockWidth = width;
		this.fBlockHeight = height;
		
		createContents(data);
	}

	private void createContents(MCUWidget.MCUData data) {
		GridLayout gl = new GridLayout();
		gl.numColumns = 5;
		gl.marginHeight = 1;
		gl.marginWidth = 1;

		gl.horizontalSpacing = 0;
		gl.verticalSpacing = 0;
		setLayoutManager(gl);

		Figure ccFigure = createCentreFigrue();

		// Uses the same centring margin as the name labels in QFNChipFigure, so pins and names
		// share one pitch of fPinHeight+fPinSpace.
		int marginHeight = (fBlockHeight - (fPinHeight + fPinSpace) * gridNum
				+ fPinSpace)
				/ 2;
		Figure leftPinsFigure = new Figure();
		GridLayout gridLeftLayout = new GridLayout();
		gridLeftLayout.marginHeight = marginHeight;
		gridLeftLayout.verticalSpacing = fPinSpace - 2; // the margin is 2
		gridLeftLayout.horizontalSpacing = 0;
		gridLeftLayout.marginWidth = 0;
		leftPinsFigure.setLayoutManager(gridLeftLayout);

		Figure rightPinsFigure = new Figure();
		GridLayout gridRightLayout = new GridLayout();
		gridRightLayout.marginHeight = marginHeight;
		gridRightLayout.verticalSpacing = fPinSpace - 2;
		gridRightLayout.horizontalSpacing = 0;
		gridRightLayout.marginWidth = 0;
		rightPinsFigure.setLayoutManager(gridRightLayout);

		int marginWidth = (fBlockWidth - (fPinHeight + fPinSpace) * gridNum
				+ fPinSpace)
				/ 2;
		Figure topPinsFigure = new Figure();
		GridLayout gridTopLayout = new GridLayout();
		gridTopLayout.marginWidth = marginWidth;
		gridTopLayout.horizontalSpacing = fPinSpace - 2;
		gridTopLayout.verticalSpacing = 0;
		gridTopLayout.numColumns = gridNum;
		gridTopLayout.marginHeight = 0;
		topPinsFigure.setLayoutManager(gridTopLayout);

		Figure bottomPinsFigure = new Figure();
		GridLayout gridBottomLayout = new GridLayout();
		gridBottomLayout.marginWidth = marginWidth;
		gridBottomLayout.horizontalSpacing = fPinSpace - 2;
		gridBottomLayout.verticalSpacing = 0;
		gridBottomLayout.numColumns = gridNum;
		gridBottomLayout.marginHeight = 0;
		bottomPinsFigure.setLayoutManager(gridBottomLayout);

		int index = 0;
		// Left and right pins are fPinWidth wide and fPinHeight+2 tall. Top and bottom pins swap
		// these, so their long side runs vertically.
		for (int i = 1; i <= gridNum; i++) {
			index = i;
			IPinFigure pinFigure = new QFNPinFigure(
					data, index + "", SWT.LEFT);
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.widthHint = fPinWidth;
			pinGD.heightHint = fPinHeight + 2;
			leftPinsFigure.add(pinFigure, pinGD);
			
			// pinList order is left, right, top, bottom, each side in the order added, which
			// differs from pin-number order.
			pinList.add(pinFigure);
		}

		for (int i = 1; i <= gridNum; i++) {
			index = gridNum * 3 - i + 1;
			IPinFigure pinFigure = new QFNPinFigure(
					data, index + "", SWT.RIGHT);
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.widthHint = fPinWidth;
			pinGD.heightHint = fPinHeight + 2;
			rightPinsFigure.add(pinFigure, pinGD);
			
			pinList.add(pinFigure);
		}

		for (int i = 1; i <= gridNum; i++) {
			index = gridNum * 4 - i + 1;
			IPinFigure pinFigure = new QFNPinFigure(
					data, index + "", SWT.TOP);
			GridData pinGD = new GridData();
			pinGD.verticalAlignment = SWT.BEGINNING;
			pinGD.widthHint = fPinHeight + 2;
			pinGD.heightHint = fPinWidth;
			topPinsFigure.add(pinFigure, pinGD);
			
			pinList.add(pinFigure);
		}

		for (int i = 1; i <= gridNum; i++) {
			index = gridNum + i;
			IPinFigure pinFigure = new QFNPinFigure(
					data, index + "", SWT.BOTTOM);
			GridData pinGD = new GridData();
			pinGD.verticalAlignment = SWT.END;
			pinGD.widthHint = fPinHeight + 2;
			pinGD.heightHint = fPinWidth;
			bottomPinsFigure.add(pinFigure, pinGD);
			
			pinList.add(pinFigure);
		}

		// Five rows form in add order: top pins over column 3, a full spacer, then left pins,
		// spacer, centre, spacer and right pins, another full spacer, and bottom pins. Top and
		// bottom strips are fPinWidth tall, and side strips fPinWidth wide.
		add(new Figure(), new GridData(SWT.FILL, SWT.BEGINNING, true, true, 2,
				1));
		GridData gdTop = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		gdTop.heightHint = fPinWidth;
		add(topPinsFigure, gdTop);
		add(new Figure(), new GridData(SWT.FILL, SWT.BEGINNING, true, true, 2,
				1));

		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));
		
		GridData gdLeft = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gdLeft.widthHint = fPinWidth;
		add(leftPinsFigure, gdLeft);
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		add(ccFigure, new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridData gdRight = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gdRight.widthHint = fPinWidth;
		add(rightPinsFigure, gdRight);
		
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));

		add(new Figure(), new GridData(SWT.FILL, SWT.BEGINNING, true, true, 2,
				1));
		GridData gdBottom = new GridData(GridData.VERTICAL_ALIGN_END);
		gdBottom.heightHint = fPinWidth;
		add(bottomPinsFigure, gdBottom);
		add(new Figure(), new GridData(SWT.FILL, SWT.BEGINNING, true, true, 2,
				1));

	}

	private Figure createCentreFigrue() {
		Figure figure = new Figure();
		// StackLayout puts centreFigure and the label in the same area, one over the other.
		StackLayout stackLayout = new StackLayout();
		figure.setLayoutManager(stackLayout);

		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 3;
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		
		// Each margin includes one spacing step, giving 20 vertically and 25 horizontally.
		layout.marginHeight = 15 + layout.verticalSpacing;
		layout.marginWidth = 20 + layout.horizontalSpacing;
		
		centreFigure = new Figure();
		centreFigure.setLayoutManager(layout);

		CategoryFigure connectivityFigure = new CategoryFigure("Connectivity");
		CategoryFigure controlFigure = new CategoryFigure("Control");
		CategoryFigure systemFigure = new CategoryFigure("System");
		CpuAreaFigure cpuAreaFigure = new CpuAreaFigure(data.chipName);
		
		// Each peripheral goes into its category box and into peripheralList, in connectivity,
		// control, system order.
		for (int i = 0; i < data.connectivityPeripherals.length; i++) {
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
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

		GridData categoryGD = new GridData(SWT.FILL, SWT.FILL, true, true);
		// For a 500 by 500 block, width is (500-80-10)/3 = 136 and height is 500-70-15-22 = 393;
		// one GridData instance serves all three boxes.
		categoryGD.widthHint = (fBlockWidth - 80 - layout.horizontalSpacing * 2) / 3;
		categoryGD.heightHint = fBlockHeight - 70
				- layout.verticalSpacing * 3 - 22;
		centreFigure.add(connectivityFigure, categoryGD);
		centreFigure.add(controlFigure, categoryGD);
		centreFigure.add(systemFigure, categoryGD);
		// The CPU area spans all three columns on a new row below the categories, aligned to the
		// bottom.
		GridData cpuAreaGD = new GridData(GridData.FILL_HORIZONTAL);
		cpuAreaGD.verticalAlignment = GridData.END;
		cpuAreaGD.horizontalSpan = 3;
		centreFigure.add(cpuAreaFigure, cpuAreaGD);

		figure.add(centreFigure, new GridData(GridData.FILL_BOTH));

		// chip name label, hidden by default
		label = new Label();
		label.setFont(FontFactory.getFont("Arial",
				14, SWT.BOLD));
		label.setText(data.chipName + " : " + data.packageType);
		figure.add(label, new GridData(GridData.FILL_BOTH));

		label.setVisible(false);
		
		return figure;
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		graphics.setLineWidth(2);
		// Insetting by 1 on each side keeps the 2-pixel line inside the figure's bounds; corners
		// use radius 20.
		graphics.drawRoundRectangle(new Rectangle(getBounds().x + 1,
				getBounds().y + 1, getBounds().width - 2,
				getBounds().height - 2), 20, 20);

		// Draws a 15 by 15 circle 10 pixels in from the top-left corner, beside the top of the
		// left pin column where pin 1 sits.
		Rectangle ovalRt = new Rectangle(getBounds().x + 10, getBounds().y + 10, 15, 15);
		graphics.drawOval(ovalRt);
		graphics.restoreState();
	}
	
	/**
	 * Puts the 2-pixel blue border on this whole round figure, not on centreFigure;
	 * setCentreFigureNormal removes it.
	 */
	public void setCentreFigureFocuse() {
		LineBorder border = new LineBorder();
		border.setWidth(2);
		border.setColor(Display.getDefault().getSystemColor(
				SWT.COLOR_BLUE));
		setBorder(border);
	}

	public void setCentreFigureNormal() {
		setBorder(null);
	}
	
	/**
	 * 
	 * @return the pins of the round figure
	 */
	public ArrayList<IPinFigure> getPinList() {
		// Returns the list itself, which QFNChipFigure keeps as its pinList, so both refer to the
		// same pins.
		return pinList;
	}
}
