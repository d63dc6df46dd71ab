// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {
    void startEmv(int tradeType, int cardTradeType, BigDecimal amount, boolean forceOnline);

    void selectApplication(byte[] aid);

    void secondIssuance(SecondIssuanceRequest request);

    void cancelEmv();

    void cancelEmv(boolean isTimeout);
}
