/*
 * Shows the user's wallet balance and sends each wallet menu tap to its screen. onCreate registers
 * with EventBus, binds the views, then loads the balance through getWalletPage; an "update" string
 * event loads it again, and onDestroy unregisters. The JSON reply is parsed in setData and shown
 * either as a fixed zero text or as a formatted amount. The change row and the withdraw row both
 * go through setDealOrBindPhone, which opens DepositActivity, opens TradingPasswordActivity or has
 * the user bind a phone first. onActivityResult chains those steps through pairs of request and
 * result codes.
 */
package com.milelio.shanpao.ui.wallet.change;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.request.GetWalletPageRequestBean;
import com.milelio.shanpao.model.response.GetWalletPageResponseBean;
import com.milelio.shanpao.ui.wallet.deal.BindPhoneActivity;
import com.milelio.shanpao.ui.wallet.deal.SetofAccountActivity;
import com.milelio.shanpao.ui.wallet.deal.TradingPasswordActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 我的钱包页
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back = null;
    /**
     * Tapping this row starts the same withdraw flow as relative_deposit.
     */
    private LinearLayout linear_change = null;
    /**
     * Filled only by setData; it keeps its layout text until a reply parses.
     */
    private TextView my_change_amount = null;
    private RelativeLayout relative_deposit = null;
    private RelativeLayout relative_my_bill = null;
    private RelativeLayout relative_my_welfare = null;
    private RelativeLayout relative_common_issues = null;
    private RelativeLayout relative_secret_manage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myframe_wallet);
        MobclickAgent.onEvent(this, "I_wallet_wallet_page");
        // The guard stops the activity from registering with the bus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling onEventMainThread on a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        linear_change = (LinearLayout) findViewById(R.id.linear_change);
        linear_change.setOnClickListener(this);
        my_change_amount = (TextView) findViewById(R.id.my_change_amount);
        relative_deposit = (RelativeLayout) findViewById(R.id.relative_deposit);
        relative_deposit.setOnClickListener(this);
        relative_my_bill = (RelativeLayout) findViewById(R.id.relative_my_bill);
        relative_my_bill.setOnClickListener(this);
        relative_my_welfare = (RelativeLayout) findViewById(R.id.relative_my_welfare);
        relative_my_welfare.setOnClickListener(this);
        relative_common_issues = (RelativeLayout) findViewById(R.id.relative_common_issues);
        relative_common_issues.setOnClickListener(this);
        relative_secret_manage = (RelativeLayout) findViewById(R.id.relative_secret_manage);
        relative_secret_manage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getWalletPage();
    }

    @Override
    protected void bindListener() {

    }

    /**
     * EventBus calls this on the main thread for any posted String. Only the exact string "update"
     * reloads the balance, and every other string is ignored.
     */
    public void onEventMainThread(String update) {
        if ("update".equals(update)) {
            getWalletPage();
        }
    }

    /**
     * 调用接口获取钱包数据
     */
    private void getWalletPage() {
        // sUserInfo is shared application-wide state. Without this check the getUser_id call below
        // would throw, so the method shows a toast and sends no request.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
            return;
        }
        GetWalletPageRequestBean bean = new GetWalletPageRequestBean();
        bean.setCmd("Wallet");
        bean.setOpt("getWalletPage");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        // Each of the three callbacks closes the progress dialog before it does anything else, so
        // no outcome leaves the dialog open.
        Request.post(context, bean, new ResCallBack() {

            @Override
            public void onSuccess(Object object, String paramJson) {
                closeProgressDialog();
                setData(paramJson);
            }

            // On a transport failure the raw response text is shown. A server error code goes to
            // onErrCode instead, where Codes.Show turns the code into a message.
            public void onFailure(int statusCode, String responseString,
                                  java.lang.Throwable error) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }

        });
    }

    /**
     * If GsonTool returns null, the view keeps its earlier text. A balance of zero uses a fixed
     * string. Any other value goes through convertFtoY, and the result is parsed back with
     * Double.valueOf for formatMoney, so a non-numeric string from convertFtoY would throw
     * NumberFormatException.
     */
    private void setData(String paramJson) {
        GetWalletPageResponseBean bean = GsonTool.toObject(paramJson,
                GetWalletPageResponseBean.class);
        if (bean != null) {
            if (bean.getWallet_num() == 0) {
                my_change_amount.setText(R.string.wallet_zero_yuan);
            } else {
                String wallet_num = AmountUtil.convertFtoY(bean.getWallet_num());
                my_change_amount.setText(SportUtils.format(
                        R.string.wallet_symbol_rmb_placeholder,
                        AmountUtil.formatMoney(Double.valueOf(wallet_num))));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30004 with 30005 means the trade-password step finished, so the user goes on to
        // withdraw. 30006 with 30007 means the phone was bound. The password screen is then opened
        // with "continue" under request code 30004, so its result comes back to the first branch.
        // Any other pair of codes is ignored.
        if (requestCode == 30004 && resultCode == 30005) {
            // 设置交易密码后去提现
            Intent intent = new Intent(this, DepositActivity.class);
            startActivity(intent);
        } else if (requestCode == 30006 && resultCode == 30007) {
            // 先绑定手机号，然后去设置交易密码
            Intent intent = new Intent(this, TradingPasswordActivity.class);
            intent.putExtra("trade_type", "com.milelio.shanpao.MyWalletActivity");
            intent.putExtra("continue", "true");
            startActivityForResult(intent, 30004);
        }
    }

    /**
     * 设置交易密码或绑定手机号
     */
    private void setDealOrBindPhone() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
            return;
        }
        // Only the values 0 and 1 of is_third, and 1 and 2 of is_set_deal, lead anywhere; any
        // other value makes the tap do nothing. Example: is_third 1 with an empty bind_phone opens
        // BindPhoneActivity under code 30006, and onActivityResult then leads on to the password
        // and withdraw screens.
        if (ShanPaoApplication.sUserInfo.getIs_third() == 0) { // 非第三方登录用户
            if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) { // 设置了交易密码 直接去提现
                Intent intent = new Intent(this, DepositActivity.class);
                startActivity(intent);
            } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) { // 没有设置过交易密码 去设置交易密码
                Intent intent = new Intent(this, TradingPasswordActivity.class);
                intent.putExtra("trade_type", "com.milelio.shanpao.MyWalletActivity");
                startActivityForResult(intent, 30004);
            }

        } else if (ShanPaoApplication.sUserInfo.getIs_third() == 1) { // 第三方登录用户
            if (TextUtils.isEmpty(ShanPaoApplication.sUserInfo.getBind_phone())) { // 没绑定手机号
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("bind_type", "com.milelio.shanpao.MyWalletActivity");
                startActivityForResult(intent, 30006);
            } else {
                // With a phone bound, this branch behaves like the non-third-party branch above.
                if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) { // 绑定了手机号
                    // 并且设置了交易密码
                    // 直接去提现
                    jumpToPage(DepositActivity.class, null, false);
                } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) { // 没有设置过交易密码 去设置交易密码
                    Intent intent = new Intent(this, TradingPasswordActivity.class);
                    intent.putExtra("bind_type", "com.milelio.shanpao.MyWalletActivity");
                    startActivityForResult(intent, 30004);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch that sends analytics does so before it navigates, so the event is logged
        // even if the next screen fails to open.
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;

            case R.id.linear_change:
                UmengAnaly.onEvent(context, "wallet_money");
                setDealOrBindPhone(); // 设置交易密码或绑定手机号
                break;

            case R.id.relative_deposit:
                UmengAnaly.onEvent(context, "wallet_withdraw");
                Analy.onEvent(context, "getcash");
                setDealOrBindPhone(); // 设置交易密码或绑定手机号
                break;

            case R.id.relative_my_bill:
                UmengAnaly.onEvent(context, "wallet_bill");
                Analy.onEvent(context, "check");
                Intent intent = new Intent(context, MyBillActivity.class);
                startActivity(intent);
                break;

            case R.id.relative_my_welfare:
                UmengAnaly.onEvent(context, "fund_myfund");
                Analy.onEvent(context, "myfund");
                GoTo.toMyWelfare(context);
                break;

            case R.id.relative_common_issues:
                UmengAnaly.onEvent(context, "wallet_fqa");
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.help));
                // The help page opens in a web activity with the "help" string as its title.
                GoTo.toWebNoShareActivity(context, Urls.getHelpUrl(2), bundle);
                break;

            case R.id.relative_secret_manage:
                UmengAnaly.onEvent(context, "wallet_password_manager");
                Intent intent_ = new Intent(context, SetofAccountActivity.class);
                startActivity(intent_);
                break;
        }
    }
}
