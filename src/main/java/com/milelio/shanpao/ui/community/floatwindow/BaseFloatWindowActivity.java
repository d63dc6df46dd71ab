package com.milelio.shanpao.ui.community.floatwindow;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import cn.zendarel.component.base.BaseActivity;

import com.milelio.shanpao.ui.community.floatwindow.view.LastWindowInfo;

/**
 * Base of the screens over which the post-upload float window shows (the activity counterpart of
 * BaseFloatWindowFragment): a small video window in the top corner of the screen, sized after
 * LastWindowInfo, playing the video set with setUri.
 */
public abstract class BaseFloatWindowActivity extends BaseActivity {
    private static final int OPEN_DELAY_MS = 300;
    private static final int WINDOW_WIDTH_DP = 120;

    /**
     * What the float window shows; screens set it before opening the window.
     */
    protected int floatWindowType;
    private VideoView mFloatWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the float window once the screen has laid itself out.
     */
    protected void openFloatWindowDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && mFloatWindow == null) {
                    addFloatWindow();
                }
            }
        }, OPEN_DELAY_MS);
    }

    private void addFloatWindow() {
        View content = findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        LastWindowInfo info = LastWindowInfo.getInstance();
        int width = (int) (WINDOW_WIDTH_DP * getResources().getDisplayMetrics().density);
        int height = info.getWidth() > 0 ? width * info.getHeight() / info.getWidth() : width;
        mFloatWindow = new VideoView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.END);
        ((FrameLayout) content).addView(mFloatWindow, lp);
    }

    /**
     * Plays uri in the float window from position (ms); the window opens if it is not open yet.
     */
    protected void setUri(String uri, int position) {
        if (uri == null) {
            return;
        }
        if (mFloatWindow == null) {
            addFloatWindow();
        }
        if (mFloatWindow != null) {
            mFloatWindow.setVideoURI(Uri.parse(uri));
            mFloatWindow.seekTo(position);
            mFloatWindow.start();
        }
    }

    protected void showFloatWindow() {
        if (mFloatWindow != null) {
            mFloatWindow.setVisibility(View.VISIBLE);
            mFloatWindow.start();
        }
    }

    protected void hideFloatWindow() {
        if (mFloatWindow != null) {
            mFloatWindow.pause();
            mFloatWindow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mFloatWindow != null) {
            mFloatWindow.stopPlayback();
            ((ViewGroup) mFloatWindow.getParent()).removeView(mFloatWindow);
            mFloatWindow = null;
        }
        super.onDestroy();
    }
}
