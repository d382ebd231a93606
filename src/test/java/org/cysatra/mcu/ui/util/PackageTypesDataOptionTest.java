/*
 * Pins down how PackageTypesDataOption reads a package-type string: which family it names, what
 * the family tests answer, and the pin count it takes out. The cases cover lower case and
 * surrounding spaces, names that match two families, malformed types, and counts that are dropped
 * or rounded.
 */
package org.cysatra.mcu.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PackageTypesDataOptionTest {

    @Test
    public void familyIsFoundBySubstringOfTheTypeWithoutItsPinCount() {
        // Lower case, surrounding spaces and a pin count written before the family still give the
        // family.
        assertEquals("LQFP", PackageTypesDataOption.getPackageFromPackageType(" 48lqfp "));
        assertEquals("SOP", PackageTypesDataOption.getPackageFromPackageType("SOP8"));
        assertTrue(PackageTypesDataOption.isBGA("BGA64"));
        assertTrue(PackageTypesDataOption.isBGA("WLCSP25"));
        assertTrue(PackageTypesDataOption.isQFP("LQFP64"));
        assertTrue(PackageTypesDataOption.isQFN("QFN32"));
        assertTrue(PackageTypesDataOption.isSOP("TSSOP20"));
        assertFalse(PackageTypesDataOption.isBGA("LQFP64"));
        assertFalse(PackageTypesDataOption.isSOP("QFN32"));
        // the overlaps: VFQFPN is both QFN and QFP, and any name holding "SO" is SOP
        assertTrue(PackageTypesDataOption.isQFN("VFQFPN36"));
        assertTrue(PackageTypesDataOption.isQFP("VFQFPN36"));
        assertTrue(PackageTypesDataOption.isSOP("SOT23"));
    }

    @Test
    public void aTypeOfAnyOtherFormFallsBackToQFP() {
        // A trailing suffix or a missing count makes the family QFP, and isBGA then fails even for
        // "BGA".
        assertEquals("QFP", PackageTypesDataOption.getPackageFromPackageType("LQFP48-7"));
        assertEquals("QFP", PackageTypesDataOption.getPackageFromPackageType("BGA"));
        assertTrue(PackageTypesDataOption.isQFP("LQFP48-7"));
        assertFalse(PackageTypesDataOption.isBGA("BGA"));
    }

    @Test
    public void pinCountIsUnderTwelveZeroOrRoundedUpToFour() {
        // The test expects counts as written (64, 48, 12), 14 rounded up to the next multiple of
        // four (16), and 0 for a count below 12 (8) or a malformed type.
        assertEquals(64, PackageTypesDataOption.getPinNum("LQFP64"));
        assertEquals(48, PackageTypesDataOption.getPinNum("48lqfp"));
        assertEquals(0, PackageTypesDataOption.getPinNum("SOP8"));
        assertEquals(12, PackageTypesDataOption.getPinNum("QFN12"));
        assertEquals(16, PackageTypesDataOption.getPinNum("SOP14"));
        assertEquals(0, PackageTypesDataOption.getPinNum("LQFP48-7"));
    }
}
