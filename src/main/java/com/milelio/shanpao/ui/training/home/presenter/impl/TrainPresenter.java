/*
 * Builds the training home screen's rows from a configurable column list that TrainRepository
 * exposes through LiveData. getTrainData, reload and refreshTrainDataWithoutLoadingAnim decide
 * whether to start a repository fetch and whether to show the refresh spinner. observe must run
 * after getTrainData has set trainLiveData. Its observer converts each column, by columType, into
 * rows in displayList. A plan column is remembered in mPlanBean, with its row index, so
 * getPlanData can patch that row in place through notifyItemChanged.
 */
package com.milelio.shanpao.ui.training.home.presenter.impl;

import android.content.Context;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ui.equip.electronic.ElectronicDataCallback;
import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.training.diet.bean.GotoAllTrainListMode;
import com.milelio.shanpao.ui.training.home.bean.ConfigurableTrainList;
import com.milelio.shanpao.ui.training.home.bean.TrainListItemWrapper;
import com.milelio.shanpao.ui.training.home.bean.TrainOperateRecListBean;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.home.bean.TrainRecordEmpty;
import com.milelio.shanpao.ui.training.home.bean.TrainRecordTitleBean;
import com.milelio.shanpao.ui.training.home.bean.TrainVisitor;
import com.milelio.shanpao.ui.training.home.model.TrainRepository;
import com.milelio.shanpao.ui.training.home.presenter.ITrainPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainView;
import com.milelio.shanpao.ui.training.request.TrainRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练首页获取数据流程类
 * 实现训练卡片的业务逻辑
 */
public class TrainPresenter implements ITrainPresenter {

    private ITrainView mTrainView;
    private List<Object> data = new ArrayList<>();
    /**
     * Set by refreshTrainDataWithoutLoadingAnim, read and cleared by getTrainData, and also read
     * by the observer when deciding whether to close the spinner.
     */
    private boolean isRefreshWithoutAnim = false;
    /**
     * Rebuilt by the observer on each delivery. mCallback and getPlanData mutate it in place, and
     * planPosition indexes into it.
     */
    private List<Object> displayList = new ArrayList<>();//需要设置数据的list
    /**
     * Assigned only in getTrainData; observe dereferences it, so getTrainData must run first.
     */
    private NetworkLiveData<SPResponse<ConfigurableTrainList>> trainLiveData;
    /**
     * Holds the type-4 column with isPlan 1 from a build. A later build without such a column does
     * not clear it.
     */
    private TrainListItemWrapper mPlanBean;
    private ConfigurableTrainList mTodayBean;

    /**
     * The context argument is not stored.
     */
    public TrainPresenter(ITrainView mTrainView, Context mContext) {
        this.mTrainView = mTrainView;
    }

    @Override
    public void refreshTrainDataWithoutLoadingAnim() {
        isRefreshWithoutAnim = true;
        getTrainData();
    }

    @Override
    public void getTrainData() {
        mTrainView.hideEmptyView();
        if (!isRefreshWithoutAnim) mTrainView.showRefreshProgress();
        trainLiveData = SPRepository.get(TrainRepository.class).getTrainViewModel().getTrainLiveData();
        // A fetch starts only when the LiveData holds no value yet or on a silent refresh.
        // Otherwise no request is made and the value already held is what observers get.
        if (trainLiveData.getValue() == null || isRefreshWithoutAnim) {
            SPRepository.get(TrainRepository.class).getTrainData();
        }
        // Clearing here limits the silent-refresh flag to this one call.
        isRefreshWithoutAnim = false;
    }

    @Override
    public void reload() {
        mTrainView.hideEmptyView();
        mTrainView.showRefreshProgress();
        // Unlike getTrainData, this always fetches and always shows the spinner, even when a
        // cached value exists.
        SPRepository.get(TrainRepository.class).getTrainData();
    }

    /**
     * Copies the last weight into the first row and re-renders only when data came back. It
     * unregisters itself after any callback, so each registration fires once.
     */
    ElectronicDataCallback mCallback = new ElectronicDataCallback() {
        @Override
        public void onElectronicBound(boolean isNull, GetLastWeightRecordResponse getLastWeightRecordResponse) {
            if (!isNull) {
                if (displayList.size() > 0 && displayList.get(0) instanceof TrainListItemWrapper) {
                    ((TrainListItemWrapper) displayList.get(0)).columnData.weight = getLastWeightRecordResponse.weight;
                }
                mTrainView.showTrainData(displayList);
            }
            ElectronicManager.getInstance().unregisterElectronicCallback(mCallback);
        }
    };

