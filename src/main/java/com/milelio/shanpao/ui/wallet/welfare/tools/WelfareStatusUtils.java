package com.milelio.shanpao.ui.wallet.welfare.tools;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;

/**
 * The integer codes are only meaningful within their own group, because values repeat across
 * groups: PRIZE and LARGE are both 2, and NO_PRIZE, SMALL and SMALL_COUNT are all 1.
 */
public class WelfareStatusUtils {

    public static final int FAIL_REACH_STANDARD = 3;// 未达标
    public static final int FAIL_LOTTERY = 4;// 未抽中
    public static final int PRIZE_COMPLETED = 6;// 获奖状态

    public static final int PRIZE = 2;// 领取福利
    public static final int NO_PRIZE = 1;

    public static final int LARGE = 2;// 大额红包
    public static final int SMALL = 1;// 小额红包

    public static final int LARGE_COUNT = 8;// 大额到款账目
    public static final int SMALL_COUNT = 1;// 小额到款账目

    public static final int TRANSFER_SHARE = 3;// 里程转让已分享
    public static final int FISSION_SHARE = 4;// 裂变礼包已分享
    public static final int NOT_DRAWN = 5;//已结束标识

    public static final long RED_PACKAGE = 1L;
    public static final long TREASURE = 2L;

    public static final String WELFARE_TAB_KEY = "welfare_tab_key";
    public static final String RED_PACKAGE_OR_TREASURE_KEY = "red_package_or_treasure_key";
    /**
     * The URL constants are path suffixes with no host, and the query-string ones end in "=", so a
     * value must be appended after them.
     */
    public static final String TREASURE_URL_SUFFIX = "activity/h5/activity/2017/route/chest";
    public static final String SHARE_RED_PACKAGE_URL_SUFFIX = "html/event/welfare/index.html?detail_id=";

    public static final String SEE_DETAIL_URL_SUFFIX = "html/event/welfare/detail.html?user_id=";
    public static final String SEE_DETAIL_URL_COUNT = "&count=";

    public static void winAtOnce(Context activity, String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            ToastUtils.showCenterShortToast(activity, activity.getResources().getString(R.string.my_account_jump_fail));
            return;
        }
        if (targetUrl.contains("shanpao://")) {//组件
            UriParser.parseUri((Activity) activity, Uri.parse(targetUrl));
            //设置是咪咕 h5 不让分享
        } else {
            Bundle bundle = new Bundle();
            // These two flags are read by the web screen, not here. They hide its title bar and
            // limit sharing.
            bundle.putBoolean("hideHead", true);//隐藏头部
            bundle.putBoolean("is_pic", true);//分享图片,不让分享到其他平台
            GoTo.toWebNoShareActivity(activity, targetUrl, bundle);
        }
    }

}
