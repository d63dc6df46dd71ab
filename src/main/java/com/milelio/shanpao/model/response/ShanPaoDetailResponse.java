/*
 * Carries the detail of one item as the server returns it: ids, title, status, times, money and
 * rate figures, the current user's join state and totals, descriptive text, comments and images.
 * Gson fills the public fields by their JSON keys. The setters and getters give bean-style access
 * to the same fields, so other code can build or change an instance by hand and read it back. No
 * method does more than assign or return a field.
 */
package com.milelio.shanpao.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.model.bean.Comment;
import com.milelio.shanpao.model.bean.ImageBean;

import java.util.List;

public class ShanPaoDetailResponse implements SPSerializable {
    /**
     * Primitive fields fall back to 0 when a key is missing from the JSON, so a 0 here cannot be
     * told apart from an explicit zero.
     */
    @SerializedName("item_id")
    public int item_id;
    @SerializedName("title")
    public String title;
    /**
     * The time fields are long, so values beyond the int range, such as 13-digit numbers, are kept
     * without overflow.
     */
    @SerializedName("add_time")
    public long add_time;
    @SerializedName("icon_id")
    public int icon_id;
    @SerializedName("icon_src")
    public String icon_src;
    /**
     * The status code is stored as received. Its values are defined by the server, and nothing in
     * this class checks them.
     */
    @SerializedName("item_status")
    public int item_status;
    @SerializedName("start_time")
    public long start_time;
    @SerializedName("deadline")
    public long deadline;
    @SerializedName("attention_num")
    public int attention_num;
    @SerializedName("run_group_id")
    public int run_group_id;


    @SerializedName("recruit")
    public long recruit;


    /**
     * Amounts are stored exactly as received, with no scaling or unit conversion in this class.
     */
    @SerializedName("target_amount")
    public long target_amount;

    @SerializedName("donate_price")
    public long donate_price;
    @SerializedName("exchange_price")
    public long exchange_price;

    @SerializedName("item_check_id")
    public int item_check_id;
    @SerializedName("user_valid_distance")
    public int user_valid_distance;

    @SerializedName("entry_num")
    public int entry_num;


    @SerializedName("myrank")
    public int myrank;

    /**
     * Each rate id and its value arrive under separate keys and are stored independently. Nothing
     * here checks that they belong together.
     */
    @SerializedName("exchange_rate_id")
    public int exchange_rate_id;
    @SerializedName("exchange_rate")
    public int exchange_rate;


    @SerializedName("donation_rate_id")
    public int donation_rate_id;
    @SerializedName("donation_rate")
    public int donation_rate;

    /**
     * These per-user totals for this item are long, like the other money fields.
     */
    @SerializedName("user_donate_money")
    public long user_donate_money;
    @SerializedName("user_earning_money")
    public long user_earning_money;

    @SerializedName("user_run_mileage")
    public int user_run_mileage;

    /**
     * This join state is an int flag rather than a boolean, so JSON numbers map onto it directly,
     * and a missing key reads as 0.
     */
    @SerializedName("is_join")
    public int is_join;

    @SerializedName("is_open")
    public int is_open;
    @SerializedName("item_intro")
    public String item_intro;
    @SerializedName("content")
    public String content;
    @SerializedName("invoice")
    public String invoice;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("open_password")
    public String open_password;
    @SerializedName("url")
    public String url;
    /**
     * The comment list is null, not empty, when the key is missing. Callers of getList must handle
     * null.
     */
    @SerializedName("list")
    public List<Comment> list;
    @SerializedName("sponsor")
    public String sponsor;
    @SerializedName("donated_item")
    public String donated_item;
    @SerializedName("donated_item_id")
    public int donated_item_id;
    /**
     * This field has a setter but no getter. Because it is public, it is read directly.
     */
    @SerializedName("out_trade_no")
    public String out_trade_no;

    /**
     * Like list, the image list stays null when the JSON has no imgList key.
     */
    @SerializedName("imgList")
    public List<ImageBean> imgList;

    /**
     * Each setter only assigns the value. Negative numbers and null strings or lists are stored as
     * given, without checks.
     */
    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setExchange_rate_id(int exchange_rate_id) {
        this.exchange_rate_id = exchange_rate_id;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public void setDonation_rate_id(int donation_rate_id) {
        this.donation_rate_id = donation_rate_id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setOpen_password(String open_password) {
        this.open_password = open_password;
    }

    public void setTarget_amount(long target_amount) {
        this.target_amount = target_amount;
    }

    public void setItem_intro(String item_intro) {
        this.item_intro = item_intro;
    }

    public void setRecruit(long recruit) {
        this.recruit = recruit;
    }

    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }

    public void setItem_status(int item_status) {
        this.item_status = item_status;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setDonated_item(String donated_item) {
        this.donated_item = donated_item;
    }

    public void setDonation_rate(int donation_rate) {
        this.donation_rate = donation_rate;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setItem_check_id(int item_check_id) {
        this.item_check_id = item_check_id;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * up in this object.
     */
    public void setImgList(List<ImageBean> imgList) {
        this.imgList = imgList;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }

    public void setAttention_num(int attention_num) {
        this.attention_num = attention_num;
    }

    public void setMyrank(int myrank) {
        this.myrank = myrank;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUser_donate_money(long user_donate_money) {
        this.user_donate_money = user_donate_money;
    }

    public void setUser_earning_money(long user_earning_money) {
        this.user_earning_money = user_earning_money;
    }

    public void setUser_run_mileage(int user_run_mileage) {
        this.user_run_mileage = user_run_mileage;
    }

    public void setDonate_price(long donate_price) {
        this.donate_price = donate_price;
    }

    public void setExchange_price(long exchange_price) {
        this.exchange_price = exchange_price;
    }

    public void setUser_valid_distance(int user_valid_distance) {
        this.user_valid_distance = user_valid_distance;
    }

    /**
     * The getters return the live field values. A list obtained from getImgList or getList is the
     * same object this instance holds.
     */
    public int getExchange_rate() {
        return exchange_rate;
    }

    public long getTarget_amount() {
        return target_amount;
    }

    public String getDonated_item() {
        return donated_item;
    }

    public String getSponsor() {
        return sponsor;
    }

    public List<ImageBean> getImgList() {
        return imgList;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getDonation_rate() {
        return donation_rate;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getDonated_item_id() {
        return donated_item_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public String getItem_intro() {
        return item_intro;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getOpen_password() {
        return open_password;
    }

    public long getRecruit() {
        return recruit;
    }

    public int getAttention_num() {
        return attention_num;
    }

    public long getUser_earning_money() {
        return user_earning_money;
    }

    public int getMyrank() {
        return myrank;
    }

    public long getDonate_price() {
        return donate_price;
    }

    public long getExchange_price() {
        return exchange_price;
    }

    public List<Comment> getList() {
        return list;
    }

    /**
     * The held list is replaced by the caller's reference, not copied.
     */
    public void setList(List<Comment> list) {
        this.list = list;
    }

    public int getItem_status() {
        return item_status;
    }

    public int getIs_join() {
        return is_join;
    }

    public String getContent() {
        return content;
    }
}
