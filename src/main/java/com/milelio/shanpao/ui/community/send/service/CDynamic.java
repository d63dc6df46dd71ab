/*
 * Builds the create-post request from the cached draft, sends it synchronously, and on a non-null
 * reply broadcasts the result and ends the step. Each optional part of the draft adds its keys
 * only when it is present, so absent parts are left out of the request rather than sent empty. A
 * null reply throws, so finish() is reached only on success and the exception passes to whoever
 * called execute().
 */
package com.milelio.shanpao.ui.community.send.service;

import android.text.TextUtils;

import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CDynamic extends COne {
    public CDynamic(ComuSendUpload sendUpload) {
        super(sendUpload);
    }

    @Override
    public void execute() throws Exception {
        // One log id groups the start, failure and success entries of this upload in the See debug
        // log.
        int logId = See.generateLogId();
        String tag = "帖子上传";
        SpRequest request = ComuRequest.postPostRequest();
        // The request is logged before any field is added, so the log shows only what
        // postPostRequest() prepared.
        if (See.isEnabled()) {
            String json = FormatUtils.formatJson(GsonUtils.toString(request));
            GsonUtils.toObject(json, HashMap.class);
            See.showNormal(logId, tag, "\n\n" + json);
        }

        // 内容
        if (!TextUtils.isEmpty(comuSendCache.getContent())) {
            request.add("contents", comuSendCache.getContent());
        }

        if (comuSendCache.getTopic() != null) {
            // A topic whose id is -1 sends no thread_id.
            if (comuSendCache.getTopic().getId() != -1) {
                request.add("thread_id", comuSendCache.getTopic().getId());
            }
        }

        // 添加照片信息
        if (comuSendCache.getTargetPicIDs() != null && comuSendCache.getTargetPicIDs().size() > 0) {
            // Ids equal to 0 are dropped: [12, 0, 7] sends photo [12, 7], and a list of only zeros
            // sends no photo key.
            List<Integer> imgs = new ArrayList<>();
            for (Integer i : comuSendCache.getTargetPicIDs()) {
                if (i != 0) {
                    imgs.add(i);
                }
            }
            if (imgs.size() > 0) {
                request.add("photo", imgs);
            }
        }

        // 添加视屏信息
        if (comuSendCache.getVideo() != null) {
            // Video keys are sent only once cloud_vid is set, which CMiguCloudVideo does after a
            // finished upload; videoTime is duration / 1000 with integer division, so 65400 gives
            // 65.
            if (!TextUtils.isEmpty(comuSendCache.cloud_vid)) {
                request.add("videoPicId", comuSendCache.getTargetVideoThumbID());
                request.add("mcloudId", comuSendCache.cloud_vid);
                request.add("videoWidth", comuSendCache.getVideo().videoWidth);
                request.add("videoHeight", comuSendCache.getVideo().videoHeight);
                request.add("videoTime", comuSendCache.getVideo().duration / 1000L);
            }
        }

        // 定位
        if (comuSendCache.getAddress() != null) {
            request.add("position", comuSendCache.getAddress().getTitle());
            request.add("lat", comuSendCache.getAddress().getLat());
            request.add("lon", comuSendCache.getAddress().getLon());
        }

        request.add("area_type", comuSendCache.getGtype()); //area_type是范围，存在gtype跟gid里面
        // area_type is always sent, and area_id is added for every gtype except 1.
        if (comuSendCache.getGtype() != 1) {
            request.add("area_id", comuSendCache.getGid());
        }

        // 添加运动数据
        if (comuSendCache.getSportRecord() != null) {
            // When a sport record is attached, motion_type is always sent as 1.
            request.add("motion_id", comuSendCache.getSportRecord().getMotion_id());
            request.add("motion_type", 1);
            request.add("show_map", comuSendCache.isShowmap());
        }

        request.add("show_public", comuSendCache.getIsPublic());
        // The extra audience keys go only with level 2; a null group or run-group string is
        // skipped, while show_to_friend is always included.
        if (comuSendCache.getIsPublic() == 2) {
            request.add("show_to_friend", comuSendCache.getShow_to_friend());
            if (comuSendCache.getShow_to_group() != null) {
                request.add("show_to_group", comuSendCache.getShow_to_group());
            }
            if (comuSendCache.getShow_to_rungroup() != null) {
                request.add("show_to_rungroup", comuSendCache.getShow_to_rungroup());
            }
        }

        // A train id of 0 sends neither extid nor extitle.
        if (comuSendCache.getTrainID() != 0) {
            request.add("extid", comuSendCache.getTrainID());
            request.add("extitle", comuSendCache.getTrainName());
        }

        // 是否是转发帖子
        if (comuSendCache.getIs_forward() == 1) {
            // Forward keys are added only when is_forward is 1, and reply_contents is skipped when
            // it is null.
            request.add("is_forward", 1);
            request.add("is_reply", comuSendCache.getIs_reply());
            request.add("src_tid", comuSendCache.getSrc_tid());
            request.add("forward_tid", comuSendCache.getForward_tid());
            if (comuSendCache.getReply_contents() != null) {
                request.add("reply_contents", comuSendCache.getReply_contents());
            }
        }
        if (comuSendCache.getHide_dotted_line() == 1) {
            request.add("hide_dotted_line", 1);
        }

        //有可能报错
        ComuRealStuffPostBean postBean = Request.postSync(request, ComuRealStuffPostBean.class);
        // On a null reply the error is logged and an exception is thrown, so no event is posted
        // and finish() is not called.
        if (postBean == null) {
            See.showError(logId, tag, "\n\n帖子发送失败");
            throw new Exception("帖子发送失败");
        }
        See.showSuccess(logId, tag, FormatUtils.formatJson(GsonUtils.toString(postBean)));
        EventBus.getDefault().post(new ComuEventBus((byte) 14).setPostBean(postBean));
        CpaHelper.comuIssue( postBean.id,  1);
        finish();
    }
}
