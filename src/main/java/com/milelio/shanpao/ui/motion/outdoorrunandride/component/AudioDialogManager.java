/*
 * Keeps one AudioDialog reference for the whole app through a lazily created singleton, and
 * records whether music, a book or nothing is playing. Both show methods first check the MIUI 8+
 * floating-window permission and show a setup screen instead when it is denied. They then close a
 * dialog of the other kind, create or reuse the dialog with a close callback that stops and drops
 * it, and show it. showAudioDialog also spins the icon that matches the dialog's kind. stopAudio
 * and clearAudio end playback, while onPause only hides the dialog. clearAudio posts its work to
 * the main thread itself.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.MIUIUtils;

/**
 * 听音乐弹窗
 */
public class AudioDialogManager {

    /**
     * Values returned by getStatus; only showAudioDialogNoAnimation ever sets MUSIC_PLAY or
     * BOOK_PLAY.
     */
    public static final int NOT_PLAY = 0;
    public static final int MUSIC_PLAY = 1;
    public static final int BOOK_PLAY = 2;

    private int mStatus = NOT_PLAY;

    /**
     * Null when no dialog is open; every stop path calls musicStop and dismiss before setting it
     * back to null.
     */
    private AudioDialog mAudioDialog;

    /**
     * The holder class is loaded on the first call here, and the JVM creates its instance exactly
     * once.
     */
    public static AudioDialogManager getInstance() {
        return AudioDialogManagerHolder.instance;
    }

