/*
 * Carries two integer counters from the friends red-dot response through plain getters and
 * setters, with no logic or checks applied.
 */
package com.milelio.shanpao.model.response;

public class GetFriendsRedDotResponseBean {
    //有无新看点条数
    private int new_count;
    //有无关注条数
    private int num;

    public int getNew_count() {
        return new_count;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
