/*
 * Builds and drives a centered dialog form for binding a card, with fields for the last four
 * digits, a phone number and an SMS verification code. initBoundDialog must be called once before
 * show. It creates the Dialog, wires the close icon, the confirm button and the SMS code view, and
 * subscribes to the repository's verification-code LiveData with the given lifecycle owner. The
 * SMS view asks the repository for a code after an 11-character phone check. The confirm button
 * waits until every field is non-empty, then shows a progress HUD and asks the repository to bind
 * with the phone, the user's nickname, the code and the last four digits. The bind result is not
 * observed here.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.dialog;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.GetMyCreditVerficationResponse;
import com.milelio.shanpao.ui.wallet.fee.MyAccountRepository;

public class MyBoundGuangdaCardDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialogBoundCard;
    private EditText etGuangdaCardLastFourNum, etVerificationCode, etGuangdaPhoneNum;
    private SmsCodeTextView sctSmsCodeTextView;
    private MyAccountRepository repository;
    /**
     * Lifecycle owner for the verification-code observer; if it or mContext is null,
     * initBoundDialog does nothing and the dialog stays null.
     */
    private LifecycleOwner owner;

    public MyBoundGuangdaCardDialog(LifecycleOwner owner, Context context, MyAccountRepository reposity) {
        this.mContext = context;
        this.repository = reposity;
        this.owner = owner;
    }

    public void initBoundDialog() {
        if (mContext == null)
            return;
        if (owner == null)
            return;
        dialogBoundCard = DialogUtils.getInstanceCenterDialog(mContext, R.layout.my_credit_bound_dialog_layout, false);
        // The close icon only dismisses; the form is cleared by initNullUI on the next show.
        dialogBoundCard.findViewById(R.id.iv_my_credit_bound_close).setOnClickListener(v -> dialogBoundCard.dismiss());
        Button btnComfirmUnbound = dialogBoundCard.findViewById(R.id.btn_my_credit_bound_comfirm);
        // Confirm clicks and SMS code clicks both go to this class's onClick, which tells them
        // apart by view id.
        btnComfirmUnbound.setOnClickListener(MyBoundGuangdaCardDialog.this);
        etGuangdaCardLastFourNum = dialogBoundCard.findViewById(R.id.et_my_credit_guangda_lastfour_num);
        etGuangdaPhoneNum = dialogBoundCard.findViewById(R.id.et_my_credit_guangda_phone_num);
        etVerificationCode = dialogBoundCard.findViewById(R.id.et_my_credit_verficatoin_code);
        sctSmsCodeTextView = dialogBoundCard.findViewById(R.id.tv_my_credit_get_verfication_code);
        sctSmsCodeTextView.setOnClickListener(MyBoundGuangdaCardDialog.this);
        observeVeficationCode();
    }

    /**
     * Before each display the form is cleared and the code button is re-enabled with its default
     * text, so a reopened dialog never shows the previous entry or a disabled code button.
     */
    public void show() {
        if (dialogBoundCard != null) {
            initNullUI();
            dialogBoundCard.show();
        }
    }

    public void dismiss() {
        if (dialogBoundCard != null) {
            dialogBoundCard.dismiss();
        }
    }

    public boolean isShowing() {
        return dialogBoundCard != null && dialogBoundCard.isShowing();
    }

    private void initNullUI() {
        sctSmsCodeTextView.setText(R.string.common_get_verify_code);
        sctSmsCodeTextView.setEnabled(true);
        etGuangdaCardLastFourNum.setText(null);
        etGuangdaPhoneNum.setText(null);
        etVerificationCode.setText(null);
    }


    /**
     * Dismisses the dialog if it is showing and drops it; after this, show and dismiss do nothing
     * and isShowing returns false.
     */
    public void destroy() {
        if (dialogBoundCard != null && dialogBoundCard.isShowing()) {
            dialogBoundCard.dismiss();
        }
        dialogBoundCard = null;
    }

    /**
     * Called once from initBoundDialog. On success the SMS view is told the request succeeded and
     * focus moves to the code field. On error or failure it is told the request failed and the
     * server message is toasted. onEnd calls releaseVerificationVodeLiveData on the repository.
     */
    private void observeVeficationCode() {
        NetworkLiveData<SPResponse<GetMyCreditVerficationResponse>> observableVerificationCode = repository.getMyAccountViewModel().getmObservableVerfication();
        observableVerificationCode.observe(owner, new NetworkObserver<GetMyCreditVerficationResponse>() {
            @Override
            public void onSuccess(@NonNull GetMyCreditVerficationResponse getMyCreditVerficationResponse) {
                sctSmsCodeTextView.onRequestCodeSuccess();
                getVerificationEtFocus();
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                sctSmsCodeTextView.onRequestCodeFail();
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                sctSmsCodeTextView.onRequestCodeFail();
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                repository.releaseVerificationVodeLiveData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int resourceID = v.getId();
        switch (resourceID) {
            case R.id.tv_my_credit_get_verfication_code:
                // The SMS view enters its start state only after the phone check passes and a
                // repository exists; the request uses the phone field's current text.
                if (checkPhoneNumValid()) {
                    if (repository != null) {
                        sctSmsCodeTextView.onRequestCodeStart();
                        repository.getCreditVerificationCode(etGuangdaPhoneNum.getText().toString());
                    } else {
                        ToastUtils.show(R.string.my_account_credit_verification_code_failed);
                    }
                }
                break;
            case R.id.btn_my_credit_bound_comfirm:
                if (checkAllNeedInputValid()) {
                    if (repository != null) {
                        // The HUD opened here is not closed in this class; whoever observes the
                        // bind result has to close it.
                        ProgressDialogUtils.showHUD(mContext, true);
                        repository.boundCreditCard(etGuangdaPhoneNum.getText().toString(), UserInfo.get().getNick_name()
                                , etVerificationCode.getText().toString(), etGuangdaCardLastFourNum.getText().toString());
                    } else {
                        ToastUtils.show(R.string.my_accout_guangda_bound_failed);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes the field focusable in both touch and non-touch modes first, since requestFocus does
     * nothing on a view that cannot take focus.
     */
    private void getEditTextFocus(EditText edittext) {
        if (edittext == null)
            return;
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
    }

    private void getVerificationEtFocus() {
        getEditTextFocus(etVerificationCode);
    }

    /**
     * Requires a non-empty value of exactly 11 characters and checks nothing else about them. For
     * example, 10 or 12 characters fail with the correct-phone toast, while any 11 characters
     * pass.
     */
    private boolean checkPhoneNumValid() {
        if (!checkEditTextContentValid(etGuangdaPhoneNum)) {
            ToastUtils.show(R.string.my_accout_guangda_phone_null);
            return false;
        }
        String phone = etGuangdaPhoneNum.getText().toString();
        if (phone.length() != 11) {
            ToastUtils.show(R.string.group_create_input_correct_phone);
            return false;
        }
        return true;
    }

    /**
     * A null field or empty text both count as invalid.
     */
    private boolean checkEditTextContentValid(EditText et) {
        if (et == null)
            return false;
        String content = et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return true;
    }

    /**
     * Checks the last four digits, then the phone, then the code, and stops at the first empty
     * one, so only one toast shows. Lengths are not checked here, unlike in checkPhoneNumValid.
     */
    private boolean checkAllNeedInputValid() {
        if (!checkEditTextContentValid(etGuangdaCardLastFourNum)) {
            ToastUtils.show(R.string.my_accout_guangda_last_fournum_null);
            return false;
        }
        if (!checkEditTextContentValid(etGuangdaPhoneNum)) {
            ToastUtils.show(R.string.my_accout_guangda_phone_null);
            return false;
        }
        if (!checkEditTextContentValid(etVerificationCode)) {
            ToastUtils.show(R.string.my_accout_guangda_verification_code_null);
            return false;
        }
        return true;
    }
}
