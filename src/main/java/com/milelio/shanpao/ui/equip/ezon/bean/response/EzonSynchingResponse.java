/*
 * Response holder with one field: the login address string.
 */
package com.milelio.shanpao.ui.equip.ezon.bean.response;

public class EzonSynchingResponse {
    /**
     * 登陆地址
     */
    public String login_address;
}
