/*
 * Holds the fields of one item and builds an instance from JSON through parse, which copies each
 * recognised key into its field and leaves the Java default in place when the key is absent or
 * null.
 */
package com.milelio.shanpao.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherPersionLastItemBean {

    //图片id
    private int icon_id;
    //项目招募
    private int recruit;
    //项目标题
    private String title;
    //项目益跑价格
    private int earning_price;
    //项目id
    private int item_id;
    //项目图标
    private String icon_src;
    //赞助人数
    private String sponsor;

    //目标金额
    private int target_amount;

    public int getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(int target_amount) {
        this.target_amount = target_amount;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public int getRecruit() {
        return recruit;
    }

    public void setRecruit(int recruit) {
        this.recruit = recruit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEarning_price() {
        return earning_price;
    }

    public void setEarning_price(int earning_price) {
        this.earning_price = earning_price;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * Each read is guarded by has and isNull together, so a missing key or a JSON null is skipped
     * and the field keeps 0 or null. A value of the wrong kind, such as "x" for icon_id, makes
     * getInt throw JSONException, and parse then returns no bean at all.
     */
    public static OtherPersionLastItemBean parse(JSONObject jsonObject) throws JSONException {

        OtherPersionLastItemBean bean = new OtherPersionLastItemBean();
        if (jsonObject.has("icon_id") && !jsonObject.isNull("icon_id")) {
            bean.setIcon_id(jsonObject.getInt("icon_id"));
        }
        if (jsonObject.has("icon_src") && !jsonObject.isNull("icon_src")) {
            bean.setIcon_src(jsonObject.getString("icon_src"));
        }

        // The fields do not depend on each other, so the order of these blocks does not change the
        // result.
        if (jsonObject.has("item_id") && !jsonObject.isNull("item_id")) {
            bean.setItem_id(jsonObject.getInt("item_id"));
        }
        if (jsonObject.has("title") && !jsonObject.isNull("title")) {
            bean.setTitle(jsonObject.getString("title"));
        }
        if (jsonObject.has("sponsor") && !jsonObject.isNull("sponsor")) {
            // sponsor is read as text, so a JSON number 25 is stored as the string "25".
            bean.setSponsor(jsonObject.getString("sponsor"));
        }
        if (jsonObject.has("recruit") && !jsonObject.isNull("recruit")) {
            bean.setRecruit(jsonObject.getInt("recruit"));
        }
        if (jsonObject.has("target_amount") && !jsonObject.isNull("target_amount")) {
            // target_amount is an int here, so getInt truncates a fractional value, turning 99.5
            // into 99.
            bean.setTarget_amount(jsonObject.getInt("target_amount"));
        }
        if (jsonObject.has("earning_price") && !jsonObject.isNull("earning_price")) {
            bean.setEarning_price(jsonObject.getInt("earning_price"));
        }
        return bean;
    }
}
