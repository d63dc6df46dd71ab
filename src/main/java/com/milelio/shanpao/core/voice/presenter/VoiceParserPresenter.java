/*
 * Declares the voice parser's lifecycle: wake, sleep, page tracking, AIUI data updates, recorder
 * and SCO control, and teardown through onDestroy.
 */
package com.milelio.shanpao.core.voice.presenter;

import org.json.JSONObject;

/**
 * 描述：解析器
 */
public interface VoiceParserPresenter {
    /**
     * 初始化解析器
     */
    void wakeUpVoice();

    void wakeDownVoice();

    void recordWhichPage(int certainPageId);//判断特定回复是否该被打断
    /**
     * 特定页面配置信息
     * 目前是有些页面要打断百科的脱口秀事件
     * @return：判断是否需要进行语音结束
     */
    int getDetailPage();
    /**
     * JsonKey names the node the data is stored under.
     */
    void updateAiuiData(JSONObject data,String JsonKey);
    void clearAiuiData(int activeStatus);

    /**
     * 资源销毁
     */
    void onDestroy();

    void stopRecorderBySwitch();

    void startSco();
}
