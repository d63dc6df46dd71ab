/*
 * A plain data holder of four int values: the response count, the praise count, c_type and
 * is_praise. Each value is read and written through its own getter and setter.
 */
package com.milelio.shanpao.ui.groups.dynamics;

public class DynamicCardZanResponse {
    /**
     * Each field stays 0 until its setter is called.
     */
    private int response_num;
    private int praise_num;
    private int c_type;
    private int is_praise;

    public int getResponse_num() {
        return response_num;
    }

    public void setResponse_num(int response_num) {
        this.response_num = response_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getC_type() {
        return c_type;
    }

    public void setC_type(int c_type) {
        this.c_type = c_type;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
