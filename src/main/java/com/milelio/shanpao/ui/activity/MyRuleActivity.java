package com.milelio.shanpao.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.milelio.shanpao.common.webview.MyWebViewActivity;

/**
 * 规则说明页（勋章规则、福利规则等）：以网页显示 url，标题为 title，不可分享
 */
public class MyRuleActivity extends MyWebViewActivity {

    public static void lanch(Context context, String title, String url) {
        Intent intent = new Intent(context, MyRuleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_share", false);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
