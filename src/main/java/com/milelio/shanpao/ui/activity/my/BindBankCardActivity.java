/*
 * Collects a bank, card number, real name and ID number for the locally stored user and builds a
 * Wallet bindBankCard request from them. The bank is picked in ChooseBankActivity, whose reply
 * fills the bank name label and bank_id. On the bind button, a user whose is_set_deal flag is 1
 * sends the request from here and gets the reply in handlerMsg. A flag of 2 instead hands the same
 * request bean to SetUpTradingPWDActivity, and this screen closes when that screen returns 10004.
 * userInfo is loaded once in initData, is used by every path, and is checked before anything is
 * sent.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView back = null;
	private UserInfo userInfo = null;
	private RelativeLayout relative_bank_name = null;
	private TextView bank_name = null;
	private EditText bank_card = null;
	private EditText real_name = null;
	private EditText identity_card = null;
	private Button btn_bind = null;
	/**
	 * Request code for the bank picker; onActivityResult accepts a reply only when it has this
	 * code together with result 10001, the code ChooseBankActivity sets when a row is tapped.
	 */
	private final int Request_Code = 10000;
	/**
	 * Id of the chosen bank, written only in onActivityResult; it stays 0 until a bank is picked
	 * and becomes -1 if the reply lacks the extra.
	 */
	private int bank_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bank_card);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView)findViewById(R.id.left_res);
        back.setOnClickListener(this);
        relative_bank_name = (RelativeLayout)findViewById(R.id.relative_bank_name);
        relative_bank_name.setOnClickListener(this);
        bank_name = (TextView)findViewById(R.id.bank_name);  
        bank_card = (EditText)findViewById(R.id.bank_card);
        real_name = (EditText)findViewById(R.id.real_name);
        // Tapping the real name or ID field clears it, so each tap starts that entry over.
        real_name.setOnClickListener(this);
        identity_card = (EditText)findViewById(R.id.identity_card);
        identity_card.setOnClickListener(this);
        btn_bind = (Button)findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Only a table holding exactly one user row is accepted; zero rows or several leave
		// userInfo null, and the toast below appears at once.
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		if ((list != null) && (list.size() == 1)) {
			userInfo = list.get(0);
		}
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}
	}

	@Override
	protected void bindListener() {
		
	}

	private void bindBankCard() {
		// Checks run in a fixed order and stop at the first failure, so each tap shows at most one
		// toast, naming the first empty field.
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		if(TextUtils.isEmpty(bank_name.getText().toString())){
			ToastUtil.showShortToast(this, "银行名称不能为空");
			return;
		}
		if(TextUtils.isEmpty(real_name.getText().toString())){
			ToastUtil.showShortToast(this, "真实姓名不能为空");
			return;
		}
		if(TextUtils.isEmpty(identity_card.getText().toString())){
			ToastUtil.showShortToast(this, "身份证不能为空");
			return;
		}
		if(TextUtils.isEmpty(bank_card.getText().toString())){
			ToastUtil.showShortToast(this, "银行卡号不能为空");
			return;
		}
		BindBankCardRequest bean = new BindBankCardRequest();
		bean.setCmd("Wallet");
		bean.setOpt("bindBankCard");
		bean.setUser_id(userInfo.getUser_id());
		bean.setUser_token(userInfo.getUser_token());
		bean.setBank_id(bank_id);
		bean.setBank(bank_name.getText().toString());
		bean.setReal_name(real_name.getText().toString());
		bean.setID_num(identity_card.getText().toString());
		bean.setCard_num(Long.parseLong(bank_card.getText().toString()));
		
		HashMap<String, String> header = RequestDataCreate
				.creataTitleMap(BindBankCardActivity.this);
		HashMap<String, String> data = RequestDataCreate.creataBodyMap(bean);
		// Tag 33 marks this call; handlerMsg shows the success toast only when msg.arg1 equals it.
		// The dialog opened next is closed at the top of handlerMsg for any message.
		Request.getInstance().sendRequest(handler, header, data,
				33);
		ProgressDialogUtil.getInstance().showProgressDialog(
				BindBankCardActivity.this, true);
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// A result of "10000" counts as success; any other code is turned into text by Codes
			// and toasted, and the screen stays open in both cases.
			if (responseBean.getResult().equalsIgnoreCase(
					"10000")) {
				if(msg.arg1 == 33){
					ToastUtil.showShortToast(this, "绑定银行卡成功");
				}
			} else {
				Codes codes = new Codes(BindBankCardActivity.this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10001 from the picker copies its name and bank_id extras; the pair 10003 and
		// 10004 belongs to the password screen started from the bind button and ends this screen
		// too.
		if(requestCode == Request_Code && resultCode == 10001){
			if(data != null){
				bank_name.setText(data.getStringExtra("name"));
				bank_id = data.getIntExtra("bank_id", -1);
			}
		}else if(requestCode == 10003 && resultCode == 10004){
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.relative_bank_name:
			Intent intent = new Intent(BindBankCardActivity.this, ChooseBankActivity.class);
			startActivityForResult(intent, Request_Code);
			break;
		case R.id.real_name:
			real_name.setText("");
			break;
		case R.id.identity_card:
			identity_card.setText("");
			break;
		case R.id.btn_bind:
			// 已设置交易密码时直接绑定，否则先去设置交易密码
			if(userInfo == null){
				ToastUtil.showShortToast(this, "数据库异常");
			}
			else if(userInfo.getIs_set_deal()==1){
				bindBankCard();
			}
			else if(userInfo.getIs_set_deal()==2){
				if(userInfo == null){
					ToastUtil.showShortToast(this, "数据库异常");
					return;
				}
				if(TextUtils.isEmpty(bank_name.getText().toString())){
					ToastUtil.showShortToast(this, "银行名称不能为空");
					return;
				}
				if(TextUtils.isEmpty(real_name.getText().toString())){
					ToastUtil.showShortToast(this, "真实姓名不能为空");
					return;
				}
				if(TextUtils.isEmpty(identity_card.getText().toString())){
					ToastUtil.showShortToast(this, "身份证不能为空");
					return;
				}
				if(TextUtils.isEmpty(bank_card.getText().toString())){
					ToastUtil.showShortToast(this, "银行卡号不能为空");
					return;
				}
				// Built with the same fields as in bindBankCard but not sent here; it is handed to
				// SetUpTradingPWDActivity as a serializable extra under the key
				// BindBankCardRequest.
				BindBankCardRequest bean = new BindBankCardRequest();
				bean.setCmd("Wallet");
				bean.setOpt("bindBankCard");
				bean.setUser_id(userInfo.getUser_id());
				bean.setUser_token(userInfo.getUser_token());
				bean.setBank(bank_name.getText().toString());
				bean.setBank_id(bank_id); 
				bean.setReal_name(real_name.getText().toString());
				bean.setID_num(identity_card.getText().toString());
				bean.setCard_num(Long.parseLong(bank_card.getText().toString()));
				
				Intent intent2 = new Intent(BindBankCardActivity.this, SetUpTradingPWDActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("BindBankCardRequest", bean);
				intent2.putExtras(bundle);
				startActivityForResult(intent2, 10003);
			}
			// Also reached when is_set_deal is neither 1 nor 2, in which case the tap does
			// nothing.
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking opens here and closes in onPause under the same name, so each visible
		// period is reported to the Umeng analytics SDK as one page session.
		MobclickAgent.onPageStart("BindBankCardActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BindBankCardActivity");
		MobclickAgent.onPause(this);
	}
}
