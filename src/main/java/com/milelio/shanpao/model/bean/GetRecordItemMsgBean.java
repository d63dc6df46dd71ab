/*
 * Holds the fields of one record item and builds an instance from a JSON object through parse,
 * which copies each known key into the matching field. The bean starts with Java defaults, so any
 * key parse skips leaves 0 or null in place. imglist is private and written only by setImglist.
 */
package com.milelio.shanpao.model.bean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecordItemMsgBean {

    /**
     * The only long field, so target_amount can hold values beyond the int range that limits the
     * other numeric fields.
     */
    private long target_amount;
    private String title;
    private int exchange_rate_id;
    private int exchange_rate;
    private int recruit;
    private int donated_item_id;
    private String donated_item;
    private String item_intro;
    private int entry_num;
    private List<ImageBean> imglist;

    public long getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(long target_amount) {
        this.target_amount = target_amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public int getExchange_rate_id() {
        return exchange_rate_id;
    }

    public void setExchange_rate_id(int exchange_rate_id) {
        this.exchange_rate_id = exchange_rate_id;
    }

    public int getRecruit() {
        return recruit;
    }

    public void setRecruit(int recruit) {
        this.recruit = recruit;
    }

    public int getDonated_item_id() {
        return donated_item_id;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public String getDonated_item() {
        return donated_item;
    }

    public void setDonated_item(String donated_item) {
        this.donated_item = donated_item;
    }

    public String getItem_intro() {
        return item_intro;
    }

    public void setItem_intro(String item_intro) {
        this.item_intro = item_intro;
    }

    public int getEntry_num() {
        return entry_num;
    }

    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }

    public List<ImageBean> getImglist() {
        return imglist;
    }

    public void setImglist(List<ImageBean> imglist) {
        this.imglist = imglist;
    }

    /**
     * Each key is read only when isNull is false; in org.json isNull is also true for a key that
     * is absent, so a missing key and an explicit JSON null both keep the default. A present value
     * that cannot be converted, such as "abc" for an int key, throws JSONException out of parse,
     * and the partly filled bean is never returned.
     */
    public static GetRecordItemMsgBean parse(JSONObject rootObject) throws JSONException {

        GetRecordItemMsgBean itemMsgBean = new GetRecordItemMsgBean();
        if (!rootObject.isNull("target_amount")) {
            // getLong accepts a JSON number or a numeric string, so "5000" is stored as 5000.
            itemMsgBean.setTarget_amount(rootObject.getLong("target_amount"));
        }
        if (!rootObject.isNull("title")) {
            // getString returns the text form of a non-string value, so a JSON number 12 becomes
            // "12".
            itemMsgBean.setTitle(rootObject.getString("title"));
        }
        if (!rootObject.isNull("exchange_rate_id")) {
            // getInt truncates a fractional number, so 2.9 is stored as 2.
            itemMsgBean.setExchange_rate_id(rootObject.getInt("exchange_rate_id"));
        }
        if (!rootObject.isNull("exchange_rate")) {
            itemMsgBean.setExchange_rate(rootObject.getInt("exchange_rate"));
        }
        if (!rootObject.isNull("recruit")) {
            itemMsgBean.setRecruit(rootObject.getInt("recruit"));
        }
        if (!rootObject.isNull("donated_item")) {
            itemMsgBean.setDonated_item(rootObject.getString("donated_item"));
        }
        if (!rootObject.isNull("item_intro")) {
            itemMsgBean.setItem_intro(rootObject.getString("item_intro"));
        }
        if (!rootObject.isNull("donated_item_id")) {
            itemMsgBean.setDonated_item_id(rootObject.getInt("donated_item_id"));
        }
        if (!rootObject.isNull("entry_num")) {
            itemMsgBean.setEntry_num(rootObject.getInt("entry_num"));
        }
        if (!rootObject.isNull("imglist")) {
        }

        return itemMsgBean;
    }

}
