/*
 * Dispatches training voice commands. A message with arg1 equal to 1 carries the command index in
 * arg2, and handleMessage makes the matching start, pause, resume, stop, over, next or last call
 * on every listener from TrainVoiceManager. The class is a lazily built singleton whose default
 * Handler constructor ties it to the Looper of the thread that first calls getInstance. Each case
 * returns without doing anything when no listener is registered.
 */
package com.milelio.shanpao.core.voice.result.entity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milelio.shanpao.core.voice.presenter.VoiceParserPresenter;
import com.milelio.shanpao.core.voice.result.SemanticResultHandler;
import com.milelio.shanpao.core.voice.result.TrainVoiceCallback;
import com.milelio.shanpao.core.voice.result.TrainVoiceManager;

import java.util.Vector;

public class TrainHandler extends Handler {
    /**
     * handleMessage compares this with arg1, not with what.
     */
    public static final int MSG_SEMANTIC_TRAIN_RESULT = 0x01;


    /**
     * getInstance creates this without locking, so the context and presenter from the first call
     * are kept.
     */
    private static TrainHandler instance = null;
    private Context mContext;
    private TrainVoiceManager mTrainVoiceManager;
    private boolean isNeedResume = false;
    private VoiceParserPresenter mParserPresenter;

    /**
     * The implicit Handler() super call takes the calling thread's Looper and throws if that
     * thread has none.
     */
    private TrainHandler(Context context, VoiceParserPresenter parserPresenter) {
        mContext = context;
        mTrainVoiceManager = TrainVoiceManager.getInstance();
        mParserPresenter = parserPresenter;
    }

    /**
     * Sets neither the voice manager nor the presenter; only the private constructor sets them.
     */
    public TrainHandler(Looper looper) {
        super(looper);
    }

    public static TrainHandler getInstance(Context context, VoiceParserPresenter parserPresenter) {
        if (instance == null) {
            instance = new TrainHandler(context, parserPresenter);
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other arg1 are ignored.
        if (msg.arg1 == MSG_SEMANTIC_TRAIN_RESULT) {
            // An arg2 outside 0 to 7 matches no case and is dropped.
            switch (msg.arg2) {
                case 0x00:
                    Vector<TrainVoiceCallback> trainVoiceCallbacks = mTrainVoiceManager.getTrainVoiceCallbacks();
                    if (trainVoiceCallbacks.isEmpty()) {
                        return;
                    }
                    for (final TrainVoiceCallback listener : trainVoiceCallbacks) {
                        // obj must be a String here, or the cast throws ClassCastException.
                        listener.startTrainByVoice((String) msg.obj);
                    }
                    // Runs only after at least one listener was notified, since an empty list
                    // returns first; it moves the presenter to the default context of the fitTrain
                    // scene.
                    mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "fg", "default", "fitTrain::default"), "fg::fitTrain::default::fitTrain");
                    break;
                case 0x01:
                    Vector<TrainVoiceCallback> trainVoiceCallbacks2 = mTrainVoiceManager.getTrainVoiceCallbacks();
                    if (trainVoiceCallbacks2.isEmpty()) {
                        return;
                    }
                    for (final TrainVoiceCallback listener : trainVoiceCallbacks2) {
                        listener.pauseTrainByVoice();
                    }
                    break;
                case 0x02:
                    Vector<TrainVoiceCallback> trainVoiceCallbacks3 = mTrainVoiceManager.getTrainVoiceCallbacks();
                    if (trainVoiceCallbacks3.isEmpty()) {
                        return;
                    }
                    for (final TrainVoiceCallback listener : trainVoiceCallbacks3) {
                        listener.resumeTrainByVoice();
                    }
                    break;
                case 0x03:
                // Index 3 and index 5 both stop training.
                case 0x05:
                    Vector<TrainVoiceCallback> trainVoiceCallbacks5 = mTrainVoiceManager.getTrainVoiceCallbacks();
                    if (trainVoiceCallbacks5.isEmpty()) {
                        return;
                    }
                    for (final TrainVoiceCallback listener : trainVoiceCallbacks5) {
                        listener.stopTrainByVoice();
                    }
                    break;
                case 0x04:
                    Vector<TrainVoiceCallback> trainVoiceCallbacks6 = mTrainVoiceManager.getTrainVoiceCallbacks();
                    if (trainVoiceCallbacks6.isEmpty()) {
                        return;
                    }
                    for (final TrainVoiceCallback listener : trainVoiceCallbacks6) {
                        listener.overTrainByVoice();
                    }
                    break;
                case 0x06:
                    Vector<TrainVoiceCallback> trainVoiceCallbacks7 = mTrainVoiceManager.getTrainVoiceCallbacks();
                    if (trainVoiceCallbacks7.isEmpty()) {
                        return;
                    }
                    for (final TrainVoiceCallback listener : trainVoiceCallbacks7) {
                        listener.nextTrainByVoice();
                    }
                    break;
                case 0x07:
                    Vector<TrainVoiceCallback> trainVoiceCallbacks8 = mTrainVoiceManager.getTrainVoiceCallbacks();
                    if (trainVoiceCallbacks8.isEmpty()) {
                        return;
                    }
                    for (final TrainVoiceCallback listener : trainVoiceCallbacks8) {
                        listener.lastTrainByVoice();
                    }
                    break;
            }
        }
    }
}
