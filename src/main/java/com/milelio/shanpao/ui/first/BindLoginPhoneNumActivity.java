/*
 * Runs a phone-binding screen and the static network chains behind it, used after a third-party
 * login, from settings, or while a third-party login is being checked. The user types a phone
 * number, requests an SMS code whose response is kept in mSmsCodeResp, then presses bind. The
 * screen then runs SMS authentication and either a bind request (doBind) or, in the check flow, a
 * login request built from the map held by ThirdLoginOptizezation. Each static helper shows a
 * progress HUD and closes it in the failure, success and error-code callbacks before chaining to
 * the next request. Exits go through finish(), which releases the shared third-party login state.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.bean.AccountInfo;
import cn.zendarel.component.user.bean.AuthenticateReq;
import cn.zendarel.component.user.bean.AuthenticateRsp;
import cn.zendarel.component.user.bean.RegisterReq;
import cn.zendarel.component.user.bean.RegisterRsp;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;
import com.milelio.shanpao.ui.first.login.dialog.MultiAccountDialog;
import com.milelio.shanpao.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Behaviour depends on mFrom, read from the launching intent: it picks analytics event names,
 * whether the skip link shows, which bind path runs and whether finish() opens the home screen.
 */
public class BindLoginPhoneNumActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Result extra holding the phone number that was bound; it is set only when mFrom is not
     * FROM_THIRD_LOGIN_SUCCESS.
     */
    public static final String OUT_BIND_PHONE_NUM = "bind_phone_num";

    /**
     * These three containers share the rounded, stroked input background built in onSkinChanged.
     */
    protected View mPhoneNumLayout;
    protected View mSmsCodeLayout;
    protected View mPwdLayout;
    protected EditText mPhoneNumEt;
    protected EditText mSmsCodeEt;
    protected EditText mPwdEt;
    protected SmsCodeTextView mSmsCodeTv;
    protected TextView mBindNowTv;
    protected TextView mBindNotNowTv;

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_WHEN_CHECK_MUST_BIND = "when_check_must_bind";
    /**
     * Launch sources: 1 keeps the skip link and opens home on finish; 2 is the default when the
     * extra is missing and hides skip; 3 runs the login-check flow.
     */
    public static final int FROM_THIRD_LOGIN_SUCCESS = 1;
    public static final int FROM_THIRD_LOGIN_SETTING = 2;
    /** 三方登录检查用户账号 */
    public static final int FROM_THIRD_LOGIN_CHECK = 3;

    /**
     * Read once in onCreate and never changed afterwards, so every branch on it sees the same
     * launch source.
     */
    private int mFrom;
    /**
     * Only consulted together with FROM_THIRD_LOGIN_CHECK, where true hides the skip link so the
     * user cannot leave without binding.
     */
    private boolean mMustBind;

    /**
     * Shortcut for the check flow; the result comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void launchFromCheck(Activity activity, boolean alwaysMustBind, int requestCode) {
        launch(activity, FROM_THIRD_LOGIN_CHECK, alwaysMustBind, requestCode);
    }

    /**
     * Uses startActivityForResult, so the caller receives RESULT_OK plus OUT_BIND_PHONE_NUM when a
     * non-success-flow bind completes.
     */
    public static void launch(Activity activity, int from, boolean alwaysMustBind, int requestCode) {
        Intent intent = new Intent(activity, BindLoginPhoneNumActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_WHEN_CHECK_MUST_BIND, alwaysMustBind);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_login_phone_num);

        mPhoneNumLayout = findViewById(R.id.layout_phone_num);
        mSmsCodeLayout = findViewById(R.id.layout_sms_code);
        mPwdLayout = findViewById(R.id.layout_pwd);
        mPhoneNumEt = (EditText)findViewById(R.id.et_phone_num);
        mSmsCodeEt = (EditText)findViewById(R.id.et_sms_code);
        mPwdEt = (EditText)findViewById(R.id.et_pwd);
        mSmsCodeTv = (SmsCodeTextView)findViewById(R.id.smsCodeTv);
        mBindNowTv = (TextView)findViewById(R.id.tv_bind_now);
        mBindNotNowTv = (TextView)findViewById(R.id.tv_bind_not_now);

        // Must run after the findViewById calls above, because it sets backgrounds on those views.
        onSkinChanged();

        mBindNotNowTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Starts disabled; mTextWatcher enables it once both the phone and SMS code fields are
        // non-empty. Edits to the password field also re-run that check, but its content does not
        // affect the result.
        mBindNowTv.setEnabled(false);
        mPhoneNumEt.addTextChangedListener(mTextWatcher);
        mSmsCodeEt.addTextChangedListener(mTextWatcher);
        mPwdEt.addTextChangedListener(mTextWatcher);

        mSmsCodeTv.setOnClickListener(this);
        mBindNowTv.setOnClickListener(this);
        mBindNotNowTv.setOnClickListener(this);

        // With no extra the screen behaves as the settings entry, which hides the skip link below.
        mFrom = getIntent().getIntExtra(EXTRA_FROM, FROM_THIRD_LOGIN_SETTING);
        mMustBind = getIntent().getBooleanExtra(EXTRA_WHEN_CHECK_MUST_BIND, false);
        // Skip is hidden from settings, and from the check flow when binding is mandatory; the
        // post-login flow keeps it.
        if (mFrom == FROM_THIRD_LOGIN_SETTING
                || (mFrom == FROM_THIRD_LOGIN_CHECK && mMustBind)) {
            mBindNotNowTv.setVisibility(View.GONE);
        }

        Analy.onEvent("account_bind");
    }

    @Override
    protected TitleParams getTitleParams() {
        // The back arrow logs a source-specific event before finish(), so the post-login flow
        // still lands on home.
        return new TitleParams(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View view) {
                if (mFrom == FROM_THIRD_LOGIN_SUCCESS) {
                    Analy.onEvent("account_bind_bk");
                } else {
                    Analy.onEvent("account_bind_back");
                }
                finish();
            }
        }, SportUtils.toString(R.string.bind_login_phone_num));
    }

    @Override
    protected boolean useSecure() {
        return true;
    }

    /**
     * Rebuilds the backgrounds from the current skin colours. One stroked drawable instance is
     * shared by all three input layouts.
     */
    void onSkinChanged() {
        int line_color = DisplayUtils.getColor(R.color.skin_content_divider);
        Drawable inputBg = ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setCorner(DimensionUtils.getPixelFromDp(3))
                .setStrokeColor(line_color)
                .setStrokeWidth(DimensionUtils.getPixelFromDp(1)));
        mPhoneNumLayout.setBackgroundDrawable(inputBg);
        mSmsCodeLayout.setBackgroundDrawable(inputBg);
        mPwdLayout.setBackgroundDrawable(inputBg);

        int skin_hight_color = DisplayUtils.getColor(R.color.skin_high_light);
        int text_third_color = DisplayUtils.getColor(R.color.skin_text_third);
        int radius = DimensionUtils.getPixelFromDp(2);
        // A state list takes the first entry whose states match, so order matters: disabled (grey
        // text colour) first, then pressed, then not pressed. The pressed colour ORs 0xaa into the
        // alpha byte of the highlight colour; alpha bits already set stay set.
        Drawable bindNowTvBg = ShapeUtils.getStateListDrawable(new int[]{-android.R.attr.state_enabled, android.R.attr.state_pressed, -android.R.attr.state_pressed}, new ShapeUtils.ShapeParams[]{
                new ShapeUtils.ShapeParams().setBgColor(text_third_color).setCorner(radius).setStrokeWidth(0),
                new ShapeUtils.ShapeParams().setBgColor(skin_hight_color | 0xaa000000).setCorner(radius).setStrokeWidth(0),
                new ShapeUtils.ShapeParams().setBgColor(skin_hight_color).setCorner(radius).setStrokeWidth(0),
        });
        mBindNowTv.setBackgroundDrawable(bindNowTvBg);
    }

    /**
     * Every exit (back, skip, bind success) passes here: the post-login source opens home first,
     * and the shared third-party login state is released on every call.
     */
    @Override
    public void finish() {
        if (mFrom == FROM_THIRD_LOGIN_SUCCESS) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        ThirdLoginOptizezation.release();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Request-code button: validates the number, rejects the already-bound phone, logs, then
        // asks with type 2. The listener stores resp whether or not the request succeeded, so
        // mSmsCodeResp reflects the latest attempt.
        if (v == mSmsCodeTv) {
            String phoneNum = mPhoneNumEt.getText().toString();
            if (!checkPhoneNum(phoneNum)) {
                return;
            }
            // Comparing against the current user's bound phone stops a code being sent for a
            // number that is already bound here.
            if (phoneNum.equals(UserInfo.get().getBind_phone())) {
                ToastUtils.show(R.string.bind_login_phone_num_same);
                return;
            }
            if (mFrom == FROM_THIRD_LOGIN_SUCCESS) {
                Analy.onEvent("account_bind_vy");
            } else {
                Analy.onEvent("account_bind_verify");
            }
            // Type 2 here, while getSmsCode uses 0 and then 1.
            mSmsCodeTv.requestSmsCode(BindLoginPhoneNumActivity.this
                    , phoneNum
                    , 2
                    , (isSuccess, resp) -> mSmsCodeResp = resp);
        } else if (v == mBindNowTv) {
            String phoneNum = mPhoneNumEt.getText().toString();
            if (!checkPhoneNum(phoneNum)) {
                return;
            }
            // The bind button is only enabled with a non-empty code, but this check also covers
            // the click path directly.
            String smsCode = mSmsCodeEt.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                return;
            }
            // The check flow is tested before the debug shortcut, so debug builds still
            // authenticate by SMS there.
            if (mFrom == FROM_THIRD_LOGIN_CHECK) {
                fromCheckDoBind(phoneNum, smsCode);
                return;
            }
            // In debug builds SMS authentication is skipped and doBind is called directly with no
            // uuid and no analytics event.
            if (SPConfig.isDebug()) {
                doBind(BindLoginPhoneNumActivity.this, phoneNum, null, (isSuccess) -> {
                    if (isSuccess) {
                        if (mFrom != FROM_THIRD_LOGIN_SUCCESS) {
                            Intent data = new Intent();
                            data.putExtra(OUT_BIND_PHONE_NUM, phoneNum);
                            setResult(Activity.RESULT_OK, data);
                        }
                        finish();
                    }
                });
                return;
            }
            if (mFrom == FROM_THIRD_LOGIN_SUCCESS) {
                Analy.onEvent("account_bind_bd");
            } else {
                Analy.onEvent("account_bind_bind");
            }
            // Needs mSmsCodeResp for its session ID; if no code request has answered yet it is
            // null and smsLoginMaybeBind returns without any callback or message.
            smsLoginAndBind(BindLoginPhoneNumActivity.this, phoneNum, mSmsCodeResp, smsCode, (isSuccess) -> {
                if (isSuccess) {
                    // doBind has already saved bind_phone into UserInfo; this also pushes the
                    // number to the user service.
                    SPService.getUserService().updatePhoneNumber(phoneNum);
                    if (mFrom != FROM_THIRD_LOGIN_SUCCESS) {
                        Intent data = new Intent();
                        data.putExtra(OUT_BIND_PHONE_NUM, phoneNum);
                        setResult(Activity.RESULT_OK, data);
                    }
                    finish();
                }
            });
        } else if (v == mBindNotNowTv) {
            if (mFrom == FROM_THIRD_LOGIN_SUCCESS) {
                Analy.onEvent("account_bind_notbd");
            } else {
                Analy.onEvent("account_bind_notbind");
            }
            // In the check flow skipping still has to complete the login with the server, so the
            // screen is not simply closed.
            if (mFrom == FROM_THIRD_LOGIN_CHECK) {
                fromCheckNotBind();
            } else {
                finish();
            }
        }
    }

    /**
     * Only emptiness and length are checked. For example, "12345" has length 5, so it shows
     * phone_errors and returns false; any 11-character string passes.
     */
    boolean checkPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show(R.string.common_please_input_phone_num);
            return false;
        } else if (phoneNum.length() != 11) {
            ToastUtils.show(R.string.phone_errors);
            return false;
        }
        return true;
    }



    /**
     * Re-evaluated after every edit to any of the three fields, keeping the bind button's enabled
     * state in step with the phone and code fields.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mPhoneNumEt.getText())
                    && !TextUtils.isEmpty(mSmsCodeEt.getText())) {
                mBindNowTv.setEnabled(true);
            } else {
                mBindNowTv.setEnabled(false);
            }
        }
    };

    /**
     * Latest SMS code response; it stays null until the first request callback and supplies the
     * session ID for SMS authentication and registration.
     */
    private SmsCodeResp mSmsCodeResp;



    // 以下是从登录认证检查用户是否需要绑定的代码
    void fromCheckNotBind() {
        Map<String, Object> request = ThirdLoginOptizezation.get().getRequest();
        request.put("click_bind", 2);
        // Dismissed in each of the three callbacks so the pending dialog never outlives the
        // request.
        Dialog dialog = showPendingDialog();
        Request.post(AppUtils.getContext(), request, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(UserInfo userInfo, String s) {
                dialog.dismiss();
                onFromCheckLoginSuccess(userInfo);
            }

            @Override
            public void onErrCode(String code, String msg) {
                dialog.dismiss();
                Codes.Show(AppUtils.getContext(), code);
            }
        });
    }

    /**
     * Saves the returned user, opens home, closes the other authentication screens, then finishes;
     * because mFrom is the check source, finish() does not start home a second time.
     */
    void onFromCheckLoginSuccess(UserInfo userInfo) {
        SPService.getUserService().saveUserInfo(userInfo);

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        __MiguAuth.finishAllUI();
        finish();
    }

    /**
     * Authenticates with the SMS code without binding (doBind false), then logs in through the
     * stored third-party request with the phone and no user id.
     */
    void fromCheckDoBind(String phoneNum, String smsCode) {
        smsLoginMaybeBind(BindLoginPhoneNumActivity.this, phoneNum, mSmsCodeResp, smsCode, (isSuccess) -> {
            if (isSuccess) {
                fromCheckLogin(phoneNum, null);
            }
        }, false);
    }

    /**
     * Posts the stored request with click_bind "1", the phone and optionally user_id; put
     * overwrites earlier values on repeat calls. If the response lists several bound accounts, a
     * chooser appears and picking one calls this again with that user_id. Cancelling shows a toast
     * and leaves the screen open.
     */
    void fromCheckLogin(String phoneNum, Long user_id) {
        Dialog dialog = showPendingDialog();
        Map<String, Object> request = ThirdLoginOptizezation.get().getRequest();
        request.put("click_bind", "1");
        if (phoneNum != null) {
            request.put("phone", phoneNum);
        }
        if (user_id != null) {
            request.put("user_id", user_id);
        }
        Request.post(AppUtils.getContext(), request, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(UserInfo userInfo, String s) {
                dialog.dismiss();
                // An empty or null list means a single account, so login completes straight away.
                if (userInfo.getBind_user_list() != null && !userInfo.getBind_user_list().isEmpty()) {
                    new MultiAccountDialog(
                            BindLoginPhoneNumActivity.this,
                            userInfo.getBind_user_list(),
                            user -> {
                                if (user == null) {
                                    ToastUtils.show("登录取消");
                                } else {
                                    fromCheckLogin(phoneNum, user.user_id);
                                }
                            }).show();
                } else {
                    onFromCheckLoginSuccess(userInfo);
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                dialog.dismiss();
                Codes.Show(AppUtils.getContext(), code);
            }
        });
    }



    /**
     * 检查手机号码绑定情况并获取验证码
     * @param activity activity
     * @param phoneNum 手机号码
     * @param smsCodeTv 验证码TV
     * @param callback 获取验证码结果的回调
     */
    public static void checkPhoneNumAndGetSmsCode(final Activity activity
            , final String phoneNum
            , final SmsCodeTextView smsCodeTv
            , final BindLoginPhoneNumGetSmsCodeCallback callback) {
        // Asks the server whether the phone can be bound to the current user (id and token from
        // UserInfo); only a success response goes on to request the SMS code.
        ProgressDialogUtils.showHUD(activity, false);
        UserInfo userInfo = UserInfo.get();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(userInfo.getUser_id()));
        map.put("user_token", userInfo.getUser_token());
        map.put("cmd", "User");
        map.put("opt", "checkAccountPhoneBind");
        map.put("phone", phoneNum);
        Request.post(activity, map, new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                ProgressDialogUtils.closeHUD();
                getSmsCode(activity, smsCodeTv, phoneNum, callback);
            }

            @Override
            public void onErrCode(String code, String msg) {
                ProgressDialogUtils.closeHUD();
                Codes.Show(activity, code);
            }
        });
    }

    // 获取验证码
    public static void getSmsCode(final Activity activity
            , final SmsCodeTextView smsCodeTv
            , final String phoneNum
            , final BindLoginPhoneNumGetSmsCodeCallback callback) {
        // 获取验证码
        smsCodeTv.requestSmsCode(activity, phoneNum, 0, (isSuccess, resp) -> {
            // A first-attempt success reports isNeedInputPwd false.
            if (isSuccess) {
                callback.callback(false, resp);
                return;
            }
            // A failure without a response body ends silently: no toast and no callback.
            if (resp == null) {
                return;
            }
            // Only a successful retry reaches the callback, with isNeedInputPwd true; a failed
            // retry gives no callback.
            if ("0601104204".equals(resp.getResultCode())) {// 该结果码下改用类型1重新获取验证码
                smsCodeTv.requestSmsCode(activity, phoneNum, 1, new SmsCodeTextView.OnSmsCodeResultListener() {
                    @Override
                    public void onSmsCodeResult(boolean isSuccess, SmsCodeResp resp) {
                        if (isSuccess) {
                            callback.callback(true, resp);
                        }
                    }
                });
            } else {// 其他错误
                // Any other result code is shown through Codes using the application context.
                Codes.Show(ShanPaoApplication.getInstance(), resp.getResultCode());
            }
        }, true);
    }

    /**
     * 注册or重置密码&绑定
     * @param activity activity
     * @param forResetPwd 重置密码or注册
     * @param resp 短信验证码resp
     * @param phoneNum 手机号码
     * @param smsCode 验证码
     * @param pwd 密码
     * @param callback 绑定结果的回调
     */
    public static void registerOrResetPwdAndBind(final Activity activity
            , final boolean forResetPwd
            , final SmsCodeResp resp
            , final String phoneNum
            , final String smsCode
            , final String pwd
            , final BindLoginPhoneNumCallback callback) {
        // Without an SMS code response there is no session ID, so it returns before showing the
        // HUD and never calls back.
        if (resp == null) {
            return;
        }
        ProgressDialogUtils.showHUD(activity, false);
        // Registration sends one account entry for the phone with the password, session ID and
        // code. On success the new identity ID becomes the uuid for doBind.
        if (!forResetPwd) {// 注册帐号
            RegisterReq req = new RegisterReq();
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setAccountName(phoneNum);
            accountInfo.setAccountType("3");
            List<AccountInfo> accountInfoList = new ArrayList<>(1);
            accountInfoList.add(accountInfo);
            req.setAccountInfoList(accountInfoList);
            req.setPassword(pwd);
            req.setSessionID(resp.getSessionID());
            req.setValidType(0);
            req.setValidCode(smsCode);
            MobileHttp.getInstance().post(req, new ResCallBack<RegisterRsp>() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.show(s);
                }

                @Override
                public void onSuccess(RegisterRsp o, String s) {
                    ProgressDialogUtils.closeHUD();
                    doBind(activity, phoneNum, o.getIdentityID(), callback);
                }

                @Override
                public void onErrCode(String code, String msg) {
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.show(msg);
                }
            });
        } else {// 重置密码
            // Password reset carries the same session ID and code; on success doBind runs with a
            // null uuid, so no uuid key is sent.
            ResetPasswordReq req = new ResetPasswordReq();
            req.setAccountName(phoneNum);
            req.setAccountType(3);
            req.setNewPassword(pwd);
            req.setSessionID(resp.getSessionID());
            req.setValidType(0);
            req.setValidCode(smsCode);
            MobileHttp.getInstance().post(req, new ResCallBack<ResetPasswordRsp>() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.show(s);
                }

                @Override
                public void onSuccess(ResetPasswordRsp o, String s) {
                    ProgressDialogUtils.closeHUD();
                    doBind(activity, phoneNum, null, callback);
                }

                @Override
                public void onErrCode(String code, String msg) {
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.show(msg);
                }
            });
        }
    }

    // 登录
    void doLogin(String phoneNum, String pwd) {
        // Authenticates by phone and password. Each outcome closes the HUD and failures show a
        // toast, but a success is not passed to any callback.
        ProgressDialogUtils.showHUD(this, false);
        AuthenticateReq req = new AuthenticateReq();
        req.setAccountName(phoneNum);
        req.setAccountType(3);
        req.setPassword(pwd);
        req.setAuthType("MiguPassport");
        Map<String, String> ext = new HashMap<>(1);
        ext.put("source", "14");
        req.setExt(ext);
        MobileHttp.getInstance().post(req, new ResCallBack<AuthenticateRsp>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(AuthenticateRsp o, String s) {
                ProgressDialogUtils.closeHUD();
            }

            @Override
            public void onErrCode(String code, String msg) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 验证码登录&绑定
     * @param activity activity
     * @param phoneNum 电话号码
     * @param resp 短信验证码返回的Resp
     * @param smsCode 验证码
     * @param callback 绑定结果的回调
     */
    public static void smsLoginAndBind(final Activity activity
            , final String phoneNum
            , final SmsCodeResp resp
            , final String smsCode
            , final BindLoginPhoneNumCallback callback) {
        // Same as smsLoginMaybeBind with doBind true, so successful authentication always
        // continues into the bind request.
        smsLoginMaybeBind(activity, phoneNum, resp, smsCode, callback, true);
    }

    /**
     * 短信登录or短信登录&绑定
     * @param activity activity
     * @param phoneNum 电话号
     * @param resp resp
     * @param smsCode 验证码
     * @param callback 绑定结果的回调
     * @param doBind 是否绑定
     */
    public static void smsLoginMaybeBind(final Activity activity
            , final String phoneNum
            , final SmsCodeResp resp
            , final String smsCode
            , final BindLoginPhoneNumCallback callback
            , final boolean doBind) {
        // A null response ends without a callback, which leaves the bind button with no visible
        // effect.
        if (resp == null) {
            return;
        }
        ProgressDialogUtils.showHUD(activity, false);
        AuthenticateReq req = new AuthenticateReq();
        req.setAccountName(phoneNum);
        req.setAccountType(3);
        // Type "DS" authenticates with the SMS code plus the session ID from the earlier code
        // request.
        req.setAuthType("DS");
        req.setSmsValidate(smsCode);
        req.setSessionID(resp.getSessionID());
        Map<String, String> ext = new HashMap<>(1);
        ext.put("source", "14");
        req.setExt(ext);
        MobileHttp.getInstance().post(req, new ResCallBack<AuthenticateRsp>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(AuthenticateRsp o, String s) {
                // Without binding, the HUD closes here and success is reported. With binding, the
                // HUD stays up and doBind shows it again and closes it in its own callbacks.
                if (!doBind) {
                    ProgressDialogUtils.closeHUD();
                    callback.callback(true);
                } else {
                    String identityId = null;
                    // Any exception while reading the identity leaves identityId null, and doBind
                    // then omits uuid.
                    try {
                        identityId = o.getUserInfo().getIdentityID();
                    } catch (Exception e) {

                    }
                    doBind(activity, phoneNum, identityId, callback);
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 绑定请求
     * @param activity activity
     * @param phoneNum 电话号码
     * @param uuid 用户标识
     * @param callback 绑定结果的回调
     */
    public static void doBind(final Activity activity
            , final String phoneNum
            , final String uuid
            , final BindLoginPhoneNumCallback callback) {
        // Builds the bind request from the current user's id and token plus the phone. It adds
        // uuid, old_uuid and old_phone only when they are non-empty, the last two taken from the
        // stored auth info when present.
        ProgressDialogUtils.showHUD(activity, false);
        UserInfo userInfo = UserInfo.get();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(userInfo.getUser_id()));
        map.put("user_token", userInfo.getUser_token());
        map.put("cmd", "User");
        map.put("opt", "bindAccountPhone");
        map.put("phone", phoneNum);
        if (!TextUtils.isEmpty(uuid)) {
            map.put("uuid", uuid);
        }
        AuthInfoManager.CmccAccountInfo cmccAccountInfo = AuthInfoManager.getCmccAuthInfo();
        if (cmccAccountInfo != null) {
            if (!TextUtils.isEmpty(cmccAccountInfo.getIdentityID())) {
                map.put("old_uuid", cmccAccountInfo.getIdentityID());
            }
            if (!TextUtils.isEmpty(cmccAccountInfo.getMsisdn())) {
                map.put("old_phone", cmccAccountInfo.getMsisdn());
            }
        }
        Request.post(activity, map, new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                ProgressDialogUtils.closeHUD();
                try {
                    // Parses the raw response string s, not the typed object. tag 2 means bound;
                    // any other tag is treated as a conflict list.
                    final BindLoginPhoneNumChooseAccountActivity.BindLoginPhoneData data = GsonUtils.toObject(s, BindLoginPhoneNumChooseAccountActivity.BindLoginPhoneData.class);
                    // 绑定成功
                    if (data.tag == 2) {
                        ToastUtils.show(R.string.bind_login_phone_num_success);
                        UserInfo userInfo = UserInfo.get();
                        userInfo.setBind_phone(phoneNum);
                        SPService.getUserService().saveUserInfo(userInfo);
                        // The only callback from this method, and it always reports true. On
                        // conflict or a parse error the caller's screen simply stays open.
                        callback.callback(true);
                    } else {
                        // 手机号码冲突，需要用户选择保留哪个账号
                        ArrayList<BindLoginPhoneNumChooseAccountActivity.UserDetail> phoneList = data.list;
                        // 将当前登录的账号放到第一个
                        Collections.sort(phoneList, (o1, o2) -> {
                            if (o1.user_id == UserInfo.get().getUser_id()) {
                                return -1;
                            }
                            return 1;
                        });
                        // The choice of which account to keep is handed to another screen; no
                        // callback follows on this path.
                        BindLoginPhoneNumChooseAccountActivity.launch(activity, phoneNum, phoneList);
                    }
                } catch (Exception e) {
                    // A parse failure, such as a null list, shows the exception message.
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                ProgressDialogUtils.closeHUD();
                Codes.Show(activity, code);
            }
        });
    }

    /**
     * Within this class the callbacks are invoked only with true, so failures show up as toasts
     * rather than a false result.
     */
    public interface BindLoginPhoneNumCallback {
        void callback(boolean isSuccess);
    }

    /**
     * isNeedInputPwd is true only when the code came from the type 1 fallback in getSmsCode.
     */
    public interface BindLoginPhoneNumGetSmsCodeCallback {
        void callback(boolean isNeedInputPwd, SmsCodeResp resp);
    }
}
