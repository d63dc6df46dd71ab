/*
 * Builds share payloads for the app's web share pages. Each SHARE_ method appends its ids to the
 * HTML server base URL from NetworkConfig and returns a one-element list holding a map with that
 * URL under "url", plus the raw parameters as strings. The TYPE_ constants number the kinds of
 * share content from 1 to 19. Every builder reuses the same static map and list, clearing and
 * refilling them, so a returned list changes at the next builder call and must be read or copied
 * first.
 */
package com.milelio.shanpao.common.three.share;

import cn.zendarel.component.network.NetworkConfig;

import com.milelio.shanpao.constant.Urls;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareReqConsts {
    public static final int TYPE_JIBU = 1;
    public static final int TYPE_RUNRESULT = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_SHANPAO_DETAIL = 4;
    public static final int TYPE_LOVE = 5;
    public static final int TYPE_LICHENG = 6;
    public static final int TYPE_RUNNING = 7;
    public static final int TYPE_SAISHI = 8;
    public static final int TYPE_FIND = 9;
    //资讯分享
    public static final int TYPE_ZHIXUN = 10;
    //资讯详情
    public static final int TYPE_ZHIXUN_DETAIL = 11;
    //邀请用户跑团签到
    public static final int TYPE_PAOTUAN_INVITE = 12;
    //跑团海报
    public static final int TYPE_PAOTUANTIEZHI = 13;
    //跑团活动
    public static final int TYPE_PAOTUAN_HUODONG = 14;
    //挑战详情
    public static final int TYPE_CHALLENGE_DETAIL = 15;
    //抢到的红包
    public static final int TYPE_FINISH_RED = 16;
    //发送的红包
    public static final int TYPE_ISSUE_RED = 17;
    //发起交友分享
    public static final int TYPE_MAKE_FRIEND = 18;
    public static final int TYPE_JITUAN = 19;
    /**
     * Shared by all builders; map.clear() removes the entries from a previous call, so keys of
     * another share kind never linger.
     */
    public static final HashMap<String, String> map = new HashMap<>();
    public static final ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Read once when the class is initialised, whereas the methods that call
     * NetworkConfig.getHtmlServerUrl() directly fetch the value at call time.
     */
    public static final String SERVER_SP_SERVICES_HTML = NetworkConfig.getHtmlServerUrl();

    /**
     * Wraps an external URL with no extra keys, so the map holds only "url".
     */
    public static final ArrayList<HashMap<String, String>> SHARE_URL_ADVERTISING(String url) {
        map.clear();
        map.put("url", url);
        list.clear();
        list.add(map);
        return list;
    }
    /**
     * Example: user_id 7, timestamp 1000, steps 500, mile " 3.2 ", calorie "120" and minute "40"
     * give a URL ending in user_id/7/timestamp/1000/steps/500/mileage/3.2/calorie/120/minute/40.
     * Only the URL uses trimmed values; the map stores mile and calorie as passed, and minute
     * appears only in the URL. A null mile, calorie or minute throws from trim().
     */
    public static final ArrayList<HashMap<String, String>> SHARE_JIBU(int user_id, int timestamp, long steps, String mile, String calorie, String minute) {
        String url = SERVER_SP_SERVICES_HTML + "RunStep/userStepShare/user_id/" + user_id + "/timestamp/" + timestamp + "/steps/" + steps + "/mileage/" + mile.trim() + "/calorie/" + calorie.trim() + "/minute/" + minute.trim();
        map.clear();
        map.put("url", url);
        map.put("user_id", String.valueOf(user_id));
        map.put("timestamp", String.valueOf(timestamp));
        map.put("steps", String.valueOf(steps));
        map.put("mileage", mile);
        map.put("calorie", calorie);
        list.clear();
        list.add(map);
        return list;
    }

    /**
     * Unlike the riding variant below, this URL carries no myrunnersfid query value.
     */
    public static final ArrayList<HashMap<String, String>> SHARE_RUNRESULT(long motion_id) {
        String url = SERVER_SP_SERVICES_HTML + "/Motion/motionShare/motion_id/" + motion_id;
        map.clear();
        map.put("url", url);
        map.put("motion_id", String.valueOf(motion_id));
        list.clear();
        list.add(map);
        return list;
    }

    public static final ArrayList<HashMap<String, String>> SHARE_SHANPAO_DETAIL(int itemId, int userId) {
        String url = SERVER_SP_SERVICES_HTML + "Share/itemShare/itemId/" + itemId + "/userId/" + userId;
        map.clear();
        map.put("url", url);
        map.put("itemId", String.valueOf(itemId));
        map.put("userId", String.valueOf(userId));
        list.clear();
        list.add(map);
        return list;
    }

    public static final ArrayList<HashMap<String, String>> SHARE_LIST_LOVE(int userId) {
        String url = SERVER_SP_SERVICES_HTML + "Rank/love/userId/" + userId;
        map.clear();
        map.put("url", url);
        map.put("userId", String.valueOf(userId));
        list.clear();
        list.add(map);
        return list;
    }

    public static final ArrayList<HashMap<String, String>> SHARE_LIST_LICHENG(int userId) {
        String url = SERVER_SP_SERVICES_HTML + "Rank/today/userId/" + userId;
        map.clear();
        map.put("url", url);
        map.put("userId", String.valueOf(userId));
        list.clear();
        list.add(map);
        return list;
    }

    /**
     * Here timestamp is a long, unlike the int that SHARE_JIBU accepts, and it is written in
     * decimal form into both the URL and the map.
     */
    public static final ArrayList<HashMap<String, String>> SHARE_LIST_RUNNING(int user_id, long timestamp) {
        String url =  SERVER_SP_SERVICES_HTML + "Rank/stepRank/user_id/" + user_id + "/timestamp/" + timestamp;
        map.clear();
        map.put("url", url);
        map.put("user_id", String.valueOf(user_id));
        map.put("timestamp", String.valueOf(timestamp));
        list.clear();
        list.add(map);
        return list;
    }

    /**
     * The path always ends with /iconNum/6, and that fixed value goes into the URL only, not into
     * the map.
     */
    public static final ArrayList<HashMap<String, String>> SHARE_PAOTUAN_INVITE(int groupId) {
        String url =  NetworkConfig.getHtmlServerUrl() + "/RunGroup/introduction/groupId/" + groupId + "/iconNum/6";
        map.clear();
        map.put("url", url);
        map.put("groupId", String.valueOf(groupId));
        list.clear();
        list.add(map);
        return list;
    }

    public static final ArrayList<HashMap<String, String>> SHARE_PAOTUAN_TEIZHI(int cardId) {
        String url =  NetworkConfig.getHtmlServerUrl() + "/RunGroup/card/cardId/" + cardId;
        map.clear();
        map.put("url", url);
        map.put("cardId", String.valueOf(cardId));
        list.clear();
        list.add(map);
        return list;
    }

    public static final ArrayList<HashMap<String, String>> SHARE_PAOTUAN_HOUDONG(int activityId) {
        String url =  NetworkConfig.getHtmlServerUrl() + "/RunGroup/activity/activityId/" + activityId;
        map.clear();
        map.put("url", url);
        map.put("activityId", String.valueOf(activityId));
        list.clear();
        list.add(map);
        return list;
    }

    /**
     * Urls.getUUID() is appended as the myrunnersfid query value at call time, and it is put into
     * the URL only.
     */
    public static final ArrayList<HashMap<String, String>> SHARE_CHALLENGE_DETAIL(int dekaron_id) {
        String url =  NetworkConfig.getHtmlServerUrl() + "dekaron/dekaronshare/dekaron_id/" + dekaron_id + "?myrunnersfid=" + Urls.getUUID();
        map.clear();
        map.put("url", url);
        map.put("dekaron_id", String.valueOf(dekaron_id));
        list.clear();
        list.add(map);
        return list;
    }

    /**
     * A null code yields the text "null" in both the URL and the map, since string concatenation
     * and String.valueOf both print it that way.
     */
    public static final ArrayList<HashMap<String, String>> SHARE_JISSUE_RED(String code) {
        String url =  NetworkConfig.getHtmlServerUrl() + "Redbag/redbag?code=" + code;
        map.clear();
        map.put("url", url);
        map.put("code", String.valueOf(code));
        list.clear();
        list.add(map);
        return list;
    }


    /**
     * The circle_id and user_id keys match the URL path segments.
     */
    public static final ArrayList<HashMap<String, String>> SHARE_JITUAN(int circle_id, int user_id) {
        String url =  NetworkConfig.getHtmlServerUrl() + "/RunGroup/GroupDetails/circle_id/" + circle_id + "/user_id/" + user_id;
        map.clear();
        map.put("url", url);
        map.put("circle_id", String.valueOf(circle_id));
        map.put("user_id", String.valueOf(user_id));
        list.clear();
        list.add(map);
        return list;
    }

    /**
     * Has the same shape as SHARE_RUNRESULT, but targets the riding page and appends myrunnersfid
     * from Urls.getUUID().
     */
    public static final ArrayList<HashMap<String, String>> SHARE_RIDING_RUNRESULT(long motion_id) {
        String url = SERVER_SP_SERVICES_HTML + "Motion/motionriding/motion_id/" + motion_id + "?myrunnersfid=" + Urls.getUUID();
        map.clear();
        map.put("url", url);
        map.put("motion_id", String.valueOf(motion_id));
        list.clear();
        list.add(map);
        return list;
    }
}
