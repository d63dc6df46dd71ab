/*
 * Lets a signed-in user pick a donation project and amount, then starts and confirms payment for
 * it. Tapping the donate button runs wantToDonate, which posts a Fund/donation request; on success
 * setData opens ChooseModeOfPayActivity with the returned fee and trade number. A later
 * "vertify_module" broadcast carrying an "after_pay" parcelable makes moduleVertical post a
 * Fund/payRequest, and its success shows setVertify's dialog, which reports back and closes the
 * screen. The isChecked and amount fields are shared by the radio clicks, the custom-amount text
 * watcher and wantToDonate, which decides between a preset and a typed amount.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.request.DonateRequestBean;
import com.milelio.shanpao.model.request.ModuleVerticalBean;
import com.milelio.shanpao.model.response.DonateResponseBean;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;

public class DonateActivity extends BaseActivity implements View.OnClickListener{
	/** 参与捐赠_返回按钮 */
	private ImageView back = null;
	
	/** 捐赠_其他金额*/
	private EditText donate_other = null;
	
	/** 捐赠_单选框总摁钮*/
	private RadioGroup radio_group_donate = null;

	/** 捐赠_19元*/
	private RadioButton radio_btn_one = null;
	
	/** 捐赠_99元*/
	private RadioButton radio_btn_two = null;
	
	/** 捐赠_199元*/
	private RadioButton radio_btn_three = null;
	
	/** 捐赠_299元*/
	private RadioButton radio_btn_four = null;
	
	/** 立即捐赠*/
	private Button donate_now = null;
	
	/**
	 * True while a preset radio amount is in force and false once the custom field is used;
	 * wantToDonate parses the typed text only when this is false. Together with amount = 1900 it
	 * makes the first preset the starting choice, and each preset stores 100 times the figure in
	 * its field comment (1900 for 19).
	 */
	private boolean isChecked = true;
	
	/** 金额*/
	private long amount = 1900;
	
	/** 捐赠项目ID*/
	private int donated_item_id = -1;
	
	/** 捐赠项目名称*/
	private String donate_item_name = null;
	
	/**
	 * Row whose click opens ChooseDonateItemActivity so the user can change the project.
	 */
	private RelativeLayout relative_project = null;
	
	/** 捐赠项目*/
	private TextView project_name = null;
	
	/**
	 * Payment result taken from the latest "vertify_module" broadcast and handed to
	 * moduleVertical.
	 */
	private PayVerticalResponseBean afterPayShanPao = null;
	
	/**
	 * Caller name from the "fromWhere" extra; the dialog button uses it to choose between
	 * setResult and a broadcast.
	 */
	private String fromWhere = null;
	
	/**
	 * Frame around the custom-amount field, switched between the plain and selected drawables as
	 * the user moves between presets and custom entry.
	 */
	private RelativeLayout welfare_donate_bg = null;
	
	/**
	 * Built on the first confirmation and reused afterwards.
	 */
	private Dialog tipDialog = null;

	/** 里面的scrollView*/
	private ScrollView scroll_view_donate = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate);
		// The RECEIVER_NOT_EXPORTED flag exists from API 33; with it the receiver takes no
		// broadcasts sent by other apps.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, new IntentFilter("vertify_module"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("vertify_module"));
		}
		// initView must run first because initData writes the project name into project_name.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// receiver is set by its field initializer before onCreate registers it, so this
		// unregisters the same instance.
		if(receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void initView() {
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		relative_project = (RelativeLayout) findViewById(R.id.relative_donate_project);
		relative_project.setOnClickListener(this);
		
		project_name = (TextView) findViewById(R.id.want_to_donate_item_name);
		
		donate_other = (EditText) findViewById(R.id.donate_other);
		donate_other.setOnClickListener(this);
		
		welfare_donate_bg = (RelativeLayout) findViewById(R.id.welfare_donate_bg);
		welfare_donate_bg.setOnClickListener(this);
		
		// Radio clicks call setText(""), which fires onTextChanged with length 0; the length check
		// in the watcher keeps that clearing from cancelling the preset just chosen.
		donate_other.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Acts only on the first non-empty text while a preset is active, so typing
				// further characters does not clear the group again.
				if(isChecked && s.length() > 0) {
					// 输入其他金额时取消固定金额的选择
					isChecked = false;
					// Stays zero until wantToDonate converts the typed text.
					amount = 0;
					radio_btn_one.setChecked(false);
					radio_btn_two.setChecked(false);
					radio_btn_three.setChecked(false);
					radio_btn_four.setChecked(false);
					radio_group_donate.clearCheck();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
				
		radio_group_donate = (RadioGroup) findViewById(R.id.radio_group_donate);
		
		radio_btn_one = (RadioButton) findViewById(R.id.radio_btn_one);
		radio_btn_one.setOnClickListener(this);
		
		radio_btn_two = (RadioButton) findViewById(R.id.radio_btn_two);
		radio_btn_two.setOnClickListener(this);
		
		radio_btn_three = (RadioButton) findViewById(R.id.radio_btn_three);
		radio_btn_three.setOnClickListener(this);
		
		radio_btn_four = (RadioButton) findViewById(R.id.radio_btn_four);
		radio_btn_four.setOnClickListener(this);
		
		donate_now = (Button) findViewById(R.id.donate_now);
		donate_now.setOnClickListener(this);
		
		scroll_view_donate = (ScrollView) findViewById(R.id.scroll_view_donate);
	}

	@Override
	protected void initData() {
		// Each extra is read only when present; otherwise donated_item_id stays -1 and the name
		// stays null until a project is picked through onActivityResult.
		if(getIntent() != null  && getIntent().hasExtra("donated_item_id")) {
			donated_item_id = getIntent().getIntExtra("donated_item_id", -1);	
		}
		if(getIntent() != null  && getIntent().hasExtra("donated_item_name")) {
			donate_item_name = getIntent().getStringExtra("donated_item_name");	
			project_name.setText(donate_item_name);
		}
		if(getIntent() != null  && getIntent().hasExtra("fromWhere")) {
			fromWhere = getIntent().getStringExtra("fromWhere");	
		}
	}

	@Override
	protected void bindListener() {
		
	}
	
	///////////////////////////////////////接口区///////////////////////////////////////////////
	/**
	 * 要捐赠请求
	 * */
	private void wantToDonate() {
		// With no project chosen (-1) nothing is sent and no message is shown.
		if(donated_item_id != -1) {
			if(ShanPaoApplication.sUserInfo == null) {
				ToastUtil.showShortToast(context, R.string.sql_error);
			} else {
				// A typed value replaces amount only in custom mode with a non-empty field; in
				// preset mode amount keeps the value set in onClick.
				if(!isChecked && !TextUtils.isEmpty(donate_other.getText().toString())) {
					String amountStr = donate_other.getText().toString();
					// Rejects text longer than 9 characters before conversion: "1234567890" (10
					// characters) shows donate_money_more, while "123456789" goes on to
					// convertFToLong.
					if(amountStr != null && amountStr.length() > 9) {
						ToastUtil.showShortToast(context, R.string.donate_money_more);
						return;
					}
					amount = AmountUtil.convertFToLong(amountStr);
				}	
				// Catches custom mode with an empty field, where amount was reset to 0, and a
				// typed value that converts to 0.
				if(amount == 0) {
					ToastUtil.showShortToast(this, R.string.money_no_zero);
				} else {
					DonateRequestBean bean = new DonateRequestBean();
					
					bean.setCmd("Fund");
					bean.setOpt("donation");
					bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
					bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
					bean.setTotal_fee(amount);
					bean.setDonated_item_id(donated_item_id);
					
					// The progress dialog is closed in each of the three callbacks below.
					showProgressDialog(context, true);
					Request.post(context, bean, new ResCallBack() {
						@Override
						public void onFailure(int statusCode, String responseString,
								Throwable throwable) {
							closeProgressDialog();
							ToastUtil.showShortToast(context, responseString);
						}

						@Override
						public void onSuccess(Object o, String responseString) {
							closeProgressDialog();
							// 跳转到选择支付方式页面
							setData(responseString);
						}

						@Override
						public void onErrCode(String code, String responseString) {
							closeProgressDialog();
							Codes.Show(context, code);
						}
					});
				}
			}
		}
	}
	
	/**
	 * 纵向模块调用接口，所有需要的类型，会通过广播传回来
	 * */
	private void moduleVertical(PayVerticalResponseBean verticalBean) {
		if(ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(context, R.string.sql_error);
		} else {
			// Sends the broadcast bean's main id as alms_id together with its out_trade_no.
			ModuleVerticalBean bean = new ModuleVerticalBean();
			
			bean.setCmd("Fund");
			bean.setOpt("payRequest");
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			bean.setAlms_id(verticalBean.getMain_id());
			bean.setOut_trade_no(verticalBean.getOut_trade_no());
			
			
			showProgressDialog(context, true);
			Request.post(context, bean, new ResCallBack() {
				@Override
				public void onFailure(int statusCode, String responseString,
						Throwable throwable) {
					closeProgressDialog();
					ToastUtil.showShortToast(context, responseString);
				}

				@Override
				public void onSuccess(Object o, String responseString) {
					closeProgressDialog();
					setVertify(responseString);
				}

				@Override
				public void onErrCode(String code, String responseString) {
					closeProgressDialog();
					Codes.Show(context, code);
				}
			});
		}
	}
	/**
	 * 确认捐赠
	 * @param response
	 * */
	private void setVertify(String response) {
			// The listener reads fromWhere and donated_item_id when the button is tapped, so
			// reusing the dialog still uses the current values.
			if(tipDialog == null) {
				tipDialog = DialogUtils.getCenterDialog(context, R.layout.layout_tip_dialog, 0.8);
				tipDialog.findViewById(R.id.tip_sure).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(fromWhere != null && fromWhere.equals("DonateItemDetailActivity")) {
							// Returns result code 50005 to a DonateItemDetailActivity caller; any
							// other caller is told through an "update_shanpao_list" broadcast
							// carrying the project id.
							setResult(50005);
						} else {
							Intent intent = new Intent();
							intent.setAction("update_shanpao_list");
							intent.putExtra("donated_item_id", donated_item_id);
							DonateActivity.this.sendBroadcast(intent);
						}
						finish();
					}
				});

				((TextView)tipDialog.findViewById(R.id.textView_message)).setText(R.string.donate_success_your);
				
			}	
			tipDialog.show();
	}
	
	
	/**
	 * 开始捐赠请求
	 * @param response
	 * */
	private void setData(String response) {
		// A null parse result shows the sql_error toast and opens no payment screen.
		DonateResponseBean bean = GsonTool.toObject(response, DonateResponseBean.class);
		if(bean != null) {
			Intent intent = new Intent(this, ChooseModeOfPayActivity.class);
			PayArgument pay = new PayArgument();
			// Falls back to the I_want_to_donate string as the title when no project name is
			// known.
			pay.setTitle(TextUtils.isEmpty(donate_item_name) ? SportUtils.toString(R.string.I_want_to_donate) : donate_item_name);
			pay.setTotal_fee(bean.getTotal_fee());
			pay.setTrade_no(bean.getOut_trade_no());
			
			intent.putExtra("pay_argument", pay);
			startActivity(intent);
		} else {
			ToastUtil.showShortToast(context, R.string.sql_error);
		}
	}
	/*******************************结束接口************************************/
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 is the request code onClick uses for ChooseDonateItemActivity; result 10001
		// carries the new project under "donate_item_id" and "donate_item_name".
		if(requestCode == 10000 && resultCode == 10001) {
			donated_item_id = data.getIntExtra("donate_item_id", -1);
			donate_item_name = data.getStringExtra("donate_item_name");
			project_name.setText(donate_item_name);
		}
	}
	
	////////////////////////////////////////接收区//////////////////////////////////////////////
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again, since onReceive could be reached with other intents.
			if("vertify_module".equals(intent.getAction())) {
				afterPayShanPao = intent.getParcelableExtra("after_pay");
				if(afterPayShanPao != null) {
					moduleVertical(afterPayShanPao);
				}
			}
		}
	};

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The analytics event is logged even when wantToDonate returns without sending a
			// request.
			case R.id.donate_now:///立即捐赠
				wantToDonate();
				UmengAnaly.onEvent(context, "fund_donate_promptly");
				break;
				
			case R.id.relative_donate_project:
				Intent intent = new Intent(DonateActivity.this, ChooseDonateItemActivity.class);
				startActivityForResult(intent, 10000);
				break;
				
			// Sets isChecked before setText("") so the watcher ignores the clearing. It highlights
			// only this button and restores the custom field's plain colours and frame, and the
			// same steps repeat for the other presets.
			case R.id.radio_btn_one:
				isChecked = true;
				amount= 1900;
				radio_btn_one.setTextColor(getResources().getColor(R.color.primary1));
				radio_btn_two.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_three.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_four.setTextColor(getResources().getColor(R.color.text2));
				
				donate_other.setText("");
				donate_other.setTextColor(getResources().getColor(R.color.text2));
				donate_other.setBackgroundColor(getResources().getColor(R.color.setting_bg));
				
				welfare_donate_bg.setBackgroundResource(R.drawable.donate_rectangle_bg1);
				break;
			// Second preset: 9900.
			case R.id.radio_btn_two:
				isChecked = true;
				amount= 9900;
				radio_btn_one.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_two.setTextColor(getResources().getColor(R.color.primary1));
				radio_btn_three.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_four.setTextColor(getResources().getColor(R.color.text2));
				
				donate_other.setText("");
				donate_other.setTextColor(getResources().getColor(R.color.text2));
				donate_other.setBackgroundColor(getResources().getColor(R.color.setting_bg));
				
				welfare_donate_bg.setBackgroundResource(R.drawable.donate_rectangle_bg1);
				break;
				
			// Third preset: 19900.
			case R.id.radio_btn_three:
				isChecked = true;
				amount= 19900;
				radio_btn_one.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_two.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_three.setTextColor(getResources().getColor(R.color.primary1));
				radio_btn_four.setTextColor(getResources().getColor(R.color.text2));
				
				donate_other.setText("");
				donate_other.setTextColor(getResources().getColor(R.color.text2));
				donate_other.setBackgroundColor(getResources().getColor(R.color.setting_bg));
				
				welfare_donate_bg.setBackgroundResource(R.drawable.donate_rectangle_bg1);
				break;
				
			// Fourth preset: 29900.
			case R.id.radio_btn_four:
				isChecked = true;
				amount= 29900;
				radio_btn_one.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_two.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_three.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_four.setTextColor(getResources().getColor(R.color.primary1));

				donate_other.setText("");
				donate_other.setTextColor(getResources().getColor(R.color.text2));
				donate_other.setBackgroundColor(getResources().getColor(R.color.setting_bg));
				
				welfare_donate_bg.setBackgroundResource(R.drawable.donate_rectangle_bg1);
				
				break;
				
			// Tapping the custom field switches to custom mode. amount drops to 0 until
			// wantToDonate parses the text, every radio is unchecked and dimmed, and the field and
			// its frame take the selected styles.
			case R.id.donate_other:
				isChecked = false;
				amount = 0;
				radio_btn_one.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_two.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_three.setTextColor(getResources().getColor(R.color.text2));
				radio_btn_four.setTextColor(getResources().getColor(R.color.text2));
				
				donate_other.setBackgroundColor(getResources().getColor(R.color.setting_content));
				donate_other.setTextColor(getResources().getColor(R.color.primary1));
				
				welfare_donate_bg.setBackgroundResource(R.drawable.selected_rec);
				
				radio_btn_one.setChecked(false);
				radio_btn_two.setChecked(false);
				radio_btn_three.setChecked(false);
				radio_btn_four.setChecked(false);
				radio_group_donate.clearCheck();
				// Scrolls to the bottom of the page.
				scroll_view_donate.fullScroll(ScrollView.FOCUS_DOWN);
				break;
				
			// Closes the screen without sending a donation.
			case R.id.left_res:
				finish();
				break;
				
			default:
				break;
		}
	}
}
