/*
 * Lists the user's collected music sheets, together with a single entry for the user's collected
 * songs, in a RecyclerView. initData asks the presenter for the collected songs and the collected
 * sheets separately, and each reply fills its own part of the adapter. Adapter clicks can open a
 * sheet in OnlineMusicAlbumActivity, play a sheet, or cancel a sheet's collection. Sheet-change
 * and collect-change listeners are registered on MusicPlayManager in bindListener and removed in
 * onDestroy, so the playing-sheet mark and the collect state follow changes made elsewhere.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.adapter.OnlineMusicSheetAdapter;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioActivity;
import com.milelio.shanpao.ui.home.sport.music.contract.OnlineMusicCollectContract;
import com.milelio.shanpao.ui.home.sport.music.listener.OnCollectChangeListener;
import com.milelio.shanpao.ui.home.sport.music.listener.OnSheetChangeListener;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.presenter.OnlineMusicCollectPresenter;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

import java.util.ArrayList;

/**
 * 我收藏的歌单
 */
public class OnlineMusicCollectActivity extends BaseRadioActivity {

    private OnlineMusicSheetAdapter mAdapter;
    private OnlineMusicCollectPresenter mPresenter;

    public static void launch(Context context, Intent data) {
        Intent intent = new Intent(context, OnlineMusicCollectActivity.class);
        DataUtils.wrapRunExtraIntent(intent, data);
        context.startActivity(intent);
    }

    @Override
    protected Object getTitleContent() {
        return R.string.i_love_music;
    }

