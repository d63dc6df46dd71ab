package com.milelio.shanpao.ui.challenge.bean;

/**
 * One runner in a challenge's rank: place, runner, distance run in the challenge (metres) and pace.
 */
public class FriendDekaronbean2 {

    private int user_id;

    private int rank;

    private String nick_name;

    private String avatar_src;

    private double my_mileage;

    private double speed;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public double getMy_mileage() {
        return my_mileage;
    }

    public void setMy_mileage(double my_mileage) {
        this.my_mileage = my_mileage;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
