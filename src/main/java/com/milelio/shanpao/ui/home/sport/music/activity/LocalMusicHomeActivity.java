/*
 * Shows the device's local music as tabbed pages, with a scan animation playing while the songs
 * are queried. initData hands the anonymous mView callback to a new LocalMusicPresenter and starts
 * the query. onQueryProgress starts the scanner. onGotLocalMusic does not touch the views; it only
 * stores a display step. onQueryProgressFinish runs that stored step 1.5 seconds later, then stops
 * the scanner and hides the scan panel. The stored step shows either the empty panel or the tab
 * pager, depending on whether any songs were found.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.adapter.LocalMusicTabAdapter;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioActivity;
import com.milelio.shanpao.ui.home.sport.music.contract.LocalMusicContract;
import com.milelio.shanpao.ui.home.sport.music.entity.LocalMusicInfo;
import com.milelio.shanpao.ui.home.sport.music.presenter.LocalMusicPresenter;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.milelio.shanpao.ui.home.sport.music.wedgit.MusicScannerView;

public class LocalMusicHomeActivity extends BaseRadioActivity {

    private ViewPager mViewPager;
    private XTabLayout mTabLayout;
    MusicScannerView mMusicScannerView;
    LinearLayout mLlEmpty;
    LinearLayout mLlMusic;
    LinearLayout mLlScan;

    /**
     * The new intent is passed through DataUtils.wrapRunExtraIntent together with the caller's
     * parent intent before the activity starts, so it carries whatever that helper adds from the
     * parent.
     */
    public static void launch(@NonNull Context context, Intent parent) {
        Intent intent = new Intent(context, LocalMusicHomeActivity.class);
        DataUtils.wrapRunExtraIntent(intent, parent);
        context.startActivity(intent);
    }

    @Override
    protected Object getTitleContent() {
        return R.string.sport_local_music;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_local_music;
    }

    @Override
    protected void initView() {
        hideMusicBottomPanel();
        getBaseTitle().hideLine();
        mMusicScannerView = findViewById(R.id.msv);
        mLlScan = findViewById(R.id.ll_scan);
        mLlEmpty = findViewById(R.id.ll_empty);
        mLlMusic = findViewById(R.id.ll_music);
        mTabLayout = findViewById(R.id.tl_local);
        mViewPager = findViewById(R.id.vp_local);
    }

    @Override
    protected void initData() {
        // The presenter is kept only as a local variable. Everything it reports comes back through
        // mView.
        LocalMusicPresenter presenter = new LocalMusicPresenter(mView);
        presenter.queryLocalMusic();
    }

    @Override
    protected void bindListener() {
    }

    private LocalMusicContract.LocalMusicView mView = new LocalMusicContract.LocalMusicView() {
        @Override
        public void onProgress() {
            showProgressDialog(LocalMusicHomeActivity.this, false);
        }

        @Override
        public void onProgressFinish() {
            closeProgressDialog();
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onQueryProgress() {
            // Posting through mLlScan makes start() run on the UI thread, whatever thread reports
            // the progress.
            mLlScan.post(() -> mMusicScannerView.start());

        }

        @Override
        public void onQueryProgressFinish() {
            // The 1500 ms delay keeps the scan animation on screen. mPostHandleRunnable is read
            // when the delay ends, not now. A result that arrives before then is shown. If none
            // has arrived, the scan panel is hidden and neither the list nor the empty panel is
            // changed.
            mLlScan.postDelayed(() -> {
                if (mPostHandleRunnable != null) {
                    mPostHandleRunnable.run();
                }
                mMusicScannerView.stop();
                mLlScan.setVisibility(View.GONE);
            }, 1500);
        }

        // Holds the display step built by onGotLocalMusic until the delayed finish task runs it.
        // It stays null until a result arrives.
        private Runnable mPostHandleRunnable;

        @Override
        public void onGotLocalMusic(LocalMusicInfo localMusics) {
            mPostHandleRunnable = () -> {
                // A null song list and an empty one both count as no music, so the empty panel is
                // shown instead of the tabs.
                if (localMusics.getSongInfo() == null || localMusics.getSongInfo().isEmpty()) {
                    mLlMusic.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                mLlMusic.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
                showLocalMusic(localMusics);
            };

        }
    };

    final void showLocalMusic(LocalMusicInfo musicInfo) {
        // A limit of 2 keeps up to two pages on each side of the current tab alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter gets the whole LocalMusicInfo and builds the tab pages from it.
        mViewPager.setAdapter(new LocalMusicTabAdapter(getSupportFragmentManager(), musicInfo));
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
