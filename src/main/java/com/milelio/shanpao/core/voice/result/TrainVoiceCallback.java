package com.milelio.shanpao.core.voice.result;

/**
 * Training actions that voice commands trigger. Implementations register with TrainVoiceManager.
 */
public interface TrainVoiceCallback {

    // 开始训练
    void startTrainByVoice(String actionID);
    // 停止训练
    void stopTrainByVoice();
    // 重新开始训练
    void overTrainByVoice();
    // 暂停训练
    void pauseTrainByVoice();
    // 恢复训练
    void resumeTrainByVoice();
    // 训练下一组
    void nextTrainByVoice();
    // 训练上一组
    void lastTrainByVoice();
    // 跳过训练
    void skipTrainByVoice();

}
