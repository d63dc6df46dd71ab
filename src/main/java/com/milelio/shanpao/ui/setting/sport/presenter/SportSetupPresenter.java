/*
 * Fetches the user's sport sync setting and relays the outcome to the view. The presenter reads a
 * live data held in the shared sport repository, posts a no-cache request into it, and an observer
 * attached in observe forwards the success or failure to the view. The view shows progress when
 * the request starts, and it is dismissed on every outcome. observe must be called with a
 * lifecycle owner before results can reach the view. A run preference helper picked by sport type
 * is kept and exposed to callers.
 */
package com.milelio.shanpao.ui.setting.sport.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.SportMainRepository;
import com.milelio.shanpao.ui.setting.UserSyncGetRequest;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.setting.sport.contract.SportSetupContract;
import com.milelio.shanpao.ui.setting.sport.view.SportSetupView;

public class SportSetupPresenter extends AbstractPresenter<SportSetupView> implements SportSetupContract.SportSetupPresenter{

    private SportMainRepository mSportRepository;
    private RunPreferenceHelper mRunPreferenceHelper;

    public SportSetupPresenter(@NonNull SportSetupView view, int sportType) {
        super(view);
        // The repository comes from SPRepository.get, so this live data is the same one any other
        // user of that repository sees.
        mSportRepository = SPRepository.get(SportMainRepository.class);
        mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(sportType);
    }

    @Override
    public void observe(@NonNull LifecycleOwner lifecycleOwner) {
        // Binding to the lifecycle owner limits delivery to the owner's active lifecycle.
        mSportRepository.getSportSetupViewModel().getRecordSyncLiveData().observe(lifecycleOwner,mRecordSyncObserver);
    }


    /**
     * Each of the three callbacks ends by dismissing the progress shown in getUserSyncStatus;
     * success passes the parsed bean to the view, while error and failure drop their codes and
     * messages.
     */
    private NetworkObserver<UserSyncSetBean> mRecordSyncObserver = new NetworkObserver<UserSyncSetBean>(){
        @Override
        public void onSuccess(@NonNull UserSyncSetBean s) {
            mView.onGotSyncStatus(s);
            mView.dismissProgress();

        }

        @Override
        public void onError(int responseStateCode, @NonNull String errorBody) {
            mView.onGotSyncStatusFailed();
            mView.dismissProgress();
        }

        @Override
        public void onFailure(int code, @NonNull String msg) {
            mView.onGotSyncStatusFailed();
            mView.dismissProgress();
        }
    };

    public RunPreferenceHelper getRunPreferenceHelper() {
        return mRunPreferenceHelper;
    }

    /**
     * 获取当前运动同步设置
     */
    @Override
    public void getUserSyncStatus(){
        mView.showProgress();
        UserSyncGetRequest request = new UserSyncGetRequest();
        // A fixed type value is sent on every request; nothing else in this class sets it.
        request.type = 1;
        // No result comes back here; the response arrives through mRecordSyncObserver once observe
        // has registered it.
        request.postNoCache(mSportRepository.getSportSetupViewModel().getRecordSyncLiveData());

    }
}
