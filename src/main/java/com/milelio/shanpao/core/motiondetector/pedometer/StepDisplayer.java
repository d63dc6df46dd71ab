/*
 * Keeps a running step total. passValue adds a delta from StepDetector and onStep adds one, and
 * each then passes the new total to every registered Listener's stepsChanged. onStopMoving passes
 * the unchanged total to stopStepMove, and setSteps replaces the total without notifying.
 */
package com.milelio.shanpao.core.motiondetector.pedometer;

import java.util.ArrayList;

public class StepDisplayer implements StepListener {

    // 步数
    private int mCount = 0;

    // 刷新数据
    private ArrayList<Listener> mListeners = new ArrayList<Listener>();

    public void setSteps(int steps) {
        mCount = steps;
    }

    @Override
    public void onStep() {
        mCount++;
        notifyListener();
    }

    @Override
    public void onStopMoving() {
        notifyListenerNotMove();
    }

    public void addListener(Listener l) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        mListeners.add(l);
    }

    public void notifyListener() {
        for (Listener mListener : mListeners) {
            mListener.stepsChanged(mCount);
        }
    }

    public void notifyListenerNotMove() {
        for (Listener mListener : mListeners) {
            mListener.stopStepMove(mCount);
        }
    }

    @Override
    public void passValue(long steps) {
        mCount += steps;
        notifyListener();
    }



    // 派发监听器
    public interface Listener {
        /**
         * 模拟运动时
         */
        void passValue();

        /**
         * 实际运动产生的步数
         * @param value
         */
        void stepsChanged(int value);

        /**
         * 停止移动
         * @param value
         */
        void stopStepMove(int value);
    }


}
