package com.milelio.shanpao.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.milelio.shanpao.ui.training.playing.view.fragment.TrainingFinishDialogFragment;

/**
 * Holds the training record dialog that a link opens (extras record_id and comu_type). The dialog
 * closes this screen when it is closed.
 */
public class TrainingDialogHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The dialog fragment is restored by the fragment manager.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(TrainingFinishDialogFragment.KEY_RECORD_ID, getIntent().getLongExtra("record_id", 0));
        bundle.putInt(TrainingFinishDialogFragment.KEY_COMU_TYPE, getIntent().getIntExtra("comu_type", 0));
        bundle.putBoolean(TrainingFinishDialogFragment.KEY_IS_FROM_URI, true);
        bundle.putInt(TrainingFinishDialogFragment.COME_FROM, TrainingFinishDialogFragment.COME_FROM_URI);
        TrainingFinishDialogFragment fragment = new TrainingFinishDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "training_record");
    }
}
