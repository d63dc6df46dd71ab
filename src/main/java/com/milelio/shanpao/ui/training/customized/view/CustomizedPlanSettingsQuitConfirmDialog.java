/*
 * Asks whether to leave the plan settings screen. It reuses the upload-confirm layout, so
 * onCreateView overwrites the message and confirm-button text and recolours the confirm button.
 * Cancel only dismisses the dialog; confirm dismisses it and finishes the hosting activity.
 */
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

/**
 * Quit confirm
 */
public class CustomizedPlanSettingsQuitConfirmDialog extends DialogFragment{

    private TextView cancel , sure ;
    private TextView content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int gray = getResources().getColor(R.color.color_confirm_dialog);
        // Tints the window background with the shared confirm-dialog gray.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(gray));
        // The layout is shared with the upload confirmation, so the message and button texts set
        // below replace its defaults.
        View view = inflater.inflate(R.layout.customized_plan_settings_upload_confirm_dialog,container,false);
        cancel = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);
        content = (TextView) view.findViewById(R.id.content);
        content.setText(getString(R.string.customized_settings_back_confirm));
        sure.setText(getString(R.string.customized_settings_quit));
        sure.setTextColor(getResources().getColor(R.color.skin_high_light));
        content.setGravity(Gravity.CENTER);
        // Listeners are bound after cancel and sure are looked up, because setListener
        // dereferences both fields.
        setListener();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    }

    private void setListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishing the host activity after dismissing is what makes "quit" leave the
                // settings screen, not just close the dialog.
                getActivity().finish();
            }
        });
    }
}
