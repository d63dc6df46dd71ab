/*
 * Shows four run values, one large top slot and three smaller ones, plus either a run plan task
 * bar or a single target bar. onCreateView runs initView, then initData, which builds a
 * DataPresenter around the anonymous mDataView, reads the run type and arguments, and fills the
 * slots from shared preferences. The presenter's run callback is registered between onResume and
 * onStop. DataFragmentClickListener lets the user change a slot's type and stores it under the
 * same preference keys, each suffixed with runType.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.activity.RunActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.ChooseDataTypeDialog;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RichTypeTipsDialog;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunValueView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.SingleTargetProgressBar;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.DataContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.presenter.DataPresenter;
import com.milelio.shanpao.ui.setting.bean.SingleTarget;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.bean.RunPlanTaskBean;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.widget.RunPlanTaskProgressBar;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

/**
 * 体验界面
 */
public class DataFragment extends BaseFragment {
    /**
     * Null until onCreateView inflates it; initRunPlanTask uses that null to tell whether the
     * views exist yet.
     */
    protected View mContentView = null;
    /**
     * The slot fields, mDataPresenter, mUtaskId, runType and chooseDataTypeDialog are
     * package-private because DataFragmentClickListener reads and writes them directly.
     */
    RunValueView mRunValueViewTop;
    RunValueView mRunValueView1;
    RunValueView mRunValueView2;
    RunValueView mRunValueView3;


    DataContract.Presenter mDataPresenter;
    /**
     * Above zero only for a run plan task. Zero, which is what a missing utask_id argument leaves,
     * selects the free-run layout and the single target path, and several methods return early
     * when this is positive.
     */
    long mUtaskId;
    /**
     * Suffix for every slot preference key: 1 unless the presenter already has a RunModel, in
     * which case it is that model's runType.
     */
    int runType;
    /**
     * The last dialog the click listener opened, held so onDestroy can dismiss it.
     */
    ChooseDataTypeDialog chooseDataTypeDialog;
    private RunPlanTaskProgressBar mRunPlanTaskBar;
    private SingleTargetProgressBar mSingleTargetProgressBar;
    /**
     * Comes from the single_data argument or from setTargetData; its category picks which RunModel
     * value drives the target bar.
     */
    private SingleTarget mSingleTarget;
    private LinearLayout llBottomData;
    /**
     * Kept so the same method reference can be unregistered from RunPlanManager before
     * re-registering and again in onDestroy.
     */
    private RunPlanManager.RunDataCallback mRunPlanDataCallBack;

    /**
     * Built during field initialization, before any view exists; it touches the views only when a
     * click arrives.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new DataFragmentClickListener(this);

    /**
     * initView must run before initData, because initData shows or hides the progress bars and
     * fills the slots.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_running_data, container, false);
        initView();
        initData();
        bindListener();
        return mContentView;
    }

    @Override
    protected void initView() {
        llBottomData = (LinearLayout) mContentView.findViewById(R.id.ll_bottom_data);
        mRunPlanTaskBar = (RunPlanTaskProgressBar) mContentView.findViewById(R.id.runplan_progress);
        mSingleTargetProgressBar = (SingleTargetProgressBar) mContentView.findViewById(R.id.singletarget_progress);
        mRunValueViewTop = (RunValueView) mContentView.findViewById(R.id.rvv_run_data_top);
        mRunValueViewTop.setBigStyle();
        mRunValueView1 = (RunValueView) mContentView.findViewById(R.id.rvv_run_data_1);
        mRunValueView2 = (RunValueView) mContentView.findViewById(R.id.rvv_run_data_2);
        mRunValueView3 = (RunValueView) mContentView.findViewById(R.id.rvv_run_data_3);

        mRunValueViewTop.setOnClickListener(mNoDoubleClickListener);
        mRunValueView1.setOnClickListener(mNoDoubleClickListener);
        mRunValueView2.setOnClickListener(mNoDoubleClickListener);
        mRunValueView3.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * Shows the bottom-data tip only inside RunActivity and only while the sport_is_rich_type_tip
     * flag is false, then sets the flag so the tip is not shown again. The dialog is placed from
     * llBottomData's on-screen y minus the status bar height, using llBottomData's height and a
     * side padding of 40, so llBottomData must already be laid out.
     */
    public void showRichTypeTipsDialog() {
        Activity activity = getActivity();
        if (activity instanceof RunActivity) {
            boolean showRichTypeTip = SharedPreferencesCache.getDefault().getBoolean("sport_is_rich_type_tip", false);
            if (!showRichTypeTip) {
                int offsetLeftRight = 40;
                int[] location = new int[2];
                llBottomData.getLocationOnScreen(location);
                int height = llBottomData.getHeight();
                new RichTypeTipsDialog.Builder(this.getActivity())
                        .setLayout(R.layout.dialog_rich_type_tips)
                        .setImage(R.drawable.ic_bg_rich_type_tip)
                        .showText(AppUtils.getResources().getString(R.string.rich_type_tips))
                        .topPadding(location[1] - DimensionUtils.getStatusHeight(), height)
                        .leftRightPadding(offsetLeftRight)
                        .show();
                SharedPreferencesCache.getDefault().putBoolean("sport_is_rich_type_tip", true);
            }
        }
    }

