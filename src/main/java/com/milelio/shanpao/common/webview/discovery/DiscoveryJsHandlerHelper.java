/*
 * Links a community web page and native code in both directions. The constructor registers the
 * sp_bbs handler, which either opens a share dialog for a post or sends a hits change to
 * ComuNet.addHits. In the other direction, once onCreate registers this object with the default
 * EventBus, ComuEventBus hits and comment events and posted SpBbsNoticeReloadEvent objects are
 * turned into JSON and pushed to the page through sp_bbs_notice_reload. onDestroy unregisters and
 * drops the bridge, so onCreate and onDestroy have to follow the page's lifecycle.
 */
package com.milelio.shanpao.common.webview.discovery;

import android.app.Activity;
import android.content.Context;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.webview.WebViewShareHelper;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.square.ComuAddHitsResponse;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import de.greenrobot.event.EventBus;

public class DiscoveryJsHandlerHelper {
    /**
     * Used by the event callbacks to call into the page; set to null in onDestroy.
     */
    private WebViewJavascriptBridge mBridge;

    public DiscoveryJsHandlerHelper(Context context, WebViewJavascriptBridge bridge) {
        mBridge = bridge;
        mBridge.registerHandler("sp_bbs", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // A payload that fails to parse gives null and the request is dropped; jsCallback
                // is not answered on any path.
                final Info info = GsonUtils.toObject(data, Info.class);
                if (info == null) {
                    return;
                }

                switch (info.type) {
                    case Info.SHARE_POST:
                        Activity activity = CommonUtils.getActivity(context);
                        WebViewShareBean config = info.data;
                        // The dialog needs a live activity; with no activity or no data block
                        // nothing is shown.
                        if (activity != null && config != null) {
                            ShareBean shareBean = WebViewShareHelper.buildShareBean(config, 0);
                            ShareDialog dialog = new ShareDialog(activity, shareBean, null);
                            dialog.setNetData(config.share_id, config.extras);
                            dialog.show();
                        }

                        break;
                    case Info.JUMP_TYPE_80001:
                        // is_like is the current state and action the request: is_like 1 gives
                        // action 0, and any other value, 0 included, gives 1.
                        int action = info.is_like == 1 ? 0 : 1;
                        ComuNet.addHits(info.id, action, info.hits_num);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Delivered on the main thread by EventBus method naming, and only while registered through
     * onCreate. Types 5, 8 and 9 are handled; any other type passes every check and sends nothing.
     */
    public void onEventMainThread(ComuEventBus event) {
        if (event == null) {
            return;
        }

        if (event.getType() == 5) {   //点击热度

            ComuAddHitsResponse response = event.getAddHits();
            if (response == null) {
                return;
            }

            // Echoes the server response (post id, action, hits count) to the page as a THUMBS_UP
            // reload.
            SpBbsNoticeReloadEvent.Data data = new SpBbsNoticeReloadEvent.Data()
                    .setPost_id(String.valueOf(response.getPost_id()))
                    .setAction(String.valueOf(response.getAction()));
            data.setHits_num(String.valueOf(response.getHits_num()));
            SpBbsNoticeReloadEvent spreload = new SpBbsNoticeReloadEvent()
                    .setType(SpBbsNoticeReloadEvent.THUMBS_UP)
                    .setData(data);
            mBridge.callHandler("sp_bbs_notice_reload", GsonUtils.toString(spreload));
        }
        if (event.getType() == 8) {  //评论+1
            final long post_id = event.getPost_id();
            ComuRealStuffPostBean postBean = event.getPostBean();
            if (postBean == null) {
                return;
            }

            SpBbsNoticeReloadEvent.Data data = new SpBbsNoticeReloadEvent.Data().setPost_id(String.valueOf(post_id));
            // The new count is computed locally from the bean, not taken from the server:
            // reply_num 7 is sent as "8".
            data.setReply_num(String.valueOf(postBean.reply_num + 1));
            SpBbsNoticeReloadEvent spreload = new SpBbsNoticeReloadEvent()
                    .setType(SpBbsNoticeReloadEvent.REPLY_NUM)
                    .setData(data);

            mBridge.callHandler("sp_bbs_notice_reload", GsonUtils.toString(spreload));
        }

        if (event.getType() == 9){  //评论--1
            ComuRealStuffPostBean postBean = event.getPostBean();
            if (postBean == null) {
                return;
            }

            final long post_id = event.getPost_id();
            SpBbsNoticeReloadEvent.Data data = new SpBbsNoticeReloadEvent.Data().setPost_id(String.valueOf(post_id));
            // Same as type 8 but minus one: reply_num 7 becomes "6"; the value is not clamped, so
            // 0 would send "-1".
            data.setReply_num(String.valueOf(postBean.reply_num - 1));
            SpBbsNoticeReloadEvent spreload = new SpBbsNoticeReloadEvent()
                    .setType(SpBbsNoticeReloadEvent.REPLY_NUM)
                    .setData(data);

            mBridge.callHandler("sp_bbs_notice_reload", GsonUtils.toString(spreload));
        }

    }

    /**
     * Forwards any SpBbsNoticeReloadEvent posted on the default bus unchanged as JSON, so any
     * poster can refresh the page without going through this class.
     */
    public void onEventMainThread(SpBbsNoticeReloadEvent event) {
        if (event == null) {
            return;
        }

        mBridge.callHandler("sp_bbs_notice_reload", GsonUtils.toString(event));
    }

    /**
     * The isRegistered check keeps repeated calls from registering this object twice.
     */
    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared only after unregistering, so no event callback runs against the null bridge.
        mBridge = null;
    }

    /**
     * Parsed form of the sp_bbs JSON: type picks the branch, id, is_like and hits_num feed
     * addHits, and data carries the share settings.
     */
    private static class Info {
        public int     type;
        public int     is_like;
        public int     hits_num;
        public long    id;

        public WebViewShareBean data;

        static final int JUMP_TYPE_80001 = 80001;
        static final int SHARE_POST      = 90001;

    }
}
