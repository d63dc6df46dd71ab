/*
 * A Runnable that starts training playback, then one second later hides the header text, shows the
 * playback controls and schedules pendantRunnable to run three seconds after that.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.view.View;

class StartTrainingActivity$3 implements Runnable {
    final StartTrainingActivity activity;

    StartTrainingActivity$3(StartTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playTraining();
       activity. mHeadText.postDelayed(() ->{
                activity.  mHeadText.setVisibility(View.INVISIBLE);
                activity.setControllerViewVisiable(true);
                activity.pendantHandler.postDelayed(activity.pendantRunnable, 3000);
            }, 1*1000);
    }
}
