/*
 * Confirms a finished payment with the server. initData reads the single stored user and the item
 * id, fee, trade number and pay type from the launching intent, then afterPayRequest sends a
 * "payRequest" tagged 53. While the request is pending the verify button is disabled and a
 * progress dialog is shown. handlerMsg opens ImproveShanPaoActivity and finishes on success; on
 * any failure it re-enables the button, and tapping it calls afterPayRequest again.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.AfterPayRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class VertifyPayActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView back = null;

	
	private TextView vertify_info = null;

	private TextView vertify = null;
	
	private UserInfo userInfo = null;
	
    private int item_id;
    /**
     * Read from the intent and only checked for being negative before sending.
     */
    private long total_fee;
    private String trade_no;
    private int pay_type;
    private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vertify_pay);
		
		// initView must run first, because initData calls afterPayRequest, which writes to
		// vertify_info and vertify.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);	
		
		vertify = (TextView)findViewById(R.id.vertify);
		vertify.setOnClickListener(this);
		
		vertify_info = (TextView) findViewById(R.id.vertify_info);
		
	}

	@Override
	protected void initData() {
		List<UserInfo> userInfoList = UserInfoDBManage.shareManage(this).find();
		// Zero or several user rows leave userInfo null.
		if (userInfoList != null && userInfoList.size() == 1) {
			userInfo = userInfoList.get(0);
		}
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} 
		if(getIntent()  != null){
			// The -1 defaults mark missing extras, and afterPayRequest rejects them.
			item_id = getIntent().getIntExtra("item_id", -1);
			total_fee = getIntent().getLongExtra("total_fee", -1);
			trade_no = getIntent().getStringExtra("trade_no");
			pay_type = getIntent().getIntExtra("pay_type", -1);
		}
		
		afterPayRequest();
	}

	@Override
	protected void bindListener() {
		
	}
	
	private void afterPayRequest(){
		// Returns without a message because initData has already shown the database toast.
		if (userInfo == null) {
			return;
		}
		if((item_id == -1) || (total_fee < 0) || (trade_no == null) || (pay_type < 0)){
			ToastUtil.showShortToast(this, "数据格式异常");
			return;
		}
		AfterPayRequestBean bean = new AfterPayRequestBean();
		bean.setCmd("PublishItem");
		bean.setOpt("payRequest");
		bean.setUser_id(userInfo.getUser_id());
		bean.setUser_token(userInfo.getUser_token());
		bean.setItem_id(item_id);
		bean.setOut_tarde_no(trade_no);
		bean.setPay_type(pay_type);
		
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		
		Request.getInstance().sendRequest(this.handler, titleMap, bodyMap, 53);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		
		// The button is disabled so the request cannot be sent again while it is pending;
		// handlerMsg enables it again on failure.
		vertify_info.setText("正在验证付款信息...");
		vertify.setBackgroundResource(R.drawable.vertify_button);
		vertify.setEnabled(false);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Every message closes the progress dialog before the switch.
		ProgressDialogUtil.getInstance().closeProgressDialog();
        switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);

			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 53) {
					// The item id passed on is the one parsed from the response, not the one from
					// the intent.
					int item_id = Parser.parserAfterPay(responseBean.getData());
					Intent i = new Intent(this,ImproveShanPaoActivity.class);
					i.putExtra("item_id", item_id);
					i.putExtra("trade_no", trade_no);
					startActivity(i);
					finish();
				}
				// This break skips the failure reset below, so a success code with another arg1
				// leaves the button disabled.
				break;
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				if (!TextUtils.isEmpty(res)) {
					ToastUtil.showShortToast(this, res);
				}
			}
			// Reached only for a non-success result code, after its message (if any) has been
			// shown.
			vertify.setBackgroundResource(R.drawable.red_button);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
			break;
		// 600 and 601 are the network error and timeout cases; they and any other code reset the
		// button the same way.
		case 600:
			ToastUtil.showShortToast(this, "网络错误");
		    vertify.setBackgroundResource(R.drawable.red_button);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
			break;
		case 601:
			ToastUtil.showShortToast(this, "网络超时");
			vertify.setBackgroundResource(R.drawable.red_button);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
			break;
		default:
			vertify.setBackgroundResource(R.drawable.red_button);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.vertify:
			// Retry: the same fields are checked again and the request is sent again.
			afterPayRequest();
			break;

		default:
			break;
		}
	}

}
