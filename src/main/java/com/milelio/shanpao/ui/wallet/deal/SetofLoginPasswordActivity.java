/*
 * Resets the current user's login password through an SMS verification code. The phone field is
 * read-only and shows a masked number. Tapping the code button asks SmsCodeTextView to send a code
 * and, on success, keeps the returned SmsCodeResp. Confirming requires the agreement checkbox;
 * ModifyPwdVertical then validates the code and both password fields and posts a ResetPasswordReq
 * carrying the session ID from that stored response, so a code must be requested successfully
 * before the reset can be sent. A progress dialog covers the request, and every callback closes
 * it.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;
import com.milelio.shanpao.ui.first.login.technique.Generict;

public class SetofLoginPasswordActivity extends SafeBaseActivity implements View.OnClickListener {

    private LinearLayout back;//返回键
    private TextView tv_title;//标题栏
    private EditText et_phone;//手机号码输入框
    private EditText et_code;//手机验证码输入框
    private EditText et_password;//新密码输入框
    private EditText et_again_password;//确认新密码输入框
    private TextView tv_confirm;// 确认
    private SmsCodeTextView mSmsCodeTv;
    private CheckBox check_box;//同意协议

    /**
     * Null until a code request succeeds; a later failed request leaves the earlier response in
     * place.
     */
    SmsCodeResp mSmsCodeResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        initView();
        initData();
        bindListener();
    }

    protected void initView() {
        // The agreement link gets its listener here rather than in bindListener; it opens the user
        // agreement page from Urls.shanpaoDeal().
        findViewById(R.id.shanpao_deal).setOnClickListener(this);
        back = (LinearLayout) findViewById(R.id.back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_again_password = (EditText) findViewById(R.id.et_again_password);
        mSmsCodeTv = (SmsCodeTextView) findViewById(R.id.tv_get_code);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        check_box = (CheckBox) findViewById(R.id.check_box);

        tv_title.setText(getString(R.string.modify_login_psw));
        // The number is only displayed; disabling the field and its touch focus keeps the user
        // from editing it.
        et_phone.setEnabled(false);
        et_phone.setFocusableInTouchMode(false);
    }

    protected void bindListener() {
        back.setOnClickListener(this);
        mSmsCodeTv.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    protected void initData() {
        if (xUserInfo == null){
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
        }else{
            // Prefers the bound phone and falls back to the user name when it is empty.
            String ph = xUserInfo.getBind_phone();
            if (TextUtils.isEmpty(ph)){
                ph = xUserInfo.getUser_name();
            }

            StringBuilder sb = new StringBuilder();
            // Numbers longer than seven characters keep their first three and last four, e.g.
            // 13812345678 shows as 138****5678; null or shorter values show only ****.
            if (ph != null && ph.length() > 7) {
                sb.append(ph.substring(0, 3));
                sb.append("****");
                sb.append(ph.substring(ph.length() - 4));
            } else {
                sb.append("****");
            }

            et_phone.setText(sb.toString());
        }

    }

    /**
     * 修改登录密码
     */

    private void ModifyPwdVertical() {
        // Validation stops at the first failure, in this order: code empty, new password empty,
        // new password format, confirmation empty, confirmation format, mismatch, and finally no
        // stored code response.
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            ToastUtil.showShortToast(this, R.string.wallet_verification_code_not_null);
        } else {
            final String res = et_password.getText().toString();
            if (TextUtils.isEmpty(res)) {
                ToastUtil.showShortToast(this, R.string.wallet_new_password_not_null);
            } else if (!VerifyUtils.isRightPassword(res)) {
                ToastUtil.showShortToast(this, R.string.wallet_password_format_error);
            } else {
                String resAgain = et_again_password.getText().toString();
                if (TextUtils.isEmpty(resAgain)) {
                    ToastUtil.showShortToast(this, R.string.wallet_new_password_confirm_not_null);
                } else if (!VerifyUtils.isRightPassword(resAgain)) {
                    ToastUtil.showShortToast(this, R.string.wallet_new_password_confirm_format_error);
                } else if (!resAgain.equals(res)) {//两次密码不一致
                    ToastUtil.showShortToast(this, R.string.wallet_twice_password_confirm_format_error);
                } else {
                    // mSmsCodeResp is set only in the code-request branch, which is reached only
                    // when xUserInfo was non-null, so passing this check also means a user record
                    // was present at that point.
                    if (mSmsCodeResp == null) {
                        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.please_send_code));
                        return;
                    }
                    ResetPasswordReq registerReq = new ResetPasswordReq();
                    // The account name is the user name, not the bound phone shown in the field.
                    // Account type 3 and valid type 0 are sent as fixed values alongside the
                    // session ID and the typed code.
                    registerReq.setAccountName(xUserInfo.getUser_name());
                    registerReq.setNewPassword(res);
                    registerReq.setAccountType(3);
                    registerReq.setSessionID(mSmsCodeResp.getSessionID());
                    registerReq.setValidType(0);
                    registerReq.setValidCode(et_code.getText().toString());
                    MobileHttp.getInstance().post(registerReq, new ResCallBack<ResetPasswordRsp>() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            ToastUtil.showLongToast(SetofLoginPasswordActivity.this, responseString);
                            closeProgressDialog();
                        }

                        @Override
                        public void onSuccess(ResetPasswordRsp o, String responseString) {
                            closeProgressDialog();
                            ToastUtil.showLongToast(SetofLoginPasswordActivity.this, R.string.wallet_modify_success);
                            finish();
                        }

                        @Override
                        public void onErrCode(String code, String responseString) {
                            ToastUtil.showLongToast(SetofLoginPasswordActivity.this, responseString);
                            closeProgressDialog();
                        }
                    });
                    // Shown after post returns; each of the three callbacks closes it, and success
                    // also closes the screen.
                    showProgressDialog(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The agreement checkbox is checked before any field, so an unchecked box hides
                // every validation message.
                if(!check_box.isChecked()){
                    Generict.ToastShort(getApplicationContext(), R.string.please_agree_deal);
                    return;
                }
                ModifyPwdVertical();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                if (xUserInfo == null) {
                    ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
                    break;
                }
                // Requests a code for the user name with type 1; only a successful result is
                // stored.
                mSmsCodeTv.requestSmsCode(this, xUserInfo.getUser_name(), 1, new SmsCodeTextView.OnSmsCodeResultListener() {
                    @Override
                    public void onSmsCodeResult(boolean success, SmsCodeResp resp) {
                        if (success) {
                            mSmsCodeResp = resp;
                        }
                    }
                });
                break;
            case R.id.shanpao_deal:
                GoTo.toUserAgreement(context, Urls.shanpaoDeal());
                break;
        }
    }

}
