/*
 * Shows the current user's phone number with its middle digits masked and offers a button that
 * opens BindPhoneActivity to change it. initData picks the number from
 * ShanPaoApplication.sUserInfo according to its is_third flag.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;

public class SetofCurrentPhone extends SafeBaseActivity implements View.OnClickListener {
	
	private ImageView back = null;
	private TextView phone = null;
	private Button done = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_set_changing_phone);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
        case R.id.change:
            setSelfAction();
			// This screen is not finished, so returning from BindPhoneActivity comes back here;
			// the number shown is not refreshed, because initData runs only in onCreate.
			Intent intent1 = new Intent(this, BindPhoneActivity.class);
			startActivity(intent1);
			break;
		}

	}

    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        phone = (TextView) findViewById(R.id.curent_phone);
        done = (Button) findViewById(R.id.change);
        done.setOnClickListener(this);
    }

    protected void initData() {
        String phone_number= null;
        if (ShanPaoApplication.sUserInfo == null){
        	ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
        }else{
            // is_third 1 uses the bound phone. 0 uses the user name and falls back to the bound
            // phone when that is empty. Any other value leaves the number null, so nothing is
            // shown.
            if (ShanPaoApplication.sUserInfo.getIs_third() == 1) {
                phone_number = ShanPaoApplication.sUserInfo.getBind_phone();
            } else if (ShanPaoApplication.sUserInfo.getIs_third() == 0) {
                phone_number = ShanPaoApplication.sUserInfo.getUser_name();
                if (TextUtils.isEmpty(phone_number)) {
                    phone_number = ShanPaoApplication.sUserInfo.getBind_phone();
                }
            }

            if (!TextUtils.isEmpty(phone_number)) {
                // Keeps the first three characters and everything from index 7 on, e.g.
                // 13812345678 becomes 138****5678. The number needs at least seven characters for
                // these substring calls.
                phone_number = phone_number.substring(0, 3) + "****" + phone_number.substring(7, phone_number.length());
                phone.setText(phone_number);
            }
        }
    }

	protected void bindListener() {
	}

}
