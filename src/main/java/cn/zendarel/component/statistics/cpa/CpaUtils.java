/*
 * Starts the third-party analytics agent and gates page-level tracking on whether the build flavor
 * is a CPA channel. init must run first: it always starts the agent with the app's channel, and
 * only a flavor ending in "CPA", matched case-sensitively, sets the flag that lets onResume and
 * onPause forward activities to PageAgent.
 */
package cn.zendarel.component.statistics.cpa;

import android.app.Activity;
import android.app.Application;

import cn.zendarel.library.base.util.AppUtils;

import com.zendarel.uem.comm.AgentEngine;
import com.zendarel.uem.statistics.page.PageAgent;

/**
 * CPA工具类
 */
public class CpaUtils {
    
    private static final String FLAVOR_SUFFIX_CPA = "CPA";
    
    /**
     * Stays false until init sees a CPA flavor, so page calls made before init do nothing.
     */
    private static boolean isCpaChannel = false;
    
    private CpaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * 初始化
     *
     * @param flavor    渠道
     * @param assistKey 第三方key
     */
    public static void init(String flavor, String assistKey) {
        // The agent starts for every flavor; the context must be an Application instance for the
        // cast to succeed, and flavor must be non-null.
        AgentEngine.start((Application) AppUtils.getContext(), assistKey, getChannel());
        if (flavor.endsWith(FLAVOR_SUFFIX_CPA)) {
            isCpaChannel = true;
        }
    }
    
    public static boolean isCpaChannel() {
        return isCpaChannel;
    }
    
    /**
     * 页面进入
     *
     * @param activity 当前activity
     */
    public static void onResume(Activity activity) {
        if (isCpaChannel) {
            PageAgent.onResume(activity);
        }
    }
    
    /**
     * 页面退出
     *
     * @param activity 当前activity
     */
    public static void onPause(Activity activity) {
        if (isCpaChannel) {
            PageAgent.onPause(activity);
        }
    }
    
    /**
     * 获取渠道标识
     *
     * @return 渠道标识
     */
    private static String getChannel() {
        return AppUtils.getChannel();
    }
    
}
