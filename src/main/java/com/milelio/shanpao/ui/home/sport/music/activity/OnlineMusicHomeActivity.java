/*
 * Online music home screen: it fetches the music sheet categories and shows them as ViewPager
 * pages with linked tabs. launch first gives the music SDK the current user's id, then starts the
 * activity. The title bar's right action opens the collected sheets screen for logged-in users and
 * shows a login dialog for visitors. Each page selection reports a statistics event.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.util.AppUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.adapter.OnlineMusicTabAdapter;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioActivity;
import com.milelio.shanpao.ui.home.sport.music.contract.OnlineMusicSheetContract;
import com.milelio.shanpao.ui.home.sport.music.presenter.OnlineMusicSheetPresenter;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.sdk.MiguCzlySDK;

/**
 * 歌单分类列表
 */
public class OnlineMusicHomeActivity extends BaseRadioActivity {
    private OnlineMusicSheetPresenter mPresenter;
    private ViewPager mViewPager;
    private XTabLayout mTabLayout;

    public static void launch(@NonNull Context context, Intent data) {
        // The SDK uid is set before the activity starts, so the presenter's requests already carry
        // the current user's id.
        String uid = String.valueOf(UserInfo.get().getUser_id());
        MiguCzlySDK.getInstance().setUid(uid);
        Intent intent = new Intent(context, OnlineMusicHomeActivity.class);
        DataUtils.wrapRunExtraIntent(intent, data);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(
                createDefaultLeftAction(),
                AppUtils.getResources().getString((int) getTitleContent()),
                new BaseTitle.BaseAction() {
                    @Override
                    public void doAction(View view) {
                        // Visitors get the login dialog and the collected sheets screen does not
                        // open.
                        if (SPService.getUserService().isVisitor()) {
                            UnLoginUtils.showDialogIfIsVisitor(OnlineMusicHomeActivity.this, null);
                            return;
                        }
                        OnlineMusicCollectActivity.launch(OnlineMusicHomeActivity.this, getIntent());
                    }

                    @Override
                    public int getDrawable() {
                        return R.drawable.sports_ico_collect;
                    }
                }
        );
    }

    @Override
    protected boolean needAbnormalLayout() {
        return true;
    }

    @Override
    protected Object getTitleContent() {
        return R.string.sport_online_music;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_online_music_home;
    }

    @Override
    protected void initView() {
        getBaseTitle().hideLine();
        mViewPager = findViewById(R.id.vp_music);
        mTabLayout = findViewById(R.id.tb_music);
    }

    @Override
    protected void initData() {
        mPresenter = new OnlineMusicSheetPresenter(mView);
        mPresenter.getMusicSheet();
    }

    @Override
    protected void bindListener() {
        setAbnormalRefreshListener(v -> {
            // A retry is attempted only while checkNetworkState passes.
            if (!checkNetworkState()) return;
            mPresenter.getMusicSheet();
        });
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The event id is built by string concatenation: page 0 gives "5050008" and page 2
            // gives "50500010".
            MiguMonitor.onEvent("505000" + (position + 8));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private OnlineMusicSheetContract.OnlineMusicView mView = new OnlineMusicSheetContract.OnlineMusicView() {
        @Override
        public void onGotMusicSheet(QueryMusicSheetInfo info) {
            hideAbnormalLayout();
            // Each successful reply builds a new tab adapter, so a retry replaces the pages rather
            // than appending to them.
            mViewPager.setAdapter(new OnlineMusicTabAdapter(getSupportFragmentManager(), info));
            // The tabs are linked after the adapter is set, so the tab row is built from the pages
            // just created.
            mTabLayout.setupWithViewPager(mViewPager);
        }

        @Override
        public void onGotMusicInfo(String sheetId, QuerySheetMusicInfo info) {
        }

        @Override
        public void onProgress() {
            showProgressDialog(OnlineMusicHomeActivity.this, false);
        }

        @Override
        public void onProgressFinish() {
            closeProgressDialog();
        }

        @Override
        public void onFailure() {
            showAbnormalLayout();
        }
    };
}
