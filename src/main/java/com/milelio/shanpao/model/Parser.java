/*
 * Turns JSON text into bean objects with org.json, using one static method per payload shape and
 * sharing no state between calls. Each method reads a key only when it is present and non-null, so
 * absent keys leave the bean's own defaults in place. The methods differ on failure. parseResponse
 * and parseCommitMotion log a JSONException and still return their bean, filled only up to the
 * point of failure. parsePush, parserunMateInviteBean, parseSponsor and parseLovePraise log it and
 * return null, so their callers must check for null.
 */
package com.milelio.shanpao.model;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.model.bean.Achieve;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.LovePraiseRequest;
import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.bean.sportrecord.RunMateInviteBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口json结果解析
 */
@Deprecated
public class Parser {

    /**
     * Splits a reply into its result and data values, both stored as strings. A malformed reply
     * gives an empty bean rather than null.
     */
    public static ResponseBean parseResponse(String result) {
        ResponseBean bean = null;
        try {
            // The bean is built before parsing starts, so a JSONException from the constructor
            // below still returns this empty bean, not the null assigned above.
            bean = new ResponseBean();
            JSONObject root = new JSONObject(result);
            if (!root.isNull("result")) {
                bean.result = root.getString("result");
            }
            if (!root.isNull("data")) {
                bean.data = root.getString("data");
            }
        } catch (JSONException e) {
            SLog.e(e);
        }
        return bean;
    }

