/*
 * Checks a finished payment with the server and reports the outcome. The trade number and pay type
 * come from the launching intent, and verification starts at once with a
 * "wallet"/"serversPayEfficacy" request. While a request is pending, the vertify button is
 * disabled and restyled. Every failure callback, and a reply that cannot be parsed, turns it back
 * into the orange retry button, which calls serversPayEfficacy again from onClick. A parsed reply
 * is broadcast to other screens, and then the activity finishes.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.request.AfterPayRequestBean;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;

/**
 *  验证订单
 * 
 */
public class VertifyPayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 *   返回
	 */
	private ImageView back = null;
	
	/**
	 *   验证信息
	 */
	private TextView vertify_info = null;
	
	/**
	 *  重新验证
	 */
	private TextView vertify = null;
	
	/**
	 * Order number read from the "trade_no" intent extra. It is sent as out_trade_no and copied
	 * onto the parsed result.
	 */
	private String trade_no;
	
	/**
	 *   支付方式
	 */
	private int pay_type;
	
	/**
	 *   Model 支付成功 bean
	 */
	private PayVerticalResponseBean afterPayBean = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vertify_pay);
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		vertify = (TextView) findViewById(R.id.vertify);
		vertify.setOnClickListener(this);
		vertify_info = (TextView) findViewById(R.id.vertify_info);
	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			trade_no = getIntent().getStringExtra("trade_no");
			// When the extra is absent, pay_type falls back to -1, which serversPayEfficacy
			// rejects as invalid.
			pay_type = getIntent().getIntExtra("pay_type", -1);
		}
		
		serversPayEfficacy();
	}

	@Override
	protected void bindListener() {

	}

	/**
	 *  验证请求
	 */
	private void serversPayEfficacy(){

		// Both intent values are required. Without them the method toasts and returns before any
		// request is made or the button state changes.
		if(trade_no == null || pay_type < 0){
			ToastUtil.showShortToast(this, "数据格式异常");
			return;
		}
		
		// xUserInfo is inherited from BaseActivity and supplies the user id and token the request
		// needs.
		if (null == xUserInfo) {
			ToastUtil.showShortToast(this, "获取用户数据信息异常");
			return;
		}
		
		AfterPayRequestBean cd = new AfterPayRequestBean();
		cd.setCmd("wallet");
		cd.setOpt("serversPayEfficacy");
		cd.setUser_id(xUserInfo.getUser_id());
		cd.setUser_token(xUserInfo.getUser_token());
		cd.setOut_trade_no(trade_no);
		cd.setPay_type(pay_type);

		// Each failure path undoes the pending state set below: it closes the dialog, re-enables
		// the orange button and shows the failure text. Success passes the raw response string to
		// setData.
		Request.post(context, cd,new ResCallBack() {

			@Override
			public void onFailure(int errCode, String msg,Throwable t) {
				closeProgressDialog();
				Codes.Show(context, msg);
				
				vertify.setBackgroundResource(R.drawable.shape_rectangle_orange);
				vertify.setEnabled(true);
				vertify_info.setText("验证付款信息失败");
			}

			@Override
			public void onSuccess(Object result, String msg) {
				closeProgressDialog();
				setData(msg);
			}

			@Override
			public void onErrCode(String code, String msg) {
				closeProgressDialog();
				// Here the server code, not the message, is handed to Codes.Show.
				Codes.Show(context, code);
				
				vertify.setBackgroundResource(R.drawable.shape_rectangle_orange);
				vertify.setEnabled(true);
				vertify_info.setText("验证付款信息失败");
			}
		});
		showProgressDialog(context, true);
		vertify_info.setText("正在验证付款信息...");
		
		vertify.setBackgroundResource(R.drawable.vertify_button);
		// With the button disabled, a tap cannot post a second request while one is pending.
		vertify.setEnabled(false);
		
	}
	
	/**
	 *  数据回显
	 */
	private void setData(String msg){
		
		// The response string msg is parsed, not the result object. A null bean is treated like a
		// server error and restores the retry button.
		afterPayBean = GsonTool.toObject(msg, PayVerticalResponseBean.class);
		if (afterPayBean != null) {
			ToastUtil.showShortToast(context, "支付成功");
			// The trade number is set on the bean, so the broadcast carries it together with the
			// verification result.
			afterPayBean.setOut_trade_no(trade_no);
			//  发送广播，通知其他UI更新
			Intent intent = new Intent();
			intent.setAction("vertify_module");
			intent.putExtra("after_pay",afterPayBean);
			// This is an implicit broadcast with action "vertify_module". Receivers get the bean
			// in the "after_pay" extra, so it must be a type putExtra accepts.
			context.sendBroadcast(intent);
			finish();
		}else{
			ToastUtil.showShortToast(this, "服务器返回错误或解析错误");
			vertify.setBackgroundResource(R.drawable.shape_rectangle_orange);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.vertify:
			serversPayEfficacy();
			break;

		default:
			break;
		}
	}

}
