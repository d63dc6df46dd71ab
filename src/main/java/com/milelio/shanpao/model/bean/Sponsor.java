/*
 * Ranking entry with private fields, each read and written only through its getter and setter
 * pair. No field carries a serialization annotation. Every number is an int that defaults to 0,
 * and every string defaults to null. The accessors neither validate nor convert, so whatever value
 * is set is returned unchanged.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Sponsor implements SPSerializable{
    /**
     * rank_id
     */
    private int rank_id;

    /**
     * nick_name
     */
    private String nick_name;

    /**
     * step_num
     */
    private int step_num;

    /**
     * rank
     */
    private int rank;

    /**
     * img_src
     */
    private String img_src;

    /**
     * main_id
     */
    private int main_id;

    /**
     * is_praise
     */
    private int is_praise;

    /**
     * praise_num
     */
    private int praise_num;

    /**
     * rank_user_id
     */
    private int rank_user_id;

    /**
     * donated_item
     */
    private String donated_item;

    /**
     * crowd_fund_id
     */
    private int crowd_fund_id;

    /**
     * raised_money
     */
    private int raised_money;

    /**
     * avatar_id
     */
    private int avatar_id;

    /**
     * avatar_src
     */
    private String avatar_src;

    /**
     * item_id
     */
    private int item_id;

    /**
     * title
     */
    private String title;

    /**
     * entry_num
     */
    private int entry_num;

    /**
     * user_id
     */
    private int user_id;

    /**
     * nickname
     */
    private String nickname;

    /**
     * myRank
     */
    private int myRank;

    /**
     * data_amount
     */
    private int data_amount;

    /**
     * rank_id, rank and myRank are three separate fields; setting one leaves the other two
     * untouched.
     */
    public int getRank_id() {
        return rank_id;
    }

    public void setRank_id(int rank_id) {
        this.rank_id = rank_id;
    }

    /**
     * nick_name and nickname are distinct fields, each with its own accessor pair. setNick_name
     * does not fill getNickname, so callers must read the same one that was set.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getStep_num() {
        return step_num;
    }

    public void setStep_num(int step_num) {
        this.step_num = step_num;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public int getMain_id() {
        return main_id;
    }

    public void setMain_id(int main_id) {
        this.main_id = main_id;
    }

    /**
     * is_praise is an int flag and praise_num is a separate count. setIs_praise does not change
     * praise_num, so a caller that toggles the flag has to keep the count in step.
     */
    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    /**
     * rank_user_id, user_id and main_id are independent ids, and no accessor copies one into
     * another.
     */
    public int getRank_user_id() {
        return rank_user_id;
    }

    public void setRank_user_id(int rank_user_id) {
        this.rank_user_id = rank_user_id;
    }

    public String getDonated_item() {
        return donated_item;
    }

    public void setDonated_item(String donated_item) {
        this.donated_item = donated_item;
    }

    public int getCrowd_fund_id() {
        return crowd_fund_id;
    }

    public void setCrowd_fund_id(int crowd_fund_id) {
        this.crowd_fund_id = crowd_fund_id;
    }

    /**
     * raised_money is an int, so it tops out at 2147483647, and a larger sum computed in int
     * arithmetic wraps before it reaches the setter.
     */
    public int getRaised_money() {
        return raised_money;
    }

    public void setRaised_money(int raised_money) {
        this.raised_money = raised_money;
    }

    /**
     * avatar_id and avatar_src are stored apart from img_src, and the class never chooses between
     * them.
     */
    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    /**
     * item_id, title and entry_num are plain item details; nothing here links them to
     * crowd_fund_id or donated_item.
     */
    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEntry_num() {
        return entry_num;
    }

    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * data_amount is a plain int, and the class applies no unit to it.
     */
    public int getData_amount() {
        return data_amount;
    }

    public void setData_amount(int data_amount) {
        this.data_amount = data_amount;
    }
}
