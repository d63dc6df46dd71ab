/*
 * Carries an int refresh type over EventBus; ChallengeFragment reloads its list only for
 * REFRESH_CHALLENGE, and the type can be changed later through its setter.
 */
package com.milelio.shanpao.ui.challenge;

public class ChallengeRefreshEvent {  //  refresh 的理解是刷新某个页面的数据，或者说是通知某个页面要显示某些数据
    public static final int REFRESH_CHALLENGE = 0;  //  挑战 的刷新事件
    public static final int REFRESH_COMPETITION = 1;

    private int refreshType;

    public ChallengeRefreshEvent(int refreshType) {
        this.refreshType = refreshType;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
