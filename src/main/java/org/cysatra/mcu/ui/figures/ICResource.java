/*
 * Holds shared fonts and colors as interface constants, which are implicitly public, static and
 * final, so figures read them as ICResource fields. Each is created once, through FontFactory or
 * ColorFactory, when the interface is first initialized. The Arial fonts come in plain sizes 7 to
 * 10 and bold sizes 7 to 12. Colors are given as red, green and blue components from 0 to 255.
 */
package org.cysatra.mcu.ui.figures;

import org.cysatra.utils.resource.ColorFactory;
import org.cysatra.utils.resource.FontFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public interface ICResource {

	static final Font ArialFont7 				= FontFactory.getFont("Arial", 7, SWT.NONE);
	static final Font ArialFont8 				= FontFactory.getFont("Arial", 8, SWT.NONE);
	static final Font ArialFont9 				= FontFactory.getFont("Arial", 9, SWT.NONE);
	static final Font ArialFont10 				= FontFactory.getFont("Arial", 10, SWT.NONE);
	static final Font ArialFont7Bold 			= FontFactory.getFont("Arial", 7, SWT.BOLD);
	static final Font ArialFont8Bold 			= FontFactory.getFont("Arial", 8, SWT.BOLD);
	static final Font ArialFont9Bold 			= FontFactory.getFont("Arial", 9, SWT.BOLD);
	static final Font ArialFont10Bold 			= FontFactory.getFont("Arial", 10, SWT.BOLD);
	static final Font ArialFont11Bold 			= FontFactory.getFont("Arial", 11, SWT.BOLD);
	static final Font ArialFont12Bold 			= FontFactory.getFont("Arial", 12, SWT.BOLD);
	
	static final Color BottomAreaBgColor 		= ColorFactory.getColor(76, 76, 76);
	static final Color CategoryAreaBgColor 		= ColorFactory.getColor(212,212,212);
	static final Color PerBgColor 				= ColorFactory.getColor(116, 170, 116);
	static final Color PerSelectedColor 		= ColorFactory.getColor(71, 109, 71);
	static final Color PinNameColor 			= ColorFactory.getColor(0, 0, 0);
	static final Color BallAreaBgColor 			= ColorFactory.getColor(240, 240, 240);
	
	/**
	 * BallColor0 to BallColor4 are five separate colors; nothing in this interface links them to
	 * any status code.
	 */
	static final Color BallColor0 				= ColorFactory.getColor(190, 192, 194);
	static final Color BallColor1 				= ColorFactory.getColor(218, 137, 30);
	static final Color BallColor2 				= ColorFactory.getColor(255, 255, 255);
	static final Color BallColor3 				= ColorFactory.getColor(138, 205, 255);
	static final Color BallColor4 				= ColorFactory.getColor(212, 87, 96);
}
