/*
 * Exposes the app's voice features through a singleton whose instance methods all forward to the
 * VoicePlayingResManager singleton, so every caller shares one speech queue, one playback state
 * and one service binding.
 */
package com.milelio.shanpao.core.voice;

import com.iflytek.cloud.SynthesizerListener;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoiceBean;

public class VoiceManager {
    public static final int VOICE_FITTRAIN_SCENE = 1;
    public static final int VOICE_NULL_SCENE = 0;
    /**
     * Priority values match the branches of VoicePlayingResManager.playVoice: 0 stops run-plan
     * reading and speaks at once, 1 is queued with an expiry, and 2, 3 or any other value is
     * queued without one.
     */
    public static final int VOICE_PLAYER_COMMON_PROITY = 2;
    public static final int VOICE_PLAYER_HIGHER_PROITY = 1;
    public static final int VOICE_PLAYER_HIGHEST_PROITY = 0;
    public static final int VOICE_PLAYER_RUNPLAN = 3;
    public static final int VOICE_RUNNING_SCENE = 2;
    private static VoiceManager mVoiceManagerInstance;

    /**
     * Created lazily under the class lock, so concurrent first calls still get the same object.
     */
    public static VoiceManager getInstance() {
        VoiceManager voiceManager;
        synchronized (VoiceManager.class) {
            if (mVoiceManagerInstance == null) {
                mVoiceManagerInstance = new VoiceManager();
            }
            voiceManager = mVoiceManagerInstance;
        }
        return voiceManager;
    }

    public void wakeUpVoice(boolean isrunstart) {
        VoicePlayingResManager.getInstance().wakeUpVoice(isrunstart);
    }

    public void startSco() {
        VoicePlayingResManager.getInstance().startSco();
    }

    public void stopRecorderBySwitch() {
        VoicePlayingResManager.getInstance().stopRecorderBySwitch();
    }

    public boolean startVoiceParser() {
        return VoicePlayingResManager.getInstance().startVoiceParser();
    }

    public void stopVoiceParser() {
        VoicePlayingResManager.getInstance().stopVoiceParser();
    }

    public void clearAiuiData(int index) {
        VoicePlayingResManager.getInstance().clearAiuiData(index);
    }

    /**
     * Queues at the common priority with no expiry; needcallback replaces the shared player
     * callback only when non-null, and then receives events for every later utterance too, not
     * just this one.
     */
    public void playVoice(String voicecontent, VoicePlayerBack needcallback) {
        VoicePlayingResManager.getInstance().playVoice(voicecontent, 2, 0, needcallback);
    }

    public void playVoice(String voicecontent) {
        VoicePlayingResManager.getInstance().playVoice(voicecontent, 2, 0, null);
    }

    public void playProVoice(String voicecontent, int playingproiority, int waitingmilliseconds, VoicePlayerBack needcallback) {
        VoicePlayingResManager.getInstance().playVoice(voicecontent, playingproiority, waitingmilliseconds, needcallback);
    }

    /**
     * name is handed to synthesizeToUri as the target URI; nothing is queued or played, and the
     * call is skipped while the service is unbound.
     */
    public void downloadVioce(String voicecontent, String name, SynthesizerListener callback) {
        VoicePlayingResManager.getInstance().downloadVioce(voicecontent, name, callback);
    }

    public void playRunPlanVoice(RunPlanVoiceBean runplanvoice) {
        VoicePlayingResManager.getInstance().playRunPlanVoice(runplanvoice);
    }

    public void stopPlayingVoice() {
        // Clearing the queue before interrupting means any completion that follows the stop finds
        // nothing queued to start next.
        VoicePlayingResManager.getInstance().clearVoiceQueue();
        VoicePlayingResManager.getInstance().interruptCurrentVoice();
    }

    public boolean isWorking() {
        return VoicePlayingResManager.getInstance().isSpeaking();
    }
}