    /**
     * Builds a RunnerBean from a motion reply: scalar fields first, then the item, achieves and
     * path arrays. On a JSONException the partly filled bean is returned, so a field after the
     * failing key keeps its default.
     */
    public static RunnerBean parseCommitMotion(String data) {
        RunnerBean motion = new RunnerBean();
        // These lists are handed to the bean only after their whole array parses. A failure inside
        // a loop leaves that list unset on the bean.
        List<Achieve> achieves = new ArrayList<>();
        List<ShanPaoItemBean> item = new ArrayList<>();
        List<RunPaths> path = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(data);
            if (!root.isNull("motion_id")) {
                motion.setMotion_id(root.getLong("motion_id"));
            }
            if (!root.isNull("item_id")) {
                motion.setItem_id(root.getInt("item_id"));
            }
            if (!root.isNull("time_use")) {
                motion.setTime_use(root.getInt("time_use"));
            }
            if (!root.isNull("fastest_speed")) {
                motion.setFastest_speed(root.getDouble("fastest_speed"));
            }
            if (!root.isNull("average_speed")) {
                motion.setAverage_speed(root.getDouble("average_speed"));
            }
            if (!root.isNull("start_time")) {
                motion.setStart_time(root.getInt("start_time"));
            }
            if (!root.isNull("finish_time")) {
                motion.setFinish_time(root.getInt("finish_time"));
            }
            // The key names differ here: run_mileage is stored through setFinish_mileage, and
            // donate_money below through setDonation.
            if (!root.isNull("run_mileage")) {
                motion.setFinish_mileage(root.getDouble("run_mileage"));
            }
            if (!root.isNull("donate_money")) {
                motion.setDonation(root.getDouble("donate_money"));
            }
            if (!root.isNull("earning_money")) {
                motion.setEarning_money(root.getDouble("earning_money"));
            }
            if (!root.isNull("use_calorie")) {
                motion.setUse_calorie(root.getInt("use_calorie"));
            }
            // isNull also returns true for a key that is absent, so this has() test gives the same
            // result as the plain isNull checks above.
            if (root.has("valid_distance") && !root.isNull("valid_distance")) {
                motion.setValid_distance(root.getInt("valid_distance"));
            }
            if (root.has("money_msg") && !root.isNull("money_msg")) {
                motion.setMoney_msg(root.getString("money_msg"));
            }
            // For example, {"item":[]} sets an empty list, while a missing or null "item" never
            // calls setItem.
            if (!root.isNull("item")) {
                JSONArray items = root.getJSONArray("item");
                for (int i = 0; i < items.length(); i++) {
                    // A fresh image list for each item keeps items from sharing one list.
                    List<ImageBean> imglist = new ArrayList<>();
                    ShanPaoItemBean shanPaoItemBean = new ShanPaoItemBean();
                    JSONObject jsonItem = items.getJSONObject(i);
                    if (!jsonItem.isNull("item_intro")) {
                        shanPaoItemBean.item_intro = jsonItem.getString("item_intro");
                    }
                    if (!jsonItem.isNull("sponsor")) {
                        shanPaoItemBean.sponsor = jsonItem.getString("sponsor");
                    }
                    if (!jsonItem.isNull("donated_item")) {
                        shanPaoItemBean.donated_item = jsonItem.getString("donated_item");
                    }
                    if (!jsonItem.isNull("item_id")) {
                        shanPaoItemBean.item_id = jsonItem.getInt("item_id");
                    }
                    if (!jsonItem.isNull("title")) {
                        shanPaoItemBean.title = jsonItem.getString("title");
                    }
                    // Without an imglist key the item keeps its default imglist. With an empty
                    // array it gets an empty list.
                    if (!jsonItem.isNull("imglist")) {
                        JSONArray imgListJson = jsonItem.getJSONArray("imglist");
                        for (int j = 0; j < imgListJson.length(); j++) {
                            ImageBean imageBean = new ImageBean();
                            JSONObject jsonImage = imgListJson.getJSONObject(j);
                            if (!jsonImage.isNull("img_id")) {
                                imageBean.setImg_id(jsonImage.getInt("img_id"));
                            }
                            if (!jsonImage.isNull("img_src")) {
                                imageBean.setImg_src(jsonImage.getString("img_src"));
                            }
                            // Each image is added even when both img_id and img_src are absent, so
                            // the list length always matches the JSON array length.
                            imglist.add(imageBean);
                        }
                        shanPaoItemBean.imglist = imglist;
                    }
                    // Items are added in array order, including items whose fields were all
                    // absent.
                    item.add(shanPaoItemBean);
                }
                motion.setItem(item);
            }
            // Achievements follow the same pattern. The list is set only when the key is present,
            // and an empty array gives an empty list.
            if (!root.isNull("achieves")) {
                JSONArray achieveArray = root.getJSONArray("achieves");
                for (int i = 0; i < achieveArray.length(); i++) {
                    Achieve achieve = new Achieve();
                    JSONObject jsonAchieve = achieveArray.getJSONObject(i);
                    if (!jsonAchieve.isNull("img_src")) {
                        achieve.img_src = jsonAchieve.getString("img_src");
                    }
                    if (!jsonAchieve.isNull("img_id")) {
                        achieve.img_id = jsonAchieve.getInt("img_id");
                    }
                    if (!jsonAchieve.isNull("explain")) {
                        achieve.explain = jsonAchieve.getString("explain");
                    }
                    if (!jsonAchieve.isNull("name")) {
                        achieve.name = jsonAchieve.getString("name");
                    }
                    if (!jsonAchieve.isNull("achieve_id")) {
                        achieve.achieve_id = jsonAchieve.getInt("achieve_id");
                    }
                    achieves.add(achieve);
                }
                motion.setAchieves(achieves);
            }
            // Each path point maps s, time, lon and lat onto a RunPaths. The time is read as a
            // long, and the coordinates as doubles.
            if (!root.isNull("path")) {
                JSONArray pathArray = root.getJSONArray("path");
                for (int i = 0; i < pathArray.length(); i++) {
                    RunPaths locationBean = new RunPaths();
                    JSONObject jsonPoint = pathArray.getJSONObject(i);
                    if (!jsonPoint.isNull("s")) {
                        // The "s" value is stored as it stands in isFirst.
                        locationBean.isFirst = jsonPoint.getInt("s");
                    }
                    if (!jsonPoint.isNull("time")) {
                        locationBean.time = jsonPoint.getLong("time");
                    }
                    if (!jsonPoint.isNull("lon")) {
                        locationBean.longitude = jsonPoint.getDouble("lon");
                    }
                    if (!jsonPoint.isNull("lat")) {
                        locationBean.latitude = jsonPoint.getDouble("lat");
                    }
                    path.add(locationBean);
                }
                // Points keep the JSON array order, which is the order of the path.
                motion.setPath(path);
            }
        } catch (JSONException e) {
            SLog.e(e);
        }
        // This return also runs after a caught exception, so callers may get a partly filled bean.
        return motion;
    }

    /**
     * 解析push消息
     */
    public static PushBean parsePush(String data) {
        // Every key is optional. For example, {"msg_type":3} gives a bean with only msg_type set
        // and all other fields at their defaults.
        PushBean pushBean = new PushBean();
        try {
            JSONObject root = new JSONObject(data);
            if (root.has("msg_type") && !root.isNull("msg_type")) {
                pushBean.setMsg_type(root.getInt("msg_type"));
            }
            if (root.has("html_url") && !root.isNull("html_url")) {
                pushBean.setHtml_url(root.getString("html_url"));
            }
            if (root.has("is_force") && !root.isNull("is_force")) {
                pushBean.setIs_force(root.getInt("is_force"));
            }
            if (root.has("url") && !root.isNull("url")) {
                pushBean.setUrl(root.getString("url"));
            }
            if (root.has("item_id") && !root.isNull("item_id")) {
                pushBean.setItem_id(root.getInt("item_id"));
            }
            if (root.has("s") && !root.isNull("s")) {
                pushBean.setS(root.getInt("s"));
            }
            if (root.has("item_status") && !root.isNull("item_status")) {
                pushBean.setItem_status(root.getInt("item_status"));
            }
            if (root.has("cate_id") && !root.isNull("cate_id")) {
                pushBean.setCate_id(root.getInt("cate_id"));
            }
            if (root.has("run_group_id") && !root.isNull("run_group_id")) {
                pushBean.setRun_group_id(root.getInt("run_group_id"));
            }
            // Most ids are read as ints here. welfareActId below is read as a string.
            if (root.has("activity_id") && !root.isNull("activity_id")) {
                pushBean.setActivity_id(root.getInt("activity_id"));
            }
            if (root.has("colonel_user_id") && !root.isNull("colonel_user_id")) {
                pushBean.setColonel_user_id(root.getInt("colonel_user_id"));
            }
            if (root.has("post_id") && !root.isNull("post_id")) {
                pushBean.setPost_id(root.getInt("post_id"));
            }
            if (root.has("index_url") && !root.isNull("index_url")) {
                pushBean.setIndex_url(root.getString("index_url"));
            }
            if (root.has("version") && !root.isNull("version")) {
                pushBean.setVersion(root.getInt("version"));
            }
            if (root.has("welfareActId") && !root.isNull("welfareActId")) {
                pushBean.setWelfareActId(root.getString("welfareActId"));
            }
            // The bean is returned only if every present key parsed. One bad value, such as text
            // under an int key that getInt cannot convert, makes the method return null.
            return pushBean;
        } catch (JSONException e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * Reads a run-mate invite from a push payload. It keeps only the message type and the invite
     * id and returns null on malformed input.
     */
    public static RunMateInviteBean parserunMateInviteBean(String data) {
        RunMateInviteBean runMateInviteBean = new RunMateInviteBean();
        try {
            JSONObject root = new JSONObject(data);
            if (root.has("msg_type") && !root.isNull("msg_type")) {
                // Here msg_type is read as a string, while parsePush reads the same key with
                // getInt.
                runMateInviteBean.messageType = root.getString("msg_type");
            }
            // The JSON key "datingRuninviteId", with a lowercase i, fills datingRunInviteId and is
            // read as a long.
            if (root.has("datingRuninviteId") && !root.isNull("datingRuninviteId")) {
                runMateInviteBean.datingRunInviteId = root.getLong("datingRuninviteId");
            }
            return runMateInviteBean;
        } catch (JSONException e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * Parses one page of a sponsor ranking: the paging counters, the caller's own rank entry under
     * my_rank, and the ranked list. Any JSONException, including one deep in an entry, discards
     * the whole result and returns null.
     */
    public static SponsorRankResponseBean parseSponsor(String data) {
        SponsorRankResponseBean sponsorRankResponseBean = new SponsorRankResponseBean();
        try {
            JSONObject root = new JSONObject(data);
            if (root.has("count") && !root.isNull("count")) {
                sponsorRankResponseBean.count = root.getInt("count");
            }
            if (root.has("page") && !root.isNull("page")) {
                sponsorRankResponseBean.page = root.getInt("page");
            }
            if (root.has("perpage") && !root.isNull("perpage")) {
                sponsorRankResponseBean.perpage = root.getInt("perpage");
            }
            // my_rank must be a JSON object. getJSONObject throws if it holds another type, and
            // the method then returns null.
            if (root.has("my_rank") && !root.isNull("my_rank")) {
                Sponsor sponsor = new Sponsor();
                JSONObject temp = root.getJSONObject("my_rank");
                // Inside the my_rank object the rank itself sits under a second my_rank key.
                if (temp.has("my_rank") && !temp.isNull("my_rank")) {
                    sponsor.setMyRank(temp.getInt("my_rank"));
                }
                if (temp.has("user_id") && !temp.isNull("user_id")) {
                    sponsor.setUser_id(temp.getInt("user_id"));
                }
                if (temp.has("main_id") && !temp.isNull("main_id")) {
                    sponsor.setMain_id(temp.getInt("main_id"));
                }
                if (temp.has("rank_user_id") && !temp.isNull("rank_user_id")) {
                    sponsor.setRank_user_id(temp.getInt("rank_user_id"));
                }
                if (temp.has("crowd_fund_id") && !temp.isNull("crowd_fund_id")) {
                    sponsor.setCrowd_fund_id(temp.getInt("crowd_fund_id"));
                }
                if (temp.has("nickname") && !temp.isNull("nickname")) {
                    sponsor.setNickname(temp.getString("nickname"));
                }
                if (temp.has("donated_item") && !temp.isNull("donated_item")) {
                    sponsor.setDonated_item(temp.getString("donated_item"));
                }
                if (temp.has("raised_money") && !temp.isNull("raised_money")) {
                    sponsor.setRaised_money(temp.getInt("raised_money"));
                }
                if (temp.has("data_amount") && !temp.isNull("data_amount")) {
                    sponsor.setData_amount(temp.getInt("data_amount"));
                }
                if (temp.has("avatar_id") && !temp.isNull("avatar_id")) {
                    sponsor.setAvatar_id(temp.getInt("avatar_id"));
                }
                if (temp.has("avatar_src") && !temp.isNull("avatar_src")) {
                    sponsor.setAvatar_src(temp.getString("avatar_src"));
                }
                if (temp.has("is_praise") && !temp.isNull("is_praise")) {
                    sponsor.setIs_praise(temp.getInt("is_praise"));
                }
                if (temp.has("praise_num") && !temp.isNull("praise_num")) {
                    sponsor.setPraise_num(temp.getInt("praise_num"));
                }
                sponsorRankResponseBean.sponsor = sponsor;
            } else {
                sponsorRankResponseBean.sponsor = null;
            }
            // List entries use a partly different key set from my_rank. They add entry_num, title,
            // item_id and img_src, and they carry the rank under "rank" instead of "my_rank".
            if (root.has("list") && !root.isNull("list")) {
                JSONArray sponsorArray = root.getJSONArray("list");
                List<Sponsor> temp = new ArrayList<>();
                // Entries are added in array order, so the list order follows the JSON array
                // order.
                for (int i = 0; i < sponsorArray.length(); i++) {
                    Sponsor sponsor = new Sponsor();
                    JSONObject jsonSponsor = sponsorArray.getJSONObject(i);
                    if (jsonSponsor.has("data_amount") && !jsonSponsor.isNull("data_amount")) {
                        sponsor.setData_amount(jsonSponsor.getInt("data_amount"));
                    }
                    if (jsonSponsor.has("nickname") && !jsonSponsor.isNull("nickname")) {
                        sponsor.setNickname(jsonSponsor.getString("nickname"));
                    }
                    if (jsonSponsor.has("rank_user_id") && !jsonSponsor.isNull("rank_user_id")) {
                        sponsor.setRank_user_id(jsonSponsor.getInt("rank_user_id"));
                    }
                    if (jsonSponsor.has("user_id") && !jsonSponsor.isNull("user_id")) {
                        sponsor.setUser_id(jsonSponsor.getInt("user_id"));
                    }
                    if (jsonSponsor.has("donated_item") && !jsonSponsor.isNull("donated_item")) {
                        sponsor.setDonated_item(jsonSponsor.getString("donated_item"));
                    }
                    if (jsonSponsor.has("raised_money") && !jsonSponsor.isNull("raised_money")) {
                        sponsor.setRaised_money(jsonSponsor.getInt("raised_money"));
                    }
                    if (jsonSponsor.has("main_id") && !jsonSponsor.isNull("main_id")) {
                        sponsor.setMain_id(jsonSponsor.getInt("main_id"));
                    }
                    if (jsonSponsor.has("crowd_fund_id") && !jsonSponsor.isNull("crowd_fund_id")) {
                        sponsor.setCrowd_fund_id(jsonSponsor.getInt("crowd_fund_id"));
                    }
                    if (jsonSponsor.has("entry_num") && !jsonSponsor.isNull("entry_num")) {
                        sponsor.setEntry_num(jsonSponsor.getInt("entry_num"));
                    }
                    if (jsonSponsor.has("title") && !jsonSponsor.isNull("title")) {
                        sponsor.setTitle(jsonSponsor.getString("title"));
                    }
                    if (jsonSponsor.has("item_id") && !jsonSponsor.isNull("item_id")) {
                        sponsor.setItem_id(jsonSponsor.getInt("item_id"));
                    }
                    if (jsonSponsor.has("avatar_id") && !jsonSponsor.isNull("avatar_id")) {
                        sponsor.setAvatar_id(jsonSponsor.getInt("avatar_id"));
                    }
                    // The "rank" key fills the same myRank field that my_rank fills for the
                    // caller's entry.
                    if (jsonSponsor.has("rank") && !jsonSponsor.isNull("rank")) {
                        sponsor.setMyRank(jsonSponsor.getInt("rank"));
                    }
                    if (jsonSponsor.has("avatar_src") && !jsonSponsor.isNull("avatar_src")) {
                        sponsor.setAvatar_src(jsonSponsor.getString("avatar_src"));
                    }
                    if (jsonSponsor.has("img_src") && !jsonSponsor.isNull("img_src")) {
                        sponsor.setImg_src(jsonSponsor.getString("img_src"));
                    }
                    if (jsonSponsor.has("is_praise") && !jsonSponsor.isNull("is_praise")) {
                        sponsor.setIs_praise(jsonSponsor.getInt("is_praise"));
                    }
                    if (jsonSponsor.has("praise_num") && !jsonSponsor.isNull("praise_num")) {
                        sponsor.setPraise_num(jsonSponsor.getInt("praise_num"));
                    }
                    // Each entry is added even if none of its keys were present.
                    temp.add(sponsor);
                }
                // An empty array leaves list at its default, so {"list":[]} and a missing list
                // give the same bean.
                if (temp.size() > 0) {
                    sponsorRankResponseBean.list = temp;
                }
            }
            return sponsorRankResponseBean;
        } catch (JSONException e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * Reads a praise-state payload into a LovePraiseRequest. It takes the ranked user, type,
     * praise flag, praise count and main id, each only if present, and returns null when the text
     * is not valid JSON or a value fails getInt.
     */
    public static LovePraiseRequest parseLovePraise(String data) {
        LovePraiseRequest lovePraiseBean = new LovePraiseRequest();
        try {
            JSONObject root = new JSONObject(data);
            if (root.has("rank_user_id") && !root.isNull("rank_user_id")) {
                lovePraiseBean.rank_user_id = root.getInt("rank_user_id");
            }
            if (root.has("type") && !root.isNull("type")) {
                lovePraiseBean.type = root.getInt("type");
            }
            if (root.has("is_praise") && !root.isNull("is_praise")) {
                lovePraiseBean.is_praise = root.getInt("is_praise");
            }
            if (root.has("praise_num") && !root.isNull("praise_num")) {
                lovePraiseBean.praise_num = root.getInt("praise_num");
            }
            if (root.has("main_id") && !root.isNull("main_id")) {
                lovePraiseBean.main_id = root.getInt("main_id");
            }
            // Absent keys leave their int fields at the bean's defaults. Callers cannot tell a
            // missing praise_num from a default value.
            return lovePraiseBean;
        } catch (JSONException e) {
            SLog.e(e);
            return null;
        }
    }
}