    private void showFloatSettingDialog(Context context) {
        final Dialog builder = new Dialog(context, R.style.dlg_fullscreen);
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        builder.requestWindowFeature(1);

        final TextView title = new TextView(context);
        title.setText(R.string.float_settings_tips);
        title.setTextSize(16f);
        title.setTextColor(context.getResources().getColor(R.color.white));
        ImageView im = new ImageView(context);
        im.setScaleType(ImageView.ScaleType.FIT_XY);
        im.setBackgroundColor(context.getResources().getColor(R.color.setting_content));
        im.setImageResource(R.drawable.miui__settings_float);

        Button btnCancel = new Button(context);
        btnCancel.setText(context.getResources().getString(R.string.guide_jump));
        btnCancel.setTextSize(18f);
        btnCancel.setTextColor(context.getResources().getColor(R.color.skin_content_foreground));
        btnCancel.setBackgroundResource(R.drawable.selector_dynamic_focus);
        btnCancel.setOnClickListener((View v) -> builder.dismiss());


        Button btn = new Button(context);
        btn.setText(context.getResources().getString(R.string.guide_set));
        btn.setTextSize(18f);
        btn.setTextColor(context.getResources().getColor(R.color.skin_content_foreground));
        btn.setBackgroundResource(R.drawable.selector_dynamic_focus);
        btn.setFocusable(true);
        btn.requestFocus();

        btn.setOnClickListener((View v) -> {
            final Intent intent = new Intent();
            // Opens MIUI's per-app permission editor for this package, so the user can allow
            // floating windows, then closes the guide.
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("extra_pkgname", AppUtils.getPackageName());
            context.startActivity(intent);
            builder.dismiss();
        });

        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.setting_content));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // The image is the screen height minus the 160 dp value tall, placed 80 dp down. If 160 dp
        // converts to 480 px, a 1920 px screen gives a 1440 px image, leaving room for the buttons
        // at the bottom.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels - DimensionUtils.getPixelFromDp(160));
        imageParams.topMargin = DimensionUtils.getPixelFromDp(80);
        imageParams.leftMargin = DimensionUtils.getPixelFromDp(10);
        imageParams.rightMargin = DimensionUtils.getPixelFromDp(10);
        layout.addView(im, imageParams);

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DimensionUtils.getPixelFromDp(20);
        titleParams.leftMargin = DimensionUtils.getPixelFromDp(10);
        titleParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layout.addView(title, titleParams);

        // Each button is half the screen width minus the 20 dp value; with a 1080 px screen and 60
        // px for 20 dp, each is 480 px wide, with a 10 dp margin on its outer side.
        FrameLayout.LayoutParams leftBtnParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels / 2 - DimensionUtils.getPixelFromDp(20), DimensionUtils.getPixelFromDp(50));
        leftBtnParams.bottomMargin = DimensionUtils.getPixelFromDp(10);
        leftBtnParams.leftMargin = DimensionUtils.getPixelFromDp(10);
        leftBtnParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layout.addView(btnCancel, leftBtnParams);

        FrameLayout.LayoutParams rightBtnParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels / 2 - DimensionUtils.getPixelFromDp(20), DimensionUtils.getPixelFromDp(50));
        rightBtnParams.bottomMargin = DimensionUtils.getPixelFromDp(10);
        rightBtnParams.rightMargin = DimensionUtils.getPixelFromDp(10);
        rightBtnParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layout.addView(btn, rightBtnParams);

        builder.setContentView(layout);
        builder.show();
    }

    public void showAudioDialog(Context context, View music, View book, boolean isMusic, int runType) {
        // When permission is missing, this call stops any current audio, shows the guide and does
        // nothing else.
        if (MIUIUtils.getMiUiVersion() >= 8) {
            if (!MIUIUtils.isMiuiFloatWindowOpAllowed()) {
                stopAudio(music, book);
                showFloatSettingDialog(context);
                return;
            }
        }
        // Switching between music and book closes the current dialog first, so a new one of the
        // requested kind is built below.
        if (mAudioDialog != null && mAudioDialog.isMusic() != isMusic) {
            stopAudio(music, book);
        }

        // The close callback captures playView, so the icon spin passed on this call stops when
        // the user closes the dialog.
        View playView = isMusic ? music : book;

        if (mAudioDialog == null) {
            // Built on the application context, so it does not depend on the calling screen. This
            // first callback leaves mStatus unchanged, unlike the one set when a dialog is reused.
            mAudioDialog = new AudioDialog(context.getApplicationContext(), (v) -> {
                if (mAudioDialog != null) {
                    try {
                        mAudioDialog.musicStop();
                        mAudioDialog.dismiss();
                        mAudioDialog = null;
                        playView.clearAnimation();
                    } catch (Exception e) {
                        SLog.e(e);
                    }
                }
            }, isMusic, runType);
        } else {
            // Replaces the static close listener so it clears the icon passed on this call and
            // resets the status.
            mAudioDialog.updateCloseListener((v) -> {
                if (mAudioDialog != null) {
                    try {
                        mAudioDialog.musicStop();
                        mAudioDialog.dismiss();
                        mAudioDialog = null;
                        playView.clearAnimation();
                    } catch (Exception e) {
                        SLog.e(e);
                    }
                }
                setStatus(NOT_PLAY);
            });
        }

        mAudioDialog.show();
        // Runs after show; it spins the icon for the dialog's own kind, which here matches
        // isMusic.
        showAnimation(music, book);
    }

    /**
     * 只显示
     */
    public void showAudioDialogNoAnimation(Context context, boolean isMusic, int runType) {
        // Same permission check as showAudioDialog, but with no icons to clear.
        if (MIUIUtils.getMiUiVersion() >= 8) {
            if (!MIUIUtils.isMiuiFloatWindowOpAllowed()) {
                stopAudioNoAnimation();
                showFloatSettingDialog(context);
                return;
            }
        }
        if (mAudioDialog != null && mAudioDialog.isMusic() != isMusic) {
            stopAudioNoAnimation();
        }


        // The callback set by either branch stops the dialog and resets the status to NOT_PLAY.
        if (mAudioDialog == null) {
            mAudioDialog = new AudioDialog(context.getApplicationContext(), (v) -> {
                if (mAudioDialog != null) {
                    try {
                        mAudioDialog.musicStop();
                        mAudioDialog.dismiss();
                        mAudioDialog = null;
                    } catch (Exception e) {
                        SLog.e(e);
                    }
                }
                setStatus(NOT_PLAY);
            }, isMusic, runType);
        } else {
            mAudioDialog.updateCloseListener((v) -> {
                if (mAudioDialog != null) {
                    try {
                        mAudioDialog.musicStop();
                        mAudioDialog.dismiss();
                        mAudioDialog = null;
                    } catch (Exception e) {
                        SLog.e(e);
                    }
                }
                setStatus(NOT_PLAY);
            });
        }

        mAudioDialog.show();
        // The status is set only after the dialog is shown.
        if (isMusic) {
            setStatus(MUSIC_PLAY);
        } else {
            setStatus(BOOK_PLAY);
        }
    }

    /**
     * 获取状态
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * 设置状态
     */
    private void setStatus(int status) {
        mStatus = status;
    }

    private void showAnimation(View music, View book) {
        // With no dialog open, both icons are cleared instead of starting a spin.
        if (mAudioDialog == null) {
            music.clearAnimation();
            book.clearAnimation();
            return;
        }

        View playView = mAudioDialog.isMusic() ? music : book;
        // Turns 0 to 360 degrees around the view's centre, one turn per 1600 ms at constant speed,
        // repeating until clearAnimation is called.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置重复次数
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(1600);
        //动画的执行节奏
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        playView.startAnimation(animation);
    }

    public void resumeAudio(View music, View book) {
        showAnimation(music, book);
    }

    public void onPause() {
        if (mAudioDialog != null) {
            // Only hides the dialog: it, its WebView and the status stay as they are.
            mAudioDialog.hide();
        }
    }

    public void stopAudio(View music, View book) {
        if (mAudioDialog == null) {
            return;
        }
        View playView = mAudioDialog.isMusic() ? music : book;
        //清除播放动画效果
        if (playView != null) {
            playView.clearAnimation();
        }
        clearAudioStatus();
    }

    /**
     * 停止无图标的音乐
     */
    public void stopAudioNoAnimation() {
        if (mAudioDialog == null) {
            return;
        }
        clearAudioStatus();
    }

    //清除音乐监听状态
    public void clearAudio() {
        // Posting to the main looper lets any thread call this; the clearing runs later, not
        // before the call returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            clearAudioStatus();
        });
    }

    /**
     * 清除音乐监听状态
     */
    private void clearAudioStatus() {
        if (mAudioDialog != null) {
            // musicStop runs before dismiss to release the WebView and receiver. If dismiss
            // throws, the error is logged, and the reference and status are still reset.
            mAudioDialog.musicStop();
            try {
                mAudioDialog.dismiss();
            } catch (Exception e) {
                SLog.e(e);
            }
            mAudioDialog = null;
        }
        setStatus(NOT_PLAY);
    }

    private static class AudioDialogManagerHolder {
        static AudioDialogManager instance = new AudioDialogManager();
    }
}
