/*
 * Loads music sheets, and the songs of one sheet, through the HttpClientManager SDK and relays
 * every callback to the view that AbstractPresenter holds in mView. Both requests follow the same
 * pattern. onStart shows progress, onSuccess hands the result to the view, onFailed reports the
 * failure and then ends progress, and onFinish also ends progress. No state is kept between calls.
 */
package com.milelio.shanpao.ui.home.sport.music.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.AbstractPresenter;

import com.milelio.shanpao.ui.home.sport.music.contract.OnlineMusicSheetContract;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.ResultCallback;

public class OnlineMusicSheetPresenter extends AbstractPresenter<OnlineMusicSheetContract.OnlineMusicView> implements OnlineMusicSheetContract.OnlineMusicPresenter {

    public OnlineMusicSheetPresenter(@NonNull OnlineMusicSheetContract.OnlineMusicView imusicView) {
        super(imusicView);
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
                mView.onGotMusicInfo(sheetId, querySheetMusicInfo);
            }

            @Override
            public void onFailed(String s, String s1) {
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
    public void getMusicSheet() {
        HttpClientManager.findMusicSheet(1, new ResultCallback<QueryMusicSheetInfo>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(QueryMusicSheetInfo queryMusicSheetInfo) {
                // The result goes to the view without a null check, so a null reply arrives at the
                // view as null.
                mView.onGotMusicSheet(queryMusicSheetInfo);
            }

            @Override
            public void onFailed(String s, String s1) {
                mView.onFailure();
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });

    }
}
