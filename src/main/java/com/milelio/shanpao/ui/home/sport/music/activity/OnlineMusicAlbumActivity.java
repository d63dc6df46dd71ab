/*
 * Shows the songs of one online music sheet, or the user's collected songs, in a MusicListView and
 * keeps their play and collect marks current. The intent extra decides the mode: a MusicSheetInfo
 * makes a normal sheet whose songs the presenter fetches, and an ArrayList of MusicInfo is shown
 * directly as a deletable collected list. Row clicks go to the presenter for collect and cancel
 * calls, and the presenter's results come back through mView. Playback callbacks from the base
 * class and collect changes from MusicPlayManager keep the highlighted song and collect flags in
 * step.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioActivity;
import com.milelio.shanpao.ui.home.sport.music.contract.OnlineMusicAlbumContract;
import com.milelio.shanpao.ui.home.sport.music.listener.OnCollectChangeListener;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.presenter.OnlineMusicAlbumPresenter;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.milelio.shanpao.ui.home.sport.music.wedgit.MusicListView;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineMusicAlbumActivity extends BaseRadioActivity {
    private static final String EXTRA_DATA = "extra_data";
    private MusicListView mMusicListView;
    private View mEmptyView;
    private OnlineMusicAlbumPresenter mPresenter;
    /**
     * Songs passed in through the intent; null unless the activity was launched with a song list,
     * and that null is what selects normal-sheet mode.
     */
    private List<MusicInfo> mSheetMusic;
    /**
     * Sheet passed in through the intent; null in collected-songs mode, which is why the title,
     * the click handler and initView all allow for it.
     */
    private MusicSheetInfo mMusicSheet;

    /**
     * true 表示 为普通的歌单,false表示 我收藏的歌曲
     */
    private boolean mIsNormalAlbum;

    /**
     * Opens a normal sheet; the sheet's songs are fetched after the activity starts.
     */
    public static void launch(Context context, MusicSheetInfo data, Intent parentIntent) {
        Intent intent = new Intent(context, OnlineMusicAlbumActivity.class);
        DataUtils.wrapRunExtraIntent(intent, parentIntent);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    /**
     * Opens the collected-songs mode; the list must be an ArrayList, because getIntentData only
     * recognises that type.
     */
    public static void launch(Context context, ArrayList<MusicInfo> data, Intent parentIntent) {
        Intent intent = new Intent(context, OnlineMusicAlbumActivity.class);
        DataUtils.wrapRunExtraIntent(intent, parentIntent);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        if (!getIntent().hasExtra(EXTRA_DATA)) return;
        Object object = getIntent().getSerializableExtra(EXTRA_DATA);
        if (object instanceof MusicSheetInfo) {
            mMusicSheet = (MusicSheetInfo) object;
        } else if (object instanceof ArrayList) {
            // Unchecked cast: the element type is not checked, so every element must be a
            // MusicInfo as launch supplies.
            mSheetMusic = (List<MusicInfo>) object;
        }
    }

    @Override
    protected boolean needAbnormalLayout() {
        return true;
    }

    @Override
    protected Object getTitleContent() {
        // A sheet supplies its own title; with no sheet the collected-songs string resource is
        // used.
        return mMusicSheet != null ? mMusicSheet.getTitle()
                : AppUtils.getResources().getString(R.string.sport_music_mine_music);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_music_album;
    }

    @Override
    protected void initView() {
        getBaseTitle().hideLine();
        mEmptyView = findViewById(R.id.ll_empty);
        ((TextView) mEmptyView.findViewById(R.id.tv_msg)).setText(R.string.sport_empty_music);
        mMusicListView = findViewById(R.id.mlv);
        // In collected-songs mode this passes null, because no sheet exists.
        mMusicListView.setMusicSheet(mMusicSheet);
    }

    @Override
    protected void initData() {
        // mView is a field initializer, so it already exists when initData runs.
        mPresenter = new OnlineMusicAlbumPresenter(mView);
        // Set once here; later collect callbacks use it to choose between flipping a row's flag
        // and adding or removing the row.
        mIsNormalAlbum = mSheetMusic == null;
        if (mIsNormalAlbum) {
            mMusicListView.setType(2);
            mPresenter.getSongByMusicSheetId(mMusicSheet.getMusicSheetId());
        } else/* my list */ {
            mMusicListView.setType(3);
            // Collected songs are already in hand, so no request is made and the current song is
            // marked at once.
            mMusicListView.setData(mSheetMusic);
            mMusicListView.setEnableDelete(true);
            updatePlayingInList();
        }
    }

    /**
     * Highlights the song MusicPlayManager is playing, if it is in the list; does nothing when
     * nothing is current.
     */
    private void updatePlayingInList() {
        MusicInfo currentInfo = getCurrentMusic();
        if (currentInfo != null) {
            mMusicListView.updateMusicSelected(currentInfo.getMusicId());
        }
    }

    @Override
    protected void onResumeMusicInfo() {
        super.onResumeMusicInfo();
        // Re-syncs the highlight and play state when the activity comes back, since playback may
        // have changed while it was hidden.
        onMusicPlaying();
    }

    @Override
    protected void onMusicPause() {
        MusicInfo info = getCurrentMusic();
        if (info == null) return;
        mMusicListView.updateMusicSelected(info.getMusicId());
        mMusicListView.updatePlayStatus();
    }

    @Override
    protected void onMusicPlaying() {
        MusicInfo info = getCurrentMusic();
        if (info == null) return;
        mMusicListView.updateMusicSelected(info.getMusicId());
        mMusicListView.updatePlayStatus();
    }

    @Override
    protected void bindListener() {
        mMusicListView.setOnItemClickListener((tag, index, data) -> {
            // "0" is the sheet id used for playback of the collected-songs list;
            // OnlineMusicCollectActivity also plays that list with "0".
            String resourceId = mMusicSheet == null ? "0" : mMusicSheet.getMusicSheetId();
            switch (tag) {
                case 2: // collect song
                    if (SPService.getUserService().isVisitor()) {
                        UnLoginUtils.showDialogIfIsVisitor(OnlineMusicAlbumActivity.this, null);
                        return;
                    }
                    if (data instanceof MusicInfo) {
                        MusicInfo info = (MusicInfo) data;
                        mPresenter.collectMusicSong(info);
                    }
                    break;
                case 10: // cancel song collection, only when network is available
                    if (data instanceof MusicInfo) {
                        // Only this cancel path needs the network check; tag 5 calls the presenter
                        // without it.
                        if (!checkNetworkState()) return;
                        MusicInfo info = (MusicInfo) data;
                        mPresenter.cancelCollectMusicSong(info);
                    }
                    break;
                case 5: // cancel song collection
                    if (data instanceof MusicInfo) {
                        MusicInfo info = (MusicInfo) data;
                        mPresenter.cancelCollectMusicSong(info);
                    }
                    break;
                case 3: // collect sheet
                    if (SPService.getUserService().isVisitor()) {
                        UnLoginUtils.showDialogIfIsVisitor(OnlineMusicAlbumActivity.this, null);
                        return;
                    }
                    if (data instanceof MusicSheetInfo) {
                        MusicSheetInfo info = (MusicSheetInfo) data;
                        mPresenter.collectMusicSheet(info);
                    }
                    break;
                case 6: // cancel sheet collection
                    if (data instanceof MusicSheetInfo) {
                        MusicSheetInfo info = (MusicSheetInfo) data;
                        mPresenter.cancelCollectMusicSheet(info);
                    }
                    break;
                case 1:
                case 4: // play the clicked song of the list
                    if (data instanceof List && !((List) data).isEmpty()) {
                        List<MusicInfo> items = (List<MusicInfo>) data;
                        // index must be a valid position in items; the list and the index come
                        // together from MusicListView.
                        MusicInfo info = items.get(index);
                        MusicPlayManager.getInstance().playOnlineSheet(resourceId, items, info, index);
                        // The row is marked at once rather than waiting for a playback callback.
                        mMusicListView.updateMusicSelected(info.getMusicId());
                    }
                    break;
                case 7: // toggle play / pause
                    MusicPlayManager.getInstance().toggle();
                    break;
                case 11: // list became empty
                    showEmptyView(true);
                    break;
                default:
                    break;
            }
        });
        // The retry only re-fetches the sheet's songs, and it reads mMusicSheet.
        setAbnormalRefreshListener(v ->
                mPresenter.getSongByMusicSheetId(mMusicSheet.getMusicSheetId()));
        // Registered on the singleton manager and removed in onDestroy; the same field instance
        // must be used for both calls.
        MusicPlayManager.getInstance().registerCollectChangeListener(mOnCollectChangeListener);
    }


    /**
     * 展示空布局
     *
     * @param isShowEmpty 是否显示空布局
     */
    private void showEmptyView(boolean isShowEmpty) {
        mMusicListView.setVisibility(isShowEmpty ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives collect changes from MusicPlayManager, including ones made on other screens.
     */
    private OnCollectChangeListener mOnCollectChangeListener = new OnCollectChangeListener() {
        @Override
        public void onMusicCollectChange(MusicInfo info, boolean collect) {
            if (mIsNormalAlbum) {
                // Collect flags travel as strings: "1" for collected, "0" for not collected.
                String type = collect ? "1" : "0";
                mMusicListView.updateMusicCollection(type, info.getMusicId());
            } else /* my collect list */ {
                if (!collect) {/* 取消收藏 */
                    mMusicListView.deleteMusicCollection(info.getMusicId());
                    // After a row is removed, the current-song highlight is applied again to the
                    // changed list.
                    onMusicPlaying();
                } else {/* 收藏 */
                    // contains relies on MusicInfo equality, so a song already in the list is not
                    // added a second time.
                    if (!mMusicListView.getData().contains(info)) {
                        mMusicListView.addAll(Collections.singletonList(info));
                        // Adding a song hides the empty view that tag 11 may have shown.
                        showEmptyView(false);
                    }
                }
            }
        }

        @Override
        public void onSheetCollectChange(MusicSheetInfo sheetInfo, boolean collect) {
            //nothing to do
        }
    };

    private OnlineMusicAlbumContract.OnlineMusicView mView = new OnlineMusicAlbumContract.OnlineMusicView() {
        @Override
        public void onGotMusicInfo(QuerySheetMusicInfo info) {
            hideAbnormalLayout();
            // A null or empty song list shows the empty layout instead of the list.
            if (info.getMusicInfos() == null || info.getMusicInfos().isEmpty()) {
                showEmptyView(true);
                return;
            }
            showEmptyView(false);
            mMusicListView.setData(info.getMusicInfos());
            // Marks the playing song only after setData, so the new rows receive the highlight.
            updatePlayingInList();
        }

        @Override
        public void onCollectMusicSheetSuccess(MusicSheetInfo info) {
            mMusicListView.updateSheetCollection("1", info.getMusicSheetId());
            // The row is updated first; the sheet is then handed to MusicPlayManager.
            MusicPlayManager.getInstance().collectSheet(info);
        }

        @Override
        public void onCancelCollectMusicSheetSuccess(MusicSheetInfo info) {
            mMusicListView.updateSheetCollection("0", info.getMusicSheetId());
            MusicPlayManager.getInstance().cancelCollectSheet(info);
        }

        @Override
        public void onCollectSheetMusicSuccess(MusicInfo info) {
            mMusicListView.updateMusicCollection("1", info.getMusicId());
            MusicPlayManager.getInstance().collectMusic(info);
        }

        @Override
        public void onCancelCollectSheetMusicSuccess(MusicInfo info) {
            // In a normal sheet the row stays and only its flag changes; in the collected list the
            // row itself is removed.
            if (mIsNormalAlbum) {
                mMusicListView.updateMusicCollection("0", info.getMusicId());
            } else {
                mMusicListView.deleteMusicCollection(info.getMusicId());
            }
            // Re-marks the current song after the list has changed.
            onMusicPlaying();
            MusicPlayManager.getInstance().cancelCollectMusic(info);
        }

        @Override
        public void onCollectFailure() {
            ToastUtils.show("操作失败,请检查网络并重试");
        }

        @Override
        public void onProgress() {
            showProgressDialog(OnlineMusicAlbumActivity.this, false);
        }

        @Override
        public void onProgressFinish() {
            closeProgressDialog();
        }

        @Override
        public void onFailure() {
            // Shows the abnormal layout, whose refresh listener from bindListener retries the
            // fetch.
            showAbnormalLayout();
        }
    };

    @Override
    protected void onDestroy() {
        // Balances the registration made in bindListener.
        MusicPlayManager.getInstance().unregisterCollectChangeListener(mOnCollectChangeListener);
        super.onDestroy();
    }
}