    @Override
    protected void initData() {
        // mDataView is a field initializer, so it already exists here; getData runs before
        // getRunModel is read for the run type.
        mDataPresenter = new DataPresenter(mDataView);
        mDataPresenter.getData();

        runType = 1;
        if (mDataPresenter.getRunModel() != null) {
            runType = mDataPresenter.getRunModel().runType;
        }
        // utask_id takes precedence: single_data is read only when no utask_id key is present.
        if (getArguments() != null) {
            if (getArguments().containsKey("utask_id")) {
                mUtaskId = getArguments().getLong("utask_id", 0);
            } else if (getArguments().containsKey("single_data")) {
                mSingleTarget = (SingleTarget) getArguments().getSerializable("single_data");
            }
        }

        // The target bar starts hidden and is shown only on the non-plan path when a target
        // exists.
        mSingleTargetProgressBar.setVisibility(View.GONE);
        if (mUtaskId > 0) {
            mRunPlanTaskBar.setVisibility(View.VISIBLE);
            initRunPlanTask(mUtaskId);
        } else {//非跑步计划
            mRunPlanTaskBar.setVisibility(View.GONE);

            loadConfig();

            if (mSingleTarget != null) {
                mSingleTargetProgressBar.setVisibility(View.VISIBLE);
                mSingleTargetProgressBar.setSingleTarget(mSingleTarget);
                // Runs after loadConfig so it can see whether the stored layout is still the
                // default.
                changeSTDefaultType();
            }
        }

    }

    @Override
    protected void bindListener() {
    }


    @Override
    public void onResume() {
        super.onResume();
        mDataPresenter.registerCallback();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDataPresenter.unregisterCallback();
    }

    /**
     * Ignores ids of zero or less. If the content view does not exist yet, it only records the id.
     * Otherwise it looks up the task, registers a progress callback, dropping the previous one
     * first so updates are not delivered twice, and picks the slot layout from the task.
     */
    public void initRunPlanTask(long utaskId) {
        if (utaskId <= 0) {//不大于0，非跑步计划任务
            return;
        }
        if (utaskId != mUtaskId) {
            mUtaskId = utaskId;
        }

        if (mContentView != null) {
            RunPlanTaskBean runPlanTaskBean = RunPlanManager.getInstance().getRunPlanTaskByUtaskId(mUtaskId);

            mRunPlanTaskBar.setVisibility(View.VISIBLE);
            mRunPlanTaskBar.setRunPlanTaskBean(runPlanTaskBean);

            if (mRunPlanDataCallBack != null) {
                RunPlanManager.getInstance().unRegisterRunDataCallback(mRunPlanDataCallBack);
            }
            mRunPlanDataCallBack = this::setRunPlanProgress;
            RunPlanManager.getInstance().registerRunDataCallback(mRunPlanDataCallBack);

            // For a free custom task the layout follows the current sub task: durationType 0 maps
            // to config 1 and anything else to 0, first for sub task 0 and again on every switch.
            if (runPlanTaskBean != null && runPlanTaskBean.isFreeCustom) {
                loadRunPlanConfig(runPlanTaskBean.son_tasks.get(0).durationType == 0 ? 1 : 0);
                RunPlanManager.getInstance().registerSwitchCallBack(new RunPlanManager.SwitchTaskCallBack() {
                    @Override
                    public void onSwitch(int sonTaskIndex, RunPlanTaskBean.SonTaskBean curSonTask) {
                        loadRunPlanConfig(curSonTask.durationType == 0 ? 1 : 0);
                    }
                });
            } else if (runPlanTaskBean != null) {
                // Other tasks pass task_type straight through; a null task sets no slot layout at
                // all.
                loadRunPlanConfig(runPlanTaskBean.task_type);
            }
        }
    }

    /**
     * 跑步计划状态数据
     */
    private void loadRunPlanConfig(int type) {
        // Nothing is applied while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // Types 0 and 1 read the top slot and slot one from preferences with swapped defaults
        // (type 0: top 1, slot one 0; type 1: top 0, slot one 1). Any other type uses 0 and 1
        // without reading preferences. The top key is the same one loadConfig reads; the other
        // three use plan-only keys.
        int typeTop = 0, type1 = 1;
        switch (type) {
            case 0://距离
                typeTop = SharedPreferencesCache.getDefault().getInt("sport_value_type_center" + runType, 1);
                type1 = SharedPreferencesCache.getDefault().getInt("sport_value_run_plan_type_1" + runType, 0);
                break;
            case 1://时长
                typeTop = SharedPreferencesCache.getDefault().getInt("sport_value_type_center" + runType, 0);
                type1 = SharedPreferencesCache.getDefault().getInt("sport_value_run_plan_type_1" + runType, 1);
                break;
            default:
                break;
        }
        // Keys are the name plus runType, so with runType 1 this reads
        // sport_value_run_plan_type_21, with 2 as the default.
        int type2 = SharedPreferencesCache.getDefault().getInt("sport_value_run_plan_type_2" + runType, 2);

        int type3 = SharedPreferencesCache.getDefault().getInt("sport_value_run_plan_type_3" + runType, 4);
        setTypeAndValue(typeTop, type1, type2, type3);
    }

