/*
 * Loads the characteristic training data for an ICharacteristicView and routes it by the response
 * mode. requestData posts GetUniqueTrainRequest. Failures and error codes close the progress and
 * show an error or empty view. A success is handled on the main thread and shows either a single
 * training with its actions or a feed list. For a single training it also caches the action list,
 * converted to the older action format, under a per-user key from getKey. toStartTrain and the
 * progress methods forward to the view, and the two thread methods forward to AsyncTaskUtils.
 */
package com.milelio.shanpao.ui.training.home.presenter.impl;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicBean;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;
import com.milelio.shanpao.ui.training.home.presenter.ICharacteristicPresenter;
import com.milelio.shanpao.ui.training.home.view.ICharacteristicView;
import com.milelio.shanpao.ui.training.request.TrainNormalDetailBean;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;
import com.milelio.shanpao.utils.AsyncTaskUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainCharacteristicPresenter implements ICharacteristicPresenter {

    private ICharacteristicView characteristicView;

    public TrainCharacteristicPresenter(ICharacteristicView characteristicView) {
        this.characteristicView = characteristicView;
    }

    @Override
    public void requestData() {
        // The empty view is hidden before the progress is shown, so a retry after an earlier empty
        // result does not leave both on screen.
        characteristicView.hideEmptyView();
        characteristicView.showProgress();
        TrainRequest.GetUniqueTrainRequest getUniqueTrainRequest = new TrainRequest.GetUniqueTrainRequest();
        getUniqueTrainRequest.post(new ResCallBack<TrainCharacteristicBean>() {
            @Override
            public void onFailure(final int statusCode, final String responseString, Throwable throwable) {
                characteristicView.closeProgress();
                characteristicView.showNetworkAnormalyView(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(final TrainCharacteristicBean trainCharacteristicBean, String responseString) {
                // A success is reposted to the main thread with zero delay before it touches the
                // view; the failure and error-code callbacks call the view directly.
                characteristicView.delayOnMainThread(0, new Runnable() {
                    @Override
                    public void run() {
                        characteristicView.closeProgress();
                        // A null bean or a mode of 8 or more shows the empty view. Mode 2 takes
                        // the feed branch, and any other mode below 8 takes the single-training
                        // branch, so modes 0 and 7 both render as a single training.
                        if (trainCharacteristicBean != null && trainCharacteristicBean.mode < 8) {
                            if (trainCharacteristicBean.mode != 2) {
                                //单个训练
                                ArrayList<Object> objectArrayList = new ArrayList<>();
                                objectArrayList.add(trainCharacteristicBean.trainDetail);
                                objectArrayList.addAll(trainCharacteristicBean.trainDetail.act_list);
                                characteristicView.showSingleTrainData(objectArrayList);

                                TrainCharacteristicDetailBean newBean = trainCharacteristicBean.trainDetail;
                                // Only the action list is copied into the older detail bean, which
                                // is then stored as JSON.
                                TrainNormalDetailBean trainNormalDetailBean = new TrainNormalDetailBean();
                                trainNormalDetailBean.actList = DataTransferUtils.newToOldActionBean(newBean.act_list);
                                CacheDBHelper.saveCache(getKey(trainCharacteristicBean.trainDetail.train_id), GsonUtils.toString(trainNormalDetailBean), 0);
                            } else {
                                //FEED
                                if (trainCharacteristicBean.list == null || trainCharacteristicBean.list.size() == 0) {
                                    characteristicView.showEmptyView();
                                }
                                characteristicView.showFeedList(trainCharacteristicBean.list);
                            }
                        } else {
                            characteristicView.showEmptyView();
                        }
                    }
                });
            }

            @Override
            public void onErrCode(String code, String responseString) {
                characteristicView.closeProgress();
                characteristicView.showEmptyView();
            }
        });
    }

    /**
     * Joins the current user id, the word training and the train id, so user 42 with train 7 gives
     * 42training7; this keeps each user's cached training apart.
     */
    public static String getKey(long trainId) {
        return UserInfo.get().getUser_id() + "training" + trainId;
    }

    private List<TrainCharacteristicFeedItemBean> initTestData() {
        List<TrainCharacteristicFeedItemBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TrainCharacteristicFeedItemBean bean = new TrainCharacteristicFeedItemBean();
            if (i % 2 == 0) {
                bean.trainType = 1;
            } else {
                bean.trainType = 2;
            }
            list.add(bean);
        }
        return list;
    }

    @Override
    public void toStartTrain(TrainCharacteristicDetailBean bean) {
        characteristicView.goPlayTrain(bean);
    }

    @Override
    public void closeProgressDialogInThread() {
        characteristicView.closeProgress();
    }

    @Override
    public void showProgress() {
        characteristicView.showProgress();
    }

    /**
     * Both thread helpers delegate straight to AsyncTaskUtils and keep no state of their own.
     */
    @Override
    public void runOnUIThread(Runnable runnable) {
        AsyncTaskUtils.runOnUiThread(runnable);
    }

    @Override
    public void runOnWorkThread(Runnable runnable) {
        AsyncTaskUtils.runOnWorkThread(runnable);
    }


}
