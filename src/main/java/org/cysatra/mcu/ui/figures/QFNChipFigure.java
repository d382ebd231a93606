/*
 * Lays out a QFN chip view as a 5-column grid: the round chip body in the middle, pin name labels
 * on its four sides, and empty spacer figures as padding. createContents builds the
 * QFNChipRoundFigrue first and takes its peripheral figures and pin list. It then creates name
 * labels with the same pin numbering, so each label lines up with its pin, and stores each label
 * in pinNameMap under its pin number as a string. initValue chooses pin size, spacing and block
 * size from the pin count, and enlarges the block height when the peripheral rows need more room.
 */
package org.cysatra.mcu.ui.figures;

import org.cysatra.mcu.ui.util.PackageTypesDataOption;
import org.cysatra.mcu.ui.widget.MCUWidget;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.swt.SWT;

public class QFNChipFigure extends ChipLQFPFigure {

	public QFNChipFigure(MCUWidget.MCUData data) {
		super(data);
	}

	@Override
	protected void createContents(MCUWidget.MCUData data) {
		GridLayout gl = new GridLayout();
		gl.numColumns = 5;

		gl.horizontalSpacing = 0;
		gl.verticalSpacing = 0;
		setLayoutManager(gl);

		// Each side gets a quarter of the pins; 48 pins give gridNum 12.
		int pinNum = PackageTypesDataOption.getPinNum(data.packageType);
		int gridNum = pinNum / 4;
		roundChipFigure = new QFNChipRoundFigrue(fPinHeight, fPinWidth,
				fPinSpace, gridNum, data, fBlockWidth, fBlockHeight);
		peripheralFigureList = roundChipFigure.getPeripheralFigures();
		// initialize the pinList
		pinList = ((QFNChipRoundFigrue) roundChipFigure).getPinList();

		// The margin centres a side's pins. gridNum pins plus gridNum-1 gaps take
		// (fPinHeight+fPinSpace)*gridNum - fPinSpace, and half the remaining space becomes each
		// margin. With 500, 19, 20 and 12 pins this is (500-468+20)/2 = 26. Rows use height
		// fPinHeight+2 with spacing fPinSpace-2, keeping the same pitch of 39 as the round
		// figure's pins.
		int marginHeight = (fBlockHeight - (fPinHeight + fPinSpace) * gridNum
				+ fPinSpace) / 2;
		Figure leftPinNamesFigure = new Figure();
		GridLayout gridLeftPinNamesLayout = new GridLayout();
		gridLeftPinNamesLayout.marginHeight = marginHeight;
		gridLeftPinNamesLayout.verticalSpacing = fPinSpace - 2;
		gridLeftPinNamesLayout.horizontalSpacing = 0;
		gridLeftPinNamesLayout.marginWidth = 1;
		leftPinNamesFigure.setLayoutManager(gridLeftPinNamesLayout);

		Figure rightPinNamesFigure = new Figure();
		GridLayout gridRightPinNamesLayout = new GridLayout();
		gridRightPinNamesLayout.marginHeight = marginHeight;
		gridRightPinNamesLayout.verticalSpacing = fPinSpace - 2;
		gridRightPinNamesLayout.horizontalSpacing = 0;
		gridRightPinNamesLayout.marginWidth = 1;
		rightPinNamesFigure.setLayoutManager(gridRightPinNamesLayout);

		int marginWidth = (fBlockWidth - (fPinHeight + fPinSpace) * gridNum
				+ fPinSpace) / 2;
		Figure topPinNamesFigure = new Figure();
		GridLayout gridTopPinNamesLayout = new GridLayout();
		gridTopPinNamesLayout.marginWidth = marginWidth;
		gridTopPinNamesLayout.horizontalSpacing = fPinSpace - 2;
		gridTopPinNamesLayout.verticalSpacing = 0;
		gridTopPinNamesLayout.numColumns = gridNum;
		gridTopPinNamesLayout.marginHeight = 1;
		topPinNamesFigure.setLayoutManager(gridTopPinNamesLayout);

		Figure bottomPinNamesFigure = new Figure();
		GridLayout gridBottomPinNamesLayout = new GridLayout();
		gridBottomPinNamesLayout.marginWidth = marginWidth;
		gridBottomPinNamesLayout.horizontalSpacing = fPinSpace - 2;
		gridBottomPinNamesLayout.verticalSpacing = 0;
		gridBottomPinNamesLayout.numColumns = gridNum;
		gridBottomPinNamesLayout.marginHeight = 1;
		bottomPinNamesFigure.setLayoutManager(gridBottomPinNamesLayout);

		// Numbering runs counter-clockwise from the top of the left side. With gridNum 12 the left
		// column is 1..12 top to bottom, the bottom row 13..24 left to right, the right column
		// 36..25 top to bottom and the top row 48..37 left to right.
		int index = 0;
		for (int i = 1; i <= gridNum; i++) {
			index = i;
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(
					index, data), SWT.LEFT);
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.heightHint = fPinHeight + 2;
			leftPinNamesFigure.add(pinNameFigure, pinGD);

			// map the pin id and pin name
			pinNameMap.put(index + "", pinNameFigure);
		}

