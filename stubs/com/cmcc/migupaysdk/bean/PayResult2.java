// Stand-in for the result of the Migu pay service (the billing service the pay-type screen was written for), as it is
// handed back to the merchant app.
package com.cmcc.migupaysdk.bean;

import java.io.Serializable;

public class PayResult2 implements Serializable {

    private String orderId;
    private String transactionID;
    private String orderResult;
    private String code;
    private String message;
    private String bizEXT;
    private String totalPrice;
    private String otherPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBizEXT(String bizEXT) {
        this.bizEXT = bizEXT;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }
}
