/*
 * Shows the user's red packets and treasure chests on two tabs, lets them open red packets through
 * a chain of dialogs, and links to the send, detail, chest and rule pages. onCreate goes through
 * PermissionAspect with a closure that calls onCreateBody, which sets up views, tabs, listeners
 * and observers in a fixed order. Each resume and each tab change asks MyWelfareRepository to
 * fetch data for the kind in curWelfare. Results come back through the view model's
 * NetworkLiveData observers and are stored in fields such as curBagCount, lCounsumAccount,
 * bindPhone and rule_url, which later clicks and dialogs read. Opening shows a progress HUD, and
 * the result picks a prize or no-prize dialog; closing either one fetches the welfare info again.
 */
package com.milelio.shanpao.ui.wallet.welfare.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.MyRuleActivity;
import com.milelio.shanpao.ui.wallet.welfare.network.MyWelfareRepository;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetDetailRuleUrlResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetTreasureInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetUserBindInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetWelfareInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.OpenRedPackagesOrTreasureResponse;
import com.milelio.shanpao.ui.wallet.welfare.tools.WelfareStatusUtils;

import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的福利
 */
public class MyWelfareActivity extends SPBaseActivity implements View.OnClickListener {

    // 供PermissionAspect使用的onCreate连接点
    private static final JoinPoint.StaticPart onCreateStaticPart = createOnCreateStaticPart();

    private static final String tag = "MyWelfareActivityLog";
    private Button btnOpenWelfare;
    private Button btnSendWelfare;

    /**
     * Tab titles loaded in initDatas; tabs are matched by comparing their text to these, so they
     * must be set before selectTab or any tab callback runs.
     */
    private String redPackage;
    private String treasure;
    /**
     * Single repository whose view model holds every NetworkLiveData that observeDatas subscribes
     * to.
     */
    private MyWelfareRepository repository = SPRepository.get(MyWelfareRepository.class);

    /**
     * Dialogs are kept in fields so onClick and onDestroy can reach them. The prize and no-prize
     * dialogs are nulled after closing, so the next result builds a new one.
     */
    private Dialog dialogOpenWelfare;
    private Dialog dialogGotWelfare;
    private Dialog dialogNoWelfare;
    private Dialog dialogUnbondPhone;
    /**
     * Set by the bind-info observer; while it is null or empty, the open button shows the
     * bind-phone dialog instead of the open dialog.
     */
    private String bindPhone;
    private ImageView imgRedPackageOrTreasure;
    private TextView tvRedPackageOrTreasureNums;
    private TextView tvRedPackageOrTreasureText;
    private TextView tvSeeDetails;
    private TextView tvDateNumTips;
    private TextView tvDetailRule;
    /**
     * Bag count from the last welfare-info response; it sets the open dialog's button states and
     * goes into the detail page URL.
     */
    private long curBagCount;
    /**
     * Stays null until the rule-URL request succeeds; until then the rule link only shows a toast.
     */
    private String rule_url;
    private String unpackDescription;
    private XTabLayout mTabLayout;

