/*
 * Carries the editable fields of one run item as a Serializable bean. These cover identifiers,
 * title, amounts, people, time values, rate and donated-item choices, icon, intro text and image
 * list. They also cover openness, a join password, contact details and a donate item. Every
 * accessor stores or returns the field as it is, with no validation or copying, so list and object
 * references are shared with the caller.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding or
 * removing a member changes that value, which makes instances serialized earlier unreadable.
 */
public class EditShanPaoBean implements Serializable {

    private int item_id;
    private int run_group_id;
    private String title;
    /**
     * Amounts and time values are long: target_amount, recruit, add_time, deadline and start_time.
     * Counts, statuses and ids are int.
     */
    private long target_amount;
    private String sponsor;
    private long recruit;
    private int entry_num;
    private int item_status;
    private long add_time;
    /**
     * Each rate comes as an id and value pair: exchange_rate_id with exchange_rate, and
     * donation_rate_id with donation_rate. Nothing here keeps a pair in step, so setting one
     * leaves the other as it was. Both rate values are int here, while the ratio table beans hold
     * donation_rate as a double.
     */
    private int exchange_rate_id;
    private int exchange_rate;
    private int donation_rate_id;
    private int donation_rate;
    /**
     * donated_item_id and donated_item are also set separately, and so are icon_id and icon_img
     * below.
     */
    private int donated_item_id;
    private String donated_item;
    private long deadline;
    private long start_time;
    private int item_check_id;
    private String content;
    private String icon_img;
    private int icon_id;
    private String item_intro;
    /**
     * Java serialization of this object succeeds only if the ImageBean elements and donateBean are
     * serializable whenever they are non-null.
     */
    private List<ImageBean> imglist;
    private int is_open;
    private String join_password;
    private String telephone;
    private String mail;
    private com.milelio.shanpao.model.response.DonateItemBean donateBean;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(long target_amount) {
        this.target_amount = target_amount;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public long getRecruit() {
        return recruit;
    }

    public void setRecruit(long recruit) {
        this.recruit = recruit;
    }

    public int getEntry_num() {
        return entry_num;
    }

    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }

    public int getItem_status() {
        return item_status;
    }

    public void setItem_status(int item_status) {
        this.item_status = item_status;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getExchange_rate_id() {
        return exchange_rate_id;
    }

    public void setExchange_rate_id(int exchange_rate_id) {
        this.exchange_rate_id = exchange_rate_id;
    }

    public int getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public int getDonation_rate_id() {
        return donation_rate_id;
    }

    public void setDonation_rate_id(int donation_rate_id) {
        this.donation_rate_id = donation_rate_id;
    }

    public int getDonation_rate() {
        return donation_rate;
    }

    public void setDonation_rate(int donation_rate) {
        this.donation_rate = donation_rate;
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

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getItem_check_id() {
        return item_check_id;
    }

    public void setItem_check_id(int item_check_id) {
        this.item_check_id = item_check_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public String getItem_intro() {
        return item_intro;
    }

    public void setItem_intro(String item_intro) {
        this.item_intro = item_intro;
    }

    /**
     * Returns the stored list itself, so any change made through it shows up in this bean.
     */
    public List<ImageBean> getImglist() {
        return imglist;
    }

    public void setImglist(List<ImageBean> imglist) {
        this.imglist = imglist;
    }

    /**
     * is_open, join_password, telephone, mail and donateBean have setters only, so once set they
     * cannot be read back through this class's own methods.
     */
    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setJoin_password(String join_password) {
        this.join_password = join_password;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setDonateBean(com.milelio.shanpao.model.response.DonateItemBean donateBean) {
        this.donateBean = donateBean;
    }

}
