/*
 * A full-screen, untitled dialog that only shows a fixed layout over a tinted background, reading
 * no arguments and binding no listeners. onCreate sets the style before the dialog is built, and
 * onCreateView then recolors the window and inflates the content.
 */
package com.milelio.shanpao.ui.training.home.view.impl.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;

public class TrainDetailPLayDialogFragment extends DialogFragment {

    /**
     * A public no-argument constructor lets the fragment be re-created by the framework.
     */
    public TrainDetailPLayDialogFragment() {
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.color_confirm_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        View view = inflater.inflate(R.layout.fitness_train_detail_play_dialogfragment, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog itself is created, for the title-less
        // full-screen theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

}
