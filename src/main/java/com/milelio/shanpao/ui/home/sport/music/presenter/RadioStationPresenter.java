/*
 * Feeds the radio station screen from two sources: values read synchronously from the default
 * SharedPreferencesCache, and a music-sheet request to HttpClientManager. getRecommendInfo
 * searches the returned sheets for one fixed id. It passes the match to the view and stores its
 * image URL under "music_recommend". getRecommendCache reads that same key back, so the cache
 * holds the image of the last successful match.
 */
package com.milelio.shanpao.ui.home.sport.music.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.cache.SharedPreferencesCache;

import com.milelio.shanpao.ui.home.sport.music.contract.RadioStationContract;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.ResultCallback;

public class RadioStationPresenter extends AbstractPresenter<RadioStationContract.RadioStationView> implements RadioStationContract.RadioStationPresenter {

    public static final String TAG = "RadioStationPresenter";

    public RadioStationPresenter(@NonNull RadioStationContract.RadioStationView handler) {
        super(handler);
    }

    @Override
    public void getRecommendCache() {
        // The view gets null when nothing has been cached yet.
        String recommendCache = SharedPreferencesCache.getDefault().getString("music_recommend", null);
        mView.onGotRecommendCache(recommendCache);
    }

    @Override
    public void getRecommendInfo() {
        HttpClientManager.findMusicSheet(1, new ResultCallback<QueryMusicSheetInfo>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(QueryMusicSheetInfo queryMusicSheetInfo) {
                // A null reply or a null list returns without telling the view, and progress is
                // then ended only by onFinish.
                if (queryMusicSheetInfo == null || queryMusicSheetInfo.getMusicSheetInfos() == null) {
                    return;
                }
                // The loop stops at the first sheet whose id is "1980". With no match, the view
                // gets nothing and the cached URL stays as it was.
                for (int i = 0; i < queryMusicSheetInfo.getMusicSheetInfos().size(); i++) {
                    MusicSheetInfo musicSheetInfo = queryMusicSheetInfo.getMusicSheetInfos().get(i);
                    if ("1980".equals(musicSheetInfo.getMusicSheetId())) {
                        mView.onGotRecommendInfo(musicSheetInfo);
                        SharedPreferencesCache.getDefault().putString("music_recommend", musicSheetInfo.getImgUrl());
                        break;
                    }
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                // Unlike OnlineMusicSheetPresenter, a failure is not reported to the view; only
                // progress is ended.
                mView.onProgressFinish();
            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });

    }

    @Override
    public void getPicConfigInfo() {
        // Each of the three values is null when its key is absent.
        String local = SharedPreferencesCache.getDefault().getString("music_local_cover", null);
        String online = SharedPreferencesCache.getDefault().getString("music_online_cover", null);
        String radio = SharedPreferencesCache.getDefault().getString("music_radio_cover", null);
        mView.onGotPicConfigInfo(local, online, radio);
    }
}
