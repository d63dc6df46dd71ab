/*
 * Shows the wallet screen: a header with phone-fee balance figures above a two-column grid of
 * service entries. initData installs two fixed entries with ids 0 and 1, then requests the balance
 * and the server-configured buttons. Server buttons are appended after the fixed entries, and
 * convertData pairs the combined list into rows. The balance response sets hasBindPhone and
 * hasUUID, and onClick checks them in order before opening the recharge screen. A successful
 * return from a binding screen reloads the balance so those flags refresh. A network failure shows
 * the anomaly layout, whose refresh repeats both requests.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;
import com.milelio.shanpao.ui.wallet.fee.bean.ServicesBean;
import com.milelio.shanpao.ui.wallet.fee.request.GetButtonsRequest;
import com.milelio.shanpao.ui.wallet.fee.request.WalletUserBalanceRequest;
import com.milelio.shanpao.ui.wallet.fee.response.GetButtonsResponse;
import com.milelio.shanpao.ui.wallet.fee.response.WalletUserBalanceResponse;
import com.milelio.shanpao.ui.wallet.fee.utils.WalletDialogUtils;
import com.milelio.shanpao.ui.wallet.fee.utils.WalletServiceUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Describe : 钱包主界面，现在是话费充值
 */
public class WalletServicesActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Separate request codes for the phone and UUID binding flows; onActivityResult handles a
     * successful result from either in the same way.
     */
    private final static int REQUEST_CODE_BIND_PHONE = 11000;
    private final static int REQUEST_CODE_UUID = 11001;
    private ImageView mIvLeftRes;//返回按钮

    private TextView mTvRemainPhoneFee;//剩余话费金额
    private TextView mTvTodayPhoneFee;//今日已返话费金额
    private TextView mTvSlash;
    private TextView mTvPhoneFeeUpperLimit;//每天充值上限金额
    private TextView mTvPhoneFeeExpiredTip;//年度话费过期提示
    private TextView mTvWalletRule;//规则

    private StickyListHeadersListView mListView;//服务列表
    private WalletServicesAdapter mAdapter;
    /**
     * The fixed entries (recharge id 0, bill id 1). getButtons copies them ahead of the server
     * buttons on every call, so they always come first.
     */
    private List<ServicesBean.Services> mFixedDataList;
    /**
     * Both stay false until a balance response arrives, so tapping recharge before then opens the
     * bind-phone dialog.
     */
    private boolean hasBindPhone,hasUUID;

    private NetworkAnomalyLayout nal_wallet;//网络异常

    @Override
    protected Object getContentView() {
        return R.layout.wallet_services_activity;
    }

    @Override
    protected void initView() {
        mIvLeftRes = (ImageView) findViewById(R.id.left_res);

        View headView = LayoutInflater.from(context).inflate(R.layout.wallet_services_head_view, null, false);
        mTvRemainPhoneFee = (TextView) headView.findViewById(R.id.tv_remain_phone_fee);
        mTvTodayPhoneFee = (TextView) headView.findViewById(R.id.tv_today_phone_fee);
        mTvSlash = (TextView) headView.findViewById(R.id.tv_slash);
        mTvPhoneFeeUpperLimit = (TextView) headView.findViewById(R.id.tv_phone_fee_upper_limit);
        // These two views come from the activity layout, not from the list header.
        mTvPhoneFeeExpiredTip = (TextView) findViewById(R.id.tv_phone_fee_expired_tip);
        mTvWalletRule = (TextView) findViewById(R.id.tv_wallet_rule);

        mListView = (StickyListHeadersListView) findViewById(R.id.list_view);
        // Added as a non-selectable header that scrolls above the adapter rows.
        mListView.addHeaderView(headView, null, false);
        nal_wallet = (NetworkAnomalyLayout) findViewById(R.id.nal_wallet);
        // Either request can show this layout on failure, so the retry repeats both.
        nal_wallet.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getButtons();
                getBalanceData();
            }
        });
    }

    @Override
    protected void initData() {
        mIvLeftRes.setOnClickListener(this);

        // Underlines the whole rule text, from index 0 to its length.
        SpannableString ss = new SpannableString(getString(R.string.wallet_phone_fee_rule));
        UnderlineSpan us = new UnderlineSpan();
        ss.setSpan(us, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvWalletRule.setText(ss);

        mTvWalletRule.setOnClickListener(this);
        // This default text stays unless fillBalanceData finds a positive amount of expiring fees.
        mTvPhoneFeeExpiredTip.setText(getString(R.string.wallet_phone_fee_expired_tip));

        mAdapter = new WalletServicesAdapter(context);
        mListView.setAdapter(mAdapter);
        // The grid shows the two fixed entries before either request completes.
        addFixedDataList();//添加固定数据项

        getBalanceData();//获取话费余额等信息

        getButtons();//获取配置
    }

    @NonNull
    private List<ServicesBean> convertData(List<ServicesBean.Services> temp) {
        int size = temp.size();
        boolean isEven = size % 2 == 0;
        List<ServicesBean> tempList = new ArrayList<>();
        for (int i = 0; i < size; i = i + 2) {
            ServicesBean bean = new ServicesBean();
            bean.setLeftServices(temp.get(i));
            // For even sizes i + 1 < size always holds here, so the check comes down to whether a
            // right neighbour exists.
            if (isEven || i + 1 < size) {//偶数或者后面还有元素
                bean.setRightServices(temp.get(i + 1));
            }
            tempList.add(bean);
        }
        return tempList;
    }

    private void addFixedDataList() {
        mFixedDataList = new ArrayList<>();
        //需要展示充值项目
        ServicesBean.Services rechargeData = new ServicesBean.Services();
        // onClick matches ids 0 and 1 to open the recharge and bill screens; every other id goes
        // to the generic handler.
        rechargeData.setId(0);
        rechargeData.setIconRes(R.drawable.wallet_recharge_phone_fee);
        rechargeData.setTitle(getString(R.string.wallet_recharge));
        mFixedDataList.add(rechargeData);
        //需要展示话费账单项目

        ServicesBean.Services billData = new ServicesBean.Services();
        billData.setId(1);
        billData.setIconRes(R.drawable.wallet_bill);
        billData.setTitle(getString(R.string.wallet_bill_detail));
        mFixedDataList.add(billData);

        mAdapter.refreshAll(convertData(mFixedDataList));
    }

    /**
     * 获取后台配置的按钮
     */
    private void getButtons() {
        showProgressDialog(context, true);
        GetButtonsRequest request = new GetButtonsRequest();
        request.setType("wallet");
        request.version = 0;
        Request.post(context, request, new ResCallBack<GetButtonsResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                nal_wallet.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(GetButtonsResponse response, String responseString) {
                closeProgressDialog();
                List<ServicesBean.Services> temp = new ArrayList<>();
                // Rebuilds from the fixed entries on each call, so a retry does not duplicate
                // server buttons.
                temp.addAll(mFixedDataList);

                // A null response or null button list leaves only the fixed entries.
                if (null != response) {
                    List<GetButtonsResponse.Button> buttonList = response.buttonList;
                    if (null != buttonList) {
                        int buttonListSize = buttonList.size();
                        for (int i = 0; i < buttonListSize; i++) {
                            GetButtonsResponse.Button button = buttonList.get(i);
                            if (button != null) {
                                ServicesBean.Services servicesBean = new ServicesBean.Services();
                                // Ids continue after the fixed entries, so with two fixed entries
                                // the first button gets id 2. A null button is skipped but still
                                // uses up its index, so ids can have gaps, and none collide with 0
                                // or 1.
                                servicesBean.setId(mFixedDataList.size() + i);
                                servicesBean.setIcon(button.icon);
                                servicesBean.setTitle(button.title);
                                servicesBean.setMain_id(button.main_id);
                                servicesBean.setMain_type(button.main_type);
                                servicesBean.setJump_url(button.jump_url);
                                temp.add(servicesBean);
                            }
                        }
                    }
                }

                mAdapter.refreshAll(convertData(temp));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                // The error code is shown and the grid keeps its current rows.
                Codes.Show(context, code);
            }
        });
    }

    private void getBalanceData() {
        showProgressDialog(context, true);
        WalletUserBalanceRequest request = new WalletUserBalanceRequest();
        // The request carries the current user's id and token from UserInfo.
        UserInfo userInfo = UserInfo.get();
        request.userId = userInfo.getUser_id();
        request.userToken = userInfo.getUser_token();

        Request.post(context, request, new ResCallBack<WalletUserBalanceResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                nal_wallet.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(WalletUserBalanceResponse walletUserBalanceResponse, String responseString) {
                fillBalanceData(walletUserBalanceResponse);
                closeProgressDialog();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                closeProgressDialog();
            }
        });
    }

    private void fillBalanceData(WalletUserBalanceResponse response) {
        // A null response leaves the figures and both binding flags at their previous values.
        if (null == response){
            return;
        }
        // TextUtils.isEmpty treats both null and "" as unbound.
        hasBindPhone = !TextUtils.isEmpty(response.phone);//是否有绑定手机
        hasUUID = !TextUtils.isEmpty(response.uuid_user);

        mTvRemainPhoneFee.setText(SportUtils.toCash2(response.year_total_bills));
        mTvTodayPhoneFee.setText(SportUtils.toCash2(response.day_total_bills));
        // A positive daily limit shows the slash and the formatted limit; zero or less hides the
        // slash and clears the limit text.
        if (response.today_online > 0) {//是否会限制每日最高充值金额
            mTvSlash.setVisibility(View.VISIBLE);
            mTvPhoneFeeUpperLimit.setText(SportUtils.toCashYuanFloat(response.today_online));
        } else {
            mTvSlash.setVisibility(View.GONE);
            mTvPhoneFeeUpperLimit.setText("");
        }
        // Only a positive amount replaces the default tip from initData. expiration_date is
        // multiplied by 1000L, so the product is computed as a long before it is formatted.
        if (response.year_over_bills > 0) {//是否有即将过期的话费
            mTvPhoneFeeExpiredTip.setText(getString(R.string.wallet_phone_fee_expired_date_tip, SportUtils.toCash2(response.year_over_bills),
                    SportUtils.toDateYMD(response.expiration_date * 1000L)));
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // This first switch handles the back button and the rule link; execution then continues to
        // the tag lookup below.
        switch (vId) {
            case R.id.left_res:
                finish();
                break;

            case R.id.tv_wallet_rule:
                Bundle localBundle = new Bundle();
                localBundle.putBoolean("is_share", false);
                GoTo.toWebNoShareActivity(context, Urls.getWalletRule(), localBundle);
                break;
        }

        // Every click reaches this lookup; views whose tag is null stop here.
        ServicesBean.Services clickServices = (ServicesBean.Services) v.getTag();
        if (null == clickServices) {
            return;
        }

        switch (vId) {
            case R.id.ll_container:
            case R.id.ll_container2:
                // Ids 0 and 1 are the fixed entries from addFixedDataList; any other id is a
                // server button.
                switch (clickServices.getId()) {
                    case 0:
                        Analy.onEvent("me_wallet_extract");
                        // Checks run in this order: paused service, then phone binding, then UUID.
                        // The recharge screen opens only when all three pass.
                        if (WalletServiceUtils.isPauseRecharge()) {
                            WalletDialogUtils.showPauseServiceDialog(context, null);
                        }else {
                            if (!hasBindPhone) {//没有绑定手机
                                WalletDialogUtils.showBindPhoneDialog(context, new AutoAlert.OnClick() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        // Launched for a result, so that onActivityResult can
                                        // reload the balance; the cast requires context to be an
                                        // Activity.
                                        BindPersonalInfoActivity.launch((Activity) context, REQUEST_CODE_BIND_PHONE);
                                    }
                                });
                            } else if (!hasUUID) {
                                WalletDialogUtils.showNoUUIDDialog(context, new AutoAlert.OnClick() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        BindPersonalInfoActivity.launch((Activity) context, REQUEST_CODE_UUID);
                                    }
                                });
                            } else {
                                context.startActivity(new Intent(context, WalletRechargeActivity.class));
                            }
                        }
                        break;

                    case 1:
                        Analy.onEvent("me_wallet_bill");
                        context.startActivity(new Intent(context, WalletBillActivity.class));
                        break;

                    default:
                        // Server buttons are routed by their type, id, title and jump URL.
                        Item_Ads.toType(context, clickServices.getMain_type(), clickServices.getMain_id(), clickServices.getTitle(), clickServices.getJump_url());
                        break;
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so either request code paired with RESULT_OK triggers the
        // reload; any other result leaves the flags unchanged.
        if (REQUEST_CODE_BIND_PHONE == requestCode && resultCode == Activity.RESULT_OK
                || REQUEST_CODE_UUID == requestCode && resultCode == Activity.RESULT_OK) {
            getBalanceData();
        }
    }
}
