/*
 * Lets the user choose how to pay an order passed in as a PayArgument, then drives the chosen
 * route: the wallet through a prepay request and WalletPayActivity, or the Alipay and WeiChatPay
 * helpers. Each successful route ends the same way, opening VertifyPayActivity with the trade
 * number and the pay_type set by the branch that ran, then finishing. payArgument, pay_type and
 * password are shared state; the click, activity-result, handler and broadcast paths write them,
 * and whichever path completes reads them later. Depending on the user's is_third, bind_phone and
 * is_set_deal values, the wallet route may first detour through BindPhoneSetDealActivity.
 */
package com.milelio.shanpao.ui.wallet.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.pay.Alipay;
import com.milelio.shanpao.common.pay.PayResult;
import com.milelio.shanpao.common.pay.WeiChatPay;
import com.milelio.shanpao.common.three.share.ShareSDKUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.request.GetWalletPayPreIdBean;
import com.milelio.shanpao.model.response.WalletPrePayResponseBean;
import com.milelio.shanpao.ui.shanpao.activity.VertifyPayActivity;
import com.milelio.shanpao.ui.wallet.deal.BindPhoneSetDealActivity;

/**
 * 选择支付方式
 */
public class ChooseModeOfPayActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back = null;// 返回
    private RelativeLayout wallet = null;
    private RelativeLayout wechat = null;
    private RelativeLayout alipay = null;
    private Alipay aliPay = null;
    private WeiChatPay weiChatPay = null;

    /**
     * mHandler acts only on these two what codes and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Order data from the pay_argument extra, or null if that extra is absent; each click route
     * checks it before use.
     */
    private PayArgument payArgument = null;
    /**
     * Set to 1, 2 or 3 by the wallet, Alipay and WeiChatPay paths just before each starts, and
     * forwarded as the pay_type extra to VertifyPayActivity; it stays 0 until a path is chosen.
     */
    private int pay_type;
    /**
     * Filled only from the 40000 activity result, and passed to WalletPayActivity as pwd when
     * non-empty.
     */
    private String password = null;// 交易密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myframe_status_details_payment);
        // Without the extra the screen still opens, but each pay choice then shows the data format
        // error.
        if (getIntent() != null && getIntent().hasExtra("pay_argument")) {
            payArgument = getIntent().getParcelableExtra("pay_argument");
        }
        // Registered here and unregistered in onDestroy; the pair must stay matched, because
        // unregisterReceiver throws for a receiver that was never registered.
        registerReceiver(receiver, new IntentFilter("trade_no"));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void initView() {
        // Wires the back button and the three pay rows to onClick.
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);

        wallet = (RelativeLayout) findViewById(R.id.relative_wallet);
        wallet.setOnClickListener(this);
        wechat = (RelativeLayout) findViewById(R.id.relative_we_chat);
        wechat.setOnClickListener(this);
        alipay = (RelativeLayout) findViewById(R.id.relative_alipay);
        alipay.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    /**
     * 闪跑钱包预支付ID
     */
    private void getWalletPrePay() {
        // Both guards return before the dialog is shown or any request is sent.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
            return;
        }
        if (payArgument == null) {
            ToastUtil.showShortToast(this, R.string.wallet_data_format_error);
            return;
        }
        // Request body: the wallet command with the walletMakepay option, the current user's id
        // and token, and the order's trade number.
        GetWalletPayPreIdBean walletPayBean = new GetWalletPayPreIdBean();
        walletPayBean.setCmd("wallet");
        walletPayBean.setOpt("walletMakepay");
        walletPayBean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        walletPayBean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        walletPayBean.setOut_trade_no(payArgument.getTrade_no());
        // Each of the three callbacks closes this dialog first.
        showProgressDialog(this, true);
        Request.post(context, walletPayBean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                Codes.Show(context, responseString);
            }

            @Override
            public void onSuccess(Object object, String responseString) {
                closeProgressDialog();
                // A null parse result is reported as a parse error inside onSuccess rather than
                // through the failure path.
                WalletPrePayResponseBean bean = Parser.parserWalletPrePay(responseString);
                if (bean != null) {
                    Intent walletPayIntent = new Intent(context, WalletPayActivity.class);
                    // The order title is copied onto the parsed bean, so WalletPayActivity
                    // receives it with the prepay data.
                    bean.setTitle(payArgument.getTitle());
                    walletPayIntent.putExtra("wallet_pay_bean", bean);
                    // The pwd extra is added only when a password came back from
                    // BindPhoneSetDealActivity; otherwise WalletPayActivity gets none.
                    if (!TextUtils.isEmpty(password)) {
                        walletPayIntent.putExtra("pwd", password);
                    }
                    // onActivityResult matches request code 10000 and moves on only for result
                    // code 10001 with non-null data.
                    startActivityForResult(walletPayIntent, 10000);
                } else {
                    ToastUtil.showShortToast(context, R.string.wallet_data_parse_error);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                closeProgressDialog();
                // Only the error code is shown; errMsg goes unused.
                Codes.Show(context, errCode);
            }
        });
    }


    /**
     * 广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This is the same exit as a successful payment: when payArgument is present, it opens
            // VertifyPayActivity with the trade number and the current pay_type, then finishes
            // this screen.
            if ("trade_no".equals(intent.getAction())) {
                if (payArgument == null) {
                    ToastUtil.showShortToast(ChooseModeOfPayActivity.this, R.string.wallet_data_format_error);
                } else {
                    Intent in = new Intent(ChooseModeOfPayActivity.this, VertifyPayActivity.class);
                    in.putExtra("trade_no", payArgument.getTrade_no());
                    in.putExtra("pay_type", pay_type);
                    context.startActivity(in);
                    ChooseModeOfPayActivity.this.finish();
                }
            }
        }

    };

    /**
     * mHandler is given to the Alipay helper. SDK_CHECK_FLAG starts the payment, and SDK_PAY_FLAG
     * turns the returned status string into a toast and, on success, into the VertifyPayActivity
     * hand-off.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a String, because the cast fails for any other non-null
                    // type.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // The value returned here is not used; only resultStatus decides the branch.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ChooseModeOfPayActivity.this, R.string.wallet_pay_success, Toast.LENGTH_SHORT).show();
                        // 付款成功
                        Intent in = new Intent(ChooseModeOfPayActivity.this, VertifyPayActivity.class);
                        in.putExtra("trade_no", payArgument.getTrade_no());
                        in.putExtra("pay_type", pay_type);
                        startActivity(in);
                        finish();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ChooseModeOfPayActivity.this, R.string.wallet_pay_result_confirm, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(ChooseModeOfPayActivity.this, R.string.wallet_pay_cancel, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChooseModeOfPayActivity.this, R.string.wallet_pay_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case SDK_CHECK_FLAG: {
                    // This closes the dialog opened in the Alipay click branch. aliPay is assigned
                    // only in that branch, so this case assumes it ran first; otherwise aliPay is
                    // null here.
                    closeProgressDialog();
                    pay_type = 2;
                    aliPay.pay();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 接收返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wallet result counts as paid only for result 10001 with non-null data. payArgument is
        // non-null here, because getWalletPrePay checks it before it starts WalletPayActivity.
        if (requestCode == 10000 && resultCode == 10001) {
            if (data != null) {
                pay_type = 1;
                Intent in = new Intent(ChooseModeOfPayActivity.this, VertifyPayActivity.class);
                in.putExtra("trade_no", payArgument.getTrade_no());
                in.putExtra("pay_type", pay_type);
                startActivity(in);
                finish();
            }
        } else if (requestCode == 40000 && resultCode == 40001) {
            if (payArgument == null) {
                ToastUtil.showShortToast(this, R.string.wallet_data_format_error);
                return;
            }
            if (data != null) {
                password = data.getStringExtra("password");
            }
            pay_type = 1;
            getWalletPrePay();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res: // 返回
                finish();
                break;

            case R.id.relative_wallet:
                setDealOrBindPhone();
                break;

            case R.id.relative_we_chat:
                // The WeiChatPay route needs the client app installed; this check runs before the
                // payArgument check, so a missing app is reported first.
                if (!ShareSDKUtils.isApkInstalledWx(context)) { // 没有微信客户端
                    ToastUtil.showCenterToast(context, R.string.no_have_weixin);
                    return;
                }
                if (payArgument == null) {
                    ToastUtil.showShortToast(this, R.string.wallet_data_format_error);
                    return;
                }
                pay_type = 3;
                weiChatPay = new WeiChatPay(context);
                // Only the context and trade number go to WeiChatPay. No callback in this class
                // receives its result, so for this route the trade_no broadcast is the only shown
                // path to VertifyPayActivity.
                weiChatPay.getWeiChatPreId(payArgument.getTrade_no());
                break;

            case R.id.relative_alipay:
                showProgressDialog(context, true);
                if (payArgument == null) {
                    ToastUtil.showShortToast(this, R.string.wallet_data_format_error);
                    return;
                }
                pay_type = 2;
                // The total fee, title and trade number come from payArgument, and mHandler is
                // handed over for the later messages.
                aliPay = new Alipay(context, mHandler, payArgument.getTotal_fee(), payArgument.getTitle(),
                        payArgument.getTrade_no());
                // Only check runs here; the payment itself starts when mHandler handles
                // SDK_CHECK_FLAG.
                aliPay.check();
                break;

            default:
                break;
        }
    }

    /**
     * Chooses between sending the wallet prepay request at once and first opening
     * BindPhoneSetDealActivity with request 40000. For example, is_third 1 with an empty
     * bind_phone and is_set_deal 1 still opens that activity; when it returns 40001,
     * onActivityResult sets pay_type 1 and runs getWalletPrePay.
     */
    private void setDealOrBindPhone() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
            return;
        }
        // For is_third 0, an is_set_deal of 1 goes straight to prepay and 2 opens
        // BindPhoneSetDealActivity; any other value does nothing.
        if (ShanPaoApplication.sUserInfo.getIs_third() == 0) { //手机注册
            if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {
                if (payArgument == null) {
                    ToastUtil.showShortToast(this, R.string.wallet_data_format_error);
                    return;
                }
                pay_type = 1;
                getWalletPrePay();
            } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {
                Intent intent = new Intent(context, BindPhoneSetDealActivity.class);
                startActivityForResult(intent, 40000);
            }
        } else if (ShanPaoApplication.sUserInfo.getIs_third() == 1) { //三方注册
            if (TextUtils.isEmpty(ShanPaoApplication.sUserInfo.getBind_phone())) {
                Intent intent = new Intent(context, BindPhoneSetDealActivity.class);
                startActivityForResult(intent, 40000);
            } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {
                if (payArgument == null) {
                    ToastUtil.showShortToast(this, R.string.wallet_data_format_error);
                    return;
                }
                pay_type = 1;
                getWalletPrePay();
            } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {
                Intent intent = new Intent(context, BindPhoneSetDealActivity.class);
                startActivityForResult(intent, 40000);
            }
        }
    }
}
