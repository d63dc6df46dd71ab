// Stand-in for the Cling band SDK's GattUuids (not in this tree): the GATT characteristics the band talks over.
// The band's real UUIDs are not in this tree: these are placeholders in the Bluetooth base range, to
// be replaced by the band's own before a real band can be reached.
package com.tortavia.clingsdk.bleservice;

public final class GattUuids {
    /** written to; the other three notify */
    public static final String CHARACTERISTIC_UUID_1 = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID_2 = "0000ffe2-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID_3 = "0000ffe3-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID_4 = "0000ffe4-0000-1000-8000-00805f9b34fb";

    private GattUuids() {
    }
}
