/*
 * Links an online album screen's presenter, which loads a sheet's songs and collects or uncollects
 * the sheet or single songs, to its view callbacks. Each of the four collect operations has its
 * own success callback carrying the affected item.
 */
package com.milelio.shanpao.ui.home.sport.music.contract;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioView;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

public interface OnlineMusicAlbumContract {
    interface OnlineMusicPresenter extends BaseContract.BasePresenter {
        void getSongByMusicSheetId(String sheetId);

        void collectMusicSheet(MusicSheetInfo sheetInfo);

        void cancelCollectMusicSheet(MusicSheetInfo sheetInfo);

        void collectMusicSong(MusicInfo musicInfo);

        void cancelCollectMusicSong(MusicInfo musicInfo);
    }

    interface OnlineMusicView extends BaseRadioView {
        void onGotMusicInfo(QuerySheetMusicInfo info);

        /**
         * A single argument-free failure callback covers all four collect and cancel operations,
         * so the view cannot tell from it which operation failed.
         */
        void onCollectFailure();

        void onCollectMusicSheetSuccess(MusicSheetInfo info);

        void onCancelCollectMusicSheetSuccess(MusicSheetInfo musicSheetInfo);

        void onCollectSheetMusicSuccess(MusicInfo musicInfo);

        void onCancelCollectSheetMusicSuccess(MusicInfo musicInfo);

    }
}
