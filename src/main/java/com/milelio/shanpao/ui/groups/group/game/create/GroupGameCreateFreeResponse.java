/*
 * Mirrors most fields of GroupGameCreateFreeRequest, from title through explain, and adds
 * activity_id, total_fee, out_trade_no and a public type field. Every field except type goes
 * through plain getters and setters with no checks, and unset fields stay 0 or null.
 */
package com.milelio.shanpao.ui.groups.group.game.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 自由发起活动
 */

public class GroupGameCreateFreeResponse implements SPSerializable {


    /**
     * This only matters if the type goes through Java serialization: a fixed serialVersionUID lets
     * stored instances load across field changes as long as this number stays the same, and
     * changing it makes old data fail to load.
     */
    private static final long serialVersionUID = -8677802244184178555L;

    private String title;
    private int activity_time;
    private String introduction;
    private String gather_point;
    private int way_type;
    private String way_path;
    private int sum_money;
    private int target_mileage;
    private int activity_id;
    /**
     * total_fee is stored apart from sum_money, and nothing here derives one from the other.
     */
    private int total_fee;
    private String out_trade_no;
    /**
     * Unlike the other fields, this one is public with no accessor: it is read and written
     * directly, defaults to 0, and its values are given no meaning here.
     */
    public int type;
    private int charge;
    private String explain;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getGather_point() {
        return gather_point;
    }

    public void setGather_point(String gather_point) {
        this.gather_point = gather_point;
    }

    public int getWay_type() {
        return way_type;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
    }

    public String getWay_path() {
        return way_path;
    }

    public void setWay_path(String way_path) {
        this.way_path = way_path;
    }

    public int getSum_money() {
        return sum_money;
    }

    public void setSum_money(int sum_money) {
        this.sum_money = sum_money;
    }

    public int getTarget_mileage() {
        return target_mileage;
    }

    public void setTarget_mileage(int target_mileage) {
        this.target_mileage = target_mileage;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
