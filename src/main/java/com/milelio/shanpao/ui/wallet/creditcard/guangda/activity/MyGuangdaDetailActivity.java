/*
 * Shows a web description page for the card, with one action button whose text and target depend
 * on a status read from the launching intent. Bind and unbind requests go through a shared
 * MyAccountRepository. Status 1 or 2 sends the button to MyUnBoundGuangdaCardDialog, whose confirm
 * button calls back into this activity's onClick to send the unbind request with phoneNum. Any
 * other status sends it to MyBoundGuangdaCardDialog, which checks its form and sends the bind
 * request itself. Both results arrive through LiveData that this activity observes; on success it
 * toasts, closes the open dialog and finishes.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.common.webview.WebViewShareHelper;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.dialog.MyBoundGuangdaCardDialog;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.dialog.MyUnBoundGuangdaCardDialog;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.BoundCreditCardResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.UnBoundCreditCardResponse;
import com.milelio.shanpao.ui.wallet.fee.MyAccountRepository;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

public class MyGuangdaDetailActivity extends BaseWebViewActivity implements View.OnClickListener {

    /**
     * Fixed description page loaded into the web view in initData.
     */
    private static final String GUANGDA_DETAIL_DESCRIPTION = "https://mp.app.example/Index/detail/id/3010.html";
    /**
     * Obtained once from SPRepository and handed to both dialogs, so the requests they send report
     * on the same view model LiveData this activity observes.
     */
    private MyAccountRepository repository;
    private TextView tvAgreeContinue;
    /**
     * Phone number sent with the unbind request; getPhoneNum fills it from the intent extra or
     * falls back to the user's bound phone.
     */
    private String phoneNum;
    /**
     * Intent extra carrying the status; when it is absent it reads as 1.
     */
    public static final String GUANGDA_DETAIL_TYPE_KEY = "guangda_detail_type";
    public static final String GUANGDA_PHONE_NUM_KEY = "guangda_phone_num";
    private MyBoundGuangdaCardDialog mMyBoundGuangdaCardDialog;
    private MyUnBoundGuangdaCardDialog mMyUnBoundGuangdaCardDialog;
    /**
     * Taken in the constructor from the repository's view model; onDestroy removes the same
     * observer instances that observeDatas registers, which is why they are kept in fields.
     */
    private NetworkLiveData<SPResponse<UnBoundCreditCardResponse>> observableunBoundCreditCard;
    private NetworkLiveData<SPResponse<BoundCreditCardResponse>> observableBoundCreditCard;
    private NetworkObserver<BoundCreditCardResponse> mBoundCardNetworkObserver;
    private NetworkObserver<UnBoundCreditCardResponse> mUnBoundCardNetworkObserver;
    // 1 or 2: the button opens the unbind dialog; any other value opens the bind dialog
    private int continueStatus;

    /**
     * Runs before onCreate, so the LiveData fields exist by the time initData registers observers
     * on them.
     */
    public MyGuangdaDetailActivity() {
        repository = SPRepository.get(MyAccountRepository.class);
        observableunBoundCreditCard = repository.getMyAccountViewModel().getmObservableUnBoundCreditCard();
        observableBoundCreditCard = repository.getMyAccountViewModel().getObservableBoundCreditCard();
        continueStatus = 1;
    }

    @Override
    public int setView() {
        return R.layout.charity_detail_web;
    }

    @Override
    protected void initView() {
        // Assigns fields declared in BaseWebViewActivity from the charity_detail_web layout.
        left_res = (ImageView) findViewById(R.id.left_res);
        mWebView = (AdvancedWebView) findViewById(R.id.item_webview);
        center_txt = (TextView) findViewById(R.id.center_txt);
        nal_my_webview = (NetworkAnomalyLayout) findViewById(R.id.nal_donate_detail);
        tvAgreeContinue = (TextView) findViewById(R.id.tv_status);
        tvAgreeContinue.setBackgroundColor(getResources().getColor(R.color.ui_4_sport_main));
        // Clicks on this button arrive in onClick under the tv_status case.
        tvAgreeContinue.setOnClickListener(this);
        tvAgreeContinue.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

        getBaseTitle().setTitle(getResources().getString(R.string.my_accout_guangda_actvity_detail));
        // Needs tvAgreeContinue from initView, because updateContinueUI calls setText on it.
        getContinueIntentandContinue();
        getPhoneNum();
        mWebView.loadUrl(GUANGDA_DETAIL_DESCRIPTION);
        observeDatas();
        // The share helper is subclassed so that after the page's share settings are applied, the
        // right title icon is hidden; it is set INVISIBLE, so it still takes its space.
        mShareHelper = new WebViewShareHelper(context, mWebViewHelper, new Bundle()) {
            @Override
            protected void setPageShareConfig(WebViewShareBean pageShareConfig) {
                super.setPageShareConfig(pageShareConfig);
                if (right_res != null) {
                    right_res.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /**
     * A null intent, or an empty or missing GUANGDA_PHONE_NUM_KEY extra, both fall back to
     * UserInfo's bound phone.
     */
    private void getPhoneNum() {
        Intent intent = getIntent();
        if (intent == null) {
            phoneNum = UserInfo.get().getBind_phone();
            return;
        }
        phoneNum = intent.getStringExtra(GUANGDA_PHONE_NUM_KEY);
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = UserInfo.get().getBind_phone();
        }
    }

    /**
     * Reads the status with default 1 and applies it; a null intent applies 0, which selects the
     * agree-continue text and the bind dialog. For example, an intent without the extra gives 1,
     * so the button shows the untie text and a tap opens the unbind dialog.
     */
    public void getContinueIntentandContinue() {
        Intent intent = getIntent();
        if (intent == null) {
            updateContinueUI(0);
            return;
        }
        continueStatus = intent.getIntExtra(GUANGDA_DETAIL_TYPE_KEY, 1);
        updateContinueUI(continueStatus);
    }

    /**
     * Chooses the text for the status: 2 gives the unbound text, 1 the untie text and anything
     * else the agree-continue text. It then stores the status, so onClick later sees the same
     * value that chose the text.
     */
    private void updateContinueUI(int continueStatus) {
        if (continueStatus == 2) {
            tvAgreeContinue.setText(R.string.my_account_unbound_guangda_migu_card);
        } else if (continueStatus == 1) {
            tvAgreeContinue.setText(R.string.my_account_untie_guangda_migu_card);
        } else {
            tvAgreeContinue.setText(R.string.my_accout_guangda_agree_continue);
        }
        this.continueStatus = continueStatus;
    }

    @Override
    public void onClick(View v) {
        int resourceID = v.getId();
        switch (resourceID) {
            // Sent by the unbind dialog's confirm button, which uses this activity as its
            // listener; the pending dialog shown here is dismissed in the unbind observer's onEnd.
            case R.id.btn_my_credit_unbound_comfirm:
                showPendingDialog();
                repository.UnBoundCreditCard(phoneNum);
                break;
            case R.id.tv_status:
                if (continueStatus == 1 || continueStatus == 2) {
                    // Each dialog is built once and reused. setOnClickListener must come before
                    // initBoundDialog, because that method attaches whatever listener is held at
                    // that moment to the confirm button.
                    if (mMyUnBoundGuangdaCardDialog == null) {
                        mMyUnBoundGuangdaCardDialog = new MyUnBoundGuangdaCardDialog(this, MyGuangdaDetailActivity.this, repository);
                        mMyUnBoundGuangdaCardDialog.setOnClickListener(this);
                        mMyUnBoundGuangdaCardDialog.initBoundDialog();
                    }
                    mMyUnBoundGuangdaCardDialog.show();
                    return;
                }
                // The bind dialog handles its own confirm click and sends the bind request; only
                // its result comes back here, through observableBoundCreditCard.
                if (mMyBoundGuangdaCardDialog == null) {
                    mMyBoundGuangdaCardDialog = new MyBoundGuangdaCardDialog(this, MyGuangdaDetailActivity.this, repository);
                    mMyBoundGuangdaCardDialog.initBoundDialog();
                }
                mMyBoundGuangdaCardDialog.show();

                break;
            default:
                break;
        }
    }

    public void observeDatas() {
        observeBoundCard();
        observeUnBoundCreditCard();
    }

    /**
     * On success it toasts, closes the bind dialog if it is open, switches the button to status 2
     * and finishes. Errors and failures toast the server message. onEnd calls releaseBoundLiveData
     * on the repository and closes the HUD the bind dialog opened before sending.
     */
    private void observeBoundCard() {
        mBoundCardNetworkObserver = new NetworkObserver<BoundCreditCardResponse>() {
            @Override
            public void onSuccess(@NonNull BoundCreditCardResponse boundCreditCardResponse) {
                ToastUtils.show(R.string.my_accout_guangda_bound_suc);
                if (mMyBoundGuangdaCardDialog != null && mMyBoundGuangdaCardDialog.isShowing())
                    mMyBoundGuangdaCardDialog.dismiss();
                updateContinueUI(2);
                finish();
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                repository.releaseBoundLiveData();
                ProgressDialogUtils.closeHUD();
            }
        };
        observableBoundCreditCard.observe(this, mBoundCardNetworkObserver);
    }

    /**
     * Unbinding follows the same pattern: success sets status 4, which selects the agree-continue
     * text, before finishing. onNoData shows the unbind-failed toast. onEnd calls
     * releaseunBoundLiveData and dismisses the pending dialog opened in onClick.
     */
    private void observeUnBoundCreditCard() {
        mUnBoundCardNetworkObserver = new NetworkObserver<UnBoundCreditCardResponse>() {
            @Override
            public void onSuccess(@NonNull UnBoundCreditCardResponse unBoundCreditCardResponse) {
                ToastUtils.show(R.string.my_accout_guangda_unbound_suc);
                if (mMyUnBoundGuangdaCardDialog != null && mMyUnBoundGuangdaCardDialog.isShowing()) {
                    mMyUnBoundGuangdaCardDialog.dismiss();
                }
                updateContinueUI(4);
                finish();
            }

            @Override
            public void onNoData() {
                ToastUtils.show(R.string.my_accout_guangda_unbound_failed);
            }

            @Override
            public void onEnd() {
                repository.releaseunBoundLiveData();
                dismissPendingDialog();
            }
        };

        observableunBoundCreditCard.observe(this, mUnBoundCardNetworkObserver);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and released first, then the two observers registered in
        // observeDatas are detached before super.onDestroy.
        if (mMyBoundGuangdaCardDialog != null) {
            mMyBoundGuangdaCardDialog.destroy();
        }
        if (mMyUnBoundGuangdaCardDialog != null) {
            mMyUnBoundGuangdaCardDialog.destroy();
        }
        observableBoundCreditCard.removeObserver(mBoundCardNetworkObserver);
        observableunBoundCreditCard.removeObserver(mUnBoundCardNetworkObserver);
        super.onDestroy();
    }
}
