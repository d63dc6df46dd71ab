/*
 * Static helpers that send the training, diet and photo-picking screens to their targets, each
 * building an explicit Intent for one screen and filling it with string-keyed extras that the
 * target reads back by those exact names. The class keeps no state and has no fields, so any
 * method can be called on its own and in any order. Most methods end with context.startActivity; a
 * few hand off to GoTo, to a Fragment, or to ChoosePhotoIntent instead. Several targets are
 * reached from more than one overload, and they differ only in which extras are present and what
 * fixed values they carry.
 */
package com.milelio.shanpao.ui.training.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.zendarel.library.base.config.StaticVariable;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;
import com.milelio.shanpao.ui.training.action.view.FitnessActionLibraryActivity;
import com.milelio.shanpao.ui.training.action.view.TrainingActioinDetailActivity;
import com.milelio.shanpao.ui.training.action.view.TrainingLandscapeActionDetailActivity;
import com.milelio.shanpao.ui.training.customized.view.impl.CustomizedPlanSettingsActivity;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizeTrainingPlanActivity;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizedPlanPreviewActivity;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizedPlanStartedActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.DietPlanDetailActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodRecordHomeActivity;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;
import com.milelio.shanpao.ui.training.home.bean.TrainLessonDetail;
import com.milelio.shanpao.ui.training.home.view.impl.SearchTrainActivity;
import com.milelio.shanpao.ui.training.home.view.impl.TrainIndependenceZoneListActivity;
import com.milelio.shanpao.ui.training.home.view.impl.TrainRecordListActivity;
import com.milelio.shanpao.ui.training.home.view.impl.TrainSeriesListDetailActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainPlanAllCourseActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailAfterActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailPagerActivity;
import com.milelio.shanpao.ui.training.playing.modle.TrainingCourseBean;
import com.milelio.shanpao.ui.training.playing.view.activity.StartTrainingActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainShareActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalListSearchActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.VoiceSettingsActivity;
import com.milelio.shanpao.ui.training.request.TrainNormalDetailBean;

/**
 * 描述: 训练路由管理
 */

public class TrainRouter {

    /**
     * 跳转到训练列表页面 -- 用于搜索
     *
     * @param context 上下文
     */
    public static void toNormalListSearchActivity(Context context) {
        // Delegates to the shared GoTo helper with only the target class, so the search list opens
        // with no extras at all.
        GoTo.toActivity(context, TrainingNormalListSearchActivity.class);
    }

    /**
     * 跳转到 预览的内容
     *
     * @param context 上下文
     * @param train_id 训练id
     */
    public static void toNormalDetailActivity(Context context, long train_id) {
        // Only train_id is sent; train_come_from is left unset, so the detail screen falls back to
        // whatever default it uses when that key is absent.
        Intent intent = new Intent(context, TrainingNormalDetailActivity.class);
        intent.putExtra("train_id", train_id);
        context.startActivity(intent);
    }

    /**
     * 跳转到 预览的内容
     *
     * @param context 上下文
     * @param train_id 训练id
     */
    public static void toNormalDetailActivity(Context context, long train_id
        , int type) {
        Intent intent = new Intent(context, TrainingNormalDetailActivity.class);
        // The caller's value is stored unchecked; elsewhere in this class the fixed values are 1
        // for the sport entry, 2 for characteristic training and 3 for plan and lesson entries.
        intent.putExtra("train_come_from", type);
        intent.putExtra("train_id", train_id);
        context.startActivity(intent);
    }

    /**
     * 隐藏的训练计划
     * @param context 上下文
     * @param planId 计划id
     * @param trainId 训练id
     * */
    public static void planToNormalDetailActivity(Context context, long planId
        , long trainId, int isLastTrain) {
        Intent intent = new Intent(context, TrainingNormalDetailActivity.class);
        intent.putExtra("train_id", trainId);
        // Fixed origin 3, the same value the lesson start route sends, together with the plan's id
        // and the is_last_train flag that the plan-aware start route also carries.
        intent.putExtra("train_come_from", 3);
        intent.putExtra("is_last_train", isLastTrain);
        intent.putExtra("plan_id", planId);
        context.startActivity(intent);

    }

