/*
 * Full-screen confirmation over StartTrainingActivity that offers to finish the training or
 * continue it. Finish dismisses and then asks the host to open its finish page. Continue asks the
 * host to resume playback and then dismisses. With any other host, both buttons only dismiss the
 * dialog. A voice callback is registered with TrainVoiceManager in onCreateView and unregistered
 * in onDestroy, so it stays active from view creation until the fragment is destroyed.
 */
package com.milelio.shanpao.ui.training.playing.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

/**
  * Confirm popup for finishing or continuing the training
  */
public class TrainingConfirmDialog extends DialogFragment {

    public static final String KEY_DIALOG_COME_FROM = "key_dialog_come_from";

    /**
     * Filled from KEY_DIALOG_COME_FROM in onCreateView, with 0 as the default.
     */
    private int comeFrom = 0;
    private TextView mFinish;
    private TextView mContinue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.color_confirm_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        // Uses the same training_confirm_dialog layout as FitnessRunConfirmDialog but keeps the
        // layout's own texts, since only the two buttons are looked up.
        View view = inflater.inflate(R.layout.training_confirm_dialog, container, false);
        if (getArguments() != null) {
            comeFrom = getArguments().getInt(KEY_DIALOG_COME_FROM, 0);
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
    }

    private void bindListener() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then hands over to the host's finish page.
                getDialog().dismiss();
                if (getActivity() instanceof StartTrainingActivity) {
                    ((StartTrainingActivity) getActivity()).gotoFinishPage();
                }
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host resumes playback before the dialog is dismissed.
                if (getActivity() instanceof StartTrainingActivity) {
                    ((StartTrainingActivity) getActivity()).continueToPlay();
                }
                getDialog().dismiss();
            }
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
            // The "over" voice command answers with Finish, and only when the button
            // is visible and clickable. performClick reuses the click listener. All other voice
            // commands are ignored here.
            if (mFinish != null && mFinish.getVisibility() == View.VISIBLE && mFinish.isClickable()) {
                mFinish.performClick();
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
