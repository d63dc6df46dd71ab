/*
 * Base screen for the music radio pages. It builds its layout in code: a white vertical root
 * holding a frame, where an optional network-error view sits under the subclass's content, and a
 * 60dp playback panel at the bottom. onCreate then calls the subclass hooks initView, initData and
 * bindListener in that order. Between onResume and onPause, a play-event listener on the shared
 * music client keeps the panel in step with playback, and the panel buttons drive the shared play
 * manager. The progress dialog is looked up by tag, so repeated calls show only one dialog.
 */
package com.milelio.shanpao.ui.home.sport.music.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.music.dialog.ProgressDialogFragment;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.wedgit.MusicBottomPanel;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.player.sdk.IPlayEventListener;
import com.rich.player.sdk.PlayMusicClient;

import java.util.List;

public abstract class BaseRadioActivity extends SPBaseActivity {

    protected String TAG = getClass().getSimpleName();
    private MusicBottomPanel mMusicPanel;
    private IPlayEventListener mPlayEventListener;
    private View mAbnormalLayout;
    private View mContentView;
    /**
     * Tag under which the progress dialog fragment is added and later found; show and close must
     * use the same value.
     */
    private String FRAGMENT_TAG = "fragment_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass can read its intent extras before the base
        // activity's own setup starts.
        getIntentData();
        super.onCreate(savedInstanceState);

        // Obtained once here, so the same instance is registered in onResume and unregistered in
        // onPause.
        mPlayEventListener = getPlayEventListener();

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout contentContainer = new FrameLayout(this);
        // Inflated with the container only for layout params and not attached; it is added below
        // only when needAbnormalLayout is true, but the field is always set.
        mAbnormalLayout = LayoutInflater.from(this).inflate(R.layout.layout_network_error_weather, contentContainer, false);

        mContentView = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
        mContentView.setBackgroundColor(Color.WHITE);

        if (needAbnormalLayout()) {
            // Added first, so it lies underneath the content view in the frame and becomes visible
            // only when the content view is set to GONE.
            contentContainer.addView(mAbnormalLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        contentContainer.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Height 0 with weight 1 makes the content take all height left after the panel, for
        // example the whole screen minus 60dp when the panel is shown.
        rootLayout.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The panel is always created, even when it is not added, so getMusicBottomPanel never
        // returns null and the show, hide and update calls need no null check.
        mMusicPanel = new MusicBottomPanel(this);
        mMusicPanel.setOnPanelClickListener(getPanelClickListener());

        if (needShowBottomPanel()) {
            rootLayout.addView(mMusicPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(60)));
        }

        setContentView(rootLayout);

        // The subclass hooks run only after setContentView, so lookups in initView find the built
        // hierarchy.
        initView();
        initData();
        bindListener();
    }