    /**
     * Target of the RunPlanManager data callback; the null check covers a call made before the bar
     * has been found.
     */
    public void setRunPlanProgress(long time, long distance) {
        if (mRunPlanTaskBar != null) {
            mRunPlanTaskBar.setCurrentData(time, distance);
        }
    }

    /**
     * 恢复数据
     */
    private void loadConfig() {
        // Free-run layout; the defaults 0, 2, 1, 4 are exactly the layout that isDefaultConfig
        // tests for.
        int typeTop = SharedPreferencesCache.getDefault().getInt("sport_value_type_center" + runType, 0);
        int type1 = SharedPreferencesCache.getDefault().getInt("sport_value_type_1" + runType, 2);
        int type2 = SharedPreferencesCache.getDefault().getInt("sport_value_type_2" + runType, 1);
        int type3 = SharedPreferencesCache.getDefault().getInt("sport_value_type_3" + runType, 4);
        setTypeAndValue(typeTop, type1, type2, type3);
    }

    /**
     * 设置类型，并同步
     */
    private void setTypeAndValue(int typeTop, int type1, int type2, int type3) {
        // The model can be null before any run data exists; it is passed unchanged to each
        // RunValueView.
        RunModel runModel = mDataPresenter.getRunModel();
        mRunValueViewTop.setTypeAndValue(typeTop, runModel);
        mRunValueView1.setTypeAndValue(type1, runModel);
        mRunValueView2.setTypeAndValue(type2, runModel);
        mRunValueView3.setTypeAndValue(type3, runModel);
    }

    /**
     * Handed to DataPresenter in initData; it refreshes all four slots with the new model, then
     * the target bar.
     */
    private DataContract.View mDataView = new DataContract.View() {
        /**
         * 显示运行数据
         */
        @Override
        public void showRunInfo(RunModel runModel) {
            mRunValueViewTop.setValue(runModel);
            mRunValueView1.setValue(runModel);
            mRunValueView2.setValue(runModel);
            mRunValueView3.setValue(runModel);

            // Category 1 feeds duration, category 2 feeds calorie, and any other category feeds
            // mileage; the long cast drops any fraction, so 1234.7 becomes 1234.
            if (mSingleTarget != null) {
                switch (mSingleTarget.category) {
                    case 1:
                        mSingleTargetProgressBar.setCurrentData(runModel.duration);
                        break;
                    case 2:
                        mSingleTargetProgressBar.setCurrentData(runModel.calorie);
                        break;
                    default:
                        mSingleTargetProgressBar.setCurrentData((long) runModel.mileage);
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The plan callbacks are removed only when a plan task id was set; the switch callback is
        // removed even when the task was not free custom.
        if (mUtaskId > 0) {
            if (mRunPlanDataCallBack != null) {
                RunPlanManager.getInstance().unRegisterRunDataCallback(mRunPlanDataCallBack);
            }
            RunPlanManager.getInstance().unRegisterSwitchCallBack();
        }

        // Dismisses the last type dialog so it does not outlive the fragment.
        if (chooseDataTypeDialog != null) {
            chooseDataTypeDialog.dismiss();
            chooseDataTypeDialog = null;
        }
    }

    /**
     * Ignored during a plan task. It can run before the views exist: the target is then only
     * stored, and initData later shows the bar for it unless a single_data argument replaces it.
     */
    public void setTargetData(SingleTarget targetData) {
        if (mUtaskId > 0) {
            return;
        }
        this.mSingleTarget = targetData;
        if (mSingleTarget != null && mSingleTargetProgressBar != null) {
            mSingleTargetProgressBar.setSingleTarget(mSingleTarget);
            mSingleTargetProgressBar.setVisibility(View.VISIBLE);
        }
        if (mRunValueViewTop != null) {
            changeSTDefaultType();
        }
    }

    /**
     * 检测当前的界面中数据的布局是否是默认布局
     * 当现在处于默认布局时，就需要根据目标类型，换成对应目标
     */
    private boolean isDefaultConfig() {
        // True only for the free-run defaults 0, 2, 1, 4 from loadConfig, so a layout the user has
        // changed is left alone.
        return mRunValueViewTop.getType() == 0 && mRunValueView1.getType() == 2 && mRunValueView2.getType() == 1 && mRunValueView3.getType() == 4;
    }

    private void changeSTDefaultType() {
        if (mSingleTarget == null) {
            return;
        }
        // Category 1 gives 1, 2, 0, 4 and category 2 gives 4, 2, 1, 0; other categories keep the
        // layout. The swap is not written to preferences, so the next loadConfig returns to the
        // stored layout.
        if (isDefaultConfig()) {
            if (mSingleTarget.category == 1) {//单项计划--时长目标
                setTypeAndValue(1, 2, 0, 4);
            } else if (mSingleTarget.category == 2) {//单项计划--卡路里目标
                setTypeAndValue(4, 2, 1, 0);
            }
        }
    }
}
