package com.milelio.shanpao.ui.redbag.cash.receive.response;

/**
 * Reply to a red packet claim (Redbag/receive): the notice shown for the claim and the packet's
 * code, which keys its detail screen. Unset strings read null.
 */
public class GetRedBagResponse {

    private String notice;
    private String code;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
