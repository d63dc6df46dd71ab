/*
 * Lets the user set the per-kilometre amount and donation split for an activity, then publish it.
 * initView must run before initData, because initData reads the launching Intent and calls
 * initWheelData, which fills views. initWheelData loads exchange rates and donation ratios from
 * the local database into a bottom picker dialog and a TuneWheel. updateData then shows the
 * donated share, runner reward and distance needed. Picker changes go to temp_* fields in onPick
 * and are only copied into the current_* fields that requests use when the picker's confirm button
 * is pressed. The confirm dialog either posts the request directly through improveShanPao or
 * passes the same bean to ImproveShanPaoActivityTwo and waits for its result.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.common.ui.wheels.TuneWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.DonateRatioDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.ExchangeRatioDBManage;
import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.request.ImproveShanPaoRequestBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//完善活动（一）
public class ImproveShanPaoActivityOne extends BaseActivity implements View.OnClickListener, CommonWheel.CommonWheelListener {
	private ImageView back = null;
	private Button sure = null;
	private Dialog dialog = null;//点击确定弹出的dialog
	private Dialog exchange_dialog = null;//编辑活动金额dialog
	private TuneWheel tunelWheel = null;//百分比条

	private RelativeLayout relative_exchange_ratio = null;
	private TextView exchange_ratio = null;//显示兑换比例
	private List<ExchangeRatioBean> exchangeList = null;//兑换比例集合
	private List<String> exchangeStrList = null;//暂存兑换比例数据
	private TextView sure_exchange = null;//选择数据确定按钮
	private TextView cancel = null;//选择数据取消按钮
	private String temp_exchange_rate_str;//临时存兑换比例文字展示
	private String current_exchange_rate_str;//暂存兑换比例文字展示

	/**
	 * Stays -1 until a rate is loaded or confirmed; both submit paths reject a negative value with
	 * a toast.
	 */
	private int current_exchange_rate_id = -1;//当前兑换比例
	private int temp_exchange_rate_id;//临时存兑换比例
	private List<DonateRatioBean> donateRatioList = null;//捐赠比例集合
	private List<String> donateRatioStrList = null;//暂存捐赠比例数据
	/**
	 * Index into donateRatioList, not a wheel position; the wheel listener sets it to the position
	 * divided by two.
	 */
	private int index = 0;//选中的位置
	/**
	 * Holds the selected rate's getExchange_rate value; -1 means no rate loaded, which makes
	 * updateData skip all amount text.
	 */
	private int amount = -1;//暂存用户每公里兑换数
	private int temp_amount = -1;//临时存用户每公里兑换数

	private TextView donate_welfare = null;//捐赠公益多少钱
	private TextView reward_runner = null;//悬赏跑者
	private TextView per_km_money = null;//每公里赚取多少钱
	private TextView need_run_distance = null;//需要跑多少公里

	private String out_trade_no = null;
	private int item_id = -1;
	/**
	 * Defaults to -1 when the Intent lacks the extra; it is only used as the dividend for the
	 * distance shown in updateData.
	 */
	private long target_amount = -1;

	//跳转到完善活动（二）的请求码及其返回码
	private final int OneForTwo = 60000;
	/**
	 * Result code that ImproveShanPaoActivityTwo must return for onActivityResult to treat
	 * publishing as done.
	 */
	private final int ResultCode = 60001;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_shanpao_one);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		relative_exchange_ratio = (RelativeLayout) findViewById(R.id.relative_money_per_km);
		relative_exchange_ratio.setOnClickListener(this);
		exchange_ratio = (TextView) findViewById(R.id.exchange_ratio);
		tunelWheel = (TuneWheel) findViewById(R.id.tunel_wheel);
		per_km_money = (TextView) findViewById(R.id.per_km_money);
		donate_welfare = (TextView) findViewById(R.id.donate_welfare);
		reward_runner = (TextView) findViewById(R.id.reward_runner);
		need_run_distance = (TextView) findViewById(R.id.need_run_distance);
		sure = (Button) findViewById(R.id.launch_sure);
		sure.setOnClickListener(this);
	}

	private void initWheelData() {
		exchangeStrList = new ArrayList<String>();
		exchangeList = ExchangeRatioDBManage.shareManage(ShanPaoApplication
						.getInstance()).find();
		// The first rate is the default, so current and temp values start equal and a later
		// confirm without picking keeps it.
		if (exchangeList != null && exchangeList.size() > 0) {
			temp_exchange_rate_id = exchangeList.get(0)
					.getExchange_rate_id();
			current_exchange_rate_id = exchangeList.get(0)
					.getExchange_rate_id();
			amount = exchangeList.get(0).getExchange_rate();
			temp_amount = amount;
			// Display strings are built in the same order as exchangeList, so a picker position in
			// onPick indexes both lists alike.
			for (int i = 0; i < exchangeList.size(); i++) {
				String rate = AmountUtil.convertFtoY(exchangeList.get(i)
						.getExchange_rate());
				exchangeStrList.add("1公里" + "=" + "￥" + rate);
			}
			temp_exchange_rate_str = exchangeStrList.get(0);
			current_exchange_rate_str = exchangeStrList.get(0);
		}

		donateRatioList = DonateRatioDBManage.shareManage(
				ShanPaoApplication.getInstance()).find();
		if (donateRatioList != null && donateRatioList.size() > 0) {
			donateRatioStrList = new ArrayList<String>();
			// 每个捐赠比例在刻度条上占两格
			for (int i = 0; i < donateRatioList.size(); i++) {
				donateRatioStrList.add(donateRatioList.get(i)
						.getDonation_rate() + "");
				donateRatioStrList.add(donateRatioList.get(i)
						.getDonation_rate() + "");
			}
			// The wheel spans every duplicated slot; for example, 3 ratios give 6 slots numbered 0
			// to 5.
			tunelWheel.initMap(donateRatioStrList, 0, donateRatioStrList
					.size());
			tunelWheel
					.setValueChangeListener(new TuneWheel.OnValueChangeListener() {
						@Override
						public void onValueChange(int value) {
							// Both slots of a pair map to the same ratio; for example, slots 4 and
							// 5 both give index 2.
							index = value / 2;
							if (donateRatioStrList.size() > value) {

								double donateRate = Double
										.valueOf(donateRatioStrList
												.get(value));
								// The ratio is used as a percentage: with amount 200 and
								// donateRate 30, the donated text comes from 6000 and the reward
								// text from 14000, both passed through convertToYuan.
								if (amount > 0) {

									donate_welfare
											.setText(AmountUtil.convertToYuan(amount
													* donateRate));
									reward_runner
											.setText(AmountUtil.convertToYuan((100 - donateRate)
													* amount));
								}
							}

						}
					});
		}
		// Runs even when both lists are empty; updateData then skips the amounts because
		// donateRatioStrList stays null.
		updateData();
	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			item_id = getIntent().getIntExtra("item_id", -1);
			out_trade_no = getIntent().getStringExtra("trade_no");
			target_amount = getIntent().getLongExtra(
					"target_amount", -1);
		}
		initWheelData();
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.launch_sure://点击确定之后，显示确认dialog
				// The dialog and its three listeners are created once and reused on later clicks.
				if (dialog == null) {
					dialog = DialogUtils.getBottomDialog(context, R.layout.layout_confirm_dialog);
					// Does the same checks and builds the same bean as improveShanPao, but sends
					// nothing itself; it hands the bean to the second screen and waits for its
					// result.
					dialog.findViewById(R.id.more_setting).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
									if (ShanPaoApplication.sUserInfo == null
											|| out_trade_no == null || item_id < 0) {
										ToastUtil.showLongToast(context,"获取用户信息异常");
									} else {
										if (current_exchange_rate_id < 0) {
											ToastUtil.showLongToast(context,"请输入每公里活动金额");
										} else {
											// Falls back to id 0 when no donation ratios were
											// loaded or index is out of range.
											int donate_ratio_id = 0;
											if (index >= 0 && donateRatioList != null && index < donateRatioList.size()) {
												donate_ratio_id = donateRatioList
														.get(index)
														.getDonation_rate_id();
											}
											ImproveShanPaoRequestBean bean = new ImproveShanPaoRequestBean();
											bean.setCmd("PublishItem");
											bean.setOpt("completeActivityInfo");
											bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
											bean.setUser_token( ShanPaoApplication.sUserInfo.getUser_token());
											bean.setExchange_rate_id(current_exchange_rate_id);
											bean.setDonation_rate_id(donate_ratio_id);
											bean.setOut_tarde_no(out_trade_no);
											bean.setItem_id(item_id);

											Intent intent = new Intent(context, ImproveShanPaoActivityTwo.class);
											intent.putExtra("ImproveShanPaoRequestBean", bean);
											startActivityForResult(intent, OneForTwo);
											dialog.dismiss();
										}
									}
								}
						});
						// Dismisses at once; the outcome is reported later by the request
						// callbacks in improveShanPao.
						dialog.findViewById(R.id.sure_go).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								improveShanPao();
								dialog.dismiss();
							}
						});
						dialog.findViewById(R.id.cancel_go).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
					dialog.show();
					break;
				case R.id.relative_money_per_km://编辑每公里活动金额
					// exchangeStrList is never null here because initWheelData always creates it;
					// an empty list means the database read found nothing, so the load is retried
					// once. A retry also resets the selected rate and rebuilds the donation wheel.
					if(exchangeStrList.size() == 0){
						initWheelData();
					}
					if(exchangeStrList.size() == 0){
						ToastUtil.showShortToast(context,"初始化数据失败");
						return;
					}
					// The picker's rows are fixed from exchangeStrList when the dialog is first
					// created.
					if(exchange_dialog == null){
						exchange_dialog = createDialog();
					}
					exchange_dialog.show();
					break;
				case R.id.sure://比例选择弹窗点击确定后
					// temp values are not reset on cancel, so confirming later also commits a pick
					// made before an earlier cancel.
					current_exchange_rate_id = temp_exchange_rate_id;
					current_exchange_rate_str = temp_exchange_rate_str;
					amount = temp_amount;
					updateData();
					if (exchange_dialog != null && exchange_dialog.isShowing()) {
						exchange_dialog.dismiss();
					}
					break;
				case R.id.cancel://比例选择弹窗点击取消后
					if (exchange_dialog != null && exchange_dialog.isShowing()) {
						exchange_dialog.dismiss();
					}
					break;
				case R.id.left_res:
					finish();
					break;
			}
		}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only the matching request code and ResultCode count; any other result leaves this
			// screen open.
			if(requestCode == OneForTwo && resultCode == ResultCode){
				Intent intent = new Intent(context, EditMyShanPaoActivity.class);
				intent.putExtra("item_id", item_id);
				ToastUtil.showShortToast(this, "活动发布成功！");
				startActivity(intent);
				finish();
			}
	}

	//弹出框点击确定之后发起完善活动请求
	private void improveShanPao() {
		if (ShanPaoApplication.sUserInfo == null || out_trade_no == null
				|| item_id < 0) {
			ToastUtil.showLongToast(context,"获取用户信息异常");
		} else {
			if (current_exchange_rate_id < 0) {
				ToastUtil.showLongToast(context,"请输入每公里活动金额");
			} else {
				int donate_ratio_id = 0;
				if (index >= 0 && donateRatioList != null && index < donateRatioList.size()) {
					donate_ratio_id = donateRatioList.get(index)
							.getDonation_rate_id();
				}
				ImproveShanPaoRequestBean bean = new ImproveShanPaoRequestBean();
				bean.setCmd("PublishItem");
				bean.setOpt("completeActivityInfo");
				bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
				bean.setUser_token( ShanPaoApplication.sUserInfo.getUser_token());
				bean.setExchange_rate_id(current_exchange_rate_id);
				bean.setDonation_rate_id(donate_ratio_id);
				bean.setOut_tarde_no(out_trade_no);
				bean.setItem_id(item_id);
				// Each of the three callbacks closes this progress dialog before handling its
				// outcome.
				showProgressDialog(context,true);
				Request.post(context, bean, new ResCallBack() {
					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						closeProgressDialog();
						ToastUtil.showShortToast(context, responseString);
					}

					@Override
					public void onSuccess(Object o, String responseString) {
						closeProgressDialog();
						setData(responseString);
					}

					@Override
					public void onErrCode(String code, String result) {
						closeProgressDialog();
						Codes.Show(context, code);
					}
				});
			}
		}
	}

	/**
	 * Navigates only when the response holds a non-null item_id, and passes the server's id rather
	 * than the field. A response without it, or one that is not valid JSON, leaves the screen
	 * unchanged with no message.
	 */
	private void setData(String result) {
		try {
			JSONObject object = new JSONObject(result);
			if (object.has("item_id") && !object.isNull("item_id")) {
				int item_id = object.getInt("item_id");
				Intent intent = new Intent(context,
						EditMyShanPaoActivity.class);
				intent.putExtra("item_id", item_id);
				ToastUtil.showShortToast(this, "活动发布成功！");
				startActivity(intent);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onPick(int index, String currentValue) {
		// Assumes the picker shows exchangeStrList, which is built in exchangeList order, so index
		// points at the same entry.
		temp_exchange_rate_id = exchangeList.get(index).getExchange_rate_id();
		temp_amount = exchangeList.get(index).getExchange_rate();
		// The confirmed label comes from this yuan string, not the "1公里=" form built in
		// initWheelData.
		temp_exchange_rate_str = AmountUtil.convertFtoIntY(temp_amount) + "元";
	}

	/**
	 * 创建金额比例弹窗
	 */
	private Dialog createDialog(){
		final Dialog dialog ;
		LayoutInflater inflater = LayoutInflater
				.from(ImproveShanPaoActivityOne.this);
		// The sure and cancel views in this layout are handled by this activity's onClick under
		// the R.id.sure and R.id.cancel cases.
		View v = inflater.inflate(R.layout.common_wheel_dialog, null);
		CommonWheel cw_exchange_rate = (CommonWheel)v.findViewById(R.id.common_wheel);
		sure_exchange = (TextView) v.findViewById(R.id.sure);
		sure_exchange.setOnClickListener(this);
		cancel = (TextView) v.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		cw_exchange_rate.initView(exchangeStrList);
		cw_exchange_rate.setCommonWheelListener(this);
		dialog = new Dialog(ImproveShanPaoActivityOne.this, R.style.Dialog_Fullscreen);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Matches the screen width and anchors the dialog to the bottom, so it shows as a bottom
		// sheet.
		p.width = (getResources().getDisplayMetrics().widthPixels);
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
		/**
		 * 更新页面上显示金额的
         */
    private void updateData() {
		// Reads the donation ratio at slot index*2, the first of each duplicated pair; for
		// example, index 1 reads slot 2. Unlike the wheel listener, it also fills the text when
		// amount is 0.
		exchange_ratio.setText(current_exchange_rate_str);
		if(index >= 0 && donateRatioStrList != null){
			double donateRate = Double.valueOf(donateRatioStrList.get(index * 2));
			if (amount >= 0) {

				donate_welfare
						.setText(AmountUtil.convertToYuan(amount
								* donateRate));
				reward_runner
						.setText(AmountUtil.convertToYuan((100 - donateRate)
								* amount));

				per_km_money.setText("每公里活动金额"+current_exchange_rate_str
						+"将分成");
				// The distance shown is AmountUtil.oneDivideTwo of the target amount over the
				// per-kilometre amount.
				need_run_distance.setText("共需要跑："
						+AmountUtil.oneDivideTwo(target_amount, amount));
			}
		}
	}

}
