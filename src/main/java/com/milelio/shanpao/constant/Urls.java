/*
 * Builds the web page, image, share, QR and deep-link addresses the app opens, as static methods
 * with no instance state. Most methods read a base host from NetworkConfig on each call and append
 * a fixed path plus the caller's ids. Several also read the current user from UserInfo.get(), so
 * their result depends on who is signed in. Share links carry the user id masked by getUUID, and
 * QR links pair a content string from the get*Content methods with a digest from getQrSig. Choices
 * that depend on the environment switch on NetworkConfig.getServerType(), and types 1 and 2 always
 * get the same value.
 */
package com.milelio.shanpao.constant;

import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.challenge.bean.ChallengeReward;
import com.milelio.shanpao.ui.training.home.bean.TrainFinishShareBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 网页链接地址
 */
public class Urls implements SPSerializable {

    /**
     * Log tag; the file's only SLog calls are the exception overload in CHALLENGE_REWARD and
     * getRunGroupIntroUrl, which does not take it.
     */
    private static final String TAG = "Urls";
    /**
     * Evaluated once, when the class initializes, so it keeps whatever file server URL
     * NetworkConfig returned at that moment, unlike the methods, which read the host on every
     * call.
     */
    public static final String SHANPAO_ICON = NetworkConfig.getFileServerUrl() + "Public/img/shanpao_icon.png";

    public static String getGroupRankUrl(int type) {
        return NetworkConfig.getHtmlServerUrl() + "html/appSystem/rungroup/rank.html?rank_type=" + type;
    }

    /**
     * Member ranking page for a run group. The path puts the raw user id in the myrunnersfid slot,
     * while the share methods put the masked getUUID value there.
     */
    public static String getGroupUrl(int user_id, int run_group_id) {
        return NetworkConfig.getNewHtmlServerUrl() + "/RunGroupActive/memberRank/myrunnersfid/"
                + user_id + "/run_group_id/" + run_group_id;
    }

    /**
     * Same page and parameters as getGroupUrl, with a trailing run_type/2 segment added to pick
     * the other ranking.
     */
    public static String getGroupSpeedUrl(int user_id, int run_group_id) {
        return NetworkConfig.getNewHtmlServerUrl() + "/RunGroupActive/memberRank/myrunnersfid/"
                + user_id + "/run_group_id/" + run_group_id + "/run_type/2";
    }

    public static String getShareGroupUrl(int group_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunGroup/introduction/groupId/" + group_id + "/iconNum/6";
    }

    /**
     * Appends the masked id from getUUID, so this method needs a current user in UserInfo.
     */
    public static String getShareStepUrl(int step_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunGroup/activitystepshare/activity_id/"
                + step_id + "/myrunnersfid/" + getUUID();
    }

    /**
     * Unlike getShareStepUrl, the masked id goes in a query string after the path rather than as a
     * path segment.
     */
    public static String getShareGameUrl(int activityId) {
        return NetworkConfig.getHtmlServerUrl() + "/runGroup/activityshare/activity_id/" + activityId
                + "?myrunnersfid=" + getUUID();
    }

    public static String getShareCompanyUrl(int circle_id, int user_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunGroup/GroupDetails/circle_id/" + circle_id + "/user_id/" + user_id;
    }

    public static String getSharePostUrl(int card_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunGroup/card/cardId/" + card_id;
    }

    public static String getZiXunUrl(int id) {
        return NetworkConfig.getHtmlServerUrl() + "/Web/consult/id/" + id;
    }

    public static String getEnrollUrl() {
        return NetworkConfig.getHtmlServerUrl() + "/Public/accord/enroll.html";
    }

    public static String shanpaoDeal() {
        return NetworkConfig.getHtmlServerUrl() + "public/registerAgreement";
    }

    public static String getItemDetailUrl(int donated_item_id, int user_id) {
        return NetworkConfig.getHtmlServerUrl() + "donatedItem/donatedItemDetail/donated_item_id/" + donated_item_id + "/user_id/" + user_id;
    }

    public static String getCharityItemDateil(int donated_item_id, int user_id) {
        return NetworkConfig.getHtmlServerUrl() + "/html/appSystem/welfare/detail.html?user_id=" + user_id + "&item_id=" + donated_item_id;
    }

