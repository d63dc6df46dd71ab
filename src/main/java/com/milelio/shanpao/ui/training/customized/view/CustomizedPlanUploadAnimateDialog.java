/*
 * Shows a progress animation while a customized plan is uploaded; the host then calls
 * uploadSuccess or uploadFailed. The success path is a chain of progress.postDelayed steps on the
 * UI thread. After 2 s it marks the progress as successful and posts a TrainEvent. After a further
 * 1 s it adds the success dialog with the response and the come-from value. After a further 0.5 s
 * it dismisses itself and finishes the chooser activity. The failure path shows the failed dialog
 * on top and leaves this one open. The back key is swallowed throughout, so the user cannot close
 * the dialog.
 */
package com.milelio.shanpao.ui.training.customized.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanUploadresponse;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainChoosePlanActivity;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.widget.MdStyleProgress;

import de.greenrobot.event.EventBus;

public class CustomizedPlanUploadAnimateDialog extends DialogFragment{

    /**
     * Assigned in onCreateView, so uploadSuccess must be called only after the view exists.
     */
    private MdStyleProgress progress;

    /**
     * Read from "key_come_from" in onCreate and forwarded unchanged to the success dialog.
     */
    private int mComeFrom=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int gray = getResources().getColor(R.color.color_confirm_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(gray));
        View view = inflater.inflate(R.layout.customized_plan_setttings_loading_animate_dialog,container,false);
        progress = (MdStyleProgress) view.findViewById(R.id.upload_progress);
        bindListener();
        // Both analytics events fire each time the view is created.
        Analy.onEvent("plansettings_makeplan");
        Analy.onEvent("beingmade");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        if (getArguments() != null){
            mComeFrom = getArguments().getInt("key_come_from");
        }
    }

    public void uploadSuccess(final CustomizedPlanUploadresponse response){
        // Skips the call when progress already shows success. The status changes only when the
        // first delayed step runs 2 s later, so the check only covers calls made after that point.
        if (progress.getStatus() != MdStyleProgress.Status.LoadSuccess) {
            Analy.onEvent("beingmade_madefailure");
            progress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.setStatus(MdStyleProgress.Status.LoadSuccess);
                    TrainEvent trainEvent = new TrainEvent();
                    // Posts a TrainEvent with key 6 on the default EventBus, so its subscribers
                    // learn of the new plan.
                    trainEvent.setKey(6);
                    EventBus.getDefault().post(trainEvent);
                    progress.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CustomizedPlanUploadSuccessDialog successDialog = new CustomizedPlanUploadSuccessDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(CustomizedPlanUploadSuccessDialog.UPLOAD_RESPONSE,response);
                            bundle.putInt("key_come_from",mComeFrom);
                            successDialog.setArguments(bundle);
                            // Uses the activity's fragment manager, because the success dialog is
                            // a separate fragment and not a child of this dialog.
                            FragmentManager manager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.add(successDialog,"");
                            // Allowing state loss keeps the commit from throwing if the activity
                            // saved its state during the preceding delays.
                            transaction.commitAllowingStateLoss();
                            progress.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Dismissed only after the success dialog was committed 0.5 s
                                    // earlier, so the screen is never left without a dialog.
                                    dismissAllowingStateLoss();
                                    // Finishes the chooser held in TrainChoosePlanActivity's
                                    // static field, which is null once the chooser is destroyed.
                                    if (TrainChoosePlanActivity.choosePlanActivity != null) {
                                        TrainChoosePlanActivity.choosePlanActivity.finish();
                                    }
                                }
                            }, 500);
                        }
                    },1000);
                }
            }, 2000);
        }
    }

    /**
     * Logs the failure event and stacks the failed dialog over this one, which stays open behind
     * it.
     */
    public void uploadFailed(){
        Analy.onEvent("beingmade_madefailure");
        CustomizedPlanUploadFailedDialog failedDialog = new CustomizedPlanUploadFailedDialog();
        failedDialog.show(getActivity().getSupportFragmentManager(),"failed");
    }

    /**
     * Consumes the back key so the dialog cannot be closed.
     */
    private void bindListener() {
        // Returns true for both the down and up events of the back key. Every other key returns
        // false and keeps its default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }
}
