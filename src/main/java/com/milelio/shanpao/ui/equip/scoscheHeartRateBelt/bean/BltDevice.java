/*
 * Holds one Bluetooth device's name and MAC address, which the device list rows display.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.bean;

public class BltDevice {
    public String name;
    public String macAddress;

    public BltDevice(String n, String mac){
        name = n;
        macAddress = mac;
    }
}
