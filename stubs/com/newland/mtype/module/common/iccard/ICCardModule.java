// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.iccard;

import java.util.concurrent.TimeUnit;

public interface ICCardModule {
    byte[] call(ICCardSlot slot, ICCardType type, byte[] apdu, long timeout, TimeUnit unit);

    byte[] powerOn(ICCardSlot slot, ICCardType type);

    void powerOff(ICCardSlot slot, ICCardType type);

    void authority(String id, String pin, String batchNumber);

    void unbundling();
}
