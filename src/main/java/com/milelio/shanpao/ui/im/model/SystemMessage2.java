/*
 * Handles push extras whose msg_type is 11 by showing the push's toast text. Other message types
 * are ignored.
 */
package com.milelio.shanpao.ui.im.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.ui.equip.suunto.response.SuuntoPushResponse;

/**
 * 处理推送消息
 */
public class SystemMessage2 {

	public static void handlerMsg(Context context, String extra) {
		if (!TextUtils.isEmpty(extra)) {
			PushBean bean = Parser.parsePush(extra);
			if (bean != null) {
				// 消息类型 11：弹出推送中的提示文字
				int msg_type=bean.getMsg_type();
				if (msg_type==11){
					// The extras are re-parsed as a SuuntoPushResponse to read the toast field.
					final SuuntoPushResponse sbean =GsonUtils.toObject(extra, SuuntoPushResponse.class);
					if (context!= null&&!TextUtils.isEmpty(sbean.toast)) {
						// The toast is posted to the main looper after 100 ms, so handlerMsg may
						// be called from any thread.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								ToastUtils.show(sbean.toast);

							}
						}, 100);
					}
				}

			}
		}
	}
}
