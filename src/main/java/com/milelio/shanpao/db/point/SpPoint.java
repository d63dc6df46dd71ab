package com.milelio.shanpao.db.point;

/**
 * One recorded click of a tracked area (a row of sp_point): who, which area, when (seconds),
 * extra data as JSON, and its status (0 waiting, -1 uploaded).
 */
public class SpPoint {

    private int id;
    private int user_id;
    private int area_id;
    private int click_time;
    private String extra;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getClick_time() {
        return click_time;
    }

    public void setClick_time(int click_time) {
        this.click_time = click_time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
