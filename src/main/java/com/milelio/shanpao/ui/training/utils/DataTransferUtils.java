/*
 * Converts training data beans into the shapes other screens use: course overviews
 * (TrainCourseInfo with LessonInfo entries) and playback descriptions (TrainingCourseBean holding
 * one PlayItem per action). The public converters walk their source lists in order and pass each
 * element to a private per-item mapper. The play-bean converters also attach local media paths
 * built by the find* helpers. Each path is the directory from TrainUtils.getTrainResDir for the
 * training id plus a fixed file-name pattern, and the paths are only built here, never checked for
 * existence. All methods are static and keep no state.
 */
package com.milelio.shanpao.ui.training.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingDetailResponse;
import com.milelio.shanpao.ui.training.home.bean.TrainActionBean;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;
import com.milelio.shanpao.ui.training.home.bean.TrainLessonDetail;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.playing.modle.PlayItem;
import com.milelio.shanpao.ui.training.playing.modle.TrainingCourseBean;
import com.milelio.shanpao.ui.training.request.TrainNormalDetailBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataTransferUtils {
    /**
     * Builds one LessonInfo per entry of planBean.list, keeping list order. It does not filter
     * entries and does not set startDate or endDate, unlike the customized variant below.
     */
    public static TrainCourseInfo trainPlanBeanToTrainCourseInfo(TrainPlanBean planBean) {
        TrainCourseInfo courseInfo = new TrainCourseInfo();
        List<TrainCourseInfo.LessonInfo> list = new ArrayList<>();
        for (int i = 0; i < planBean.list.size(); i++) {
            list.add(trainLessonDetailToLessonInfo(planBean.list.get(i)));
        }
        courseInfo.list = list;
        return courseInfo;
    }

    /**
     * A null planBean.trainList gives an empty lesson list.
     */
    public static TrainCourseInfo customizedPlanBeanToTrainCourseInfo(CustomizedTrainingDetailResponse planBean) {
        TrainCourseInfo courseInfo = new TrainCourseInfo();
        List<TrainCourseInfo.LessonInfo> list = new ArrayList<>();
        for (int i = 0; planBean.trainList != null && i < planBean.trainList.size(); i++) {
            // Entries with a null or empty trainName are skipped, so the lesson list can be
            // shorter than trainList.
            if (!TextUtils.isEmpty(planBean.trainList.get(i).trainName)) {
                list.add(trainDetailToLessonInfo(planBean.trainList.get(i)));
            }
        }
        courseInfo.list = list;
        // The dates come from the first and last entries of the unfiltered trainList, so they can
        // belong to skipped entries. For example, with three entries whose middle name is empty,
        // two lessons are kept and the dates are the trainTime values of entries 0 and 2.
        if (planBean.trainList != null && !planBean.trainList.isEmpty()) {
            courseInfo.startDate = planBean.trainList.get(0).trainTime;
            courseInfo.endDate = planBean.trainList.get(planBean.trainList.size() - 1).trainTime;
        }
        return courseInfo;
    }

    private static TrainCourseInfo.LessonInfo trainLessonDetailToLessonInfo(TrainLessonDetail detail) {
        TrainCourseInfo.LessonInfo info = new TrainCourseInfo.LessonInfo();
        info.lesson_des = detail.lessonDes;
        info.lesson_id = detail.lessonId;
        info.lesson_time = detail.lessonTime;
        info.status = detail.status;
        return info;
    }

    /**
     * CustomizedTrainingBean supplies no description here, so lesson_des is set to an empty string
     * rather than left unset.
     */
    private static TrainCourseInfo.LessonInfo trainDetailToLessonInfo(CustomizedTrainingBean detail) {
        TrainCourseInfo.LessonInfo info = new TrainCourseInfo.LessonInfo();
        info.lesson_des = "";
        info.lesson_id = detail.trainId;
        info.lesson_time = detail.trainTime;
        info.status = detail.status;
        return info;
    }

    /**
     * 标准训练转播放类
     *
     * @param sourceBean 标准训练Bean
     * @return 播放类
     */
    public static TrainingCourseBean characteristicNormalDetailToPlayBean(@NonNull TrainCharacteristicDetailBean sourceBean) {
        // isIncentive and encourageVoicePath are not set on this path, only in
        // normalDetailToPlayBean.
        TrainingCourseBean destBean = new TrainingCourseBean();
        destBean.courseName = sourceBean.train_name;
        // The one-argument overload gives the course-wide background_voice.mp3 in the training's
        // resource directory, not a per-action sound.
        destBean.bgmPath = findActionsoundPath(sourceBean.train_id);
        destBean.courseId = sourceBean.train_id;
        destBean.recordId = sourceBean.record_id;
        destBean.previewType = sourceBean.previewType;
        List<PlayItem> videoList = new ArrayList<>();
        for (int i = 0; i < sourceBean.act_list.size(); i++) {
            // The loop index becomes each item's currentSection, so sections number 0, 1, 2… in
            // act_list order.
            videoList.add(newActionBeanToPlayItem(sourceBean.act_list.get(i), i, sourceBean.train_id));
        }
        destBean.videos = videoList;
        return destBean;
    }

    /**
     * 标准训练转播放类
     *
     * @param sourceBean 标准训练Bean
     * @return 播放类
     */
    public static TrainingCourseBean normalDetailToPlayBean(@NonNull TrainNormalDetailBean sourceBean) {
        TrainingCourseBean destBean = new TrainingCourseBean();
        destBean.courseName = sourceBean.name;
        destBean.bgmPath = findActionsoundPath(sourceBean.id);
        destBean.courseId = sourceBean.id;
        destBean.recordId = sourceBean.recordId;
        destBean.previewType = sourceBean.previewType;
        destBean.isIncentive = sourceBean.isIncentive;
        // The encouragement sound is named after the training id, e.g. id 5 gives incentive_5.mp3
        // under the directory for training 5.
        destBean.encourageVoicePath = findEncourageSoundPath(sourceBean.id);
        List<PlayItem> videoList = new ArrayList<>();
        for (int i = 0; i < sourceBean.actList.size(); i++) {
            // actList holds the older action model, so this uses actionBeanToPlayItem, which reads
            // counting type, repeat count and group timing from the bean.
            videoList.add(actionBeanToPlayItem(sourceBean.actList.get(i), i, sourceBean.id));
        }
        destBean.videos = videoList;
        return destBean;
    }

    /**
     * 课程转播放类
     *
     * @param lessonDetail 课程Bean
     * @return 播放类
     */
    public static TrainingCourseBean lessonDetailToPlayBean(TrainLessonDetail lessonDetail) {
        // Unlike the two standard-training converters, this one does not copy a previewType.
        TrainingCourseBean courseBean = new TrainingCourseBean();
        courseBean.courseName = lessonDetail.lessonName;
        courseBean.bgmPath = findActionsoundPath(lessonDetail.lessonId);
        courseBean.courseId = lessonDetail.lessonId;
        courseBean.recordId = lessonDetail.recordId;
        List<PlayItem> videoList = new ArrayList<>();
        for (int i = 0; i < lessonDetail.actList.size(); i++) {
            videoList.add(newActionBeanToPlayItem(lessonDetail.actList.get(i), i, lessonDetail.lessonId));
        }
        courseBean.videos = videoList;
        return courseBean;
    }

    /**
     * 新 action 对象转旧
     *
     * @param news 接口请求的 action 对象
     * @return 页面使用的 action 对象
     */
    public static List<com.milelio.shanpao.ui.training.action.modle.TrainActionBean> newToOldActionBean(List<TrainActionBean> news) {
        List<com.milelio.shanpao.ui.training.action.modle.TrainActionBean> old = new ArrayList<>();
        // Each new bean yields one old bean in the same order. An empty input gives an empty list.
        for (TrainActionBean bean : news) {
            com.milelio.shanpao.ui.training.action.modle.TrainActionBean oldBean = new com.milelio.shanpao.ui.training.action.modle.TrainActionBean();
            oldBean.id = bean.actId;
            oldBean.actName = bean.actName;
            // actAttList and actionDetailList are assigned by reference, so the old and new beans
            // share the same list objects.
            oldBean.actAttList = bean.actAttList;
            oldBean.gifUrl = bean.gifUrl;
            // actionEndTime is narrowed to int by the cast, which truncates any fraction or high
            // bits.
            oldBean.actionEndTime = (int) bean.actionEndTime;
            oldBean.thumbnailsUrl = bean.thumbnailsUrl;
            oldBean.actionDetailList = bean.actionDetailList;

            oldBean.restContent = bean.restContent;
            oldBean.restImgUrl = bean.restImgUrl;
            oldBean.restName = bean.restName;
            oldBean.restType = bean.restType;
            old.add(oldBean);
        }

        return old;
    }

    /**
     * 动作转动作类
     *
     * @param actionBean 动作Bean
     * @param index      索引
     * @param trainId    trainId
     * @return 动作播放描述类
     */
    private static PlayItem newActionBeanToPlayItem(TrainActionBean actionBean, int index, long trainId) {
        PlayItem item = new PlayItem();
        item.currentSection = index;
        // perVideoTime and actionEndTime are narrowed to int by the casts.
        item.videoDuration = (int) actionBean.perVideoTime;
        item.actionID = actionBean.actId;
        item.cols = actionBean.kcal;
        // The new action model carries no counting type, repeat count or group timing, so fixed
        // values are used: cuntType 0, repeatArray 1, groupToTime 0.
        item.cuntType = 0;
        item.actionName = actionBean.actName;
        item.repeatArray = 1;
        item.posterPath = actionBean.thumbnailsUrl;
        item.restTime = (int) actionBean.actionEndTime;
        item.groupToTime = 0;
        // All five media paths use the same actId and trainId. For actId 12 and trainId 5 they are
        // action_12.mp4, action_12.mp3, action_guidance_12.mp3, preview_guidance_12.mp3 and
        // preview_video_12.mp4, all inside getTrainResDir(5).
        item.videoPath = findActionVideoPath(actionBean.actId, trainId);
        item.times = actionBean.perVideoNum;
        item.soundPath = findActionsoundPath(actionBean.actId, trainId);
        item.actionGuidancePath = findActionGuidanceSound(actionBean.actId, trainId);
        item.actionPreviewGuidancePath = findPreviewGuidanceSoundPath(actionBean.actId, trainId);
        item.guide_audio_insert_time = actionBean.guideAudioInsertTime;
        item.countDownInsertTime = actionBean.countDownInsertTime;
        item.preVideoPath = findActionPreviewVideoPath(actionBean.actId, trainId);
        item.restContent = actionBean.restContent;
        item.restImgUrl = actionBean.restImgUrl;
        item.restName = actionBean.restName;
        item.restType = actionBean.restType;
        return item;
    }

    /**
     * 动作转动作类
     *
     * @param actionBean 动作Bean
     * @param index      索引
     * @param trainId    trainId
     * @return 动作播放描述类
     */
    private static PlayItem actionBeanToPlayItem(com.milelio.shanpao.ui.training.action.modle.TrainActionBean actionBean,
            int index, long trainId) {
        PlayItem item = new PlayItem();
        item.currentSection = index;
        item.videoDuration = actionBean.perVideoTime;
        item.actionID = actionBean.id;
        item.cols = actionBean.kcal;
        item.cuntType = actionBean.type;
        item.actionName = actionBean.name;
        item.repeatArray = actionBean.repeatArry;
        item.posterPath = actionBean.thumbnailsUrl;
        item.restTime = actionBean.actionEndTime;
        item.groupToTime = actionBean.groupToTime;
        // The paths use the old bean's id field, built the same way as in newActionBeanToPlayItem.
        item.videoPath = findActionVideoPath(actionBean.id, trainId);
        item.times = actionBean.perVideoNum;
        item.soundPath = findActionsoundPath(actionBean.id, trainId);
        item.actionGuidancePath = findActionGuidanceSound(actionBean.id, trainId);
        item.actionPreviewGuidancePath = findPreviewGuidanceSoundPath(actionBean.id, trainId);
        item.guide_audio_insert_time = actionBean.guideAudioInsertTime;
        item.countDownInsertTime = actionBean.countDownInsertTime;
        item.preVideoPath = findActionPreviewVideoPath(actionBean.id, trainId);
        item.restContent = actionBean.restContent;
        item.restImgUrl = actionBean.restImgUrl;
        item.restName = actionBean.restName;
        item.restType = actionBean.restType;
        return item;
    }

    /**
     * The video and sound helpers differ only in extension (.mp4 vs .mp3) for the same action_<id>
     * stem.
     */
    private static String findActionVideoPath(long actionId, long train_id) {
        return TrainUtils.getTrainResDir(train_id) + File.separator + "action_" + actionId + ".mp4";
    }

    private static String findActionsoundPath(long actionId, long train_id) {
        return TrainUtils.getTrainResDir(train_id) + File.separator + "action_" + actionId + ".mp3";
    }

    /**
     * This overload differs from the one above only in arity. Passing one id gives the course
     * background track; passing two gives an action's sound.
     */
    private static String findActionsoundPath(long train_id) {
        return TrainUtils.getTrainResDir(train_id) + File.separator + "background_voice.mp3";
    }

    private static String findActionGuidanceSound(long actionId, long trainId) {
        return TrainUtils.getTrainResDir(trainId) + File.separator + "action_guidance_" + actionId + ".mp3";
    }

    private static String findActionPreviewVideoPath(long actionId, long train_id) {
        return TrainUtils.getTrainResDir(train_id) + File.separator + "preview_video_" + actionId + ".mp4";
    }

    private static String findEncourageSoundPath(long trainId) {
        return TrainUtils.getTrainResDir(trainId) + File.separator + "incentive_" + trainId + ".mp3";
    }

    private static String findPreviewGuidanceSoundPath(long actionId, long trainId) {
        return TrainUtils.getTrainResDir(trainId) + File.separator + "preview_guidance_" + actionId + ".mp3";
    }

}