    public static String getDonatedItemUrl(int donated_item_id) {
        return NetworkConfig.getHtmlServerUrl() + "DonatedItem/donatedItemInfo/id/" + donated_item_id;
    }

    public static String getCompanyDonate() {
        return NetworkConfig.getHtmlServerUrl() + "corporate/index";
    }

    public static String getDonateRule() {
        return NetworkConfig.getHtmlServerUrl() + "DonatedItem/donatedItemRule";

    }

    public static String getHelpUrl(int type) {
        return NetworkConfig.getHtmlServerUrl() + "Help/helplist/device/2/type/" + type;
    }

    public static String getAboutUrl() {
        return NetworkConfig.getHtmlServerUrl() + "Share/aboutdown";
    }

    /**
     * Full-size track image for a motion record, requested at 700x300. The api_version parameter
     * is read from NetworkConfig on each call.
     */
    public static String getSportRecordImageUrl(long motion_id) {
        return NetworkConfig.getFileServerUrl() + "/MotionFile/montion_img/?size=700x300&motion_id=" +
                motion_id + "&api_version=" + NetworkConfig.getApiVersion();
    }

    /**
     * Same image endpoint as getSportRecordImageUrl, at the smaller 350x150 size, and it takes an
     * int id instead of a long.
     */
    public static String getSportRecordImageUrl2(int motion_id) {
        return NetworkConfig.getFileServerUrl() + "/MotionFile/montion_img/?size=350x150&motion_id=" +
                motion_id + "&api_version=" + NetworkConfig.getApiVersion();
    }

    /**
     * Cycling records use their own image path, at the same 700x300 size as the running image.
     */
    public static String getRidingRecordImageUrl(long motion_id) {
        return NetworkConfig.getFileServerUrl() + "/MotionFile/riding_montion_img/?size=700x300&motion_id=" + motion_id + "&api_version=" + NetworkConfig.getApiVersion();
    }

    public static String getShanpaoShopUrl() {
        return NetworkConfig.getHtmlServerUrl() + "public/shop";

    }

    public static String getStepRank(int userId, long timestamp) {
        return NetworkConfig.getHtmlServerUrl() + "RunStep/stepRank/user_id/" + userId + "/timestamp/" + timestamp;
    }

    public static String getShanPaoShare(int userId, int item_id) {
        return NetworkConfig.getHtmlServerUrl() + "Share/itemShare/itemId/" + item_id + "/userId/" + userId;
    }

    /**
     * Like SHANPAO_ICON, this and JIAN_ZHI are fixed when the class initializes, so they hold the
     * HTML host NetworkConfig returned at that time.
     */
    public static final String ZONG_HE = NetworkConfig.getHtmlServerUrl()
            + "activity/h5/activity/2018/train/dietrank/images/zonghe.jpg";

    public static final String JIAN_ZHI = NetworkConfig.getHtmlServerUrl()
            + "activity/h5/activity/2018/train/dietrank/images/jianzhi.jpg";

    /**
     * Masks the user id with a bitwise XOR against a fixed constant before it goes into share
     * links. XOR with the same constant again gives back the id, so the value can be reversed.
     * getRedInviteFriendsUrl and getRedPackageDetailUrl repeat the same expression inline.
     */
    public static String getUUID() {
        return String.valueOf(UserInfo.get().getUser_id() ^ 0x133783b);
    }

    public static String Advertisement(int ad_id) {
        return String.valueOf(NetworkConfig.getHtmlServerUrl() + "/Ads/share/ad_id/" + ad_id);
    }

    /**
     * Step-share page with every figure as a path segment. mileage, calorie and minute are
     * inserted exactly as given, with no encoding, so callers must pass path-safe text.
     */
    public static String SHARE_JIBU(int uesr_id, int timestamp, long steps, String mileage, String calorie, String minute) {
        return String.valueOf(NetworkConfig.getHtmlServerUrl() + "RunStep/userStepShare/user_id/" + uesr_id +
                "/timestamp/" + timestamp + "/steps/" + steps + "/mileage/" + mileage + "/calorie/" + calorie + "/minute/" + minute);
    }

