package com.milelio.shanpao.ui.community.post;

/**
 * A user named in a reply line: the id opens that user's page, the name is the text shown.
 */
public class User {

    private long mUserId;
    private String mUserName;

    public User(long userId, String userName) {
        this.mUserId = userId;
        this.mUserName = userName;
    }

    public long getmUserId() {
        return mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }
}
