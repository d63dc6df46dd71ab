/*
 * Keeps a static page code naming the community page to open next, sets it just before starting
 * HomeActivity, and lets other code query or reset it; it also checks whether a URL starts with an
 * accepted scheme.
 */
package com.milelio.shanpao.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.milelio.shanpao.ui.home.HomeActivity;

/**
 * 圈子页面跳转
 */
public class ComuJumpUtils {

	/** 将要跳转到的圈子页面，-1或0表示不跳转 */
	public static int sNextJumpAddress = -1;

	/** 动态全部1 */
	public static final int PAGE_COMU_DYNAMIC_ALL = 1;
	/** 动态关注2 */
	public static final int PAGE_COMU_DYNAMIC_FRIEND = 2;
	/** 动态跑团3 */
	public static final int PAGE_COMU_DYNAMIC_RUNGROUP = 3;
	/** 动态圈子4 */
	public static final int PAGE_COMU_DYNAMIC_GROUP = 4;
	/** 动态-我的动态5 */
	public static final int PAGE_COMU_DYNAMIC_MINE = 5;
	/** 圈子主页6 */
	public static final int PAGE_COMU_GROUP_HOME = 6;

	/** 注册支持的url 协议类型 **/
	private static final String[] acceptableSchemes = {"http:", "https:"};

	/**
	 * 是否正在跳转到圈子动态页面
	 */
	public static boolean isNextJumpComuPage() {
		// Both -1 and 0 mean no jump is pending; any other value counts as pending.
		return !(sNextJumpAddress == -1 || sNextJumpAddress == 0);
	}

	/**
	 * 跳转到动态相关页面
	 */
	public static boolean isDynamicPage() {
		// True for codes 1 to 5; 6 gives false, and so do -1 and 0, but other negative codes give
		// true.
		return isNextJumpComuPage() && sNextJumpAddress < PAGE_COMU_GROUP_HOME;
	}

	/**
	 * 清除跳转标识
	 */
	public static void clearJumpFlag() {
		sNextJumpAddress = -1;
	}

	/**
	 * 跳转到圈子动态页面
	 * 
	 * @param pageAddress 跳转地址
	 */
	public static void jumpComuPage(Activity activityFrom, int pageAddress) {
		// The flag is set before startActivity, so it is already in place when the activity
		// starts.
		sNextJumpAddress = pageAddress;
		Intent intent = new Intent(activityFrom, HomeActivity.class);
		activityFrom.startActivity(intent);
	}

	/**
	 * check if url exists in any of the acceptable schemes.
	 */
	public static boolean checkIfUrlExists(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		for (int i = 0; i < acceptableSchemes.length; i++) {
			if (url.startsWith(acceptableSchemes[i])) {
				return true;
			}
		}
		return false;
	}

}
