/*
 * Shows a server-driven, auto-scrolling ad strip for one ad slot and routes taps on its pages.
 * getView or setView binds an AdsBanner with orange and grey indicator dots and a creator of
 * BannerHolder pages, and stores the Context that taps later use. post records the slot code in
 * adCode and requests that slot's ads: a non-empty list shows and fills the banner, and an empty
 * or missing one hides it. A tapped page's ad goes to the CallBack and is then opened as a web
 * page or an in-app screen through toType. Both the tap handler and image loading read adCode, so
 * post should run before pages are bound or tapped.
 */
package com.milelio.shanpao.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.common.ui.ads.AdsViewHolder;
import com.milelio.shanpao.common.ui.ads.AdsViewHolderCreator;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.request.BannerRequest;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.charity.CharityOrganizationsListActivity;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.person.PeopleVicinityActivity;
import com.milelio.shanpao.ui.qrcode.QrCodeActivity;

/**
 * Description:广告条组装
 */
public class Item_Ads {

    /**
     * Slot codes sent as ad_code by post. adCode holds the one last posted, and it selects the
     * image loader and the click routing.
     */
    public static final String Type_Group = "runninggroup_01";//大赛
    public static final String Type_Company_Detail = "groupdetails_ad";//集体详情
    public static final String Type_Company = "group_ad";//集体顶部
    public static final String Type_Challenge = "challenge_ad";//挑战赛
    public static final String Type_Match = "match_ad";//平台赛
    public static final String Type_Group_Detail = "RunGroupDetail";//大赛详情
    public static final String Type_Flock = "groupbanner_ad";//跑群
    public static final String Type_Public = "non-profitfoundation_01";//公益基金
    public static final String Type_Public2 = "publicwelfare_ad";//公益树
    public static final String TYPE_MEDAL_WALL = "medalbanner_001";//徽章墙
    public static final String TYPE_GUANGDA_CARD_AD = "guangdarunka_ad_01";//光大卡
    public static final String Type_ZiXun = "information_01";//资讯
    public static final String Type_Find = "find_01";//发现
    public static final String Type_Dynamic = "choice_01";//活动动态
    public static final String Type_Home_Popup = "popupwindow_01";//弹窗广告
    public static final String Type_Home_Icon = "adicon_01";//任务图标
    public static final String Type_Account_Detail = "telephonefare_001";
    public static final String Type_Charity_Homepage = "homepagecommonweal_01"; // 公益首页

    /**
     * Optional listener. loadSuccess runs only when a non-empty ad list arrives. clicked runs on
     * each tap of a page that has bound data, before navigation starts.
     */
    public interface CallBack {
        void loadSuccess(ShanPaoBannerResponseBean response, String responseString);

        void clicked(ShanPaoBanner ad);
    }

    public ImageView.ScaleType getImageViewScaleType() {
        return imageViewScaleType;
    }

    public void setImageViewScaleType(ImageView.ScaleType imageViewScaleType) {
        this.imageViewScaleType = imageViewScaleType;
    }

    /**
     * Scale type for pages created after it is set; null makes BannerHolder fall back to
     * CENTER_CROP. Pages already created keep the scale type they were given.
     */
    private ImageView.ScaleType imageViewScaleType;