    @Override
    protected boolean needAbnormalLayout() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_music_collect;
    }

    @Override
    protected void initView() {
        // The meaning of the two flags lies in OnlineMusicSheetAdapter.
        mAdapter = new OnlineMusicSheetAdapter(true, true);
        RecyclerView musicList = findViewById(R.id.rv_music);
        musicList.setLayoutManager(new LinearLayoutManager(this));
        musicList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter = new OnlineMusicCollectPresenter(mView);
        // The two requests are independent; their replies arrive in onGotCollectSong and
        // onGotCollectAlbum in either order.
        mPresenter.getCollectSong();
        mPresenter.getCollectSheet();
    }

    @Override
    protected void bindListener() {
        // A retry repeats both requests, because onFailure does not say which one failed.
        setAbnormalRefreshListener(v -> {
            mPresenter.getCollectSong();
            mPresenter.getCollectSheet();
        });
        mAdapter.setOnItemClickListener((type, index, object) -> {
            // Every click type, including opening a sheet, is ignored when checkNetworkState
            // fails.
            if (!checkNetworkState()) return;
            switch (type) {
                case 2: // play the sheet
                    // The collected-songs entry already holds its songs, so it plays from the
                    // first one with sheet id "0". An empty list plays nothing.
                    if (object instanceof QuerySheetMusicInfo) {
                        QuerySheetMusicInfo info = (QuerySheetMusicInfo) object;
                        if (info.getMusicInfos() == null || info.getMusicInfos().isEmpty()) return;
                        MusicPlayManager.getInstance().playOnlineSheet("0", info.getMusicInfos(), info.getMusicInfos().get(0), 0);
                    } else if (object instanceof MusicSheetInfo) {
                        MusicSheetInfo sheetInfo = (MusicSheetInfo) object;
                        // A sheet entry has no songs yet; playback starts in onGotMusicInfo once
                        // the fetch returns.
                        mPresenter.getSongByMusicSheetId(sheetInfo.getMusicSheetId());
                    }
                    break;
                case 3: // cancel sheet collection
                    if (object instanceof MusicSheetInfo) {
                        MusicSheetInfo info = (MusicSheetInfo) object;
                        mPresenter.cancelMusicSheetCollect(info);
                    }
                    break;
                case 1: // open the sheet
                    if (object instanceof MusicSheetInfo) {
                        MusicSheetInfo sheetInfo = (MusicSheetInfo) object;
                        // Passes this activity's intent as parentIntent so
                        // DataUtils.wrapRunExtraIntent can apply it to the next intent.
                        OnlineMusicAlbumActivity.launch(OnlineMusicCollectActivity.this, sheetInfo, getIntent());
                    } else if (object instanceof QuerySheetMusicInfo) {
                        // The collected-songs entry opens OnlineMusicAlbumActivity in its
                        // song-list mode, where rows can be deleted.
                        ArrayList<MusicInfo> musicInfo = ((QuerySheetMusicInfo) object).getMusicInfos();
                        if (musicInfo == null || musicInfo.isEmpty()) return;
                        OnlineMusicAlbumActivity.launch(OnlineMusicCollectActivity.this, musicInfo, getIntent());
                    }
                    break;
                default:
                    break;
            }
        });
        MusicPlayManager.getInstance().registerSheetChangeListener(mOnSheetChangeListener);
        MusicPlayManager.getInstance().registerCollectChangeListener(mOnCollectChangeListener);
    }

    @Override
    protected void onDestroy() {
        MusicPlayManager.getInstance().unregisterSheetChangeListener(mOnSheetChangeListener);
        MusicPlayManager.getInstance().unregisterCollectChangeListener(mOnCollectChangeListener);
        super.onDestroy();
    }

    /**
     * Moves the playing-sheet highlight whenever MusicPlayManager reports a new sheet id.
     */
    private OnSheetChangeListener mOnSheetChangeListener = sheetId -> mAdapter.updatePlayingSheet(sheetId);

    /**
     * Forwards collect changes to the adapter, so a song or sheet collected or cancelled on
     * another screen shows up here.
     */
    private OnCollectChangeListener mOnCollectChangeListener = new OnCollectChangeListener() {
        @Override
        public void onMusicCollectChange(MusicInfo musicInfo, boolean collect) {
            mAdapter.updateMusicCollect(musicInfo, collect);
        }

        @Override
        public void onSheetCollectChange(MusicSheetInfo sheetInfo, boolean collect) {
            mAdapter.updateSheetCollect(sheetInfo, collect);
        }
    };

    private OnlineMusicCollectContract.OnlineMusicView mView = new OnlineMusicCollectContract.OnlineMusicView() {
        @Override
        public void onGotCollectAlbum(QueryMusicSheetInfo info) {
            hideAbnormalLayout();
            mAdapter.setData(info.getMusicSheetInfos());
            // Applied again after each data set, so the highlight holds whichever reply arrives
            // last.
            mAdapter.updatePlayingSheet(MusicPlayManager.getInstance().getOnlineSheetId());
        }

        @Override
        public void onGotCollectSong(QuerySheetMusicInfo info) {
            hideAbnormalLayout();
            // Fills only the collected-songs entry; the sheet rows come from onGotCollectAlbum.
            mAdapter.setMySheet(info);
            mAdapter.updatePlayingSheet(MusicPlayManager.getInstance().getOnlineSheetId());
        }

        @Override
        public void onGotMusicInfo(QuerySheetMusicInfo info, String sheetId) {
            // Playback starts at the first song, so an empty fetched list is ignored.
            if (info.getMusicInfos() == null || info.getMusicInfos().isEmpty()) return;
            // sheetId is the id this fetch was made for, so the playing-sheet mark matches the
            // sheet that was clicked.
            MusicPlayManager.getInstance().playOnlineSheet(sheetId, info.getMusicInfos(), info.getMusicInfos().get(0), 0);
        }

        @Override
        public void onCancelSuccess(MusicSheetInfo sheet) {
            // The row is removed first; MusicPlayManager is then told of the cancelled sheet.
            mAdapter.deleteMusicSheet(sheet.getMusicSheetId());
            MusicPlayManager.getInstance().cancelCollectSheet(sheet);
        }

        @Override
        public void onProgress() {
            showProgressDialog(OnlineMusicCollectActivity.this, false);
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
