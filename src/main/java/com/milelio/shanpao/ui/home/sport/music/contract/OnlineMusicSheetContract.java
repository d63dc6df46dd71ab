/*
 * Links a presenter that fetches the online sheet list and the songs of one sheet to a view that
 * receives each result.
 */
package com.milelio.shanpao.ui.home.sport.music.contract;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioView;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

/**
 * 获取在线音乐歌单列表Presenter接口和View接口
 */
public interface OnlineMusicSheetContract {
    interface OnlineMusicPresenter extends BaseContract.BasePresenter {
        void getSongByMusicSheetId(String sheetId);

        void getMusicSheet();
    }

    interface OnlineMusicView extends BaseRadioView {
        void onGotMusicSheet(QueryMusicSheetInfo musicSheetInfo);

        /**
         * The sheet id is returned with the songs, so a result can be matched to the
         * getSongByMusicSheetId call that asked for it.
         */
        void onGotMusicInfo(String musicSheetId, QuerySheetMusicInfo info);

    }
}
