/*
 * Shows the online music sheets passed in at creation, lets the user open a sheet's songs or start
 * playing it, and marks which sheet is playing. The sheets travel as a serializable ArrayList in
 * the arguments and getArgumentsData reads them into mSheetInfo, which both the adapter and the
 * collect listener use. Tapping play asks OnlineMusicSheetPresenter for the sheet's songs; its
 * callback view mView starts online playback from the first song and marks that sheet. Two
 * listeners registered with MusicPlayManager in bindListener and removed in onDestroyView keep the
 * playing mark and the collection flags current.
 */
package com.milelio.shanpao.ui.home.sport.music.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.activity.OnlineMusicAlbumActivity;
import com.milelio.shanpao.ui.home.sport.music.adapter.OnlineMusicSheetAdapter;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioFragment;
import com.milelio.shanpao.ui.home.sport.music.contract.OnlineMusicSheetContract;
import com.milelio.shanpao.ui.home.sport.music.listener.OnCollectChangeListener;
import com.milelio.shanpao.ui.home.sport.music.listener.OnSheetChangeListener;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.presenter.OnlineMusicSheetPresenter;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 歌单浏览Fragment
 */

public class OnlineMusicSheetFragment extends BaseRadioFragment {

    private static final String EXTRA_DATA = "extra_data";
    private View mEmptyView;
    private OnlineMusicSheetAdapter mAdapter;
    private List<MusicSheetInfo> mSheetInfo;
    private OnlineMusicSheetPresenter mPresenter;
    /**
     * The id passed in is not used; the mark is recomputed from MusicPlayManager's current state.
     */
    private OnSheetChangeListener mOnSheetChangeListener = sheetId -> updateSheetStatus();
    private OnCollectChangeListener mOnCollectChangeListener = new OnCollectChangeListener() {

        @Override
        public void onMusicCollectChange(MusicInfo musicInfo, boolean isCollected) {

        }

        @Override
        public void onSheetCollectChange(MusicSheetInfo musicSheetInfo, boolean isCollect) {
            // Updates the first sheet with the same id to "1" or "0" in place; a sheet id not in
            // the list changes nothing.
            if (mSheetInfo == null || mSheetInfo.isEmpty())
                return;
            for (int i = 0; i < mSheetInfo.size(); i++) {
                MusicSheetInfo info = mSheetInfo.get(i);
                if (TextUtils.equals(info.getMusicSheetId(), musicSheetInfo.getMusicSheetId())) {
                    info.setIsCollection(isCollect ? "1" : "0");
                    break;
                }
            }
        }
    };

    public static OnlineMusicSheetFragment create(List<MusicSheetInfo> data) {
        OnlineMusicSheetFragment fragment = new OnlineMusicSheetFragment();
        Bundle bundle = new Bundle();
        // Copying into an ArrayList makes the value Serializable whatever List type the caller
        // passes; a null list makes the copy throw.
        bundle.putSerializable(EXTRA_DATA, new ArrayList<>(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getArgumentsData() {
        super.getArgumentsData();
        // mSheetInfo stays null when no arguments were given, and initData then shows the empty
        // view.
        if (getArguments() != null && getArguments().containsKey(EXTRA_DATA)) {
            mSheetInfo = (List<MusicSheetInfo>) getArguments().getSerializable(EXTRA_DATA);
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_online_music_sheet;
    }

    @Override
    protected void initView() {
        mAdapter = new OnlineMusicSheetAdapter(false, false);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the playing mark each time the fragment resumes.
        updateSheetStatus();
    }

    @Override
    protected void initData() {
        // mView is a field, so it is already set when this runs and the presenter never gets a
        // null view.
        mPresenter = new OnlineMusicSheetPresenter(mView);
        if (mSheetInfo == null || mSheetInfo.isEmpty())
            getEmptyView().setVisibility(View.VISIBLE);
        else
            mAdapter.setData(mSheetInfo);
    }

    @Override
    protected void bindListener() {
        mAdapter.setOnItemClickListener((tag, position, object) -> {
            // Only the open action checks for an attached activity, since it needs one to launch
            // from and for its intent.
            if (tag == 1 && getActivity() != null) {
                // open the sheet's song list
                OnlineMusicAlbumActivity.launch(getActivity(), (MusicSheetInfo) object, getActivity().getIntent());
            } else if (tag == 2) {
                // play the sheet unless it is already the playing one
                MusicSheetInfo sheet = (MusicSheetInfo) object;
                if (TextUtils.equals(sheet.getMusicSheetId(), MusicPlayManager.getInstance().getOnlineSheetId()))
                    return;
                // When checkNetworkState returns false, no request is sent.
                if (checkNetworkState())
                    mPresenter.getSongByMusicSheetId(((MusicSheetInfo) object).getMusicSheetId());
            }
        });
        // Both listeners are removed again in onDestroyView, so MusicPlayManager holds them only
        // while the view exists.
        MusicPlayManager.getInstance().registerSheetChangeListener(mOnSheetChangeListener);
        MusicPlayManager.getInstance().registerCollectChangeListener(mOnCollectChangeListener);
    }

    /**
     * The stub is inflated on first use and the result is cached, because a ViewStub can be
     * inflated only once; later calls return the same view.
     */
    private View getEmptyView() {
        if (mEmptyView == null) {
            ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.vs_empty);
            mEmptyView = viewStub.inflate();
        }
        return mEmptyView;
    }

    private OnlineMusicSheetContract.OnlineMusicView mView = new OnlineMusicSheetContract.OnlineMusicView() {

        @Override
        public void onGotMusicSheet(QueryMusicSheetInfo info) {
        }

        @Override
        public void onGotMusicInfo(String sheetId, QuerySheetMusicInfo info) {
            // A missing or empty song list does nothing: no playback starts and the mark stays as
            // it was.
            if (info == null || info.getMusicInfos() == null || info.getMusicInfos().isEmpty())
                return;
            List<MusicInfo> sheet = info.getMusicInfos();
            // For a sheet [a, b, c], the queue is a copy [a, b, c] and a plays first, at index 0.
            MusicPlayManager.getInstance().playOnlineSheet(sheetId, new LinkedList<>(sheet), sheet.get(0), 0);
            // The sheet is marked at once, without waiting for a sheet change callback.
            mAdapter.updatePlayingSheet(sheetId);
        }

        @Override
        public void onProgress() {
            showProgressDialog();
        }

        @Override
        public void onProgressFinish() {
            closeProgressDialog();
        }

        @Override
        public void onFailure() {
            // Every failure is reported to the user as a network problem.
            ToastUtils.show(R.string.tips_check_network_state);
        }
    };

    /**
     * The null check covers calls that arrive before initView has created the adapter.
     */
    private void updateSheetStatus() {
        // The mark follows the online sheet during online playback. Otherwise no sheet is marked.
        if (mAdapter != null)
            mAdapter.updatePlayingSheet(MusicPlayManager.getInstance().isOnlinePlaying()
                    ? MusicPlayManager.getInstance().getOnlineSheetId() : null);
    }

    @Override
    public void onDestroyView() {
        MusicPlayManager.getInstance().unregisterSheetChangeListener(mOnSheetChangeListener);
        MusicPlayManager.getInstance().unregisterCollectChangeListener(mOnCollectChangeListener);
        super.onDestroyView();
    }
}
