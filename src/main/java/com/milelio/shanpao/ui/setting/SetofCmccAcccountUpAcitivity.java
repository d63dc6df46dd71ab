/*
 * Lets a signed-in user set a new password and upgrade their phone-number account. After the
 * delegated onCreate runs, initView finds the views, initData shows the phone number from
 * xUserInfo, and bindListener wires the back and confirm views. Confirm checks both password
 * fields and then looks the account up by phone. An empty passID in the reply sends the phone and
 * password through accountUp, while a non-empty one shows an alert instead. A successful upgrade,
 * or confirming that alert, finishes the activity.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoReq;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoRsp;
import com.milelio.shanpao.ui.cmcc.bean.ServicePassportUpgradeReq;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Clicks are told apart by view id in onClick.
 */
public class SetofCmccAcccountUpAcitivity extends SafeBaseActivity implements View.OnClickListener {

    /**
     * back and ok are found in initView and get their listeners in bindListener, so bindListener
     * must run after initView.
     */
    View back;
    View ok;
    private Button btn_ok;
    private TextView vt_phone;
    private EditText et_new_password;
    private EditText et_new_password_again;


    /**
     * Built once by the static initializer and reused for every JoinPoint that onCreate creates.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SetofCmccAcccountUpAcitivity.java", SetofCmccAcccountUpAcitivity.class);
        onCreateJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.SetofCmccAcccountUpAcitivity", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    // Creation runs through the PermissionAspect activity-create advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The closure unpacks this array by position, so the order must stay activity, Bundle,
            // JoinPoint.
            JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            aspectOf.adviceOnActivityCreate(new SetofCmccAcccountUpOnCreateClosure(new Object[]{this, savedInstanceState, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, is passed on unchanged by
            // rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Static onCreate body reached through the closure. The call order matters: initData writes to
     * vt_phone and bindListener uses back and ok, and initView looks all of these up after
     * setContentView.
     */
    static final void onCreate_aroundBody0(SetofCmccAcccountUpAcitivity setofCmccAcccountUpAcitivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        setofCmccAcccountUpAcitivity.superOnCreate(savedInstanceState);
        setofCmccAcccountUpAcitivity.setContentView(R.layout.activity_cmcc_account_up);
        setofCmccAcccountUpAcitivity.initView();
        setofCmccAcccountUpAcitivity.initData();
        setofCmccAcccountUpAcitivity.bindListener();
    }

    @Override
    protected TitleParams getTitleParams() {
        // No title parameters are supplied; back navigation uses the left_res view found in
        // initView.
        return null;
    }

    protected void initView() {
        back = findViewById(R.id.left_res);
        back.setOnClickListener(this);
        vt_phone = (TextView) findViewById(R.id.tv_phone);
        et_new_password = (EditText) findViewById(R.id.et_password);
        et_new_password_again = (EditText) findViewById(R.id.et_again_password);
        ok = findViewById(R.id.tv_confirm);
    }

    /**
     * With no user info a toast is shown and the phone label keeps its layout text. The confirm
     * handler repeats this check, so no request can start without user info.
     */
    protected void initData() {
        if (xUserInfo == null) {
            ToastUtils.showShortToast(this, R.string.wallet_incomplete_user_info);
            return;
        }
        vt_phone.setText(xUserInfo.getUser_name());
    }

    protected void bindListener() {
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setSelfAction runs on every click, back included, before the id is checked.
        setSelfAction();
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.tv_confirm:
                if (xUserInfo == null) {
                    ToastUtils.showShortToast(this, R.string.wallet_incomplete_user_info);
                    return;
                }
                // The phone number is read from the stored user info at click time, not from the
                // label.
                final String phone = xUserInfo.getUser_name();

                // Checks stop at the first failure, each with its own toast: empty first field,
                // rejected format, empty second field, then a mismatch. If the first field passes
                // VerifyUtils and the second differs by one character, the mismatch toast is shown
                // and no request is sent.
                final String pwd = et_new_password.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShortToast(this, R.string.wallet_new_password_not_null);
                    return;
                }
                if (!VerifyUtils.isRightPassword(pwd)) {
                    ToastUtils.showShortToast(this, R.string.password_errors);
                    return;
                }

                final String pwd_agin = et_new_password_again.getText().toString();
                if (TextUtils.isEmpty(pwd_agin)) {
                    ToastUtils.showShortToast(this, R.string.wallet_new_password_not_null);
                    return;
                }
                if (!VerifyUtils.isRightPassword(pwd)) {
                    ToastUtils.showShortToast(this, R.string.password_errors);
                    return;
                }

                if (!pwd_agin.equals(pwd)) {
                    ToastUtils.showShortToast(this, R.string.wallet_twice_password_confirm_format_error);
                    return;
                }


                // This lookup by phone decides the path, and both the phone and pwd are captured
                // as finals for use in the async callback.
                GetUserInfoReq infoReq = new GetUserInfoReq(phone,true);
                MobileHttp.getInstance().post(infoReq, new ResCallBack<GetUserInfoRsp>() {
                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        // A transport failure shows its message and leaves the screen open, so the
                        // user can press confirm again.
                        ToastUtils.showLongToast(SetofCmccAcccountUpAcitivity.this, s);
                    }

                    @Override
                    public void onSuccess(GetUserInfoRsp getUserInfoRsp, String s) {
                        if (TextUtil.isEmpty(getUserInfoRsp.getPassID())){
                            accountUp(phone, pwd);
                        }else {
                            // Confirming the alert closes the screen, while cancelling keeps the
                            // user on the filled form.
                            AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                }

                            }).setMode(1).setTitle(R.string.wallet_migu_account_has_exist)
                                    .setContentText(R.string.wallet_needless_upgrade)
                                    .show();

                        }
                    }

                    @Override
                    public void onErrCode(String s, String s1) {
                        // Server error codes show the second string argument, and the screen also
                        // stays open.
                        ToastUtils.showLongToast(SetofCmccAcccountUpAcitivity.this, s1);
                    }
                });


                break;
        }
    }

    /**
     * Sends the phone and password in an upgrade request. Because the callback is the raw type,
     * onSuccess receives an untyped Object, which is ignored. Only success closes the screen; both
     * failure paths show a toast and keep the filled form for another attempt.
     */
    private void accountUp(String phone, String pwd) {
        ServicePassportUpgradeReq upgradeReq = new ServicePassportUpgradeReq(phone, pwd);
        MobileHttp.getInstance().post(upgradeReq, new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showLongToast(SetofCmccAcccountUpAcitivity.this, s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                ToastUtils.showShortToast(SetofCmccAcccountUpAcitivity.this, R.string.wallet_migu_account_upgrade_success);
                finish();
            }

            @Override
            public void onErrCode(String s, String s1) {
                ToastUtils.showLongToast(SetofCmccAcccountUpAcitivity.this, s1);
            }
        });
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable escapes unwrapped. The
     * method never returns, and its return type only lets callers write "throw rethrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static body reach the parent class's onCreate, because super calls work only inside
     * instance methods.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
