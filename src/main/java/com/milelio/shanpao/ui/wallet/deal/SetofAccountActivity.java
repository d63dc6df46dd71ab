/*
 * Account-security menu that shows or hides rows based on the cached user and sends each row tap
 * to its screen. Third-party accounts (is_third 1) hide the login-password row. A non-empty user
 * name shows the masked number and the third-party account row instead of the set-phone row. The
 * trade-password row goes through setDealOrBindPhone. That method first sends third-party users
 * with no bound phone to bind one, then runs itself again when the binding screen reports success.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;

public class SetofAccountActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView back;
    private RelativeLayout rl_login_password;// 登录密码
    private RelativeLayout rl_trade_password;// 交易密码
    private RelativeLayout rl_set_phone;// 设置手机号码
    private RelativeLayout rl_cmcc_account_up;// 中国移动第三方帐号
    private TextView phone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myframe_set_accoun_security);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);
        rl_trade_password = (RelativeLayout) findViewById(R.id.rl_trade_password);
        rl_set_phone = (RelativeLayout) findViewById(R.id.rl_set_phone);
        rl_cmcc_account_up = (RelativeLayout) findViewById(R.id.rl_cmcc_account_up);
        phone = (TextView) findViewById(R.id.phone_number);

        rl_login_password.setOnClickListener(this);
        rl_trade_password.setOnClickListener(this);
        rl_set_phone.setOnClickListener(this);
        rl_cmcc_account_up.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
        } else {
            // An is_third value other than 0 or 1 leaves the login-password row at its layout
            // default.
            if (ShanPaoApplication.sUserInfo.getIs_third() == 1) {
                rl_login_password.setVisibility(View.GONE);
            } else if (ShanPaoApplication.sUserInfo.getIs_third() == 0) {
                rl_login_password.setVisibility(View.VISIBLE);
            }
            // Masking keeps the first three characters and everything from index 7 onward, so
            // 12345678901 becomes 123****8901. The name must be at least seven characters long,
            // since substring(7, ...) throws on a shorter string.
            String phone_number = ShanPaoApplication.sUserInfo.getUser_name();
            if (!TextUtils.isEmpty(phone_number)) {
                phone_number = phone_number.substring(0, 3)
                        + "****"
                        + phone_number.substring(7,
                                phone_number.length());
                phone.setText(phone_number);
                rl_cmcc_account_up.setVisibility(View.VISIBLE);
                rl_set_phone.setVisibility(View.GONE);

            } else {
                rl_cmcc_account_up.setVisibility(View.GONE);
                rl_set_phone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_res:
            this.finish();
            break;
        case R.id.rl_login_password:// 登录密码
            Intent intent = new Intent(this, SetofLoginPasswordActivity.class);
            startActivity(intent);
            break;
        case R.id.rl_trade_password:// 交易密码
            setDealOrBindPhone();
            break;
        case R.id.rl_cmcc_account_up:
            Intent intent2 = new Intent(this,
                    SetofCmccAcccountUpAcitivity.class);
            startActivity(intent2);
            break;
        case R.id.rl_set_phone:
            Intent intent3 = new Intent(this,SetofCurrentPhone.class);
            startActivity(intent3);
            break;
        default:
            break;
        }
    }

    /**
     * Reads the cached user at call time. is_third 0 goes straight to TradingPasswordActivity, and
     * 1 needs a non-empty bind_phone first; any other value does nothing.
     */
    private void setDealOrBindPhone() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
        } else {
            if (ShanPaoApplication.sUserInfo.getIs_third() == 0) { // 输入交易密码
                Intent intent = new Intent(this, TradingPasswordActivity.class);
                startActivity(intent);
            } else if (ShanPaoApplication.sUserInfo.getIs_third() == 1) {
                if (TextUtils.isEmpty(ShanPaoApplication.sUserInfo
                        .getBind_phone())) {// 绑定手机
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    // bind_type tells the binding screen which caller started it, as a fixed
                    // string.
                    intent.putExtra("bind_type", "com.milelio.shanpao.SetofAccountActivity");
                    startActivityForResult(intent, 40000);
                } else {// 输入交易密码
                    Intent intent = new Intent(this, TradingPasswordActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result 40001 the routing runs again with the current sUserInfo. So the trade-password
        // screen opens only if bind_phone is non-empty by then; otherwise binding is offered
        // again.
        if (requestCode == 40000) {
            if (resultCode == 40001) {
                setDealOrBindPhone();
            }
        }
    }
}
