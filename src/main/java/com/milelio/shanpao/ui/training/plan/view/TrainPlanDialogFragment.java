/*
 * Shows a confirmation dialog whose body text comes from the HINT_CONTENT argument, with cancel
 * and confirm buttons. Tapping the wrapper layout or cancel only dismisses it. Confirm posts a
 * TrainEvent with key 6 on EventBus, dismisses the dialog and finishes the host activity.
 */
package com.milelio.shanpao.ui.training.plan.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;

import de.greenrobot.event.EventBus;

public class TrainPlanDialogFragment extends DialogFragment {
    /**
     * Argument key under which callers pass the hint text shown in the dialog body.
     */
    public static final String HINT_CONTENT = "hint_content";
    private String hintContent;

    private RelativeLayout wrapper;
    private TextView trainCancel, trainConfirm, content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a dialog with no title bar, using the Holo theme that has no action bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        if (getArguments() != null) {
            // hintContent stays null when no arguments are set.
            hintContent = getArguments().getString(HINT_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int colorValue = getResources().getColor(R.color.color_confirm_dialog);
        Drawable d = new ColorDrawable(colorValue);
        // Gives the dialog window a solid background in the confirm-dialog color from resources.
        getDialog().getWindow().setBackgroundDrawable(d);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.train_plan_dialog, container, false);
        // Views must be bound before initData sets their text and listeners.
        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        wrapper = (RelativeLayout) view.findViewById(R.id.wrapper);
        content = (TextView) view.findViewById(R.id.content);
        trainCancel = (TextView) view.findViewById(R.id.train_cancel);
        trainConfirm = (TextView) view.findViewById(R.id.train_confirm);
    }

    private void initData() {
        content.setText(hintContent);
        // Tapping the wrapper layout dismisses the dialog without posting any event.
        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        trainCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        trainConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainEvent trainEvent = new TrainEvent();
                // Key 6 is the value TrainPlanAllCourseActivity listens for in order to finish
                // itself.
                trainEvent.setKey(6);
                EventBus.getDefault().post(trainEvent);
                dismiss();
                // getActivity returns null once the fragment is detached, so finish is only called
                // while a host exists.
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }

}
