package com.milelio.shanpao.ui.challenge.bean;

/**
 * One race the user took part in: reg_url opens the race page, result is the result text the server gives.
 */
public class CompetitionRecord {

    private long race_id;

    private String title;

    private long start_time;

    private String reg_url;

    private String result;

    public long getRace_id() {
        return race_id;
    }

    public void setRace_id(long race_id) {
        this.race_id = race_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getReg_url() {
        return reg_url;
    }

    public void setReg_url(String reg_url) {
        this.reg_url = reg_url;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
