/*
 * A once-per-second tick of the exercise countdown. While isStart is set, it plays a tick sound,
 * advances countdown, updates the wheel and posts timeRunnable again. When countdown reaches times
 * × videoDuration of the current item, it closes any open confirmation dialog and begins the rest
 * period.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import com.milelio.shanpao.ui.training.utils.TrainingVoiceResUtils;

class StartTrainingActivity$4 implements Runnable {
    final StartTrainingActivity activity;

    StartTrainingActivity$4(StartTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When isStart is false nothing is posted, so the ticking stops until timeRunnable is
        // posted again.
        if(activity.isStart){
             activity.voiceUtils.playSound(TrainingVoiceResUtils.getsingleResDescriptor(activity.getAssets(),"time_second"));
             activity.countdown++;
             activity. updateWheelProgressAndText(activity.countdown);
            // For example, times 2 and videoDuration 15 give 30 ticks; the tick that makes
            // countdown 30 takes the else branch.
            if(  activity.countdown < ( activity.mCurrentPlayItem.times *  activity.mCurrentPlayItem.videoDuration)) {
  activity.timeHandler.postDelayed( activity.timeRunnable, 1000);
                // This is checked only while the count is below the total, so an insert time equal
                // to the total never plays guidance.
                if(activity. countdown == activity.mCurrentPlayItem.guide_audio_insert_time){
                    activity. playActionGuidanceVoice();
                }
            }else{
                activity.  timeHandler.postDelayed(() ->{
                    if(  activity.mConfirmDialog!= null && activity.mConfirmDialog.isVisible()){
                        activity.mConfirmDialog.dismiss();
                        activity.continueToPlay();
                    }
                    if(activity. sportsConfirmDialog!= null && activity. sportsConfirmDialog.isVisible()){
                        activity. sportsConfirmDialog.dismiss();
                        activity. continueToPlay();
                    }
                    if(activity. mRunDialog != null && activity. mRunDialog.isVisible()){
                        activity. mRunDialog.dismiss();
                        activity. continueToPlay();
                    }
                    activity. startRest();
                }, 500);
            }
        }
    }
}
