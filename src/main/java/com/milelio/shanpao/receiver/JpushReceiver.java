/*
 * Handles JPush broadcasts by branching on the intent action. Registration and custom-message
 * actions are only logged, and a received notification does nothing. An opened notification
 * carries a JSON extra that Parser.parsePush turns into a PushBean, and its msg_type chooses the
 * screen to open: type 1 opens MyWebViewActivity with the bean's html_url, type 3 opens
 * ShanPaoDetailActivity with its item_id, and other types start nothing. A missing extra or a null
 * parse result shows a short toast instead. A receiver's context is not an activity, so each
 * started intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.milelio.shanpao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;

/**
 * Jpush推送
 * 
 * 
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle is read once and used by the custom-message and notification-opened
        // branches.
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // Only the action constant is logged, not the registration id itself.
            Log.e("JPush", JPushInterface.ACTION_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            // Appending "" makes the logged text "null" when the message extra is absent.
            Log.d("JPush", bundle.getString(JPushInterface.EXTRA_MESSAGE) + "");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
                .equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())){
            // EXTRA_EXTRA holds the custom JSON attached to the notification, which is the only
            // input the parser gets.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (extra == null) {
                ToastUtil.showShortToast(context, "返回的推送数据为空");
            } else {
                PushBean pushBean = Parser.parsePush(extra);
                // 进行处理
                if (pushBean != null) {
                    if (pushBean.getMsg_type() == 1) { // 打开富文本
                        Intent web = new Intent(context, MyWebViewActivity.class);
                        web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The page address comes from the push payload, and the title passed
                        // alongside it is fixed.
                        web.putExtra("url", pushBean.getHtml_url());
                        web.putExtra("title", "富文本");
                        context.startActivity(web);
                    } else if (pushBean.getMsg_type() == 2) {
                        if (pushBean.getIs_force() == 1) {
                        } else if (pushBean.getIs_force() == 0) {
                        }
                    } else if (pushBean.getMsg_type() == 3) { // 单个战绩页
                        Intent detail = new Intent(context,
                                ShanPaoDetailActivity.class);
                        // The detail screen receives the record id under the key "item_id".
                        detail.putExtra("item_id", pushBean.getItem_id());
                        detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detail);
                    } else if (pushBean.getMsg_type() == 4) {

                    } else {

                    }
                } else {
                    ToastUtil.showShortToast(context, "没有数据");
                }
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
                .getAction())) {
            Log.d("JPush", JPushInterface.ACTION_RICHPUSH_CALLBACK);
        }
    }

    private void getNotification(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
        }
    }
}
