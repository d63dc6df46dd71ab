/*
 * Mutable holder of nine private fields, read and written only through matching getters and
 * setters that perform no validation or conversion.
 */
package com.milelio.shanpao.model.bean;

public class LoverBean {
    /**
     * Held as an int, so whatever time value is stored must fit in the int range; unset, it reads
     * 0.
     */
    private int time;
    private int user_id;
    private String user_name;
    private int user_icon_id;
    private String user_icon_src;
    /**
     * A plain int with no constants or checks here, so any value the caller sets is kept as is.
     */
    private int log_type;
    private int donated_item_id;
    private String donated_item_name;
    /**
     * An int like the other numbers, so an amount above 2147483647 cannot be stored; it defaults
     * to 0.
     */
    private int total_fee;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_icon_id() {
        return user_icon_id;
    }

    public void setUser_icon_id(int user_icon_id) {
        this.user_icon_id = user_icon_id;
    }

    public String getUser_icon_src() {
        return user_icon_src;
    }

    public void setUser_icon_src(String user_icon_src) {
        this.user_icon_src = user_icon_src;
    }

    public int getLog_type() {
        return log_type;
    }

    public void setLog_type(int log_type) {
        this.log_type = log_type;
    }

    public int getDonated_item_id() {
        return donated_item_id;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public String getDonated_item_name() {
        return donated_item_name;
    }

    public void setDonated_item_name(String donated_item_name) {
        this.donated_item_name = donated_item_name;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }
}
