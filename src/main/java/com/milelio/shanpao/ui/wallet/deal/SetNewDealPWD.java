/*
 * First step of the trade-password change flow: the user types a new six-digit password in a grid.
 * When the cached user already has a trade password (is_set_deal 1), the value is handed to
 * ConfirmSetNewDealPWD for re-entry. That screen is started for a result, and only its
 * change-success code makes this screen finish with its own success code. The layout is the same
 * one the confirm screen uses; initData only swaps the label texts according to the same flag.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;

public class SetNewDealPWD extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView center;
    private TextView right;
    private TextView hint = null;
    private GridPasswordView gpvNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_trade_pwd);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center_txt);
        hint = (TextView) findViewById(R.id.hint);
        right = (TextView) findViewById(R.id.right_txt);
        right.setOnClickListener(this);
        gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);

    }

    @Override
    protected void initData() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
        } else {
            // Only the change mode also relabels the right action as a next step.
            if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 修改交易密码
                hint.setText(R.string.wallet_new_trade_password);
                center.setText(R.string.modify_trade_psw);
                right.setText(R.string.next_step);
            } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {// 设置交易密码
                hint.setText(R.string.hint_input_new_transation_password_again);
                center.setText(R.string.wallet_trade_password_set);
            }
        }

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a change success from ConfirmSetNewDealPWD (11003) on to this screen's caller as
        // 11001 and closes. Any other result, such as the user backing out, leaves this screen
        // open for a new entry.
        if (requestCode == 11002) {
            if (resultCode == 11003) {
                this.setResult(11001);
                this.finish();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_txt:
                // Only flag 1 does anything on this tap; with flag 2 or any other value the tap
                // ends without action.
                if (ShanPaoApplication.sUserInfo != null) {
                    if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 修改交易密码
                        // Example: an entry of 12345 fails the length check and nothing is
                        // launched, while 123456 passes.
                        if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
                            ToastUtil.showShortToast(this,
                                    R.string.wallet_trade_password_not_null);
                            return;
                        }
                        if (gpvNormal.getPassWord().length() < 6) {
                            ToastUtil
                                    .showShortToast(
                                            this,
                                            R.string.wallet_new_trade_password_length_six);
                            return;
                        }
                        // Only new_password is passed, so the confirm screen gets no code or
                        // continue extras; its change path does not read them.
                        Intent intent = new Intent(this,
                                ConfirmSetNewDealPWD.class);
                        intent.putExtra("new_password",
                                gpvNormal.getPassWord());
                        startActivityForResult(intent,
                                11002);

                    } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {// 设置交易密码

                    }
                } else {
                    Toast.makeText(this, R.string.wallet_incomplete_user_info,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.left_res:
                this.finish();
                break;
        }
    }
}
