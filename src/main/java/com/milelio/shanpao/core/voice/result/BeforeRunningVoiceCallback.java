/*
 * Callbacks fired by voice commands before a run: starting a run, opening the outdoor or indoor
 * page, the music page or recommended routes.
 */
package com.milelio.shanpao.core.voice.result;

public interface BeforeRunningVoiceCallback {

    /**
     * 开始跑步
     */
    void startRunningByVoice(boolean isOnLine);

    void startOutPageByVoice();

    void startInnerPageByVoice();

    void goMusicePageByVoice(int type);

    void goRecommendRouteByVoice();
}
