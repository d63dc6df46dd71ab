/*
 * Video player built on JCVideoPlayerSimple with its own layout, no logo and no start button. Each
 * setUp call schedules startPlayLogic 200 ms later on the UI thread, and the two-argument URL form
 * also loads a thumbnail image first. When a video completes, the shared media player seeks back
 * to 0 and starts again, so playback loops. It shows its own alert dialogs when there is no
 * network and when the connection is not Wi-Fi, and it reports a cancelled non-Wi-Fi playback
 * through an optional CallBack.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.post.widget.VideoDetailPlayer;

import fm.jiecao.jcvideoplayer.JCMediaManager;
import fm.jiecao.jcvideoplayer.JCVideoPlayer;
import fm.jiecao.jcvideoplayer.JCVideoPlayerSimple;

import java.util.List;

public class LiveVideoPlayer extends JCVideoPlayerSimple {

    private AlertDialog.Builder mAlertDlgBuilder;
    private ImageView thumbImageView;
    private ProgressBar loadingProgressBar;
    private List<VideoDetailPlayer.ProgressListener> progressListeners;

    /**
     * The superclass handles the seek bar first. After that, each registered listener gets the new
     * progress, but only when the list is non-null.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (null != progressListeners) {
            for (VideoDetailPlayer.ProgressListener listener:progressListeners) {
                listener.onProgressChanged(progress);
            }
        }
    }

    public LiveVideoPlayer(Context context) {
        super(context);
    }

    public LiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the parent layout. init expects this layout to contain the thumb, loading,
     * iv_logo_left and start views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_video_player;
    }

    @Override
    public void init(Context context) {
        // The parent init runs first so the lookups below find the views of this layout.
        super.init(context);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        findViewById(R.id.iv_logo_left).setVisibility(GONE);
        findViewById(R.id.start).setVisibility(GONE);

    }

    @Override
    public boolean setUp(String videoUrl, int screen, Object... objects) {
        boolean result = super.setUp(videoUrl, screen, objects);
        // Returns the parent's result at once, without waiting for startPlayLogic, which runs 200
        // ms later on the UI thread.
        SPExecutor.get().runOnUiThreadDelayed(()-> {startPlayLogic();}, 200);
        return result;
    }

    public boolean setUp(String videoUrl, String mUrl, int screen) {
        // Loads the thumbnail from mUrl into the thumb view, then delegates to setUp with no extra
        // objects, which also schedules startPlayLogic.
        BitmapCache.display(mUrl, thumbImageView);
        return setUp(videoUrl, screen);
    }

    // 状态值：1 准备中，2 播放中，3 缓冲，5 暂停，6 播放完成，7 出错
    @Override
    protected void updateStartImage() {
        // State 7 shows the error icon, states 5 and 6 show the play icon, and every other state
        // clears the button image.
        if (currentState == 7) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else if (currentState == 5 || currentState == 6) {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        } else {
            startButton.setImageDrawable(null);
        }
        // The spinner is shown while preparing (1) or buffering (3) and hidden while playing (2).
        // Any other state leaves it as it was, so state 5 keeps whatever visibility it had.
        if (currentState != 1 && currentState != 3) {
            if (currentState == 2) {
                loadingProgressBar.setVisibility(View.GONE);
            }
        } else {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
        // The thumbnail hides when playback starts and reappears when it completes. Other states
        // leave it unchanged.
        if (currentState == 2) {
            thumbImageView.setVisibility(View.GONE);
        } else if (currentState == 6) {
            thumbImageView.setVisibility(View.VISIBLE);
        }
    }

    public void startPlayLogic() {

    }

    @Override
    public void onAutoCompletion() {
        SLog.i("onAutoCompletion " + " [" + this.hashCode() + "] ");
        // Reports event 6 first, then restarts the shared media player from position 0 so the
        // video loops.
        onEvent(6);
        JCMediaManager.instance().mediaPlayer.seekTo(0);
        JCMediaManager.instance().mediaPlayer.start();
    }

    @Override
    public void autoStartPlay() {
        // The start button is hidden before the parent's auto-start logic runs.
        startButton.setVisibility(GONE);//去掉播放暂停按钮
        super.autoStartPlay();
    }

    /**
     * Empty override, so clicks routed to the player are ignored here instead of reaching the
     * parent's handler.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void showNoNetConnectionDialog() {
        // Shows a new dialog on each call after the parent's handling. Its only button just
        // dismisses it.
        super.showNoNetConnectionDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_no_connection));
        builder.setPositiveButton(getResources().getString(R.string.tips_no_connection_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void showWifiDialog() {
        super.showWifiDialog();

        //防止多次弹出Dialog
        if (null != mAlertDlgBuilder) {
            return;
        }

        // The builder stays in this field and is assigned only here, so each player instance shows
        // this dialog at most once.
        mAlertDlgBuilder = new AlertDialog.Builder(getContext());

        mAlertDlgBuilder.setMessage(getResources().getString(R.string.tips_not_wifi_type_2));
        mAlertDlgBuilder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming prepares the video and reports event 1 if the state is 7, otherwise
                // event 0. It then sets the static flag shared by all players to record that the
                // Wi-Fi tip was shown.
                prepareVideo();
                onEvent(currentState != 7 ? 0 : 1);
                JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
            }
        });
        mAlertDlgBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling only notifies the callback, when one is set.
                if (null != mCallBack) {
                    mCallBack.callState(CallBack.STATUS_NETWORK_PLAYING_CANCEL);
                }
            }
        });
        mAlertDlgBuilder.create().show();

    }

    /**
     * Receives playback decision codes. This class only ever sends STATUS_NETWORK_PLAYING_CANCEL.
     */
    public interface CallBack {
        int STATUS_NETWORK_PLAYING_CANCEL = 0;
        int STATUS_NETWORK_PLAYING_CONTINUE = 1;

        void callState(int state);
    }

    private CallBack mCallBack;

    /**
     * May be set to null; the cancel handler checks for null before calling it.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
