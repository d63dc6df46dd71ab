// Stand-in for the Cling band SDK's PERIPHERAL_ACCOUNT_BINDING_DATA (not in this tree): the binding data the band hands over for the server.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_ACCOUNT_BINDING_DATA {
    public String deviceID;
    public String token;
    public String version;

    @Override
    public String toString() {
        return "deviceID=" + deviceID + ", version=" + version;
    }
}