    @Override
    public void observe() {
        // The observer is bound to the fragment's lifecycle, so it stops receiving values once
        // that owner is destroyed.
        trainLiveData.observe(mTrainView.getFragment(), trainTodayBeanSPResponse -> {
            SLog.d("TRAIN_AD", "________observe callback");
            if (trainTodayBeanSPResponse != null) {
                // A non-null failCode counts as a request failure regardless of resultCode, and
                // shows the abnormal view with fixed code 1.
                if (trainTodayBeanSPResponse.failCode != null) {//请求失败
                    if (!isRefreshWithoutAnim) mTrainView.closeRefreshProgress();
                    isRefreshWithoutAnim = false;
                    ToastUtils.show(trainTodayBeanSPResponse.message);
                    mTrainView.showNetworkAnormalyView(1, 1, trainTodayBeanSPResponse.message);
                } else if (trainTodayBeanSPResponse.resultCode == NetworkResultCode.SUCCESS.code && trainTodayBeanSPResponse.data != null) {
                    displayList.clear();//移除之前的数据

                    ConfigurableTrainList trainTodayBean = trainTodayBeanSPResponse.data;
                    for (TrainListItemWrapper item : trainTodayBean.list) {
                        // Types 2 and 3 add no rows; they only enrich the first row. If no
                        // TrainListItemWrapper is first yet, they are dropped, so their order in
                        // the server list matters.
                        if (item.columType == 2 || item.columType == 3) {
                            if (!displayList.isEmpty() && (displayList.get(0) instanceof TrainListItemWrapper)) {
                                TrainListItemWrapper firstRow = (TrainListItemWrapper) displayList.get(0);
                                if (item.columType == 2) {
                                    firstRow.columnData.activityType = item.columnData.activityType;
                                    firstRow.columnData.imgUrl = item.columnData.imgUrl;
                                    firstRow.columnData.status = item.columnData.status;
                                    firstRow.columnData.skipUrl = item.columnData.skipUrl;
                                    displayList.set(0, firstRow);
                                } else {
                                    ((TrainListItemWrapper) displayList.get(0)).columnData.weightDisplay = true;
                                }
                            }
                        } else if (item.columType == 8 && item.columnData != null) {
                            // A recommendation block becomes one TrainOperateRecListBean row, and
                            // only when its inner list is non-empty.
                            if (item.columnData.list != null && item.columnData.list.size() > 0) {
                                TrainOperateRecListBean listBean = new TrainOperateRecListBean();
                                listBean.operateId = item.columnData.operateId;
                                listBean.operateName = item.columnData.operateName;
                                listBean.list = item.columnData.list;
                                displayList.add(listBean);
                            }
                        } else if (item.columType == 5 && item.columnData != null) {
                            // The recommendTrainList object is added as a single row rather than
                            // expanded.
                            displayList.add(item.columnData.recommendTrainList);
                        }
                        //当前用户已训练的训练总信息状态
                        else if (item.columType == 6 && item.columnData != null) {
                            // Non-visitors get a title row, followed by their records or an empty
                            // placeholder. Visitors get only the records, or nothing when there
                            // are none.
                            if (!SPService.getUserService().isVisitor()) {
                                displayList.add(new TrainRecordTitleBean());
                            }
                            if (item.columnData.userTrainInfoList != null && item.columnData.userTrainInfoList.size() > 0) {
                                displayList.addAll(item.columnData.userTrainInfoList);
                            } else {
                                if (!SPService.getUserService().isVisitor()) {
                                    displayList.add(new TrainRecordEmpty());
                                }
                            }
                        } else if (item.columType == 9) {
                            if (item.columnData != null && item.columnData.actionList != null && !item.columnData.actionList.isEmpty()) {
                                displayList.add(item);
                            }
                        } else if (item.columType == 1 && SPService.getUserService().isVisitor()) {
                            displayList.add(new TrainVisitor());
                        } else if (item.columnData != null) {
                            displayList.add(item);
                            if (item.columType == 4 && item.columnData.isPlan == 1) {
                                mPlanBean = item;
                                mPlanBean.columnData.isAbnormal = 2;
                                // planPosition is the index the row was just added at, so a plan
                                // row added as the third row records 2.
                                mPlanBean.columnData.planPosition = displayList.size() - 1;
                            }
                        }
                    }
                    // This row is always appended last, after every column.
                    displayList.add(new GotoAllTrainListMode());

                    //获取体脂数据来显示最新一条数据
                    getIntelligentBalance();
                    mTodayBean = trainTodayBean;
                    mTrainView.showTrainData(displayList);
                    if (!isRefreshWithoutAnim) {
                        mTrainView.closeRefreshProgress();
                    }
                } else {
                    if (!isRefreshWithoutAnim) {
                        mTrainView.closeRefreshProgress();
                    }
                    ToastUtils.show(trainTodayBeanSPResponse.message);
                    mTrainView.showNetworkAnormalyView(trainTodayBeanSPResponse.resultCode,
                            1, trainTodayBeanSPResponse.message);
                }
            }
        });
    }

