// Stand-in for the pay request of the Migu pay service (the billing service the pay-type screen was written for):
// the order that the merchant app hands to the pay screen (prices in fen).
package com.cmcc.migupaysdk.bean;

import java.io.Serializable;

public class PayRequestParams implements Serializable {

    private String transactionId;
    private String producatInfo;
    private String totalPrice;
    private String bizEXT;
    private String idEXT;
    private String isMarketing;
    private String isPhonePayNeeded;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getProducatInfo() {
        return producatInfo;
    }

    public void setProducatInfo(String producatInfo) {
        this.producatInfo = producatInfo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBizEXT() {
        return bizEXT;
    }

    public String getIdEXT() {
        return idEXT;
    }

    public String getIsMarketing() {
        return isMarketing;
    }

    public String getIsPhonePayNeeded() {
        return isPhonePayNeeded;
    }
}
