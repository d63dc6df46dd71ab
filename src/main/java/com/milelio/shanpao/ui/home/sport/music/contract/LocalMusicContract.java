/*
 * Pairs a local-music presenter with a view that gets a signal when a query starts, a signal when
 * it finishes, and the resulting LocalMusicInfo.
 */
package com.milelio.shanpao.ui.home.sport.music.contract;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioView;
import com.milelio.shanpao.ui.home.sport.music.entity.LocalMusicInfo;

/**
 * 浏览本地音乐Presenter接口和View接口
 */
public interface LocalMusicContract {
    /**
     * Adds no methods, so any BasePresenter satisfies it.
     */
    interface LocalMusicPresenter extends BaseContract.BasePresenter {

    }

    interface LocalMusicView extends BaseRadioView {

        void onQueryProgress();

        void onQueryProgressFinish();

        void onGotLocalMusic(LocalMusicInfo info);
    }
}
