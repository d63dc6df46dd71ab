// Stand-in for the Cling band SDK's SessionState (not in this tree): the SDK's session state under the name ClingSdk uses (see ClingDataCenter).
package com.tortavia.clingsdk.util;

public class SessionState extends ClingAppData {
    SessionState() {
    }

    public static SessionState getInstance() {
        return INSTANCE;
    }
}
