/*
 * Runs a share to a social platform or to an in-app screen, configured through chained setters and
 * started by doShare. doShare logs an analytics event, checks the platform and the network, then
 * either asks the server for share text or goes straight to UMShare. UMShare checks that the
 * client app is installed and picks one of three routes: in-app screens for platforms with no
 * social mapping, image sharing, or link sharing with user ids appended to the URL. Share-level
 * reports go out when a share starts (state 1) and in the success callback (state 2), typed by
 * mShareType, which a share_type query parameter in the URL can override.
 */
package com.milelio.shanpao.common.three.share2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.person.PeopleVicinityActivity;
import com.milelio.shanpao.ui.person.contact2_8.MyFriendsActivity;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ShareSDKUtils {

    private static final String SHARE_ID = "share_id";
    private static final String SHARE_TYPE = "share_type";
    //比赛路线
    public static final int MOTION_RESULT_TYPE_MATCH_ROUTE = 8;
    //路线
    public static final int MOTION_RESULT_TYPE_ROUTE = 7;
    //运动计划
    public static final int MOTION_RESULT_TYPE_RUN_PLAN = 9;

    /**
     * Share ids sent to the server as share_id; they choose which description the server returns
     * and, through needUpdateUrl, whether its URL replaces the local one.
     */
    public static final int NET_SHARE_TYEP_OUTRUN = 1;
    public static final int NET_SHARE_TYEP_RUN = 2;
    public static final int NET_SHARE_TYEP_RIDING = 3;
    public static final int NET_SHARE_TYEP_PEDOMETE = 4;
    public static final int NET_SHARE_TYEP_ROUREDETAIL = 5;
    public static final int NET_SHARE_TYEP_EVENTS_DETAIL = 6;
    public static final int NET_SHARE_TYEP_EVENT_RESULTS_DETAIL = 7;
    public static final int NET_SHARE_TYEP_EVENT_DETAIL = 8;
    public static final int NET_SHARE_TYEP_ACTIVITY_DETAILS = 9;
    public static final int NET_SHARE_TYEP_FIXED_ACTIVITY = 10;
    public static final int NET_SHARE_TYEP_CHARITY_DETAILE = 11;
    public static final int NET_SHARE_TYEP_CHARITY_TREE_DETAIL = 12;
    public static final int NET_SHARE_TYEP_GROUP_DETAIL = 13;
    public static final int NET_SHARE_TYEP_INVITE_FRIENDS = 14;
    public static final int NET_SHARE_TYEP_ON_MIGUSHANPAO = 15;
    public static final int NET_SHARE_TYEP_TRAINING_DETAILS_MASTER = 16;
    public static final int NET_SHARE_TYEP_TRAINING_ACTION_DETAILS = 17;
    public static final int NET_SHARE_TYEP_TRAINING_OVER = 18;
    public static final int NET_SHARE_TYEP_COURE_DETAILS_HOMEPAGE = 19;
    public static final int NET_SHARE_TYEP_END_OF_THE_CLASS = 20;
    //系列课包详情页
    public static final int NET_SHARE_TYPE_SERIES_COURSE_DETAIL_PAGE = 22;
    //跑步提醒 福利站
    public static final int NET_SHARE_TYPE_RUNTYPE_WELFARE = 25;
    //跑步提醒 跑步线路
    public static final int NET_SHARE_TYPE_RUNTYPE_ROUTE = 26;
    //跑步提醒 周跑步任务
    public static final int NET_SHARE_TYPE_RUNTYPE_TASK = 27;
    //每日走路
    public static final int NET_SHARE_TYPE_WALK = 28;
    //小红点邀请
    public static final int NET_SHARE_TYPE_RED_INVITE = 41;
    //每日跑
    public static final int NET_SHARE_TYPE_RUNEVERYDAY = 43;
    public static final int NET_SHARE_TYPE_TRAIN_PLAN = 53;
    //饮食计划详情
    public static final int NET_SHARE_TYPE_DIET_PLAN_DETAIL_PAGE = 59;
    //创建路线
    public static final int NET_SHARE_TYPE_CREATE_ROUTE = 37;
    //运动计划(自由跑步，精准训练，达人规划)
    public static final int NET_SHARE_TYPE_RUN_PLAN = 38;
    //线路(收藏，创建，上传到俱乐部)
    public static final int NET_SHARE_TYPE_RUN_ROUTE = 39;
    //比赛路线
    public static final int NET_SHARE_TYPE_MATCH_ROUTE = 40;

    /**
     * Maps motion-result types (7, 8, 9) to the share ids used for the same content; it is filled
     * once in the static block and read by getShareIdByResultType.
     */
    public static final HashMap<Integer, Integer> TYPE_PAIRS = new HashMap<>();

    static {
        TYPE_PAIRS.put(MOTION_RESULT_TYPE_ROUTE, NET_SHARE_TYPE_RUN_ROUTE);
        TYPE_PAIRS.put(MOTION_RESULT_TYPE_MATCH_ROUTE, NET_SHARE_TYPE_MATCH_ROUTE);
        TYPE_PAIRS.put(MOTION_RESULT_TYPE_RUN_PLAN, NET_SHARE_TYPE_RUN_PLAN);
    }

    /**
     * Looks the type up in TYPE_PAIRS and falls back to 1 (NET_SHARE_TYEP_OUTRUN) when there is no
     * pair: 7 gives 39, 8 gives 40, 9 gives 38, and 5 gives 1.
     */
    public static int getShareIdByResultType(int i) {
        Integer result = TYPE_PAIRS.get(i);
        SLog.d("getShareIdByResultType: type\t" + i + "\t shareID\t" + result);
        return result == null ? 1 : result;
    }

    /**
     * Platform codes held in mPlatform. Only WX, WX_PYQ, QQ, QZONE and SINA map to a social
     * platform; the others go to systemShare.
     */
    public static final int WX = 1;
    public static final int WX_PYQ = 2;
    public static final int QQ = 6;
    public static final int QZONE = 7;
    public static final int SINA = 5;
    //咪咕闪跑好友
    public static final int SHANPAO_MY_FRIEND = 3;
    //咪咕闪跑同城
    public static final int SHANPAO_PEOPLEVICINITY = 4;
    //信息中心
    public static final int COMMUNI = 9;
    //短信
    public static final int SMS = 10;

    private Activity mActivity;
    private int mPlatform = 0;
    //传给服务器获取的参数
    private HashMap<String, Object> mMap = null;
    private ShareBean mData;
    /**
     * Zero or less skips the server lookup. Any positive value triggers the lookup and is also
     * reported with every analytics event.
     */
    private int share_id;
    private ShareStatusListener mShareStatusLsListener;
    public static ProgressDialog dialog = null;
    //跟接口无关
    private String relatedEventId;

    /**
     * Kept as a string and parsed to an int in postShareLevel; null, empty or "0" turns
     * share-level reporting off.
     */
    private String mShareType;
    // 发送分享的等级打点，是否只是分享给好友，控制获取等级任务
    private boolean isFirstTypeSend = true;
    /**
     * When true, needUpdateUrl accepts the server URL for any share id.
     */
    private boolean mIsUrlShare;

    Map<String, String> mExtraMap;

    public ShareSDKUtils(Activity context) {
        mActivity = context;
    }

    public ShareSDKUtils setExtraMap(Map<String, String> extraMap) {
        mExtraMap = extraMap;
        return this;
    }

    public ShareSDKUtils setShareBeanAndPlatform(ShareBean shareBean, int platform) {
        mData = shareBean;
        mPlatform = platform;
        return this;
    }

    public ShareSDKUtils setShareCallback(ShareStatusListener shareStatusListener) {
        mShareStatusLsListener = shareStatusListener;
        return this;
    }

    /**
     * The map is sent as the request's extra field; share_id decides whether doShare calls the
     * server at all.
     */
    public ShareSDKUtils setServiceNeedData(int share_id, HashMap<String, Object> map) {
        mMap = map;
        this.share_id = share_id;
        return this;
    }

    public ShareSDKUtils setRelatedEventId(String eventId) {
        relatedEventId = eventId;
        return this;
    }

    public ShareSDKUtils setShareType(String shareType) {
        mShareType = shareType;
        return this;
    }

    /**
     * @param isFirstTypeSend 为false时不发送开始分享时的等级打点
     */
    public ShareSDKUtils setShareType(String shareType, boolean isFirstTypeSend) {
        setShareType(shareType);
        this.isFirstTypeSend = isFirstTypeSend;
        return this;
    }

    public ShareSDKUtils setIsUrlShare(boolean isUrlShare) {
        mIsUrlShare = isUrlShare;
        return this;
    }

    /**
     * The analytics event is logged before the platform and network checks, so a share that is
     * then cancelled by those checks is still recorded.
     */
    public void doShare() {
        if (null == mData) {
            ToastUtils.show("sharebean is null");
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (mExtraMap != null) map = mExtraMap;
        map.put(SHARE_ID, String.valueOf(share_id));
        map.put("channel", String.valueOf(mPlatform));
        if (!TextUtils.isEmpty(relatedEventId)) {
            map.put("related_event_id", relatedEventId);
        }
        MiguMonitor.onEvent("5010160", map);

        if (0 == mPlatform) {
            ToastUtils.show("没有设置分享平台");
            return;
        }

        if (!NetUtils.isConnected()) {
            ToastUtils.show("请检查网络链接");
            return;
        }

        // With a positive share id, the server's description is fetched first, and UMShare runs
        // from the callback; otherwise the locally built ShareBean is shared as it is.
        if (share_id > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cmd", "share");
            params.put("opt", "getDesc");
            params.put("user_id", UserInfo.get().getUser_id());
            params.put("user_token", UserInfo.get().getUser_token());
            params.put("channel", mPlatform);
            params.put("share_id", share_id);
            params.put("extra", mMap);
            getNetData(params);
        } else {
            UMShare();
        }
    }

    /**
     * Shows a progress indicator until the request ends. Every outcome (success, failure or error
     * code) closes it and then shares, so a failed lookup still shares the local data.
     */
    private void getNetData(HashMap<String, Object> map) {
        ProgressDialogUtils.showHUD(mActivity, true);
        Request.post(mActivity, map, new ResCallBack<NetShareData>() {

            @Override
            public void onSuccess(NetShareData netShareData, String msg) {
                ProgressDialogUtils.closeHUD();
                //用服务器返回的数据重设图片、标题、内容、链接
                if (!TextUtils.isEmpty(netShareData.imgUrl))
                    mData.umImage = new UMImage(mActivity, netShareData.imgUrl);
                if (!TextUtils.isEmpty(netShareData.title))
                    mData.title = netShareData.title;
                if (!TextUtils.isEmpty(netShareData.contents))
                    mData.content = netShareData.contents;
                // The URL is overwritten only for the share ids listed in needUpdateUrl, or when
                // mIsUrlShare is set; for other ids the local shareUrl is kept even if the server
                // sends one.
                if (!TextUtils.isEmpty(netShareData.url) && needUpdateUrl(share_id)) {
                    mData.shareUrl = netShareData.url;
                }
                UMShare();
            }

            @Override
            public void onFailure(int code, String msg, Throwable error) {
                ProgressDialogUtils.closeHUD();
                UMShare();
            }

            @Override
            public void onErrCode(String errcode, String msg) {
                ProgressDialogUtils.closeHUD();
                UMShare();
            }
        });
    }

    /*
                    37 创建路线
                    38 运动计划（自由跑步，精准训练，达人规划）
                    39 线路（收藏，创建，上传到俱乐部）
                    40 比赛路线
         */
    private boolean needUpdateUrl(int share_id) {
        // Accepts the server URL for outrun (1), riding (3), walk (28) and the route and plan ids
        // 37 to 40, or for any id once setIsUrlShare(true) has been called.
        return mIsUrlShare || share_id == NET_SHARE_TYEP_OUTRUN || share_id == NET_SHARE_TYEP_RIDING ||
                share_id == NET_SHARE_TYPE_WALK || share_id == NET_SHARE_TYPE_CREATE_ROUTE ||
                share_id == NET_SHARE_TYPE_RUN_PLAN || share_id == NET_SHARE_TYPE_RUN_ROUTE ||
                share_id == NET_SHARE_TYPE_MATCH_ROUTE;
    }


    /**
     * testClient runs first, so a missing WeChat or QQ client stops the share with a toast.
     * Calling mapUMShareType also sets the static platform tag that umShareListener reads when it
     * is built.
     */
    private void UMShare() {

        if (!testClient(mActivity, mPlatform)) {
            return;
        }

        SHARE_MEDIA platform = mapUMShareType(mPlatform);

        //没有实际分享平台
        if (platform == null) {
            // Platforms 3, 4, 9 and 10 have no social mapping; systemShare handles only 3 and 4
            // and shows a toast for the rest.
            systemShare(mActivity, mData, mPlatform);
        } else if (mData.isPhotoShare) { //图片分享
            // The start report goes out before the share is sent, with state 1; the success report
            // comes later from the callback with state 2.
            postShareLevel(mPlatform, 1);
            new ShareAction(mActivity)
                    .withText(TextUtils.isEmpty(mData.content) ? "" : mData.content)
                    .withMedia(mData.umImage)
                    .setPlatform(platform)
                    .setCallback(umShareListener(mData, mPlatform, mShareStatusLsListener))
                    .share();
        } else if (contentInspection(mData)) { //链接分享
            // Only reached after contentInspection has passed, so title, content, URL and image
            // are all present here.
            String url = appendUserIdInShareUrl(mData.shareUrl);
            String shareType = getShareTypeFromUrl(url);
            // A share_type parameter in the final URL replaces the configured type, unless it is
            // empty or "0". Because urlSplit lowercases the URL, the key must be share_type in
            // lowercase letters to be found.
            if (!TextUtils.isEmpty(shareType) && !"0".equals(shareType))
                mShareType = getShareTypeFromUrl(url);
            postShareLevel(mPlatform, 1);
            UMWeb web = new UMWeb(url);
            web.setTitle(replaceUnNormalChar(mData.title));//标题
            web.setThumb(mData.umImage);  //缩略图
            web.setDescription(mData.content);//描述
            new ShareAction(mActivity)
                    .withMedia(web)
                    .withText("")
                    .setPlatform(platform)
                    .setCallback(umShareListener(mData, mPlatform, mShareStatusLsListener))
                    .share();
        }
    }


    /**
     * A standalone link share that takes its own activity, data and listener. It skips the install
     * check and the share-level reports, but the success callback still reads this instance's
     * share_id, extras, relatedEventId and mShareType.
     */
    public void shareUMWeb(@NonNull Activity activity, int platformTag, @NonNull ShareBean data, ShareStatusListener listener) {
        if (0 == platformTag) {
            ToastUtils.show("没有设置分享平台");
            return;
        }
        if (!NetUtils.isConnected()) {
            ToastUtils.show("请检查网络链接");
            return;
        }
        if (contentInspection(data)) { //链接分享
            String url = appendUserIdInShareUrl(data.shareUrl);
            UMWeb web = new UMWeb(url);
            web.setTitle(replaceUnNormalChar(data.title));//标题
            web.setThumb(data.umImage);  //缩略图
            web.setDescription(data.content);//描述
            new ShareAction(activity)
                    .withMedia(web)
                    .withText("")
                    .setPlatform(mapUMShareType(platformTag))
                    .setCallback(umShareListener(data, platformTag, listener))
                    .share();
        }
    }

    /**
     * Besides returning the platform, it writes a two-digit code into the static
     * CpaShareHelper.ACTION_SHARE_PALTFORM. Codes outside the switch return null and leave the
     * previous code in place.
     */
    private static SHARE_MEDIA mapUMShareType(int mPlatform) {
        SHARE_MEDIA platform = null;
        //友盟 自定义平台数据统计
        switch (mPlatform) {
            case WX:
                CpaShareHelper.ACTION_SHARE_PALTFORM = "01";
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case QQ:
                CpaShareHelper.ACTION_SHARE_PALTFORM = "03";
                platform = SHARE_MEDIA.QQ;
                break;
            case QZONE:
                CpaShareHelper.ACTION_SHARE_PALTFORM = "04";
                platform = SHARE_MEDIA.QZONE;
                break;
            case WX_PYQ:
                CpaShareHelper.ACTION_SHARE_PALTFORM = "02";
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case SINA:
                CpaShareHelper.ACTION_SHARE_PALTFORM = "05";
                platform = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }
        return platform;
    }

    /**
     * Needs data.mContent; when it is null, neither screen opens. Both supported cases open an
     * in-app activity and pass the content along as an extra.
     */
    private static void systemShare(Activity mContext, ShareBean data, int mPlatform) {
        if (data.mContent == null) {
            ToastUtils.show("暂不支持");
            return;
        }
        switch (mPlatform) {
            case SHANPAO_MY_FRIEND: // 奔跑好友
                Intent intent1 = new Intent(mContext, MyFriendsActivity.class);
                intent1.putExtra("msg_content", data.mContent);
                intent1.putExtra("type", 1);
                intent1.putExtra("source", data.type);
                mContext.startActivity(intent1);
                break;
            // The content goes in both share_news and source, with the fixed flag 4 under
            // peopleVicinity_share.
            case SHANPAO_PEOPLEVICINITY:// 奔跑同城人
                Intent p_intent = new Intent(mContext, PeopleVicinityActivity.class);
                p_intent.putExtra("share_news", data.mContent);
                p_intent.putExtra("source", data.mContent);
                p_intent.putExtra("peopleVicinity_share", 4);
                mContext.startActivity(p_intent);
                break;
            default:
                ToastUtils.show("未定义的分享类型");
                break;
        }
    }


    /**
     * Sends the current static platform tag to cpaShare once, when the listener is built, not when
     * the share finishes. onResult reads share_id, mExtraMap and relatedEventId from this instance
     * at the moment it runs.
     */
    private UMShareListener umShareListener(ShareBean data, int mPlatform, ShareStatusListener shareListener) {
        CpaShareHelper.cpaShare(CpaShareHelper.ACTION_SHARE_PALTFORM);
        return new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SLog.d("onStart: ");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                SLog.d("onResult: ");
                if (shareListener != null) {
                    shareListener.onSuccess(mPlatform);
                }
                Map<String, String> sMap = new HashMap<>();
                if (mExtraMap != null) sMap = mExtraMap;
                sMap.put(SHARE_ID, String.valueOf(share_id));
                sMap.put("channel", String.valueOf(mPlatform));
                if (!TextUtils.isEmpty(relatedEventId))
                    sMap.put("related_event_id", relatedEventId);
                MiguMonitor.onEvent("5010161", sMap);
                postShareLevel(mPlatform, 2);
                SPExecutor.get().runOnUiThread(() -> ToastUtils.show(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                SLog.d("onError: ");
                SPExecutor.get().runOnUiThread(() -> ToastUtils.show(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                SLog.i("onCancel: ");
            }
        };
    }

    /**
     * 标题中含有" | "时去掉所有空格
     */
    private String replaceUnNormalChar(String title) {
        // Example: "Run | 5 km" becomes "Run|5km". A title without " | " is returned unchanged.
        // Callers reach this only after contentInspection, so the title is never null here.
        if (title.contains(" | ")) return title.replaceAll(" ", "");
        return title;
    }

    //region *************************cpa数据统计相关*************************
    //获取文章id
    private String getShareIdFromUrl(String url) {
        // Returns an empty string when the URL is empty or has no share_id parameter.
        if (TextUtils.isEmpty(url)) return "";
        Map<String, String> map = urlSplit(url);
        String id = map.get(SHARE_ID);

        return id == null ? "" : id;
    }

    private String getShareTypeFromUrl(String url) {
        // Unlike getShareIdFromUrl, this can return null when the parameter is missing; UMShare's
        // isEmpty check covers that case.
        if (TextUtils.isEmpty(url)) return "";
        Map<String, String> map = urlSplit(url);
        return map.get(SHARE_TYPE);
    }

    //获取url参数值
    private static Map<String, String> urlSplit(String URL) {
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) return mapRequest;

        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else if (!TextUtils.isEmpty(arrSplitEqual[0])) {
                //只有参数没有值
                mapRequest.put(arrSplitEqual[0], "");
            }
        }

        return mapRequest;
    }

    //提取为抽取参数准备
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1 && arrSplit.length > 1) {
            for (int i = 1; i < arrSplit.length; i++) {
                strAllParam = arrSplit[i];
            }
        }
        return strAllParam;
    }
    //endregion

    private static final String USER_ID_REGEX = "user_id=";
    private static final String USER_ID_ENCRYPT_REGEX = "aid=";

    /**
     * WX and WX_PYQ both need the WeChat client, and QQ and QZONE both need the QQ client. SINA
     * and every non-social code pass without a check.
     */
    private static boolean testClient(Activity context, int mPlatform) {

        switch (mPlatform) {
            case WX:
            case WX_PYQ:
                if (isApkInstalled(context, SHARE_MEDIA.WEIXIN)) {
                    return true;
                } else {
                    ToastUtils.show(R.string.please_Installere_wx);
                    return false;
                }

            case QQ:
            case QZONE:
                if (isApkInstalled(context, SHARE_MEDIA.QQ)) {
                    return true;
                } else {
                    ToastUtils.show(R.string.please_Installere_qq);
                    return false;
                }
            default:
                return true;
        }
    }

    /**
     * The context is cast to Activity, so a context that is not an Activity throws
     * ClassCastException.
     */
    public static boolean isApkInstalled(Context context, SHARE_MEDIA data) {
        return UMShareAPI.get(context).isInstall((Activity) context, data);
    }

    /**
     * 检查分享内容是否完整
     */
    private static boolean contentInspection(ShareBean data){
        if (TextUtils.isEmpty(data.title)) {
            ToastUtils.show("分享标题缺失");
            return false;
        }
        if (TextUtils.isEmpty(data.content)) {
            ToastUtils.show("分享内容缺失");
            return false;
        }
        if (TextUtils.isEmpty(data.shareUrl)) {
            ToastUtils.show("分享链接缺失");
            return false;
        }
        if (null == data.umImage){
            ToastUtils.show("分享图片缺失");
            return false;
        }
        return true;
    }

    /**
     * Logs a fixed event only for the charity tree (12) and charity detail (11) share ids; any
     * other id, or any platform not listed, logs nothing.
     */
    @Deprecated
    private void buryIt(int share_id, int platfrom) {
        switch (platfrom) {
            case WX_PYQ:
                if (share_id == NET_SHARE_TYEP_CHARITY_TREE_DETAIL) {
                    Analy.onEvent("fund_tree_share_wxtimeline");
                } else if (share_id == NET_SHARE_TYEP_CHARITY_DETAILE) {
                    Analy.onEvent("fund_project_details_share_wxtimeline");
                }
                break;
            case QQ:
                if (share_id == NET_SHARE_TYEP_CHARITY_TREE_DETAIL) {
                    Analy.onEvent("fund_tree_share_qq");
                } else if (share_id == NET_SHARE_TYEP_CHARITY_DETAILE) {
                    Analy.onEvent("fund_project_details_share_qq");
                }
                break;
            case QZONE:
                if (share_id == NET_SHARE_TYEP_CHARITY_TREE_DETAIL) {
                    Analy.onEvent("fund_tree_share_qzone");
                } else if (share_id == NET_SHARE_TYEP_CHARITY_DETAILE) {
                    Analy.onEvent("fund_project_details_share_qzone");
                }
                break;
            case WX:
                if (share_id == NET_SHARE_TYEP_CHARITY_TREE_DETAIL) {
                    Analy.onEvent("fund_tree_share_wxsession");
                } else if (share_id == NET_SHARE_TYEP_CHARITY_DETAILE) {
                    Analy.onEvent("fund_project_details_share_wxsession");
                }
                break;
            case SINA:
                if (share_id == NET_SHARE_TYEP_CHARITY_TREE_DETAIL) {
                    Analy.onEvent("fund_tree_share_sina");
                } else if (share_id == NET_SHARE_TYEP_CHARITY_DETAILE) {
                    Analy.onEvent("fund_project_details_share_sina");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取出地址配合后台追加用户id
     */
    private static String appendUserIdInShareUrl(String shareUrl) {
        SLog.d("appendUserIdInShareUrl: " + shareUrl);
        if(TextUtils.isEmpty(shareUrl)){
            return "";
        }

        int user_id;
        //是否需要加入用户id
        boolean needAppendUserId = !shareUrl.contains(USER_ID_REGEX);
        //是否需要加入加密后的用户id
        boolean needEncrypt = !shareUrl.contains(USER_ID_ENCRYPT_REGEX);
        StringBuilder sb = new StringBuilder(shareUrl);
        if (needAppendUserId) {
            if (shareUrl.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append(USER_ID_REGEX);
            user_id = UserInfo.get().getUser_id();
            sb.append(String.valueOf(user_id ^ 20150331));
        }
        // aid is always joined with "&", because the user_id step has already added a "?" whenever
        // the URL had none and user_id was missing.
        if (needEncrypt) {
            sb.append("&");
            sb.append(USER_ID_ENCRYPT_REGEX);
            sb.append(getEncryptedUserId());
        }
        SLog.d("appendUserIdInShareUrl: " + sb.toString());
        return sb.toString();
    }

    /**
     * String.valueOf on an int is never empty, so DES encryption always runs. The result is then
     * URL-encoded as UTF-8; if either step throws, an empty string is returned.
     */
    private static String getEncryptedUserId() {
        int user_id;
        String userId;
        user_id = UserInfo.get().getUser_id();
        userId = String.valueOf(user_id);
        if (!TextUtils.isEmpty(userId)) {
            try {
                userId = DESUtils.encryptDES(userId);
                userId = URLEncoder.encode(userId, "utf-8");
            } catch (Exception e) {
                userId = "";
            }
        }
        return userId;
    }

    /**
     * State 1 marks the start of a share and state 2 marks success. The start report is skipped
     * when setShareType was given false, and both reports are skipped for an empty or "0" type.
     */
    private void postShareLevel(int shareChannel, int shareState) {
        SLog.d("postShareLevel: " + mShareType);
        //送一次分享等级经验
        if (shareState == 1 && !isFirstTypeSend) {
            return;
        }
        if (TextUtils.isEmpty(mShareType)) {
            return;
        }
        if ("0".equals(mShareType)) {
            return;
        }

        // The article id and URL come from mData.shareUrl, not from the URL with user ids
        // appended, and the id is read from its lowercased share_id parameter.
        int type = Integer.valueOf(mShareType);
        ShareLevelPostHelper.postShareLevel(mActivity, shareState, getShareIdFromUrl(mData.shareUrl),
                type, mData.shareUrl, mData.content, shareChannel);
    }
}
