/*
 * Shows the feature-run card on the home sport pager. On first visibility it finds its views,
 * loads a background image URL cached in shared preferences, and registers itself as the click
 * listener for the image and for the start, music and settings buttons of the embedded
 * OutRunControlView. Tapping the image opens a cached web URL. Tapping start needs a non-visitor
 * user and GPS, then posts a signup request built from feature content parsed from cached JSON,
 * and the returned sign_status picks the next screen, dialog or toast.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseViewPagerFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.first.ChangeLoginPhoneNumActivity;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.signupfeature.FeatureRunSignupRequest;
import com.milelio.shanpao.ui.home.sport.common.signupfeature.FeaturnRunSignupResponse;
import com.milelio.shanpao.ui.home.sport.music.activity.RunRadioStationActivity;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;
import com.milelio.shanpao.ui.setting.sport.activity.SportSetupActivity;
import com.milelio.shanpao.widget.GPSCloseDialog;

/**
 * Also acts as a page-stay statistics host that has no nested child host.
 */
public class FeatureFragment extends BaseViewPagerFragment implements View.OnClickListener, PageStayStatisticHost {

    /**
     * Home界面底部容器
     */
    protected FrameLayout mContainerLayout;
    /**
     * 浮动运动内容容器
     */
    protected ImageView mContentImg;

    /**
     * 运动开始
     */
    protected OutRunControlView mOutRunControlView = null;

    /**
     * The red-bag area is hidden in initView and never shown again by this class.
     */
    protected RelativeLayout rlRedBag;

    protected ImageView mFeatureImg = null;

    /**
     * loadBackgroundImg skips a URL equal to this one, so the same image is not loaded twice.
     */
    protected String mPreImgUrl;
    /**
     * Filled by initData from the "img_feature_display" preference, with an empty string as the
     * default; when it is empty no image is loaded.
     */
    private String mFeatureImgUrl = "";

    /**
     * Loaded lazily from cached JSON on the first signup attempt; while it stays null,
     * doFeatureSignup returns without sending anything.
     */
    private SportContentinfo.Content mFeatureRunContent = null;

    /**
     * Must run before initData and bindListener, because both use mFeatureImg and bindListener
     * also uses mOutRunControlView.
     */
    protected void initView() {
        mContainerLayout = (FrameLayout) findViewById(R.id.fl_home_base_run_content);
        mContentImg = (ImageView) findViewById(R.id.ig_home_base_run_content);
        mFeatureImg = (ImageView) findViewById(R.id.featurerun_bg);
        mOutRunControlView = (OutRunControlView) findViewById(R.id.out_run_control_view);
        rlRedBag = (RelativeLayout) findViewById(R.id.rl_redbag);
        rlRedBag.setVisibility(View.GONE);
        findViewById(R.id.rl_feature_img).setVisibility(View.VISIBLE);

    }

    @Override
    protected Object getContentView() {
        return R.layout.layout_fragment_home_feature;
    }

    /**
     * Views are set up only when the page is first shown to the user, in the order findViews, then
     * load data, then bind listeners.
     */
    @Override
    protected void onFirstUserVisible() {
        initView();
        initData();
        bindListener();
    }

    /**
     * Later visibility changes do nothing, so the cached image URL is not read again.
     */
    @Override
    public void onUserVisible(int visibleType) {
    }

    public void initData() {
        mFeatureImgUrl = SharedPreferencesUtils.getSharedPreferences(
                ShanPaoApplication.getInstance().
                        getApplicationContext(),
                "img_feature_display",
                "");
        loadBackgroundImg(mFeatureImgUrl);
    }

