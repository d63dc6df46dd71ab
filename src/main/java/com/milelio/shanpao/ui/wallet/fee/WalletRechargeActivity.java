/*
 * Shows the phone top-up screen. It loads the user's phone number and balance, then loads the
 * available top-up amounts, which it lays out two per row in a sticky-header list. After the user
 * confirms in a dialog, it submits a top-up for the selected amount. Loading is chained: the
 * balance request runs first, and only its success starts the amount config request; a successful
 * top-up runs the whole chain again. The recharge button stays disabled until the adapter reports
 * a selection, and two specific server codes open dialogs, one for an unbound account and one for
 * a paused service.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;
import com.milelio.shanpao.ui.wallet.fee.bean.RechargeBean;
import com.milelio.shanpao.ui.wallet.fee.request.WalletCallExConfigRequest;
import com.milelio.shanpao.ui.wallet.fee.request.WalletRechargeRequest;
import com.milelio.shanpao.ui.wallet.fee.request.WalletUserBalanceRequest;
import com.milelio.shanpao.ui.wallet.fee.response.WalletCallExConfigResponse;
import com.milelio.shanpao.ui.wallet.fee.response.WalletUserBalanceResponse;
import com.milelio.shanpao.ui.wallet.fee.utils.WalletDialogUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 话费充值
 */
public class WalletRechargeActivity extends CommonActivity implements View.OnClickListener, WalletRechargeAdapter.SelectRechargeListener {

    /**
     * 未设置uuid
     */
    private static final String NO_UUID = "506000";
    /**
     * 话费充值服务暂停
     */
    private static final String PAUSE_SERVICE = "501073";
    /**
     * 标志是否已经绑定，默认已绑定
     */
    private boolean hasUUID = true;

    private ImageView mIvLeftRes;
    private TextView mTvRecharge;
    private StickyListHeadersListView mListView;

    /**
     * These two views live in the list header inflated in initView, not in the activity layout.
     */
    private TextView mTvPhoneNumber;
    private TextView mTvRemainPhoneFee;
    private WalletRechargeAdapter mAdapter;
    /**
     * Shown when the balance load fails; its refresh button restarts the whole loading chain from
     * getBalanceData.
     */
    private NetworkAnomalyLayout nal_wallet_recharge;
    /**
     * Matched in onActivityResult to recognise the return from the bind screen.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 110;

    @Override
    protected Object getContentView() {
        return R.layout.wallet_recharge_activity;
    }

    @Override
    protected void initView() {
        mIvLeftRes = (ImageView) findViewById(R.id.left_res);
        mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
        mListView = (StickyListHeadersListView) findViewById(R.id.list_view);

        // Inflated without a parent and added as a non-selectable list header (null data,
        // isSelectable false), so it scrolls together with the amount rows.
        View headView = LayoutInflater.from(context).inflate(R.layout.wallet_recharge_head_view, null, false);
        mTvPhoneNumber = (TextView) headView.findViewById(R.id.tv_phone_number);
        mTvRemainPhoneFee = (TextView) headView.findViewById(R.id.tv_remain_phone_fee);

        mListView.addHeaderView(headView, null, false);

        nal_wallet_recharge = (NetworkAnomalyLayout) findViewById(R.id.nal_wallet_recharge);
        nal_wallet_recharge.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getBalanceData();
            }
        });
    }

    @Override
    protected void initData() {
        mIvLeftRes.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        // Stays disabled until onSelectedRecharge reports a non-null selection.
        mTvRecharge.setEnabled(false);

        // Formats the phone number as it is shown; onClick later strips the spaces again before
        // validating.
        mTvPhoneNumber.addTextChangedListener(new FormatPhoneTextWatcher(mTvPhoneNumber));

        mAdapter = new WalletRechargeAdapter(context);
        mAdapter.setSelectRechargeListener(this);
        mListView.setAdapter(mAdapter);

        // Starts the load chain; the adapter is attached first so fillExConfigData has a target
        // for its rows.
        getBalanceData();
    }

    /**
     * Builds 100 sample amounts locally and loads them into the adapter with no network call.
     */
    private void fakeData() {
        List<RechargeBean.Recharge> temp = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            RechargeBean.Recharge bean = new RechargeBean.Recharge();
            bean.setId(i);
            bean.setMoney(i);
            bean.setRemain_num(i);
            temp.add(bean);
        }

