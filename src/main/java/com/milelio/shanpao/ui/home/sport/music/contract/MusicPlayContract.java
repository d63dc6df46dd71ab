/*
 * Links the play screen's presenter and view: the presenter fetches the run model and collects or
 * uncollects a song. The view gets the run model, a step rate, and a collect or cancel result for
 * each song operation.
 */
package com.milelio.shanpao.ui.home.sport.music.contract;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioView;
import com.rich.czlylibary.bean.MusicInfo;

/**
 * 点击音乐列表后进入音乐播放界面Presenter接口和View接口
 */
public interface MusicPlayContract {
    interface MusicPlayPresenter extends BaseContract.BasePresenter {
        void getRunModel();

        void collectMusic(MusicInfo musicInfo);

        void cancelCollect(MusicInfo musicInfo);

    }

    interface MusicPlayView extends BaseRadioView {
        void onGotRunModel(RunModel runModel);

        void onGotStepRate(int stepRate);

        /**
         * Each result carries both a success flag and the MusicInfo it concerns, so the view can
         * update that exact song.
         */
        void collectMusicResult(boolean collected, MusicInfo musicInfo);

        void cancelCollectResult(boolean cancelCollect, MusicInfo musicInfo);

    }
}
