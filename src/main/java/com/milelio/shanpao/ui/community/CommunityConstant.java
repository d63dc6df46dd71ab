/*
 * Holds integer codes for the follow relationship between the current user and another account,
 * including a code for the user's own account.
 */
package com.milelio.shanpao.ui.community;

public class CommunityConstant {

    /**
     * 0：未关注
     */
    public static final int STATUS_NOT_FOLLOW = 0;
    /**
     * 1：已关注
     */
    public static final int STATUS_FOLLOWED = 1;
    /**
     * 2：互相关注
     */
    public static final int STATUS_FOLLOW_EACH_OTHER = 2;
    /**
     * -1:自己
     */
    public static final int STATUS_FOLLOW_SELF = -1;
}
