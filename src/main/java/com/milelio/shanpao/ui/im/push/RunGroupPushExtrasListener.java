/*
 * Sends clicks on msg_type 4 or 58 notifications to a run-group screen, and ignores arrivals. The
 * extras JSON is parsed as a GroupTranslateResponse, and the target comes from msg_cate, then the
 * group type, then for some cases is_pass. Any pairing not listed returns false, so the receiver
 * tries the next listener.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.Context;
import android.content.Intent;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.create.GroupModifyActivity;
import com.milelio.shanpao.ui.groups.group.shenhe.GroupVerifyMemberActivity;
import com.milelio.shanpao.ui.groups.group.sysmsg.GroupTranslateResponse;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;

/**
 * 4 跑团的审核，跑团审核 58跑团推送
 */

public class RunGroupPushExtrasListener implements IPushExtrasListener {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushExtrasBean pushExtras, String extrasJson) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushExtrasBean pushExtras, String extrasJson) {
        if (pushExtras == null){
            return false;
        }
        if (4 == pushExtras.msg_type || 58 == pushExtras.msg_type){
            // Returns false when parsing gives null.
            GroupTranslateResponse bean = GsonUtils.toObject(extrasJson,GroupTranslateResponse.class);
            if (bean == null) {
                return false;
            }
            //msg_cate   1、被拒绝，可以修改小组资料、重新提交审核  2、有申请加入小组，可以审核了  3. 审核通过，进入该小组首页详情
            if (bean.getMsg_cate() == 2) {
                // Only types 1 and 3 open the member review screen. Type 2 or any other type falls
                // through to return false.
                if (bean.getType() == 1 || bean.getType() == 3) {
                    Intent intent = new Intent(context, GroupVerifyMemberActivity.class);
                    intent.putExtra("group_id", bean.getRun_group_id());
                    intent.putExtra("colonel_user_id", bean.getColonel_user_id());
                    // setFlags replaces any earlier flags, leaving only NEW_TASK, which a
                    // non-Activity context needs.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return  true;
                }
            } else if (bean.getMsg_cate() == 3) {
                // Example: msg_cate 3 with type 2 opens the company home for run_group_id. Type 4
                // returns false.
                if (bean.getType() == 1) {//线下跑团
                    GoTo.toGroupNewActivity(context,bean.getRun_group_id());
                } else if (bean.getType() == 2) {//公司跑
                    GoTo.toCompanyHomeNewActivity(context,bean.getRun_group_id());
                } else if (bean.getType() == 3) {//面对面跑团
                    GoTo.toGroupNewActivity(context,bean.getRun_group_id());
                } else {
                    return false;
                }
                return true;
            } else if (bean.getMsg_cate() == 1){
                // For types 1 and 3, is_pass 2 opens the edit screen with the history id, and
                // is_pass 1 opens the group home. The click is reported consumed whatever is_pass
                // is.
                if (bean.getType() == 1 || bean.getType() == 3) {
                    if (bean.getIs_pass() == 2){
                        Intent intent = new Intent(context, GroupModifyActivity.class);
                        intent.putExtra("group_id", bean.getRun_group_id());
                        intent.putExtra("group_history_id", bean.getRun_group_history_id());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else if (bean.getIs_pass() == 1){
                        //审核通过跳转线下小组首页
                        GoTo.toGroupNewActivity(context,bean.getRun_group_id());
                    }
                    return  true;
                } else if (bean.getType() == 2) {//公司跑
                    GoTo.toCompanyHomeNewActivity(context,bean.getRun_group_id());
                } else {
                    return false;
                }
                return  true;
            }
            // Any other msg_cate, for example 0 from a missing field, is not consumed.
            return false;
        }
        return false;
    }

}
