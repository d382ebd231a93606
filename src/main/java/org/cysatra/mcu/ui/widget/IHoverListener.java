/*
 * Callback taking a peripheral name and a flag for whether it is hovered.
 */
package org.cysatra.mcu.ui.widget;

public interface IHoverListener
{
    void peripheralHover( String peripheralName, boolean isHover );
}