        mAdapter.refreshAll(convertRechargeData(temp));
    }

    /**
     * 需要两个两个的组合
     * 左右组合
     */
    @NonNull
    private List<RechargeBean> convertRechargeData(List<RechargeBean.Recharge> temp) {
        // Pairs the entries into rows: the left item comes from index i and the right item from i
        // + 1 when that index exists.
        int size = temp.size();
        boolean eventInteger = size % 2 == 0;
        List<RechargeBean> tempList = new ArrayList<>();

        for (int i = 0; i < size; i += 2) {
            RechargeBean rechargeBean = new RechargeBean();
            rechargeBean.setRechargeLeft(temp.get(i));
            // Example: 5 entries give the rows (0,1), (2,3) and (4, none). For an even size, i + 1
            // is always in range, so the evenness flag and the bound check lead to the same
            // result.
            if (eventInteger || ((i + 1) < size)) {
                rechargeBean.setRechargeRight(temp.get(i + 1));
            }
            tempList.add(rechargeBean);
        }
        return tempList;
    }

    /**
     * Second step of the load chain, started only after the balance request succeeds.
     */
    private void getCallExConfigData() {
        showProgressDialog(context, true);
        WalletCallExConfigRequest request = new WalletCallExConfigRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();

        // Every callback path closes the progress dialog; a failure shows the raw response text,
        // while an error code shows the message for that code.
        Request.post(context, request, new ResCallBack<WalletCallExConfigResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(WalletCallExConfigResponse walletCallExConfigResponse, String responseString) {
                // The rows are filled before the dialog closes, so the list is already populated
                // when the progress indicator disappears.
                fillExConfigData(walletCallExConfigResponse);
                closeProgressDialog();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                closeProgressDialog();
            }
        });
    }

    /**
     * First step of the load chain; it also runs from the anomaly refresh button and after a
     * successful top-up.
     */
    private void getBalanceData() {
        showProgressDialog(context, true);
        WalletUserBalanceRequest request = new WalletUserBalanceRequest();
        UserInfo userInfo = UserInfo.get();
        request.userId = userInfo.getUser_id();
        request.userToken = userInfo.getUser_token();

        Request.post(context, request, new ResCallBack<WalletUserBalanceResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                // A network failure switches the page to the anomaly layout so the user can retry;
                // a server error code only shows a message and leaves the page as it is.
                nal_wallet_recharge.showNetworkAnomaly2(statusCode,1,responseString);
            }

            @Override
            public void onSuccess(WalletUserBalanceResponse walletUserBalanceResponse, String responseString) {
                // The config request starts only here, so the amounts never load unless the
                // balance has loaded first.
                fillBalanceData(walletUserBalanceResponse);
                closeProgressDialog();
                //话费充值配置下载
                getCallExConfigData();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                closeProgressDialog();
            }
        });
    }

    /**
     * A null response leaves the header and the adapter unchanged.
     */
    private void fillBalanceData(WalletUserBalanceResponse response) {
        if (response == null) {
            return;
        }

        mTvPhoneNumber.setText(response.phone);
        // The same year_total_bills value is shown as the remaining fee and also handed to the
        // adapter as its balance.
        mTvRemainPhoneFee.setText(SportUtils.toCashYuanFloat(response.year_total_bills));
        mAdapter.setBalance(response.year_total_bills);
    }

    private void fillExConfigData(WalletCallExConfigResponse response) {
        if (response == null) {
            return;
        }

        // Null entries are skipped, but the ids use the list index, so they stay tied to the
        // server order; for [A, null, B] the ids are 0 and 2.
        List<WalletCallExConfigResponse.ExConfig> exConfigList = response.list;
        List<RechargeBean.Recharge> tempList = new ArrayList<>();
        if (exConfigList != null && !exConfigList.isEmpty()) {
            int exConfigListSize = exConfigList.size();

            for (int i = 0; i < exConfigListSize; i++) {
                WalletCallExConfigResponse.ExConfig exConfig = exConfigList.get(i);
                if (exConfig != null) {
                    RechargeBean.Recharge recharge = new RechargeBean.Recharge();
                    recharge.setId(i);
                    recharge.setMoney(exConfig.cash_grade);
                    recharge.setRemain_num(exConfig.surplus_num);
                    tempList.add(recharge);
                }
            }
        }

        // This runs even for a null or empty list, in which case the adapter is refreshed with no
        // rows and any amounts shown before are cleared.
        mAdapter.refreshAll(convertRechargeData(tempList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.tv_recharge:
                //充值
                final String phone = mTvPhoneNumber.getText().toString().replaceAll(" ", "");
                //1.判断手机号是否合法
                if (!VerifyUtils.isMobile(phone)) {
                    // Validation runs on the number with its spaces removed, so the grouping added
                    // by FormatPhoneTextWatcher does not make a valid number fail.
                    ToastUtils.show(getString(R.string.wallet_recharge_phone_num_not_correctly));
                    return;
                }

                //2.判断是否已经选择充值金额
                final RechargeBean.Recharge recharge = mAdapter.getSelectedRecharge();
                // The button state already tracks the selection, but the adapter is asked again
                // here, and a missing selection still stops the flow.
                if (recharge == null) {
                    ToastUtils.show(getString(R.string.wallet_recharge_pls_select_a_amount));
                    return;
                }

                // The top-up is sent only from onConfirm; cancelling closes the dialog and does
                // nothing else.
                AutoAlert autoAlert = AutoAlert.getAlert(context, R.layout.wallet_recharge_commit_dialog, new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        doRecharge(phone, recharge);
                    }
                }).setTitle(R.string.wallet_recharge_confirm_extract);

                // The dialog's texts are filled after the alert is created but before show, using
                // the stripped phone number and the selected amount.
                TextView tv_phone_num = (TextView) autoAlert.getDialog().findViewById(R.id.tv_phone_num);
                tv_phone_num.setText(mTvPhoneNumber.getText().toString().replaceAll(" ", ""));
                TextView tv_phone_fee = (TextView) autoAlert.getDialog().findViewById(R.id.tv_phone_fee);
                tv_phone_fee.setText(SportUtils.toCash(recharge.getMoney()));
                autoAlert.getDialog().findViewById(R.id.tv_extract_phone_fee_tip);

                autoAlert.show();
                break;
        }
    }

    /**
     * The request is built from the current user's id and token, the stripped phone number, the
     * local IP and the amount of the selected config.
     */
    private void doRecharge(final String phone, final RechargeBean.Recharge recharge) {
        showProgressDialog(context, true);
        WalletRechargeRequest request = new WalletRechargeRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.phone = phone;
        request.ip = NetUtils.getLocalIP();
        request.telphonefare = recharge.getMoney();

        Request.post(context, request, new ResCallBack<Object>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object obj, String responseString) {
                // Reloading the balance also reloads the amounts, so the remaining counts reflect
                // this top-up.
                closeProgressDialog();
                //重新请求余额
                getBalanceData();
                ToastUtils.show(getString(R.string.wallet_recharge_success_tip));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // The codes are compared case-insensitively against the two constants; any other
                // code falls through to the generic message.
                if (NO_UUID.equalsIgnoreCase(code)) {
                    // Marks the account as unbound until the bind screen returns RESULT_OK.
                    hasUUID = false;

                    WalletDialogUtils.showNoUUIDDialog(context, new AutoAlert.OnClick() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // The cast requires the context to be an Activity; the result comes
                            // back through onActivityResult under REQUEST_CODE_BIND_PHONE.
                            BindPersonalInfoActivity.launch((Activity) context, REQUEST_CODE_BIND_PHONE);
                        }
                    });

                } else if (PAUSE_SERVICE.equalsIgnoreCase(code)) {
                    // The paused-service dialog is shown with no click handler, so confirming it
                    // only closes it.
                    WalletDialogUtils.showPauseServiceDialog(context, null);
                } else {
                    Codes.Show(context, code);
                }
                // The progress dialog is closed after whichever branch ran above.
                closeProgressDialog();
            }
        });
    }

    @Override
    public void onSelectedRecharge(RechargeBean.Recharge recharge) {
        // A null selection disables the button, so it is enabled only while an amount is selected.
        mTvRecharge.setEnabled(recharge != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the flag unchanged.
        if (REQUEST_CODE_BIND_PHONE == requestCode && resultCode == Activity.RESULT_OK) {
            hasUUID = true;
        }
    }
}
