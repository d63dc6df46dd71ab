/*
 * Base fragment for the music radio pages: it reads arguments in onCreate and builds or reuses one
 * root view in onCreateView. Each time the view is created, it calls initView, initData and
 * bindListener in that order. Helpers read the current track from the shared music client and show
 * a non-cancelable loading dialog kept under one tag.
 */
package com.milelio.shanpao.ui.home.sport.music.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.dialog.ProgressDialogFragment;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.player.sdk.PlayMusicClient;

import java.util.List;

public abstract class BaseRadioFragment extends Fragment {

    private static final String FRAGMENT_TAG = "fragment_loading_tag";
    /**
     * Kept after the view is destroyed, so the same root view is reused when the view is created
     * again.
     */
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            // getLayout may return a ready View or a layout resource id; for any other value
            // mRootView stays null and null is returned.
            if (getLayout() instanceof View) {
                mRootView = (View) getLayout();
            } else if (getLayout() instanceof Integer) {
                mRootView = inflater.inflate((Integer) getLayout(), container, false);
            }
        } else {
            // A reused view may still be attached to its old container, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        // These hooks run on every view creation, including reuse of the cached view, so they must
        // cope with running more than once.
        initView();
        initData();
        bindListener();
        return mRootView;
    }

    protected abstract void bindListener();

    protected abstract void initData();

    protected abstract void initView();

    protected void getArgumentsData() {

    }

    protected abstract Object getLayout();

    protected MusicInfo getCurrentMusic() {

        MusicInfo info = null;
        int position = getMusicClient().getPlayPos();
        List<MusicInfo> musicSheet = getMusicClient().getPlayingMusic();
        // Bounds check against the queue: for example, position 3 in a 3-track queue gives null
        // rather than an exception.
        if (musicSheet != null && !musicSheet.isEmpty() && position >= 0 && position < musicSheet.size()) {
            info = musicSheet.get(position);
        }
        return info;
    }

    protected PlayMusicClient getMusicClient() {
        return MusicPlayManager.getInstance().getMusicClient();
    }

    protected boolean checkNetworkState() {
        // Uses the application context, so the check works even while the fragment is detached.
        if (NetUtils.isNoNetwork(AppUtils.getContext())) {
            ToastUtils.show(R.string.tips_check_network_state);
            return false;
        }
        return true;
    }

    protected void showProgressDialog() {

        // With no fragment manager the fragment is not attached, so nothing is shown.
        if (getFragmentManager() == null) {
            return;
        }

        Fragment fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (null == fragment) {
            ProgressDialogFragment.create(false, false).showNow(getFragmentManager(), FRAGMENT_TAG);
        }
    }

    protected void closeProgressDialog() {

        if (getFragmentManager() == null) {
            return;
        }

        Fragment fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (null != fragment) {
            ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
