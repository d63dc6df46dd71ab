/*
 * Runs either account registration or a phone password reset on one screen, chosen by the "action"
 * intent extra. The user first requests an SMS code through SmsCodeTextView. A successful reply is
 * kept in mSmsCodeResp, and its session ID goes into the later request, so the action button
 * refuses to proceed until such a reply exists. The action button checks the phone number,
 * password, password confirmation and agreement checkbox, then posts a RegisterReq or
 * ResetPasswordReq through MobileHttp. A successful registration is turned by login.thirtLogin2
 * into a WeiXinRequest that preLogin posts to finish logging in, while a successful reset returns
 * to LoginActivityNew.
 */
package com.milelio.shanpao.ui.first.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import cn.zendarel.component.user.bean.AccountInfo;
import com.milelio.shanpao.ui.cmcc.bean.RegisterReq;
import com.milelio.shanpao.ui.cmcc.bean.RegisterRsp;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterOrResetPwdActivity extends SafeBaseActivity implements View.OnClickListener {


    /**
     * These fields stay null until ViewInjecter.inject fills them from their ids in onCreate.
     */
    @ViewInject (id = R.id.baseTitle)
    BaseTitle       mBaseTitle;
    @ViewInject (id = R.id.tv_get_code)
    SmsCodeTextView mGetCodeTv;
    @ViewInject (id = R.id.et_phone)
    EditText        mPhoneEt;
    @ViewInject (id = R.id.et_code)
    EditText        mCodeEt;
    @ViewInject (id = R.id.et_pwd)
    EditText        mPwdEt;
    @ViewInject (id = R.id.et_pwd2)
    EditText        mPwd2Et;
    @ViewInject (id = R.id.checkBox)
    CheckBox        mCheckBox;
    @ViewInject (id = R.id.btn_action)
    Button          mActionBtn;

    /**
     * Intent extra keys: callers pass ACTION_REGISTER or ACTION_RESET_PWD, and may pass a phone
     * number to prefill.
     */
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_PHONE_NUM = "phone_num";
    public static final int ACTION_REGISTER = 0;
    public static final int ACTION_RESET_PWD = 1;

    /**
     * Falls back to registration when the caller passes no action extra.
     */
    int mAction = ACTION_REGISTER;
    /**
     * Set only by a successful code request; register and resetPwd read its session ID.
     */
    SmsCodeResp mSmsCodeResp;
    /**
     * Holds the number in the field at the last code request; preLogin passes it to shanpaoLogin,
     * while the registration request itself uses the field's current text.
     */
    String      mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_reset_pwd);
        // Must run before any annotated field is used below.
        ViewInjecter.inject(this);

        mBaseTitle.addHomeAction(BaseTitle.createDefaultAction(this));

        mPhoneEt.setBackgroundDrawable(LoginActivityNew.createEditTextBg());
        mCodeEt.setBackgroundDrawable(LoginActivityNew.createEditTextBg());
        mPwdEt.setBackgroundDrawable(LoginActivityNew.createEditTextBg());
        mPwd2Et.setBackgroundDrawable(LoginActivityNew.createEditTextBg());
        mActionBtn.setBackgroundDrawable(ShapeUtils.getShape(
                new ShapeUtils.ShapeParams().setStrokeWidth(
                        DimensionUtils.getPixelFromDp(1.0F)).setStrokeColor(
                        getResources().getColor(R.color.primary1)).setCorner(
                        DimensionUtils.getPixelFromDp(2.0F))));

        mGetCodeTv.setOnClickListener(this);
        mActionBtn.setOnClickListener(this);
        findViewById(R.id.tv_shanpao_protocol).setOnClickListener(this);

        // For an action other than 0 or 1, the title and button keep their layout text, and
        // getSmsCode finishes the activity.
        mAction = getIntent().getIntExtra(EXTRA_ACTION, ACTION_REGISTER);
        String phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        if (!TextUtils.isEmpty(phoneNum)) {
            mPhoneEt.setText(phoneNum);
        }

        if (mAction == ACTION_REGISTER) {
            mBaseTitle.setTitle("注册");
            mActionBtn.setText("注册");
        } else if (mAction == ACTION_RESET_PWD) {
            mBaseTitle.setTitle("手机重置密码");
            mActionBtn.setText("确认");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shanpao_protocol:
                GoTo.toUserAgreement(context,Urls.shanpaoDeal());
                break;
            case R.id.tv_get_code:
                getSmsCode();
                break;
            case R.id.btn_action: {
                String phoneNum = mPhoneEt.getText().toString().trim();
                String pwd = mPwdEt.getText().toString().trim();
                String pwd2 = mPwd2Et.getText().toString().trim();
                // canDoAction shows its own message when it returns false.
                if (canDoAction(phoneNum, pwd, pwd2)) {
                    // Unlike the other inputs, the code is not trimmed.
                    String code = mCodeEt.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShortToast(this, getString(R.string.code_is_not_null));
                        return;
                    }
                    // A code request must have succeeded first, because its session ID goes into
                    // the request.
                    if (mSmsCodeResp == null) {
                        ToastUtil.showLongToast(this, getString(R.string.please_send_code));
                        return;
                    }
                    if (mAction == ACTION_REGISTER) {
                        register(phoneNum, code, pwd);
                    } else if (mAction == ACTION_RESET_PWD) {
                        resetPwd(phoneNum, code, pwd);
                    }
                }
                break;
            }
        }
    }


    /**
     * Maps the action to the businessId sent with the code request: 0 for register, 1 for reset;
     * any other action closes the screen.
     */
    void getSmsCode() {
        int businessId;
        if (mAction == ACTION_REGISTER) {
            businessId = 0;
        } else if (mAction == ACTION_RESET_PWD) {
            businessId = 1;
        } else {
            finish();
            return;
        }

        mPhoneNum = mPhoneEt.getText().toString().trim();
        mGetCodeTv.requestSmsCode(this, mPhoneNum, businessId, new SmsCodeTextView.OnSmsCodeResultListener() {
            @Override
            public void onSmsCodeResult(boolean success, SmsCodeResp resp) {
                // A failed request leaves any earlier successful response in place.
                if (success) {
                    mSmsCodeResp = resp;
                }
            }
        });
    }

    /**
     * Returns true only when login.PhoneOrPassword accepts the phone and password, the
     * confirmation is non-empty and equal to the password, and the agreement box is checked; an
     * empty or mismatched confirmation shows the same Codes message.
     */
    private boolean canDoAction(String phoneNum, String pwd, String pwd2) {
        //判断密码和确认密码是否相同
        boolean result = false;
        boolean password = login.PhoneOrPassword(this, phoneNum, pwd);
        if (password) {
            if (!TextUtils.isEmpty(pwd2)) {
                if (pwd.equals(pwd2)) {
                    if (!mCheckBox.isChecked()) {
                        Generict.ToastShort(context, getString(R.string.please_agree_deal));
                    } else {
                        result = true;
                    }
                } else {
                    Codes.Show(this, 202011);
                }
            } else {
                Codes.Show(this, 202011);
            }
        }
        return result;
    }


    private void register(String phoneNum, String code, String pwd) {
        // The progress dialog is closed in every callback.
        showProgressDialog(this, false);
        List<AccountInfo> accountInfoList = new ArrayList<AccountInfo>();
        accountInfoList.add(new AccountInfo(phoneNum, "3", "0"));
        HashMap<String, String> ext = new HashMap<String, String>();
        ext.put("source", "14");
        RegisterReq registerReq = new RegisterReq();
        registerReq.setAccountInfoList(accountInfoList);
        registerReq.setPassword(pwd);
        // The session ID of the last code reply ties this registration to that SMS code.
        registerReq.setSessionID(mSmsCodeResp.getSessionID());
        registerReq.setValidType(0);
        registerReq.setValidCode(code);
        registerReq.setExt(ext);
        MobileHttp.getInstance().post(registerReq, new ResCallBack<RegisterRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showLongToast(RegisterOrResetPwdActivity.this, responseString);
            }

            @Override
            public void onSuccess(RegisterRsp response, String responseString) {
                closeProgressDialog();
                // The dialog is closed first because preLogin opens its own; login.thirtLogin2
                // builds the follow-up request from the response and the phone number.
                preLogin(login.thirtLogin2(RegisterOrResetPwdActivity.this, response, phoneNum));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                ToastUtil.showLongToast(RegisterOrResetPwdActivity.this, responseString);
            }
        });
    }

    private void resetPwd(String phoneNum, String code, String pwd) {
        showProgressDialog(this, false);
        ResetPasswordReq registerReq = new ResetPasswordReq();
        registerReq.setAccountName(phoneNum);
        registerReq.setNewPassword(pwd);
        registerReq.setAccountType(3);
        // Reuses the same code session as registration, and sets account type 3 as the
        // registration account entry does.
        registerReq.setSessionID(mSmsCodeResp.getSessionID());
        registerReq.setValidType(0);
        registerReq.setValidCode(code);
        MobileHttp.getInstance().post(registerReq, new ResCallBack<ResetPasswordRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showLongToast(RegisterOrResetPwdActivity.this, responseString);
            }

            @Override
            public void onSuccess(ResetPasswordRsp response, String responseString) {
                closeProgressDialog();
                ToastUtil.showLongToast(RegisterOrResetPwdActivity.this, getString(R.string.register_ok));
                // After a reset the user goes back to the login screen, and this screen closes.
                Generict.JumpTo(context, LoginActivityNew.class);
                finish();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                ToastUtil.showLongToast(RegisterOrResetPwdActivity.this, responseString);
            }
        });
    }


    /**
     * Posts the login request built from the registration response; on success the raw response
     * string, mPhoneNum, false and 6 go to login.shanpaoLogin, which completes the login.
     */
    void preLogin(WeiXinRequest bean) {
        showProgressDialog(this, false);
        Request.post(context, bean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Generict.ToastShort(context, responseString);
                closeProgressDialog();
            }

            @Override
            public void onSuccess(Object response, String responseString) {
                closeProgressDialog();
                login.shanpaoLogin(responseString, RegisterOrResetPwdActivity.this, mPhoneNum, false, 6);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                closeProgressDialog();
            }

        });

    }

}
