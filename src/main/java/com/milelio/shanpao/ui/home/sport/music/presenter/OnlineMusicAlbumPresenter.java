/*
 * Drives an online music sheet screen through HttpClientManager. It loads the songs of one sheet
 * and lets the user collect or uncollect single songs and the sheet itself. Every callback set
 * shows progress in onStart and clears it in onFinish and onFailed. The four collect operations
 * share one pattern: a null result is ignored, a result code of "000000" triggers the matching
 * success callback with the song or sheet passed in, and any other code calls onCollectFailure.
 * Song loading passes the query result object on as it is, while a failed load calls onFailure
 * before clearing progress.
 */
package com.milelio.shanpao.ui.home.sport.music.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.AbstractPresenter;

import com.milelio.shanpao.ui.home.sport.music.contract.OnlineMusicAlbumContract;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.Collections;

public class OnlineMusicAlbumPresenter extends AbstractPresenter<OnlineMusicAlbumContract.OnlineMusicView> implements OnlineMusicAlbumContract.OnlineMusicPresenter {

    public OnlineMusicAlbumPresenter(@NonNull OnlineMusicAlbumContract.OnlineMusicView view) {
        super(view);
    }

    @Override
    public void getSongByMusicSheetId(String sheetId) {
        // The sheet id is sent with the fixed arguments "0" and "20". Only what the server returns
        // for those values is loaded, and no further request follows.
        HttpClientManager.findSongByMusicSheetId(sheetId, "0", "20", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(QuerySheetMusicInfo querySheetMusicInfo) {
                mView.onGotMusicInfo(querySheetMusicInfo);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // onFailure runs before onProgressFinish, and the view gets no music info on this
                // path.
                mView.onFailure();
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });
    }

    @Override
    public void collectMusicSong(final MusicInfo info) {
        HttpClientManager.addMusicCollection(Collections.singletonList(info.getMusicId()), "0", new ResultCallback<Result>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(Result result) {
                // A null result returns without any view call, neither a success call nor
                // onCollectFailure.
                if (result == null) return;
                if ("000000".equalsIgnoreCase(result.getResCode())) {
                    // The song captured by the final parameter is passed back, so the view can
                    // update that exact item.
                    mView.onCollectSheetMusicSuccess(info);
                } else {
                    mView.onCollectFailure();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A transport failure only clears progress; onCollectFailure is used only when the
                // server answers with a code other than "000000".
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });
    }

    @Override
    public void cancelCollectMusicSong(final MusicInfo info) {
        HttpClientManager.cancelMusicCollection(Collections.singletonList(info.getMusicId()), "0", new ResultCallback<Result>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(Result result) {
                if (result == null) return;
                if ("000000".equalsIgnoreCase(result.getResCode())) {
                    mView.onCancelCollectSheetMusicSuccess(info);
                } else {
                    // Collecting and cancelling both report a rejected code through the same
                    // onCollectFailure call, so that call alone does not tell the view which
                    // action failed.
                    mView.onCollectFailure();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });
    }

    @Override
    public void collectMusicSheet(final MusicSheetInfo sheetInfo) {
        // Sheet collection uses a separate endpoint keyed by the sheet id, sent as a one-element
        // list, and takes no "0" argument, unlike the song calls.
        HttpClientManager.addMusicSongListCollection(Collections.singletonList(sheetInfo.getMusicSheetId()), new ResultCallback<Result>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(Result result) {
                if (result == null) return;
                if ("000000".equalsIgnoreCase(result.getResCode())) {
                    mView.onCollectMusicSheetSuccess(sheetInfo);
                } else {
                    mView.onCollectFailure();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });
    }

    @Override
    public void cancelCollectMusicSheet(final MusicSheetInfo sheetInfo) {
        // Follows collectMusicSheet but uses the cancel endpoint; success calls
        // onCancelCollectMusicSheetSuccess with the same sheet.
        HttpClientManager.cancelMusicSongListCollection(Collections.singletonList(sheetInfo.getMusicSheetId()), new ResultCallback<Result>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(Result result) {
                if (result == null) return;
                if ("000000".equalsIgnoreCase(result.getResCode())) {
                    mView.onCancelCollectMusicSheetSuccess(sheetInfo);
                } else {
                    mView.onCollectFailure();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });
    }
}
