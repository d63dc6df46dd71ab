/*
 * Second-level test menu opened by AppPlugin's TEST item. test builds an array of AppPlugin.Item
 * entries and lists it in a dialog, and the tapped entry runs its action. The entries open the
 * route home through a deep-link URI and through a helper, and open a campaign web page and topic
 * 151. They also show an animated drawable, show a floating banner built from a text message, and
 * trigger a test auth call.
 */
package com.midaza.see.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.CampaignActivity;
import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.topic.ComuTopicDetailActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUtils;
import com.milelio.shanpao.ui.im.logic.FloatPanel;

import io.rong.message.TextMessage;

public class TestCase {
    public static void test(Activity topActivity) {
        // The items are rebuilt on each call, so their actions capture this activity rather than
        // an older one.
        AppPlugin.Item[] items = items(topActivity);
        new AlertDialog.Builder(topActivity)
                .setItems(items, (dialog1, which) -> {
                    // The click index matches the array order, so the tapped entry is the one that
                    // runs.
                    items[which].run();
                })
                .show();
    }

    private static AppPlugin.Item[] items(Activity topActivity) {
        return new AppPlugin.Item[]{
                new AppPlugin.Item("协议-路线首页") {
                    @Override
                    public void run() {
                        // Goes through the URI parser, so this entry exercises the deep-link
                        // handling rather than calling the route helper directly.
                        UriParser.parseUri(topActivity, Uri.parse("shanpao://luxian/home"));
                    }
                },
                new AppPlugin.Item("协议-路线首页-热门") {
                    @Override
                    public void run() {
                        RouteUtils.toRouteHomeHot(topActivity);
                    }
                },
                new AppPlugin.Item("协议-红包开启") {
                    @Override
                    public void run() {
                        Intent intent = new Intent(topActivity, CampaignActivity.class);
                        // The web page address is passed through the html_url extra.
                        intent.putExtra("html_url", "http://test-wap.runapp.example/activity/h5/activity/2017/runEveryDay/freshman_redbag.html");
                        // The new-task flag starts the campaign screen in a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        topActivity.startActivity(intent);
                    }
                },
                new AppPlugin.Item("话题详情-151") {
                    @Override
                    public void run() {
                        Intent intent = new Intent(topActivity, ComuTopicDetailActivity.class);
                        // 151L is stored as a long extra, so the receiver must read it with
                        // getLongExtra to get the value back.
                        intent.putExtra("topic_id", 151L);
                        topActivity.startActivity(intent);
                    }
                },
                new AppPlugin.Item("动画") {
                    @Override
                    public void run() {
                        ImageView iv = new ImageView(topActivity);
                        // The cast below needs this resource to be an AnimationDrawable, and
                        // start() runs before the view is shown.
                        iv.setImageResource(R.drawable.animation_electronic_scale_searching);
                        ((AnimationDrawable) iv.getDrawable()).start();
                        new AlertDialog.Builder(topActivity).setView(iv).show();
                    }
                },
                new AppPlugin.Item("测试横幅") {
                    @Override
                    public void run() {
                        FloatPanel mFloatPanel = new FloatPanel();
                        // The banner is built from a chat text message object holding fixed test
                        // text.
                        TextMessage msg = new TextMessage("我是一条测试信息");
                        mFloatPanel.showPanelView(topActivity, msg);
                    }
                },
                new AppPlugin.Item("模拟一级用户中心返回0601103122") {
                    @Override
                    public void run() {
                        // This entry calls the auth class's test-only activation method directly.
                        AppLoginer.miguAuthActiveForTest();
                    }
                },
        };
    }
}