    public static String CHALLENGE_ITEM_DETAIL(int userId, long challengeId) {
        return NetworkConfig.getHtmlServerUrl() + "Challenge/detail/challenge_id/" + challengeId
                + "/user_id/" + userId;
    }

    /**
     * The user_id parameter is not used. The link identifies the sharer only through getUUID.
     */
    public static String CHALLENGE_DETAIL(int user_id, int dekaron_id) {
        return NetworkConfig.getHtmlServerUrl() + "dekaron/dekaronshare/dekaron_id/" + dekaron_id
                + "?myrunnersfid=" + getUUID();
    }

    /**
     * Builds the challenge reward popup link from the fields of the reward. Only the title is
     * URL-encoded; taskType, taskId, userId and showValue are appended as their string forms.
     */
    public static String CHALLENGE_REWARD(ChallengeReward reward) {
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConfig.getHtmlServerUrl());
        builder.append("/Challenge/showBombBox/?task_type=");
        builder.append(reward.taskType);
        builder.append("&task_id=");
        builder.append(reward.taskId);
        builder.append("&title=");
        try {
            // Titles with spaces, ampersands or non-ASCII text would otherwise break the query
            // string.
            builder.append(URLEncoder.encode(reward.title, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch falls back to
            // the raw title only in the case the API declares.
            SLog.e(e);
            builder.append(reward.title);
        }
        builder.append("&user_id=");
        builder.append(reward.userId);
        builder.append("&show_value=");
        builder.append(reward.showValue);

        return builder.toString();
    }

    public static String INVITE_FRIEND() {
        return NetworkConfig.getHtmlServerUrl() + "/frienduser/joinwxme/?myrunnersfid=" + getUUID();
    }

    public static String RED_FRIEND() {
        return NetworkConfig.getHtmlServerUrl() + "/activity/h5/activity/2017/runEveryDay/sign.html?myrunnersfid=" + getUUID();
    }

    public static String SHARE_REDPACKET(String code) {
        return NetworkConfig.getHtmlServerUrl() + "Redbag/redbag?code=" + code;
    }

    public static String REDPACKET_RULE() {
        return NetworkConfig.getHtmlServerUrl() + "redbag/rule";
    }

    /**
     * A type of 1 selects the love ranking. Any other value, including 0 or a negative number,
     * selects today's ranking.
     */
    public static String Top(int type, int user_id) {
        if (type == 1) {
            return NetworkConfig.getHtmlServerUrl() + "Rank/love/userId/" + user_id;
        } else {
            return NetworkConfig.getHtmlServerUrl() + "Rank/today/userId/" + user_id;
        }
    }

    public static String ShanPaoDetail(int item_id) {
        return NetworkConfig.getHtmlServerUrl() + "Web/itemShare/itemId/" + item_id;
    }

    /**
     * 跑步分享
     */
    public static String Share_RunResult(long motion_id) {
        return NetworkConfig.getHtmlServerUrl() + "/Motion/motionShare/motion_id/" + motion_id;
    }

    /**
     * 跑步机分享
     */
    public static String Share_RunIndoor(long motion_id) {
        return NetworkConfig.getHtmlServerUrl() + "/Motion/motionIndoor/motion_id/" + motion_id;
    }

    /**
     * 骑行分享
     */
    public static String Share_Ride(long motion_id) {
        return NetworkConfig.getHtmlServerUrl() + "/Motion/motionRiding/motion_id/" + motion_id;
    }

    public static String pt_friend_url(int id) {
        return NetworkConfig.getHtmlServerUrl() + "activity/h5/activity/2018/groupinvitation/index.html?group_id=" + id;
    }

    public static String getShanPaoPublicDeclareUrl() {
        return NetworkConfig.getHtmlServerUrl() + "/Public/accord/activity.html";
    }

    public static String getStepUrl(int step_id, int user_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunStep/stepDetail/step_id/" + step_id + "/user_id/" + user_id;
    }

    public static String getActivityUrl(int activity_id, int user_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunGroup/activityDetail/activityId/" + activity_id + "/user_id/" + user_id;
    }

    public static String getGroupActivityUrl(int activity_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunGroup/detail.html?activityId=" + activity_id + "&myrunnersfid=" + getUUID();
    }

    public static String getGroupActivityEndUrl(int activity_id) {
        return NetworkConfig.getHtmlServerUrl() + "/RunGroup/endactdetail.html?activityId=" + activity_id;
    }

    public static String getDynamicUrl(int dynamic_id) {
        // The share_user_id segment is the masked getUUID value, not the raw user id.
        return NetworkConfig.getHtmlServerUrl() + "feed/share/post_id/" + dynamic_id + "/share_user_id/" + getUUID();
    }

    public static String getRouteUrl(long route_id) {
        // The path ends with a fixed isbrowser/1.html suffix after the route id.
        return NetworkConfig.getHtmlServerUrl() + "feed/routedetail/route_id/" + route_id + "/isbrowser/1.html";
    }

    public static String getRouteShareUrl(long routeId) {
        return NetworkConfig.getHtmlServerUrl() + "activity/h5/activity/2018/routeshare/share.html?routeId=" + routeId + "&userId=" + UserInfo.get().getUser_id();
    }

    /**
     * The positional format places the user id, then dynamic_id, then hits_num. For example, user
     * 5, post 9 and 3 hits give user_id=5&post_id=9&hits_num=3.
     */
    public static String getBeautifulUrl(long dynamic_id, long hits_num) {
        return NetworkConfig.getHtmlServerUrl() + String.format("/feed/way/?user_id=%1$s&post_id=%2$s&hits_num=%3$s", UserInfo.get().getUser_id(), dynamic_id, hits_num);
    }

    /**
     * Picks the customer-service target id for the environment. Server types 1 and 2 get the test
     * id, and every other value, including unknown ones, gets the release id.
     */
    public static String getCustomTargetId() {
        switch (NetworkConfig.getServerType()) {
            case 1:
            case 2: {
                return "KEFU_TARGET_ID_TEST";
            }
            default: {
                return "KEFU_TARGET_ID_RELEASE";
            }
        }
    }

    /**
     * Same environment split as getCustomTargetId: types 1 and 2 give the test id, and anything
     * else gives the production id.
     */
    public static String getPublicId() {
        switch (NetworkConfig.getServerType()) {
            case 1:
            case 2: {
                return "migu_server_test";
            }
            default: {
                return "migu_server";
            }
        }
    }

    /**
     * This and the two methods after it build app-scheme deep links with no host. They are used as
     * the content that getQrSig signs.
     */
    public static String getCenterContent(int uid) {
        return "shanpao://user/showuser?uid=" + uid;
    }

    public static String getCompanyContent(int circleId) {
        return "shanpao://qiye/showqiye?circleId=" + circleId;
    }

    public static String getRunGroupContent(int runGroupId) {
        return "shanpao://paotuan/showpaotuan?run_group_id=" + runGroupId;
    }

    /**
     * Appends a fixed suffix to the content, encodes it with SPConstants.DEFAULT_CHARSET and
     * passes the bytes to MD5Utils.getMessageDigest. The same content always gives the same
     * signature.
     */
    public static String getQrSig(String content) {
        return MD5Utils.getMessageDigest((content + "QR_SIG_SALT").getBytes(SPConstants.DEFAULT_CHARSET));
    }

    /**
     * content and sig are inserted exactly as given. Callers pass content already encoded if it
     * holds reserved characters, as getRunGroupIntroUrl does.
     */
    public static String getQrCenter(String content, String sig) {
        return NetworkConfig.getHtmlServerUrl() + "qr/image?content=" + content + "&sig=" + sig;
    }

    /**
     * Same content and signature pair as getQrCenter, on the new HTML host, with the circle id
     * appended.
     */
    public static String getCompanyQCode(String content, String sig, int circleId) {
        return NetworkConfig.getNewHtmlServerUrl() + "Circle/circleImage?content=" + content + "&sig=" + sig + "&circleId=" + circleId;
    }

    /**
     * 圈子帮助
     */
    public static String getCompanyHelp() {
        return NetworkConfig.getNewHtmlServerUrl() + "Group/help";
    }

    /**
     * 圈子创建规则
     */
    public static String getCompanyCreateUrl() {
        return NetworkConfig.getHtmlServerUrl() + "/html/appSystem/circle/index.html";
    }

    /**
     * Passes a null type, so the query built by getFeedbackValue has no qtype entry.
     */
    public static String getCustomerServiceUrl(Context context) {
        return NetworkConfig.getHtmlServerUrl() + "public/serviceImUrl?" + getFeedbackValue(context, null);
    }

    /**
     * A null or empty type also leaves out qtype.
     */
    public static String getFeedbackUrl(Context context, String type) {
        return NetworkConfig.getHtmlServerUrl() + "public/npsUrl?" + getFeedbackValue(context, type);
    }

    /**
     * Assembles the key=value query string shared by the customer-service and feedback pages from
     * the current user, app, device and last cached location. Values are not URL-encoded.
     */
    public static String getFeedbackValue(Context context, String type) {
        UserInfo userInfo = UserInfo.get();
        MapLocate locate = new MapLocate();
        ShanpaoAddress address = locate.getCacheAddress();
        StringBuilder content = new StringBuilder();
        // The user id is sent twice, under two key spellings.
        content.append("user_id").append("=").append(userInfo.getUser_id()).append("&");
        content.append("userid").append("=").append(userInfo.getUser_id()).append("&");
        if (!TextUtils.isEmpty(type)) {
            content.append("qtype").append("=").append(type).append("&");
        }
        content.append("appversion").append("=").append(AppUtils.getVersionName()).append("&");
        content.append("apptype").append("=").append(PhoneUtils.getPlatform()).append("&");
        content.append("model").append("=").append(PhoneUtils.getPhoneBarndAndProduct()).append("&");
        content.append("modelversion").append("=").append(PhoneUtils.getPlatformVersion()).append("&");
        content.append("appchannel").append("=").append(AppUtils.getChannel()).append("&");
        // An empty or null birthday sends age 0 instead of calling SportUtils.
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            content.append("age").append("=").append("0").append("&");
        } else {
            // The birthday string must parse as a long. Any other text throws
            // NumberFormatException out of this method.
            String age = SportUtils.calculateBirthDay(Long.parseLong(userInfo.getBirthday()));
            content.append("age").append("=").append(age).append("&");
        }
        // Coordinates and city are sent only when the locator has a cached address. Otherwise the
        // three keys are left out completely.
        if (address != null) {
            content.append("nl").append("=").append(address.getLat()).append("&");
            content.append("el").append("=").append(address.getLon()).append("&");
            content.append("city").append("=").append(address.getCity()).append("&");
        }
        // The last pair has no trailing ampersand, so the string never ends with a separator. A
        // sex value of 1 maps to the first label, and any other value, including 0 for unset, maps
        // to the second.
        content.append("sex").append("=").append(userInfo.getSex() == 1 ? "男" : "女");

        return content.toString();
    }

