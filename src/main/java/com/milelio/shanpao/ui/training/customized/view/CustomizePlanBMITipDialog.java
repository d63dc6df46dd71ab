/*
 * Shows a full-screen dialog with a BMI tip image, picked by the int argument stored under TYPE,
 * and a close button that dismisses it. onCreate applies the no-title style. onCreateView tints
 * the window, reads the argument, inflates the layout and then calls initView, which relies on sex
 * having been read first.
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
import android.view.Window;
import android.widget.ImageView;

import com.milelio.shanpao.R;

public class CustomizePlanBMITipDialog extends DialogFragment {

    /**
     * Argument key for the int that picks the image: 1 selects the man image, and any other value
     * selects the woman image.
     */
    public static final String TYPE = "sex";

    private int sex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int gray = getResources().getColor(R.color.color_confirm_dialog);
        // The window tint and animation are applied only when the dialog has a window.
        if (getDialog().getWindow()!=null){
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(gray));
            window.setWindowAnimations(R.style.ExtractDalogAnimation);
        }
        if (getArguments() != null){
            // A missing key or missing arguments leaves sex at 0, which gives the woman image.
            sex = getArguments().getInt(TYPE, 0);
        }
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.train_customize_bmi_tip_fragment, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        ImageView mClose = (ImageView) rootView.findViewById(R.id.close);
        mClose.setOnClickListener(v -> dismiss());
        ImageView mTip = (ImageView) rootView.findViewById(R.id.tip_img);
        // Only the exact value 1 picks the man image. For example, 0 or 2 both show the woman
        // image.
        if (sex == 1){
            mTip.setImageResource(R.drawable.fitness_bmi_tip_man);
        }else {
            mTip.setImageResource(R.drawable.fitness_bmi_tip_woman);
        }
    }
}
