/*
 * Process-wide registry of the three voice callback groups: before, during and after a run.
 * Screens register their callbacks here, and whatever dispatches voice commands reads the lists
 * back through the getters. Each list keeps registration order and ignores duplicates.
 */
package com.milelio.shanpao.core.voice.result;

import android.support.annotation.NonNull;

import java.util.Vector;

public class RunningVoiceManager {

    public static final int EQUIP_CALLBACK_ZERO_COUNT = 0;

    /**
     * Created lazily by the first getInstance call. The field is public, so code can also read or
     * replace it directly.
     */
    public static RunningVoiceManager instance;

    /**
     * Vector synchronizes each single operation, but the contains-then-add and
     * contains-then-remove steps below are separate calls.
     */
    private Vector<RunningVoiceCallback> mRunningVoiceCallbacks;
    private Vector<BeforeRunningVoiceCallback> mBeforeRunningVoiceCallbacks;
    private Vector<RunnedVoiceCallback> mRunnedVoiceCallbacks;

    private RunningVoiceManager() {
        mRunningVoiceCallbacks = new Vector<>();
        mBeforeRunningVoiceCallbacks = new Vector<>();
        mRunnedVoiceCallbacks = new Vector<>();
    }

    public static RunningVoiceManager getInstance() {
        if (instance == null) {
            instance = new RunningVoiceManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the registrations.
     */
    public Vector<RunnedVoiceCallback> getRunnedVoiceCallbacks() {
        return mRunnedVoiceCallbacks;
    }

    /**
     * The duplicate check uses equals, so an object already registered, or one equal to it, is not
     * added a second time.
     */
    public void registerRunnedVoiceCallback(@NonNull RunnedVoiceCallback runnedVoiceCallback) {
        mRunnedVoiceCallbacks.size();
        if (mRunnedVoiceCallbacks.contains(runnedVoiceCallback))
            return;
        mRunnedVoiceCallbacks.add(runnedVoiceCallback);
    }

    /**
     * Removing a callback that was never registered does nothing.
     */
    public void unregisterRunnedVoiceCallback(@NonNull RunnedVoiceCallback runnedVoiceCallback) {
        if (mRunnedVoiceCallbacks.contains(runnedVoiceCallback)) {
            mRunnedVoiceCallbacks.remove(runnedVoiceCallback);
            mRunnedVoiceCallbacks.size();
        }
    }


    public Vector<RunningVoiceCallback> getRunningVoiceCallbacks() {
        return mRunningVoiceCallbacks;
    }

    /**
     * Same duplicate rule as the other register methods: repeated registration keeps a single
     * entry.
     */
    public void registerRunningVoiceCallback(@NonNull RunningVoiceCallback runningVoiceCallback) {
        mRunningVoiceCallbacks.size();
        if (mRunningVoiceCallbacks.contains(runningVoiceCallback))
            return;
        mRunningVoiceCallbacks.add(runningVoiceCallback);
    }

    public void unregisterRunningVoiceCallback(@NonNull RunningVoiceCallback runningVoiceCallback) {
        if (mRunningVoiceCallbacks.contains(runningVoiceCallback)) {
            mRunningVoiceCallbacks.remove(runningVoiceCallback);
            mRunningVoiceCallbacks.size();
        }
    }


    public Vector<BeforeRunningVoiceCallback> getBeforeRunningVoiceCallbacks() {
        return mBeforeRunningVoiceCallbacks;
    }

    /**
     * Callbacks are added at the end, so dispatchers that iterate the list see them in
     * registration order.
     */
    public void registerBeforeRunningVoiceCallback(@NonNull BeforeRunningVoiceCallback beforeRunningVoiceCallback) {
        mBeforeRunningVoiceCallbacks.size();
        if (mBeforeRunningVoiceCallbacks.contains(beforeRunningVoiceCallback))
            return;
        mBeforeRunningVoiceCallbacks.add(beforeRunningVoiceCallback);
    }

    public void unregisterBeforeRunningVoiceCallback(@NonNull BeforeRunningVoiceCallback beforeRunningVoiceCallback) {
        if (mBeforeRunningVoiceCallbacks.contains(beforeRunningVoiceCallback)) {
            mBeforeRunningVoiceCallbacks.remove(beforeRunningVoiceCallback);
            mBeforeRunningVoiceCallbacks.size();
        }
    }

}
