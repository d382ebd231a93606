// Stand-in for the maker's org.cysatra.utils library, which can't be had: only the member the widget uses.
package org.cysatra.utils.io;

public class FileUtil {

    /**
     * The line break put between the function lines of a pin tooltip.
     */
    public static final String enter = System.lineSeparator();
}
