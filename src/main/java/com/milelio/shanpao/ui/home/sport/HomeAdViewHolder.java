/*
 * Drives the home page's overlay ads: a dimmed popup fed by the native ad SDK plus a nearby
 * service-station offer, a small floating icon, and a charity banner. INIT hides everything and
 * requests the SDK ad unless the popup already showed today. The SDK callback leads to
 * getSSLocation, then getServiceStationInfo, and finally picsShowOrRemove, which either shows or
 * tears down the popup. The icon and charity ads are first shown from a per-user database cache,
 * then refreshed through BannerRequest; a hash of each ad list tells whether the batch is new. The
 * show, hide and remove methods share one signal: ad_close and ad_charity_back are set to null
 * once their views are removed, and that null means "already removed".
 */
package com.milelio.shanpao.ui.home.sport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.MiGuSDK_Ad;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.request.BannerRequest;
import com.milelio.shanpao.model.request.ServiceStationRequest;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.home.bean.ServiceStationAd;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationCallback;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.training.widget.ScaleRelativeLayout;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each SavedAd below carries the hash of its last batch and a pressed flag. Icon and charity also
 * carry the banner list and cha, the server-minus-local clock offset in seconds that is used to
 * expire banners.
 */
public class HomeAdViewHolder extends CommonViewHolder implements View.OnClickListener {

    private ImageView iv_ad_icon;
    private ImageView ad_close;
    private ScaleRelativeLayout ad_pics;
    private AdsBanner ad_charity;
    private ImageView ad_charity_back;

    private Item_Ads item_ads;
    private Item_Ads charity_ads;
    private MiGuSDK_Ad mAD;

    /**
     * Starts as a fresh SavedAd. The SDK callback may replace it with the cached copy, and
     * re-creates it if that read yields null.
     */
    private SavedAd pics = new SavedAd();
    /**
     * Cache keys are these prefixes followed by the user id, e.g. "ad_icon" + 42 gives
     * "ad_icon42", so each account keeps its own pressed state.
     */
    public static final String KEY_PICS = "ad_pics";
    public static final String KEY_ICON = "ad_icon";
    public static final String KEY_CHARITY = "ad_charity";

    private SavedAd icon;
    private SavedAd charity;

    private View adsBannerParent;
    /**
     * Flags read by picsShowOrRemove: a cached popup not yet dismissed, a new non-empty SDK batch,
     * and a service-station offer attached to the banner.
     */
    private boolean showHomeAdCache;
    private boolean showHomeAd;
    private boolean showSSAd;

    /**
     * A click on a charity banner dismisses that banner and records it as pressed.
     */
    private Item_Ads.CallBack callBack2 = new Item_Ads.CallBack() {
        @Override
        public void loadSuccess(ShanPaoBannerResponseBean responseObj, String responseString) {

        }

        @Override
        public void clicked(ShanPaoBanner banner) {
            removeCharityAds();
        }
    };

    private MiGuSDK_Ad.CallBack callBack = new MiGuSDK_Ad.CallBack() {

        // Returns early for users who are neither logged in nor visitors, which leaves the popup
        // hidden and skips the service-station step.
        @Override
        public void loadSuccess(List<MIGUNativeAdDataRef> responseObj, String responseString) {
            if (!SPService.getUserService().isLogined() && !SPService.getUserService().isVisitor()) {
                return;
            }
            UserInfo userInfo = UserInfo.get();
            Cache cache = CacheDBHelper.getDB(KEY_PICS + userInfo.getUser_id());
            if (cache != null) {
                pics = GsonUtils.toObject(cache.getResult(), SavedAd.class);
                // A cached batch that has not been dismissed sets showHomeAdCache, so the popup
                // can still show later even if this batch is unchanged. The views stay hidden
                // until picsShowOrRemove decides.
                if (pics != null && !pics.pressed) {
                    showHomeAdCache = true;
                    hidePics();
                }
            }
            if (pics == null) {
                pics = new SavedAd();
            }
            // The SDK passes no JSON, so the ads' own titles and icons identify the batch.
            String ad_str = "";
            for (MIGUNativeAdDataRef ad : responseObj) {
                ad_str += ad.getTitle() + ad.getIcon();
            }
            String ad_hash = new HashCodeFileNameGenerator().generate(ad_str);
            // A new hash means a new batch: pressed is reset and the state saved. Only a non-empty
            // new batch raises showHomeAd.
            if (!pics.hash.equals(ad_hash)) {
                pics.hash = ad_hash;
                pics.pressed = false;
                savePicsCache();
                if (responseObj.size() > 0) {
                    //设置广告展示标志位
                    showHomeAd = true;

                    getSSLocation();
                    return;
                }
            }
            // An unchanged or empty batch, like a load error, still continues to getSSLocation,
            // which leads to the popup decision.
            showHomeAd = false;
            getSSLocation();
        }

        // A click on an SDK ad dismisses the popup for good and clears the cache flag so it is not
        // shown again; isClicked does the same.
        @Override
        public void clicked(MIGUNativeAdDataRef banner) {
            showHomeAdCache = false;
            removePicsByClick();
        }

        @Override
        public void loadError(MIGUAdError miguAdError) {
            getSSLocation();
        }

        @Override
        public boolean isInterrupteUrl(String s) {
            return false;
        }

        @Override
        public void isClicked() {
            showHomeAdCache = false;
            removePicsByClick();
        }
    };

