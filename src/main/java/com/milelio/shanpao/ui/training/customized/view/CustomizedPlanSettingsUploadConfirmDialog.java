package com.milelio.shanpao.ui.training.customized.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.view.impl.CustomizedPlanSettingsActivity;

/**
 * Upload confirm: confirming closes the dialog and submits the chosen settings through the
 * host CustomizedPlanSettingsActivity.
 */
public class CustomizedPlanSettingsUploadConfirmDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_confirm_dialog)));
        View view = inflater.inflate(R.layout.customized_plan_settings_upload_confirm_dialog, container, false);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(R.string.customized_settings_bottom_text_complete);
        content.setGravity(Gravity.CENTER);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            dismiss();
            ((CustomizedPlanSettingsActivity) getActivity()).uploadSettings();
        });
        return view;
    }
}
