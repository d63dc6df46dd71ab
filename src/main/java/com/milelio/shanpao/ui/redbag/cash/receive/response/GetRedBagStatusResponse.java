/*
 * Plain mutable holder for a red bag's status, sender id and name, message and an offical flag,
 * with one getter and setter per field and no logic. Until a setter is called, the int fields read
 * 0 and the strings null.
 */
package com.milelio.shanpao.ui.redbag.cash.receive.response;

public class GetRedBagStatusResponse {

    /**
     * No meaning for particular status values is defined in this class.
     */
    private int status;
    private int send_user_id;
    private String send_user;
    private String message;
    private int offical;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(int send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user() {
        return send_user;
    }

    public void setSend_user(String send_user) {
        this.send_user = send_user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOffical() {
        return offical;
    }

    public void setOffical(int offical) {
        this.offical = offical;
    }
}
