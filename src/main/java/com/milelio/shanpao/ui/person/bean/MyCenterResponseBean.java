/*
 * Serializable data holder for one user's personal-center figures, filled in one step by parse
 * from a JSON string through GsonUtils.toObject. Each field has a plain getter and setter, and no
 * method checks or derives values. Counts such as photos_num and the size of list are therefore
 * stored side by side and are not kept consistent here. A default Gson mapping matches JSON keys
 * against the fields, not the accessors, so the snake_case field names must stay as they are.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.model.bean.LatelyFriendsBean;
import com.milelio.shanpao.ui.person.photo.bean.PhotosBean;

import java.io.Serializable;
import java.util.List;

public class MyCenterResponseBean implements Serializable {
    private int sum_mileage; //总里程
    /**
     * Held as long, as is wallet_num, while the other counters are int.
     */
    private long earning;  //积分
    private long wallet_num; //钱包
    private int longest_mileage; //公里耐力
    private int rank; //全民排行
    /**
     * The only floating-point figure; it is returned as received, with no rounding.
     */
    private double history_fastest_speed; //历史快速
    private int follow_num; //关注
    private int fun_num; //粉丝
    private int today_mile; //今日跑步距离
    private int photos_num; //相册个数
    private List<PhotosBean> list; //相册 图片集合
    /**
     * Kept as a String rather than a boolean, so callers compare the text they receive.
     */
    private String is_like; //是否好友关系
    private String back_img_src; //背景图片地址
    private int back_img_id; //背景图片id

    /**
     * The misspelled name is shared by the field, the getter and the setter, so correcting it in
     * only one place would break either the JSON mapping or the callers.
     */
    private int user_available_mielage; //裸跑当前总里程
    private int valid_longest_mileage; //以10公里为单位裸跑 目前最大里程

    public int getUser_available_mielage() {
        return user_available_mielage;
    }

    public void setUser_available_mielage(int user_available_mielage) {
        this.user_available_mielage = user_available_mielage;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getFun_num() {
        return fun_num;
    }

    public void setFun_num(int fun_num) {
        this.fun_num = fun_num;
    }

    public int getToday_mile() {
        return today_mile;
    }

    public void setToday_mile(int today_mile) {
        this.today_mile = today_mile;
    }

    public int getPhotos_num() {
        return photos_num;
    }

    public void setPhotos_num(int photos_num) {
        this.photos_num = photos_num;
    }

    public int getSum_donation() {
        return sum_donation;
    }

    public void setSum_donation(int sum_donation) {
        this.sum_donation = sum_donation;
    }

    public List<LatelyFriendsBean> getLlist() {
        return llist;
    }

    public void setLlist(List<LatelyFriendsBean> llist) {
        this.llist = llist;
    }

    public int getFriend_count() {
        return friend_count;
    }

    public void setFriend_count(int friend_count) {
        this.friend_count = friend_count;
    }

    /**
     * These three fields are declared after their accessors; Java allows this, and they are mapped
     * from JSON the same way as the fields above.
     */
    private int sum_donation; //累计捐赠
    /**
     * Distinct from list: this one holds LatelyFriendsBean entries, the other holds PhotosBean
     * entries.
     */
    private List<LatelyFriendsBean> llist; //最近来访的人
    private int friend_count; //共同好友数量


    public List<PhotosBean> getList() {
        return list;
    }

    public void setList(List<PhotosBean> list) {
        this.list = list;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getBack_img_src() {
        return back_img_src;
    }

    public void setBack_img_src(String back_img_src) {
        this.back_img_src = back_img_src;
    }

    public int getSum_mileage() {
        return sum_mileage;
    }

    public void setSum_mileage(int sum_mileage) {
        this.sum_mileage = sum_mileage;
    }

    public long getEarning() {
        return earning;
    }

    public void setEarning(long earning) {
        this.earning = earning;
    }

    public long getWallet_num() {
        return wallet_num;
    }

    public void setWallet_num(long wallet_num) {
        this.wallet_num = wallet_num;
    }

    public int getLongest_mileage() {
        return longest_mileage;
    }

    public void setLongest_mileage(int longest_mileage) {
        this.longest_mileage = longest_mileage;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getHistory_fastest_speed() {
        return history_fastest_speed;
    }

    public void setHistory_fastest_speed(double history_fastest_speed) {
        this.history_fastest_speed = history_fastest_speed;
    }

    public int getBack_img_id() {
        return back_img_id;
    }

    public void setBack_img_id(int back_img_id) {
        this.back_img_id = back_img_id;
    }

    public int getValid_longest_mileage() {
        return valid_longest_mileage;
    }

    public void setValid_longest_mileage(int valid_longest_mileage) {
        this.valid_longest_mileage = valid_longest_mileage;
    }

    /**
     * Builds the bean from the page-info JSON object; returns null when the text does not parse.
     */
    public static MyCenterResponseBean parse(String result) {
        // Passes this class as the target type, so the result has exactly the fields declared
        // above, each left at its Java default when its key is absent.
        return GsonUtils.toObject(result, MyCenterResponseBean.class);
    }
}
