/*
 * A full-screen, untitled confirmation dialog for a warm-up or stretching session, whose prompt
 * and button labels are picked from the "train_type" argument read in onCreate. onCreateView tints
 * the window, inflates the layout, fills the texts and then wires the buttons, so type must
 * already be set when initView runs. The finish button dismisses the dialog and, depending on the
 * host activity, sets a result code and finishes that activity. The continue button resumes
 * playback only when hosted by StartTrainingActivity, and the back key is consumed so it does not
 * close the dialog.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.playing.view.activity.StartTrainingActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;

public class TrainSportsConfirmDialog extends DialogFragment {
    /**
     * Result codes handed to setResult so the caller can tell whether the training screen or the
     * detail screen was ended from this dialog.
     */
    public static final int RESULT_DETAIL = 10;
    public static final int RESULT_TRAINING = 11;

    /**
     * 0 selects the warm-up texts and 1 the stretching texts; any other value leaves the layout's
     * own texts in place.
     */
    private int type;
    //结束锻炼
    private TextView mFinish;
    //继续锻炼
    private TextView mContinue;
    //锻炼提示
    private TextView content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
        // The fragment must be given an arguments bundle; if "train_type" is absent, getInt
        // returns 0, which means the warm-up case.
        type = getArguments().getInt("train_type");
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.color_confirm_dialog);
        // Replaces the theme's window background with the confirm-dialog color behind the inflated
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        View view = inflater.inflate(R.layout.training_confirm_dialog, container, false);
        // initView must run before bindListener, because the listeners are attached to the
        // TextViews that initView looks up.
        initView(view);
        bindListener();
        return view;
    }

    private void initView(View view) {
        mFinish = view.findViewById(R.id.finish);
        mContinue = view.findViewById(R.id.continue_train);
        content = view.findViewById(R.id.content);
        if (type == 0) {
            content.setText(getResources().getString(R.string.train_worm_tips));
            mFinish.setText(getResources().getString(R.string.train_finish_worm));
            mContinue.setText(getResources().getString(R.string.train_continue_worm));
        } else if (type == 1) {
            content.setText(getResources().getString(R.string.train_stretching_tips));
            mFinish.setText(getResources().getString(R.string.train_finish_stretching));
            mContinue.setText(getResources().getString(R.string.train_continue_stretching));
        }

    }

    private void bindListener() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is gone before the host activity finishes.
                getDialog().dismiss();
                // Only these two hosts get a result and are finished; in any other activity the
                // button just closes the dialog.
                if (getActivity() instanceof StartTrainingActivity) {
                    getActivity().setResult(RESULT_TRAINING);
                    getActivity().finish();
                } else if (getActivity() instanceof TrainingNormalDetailActivity) {
                    getActivity().setResult(RESULT_DETAIL);
                    getActivity().finish();
                }
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only StartTrainingActivity is told to resume; in any other host this button
                // simply dismisses the dialog.
                if (getActivity() instanceof StartTrainingActivity) {
                    ((StartTrainingActivity) getActivity()).continueToPlay();
                }
                getDialog().dismiss();
            }
        });
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key so the dialog stays open; every other
                    // key returns false and is handled normally.
                    return true;
                }
                return false;
            }

        });
    }
}
