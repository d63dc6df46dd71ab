/*
 * Static helpers for the voice features. They check which activity is on top, bring the home
 * screen forward, and build cache paths for audio tied to a text. They also launch another app by
 * package name, falling back to a web page, and map between command strings and their positions in
 * string-array resources. getIndex, getDetailInstruction and getArrayLength all read arrays
 * through getStringArray, so an index returned by getIndex is valid for getDetailInstruction with
 * the same array id.
 */
package com.milelio.shanpao.core.voice.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.AppInfoUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.HomeActivity;

import java.io.File;
import java.util.List;

public class VoiceUtils {

    //判断某一个页面是否为最前端
    public static boolean isTopActivy(String cmdName, Context ct) {
        ActivityManager am = (ActivityManager) ct
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(Integer.MAX_VALUE);
        String cmpNameTemp = null;
        // Only the first running task is examined. Its top activity's ComponentName string, of the
        // form ComponentInfo{package/class}, is searched for cmdName as a substring, so a partial
        // class name also matches.
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
        }
        if (cmpNameTemp == null) {
            return false;
        }
        return cmpNameTemp.indexOf(cmdName) != -1;
    }

    public static void goToForground(Context ct) {
        // Nothing happens when AppInfoUtils reports the app already in the foreground.
        if (!AppInfoUtils.isRunningForeground(ShanPaoApplication.getInstance())) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(ShanPaoApplication.getInstance(), HomeActivity.class);
            // NEW_TASK lets ct be a non-Activity context; CLEAR_TOP closes activities above an
            // existing HomeActivity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ct.startActivity(intent);
        }
    }

    public static final int GO_MUSIC_BY_VOICE = 0;
    public static final int GO_BOOK_BY_VOICE = 1;


    private static String getVoiceName(boolean isMan) {

        // voice_player_name needs at least two entries: index 1 is used when isMan is true, index
        // 0 otherwise.
        String[] mbmsArray = AppUtils.getResources().getStringArray(R.array.voice_player_name);
        if (isMan) {
            return mbmsArray[1];
        } else {
            return mbmsArray[0];
        }
    }

    public static String getFilePath(String mContent) {
        // The name is the MD5 of mContent joined with the index-0 voice name, plus a .pcm suffix,
        // so the same text always maps to the same path and the path can be rebuilt from the text
        // alone.
        return StaticVariable.VOICE_CACHE
                + File.separator
                + MD5Utils.getStringMD5(mContent + getVoiceName(false)) + ".pcm";
    }

    /**
     * 通过packagename来启动应用
     *
     * @param packagename 包名
     */
    public static void doStartApplicationWithPackageName(String packagename, boolean isGolinxi) {

        // 通过包名获取此APP信息
        PackageInfo packageinfo = null;
        try {
            // NameNotFoundException means the package is not installed; it is logged and
            // packageinfo stays null.
            packageinfo = ShanPaoApplication.getInstance().getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);

        }
        // Without the package, a web page opens in MyWebViewActivity instead and nothing else is
        // attempted.
        if (packageinfo == null) {
            //未安装该APP,跳转到网页
            VoiceUtils.toWebShareNoActivity(ShanPaoApplication.getInstance(), "http://voice-assistant.example/wap/?n=16011101");
            return;
        }
        // 创建一个动作为GOTO_PLUGIN的Intent
        Intent resolveIntent = new Intent();
        resolveIntent.setAction("com.iflytek.cmcc.intent.action.GOTO_PLUGIN");
        resolveIntent.setPackage(packagename);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> rs = ShanPaoApplication.getInstance().getPackageManager().queryIntentActivities(resolveIntent, 0);
        ResolveInfo resolveinfo = null;
        // The first activity in the named package answering GOTO_PLUGIN is used. With no match,
        // nothing starts.
        if (rs.iterator().hasNext()) {
            resolveinfo = rs.iterator().next();
        }
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            // 匹配到的Activity的类名
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:Activity类名
            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            // For isGolinxi, the intent keeps the resolved component and LAUNCHER category but
            // swaps its action to GOTO_PLUGIN. It also adds a from extra carrying this app's
            // package and a goto extra.
            if (isGolinxi) {
                intent.putExtra("from", "com.milelio.shanpao");
                intent.putExtra("goto", "com.cmcc.viafly.headset");
                intent.setAction("com.iflytek.cmcc.intent.action.GOTO_PLUGIN");
            }
            // NEW_TASK is needed because the activity is started from the application instance,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShanPaoApplication.getInstance().startActivity(intent);
        }
    }

    private static String[] getStringArray(int array_id) {
        Resources res = ShanPaoApplication.getInstance().getResources();
        return res.getStringArray(array_id);
    }

    /**
     * 根据id值获取语音的详细命令
     */
    public static String getDetailInstruction(long sort, int array_id) {
        String[] type_names = getStringArray(array_id);

        // sort is cast to int and used directly, so a value outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return type_names[(int) sort];
    }

    /**
     * 获取详细指令的总数量
     */
    public static int getArrayLength(int array_id) {
        String[] type_names = getStringArray(array_id);
        return type_names.length;
    }

    /**
     * Returned by getIndex when no entry matches; TrainResult tests for the same -1.
     */
    public static final int INVALID = -1;

    /**
     * 返回详细指令对应的ID
     *
     * @param value
     */
    public static int getIndex(String value, int array_id) {

        // Linear scan returning the first equal entry, so duplicates resolve to the lowest index.
        // Example: with three entries and value equal to the third, it returns 2. value must be
        // non-null whenever the array has entries, since equals is called on it.
        for (int i = 0; i < getArrayLength(array_id); i++) {
            String mInstructionName = getDetailInstruction(i, array_id);
            if (value.equals(mInstructionName)) {
                return i;
            }
        }
        return INVALID;
    }

    public static void toWebShareNoActivity(Context ct, String url) {
        Intent intent = new Intent(ct, MyWebViewActivity.class);
        // The URL passes through GoTo.addUserInfoOfUrl before reaching the web view, and is_share
        // is sent as false.
        intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
        intent.putExtra("is_share", false);
        // NEW_TASK lets this run from a non-Activity context, as when
        // doStartApplicationWithPackageName passes the application instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ct.startActivity(intent);
    }
}
