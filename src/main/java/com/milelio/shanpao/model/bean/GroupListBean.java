/*
 * Serializable data holder whose fields are public and also exposed through getters and setters,
 * so direct field access and accessor calls read and write the same storage.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change no longer deserialize.
 */
public class GroupListBean implements Serializable {

    public int circle_id;// 圈子id
    public int mark_id;// 图片id
    public String mark_src;// 图片remote
    public String name;// 圈子name
    public long sum_sponsor;// 捐款人
    public long sum_mileage;// 总里程
    public int is_colonel;// 是否是跑长:1-跑长
    public int is_join;// 是否加入
    /**
     * Starts false on every new instance and is serialized with the other fields; its accessors
     * are isShow and setIsShow.
     */
    public boolean isShow = false;

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getMark_id() {
        return mark_id;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public String getMark_src() {
        return mark_src;
    }

    public void setMark_src(String mark_src) {
        this.mark_src = mark_src;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSum_sponsor() {
        return sum_sponsor;
    }

    public void setSum_sponsor(long sum_sponsor) {
        this.sum_sponsor = sum_sponsor;
    }

    public long getSum_mileage() {
        return sum_mileage;
    }

    public void setSum_mileage(long sum_mileage) {
        this.sum_mileage = sum_mileage;
    }

    public int getIs_colonel() {
        return is_colonel;
    }

    public void setIs_colonel(int is_colonel) {
        this.is_colonel = is_colonel;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }
}
