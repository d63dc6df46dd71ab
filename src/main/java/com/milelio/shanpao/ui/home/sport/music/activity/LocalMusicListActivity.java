/*
 * Lists the local songs of one singer or one album and plays them on tap. launch turns a SingerNew
 * or AlbumNew into type, id and title extras. getIntentData reads those extras back; the title
 * feeds the base title bar, and initData passes the type and id to a LocalMusicListPresenter. The
 * presenter returns the songs through mView, which fills the MusicListView. Item clicks queue the
 * list through the MusicPlayManager singleton. The base class's playing and pause hooks keep the
 * selected row and the play icon in step with the player.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.content.Context;
import android.content.Intent;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioActivity;
import com.milelio.shanpao.ui.home.sport.music.contract.LocalMusicListContract;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.presenter.LocalMusicListPresenter;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.milelio.shanpao.ui.home.sport.music.wedgit.MusicListView;
import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;

import java.util.LinkedList;
import java.util.List;

public class LocalMusicListActivity extends BaseRadioActivity {
    /**
     * launch and getIntentData must use these same keys, or the list screen reads defaults and
     * nulls.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_TITLE = "extra_title";

    /**
     * Values stored under EXTRA_TYPE and passed unchanged to the presenter's query.
     */
    public static final int TYPE_SINGER = 1;
    public static final int TYPE_ALBUM = 2;

    private MusicListView mMusicListView;
    private int mTargetType;
    private String mTargetId;
    private String mTargetTitle;

    private LocalMusicListPresenter mPresenter;


    /**
     * Only SingerNew and AlbumNew start the screen. Any other object, null included, is silently
     * ignored.
     */
    public static void launch(Context context, Object info, Intent parent) {
        if (info instanceof SingerNew) {
            SingerNew singerNew = (SingerNew) info;
            Intent intent = new Intent(context, LocalMusicListActivity.class);
            DataUtils.wrapRunExtraIntent(intent, parent);
            intent.putExtra(EXTRA_TYPE, TYPE_SINGER);
            intent.putExtra(EXTRA_ID, singerNew.getId());
            intent.putExtra(EXTRA_TITLE, singerNew.getName());
            context.startActivity(intent);
        } else if (info instanceof AlbumNew) {
            AlbumNew albumNew = (AlbumNew) info;
            Intent intent = new Intent(context, LocalMusicListActivity.class);
            DataUtils.wrapRunExtraIntent(intent, parent);
            intent.putExtra(EXTRA_TYPE, TYPE_ALBUM);
            intent.putExtra(EXTRA_ID, albumNew.getId());
            intent.putExtra(EXTRA_TITLE, albumNew.getName());
            context.startActivity(intent);
        }
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // A missing type falls back to TYPE_SINGER. A missing id or title is read as null.
        mTargetType = intent.getIntExtra(EXTRA_TYPE, TYPE_SINGER);
        mTargetId = intent.getStringExtra(EXTRA_ID);
        mTargetTitle = intent.getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected Object getTitleContent() {
        return mTargetTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_local_music_list;
    }

    @Override
    protected void initView() {
        mMusicListView = findViewById(R.id.mlv);
    }

    @Override
    protected void initData() {
        mPresenter = new LocalMusicListPresenter(mView);
        mPresenter.queryMusicList(mTargetType, mTargetId);
    }

    @Override
    protected void bindListener() {
        // The tag values come from MusicListView. Tag 4 plays the list from its first song, tag 1
        // plays from the tapped row, and tag 7 toggles play and pause. Any other tag does nothing.
        mMusicListView.setOnItemClickListener((tag, position, object) -> {
            if (tag == 4) {
                if (object instanceof List && !((List) object).isEmpty()) {
                    // The list is copied into a new LinkedList, and that copy is the queue handed
                    // to playLocalSheet.
                    LinkedList<MusicInfo> sheet = new LinkedList<>((List<MusicInfo>) object);
                    // Playback starts at index 0. For example, a list of five songs queues all
                    // five and starts with the first.
                    MusicPlayManager.getInstance().playLocalSheet(sheet, sheet.get(0), 0);
                    // The first song is marked right away, without waiting for the onMusicPlaying
                    // callback.
                    mMusicListView.updateMusicSelected(sheet.get(0).getMusicId());
                }
            } else if (tag == 1) {
                if (object instanceof List && !((List) object).isEmpty()) {
                    LinkedList<MusicInfo> sheet = new LinkedList<>((List<MusicInfo>) object);
                    // The tapped index is both the start song and its position. For example,
                    // position 2 starts the third song, with the whole list still queued.
                    MusicPlayManager.getInstance().playLocalSheet(sheet, sheet.get(position), position);
                }

            } else if (tag == 7) {
                MusicPlayManager.getInstance().toggle();
            }
        });
    }

    @Override
    protected void onMusicPlaying() {
        // With no current song there is no row to mark, so neither the selection nor the play
        // status is refreshed.
        MusicInfo musicInfo = getCurrentMusic();
        if (musicInfo == null) {
            return;
        }
        mMusicListView.updateMusicSelected(getCurrentMusic().getMusicId());
        mMusicListView.updatePlayStatus();
    }

    @Override
    protected void onMusicPause() {
        mMusicListView.updatePlayStatus();
    }

    private LocalMusicListContract.LocalMusicListView mView = new LocalMusicListContract.LocalMusicListView() {
        @Override
        public void onGotMusicList(int type, List<MusicInfo> info) {
            // The returned songs are added to the list view before the current song is marked, so
            // the row to select already exists.
            mMusicListView.addAll(info);
            // only mark the current song as selected when local music is playing
            if (!MusicPlayManager.getInstance().isOnlinePlaying()
                    && getCurrentMusic() != null) {
                mMusicListView.updateMusicSelected(getCurrentMusic().getMusicId());
            }
        }

        @Override
        public void onProgress() {
            showProgressDialog(LocalMusicListActivity.this, false);
        }

        @Override
        public void onProgressFinish() {
            closeProgressDialog();
        }

        @Override
        public void onFailure() {

        }
    };
}
