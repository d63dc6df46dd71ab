/*
 * Keeps a lazily created, process-wide Vector of TrainVoiceCallback listeners. Register skips
 * duplicates and unregister removes a listener when present. getTrainVoiceCallbacks returns the
 * live Vector itself, so callers iterate the current registrations.
 */
package com.milelio.shanpao.core.voice.result;

import android.support.annotation.NonNull;

import java.util.Vector;

public class TrainVoiceManager {

    private Vector<TrainVoiceCallback> mTrainVoiceCallbacks =
            new Vector<TrainVoiceCallback>();

    public static TrainVoiceManager instance;

    public static final int EQUIP_CALLBACK_ZERO_COUNT = 0;

    private TrainVoiceManager() {
    }

    public static TrainVoiceManager getInstance() {
        if (null == instance)
            instance = new TrainVoiceManager();
        return instance;
    }

    public Vector<TrainVoiceCallback> getTrainVoiceCallbacks() {
        return mTrainVoiceCallbacks;
    }


    /**
     * On an empty list the contains check is skipped, since there is nothing to duplicate;
     * otherwise an already present callback is not added again.
     */
    public void registerTrainVoiceCallback(@NonNull TrainVoiceCallback callback) {
        if (mTrainVoiceCallbacks.size() != EQUIP_CALLBACK_ZERO_COUNT) {
            if (mTrainVoiceCallbacks.contains(callback)) {
                return;
            }
        }

        mTrainVoiceCallbacks.add(callback);
    }

    public void unregisterTrainVoiceCallback(@NonNull TrainVoiceCallback callback) {
        if (mTrainVoiceCallbacks.contains(callback)) {
            mTrainVoiceCallbacks.remove(callback);
        }
    }
}
