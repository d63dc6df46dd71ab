/*
 * Holds the share data for a challenge: a default share URL, a page share URL and the challenge
 * title, each a String that is null until set. The class only stores and returns these values and
 * does not choose between the two URLs.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class ShareChallenge {

    private String default_share_url;

    private String page_share_url;

    private String challenge_title;

    public String getDefault_share_url() {
        return default_share_url;
    }

    public void setDefault_share_url(String default_share_url) {
        this.default_share_url = default_share_url;
    }

    public String getPage_share_url() {
        return page_share_url;
    }

    public void setPage_share_url(String page_share_url) {
        this.page_share_url = page_share_url;
    }

    public String getChallenge_title() {
        return challenge_title;
    }

    public void setChallenge_title(String challenge_title) {
        this.challenge_title = challenge_title;
    }
}
