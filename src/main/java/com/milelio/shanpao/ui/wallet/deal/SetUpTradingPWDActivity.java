/*
 * First step of binding a bank card with a trade password. It takes the BindBankCardRequest passed
 * in and lets the user ask the server for a verification code, which is filled straight into the
 * code field. The new trade password is typed in the grid view. The confirm click writes the code
 * and password into the request and opens ConfirmTradePWDActivity with request code 10005. When
 * that screen reports 10006, this one returns 10004 to its own caller and closes. Leaving by the
 * back key or the back icon goes through a dialog rather than closing at once.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.BindBankCardRequest;
import com.milelio.shanpao.model.request.GetTradeCodeRequest;
import com.milelio.shanpao.model.response.ModifyPwdGetCodeResponse;
import com.milelio.shanpao.model.response.ResponseBean;

import java.util.HashMap;
import java.util.List;

public class SetUpTradingPWDActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView right;
	private TextView phone;
	private EditText et_trading_yzm;
	private GridPasswordView gpvNormal;
	private Button btn_trading_determine;
	
	private UserInfo userInfo = null;
	
	
	
	/**
	 * Read from the extra "BindBankCardRequest"; if the extra is missing it stays null, the
	 * confirm screen receives null, and nothing is submitted.
	 */
	private BindBankCardRequest bean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_trading_pwd);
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
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initView() {
		back =(ImageView) findViewById(R.id.left_res);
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
		// The user is only taken when exactly one row is stored; otherwise userInfo stays null and
		// getCode refuses to run.
		if(list != null && list.size() == 1){
			userInfo = list.get(0);
		}
		
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else{
			String phone_number = userInfo.getUser_name();
			if(!TextUtils.isEmpty(phone_number)){
				// Masks characters 3 to 6, e.g. 12345678901 shows as 123****8901; a name shorter
				// than 7 characters cannot pass this line.
				phone_number = phone_number.substring(0, 3)+"****"+phone_number.substring(7,phone_number.length());
				phone.setText(phone_number);
			}
		}
	}

	/**
	 * 获取设置交易密码的验证码
	 */
	private void getCode(){
		// Without a user there is no id or token to send, so the request is skipped.
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		// This local bean hides the bind request field; only the code request is built and sent
		// here.
		GetTradeCodeRequest bean = new GetTradeCodeRequest();
		bean.setCmd("Wallet");
		bean.setOpt("setDealPasswordGetCode");
		bean.setUser_id(userInfo.getUser_id());
		bean.setUser_token(userInfo.getUser_token());

		// 请求标题
		HashMap<String, String> title = RequestDataCreate.creataTitleMap(this);
		// 请求主体
		HashMap<String, String> body = RequestDataCreate.creataBodyMap(bean);
		// 发送请求
		Request.getInstance().sendRequest(handler, title, body, 34);
		showProgressDialog(this, true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		closeProgressDialog();
		switch (msg.what) {
		case 0:
			String strResponse = msg.obj.toString();
			Log.d("tag", strResponse);
			ResponseBean response = Parser.parseResponse(strResponse);
			if (response.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 34) {
					// The code from the reply's data is put into the field, so the user does not
					// type it; a null parse changes nothing.
					ModifyPwdGetCodeResponse obj = Parser.parseModifyPwdGetCode(response.getData());
					if(obj != null){
						et_trading_yzm.setText(obj.getCode());
					}
				}
			} else {
				Codes.Show(context, response.getResult());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void bindListener() {
	}

	private void showDialog(){
		// show() runs before setContentView because the dialog installs its own layout when first
		// shown, and that layout would replace content set earlier.
		final AlertDialog dlg = new AlertDialog.Builder(SetUpTradingPWDActivity.this).create();  
        dlg.show();  
        Window window = dlg.getWindow();  
        // 设置窗口的内容页面
        window.setContentView(R.layout.layout_cancel_bind_dialog);  
        // 取消按钮只关闭对话框
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);  
        cancel.setOnClickListener(new View.OnClickListener() {  
  
            @Override  
            public void onClick(View v) {   
                dlg.dismiss();  
            }  
        });  
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);  
        goopen.setOnClickListener(new View.OnClickListener() {  
              
            @Override  
            public void onClick(View v) { 
            	// The flow is left without calling setResult, so the caller never gets 10004 this
            	// way.
            	SetUpTradingPWDActivity.this.finish();
                dlg.dismiss();  
                
            }  
        });  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event opens the dialog; repeats from a held key and all other
		// keys return false and are not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showDialog();
            return true;
        }
		return false;
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ConfirmTradePWDActivity sets 10006 only after a successful submit; any other result
		// keeps this screen open.
		if(requestCode == 10005 && resultCode == 10006){
			setResult(10004);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.left_res:
				showDialog();
				break;
			case R.id.right_txt:
				// Both the code and the grid password must be non-empty before the confirm screen
				// opens.
				if(TextUtils.isEmpty(et_trading_yzm.getText().toString())){
					ToastUtil.showShortToast(this, "验证码不能为空");
					return;
				}
				
				if (TextUtils.isEmpty(gpvNormal.getPassWord())) {
					ToastUtil.showShortToast(this, "交易密码不能为空");
					return;
				}
				if(bean != null){
					// The password and code reach the next screen inside the request; nothing is
					// sent to the server from here.
					bean.setDeal_password(gpvNormal.getPassWord());
					bean.setCode(et_trading_yzm.getText().toString());
				}
				Intent intent = new Intent(SetUpTradingPWDActivity.this, ConfirmTradePWDActivity.class);
				intent.putExtra("BindBankCardRequestNew", bean);
				// Request code 10005 is what onActivityResult matches on when the confirm screen
				// returns.
				startActivityForResult(intent, 10005);
				break;
			case R.id.btn_trading_determine:
				getCode();
				break;
			default:
				break;
				
		}
	}
}