    private void getIntelligentBalance() {
        if (displayList.size() > 0) {
            if (displayList.get(0) instanceof TrainListItemWrapper) {
                ((TrainListItemWrapper) displayList.get(0)).columnData.weight = UserInfo.get().getWeight();
            }
        }
    }


    /**
     * Fetches the plan and patches the remembered plan row in place. Nothing happens when no plan
     * row was found. planPosition must still point at that row, so a rebuild of displayList after
     * the fetch would shift the target.
     */
    private void getPlanData() {
        SLog.d("TRAIN_AD", "_____getPlanData");
        TrainRequest.GetUserCourseTrainInfoRequest request = new TrainRequest.GetUserCourseTrainInfoRequest();
        request.page = 0;
        request.post(new ResCallBack<TrainPlanBean>() {
            @Override
            public void onFailure(int errorCode, String msg, Throwable arg2) {
                if (mPlanBean != null && mPlanBean.columnData != null) {
                    // Failures mark the row with isAbnormal 1, where success sets 2, and refresh
                    // just that item.
                    mPlanBean.columnData.isAbnormal = 1;
                    displayList.set(mPlanBean.columnData.planPosition, mPlanBean);
                    mTrainView.notifyItemChanged(mPlanBean.columnData.planPosition, mPlanBean);
                }
            }

            @Override
            public void onSuccess(TrainPlanBean planBean, String msg) {

                if (mPlanBean != null && mPlanBean.columnData != null) {
                    if (planBean.lessonList != null && planBean.lessonList.size() > 0) {
                        // isPlan moves from 1 to 2 only when the plan actually has lessons.
                        mPlanBean.columnData.isPlan = 2;
                    }
                    mPlanBean.columnData.trainName = planBean.todayLessonName;
                    mPlanBean.columnData.courseName = planBean.courseName;
                    mPlanBean.columnData.todayLessonStatus = planBean.todayLessonStatus;
                    mPlanBean.columnData.courseProgress = planBean.courseProgress;
                    mPlanBean.columnData.trainTime = planBean.todayLessonTime;
                    mPlanBean.columnData.trainCal = planBean.todayLessonCal;
                    if (planBean.lessonNum != 0) {
                        // This is integer arithmetic, so 3 of 8 lessons gives 300 / 8 = 37. A
                        // lessonNum of 0 is sent to the branch below to avoid dividing by zero.
                        mPlanBean.columnData.finishPercentage = planBean.finishNumber * 100 / planBean.lessonNum;
                    } else {
                        mPlanBean.columnData.finishPercentage = 0;
                    }
                    mPlanBean.columnData.finishNumber = planBean.finishNumber;
                    mPlanBean.columnData.totalNum = planBean.lessonNum;
                    mPlanBean.columnData.descImgPath = planBean.descImgPath;
                    mPlanBean.columnData.isRun = planBean.isRun;
                    mPlanBean.columnData.isRest = planBean.isRest;
                    mPlanBean.columnData.isAbnormal = 2;

                    displayList.set(mPlanBean.columnData.planPosition, mPlanBean);
                    mTrainView.notifyItemChanged(mPlanBean.columnData.planPosition, mPlanBean);

                }
            }

            @Override
            public void onErrCode(String jsonObject, String msg) {
                if (mPlanBean != null && mPlanBean.columnData != null) {
                    mPlanBean.columnData.isAbnormal = 1;
                    displayList.set(mPlanBean.columnData.planPosition, mPlanBean);
                    mTrainView.notifyItemChanged(mPlanBean.columnData.planPosition, mPlanBean);
                }
            }
        });
    }
}
