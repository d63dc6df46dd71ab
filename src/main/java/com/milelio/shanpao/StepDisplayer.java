package com.milelio.shanpao;

import java.util.ArrayList;

/**
 * Keeps the oldest step server's running step total (StepServer) and pushes it to its listeners on
 * every change: one per accelerometer step, or the count a hardware step sensor passes.
 */
public class StepDisplayer implements StepListener {

    private int mCount = 0;

    private ArrayList<Listener> mListeners = new ArrayList<Listener>();

    /**
     * Replaces the total without notifying listeners.
     */
    public void setSteps(int steps) {
        mCount = steps;
    }

    public void addListener(Listener l) {
        mListeners.add(l);
    }

    @Override
    public void onStep() {
        mCount++;
        notifyListener();
    }

    @Override
    public void passValue(long count) {
        mCount += count;
        notifyListener();
    }

    private void notifyListener() {
        for (Listener listener : mListeners) {
            listener.stepsChanged(mCount);
        }
    }

    public interface Listener {
        void stepsChanged(int value);
    }
}