    private AdsBanner adsBanner;
    private LinearLayout rootView;
    private Context context;
    private CallBack callBack;
    /**
     * Slot code of the last post call; it stays null until post runs.
     */
    public String adCode;

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The page view's tag must hold its BannerHolder, whose data is the ad last bound by
            // updateUI. While that data is null the tap does nothing, and the callback is not
            // called.
            BannerHolder tt = (BannerHolder) v.getTag();
            final ShanPaoBanner ad = tt.data;
            if (callBack != null && ad != null)
                callBack.clicked(ad);
            if (ad == null)
                return;
            // A type_id of -1 marks a plain link ad: the Find and news slots get their own web
            // screens and every other slot gets the generic ad page. Any other type_id goes
            // through toType, which branches on ad_type instead.
            if (ad.getType_id() == -1) {
                if (Type_Find.equals(adCode))//发现
                    GoTo.toWebFindActivity(context, ad);
                else if (Type_ZiXun.equals(adCode))//资讯
                    GoTo.toWebZiXunTopActivity(context, ad);
                else
                    GoTo.toWebAdActivity(context, ad);
            } else {
                toType(context, ad);
            }
            // Runs after navigation has started. Only the running-race slot and its detail slot
            // log an analytics event; the other listed cases do nothing. adCode must already be
            // set by post, because switching on a null String throws NullPointerException.
            switch (adCode) {
                case Type_Company://集体顶部
                    break;
                case Type_Challenge://挑战赛
                    break;
                case Type_Match://平台赛
                    break;
                case Type_Group://大赛
                    Analy.onEvent("rungroup_ad");
                    break;
                case Type_Group_Detail://大赛详情
                    Analy.onEvent("rungroup_detail_ad");
                    break;
                case Type_Flock://跑群
                    break;
                case Type_Public://公益基金
                    break;
                case Type_Find://发现
                    break;
                case Type_Company_Detail://集体详情
                    break;
                case Type_Home_Popup://弹窗广告
                    break;
            }
        }
    };

    /**
     * Builds the banner and its LinearLayout wrapper once. Later calls return the same wrapper and
     * ignore the new Context.
     */
    public View getView(Context context) {
        if (adsBanner == null) {
            adsBanner = new AdsBanner(context);
            setView(context, adsBanner);
            rootView = new LinearLayout(context);
            rootView.addView(adsBanner);
        }
        return rootView;
    }

    public AdsBanner getAdsBanner() {
        return adsBanner;
    }

    /**
     * Same lazy build, but passes resetHeight to the AdsBanner constructor. Once a banner exists,
     * whether it came from either getView or from setView, resetHeight has no effect and rootView
     * is returned as it is; after setView alone, rootView is null.
     */
    public View getView(Context context, boolean resetHeight) {
        if (adsBanner == null) {
            adsBanner = new AdsBanner(context, resetHeight);
            setView(context, adsBanner);
            rootView = new LinearLayout(context);
            rootView.addView(adsBanner);
        }
        return rootView;
    }

    /**
     * Binds an existing banner, for example one from a layout, without wrapping it, so rootView is
     * not set here. Taps navigate from the Context stored here, and it must be an Activity for the
     * routes that cast it.
     */
    public void setView(Context context, AdsBanner adsBanner) {
        this.context = context;
        this.adsBanner = adsBanner;
        this.adsBanner.setSelected(R.drawable.ads_point_orange).
                setUnSelected(R.drawable.ads_point_hui)
                .setCreator(new AdsViewHolderCreator() {
                    @Override
                    public AdsViewHolder createHolder() {
                        return new BannerHolder();
                    }
                });
    }

    /**
     * Passes 0 as the id; for the two detail slots that 0 is still written into the request.
     */
    public void post(String adcode) {
        post(adcode, 0);
    }

    /**
     * Only the two detail slots send an id. post(Type_Company_Detail, 42) sets circle_id to 42,
     * post(Type_Group_Detail, 42) sets run_group_id to 42, and any other code ignores ad_id. The
     * request uses the application Context, not the banner's.
     */
    public void post(String adcode, int ad_id) {
        adCode = adcode;
        BannerRequest request = new BannerRequest();
        request.ad_code = adcode;
        if (Type_Company_Detail.equals(adcode)) {//集体详情
            request.circle_id = ad_id;
        } else if (Type_Group_Detail.equals(adcode)) {//大赛详情
            request.run_group_id = ad_id;
        }
        Request.post(AppUtils.getContext(), request, new ResCallBack<ShanPaoBannerResponseBean>() {
            @Override
            public void onSuccess(ShanPaoBannerResponseBean response, String responseString) {
                // A null response, a null list and an empty list are handled the same way: the
                // banner is hidden and the CallBack is not told.
                if (response != null && response.ad_list != null && response.ad_list.size() != 0) {
                    if (adsBanner != null) {
                        adsBanner.setVisibility(View.VISIBLE);
                        adsBanner.setData(response.ad_list);
                    }
                    if (callBack != null)
                        callBack.loadSuccess(response, responseString);
                } else {
                    if (adsBanner != null) {
                        adsBanner.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                SLog.i(Item_Ads.class.getSimpleName(), responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                SLog.i(Item_Ads.class.getSimpleName(), responseString);
            }
        });
    }

    /**
     * Does nothing before a banner exists; otherwise passes 3000 (3 * 1000) as the turning
     * interval.
     */
    public void startTurning() {
        if (adsBanner != null)
            adsBanner.startTurning(3 * 1000);
    }

    public void stopTurning() {
        if (adsBanner != null)
            adsBanner.stopTurning();
    }

    /**
     * One banner page: an ImageView that shares the outer click listener, plus the ad it currently
     * shows, which the listener reads back through the view's tag.
     */
    class BannerHolder implements AdsViewHolder<ShanPaoBanner> {
        private ImageView imageView;
        private ShanPaoBanner data;//当前bean

        @Override
        public View createView(Context context) {
            // The default_item placeholder shows until updateUI loads the ad image.
            imageView = new ImageView(context);
            if (imageViewScaleType != null)
                imageView.setScaleType(imageViewScaleType);
            else
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(click);
            BitmapCache.display(R.drawable.default_item, imageView);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, ShanPaoBanner data) {
            this.data = data;
            // The home popup slot loads its icon through DisplayUtil.display88, and every other
            // slot uses BitmapCache. data is stored first, so a tap after rebinding opens the new
            // ad.
            if (Type_Home_Popup.equals(adCode))
                DisplayUtil.display88(data.getIcon_url(), imageView);
            else
                BitmapCache.display(data.getIcon_url(), imageView);
        }
    }

    public static void toType(Context context, ShanPaoBanner ad) {
        if (ad.getAd_type() == -1) {//有链接
            try {
                if (ad.getUrl().contains("shanpao://")) {
                    UriParser.parseUri((Activity) context, Uri.parse(ad.getUrl()));
                } else if (ad.getUrl().contains("runEveryDay")) {
                    UriParserUtils.toRunEveryDayActivity(context);
                } else {
                    GoTo.toWebAdActivity(context, ad);
                }
            } catch (Exception e) {
                SLog.e(e);
            }
        } else {//无链接
            // All other types go to the int overload, which therefore never gets -1 from this
            // path; its -1 case serves direct callers.
            toType(context, ad.getAd_type(), ad.getType_id(), ad.getTitle(), ad.getUrl());
        }
    }

    /**
     * Maps a numeric target type to a screen. id_ is used for detail pages, url for type 8, and
     * title for types -1 and 23. Types not listed do nothing, and types 2 and 14 cast context to
     * Activity.
     */
    public static void toType(Context context, int type, int id_, String title, String url) {
        switch (type) {
            case -1://外部链接
                GoTo.toWebShareActivity(context, url, title);
                break;
            case 1://公益组织列表
                context.startActivity(new Intent(context, CharityOrganizationsListActivity.class));
                break;
            case 2://公益详情
                GoTo.toCharityDetailActivity((Activity) context, id_);
                break;
            case 4://集体详情
                // A positive id opens that group. An id of 0 or less shows a join prompt, logs an
                // event and opens the group hall.
                if (id_ > 0)
                    GoTo.toCompanyHomeActivity(context, id_);
                else {
                    Analy.onEvent("me_group");
                    ToastUtils.show(R.string.please_join_group);
                    GoTo.toCompanyHallActivity(context);
                }
                break;
            case 5://跑群详情
                GoTo.toGroupActivity(context, id_);
                break;
            case 6://大赛详情
                GoTo.toGameDetailActivity(context, id_);
                break;
            case 7://挑战赛详情
                GoTo.toChallengeActivity(context, id_);
                break;
            case 8://竞赛详情 //活动
                GoTo.toCompetitionDetailActivity(context, url, true);
                break;
            case 9://活动中心 动态
                GoTo.toDynamicDetailActivity(context, id_);
                break;
            case 10://参加一个跑群 添加我的跑群
                // Types 10, 17 and 23 stop here when UnLoginUtils shows its visitor dialog, so
                // those screens do not open for a visitor.
                if (UnLoginUtils.showDialogIfIsVisitor(context))
                    return;
                GoTo.toGroupHallActivity(context);
                break;
            case 13://参加一个集体
                Analy.onEvent("me_group");
                GoTo.toCompanyHallActivity(context);
                break;
            case 14://参加一个公益
                Analy.onEvent("fund");
                GoTo.toCharityHomePageActivity((Activity) context);
                break;
            case 15://排行榜
                Analy.onEvent("rank");
                GoTo.toRankActivity(context);
                break;
            case 16://附近的人
                Analy.onEvent("near");
                Intent intent = new Intent(context, PeopleVicinityActivity.class);
                context.startActivity(intent);
                break;
            case 17://去设备管理页面
                if (UnLoginUtils.showDialogIfIsVisitor(context))
                    return;
                Generict.JumpTo(context, EquipsManageActivity.class);
                Analy.onEvent("mydevice");
                break;
            case 19://二维码
                Generict.JumpTo(context, QrCodeActivity.class);
                break;
            case 23://  公益树主页
                if (UnLoginUtils.showDialogIfIsVisitor(context))
                    return;
                // The charity tree URL is built from the current user's id.
                GoTo.toCharityTreeActivity(context, Urls.getCharityTree(UserInfo.get().getUser_id()), title);
                break;
        }
    }

    /**
     * Replaces or clears the listener. null stops both notifications but does not stop navigation.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
