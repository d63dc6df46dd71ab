/*
 * Holds one participant of a group run: nickname, contributed mileage, user id, and an avatar
 * given as both an id and a source string. Each field has a plain getter and setter.
 */
package com.milelio.shanpao.model.bean;

public class JoinRunBean {

    private String nick_name;//昵称
    /**
     * Mileage is an int, so it holds whole units only, and it is 0 when never set.
     */
    private int contribute_mileage;//贡献里程
    private int join_user_id;//参团人id
    /**
     * avatar_id and avatar_src are set independently, and nothing ties one to the other.
     */
    private int avatar_id;//头像id
    private String avatar_src;//头像
    
    public String getNick_name() {
        return nick_name;
    }
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
    public int getContribute_mileage() {
        return contribute_mileage;
    }
    public void setContribute_mileage(int contribute_mileage) {
        this.contribute_mileage = contribute_mileage;
    }
    public int getJoin_user_id() {
        return join_user_id;
    }
    public void setJoin_user_id(int join_user_id) {
        this.join_user_id = join_user_id;
    }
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
    
    
}