    @Override
    protected TitleParams getTitleParams() {

        String title;
        // getTitleContent may return a string resource id or the title text itself; any other type
        // makes the String cast throw ClassCastException.
        if (getTitleContent() instanceof Integer) {
            title = getResources().getString((Integer) getTitleContent());
        } else {
            title = (String) getTitleContent();
        }

        return new TitleParams(createDefaultLeftAction(), title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the panel with current playback first, since events during the pause were not
        // delivered, then registers for new ones.
        onResumeMusicInfo();
        getMusicClient().registerPlayEventListener(mPlayEventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered so the listener, an inner class holding this activity, gets no events while
        // the screen is in the background.
        getMusicClient().unRegisterPlayEventListener(mPlayEventListener);

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the fragment manager is still tied to this
        // activity.
        closeProgressDialog();
        super.onDestroy();
    }

    protected void getIntentData() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void bindListener();

    protected abstract void initData();

    protected abstract Object getTitleContent();

    protected boolean needShowBottomPanel() {
        return true;
    }

    protected boolean needAbnormalLayout() {
        return false;
    }

    protected View getAbnormalLayout() {
        return mAbnormalLayout;
    }

    protected View getContentView() {
        return mContentView;
    }

    /**
     * The error view lies under the content in the frame, so switching only the content view's
     * visibility decides which one shows; the error view itself is never hidden.
     */
    protected void hideAbnormalLayout() {
        getContentView().setVisibility(View.VISIBLE);
    }

    protected void showAbnormalLayout() {
        getContentView().setVisibility(View.GONE);
    }

    /**
     * Expects the error layout to contain a view with id btn_check.
     */
    protected void setAbnormalRefreshListener(@NonNull View.OnClickListener clickListener) {
        getAbnormalLayout().findViewById(R.id.btn_check).setOnClickListener(clickListener);
    }

    protected MusicBottomPanel getMusicBottomPanel() {
        return mMusicPanel;
    }

    protected PlayMusicClient getMusicClient() {
        return MusicPlayManager.getInstance().getMusicClient();
    }

    protected void hideMusicBottomPanel() {
        getMusicBottomPanel().setVisibility(View.GONE);
    }

    protected void showMusicBottomPanel() {
        getMusicBottomPanel().setVisibility(View.VISIBLE);
    }

    /**
     * Returns false and shows a toast when there is no network, so callers can stop early with a
     * single check.
     */
    protected boolean checkNetworkState() {
        if (NetUtils.isNoNetwork(this)) {
            ToastUtils.show(R.string.tips_check_network_state);
            return false;
        }
        return true;
    }

    protected MusicInfo getCurrentMusic() {
        return MusicPlayManager.getInstance().getCurrentMusic();
    }

    /**
     * Hides the panel for a negative position, a null or empty queue, or a subclass that disables
     * the panel. Otherwise it shows the panel, loads the queue at the current position and matches
     * the play state; for example, position 2 of a playing 5-track queue calls the panel's
     * onResume.
     */
    protected void onResumeMusicInfo() {
        int currPosition = getMusicClient().getPlayPos();
        List<MusicInfo> info = getMusicClient().getPlayingMusic();
        if (currPosition < 0 || info == null || info.isEmpty() || !needShowBottomPanel()) {
            hideMusicBottomPanel();
        } else {
            showMusicBottomPanel();
            getMusicBottomPanel().updateSheetInfo(info, currPosition);
            if (getMusicClient().isPlaying()) {
                getMusicBottomPanel().onResume();
            } else {
                getMusicBottomPanel().onPause();
            }
        }
    }

    protected void onMusicPlaying() {

    }

    protected void onMusicPause() {

    }

    protected void onMusicChange() {

    }

    protected IPlayEventListener getPlayEventListener() {
        // Each event first calls the subclass hook and then updates the panel; buffer, error and
        // other messages are ignored.
        return new IPlayEventListener() {
            @Override
            public void onPlaying() {
                onMusicPlaying();
                showMusicBottomPanel();
                getMusicBottomPanel().onResume();
            }

            @Override
            public void onPlayPause() {
                onMusicPause();
                getMusicBottomPanel().onPause();
            }

            @Override
            public void onPlayChange() {
                onMusicChange();

                // On a track change the queue is read again, and the panel is updated only when
                // the queue is non-empty and the panel is enabled.
                List<MusicInfo> musicInfo = getMusicClient().getPlayingMusic();
                if (null != musicInfo && !musicInfo.isEmpty() && needShowBottomPanel()) {
                    getMusicBottomPanel().updateSheetInfo(musicInfo, getMusicClient().getPlayPos());
                }
            }

            @Override
            public void onBufferChange(String s) {

            }

            @Override
            public void onPlayError(String s, String s1) {

            }

            @Override
            public void onOtherMessage(String s, String s1) {

            }
        };
    }

    protected MusicBottomPanel.OnPanelOperateListener getPanelClickListener() {

        return new MusicBottomPanel.OnPanelOperateListener() {
            @Override
            public void onPauseResume() {
                MusicPlayManager.getInstance().toggle();
            }

            @Override
            public void onPrevious() {
                // Previous and next are skipped when the queue is null or empty; play/pause
                // toggles without that check.
                if (hasMusicSheet()) {
                    MusicPlayManager.getInstance().previous();
                }
            }

            @Override
            public void onNext() {
                if (hasMusicSheet()) {
                    MusicPlayManager.getInstance().next();
                }
            }

            @Override
            public void onStartMotion() {
                // Passes this activity's own intent on, so the run screen receives the same
                // extras.
                GoTo.toRunActivity(BaseRadioActivity.this, BaseRadioActivity.this.getIntent());
            }

            @Override
            public void onRadioClick() {

            }

            private boolean hasMusicSheet() {
                return getMusicClient().getPlayingMusic() != null && !getMusicClient().getPlayingMusic().isEmpty();
            }

        };
    }

    @Override
    public void showProgressDialog(Context loading, boolean isCancelable) {
        // The tag lookup keeps a second call from adding another dialog; showNow commits at once,
        // so a call straight after also finds it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (null == fragment) {
            // isCancelable is used for both arguments of create.
            ProgressDialogFragment.create(isCancelable, isCancelable).showNow(getSupportFragmentManager(), FRAGMENT_TAG);
        }
    }

    @Override
    public void closeProgressDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // dismissAllowingStateLoss lets this run after state is saved, as in onDestroy; the cast
        // assumes only a ProgressDialogFragment uses this tag.
        if (null != fragment) {
            ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
