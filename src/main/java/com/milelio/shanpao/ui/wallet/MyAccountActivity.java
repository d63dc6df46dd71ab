/*
 * Runs the account screen. It shows call-cost, voucher and coin balances with red-dot hints,
 * red-package and treasure counts, credit-card binding status and an ad banner, and routes taps to
 * the related screens. onCreate goes through PermissionAspect, which runs the real setup body
 * through MyAccountActivity$AjcClosure1. That body registers the repository, binds the views and
 * attaches LiveData observers. onResume fires the three repository requests, and their results
 * reach the text views only through those observers; onDestroy unregisters the repository.
 */
package com.milelio.shanpao.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.external.thirdpay.migupay.MiguPayUtils;
import com.milelio.shanpao.ui.medal.ui.CornerFrameLayout;
import com.milelio.shanpao.ui.person.bean.UserCallInfoBean;
import com.milelio.shanpao.ui.person.tools.FragmentMy2Utils;
import com.milelio.shanpao.ui.wallet.coupons.CouponsListActivity;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.activity.MyCreditCardActivity;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.GetCreditCardInfoResponse;
import com.milelio.shanpao.ui.wallet.fee.MyAccountRepository;
import com.milelio.shanpao.ui.wallet.fee.response.GetMyAccountInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.activity.MyWelfareActivity;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetTreasureInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetWelfareAccountInfoResponse;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的账户
 */

