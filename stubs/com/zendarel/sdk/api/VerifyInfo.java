// Stand-in for the Migu phone-bill pay SDK's verification data (com.zendarel.sdk.api.VerifyInfo):
// the request sequence numbers and the picture and SMS codes and tokens the user entered.
package com.zendarel.sdk.api;

public class VerifyInfo {

    private String sdkSeq;
    private String feeRequestSeq;
    private String picToken;
    private String smsToken;
    private String smsCode;
    private String picCode;

    public void setSdkSeq(String sdkSeq) {
        this.sdkSeq = sdkSeq;
    }

    public void setFeeRequestSeq(String feeRequestSeq) {
        this.feeRequestSeq = feeRequestSeq;
    }

    public void setPicToken(String picToken) {
        this.picToken = picToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }
}
