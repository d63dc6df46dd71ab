/*
 * Shows the login form in one of two modes taken from the "login_satus" argument: 1 for SMS-code
 * login and 2 for password login, each with its own visible layout. Both modes end the same way.
 * The server response is turned into a login bean by login.thirtLogin2, encrypted and posted by
 * preLogin, and the answer arrives in handlertwo, which hands it to login.shanpaoLogin. For code
 * login, sendSms must succeed first, because it stores the SMS response and the phone number that
 * loginSms sends. The login button is disabled while a request is pending and re-enabled in each
 * callback. Toasts and the login step are skipped once the hosting activity is gone or finishing.
 */
package com.milelio.shanpao.ui.first.login.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.base.BaseHandler;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.cmcc.bean.AuthenticateReq;
import com.milelio.shanpao.ui.cmcc.bean.AuthenticateRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeLoginReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeLoginRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsOTPRequestRsp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.RegisterActivity2;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.widget.TimerTextView;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnDismissListener {
    private static final String TAG = LoginFragment.class.getSimpleName();
    private EditText et_phone, et_password,et_code;

    private TextView shanpao_deal,tv_reset;
    private Button bt_login;
    private TimerTextView tv_code;
    /**
     * Read from the arguments in onCreateView. initView only switches layouts for 1 or 2, while
     * onClick treats any value other than 1 as password login.
     */
    private int login_satus = 1;  // 1 为验证码登录  2 为密码登录

    private CheckBox check_box;
    private LinearLayout ll_code_login;
    private RelativeLayout login_phone;

    /**
     * Null until sendSms succeeds; loginSms refuses to send while it is null.
     */
    SmsOTPRequestRsp mSmsOTPRequestRsp;
    /**
     * The number the SMS code was sent to, set by sendSms; password login also sets it to the user
     * name. loginSms and handlertwo use it instead of the current phone field, so editing the
     * field after the code was sent does not change which number logs in.
     */
    String smsOTPPhoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        layout_view = inflater.inflate(R.layout.activity_login2, null);
        // Without arguments the field keeps its default of 1, code login.
        if (getArguments() != null) login_satus = getArguments().getInt("login_satus");
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) layout_view.findViewById(R.id.et_phone);
        et_password = (EditText) layout_view.findViewById(R.id.et_password);
        et_code = (EditText)layout_view.findViewById(R.id.et_code);
        tv_reset = (TextView) layout_view.findViewById(R.id.tv_reset);
        tv_code = (TimerTextView) layout_view.findViewById(R.id.tv_code);
        bt_login = (Button) layout_view.findViewById(R.id.bt_login);
        check_box = (CheckBox) layout_view.findViewById(R.id.check_box);
        shanpao_deal = (TextView) layout_view.findViewById(R.id.shanpao_deal);
        login_phone = (RelativeLayout)layout_view.findViewById(R.id.login_phone);
        ll_code_login = (LinearLayout)layout_view.findViewById(R.id.ll_code_login);
        if (login_satus == 1) {
            login_phone.setVisibility(View.GONE);
            ll_code_login.setVisibility(View.VISIBLE);
        } else if (login_satus == 2) {
            login_phone.setVisibility(View.VISIBLE);
            ll_code_login.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        tv_reset.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        shanpao_deal.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shanpao_deal:
                GoTo.toWebNoShareActivity(context, Urls.shanpaoDeal());
                break;
            case R.id.bt_login:
                // The agreement box is checked before either login mode starts; nothing is sent
                // while it is unchecked.
                if (!check_box.isChecked()) {
                    Generict.ToastShort(context, getString(R.string.please_agree_deal));
                    return;
                }
                if (login_satus == 1) {
                    loginSms();
                } else {
                    loginPhone();
                }
                break;
            case R.id.tv_reset:
                Intent intent = new Intent(context, RegisterActivity2.class);
                // false opens RegisterActivity2 in password-reset mode; that activity reads this
                // extra in onCreate.
                intent.putExtra("is_register", false);
                startActivity(intent);
                break;
            case R.id.tv_code:
                sendSms();
                break;
        }
    }

    private void loginPhone() {
        final String mUsername = et_phone.getText().toString().trim();
        final String mPasswork = et_password.getText().toString().trim();

        // login.PhoneOrPassword decides whether the pair is acceptable; on false nothing is sent.
        if (!login.PhoneOrPassword(context, mUsername, mPasswork)) {
            return;
        }

        AuthenticateReq authenticateReq = new AuthenticateReq();

        authenticateReq.setAccountName(mUsername);
        authenticateReq.setPassword(mPasswork);
        authenticateReq.setAccountType(3);
        authenticateReq.setAuthType("MiguPassport");

        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("loaclMsisdn", mUsername);
        hashMap.put("source", "14");

        authenticateReq.setExt(hashMap);

        // Blocks repeated taps until one of the three callbacks runs; each of them enables the
        // button again.
        bt_login.setEnabled(false);

        MobileHttp.getInstance().post(authenticateReq, new ResCallBack<AuthenticateRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                showLongToast(responseString);
                bt_login.setEnabled(true);
            }

            @Override
            public void onSuccess(AuthenticateRsp response, String responseString) {

                Activity activity = getActivity();

                // The fragment may be detached, or its activity finishing, by the time the
                // response arrives. In that case the login step is skipped, though the button is
                // still re-enabled below.
                if(null != activity && !activity.isFinishing()){

                    // A response without an identity ID cannot be used for the login step, so it
                    // is reported as a server error.
                    if(response == null || response.getUserInfo() == null || response.getUserInfo().getIdentityID() == null){
                        showLongToast(getString(R.string.server_access_error));
                        bt_login.setEnabled(true);
                        return;
                    }
                    // Stores the user name so that handlertwo passes the same number to
                    // login.shanpaoLogin.
                    smsOTPPhoneNumber = mUsername;
                    preLogin(login.thirtLogin2(activity, response, mUsername), activity);
                }
                bt_login.setEnabled(true);
            }

            @Override
            public void onErrCode(String code, String result) {

                showLongToast(result);
                bt_login.setEnabled(true);
            }

        });
    }

    private void loginSms() {

        // Without an SMS response there is no session ID to send with the code, so the user is
        // asked for a verification code instead.
        if (mSmsOTPRequestRsp == null) {
            showLongToast(getString(R.string.please_enter_verification_code));
            return;
        }

        String smsValidate = et_code.getText().toString().trim();
        if (smsValidate.length() == 0) {
            showLongToast(getString(R.string.please_enter_verification_code));
            return;
        }

        try {

            bt_login.setEnabled(false);

            // Sends the number the code was sent to, not the current field text, together with the
            // session ID and the isMigu value from the stored SMS response.
            MobileHttp.getInstance().post(new SmsCodeLoginReq(smsOTPPhoneNumber, smsValidate, mSmsOTPRequestRsp.getSessionID(), mSmsOTPRequestRsp.getIsMigu()), new ResCallBack<SmsCodeLoginRsp>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    showLongToast(responseString);
                    bt_login.setEnabled(true);
                }

                @Override
                public void onSuccess(SmsCodeLoginRsp response, String responseString) {

                    Activity activity = getActivity();

                    if(null != activity && !activity.isFinishing()){

                        if(response == null || response.identityID == null){
                            showLongToast(getString(R.string.server_access_error));
                            bt_login.setEnabled(true);
                            return;
                        }
                        preLogin(login.thirtLogin2(activity, response, smsOTPPhoneNumber), activity);
                    }
                    bt_login.setEnabled(true);

                }

                @Override
                public void onErrCode(String code, String result) {
                    showLongToast(result);
                    bt_login.setEnabled(true);
                }

            });

        } catch (Exception e) {
            bt_login.setEnabled(true);
            showLongToast(getString(R.string.login_server_error));
            e.printStackTrace();
        }

    }

    /**
     * 尝试闪跑登录
     */

    private BaseHandler handlertwo = new BaseHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("AAA", "=========================");
            // Both checks guard against a result arriving after the fragment or its activity is
            // gone. In that case nothing is done, and the progress dialog is not closed here.
            if (isExistObject()) {
                Activity activity = getActivity();
                if(null != activity && !activity.isFinishing()){
                    closeProgressDialog();
                    login.shanpaoLogin(msg, activity, smsOTPPhoneNumber);
                }
            }

        }
    };


    /**
     * Serializes the bean to JSON with GsonTool, encrypts it with DES.encryptDES, and posts it
     * under "APIDATA" alongside the plain body map built from the same bean. If encryption throws,
     * the stack trace is printed and "APIDATA" is put with a null value. The reply goes to
     * handlertwo, which closes the progress dialog shown here.
     */
    private void preLogin(WeiXinRequest bean, Activity activity) {
        String API_DATA = null;
        try {
            API_DATA = DES.encryptDES(GsonTool.toString(bean));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> title = RequestDataCreate.creataTitleMap(activity);
        HashMap<String, String> body = RequestDataCreate.creataBodyMap(bean);
        body.put("APIDATA", API_DATA);
        Request.getInstance().sendRequest(handlertwo, title, body, 15);
        showProgressDialog(activity, false);
    }

    private void sendSms() {
        final String phoneNumber = et_phone.getText().toString().trim();

        if (!VerifyUtils.isMobile(phoneNumber)) {

            showLongToast(getString(R.string.phone_is_incorrect));

        } else {
            // A running countdown blocks a new request. The countdown starts only after a
            // successful response, so a failed request can be retried at once.
            if (!tv_code.isRun()) {

                // This screen sends 2, while RegisterActivity2 sends 0 when registering and 1 when
                // resetting.
                MobileHttp.getInstance().post(new SmsOTPRequestReq(phoneNumber, 2), new ResCallBack<SmsOTPRequestRsp>() {

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        showLongToast(responseString);
                    }

                    @Override
                    public void onSuccess(SmsOTPRequestRsp response, String responseString) {
                        tv_code.beginRun();
                        mSmsOTPRequestRsp = response;
                        // The response and number are stored together and only on success, so a
                        // failed request keeps any earlier pair intact for loginSms.
                        smsOTPPhoneNumber = phoneNumber;
                        showLongToast(getString(R.string.code_has_send));
                    }

                    @Override
                    public void onErrCode(String code, String result) {
                        showLongToast(result);
                    }

                });
            }
        }

    }

    /**
     * Drops the toast when the fragment has no activity or the activity is finishing, since
     * network callbacks can arrive after the user has left.
     */
    private void showLongToast(String msg) {
        Activity activity = getActivity();
        if(null != activity && !activity.isFinishing()){
            ToastUtil.showLongToast(activity, msg);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the fragment is destroyed.
        tv_code.stopRun();
    }

}