		for (int i = 1; i <= gridNum; i++) {
			index = gridNum * 3 - i + 1;
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(
					index, data), SWT.RIGHT);
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
			pinGD.heightHint = fPinHeight + 2;
			rightPinNamesFigure.add(pinNameFigure, pinGD);

			// map the pin id and pin name
			pinNameMap.put(index + "", pinNameFigure);
		}

		for (int i = 1; i <= gridNum; i++) {
			index = gridNum * 4 - i + 1;
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(
					index, data), SWT.TOP);
			GridData pinGD = new GridData();
			pinGD.widthHint = fPinHeight + 2;
			pinGD.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
			pinGD.verticalAlignment = SWT.END;
			topPinNamesFigure.add(pinNameFigure, pinGD);

			// map the pin id and pin name
			pinNameMap.put(index + "", pinNameFigure);
		}

		for (int i = 1; i <= gridNum; i++) {
			index = gridNum + i;
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(
					index, data), SWT.BOTTOM);
			GridData pinGD = new GridData();
			pinGD.widthHint = fPinHeight + 2;
			pinGD.verticalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
			bottomPinNamesFigure.add(pinNameFigure, pinGD);

			// map the pin id and pin name
			pinNameMap.put(index + "", pinNameFigure);
		}

		// GridLayout places children in add order, so these calls form five rows. They are a
		// full-width spacer, top names over column 3, left names with the chip and right names in
		// columns 2 to 4, bottom names over column 3, and a final spacer.
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));

		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		add(topPinNamesFigure, new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		add(leftPinNamesFigure, new GridData(GridData.HORIZONTAL_ALIGN_END));
		add(roundChipFigure, new GridData(GridData.FILL_BOTH));
		add(rightPinNamesFigure, new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		add(bottomPinNamesFigure, new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		add(new Figure(), new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));
	}

	@Override
	protected void initValue(int pinNum, int maxPeripheralNum) {
		// Up to 100 pins keep a 500 by 500 block, and only the pin spacing changes between bands.
		if (pinNum <= 32) {
			fPinSpace = 20;

			fPinWidth = 28;
			fPinHeight = 19;

			fBlockWidth = 500;
			fBlockHeight = 500;
		} else if (pinNum > 32 && pinNum <= 64) {
			fPinSpace = 20;

			fPinWidth = 28;
			fPinHeight = 19;

			fBlockWidth = 500;
			fBlockHeight = 500;
		} else if (pinNum > 64 && pinNum <= 100) {
			fPinSpace = 18;

			fPinWidth = 28;
			fPinHeight = 19;

			fBlockWidth = 500;
			fBlockHeight = 500;
		} else {
			fPinSpace = 12;

			fPinWidth = 28;
			fPinHeight = 19;

			// Beyond 100 pins the block grows to fit one side's pins plus 80; 128 pins give
			// 31*128/4 - 12 + 80 = 1060.
			fBlockWidth = (fPinHeight + fPinSpace) * pinNum / 4 - fPinSpace
					+ 80;
			fBlockHeight = (fPinHeight + fPinSpace) * pinNum / 4 - fPinSpace
					+ 80;
		}
		// 107 matches what QFNChipRoundFigrue subtracts from fBlockHeight for category height: 70,
		// three vertical spacings of 5, and 22. Each needed row is a 21-pixel peripheral plus 5
		// spacing, with one extra row added.
		int availableHeight = fBlockHeight - 70 - 15 - 22;
		int neededHeight = (QFNChipRoundFigrue.PeripheralFigureHeight + 5)
				* (maxPeripheralNum + 1);
		// Only the height grows. With 15 peripherals, 26 * 16 = 416 exceeds 393, giving 416 + 107
		// = 523.
		if (availableHeight < neededHeight) {
			fBlockHeight = neededHeight + 70 + 15 + 22;
		}
	}

}
