package com.milelio.shanpao.ui.groups.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Group;
import com.milelio.shanpao.ui.groups.group.create.GroupModifyActivity;

import cn.zendarel.component.communication.user.entity.GroupListBean;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

/**
 * Group helpers shared by the hall, the lists and the home screen: where a tap on a group leads,
 * the activity time range, and the group a user was put in at login, offered once on the home screen.
 */
public class GroupUtils {

    // 状态 2:审核中 4:审核失败 (Group.group_status)
    public static final int STATUS_AUDITING = 2;
    public static final int STATUS_AUDIT_FAILED = 4;

    private static final String KEY_ENTER = "group_enter_";

    public static void judgeGroup(Context context, Group group) {
        if (group == null || group.is_null) {
            return;
        }
        judgeGroup(context, group.getRun_group_id(), group.getRun_group_history_id(), group.getGroup_status(),
                group.getIs_colonel());
    }

    /**
     * A group under audit only shows a hint; a failed audit takes its colonel back to the modify
     * screen (as the audit push does); any other group opens its home.
     */
    public static void judgeGroup(Context context, int runGroupId, int runGroupHistoryId, int groupStatus,
                                  int isColonel) {
        if (groupStatus == STATUS_AUDITING) {
            ToastUtils.showShortToast(context, R.string.group_status_auditing);
        } else if (groupStatus == STATUS_AUDIT_FAILED) {
            if (isColonel == 1) {
                Intent intent = new Intent(context, GroupModifyActivity.class);
                intent.putExtra("group_id", runGroupId);
                intent.putExtra("group_history_id", runGroupHistoryId);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                ToastUtils.showShortToast(context, R.string.group_status_audit_failed);
            }
        } else {
            GoTo.toGroupNewActivity(context, runGroupId);
        }
    }

    /**
     * Times are in seconds; a finish time of 0 or less means no end date.
     */
    public static String getActivityTime(long activityTime, long finishTime) {
        if (finishTime > 0) {
            return FormatUtils.format(R.string.input_time_ab, SportUtils.toDateMD_(activityTime),
                    SportUtils.toDateMD_(finishTime));
        }
        return FormatUtils.format(R.string.input_time_a, SportUtils.toDateMD_(activityTime));
    }

    /**
     * Saved at login for a group user: the first group of the user's list, as JSON.
     */
    public static void saveEnter(int userId, String groupJson) {
        SharedPreferencesUtils.saveSharedPreferences(AppUtils.getContext(), KEY_ENTER + userId, groupJson);
    }

    public static GroupListBean getEnter(Context context) {
        String json = SharedPreferencesUtils.getSharedPreferences(context, KEY_ENTER + UserInfo.get().getUser_id(), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.toObject(json, GroupListBean.class);
    }

    /**
     * Offers the saved group once: the saved value is removed as soon as it is shown.
     */
    public static void showEnter(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final GroupListBean group = getEnter(activity);
        if (group == null) {
            return;
        }
        SharedPreferencesUtils.removeSharedPreferences(activity, KEY_ENTER + UserInfo.get().getUser_id());
        new AlertDialog.Builder(activity)
                .setMessage(FormatUtils.format(R.string.group_enter_message, group.name))
                .setPositiveButton(R.string.group_enter_ok,
                        (dialog, which) -> GoTo.toCompanyHomeActivity(activity, group.circle_id))
                .setNegativeButton(R.string.group_enter_cancel, null)
                .show();
    }
}
