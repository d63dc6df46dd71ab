/*
 * Screen for changing the login password: the phone field shows a masked copy of the bound number
 * or user name, a tap on the code view requests an SMS code, and confirm validates the inputs and
 * posts a ResetPasswordReq. onCreate passes the setup to PermissionAspect's around advice through
 * SetofLoginPasswordActivity$AjcClosure1, whose run calls onCreate_aroundBody0. That body runs
 * initView, initData and bindListener in that order, so the views exist before data or listeners
 * touch them. The mSmsCodeResp field links the SMS step to the submit step.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordReq;
import com.milelio.shanpao.ui.cmcc.bean.ResetPasswordRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设置登录密码
 **/
public class SetofLoginPasswordActivity extends SafeBaseActivity implements View.OnClickListener {
    /**
     * Static description of the onCreate execution join point; ajc$preClinit fills it once during
     * class initialization and every onCreate call reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private EditText et_again_password;
    private CheckBox check_box;
    private TextView tv_confirm;
    private SmsCodeTextView mSmsCodeTv;

    /**
     * Set only by a successful SMS code request; ModifyPwdVertical refuses to submit while it is
     * null and takes the session ID from it.
     */
    SmsCodeResp mSmsCodeResp; // 验证码返回结果

    static {
        ajc$preClinit();
    }

