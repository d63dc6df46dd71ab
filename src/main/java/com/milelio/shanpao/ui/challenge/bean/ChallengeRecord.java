/*
 * Plain data holder for one challenge record: its id, type, title and end time, a red-bag status
 * code with its display text, and an int result. Every field is private with one getter and one
 * setter, and each defaults to zero or null.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class ChallengeRecord {

    private long challenge_id;

    private int challenge_type;

    private String title;

    private long end_time;

    /**
     * redbag_status and result are raw ints, and no codes for them are declared here, so their
     * meaning comes from whatever fills the record.
     */
    private int redbag_status;

    private String redbag_txt;

    private int result;

    public long getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(long challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getChallenge_type() {
        return challenge_type;
    }

    public void setChallenge_type(int challenge_type) {
        this.challenge_type = challenge_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getRedbag_status() {
        return redbag_status;
    }

    public void setRedbag_status(int redbag_status) {
        this.redbag_status = redbag_status;
    }

    public String getRedbag_txt() {
        return redbag_txt;
    }

    public void setRedbag_txt(String redbag_txt) {
        this.redbag_txt = redbag_txt;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
