/*
 * Drives an MCUWidget through its peripheral and pin status setters, then prints Pass or Fail
 * after reading each status back. Peripheral checks go through setPeripheralStatus and
 * getPeripheralStatus, pin checks through the configured and conflict setters and getPinStatus.
 * The widget must already have had setData called, so that its figure arrays exist.
 */
package org.cysatra.mcu.ui.widget;

import java.util.HashMap;

/**
 * Unit Test
 *
 */
public class MCUWidgetTest {

    public void test(MCUWidget widget) {

        // Peripheral status
        widget.setPeripheralStatus(null, 0);
        // A null name matches no figure because equals(null) is false, so these calls return
        // without change.
        widget.setPeripheralStatus(null, 1);
        widget.setPeripheralStatus(null, 2);
        widget.setPeripheralStatus(null, 3);
        // Status 3 matches none of the 0, 1 or 2 branches, so it is ignored.
        widget.setPeripheralStatus("GPIOC", 3);

        widget.setPeripheralStatus("USB", 0);
        // getPeripheralStatus uses its lookup without a null check, so every name read back must
        // exist in the widget's data.
        if (widget.getPeripheralStatus("USB") == 0)
            System.out.println("Pass");
        else
            System.out.println("Fail");
        widget.setPeripheralStatus("CMP1", 1);
        if (widget.getPeripheralStatus("CMP1") == 1)
            System.out.println("Pass");
        else
            System.out.println("Fail");
        widget.setPeripheralStatus("CMP0", 2);
        if (widget.getPeripheralStatus("CMP0") == 2)
            System.out.println("Pass");
        else
            System.out.println("Fail");

        // Pin status
        widget.setOriginalStatus("a");
        // A pin with a figure must also have a pinMap entry, because its function count picks
        // NOT_MUXED or NORMAL; an id with no figure only clears the two status maps.
        widget.setOriginalStatus("2");
        widget.setOriginalStatus("4");

        widget.setConfiguredStatus(null, null, null);
        widget.setConfiguredStatus(null, "GPIOB", "PB0");
        widget.setConfiguredStatus("21", null, "PB0");
        widget.setConfiguredStatus("21", "GPIOB", null);
        widget.setConfiguredStatus("51", "SPI2", "SPISS21");
        if (widget.getPinStatus("51") == 1)
            System.out.println("Pass");
        else
            System.out.println("Fail");
        widget.setConfiguredStatus("5", "RTC", "X32I");
        if (widget.getPinStatus("5") == 1)
            System.out.println("Pass");
        else
            System.out.println("Fail");

        // A null id, a null map or an empty map returns before any state changes.
        widget.setConflictStatus(null, null);
        widget.setConflictStatus("1", null);
        widget.setConflictStatus(null, new HashMap<String, String>());
        widget.setConflictStatus("1", new HashMap<String, String>());
        HashMap<String, String> functionMap = new HashMap<String, String>();
        functionMap.put("PWM", "PWM_3");
        functionMap.put("GPIOA", "PA15");
        // The pin label joins the values with " / " in HashMap order, for example "PWM_3 / PA15",
        // and getPinStatus maps CONFLICTED to 2.
        widget.setConflictStatus("37", functionMap);
        if (widget.getPinStatus("37") == 2)
            System.out.println("Pass");
        else
            System.out.println("Fail");
        functionMap = new HashMap<String, String>();
        functionMap.put("GPIOD", "PD15");
        functionMap.put("UART2", "TXD2");
        widget.setConflictStatus("28", functionMap);
        if (widget.getPinStatus("28") == 2)
            System.out.println("Pass");
        else
            System.out.println("Fail");
        functionMap = new HashMap<String, String>();
        functionMap.put("Timer0", "TM_0");
        functionMap.put("GPIOB", "PB8");
        functionMap.put("ADC", "STADC");
        widget.setConflictStatus("64", functionMap);
        if (widget.getPinStatus("64") == 2)
            System.out.println("Pass");
        else
            System.out.println("Fail");
    }
}
