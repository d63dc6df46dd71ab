// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.me.module.emv.level2;

public class PbocTransLog {
    private byte[] countryCode;
    private byte[] currencyCode;
    private byte[] merchantName;
    private byte[] otherAmount;
    private byte[] tradeAmount;
    private byte[] tradeDate;
    private byte[] tradeTime;
    private byte[] tradeType;

    public byte[] getCountryCode() {
        return countryCode;
    }

    public byte[] getCurrencyCode() {
        return currencyCode;
    }

    public byte[] getMerchantName() {
        return merchantName;
    }

    public byte[] getOtherAmount() {
        return otherAmount;
    }

    public byte[] getTradeAmount() {
        return tradeAmount;
    }

    public byte[] getTradeDate() {
        return tradeDate;
    }

    public byte[] getTradeTime() {
        return tradeTime;
    }

    public byte[] getTradeType() {
        return tradeType;
    }
}
