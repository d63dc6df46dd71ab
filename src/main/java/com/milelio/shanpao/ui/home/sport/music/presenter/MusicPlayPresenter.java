/*
 * Backs the music playback screen with running data and current-track details. RunManager pushes
 * run model updates through a callback that forwards them to the view, and StepManager pushes step
 * rate through a second callback. registerRunCallback attaches both callbacks and
 * unregisterRunCallback detaches both, so the two calls belong in pairs. Track and sheet data are
 * read from the MusicPlayManager singleton. Collect and uncollect requests go to
 * HttpClientManager, with results and progress reported back to the view.
 */
package com.milelio.shanpao.ui.home.sport.music.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.contract.RunCallback;
import cn.zendarel.library.base.arch.AbstractPresenter;

import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.ui.home.sport.music.contract.MusicPlayContract;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.Collections;
import java.util.List;

public class MusicPlayPresenter extends AbstractPresenter<MusicPlayContract.MusicPlayView> implements MusicPlayContract.MusicPlayPresenter {

    private RunManager mRunManager;
    private RunCallback mRunCallback;

    public MusicPlayPresenter(@NonNull MusicPlayContract.MusicPlayView view) {
        super(view);
        // The callback's type argument is ignored; every run update goes straight to the view as
        // its run model.
        mRunCallback = (type, runModel) -> {
            mView.onGotRunModel(runModel);
        };
        mRunManager = RunManager.get();
    }


    public void registerRunCallback() {
        mRunManager.registerRunCallback(mRunCallback);
        StepManager.registerCallback(mStepCallback);
    }

    public void unregisterRunCallback() {
        mRunManager.unregisterRunCallback(mRunCallback);
        StepManager.unregisterCallback(mStepCallback);
    }

    @Override
    public void getRunModel() {
        // Reads the current run model directly instead of waiting for a pushed update.
        mView.onGotRunModel(mRunManager.getRunModel());
    }

    public MusicInfo getMusicInfo() {
        return MusicPlayManager.getInstance().getCurrentMusic();
    }

    public List<MusicInfo> getMusicSheet() {
        return MusicPlayManager.getInstance().getCurrentMusicSheet();
    }

    /**
     * 更新当前歌曲的是否收藏状态
     */
    public void updateMusicCollect(boolean isCollect) {
        // Changes the flag on whatever object the play manager returns as current at call time;
        // true is stored as "1", false as "0".
        getMusicInfo().setIsCollection(isCollect ? "1" : "0");
    }

    @Override
    public void collectMusic(final MusicInfo musicInfo) {
        HttpClientManager.addMusicCollection(Collections.singletonList(musicInfo.getMusicId()), "0", new ResultCallback<Result>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(Result result) {
                // Only a result code equal to "000000", ignoring case, counts as success. The
                // boolean and the track go to the view in both cases.
                boolean res = "000000".equalsIgnoreCase(result.getResCode());
                mView.collectMusicResult(res, musicInfo);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A request failure only clears progress; the view gets no collect result on this
                // path.
                mView.onProgressFinish();

            }

            @Override
            public void onFinish() {
                mView.onProgressFinish();
            }
        });
    }

    @Override
    public void cancelCollect(final MusicInfo musicInfo) {
        HttpClientManager.cancelMusicCollection(Collections.singletonList(musicInfo.getMusicId()), "0", new ResultCallback<Result>() {
            @Override
            public void onStart() {
                mView.onProgress();
            }

            @Override
            public void onSuccess(Result result) {
                boolean res = "000000".equalsIgnoreCase(result.getResCode());
                mView.cancelCollectResult(res, musicInfo);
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

    /**
     * Assigned at declaration, so the field is set before the constructor body runs and is ready
     * for the register calls. Step counts are not forwarded; only the rate reaches the view.
     */
    private StepCallBack mStepCallback = new StepCallBack() {
        @Override
        public void onStepChange(long currentStep) {

        }

        @Override
        public void onStepRate(int stepRate) {
            mView.onGotStepRate(stepRate);
        }
    };
}
