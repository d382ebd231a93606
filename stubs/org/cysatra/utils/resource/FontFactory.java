// Stand-in for the maker's org.cysatra.utils library, which can't be had: a font cache on the
// default display.
package org.cysatra.utils.resource;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class FontFactory {

    private static final Map<String, Font> fonts = new HashMap<String, Font>();

    /**
     * One font per (name, height, style), made on first use and reused after.
     */
    public static Font getFont(String name, int height, int style) {
        return fonts.computeIfAbsent(name + "|" + height + "|" + style,
                key -> new Font(Display.getDefault(), name, height, style));
    }
}
