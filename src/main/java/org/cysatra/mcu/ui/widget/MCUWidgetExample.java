/*
 * Builds a made-up chip description for any package type and shows it in an MCUWidget inside a
 * shell of its own. main picks the type, hands sampleChip's data to the widget and runs the SWT
 * event loop until the shell closes. sampleChip derives the pin IDs from the package's pin count,
 * then fills the pin map and the peripheral-to-pin map in one pass, so a peripheral named in a
 * pin's second function always lists that pin. The widget tests build their fixtures through
 * sampleChip as well.
 */
package org.cysatra.mcu.ui.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import org.cysatra.mcu.ui.util.PackageTypesDataOption;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens a shell with an MCUWidget on a sample chip. The package type is the first argument,
 * LQFP64 when there is none.
 */
public class MCUWidgetExample {

    public static void main(String[] args) {
        // Only the first argument is read; any further ones are ignored.
        String packageType = args.length > 0 ? args[0] : "LQFP64";
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("MCUWidget " + packageType);
        shell.setLayout(new FillLayout());
        shell.setSize(1100, 850);

        MCUWidget widget = new MCUWidget(shell);
        widget.setData(sampleChip(packageType));
        // Each toggle is printed on standard output, for example "USB selected" or "USB
        // deselected".
        widget.addSelectionListener((peripheral, selected) ->
                System.out.println(peripheral + (selected ? " selected" : " deselected")));

        shell.open();
        // Standard SWT loop: dispatch pending events, sleep when there are none, and stop once the
        // shell is disposed; the display is disposed only after that.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    /**
     * A sample chip: every pin (every ball A1.. for a BGA type) has a GPIO function, every third
     * pin a second function of a peripheral too, and peripheralToPinMap lists those pins (an empty
     * array for a peripheral that no pin falls on).
     */
    public static MCUWidget.MCUData sampleChip(String packageType) {
        MCUWidget.MCUData data = new MCUWidget.MCUData();
        data.chipName = "CY32F103";
        data.packageType = packageType;
        data.connectivityPeripherals = new String[] { "UART0", "SPI0", "I2C0", "USB" };
        data.controlPeripherals = new String[] { "PWM", "Timer0", "CMP0", "CMP1" };
        data.systemPeripherals = new String[] { "ADC", "RTC", "GPIOC" };

        // The pin count decides the IDs. When it is 0, a non-BGA type gets no pins at all, while a
        // BGA type still gets 16 balls from the side floor of 4.
        int pinNum = PackageTypesDataOption.getPinNum(packageType);
        List<String> pinIDs = new ArrayList<String>();
        if (PackageTypesDataOption.isBGA(packageType)) {
            // A square grid whose side covers the count, at least 4. BGA64 gives ceil(sqrt 64) =
            // 8, so 64 balls A1..H8. A count of 20 gives side 5 and 25 balls, more than the count.
            int side = Math.max(4, (int) Math.ceil(Math.sqrt(pinNum)));
            for (int row = 0; row < side; row++) {
                for (int column = 1; column <= side; column++) {
                    pinIDs.add("ABCDEFGHJKLMNPRTUVWXY".charAt(row) + "" + column);
                }
            }
        } else {
            for (int pin = 1; pin <= pinNum; pin++) {
                pinIDs.add(pin + "");
            }
        }

        // Peripherals are ordered connectivity, control, system (11 names here), and that index
        // decides which peripheral each third pin gets.
        String[] peripherals = Stream.of(data.connectivityPeripherals, data.controlPeripherals,
                data.systemPeripherals).flatMap(Arrays::stream).toArray(String[]::new);
        data.pinMap = new HashMap<String, ArrayList<String[]>>();
        data.peripheralToPinMap = new HashMap<String, String[]>();
        // Seeding every peripheral with an empty array means the get below never returns null, and
        // a peripheral no pin falls on keeps an empty list.
        for (String peripheral : peripherals) {
            data.peripheralToPinMap.put(peripheral, new String[0]);
        }
        for (int i = 0; i < pinIDs.size(); i++) {
            String pinID = pinIDs.get(i);
            ArrayList<String[]> functions = new ArrayList<String[]>();
            // The GPIO name comes from the 0-based index with 16 pins per port letter: index 0 is
            // PA0 and index 17 is PB1.
            functions.add(new String[] { "P" + (char) ('A' + i / 16) + i % 16, "GPIO" });
            // Indices 0, 3, 6… get a second function. With 11 peripherals, index 33 wraps round to
            // UART0 again and is numbered UART0_1, since 33/3/11 = 1.
            if (i % 3 == 0) {
                String peripheral = peripherals[i / 3 % peripherals.length];
                functions.add(new String[] { peripheral + "_" + i / 3 / peripherals.length, peripheral });
                String[] pins = data.peripheralToPinMap.get(peripheral);
                // The array grows by one to append the pin, so each peripheral's pins stay in pin
                // order. SPI0 (peripheral 1) gets indices 3 and 36, which are pins 4 and 37.
                pins = Arrays.copyOf(pins, pins.length + 1);
                pins[pins.length - 1] = pinID;
                data.peripheralToPinMap.put(peripheral, pins);
            }
            data.pinMap.put(pinID, functions);
        }
        return data;
    }
}
