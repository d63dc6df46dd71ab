/*
 * Opens a chosen screen of the app with a sensible back stack, whatever state the app is in.
 * Nearly every public method first checks whether HomeActivity appears in the running tasks. If it
 * does, the method hands off to the app's usual navigation helpers (GoTo, Comu, TrainRouter,
 * RunPlanFunctionBridge or the target's own launch method). If it does not, the method builds an
 * equivalent explicit Intent and starts it through a TaskStackBuilder, so the target's declared
 * parent activities are created beneath it and Back leads into the app instead of out of it. A few
 * methods skip the check and start the screen directly.
 */
package com.milelio.shanpao.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.challenge.CompetitionDetailActivity;
import com.milelio.shanpao.ui.charity.CharityDetailActivity;
import com.milelio.shanpao.ui.charity.CharityDiscussionActivity;
import com.milelio.shanpao.ui.charity.CharityOrganizationsListDetail;
import com.milelio.shanpao.ui.charity.CharityTreeActivity;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.post.activity.ComuPostDetailActivity;
import com.milelio.shanpao.ui.community.realstuff.ComuRealStuffDetailActivity;
import com.milelio.shanpao.ui.community.realstuff.ComuRealStuffHomeActivity;
import com.milelio.shanpao.ui.community.topic.ComuTopicDetailActivity;
import com.milelio.shanpao.ui.community.topic.ComuTopicListActivity;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.CorporeityManageActivity;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;
import com.milelio.shanpao.ui.groups.company.CompanyActivityDetail;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallActivity;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeActivity;
import com.milelio.shanpao.ui.groups.company.home.GreatRecordActivity;
import com.milelio.shanpao.ui.groups.games.GamesActivity;
import com.milelio.shanpao.ui.groups.group.create.GroupCreateActivity;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.hall.GroupHallActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;
import com.milelio.shanpao.ui.live.activity.LiveActivity;
import com.milelio.shanpao.ui.medal.model.Medal;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.runeveryday.RunEveryDayHomeActivity;
import com.milelio.shanpao.ui.training.action.view.TrainingActioinDetailActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.TrainDietListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.TrainDietRankActivity;
import com.milelio.shanpao.ui.training.goodbody.GoodBodyActionDetailActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.wallet.MyAccountActivity;
import com.milelio.shanpao.ui.wallet.MyCallItemDetailActivity;
import com.milelio.shanpao.ui.wallet.coupons.CouponsDetailActivity;
import com.milelio.shanpao.ui.wallet.coupons.CouponsListActivity;
import com.milelio.shanpao.ui.wallet.welfare.activity.MyWelfareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and there are no fields, so each call queries the running tasks afresh
 * rather than caching whether the home screen is alive.
 */
public class UriParserUtils {


    /**
     * addParentStack(target) inserts the chain of parent activities declared for target in the
     * manifest, then the intent goes on top. startActivities() launches them all at once, with the
     * target visible and its parents behind it. If target declares no parent, the stack holds only
     * the given intent.
     */
    private static TaskStackBuilder generateTaskStack(Context context, Class<?> target, Intent intent) {
        return TaskStackBuilder.create(context).addParentStack(target).addNextIntent(intent);
    }

    /**
     * Used when the intent comes ready-made from another helper, so the parent chain is taken from
     * the component the intent already names. The intent therefore has to be explicit for the
     * parent lookup to work.
     */
    private static TaskStackBuilder generateTaskStack(Context context, Intent intent) {
        return TaskStackBuilder.create(context).addParentStack(intent.getComponent()).addNextIntent(intent);
    }

    /**
     * Finding HomeActivity is the single signal every router here uses to choose between normal
     * navigation and building a fresh parent stack.
     */
    private static boolean isHomeActivityInTask(Context mContext) {
        return isActivityInTask(mContext, HomeActivity.class);
    }

