/*
 * Confirmation popup over StartTrainingActivity that asks either whether to skip the current
 * action or whether to leave training, depending on the COME_FROM argument. onCreateView reads the
 * arguments before initView, because initView picks the message and button texts from mComeFrom.
 * For a skip, the finish button dismisses and then opens PreventInjuryTestScoreActivity with the
 * train and action details; otherwise it closes the host activity. The continue button resumes
 * playback. Voice commands are handled through a callback registered in onCreateView and removed
 * in onDestroy.
 */
package com.milelio.shanpao.ui.training.playing.view.fragment;

import android.app.Activity;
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
import com.milelio.shanpao.core.voice.result.TrainVoiceCallback;
import com.milelio.shanpao.core.voice.result.TrainVoiceManager;
import com.milelio.shanpao.ui.training.playing.view.activity.StartTrainingActivity;
import com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestScoreActivity;

public class FitnessRunConfirmDialog extends DialogFragment {
    public static final String COME_FROM = "come_from";
    // come from back
    public static final int FROM_BACK = 0;
    // come from skip
    public static final int FROM_SKIP = 1;

    /**
     * Stays FROM_BACK when there are no arguments or no COME_FROM value.
     */
    private int mComeFrom = FROM_BACK;
    private TextView mFinish;
    private TextView mContinue;
    private TextView mContent;

    /**
     * These five values are used only to start PreventInjuryTestScoreActivity in the skip case.
     * Missing arguments leave them at 0 or empty strings.
     */
    private int mActionIndex;
    private int mTrainId;
    private int mActionId;
    private String mTrainName;
    private String mNextActionName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.color_confirm_dialog);
        // The window can be null, so the translucent background colour is set only when a window
        // exists.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
        
        View view = inflater.inflate(R.layout.training_confirm_dialog, container, false);
        if (getArguments() != null) {
            mComeFrom = getArguments().getInt(COME_FROM, FROM_BACK);
            mActionIndex = getArguments().getInt("action_index", 0);
            mTrainId = getArguments().getInt("train_id", 0);
            mActionId = getArguments().getInt("action_id", 0);
            mTrainName = getArguments().getString("train_name", "");
            mNextActionName = getArguments().getString("next_action", "");
        }
        initView(view);
        bindListener();
        TrainVoiceManager.getInstance().registerTrainVoiceCallback(voiceCallback);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TrainVoiceManager.getInstance().unregisterTrainVoiceCallback(voiceCallback);
    }

    private void initView(View view) {
        mFinish = (TextView) view.findViewById(R.id.finish);
        mContinue = (TextView) view.findViewById(R.id.continue_train);
        mContent = (TextView) view.findViewById(R.id.content);

        if (mComeFrom == FROM_SKIP) {
            mContent.setText(getString(R.string.fit_run_skip));
            mFinish.setText(getString(R.string.fit_run_skip_y));
            mContinue.setText(getString(R.string.fit_run_skip_n));
        } else {
            mContent.setText(getString(R.string.fit_run_close));
            mFinish.setText(getString(R.string.fit_run_close_y));
            // Both modes use the same continue label.
            mContinue.setText(getString(R.string.fit_run_skip_n));
        }
    }

    private void bindListener() {
        mFinish.setOnClickListener(v -> {
            getDialog().dismiss();
            // Both branches require the host to be StartTrainingActivity; with any other host,
            // finish only dismisses the dialog. The launch casts getContext() to Activity.
            if (mComeFrom == FROM_SKIP && getActivity() instanceof StartTrainingActivity) {
                PreventInjuryTestScoreActivity.launchActivity((Activity) getContext(), mTrainId, mActionId, mActionIndex, mTrainName, mNextActionName);
            } else if (getActivity() instanceof StartTrainingActivity) {
                getActivity().finish();
            }
        });
        mContinue.setOnClickListener(v -> {
            // The host is told to resume playback first, and the dialog is dismissed afterwards.
            if (getActivity() instanceof StartTrainingActivity) {
                ((StartTrainingActivity) getActivity()).continueToPlay();
            }
            getDialog().dismiss();
        });
    }

    /**
     * Kept in a field so the same instance is passed to register and unregister.
     */
    private TrainVoiceCallback voiceCallback = new TrainVoiceCallback() {
        @Override
        public void startTrainByVoice(String trainName) {

        }

        @Override
        public void stopTrainByVoice() {

        }

        @Override
        public void overTrainByVoice() {
            // The voice "over" command presses Continue here, and only when the button is visible
            // and clickable. Every other voice command is ignored.
            if (mContinue != null && mContinue.getVisibility() == View.VISIBLE && mContinue.isClickable()) {
                mContinue.performClick();
            }
        }

        @Override
        public void skipTrainByVoice() {

        }

        @Override
        public void nextTrainByVoice() {

        }

        @Override
        public void lastTrainByVoice() {

        }

        @Override
        public void pauseTrainByVoice() {

        }

        @Override
        public void resumeTrainByVoice() {

        }
    };
}
