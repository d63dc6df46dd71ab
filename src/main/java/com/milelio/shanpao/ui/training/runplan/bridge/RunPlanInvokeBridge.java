/*
 * Opens screens from outside the run-plan module: the run result page for a motion id, and the
 * general web view with user info added to the URL.
 */
package com.milelio.shanpao.ui.training.runplan.bridge;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.constant.GoTo;

/**
 * 此为跑步计划酷跑调用的类。
 *
 */

public class RunPlanInvokeBridge {

	/**
	 * 打开跑动详情页
	 */
	public static void toRunRecordActivity(Context context, long motion_id) {
		GoTo.toRunResultNewActivity(context, motion_id,1);
	}


	/**
	 * 打开web页面
	 */
	public static void toWebViewActivity(Context context, String url, @Nullable String title) {
		Intent intent = new Intent(context, MyWebViewActivity.class);
		intent.putExtra("url",  GoTo.addUserInfoOfUrl(url));//url中加上userInfo
		intent.putExtra("is_share", false);
		// A null title makes the page use the HTML document title; otherwise the given title is
		// shown and mUseHtmlTitle is set to false.
		if (title == null) {
			intent.putExtra("mUseHtmlTitle", true);
		} else {
			intent.putExtra("title", title);
			intent.putExtra("mUseHtmlTitle", false);
		}
		context.startActivity(intent);
	}
}