    /**
     * Builds the run group intro page with a signed QR content string. The digest is taken over
     * the raw deep link, and only afterwards is the link URL-encoded for the query.
     */
    public static String getRunGroupIntroUrl(int runGroupId) {
        String content = getRunGroupContent(runGroupId);
        String sig = getQrSig(content);
        try {
            return NetworkConfig.getHtmlServerUrl() + "RunGroup/introduce?run_group_id=" + runGroupId
                    + "&content=" + URLEncoder.encode(content, "UTF-8") + "&sig=" + sig;
        } catch (UnsupportedEncodingException e) {
            SLog.e(e);
        }
        // Returned only if UTF-8 encoding throws. Callers must allow for a null result.
        return null;
    }

    public static String getRunGroupActiveRulesUrl() {
        return NetworkConfig.getNewHtmlServerUrl() + "runGroupActive/activeRule";
    }

    /**
     * 活动详情
     */
    public static String getOnlineActivityUrl(long challenge_id, long type, long user_id, long son_activity_id) {
        // A slash follows the last query value, so challenge_son_id carries it at the end.
        return NetworkConfig.getHtmlServerUrl() + "Challenge/detail?challenge_id=" + challenge_id + "&type=" + type +
                "&user_id=" + user_id + "&challenge_son_id=" + son_activity_id + "/";
    }

