/*
 * Mutable record of one ranking entry: its position, user id, avatar id and source, mileage and
 * nickname. Each field is read and written only through its accessor pair, and nothing is
 * validated. Unset ints stay 0 and unset strings stay null. The rank is whatever position the
 * producer assigns; this class neither computes nor orders it.
 */
package com.milelio.shanpao.ui.groups.bean;

public class PersonRank {
    private int rank;
    private int user_id;
    private int avatar_id;
    private int milage;
    private String avatar_src;
    private String nickname;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }


    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public int getMilage() {
        return milage;
    }

    public void setMilage(int milage) {
        this.milage = milage;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
