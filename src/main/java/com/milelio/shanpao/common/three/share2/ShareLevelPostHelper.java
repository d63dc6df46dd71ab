/*
 * Reports a completed share to the server as a userActivityService shareEventRecord request.
 * postShareLevel fills a LevelPostRequest with the current user id and the caller's values, turns
 * the platform number into a channel type through getPostPlatfromFromType, and then posts it with
 * Request.post. Only the success callback does more than log: it posts EventShareSuccess on the
 * default EventBus. The three-argument overload supplies fixed values and delegates to the full
 * method.
 */
package com.milelio.shanpao.common.three.share2;

import android.content.Context;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.runeveryday.event.EventShareSuccess;

import de.greenrobot.event.EventBus;

public class ShareLevelPostHelper {

    /**
     * 将分享平台编号转换为服务端要求的渠道类型，未知平台为0
     *
     * @param chenNum 分享平台编号
     * @return 渠道类型
     */
    private static int getPostPlatfromFromType(int chenNum) {
        int channelType;
        // For example, platform 10 gives 7 and platform 9 gives 1, while any number not listed,
        // such as 3 or 8, falls to default and gives 0.
        switch (chenNum) {
            case 1:
                channelType = 2;
                break;
            case 2:
                channelType = 3;
                break;
            case 5:
                channelType = 4;
                break;
            case 6:
                channelType = 5;
                break;
            case 7:
                channelType = 6;
                break;
            case 10:
                channelType = 7;
                break;
            case 9:
                channelType = 1;
                break;

            default:
                channelType = 0;
        }
        return channelType;
    }

    /**
     * 上报分享记录，成功后发送 EventShareSuccess
     *
     * @param context
     * @param typeId       分享类型Id
     * @param shareId      分享对象Id，为null时上报""
     * @param contentType
     * @param contentId
     * @param content
     * @param platFormType 分享平台编号
     */
    public static void postShareLevel(Context context, int typeId, String shareId,
                                       int contentType, String contentId, String content,
                                       int platFormType) {
        LevelPostRequest levelPostRequest = new LevelPostRequest();
        shareId = shareId == null ? "" : shareId;
        levelPostRequest.cmd = "userActivityService";
        levelPostRequest.opt = "shareEventRecord";
        // Read from UserInfo when the request is built, so it reflects the UserInfo state at call
        // time.
        levelPostRequest.user_id = UserInfo.get().getUser_id();
        levelPostRequest.type = typeId;
        levelPostRequest.share_id = shareId;
        levelPostRequest.share_type = contentType;
        levelPostRequest.share_page = contentId;
        levelPostRequest.content = content;
        levelPostRequest.channel_type = getPostPlatfromFromType(platFormType);

        Request.post(context, levelPostRequest, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                SLog.d("failure");
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                SLog.d("success");
                EventBus.getDefault().post(new EventShareSuccess());
            }

            @Override
            public void onErrCode(String code, String responseString) {
                SLog.d("error");
            }
        });
    }

    /**
     * 以类型1和当前秒级时间戳作为 shareId 上报
     *
     * @param context
     * @param shareType
     * @param channelType
     */
    public static void postShareLevel(Context context, int shareType, int channelType){
        // shareId is the current time in whole seconds, so 1700000000123 ms becomes "1700000000";
        // typeId is fixed at 1, contentId and content are empty, and channelType is passed on as
        // the platform number to be mapped.
        postShareLevel(context, 1, String.valueOf(System.currentTimeMillis()/1000),
                shareType, "", "", channelType);
    }
}
