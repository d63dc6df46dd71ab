/*
 * Builds a developer menu entry. init returns a label paired with a Runnable, and running it finds
 * the top activity through See and lists a set of Item objects in a dialog. Each Item is both the
 * text shown in the list and the action run when it is tapped. The items show build details,
 * device identifiers, the stored version history, a test-switch view, a route opened by id, a
 * server environment picker and the nested TestCase menu. showMessage and showView look up the top
 * activity again when they are called, and they show nothing if there is none.
 */
package com.midaza.see.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;

import java.util.List;
import java.util.UUID;

public class AppPlugin {
    /**
     * The class has only static members and is not meant to be instantiated.
     */
    private AppPlugin() {}

    /**
     * The workspace is used only for its Context when the test-options item builds its view.
     * Nothing is shown until the returned Runnable is run.
     */
    public static Pair<CharSequence, Runnable> init(FrameLayout workspace) {
        return new Pair<>("善跑定制", (Runnable) () -> {
            Activity topActivity = See.getTopActivity();
            // With no foreground activity there is nothing to attach the dialog to, so the menu is
            // skipped.
            if (null == topActivity) return;
            // The current server type is read once, when the menu opens. Both the environment
            // item's label and its picker use this snapshot.
            int curr = NetworkConfig.getServerType();
            // The array order is the order of the list dialog, because the click index is used to
            // pick the Item to run.
            Item[] items = {
                    new Item("打包时间:" + "2018-12-04 10:29:37".substring(5)) {
                        @Override
                        public void run() {
                            StringBuilder sb = new StringBuilder();
                            sb.append("打包时间:" + "2018-12-04 10:29:37" + "\n");
                            sb.append("代码分支:" + "5936b4ea76ca240c37d2187f12849c26f35f764b" + "\n");
                            sb.append("Build Flavor:" + "spCheck" + "\n");
                            showMessage(sb.toString());
                        }
                    },
                    new Item("设备信息") {
                        @Override
                        public void run() {
                            TelephonyManager tm = (TelephonyManager) topActivity.getSystemService(Context.TELEPHONY_SERVICE);
                            // Concatenating with "" turns a null result into the text "null", so
                            // the hashCode calls below never see null.
                            String emsi = "" + tm.getSubscriberId();
                            String deviceId = "" + tm.getDeviceId();
                            String simSerialNumber = "" + tm.getSimSerialNumber();
                            String androidId = "" + Settings.Secure.getString(topActivity.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            // The high 64 bits are the Android ID hash, sign-extended from int. In
                            // the low 64 bits, the device ID hash is shifted into the upper half
                            // and the SIM serial hash is ORed in. For example, hashes 1 and 2 give
                            // 0x0000000100000002. Because the SIM hash is sign-extended before the
                            // OR, a negative value sets all 32 upper bits.
                            String customUUID = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) |
                                    simSerialNumber.hashCode()).toString();
                            // Removing the four dashes leaves 32 hex digits.
                            String resultUUID = customUUID.replace("-", "");

                            // The labels stay in the default color, and only the values get a blue
                            // span.
                            __SpannableStringBuilder builder = new __SpannableStringBuilder();
                            builder
                                    .append("IMSI:").append("\n")
                                    .append(emsi, new ForegroundColorSpan(Color.BLUE)).append("\n\n")
                                    .append("deviceId(IMEI):").append("\n")
                                    .append(deviceId, new ForegroundColorSpan(Color.BLUE)).append("\n\n")
                                    .append("simSerialNumber:").append("\n")
                                    .append(simSerialNumber, new ForegroundColorSpan(Color.BLUE)).append("\n\n")

                                    .append("androidId:").append("\n")
                                    .append(androidId, new ForegroundColorSpan(Color.BLUE)).append("\n\n")
                                    .append("customUUID:").append("\n")
                                    .append(customUUID, new ForegroundColorSpan(Color.BLUE)).append("\n\n")
                                    .append("resultUUID:").append("\n")
                                    .append(resultUUID, new ForegroundColorSpan(Color.BLUE)).append("\n\n")
                                    .append("phoneUUID(PhoneUtils):").append("\n")
                                    .append(PhoneUtils.getPhoneUUID(), new ForegroundColorSpan(Color.BLUE));
                            showMessage(builder.build());
                        }
                    },

                    new Item("删除userdata目录") {
                        @Override
                        public void run() {
                            // The toast is shown straight after the call, and nothing here checks
                            // the outcome.
                            UserFileUtils.deleteUserData();
                            ToastUtils.show("已执行删除");
                        }
                    },
                    new Item("版本记录") {
                        @Override
                        public void run() {
                            List<AppVersionTracker.AppVersion> list = AppVersionTracker.getAppVersions();
                            StringBuilder message = new StringBuilder();
                            // A null or empty history both show the no-records text.
                            if (null == list || list.isEmpty()) {
                                message.append("没有记录");
                            } else {
                                for (AppVersionTracker.AppVersion appVersion : list) {
                                    // A blank line goes only between entries, never before the
                                    // first one.
                                    if (message.length() > 0) message.append("\n\n");
                                    //格式化输出
                                    message.append("版本名称：").append(appVersion.getVersion_name()).append("(").append(appVersion.getVersion_code()).append(")").append("\n")
                                            .append("打包时间：").append(appVersion.getBuild_time()).append("\n")
                                            .append("记录时间：").append(appVersion.getTrack_time()).append("\n")
                                            .append("代码分支：").append(appVersion.getGit_branch_info());
                                }
                            }
                            // Uses the activity captured when the menu opened rather than looking
                            // it up again as showMessage does.
                            new AlertDialog.Builder(topActivity)
                                    .setMessage(message)
                                    .setPositiveButton("关闭", null)
                                    .show();
                        }
                    },


                    new Item("测试选项") {
                        @Override
                        public void run() {
                            // The view is built with the workspace's Context, not the top
                            // activity.
                            showView(TestSwitch.getView(workspace.getContext()));
                        }
                    },
                    new Item("路线详情") {
                        @Override
                        public void run() {
                            EditText et = new EditText(topActivity);
                            // A number-class input limits the keyboard to digits, which
                            // Long.parseLong below expects.
                            et.setInputType(InputType.TYPE_CLASS_NUMBER);
                            new AlertDialog.Builder(topActivity)
                                    .setView(et)
                                    .setPositiveButton("ok", (dialog2, which) -> {
                                        String s = et.getText().toString().trim();
                                        // On empty input the dialog still closes through its
                                        // positive button, and nothing is launched.
                                        if (TextUtils.isEmpty(s))
                                            return;
                                        // The keyboard is hidden before the route screen opens so
                                        // that it does not stay up over it.
                                        KeyBoardUtils.closeKeyBord(et, et.getContext());
                                        RouteDetailActivity.launch(topActivity, Long.parseLong(s), 0);

                                    })
                                    .show();
                            // Called after show() so the field is already in the displayed dialog
                            // when the keyboard is requested.
                            KeyBoardUtils.openKeyBord(et, et.getContext());

                        }
                    },
                    new Item("服务器环境:" + serverType(curr)) {
                        @Override
                        public void run() {
                            // These are the three server codes that serverType names.
                            int[] all = new int[]{2, 3, 4};
                            // list has one slot fewer than all, so it fits exactly when curr is
                            // one of 2, 3 or 4. For example, curr 3 gives list {2, 4} and the
                            // picker shows the other two environments.
                            int[] list = new int[all.length - 1];
                            int index = 0;
                            for (int type : all) {
                                if (type != curr)
                                    list[index++] = type;
                            }
                            String[] items = new String[list.length];
                            for (int i = 0; i < items.length; i++)
                                items[i] = serverType(list[i]);
                            new AlertDialog.Builder(topActivity)
                                    .setTitle("当前环境:" + serverType(curr))
                                    .setItems(items, (dialog, which) -> {
                                        // which indexes items, and items was filled from list in
                                        // the same order, so list[which] is the chosen code. The
                                        // new type is set, the server URL is refreshed, and then
                                        // the user is logged out with a reason text.
                                        NetworkConfig.init(list[which], "3_0");
                                        NetworkConfig.refreshServerUrl();
                                        SPService.getUserService().logout("服务器环境变化", false);
                                    })
                                    .show();
                        }
                    },

                    new Item("TEST") {
                        @Override
                        public void run() {
                            TestCase.test(topActivity);
                        }
                    },
            };
            // An Item[] can be passed where a CharSequence[] is expected because Item implements
            // CharSequence. Each row's text comes from Item.toString, and the tapped row's own
            // action runs.
            new AlertDialog.Builder(topActivity)
                    .setItems(items, (dialog, which) -> {
                        items[which].run();
                    })
                    .show();
        });
    }

    /**
     * Any code other than 2, 3 or 4 falls through to "unkown".
     */
    private static String serverType(int type) {
        switch (type) {
            case 2:
                return "测试";
            case 3:
                return "验收";
            case 4:
                return "现网";
        }
        return "unkown";
    }

    /**
     * Looks up the top activity at display time, so the dialog attaches to whatever is in front
     * when the item runs. It has no buttons and is closed with back or an outside tap.
     */
    private static void showMessage(CharSequence message) {
        Activity topActivity = See.getTopActivity();
        if (null != topActivity) {
            new AlertDialog.Builder(topActivity)
                    .setMessage(message)
                    .show();
        }
    }

    private static void showAlert(String message, Runnable runnable) {
        Activity topActivity = See.getTopActivity();
        if (null != topActivity) {
            new AlertDialog.Builder(topActivity)
                    .setMessage(message)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (runnable != null)
                            runnable.run();
                    })
                    .show();
        }
    }

    /**
     * Looks up the top activity at display time, like showMessage, and shows the view in a dialog
     * without buttons.
     */
    private static void showView(View view) {
        Activity topActivity = See.getTopActivity();
        if (null != topActivity) {
            new AlertDialog.Builder(topActivity)
                    .setView(view)
                    .show();
        }
    }

    /**
     * A menu entry that is its own display text, since the CharSequence methods all delegate to
     * text, and also its own tap action, left to subclasses through run(). Lists of these go
     * straight into AlertDialog.setItems.
     */
    public static abstract class Item implements CharSequence, Runnable {
        /**
         * The constructor always overwrites this default, so passing null text would make length,
         * charAt and toString fail or return null.
         */
        private String text = "";

        public Item(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            return text.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return this.text.subSequence(start, end);
        }
    }
}
