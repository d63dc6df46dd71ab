/*
 * Shows the wallet withdrawal screen. On creation it posts a "Wallet"/"getWithDrawalInfo" request,
 * and setDrawInfo fills in the balance, the minimum-amount hint, the account and the fee notice
 * from the parsed reply. The parsed reply is kept in the response field. onClick later uses it to
 * check the typed amount against the minimum, the fee and the balance before opening
 * VertifyDepositActivity with the amount, account and fee. A text watcher keeps the amount field
 * to a plain decimal with at most two fraction digits. When the string "VertifyDepositActivity"
 * arrives over EventBus, the screen posts "update" and closes.
 */
package com.milelio.shanpao.ui.wallet.change;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.request.WithDrawInfoRequestBean;
import com.milelio.shanpao.model.response.WithDrawResponseBean;
import com.milelio.shanpao.ui.wallet.deal.VertifyDepositActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class DepositActivity extends BaseActivity implements View.OnClickListener {

	
	private ImageView back = null;
	private Button sure = null;
	private TextView current_sum = null;
	private EditText deposit_sum = null;
	private EditText alipay_num = null;
	private TextView info = null;
	
	/**
	 * Stays null until a reply is parsed; while it is null, the confirm button does nothing after
	 * the empty-field checks.
	 */
	private WithDrawResponseBean response = null;
	private LinearLayout linear_free = null;
	private LinearLayout linear_fee = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit);
		// Registration must happen before the confirmation screen can post back; the check skips
		// registering the same subscriber twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		MobclickAgent.onEvent(this, "I_wallet_cash");
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the default bus from holding this activity and delivering
		// events to it after it is destroyed.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	protected void initView() {
		
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		sure = (Button)findViewById(R.id.sure_deposit);
		sure.setOnClickListener(this);
		
		current_sum = (TextView)findViewById(R.id.current_sum);
		deposit_sum = (EditText)findViewById(R.id.sum);
		deposit_sum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Cuts anything past two fraction digits. For "12.345" the dot is at index 2 and 6
				// - 1 - 2 = 3 > 2, so the text becomes its first 5 characters, "12.34". Each
				// setText fires this callback again, but the rewritten text passes these checks
				// unchanged.
				if(s.toString().contains(".")){
					if(s.length() -1 - s.toString().indexOf(".") > 2){
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						deposit_sum.setText(s);
						deposit_sum.setSelection(s.length());
					}
				}
				
				// A lone "." becomes "0." with the cursor placed after the dot.
				if(s.toString().trim().substring(0).equals(".")){
					s = "0" + s;
					deposit_sum.setText(s);
					deposit_sum.setSelection(2);
				}
				// Blocks leading zeros: "05" is cut back to "0", while "0.5" is kept because its
				// second character is the dot.
				if(s.toString().startsWith("0")
						&& s.toString().trim().length() > 1
						&& !s.toString().substring(1, 2).equals(".")){
					deposit_sum.setText(s.subSequence(0, 1));
					deposit_sum.setSelection(1);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		alipay_num = (EditText)findViewById(R.id.alipay_num);
		linear_free = (LinearLayout)findViewById(R.id.linear_free);
		linear_fee = (LinearLayout)findViewById(R.id.linear_fee);
		info = (TextView)findViewById(R.id.charge_info);
	}

	@Override
	protected void initData() {
		getWithDrawInfo();
	}

	@Override
	protected void bindListener() {
		
	}

	/**
	 * 获取提现页面的信息
	 */
	private void getWithDrawInfo(){
		
		if(ShanPaoApplication.sUserInfo == null){
			// Without a logged-in user no request is sent, so response stays null.
			ToastUtil.showShortToast(context, R.string.wallet_incomplete_user_info);
		}else{
			WithDrawInfoRequestBean request = new WithDrawInfoRequestBean();
			request.setCmd("Wallet");
			request.setOpt("getWithDrawalInfo");
			request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			// The dialog is closed in each of the three callbacks, whichever way the request ends.
			showProgressDialog(this, true);
			Request.post(context, 
					request,
					new ResCallBack() {
					
						@Override
						public void onFailure(int statusCode, String responseString, Throwable throwable) {
							closeProgressDialog();
							ToastUtil.showShortToast(context, responseString);
						}
					
						@Override
						public void onSuccess(Object result, String responseString) {
							closeProgressDialog();
							setDrawInfo(responseString);
						}
					
						@Override
						public void onErrCode(String errno, String errstr) {
							closeProgressDialog();
							Codes.Show(context, errno);
						}
			});
		}
	}
	
	/**
	 * 显示提现UI
	 */
	private void setDrawInfo(String responseString){
		// Amounts in the reply are whole numbers that convertFtoY turns into the display unit
		// before formatting; the raw values stay in response for the checks in onClick.
		response = GsonTool.toObject(responseString, WithDrawResponseBean.class);
		
		if(response != null){
				
			//余额
			String current_yuan = AmountUtil.convertFtoY(response.getWallet_num());
			current_sum.setText(SportUtils.toString(R.string.wallet_symbol_rmb) +
					AmountUtil.formatMoney(Double.valueOf(current_yuan)));
			
			String limit_low = AmountUtil.convertFtoY(response.getLow_limit());
			deposit_sum.setHint(SportUtils.toString(R.string.wallet_lowest_deposit) +
					AmountUtil.formatMoney(Double.valueOf(limit_low)) +
					SportUtils.toString(R.string.wallet_yuan));
			
			alipay_num.setText(response.getAccount());
			
			//是否免费
			if(response.getFee() == 0){// 免费
				
				linear_fee.setVisibility(View.GONE);
				linear_free.setVisibility(View.VISIBLE);
			}else{	//不免费

				linear_fee.setVisibility(View.VISIBLE);
				linear_free.setVisibility(View.GONE);
				
				StringBuilder builder = new StringBuilder();
				builder.append(SportUtils.toString(R.string.wallet_alipay_handling_charge))
				.append(AmountUtil.convertFtoY(response.getFee()))
				.append(SportUtils.toString(R.string.wallet_alipay_handling_charge_1))
				.append(response.getNext_free())
				.append(SportUtils.toString(R.string.wallet_alipay_handling_charge_2));
				
				info.setText(builder.toString());
				
			}
		}else{//数据解析错误
			ToastUtil.showShortToast(this, R.string.wallet_data_parse_error);
		}
	}
	
	//EventBus 接收信息
		public void onEventMainThread(String updata) {
			// Only this exact string triggers the reaction; other strings posted on the bus are
			// ignored. "update" is posted for other subscribers before this screen finishes.
			if("VertifyDepositActivity".equals(updata)){
				EventBus.getDefault().post("update");
				finish();
			}
		}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;

		case R.id.sure_deposit:
			
			Analy.onEvent(context, "doGetCash");
			// Empty fields are reported first, so the numeric parse below only runs on non-empty
			// text.
			if(TextUtils.isEmpty(deposit_sum.getText().toString())){
				ToastUtil.showShortToast(this, R.string.wallet_deposit_amount);
			}else if(TextUtils.isEmpty(alipay_num.getText().toString())){
				ToastUtil.showShortToast(this, R.string.wallet_deposit_account);
			}else if(response != null && response.getFee() >= 0){
				
				// The typed amount is scaled by 100 and rounded so it can be compared with the
				// reply's whole-number values. Rounding matters: 0.29 * 100 is 28.999999999999996
				// as a double, which truncation would turn into 28 instead of 29. The checks run
				// in order: below the minimum, below the fee, above the balance.
				if(Math.round(Double.valueOf(deposit_sum.getText().toString()) * 100) < response.getLow_limit()){

					ToastUtil.showShortToast(this, R.string.wallet_deposit_less_than_lowest);
				}else if(Math.round(Double.valueOf(deposit_sum.getText().toString()) * 100) < response.getFee()){
					
					ToastUtil.showShortToast(this, R.string.wallet_deposit_less_than_fee);
				}else if(Math.round(Double.valueOf(deposit_sum.getText().toString()) * 100) > response.getWallet_num()){
					
					ToastUtil.showShortToast(this, R.string.wallet_deposit_more_than_balance);
				}else{
					Intent intent = new Intent(this, VertifyDepositActivity.class);
					// The amount is passed on as the typed text under the key "crash_num", not as
					// the scaled number.
					intent.putExtra("crash_num", deposit_sum.getText().toString());
					intent.putExtra("account", alipay_num.getText().toString());
					intent.putExtra("fee", response.getFee());
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

}
