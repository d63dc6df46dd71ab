// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.emv;

import android.content.Context;
import java.util.Set;

public interface EmvModule {
    void initEmvModule(Context context);

    void addAID(AIDConfig config);

    void deleteAID(byte[] aid);

    void clearAllAID();

    void addCAPublicKey(byte[] rid, CAPublicKey key);

    void deleteCAPublicKey(byte[] rid, int index);

    void clearAllCAPublicKey(byte[] rid);

    CAPublicKey fetchSpecifiedCAPublicKey(byte[] rid, int index);

    EmvCardInfo getAccountInfo(Set<Integer> tags);

    boolean setTrmnlParams(TerminalConfig config);

    EmvTransController getEmvTransController(EmvControllerListener listener);
}
