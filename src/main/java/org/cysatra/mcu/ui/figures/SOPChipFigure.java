/*
 * Lays out a dual-row chip diagram as a seven-column grid: an empty spacer, left pin names, left
 * pins, the chip body, right pins, right pin names and a second spacer. Pins are numbered 1 to n/2
 * down the left side and n down to n/2+1 down the right, so the numbering runs counter-clockwise.
 * Each pin figure goes into the inherited pinList, and each name figure goes into pinNameMap keyed
 * by its pin number as text. The body's peripheral figures are taken into peripheralFigureList.
 */
package org.cysatra.mcu.ui.figures;

import org.cysatra.mcu.ui.util.PackageTypesDataOption;
import org.cysatra.mcu.ui.widget.MCUWidget;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.swt.SWT;

public class SOPChipFigure extends ChipLQFPFigure {
	public SOPChipFigure(MCUWidget.MCUData data) {
		super(data);
	}
	
	@Override
	protected void createContents(MCUWidget.MCUData data) {

		GridLayout layout = new GridLayout();

		layout.numColumns = 7;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;

		this.setLayoutManager(layout);

		int pinNum = PackageTypesDataOption.getPinNum(data.packageType);

		// 每侧的引脚数，pinNum为4的倍数
		int gridNum = pinNum / 2;

		roundChipFigure = new SOPChipRoundFigrue(fPinHeight, fPinWidth,
				fPinSpace, gridNum, data, fBlockWidth, fBlockHeight);
		peripheralFigureList = roundChipFigure.getPeripheralFigures();

		// Vertical margin that centres each pin column on the body, using the same formula the
		// body uses for its first pin number. Example: fBlockHeight 200, fPinHeight 10, fPinSpace
		// 6 and gridNum 8 give (200 - 128 + 6) / 2 = 39, since 8 rows span 8*10 + 7*6 = 122 and
		// (200 - 122) / 2 = 39.
		int marginHeight = (fBlockHeight - (fPinHeight + fPinSpace) * gridNum
				+ fPinSpace) / 2;

		Figure leftPinsFigure = new Figure();
		GridLayout gridLeftLayout = new GridLayout();

		gridLeftLayout.marginHeight = marginHeight;
		// Cells are fPinHeight + 2 tall and spaced fPinSpace - 2 apart, so the row pitch stays
		// fPinHeight + fPinSpace, the same pitch the body uses to place pin numbers.
		gridLeftLayout.verticalSpacing = fPinSpace - 2;
		gridLeftLayout.horizontalSpacing = 0;
		gridLeftLayout.marginWidth = 0;
		leftPinsFigure.setLayoutManager(gridLeftLayout);

		Figure leftPinNamesFigure = new Figure();
		GridLayout gridLeftPinNamesLayout = new GridLayout();
		gridLeftPinNamesLayout.marginHeight = marginHeight;
		gridLeftPinNamesLayout.verticalSpacing = fPinSpace - 2;
		gridLeftPinNamesLayout.horizontalSpacing = 0;
		gridLeftPinNamesLayout.marginWidth = 1;
		leftPinNamesFigure.setLayoutManager(gridLeftPinNamesLayout);

		Figure rightPinsFigure = new Figure();
		GridLayout gridRightLayout = new GridLayout();
		gridRightLayout.marginHeight = marginHeight;
		gridRightLayout.verticalSpacing = fPinSpace - 2;
		gridRightLayout.horizontalSpacing = 0;
		gridRightLayout.marginWidth = 0;
		rightPinsFigure.setLayoutManager(gridRightLayout);

		Figure rightPinNamesFigure = new Figure();
		GridLayout gridRightPinNamesLayout = new GridLayout();
		gridRightPinNamesLayout.marginHeight = marginHeight;
		gridRightPinNamesLayout.verticalSpacing = fPinSpace - 2;
		gridRightPinNamesLayout.horizontalSpacing = 0;
		gridRightPinNamesLayout.marginWidth = 1;
		rightPinNamesFigure.setLayoutManager(gridRightPinNamesLayout);

		int index = 0;
		// 左侧各个引脚
		for (int i = 1; i <= gridNum; i++) {
			index = i;
			LQFPPinFigure pinFigure = new LQFPPinFigure(data, index + "",
					SWT.LEFT);
			// 如果不用gridData，则其大小由增长,所以只用GridLayout布局的时候，用到gridData
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.widthHint = fPinWidth;
			pinGD.heightHint = fPinHeight + 2;
			leftPinsFigure.add(pinFigure, pinGD);
			pinList.add(pinFigure);

			// 再为左侧列加上引脚名字
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(
					index, data), SWT.LEFT);
			pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.heightHint = fPinHeight + 2;
			leftPinNamesFigure.add(pinNameFigure, pinGD);

			pinNameMap.put(index + "", pinNameFigure);
		}

		// 右侧各个引脚
		for (int i = 1; i <= gridNum; i++) {
			// The right column counts down from the top: with gridNum 8, i = 1 gives pin 16 and i
			// = 8 gives pin 9.
			index = gridNum * 2 - i + 1;
			LQFPPinFigure pinFigure = new LQFPPinFigure(data, index + "",
					SWT.RIGHT);
			// 如果不用gridData，则其大小由增长
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.widthHint = fPinWidth;
			pinGD.heightHint = fPinHeight + 2;
			rightPinsFigure.add(pinFigure, pinGD);

			pinList.add(pinFigure);

			// 再为右侧加上引脚名字
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(
					getPinName(index, data), SWT.RIGHT);
			pinGD = new GridData();
			pinGD.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
			pinGD.heightHint = fPinHeight + 2;
			rightPinNamesFigure.add(pinNameFigure, pinGD);
			pinNameMap.put(index + "", pinNameFigure);
		}

		// This spacer and the one added last both grab extra width, which keeps the pin columns
		// and the body centred horizontally.
		Figure labelFigure1 = new Figure();
		GridData gdLb1 = new GridData(GridData.FILL, GridData.FILL, true, true,
				1, 1);
		this.add(labelFigure1, gdLb1);
		// 加上引脚名字

		GridData gdLeftName = new GridData(GridData.HORIZONTAL_ALIGN_END);
		this.add(leftPinNamesFigure, gdLeftName);

		GridData gdLeft = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gdLeft.widthHint = fPinWidth;
		this.add(leftPinsFigure, gdLeft);

		GridData gd = new GridData(GridData.FILL_BOTH);
		this.add(roundChipFigure, gd);

		GridData gdRight = new GridData();
		gdRight.widthHint = fPinWidth;
		this.add(rightPinsFigure, gdRight);

		// 加上引脚名字

		GridData gdRightName = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		this.add(rightPinNamesFigure, gdRightName);

		Figure labelFigure2 = new Figure();
		GridData gdLb2 = new GridData(GridData.FILL, GridData.FILL, true, true,
				1, 1);
		this.add(labelFigure2, gdLb2);
	}
}
