// Stand-in for the maker's org.cysatra.utils library, which can't be had: a colour cache on the
// default display.
package org.cysatra.utils.resource;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ColorFactory {

    private static final Map<RGB, Color> colors = new HashMap<RGB, Color>();

    /**
     * One color per RGB, made on first use and reused after.
     */
    public static Color getColor(int r, int g, int b) {
        return colors.computeIfAbsent(new RGB(r, g, b), rgb -> new Color(Display.getDefault(), rgb));
    }
}