    @Override
    protected int getContentView() { return 0; }

    @Override
    protected void INIT(View view) {

        iv_ad_icon = view.findViewById(R.id.iv_ad_icon);
        ad_close = view.findViewById(R.id.ad_close);
        ad_pics = view.findViewById(R.id.ad_pics);
        // Everything starts hidden over a transparent root; only the later callbacks turn views
        // on.
        mView.setBackgroundColor(0);
        iv_ad_icon.setVisibility(View.GONE);
        ad_close.setVisibility(View.GONE);
        ad_pics.setVisibility(View.GONE);

        // HOME_AD_SHOW_DAY is written when the popup shows an SDK or cached ad. After that, INIT
        // skips the SDK request for the rest of the day, and with it the service-station step,
        // which only that request's callback starts.
        if ((long) SPUtils.get(mContext, HOME_AD_SHOW_DAY, 0L) != DateUtils.startOfTodDay()) {
            mAD = new MiGuSDK_Ad();
            adsBannerParent = mAD.getView(mContext, true, true);//获取adsbanner
            mAD.setCallBack(callBack);
            String adCode = "YOUR_MIGU_AD_UNIT_ID";
            mAD.post(adCode, mContext);
            // The SDK banner view goes inside ad_pics, which is still GONE. getServiceStationInfo
            // later edits this same banner's data through mAD.
            ad_pics.addView(adsBannerParent);
        } else {
            SLog.d("home Ads already showed today");
        }

        iv_ad_icon.setOnClickListener(this);
        ad_close.setOnClickListener(this);

        ad_charity = view.findViewById(R.id.ad_charity);
        ad_charity_back = view.findViewById(R.id.ad_charity_back);
        ad_charity_back.setOnClickListener(this);
        charity_ads = new Item_Ads();
        charity_ads.adCode = "homepagecommonweal_01";
        charity_ads.setImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
        // charity_ads binds the ad_charity banner view and routes banner clicks to callBack2.
        charity_ads.setView(mContext, ad_charity);
        charity_ads.setCallBack(callBack2);

        // Both run apart from the popup flow and return at once for users who are not logged in.
        getAdIcon();
        getCharityAds();
    }


    /**
     * An icon tap opens the banner stored in the icon's tag. The close and back buttons dismiss
     * the popup and the charity banner for good.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_icon:
                clickIcon(v.getTag());
                break;
            case R.id.ad_close:
                removePicsByClick();
                break;
            case R.id.ad_charity_back:
                removeCharityAds();
                break;
            default:
                break;
        }
    }

    /**
     * Written only for logged-in users, keyed by user id, so a visitor's dismissal of the popup is
     * not persisted.
     */
    private void savePicsCache() {
        if (!SPService.getUserService().isLogined()) {
            //还未登录
            return;
        }
        UserInfo userInfo = UserInfo.get();
        Cache cache = new Cache();
        cache.setApidata(KEY_PICS + userInfo.getUser_id());
        cache.setResult(GsonUtils.toString(pics));
        cache.setUpdate_time(0);
        CacheDBHelper.insertDB(cache);
    }

    private void saveCharityAdsCache() {
        if (!SPService.getUserService().isLogined()) {
            //还未登录
            return;
        }
        UserInfo userInfo = UserInfo.get();
        Cache cache = new Cache();
        cache.setApidata(KEY_CHARITY + userInfo.getUser_id());
        cache.setResult(GsonUtils.toString(charity));
        cache.setUpdate_time(0);
        CacheDBHelper.insertDB(cache);
    }