    /**
     * Looks at no more than ten tasks and matches the fully qualified class name against each
     * task's base or top activity only. For example, a task with HomeActivity at the bottom and
     * PeopleDetailsActivity on top matches. A task where HomeActivity sits in the middle, neither
     * base nor top, does not. getRunningTasks is deprecated and, on current platform versions,
     * reports only the caller's own tasks.
     */
    private static boolean isActivityInTask(Context mContext, Class<?> activity) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
            if (list != null) {
                for (ActivityManager.RunningTaskInfo info : list) {
                    if (activity.getName().equals(info.baseActivity.getClassName()) || activity.getName().equals(info.topActivity.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (SecurityException mE) {
            SLog.e(mE);
        }
        return false;
    }

    /**
     * Used only by unLoginLaunchApp when the home screen is already alive, so the existing task is
     * resumed instead of restarting the app.
     */
    private static void bringHomeActivityToFront(Context mContext) {
        bringToFront(mContext, HomeActivity.class);
    }

    /**
     * Every matching task in the list of up to ten is moved forward; the loop does not stop at the
     * first hit. If several match, the last one processed ends up in front. MOVE_TASK_WITH_HOME
     * places the launcher behind the moved task, so Back from it returns to the launcher.
     * moveTaskToFront needs the REORDER_TASKS permission.
     */
    private static void bringToFront(Context mContext, Class<?> target) {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(10);
            if (list != null) {
                for (ActivityManager.RunningTaskInfo info : list) {
                    if (target.getName().equals(info.baseActivity.getClassName()) || target.getName().equals(info.topActivity.getClassName())) {
                        mActivityManager.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    }
                }
            }
        } catch (SecurityException mE) {
            SLog.e(mE);
        }
    }

    /**
     * When no HomeActivity task is found, the app goes through its loading screen to start
     * cleanly. Otherwise the existing task is brought forward rather than stacking a second copy.
     */
    public static void unLoginLaunchApp(Context context) {
        if (!isHomeActivityInTask(context)) {
            GoTo.toAppLoadingActivity(context);
        } else {
            bringHomeActivityToFront(context);
        }
    }


    /**
     * Template for the routers below: normal navigation when the home screen is alive; otherwise
     * an extra-free explicit intent placed on top of the target's parent stack.
     */
    public static void toMyAccountActivity(final Activity mActivity) {
        if (isHomeActivityInTask(mActivity)) {
            GoTo.toMyAccountActivity(mActivity);
        } else {
            Class<?> target = MyAccountActivity.class;
            Intent intent = new Intent(mActivity, target);
            generateTaskStack(mActivity, target, intent).startActivities();
        }
    }

    public static void toMyWelfareActivity(final Activity mActivity) {
        if (isHomeActivityInTask(mActivity)) {
            GoTo.toMyWelfareActivity(mActivity);
        } else {
            Class<?> target = MyWelfareActivity.class;
            Intent intent = new Intent(mActivity, target);
            generateTaskStack(mActivity, target, intent).startActivities();
        }
    }


    /**
     * The fallback mirrors the normal web launch. The url is passed through GoTo.addUserInfoOfUrl
     * and is_share is fixed to false. The caller's bundle is merged last, so a bundle key named
     * url or is_share would override those values. A null bundle is simply skipped.
     */
    public static void toWebNoShareActivity(final Context context, String url, Bundle bundle) {
        if (isHomeActivityInTask(context)) {
            GoTo.toWebNoShareActivity(context, url, bundle);
        } else {
            Intent intent = new Intent(context, MyWebViewActivity.class);
            intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
            intent.putExtra("is_share", false);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            generateTaskStack(context, MyWebViewActivity.class, intent).startActivities();
        }
    }

    /**
     * Unlike toWebNoShareActivity, the caller here chooses is_share and supplies a title. No extra
     * bundle is accepted.
     */
    public static void toWebActivity(final Context context, String url, boolean is_share, String title) {
        if (isHomeActivityInTask(context)) {
            GoTo.toWebActivity(context, url, is_share, title);
        } else {
            Intent intent = new Intent(context, MyWebViewActivity.class);
            intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
            intent.putExtra("is_share", is_share);
            intent.putExtra("title", title);
            generateTaskStack(context, MyWebViewActivity.class, intent).startActivities();
        }
    }

    /**
     * Parses the id, then delegates to the int overload. A null, non-numeric or out-of-range
     * string such as "12a" or "99999999999" throws inside the try. The message is logged and no
     * screen opens. Because the catch takes any Exception, failures from the int overload are
     * swallowed the same way.
     */
    public static void toOtherPeopleCenter(final Context mContext, final String user_id) {
        try {
            toOtherPeopleCenter(mContext, Integer.parseInt(user_id));
        } catch (Exception mE) {
            SLog.e(mE.getMessage());
        }
    }

    /**
     * On the fallback path this method records the user_center analytics event itself, before the
     * stack is started.
     */
    public static void toOtherPeopleCenter(final Context mContext, final int user_id) {
        if (isHomeActivityInTask(mContext)) {
            GoTo.toOtherPeopleCenter(mContext, user_id);
        } else {
            Intent intent = new Intent(mContext, PeopleDetailsActivity.class);
            intent.putExtra("other_person_id", user_id);
            Analy.onEvent("user_center");
            generateTaskStack(mContext, PeopleDetailsActivity.class, intent).startActivities();
        }
    }

    /**
     * Defaults clearTop to false, so existing instances above the target are left alone.
     */
    public static void toCompanyHomeActivity(final Context mContext, final int circle_id) {
        toCompanyHomeActivity(mContext, circle_id, false);
    }

    /**
     * With clearTop, FLAG_ACTIVITY_CLEAR_TOP goes on the top intent of the built stack. The flag
     * is added before startActivities so it is part of what gets launched.
     */
    public static void toCompanyHomeActivity(final Context mContext, final int circle_id, final boolean clearTop) {
        if (isHomeActivityInTask(mContext)) {
            GoTo.toCompanyHomeActivity(mContext, circle_id, clearTop);
        } else {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra("circle_id", circle_id);
            generateTaskStack(mContext, CompanyHomeActivity.class, intent).startActivities();
        }
    }

    /**
     * The me_group event is sent on the fallback path only, after the stack has been started.
     */
    public static void toCompanyHallActivity(final Context mContext) {
        if (isHomeActivityInTask(mContext)) {
            GoTo.toCompanyHallActivity(mContext);
        } else {
            Class<?> target = CompanyHallActivity.class;
            Intent intent = new Intent(mContext, target);
            generateTaskStack(mContext, target, intent).startActivities();
            Analy.onEvent("me_group");
        }
    }


    public static void toGreatActivity(Context context, int circle_id) {
        // to great record list
        if (isHomeActivityInTask(context)) {
            GoTo.toGreatActivity(context, circle_id);
        } else {
            // The fallback carries the circle id in a bundle under the key id, not circle_id,
            // since that is the key this intent passes to GreatRecordActivity.
            Bundle bundle = new Bundle();
            bundle.putInt("id", circle_id);
            Intent mIntent = new Intent(context, GreatRecordActivity.class);
            mIntent.putExtras(bundle);
            generateTaskStack(context, GreatRecordActivity.class, mIntent).startActivities();
        }
    }

    /**
     * The bean travels as an extra under circle_object. putExtra only compiles here if
     * CircleActivityBean is Parcelable or Serializable.
     */
    public static void toCompanyActivityDetail(Context context, CircleActivityBean bean) {
        if (isHomeActivityInTask(context)) {
            GoTo.toCompanyActivityDetail(context, bean);
        } else {
            Intent intent = new Intent(context, CompanyActivityDetail.class);
            intent.putExtra("circle_object", bean);
            generateTaskStack(context, CompanyActivityDetail.class, intent).startActivities();
        }


    }

    /**
     * The fallback logs me_rungroup_slide before building the intent, so the event is recorded
     * even if starting the stack fails.
     */
    public static void toGroupActivity(final Context mContext, final int run_group_id) {
        if (isHomeActivityInTask(mContext)) {
            GoTo.toGroupActivity(mContext, run_group_id);
        } else {
            Analy.onEvent("me_rungroup_slide");
            Intent intent = new Intent(mContext, GroupHomeActivity.class);
            intent.putExtra("run_group_id", run_group_id);
            generateTaskStack(mContext, GroupHomeActivity.class, intent).startActivities();
        }

    }

    /**
     * setFlags replaces any flags on the intent with FLAG_ACTIVITY_NEW_TASK alone. The flag is
     * applied to the target, which is the top entry of the built stack.
     */
    public static void toGameDetailNewActivity(Context context, int activity_id) {
        if (isHomeActivityInTask(context)) {
            GoTo.toGameDetailNewActivity(context, activity_id);
        } else {
            Intent intent = new Intent(context, GroupGameDetailWebActivity.class);
            intent.putExtra("activity_id", activity_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            generateTaskStack(context, GroupGameDetailWebActivity.class, intent).startActivities();
        }
    }

    /**
     * The home path delegates to the target's own launch method. The fallback writes the same four
     * values itself, under the keys activity_id, can_edit, can_share and from_QrCode.
     */
    public static void GroupGameDetailWebActivity_launch(Activity context, int activity_id, boolean can_edit, boolean can_share, boolean fromQrCode) {
        if (isHomeActivityInTask(context)) {
            GroupGameDetailWebActivity.launch(context, activity_id, can_edit, can_share, fromQrCode);
        } else {
            Intent intent = new Intent(context, GroupGameDetailWebActivity.class);
            intent.putExtra("activity_id", activity_id);
            intent.putExtra("can_edit", can_edit);
            intent.putExtra("can_share", can_share);
            intent.putExtra("from_QrCode", fromQrCode);
            generateTaskStack(context, GroupGameDetailWebActivity.class, intent).startActivities();
        }
    }

    /**
     * In this fallback the can_share argument is stored under the key show_share, while step_id
     * and can_edit keep their own names.
     */
    public static void GroupStepDetailWebActivity_launch(Activity activity, int step_id, boolean can_edit, boolean can_share) {
        if (isHomeActivityInTask(activity)) {
            GroupStepDetailWebActivity.launch(activity, step_id, can_edit, can_share);
        } else {
            Intent intent = new Intent(activity, GroupStepDetailWebActivity.class);
            intent.putExtra("step_id", step_id);
            intent.putExtra("can_edit", can_edit);
            intent.putExtra("show_share", can_share);
            generateTaskStack(activity, GroupStepDetailWebActivity.class, intent).startActivities();
        }
    }


    public static void toGroupHallActivity2(final Context mContext) {
        if (isHomeActivityInTask(mContext)) {
            GoTo.toGroupHallActivity2(mContext);
        } else {
            Intent intent = new Intent(mContext, GroupHallActivity.class);
            generateTaskStack(mContext, GroupHallActivity.class, intent).startActivities();
        }
    }

    public static void toGroupCreateGroupActivity(final Context mContext) {
        if (isHomeActivityInTask(mContext)) {
            GoTo.toGroupCreateGroupActivity(mContext);
        } else {
            Class<?> target = GroupCreateActivity.class;
            Intent intent = new Intent(mContext, target);
            generateTaskStack(mContext, target, intent).startActivities();
        }
    }

    /**
     * The fallback passes fixed extras: run_group_id as an empty string rather than an int, and
     * is_colonel false. No group-specific data is supplied.
     */
    public static void toGamesAllActivity(final Context context) {
        if (isHomeActivityInTask(context)) {
            GoTo.toGamesAllActivity(context);
        } else {
            Intent intent = new Intent(context, GamesActivity.class);
            intent.putExtra("run_group_id", "");
            intent.putExtra("is_colonel", false);
            generateTaskStack(context, GamesActivity.class, intent).startActivities();
        }
    }


    /**
     * fund_id and type are passed through unchanged. These routers take an Activity, but only its
     * Context role is used here.
     */
    public static void toCharityOrganizationsListDetail(Activity context, int fund_id, int type) {
        if (isHomeActivityInTask(context)) {
            GoTo.toCharityOrganizationsListDetail(context, fund_id, type);
        } else {
            Intent intent = new Intent(context, CharityOrganizationsListDetail.class);
            intent.putExtra("fund_id", fund_id);
            intent.putExtra("type", type);
            generateTaskStack(context, CharityOrganizationsListDetail.class, intent).startActivities();
        }

    }

    public static void toCharityDiscussionActivity(Activity context, int item_id) {
        if (isHomeActivityInTask(context)) {
            GoTo.toCharityDiscussionActivity(context, item_id);
        } else {
            // The fallback stores the item under discussion_item_id.
            Intent intent = new Intent(context, CharityDiscussionActivity.class);
            intent.putExtra("discussion_item_id", item_id);
            generateTaskStack(context, CharityDiscussionActivity.class, intent).startActivities();
        }
    }


    public static void toCharityDetailActivity(Activity context, int item_id) {
        if (isHomeActivityInTask(context)) {
            GoTo.toCharityDetailActivity(context, item_id);
        } else {
            // The fallback stores the item under charit_item_id, the key this intent gives
            // CharityDetailActivity.
            Intent intent = new Intent(context, CharityDetailActivity.class);
            intent.putExtra("charit_item_id", item_id);
            generateTaskStack(context, CharityDetailActivity.class, intent).startActivities();
        }
    }



    /**
     * Generic router for screens that need no extras. Several wrappers below, such as the topic
     * list and diet list, delegate here.
     */
    public static void toActivity(Context activity, Class<?> target) {
        if (isHomeActivityInTask(activity)) {
            GoTo.toActivity(activity, target);
        } else {
            Intent intent = new Intent(activity, target);
            generateTaskStack(activity, target, intent).startActivities();
        }
    }

    /**
     * Both branches build the same bundle with hideHead true and the same customer-service url.
     * The else branch calls this class's toWebNoShareActivity, which repeats the home-screen check
     * before choosing a path, so the running tasks are queried twice there.
     */
    public static void toCustomerService(Context context) {
        if (isHomeActivityInTask(context)) {
            Bundle bundle = new Bundle();
            String url = Urls.getCustomerServiceUrl(context);
            bundle.putBoolean("hideHead", true);
            GoTo.toWebNoShareActivity(context, url,bundle);
        } else {
            Bundle bundle = new Bundle();
            String url = Urls.getCustomerServiceUrl(context);
            bundle.putBoolean("hideHead", true);
            toWebNoShareActivity(context, url,bundle);
        }
    }


    /**
     * Wraps the single id in a one-element list, selects position 0 and passes false for
     * isRIMNewMedal. The medal screen therefore shows only that medal.
     */
    public static void launchMedalInfoActivity(Context context, int id) {
        ArrayList<Medal> list = new ArrayList<>();
        list.add(new Medal(id));
        launchActivity(context, list, 0, false);
    }

    /**
     * Only launchMedalInfoActivity calls this, always with isRIMNewMedal false, so the newAction
     * and FLAG_ACTIVITY_NEW_TASK branch is not reached through this class. The list is stored as a
     * Serializable ArrayList extra.
     */
    private static void launchActivity(Context context, ArrayList<Medal> list, int position, boolean isRIMNewMedal) {
        if (isHomeActivityInTask(context)) {
            MedalInfoActivity.launchActivity(context, list, position, isRIMNewMedal);
        } else {
            Intent intent = new Intent(context, MedalInfoActivity.class);
            intent.putExtra("list", list);
            intent.putExtra("position", position);
            intent.putExtra("isRIMNewMedal", isRIMNewMedal);
            if (isRIMNewMedal) {
                intent.putExtra("newAction", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            generateTaskStack(context, MedalInfoActivity.class, intent).startActivities();
        }
    }

    /**
     * Works like toWebActivity, but the fallback always sets is_share to true and targets
     * CharityTreeActivity.
     */
    public static void toCharityTreeActivity(Context context, String url, String title) {
        if (isHomeActivityInTask(context)) {
            GoTo.toCharityTreeActivity(context, url, title);
        } else {
            Intent intent = new Intent(context, CharityTreeActivity.class);
            intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
            intent.putExtra("is_share", true);
            intent.putExtra("title", title);
            generateTaskStack(context, CharityTreeActivity.class, intent).startActivities();
        }
    }


    public static void toRealStuffListActivity(Context context) {
        toActivity(context,ComuRealStuffHomeActivity.class);
    }

    /**
     * This overload skips the home-screen check and always delegates to Comu, so it never builds a
     * parent stack.
     */
    public static void toRealStuffListActivity(Context context,int trainTypeId) {
        Comu.toRealStuffListActivity(context, trainTypeId);
    }

    public static void toRealStuffDetailActivity(Context context, long post_id) {
        if (isHomeActivityInTask(context)) {
            Comu.toRealStuffDetailActivity(context, post_id);
        } else {
            Intent intent=new Intent(context,ComuRealStuffDetailActivity.class);
            intent.putExtra("post_id", post_id);
            generateTaskStack(context, ComuRealStuffDetailActivity.class, intent).startActivities();
        }
    }


    public static void toPostDetailActivity(Context context, long post_id) {
        toPostDetailActivity(context, post_id, false);
    }

    /**
     * The home path passes a fixed false as the third argument to Comu. The fallback sends only
     * post_id and post_show_reply.
     */
    public static void toPostDetailActivity(Context context, long post_id, boolean isShowReply) {
        if (isHomeActivityInTask(context)) {
            Comu.toPostDetailActivity(context, post_id, false, isShowReply);
        } else {
            Intent intent = new Intent(context, ComuPostDetailActivity.class);
            intent.putExtra("post_id", post_id);
            intent.putExtra("post_show_reply", isShowReply);
            generateTaskStack(context, ComuPostDetailActivity.class, intent).startActivities();
        }
    }

    public static void toTopicDetailactivity(Context context, long topic_id) {
        if (isHomeActivityInTask(context)) {
            Comu.toTopicDetailactivity(context, topic_id);
        } else {
            Intent intent = new Intent(context, ComuTopicDetailActivity.class);
            intent.putExtra("topic_id", topic_id);
            generateTaskStack(context, ComuTopicDetailActivity.class, intent).startActivities();
        }
    }

    public static void toTopicListActivity(Context context) {
        toActivity(context, ComuTopicListActivity.class);
    }
    //*********************** training ***************************

    public static void toCourseDetailFrontActivity(Context context, long trainPlanId) {
        // The plan id travels under course_id in the fallback intent.
        if (isHomeActivityInTask(context)) {
            TrainRouter.toCourseDetailFrontActivity(context, trainPlanId);
        } else {
            Intent intent = new Intent(context, TrainingCourseDetailFrontActivity.class);
            intent.putExtra("course_id", trainPlanId);

            generateTaskStack(context, TrainingCourseDetailFrontActivity.class, intent).startActivities();
        }
    }


    public static void toFoodListActivity(Context context) {
        // The time in seconds is taken once, before branching, so both paths receive the same
        // value. For example, 12345678 ms becomes 12345 after integer division by 1000, with the
        // remainder dropped.
        long timeCurrrent = System.currentTimeMillis() / 1000; // get current time ,seconds
        if (isHomeActivityInTask(context)) {
            TrainRouter.toFoodListActivity(context, timeCurrrent);
        } else {
            Intent intent = new Intent(context, FoodListActivity.class);
            intent.putExtra("TIME_FOOD_LIST", timeCurrrent);
            generateTaskStack(context, FoodListActivity.class, intent).startActivities();
        }
    }


    /**
     * The fallback stores the id under train_id.
     */
    public static void toNormalDetailActivity(Context context, long trainId) {
        if (isHomeActivityInTask(context)) {
            TrainRouter.toNormalDetailActivity(context, trainId);
        } else {
            Intent intent = new Intent(context, TrainingNormalDetailActivity.class);
            intent.putExtra("train_id", trainId);
            generateTaskStack(context, TrainingNormalDetailActivity.class, intent).startActivities();
        }
    }

    public static void toTrainDietListActivity(Context context) {
        toActivity(context, TrainDietListActivity.class);
    }

    public static void toCorporeityManageActivity(Context context) {
        toActivity(context, CorporeityManageActivity.class);
    }

    /**
     * This method and the next several delegate straight to TrainRouter or to the target's launch
     * method, with no home-screen check and no parent stack.
     */
    public static void toTrainIndependenceZoneListActivity(Context context, long operateId, String operateName) {
        TrainRouter.toIndependenceZoneActivity(context, operateId, operateName);
    }

    public static void toHotListActivity(Context context, String title) {
        TrainRouter.toHotListActivity(context, title);
    }

    public static void toNormalListActivity(Context context) {
        TrainRouter.toNormalListSearchActivity(context);
    }

    public static void toSeriesDetailActivity(Context context, long seriesCourseId, String title) {
        TrainRouter.toSeriesDetailActivity(context, seriesCourseId, title);
    }

    public static void toGoodBodyDetail(Context context, long vid) {
        GoodBodyActionDetailActivity.launch(context, vid);
    }

    /**
     * Defaults isAddFlagNewTask to false.
     */
    public static void toCompetitionDetailActivity(Context context, String url, boolean isShare) {
        toCompetitionDetailActivity(context, url, isShare, false);
    }

    /**
     * When requested, FLAG_ACTIVITY_NEW_TASK is added to the target intent before the url is
     * decorated with GoTo.addUserInfoOfUrl and stored.
     */
    public static void toCompetitionDetailActivity(Context context, String url, boolean isShare, boolean isAddFlagNewTask) {
        if (isHomeActivityInTask(context)) {
            GoTo.toCompetitionDetailActivity(context, url, isShare, isAddFlagNewTask);
        } else {
            Intent intent = new Intent(context, CompetitionDetailActivity.class);
            if (isAddFlagNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
            intent.putExtra("is_share", isShare);
            generateTaskStack(context, CompetitionDetailActivity.class, intent).startActivities();
        }
    }

    /**
     * Delegates with courseId and trainId set to 0 and isFromCharacteristic set to false, so only
     * the action id identifies the screen.
     */
    public static void toActionDetailActivity(Context context, long actionId) {
        toActionDetailActivity(context, 0, 0, actionId, false);
    }

    /**
     * The fallback uses the capitalised keys CourseID, TrainID and ActionID, plus
     * is_characteristic.
     */
    public static void toActionDetailActivity(Context context, long courseId, long trainId, long actionId, boolean isFromCharacteristic) {
        if (isHomeActivityInTask(context)) {
            TrainRouter.toActionDetailActivity(context, courseId, trainId, actionId, isFromCharacteristic);
        } else {
            Intent intent = new Intent(context, TrainingActioinDetailActivity.class);
            intent.putExtra("CourseID", courseId);
            intent.putExtra("TrainID", trainId);
            intent.putExtra("ActionID", actionId);
            intent.putExtra("is_characteristic", isFromCharacteristic);
            generateTaskStack(context, TrainingActioinDetailActivity.class, intent).startActivities();
        }
    }

    /**
     * Both strings are parsed before any navigation and outside a try. A null or non-numeric
     * recordId or comu_type throws NumberFormatException to the caller, and no screen opens. The
     * same intent is then used on both paths: started directly when the home screen is alive,
     * otherwise placed on its parent stack.
     */
    public static void toTrainRecordActivity(Context context, String recordId, String comu_type) {
        Intent intent = new Intent(context, TrainingDialogHostActivity.class);
        intent.putExtra("record_id", Long.parseLong(recordId));
        intent.putExtra("comu_type", Integer.parseInt(comu_type));
        if (isHomeActivityInTask(context)) {
            context.startActivity(intent);
        } else {
            generateTaskStack(context, TrainingDialogHostActivity.class, intent).startActivities();
        }
    }

    /**
     * post_title is passed only on the home path. The fallback intent carries route_id and
     * post_show_reply.
     */
    public static void toRouteDetailActivity(Context context, long routeId, String post_title, boolean isShowReply) {
        if (isHomeActivityInTask(context)) {
            Comu.toRouteDetailActivity(context, routeId, post_title, isShowReply);
        } else {
            Intent intent = new Intent(context, RouteDetailActivity.class);
            intent.putExtra("route_id", routeId);
            intent.putExtra("post_show_reply", isShowReply);
            generateTaskStack(context, RouteDetailActivity.class, intent).startActivities();
        }
    }


    /**
     * Defaults isFormSubmit to false.
     */
    public static void toRunResultNewActivity(Context context, long motion_id, int run_type) {
        toRunResultNewActivity(context, motion_id, run_type, false);
    }

    /**
     * motion_id is stored as a String, so 42L is sent as "42". run_type and isFormSubmit keep
     * their own types.
     */
    public static void toRunResultNewActivity(Context context, long motion_id, int run_type, boolean isFormSubmit) {
        if (isHomeActivityInTask(context)) {
            GoTo.toRunResultNewActivity(context, motion_id, run_type, isFormSubmit);
        } else {
            Intent intent = new Intent(context, MotionResultActivity.class);
            intent.putExtra("motion_id", motion_id + "");
            intent.putExtra("run_type", run_type);
            intent.putExtra("isFormSubmit", isFormSubmit);
            generateTaskStack(context, MotionResultActivity.class, intent).startActivities();
        }
    }

    /**
     * Same as the four-argument form, plus an isShowMap extra. Both overloads build their fallback
     * intents independently.
     */
    public static void toRunResultNewActivity(Context context, long motion_id, int run_type, boolean isFormSubmit, boolean isShowMap) {
        if (isHomeActivityInTask(context)) {
            GoTo.toRunResultNewActivity(context, motion_id, run_type, isFormSubmit, isShowMap);
        } else {
            Intent intent = new Intent(context, MotionResultActivity.class);
            intent.putExtra("motion_id", motion_id + "");
            intent.putExtra("run_type", run_type);
            intent.putExtra("isFormSubmit", isFormSubmit);
            intent.putExtra("isShowMap", isShowMap);
            generateTaskStack(context, MotionResultActivity.class, intent).startActivities();
        }
    }

    /**
     * The bridge supplies the intent, so the parent stack comes from the component that intent
     * names. The trailing true is passed identically on both paths.
     */
    public static void toRunPlanPlanInfoActivity(Context context, long uplan_id) {
        if (isHomeActivityInTask(context)) {
            RunPlanFunctionBridge.toRunPlanPlanInfoActivity(context, uplan_id, true);
        } else {
            generateTaskStack(context, RunPlanFunctionBridge.getPlanInfoActivityIntent(context, uplan_id, true)).startActivities();
        }
    }

    /**
     * Both ids go to the bridge in the same order on each path.
     */
    public static void toRunPlanTaskInfoActivity(Context context, long utask_id, long uplan_id) {
        if (isHomeActivityInTask(context)) {
            RunPlanFunctionBridge.toRunPlanTaskInfoActivity(context, utask_id, uplan_id);
        } else {
            generateTaskStack(context, RunPlanFunctionBridge.getTaskInfoActivityIntent(context, utask_id, uplan_id)).startActivities();
        }
    }

    /**
     * Despite the fragment in its name, the bridge returns an intent, and that intent's component
     * decides the parent chain.
     */
    public static void toRunPlanHomeFragment(Context context) {
        if (isHomeActivityInTask(context)) {
            RunPlanFunctionBridge.toRunPlanHomeFragment(context);
        } else {
            generateTaskStack(context, RunPlanFunctionBridge.getRunPlanHomeFragmentIntent(context)).startActivities();
        }
    }

    /**
     * Starts directly from the given Activity, with no home-screen check or parent stack. The room
     * id goes under ROOMID.
     */
    public static void toLiveActivity(Activity activity, String roomId) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("ROOMID", roomId);
        activity.startActivity(intent);
    }

    /**
     * Direct launch, like toLiveActivity. The bill id goes under BILLID.
     */
    public static void toCallItemDetail(Activity activity, String billId) {
        Intent intent = new Intent(activity, MyCallItemDetailActivity.class);
        intent.putExtra("BILLID", billId);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, which the platform
     * requires for such callers. No parent stack is built.
     */
    public static void toRunEveryDayActivity(Context context) {
        Intent intent = new Intent(context, RunEveryDayHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Both paths take their intent from CouponsListActivity.getIntent, so the extras are defined
     * in one place.
     */
    public static void toCouponsList(Context context) {
        if (isHomeActivityInTask(context)) {
            context.startActivity(CouponsListActivity.getIntent(context));
        } else {
            generateTaskStack(context, CouponsListActivity.class, CouponsListActivity.getIntent(context)).startActivities();
        }
    }

    /**
     * A null or empty parameter returns early, and no screen opens.
     */
    public static void toCouponsDetail(Context context, String canshu) {
        if (TextUtils.isEmpty(canshu)) {
            return;
        }
        if (isHomeActivityInTask(context)) {
            context.startActivity(CouponsDetailActivity.getIntent(context, canshu));
        } else {
            generateTaskStack(context, CouponsDetailActivity.class, CouponsDetailActivity.getIntent(context, canshu)).startActivities();
        }
    }

    /**
     * Direct launch with no home-screen check. The type goes under rank_type.
     */
    public static void toTrainDietRankActivity(Context context, int type) {
        Intent intent = new Intent(context, TrainDietRankActivity.class);
        intent.putExtra("rank_type", type);
        context.startActivity(intent);
    }

    /**
     * Delegates to TrainRouter with 0 as the second argument and the given id as the third.
     */
    public static void toTrainPlanStartedActivity(Context context, long id) {
        TrainRouter.toTrainCustomizedPlanDetailActivity(context, 0, id);
    }

    public static void toTrainPlanCustomizeActivity(Context context) {
        TrainRouter.toTrainCustomizeTrainingPlanActivity(context);
    }

    public static void toDietPlanDetailPage(Context context,long dietPlanId) {
        TrainRouter.toDietPlanDetailPage(context,dietPlanId);
    }
}
