package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 拍摄前的倒计时：每秒显示剩余秒数（带淡出动画），倒数到 0 时通知监听者.
 */
public class TimeDownView extends TextView {

    public interface DownTimeWatcher {
        void onTime(int times);

        void onLastTime(int times);

        void onLastTimeFinish(int times);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DownTimeWatcher mWatcher;
    private int mRemain;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemain--;
            if (mRemain > 0) {
                showSecond(mRemain);
                if (mWatcher != null) {
                    if (mRemain == 1) {
                        mWatcher.onLastTime(mRemain);
                    } else {
                        mWatcher.onTime(mRemain);
                    }
                }
                mHandler.postDelayed(this, 1000);
            } else if (mWatcher != null) {
                mWatcher.onLastTimeFinish(mRemain);
            }
        }
    };

    public TimeDownView(Context context) {
        super(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTimeDownListener(DownTimeWatcher watcher) {
        mWatcher = watcher;
    }

    /**
     * 从 seconds 秒开始倒数.
     */
    public void downSecond(int seconds) {
        mHandler.removeCallbacks(mTick);
        mRemain = seconds;
        if (mRemain <= 0) {
            if (mWatcher != null) {
                mWatcher.onLastTimeFinish(0);
            }
            return;
        }
        showSecond(mRemain);
        if (mWatcher != null) {
            if (mRemain == 1) {
                mWatcher.onLastTime(mRemain);
            } else {
                mWatcher.onTime(mRemain);
            }
        }
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * 停止数字的淡出动画.
     */
    public void closeDefaultAnimate() {
        clearAnimation();
    }

    private void showSecond(int second) {
        setText(String.valueOf(second));
        Animation fade = new AlphaAnimation(1f, 0.2f);
        fade.setDuration(900);
        startAnimation(fade);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
