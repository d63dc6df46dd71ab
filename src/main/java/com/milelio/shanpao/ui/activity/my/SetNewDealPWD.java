/*
 * First step of setting a new trading password: reads the password grid and passes it to
 * ConfirmSetNewDealPWD for confirmation. What happens depends on
 * ShanPaoApplication.sUserInfo.getIs_set_deal(). Value 1 sets the hint and the button label and
 * lets the right button move on; value 2 only sets a different hint, and the button then does
 * nothing. When the confirm screen returns 11003 for request 11002, this screen reports 11001 to
 * its own caller and closes.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;

/**
 * 设置交易密码2
 *
 */
public class SetNewDealPWD extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView center;
	private TextView right;
	private TextView hint = null;
	private GridPasswordView gpvNormal;
	
	//手机验证码
	private String code = null;
	//交易密码
	private String deal_password = null;
	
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
		hint = (TextView) findViewById(R.id.hint);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
	}

	@Override
	protected void initData() {
		if(ShanPaoApplication.sUserInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else{
			if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 1){
				//设置
				hint.setText("请设置新交易密码");
				right.setText("下一步");
			}else if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 2){
				//修改
				hint.setText("请再次输入新交易密码");
				
			}
		}
	}

	@Override
	protected void bindListener() {

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result back up the chain: the caller sees 11001 only after the confirm step
		// has returned 11003.
		if(requestCode == 11002 && resultCode == 11003){
			setResult(11001);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			if(ShanPaoApplication.sUserInfo != null){
				if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 1){
					//设置
					if(TextUtil.isEmpty(gpvNormal.getPassWord())){
						ToastUtil.showShortToast(this, "交易密码不能为空");
					}else if(gpvNormal.getPassWord().length() < 6){
						ToastUtil.showShortToast(this, "交易密码不能少于6位");
					}else{
						Intent intent = new Intent(this, ConfirmSetNewDealPWD.class);
						intent.putExtra("new_password", gpvNormal.getPassWord());
						startActivityForResult(intent, 11002);
					}
				}else if(ShanPaoApplication.sUserInfo.getIs_set_deal() == 2){
					//修改
					
				}
			}else{
				Toast.makeText(this, "数据库异常", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
