/*
 * Login screen fragment that signs a user in with a phone number plus either an SMS code or a
 * password, chosen by the login_mode argument. A tap on the login button sends an authentication
 * request through MobileHttp. A successful response is turned by login.thirtLogin2 into a second
 * request for preLogin, whose response text goes to login.shanpaoLogin. In password mode,
 * wrong-password error codes are counted, and after LOGIN_FAIL_MAX_COUNT misses a timestamp is
 * stored in shared preferences that blocks login and password reset for
 * LOGIN_FAIL_FROZEN_TIME_IN_MINUTES. The phone number and mode of the last attempt are also saved,
 * so the field can be refilled when the same mode is shown again.
 */
package com.milelio.shanpao.ui.first.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.cmcc.bean.AuthenticateReq;
import com.milelio.shanpao.ui.cmcc.bean.AuthenticateRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeLoginReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeLoginRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key read in onCreateView; it holds LOGIN_MODE_CODE or LOGIN_MODE_PWD.
     */
    public static final String ARGS_LOGIN_MODE = "login_mode";
    public static final int LOGIN_MODE_PWD = 2;
    public static final int LOGIN_MODE_CODE = 1;
    /**
     * Defaults to SMS code mode when the fragment has no arguments or the key is absent; fixed
     * once the view is created.
     */
    int mLoginMode = LOGIN_MODE_CODE;

    @ViewInject(id = R.id.et_phone)
    EditText mPhoneEt;
    @ViewInject(id = R.id.et_word)
    EditText mWordEt;
    @ViewInject(id = R.id.tv_word)
    SmsCodeTextView mWordTv;

    @ViewInject(id = R.id.btn_login)
    Button mLoginBtn;
    @ViewInject(id = R.id.checkBox)
    CheckBox mCheckBox;
    /**
     * Phone number captured when an SMS code is requested, so later steps use the number the code
     * was sent to even if the field was edited since.
     */
    String mPhoneNum;
    /**
     * Last response from a successful code send; its session id must accompany the code in the
     * login request, so SMS login is refused while it is null.
     */
    SmsCodeResp mSmsCodeResp;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLoginMode = bundle.getInt(ARGS_LOGIN_MODE, LOGIN_MODE_CODE);
        }
        // The view is inflated without a parent, and the ViewInject fields are bound from it on
        // the next line. They stay null until inject runs, so it must come before any use of the
        // injected views.
        View view = inflater.inflate(R.layout.activity_login_fragment, null);
        ViewInjecter.inject(this, view);
        mPhoneEt.setBackgroundDrawable(LoginActivityNew.createEditTextBg());
        mWordEt.setBackgroundDrawable(LoginActivityNew.createEditTextBg());

        // Outlines the login button with a 1dp primary1-colored stroke and 2dp rounded corners.
        mLoginBtn.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setStrokeWidth(DimensionUtils.getPixelFromDp(1.0F))
                .setStrokeColor(getResources().getColor(R.color.primary1))
                .setCorner(DimensionUtils.getPixelFromDp(2.0F))));

        // Only the two known modes relabel the second field and the side text. In code mode the
        // field is switched to numeric input, while password mode keeps the input type set in the
        // layout.
        if (mLoginMode == LOGIN_MODE_CODE) {
            mWordEt.setHint("验证码");
            mWordEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            mWordTv.setText("获取验证码");
        } else if (mLoginMode == LOGIN_MODE_PWD) {
            mWordEt.setHint("密码");
            mWordTv.setText("重置密码");
        }
        mWordTv.setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.tv_shanpao_protocol).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the saved phone number only when the saved mode equals this fragment's mode. A
        // number typed on the password tab therefore does not appear on the code tab.
        String phoneNum = SharedPreferencesUtils.getSharedPreferences(context, "account");
        String loginMode = SharedPreferencesUtils.getSharedPreferences(context, "login_location");
        if (!TextUtils.isEmpty(loginMode) && loginMode.equals(String.valueOf(mLoginMode))
                && !TextUtils.isEmpty(phoneNum))
            mPhoneEt.setText(phoneNum);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        ((SafeBaseActivity) getActivity()).setSelfAction();
        switch (v.getId()) {
            case R.id.tv_word:
                if (mLoginMode == LOGIN_MODE_CODE)
                    requestSmsCode();
                else if (mLoginMode == LOGIN_MODE_PWD) {

                    // 已失败10次，冻结10分钟
                    if (checkLoginFailTime()) {
                        // Opens the reset-password screen with action 1. The typed number is
                        // forwarded only if VerifyUtils.isMobile accepts it; otherwise the screen
                        // starts with no phone_num.
                        Intent intent = new Intent(context, RegisterOrResetPwdActivity.class);
                        intent.putExtra("action", 1);
                        String number = mPhoneEt.getText().toString().trim();
                        if (VerifyUtils.isMobile(number))
                            intent.putExtra("phone_num", number);

                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_login:
                //同意隐私协议按钮
                if (!mCheckBox.isChecked()) {
                    Generict.ToastShort(context, getString(R.string.please_agree_deal));
                    return;
                }

                // Account and mode are stored before validation, so they are remembered even when
                // the attempt that follows is rejected or fails.
                SharedPreferencesUtils.saveSharedPreferences(context, "account", mPhoneEt.getText().toString().trim());
                SharedPreferencesUtils.saveSharedPreferences(context, "login_location",
                        String.valueOf(mLoginMode));

                // In code mode the session id comes from the last successful code send, or is null
                // if no code was sent, which login() rejects with a toast.
                if (mLoginMode == LOGIN_MODE_CODE)
                    login(mPhoneEt.getText().toString().trim(),
                            null,
                            mWordEt.getText().toString().trim(),
                            mSmsCodeResp == null ? null : mSmsCodeResp.getSessionID());
                else
                    login(mPhoneEt.getText().toString().trim(),
                            mWordEt.getText().toString().trim(),
                            null,
                            null);
                break;
            case R.id.tv_shanpao_protocol:
                GoTo.toUserAgreement(context, Urls.shanpaoDeal());
                break;
        }
    }


    void requestSmsCode() {
        // The trimmed number is stored before the request so that the success path of loginSms can
        // reuse it.
        mPhoneNum = mPhoneEt.getText().toString().trim();
        mWordTv.requestSmsCode(getActivity(), mPhoneNum, 2, new SmsCodeTextView.OnSmsCodeResultListener() {
            @Override
            public void onSmsCodeResult(boolean sent, SmsCodeResp codeResp) {
                // A failed send leaves any earlier response in place, so a previously received
                // session id remains usable.
                if (sent) mSmsCodeResp = codeResp;
            }
        });
    }


    /**
     * Alternative SMS login that posts a SmsCodeLoginReq directly rather than going through
     * login(). It checks in turn that the phone is valid, that a code was sent and that a code was
     * typed, showing a toast for the first check that fails.
     */
    private void loginSms() {

        String phoneNum = mPhoneEt.getText().toString().trim();
        if (!VerifyUtils.isMobile(phoneNum)) {
            ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.please_enter_verification_phone));
        } else if (mSmsCodeResp == null) {
            ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.please_enter_verification_code));
        } else {

            String smsValidate = mWordEt.getText().toString().trim();
            if (smsValidate.length() == 0) {
                ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.please_enter_verification_code));

            } else {
                showProgressDialog(getActivity(), false);
                try {
                    // The button stays disabled for the request's duration and is re-enabled in
                    // each of the three callbacks and in the catch block, so a repeated tap cannot
                    // send a second request.
                    mLoginBtn.setEnabled(false);
                    MobileHttp.getInstance().post(
                            new SmsCodeLoginReq(phoneNum, smsValidate, mSmsCodeResp.getSessionID(), "0"),
                            new ResCallBack<SmsCodeLoginRsp>() {
                                @Override
                                public void onFailure(int i, String responseString, Throwable throwable) {
                                    closeProgressDialog();
                                    mLoginBtn.setEnabled(true);
                                    ToastUtil.showLongToast(ShanPaoApplication.getInstance(), responseString);
                                }

                                @Override
                                public void onSuccess(SmsCodeLoginRsp rsp, String responseString) {
                                    clearTime4LoginFail();
                                    closeProgressDialog();
                                    mLoginBtn.setEnabled(true);
                                    final Activity context = getActivity();
                                    // The callback can arrive after the user has left the screen,
                                    // so UI work and the next request happen only while the
                                    // activity is alive.
                                    if (context != null && !context.isFinishing()) {
                                        if (rsp == null || rsp.identityID == null) {
                                            ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.server_access_error));
                                        } else {
                                            preLogin(login.thirtLogin2(context, rsp, mPhoneNum), context);
                                        }
                                    }
                                }

                                @Override
                                public void onErrCode(String code, String ErrorException) {
                                    closeProgressDialog();
                                    mLoginBtn.setEnabled(true);
                                    ToastUtil.showLongToast(ShanPaoApplication.getInstance(), ErrorException);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoginBtn.setEnabled(true);
                    ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.login_server_error));
                }
            }
        }
    }

    /**
     * 密码错误10次后，冻结登录的时间
     */
    static final int LOGIN_FAIL_FROZEN_TIME_IN_MINUTES = 10;

    /**
     * 密码最大许可错误次数
     */
    static final int LOGIN_FAIL_MAX_COUNT = 10;

    /**
     * 保存上次输入错误密码的总时间，单位ms
     */
    long mLastLoginErrorTime = getTime4LoginFail();

    /**
     * 还剩几次密码尝试次数
     */
    int mLoginTryCount = LOGIN_FAIL_MAX_COUNT;


    /**
     * 从短信或密码登陆
     *
     * @param code             验证码
     */
    void login(String phone, String pwd, String code, String sessionId) {
        // Both modes build the same AuthenticateReq with account type 3 and differ only in auth
        // type and credentials. Password mode is checked for empty input and for the freeze window
        // before any request is sent.
        boolean pwdLogin = (mLoginMode == LOGIN_MODE_PWD);
        AuthenticateReq req = new AuthenticateReq();
        req.setAccountName(phone);
        req.setAccountType(3);
        if (pwdLogin) {
            if (!login.PhoneOrPasswordNotnull(context, phone, pwd))
                return;

            // 已失败10次，冻结10分钟
            if (!checkLoginFailTime()) {
                return;
            }

            req.setPassword(pwd);
            req.setAuthType("MiguPassport");
            Map<String, String> ext = new HashMap<String, String>();
            ext.put("loaclMsisdn", phone);
            ext.put("source", "14");
            // Password requests carry an extra map with the phone number and source "14".
            req.setExt(ext);
        } else {
            // Both checks show the same "enter code" toast, so a missing session (no code sent
            // yet) looks the same to the user as an empty code field.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.please_enter_verification_code));
                return;
            }
            if (TextUtils.isEmpty(sessionId)) {
                ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.please_enter_verification_code));
                return;
            }

            req.setAuthType("DS");
            req.setSmsValidate(code);
            req.setSessionID(sessionId);
            // SMS requests still set a fixed password value alongside the code and session id.
            req.setPassword("invalidValue");
        }
        showProgressDialog(getActivity(), false);
        MobileHttp.getInstance().post(req, new ResCallBack<AuthenticateRsp>() {
            @Override
            public void onFailure(int i, String responseString, Throwable throwable) {
                ToastUtil.showLongToast(ShanPaoApplication.getInstance(), responseString);
                closeProgressDialog();
            }

            @Override
            public void onSuccess(AuthenticateRsp rsp, String responseString) {
                closeProgressDialog();
                // Any successful authentication removes the stored freeze timestamp, in either
                // mode.
                clearTime4LoginFail();
                final Activity context = getActivity();
                if (context != null && !context.isFinishing()) {
                    // A response without a user identity id counts as a server error, and no
                    // second request is made.
                    if (rsp == null || rsp.getUserInfo() == null || rsp.getUserInfo().getIdentityID() == null) {
                        ToastUtil.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.server_access_error));
                    } else {
                        preLogin(login.thirtLogin2(context, rsp, phone), context);
                    }
                }
            }

            @Override
            public void onErrCode(String code, String ErrorException) {
                closeProgressDialog();
                if ("0601104209".equals(code)) {   //密码错误
                    // The counter lives only in this fragment instance and starts at 10. The first
                    // wrong password shows 9 tries left; the tenth reaches 0, stores the freeze
                    // time and resets the counter to 10 for after the freeze.
                    mLoginTryCount--;
                    if (mLoginTryCount > 0) {
                        ToastUtil.showShortToast(ShanPaoApplication.getInstance(), "密码错误，还可以再输入" + mLoginTryCount + "次");
                    } else {
                        ToastUtil.showShortToast(ShanPaoApplication.getInstance(), "密码错误" + LOGIN_FAIL_MAX_COUNT + "次，请" + LOGIN_FAIL_FROZEN_TIME_IN_MINUTES + "分钟后再试");
                        saveTime4LoginFail();
                        mLoginTryCount = LOGIN_FAIL_MAX_COUNT;
                    }
                } else {
                    // All other error codes are displayed through Codes.Show, and the try counter
                    // is left unchanged.
                    Codes.Show(getActivity(), code);//登录失败
                }
            }
        });
    }

    /**
     * 登录错误10次，需要锁定
     *
     * @return true, 允许登录
     */
    boolean checkLoginFailTime() {
        // 计算总共过了多少分钟
        long now = System.currentTimeMillis();
        // Elapsed time since the stored failure is truncated to whole minutes by integer division.
        // A failure 3 minutes 40 seconds ago gives totalMins 3, a toast saying 7 minutes remain,
        // and false. With the default stored value of 0 the difference is decades, so login is
        // allowed.
        long seconds = (now - mLastLoginErrorTime) / 1000;
        long totalMins = seconds / 60;

        boolean isOk = true;
        // The lower bound means a stored time later than the current clock gives a negative count,
        // which does not block login.
        if (totalMins >= 0 && totalMins < LOGIN_FAIL_FROZEN_TIME_IN_MINUTES) {
            ToastUtil.showShortToast(getActivity(), "密码错误次数大于" + LOGIN_FAIL_MAX_COUNT
                    + "次，请" + (LOGIN_FAIL_FROZEN_TIME_IN_MINUTES - totalMins) + "分钟后再试");
            isOk = false;
        }
        return isOk;
    }

    private void preLogin(WeiXinRequest weiXinRequest, final Activity context) {
        showProgressDialog(context, false);
        // Posts the request built from the authentication response. On success, the raw response
        // text is passed to login.shanpaoLogin with type 6 for code mode and 2 for password mode,
        // and only if the activity is alive and the phone field is not empty.
        Request.post(this.context, weiXinRequest, new ResCallBack() {
            @Override
            public void onFailure(int i, String responseString, Throwable throwable) {
                closeProgressDialog();
                Generict.ToastShort(LoginFragment.this.context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                // The dialog is closed only inside this branch, so an empty response text leaves
                // it open.
                if (!TextUtils.isEmpty(responseString)) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        closeProgressDialog();
                        if (!TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                            login.shanpaoLogin(responseString, activity, mPhoneEt.getText().toString().trim(), false, mLoginMode == LOGIN_MODE_CODE ? 6 : 2);
                        }
                    }
                }
            }

            @Override
            public void onErrCode(String code, String ErrorException) {
                Codes.Show(LoginFragment.this.context, code);
                closeProgressDialog();
            }
        });
    }


    /**
     * 保存登陆页面错误时间
     */
    void saveTime4LoginFail() {
        // The assignment inside the argument updates the in-memory timestamp used by
        // checkLoginFailTime and persists the same value as a string in one step.
        SharedPreferencesUtils.saveSharedPreferences(
                ShanPaoApplication.getInstance(),
                "last_time_pwd_error_over_times", String.valueOf(mLastLoginErrorTime = System.currentTimeMillis()));
    }

    /**
     * 删除保存的时间
     */
    void clearTime4LoginFail() {
        // Only the stored entry is removed; the in-memory timestamp read at construction or set by
        // saveTime4LoginFail keeps its value for this instance.
        SharedPreferencesUtils.removeSharedPreferences(
                ShanPaoApplication.getInstance(),
                "last_time_pwd_error_over_times");
    }

    /**
     * 获取登陆页面输入错误密码时的时间
     */
    long getTime4LoginFail() {
        // Runs during field initialization, so the freeze time is read when the fragment object is
        // created. A missing entry parses as 0, meaning no freeze is active.
        return Long.parseLong(SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance()).
                getString("last_time_pwd_error_over_times", "0"));
    }
}
