/*
 * Voice-command contract. The five int constants, 1 to 5, are the ids passed to onCommandExcuted,
 * and one overload adds a string parameter.
 */
package com.milelio.shanpao.ui.training.home.view;

/**
 * <p>功能描述：运动语音命令的接口</p>
 */

public interface ITrainSmartVoiceCommand {

    /**
     * 执行语音命令
     */
    public final int SMART_VOICE_START_TRAIN = 1;// 开始训练

    public final int SMART_VOICE_PAUSE_TRAIN = 2;// 暂停训练

    public final int SMART_VOICE_CONTINUE_PLAY = 3;// 继续训练

    public final int SMART_VOICE_NEXT_ACTION = 4;// 下个动作

    public final int SMART_VOICE_LAST_ACTION = 5;// 上个动作



    /**
     * Carries an extra string argument alongside the command id.
     */
    void onCommandExcuted(int commandId, String param);
    /**
     * 执行智能语音命令
     *
     * @param commandId 通过@param{SMART_VOICE_START_TRAIN}等方式传入
     */
    void onCommandExcuted(int commandId);

}
