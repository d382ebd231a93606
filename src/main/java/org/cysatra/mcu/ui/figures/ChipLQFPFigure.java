/*
 * Draws an LQFP chip as a 5×5 draw2d grid: the round chip figure in the center, a strip of pin
 * figures on each side, a strip of pin-name figures outside each of those, and empty filler
 * figures in the corners. The constructor first sets all sizes through initValue, from the package
 * pin count and the largest of the three peripheral lists. It then builds the figures in
 * createContents, which reads those sizes. Pins are numbered counterclockwise, starting at the top
 * of the left side. Every pin figure is collected in pinList, and every name figure is kept in
 * pinNameMap under its pin number as a string.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;
import java.util.HashMap;

import org.cysatra.mcu.ui.util.PackageTypesDataOption;
import org.cysatra.mcu.ui.widget.MCUWidget;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.swt.SWT;

public class ChipLQFPFigure extends Figure {
	
	/**
	 * 公共数据
	 */
	public static final int DefaultBlockWidth = 500;
	public static final int DefaultBlockHeight = 500;
	
	/**
	 * 圆形芯片图形｛圆形｝
	 */
	protected LQFPRoundChipFigrue roundChipFigure;
	/**
	 * 芯片及管脚显示区域宽度
	 */
	protected int fBlockWidth = DefaultBlockWidth;
	/**
	 * 芯片及管脚显示区域高度
	 */
	protected int fBlockHeight = DefaultBlockHeight;
	/**
	 * 管脚长度
	 */
	protected int fPinWidth = 20;
	/**
	 * 管脚宽度
	 */
	protected int fPinHeight = 10;
	/**
	 * 管脚间距
	 */
	protected int fPinSpace = 10;
	
	/**
	 * 外设图形列表
	 */
	protected PeripheralFigure[] peripheralFigureList;
	/**
	 * 四周的管脚图形列表
	 */
	protected ArrayList<IPinFigure> 			pinList = new ArrayList<IPinFigure>();
	/**
	 * 四周的管脚名称图形，以管脚编号为键
	 */
	protected HashMap<String, LQFPPinNameFigure> pinNameMap = new HashMap<String, LQFPPinNameFigure>();
	
	/**
	 * @param data
	 * 芯片数据
	 */
	public ChipLQFPFigure(MCUWidget.MCUData data) {
		// The longest of the three peripheral lists decides how tall the block must be; for
		// example, lists of 4, 9 and 6 give 9.
		int connectivityNum = data.connectivityPeripherals.length;
		int controlNum = data.controlPeripherals.length;
		int systemNum = data.systemPeripherals.length;
		int temp = connectivityNum > controlNum ? connectivityNum : controlNum;
		int maxPeripherals = temp > systemNum ? temp : systemNum;
		// initValue must run before createContents, because the pin sizes and layout margins built
		// there are computed from the fields it sets.
		initValue(PackageTypesDataOption.getPinNum(data.packageType),maxPeripherals);
		createContents(data);
	}

	protected void createContents(MCUWidget.MCUData data) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		setLayoutManager(gridLayout);
		
		// Each side gets n = totalPinNumber / 4 pins, and any remainder of the division gets no
		// figure; for example, 64 pins give n = 16.
		int totalPinNumber = PackageTypesDataOption.getPinNum(data.packageType);
		int pinNumPerSide = totalPinNumber / 4;
		
		// The chip figure is built from the sizes initValue chose, and the peripheral figures are
		// taken from it rather than created here.
		roundChipFigure = new LQFPRoundChipFigrue(
				fPinHeight, fPinWidth, fPinSpace, pinNumPerSide, data, fBlockWidth, fBlockHeight);
		peripheralFigureList = roundChipFigure.getPeripheralFigures();
		
		/**
		 * 左侧管脚及管脚名称图形
		 */
		Figure leftPinsFigure = new Figure();
		GridLayout gridLeftLayout = new GridLayout();
		// This margin centers n pins vertically in the block: n pitches of (fPinHeight +
		// fPinSpace), less the gap after the last pin. For example, 64 pins with the unadjusted
		// height give (450 - 24 * 16 + 12) / 2 = 39.
		gridLeftLayout.marginHeight = 
							  (fBlockHeight - (fPinHeight + fPinSpace) * pinNumPerSide + fPinSpace) 
							/ 2;
		// Each pin cell is fPinHeight + 2 tall, so a spacing of fPinSpace - 2 keeps the pin pitch
		// at fPinHeight + fPinSpace. Name cells reach the same pitch with that height and no
		// spacing, so changing only one of the two makes names drift away from their pins.
		gridLeftLayout.verticalSpacing = fPinSpace - 2;
		gridLeftLayout.horizontalSpacing = 0;
		gridLeftLayout.marginWidth = 0;
		leftPinsFigure.setLayoutManager(gridLeftLayout);
		
		Figure leftPinNamesFigure = new Figure();
		GridLayout gridLeftPinNamesLayout = new GridLayout();
		// Same top margin as the pin column, so the k-th name row lines up with the k-th pin.
		gridLeftPinNamesLayout.marginHeight = 
							   (fBlockHeight - (fPinHeight + fPinSpace) * pinNumPerSide + fPinSpace) 
							 / 2;
		gridLeftPinNamesLayout.verticalSpacing = 0;
		gridLeftPinNamesLayout.horizontalSpacing = 0;
		gridLeftPinNamesLayout.marginWidth = 2;
		leftPinNamesFigure.setLayoutManager(gridLeftPinNamesLayout);
		
		// The left side holds pins 1 to n, from top to bottom.
		for (int i = 1; i <= pinNumPerSide ; i ++ ) {
			int index = i;
			LQFPPinFigure pinFigure = new LQFPPinFigure(data, index + "", SWT.LEFT);
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.widthHint = fPinWidth;
			pinGD.heightHint = fPinHeight + 2;
			leftPinsFigure.add(pinFigure,pinGD);
			// pinList receives the strips in the order left, right, top, bottom, and getPinFigures
			// returns them in that order rather than by pin number.
			pinList.add(pinFigure);
			
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(index, data), SWT.LEFT);
			pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.heightHint = fPinHeight + fPinSpace;
			leftPinNamesFigure.add(pinNameFigure,pinGD);
			pinNameMap.put(index + "", pinNameFigure);
		}
		
		/**
		 * 右侧管脚及管脚名称图形
		 */
		Figure rightPinsFigure = new Figure();
		GridLayout gridRightLayout = new GridLayout();
		gridRightLayout.marginHeight = 
								   (fBlockHeight - (fPinHeight + fPinSpace) * pinNumPerSide + fPinSpace) 
								 / 2;
		gridRightLayout.verticalSpacing = fPinSpace - 2;
		gridRightLayout.horizontalSpacing = 0;
		gridRightLayout.marginWidth = 0;
		rightPinsFigure.setLayoutManager(gridRightLayout);
		
		Figure rightPinNamesFigure = new Figure();
		GridLayout gridRightPinNamesLayout = new GridLayout();
		gridRightPinNamesLayout.marginHeight =
							    (fBlockHeight - (fPinHeight + fPinSpace) * pinNumPerSide + fPinSpace) 
							  / 2;
		gridRightPinNamesLayout.verticalSpacing = 0;
		gridRightPinNamesLayout.horizontalSpacing = 0;
		gridRightPinNamesLayout.marginWidth = 2;
		rightPinNamesFigure.setLayoutManager(gridRightPinNamesLayout);
		
		for (int i = 1; i <= pinNumPerSide; i ++ ) {
			/**
			 * 反向计算对应的Pin编号
			 */
			int index = pinNumPerSide * 3 - i + 1;
			LQFPPinFigure pinFigure = new LQFPPinFigure(data, index + "", SWT.RIGHT);
			GridData pinGD = new GridData();
			pinGD.horizontalAlignment = SWT.END;
			pinGD.widthHint = fPinWidth;
			pinGD.heightHint = fPinHeight + 2;
			rightPinsFigure.add(pinFigure,pinGD);
			pinList.add(pinFigure);
			
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(index, data), SWT.RIGHT);
			pinGD = new GridData();
			pinGD.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
			pinGD.heightHint = fPinHeight + fPinSpace;
			rightPinNamesFigure.add(pinNameFigure,pinGD);
			pinNameMap.put(index + "", pinNameFigure);
		}
		
		/**
		 * 上方管脚及管脚名称图形
		 */
		Figure topPinsFigure = new Figure();
		GridLayout gridTopLayout = new GridLayout();
		// This is the horizontal form of the side margin, with the same pitch, shifted 3 pixels
		// left; for example, 64 pins give (500 - 384 + 12) / 2 - 3 = 61.
		gridTopLayout.marginWidth =
						      (fBlockWidth - (fPinHeight + fPinSpace) * pinNumPerSide + fPinSpace) 
				            / 2 - 3;
		gridTopLayout.horizontalSpacing = fPinSpace - 2;
		gridTopLayout.verticalSpacing = 0;
		// Setting numColumns to n puts the whole side in a single row.
		gridTopLayout.numColumns = pinNumPerSide;
		gridTopLayout.marginHeight = 0;
		topPinsFigure.setLayoutManager(gridTopLayout);
		
		Figure topPinNamesFigure = new Figure();
		GridLayout gridTopPinNamesLayout = new GridLayout();
		// Name cells are one full pitch wide with no spacing, so this margin counts n whole
		// pitches and adds no trailing gap back; 64 pins give (500 - 384) / 2 = 58.
		gridTopPinNamesLayout.marginWidth =
						         (fBlockWidth - (fPinHeight + fPinSpace) * pinNumPerSide)
					           / 2;
		gridTopPinNamesLayout.horizontalSpacing = 0;
		gridTopPinNamesLayout.verticalSpacing = 0;
		gridTopPinNamesLayout.numColumns = pinNumPerSide;
		gridTopPinNamesLayout.marginHeight = 2;
		topPinNamesFigure.setLayoutManager(gridTopPinNamesLayout);
		
		for (int i = 1; i <= pinNumPerSide; i ++ ) {
			/**
			 * 反向计算对应的Pin编号
			 */
			int index = pinNumPerSide * 4 - i + 1;
			LQFPPinFigure pinFigure = new LQFPPinFigure(data, index + "", SWT.TOP);
			GridData pinGD = new GridData();
			pinGD.verticalAlignment = SWT.BEGINNING;
			pinGD.widthHint = fPinHeight + 2;
			pinGD.heightHint = fPinWidth;
			topPinsFigure.add(pinFigure,pinGD);
			pinList.add(pinFigure);
			
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(index, data), SWT.TOP);
			pinGD = new GridData();
			pinGD.widthHint = fPinHeight + fPinSpace;
			pinGD.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
			pinGD.verticalAlignment = SWT.END;
			topPinNamesFigure.add(pinNameFigure,pinGD);
			pinNameMap.put(index + "", pinNameFigure);
		}
		
		/**
		 * 下方管脚及管脚名称图形
		 */
		Figure bottomPinsFigure = new Figure();
		GridLayout gridBottomLayout = new GridLayout();
		gridBottomLayout.marginWidth =
						  	  (fBlockWidth - (fPinHeight + fPinSpace) * pinNumPerSide + fPinSpace) 
				            / 2 - 3;
		gridBottomLayout.horizontalSpacing = fPinSpace -2;
		gridBottomLayout.verticalSpacing = 0;
		gridBottomLayout.numColumns = pinNumPerSide;
		gridBottomLayout.marginHeight = 0;
		bottomPinsFigure.setLayoutManager(gridBottomLayout);
		
		Figure bottomPinNamesFigure = new Figure();
		GridLayout gridBottomPinNamesLayout = new GridLayout();
		gridBottomPinNamesLayout.marginWidth = 
							  	 (fBlockWidth - (fPinHeight + fPinSpace) * pinNumPerSide) 
					           / 2;
		gridBottomPinNamesLayout.horizontalSpacing = 0;
		gridBottomPinNamesLayout.verticalSpacing = 0;
		gridBottomPinNamesLayout.numColumns = pinNumPerSide;
		gridBottomPinNamesLayout.marginHeight = 2;
		bottomPinNamesFigure.setLayoutManager(gridBottomPinNamesLayout);
		
		for (int i = 1; i <= pinNumPerSide; i ++ ) {
			// The bottom row runs left to right from n + 1 to 2n, continuing from the lowest pin
			// of the left side.
			int index = pinNumPerSide + i;
			LQFPPinFigure pinFigure = new LQFPPinFigure(data, index + "", SWT.BOTTOM);
			GridData pinGD = new GridData();
			pinGD.verticalAlignment = SWT.END;
			pinGD.widthHint = fPinHeight + 2;
			pinGD.heightHint = fPinWidth;
			bottomPinsFigure.add(pinFigure,pinGD);
			pinList.add(pinFigure);
			
			LQFPPinNameFigure pinNameFigure = new LQFPPinNameFigure(getPinName(index, data), SWT.BOTTOM);
			pinGD = new GridData();
			pinGD.widthHint = fPinHeight + fPinSpace;
			pinGD.verticalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
			bottomPinNamesFigure.add(pinNameFigure,pinGD);
			pinNameMap.put(index + "", pinNameFigure);
		}
		
		/**
		 * 添加到芯片中（5列网格，芯片居中，管脚及名称分布四周）
		 */
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(topPinNamesFigure,new GridData(GridData.VERTICAL_ALIGN_END));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		GridData gdTop = new GridData();
		// The top and bottom pin strips get a height hint of fPinWidth, the pin length, and the
		// side strips get the same value as a width hint.
		gdTop.heightHint = fPinWidth;
		add(topPinsFigure,gdTop);
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(leftPinNamesFigure,new GridData(GridData.HORIZONTAL_ALIGN_END));
		GridData gdLeft = new GridData();
		gdLeft.widthHint = fPinWidth;
		add(leftPinsFigure,gdLeft);
		add(roundChipFigure,new GridData(GridData.FILL_BOTH));
		GridData gdRight = new GridData();	
		gdRight.widthHint = fPinWidth;
		add(rightPinsFigure,gdRight);
		add(rightPinNamesFigure,new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		GridData gdBottom = new GridData();
		gdBottom.heightHint = fPinWidth;
		add(bottomPinsFigure,gdBottom);
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(bottomPinNamesFigure,new GridData(GridData.VERTICAL_ALIGN_FILL));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
		add(new Figure(), new GridData(GridData.FILL_BOTH));
	}
	
	/**
	 * Returns null when no name figure exists for pinId, which must be the decimal pin number as a
	 * string, such as "17".
	 */
	public LQFPPinNameFigure getPinNameFigure (String pinId) {
		return pinNameMap.get(pinId);
	}
	
	/**
	 * Looks up data.pinMap under the decimal pin number. A missing entry gives "UNKNOWN", and a
	 * single entry gives its first element. With several entries, their first elements are joined
	 * with " / ", in reverse list order on sides 0 and 1 and in list order on the others.
	 */
	protected String getPinName(int pinID , MCUWidget.MCUData data) {
		ArrayList<String[]> list = data.pinMap.get(pinID + "");
		if (list == null) {
			return "UNKNOWN";
		} else if (list.size() <= 1) {
			return list.get(0)[0];
		} else {
			StringBuffer sb = new StringBuffer();
			int size = list.size();
			// side = (pinID - 1) / n maps pins 1..n to side 0, n+1..2n to side 1, and so on. For
			// example, with 64 pins, pin 20 gives 19 / 16 = 1 (reversed) and pin 40 gives 39 / 16
			// = 2 (in order).
			int side = (pinID-1) / (PackageTypesDataOption.getPinNum(data.packageType)/4);
			if ((0 == side) || (1 == side)) {
				for (int i = size - 1;i >= 0 ; i -- ) {
					sb.append(list.get(i)[0]);
					if (i != 0)
						sb.append(" / ");
				}
			} else {
				for (int i = 0;i <= size - 1 ; i ++ ) {
					sb.append(list.get(i)[0]);
					if (i != size - 1)
						sb.append(" / ");
				}
			}
			return sb.toString();
		}
	}
	
	/**
	 * A new array is built on each call, so changing it leaves pinList as it was.
	 */
	public IPinFigure[] getPinFigures() {
		return pinList.toArray(new IPinFigure[0]);
	}
	
	/**
	 * Returns the array obtained from the chip figure in createContents, not a copy.
	 */
	public PeripheralFigure[] getPeripheralFigures() {
		return peripheralFigureList;
	}
	
	/**
	 * 初始化尺寸值
	 * @param pinNum
	 * @param maxPeripheralNum
	 */
	protected void initValue(int pinNum, int maxPeripheralNum) {
		/**
		 * 计算尺寸
		 */
		if (pinNum <= 32){
			// Picks pin size, pin gap and block size by pin-count bracket, giving smaller packages
			// larger pins and gaps. Above 144 pins the block grows by 2 pixels per pin; for
			// example, 176 pins give 852 × 852.
			fPinSpace = 20;
			fPinWidth = 30;
			fPinHeight = 12;
			fBlockWidth = 500;
			fBlockHeight = 420;
		} else if ((pinNum > 32)&&(pinNum <=64)){
			fPinSpace = 12;
			fPinWidth = 25;
			fPinHeight = 12;
			fBlockWidth = 500;
			fBlockHeight = 450;
		} else if ((pinNum > 64)&&(pinNum <=100)){
			fPinSpace = 8;
			fPinWidth = 20;
			fPinHeight = 8;
			fBlockWidth = 500;
			fBlockHeight = 500;
		} else if ((pinNum > 100)&&(pinNum <=112)) {
			fPinSpace = 6;
			fPinWidth = 18;
			fPinHeight = 8;
			fBlockWidth = 500;
			fBlockHeight = 500;
		} else if ((pinNum > 112)&&(pinNum <=144)) {
			fPinSpace = 6;
			fPinWidth = 18;
			fPinHeight = 8;
			fBlockWidth = 600;
			fBlockHeight = 600;
		} else{
			fPinSpace = 6;
			fPinWidth = 18;
			fPinHeight = 8;
			fBlockWidth = 500 + pinNum * 2;
			fBlockHeight = 500 + pinNum * 2;
		}
		
		/**
		 * 调整高度
		 */
		int availableHeight = fBlockHeight - 70 - 15 - 22;
		int neededHeight = 26 * (maxPeripheralNum + 1);
		if (availableHeight < neededHeight) {
			fBlockHeight = neededHeight + 70 + 15 + 22;
		}
	}
}
