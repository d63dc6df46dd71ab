package com.milelio.shanpao.ui.training.plan.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.view.IBaseView;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.request.TrainRequest;

import de.greenrobot.event.EventBus;

/**
 * 退出计划的确认框。参数 plan_id 是要退出的计划，quit_plan_type 为 1 时退出饮食计划，否则退出训练计划。
 * 确认后向服务器退出计划，成功则通知刷新训练数据(TrainEvent key 6)并关闭所在页面。
 */
public class TrainCourseQuitDialogFragment extends DialogFragment {

    private IBaseView mPlanView;

    /**
     * @param planView 请求期间显示加载进度的页面
     * @param from     打开的页面：0 计划预览，1 计划设置
     */
    public void setPlanView(IBaseView planView, int from) {
        mPlanView = planView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_confirm_dialog)));
        View view = inflater.inflate(R.layout.customized_plan_settings_upload_confirm_dialog, container, false);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(R.string.runplan_quit_plan_content);
        ((TextView) view.findViewById(R.id.sure)).setText(R.string.runplan_quit_plan);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.sure).setOnClickListener(v -> quitPlan());
        return view;
    }

    private void quitPlan() {
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        long planId = arguments.getLong("plan_id", 0);
        AbstractRequest request;
        if (arguments.getInt("quit_plan_type", 0) == 1) {
            TrainRequest.getExitDietPanRequest dietRequest = new TrainRequest.getExitDietPanRequest();
            dietRequest.plan_id = planId;
            request = dietRequest;
        } else {
            TrainRequest.getUserExitPlanRequest planRequest = new TrainRequest.getUserExitPlanRequest();
            planRequest.plan_id = planId;
            request = planRequest;
        }
        final FragmentActivity activity = getActivity();
        if (mPlanView != null) {
            mPlanView.showLoadingProgress();
        }
        NetworkLiveData<SPResponse<Object>> result = new NetworkLiveData<SPResponse<Object>>() {
        };
        result.observe(activity, new NetworkObserver<Object>() {
            @Override
            public void onSuccess(@NonNull Object data) {
                TrainEvent trainEvent = new TrainEvent();
                trainEvent.setKey(6);
                EventBus.getDefault().post(trainEvent);
                activity.finish();
            }

            // A success that carries no data quits the course too.
            @Override
            public void onNoData() {
                TrainEvent trainEvent = new TrainEvent();
                trainEvent.setKey(6);
                EventBus.getDefault().post(trainEvent);
                activity.finish();
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(R.string.feedback_pls_check_network);
            }

            @Override
            public void onEnd() {
                if (mPlanView != null) {
                    mPlanView.closeLoadingProgress();
                }
            }
        });
        dismiss();
        request.postNoCache(result);
    }
}