    @Override
    public void onClick(View v) {
        // Three of these ids belong to OutRunControlView, whose bindListener installs this
        // fragment as their listener in place of any earlier one.
        switch (v.getId()) {

            case R.id.featurerun_bg: {
                // An empty result makes the tap do nothing.
                String content_url = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance().
                        getApplicationContext(), "feature_content_url");
                if (!TextUtils.isEmpty(content_url)) {
                    GoTo.toWebNoShareNewActivity(getActivity(), content_url);
                }

            }
            break;
            case R.id.ib_home_base_run_listen: {
                if (null != getContext()) {
                    RunRadioStationActivity.launch(getContext(), 1);
                }

            }
            break;
            case R.id.ib_home_base_run_settings: {
                if (null != getActivity()) {
                    SportSetupActivity.launch(getActivity(), 1);
                }
            }
            break;

            case R.id.tv_home_base_run_start: {
                /** 运动开始 */
                Analy.onEvent("sport_outdoor_start");
                // A visitor is sent to login and the signup is dropped; nothing resumes it after
                // login.
                if (SPService.getUserService().isVisitor()) {
                    SPService.getUserService().toLogin();
                    return;
                }

                // With GPS off, only the dialog is shown and the user must tap again. With GPS on,
                // the first attempt always sends is_join 0.
                if (!PhoneUtils.isGpsOpen(getContext())) {
                    GPSCloseDialog dialog = new GPSCloseDialog(getContext());
                    dialog.showGPSCloseDialog();
                } else {
                    doFeatureSignup(0);
                }
            }
            break;
            default:
                // Clicks on any other view are ignored.
                return;
        }
    }

    protected void bindListener() {
        mOutRunControlView.bindListener(this);
        mFeatureImg.setOnClickListener(this);
    }

    /**
     * 浮动运动报名
     */
    public void doFeatureSignup(final int isJoin) {
        // The network check comes first, so no progress HUD appears while offline.
        if (!NetUtils.isConnected()) {
            ToastUtils.show(R.string.net_error);
            return;
        }
        if (mFeatureRunContent == null) {
            getFeatureContentFromSP();
        }

        // The value is still null when no feature JSON is cached; the tap then ends silently, with
        // no toast.
        if (mFeatureRunContent == null) {
            return;
        }

        FeatureRunSignupRequest request = new FeatureRunSignupRequest();
        request.userId = UserInfo.get().getUser_id();
        request.item_id = mFeatureRunContent.id;
        request.show_type = mFeatureRunContent.show_type;
        // show_value is narrowed to int by the cast.
        request.sign_cond = (int) mFeatureRunContent.show_value;
        // This is 0 on the first tap and 1 when the user confirms the follow-up alert.
        request.is_join = isJoin;
        // Every callback path below closes this HUD before doing anything else.
        ProgressDialogUtils.showHUD(getContext(), true);
        Request.post(getContext(), request, new ResCallBack<FeaturnRunSignupResponse>() {
            @Override
            public void onFailure(int errorNo, String errorMsg, Throwable t) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(SportUtils.toString(R.string.home_sport_feature_sign_up_failed));
            }

            @Override
            public void onErrCode(String code, String message) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(SportUtils.toString(R.string.home_sport_feature_sign_up_failed));
            }

            @Override
            public void onSuccess(FeaturnRunSignupResponse featurnRunSignupResponse, String third) {
                ProgressDialogUtils.closeHUD();

                // A null response closes the HUD and shows nothing else.
                if (featurnRunSignupResponse != null) {
                    // sign_status picks the outcome. 0 opens the run screen. Three other codes
                    // open the phone-change screen, a confirm alert, or the personal-info binding
                    // screen. Two codes show specific toasts, and any other value shows the
                    // generic failure toast.
                    long resultcode = featurnRunSignupResponse.sign_status;
                    if (0 == resultcode) {
                        //报名成功
                        GoTo.toRunActivityFromFeature(getContext(), false);
                    } else if (501055 == resultcode) {
                        Intent it = new Intent(getContext(), ChangeLoginPhoneNumActivity.class);
                        getContext().startActivity(it);
                    } else if (5000118 == resultcode) {
                        AutoAlert autoAlert = AutoAlert.getAlert(getContext(), new AutoAlert.OnClick() {
                            @Override
                            public void onConfirm() {
                                // Confirming re-enters this method with is_join 1, which repeats
                                // the network and content checks and shows the HUD again;
                                // cancelling does nothing.
                                doFeatureSignup(1);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // The alert cannot be dismissed by touching outside it, so the user has to
                        // pick confirm or cancel.
                        autoAlert.setCanceledOnTouchOutside(false);
                        autoAlert.setContentText(R.string.home_sport_feature_alert_content);
                        autoAlert.setCancelText(R.string.home_sport_feature_alert_cancel);
                        autoAlert.setConfirmText(R.string.home_sport_feature_alert_ok);
                        autoAlert.show();
                    } else if (33000116 == resultcode) {
                        BindPersonalInfoActivity.launch((Activity) getContext());
                    } else if (501047 == resultcode) {
                        ToastUtils.show(SportUtils.toString(R.string.home_sport_feature_over_community));
                    } else if (501004 == resultcode) {
                        ToastUtils.show(SportUtils.toString(R.string.home_sport_feature_over_activity));
                    } else {
                        ToastUtils.show(SportUtils.toString(R.string.home_sport_feature_sign_up_failed));
                    }
                }
            }
        });
    }

    /**
     * Parses the "feature_run_content" JSON into mFeatureRunContent. An empty string leaves the
     * field unchanged.
     */
    private void getFeatureContentFromSP() {
        String content = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "feature_run_content");
        if (!TextUtils.isEmpty(content)) {
            mFeatureRunContent = GsonUtils.toObject(content, SportContentinfo.Content.class);
        }
    }

    /**
     * 加载Feature运动背景
     *
     * @param url 背景图片链接地址
     */
    private void loadBackgroundImg(String url) {
        // Does nothing for a null URL, an empty URL, or the same URL as mPreImgUrl.
        if (url == null || url.isEmpty() || url.equals(mPreImgUrl)) {
        } else {
            mFeatureImg.setVisibility(View.INVISIBLE);
            // The parent container is forced visible before DisplayUtil's rounded-corner helper
            // loads the URL into the image view.
            findViewById(R.id.rl_feature_img).setVisibility(View.VISIBLE);
            mFeatureImg.setVisibility(View.VISIBLE);
            DisplayUtil.roundedCornersTransformation(mContext, mFeatureImg, 30, 0, url);
        }
    }


    @Override
    public String getHostName() {
        // Statistics identify this page by the simple class name "FeatureFragment".
        return FeatureFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // Returning null means page-stay statistics stop at this fragment and go no deeper.
        return null;
    }

}
