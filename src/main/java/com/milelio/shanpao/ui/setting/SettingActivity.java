/*
 * Builds the settings screen as one ListView of ListItem rows, with a login or logout button as
 * its footer. refreshView fills the shared list with fixed rows and records where server-driven
 * rows belong; getDynaticSettinsData then splices those rows in at that index and pushes the whole
 * list to the adapter. Tapping the title seven times within four seconds shows a build-info
 * dialog. The cache row stores itself in a static field, so that cache events arriving over
 * EventBus can update its size text while the activity is registered.
 */
package com.milelio.shanpao.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.thirdauth.ThirdLoginUI;
import com.milelio.shanpao.external.thirdauth.WXHealthUtils;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.common.ListItem;
import com.milelio.shanpao.ui.common.ListItemAdapter;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;
import com.milelio.shanpao.ui.im.logic.LogoutRepository;
import com.milelio.shanpao.ui.person.BodyFilesActivity;
import com.milelio.shanpao.ui.person.My2CardListOrderActivity;
import com.milelio.shanpao.ui.person.PersonalInfoActivity;
import com.milelio.shanpao.ui.person.appcomment.dialog.AppCommentDialog;
import com.milelio.shanpao.ui.person.model.network.request.GetDynaticSettinsRequest;
import com.milelio.shanpao.ui.person.model.network.response.GetDynaticSettingsResponse;
import com.milelio.shanpao.ui.setting.bean.CacheEvent;
import com.milelio.shanpao.ui.setting.bean.GetAcctListForSettingsRequest;
import com.milelio.shanpao.ui.setting.bean.GetAcctListForSettingsResponse;
import com.milelio.shanpao.ui.update.UpdateDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingActivity extends SPBaseActivity {
    public static final String NOTIFY_SET = "notify_set";// 消息通知
    public static final String WIFI_DOWNLOAD_SET = "wifi_download_set";//wifi下载开关
    static final boolean SHOW_WX_RANK = false;
    /**
     * Number of title taps needed to open the build-info dialog; it is also the length of the
     * mHits ring of tap times.
     */
    static final int COUNTS = 7;
    /**
     * Window in milliseconds that all COUNTS taps must fall within.
     */
    static final long DURATION = 4000;
    /**
     * Set only when the cache row is tapped, and read by onEventMainThread to update that row's
     * size text.
     */
    private static ListItem cacheSelf;
    /**
     * Uptime stamps of the most recent COUNTS title taps, oldest first.
     */
    long[] mHits = new long[COUNTS];
    ListView mListView;
    ListItemAdapter mAdapter;
    /**
     * Read once when the activity is constructed; it defaults to on when nothing has been saved
     * yet, and it seeds the WiFi-download toggle row.
     */
    boolean mWifiDownloadSet = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), WIFI_DOWNLOAD_SET, true);
    boolean misShowStepScreenLock = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "show_step_screen_lock", false);
    Context context;
    /**
     * Shared backing list for the adapter; refreshView appends to it and the dynamic-settings
     * callback inserts into and removes from it.
     */
    List<ListItem> list = new ArrayList();
    /**
     * Start of the server-driven rows in list. It stays -1 until refreshView runs, so refreshView
     * must run before the dynamic response is applied.
     */
    private int dynaticInsertIndex = -1;
    /**
     * One past the last server-driven row. It stays -1 until a non-empty response has been
     * inserted, and it is used to remove that block before the next insert.
     */
    private int dynaticEndInsertIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mListView = new ListView(this);
        setContentView(mListView);
        // The footer is added before setAdapter because older ListView versions only accept
        // footers before an adapter is set. Passing false for isSelectable keeps footer taps out
        // of the item click listener.
        mListView.addFooterView(createFooterView(), null, false);
        mListView.setAdapter(mAdapter = new ListItemAdapter());
        mListView.setDividerHeight(0);
        mListView.setSelector(android.R.color.transparent);
        // Each row handles its own tap through ListItem.onClick. With no header views, the list
        // position maps straight to an adapter index.
        mListView.setOnItemClickListener((parent, view, position, id) -> mAdapter.getItem(position).onClick(view));
        getBaseTitle().getTitleTextView().setOnClickListener(v -> {
            // Shifts the tap history one slot left and stores this tap last. The dialog opens when
            // the oldest of the last seven taps is at most 4000 ms old; for example, taps at 1000
            // and 4500 ms qualify, and 1000 and 5200 ms do not.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                // Resets the history so the eighth tap does not reopen the dialog at once.
                mHits = new long[COUNTS];
                showChannelDialog();
            }
        });
        // The order matters: refreshView sets dynaticInsertIndex, which the dynamic-settings
        // response later uses as its insert point.
        refreshView();
        getDynaticSettinsData();
        // Registration lets onEventMainThread receive CacheEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        Analy.onEvent("setup");
    }

    /**
     * 获取动态设置数据
     */
    private void getDynaticSettinsData() {
        GetDynaticSettinsRequest request = new GetDynaticSettinsRequest();

        Request.post(getApplicationContext(), request, new ResCallBack<GetDynaticSettingsResponse>() {
            @Override
            public void onSuccess(GetDynaticSettingsResponse response, String serverCode) {
                List<GetDynaticSettingsResponse.DynamicSetting> myDeviceConf_list = response.myDeviceConf_list;
                // With a null or empty list, any rows from an earlier response are kept, but the
                // adapter is still refreshed below.
                if (null != myDeviceConf_list && myDeviceConf_list.size() > 0) {
                    // Removes the block inserted by an earlier response so rows are not
                    // duplicated. On the first response the end index is -1, so nothing is
                    // removed.
                    if (dynaticEndInsertIndex > 0 && dynaticEndInsertIndex > dynaticInsertIndex) {
                        list.subList(dynaticInsertIndex, dynaticEndInsertIndex).clear();
                    }
                    // Rows go in one by one at increasing indexes, so they keep the server's
                    // order. For example, a logged-in user with an insert index of 16 and three
                    // settings gets rows at 16, 17 and 18, the end index becomes 19, and the next
                    // response first clears 16 to 19.
                    int weightIndex = dynaticInsertIndex;
                    for (GetDynaticSettingsResponse.DynamicSetting set : myDeviceConf_list) {
                        list.add(weightIndex, new ListItem(set.device_name) {
                            @Override
                            public void onClick(View v) {
                                // Each row's visitor check runs before any action; a true result
                                // means the visitor dialog was shown, so the tap goes no further.
                                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                                    return;
                                }
                                if (TextUtils.isEmpty(set.click_url)) {
                                    ToastUtils.show(R.string.fragment_my2_goto_address_null);
                                } else {
                                    // A URL containing the app scheme anywhere is routed inside
                                    // the app through UriParser; any other non-empty URL opens in
                                    // a web page without a share option.
                                    if (set.click_url.contains("shanpao://")) {
                                        UriParser.parseUri((Activity) context, Uri.parse(set.click_url));
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("hideHead", true);//隐藏标题
                                        bundle.putBoolean("is_pic", true);//使用图片
                                        GoTo.toWebNoShareActivity(context, set.click_url, bundle);
                                    }
                                }
                            }

                        });

                        weightIndex++;
                    }

                    dynaticEndInsertIndex = weightIndex;
                }
                // Pushes the full list, fixed rows included, to the adapter.
                mAdapter.replaceAll(list);
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {

            }

            @Override
            public void onErrCode(String err_code, String err_msg) {

            }
        });
    }

    private void showChannelDialog() {
        AutoAlert dialog = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.getTitle().setVisibility(View.GONE);
        // The channel text is a fixed literal; the version name, version code and package name are
        // read at the time the dialog is shown.
        dialog.setContentText("渠道号: 30109700001"
                + "\n版本号: " + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")"
                + "\n包名: " + AppUtils.getPackageName());
        // Both confirm and cancel callbacks are empty, so closing the dialog has no side effect.
        dialog.setMode(1);
        dialog.show();
    }

    @Override
    protected TitleParams getTitleParams() {
        // Single right-side action: the customer-service icon, behind the visitor check.
        List<BaseTitle.BaseAction> list = new ArrayList<BaseTitle.BaseAction>(1);
        list.add(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.customer_services;
            }

            @Override
            public void doAction(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                GoTo.toCustomerService(context);
                Analy.onEvent("set_help_service");
            }
        });
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.setting), list);
    }

    /**
     * Returns a footer holding one full-width button with 40dp side margins and a 44dp height. The
     * button text is chosen from the login state when the footer is built; the click handler
     * checks the state again at tap time, so it logs out or opens login based on the current
     * state.
     */
    View createFooterView() {
        TextView tv = new TextView(this);
        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_common_button_40));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        if (SPService.getUserService().isLogined()) {
            tv.setText(R.string.exit_current_account);
        } else {
            tv.setText(R.string.un_login_login_now);
        }
        int p = DimensionUtils.getPixelFromDp(5);
        tv.setPadding(p, p, p, p);
        tv.setOnClickListener(view -> {
            if (SPService.getUserService().isLogined()) {
                Analy.onEvent("set_quit");
                Analy.onEvent("quit");
                exit();
            } else {
                SPService.getUserService().toLogin();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        lp.height = DimensionUtils.getPixelFromDp(44);
        lp.leftMargin = lp.rightMargin = DimensionUtils.getPixelFromDp(40);
        lp.topMargin = DimensionUtils.getPixelFromDp(26);
        lp.bottomMargin = DimensionUtils.getPixelFromDp(60);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(tv, lp);
        return frameLayout;
    }

    /**
     * Appends every fixed row, in display order, to list without clearing it first, so it relies
     * on being called once. Empty ListItem() rows act as blank separators. The feedback row is
     * only added for non-visitors, which moves every later index by one.
     */
    void refreshView() {

        list.add(new ListItem(getString(R.string.persion_profile)/*个人资料*/) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("more_info");
                Analy.onEvent("more_info_slide");
                PersonalInfoActivity.launch(SettingActivity.this);
            }
        });
        list.add(new ListItem(getString(R.string.fragment_my2_body_files)/*身体档案*/) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Intent intent = new Intent(SettingActivity.this, BodyFilesActivity.class);
                startActivity(intent);
            }
        });
        list.add(new ListItem(SportUtils.toString(R.string.fragment_my2_my_layout)/*我的挂件*/) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Intent intent = new Intent(SettingActivity.this, My2CardListOrderActivity.class);
                startActivity(intent);
            }
        });
        //个性化设置
        list.add(new ListItem(SportUtils.toString(R.string.target_day_settings)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_target");
                GoTo.toPersonalSportSettingActivity(SettingActivity.this);
            }
        });
        list.add(new ListItem(SportUtils.toString(R.string.step_setting)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_walkset");
                Generict.JumpTo(context, StepSetActivity.class);
            }
        });
        list.add(new ListItem(SportUtils.toString(R.string.lockscreen_setting)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Generict.JumpTo(context, LockScreenSettingActivity.class);

            }
        });
        //健身权限设置
        list.add(new ListItem(SportUtils.toString(R.string.sports_permission_setting)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_authority");
                Generict.JumpTo(context, PermissionSetActivity.class);

            }
        });
        list.add(new ListItem(SportUtils.toString(this.getString(R.string.sport_data_source))) {
            @Override
            public void onClick(View view) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Generict.JumpTo(context, SportSourceActivity.class);

            }
        });
        //空行分隔
        list.add(new ListItem());
        list.add(new ListItem(SportUtils.toString(R.string.privacy_settings)) {
            @Override
            public void onClick(View view) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                startActivity(new Intent(SettingActivity.this, PersonalPrivacyActivity.class));
            }
        });
        list.add(new ListItem(SportUtils.toString(R.string.bind_my_infomation)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_bound");
                BindPersonalInfoActivity.launch(SettingActivity.this);
            }
        });
        list.add(new ListItem(SportUtils.toString(R.string.push_notication)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_push");
                Analy.onEvent("Push");
                Intent intent = new Intent(SettingActivity.this, PushNotificationSetActivity.class);
                startActivity(intent);
            }
        });
        // Right-hand text is the combined cache size measured when the row is built; it is
        // refreshed later through onEventMainThread.
        list.add(new ListItem(0, SportUtils.toString(R.string.cache_cleanup)/*清除缓存*/, FileUtils.ConvertSizeWithoutKB(getCacheFileSize())) {
            @Override
            public boolean onCustomRightText(TextView textView) {
                textView.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                return true;
            }

            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                MiguMonitor.onEvent("5010141");
                // Stores this row so the cache event handler can update its size after the cache
                // detail screen changes the cache.
                cacheSelf = this;
                Intent intent = new Intent(context, CacheDetailActivity.class);
                // DES_PATH names the same train subfolder that getCacheFileSize measures.
                intent.putExtra("DES_PATH", "train");
                startActivity(intent);
            }
        });
        list.add(new ListItem(SportUtils.toString(R.string.chart_of_set)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_chat");
                Analy.onEvent("chatset");
                Generict.JumpTo(context, ChartSetAcitivity.class);

            }
        });
        list.add(new ListItem());
        if (!SPService.getUserService().isVisitor()) {
            list.add(new ListItem(SportUtils.toString(R.string.feedback)/*意见反馈*/) {
                @Override
                public void onClick(View v) {
                    if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                        return;
                    }
                    Analy.onEvent("set_opinion");
                    Analy.onEvent("Feedback");
                    GoTo.toNPSFeedBack(context, "02");
                }
            });
        }

        // Dynamic rows go right before the app-comment row. The index is taken after the
        // feedback row, which visitors don't get, so it is one higher for logged-in users.
        dynaticInsertIndex = list.size();
        list.add(new ListItem(SportUtils.toString(R.string.app_comment)/*应用评论*/) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                AppCommentDialog.goMarket(SettingActivity.this);
            }
        });

        // Right-hand text is a fixed string in debug builds and absent otherwise.
        list.add(new ListItem(0, SportUtils.toString(R.string.check_update)/*检查版本*/, SPConfig.isDebug() ? "2018-12-04 10:29:37" : null) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                // Checks for a network connection before the update request, so an offline tap
                // shows a toast and nothing more.
                if (!NetUtils.isConnected()) {
                    ToastUtils.show(R.string.net_no_net);
                    return;
                }
                Analy.onEvent("set_update");
                // The callback only acts when no update is found, showing a one-button dialog that
                // says the version is the latest; any update case is left to UpdateDialog.
                UpdateDialog mUpdateDialog = new UpdateDialog(SettingActivity.this, is_update -> {
                    if (!is_update) {
                        CenterDialog dialog = new CenterDialog(SettingActivity.this, true);
                        dialog.setMessage(SportUtils.toString(R.string.version_is_new))
                                .hideLeftButton().show();
                    }
                });
                // Starts the update check and tags it with the source "setting".
                mUpdateDialog.requestUpdate(true, "setting");
            }
        });


        list.add(new ListItem(SportUtils.toString(R.string.setting_wifi_download_title)) {
            @Override
            public void onToggleChanged(ToggleButton button, boolean isChecked) {
                Analy.onEvent("me_wifi_autoupdate");
                // Updates the row's own state before saving, so the toggle and the stored
                // preference stay in step.
                setToggleStatus(isChecked);
                SharedPreferencesUtils.saveSharedPreferences(context, WIFI_DOWNLOAD_SET, isChecked);
            }
        }.setToggleStatus(mWifiDownloadSet));
        list.add(new ListItem(0, SportUtils.toString(R.string.about_shanpao), "v"
                + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")") {
            @Override
            public boolean onCustomRightText(TextView textView) {
                textView.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                return true;
            }

            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_about");
                Analy.onEvent("aboutus");
                Intent intent = new Intent(SettingActivity.this, AboutShanPaoActivity.class);

                startActivity(intent);
            }
        });

        list.add(new ListItem(SportUtils.toString(R.string.account_and_safe)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                Analy.onEvent("set_safe");
                Analy.onEvent("Account and security");
                AuthInfoManager.CmccAccountInfo cmccAccountInfo = AuthInfoManager.getCmccAuthInfo();
                // The last login id comes from the private "login" preferences; an empty value
                // takes the data-error toast below.
                SharedPreferences login_sp = SettingActivity.this.getSharedPreferences("login", Context
                        .MODE_PRIVATE);
                String last_login_id = login_sp.getString("loginid", "");
                // Needs cached auth info with a non-empty login id type and a saved login id;
                // otherwise it shows a toast saying the data is abnormal.
                if (null != cmccAccountInfo && !TextUtils.isEmpty(cmccAccountInfo.getLoginIDType())
                        && !TextUtils.isEmpty(last_login_id)) {
                    // Login id type "0" opens account security with no auth type. Otherwise, one
                    // of three known auth type strings, matched ignoring case, is passed through,
                    // and any other value shows a toast asking the user to log out and try again.
                    if ("0".equals(cmccAccountInfo.getLoginIDType())) {
                        __MiguAuth.showAccountSecurity(last_login_id, null);
                    } else if ("WEIBO".equalsIgnoreCase(cmccAccountInfo.getAuthType())) {
                        __MiguAuth.showAccountSecurity(last_login_id, cmccAccountInfo.getAuthType());
                    } else if ("QQ".equalsIgnoreCase(cmccAccountInfo.getAuthType())) {
                        __MiguAuth.showAccountSecurity(last_login_id, cmccAccountInfo.getAuthType());
                    } else if ("WECHAT".equalsIgnoreCase(cmccAccountInfo.getAuthType())) {
                        __MiguAuth.showAccountSecurity(last_login_id, cmccAccountInfo.getAuthType());
                    } else {
                        ToastUtils.show("无法识别登录方式，请退出登录再试");
                    }
                } else {
                    ToastUtils.show("数据异常，请稍后再试");
                }
            }
        });

        list.add(new ListItem(SportUtils.toString(R.string.wechat_account_find_back)) {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(SettingActivity.this)) {
                    return;
                }
                ThirdLoginUI thirdLoginUI = new ThirdLoginUI();
                // The third-party login callback returns a map. Only a non-null map with a
                // "unionid" entry goes on to look up old accounts; any other result shows the
                // nothing-found toast.
                thirdLoginUI.wechatLogin(SettingActivity.this, param -> {
                    if (null != param && null != param.get("unionid")) {
                        GetAcctListForSettingsRequest request = new GetAcctListForSettingsRequest();
                        request.oldUuid = param.get("unionid");
                        request.postNoCache(new ResCallBack<GetAcctListForSettingsResponse>() {
                            @Override
                            public void onFailure(int statusCode, String errMsg, Throwable e) {
                                ToastUtils.show("第三方授权成功，但是调用获取老账号信息失败");
                            }

                            @Override
                            public void onSuccess(GetAcctListForSettingsResponse getAcctListForSettingsResponse, String s) {
                                if (null != getAcctListForSettingsResponse.oldList && getAcctListForSettingsResponse.oldList.size() > 0) {
                                    UserInfo.InnerUser innerUser = getAcctListForSettingsResponse.oldList.get(0);
                                    // Only the first old account is checked. If it matches the
                                    // current user id, there is nothing to recover and the toast
                                    // is shown; otherwise the full old list is handed to the
                                    // find-back screen.
                                    if (null != innerUser && innerUser.user_id == SPService.getUserService().getUserInfo().getUser_id()) {
                                        ToastUtils.show("未查询到相关用户信息或资产，您可继续使用当前帐号，如有疑问可联系客服");
                                    } else {
                                        Intent intent = new Intent(SettingActivity.this, WeChatFindBackActivity.class);
                                        intent.putExtra("oldList", getAcctListForSettingsResponse.oldList);
                                        // Passes the same union id that was sent in the lookup,
                                        // together with the current user's bound phone.
                                        intent.putExtra("oldUuid", request.oldUuid);
                                        intent.putExtra("phone", SPService.getUserService().getUserInfo().getBind_phone());
                                        startActivity(intent);
                                    }
                                } else {
                                    ToastUtils.show("未查询到相关用户信息或资产，您可继续使用当前帐号，如有疑问可联系客服");
                                }
                            }

                            @Override
                            public void onErrCode(String errCode, String errMsg) {
                                ToastUtils.show("第三方授权成功，但是调用获取老账号信息失败，Code:" + errCode);
                            }
                        });
                    } else {
                        ToastUtils.show("未查询到相关用户信息或资产，您可继续使用当前帐号，如有疑问可联系客服");
                    }
                });
            }
        });

        // First fill of the adapter; dynamic rows are added later by the response callback.
        mAdapter.replaceAll(list);
    }

    /**
     * 退出
     */
    void exit() {
        CenterDialog dialog = new CenterDialog(this, true);
        dialog.setMessage(SportUtils.toString(R.string.is_retirement))
                .setOnButtonClickListener((dialog1, which) -> {
                    if (which == 2) {
                        // Removes one stored flag and resets the saved history data to an empty
                        // string, alongside the logout request.
                        SharedPreferencesUtils.removeSharedPreferences(SettingActivity.this, "companywangxiang");
                        LogoutRepository.requestLogout(SettingActivity.this);
                        SPUtils.put(ShanPaoApplication.getInstance() , "history_json_data","");
                    }
                    // Returns true for every button, including the one that skips the logout
                    // steps.
                    return true;
                })
                .show();
    }

    /**
     * 跳转到微信排行
     */
    void enterWxRank() {
        if (!ShareSDKUtils.isApkInstalled(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(getString(R.string.please_Installere_wx));
            return;
        }
        ProgressDialogUtils.showHUD(this, false);
        RequestParams params = new RequestParams("Qr", "getWxQrcode");
        Request.post(ShanPaoApplication.getInstance(), params,
                new ResCallBack() {
                    @Override
                    public void onSuccess(Object entity, String json) {
                        ProgressDialogUtils.closeHUD();
                        try {
                            JSONObject jo = new JSONObject(json);
                            JSONObject paramsJo = new JSONObject();
                            UserInfo userInfo = UserInfo.get();
                            paramsJo.put("user_id", userInfo.getUser_id());
                            paramsJo.put("user_token", userInfo.getUser_token());
                            // The ticket passed on is the server's qrticket, then "#", then a JSON
                            // object with the current user id and token.
                            String qrticket = jo.getString("qrticket") + "#" + paramsJo.toString();
                            WXHealthUtils.jumpTo(qrticket);
                        } catch (Exception e) {
                            SLog.e(e);
                        }
                    }

                    @Override
                    public void onFailure(int code, String error, Throwable throwable) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(error);

                    }

                    @Override
                    public void onErrCode(String code, String json) {
                        ProgressDialogUtils.closeHUD();
                        Codes.Show(context, code);
                    }
                }
        );
    }

    /**
     * 获取缓存文件实际大小
     */
    public long getCacheFileSize() {
        File path = context.getExternalFilesDir("shanpao");

        if (path == null)
            return 0;

        String targetFile = path.getPath() + File.separatorChar + "train";
        long textfileLength = FileUtils.getDirSize(new File(targetFile));
        long imgLength = FileUtils.getDirSize(ImageLoader.getInstance().getDiskCache().getDirectory());

        return textfileLength + imgLength;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the cache row's size text. Key 3 uses the total already formatted in the event, and
     * any other key measures the folders again. The row stored in cacheSelf must already be set by
     * a tap on the cache row.
     */
    public void onEventMainThread(CacheEvent event) {
        if (event.getKey() == 3) {
            cacheSelf.setRightText(event.getTotalCacheValue());
        } else {
            cacheSelf.setRightText(FileUtils.ConvertSizeWithoutKB(getCacheFileSize()));
        }
        // The row's text change only shows on screen once the adapter is told the data changed.
        mAdapter.notifyDataSetChanged();

    }

}
