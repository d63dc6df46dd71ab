// Stand-in for the Cling band SDK's ClingAppData (not in this tree): the SDK's session state under the name the network service uses (see ClingDataCenter).
package com.tortavia.clingsdk.util;

public class ClingAppData extends ClingDataCenter {
    ClingAppData() {
    }

    public static ClingAppData getInstance() {
        return INSTANCE;
    }
}
