/*
 * A broadcast receiver tied to StartTrainingActivity that adjusts playback volume. Each onReceive
 * call is wrapped in a join point and a closure and passed to BroadcastReceiverAspect's around
 * advice, which runs the real handler in onReceive_aroundBody0. That handler reads the action and
 * an int extra. It divides the value by the activity's maxVolume and applies it either to the
 * background-music player or to the two voice players and the video view.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import com.milelio.shanpao.ui.training.utils.TrainingVoiceUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 监听音量广播的broadcast */
class StartTrainingActivity$1 extends BroadcastReceiver {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final StartTrainingActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("StartTrainingActivity.java", StartTrainingActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive",
                        "com.milelio.shanpao.ui.training.playing.view.activity.StartTrainingActivity$1",
                        "android.content.Context:android.content.Intent", "context:intent", "", "void"), 236);
    }

    StartTrainingActivity$1(StartTrainingActivity activity) {
        this.activity = activity;
    }

    // The actual onReceive body runs through BroadcastReceiverAspect's around advice.
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            // The element order must match the casts in StartTrainingActivity$1$AjcClosure1.run.
            Object[] os = new Object[]{this, context, intent, point};
            aspect.onReceiveMethodAround(new StartTrainingActivity$1$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged; the return type only lets the
        // caller write throw rethrow$(...).
        throw (T) thrown;
    }

    static final void onReceive_aroundBody0(StartTrainingActivity$1 receiver, Context context, Intent intent, JoinPoint point){
        // The static body reaches the activity through the field set in the constructor.
        StartTrainingActivity activity = receiver.activity;

        // A null action matches neither branch, and any other action is ignored.
        if (intent.getAction() != null && intent.getAction().equals("bgm_volume_value")) {
            if (intent.getExtras() != null) {
                // Bundle.getInt returns 0 when the key is absent, so an extra without this key is
                // treated as 0.
                int bgmVolume = intent.getExtras().getInt("bgm_volume_value");
                // If the background-music player does not exist, this broadcast has no effect.
                if (activity.mBgmPlayer != null) {
                    activity.mBgmPlayer.setVolume(bgmVolume / activity.maxVolume, bgmVolume / activity.maxVolume);
                }
            }
        } else if (intent.getAction() != null && intent.getAction().equals("action_bgm_volume")) {

            if (intent.getExtras() != null) {
                int action_bgm_volume = intent.getExtras().getInt("action_bgm_volume");
                // Both voice-player instances and the video view get the same value for the left
                // and right channels.
                TrainingVoiceUtils.getInstance().setPlayerVol(action_bgm_volume / activity.maxVolume, action_bgm_volume / activity.maxVolume);
                TrainingVoiceUtils.getSecondInstance().setSecondPlayerVol(action_bgm_volume / activity.maxVolume, action_bgm_volume / activity.maxVolume);
                activity.mVideoView.setVolume(action_bgm_volume / activity.maxVolume, action_bgm_volume / activity.maxVolume);
            }
        }
    }
    
}
