// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtypex.bluetooth;

public class BlueToothBLEConnParams {
    private final String address;

    public BlueToothBLEConnParams(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
