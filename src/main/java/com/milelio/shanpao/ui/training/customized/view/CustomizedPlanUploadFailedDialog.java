/*
 * Offered when the plan upload fails, and expects to be hosted by
 * TrainCustomizeTrainingPlanActivity. Cancel dismisses the dialog, makes the host's titleWrapper
 * visible again and pops the host manager's back stack. Retry dismisses it and calls
 * uploadSettings(1) on the host. Both buttons skip the host calls when the dialog is no longer
 * attached to an activity.
 */
package com.milelio.shanpao.ui.training.customized.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizeTrainingPlanActivity;

public class CustomizedPlanUploadFailedDialog extends DialogFragment {

    private TextView cancel,retry;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int gray = getResources().getColor(R.color.color_confirm_dialog);
        // The background is tinted only when both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(gray));
        }
        View view = inflater.inflate(R.layout.customized_plan_upload_failed,container,false);
        cancel = (TextView) view.findViewById(R.id.cancel);
        retry = (TextView) view.findViewById(R.id.retry);
        setListener();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    }

    private void setListener() {
        cancel.setOnClickListener(v -> {
            dismiss();
            // getActivity is null once the fragment is detached, and then only the dismiss
            // happens.
            if (getActivity() != null){
                ((TrainCustomizeTrainingPlanActivity)getActivity()).titleWrapper.setVisibility(View.VISIBLE);
                ((TrainCustomizeTrainingPlanActivity)getActivity()).getManager().popBackStack();
            }
        });
        retry.setOnClickListener(v -> {
            // Dismisses before retrying, so a new attempt can show its own progress without this
            // dialog above it.
            dismiss();
            if (getActivity() != null){
                 ((TrainCustomizeTrainingPlanActivity)getActivity()).uploadSettings(1);
            }
        });
    }
}