    public static String getWalletRule() {
        return NetworkConfig.getHtmlServerUrl() + "Wallet/rule.html";
    }

    /**
     * This and getRaceListUrl use the separate race HTML host instead of the main HTML host.
     */
    public static String getMyRecordRaceUrl() {
        return NetworkConfig.getRaceHtmlServerUrl() + "race/myRaces";
    }

    public static String getRaceListUrl() {
        return NetworkConfig.getRaceHtmlServerUrl() + "html/appSystem/race/raceList.html";
    }

    /**
     * Passes the host, path pieces, current user id, course id and type in order to
     * SportUtils.toString.
     */
    public static String getTrainDescUrl(long course_id, int type) {
        return SportUtils.toString(NetworkConfig.getHtmlServerUrl(), "feed/newdrillhelp/",
                "user_id/", UserInfo.get().getUser_id(), "/",
                "train_id/", course_id, "/",
                "type/", type);
    }

    public static String getTrainUrl(String train_id) {
        return NetworkConfig.getHtmlServerUrl() + "feed/drill2/train_id/" + train_id;
    }

    public static String getTrainCourseUrl(String course_id) {
        return NetworkConfig.getHtmlServerUrl() + "feed/drill1/course_id/" + course_id;
    }

    public static String getTrainPlanUrl(String planId) {
        return NetworkConfig.getHtmlServerUrl()
                + "activity/h5/activity/2018/train/plan/detail.html?plan_id=" + planId;
    }

