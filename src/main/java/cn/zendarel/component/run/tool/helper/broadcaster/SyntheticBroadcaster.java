/*
 * Sends prompts to SmartVoiceManager as coded events instead of playing clips. Start, pause and
 * resume send operation events with codes 2, 4 and 5, and stop sends nothing. Distance and time
 * summaries use the same preference and frequency filter as LocalBroadcaster. They then build
 * VoiceParams with distance, elapsed seconds, calories and last-kilometre time. Supplement
 * reminders send one of two custom events at 20-minute marks.
 */
package cn.zendarel.component.run.tool.helper.broadcaster;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.run.tool.util.CalorieUtils;
import cn.zendarel.component.run.tool.util.RunUtils;

import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.common.smartvoice.utils.VoiceParams;
import com.milelio.shanpao.common.tools.SportUtils;

class SyntheticBroadcaster implements IBroadcaster {

    private int mRunType;

    SyntheticBroadcaster(int sportType) {
        this.mRunType = sportType;
    }

    @Override
    public void playStart() {
        // Every event this class sends uses 1 and the second-level type of mRunType as its first
        // two arguments.
        SmartVoiceManager.getInstance().palyOperationEvent(1, SportUtils.getSecondLevelType(mRunType), 2);
    }

    @Override
    public void playPause() {
        SmartVoiceManager.getInstance().palyOperationEvent(1, SportUtils.getSecondLevelType(mRunType), 4);
    }

    @Override
    public void playResume() {
        SmartVoiceManager.getInstance().palyOperationEvent(1, SportUtils.getSecondLevelType(mRunType), 5);
    }

    /**
     * No event is sent for stop.
     */
    @Override
    public void playStop() {
    }

    @Override
    public void playByDistance(long totalTime, long totalDistance, long lastKMTime) {
        RunPreferenceHelper helper = RunDataRepository.getRunningPreferenceHelper();
        if (!helper.isPlayByDistance()) {
            return;
        }
        int distance = helper.getFrequencyValue();
        // E.g. 5200 m with a frequency of 5 gives km 5, which plays; under 1000 m never plays.
        int km = (int) (totalDistance / 1000);

        if (km == 0 || km % distance != 0) {
            return;
        }

        int calorie = CalorieUtils.getCalorieByType(mRunType, totalTime, totalDistance);
        // The int cast applies to totalTime before the division by 1000, giving whole seconds.
        // Distance goes in as whole kilometres via toKMInt, whereas playByTime uses toKM.
        VoiceParams params = new VoiceParams.Builder()
                .trailLen(SportUtils.toKMInt(totalDistance))
                .timeLen((int) totalTime / 1000)
                .calorie(calorie)
                .lastKmTime((int) lastKMTime / 1000)
                .builder();
        RunUtils.printRunLog("playByDistance : "+km);
        SmartVoiceManager.getInstance().playTriggerEvent(1, SportUtils.getSecondLevelType(mRunType), 3, params);
    }

    @Override
    public void playByTime(long totalTime, long totalDistance, long lastKMTime) {
        RunPreferenceHelper helper = RunDataRepository.getRunningPreferenceHelper();
        if (!helper.isPlayByTime()) {
            return;
        }
        int time = helper.getFrequencyValue();
        int minute = (int) (totalTime / 1000 / 60);
        if (minute == 0 || minute % time != 0) {
            return;
        }
        // At 10 m or less nothing is sent.
        if (totalDistance > 10) {
            int calorie = CalorieUtils.getCalorieByType(mRunType, totalTime, totalDistance);
            // Run duration minus the duration stored in the last kilometre record. E.g. 1500000 −
            // 1200000 = 300000, which is passed as 300 after dividing by 1000. With no record the
            // whole duration is used, and with no run model the value stays 0.
            long lastKMTimes = 0;
            RunModel runModel = RunManager.get().getRunModel();
            if(runModel != null){
                DistanceModel model = RunDataRepository.getRunDao().getLastKilometerModel(runModel.runId);
                if(model == null) {
                    lastKMTimes = runModel.getDuration();
                } else {
                    lastKMTimes = runModel.getDuration() - model.duration;
                }
            }
            VoiceParams params = new VoiceParams.Builder()
                    .trailLen(SportUtils.toKM(totalDistance))
                    .timeLen((int) totalTime / 1000)
                    .calorie(calorie)
                    .lastKmTime((int)lastKMTimes / 1000)
                    .builder();
            RunUtils.printRunLog("playByTime : "+ minute);
            SmartVoiceManager.getInstance().playTriggerEvent(1, SportUtils.getSecondLevelType(mRunType), 3, params);
        }
    }

    @Override
    public void playSupplement(long totalTime) {
        // Same 20-minute rule as LocalBroadcaster, with minute 0 included. The last argument is 0
        // beyond 240 minutes and 1 otherwise.
        int minute = (int) (totalTime / 1000 / 60);
        if (minute % 20 != 0) {
            return;
        }
        if (minute > 240) {
            SmartVoiceManager.getInstance().playCustomeEvent(1, SportUtils.getSecondLevelType(mRunType), 3, 0);
        } else {
            SmartVoiceManager.getInstance().playCustomeEvent(1, SportUtils.getSecondLevelType(mRunType), 3, 1);
        }
    }
}
