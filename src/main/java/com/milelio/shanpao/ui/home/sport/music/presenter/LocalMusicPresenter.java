/*
 * Builds a snapshot of the on-device music library by running three local queries in sequence:
 * songs, then singers, then albums. Each query stores its list in one shared LocalMusicInfo. Both
 * its success and error callbacks start the next query, and the error callback stores an empty
 * list first, so an error does not stop the chain. Only after the album step does the view receive
 * the filled object and the end-of-progress signal.
 */
package com.milelio.shanpao.ui.home.sport.music.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.AbstractPresenter;

import com.milelio.shanpao.ui.home.sport.music.contract.LocalMusicContract;
import com.milelio.shanpao.ui.home.sport.music.entity.LocalMusicInfo;
import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;
import com.rich.czlylibary.sdk.LocalCallback;
import com.rich.czlylibary.sdk.LocalMusicClient;

import java.util.Collections;
import java.util.List;

public class LocalMusicPresenter extends AbstractPresenter<LocalMusicContract.LocalMusicView> implements LocalMusicContract.LocalMusicPresenter {

    /**
     * Created once in the constructor and reused by every query. It is handed to the view when the
     * chain completes.
     */
    private LocalMusicInfo mLocalInfo;

    public LocalMusicPresenter(@NonNull LocalMusicContract.LocalMusicView view) {
        super(view);
        mLocalInfo = new LocalMusicInfo();
    }

    /**
     * Entry point: shows progress, calls reset() on the shared result, then starts the song query,
     * which triggers the rest.
     */
    public void queryLocalMusic() {
        mView.onQueryProgress();
        mLocalInfo.reset();
        querySong();
    }

    private void querySong() {
        LocalMusicClient.queryMusicListAll(new LocalCallback<MusicInfo>() {
            @Override
            public void finish(List<MusicInfo> list) {
                mLocalInfo.setSongInfo(list);
                querySinger();
            }

            @Override
            public void error(String error) {
                mLocalInfo.setSongInfo(Collections.<MusicInfo>emptyList());
                querySinger();
            }
        });

    }

    private void querySinger() {
        LocalMusicClient.querySingerList(new LocalCallback<SingerNew>() {
            @Override
            public void finish(List<SingerNew> list) {
                mLocalInfo.setSingerInfo(list);
                queryAlbum();
            }

            @Override
            public void error(String error) {
                mLocalInfo.setSingerInfo(Collections.<SingerNew>emptyList());
                queryAlbum();
            }
        });
    }

    private void queryAlbum() {
        LocalMusicClient.queryAlbumList(new LocalCallback<AlbumNew>() {
            @Override
            public void finish(List<AlbumNew> list) {
                mLocalInfo.setAlbumInfo(list);
                // The view gets the result before progress is cleared. The error branch below
                // follows the same order.
                mView.onGotLocalMusic(mLocalInfo);
                mView.onQueryProgressFinish();
            }

            @Override
            public void error(String error) {
                mLocalInfo.setAlbumInfo(Collections.<AlbumNew>emptyList());
                mView.onGotLocalMusic(mLocalInfo);
                mView.onQueryProgressFinish();
            }
        });
    }
}
