/*
 * Lays out a square grid of BGA pins for the package named in MCUData. The grid has a header row
 * of column numbers, then for each row letter a letter label, one BGAPinFigure per column and the
 * letter again, then a footer row of numbers. initAxis sizes both axes from the package's pin
 * count and must run before the layout reads hAxis. hAxis and vAxis are static, so they are shared
 * by every instance. Pins with exactly one pinMap entry start as NOT_MUXED, and all pin figures
 * are kept in a list for callers.
 */
package org.cysatra.mcu.ui.figures;

import java.util.ArrayList;

import org.cysatra.mcu.ui.util.PackageTypesDataOption;
import org.cysatra.mcu.ui.widget.MCUWidget;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

public class BallMatrixFigure extends Figure {

	/**
	 * The letters skip I, O, Q and S; the 30 entries match the cap of 30 rows in initAxis.
	 */
	private static String[] vAxisLettersArr = { "A", "B", "C", "D", "E", "F",
		"G", "H", "J", "K", "L", "M", "N", "P", "R", "T", "U", "V", "W",
		"X", "Y", "Z", "AA", "AB", "AC", "AD", "AE", "AF", "AG", "AH" };
	
	/**
	 * Set only by initAxis, and left unchanged when the package is not BGA.
	 */
	private static String[] hAxis, vAxis;
	
	private int margin = 0;
    private int ballWidth = 45;
    private MCUWidget.MCUData data;
    private String packageType;
    private ArrayList<IPinFigure> pinList = new ArrayList<IPinFigure>();

    public BallMatrixFigure(MCUWidget.MCUData data) {
        this.data = data;
        this.packageType = data.packageType;
        initAxis(packageType);
        
        setOpaque(true);

        GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = true;
        // Two extra columns hold the row letter on each side, so 10 pin columns give 12 grid
        // columns.
        layout.numColumns = hAxis.length + 2;
        layout.marginHeight = margin;
        layout.marginWidth = margin;
        layout.horizontalSpacing = 2;
        layout.verticalSpacing = 1;
        this.setLayoutManager(layout);

        displayColumnNum();

        for (String vStr : vAxis) {
            Label label = new Label(vStr);
            label.setFont(ICResource.ArialFont10Bold);
            this.add(label, new GridData(ballWidth, ballWidth));
            // 12345...
            for (String hStr : hAxis) {
                // The key is the letter followed by the number, so "B" and "12" give "B12"; it
                // serves as both the pin ID and the pinMap key.
                String key = new StringBuilder(vStr).append(hStr).toString();
                String name = getPinName(key, data);
                BGAPinFigure ball = new BGAPinFigure(data, key, name);
                if (data.pinMap.get(key) != null
                        && data.pinMap.get(key).size() == 1) {
                    ball.setStatus(IPinFigure.PIN_STATUS_NOT_MUXED);
                }
                this.add(ball, new GridData(ballWidth, ballWidth));
                pinList.add(ball);
            }

            label = new Label(vStr);
            label.setFont(ICResource.ArialFont10Bold);
            this.add(label, new GridData(ballWidth, ballWidth));
        }

        displayColumnNum();
    }

    private String getPinName(String pinID,MCUWidget.MCUData data) {
        ArrayList<String[]> list = data.pinMap.get(pinID);
        if(list == null) {
        	return "UNKNOWN";
        }
        
        // A single entry yields its own first element without any separator.
        if (list.size() <= 1) {
            return list.get(0)[0];
        }

        StringBuffer sb = new StringBuffer();
        int size = list.size();
        // Entries whose first elements are X, Y and Z give "Z / Y / X".
        for (int i = size - 1; i >= 0; i--) {// add in inverted order
            sb.append(list.get(i)[0]);
            if (i != 0)
                sb.append(" / ");
        }

        return sb.toString();
    }

    private void displayColumnNum() {
        this.add(new Label(), new GridData(ballWidth, ballWidth));
        for (int i = 0; i < hAxis.length; i++) {
            Label label = new Label(hAxis[i]);
            label.setFont(ICResource.ArialFont10Bold);
            this.add(label, new GridData(ballWidth, ballWidth));
        }
        this.add(new Label(), new GridData(ballWidth, ballWidth));
    }

    public static void initAxis(String packageType) {
        if (PackageTypesDataOption.isBGA(packageType)) {

            int pinNum = PackageTypesDataOption.getPinNum(packageType);

            // For example, 256 pins give 16 rows, and 200 pins give ceil(14.14) = 15. The clamp
            // keeps the count from 4 to 30, so 10 pins give 4 and 1000 give 30.
            int rowNum = (int) Math.ceil(Math.sqrt(pinNum));

            if (rowNum > 30) {
                rowNum = 30;
            } else if (rowNum < 4) {
                rowNum = 4;
            }

            hAxis = new String[rowNum];//1,2,3,4,...
            vAxis = new String[rowNum];//A,B,C...

            for (int i = 0; i < rowNum; i++) {
            	// Column numbers start at 1, while letters start at index 0.
            	hAxis[i] = new StringBuilder().append(i+1).toString();
                vAxis[i] = vAxisLettersArr[i];
            }
        }
    }

    @Override
    protected void paintClientArea(Graphics graphics) {
    	
    	graphics.setBackgroundColor(ICResource.BallAreaBgColor);
    	// The fill is shrunk by 80 each way and placed 40 in from the figure's corner, so it is
    	// centred and starts near the inner edge of the 45-wide letter column and number row.
    	Rectangle rectangle = getBounds().getResized(-80,-80);
    	rectangle.x = getBounds().x + 40;
    	rectangle.y = getBounds().y + 40;
    	graphics.fillRoundRectangle(rectangle, 20, 20);
        graphics.restoreState();
    	
    	// Children are painted over the background fill.
    	super.paintClientArea(graphics);
    	graphics.setAntialias(SWT.ON);
        graphics.setLineWidth(2);
    	// The border is drawn after the children so it sits on top; shrinking by 1 keeps the
    	// 2-pixel line inside the bounds.
    	graphics.drawRoundRectangle(getBounds().getResized(-1,-1), 20, 20);
    }
    
    public IPinFigure[] getPinFigures() {
    	return pinList.toArray(new IPinFigure[]{});
    }
}