    public static String getSeriesCourseUrl(String courseId) {
        return NetworkConfig.getHtmlServerUrl() + "feed/drill5/course_id/" + courseId;
    }

    public static String getDietPlanUrl(String planId) {
        return NetworkConfig.getHtmlServerUrl()
                + "activity/h5/activity/2018/train/foodplan/share.html?plan_id=" + planId
                + "&user_id=" + UserInfo.get().getUser_id();
    }

    public static String getDietRankUrl(int type) {
        return NetworkConfig.getHtmlServerUrl()
                + "activity/h5/activity/2018/train/dietrank/index.html?type=" + type
                + "&user_id=" + UserInfo.get().getUser_id();
    }

    public static String getTrainActionUrl(String act_id) {
        return NetworkConfig.getHtmlServerUrl() + "feed/drill3/act_id/" + act_id;
    }

    public static String getTrainDietListActionUrl(Long dietId) {
        return NetworkConfig.getHtmlServerUrl()
                + "html/appSystem/fooddetail/index.html?food_id=" + dietId;
    }

    /**
     * 饮食选择分享
     */
    public static String getDietFoodDetailUrl(long foodId) {
        return NetworkConfig.getHtmlServerUrl()
                + "activity/h5/activity/2018/train/food/detail.html?food_id=" + foodId;
    }

    /**
     * 训练记录详情
     */
    public static String getTrainRecordUrl(String recordId, String type, TrainFinishShareBean shareBean) {
        // Builds the workout record query from the share bean's totals. It includes the current
        // user's token next to the user id, and is_transfer is always 1.
        String url = SportUtils.toString(NetworkConfig.getHtmlServerUrl(),
                "feed/drill4?",
                "user_id=", UserInfo.get().getUser_id(), "&",
                "user_token=", UserInfo.get().getUser_token(), "&",
                "update_time=", shareBean.updateTime, "&",
                "finish_num=", shareBean.finishNum, "&",
                "count_time=", shareBean.countTime, "&",
                "count_cal=", shareBean.countCal, "&",
                "course_record=", recordId, "&",
                "type=", type, "&",
                "is_transfer=", 1);
        return url;
    }

    /**
     * 佳明授权页面地址
     */
    public static String getGarminAuthUrl() {
        // The device-account pages here are built on NetworkConfig's equipment server host, not
        // the HTML host.
        return NetworkConfig.getEquipServerHost() + "/garmin/auth";
    }

    /**
     * 解除佳明绑定
     */
    public static String getGarminUnbindUrl() {
        return NetworkConfig.getEquipServerHost() + "/garmin/UnbindGamin";
    }

    public static String getGarminBindStatusUrl() {
        return NetworkConfig.getEquipServerHost() + "/garmin/checkGamin";
    }

    /**
     * Checks the binding status on a separate global endpoint, next to getGarminBindStatusUrl.
     */
    public static String getGlobalGarminBindStatusUrl() {
        return NetworkConfig.getEquipServerHost() + "/garmin/checkGaminGL";
    }

