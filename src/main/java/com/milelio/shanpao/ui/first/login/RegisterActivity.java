/*
 * Registers a new account from a phone number, an SMS verification code and a password. All clicks
 * go through onClick. The code button checks the number, starts the 60-second TimeCount that locks
 * the button, and posts a code request whose reply fills the code field. The register button
 * checks the fields and posts the registration. When registration succeeds, the account, password
 * and returned profile replace what the local stores held, and the stored profile becomes
 * ShanPaoApplication.sUserInfo. A dialog then sends the user to the profile editor or to the home
 * screen, while both back paths return to LoginActivityNew.
 */
package com.milelio.shanpao.ui.first.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserSecretDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;
import com.milelio.shanpao.model.request.RegisterRequest;
import com.milelio.shanpao.model.response.GetCodeResponse;
import com.milelio.shanpao.model.request.GetCodeRequest;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.setting.MyProfileActivity;

import java.util.List;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = RegisterActivity.class.getSimpleName(); // 输出日志所用TAG

    // 控件
    private ImageView              back;                   // 返回按钮
    private Button                 getVerification;        // 获取验证码按钮
    private Button                 bt_register_turn;       // 提交注册按钮
    private EditText               phoneNumber;            // 手机号
    private EditText               verification;           // 验证码
    private EditText               password;               // 密码
    private long                   currentTime;            // 当前时间
    private UserInfo               bean;                   // 用户账号信息
    private UserSecret             secret;                 // 用户秘密信息
    /**
     * Shared by the code button in onClick, the code request's failure callback and onDestroy,
     * which cancels it.
     */
    private TimeCount              time;                   // 验证码读秒
    /**
     * Kept in a field so onDestroy can dismiss the dialog if it is still showing.
     */
    private AlertDialog            dlg;
    /**
     * Read once in onCreate and sent with each registration request.
     */
    private String                 mac_id;                 // mac地址
    TextView                       tv_protocol;            // 《用户协议》
    /**
     * Hold the phone number and password of the last registration that passed the checks, because
     * the success callback receives only the server's UserInfo and must still save the account and
     * password.
     */
    String loginNum;
    String                         loginPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // 60000 ms in steps of 1000 ms, so onTick runs about once a second; millisUntilFinished /
        // 1000 truncates, so 59500 ms shows as 59.
        time = new TimeCount(60000, 1000);
        mac_id = PhoneUtil.getPhoneMacAddr(this);
        // initView must run before bindListener, because the listeners are set on the fields it
        // fills.
        initView();
        initData();
        bindListener();
    }

    // 控件初始化
    @Override
    protected void initView() {
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        back = (ImageView) findViewById(R.id.left_res);
        bt_register_turn = (Button) findViewById(R.id.bt_register_turn);
        phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
        verification = (EditText) findViewById(R.id.et_verification1);
        password = (EditText) findViewById(R.id.et_password);
        getVerification = (Button) findViewById(R.id.bt_getVerification);
    }

    // 界面初始化
    @Override
    protected void initData() {
    }

    // 控制监听器
    @Override
    protected void bindListener() {
        tv_protocol.setOnClickListener(this);
        back.setOnClickListener(this);
        bt_register_turn.setOnClickListener(this);
        getVerification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four views and dispatches by view id.
        switch ( v.getId() ) {
            case R.id.tv_protocol:
                GoTo.toWebShareActivity(context, Urls.getEnrollUrl());
                break;
            case R.id.left_res:
                // The back arrow opens the login screen explicitly and finishes, instead of
                // popping back to whatever was below.
                Intent intent = new Intent(this, LoginActivityNew.class);
                startActivity(intent);
                this.finish();
                break;

            case R.id.bt_register_turn: // 注册
                // Disabled at once so repeated taps cannot post twice; each early return below
                // re-enables it, and on valid input the failure and error-code callbacks of
                // register re-enable it.
                bt_register_turn.setClickable(false);
                String phoneNum = phoneNumber.getText().toString().trim();
                // The verification code is not checked here and is sent as entered.
                String code = verification.getText().toString().trim();
                String passWord = password.getText().toString().trim();
                // Checks run in order: empty phone, empty password, phone format, password format;
                // the first one that fails shows a toast and stops.
                if (TextUtils.isEmpty(phoneNum)) {
                    bt_register_turn.setClickable(true);
                    Toast.makeText(this, getResources().getString(R.string.login_username_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(passWord)) {
                    bt_register_turn.setClickable(true);
                    Toast.makeText(this, getResources().getString(R.string.login_password_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!VerifyUtils.isMobile(phoneNum)) {
                    bt_register_turn.setClickable(true);
                    ToastUtil.showLongToast(this, "请输入正确的手机号码");
                    return;
                }
                if (!VerifyUtils.isRightPassword(passWord)) {
                    bt_register_turn.setClickable(true);
                    ToastUtil.showLongToast(this, "密码格式不正确");
                    return;
                }
                if (VerifyUtils.isMobile(phoneNum) && VerifyUtils.isRightPassword(passWord)) {
                    // Saved in fields before the request so the asynchronous success callback can
                    // store the account and password.
                    loginPwd = passWord;
                    loginNum = phoneNum;
                    register(phoneNum, code, passWord);
                }
                break;

            case R.id.bt_getVerification:
                String phoneNumberV = phoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumberV)) {
                    Toast.makeText(this, getResources().getString(R.string.login_username_hint), Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!VerifyUtils.isMobile(phoneNumberV)){
                    ToastUtil.showLongToast(this,"请输入正确的手机号码");
                    return;
                }

                if (VerifyUtils.isMobile(phoneNumberV)) {
                    // The timer starts only when a network is present, and before the request, so
                    // the button locks immediately instead of after the reply.
                    if (NetUtils.isConnected()) {
                        time.start();
                        getVerification(phoneNumberV);
                    } else {
                        Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * Posts a registerGetCode request; a non-null reply writes its code straight into the
     * verification field.
     */
    private void getVerification(String phoneNumber) {
        GetCodeRequest bean = new GetCodeRequest();
        bean.setCmd("userAccount");
        bean.setOpt("registerGetCode");
        bean.setPhone(phoneNumber);
        Request.post(context, bean, new ResCallBack<GetCodeResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // cancel() does not call onFinish, so it is called by hand to make the button
                // clickable again with the "重新验证" label right away.
                time.cancel();
                time.onFinish();
                Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetCodeResponse bean, String responseString) {
                if (bean != null) {
                    verification.setText(bean.getCode());
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Shows the message that Codes maps to the server's error code.
                Codes.Show(context, code);
            }
        });
    }

    private void register(String phoneNumber, String code, String password) {
        RegisterRequest bean = new RegisterRequest();
        bean.setCmd("userAccount");
        bean.setOpt("register");
        bean.setMac_id(mac_id);
        bean.setPhone(phoneNumber);
        bean.setCode(code);
        bean.setPassword(password);
        // The progress dialog opens before the post; the failure and error-code callbacks close
        // it.
        showProgressDialog(this, true);
        Request.post(context, bean, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                closeProgressDialog();
                bt_register_turn.setClickable(true);
                Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserInfo userInfo, String responseString) {
                if (userInfo != null) {
                    // 1.保存注册的用户名和密码
                    UserSecretDBManage.shareManage(RegisterActivity.this)
                            .deleteAllLog();
                    // The secret store was cleared just before, so after this insert it holds only
                    // the newly registered account and password.
                    secret = new UserSecret();
                    secret.setAccount(loginNum);
                    secret.setPassword(loginPwd);
                    UserSecretDBManage.shareManage(RegisterActivity.this).insert(
                            secret);

                    // 2.保存用户资料信息
                    UserInfo bean = userInfo;
                    // The profile store is cleared before the insert so that find() should return
                    // exactly this one profile.
                    UserInfoDBManage.shareManage(RegisterActivity.this)
                            .deleteAllLog();
                    UserInfoDBManage.shareManage(RegisterActivity.this).insert(
                            bean);
                    List<UserInfo> userInfoList = UserInfoDBManage
                            .shareManage(RegisterActivity.this).find();
                    // The global user is set only when the store returns exactly one profile; any
                    // other count leaves sUserInfo unchanged.
                    if ((userInfoList != null) &&
                            (userInfoList.size() == 1)) {
                        ShanPaoApplication.sUserInfo = userInfoList.get(0);
                    }

                    if (bean != null) {
                        // A dialog shown on a finishing activity's window can fail to attach, so
                        // the prompt is skipped in that case.
                        if (!isFinishing()) {
                            fillInfoDialog();
                        }
                    } else {
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
                bt_register_turn.setClickable(true);
            }
        });
    }

    /**
     * 是否需要完善资料提示
     */
    private void fillInfoDialog() {
        // The dialog cannot be dismissed with back or an outside touch, so the user must pick one
        // of the two layout buttons.
        dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        // The custom layout replaces the dialog window's content; show() is called first so the
        // window is set up before setContentView.
        window.setContentView(R.layout.layout_fill_info_dialog);

        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // layout_cancel opens MyProfileActivity with the extra fillInfo=true, then closes
                // the dialog and this screen.
                Intent intent = new Intent(RegisterActivity.this, MyProfileActivity.class);
                intent.putExtra("fillInfo", true);
                context.startActivity(intent);
                dlg.dismiss();
                finish();
            }
        });
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // layout_goopen opens HomeActivity and finishes; the dialog is then dismissed in
                // onDestroy.
                intent.setClass(RegisterActivity.this, HomeActivity.class);
                RegisterActivity.this.startActivity(intent);
                bt_register_turn.setClickable(true);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views after destroy; dismissing the
        // dialog keeps its window from outliving the activity.
        time.cancel();
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 处理按键返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the hardware back key is caught; it does the same as the title
        // arrow and returns true to consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(this, LoginActivityNew.class);
            startActivity(intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 验证码读秒功能
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount (long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish ()
        { // 计时完毕时触发
            // Restores the label and clickability once the countdown ends or after a failed code
            // request.
            getVerification.setText("重新验证");
            getVerification.setClickable(true);

        }

        @Override
        public void onTick (long millisUntilFinished)
        { // 计时过程显示
            // Each tick keeps the button locked and shows the remaining whole seconds.
            getVerification.setClickable(false);
            getVerification.setText("重新发送(" + millisUntilFinished / 1000 + ")秒");

        }
    }

}
