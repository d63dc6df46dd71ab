/*
 * Loads collected music from the online service: collected sheets, collected songs and the songs
 * of a chosen sheet. It can also cancel a sheet collection. All calls go through
 * HttpClientManager, show progress in onStart and clear it in onFinish and onFailed. Query results
 * go to the view unchanged, and failed queries call onFailure before clearing progress. Unlike the
 * album screen, cancelling reports only success to the view.
 */
package com.milelio.shanpao.ui.home.sport.music.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.AbstractPresenter;

import com.milelio.shanpao.ui.home.sport.music.contract.OnlineMusicCollectContract;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.Collections;

public class OnlineMusicCollectPresenter extends AbstractPresenter<OnlineMusicCollectContract.OnlineMusicView> implements OnlineMusicCollectContract.OnlineMusicPresenter {

    public OnlineMusicCollectPresenter(@NonNull OnlineMusicCollectContract.OnlineMusicView view) {
        super(view);
    }

    @Override
    public void getCollectSheet() {
        // Collected sheets are requested with 0 and 20 as int arguments, while the song query
        // below also sends the string "0".
        HttpClientManager.findMusicSongListCollectionPage(0, 20, new ResultCallback<QueryMusicSheetInfo>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(QueryMusicSheetInfo queryMusicSheetInfo) {
                mView.onGotCollectAlbum(queryMusicSheetInfo);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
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
    public void getCollectSong() {
        HttpClientManager.findMusicCollectionPage(0, 20, "0", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(QuerySheetMusicInfo querySheetMusicInfo) {
                mView.onGotCollectSong(querySheetMusicInfo);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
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
    public void getSongByMusicSheetId(final String sheetId) {
        HttpClientManager.findSongByMusicSheetId(sheetId, "0", "20", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(QuerySheetMusicInfo querySheetMusicInfo) {
                // The sheet id captured by the final parameter is returned with the result, so the
                // view can match the list to the sheet that was opened.
                mView.onGotMusicInfo(querySheetMusicInfo, sheetId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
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
    public void cancelMusicSheetCollect(final MusicSheetInfo sheet) {
        // The sheet id is sent as a one-element list.
        HttpClientManager.cancelMusicSongListCollection(Collections.singletonList(sheet.getMusicSheetId()), new ResultCallback<Result>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(Result result) {
                // A null result returns without any view call.
                if (result == null) return;
                if ("000000".equalsIgnoreCase(result.getResCode())) {
                    // Only a "000000" code, ignoring case, reaches the view; any other code makes
                    // no view call in this method.
                    mView.onCancelSuccess(sheet);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failed cancel only clears progress; onFailure is not called here, unlike in
                // the three queries.
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });
    }
}