    /**
     * Builds the static join point describing onCreate's execution; onCreate pairs it with each
     * call before handing it to PermissionAspect.
     */
    private static JoinPoint.StaticPart createOnCreateStaticPart() {
        Factory factory = new Factory("MyWelfareActivity.java", MyWelfareActivity.class);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.wallet.welfare.activity.MyWelfareActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 80);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.my_account_my_welfare));
    }

    private long curWelfare = 1;// 1：红包 2：宝箱

    /**
     * Batch size for the multi-open button. updateMyWelfareUI sets it to the largest consumAccount
     * in the red-packet config list; it starts at 0 and is only ever raised.
     */
    private long lCounsumAccount = 0;
    /**
     * Link from the last welfare-info response, passed on by the win_at_once button.
     */
    private String receive_url;

    /**
     * Runs when the closure built in onCreate is run. Views must be found before initDatas adds
     * tabs, and the titles must exist before selectTab compares against them. selectTab runs
     * before initListeners, so picking the start tab fires no listener and no fetch; the first
     * fetch comes from onResume.
     */
    static void onCreateBody(MyWelfareActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.my_account_my_welfare_layout);
        activity.initViews();
        activity.initDatas();
        activity.selectTab();
        activity.initListeners();
        activity.observeDatas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Pairs the static join point with this call's target and bundle; the closure carries
            // the activity, bundle and join point in that order.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MyWelfareActivityOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown, including from onCreateBody, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * 不包装地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without a throws clause. The
        // declared return type lets callers write throw rethrow(...), so the compiler sees that
        // path end.
        throw (T) thrown;
    }

    /**
     * onCreateBody is static and cannot call super.onCreate itself, so it goes through this
     * method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * @Description: 选中Tab
     */
    public void selectTab() {

        Intent intent = getIntent();
        if (intent != null) {
            String tabKey = intent.getStringExtra("welfare_tab_key");
            // With no welfare_tab_key extra, equals(null) is false on both checks, so tab 0 is
            // selected and curWelfare keeps its value, 1 at start.
            int tabSelect = 0;
            if (redPackage.equals(tabKey)) {
                tabSelect = 0;
                curWelfare = 1l;
            } else if (treasure.equals(tabKey)) {
                tabSelect = 1;
                curWelfare = 2l;
            }

            XTabLayout.Tab tab = mTabLayout.getTabAt(tabSelect);
            // A null tab is skipped rather than selected.
            if (tab != null) tab.select();
        }
    }

    /**
     * @Description: 初始化控件
     */
    private void initViews() {
        mTabLayout = findViewById(R.id.my_redpackage_welfare_tab);
        btnOpenWelfare = findViewById(R.id.btn_my_welfare_open);
        btnSendWelfare = findViewById(R.id.btn_my_welfare_send);
        imgRedPackageOrTreasure = findViewById(R.id.redpackage_or_treasure_img);
        tvRedPackageOrTreasureNums = findViewById(R.id.redpackage_or_treasure_nums);
        tvRedPackageOrTreasureText = findViewById(R.id.redpackage_or_treasure_text);
        tvSeeDetails = findViewById(R.id.tv_see_details);
        tvDateNumTips = findViewById(R.id.tv_date_num_tips);
        tvDetailRule = findViewById(R.id.my_account_detail_rule);
    }

    /**
     * @Description: 初始化数据
     */
    private void initDatas() {
        redPackage = getString(R.string.my_account_red_packages);
        treasure = getString(R.string.my_account_treasure);
        // Red packets are added first, so index 0 is red packets and index 1 is treasure, matching
        // the indexes selectTab uses.
        mTabLayout.addTab(mTabLayout.newTab().setText(redPackage));
        mTabLayout.addTab(mTabLayout.newTab().setText(treasure));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so counts update after returning from the send, detail or
        // web pages.
        getDatas();
    }

    /**
     * @Description: 初始化监听
     */
    private void initListeners() {
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                SLog.d(tag, "select: " + tab.getText());
                // A tab without text cannot be matched to a kind, so nothing is fetched.
                if (tab.getText() == null) return;
                String tabSelected = tab.getText().toString();
                // Red packets set curWelfare to 1 and fetch welfare info; treasure sets it to 2
                // and fetches treasure info; any other text leaves curWelfare unchanged.
                if (redPackage.equals(tabSelected)) {
                    curWelfare = 1l;
                    repository.getWelfareInfo(curWelfare, true);
                } else if (treasure.equals(tabSelected)) {
                    curWelfare = 2l;
                    repository.getMyTreasureInfo();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                SLog.d(tag, "onTabUnselected: " + tab.getText());
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                SLog.d(tag, "onTabReselected: " + tab.getText());
            }
        });

        // Dialog buttons also register this activity as listener when each dialog is built, so
        // onClick handles ids outside the main layout too.
        btnOpenWelfare.setOnClickListener(this);
        btnSendWelfare.setOnClickListener(this);
        imgRedPackageOrTreasure.setOnClickListener(this);
        tvSeeDetails.setOnClickListener(this);
        tvDetailRule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.win_at_once:
                // win_at_once is in the open dialog and uses the receive_url from the last
                // welfare-info response.
                WelfareStatusUtils.winAtOnce(MyWelfareActivity.this, receive_url);
                break;
            case R.id.iv_my_un_got_welfare_close:
                // Both result dialogs close the same way: dismiss, null the field so the next
                // result builds a new dialog, then fetch welfare info again for the current kind.
                if (null != dialogNoWelfare) {
                    dialogNoWelfare.dismiss();
                    dialogNoWelfare = null;
                }
                repository.getWelfareInfo(curWelfare, false);
                break;
            case R.id.iv_my_got_welfare_close:
                if (null != dialogGotWelfare) {
                    dialogGotWelfare.dismiss();
                    dialogGotWelfare = null;
                }
                repository.getWelfareInfo(curWelfare, false);
                break;
            case R.id.btn_my_welfare_open:
                // bindPhone is null until the bind-info response arrives, so an early tap also
                // shows the bind dialog. That dialog is built once and reused; the open dialog is
                // rebuilt every time so it shows the current counts.
                if (TextUtils.isEmpty(bindPhone)) {
                    if (dialogUnbondPhone == null) initDialogUnbondPhone();
                    dialogUnbondPhone.show();
                } else {
                    initDialogOpenWelfare();
                    dialogOpenWelfare.show();
                }
                break;
            case R.id.btn_my_welfare_send:
                Intent intent = new Intent(this, MySendWelfareActivity.class);
                // The current kind is passed as a long extra, 1 for red packets or 2 for treasure.
                intent.putExtra("red_package_or_treasure_key", curWelfare);
                startActivity(intent);
                break;
            case R.id.btn_my_welfare_open_single:
                // Opens one bag; the HUD shown next is closed by the open-info observer's
                // callbacks.
                repository.openRedPackagesOrTreasure(1, (int) curWelfare, 1);
                ProgressDialogUtils.showCancelableProgressDialog(null, this, false);
                break;
            case R.id.btn_my_welfare_open_multi:
                // Opens lCounsumAccount bags at once, for example 5 when the largest consumAccount
                // was 5.
                repository.openRedPackagesOrTreasure(lCounsumAccount, (int) curWelfare, 2);
                ProgressDialogUtils.showCancelableProgressDialog(null, this, false);
                break;
            case R.id.redpackage_or_treasure_img:
                // Only the treasure tab leads anywhere; see gotoTreasureH5.
                gotoTreasureH5();
                break;
            case R.id.tv_see_details:
                gotoDetailH5();
                break;
            case R.id.my_account_detail_rule://跳详情
                // rule_url is null until the rule request succeeds, so early taps only show a
                // toast.
                if (rule_url != null)
                    MyRuleActivity.lanch(MyWelfareActivity.this, getResources().getString(R.string.welfare_detail_rule), rule_url);
                else
                    ToastUtils.showCenterShortToast(MyWelfareActivity.this, "获取规则配置失败");
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 跳转宝箱
     */
    private void gotoTreasureH5() {
        // Reads the selected tab by position and compares its text, so only the treasure tab opens
        // the chest page; on the red-packet tab a tap does nothing.
        XTabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        if (tab == null || tab.getText() == null) return;
        String tabText = tab.getText().toString();
        if (treasure.equals(tabText)) {
            String url = NetworkConfig.getHtmlServerUrl() + "activity/h5/activity/2017/route/chest";
            GoTo.toWebAdActivity(this, url);
        }
    }

    /**
     * @Description: 跳转细节
     */
    private void gotoDetailH5() {
        XTabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        // This check only guards against a missing tab or text; the page opens for either kind.
        if (tab == null || tab.getText() == null) return;
        // The user id and curBagCount go into the query; for example a user with 3 bags gets a URL
        // ending in &count=3.
        String url = NetworkConfig.getHtmlServerUrl() + "html/event/welfare/detail.html?user_id=" + UserInfo.get().getUser_id() + "&count=" + curBagCount;
        GoTo.toWebAdActivity(this, url);
    }

    /**
     * @Description: 拉取数据
     */
    public void getDatas() {
        // Only the fetch for the current kind runs. Bind info and the rule URL are fetched every
        // time, whatever the kind.
        if (curWelfare == 1) repository.getWelfareInfo(curWelfare, true);
        else if (curWelfare == 2) repository.getMyTreasureInfo();
        repository.getUserBindInfo();
        repository.getDetailRuleUrl();
    }

    /**
     * @Description: 监听livedata
     */
    public void observeDatas() {
        // Registered once from onCreateBody; the fetches in getDatas and onClick report results
        // only through these observers.
        observeWelfareInfo();
        observeOpenInfo();
        observeTreasureInfo();
        observerUserBindInfo();
        observerDetailRuleUrl();
    }


    /**
     * 获取我的宝箱数据
     */
    public void observeTreasureInfo() {
        NetworkLiveData<SPResponse<GetTreasureInfoResponse>> observableTreasureInfo = repository.getMyWelfareViewModel().getmObservableMyTreasure();
        observableTreasureInfo.observe(this, new NetworkObserver<GetTreasureInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetTreasureInfoResponse treasureInfoResponse) {
                // Only unpackNum from the response is used.
                updateTreasureUI(treasureInfoResponse.unpackNum);
            }
        });
    }

    /**
     * 更新我的宝箱界面
     *
     * @param unpackNum:可开数量
     */
    public void updateTreasureUI(int unpackNum) {
        imgRedPackageOrTreasure.setImageResource(R.drawable.my_welfare_icon_treasure);
        tvRedPackageOrTreasureText.setText(getString(R.string.my_account_treasures));
        // The open, send, expiry and detail controls are hidden here; updateMyWelfareUI shows them
        // again only for bag_type 1.
        btnOpenWelfare.setVisibility(View.GONE);
        btnSendWelfare.setVisibility(View.GONE);
        tvDateNumTips.setVisibility(View.GONE);
        tvSeeDetails.setVisibility(View.GONE);
        tvRedPackageOrTreasureNums.setText(String.valueOf(unpackNum));
    }

    /**
     * 获取用户福利信息
     * 我的红包、宝箱
     */
    public void observeWelfareInfo() {
        NetworkLiveData<SPResponse<GetWelfareInfoResponse>> observableWelfareInfo = repository.getMyWelfareViewModel().getObservableWelfareInfo();
        observableWelfareInfo.observe(this, new NetworkObserver<GetWelfareInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetWelfareInfoResponse getWelfareInfoResponse) {
                SLog.d(tag, "getWelfare suc---" + getWelfareInfoResponse.toString());
                updateMyWelfareUI(getWelfareInfoResponse);
            }

            @Override
            public void onNoData() {
                // An empty response leaves the screen as it was and only shows a toast.
                ToastUtils.show(R.string.my_account_get_my_welfare_info_failed);
            }
        });
    }

    /**
     * 拆红包或宝箱
     */
    public void observeOpenInfo() {
        NetworkLiveData<SPResponse<OpenRedPackagesOrTreasureResponse>> observableOpenInfo = repository.getMyWelfareViewModel().getObservableOpenInfo();
        observableOpenInfo.observe(this, new NetworkObserver<OpenRedPackagesOrTreasureResponse>() {
            @Override
            public void onSuccess(@NonNull OpenRedPackagesOrTreasureResponse openRedPackagesOrTreasureResponse) {
                SLog.d(tag, "getOpenWelfare suc---" + openRedPackagesOrTreasureResponse.toString());
                // Each callback closes the HUD that the open buttons showed.
                ProgressDialogUtils.closeHUD();
                updateOpenInfoUI(openRedPackagesOrTreasureResponse);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ProgressDialogUtils.closeHUD();
                // Server errors and request failures both show the no-prize dialog with the isMiss
                // false background, built fresh each time.
                initDialogNoWelfare(false);
                dialogNoWelfare.show();
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ProgressDialogUtils.closeHUD();
                initDialogNoWelfare(false);
                dialogNoWelfare.show();
            }

            @Override
            public void onNoData() {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(R.string.my_account_open_red_package_failed);
            }

            @Override
            public void onEnd() {
                ProgressDialogUtils.closeHUD();
                // Clearing the stored value keeps an open result that was already handled from
                // being delivered to this observer again later.
                observableOpenInfo.setValue(null);
            }
        });
    }

    /**
     * 查看是否绑定手机号
     */
    public void observerUserBindInfo() {
        NetworkLiveData<SPResponse<GetUserBindInfoResponse>> userBindInfoResponse = repository.getMyWelfareViewModel().getObserverUserBindInfo();
        userBindInfoResponse.observe(this, new NetworkObserver<GetUserBindInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetUserBindInfoResponse getUserBindInfoResponse) {
                // phone may be null or empty; the open button treats either as unbound.
                bindPhone = getUserBindInfoResponse.phone;
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                // Clears the stored bind result once it has been handled.
                userBindInfoResponse.setValue(null);
            }
        });
    }

    /**
     * 获取详细规则链接
     */
    public void observerDetailRuleUrl() {
        NetworkLiveData<SPResponse<GetDetailRuleUrlResponse>> responseNetworkLiveData = repository.getMyWelfareViewModel().getObserverDetailRuleUrl();
        responseNetworkLiveData.observe(this, new NetworkObserver<GetDetailRuleUrlResponse>() {
            @Override
            public void onSuccess(@NonNull GetDetailRuleUrlResponse getDetailRuleUrlResponse) {
                // Saved for the rule link in onClick.
                rule_url = getDetailRuleUrlResponse.ruleUrl;
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.showCenterShortToast(MyWelfareActivity.this, message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.showCenterShortToast(MyWelfareActivity.this, failCode + message);
            }
        });

    }


    /**
     * 绑定手机号Dialog
     */
    public void initDialogUnbondPhone() {
        dialogUnbondPhone = DialogUtils.getInstanceCenterDialog(this, R.layout.my_welfare_bond_phone_dialog);
        // Not cancelable, so only its two buttons close it. Both just dismiss, and the dialog
        // stays in its field for reuse.
        dialogUnbondPhone.setCancelable(false);
        dialogUnbondPhone.findViewById(R.id.my_welfare_bond_phone_i_know).setOnClickListener(v -> {
            dialogUnbondPhone.dismiss();
        });
        dialogUnbondPhone.findViewById(R.id.my_welfare_boind_phone_close).setOnClickListener(v -> {
            dialogUnbondPhone.dismiss();
        });
    }


    /**
     * 拆福利Dialog
     */
    public void initDialogOpenWelfare() {
        dialogOpenWelfare = DialogUtils.getInstanceCenterDialog(this, R.layout.my_open_redpackages_layout);
        dialogOpenWelfare.setCancelable(false);
        // The open dialog is not cancelable either; its close icon dismisses it, and a successful
        // open result also dismisses it and nulls the field.
        dialogOpenWelfare.findViewById(R.id.iv_my_open_welfare_close).setOnClickListener(view1 -> dialogOpenWelfare.dismiss());
        Button btnOpenWelfareSingle = (Button) dialogOpenWelfare.findViewById(R.id.btn_my_welfare_open_single);
        Button btnOpenWelfareMulti = (Button) dialogOpenWelfare.findViewById(R.id.btn_my_welfare_open_multi);
        TextView win_at_once = (TextView) dialogOpenWelfare.findViewById(R.id.win_at_once);
        TextView open_tips = (TextView) dialogOpenWelfare.findViewById(R.id.open_tips);
        ImageView open_img = (ImageView) dialogOpenWelfare.findViewById(R.id.open_img);
        TextView open_nums = (TextView) dialogOpenWelfare.findViewById(R.id.open_nums);
        TextView unpack_tips = (TextView) dialogOpenWelfare.findViewById(R.id.unpack_tips);
        // Count and description come from the last welfare-info response.
        open_nums.setText(String.valueOf(curBagCount));
        unpack_tips.setText(unpackDescription);
        String openFormat = getResources().getString(R.string.my_account_open_several);
        // The multi button's label fills the format string with lCounsumAccount, for example 5.
        btnOpenWelfareMulti.setText(String.format(openFormat, lCounsumAccount));

        if (curWelfare == 1l) {
            open_tips.setText(R.string.my_account_open_redpackages_tips);
            open_img.setImageResource(R.drawable.my_welfare_send_redpackage_icon);
        } else if (curWelfare == 2l) {
            open_tips.setText(R.string.my_account_open_treasure_tips);
            open_img.setImageResource(R.drawable.my_welfare_icon_treasure);
        }
        // Button states by count, for example with lCounsumAccount 5: 0 bags disables both, 3 bags
        // enables only single, 5 or more enables both. While lCounsumAccount is still 0, any count
        // of 1 or more enables both.
        if (curBagCount < 1) {
            btnOpenWelfareSingle.setEnabled(false);
            btnOpenWelfareSingle.setTextColor(getResources().getColor(R.color.white));
            //拆单个和拆一次都不能点
            btnOpenWelfareMulti.setEnabled(false);
        } else if (curBagCount < lCounsumAccount) {
            btnOpenWelfareSingle.setEnabled(true);
            btnOpenWelfareSingle.setTextColor(getResources().getColor(R.color.ui_4_sport_main));
            //拆一次不能点
            btnOpenWelfareMulti.setEnabled(false);
        } else {
            btnOpenWelfareSingle.setEnabled(true);
            btnOpenWelfareSingle.setTextColor(getResources().getColor(R.color.ui_4_sport_main));
            btnOpenWelfareMulti.setEnabled(true);
        }
        // Both buttons and win_at_once are routed to this activity's onClick.
        btnOpenWelfareSingle.setOnClickListener(this);
        btnOpenWelfareMulti.setOnClickListener(this);
        win_at_once.setOnClickListener(this);
    }

    /**
     * 拆福利成功的Dialog
     *
     * @param lottery_name
     */
    public void initDialogGotWelfare(String lottery_name) {
        dialogGotWelfare = DialogUtils.getInstanceCenterDialog(this, R.layout.my_got_redpackages_layout);
        dialogGotWelfare.setCancelable(false);
        TextView get_info = (TextView) dialogGotWelfare.findViewById(R.id.my_account_got_welfare_content);
        // lottery_name is set only when the dialog is built. onClick nulls the field on close, so
        // each new prize builds the dialog again with the new name.
        get_info.setText(lottery_name);
        dialogGotWelfare.findViewById(R.id.iv_my_got_welfare_close).setOnClickListener(this);
    }

    /**
     * 拆福利失败的Dialog
     *
     * @param isMiss
     */
    public void initDialogNoWelfare(boolean isMiss) {
        dialogNoWelfare = DialogUtils.getInstanceCenterDialog(this, R.layout.my_un_got_redpackages_layout);
        dialogNoWelfare.setCancelable(false);
        LinearLayout linearLayout = dialogNoWelfare.findViewById(R.id.ll_my_welfare_no_prize);
        // isMiss picks the background: true after an open that returned no prize, false after a
        // request error or failure.
        if (isMiss) {
            linearLayout.setBackgroundResource(R.drawable.my_welfare_red_package_fly);
        } else {
            linearLayout.setBackgroundResource(R.drawable.my_welfare_red_package_laziness);
        }

        // Its close icon goes through onClick, which dismisses it and fetches the welfare info
        // again.
        dialogNoWelfare.findViewById(R.id.iv_my_un_got_welfare_close).setOnClickListener(this);
    }

    /**
     * 我的福利中进入福利
     * 更新界面福利数量和到期提醒信息
     */
    public void updateMyWelfareUI(GetWelfareInfoResponse welfareInfoResponse) {
        // These fields are read later by the open dialog, the win_at_once link and the detail URL.
        receive_url = welfareInfoResponse.receive_url;
        curBagCount = welfareInfoResponse.bag_count;
        unpackDescription = welfareInfoResponse.unpack_description;
        // Only red-packet responses with a non-empty config list can raise lCounsumAccount. For
        // example, values 1, 5, 3 leave it at 5, and a later list whose largest value is 3 keeps
        // it at 5.
        if (curWelfare == 1l && welfareInfoResponse.config_list != null && welfareInfoResponse.config_list.size() > 0) {
            for (int i = 0; i < welfareInfoResponse.config_list.size(); i++) {
                if (lCounsumAccount < welfareInfoResponse.config_list.get(i).consumAccount) {
                    lCounsumAccount = welfareInfoResponse.config_list.get(i).consumAccount;
                }
            }
        }
        String redPacagesorTreasure = null;
        // Controls hidden by updateTreasureUI are shown again only for bag_type 1.
        if (welfareInfoResponse.bag_type == 1) {
            redPacagesorTreasure = getString(R.string.my_account_red_packages);
            btnOpenWelfare.setVisibility(View.VISIBLE);
            btnSendWelfare.setVisibility(View.VISIBLE);
            tvDateNumTips.setVisibility(View.VISIBLE);
            tvSeeDetails.setVisibility(View.VISIBLE);
            imgRedPackageOrTreasure.setImageResource(R.drawable.my_welfare_icon_bag);
            tvRedPackageOrTreasureText.setText(getString(R.string.my_account_red_packages_ge));
            btnOpenWelfare.setText(getString(R.string.my_account_open_redpackage));
            btnSendWelfare.setText(getString(R.string.my_account_send_redpackage));
            tvRedPackageOrTreasureNums.setText(String.valueOf(curBagCount));

        }

        // The expiry tip needs bag_type 1 and at least one bag. Otherwise it is INVISIBLE, which
        // keeps its space, unlike the GONE used for treasure.
        if (welfareInfoResponse.bag_type == 1 && welfareInfoResponse.bag_count > 0) {
            tvDateNumTips.setVisibility(View.VISIBLE);
            // Date reads expire_time as milliseconds since the epoch.
            String expireTime = FormatUtils.getSDF("yyyy年M月d日").format(new Date(welfareInfoResponse.expire_time));
            String tipsFormat = getString(R.string.my_account_welfare_overdue_tips);
            // Fills the format with the number of bags due to expire, the red-packet name and the
            // date. redPacagesorTreasure is set here because this branch also requires bag_type 1.
            String overDuteTips = String.format(tipsFormat, welfareInfoResponse.diff_bag_count, redPacagesorTreasure, expireTime);
            tvDateNumTips.setText(overDuteTips);
        } else {
            tvDateNumTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 拆福利之后显示结果
     *
     * @param openInfoResponse
     */
    public void updateOpenInfoUI(OpenRedPackagesOrTreasureResponse openInfoResponse) {
        // The open dialog is closed first so the result dialog takes its place.
        if (null != dialogOpenWelfare) {
            dialogOpenWelfare.dismiss();
            dialogOpenWelfare = null;
        }
        // lottery_status 2 counts as a prize; any other value shows the no-prize dialog with the
        // miss background. A dialog already in its field is reused.
        if (openInfoResponse.lottery_status == 2) {
            if (dialogGotWelfare == null) {
                initDialogGotWelfare(openInfoResponse.lottery_name);
            }
            dialogGotWelfare.show();

        } else {
            if (dialogNoWelfare == null) {
                initDialogNoWelfare(true);
            }
            dialogNoWelfare.show();

        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialogs before the activity goes keeps their windows from outliving it.
        if (dialogOpenWelfare != null) dialogOpenWelfare.dismiss();
        if (dialogGotWelfare != null) dialogGotWelfare.dismiss();
        if (dialogNoWelfare != null) dialogNoWelfare.dismiss();
        if (dialogUnbondPhone != null) dialogUnbondPhone.dismiss();
        dialogOpenWelfare = null;
        dialogGotWelfare = null;
        dialogNoWelfare = null;
        dialogUnbondPhone = null;
        super.onDestroy();
    }
}
