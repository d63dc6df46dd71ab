/*
 * Collects a verification code and a trading password while a bank card is being bound, then hands
 * both to ConfirmTradePWDActivity. The BindBankCardRequest arrives as a serializable extra, gets
 * the password and code set on it, and is forwarded under a new key. A 10006 result from the
 * confirm screen for request 10005 becomes result 10004 for this screen's caller. The code is
 * fetched with a request tagged 34, and a successful reply writes the returned code straight into
 * the input field. Both the back key and the back icon open a confirmation dialog instead of
 * leaving directly.
 */
package com.milelio.shanpao.ui.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.BindBankCardRequest;
import com.milelio.shanpao.model.request.GetTradeCodeRequest;
import com.milelio.shanpao.model.response.ModifyPwdGetCodeResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class SetUpTradingPWDActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;
	private TextView right;
	private EditText et_trading_yzm;
	private GridPasswordView gpvNormal;
	private Button btn_trading_determine;
	private UserInfo userInfo = null;
	private TextView phone = null;
	/**
	 * Null when the launching intent carried no BindBankCardRequest extra; the right button still
	 * forwards it as it is.
	 */
	private BindBankCardRequest bean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_trading_pwd);
		// Both checks are needed because getExtras() returns null when the intent carries no
		// extras.
		if(getIntent() != null && getIntent().getExtras() != null){
			bean = (BindBankCardRequest) getIntent().getExtras().getSerializable("BindBankCardRequest");
		}
		if(bean == null){
			ToastUtil.showShortToast(this, "数据异常");
		}
		initView();
		initData();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetUpTradingPWDActivity");	//统计页面
		MobclickAgent.onResume(this);	//统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
	    //跳转其它界面,统计之前页面
		MobclickAgent.onPageEnd("SetUpTradingPWDActivity");
	    MobclickAgent.onPause(this);// 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息.
	}
	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		phone = (TextView) findViewById(R.id.phone);
		et_trading_yzm = (EditText) findViewById(R.id.et_trading_yzm);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
		
		btn_trading_determine = (Button) findViewById(R.id.btn_trading_determine);
		btn_trading_determine.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		// userInfo is set only when exactly one stored row exists; otherwise it stays null and
		// only a toast is shown.
		if(list != null && list.size() == 1){
			userInfo = list.get(0);
		}
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else{
			String phone_number = userInfo.getUser_name();
			if(!Util.strIsEmp(phone_number)){
				// Keeps the first three characters and everything from index 7 on, replacing the
				// four in between: "12345678901" becomes "123****8901".
				String new_phone = phone_number.substring(0,3)+"****"+phone_number.substring(7,phone_number.length());
				phone.setText(new_phone);
			}
		}
		
	}
	/**
	 * 获取验证码
	 */
	private void getCode(){
		GetTradeCodeRequest bean = new GetTradeCodeRequest();
		bean.setCmd("Wallet");
		bean.setOpt("setDealPasswordGetCode");
		bean.setUser_id(userInfo.getUser_id());
		bean.setUser_token(userInfo.getUser_token());
		
		HashMap<String, String> titleMap =RequestDataCreate.creataTitleMap(this);;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// Tag 34 returns as msg.arg1, so handlerMsg can tell this reply apart from other requests.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,34);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			String json = msg.obj.toString();
			Log.d("tag", json);
			ResponseBean bean = Parser.parseResponse(json);
			// On success with tag 34, the parsed data's code fills the field. Any non-success
			// result is turned into toast text through Codes, so unlike the receipt screen,
			// failures are shown to the user.
			if(bean.getResult().equalsIgnoreCase("10000")){
				if(msg.arg1 == 34){
					ModifyPwdGetCodeResponse temp = Parser.parseModifyPwdGetCode(bean.getData());
					if(temp != null){
						et_trading_yzm.setText(temp.getCode());
					}	
				}
			}else{
				Codes codes = new Codes(this);
				String content = codes.getCodes(bean.getResult());
				Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void bindListener() {
		
	}
	/**
	 * Cancel only dismisses the dialog; the other button also finishes this activity, so leaving
	 * the screen always goes through this dialog.
	 */
	private  void showDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_cancel_bind_dialog);
		RelativeLayout cancel = (RelativeLayout)window.findViewById(R.id.layout_cancel);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		RelativeLayout goopen = (RelativeLayout)window.findViewById(R.id.layout_goopen);
		goopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetUpTradingPWDActivity.this.finish();
				dlg.dismiss();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is intercepted; repeated events and other keys return
		// false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			showDialog();
			return true;
		}
	
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10005 && resultCode == 10006){
			setResult(10004);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			showDialog();
			break;
		case R.id.right_txt:
			// The code is checked before the password, and only for emptiness; the password length
			// is not checked on this screen.
			if(Util.strIsEmp(et_trading_yzm.getText().toString())){
				ToastUtil.showShortToast(this, "验证码不能为空");
			}else if(Util.strIsEmp(gpvNormal.getPassWord())){
				ToastUtil.showShortToast(this, "交易密码不能为空");
			}else{
				// With a null bean, the fields are not set, and the confirm screen is still
				// started with a null extra.
				if(bean != null){
					bean.setDeal_password(gpvNormal.getPassWord());
					bean.setCode(et_trading_yzm.getText().toString());
				}
				//进入确认交易密码
				Intent intent = new Intent(this,ConfirmTradePWDActivity.class);
				intent.putExtra("BindBankCardRequestNew", bean);
				startActivityForResult(intent, 10005);
			}
			
			break;
		case R.id.btn_trading_determine:
			getCode();
			break;
		default:
			break;
		}
	}

}