    public static String getCharityDetai(int user_id) {
        return NetworkConfig.getHtmlServerUrl() + "/html/appSystem/welfare/certificate.html?user_id=" + user_id;
    }

    public static String getCharityTree(int user_id) {
        return NetworkConfig.getHtmlServerUrl() + "/html/appSystem/welfare/tree.html?user_id=" + user_id;
    }

    public static String getComuTopicDetail(long thread_id) {
        return NetworkConfig.getHtmlServerUrl() + "feed/thread/thread_id/" + thread_id;
    }

    /**
     * Does not use NetworkConfig's HTML host. It picks a fixed base per server type: types 1 and 2
     * share one base, type 3 has its own, and every other value falls to the default.
     */
    public static String getRunPlanMakeH5Url(long user_id, long parent_id) {
        String indexUrl;
        switch (NetworkConfig.getServerType()) {
            case 1:
            case 2: {
                indexUrl = "http://203.0.113.10:82/h5single/index.php";
                break;
            }
            case 3: {
                indexUrl = "http://staging.runapp.example/h5single/index.php";
                break;
            }
            default: {
                indexUrl = "https://h5.runapp.example/h5single/index.php";
                break;
            }
        }

        // For example, user 7 and parent 0 give the chosen base followed by
        // /Runplan?user_id=7&parent_id=0.
        return indexUrl + "/Runplan" + "?user_id=" + user_id + "&parent_id=" + parent_id;
    }

    public static String getCompetitionH5Url() {
        return NetworkConfig.getHtmlServerUrl() + "html/appSystem/race/raceList.html";
    }

    /**
     * Returns only a base address, with no path, so callers append their own.
     */
    public static String getMotionResultDataH5Url() {
        String indexUrl = "";
        switch (NetworkConfig.getServerType()) {
            case 1:
            case 2: {
                indexUrl = "http://203.0.113.10:82/";
                break;
            }
            case 3: {
                indexUrl = "http://staging.runapp.example/";
                break;
            }
            case 4: {
                indexUrl = "http://h5.runapp.example/";
                break;
            }

            // Server types other than 1 to 4 keep the initial empty value, so callers get an empty
            // string rather than a host.
            default:
                break;
        }
        return indexUrl;
    }

    /**
     * This and getCompanyGroupLevelIntroduceUrl are fixed addresses that do not depend on
     * NetworkConfig or the server type.
     */
    public static String getRunGroupLevelIntroduceUrl() {
        return "https://mp.runapp.example/Index/detail/id/2342";
    }

    public static String getCompanyGroupLevelIntroduceUrl() {
        return "https://mp.runapp.example/Index/detail/id/2343";
    }

    public static String getRouteCreatedShareUrl(long userId, long routeId) {
        return NetworkConfig.getHtmlServerUrl() +
                "activity/h5/activity/2018/routeshare/index.html?user_id=" + userId + "&route_id=" + routeId;
    }

    /**
     * 邀请有礼
     */
    public static String getRedInviteFriendsUrl() {
        // Computes the masked id inline with the same XOR as getUUID, so both give the same value
        // for a given user.
        return SportUtils.toString(NetworkConfig.getHtmlServerUrl(),
                "activity/h5/activity/2017/runEveryDay/invite_sport.html?myrunnersfid=",
                String.valueOf(UserInfo.get().getUser_id() ^ 0x133783b));
    }

    /**
     * 红包详情
     */
    public static String getRedPackageDetailUrl() {
        // Same masked id as getRedInviteFriendsUrl, with the fixed bagDetailType=3 query pair
        // after it.
        return SportUtils.toString(NetworkConfig.getHtmlServerUrl(),
                "activity/h5/activity/2017/runEveryDay/bonuses_v1.html?myrunnersfid=",
                String.valueOf(UserInfo.get().getUser_id() ^ 0x133783b), "&bagDetailType=3");
    }

    public static String getNewDownloadShareQr(String code) {
        return NetworkConfig.getHtmlServerUrl() + "Share/downappByCkey?ckey=" + code;
    }

    public static String getOnlineStoryUrl() {
        // The query key here is spelled myrunnersid, while the other share links use myrunnersfid.
        return NetworkConfig.getHtmlServerUrl() + "public/bookUrl?myrunnersid=" + getUUID();
    }
}