    /**
     * Returns if the popup was already removed. Otherwise it reveals the popup, dims the root, and
     * sets a listener on the root so the root takes background taps; then it logs two analytics
     * events.
     */
    private void showPics() {
        if (ad_close == null) {
            return;
        }
        ad_pics.setVisibility(View.VISIBLE);
        ad_close.setVisibility(View.VISIBLE);
        mView.setBackgroundColor(mContext.getResources().getColor(R.color.black50));
        mView.setOnClickListener(this);
        Analy.onEvent("boot_popups");
        Analy.onEvent("boot_popups_slide");
    }

    private void showCharity() {
        if (ad_charity == null) {
            return;
        }
        ad_charity.setVisibility(View.VISIBLE);
        ad_charity_back.setVisibility(View.VISIBLE);
        mView.setBackgroundColor(mContext.getResources().getColor(R.color.black50));
        mView.setOnClickListener(this);
        Analy.onEvent("boot_popups");
        Analy.onEvent("boot_popups_slide");
    }

    private void hidePics() {
        if (ad_close == null) {
            return;
        }
        ad_pics.setVisibility(View.GONE);
        ad_close.setVisibility(View.GONE);
        mView.setBackgroundColor(0);
        mView.setOnClickListener(null);
        // setOnClickListener(null) leaves the view clickable, so clickable is reset explicitly to
        // let taps pass through again.
        mView.setClickable(false);
    }

    private void hideCharity() {
        if (ad_charity_back == null) {
            return;
        }
        ad_charity.setVisibility(View.GONE);
        ad_charity_back.setVisibility(View.GONE);
        mView.setBackgroundColor(0);
        mView.setOnClickListener(null);
        mView.setClickable(false);
    }

    /**
     * Dismissal by the user: removes both popup views and nulls them, which every other popup
     * method reads as "removed". It then marks the batch pressed, saves it, and offers the
     * floating icon.
     */
    private void removePicsByClick() {
        if (ad_close == null) {
            return;
        }
        mView.setBackgroundColor(0);
        mView.setOnClickListener(null);
        mView.setClickable(false);
        ((ViewGroup) mView).removeView(ad_close);
        ((ViewGroup) mView).removeView(ad_pics);
        ad_close = null;
        ad_pics = null;

        if (pics != null) {
            pics.pressed = true;
        }
        savePicsCache();

        // Must come after the nulling above, because showIcon makes the icon visible only when
        // ad_close is null.
        showIcon();

        Analy.onEvent("boot_popups_close");
    }

    /**
     * Same teardown for the charity banner. The pressed flag saved here makes the cached path of
     * getCharityAds hide the banner on later launches.
     */
    private void removeCharityAds() {
        if (ad_charity_back == null) {
            return;
        }
        mView.setBackgroundColor(0);
        mView.setOnClickListener(null);
        mView.setClickable(false);
        ((ViewGroup) mView).removeView(ad_charity);
        ((ViewGroup) mView).removeView(ad_charity_back);
        ad_charity = null;
        ad_charity_back = null;

        if (charity != null) {
            charity.pressed = true;
        }
        saveCharityAdsCache();
        Analy.onEvent("boot_popups_close");
    }

    /**
     * Used when the network step found nothing to show. The views are removed only while the popup
     * is still GONE, so a popup already on screen is left alone; the icon is offered either way.
     */
    private void removePicsByNet() {
        if (ad_close != null && ad_close.getVisibility() == View.GONE) {
            ((ViewGroup) mView).removeView(ad_close);
            ((ViewGroup) mView).removeView(ad_pics);
            mView.setBackgroundColor(0);
            ad_close = null;
            ad_pics = null;

        }
        showIcon();
        Analy.onEvent("boot_popups_close");
    }


    /**
     * Removes the charity banner only while it is still hidden, so a banner already shown from the
     * cache stays when the refresh brings nothing new.
     */
    private void removeCharityByNet() {
        if (ad_charity_back != null && ad_charity_back.getVisibility() == View.GONE) {
            ((ViewGroup) mView).removeView(ad_charity_back);
            ((ViewGroup) mView).removeView(ad_charity);
            mView.setBackgroundColor(0);
            ad_charity_back = null;
            ad_charity = null;
        }

        Analy.onEvent("boot_popups_close");
    }

