/*
 * Routes a tapped push notification's JSON extras to a screen chosen by msg_type, then offers the
 * same extras to registered listeners. The string is parsed into a PushBean first, and some types
 * parse it again into a type-specific bean for extra ids. Screens are started with
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity. Empty or
 * unparseable extras do nothing.
 */
package com.milelio.shanpao.ui.im.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.common.webview.CampaignActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.ExtraMsgBean;
import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.challenge.ChallengeDetailActivity;
import com.milelio.shanpao.ui.groups.group.sysmsg.GameTranslateResponse;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;
import com.milelio.shanpao.ui.im.logic.PushExtrasListenerManager;
import com.milelio.shanpao.ui.person.contact2_8.MyFriendsActivity;

import java.util.List;

/**
 * 处理推送消息
 */
public class SystemMessage {

    public static void handlerMsg(Context context, String extra) {
        if (!TextUtils.isEmpty(extra)) {
            PushBean bean = Parser.parsePush(extra);
            if (bean != null) {
                /**
                 * 消息类型：1活动信息类型 5游戏结算结果 6好友消息类型 7赛事消息 8圈子消息类型
                 * 10消息中心来自外部url 67公益
                 */
                if (bean.getMsg_type() == 1) {
                    // Type 1 opens the HTML URL in a web page without sharing, but only when the
                    // URL is non-empty.
                    if (!TextUtils.isEmpty(bean.getHtml_url()))
                        GoTo.toWebNoShareNewActivity(context, bean.getHtml_url());
                } else if (bean.getMsg_type() == 2) {

                } else if (bean.getMsg_type() == 3) {
                    if (bean.getCate_id() == 1) {
                        if (bean.getItem_status() == 4 || bean.getItem_status() == 5) {
                        } else if (bean.getItem_status() == 0) {

                        }
                    }
                } else if (bean.getMsg_type() == 5) {
                    // Type 5 re-reads the same extras as a GameTranslateResponse to get the
                    // activity id for the game detail screen.
                    GameTranslateResponse trans = GsonUtils.toObject(extra,
                            GameTranslateResponse.class);
                    GoTo.toGameDetailNewActivity(context, trans.getActivity_id());
                } else if (bean.getMsg_type() == 6) {
                    Intent intent = new Intent(context, MyFriendsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (bean.getMsg_type() == 7) {
                    // Type 7 re-parses the extras as an ExtraMsgBean. Its cate_id selects the
                    // screen: 3 opens the native race page and 4 opens challenge detail, each with
                    // main_id. Other values open nothing.
                    ExtraMsgBean eBean = GsonUtils.toObject(extra, ExtraMsgBean.class);
                    if (eBean != null) {
                        switch (eBean.cate_id) {
                            case 3://赛事用原生页面显示
                                GoTo.toSaiShiActivityNewActivity(context, eBean.main_id);
                                break;
                            case 4:
                                Intent intent = new Intent(context, ChallengeDetailActivity.class);
                                // The challenge screen receives main_id under the "challenge_id"
                                // key.
                                intent.putExtra("challenge_id", eBean.main_id);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                break;
                        }
                    }

                } else if (bean.getMsg_type() == 8) {
                    // Type 8 opens a post's detail screen by post_id in a new task.
                    GoTo.toDynamicDetailActivityNewTask(context, bean.getPost_id());
                } else if (bean.getMsg_type() == 10) {
                    // isContains marks index URLs for the daily-run feature, which get a native
                    // screen instead of a web page.
                    boolean isContains = !TextUtils.isEmpty(bean.getIndex_url()) && bean.getIndex_url().contains("runEveryDay");
                    // "4.3.0" becomes "430" and then 430. A push whose version is 420 passes this
                    // check, while one with version 500 falls through to the CampaignActivity
                    // branch.
                    int version_name = Integer.valueOf("4.3.0".replace(".", ""));
                    // When the version is at or below 430 and there is an index URL without
                    // "runEveryDay", it opens in a shareable web page with is_share set to true.
                    if (version_name >= bean.getVersion() && context != null && !TextUtils.isEmpty(bean.getIndex_url()) && !isContains) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_share", true);
                        GoTo.toWebShareActivity(context, bean.getIndex_url(), bundle);
                    } else if (version_name >= bean.getVersion() && context != null && !TextUtils.isEmpty(bean.getIndex_url()) && isContains) {
                        UriParserUtils.toRunEveryDayActivity(context);
                    } else {
                        // This fallback, used for a newer version or an empty index URL, opens
                        // html_url in CampaignActivity, and only when that URL is non-empty.
                        if (context != null && !TextUtils.isEmpty(bean.getHtml_url())) {
                            Intent intent = new Intent(context, CampaignActivity.class);
                            intent.putExtra("html_url", bean.getHtml_url());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } else if (bean.getMsg_type() == 67) {
                    // Type 67 passes the whole PushBean to the charity screen, but only when
                    // html_url is present.
                    if (context != null && !TextUtils.isEmpty(bean.getHtml_url())) {
                        GoTo.toCharityHappinessActivity(context, bean);
                    }
                }

                // Listeners run after the routing above, whatever the msg_type. They are called in
                // list order, null entries are skipped, and the first one that returns true stops
                // the rest.
                List<IPushExtrasListener> listeners = PushExtrasListenerManager.get().getListeners();

                for (IPushExtrasListener listener : listeners) {
                    if (null == listener) {
                        continue;
                    }
                    // The extras are parsed again for every listener, so each listener gets its
                    // own PushExtrasBean.
                    PushExtrasBean pushExtrasBean = GsonUtils.toObject(extra, PushExtrasBean.class);
                    boolean handled = listener
                            .onNotificationMessageClicked(context, pushExtrasBean, extra);
                    if (handled) {
                        break;
                    }
                }
            }
        }
    }

}