    // onCreate 的连接点信息，供 PermissionAspect 环绕通知使用
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("SetofLoginPasswordActivity.java", SetofLoginPasswordActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.SetofLoginPasswordActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    /**
     * Real onCreate body, reached through the closure's run; being static, it takes the instance
     * as ajc$this and calls the superclass onCreate through super$onCreate.
     */
    static final void onCreate_aroundBody0(SetofLoginPasswordActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_register2);
        ajc$this.initView();
        ajc$this.initData();
        ajc$this.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure casts this array by position, so the order activity, Bundle, join point
            // must match its run method.
            Object[] os = {this, savedInstanceState, point};
            // The layout and views are set up only when the advice runs this closure.
            aspect.adviceOnActivityCreate(new SetofLoginPasswordActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.modify_login_psw));
    }

    protected void initView() {
        findViewById(R.id.shanpao_deal).setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_password = findViewById(R.id.et_password);
        et_again_password = findViewById(R.id.et_again_password);
        mSmsCodeTv = findViewById(R.id.tv_get_code);
        tv_confirm = findViewById(R.id.tv_confirm);
        check_box = findViewById(R.id.check_box);

        // The phone number is display only; initData fills it and the user cannot edit it.
        et_phone.setEnabled(false);
        et_phone.setFocusableInTouchMode(false);

        tv_confirm.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(getResources().getColor(R.color.skin_high_light))
                .setCorner(DimensionUtils.getPixelFromDp(4.0F))
                .setStrokeWidth(0)));
    }

    protected void bindListener() {
        mSmsCodeTv.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    protected void initData() {
        // Without user info the phone field stays empty; submit still cannot go through, because
        // mSmsCodeResp is only set after the SMS branch's own xUserInfo check.
        if (xUserInfo == null) {
            ToastUtils.showShortToast(this, R.string.wallet_incomplete_user_info);
            return;
        }
        // The bound phone is preferred; an empty one falls back to the user name.
        String ph = xUserInfo.getBind_phone();
        if (TextUtils.isEmpty(ph)) {
            ph = xUserInfo.getUser_name();
        }
        StringBuilder sb = new StringBuilder();
        // Masking keeps the first 3 and last 4 characters, so "12345678901" becomes "123****8901";
        // null or a value of 7 or fewer characters shows only "****", which keeps both substring
        // calls in range.
        if (ph != null && ph.length() > 7) {
            sb.append(ph.substring(0, 3))
                    .append("****")
                    .append(ph.substring(ph.length() - 4));
        } else {
            sb.append("****");
        }

        et_phone.setText(sb.toString());
    }

    /** 修改登录密码 **/
    private void ModifyPwdVertical() {

        // Checks run in a fixed order and stop at the first failure with its own toast: code
        // present, new password present and passing isRightPassword, confirmation present and
        // valid, both equal, then an SMS response on hand.
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            ToastUtils.showShortToast(this, R.string.wallet_verification_code_not_null);
            return;
        }
        // 新密码输入控制
        String pwd = et_password.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(this, R.string.wallet_new_password_not_null);
            return;
        }
        if (!VerifyUtils.isRightPassword(pwd)) {
            ToastUtils.showShortToast(this, R.string.password_errors);
            return;
        }
        // 新密码验证控制
        String again_pwd = et_again_password.getText().toString();
        if (TextUtils.isEmpty(again_pwd)) {
            ToastUtils.showShortToast(this, R.string.wallet_new_password_confirm_not_null);
            return;
        }
        if (!VerifyUtils.isRightPassword(again_pwd)) {
            ToastUtils.showShortToast(this, R.string.wallet_new_password_confirm_format_error);
            return;
        }
        if (!again_pwd.equals(pwd)) {
            ToastUtils.showShortToast(this, R.string.wallet_twice_password_confirm_format_error);
            return;
        }
        // Checked after all input checks, so typing errors are reported before a missing SMS step.
        if (mSmsCodeResp == null) {
            ToastUtils.showLongToast(getApplicationContext(), getString(R.string.please_send_code));
            return;
        }
        // The request pairs the typed code with the session ID from the SMS response and uses the
        // user name as the account, not the masked phone text.
        ResetPasswordReq registerReq = new ResetPasswordReq();
        registerReq.setAccountName(xUserInfo.getUser_name());
        registerReq.setNewPassword(pwd);
        registerReq.setAccountType(3);
        registerReq.setSessionID(mSmsCodeResp.getSessionID());
        registerReq.setValidType(0);
        registerReq.setValidCode(et_code.getText().toString());
        // Every callback closes the progress dialog; only success finishes the screen, while
        // failure and error codes show the server text and leave the inputs for a retry.
        MobileHttp.getInstance().post(registerReq, new ResCallBack<ResetPasswordRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                ToastUtils.showLongToast(SetofLoginPasswordActivity.this, responseString);
                closeProgressDialog();
            }

            @Override
            public void onSuccess(ResetPasswordRsp returnObject, String responseString) {
                closeProgressDialog();
                ToastUtils.showLongToast(SetofLoginPasswordActivity.this, R.string.wallet_modify_success);
                finish();
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                ToastUtils.showLongToast(SetofLoginPasswordActivity.this, msg);
                closeProgressDialog();
            }
        });
        // Shown after the request is handed to MobileHttp; the callbacks above close it.
        showProgressDialog(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The SMS request needs the user name, so it is skipped with a toast when user
                // info is missing.
                if (xUserInfo == null) {
                    ToastUtils.showShortToast(this, R.string.wallet_incomplete_user_info);
                    break;
                }
                mSmsCodeTv.requestSmsCode(this, xUserInfo.getUser_name(), 1, new SmsCodeTextView.OnSmsCodeResultListener() {
                    @Override
                    public void onSmsCodeResult(boolean success, SmsCodeResp smsCodeResp) {
                        // A failed request keeps any earlier response, so an older session ID can
                        // still be used.
                        if (success) {
                            mSmsCodeResp = smsCodeResp;
                        }
                    }
                });
                break;
            case R.id.tv_confirm:
                // The agreement box must be checked before any password validation runs.
                if (!check_box.isChecked()) {
                    ToastUtils.show(R.string.please_agree_deal);
                    return;
                }
                ModifyPwdVertical();
                break;
            case R.id.shanpao_deal:
                // Opens the user agreement page, the same one the checkbox refers to.
                GoTo.toUserAgreement(context, Urls.shanpaoDeal());
                break;
            default:
                break;
        }
    }

    /**
     * Unchecked cast to a type variable: at the call site T is inferred as RuntimeException, so a
     * checked Throwable passes through without a throws clause; the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static body call the superclass onCreate on the instance.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