    /**
     * Shows the floating icon from the cache at once, then refreshes it from the server with ad
     * code adicon_01. On failure, whatever the cache gave is kept.
     */
    public void getAdIcon() {

        if (!SPService.getUserService().isLogined()) {
            // 还未登录
            return;
        }
        UserInfo userInfo = UserInfo.get();
        Cache cache = CacheDBHelper.getDB(KEY_ICON + userInfo.getUser_id());
        if (cache != null) {
            icon = GsonUtils.toObject(cache.getResult(), SavedAd.class);
            if (icon != null && !icon.pressed && icon.ad_list != null) {
                int local_time = (int) (System.currentTimeMillis() / 1000);
                int now_time = icon.cha;

                // Walks backwards so that remove(i) does not shift the indexes still to visit.
                for (int i = icon.ad_list.size() - 1; i >= 0; i--) {
                    ShanPaoBanner banner = icon.ad_list.get(i);
                    // cha is server time minus local time at fetch, so local_time + cha estimates
                    // server time now, and a banner is dropped once that passes its end_time.
                    // Example: with cha 10 and local 1000, end_time 1005 gives 10 > 5, so the
                    // banner is removed; end_time 1020 gives 10 > 20, false, so it is kept.
                    if (now_time > banner.getEnd_time() - local_time) {
                        icon.ad_list.remove(i);
                    }
                }
                // Even with banners left, showIcon still waits for the popup to be gone before
                // making the icon visible.
                if (icon.ad_list.size() > 0) {
                    showIcon();
                }
            }
        }
        BannerRequest request = new BannerRequest();
        //    请求icon
        request.ad_code = "adicon_01";
        request.post(new ResCallBack<ShanPaoBannerResponseBean>() {
            @Override
            public void onSuccess(ShanPaoBannerResponseBean responseObj, String responseString) {
                if (responseObj == null || responseObj.ad_list == null || responseObj.ad_list.size() == 0) {
                    return;
                }
                if (icon == null) {
                    icon = new SavedAd();
                }
                int local_time = (int) (System.currentTimeMillis() / 1000);
                // now_time here is the clock offset. It is stored as cha so that the cached path
                // can expire banners without asking the server.
                int now_time = responseObj.now_time - local_time;
                String ad_str = GsonUtils.toString(responseObj.ad_list);
                String ad_hash = new HashCodeFileNameGenerator().generate(ad_str);
                // An unchanged hash leaves icon as it is, so a dismissed icon stays dismissed
                // until the server sends a different list.
                if (!icon.hash.equals(ad_hash)) {
                    icon.hash = ad_hash;
                    icon.ad_list = responseObj.ad_list;
                    icon.cha = now_time;
                    icon.pressed = false;
                    // Saved before filtering, so the cache keeps the full list and expiry is
                    // applied again on each cached read.
                    saveIconCache();

                    // icon.ad_list now refers to this same list, so removals here also shorten
                    // icon.ad_list, which the size check below reads.
                    for (int i = responseObj.ad_list.size() - 1; i >= 0; i--) {
                        ShanPaoBanner banner = responseObj.ad_list.get(i);
                        if (now_time > banner.getEnd_time() - local_time) {
                            responseObj.ad_list.remove(i);
                        }
                    }
                    if (icon.ad_list.size() > 0) {
                        showIcon();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onErrCode(String errcode, String msg) {

            }
        });
    }

    private void saveIconCache() {
        if (!SPService.getUserService().isLogined()) {
            //还未登录
            return;
        }
        UserInfo userInfo = UserInfo.get();
        Cache cache = new Cache();
        cache.setApidata(KEY_ICON + userInfo.getUser_id());
        cache.setResult(GsonUtils.toString(icon));
        cache.setUpdate_time(0);
        CacheDBHelper.insertDB(cache);
    }

    /**
     * Shows the first banner's image and keeps the banner as the view tag for clickIcon. The icon
     * becomes visible only after the popup is removed, so the two are not shown together.
     */
    private void showIcon() {
        if (icon != null && !icon.pressed && icon.ad_list != null && icon.ad_list.size() > 0) {
            ShanPaoBanner banner = icon.ad_list.get(0);
            iv_ad_icon.setTag(banner);
            DisplayUtil.display44(banner.getIcon_url(), iv_ad_icon);
            // ad_close == null 说明已经删除了ad图片
            if (ad_close == null) {
                iv_ad_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the tag holds a ShanPaoBanner, opens its target through Item_Ads.toType. It then hides
     * the icon and saves it as pressed, so cached reads skip it until a new list arrives.
     */
    private void clickIcon(Object o) {
        if (o != null) {
            if (o instanceof ShanPaoBanner) {
                ShanPaoBanner banner = (ShanPaoBanner) o;
                Item_Ads.toType(mContext, banner);
                Analy.onEvent("sport_ad", "sport_ad_id", banner.getAd_id(), "sport_ad_url", banner.getUrl());
                Analy.onEvent("boot_popups_turn");
            }
        }
        iv_ad_icon.setVisibility(View.GONE);
        icon.pressed = true;
        saveIconCache();
    }

    /**
     * Changes the current layout params in place. Any exception, such as params that are not
     * margin params, is swallowed and the margin is left unchanged.
     */
    public void setAdIconIvTopMargin(int margin) {
        if (iv_ad_icon != null) {
            try {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iv_ad_icon.getLayoutParams();
                lp.topMargin = margin;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Filters the cached list by the same expiry rule and shows or hides it at once, then requests
     * ad code homepagecommonweal_01. Every network outcome ends in either setData or
     * removeCharityByNet.
     */
    public void getCharityAds() {
        if (!SPService.getUserService().isLogined()) {
            // 还未登录
            return;
        }
        UserInfo userInfo = UserInfo.get();
        Cache cache = CacheDBHelper.getDB(KEY_CHARITY + userInfo.getUser_id());
        if (cache != null) {
            charity = GsonUtils.toObject(cache.getResult(), SavedAd.class);
            if (charity != null && !charity.pressed && charity.ad_list != null) {
                int local_time = (int) (System.currentTimeMillis() / 1000);
                int now_time = charity.cha;

                for (int i = charity.ad_list.size() - 1; i >= 0; i--) {
                    ShanPaoBanner banner = charity.ad_list.get(i);
                    if (now_time > banner.getEnd_time() - local_time) {
                        charity.ad_list.remove(i);
                    }
                }
                if (charity.ad_list.size() > 0) {
                    showCharity();

                    // ad_charity is null once the user has removed the banner, so data is set only
                    // on a view that still exists.
                    if (ad_charity != null) {
                        ad_charity.setData(charity.ad_list);
                    }
                } else {
                    hideCharity();
                }
            } else {
                hideCharity();
            }
        }
        BannerRequest request = new BannerRequest();
        //    请求charity广告数据
        request.ad_code = "homepagecommonweal_01";
        request.post(new ResCallBack<ShanPaoBannerResponseBean>() {
            @Override
            public void onSuccess(ShanPaoBannerResponseBean responseObj, String responseString) {
                if (responseObj == null || responseObj.ad_list == null || responseObj.ad_list.size() == 0) {
                    removeCharityByNet();
                    return;
                }
                if (charity == null) {
                    charity = new SavedAd();
                }
                int local_time = (int) (System.currentTimeMillis() / 1000);
                int now_time = responseObj.now_time - local_time;
                String ad_str = GsonUtils.toString(responseObj.ad_list);
                String ad_hash = new HashCodeFileNameGenerator().generate(ad_str);
                if (!charity.hash.equals(ad_hash)) {
                    charity.hash = ad_hash;
                    charity.ad_list = responseObj.ad_list;
                    charity.cha = now_time;
                    charity.pressed = false;
                    saveCharityAdsCache();

                    for (int i = responseObj.ad_list.size() - 1; i >= 0; i--) {
                        ShanPaoBanner banner = responseObj.ad_list.get(i);
                        if (now_time > banner.getEnd_time() - local_time) {
                            responseObj.ad_list.remove(i);
                        }
                    }
                    if (responseObj.ad_list.size() > 0) {
                        // Saved a second time after filtering, so, unlike the icon cache, this
                        // copy holds only unexpired banners.
                        saveCharityAdsCache();

                        if (ad_charity != null) {
                            ad_charity.setData(responseObj.ad_list);
                        }
                        return;
                    }
                }
                // Reached for an unchanged hash or a fully expired list; removeCharityByNet keeps
                // a banner the cache already put on screen.
                removeCharityByNet();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                removeCharityByNet();
            }

            @Override
            public void onErrCode(String errcode, String msg) {
                removeCharityByNet();
            }
        });
    }


    /**
     * Holds DateUtils.startOfTodDay() values; a value equal to today's means "already shown
     * today".
     */
    private static final String HOME_AD_SHOW_DAY = "home_ad_show_day";

    /**
     * Written when the service station offers its tip, so the location lookup and the station
     * request are skipped for the rest of that day.
     */
    private static final String SS_SHOW_DAY = "ss_show_day";

    /**
     * 设置广告位置大小
     */
    private void setAdsBannerLayout() {
        //处理adsBannerParent的宽高
        ViewGroup.LayoutParams layoutpanrams = ad_pics.getLayoutParams();
        //以当前的宽度为基准，按照788：580的比例设置高度
        layoutpanrams.height = (int) (788f * ad_pics.getWidth() / 580f);
        // The height follows the width at 788:580; e.g. a width of 580 gives 788 and a width of
        // 290 gives 394. setLayoutParams applies the new height.
        ad_pics.setLayoutParams(layoutpanrams);

    }

    /**
     * Final popup decision. An SDK or cached ad records today in HOME_AD_SHOW_DAY and then shows;
     * a station offer alone shows without recording the day; otherwise the hidden popup is removed
     * and the icon is offered.
     */
    private void picsShowOrRemove() {
        if (showHomeAdCache || showHomeAd) {
            SPUtils.put(mContext, HOME_AD_SHOW_DAY, DateUtils.startOfTodDay());

            showPics();
        } else if (showSSAd) {
            showPics();
        } else {
            removePicsByNet();
        }
    }

    /**
     * Visitors without a connection get no request and no popup decision, so the popup stays as
     * INIT left it.
     */
    private void getServiceStationInfo(double lat, double lon) {
        if (SPService.getUserService().isVisitor() && !NetUtils.isConnected()) {
            return;
        }
        ServiceStationRequest request = new ServiceStationRequest();
        request.lat = lat;
        request.lon = lon;

        Request.post(mContext, request, new ResCallBack<ServiceStationAd>() {
            @Override
            public void onSuccess(ServiceStationAd responseObj, String responseString) {
                // tip_show 1 means an offer. It becomes a banner with type_id -1, placed first in
                // the SDK banner while an SDK batch is showing, or as its only item otherwise.
                if (responseObj.tip_show == 1) {
                    SPUtils.put(mContext, SS_SHOW_DAY, DateUtils.startOfTodDay());

                    ShanPaoBanner bannerData = new ShanPaoBanner();
                    bannerData.setIcon_url(responseObj.activity_icon);
                    bannerData.setUrl(responseObj.activity_url);
                    bannerData.setType_id(-1);
                    if (ad_pics != null) {
                        if (showHomeAd) {
                            List<ShanPaoBanner> list = (List<ShanPaoBanner>) mAD.getAdsBanner().getData();
                            list.add(0, bannerData);
                            mAD.getAdsBanner().setData(list);
                        } else {
                            List<ShanPaoBanner> ssList = new ArrayList<>();
                            ssList.add(bannerData);
                            mAD.getAdsBanner().setData(ssList);
                        }
                        // showSSAd is raised only while the popup views still exist.
                        showSSAd = true;
                    }
                } else {
                    showSSAd = false;
                }
                picsShowOrRemove();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Failures and error codes still reach picsShowOrRemove, so the SDK ad can show
                // even when this request fails.
                picsShowOrRemove();

            }

            @Override
            public void onErrCode(String errcode, String msg) {
                picsShowOrRemove();
            }
        });
    }

    private void getSSLocation() {
        SLog.d("ddd---getSSLocation");
        // If the station offer already showed today, the location step is skipped and the decision
        // rests on the SDK flags alone.
        if ((long) SPUtils.get(mContext, SS_SHOW_DAY, 0L) == DateUtils.startOfTodDay()) {
            picsShowOrRemove();
            SLog.d("ddd---today already showed");
            return;
        }
        // The location arrives asynchronously and goes straight into the station request.
        RichLocationManager.get().getRichLocation(new RichLocationCallback() {
            @Override
            public void callback(RichLocation location) {
                SLog.d("ddd---richLocation = " + location.latitude);
                getServiceStationInfo(location.latitude, location.longitude);
            }
        }, 0);

    }
}
