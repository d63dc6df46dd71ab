/*
 * Links the collection-list presenter, which fetches collected sheets and songs, loads a sheet's
 * songs and cancels a sheet collection, to the view callbacks that receive each of those results.
 */
package com.milelio.shanpao.ui.home.sport.music.contract;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioView;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

/**
 * 在线音乐收藏列表Presenter接口和View接口
 */
public interface OnlineMusicCollectContract {
    interface OnlineMusicPresenter extends BaseContract.BasePresenter {
        void getSongByMusicSheetId(String sheetId);

        void cancelMusicSheetCollect(MusicSheetInfo info);

        void getCollectSheet();

        void getCollectSong();
    }

    interface OnlineMusicView extends BaseRadioView {
        void onGotCollectAlbum(QueryMusicSheetInfo info);

        void onGotCollectSong(QuerySheetMusicInfo info);

        void onCancelSuccess(MusicSheetInfo info);

        /**
         * Also passes the response description, so the view can show it along with or in place of
         * the songs.
         */
        void onGotMusicInfo(QuerySheetMusicInfo info, String rspDesc);
    }
}