    /**
     * 进入 该训练的预览页
     *
     * @param context 上下文
     * @param trainId      训练id
     * @param requestCode 要求请求码
     */
    public static void sportToNormalDetailActivity(Activity context, long trainId,
        @Nullable Integer requestCode) {
        // The sport entry marks origin 1 and also sets train_type 1; the two sport overloads are
        // the only routes that send train_type.
        Intent intent = new Intent(context, TrainingNormalDetailActivity.class);
        intent.putExtra("train_id", trainId);
        intent.putExtra("train_come_from", 1);
        intent.putExtra("train_type", 1);

        // A null requestCode means a plain launch with no result expected; otherwise the Integer
        // is unboxed and used as the request code, so with 100 the result returns to this
        // Activity's onActivityResult with requestCode 100.
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 进入 该训练的预览页
     *
     * @param fragment      上下文
     * @param trainId      训练id
     * @param requestCode 要求请求码
     */
    public static void sportToNormalDetailActivity(Fragment fragment
        , long trainId, @Nullable Integer requestCode) {
        // The fragment must be attached, because getActivity() supplies the Context from which the
        // Intent's target component is built.
        Intent intent = new Intent(fragment.getActivity(), TrainingNormalDetailActivity.class);
        intent.putExtra("train_id", trainId);
        intent.putExtra("train_come_from", 1);
        intent.putExtra("train_type", 1);

        // Launching through the Fragment rather than its host Activity means a result sent for
        // requestCode is delivered to this Fragment's onActivityResult.
        if (requestCode == null) {
            fragment.startActivity(intent);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 进入到怎么样预览并进行训练的方法
     *
     * @param context   上下文
     * @param course_id 课程id
     */
    public static void toCourseDetailFrontActivity(Context context, long course_id) {
        Intent intent = new Intent(context, TrainingCourseDetailFrontActivity.class);
        intent.putExtra("course_id", course_id);
        context.startActivity(intent);
    }

    /**
     * 如何进入开始训练
     * @param context  上下文
     * @param course_id  课程 id
     * */
    public static void toCourseDetailPagerActivity(Context context, long course_id) {
        // Without lesson_id the pager receives only the course; the three-argument overload below
        // adds the chapter so the pager can open at that lesson.
        Intent intent = new Intent(context, TrainingCourseDetailPagerActivity.class);
        intent.putExtra("course_id", course_id);
        context.startActivity(intent);
    }

    /**
     * 进入 课程的 开始训练的 方法
     * @param context  上下文
     * @param course_id  课程Id
     * @param lesson_id  章节的 id
     * */
    public static void toCourseDetailPagerActivity(Context context, long course_id
        , long lesson_id) {
        Intent intent = new Intent(context, TrainingCourseDetailPagerActivity.class);
        intent.putExtra("course_id", course_id);
        intent.putExtra("lesson_id", lesson_id);
        context.startActivity(intent);
    }


    /**
     * 跳转课程说明的方法
     * @param context  上下文
     * @param course_id   课程的id
     * @param type   课程还是训练的保存方式
     * */
    public static void toCourseIntroActivity(Context context, long course_id, int type) {
        // Nothing is started here directly: the description URL is built from course_id and type
        // by Urls.getTrainDescUrl, and GoTo.toTrainExplainActivity opens it with this bundle as
        // its title.
        Bundle bundle = new Bundle();
        bundle.putString("title", " ");//动作详情为空
        GoTo.toTrainExplainActivity(context, Urls.getTrainDescUrl(course_id, type), bundle);
    }

    /**
     * 跳转到动作详情的页面
     *
     * @param context   上下文
     * @param course_id 当前课程的id
     * @param train_id  当前训练的id
     * @param action_id 动作的id
     */
    public static void toActionDetailActivity(Context context, long course_id, long train_id,
        long action_id) {
        // Plain entry to the portrait action detail, with the characteristic flag set to false.
        toActionDetailActivity(context, course_id, train_id, action_id, false);
    }

    /**
     * 跳转到动作详情的页面
     *
     * @param context   上下文
     * @param course_id 当前课程的id
     * @param train_id  当前训练的id
     * @param action_id 动作的id
     */
    public static void toActionDetailActivity(Context context, long course_id, long train_id,
        long action_id, boolean isFromCharacteristic) {
        // The action detail screens use the keys CourseID, TrainID and ActionID, not the
        // lower-case train_id used by the training detail routes, so a rename here must match the
        // receiver.
        Intent intent = new Intent(context, TrainingActioinDetailActivity.class);
        intent.putExtra("CourseID", course_id);
        intent.putExtra("TrainID", train_id);
        intent.putExtra("ActionID", action_id);
        intent.putExtra("is_characteristic", isFromCharacteristic);
        context.startActivity(intent);
    }


    /**
     * 动作详情的横屏的 页面
     *
     * @param context   上下文
     * @param course_id 当前课程的id
     * @param train_id  当前训练的id
     * @param action_id 动作的id
     */
    public static void toLandscapeActionDetailActivity(Context context, long course_id,
        long train_id, long action_id) {
        // Plain entry to the landscape action detail, with the characteristic flag set to false.
        toLandscapeActionDetailActivity(context, course_id, train_id, action_id, false);
    }

    /**
     * 动作详情的横屏的 页面
     *
     * @param context   上下文
     * @param course_id 当前课程的id
     * @param train_id  当前训练的id
     * @param action_id 动作的id
     */
    public static void toLandscapeActionDetailActivity(Context context, long course_id,
        long train_id, long action_id, boolean isFromCharacteristic) {
        // Same four extras under the same keys as the portrait route; only the target class
        // differs, so key changes should be made to both together.
        Intent intent = new Intent(context, TrainingLandscapeActionDetailActivity.class);
        intent.putExtra("CourseID", course_id);
        intent.putExtra("TrainID", train_id);
        intent.putExtra("ActionID", action_id);
        intent.putExtra("is_characteristic", isFromCharacteristic);
        context.startActivity(intent);
    }


    /**
     * 根据 动作id, 进入动作详情
     *
     * @param context   上下文
     * @param action_id 动作id
     */
    public static void toActionDetailActivity(Context context, long action_id) {
        // Opening by action id alone passes 0 for both the course and the training id, so those
        // extras are present with the value 0 rather than absent.
        toActionDetailActivity(context, 0, 0, action_id, false);
    }


    /**
     * 现在所在的页面
     *
     * @param context     上下文
     * @param course_id   课程id
     * @param currentResponse 筛选出来的对象
     */
    public static void toStartTrainingActivity(Context context, long course_id
        , TrainNormalDetailBean currentResponse) {
        // Delegates with record 0, action number 0 and times taken from currentResponse.trainNum;
        // currentResponse must not be null since trainNum is read here, and no train_come_from is
        // sent on this path.
        toStartTrainingActivity(context, course_id, 0, 0, currentResponse
            , currentResponse.trainNum);
    }

    /**最新版本的组训练结构*/
    public static void toStartTrainingActivity(Context context, long course_id
        , TrainNormalDetailBean currentResponse, int comeFrom, int isLastTrain) {
        // Record id and action number are fixed at zero on this route, while the caller supplies
        // the origin and the last-train flag; times again come from currentResponse.trainNum.
        Intent intent = new Intent(context, StartTrainingActivity.class);
        // The detail bean is turned into the playback bean by DataTransferUtils and sent under
        // start_training_bundle_key, the same key every bean-carrying start route uses.
        TrainingCourseBean courseBean = DataTransferUtils.normalDetailToPlayBean(currentResponse);
        intent.putExtra("start_training_bundle_key", courseBean);
        intent.putExtra("training_course_id", course_id);
        intent.putExtra("course_record_id", 0);
        intent.putExtra("train_number", 0);
        intent.putExtra("train_times", currentResponse.trainNum);
        intent.putExtra("train_come_from", comeFrom);
        intent.putExtra("is_last_train", isLastTrain);
        context.startActivity(intent);
    }

    /**
     * 开始特色训练
     *
     * @param context              上下文
     * @param course_id            课程id
     * @param characteristicBean 特色训练对象
     */
    public static void toStartTrainingActivity(Context context, long course_id
        , TrainCharacteristicDetailBean characteristicBean) {

        // Starts characteristic training from the beginning by passing record 0 and action number
        // 0 to the full overload.
        toStartTrainingActivity(context, course_id, 0, 0, characteristicBean);
    }

    /**
     * 开始特色训练
     *
     * @param context              上下文
     * @param course_id            课程id
     * @param courseRecord         课程训练成绩
     * @param currentNumber        该动作的
     * @param characteristicBean 特色训练的bean
     */
    public static void toStartTrainingActivity(Context context, long course_id,
        long courseRecord, int currentNumber, TrainCharacteristicDetailBean characteristicBean) {
        Intent intent = new Intent(context, StartTrainingActivity.class);
        // Converted with the characteristic-specific DataTransferUtils method; characteristicBean
        // must not be null because its train_num is read below for train_times.
        TrainingCourseBean courseBean
            = DataTransferUtils.characteristicNormalDetailToPlayBean(characteristicBean);
        intent.putExtra("start_training_bundle_key", courseBean);
        intent.putExtra("training_course_id", course_id);
        intent.putExtra("course_record_id", courseRecord);
        intent.putExtra("train_number", currentNumber);
        intent.putExtra("train_times", characteristicBean.train_num);
        // Characteristic training always reports origin 2, whatever screen called this method.
        intent.putExtra("train_come_from", 2);
        context.startActivity(intent);
    }

    /**
     * 开始自由训练
     *
     * @param context              上下文
     * @param course_id            课程id
     * @param courseRecord         课程训练成绩
     * @param currentNumber        该动作的
     * @param lessonDetail 课程章节详情
     */
    public static void toStartTrainingActivity(Context context, long course_id,
        long courseRecord, int currentNumber, TrainLessonDetail lessonDetail, String courseName) {
        Intent intent = new Intent(context, StartTrainingActivity.class);
        // Lesson data goes through its own converter; lessonDetail must not be null since
        // isLessonLast and trainNum are read from it below.
        TrainingCourseBean courseBean
            = DataTransferUtils.lessonDetailToPlayBean(lessonDetail);
        intent.putExtra("start_training_bundle_key", courseBean);
        intent.putExtra("training_course_id", course_id);
        intent.putExtra("course_record_id", courseRecord);
        intent.putExtra("train_number", currentNumber);
        // Only this lesson route sends the chapter's last-lesson flag and the course name; the key
        // train_lesson_Last is mixed-case and must be read back exactly so.
        intent.putExtra("train_lesson_Last", lessonDetail.isLessonLast);
        intent.putExtra("train_course_name", courseName);
        intent.putExtra("train_times", lessonDetail.trainNum);
        // Lesson-based training reports origin 3, the same value the hidden plan route sends to
        // the detail screen.
        intent.putExtra("train_come_from", 3);
        context.startActivity(intent);
    }

    /**
     * 用于判断 目前所处的状态
     * @param context     上下文
     * @param course_id   课程id
     * @param courseRecord 课程记录
     * @param currentNumber 这个动作的顺序
     * @param currentResponse 筛选出来的对象
     * @param times  总的课程组数
     */
    public static void toStartTrainingActivity(Context context, long course_id,
        long courseRecord, int currentNumber, TrainNormalDetailBean currentResponse, int times) {
        // Unlike the origin-aware overloads, this one sends no train_come_from, and train_times is
        // whatever the caller passes rather than a value read from the bean.
        Intent intent = new Intent(context, StartTrainingActivity.class);
        TrainingCourseBean courseBean = DataTransferUtils.normalDetailToPlayBean(currentResponse);
        intent.putExtra("start_training_bundle_key", courseBean);
        intent.putExtra("training_course_id", course_id);
        intent.putExtra("course_record_id", courseRecord);
        intent.putExtra("train_number", currentNumber);
        intent.putExtra("train_times", times);
        context.startActivity(intent);
    }


    /**
     * 点击语音配置页面 , 传入判断的vertical
     *
     * @param context 上下文
     * @param orintation    是否竖屏
     */
    public static void toVoiceSettingsActivity(Context context, int orintation
    ) {
        Intent intent = new Intent(context, VoiceSettingsActivity.class);
        // The int is passed under the key key_orintation exactly as spelled, so the voice settings
        // screen must read that name.
        intent.putExtra("key_orintation", orintation);
        context.startActivity(intent);
    }

    /**
     * 训练计划最终的方向
     *
     * @param context 上下文
     */
    public static void toPlanGoalChooseActivity(Context context) {
        // Opens the plan customization page with no extras, whereas
        // toTrainCustomizeTrainingPlanActivity(context) reaches the same page with
        // custom_comefrom_key set to 0.
        Intent intent = new Intent(context, TrainCustomizeTrainingPlanActivity.class);
        context.startActivity(intent);
    }

    /**
     * 训练计划最终的方向, 带来自哪里
     *
     * @param context  上下文
     * @param comeFrom 来自哪里
     */
    public static void toPlanGoalChooseActivity(Context context, int comeFrom) {
        Intent intent = new Intent(context, TrainCustomizeTrainingPlanActivity.class);
        // Same target as the one-argument overload, plus custom_comefrom_key.
        intent.putExtra("custom_comefrom_key", comeFrom);
        context.startActivity(intent);
    }

    /**
     * 用来跳转进入训练计划设置详情
     *
     * @param context 上下文
     * @param id      用来判断目前的状态
     */
    public static void toCustomizedSettingsActivity(Context context, long id) {
        Intent intent = new Intent(context, CustomizedPlanSettingsActivity.class);
        // The chosen goal id travels as a long under train_plan_goal_id_choice.
        intent.putExtra("train_plan_goal_id_choice", id);
        context.startActivity(intent);
    }

    /**
     * 用来跳转进入训练计划设置详情, 来自哪里
     *
     * @param context  上下文
     * @param id       用来判断目前的状态
     * @param comeFrom 来自哪里
     */
    public static void toCustomizedSettingsActivity(Context context, long id, int comeFrom) {
        Intent intent = new Intent(context, CustomizedPlanSettingsActivity.class);
        intent.putExtra("train_plan_goal_id_choice", id);
        // The settings page reads its origin from key_come_from, not custom_comefrom_key as the
        // customization page does; each target keeps its own key.
        intent.putExtra("key_come_from", comeFrom);
        context.startActivity(intent);
    }

    /**
     * 跳转到前沿训练页面 -- 带标题
     *
     * @param context       上下文
     * @param operateId     操作id
     * @param operateName 标题
     */
    public static void toIndependenceZoneActivity(Context context, long operateId
        , String operateName) {
        // Zone list route: sends the zone id plus the title, and no page_type.
        Intent intent = new Intent(context, TrainIndependenceZoneListActivity.class);
        intent.putExtra("train_independence_zone_id", operateId);
        intent.putExtra("train_independence_zone_title", operateName);
        context.startActivity(intent);
    }

    /**
     * 跳转至运营位详情
     *
     * @param context     上下文
     * @param operateName 运营位名称,如热门课程等
     */
    public static void toHotListActivity(Context context, String operateName) {
        Intent intent = new Intent(context, TrainIndependenceZoneListActivity.class);
        // Same list screen as the zone route, but this one sends page_type 1 and no zone id, so
        // the screen can tell a hot list from a zone by these extras.
        intent.putExtra("page_type", 1);
        intent.putExtra("train_independence_zone_title", operateName);
        context.startActivity(intent);
    }


    /**
     * 跳转训练系列列表
     *
     * @param context          上下文
     * @param seriesCourseId   系列训练课程id
     * @param seriesCourseName 训练课程名称
     */
    public static void toSeriesDetailActivity(Context context, long seriesCourseId
        , String seriesCourseName) {
        Intent intent = new Intent(context, TrainSeriesListDetailActivity.class);
        // Series id and name are sent together so the list screen can show the name without
        // another lookup of the id.
        intent.putExtra("key_series_course_id", seriesCourseId);
        intent.putExtra("key_series_course_name", seriesCourseName);
        context.startActivity(intent);
    }

    /**
     * 跳转到搜索食物列表
     *
     * @param context   上下文
     * @param timeStamp 时间
     */
    public static void toFoodListActivity(Context context, long timeStamp) {
        Intent intent = new Intent(context, FoodListActivity.class);
        // The timestamp goes under the upper-case key TIME_FOOD_LIST, as a long.
        intent.putExtra("TIME_FOOD_LIST", timeStamp);
        context.startActivity(intent);
    }

    /**
     * 跳转至分享活动页
     *
     * @param context 上下文
     * @param trainId 训练id
     * @param courseId 课程id
     * @param recordId 记录id
     * @param type 类型
     */
    public static void toShareActivity(Context context, long trainId, long courseId
        , long recordId, int type) {
        Intent intent = new Intent(context, TrainShareActivity.class);
        // All four share-screen extras carry a key_ prefix; the caller supplies each value as is,
        // with no defaults filled in here.
        intent.putExtra("key_train_id", trainId);
        intent.putExtra("key_course_id", courseId);
        intent.putExtra("key_record_id", recordId);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转至训练记录列表
     *
     * @param context 上下文
     */
    public static void toRecordListActivity(Context context) {
        Intent intent = new Intent(context, TrainRecordListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至计划详情页
     *
     * @param context 上下文
     */
    public static void toTrainPlanDetailAfterActivity(Context context) {
        Intent intent = new Intent(context, TrainingCourseDetailAfterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至训练计划列表
     *
     * @param context 上下文
     */
    public static void toTrainPlanList(Context context) {
        Intent intent = new Intent(context, TrainPlanAllCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至搜索页面
     *
     * @param context 上下文
     * @param type 搜索提示
     */
    public static void toTrainSearchActivity(Context context, String type) {
        Intent intent = new Intent(context, SearchTrainActivity.class);
        // The string given as type is shown as the search hint, stored under search_hint.
        intent.putExtra("search_hint", type);
        context.startActivity(intent);
    }

    /**
     * 跳转至计划详情页
     *
     * @param context 上下文
     * @param status 判断跳转到哪里0 计划详情 1 计划预览页 其他 自定义计划
     * @param plan_id 方案ID
     */
    public static void toTrainCustomizedPlanDetailActivity(Context context, int status
        , long plan_id) {
            // Status picks the target: 1 opens the plan preview and 0 the started-plan detail,
            // both with plan_id; any other value, such as 2 or -1, falls through to the
            // customization page.
            if (status == 1) {
                Intent intent = new Intent(context, TrainCustomizedPlanPreviewActivity.class);
                intent.putExtra("plan_id", plan_id);
                context.startActivity(intent);
            } else if (status == 0) {
                Intent intent = new Intent(context, TrainCustomizedPlanStartedActivity.class);
                intent.putExtra("plan_id", plan_id);
                context.startActivity(intent);
            } else {
                // The fallback branch sends neither plan_id nor custom_comefrom_key, so the page
                // sees the same absent extras as with toPlanGoalChooseActivity(context).
                Intent intent = new Intent(context, TrainCustomizeTrainingPlanActivity.class);
                context.startActivity(intent);
            }
    }

    /**
     * 跳转至自定义计划填写页
     *
     * @param context 上下文
     */
    public static void toTrainCustomizeTrainingPlanActivity(Context context) {
        // Uses 0 as the default origin, so unlike toPlanGoalChooseActivity(context) the key
        // custom_comefrom_key is always present.
        toTrainCustomizeTrainingPlanActivity(context, 0);
    }

    /**
     * 跳转至自定义计划填写页
     *
     * @param comeFrom 来自哪个页面
     * @param context 上下文
     */
    public static void toTrainCustomizeTrainingPlanActivity(Context context, int comeFrom) {
        Intent intent = new Intent(context, TrainCustomizeTrainingPlanActivity.class);
        intent.putExtra("custom_comefrom_key", comeFrom);
        context.startActivity(intent);
    }

    /**
     * 跳转至饮食记录主页
     * @param context 上下文
     * */
    public static void toFoodRecordHomeActivity(Context context) {
        Intent intent = new Intent(context, FoodRecordHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至饮食详情页
     * */
    public static void toDietPlanDetailPage(Context context, long planID) {
        Intent in = new Intent(context, DietPlanDetailActivity.class);
        // The diet plan id travels as a long under key_diet_plan_id.
        in.putExtra("key_diet_plan_id", planID);
        context.startActivity(in);
    }
    
    /**
     * 跳转至选择照片页面
     * @param context 上下文
     * */
    public static void toGetPhotoPage(Activity context) {
        // The picker is set up for a single image with camera shown, GIFs and videos hidden, the
        // video footer on, and StaticVariable.TEMP_VIDEO_PATH as its cache directory.
        ChoosePhotoIntent choosePhotoIntent = new ChoosePhotoIntent(context)
            .setMaxImageSize(1)
            .setShowGif(false)
            .setShowCamera(true)
            .setCacheDir(StaticVariable.TEMP_VIDEO_PATH)
            .setVideoFooter(true)
            .setShowVideo(false);
        // The fromWhere tag set to from_food_photo lets the picker tell this food-photo entry
        // apart from other launches.
        choosePhotoIntent.putExtra("fromWhere","from_food_photo");
        // The launch goes through ChoosePhotoIntent with the Activity and the fixed number 4098
        // rather than through a plain startActivity, which is why this method takes an Activity
        // rather than any Context.
        choosePhotoIntent.startActivity(context,4098);
    }

    /**
     * 跳转到开始训练，传入动作组下标
     *
     * @param context 跳转页面的context
     * @param index   动作组下标
     */
    public static void toStartTrainingActivity(Context context, int index) {
        // This start route sends only action_index, with no course bean or record extras, unlike
        // every other toStartTrainingActivity overload.
        Intent intent = new Intent(context, StartTrainingActivity.class);
        intent.putExtra("action_index", index);
        context.startActivity(intent);
    }

    /**
     * 进入动作库
     * */
    public static void toActionLibraryActivity(Context context) {
        // Opens the action library with no extras, so the screen shows whichever tab it uses by
        // default.
        Intent intent = new Intent(context, FitnessActionLibraryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入动作库
     * */
    public static void toActionLibraryActivity(Context context, int index) {
        Intent intent = new Intent(context,FitnessActionLibraryActivity.class);
        // The tab index is sent under current_tab_id so the library can open on that tab.
        intent.putExtra("current_tab_id", index);
        context.startActivity(intent);
    }
}
