/*
 * Turns in-app deep links into screen navigation and sends links with any other scheme to a web
 * page or a group screen. handleUri first tries parseUri and falls back to systemHandlerUri only
 * when parseUri returns false. parseUri accepts only the custom scheme. It reports share-tracking
 * query parameters, then picks a target by host and then by path. Many branches first check login,
 * and when logged out they open the login screen and report the link as handled. systemHandlerUri
 * handles other schemes: group or company invitation pages go to native screens and everything
 * else opens in a web activity.
 */
package com.milelio.shanpao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.charity.CharityOrganizationsListActivity;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.CorporeityManageActivity;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUploadActivity;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;
import com.milelio.shanpao.ui.qrcode.QrCodeActivity;
import com.milelio.shanpao.ui.training.runplan.activity.ChooseRunPlanActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanPlanInfoActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static-only router. It holds no state of its own; the one shared flag it touches lives in
 * UriParserHelper and is set only by the route-home branches.
 */
public class UriParser {

    public static final String SCHEME = "shanpao";

    /**
     * Private so the class is never instantiated; every entry point is static.
     */
    private UriParser() {
    }

    /**
     * 处理App内部跳转
     *
     * @param context
     * @param uri
     * @return
     */
    public static boolean parseUri(Activity context, Uri uri) {
        // parseUri can be called directly and not only through handleUri, so it repeats the null
        // check and reports the link as not handled.
        if (uri == null) {
            return false;
        }

        // Every branch below runs inside this try. A NumberFormatException from parseInt, valueOf
        // or parseLong on a non-numeric or missing parameter is caught at the bottom, logged, and
        // turned into a false result.
        try {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            // Assigned only in the faxian "/webview/show" branch; no other branch reads it.
            boolean isShare;
            // A null scheme also fails this comparison, so relative or scheme-less URIs return
            // false here and handleUri then tries systemHandlerUri.
            if (!SCHEME.equalsIgnoreCase(scheme)) {
                return false;
            }

            // Reporting runs before any routing or login check. A link carrying the tracking
            // parameters is reported even when no branch below handles it. If the reporting step
            // throws, routing never runs and the catch returns false.
            postRedirectToApp(uri);

            if ("Webview".equalsIgnoreCase(host) && "/show".equalsIgnoreCase(path)) {
                // Shared login pattern: when logged out, the login screen opens and true is
                // returned, so the caller treats the link as consumed. The shown code does not
                // keep the link for later.
                if (isLogin()) {
                    String url = uri.getQueryParameter("url");
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    UriParserUtils.toWebNoShareActivity(context, url, null);
                    return true;
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("user".equalsIgnoreCase(host) && "/showuser".equalsIgnoreCase(path)) {
                if (isLogin()) {
                    String uid = uri.getQueryParameter("uid");
                    // uid must pass AmountUtil.isIntNumeric as well as being non-empty. It is
                    // still passed on as a String, not parsed.
                    if (TextUtils.isEmpty(uid) || !AmountUtil.isIntNumeric(uid)) {
                        return false;
                    }
                    UriParserUtils.toOtherPeopleCenter(context, uid);
                    return true;
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("live".equalsIgnoreCase(host)) {
                if ("/main".equalsIgnoreCase(path)) {
                    String roomid = uri.getQueryParameter("liveroomid");
                    if (!TextUtils.isEmpty(roomid)) {
                        UriParserUtils.toLiveActivity(context, roomid);
                        return true;
                    }
                }
            } else if ("qiye".equalsIgnoreCase(host)) {
                // Login is checked before the path is looked at. A logged-out user opening any
                // qiye path, even an unknown one, gets the login screen and true. A logged-in user
                // with an unknown path gets false.
                if (isLogin()) {
                    if ("/showqiye".equalsIgnoreCase(path)) {
                        String circleId = uri.getQueryParameter("circleId");
                        if (TextUtils.isEmpty(circleId) || !AmountUtil.isIntNumeric(circleId)) {
                            return false;
                        }
                        UriParserUtils.toCompanyHomeActivity(context, Integer.parseInt(circleId));
                        return true;
                    }
                    if ("/favourlist".equalsIgnoreCase(path)) {
                        String groupId = uri.getQueryParameter("groupId");
                        if (TextUtils.isEmpty(groupId) || !AmountUtil.isIntNumeric(groupId)) {
                            return false;
                        }
                        UriParserUtils.toGreatActivity(context, Integer.parseInt(groupId));
                        return true;
                    }
                    if ("/home".equalsIgnoreCase(path)) {
                        UriParserUtils.toCompanyHallActivity(context);
                        return true;
                    }
                    // All four ids are required. Each is parsed with Integer.parseInt, so
                    // "circle_id=abc" throws and the catch returns false instead of opening the
                    // detail screen.
                    if ("/activity/detail".equalsIgnoreCase(path)) {
                        String circle_activity_id = uri.getQueryParameter("circle_activity_id");
                        String activity_type = uri.getQueryParameter("activity_type");
                        String activity_status = uri.getQueryParameter("activity_status");
                        String circle_id = uri.getQueryParameter("circle_id");
                        if (TextUtils.isEmpty(circle_activity_id) ||
                                TextUtils.isEmpty(activity_type) ||
                                TextUtils.isEmpty(activity_status) ||
                                TextUtils.isEmpty(circle_id)) {
                            return false;
                        }
                        // The bean is filled only with the four parsed ids and handed to the
                        // detail screen; its other fields keep their defaults.
                        CircleActivityBean bean = new CircleActivityBean();
                        bean.circle_activity_id = Integer.parseInt(circle_activity_id);
                        bean.activity_type = Integer.parseInt(activity_type);
                        bean.activity_status = Integer.parseInt(activity_status);
                        bean.circle_id = Integer.parseInt(circle_id);
                        UriParserUtils.toCompanyActivityDetail(context, bean);
                        return true;
                    }
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("electronic".equalsIgnoreCase(host)) {
                // Opens CorporeityManageActivity with extra hadtest=1 and no login check. Any
                // other electronic path falls through to false.
                if ("/showManager".equalsIgnoreCase(path)) {
                    Intent intent = new Intent(context, CorporeityManageActivity.class);
                    intent.putExtra("hadtest", 1);
                    context.startActivity(intent);
                    return true;
                }
            } else if ("paotuan".equalsIgnoreCase(host)) {
                if (isLogin()) {
                    if ("/showpaotuan".equalsIgnoreCase(path)) {
                        String pid = uri.getQueryParameter("pid");
                        String run_group_id = uri.getQueryParameter("run_group_id");
                        // pid takes precedence over run_group_id. For ?pid=5&run_group_id=9 group
                        // 5 opens. For ?pid=x&run_group_id=9 group 9 opens. If neither is a valid
                        // integer, control continues to the later path checks and ends at false.
                        if (!TextUtils.isEmpty(pid) && AmountUtil.isIntNumeric(pid)) {
                            UriParserUtils.toGroupActivity(context, Integer.parseInt(pid));
                            return true;
                        } else if (!TextUtils.isEmpty(run_group_id) && AmountUtil.isIntNumeric(run_group_id)) {
                            UriParserUtils.toGroupActivity(context, Integer.parseInt(run_group_id));
                            return true;
                        }
                    }
                    if ("/showhuodong".equalsIgnoreCase(path)) {
                        String aid = uri.getQueryParameter("aid");
                        if (!TextUtils.isEmpty(aid) && AmountUtil.isIntNumeric(aid)) {
                            UriParserUtils.toGameDetailNewActivity(context, Integer.parseInt(aid));
                            return true;
                        }
                    }
                    if ("/qiandao".equalsIgnoreCase(path)) {
                        // 参数被读取但不做跳转
                        uri.getQueryParameter("pid");
                        uri.getQueryParameter("aid");
                    }
                    if ("/outdoor/acitivity".equalsIgnoreCase(path)) {
                        String activity_id = uri.getQueryParameter("activity_id");
                        // These branches use TextUtils.isDigitsOnly rather than isIntNumeric. A
                        // digit string too long for an int, such as "99999999999", passes here,
                        // then parseInt throws and the catch returns false.
                        if (TextUtils.isEmpty(activity_id) || !TextUtils.isDigitsOnly(activity_id)) {
                            return false;
                        }
                        // Tested on the whole URI text, so parameter order matters.
                        // "?activity_id=3&type=1" gives true, while "?type=1&activity_id=3" gives
                        // false.
                        boolean isFromQrCode = uri.toString().endsWith("type=1");
                        // Both false arguments are fixed for deep links; only the activity id and
                        // the QR flag come from the URI.
                        UriParserUtils.GroupGameDetailWebActivity_launch(context, Integer.parseInt(activity_id), false, false, isFromQrCode);
                        return true;
                    }
                    if ("/step/acitivity".equalsIgnoreCase(path)) {
                        String activity_id = uri.getQueryParameter("activity_id");
                        if (TextUtils.isEmpty(activity_id) || !TextUtils.isDigitsOnly(activity_id)) {
                            return false;
                        }
                        UriParserUtils.GroupStepDetailWebActivity_launch(context, Integer.parseInt(activity_id), false, false);
                        return true;
                    }
                    // The same "/home" path under qiye opens the company hall, while under paotuan
                    // it opens the group hall.
                    if ("/home".equalsIgnoreCase(path)) {
                        UriParserUtils.toGroupHallActivity2(context);
                        return true;
                    }
                    if ("/create".equalsIgnoreCase(path)) {
                        UriParserUtils.toGroupCreateGroupActivity(context);
                        return true;
                    }
                    // 杯赛
                    if ("/activity/greatest".equalsIgnoreCase(path)) {
                        UriParserUtils.toGamesAllActivity(context);
                        return true;
                    }
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("sppay".equalsIgnoreCase(host) && "result".equalsIgnoreCase(path)) {
                // 支付结果不做跳转
            } else if ("pWefare".equalsIgnoreCase(host) && "/showJigou".equalsIgnoreCase(path)) {
                // The two ids are parsed without an emptiness check. A missing pWefareOrignationId
                // or fund_type reaches Integer.parseInt(null), which throws NumberFormatException,
                // and the link ends as false.
                if (isLogin()) {
                    String pWefareOrignationId = uri.getQueryParameter("pWefareOrignationId");
                    String fund_type = uri.getQueryParameter("fund_type");
                    UriParserUtils.toCharityOrganizationsListDetail(context, Integer.parseInt(pWefareOrignationId), Integer.parseInt(fund_type));
                    return true;
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("pWefare".equalsIgnoreCase(host) && "/showComment".equalsIgnoreCase(path)) {
                if (isLogin()) {
                    String pWefareId = uri.getQueryParameter("pWefareId");
                    // As with the branch above, a missing pWefareId makes parseInt throw and the
                    // link falls to false through the catch.
                    UriParserUtils.toCharityDiscussionActivity(context, Integer.parseInt(pWefareId));
                    return true;
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("pWefare".equalsIgnoreCase(host) && "/detail".equalsIgnoreCase(path)) {
                if (isLogin()) {
                    // This path reads the id from "itemId", not "pWefareId", and the faxian
                    // "/pWefare/detail" branch reads the same parameter.
                    String pWefareId = uri.getQueryParameter("itemId");
                    UriParserUtils.toCharityDetailActivity(context, Integer.parseInt(pWefareId));
                    return true;
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("run".equalsIgnoreCase(host)) {
                // Each path maps to a numeric sport type passed as the home_sport_type extra:
                // outdoor 1, riding 2, indoor 3, step 4. A logged-in user with any other run path
                // gets false.
                if (isLogin()) {
                    if ("/outdoor".equalsIgnoreCase(path)) {
                        launchHomeActivity2Sport(context, 1);
                        return true;
                    }
                    if ("/riding".equalsIgnoreCase(path)) {
                        launchHomeActivity2Sport(context, 2);
                        return true;
                    }
                    if ("/indoor".equalsIgnoreCase(path)) {
                        launchHomeActivity2Sport(context, 3);
                        return true;
                    }
                    if ("/step".equalsIgnoreCase(path)) {
                        launchHomeActivity2Sport(context, 4);
                        return true;
                    }
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("sport".equalsIgnoreCase(host)) {
                // Only "/device" is routed. A logged-out user is sent to login whatever the path
                // is.
                if (isLogin()) {
                    if ("/device".equalsIgnoreCase(path)) {
                        UriParserUtils.toActivity(context, EquipsManageActivity.class);
                        return true;
                    }
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("tool".equalsIgnoreCase(host)) {
                if (isLogin()) {
                    // Both tool paths need login because the login check wraps them. An
                    // unrecognised path when logged in falls through to false.
                    if ("/scanQRCode".equalsIgnoreCase(path)) {
                        UriParserUtils.toActivity(context, QrCodeActivity.class);
                        return true;
                    }
                    if ("/customServerce".equalsIgnoreCase(path)) {
                        UriParserUtils.toCustomerService(context);
                        return true;
                    }
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("medal".equalsIgnoreCase(host)) {
                if (isLogin()) {
                    if ("/main".equalsIgnoreCase(path)) {
                        UriParserUtils.toActivity(context, MedalWallActivity.class);
                        return true;
                    }
                    if ("/detail".equalsIgnoreCase(path)) {
                        String medal_id = uri.getQueryParameter("medal_id");
                        // medal_id must be digits only. Like the other isDigitsOnly checks, an
                        // over-long digit string passes and then fails in parseInt.
                        if (TextUtils.isEmpty(medal_id) || !TextUtils.isDigitsOnly(medal_id)) {
                            return false;
                        }
                        UriParserUtils.launchMedalInfoActivity(context, Integer.parseInt(medal_id));
                        return true;
                    }
                } else {
                    SPService.getUserService().toLogin();
                    return true;
                }
            } else if ("faxian".equalsIgnoreCase(host)) {
                // 基金会
                // shanpao://faxian/pWefare/home
                if ("/pWefare/home".equalsIgnoreCase(path)) {
                    // The analytics event is sent before navigating and is recorded even if
                    // opening the charity home page throws.
                    Analy.onEvent("fund_slide");
                    GoTo.toCharityHomePageActivity(context);
                    return true;
                }
                // shanpao://faxian/pWefare/detail?itemId=x
                if ("/pWefare/detail".equalsIgnoreCase(path)) {
                    String pWefareId = uri.getQueryParameter("itemId");
                    // itemId is not validated first. A missing or non-numeric value throws in
                    // parseInt and the result is false.
                    UriParserUtils.toCharityDetailActivity(context, Integer.parseInt(pWefareId));
                    return true;
                }

                // shanpao://faxian/pWefare/Jigou/list
                if ("/pWefare/Jigou/list".equalsIgnoreCase(path)) {
                    // 基金组织列表页面
                    UriParserUtils.toActivity(context, CharityOrganizationsListActivity.class);
                    return true;
                }

                if ("/pWefare/tree".equalsIgnoreCase(path)) {
                    // The tree URL is built from the current user's id, which is why this path
                    // needs login before UserInfo is read.
                    if (isLogin()) {
                        // 用户树页面
                        UriParserUtils.toCharityTreeActivity(context, Urls.getCharityTree(UserInfo.get().getUser_id()), "");
                        return true;
                    } else {
                        SPService.getUserService().toLogin();
                        return true;
                    }
                }
                // 我的公益页面：shanpao://faxian/pWefare/me
                if ("/pWefare/me".equalsIgnoreCase(path)) {
                    if (isLogin()) {
                        GoTo.toCharityMyActivity(context);
                        return true;
                    } else {
                        SPService.getUserService().toLogin();
                        return true;
                    }
                }
                // shanpao://faxian/community/post/realstuff/list?typeid=1    详解
                // shanpao://faxian/community/post/realstuff/list?typeid=2    故事
                // 举例：shanpao://faxian/community/post/realstuff/list?typeid=1
                if ("/community/post/realstuff/list".equalsIgnoreCase(path)) {
                    Analy.onEvent("bbs_dry");
                    String typeId = uri.getQueryParameter("typeid");
                    // A missing or empty typeid opens the list with no type. A non-numeric typeid
                    // such as "x" makes Integer.valueOf throw, so nothing opens and the result is
                    // false.
                    if (typeId != null && !typeId.isEmpty()) {
                        UriParserUtils.toRealStuffListActivity(context, Integer.valueOf(typeId));
                    } else {
                        UriParserUtils.toRealStuffListActivity(context);
                    }
                    return true;
                }
                // 跳转到干货详情页面：shanpao://faxian/community/post/realstuff/detail?post_id=67
                if ("/community/post/realstuff/detail".equalsIgnoreCase(path)) {
                    String post_id = uri.getQueryParameter("post_id");
                    // Only emptiness is checked; "post_id=abc" passes here and then Long.parseLong
                    // throws, giving false.
                    if (TextUtils.isEmpty(post_id)) {
                        return false;
                    }
                    UriParserUtils.toRealStuffDetailActivity(context, Long.parseLong(post_id));
                    return true;
                }
                // shanpao://faxian/community/post/comment?post_id=229
                if ("/community/post/comment".equalsIgnoreCase(path)) {
                    String post_id = uri.getQueryParameter("post_id");
                    if (TextUtils.isEmpty(post_id)) {
                        return false;
                    }
                    // The extra true argument is the only difference from the dynamic-detail path
                    // below, which uses the two-argument overload.
                    UriParserUtils.toPostDetailActivity(context, Long.parseLong(post_id), true);
                    return true;
                }
                // shanpao://faxian/community/post/dynamic/detail?post_id=
                if ("/community/post/dynamic/detail".equalsIgnoreCase(path)) {
                    String post_id = uri.getQueryParameter("post_id");
                    if (TextUtils.isEmpty(post_id)) {
                        return false;
                    }
                    UriParserUtils.toPostDetailActivity(context, Long.parseLong(post_id));
                    return true;
                }
                // shanpao://faxian/community/topic/detail?post_id=xxx
                if ("/community/topic/detail".equalsIgnoreCase(path)) {
                    String post_id = uri.getQueryParameter("post_id");
                    if (TextUtils.isEmpty(post_id)) {
                        return false;
                    }
                    UriParserUtils.toTopicDetailactivity(context, Long.parseLong(post_id));
                    return true;
                }
                // shanpao://faxian/community/topic/list
                if ("/community/topic/list".equalsIgnoreCase(path)) {
                    UriParserUtils.toTopicListActivity(context);
                    return true;
                }
                if ("/trainning/course/detail".equalsIgnoreCase(path)) {
                    String course_id = uri.getQueryParameter("course_id");
                    if (TextUtils.isEmpty(course_id)) {
                        return false;
                    }
                    UriParserUtils.toCourseDetailFrontActivity(context, Long.parseLong(course_id));
                    return true;
                }
                if ("/trainning/normal/detail".equalsIgnoreCase(path)) {
                    String train_id = uri.getQueryParameter("train_id");
                    if (TextUtils.isEmpty(train_id)) {
                        return false;
                    }
                    UriParserUtils.toNormalDetailActivity(context, Long.parseLong(train_id));
                    return true;
                }
                if ("/competitions/detail".equalsIgnoreCase(path)) {
                    String url = uri.getQueryParameter("url");
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    UriParserUtils.toCompetitionDetailActivity(context, url, false);
                    return true;
                }
                // shanpao://faxian/webview/show?url=xx
                if ("/webview/show".equalsIgnoreCase(path)) {
                    String url = uri.getQueryParameter("url");
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }

                    // Any url containing the substring "runEveryDay" goes to the dedicated screen,
                    // and is_share is ignored for it.
                    if (url.contains("runEveryDay")) {
                        UriParserUtils.toRunEveryDayActivity(context);
                        return true;
                    }

                    isShare = false;
                    String is_share = uri.getQueryParameter("is_share");
                    // Only the value "1" turns sharing on; "0", "true" or a missing is_share all
                    // leave isShare false.
                    if (!TextUtils.isEmpty(is_share) && "1".equalsIgnoreCase(is_share)) {
                        //需要分享
                        isShare = true;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        UriParserUtils.toWebActivity(context, url, isShare, "");
                        return true;
                    }
                }
            } else if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
                if ("equip".equalsIgnoreCase(host)) {
                    if ("/corporeity".equalsIgnoreCase(path)) {
                        UriParserUtils.toCorporeityManageActivity(context);
                        return true;
                    }
                } else if ("account".equalsIgnoreCase(host)) {
                    if ("/coupons/list".equalsIgnoreCase(path)) {
                        //优惠券
                        UriParserUtils.toCouponsList(context);
                        return true;
                    } else if ("/coupons/detail".equalsIgnoreCase(path)) {
                        // code is passed through unchecked and may be null when the parameter is
                        // absent.
                        String code = uri.getQueryParameter("code");
                        UriParserUtils.toCouponsDetail(context, code);
                        return true;
                    } else if ("/migufee".equalsIgnoreCase(path) || ("account".equalsIgnoreCase(host) && "/welfareAccount".equalsIgnoreCase(path))) {
                        UriParserUtils.toMyAccountActivity(context);
                        return true;
                    } else if ("account".equalsIgnoreCase(host) && "/mywelfare".equalsIgnoreCase(path)) {
                        UriParserUtils.toMyWelfareActivity(context);
                        return true;
                    }
                } else if ("migufee".equalsIgnoreCase(host)) {
                    if ("/billDetail".equalsIgnoreCase(path)) {
                        // The parameter name is "bill", and its value is passed on as a String
                        // without numeric validation.
                        String bill_id = uri.getQueryParameter("bill");
                        if (TextUtils.isEmpty(bill_id)) {
                            return false;
                        } else {
                            UriParserUtils.toCallItemDetail(context, bill_id);
                            return true;
                        }
                    }
                } else if ("training".equalsIgnoreCase(host)) {
                    //计划制定成功
                    if ("/dietPlanConfig".equalsIgnoreCase(path)) {
                        // shanpao://training/dietPlanConfig?type=1  -- 轻断食 自定义  type = 1    饮食定制类型：1为轻断食定制，2轻断食计划
                        // shanpao://training/dietPlanConfig?type=2  -- 饮食 自定义  type = 2
                        String type = uri.getQueryParameter("type");
                        // type must be digits only. "type=abc" or a missing type returns false
                        // before the calling web view is touched.
                        if (TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
                            return false;
                        }

                        // When the link comes from a web view screen, that screen is finished
                        // before the plan screen is started, so going back does not return to the
                        // page that sent the link.
                        if (context instanceof BaseWebViewActivity) {
                            context.finish();
                        }

                        // Only 1 and 2 launch a screen. Any other digit value, such as "3", still
                        // returns true after the web view has already been finished.
                        if (Integer.valueOf(type) == 1) {
                            TrainRouter.toTrainCustomizeTrainingPlanActivity(context, 1);
                        } else if (Integer.valueOf(type) == 2) {
                            UriParserUtils.toTrainPlanCustomizeActivity(context);
                        }
                        return true;
                    }

                    //课程详情页面
                    if ("/normaldetail".equalsIgnoreCase(path)) {
                        String trainId = uri.getQueryParameter("train_id");
                        if (TextUtils.isEmpty(trainId) || !TextUtils.isDigitsOnly(trainId)) {
                            return false;
                        }
                        UriParserUtils.toNormalDetailActivity(context, Long.parseLong(trainId));
                        return true;
                    } else if ("/actiondetail".equalsIgnoreCase(path)) {
                        String actionId = uri.getQueryParameter("action_id");
                        if (TextUtils.isEmpty(actionId) || !TextUtils.isDigitsOnly(actionId)) {
                            return false;
                        }
                        UriParserUtils.toActionDetailActivity(context, Long.parseLong(actionId));
                        return true;
                    } else if ("/trainrecord".equalsIgnoreCase(path)) {
                        // Login is checked before the parameters. A logged-out user always reaches
                        // the login screen, even with invalid ids.
                        if (isLogin()) {
                            String recordId = uri.getQueryParameter("record_id");
                            String lt = uri.getQueryParameter("type");
                            if (TextUtils.isEmpty(recordId) || !TextUtils.isDigitsOnly(recordId)) {
                                return false;
                            }
                            if (TextUtils.isEmpty(lt) || !TextUtils.isDigitsOnly(lt)) {
                                return false;
                            }
                            // Both ids pass only the digits check and are forwarded as Strings.
                            UriParserUtils.toTrainRecordActivity(context, recordId, lt);
                            return true;
                        } else {
                            SPService.getUserService().toLogin();
                            return true;
                        }
                    } else if ("/coursedetail".equalsIgnoreCase(path)) {
                        // This path is recognised but deliberately reported as not handled.
                        return false;
                    } else if ("/addFood".equalsIgnoreCase(path)) {
                        //添加食物
                        UriParserUtils.toFoodListActivity(context);
                        return true;
                    } else if ("/dietList".equalsIgnoreCase(path)) {
                        //饮食计划列表
                        UriParserUtils.toTrainDietListActivity(context);
                        return true;
                    } else if ("/hotList".equalsIgnoreCase(path)) {
                        //热门饮食课程列表
                        UriParserUtils.toHotListActivity(context, context.getString(R.string.train_hot));
                        return true;
                    } else if ("/zoneList".equalsIgnoreCase(path)) {
                        //瘦身专区
                        String zoneId = uri.getQueryParameter("zoneId");
                        String description = uri.getQueryParameter("title");
                        if (TextUtils.isEmpty(zoneId) || !TextUtils.isDigitsOnly(zoneId)) {
                            return false;
                        }
                        // title is required as well as a numeric zoneId; it becomes the
                        // description passed to the zone list screen.
                        if (TextUtils.isEmpty(description)) {
                            return false;
                        }
                        UriParserUtils.toTrainIndependenceZoneListActivity(context, Long.parseLong(zoneId), description);
                        return true;
                    } else if ("/allList".equalsIgnoreCase(path)) {
                        //全部
                        UriParserUtils.toNormalListActivity(context);
                        return true;
                    } else if ("/lightDetail".equalsIgnoreCase(path)) {
                        //轻断食详情
                        String trainId = uri.getQueryParameter("trainId");
                        String title = uri.getQueryParameter("title");
                        // Reads "trainId" in camel case here, while the other training paths read
                        // "train_id".
                        if (TextUtils.isEmpty(trainId) || !TextUtils.isDigitsOnly(trainId)) {
                            return false;
                        }
                        if (TextUtils.isEmpty(title)) {
                            return false;
                        }
                        UriParserUtils.toSeriesDetailActivity(context, Long.parseLong(trainId), title);
                        return true;
                    } else if ("/goodBodyDetail".equalsIgnoreCase(path)) {
                        //每天一个好身材详情
                        String vid = uri.getQueryParameter("vid");
                        if (TextUtils.isEmpty(vid) || !TextUtils.isDigitsOnly(vid)) {
                            return false;
                        }
                        // Long.valueOf on a digits-only string; an over-long value throws and the
                        // link ends as false.
                        UriParserUtils.toGoodBodyDetail(context, Long.valueOf(vid));
                        return true;
                    } else if ("/foodList/listType".equalsIgnoreCase(path)) {
                        //膳食营养列表
                        String type = uri.getQueryParameter("type");
                        if (TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
                            return false;
                        }
                        // The digits-only type is forwarded as an int with no range check.
                        UriParserUtils.toTrainDietRankActivity(context, Integer.parseInt(type));
                        return true;
                    } else if ("/trainplan/detail".equalsIgnoreCase(path)) {
                        //支持训练跳转到任务详情
                        String planId = uri.getQueryParameter("plan_id");
                        // plan_id validation matches the diet-plan path below; they differ only in
                        // which screen opens.
                        if (TextUtils.isEmpty(planId) || !TextUtils.isDigitsOnly(planId)) {
                            return false;
                        }
                        UriParserUtils.toTrainPlanStartedActivity(context, Long.parseLong(planId));
                        return true;
                    } else if ("/dietplan/detail".equalsIgnoreCase(path)) {
                        //饮食跳转到任务详情
                        String planId = uri.getQueryParameter("plan_id");
                        if (TextUtils.isEmpty(planId) || !TextUtils.isDigitsOnly(planId)) {
                            return false;
                        }
                        UriParserUtils.toDietPlanDetailPage(context, Long.parseLong(planId));
                        return true;
                    }

                } else if ("runrecord".equalsIgnoreCase(host)) {
                    if ("/motionrecorddetail".equalsIgnoreCase(path)) {
                        //运动记录
                        String recordId = uri.getQueryParameter("record_id");
                        String lt = uri.getQueryParameter("type");
                        String showMap = uri.getQueryParameter("showmap");
                        // Both parameters are validated before login is checked, so a malformed
                        // link returns false even for a logged-out user.
                        if (TextUtils.isEmpty(recordId) || !TextUtils.isDigitsOnly(recordId)) {
                            return false;
                        }
                        if (TextUtils.isEmpty(lt) || !TextUtils.isDigitsOnly(lt)) {
                            return false;
                        }
                        // type "1" and "2" open the same result screen with that type number.
                        // showmap "0" hides the map, and any other value, including a missing one,
                        // shows it. Other digits such as "3" pass validation but match no branch
                        // and fall to false.
                        if ("1".equalsIgnoreCase(lt)) {
                            if (isLogin()) {
                                if ("0".equalsIgnoreCase(showMap)) {
                                    UriParserUtils.toRunResultNewActivity(context, Long.parseLong(recordId), 1, false, false);
                                } else {
                                    UriParserUtils.toRunResultNewActivity(context, Long.parseLong(recordId), 1, false, true);
                                }
                                return true;
                            } else {
                                SPService.getUserService().toLogin();
                                return true;
                            }
                        } else if ("2".equalsIgnoreCase(lt)) {
                            if (isLogin()) {
                                if ("0".equalsIgnoreCase(showMap)) {
                                    UriParserUtils.toRunResultNewActivity(context, Long.parseLong(recordId), 2, false, false);
                                } else {
                                    UriParserUtils.toRunResultNewActivity(context, Long.parseLong(recordId), 2, false, true);
                                }
                                return true;
                            } else {
                                SPService.getUserService().toLogin();
                                return true;
                            }

                        }
                    }
                } else if ("communitypost".equalsIgnoreCase(host)) {
                    if ("/dynamicdetail".equalsIgnoreCase(path)) {
                        //社区动态详情
                        String post_id = uri.getQueryParameter("post_id");
                        String lt = uri.getQueryParameter("type");
                        if (TextUtils.isEmpty(post_id) || !TextUtils.isDigitsOnly(post_id)) {
                            return false;
                        }
                        if (TextUtils.isEmpty(lt) || !TextUtils.isDigitsOnly(lt)) {
                            return false;
                        }
                        // type selects the screen: 0 is a post, 1 is a real-stuff article, and 2
                        // is a route detail titled from a string resource. Any other number falls
                        // through to false.
                        if (Integer.parseInt(lt) == 0) {
                            UriParserUtils.toPostDetailActivity(context, Long.parseLong(post_id));
                            return true;
                        } else if (1 == Integer.parseInt(lt)) {
                            UriParserUtils.toRealStuffDetailActivity(context, Long.parseLong(post_id));
                            return true;
                        } else if (2 == Integer.parseInt(lt)) {
                            UriParserUtils.toRouteDetailActivity(context, Long.parseLong(post_id), context.getString(R.string.route_detail_title), false);
                            return true;
                        }
                    }
                } else if ("runplan".equalsIgnoreCase(host)) {
                    if ("/planinfo".equalsIgnoreCase(path)) {
                        uri.getQueryParameter("user_id");
                        String uplanId = uri.getQueryParameter("uplan_id");
                        String isJoin = uri.getQueryParameter("isjoin");
                        if (TextUtils.isEmpty(uplanId)) return false;
                        // A non-empty isjoin other than 0 takes the joined-plan path and needs
                        // period. For ?uplan_id=12&isjoin=1&period=4 it calls launchActivity(12,
                        // 4, false). A missing period throws in parseInt and the result is false.
                        // With isjoin absent or 0, the plain plan-info screen opens for 12.
                        if (!TextUtils.isEmpty(isJoin) && Integer.parseInt(isJoin) != 0) {
                            String period = uri.getQueryParameter("period");
                            RunPlanPlanInfoActivity.launchActivity(context, Long.parseLong(uplanId), Integer.parseInt(period), false);
                        } else
                            UriParserUtils.toRunPlanPlanInfoActivity(context, Long.valueOf(uplanId));
                        return true;
                    } else if ("/taskinfo".equalsIgnoreCase(path)) {
                        String utaskId = uri.getQueryParameter("utask_id");
                        String uplanId = uri.getQueryParameter("uplan_id");
                        String sample_task_id = uri.getQueryParameter("sample_task_id");
                        // sample_task_id overrides the user task. For ?sample_task_id=7 the task
                        // id becomes 7 and the plan id "0". Without it, a missing uplan_id makes
                        // Long.valueOf(null) throw, so the result is false.
                        if (!TextUtils.isEmpty(sample_task_id)) {
                            utaskId = sample_task_id;
                            uplanId = "0";
                        }

                        if (TextUtils.isEmpty(utaskId)) {
                            return false;
                        }
                        UriParserUtils.toRunPlanTaskInfoActivity(context, Long.valueOf(utaskId), Long.valueOf(uplanId));
                        return true;
                    } else if ("/index".equalsIgnoreCase(path)) {
                        UriParserUtils.toRunPlanHomeFragment(context);
                        return true;
                    } else if ("/custom".equalsIgnoreCase(path)) {
                        // 核心：定制跑步私教
                        String jumpUrl = uri.getQueryParameter("jumpUrl");
                        // jumpUrl is forwarded as-is to the run-plan web view; only emptiness is
                        // checked.
                        if (TextUtils.isEmpty(jumpUrl)) return false;
                        RunPlanFunctionBridge.launchRunPlanWebViewActivity(context, jumpUrl);
                        return true;
                    } else if ("/Select".equalsIgnoreCase(path)) {
                        // shanpao://runplan/Select?type=1  type 1 定制私教
                        //                              type 2 开始计划
                        String targetId = uri.getQueryParameter("targetId");
                        String type = uri.getQueryParameter("type");
                        // targetId takes precedence and is launched with mode 1; otherwise type is
                        // launched with mode 2. If both are empty, control falls through to false.
                        // A non-numeric value throws in parseInt.
                        if (!TextUtils.isEmpty(targetId)) {
                            ChooseRunPlanActivity.launch(context, Integer.parseInt(targetId), 1);
                            return true;
                        } else if (!TextUtils.isEmpty(type)) {
                            ChooseRunPlanActivity.launch(context, Integer.parseInt(type), 2);
                            return true;
                        }
                    } else if ("/atraumatichome".equalsIgnoreCase(path)) {
                        // 预防顿反首页
                        RunPlanFunctionBridge.toPreventInjuryTestActivity(context);
                        return true;
                    } else if ("/home".equalsIgnoreCase(path)) {
                        // 本周任务
                        RunPlanFunctionBridge.toCurWeekTaskActivity(context);
                        return true;
                    } else if ("/customtaskhome".equalsIgnoreCase(path)) {
                        RunPlanFunctionBridge.toFreeCustomActivity(context);
                        return true;
                    }
                } else if ("dating".equalsIgnoreCase(host)) {
                    "/detail".equalsIgnoreCase(path);
                } else if ("luxian".equalsIgnoreCase(host)) {
                    // 路线首页
                    if ("/home".equalsIgnoreCase(path)) {
                        // Sets UriParserHelper's route-home flag with the no-argument overload,
                        // then starts HomeActivity. "/home/hot" below uses the overload with true
                        // instead.
                        UriParserHelper.setNeedJump2RouteHome();
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                        return true;
                    }
                    if ("/home/hot".equalsIgnoreCase(path)) {
                        UriParserHelper.setNeedJump2RouteHome(true);
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                        return true;
                    }
                    // 创建路线，需要登录
                    if ("/add".equalsIgnoreCase(path)) {
                        // Unlike the other login-protected branches, a logged-out user gets only a
                        // toast and false, and no login screen opens.
                        if (!isLogin()) {
                            ToastUtils.show("\u767b\u5f55\u540e\u624d\u53ef\u4ee5\u521b\u5efa\u8def\u7ebf");
                            return false;
                        }
                        Intent intent = new Intent(context, RouteUploadActivity.class);
                        context.startActivity(intent);
                        return true;
                    }
                } else if ("runEvaluation".equalsIgnoreCase(host)) {
                    if ("/Start".equalsIgnoreCase(path)) {
                        GoTo.toRunAssessActivity(context);
                        return true;
                    }
                } else if ("indoorrunrecord".equalsIgnoreCase(host)
                        && "/motionrecorddetail".equalsIgnoreCase(path)) {
                    String recordId = uri.getQueryParameter("record_id");
                    // record_id is passed through without any check and may be null.
                    GoTo.toIndoorResultLocal(context, recordId);
                    return true;
                }
            } else {
                // host或path为空时直接启动App
                UriParserUtils.unLoginLaunchApp(context);
                return true;
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the method then reports the link as not handled.
            SLog.e(e);
        }
        // Reached when a host matched but none of its paths did, when a branch completed without
        // returning, or after a caught exception.
        return false;

    }

    /**
     * Starts HomeActivity with CLEAR_TOP, so activities above an existing HomeActivity in the task
     * are removed, and passes notify_type 0.
     */
    private static void launchHomeActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notify_type", 0);
        mActivity.startActivity(intent);
    }

    /**
     * Same CLEAR_TOP launch as above, but passes the sport type chosen by the run branch (1 to 4)
     * as home_sport_type.
     */
    private static void launchHomeActivity2Sport(Activity mActivity, int runtype) {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("home_sport_type", runtype);
        mActivity.startActivity(intent);
    }

    /**
     * 系统其它跳转处理
     *
     * @param mActivity
     * @param uri
     * @return
     */
    public static boolean systemHandlerUri(Activity mActivity, Uri uri) {
        // Handles only URIs whose scheme is not the app's own; those are left for parseUri.
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        SLog.d("UriParser", "systemHandlerUri: scheme = " + scheme + ", host:" + host);
        // Both parts are required. For example, "tel:123" has no host and returns false.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return false;
        }

        // A custom-scheme URI that parseUri did not consume gets false here too, so handleUri
        // reports it unhandled.
        if (!"shanpao".equalsIgnoreCase(scheme)) {
            // 1.判断是否为拉群形式
            if (hasGroupInvitation(uri)) {
                String paramGid = uri.getQueryParameter("group_id");
                if (!TextUtils.isEmpty(paramGid) && TextUtils.isDigitsOnly(paramGid)) {
                    int groupId = Integer.parseInt(paramGid);
                    // If both page names appear, group.html wins and the group screen opens rather
                    // than the company screen.
                    if (isGroupHallInvitation(uri)) {
                        GoTo.toGroupActivity(mActivity, groupId);
                    } else if (isCompanyInvitation(uri)) {
                        GoTo.toCompanyHomeActivity(mActivity, groupId);
                    }
                }
                return true;
            }

            // 2.跳转至活动h5
            GoTo.toWebAdActivity(mActivity, uri.toString());
            return true;
        }

        return false;
    }

    /**
     * 先按App内部跳转处理，未处理时交给系统其它跳转处理
     *
     * @param mActivity
     * @param uri
     * @return
     */
    public static boolean handleUri(Activity mActivity, Uri uri) {
        if (uri != null) {
            // Short-circuit: systemHandlerUri runs only when parseUri returns false. Because
            // parseUri has already reported tracking parameters, the fallback never reports them a
            // second time.
            return parseUri(mActivity, uri) || (systemHandlerUri(mActivity, uri));
        }
        return false;
    }

    /**
     * Every login gate in parseUri goes through this single check on the user service.
     */
    private static boolean isLogin() {
        return SPService.getUserService().isLogined();
    }

    /**
     * 群大厅跳转
     *
     * @param uri
     * @return
     */
    private static boolean isGroupHallInvitation(@NonNull Uri uri) {
        // getPathSegments returns decoded segments and contains() matches them exactly and
        // case-sensitively. "/x/groupinvitation/group.html" matches, while "Group.html" would not.
        List<String> paths = uri.getPathSegments();
        return paths.contains("group.html");
    }

    /**
     * 企业跳转
     *
     * @param uri
     * @return
     */
    private static boolean isCompanyInvitation(@NonNull Uri uri) {
        // Same exact-segment match as above, for the company page name.
        List<String> paths = uri.getPathSegments();
        return paths.contains("index.html");
    }

    private static boolean hasGroupInvitation(@NonNull Uri uri) {
        List<String> paths = uri.getPathSegments();
        boolean containGroupInvite = paths.contains("groupinvitation");
        boolean containGroupHtml = paths.contains("group.html");
        boolean containCpIndex = paths.contains("index.html");
        // An invitation needs both the invite segment and one of the two page names; the page name
        // alone is not enough.
        return containGroupInvite && (containGroupHtml || containCpIndex);
    }

    /**
     * 发送本次跳转原信息
     *
     * @param uri
     */
    private static void postRedirectToApp(Uri uri) {
        // Uri.getQueryParameterNames throws UnsupportedOperationException for opaque URIs such as
        // "shanpao:abc". That exception reaches parseUri's catch, so such a link returns false
        // before routing.
        Set<String> paramsKey = uri.getQueryParameterNames();

        // Either tracking parameter alone triggers a report, and the missing one is recorded as
        // null.
        if (paramsKey.contains("zerBurialUrl") ||
                paramsKey.contains("zerShareUid")) {
            Map<String, String> param = new HashMap<>();
            String uId = uri.getQueryParameter("zerShareUid");
            if (!TextUtils.isEmpty(uId)) {
                // Only an all-digit zerShareUid is transformed; emptiness is excluded by the check
                // above. A non-numeric value is reported unchanged.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(uId);
                if (isNum.matches()) {
                    // parseInt throws for digit strings beyond int range. That exception leaves
                    // this method, lands in parseUri's catch, and the link is then not routed at
                    // all.
                    int _uid = Integer.parseInt(uId) ^ 0x133783b;
                    uId = String.valueOf(_uid);
                }
            }

            // A visitor is reported with a null user_id; otherwise the current user's id is used.
            param.put("user_id", SPService.getUserService().isVisitor() ? null : String.valueOf(UserInfo.get().getUser_id()));
            param.put("time", String.valueOf(System.currentTimeMillis()));
            param.put("share_page_id", uri.getQueryParameter("zerBurialUrl"));
            param.put("share_user_id", uId);
            // The report is sent with the fixed event id and the collected map; the time field is
            // the device clock in milliseconds.
            MiguMonitor.onEvent("5010158",
                    param,
                    true);
        }

    }
}
