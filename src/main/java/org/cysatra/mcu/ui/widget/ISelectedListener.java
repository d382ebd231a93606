/*
 * Callback taking a peripheral name and a flag for whether it is selected.
 */
package org.cysatra.mcu.ui.widget;

public interface ISelectedListener
{
    void peripheralSelected( String peripheralName, boolean isSelected );
}
