/*
 * Pairs a presenter that queries local music by a type and a condition string with a view that
 * receives the matching MusicInfo list.
 */
package com.milelio.shanpao.ui.home.sport.music.contract;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioView;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.List;

/**
 * 分类浏览本地音乐Presenter接口和View接口
 */
public interface LocalMusicListContract {
    interface LocalMusicListPresenter extends BaseContract.BasePresenter {

        void queryMusicList(int type, String condition);
    }

    interface LocalMusicListView extends BaseRadioView {

        /**
         * The type comes back with the list, so the view can tell which queryMusicList request a
         * result answers.
         */
        void onGotMusicList(int type, List<MusicInfo> list);
    }
}
