/*
 * Holds one charity project's data: its id and name, labels, target and donated mileage,
 * participant and donor counts, remaining days, an image address, a nested CharityHomePageDynamic,
 * an end timestamp and three int flags. Every member is a plain field with a getter and setter and
 * no logic. Any percentage, countdown or flag check is therefore worked out by the code that reads
 * it.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CharityHomePageItem implements SPSerializable {
    private int is_in;
    public int getIs_in() {
        return is_in;
    }

    public void setIs_in(int is_in) {
        this.is_in = is_in;
    }

    private long item_id;//公益项目ID
    private String item_name;//公益项目名称
    /**
     * label stays null until it is set. getLabel returns the stored list itself, so any change a
     * caller makes to that list shows up in this object.
     */
    private List<String> label;//公益项目标签
    /**
     * target_mileage and donated_mileage are both long, so a ratio of the two needs a
     * floating-point cast before dividing. Plain integer division truncates 30 / 120 to 0.
     */
    private long target_mileage;//公益项目预计目标里程
    private long entry_num;//公益项目已参与用户数
    private int remain_day;//公益项目剩余天数
    private long donated_mileage;//公益项目已筹得里程数
    private long people_donated;//公益项目已筹得人数
    private String propaganda_pic;//公益项目引导图地址
    /**
     * dynamic stays null when it is never set, so check it before reading its title, image or
     * link.
     */
    private CharityHomePageDynamic dynamic;//公益项目动态
    /**
     * end_time is an int, whose maximum is 2147483647, so a millisecond timestamp does not fit in
     * it. Unlike the long counters above, it can only hold a value in a coarser unit.
     */
    private int end_time;//时间戳 项目结束时间
    /**
     * is_critical is an int rather than a boolean, and nothing here restricts which values it
     * takes.
     */
    private int is_critical;//是否即将结束

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public long getTarget_mileage() {
        return target_mileage;
    }

    public void setTarget_mileage(long target_mileage) {
        this.target_mileage = target_mileage;
    }

    public long getEntry_num() {
        return entry_num;
    }

    public void setEntry_num(long entry_num) {
        this.entry_num = entry_num;
    }

    public int getRemain_day() {
        return remain_day;
    }

    public void setRemain_day(int remain_day) {
        this.remain_day = remain_day;
    }

    public String getPropaganda_pic() {
        return propaganda_pic;
    }

    public void setPropaganda_pic(String propaganda_pic) {
        this.propaganda_pic = propaganda_pic;
    }

    public long getDonated_mileage() {
        return donated_mileage;
    }

    public void setDonated_mileage(long donated_mileage) {
        this.donated_mileage = donated_mileage;
    }

    public long getPeople_donated() {
        return people_donated;
    }

    public void setPeople_donated(long people_donated) {
        this.people_donated = people_donated;
    }

    public int getIs_critical() {
        return is_critical;
    }

    public void setIs_critical(int is_critical) {
        this.is_critical = is_critical;
    }

    public CharityHomePageDynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(CharityHomePageDynamic dynamic) {
        this.dynamic = dynamic;
    }
}
