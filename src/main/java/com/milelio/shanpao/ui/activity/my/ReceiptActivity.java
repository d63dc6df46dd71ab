/*
 * Collects receipt details for an order and submits them to the server. A slider switches type
 * between 0 and 1, which hides or shows the form. The order number comes from the launching intent
 * and the user from the local user table. Pressing the right button with the form hidden only
 * closes the screen. Otherwise the required fields are checked in order and a request tagged 47 is
 * sent; its reply reaches handlerMsg, which closes the screen when the result is a success.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.AddReceiptRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;

import java.util.HashMap;
import java.util.List;

public class ReceiptActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back = null;
	private TextView sure = null;
	private ImageView slip = null;
	/**
	 * Container for the receipt input fields; it is visible only while type is 1.
	 */
	private LinearLayout receipt_visiable = null;
	
	//展示的数据
	private EditText title = null;
	private EditText content = null;
	private EditText receiver = null;
	private EditText phone = null;
	private EditText address = null;
	private EditText mail = null;
	private UserInfo userInfo = null;
	
	//交易单号
	private String trade_no = null;
	
	//控制开关的状态
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		sure = (TextView) findViewById(R.id.right_txt);
		sure.setOnClickListener(this);
		slip = (ImageView) findViewById(R.id.slip_pwd);
		slip.setOnClickListener(this);
		receipt_visiable = (LinearLayout) findViewById(R.id.receipt_visiable);
		title = (EditText) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);
		receiver = (EditText) findViewById(R.id.receiver);
		phone = (EditText) findViewById(R.id.phone);
		address = (EditText) findViewById(R.id.address);
		mail = (EditText) findViewById(R.id.mail);
		
		// Nothing changes type before onCreate calls initView, so type is still 0 here and the
		// form starts hidden; these branches mirror the slider toggle in onClick.
		if(type == 0){
			slip.setImageResource(R.drawable.slip_close);
			receipt_visiable.setVisibility(View.GONE);
		}else if(type == 1){
			slip.setImageResource(R.drawable.slip_open);
			receipt_visiable.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		if(getIntent() != null){
			// If the extra is missing, trade_no stays null and submitReceipt later refuses to
			// send.
			trade_no = getIntent().getStringExtra("out_trade_no");
		}
		// Only a single stored user row is accepted; zero rows or several rows leave userInfo
		// null, which blocks submission later.
		List<UserInfo> lists = UserInfoDBManage.shareManage(this).find();
		if(lists != null && lists.size() == 1){
			userInfo = lists.get(0);
		}
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}
	}

	@Override
	protected void bindListener() {
	}
	/**
	 * 提交所填写的收据，限定必填项
	 */
	private void submitReceipt(){
		// Only the first failing check shows a toast. Content and mail are optional. With the form
		// hidden (type 0), nothing is sent.
		if(type == 0){
			finish();
		}else if(trade_no == null){
			ToastUtil.showShortToast(this, "订单数据不能为空");
		}else if(TextUtil.isEmpty(title.getText().toString())){
			ToastUtil.showShortToast(this, "收据抬头不能为空");
		}else if(TextUtil.isEmpty(receiver.getText().toString())){
			ToastUtil.showShortToast(this, "收件人不能为空");
		}else if(TextUtil.isEmpty(phone.getText().toString())){
			ToastUtil.showShortToast(this, "收件人电话不能为空");
		}else if(TextUtil.isEmpty(address.getText().toString())){
			ToastUtil.showShortToast(this, "收件人地址不能为空");
		}else if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else{
			AddReceiptRequestBean bean = new AddReceiptRequestBean();
			bean.setCmd("Wallet");
			bean.setOpt("addReceiptInfo");
			bean.setUser_id(userInfo.getUser_id());
			bean.setUser_token(userInfo.getUser_token());
			bean.setOut_trade_no(trade_no);
			bean.setTitle(title.getText().toString());
			bean.setContent(content.getText().toString());
			bean.setRecipient(receiver.getText().toString());
			bean.setPhone(phone.getText().toString());
			bean.setAddress(address.getText().toString());
			// The mail field's text is sent as the zip code.
			bean.setZip_code(mail.getText().toString());
			
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
			HashMap<String,String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			// Tag 47 comes back as msg.arg1 in handlerMsg, which is how the reply is matched to
			// this request.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 47);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The progress dialog is closed for every message, including non-zero what values, before
		// the reply is inspected.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			String json = msg.obj.toString();
			Log.d("tag", json);
			ResponseBean bean = Parser.parseResponse(json);
			// Only result "10000" (case ignored) with tag 47 counts as success; any other result
			// is dropped without a message here.
			if(bean.getResult().equalsIgnoreCase("10000")){
				if(msg.arg1 == 47){
					//提交收据成功
					ToastUtil.showShortToast(this, "收据填写成功");
					finish();
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slip_pwd:
			// The stored state, the slider icon and the form visibility change together, so
			// initView's mapping stays true after each tap.
			if(type == 0){
				type = 1;
				slip.setImageResource(R.drawable.slip_open);
				receipt_visiable.setVisibility(View.VISIBLE);
			}else if(type == 1){
				type = 0;
				slip.setImageResource(R.drawable.slip_close);
				receipt_visiable.setVisibility(View.GONE);
			}
			break;
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			submitReceipt();
			break;

		default:
			break;
		}
	}
}
