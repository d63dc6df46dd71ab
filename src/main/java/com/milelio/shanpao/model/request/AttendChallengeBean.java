/*
 * Request data holding a challenge id and an is_join int flag. Each is read and written through a
 * plain getter and setter pair, with no checks.
 */
package com.milelio.shanpao.model.request;

public class AttendChallengeBean {

    private int dekaron_id;
    private int is_join;

    public int getDekaron_id() {
        return dekaron_id;
    }

    public void setDekaron_id(int dekaron_id) {
        this.dekaron_id = dekaron_id;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }
}
