/*
 * Holds a topic thread's id, title, start and end times, two int flags, participant and post
 * counts, and a video flag. Each value is held exactly as set, with no check that start comes
 * before end.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class DynamicTopicBean implements SPSerializable {

    private int id;
    private String thread_title;
    private int start_time;
    /**
     * A long while start_time is an int, so comparing the two widens start_time to long first.
     * Values above Integer.MAX_VALUE fit only here.
     */
    private long end_time;
    private int is_hots;
    private int is_default;
    private int participants;
    private int post_number;


    /**
     * Gson reads and writes this field under the JSON key is_video rather than its Java name
     * isVideo. It is public and has no accessors, unlike every other field in this class.
     */
    @SerializedName("is_video")
    public int isVideo;

    public void setId(int id) {
        this.id = id;
    }

    public void setThread_title(String thread_title) {
        this.thread_title = thread_title;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIs_hots(int is_hots) {
        this.is_hots = is_hots;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public void setPost_number(int post_number) {
        this.post_number = post_number;
    }

    public int getId() {
        return id;
    }

    public String getThread_title() {
        return thread_title;
    }

    public int getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_hots() {
        return is_hots;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getParticipants() {
        return participants;
    }

    public int getPost_number() {
        return post_number;
    }
}
