// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface CardReader {
    void openCardReader(ModuleType[] readers, long timeout, TimeUnit unit, TradeShowMsg showMsg, String message, BigDecimal amount, String fullScreenMessage, DeviceEventListener<OpenCardReaderEvent> listener);

    void cancelCardRead();
}
