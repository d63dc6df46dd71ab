package com.milelio.shanpao.ui.community.topic;

/**
 * One tab of the topic detail page: its list type id (1 hottest, 2 newest), the tab title and
 * the topic (thread) whose posts it lists.
 */
public class ComuTopicDetailTitleData {

    private int id;
    private String title;
    private long thread_id;

    public ComuTopicDetailTitleData(int id, String title, long thread_id) {
        this.id = id;
        this.title = title;
        this.thread_id = thread_id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getThread_id() {
        return thread_id;
    }
}
