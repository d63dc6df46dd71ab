/*
 * Holds one exchangeable goods entry: an id, a title, the fruit count it needs, start and end
 * times, two display fields, a number of valid days and two image addresses. All members are plain
 * fields with getters and setters, and none is checked against another.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetExchangeGoodsItem implements SPSerializable {
    /**
     * goods_id is an int, and DoExchangeReq takes a long, so setting it there widens the value
     * with no cast.
     */
    private int goods_id;
    private String title;
    /**
     * fruit_num is a String, so comparing it with a numeric fruit count needs parsing first.
     * Integer.parseInt("30") gives 30, and it throws NumberFormatException for null or non-numeric
     * text.
     */
    private String fruit_num;//需要的果实数量
    private int end_time;//这个商品活动的结束时间
    /**
     * start_time and end_time are both int, so they have to be in the same unit and small enough
     * for int. A millisecond timestamp overflows them.
     */
    private int start_time;
    /**
     * is_show and show_status are separate int fields, and no rule here links them. Both default
     * to 0 when they are never set.
     */
    private int is_show;
    private int show_status;
    private int valid_day;
    private String logo_url;
    /**
     * mini_logo_url and logo_url are set independently, and either one stays null if it is never
     * assigned.
     */
    private String mini_logo_url;

    public String getMini_logo_url() {
        return mini_logo_url;
    }

    public void setMini_logo_url(String mini_logo_url) {
        this.mini_logo_url = mini_logo_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFruit_num() {
        return fruit_num;
    }

    public void setFruit_num(String fruit_num) {
        this.fruit_num = fruit_num;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getShow_status() {
        return show_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public int getValid_day() {
        return valid_day;
    }

    public void setValid_day(int valid_day) {
        this.valid_day = valid_day;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }
}