public class MyAccountActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Drives the banner. It is bound to the view in initViews, loaded with a slot key in initData,
     * turned in onResume and stopped in onPause.
     */
    private Item_Ads item_ads = new Item_Ads();

    //账户信息
    private AdsBanner mAdsBanner;
    /**
     * Always this activity; it is set at the start of the onCreate body because initViews and the
     * click handlers read it.
     */
    private Activity context;
    private LinearLayout llCallCosts, llVechour, llMiguCoins, ivTitleBackLayout;
    private RelativeLayout rlWelfare, rlWelfareRedPackage, rlWelfareTreasure, rlCreditCard;
    private TextView tvCallCosts, tvVechour, tvMiguCoins, tvRedPackagesNum, tvTreasureNum, tvCreditCardStatus;
    /**
     * Static, so it is shared by every instance. initData fills it from resources, and each
     * failure observer writes it into its text view.
     */
    private static String network_err;

    /**
     * Request code used when opening MyCallActivity for a result.
     */
    private static final int REQUESTCODE = 1001;


    /**
     * Sent to MyCallActivity as the USERCALLINFOBEAN extra.
     */
    private UserCallInfoBean userCallInfoBean;

    /**
     * register runs in the onCreate body before the observers attach, and unregister runs in
     * onDestroy. Its view model supplies the three LiveData streams observed below.
     */
    private MyAccountRepository repository = SPRepository.get(MyAccountRepository.class);

    private ImageView ivCallRedDot, ivVechourRedDot;
    public List<GetCreditCardInfoResponse.CreditCardInfoList> creditCardList;

    // join point of onCreate, advised by PermissionAspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Builds the join-point description before any instance exists, since onCreate needs it on
        // every call.
        ajc$preClinit();
    }

    /**
     * Describes the execution of onCreate(Bundle) returning void; PermissionAspect receives it
     * through the join point made in onCreate.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MyAccountActivity.java", MyAccountActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.wallet.MyAccountActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 84);
    }

    /**
     * Supplies no title parameters to SPBaseActivity.
     */
    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    // body of onCreate, run by the aspect closure
    static final void onCreate_aroundBody0(MyAccountActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // Order matters here. The layout must be set before initViews looks up views, and context
        // before initViews uses it. initViews binds item_ads to the banner before initData posts
        // its slot key, and the repository is registered before its streams are observed.
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.my_account_layout);
        ajc$this.context = ajc$this;
        ajc$this.repository.register();
        ajc$this.initViews();
        ajc$this.initData();
        ajc$this.initListeners();
        ajc$this.observeDatas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MyAccountActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Lets any throwable from the advice, checked or not, leave onCreate unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Puts the banner inside a rounded frame with aspect setting 6 and corner size 10, then binds
     * every clickable row and value view used later.
     */
    private void initViews() {
        CornerFrameLayout cfadsLayout = (CornerFrameLayout) findViewById(R.id.my_account_ads);
        mAdsBanner = new AdsBanner(context, true);
        mAdsBanner.setAdAspect(6);
        cfadsLayout.setCornerSize(10f);
        cfadsLayout.addView(mAdsBanner);
        item_ads.setView(context, mAdsBanner);
        ivTitleBackLayout = (LinearLayout) findViewById(R.id.my_account_titleback_layout);
        rlWelfare = (RelativeLayout) findViewById(R.id.my_account_welfare);
        rlWelfareRedPackage = (RelativeLayout) findViewById(R.id.my_account_welfare_redpackage);
        rlWelfareTreasure = (RelativeLayout) findViewById(R.id.my_account_welfare_treasure);
        rlCreditCard = (RelativeLayout) findViewById(R.id.my_account_credit_card);
        llCallCosts = (LinearLayout) findViewById(R.id.pic_val_tips_first);
        llVechour = (LinearLayout) findViewById(R.id.pic_val_tips_second);
        llMiguCoins = (LinearLayout) findViewById(R.id.pic_val_tips_third);
        ivCallRedDot = (ImageView) findViewById(R.id.call_cash_red_dot);
        ivVechourRedDot = (ImageView) findViewById(R.id.card_red_dot);
        tvCallCosts = (TextView) findViewById(R.id.pic_val_tips_val1);
        tvVechour = (TextView) findViewById(R.id.pic_val_tips_val2);
        tvMiguCoins = (TextView) findViewById(R.id.pic_val_tips_val3);
        tvRedPackagesNum = (TextView) findViewById(R.id.my_account_red_packages_num);
        tvTreasureNum = (TextView) findViewById(R.id.my_account_treasure_num);
        tvCreditCardStatus = (TextView) findViewById(R.id.my_account_credit_card_status);
    }

    private void initData() {
        item_ads.post("telephonefare_001");
        // Set before any observer can fire, so failure paths never write a null message.
        network_err = getResources().getString(R.string.my_account_network_error);
    }

    private void initListeners() {
        ivTitleBackLayout.setOnClickListener(this);
        rlWelfare.setOnClickListener(this);
        rlWelfareRedPackage.setOnClickListener(this);
        rlWelfareTreasure.setOnClickListener(this);
        rlCreditCard.setOnClickListener(this);
        llMiguCoins.setOnClickListener(this);
        llVechour.setOnClickListener(this);
        llCallCosts.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Red packages and treasure both open MyWelfareActivity. They pass the localized tab title
        // as welfare_tab_key to select the tab, while the plain welfare row passes no tab.
        switch (v.getId()) {
            case R.id.my_account_titleback_layout:
                finish();
                break;
            case R.id.my_account_welfare:
                Intent welFareIntent = new Intent(this, MyWelfareActivity.class);
                startActivity(welFareIntent);
                break;
            case R.id.my_account_welfare_redpackage:
                Intent welFareRedPackageIntent = new Intent(this, MyWelfareActivity.class);
                welFareRedPackageIntent.putExtra("welfare_tab_key", getString(R.string.my_account_red_packages));
                startActivity(welFareRedPackageIntent);
                break;
            case R.id.my_account_welfare_treasure:
                Intent welfareTreasureIntent = new Intent(this, MyWelfareActivity.class);
                welfareTreasureIntent.putExtra("welfare_tab_key", getString(R.string.my_account_treasure));
                startActivity(welfareTreasureIntent);
                break;
            case R.id.my_account_credit_card:
                Intent creditCardIntent = new Intent(this, MyCreditCardActivity.class);
                startActivity(creditCardIntent);
                break;
            case R.id.pic_val_tips_third:
                launchMiguCoin();
                break;
            case R.id.pic_val_tips_second:
                launchCoupons();
                break;
            case R.id.pic_val_tips_first:
                Intent accountCall = new Intent(context, MyCallActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("USERCALLINFOBEAN", userCallInfoBean);
                accountCall.putExtras(mbundle);
                // Opened for a result with REQUESTCODE, unlike the other rows, which use plain
                // startActivity.
                startActivityForResult(accountCall, REQUESTCODE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes all three requests every time the screen returns, so balances changed in child
        // screens show up when the user comes back.
        getData();
        if (null != item_ads) {
            item_ads.startTurning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startTurning in onResume, so the banner stops while the screen is not in
        // front.
        item_ads.stopTurning();
    }

    private void launchCoupons() {
        Intent accountCoupons = new Intent(context, CouponsListActivity.class);
        startActivity(accountCoupons);
    }

    private void launchMiguCoin() {

        // Visitors get the login dialog and nothing else happens.
        if (UnLoginUtils.showDialogIfIsVisitor(context)) {
            return;
        }

        AuthInfoManager.CmccAccountInfo cmccAuthInfo = AuthInfoManager.getCmccAuthInfo();

        // Without stored auth info the tap silently does nothing.
        if (cmccAuthInfo != null) {
            // The coin page opens only when a token comes back. The open call is posted to the UI
            // thread through SPExecutor, and a null token opens nothing.
            __MiguAuth.getTokenByLoginedAccount(cmccAuthInfo.getAccountName(), (str) -> {
                if (str != null)
                    SPExecutor.get().runOnUiThread(() -> {
                        MiguPayUtils.openMyMiguCoin(context, str, cmccAuthInfo.getPassID());
                    });
            });
        }
    }

    /**
     * Only starts the three requests; each answer is delivered to the matching observer set up in
     * observeDatas.
     */
    public void getData() {
        getMyAccountInfo();
        getMyAccountWelfareInfo();
        getMyTreasureInfo();
    }

    public void getMyTreasureInfo() {
        repository.getMyTreasureInfo();
    }

    private void getMyAccountInfo() {
        repository.getMyAccountInfo();
    }

    private void getMyAccountWelfareInfo() {
        repository.getMyAccountWelfareInfo();
    }

    /**
     * Each observer is bound to this activity's lifecycle through observe(this, ...). They are
     * attached once, in the onCreate body.
     */
    public void observeDatas() {
        observeAccountInfo();
        observeAccountWelfareInfo();
        observeTreasureInfo();
    }

    public void observeTreasureInfo() {
        NetworkLiveData<SPResponse<GetTreasureInfoResponse>> observableTreasureInfo = repository.getMyAccountViewModel().getmObservableMyTreasure();
        observableTreasureInfo.observe(this, new NetworkObserver<GetTreasureInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetTreasureInfoResponse getTreasureInfoResponse) {
                // On success the unpackNum count replaces the treasure text; on failure the
                // network error text does.
                updateMyWelfareUI(getTreasureInfoResponse.unpackNum);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                tvTreasureNum.setText(network_err);
            }
        });
    }

    public void observeAccountWelfareInfo() {
        NetworkLiveData<SPResponse<GetWelfareAccountInfoResponse>> observableMyAccountWelfareinfo = repository.getMyAccountViewModel().getmObservableMyAccountWelfare();
        observableMyAccountWelfareinfo.observe(this, new NetworkObserver<GetWelfareAccountInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetWelfareAccountInfoResponse getWelfareAccountInfoResponse) {
                // A failure writes the network error into the red-package count only.
                updateMyWelfareUI(getWelfareAccountInfoResponse.welfareAccountInfoList);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                tvRedPackagesNum.setText(network_err);
            }
        });
    }

    /**
     * The treasure overload; the int is shown as plain digits.
     */
    private void updateMyWelfareUI(int unpackNum) {
        tvTreasureNum.setText(String.valueOf(unpackNum));
    }

    /**
     * For a null or empty list the previous text stays. Only entries with bag_type 1 are shown,
     * and if several match, the last one wins. Example: [{type 2, count 5}, {type 1, count 3}]
     * shows "3".
     */
    private void updateMyWelfareUI(List<GetWelfareAccountInfoResponse.WelfareAccountInfo> welfareAccountInfoList) {
        if (null != welfareAccountInfoList && welfareAccountInfoList.size() > 0) {
            for (GetWelfareAccountInfoResponse.WelfareAccountInfo info : welfareAccountInfoList) {
                if (info.bag_type == 1L) {
                    tvRedPackagesNum.setText(String.valueOf(info.bag_count));
                }
            }
        }
    }

    public void observeAccountInfo() {
        NetworkLiveData<SPResponse<GetMyAccountInfoResponse>> observableMyAccountinfo = repository.getMyAccountViewModel().getmObservableMyAccount();
        observableMyAccountinfo.observe(this, new NetworkObserver<GetMyAccountInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetMyAccountInfoResponse getMyAccountInfoResponse) {
                // Balances and the credit-card tip both come from one account response.
                updateAccountUI(getMyAccountInfoResponse.callCash, getMyAccountInfoResponse.voucherRest, getMyAccountInfoResponse.miguBi, getMyAccountInfoResponse.callCashShow, getMyAccountInfoResponse.voucherShow);
                updateCreditCardStatusTip(getMyAccountInfoResponse.bankCardNum);

            }

            @Override
            public void onNoData() {
                // With no data only a toast appears, and the old values stay on screen.
                ToastUtils.show(R.string.my_account_get_account_info_failed);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                // A failed account request replaces all three balances with the error text, but
                // leaves the red dots and the card tip as they were.
                tvCallCosts.setText(network_err);
                tvVechour.setText(network_err);
                tvMiguCoins.setText(network_err);
            }
        });
    }

    /**
     * Any count above 0 shows the bound-card text; 0 or a negative count shows the unbound text.
     * Example: 2 shows the bound text.
     */
    private void updateCreditCardStatusTip(int bankCardNum) {
        if (bankCardNum > 0) {
            tvCreditCardStatus.setText(R.string.fragment_my2_bound_one_creditcard);
        } else {
            tvCreditCardStatus.setText(R.string.fragment_my2_no_bounded_creditcard);
        }
    }

    /**
     * Call cost is formatted by FragmentMy2Utils, while vouchers and coins are shown as plain
     * numbers. Each red dot shows only when its flag is exactly 1; 0 or any other value, such as
     * 2, hides it.
     */
    private void updateAccountUI(double callCash, long vechouer, long miguConin, long callCashShow, long voucherShow) {
        tvCallCosts.setText(FragmentMy2Utils.formatCallCost(callCash));
        tvVechour.setText(String.valueOf(vechouer));
        tvMiguCoins.setText(String.valueOf(miguConin));

        if (callCashShow == 1) {
            ivCallRedDot.setVisibility(View.VISIBLE);
        } else {
            ivCallRedDot.setVisibility(View.GONE);
        }
        if (voucherShow == 1) {
            ivVechourRedDot.setVisibility(View.VISIBLE);
        } else {
            ivVechourRedDot.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with register in the onCreate body.
        repository.unregister();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Gives the static onCreate body a way to reach the superclass onCreate, which a static
        // method cannot call through super.
        super.onCreate(savedInstanceState);
    }

}
