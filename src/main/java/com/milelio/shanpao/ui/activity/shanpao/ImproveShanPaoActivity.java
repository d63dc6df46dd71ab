/*
 * Collects the remaining settings of an item (exchange ratio, runner reward ratio, optional join
 * password, sponsor or anonymity, optional dates, phone) and submits them as a
 * PublishItem/perfectItem request. Ratio choices come from three local database tables and are
 * shown as strings in a bottom wheel dialog. Scrolling the wheel fills the temp_* fields, and the
 * confirm button copies them into the current_* fields and the visible text. The type field
 * records which dialog is open, so it must be set before the dialog is created. createData
 * validates the form and builds improveBean, which is sent through Request or passed to
 * AddRemarkActivity.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.DonateRatioDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.ExchangeRatioDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.PublicDonateRatioDBManage;
import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;
import com.milelio.shanpao.model.request.ImproveShanPaoRequestBean;
import com.milelio.shanpao.model.request.InitDataListRequest;
import com.milelio.shanpao.model.response.InitDataListResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.TimePicker;

import datetime.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 完善活动信息
 * 
 */
public class ImproveShanPaoActivity extends BaseActivity implements View.OnClickListener,
		CommonWheel.CommonWheelListener, TimePicker.TimePickerListener {

	/**
	 * 返回
	 */
	private ImageView back = null;
	/**
	 * 是否加密开关
	 */
	private ImageView slip_pwd = null;

	/**
	 * 是否加密开关类型（1-关闭，2-开启）
	 */
	private int slip_pwd_type = 1;

	/**
	 * 显示密码控件
	 */
	private LinearLayout linear_grid = null;

	/**
	 * Password input shown inside linear_grid; createData reads it with getPassWord only when
	 * slip_pwd_type is 2.
	 */
	private GridPasswordView gridPwd = null;

	/**
	 * 兑换比例
	 */
	private RelativeLayout relative_exchange_ratio = null;

	/**
	 * Shows the confirmed exchange choice; createData treats empty text here as no choice made.
	 */
	private TextView exchange_ratio = null;

	/**
	 * 奖励跑者
	 */
	private RelativeLayout relative_reward = null;

	/**
	 * Shows the confirmed donation choice; it is cleared whenever the password switch flips, so a
	 * new choice must be confirmed before submit.
	 */
	private TextView reward_ratio = null;

	/**
	 * 活动发起方
	 */
	private EditText sponsor = null;

	/**
	 * 是否匿名
	 */
	private int nonymous_type = 2;
	/**
	 * Image toggle for nonymous_type: 1 shows slip_open and fixes the sponsor text, 2 shows
	 * slip_close and makes the sponsor field editable and required.
	 */
	private ImageView slip_nonymous = null;

	/**
	 * 联系电话
	 */
	private EditText phone = null;

	/**
	 * 是否设置起止时间
	 */
	private ImageView slip_set_date = null;

	/**
	 * 设置起止时间的类型（1-开启，2-关闭）
	 */
	private int set_date_type = 2;

	/**
	 * 设置起止时间控件
	 */
	private LinearLayout linear_time = null;

	/**
	 * 开始时间
	 */
	private RelativeLayout relative_begin_time = null;

	/**
	 * Shows the picked date text; startTime holds the matching timestamp produced by DateUtil.
	 */
	private TextView begin_time = null;

	/**
	 * 结束时间
	 */
	private RelativeLayout relative_end_time = null;

	private TextView end_time = null;

	/**
	 * 添加备注
	 */
	private TextView add_remark = null;

	/**
	 * 提交
	 */
	private TextView submit = null;

	/**
	 * 线
	 */
	private View lineAbove = null;
	/**
	 * lineAbove and lineBelow swap visibility with the password grid: the upper line shows when
	 * the grid is hidden, the lower one when it is shown.
	 */
	private View lineBelow = null;

	/**
	 * 兑换比例列表
	 */
	private List<ExchangeRatioBean> exchangeList = null;

	/**
	 * 兑换比例转换集合
	 */
	private List<String> exchangeStrList = null;

	/**
	 * 捐赠比例列表
	 */
	private List<DonateRatioBean> donateRatioList = null;

	/**
	 * 捐赠比例case1转换集合
	 */
	private List<String> donateRatioStrList = null;

	/**
	 * 公益比例列表
	 */
	private List<PublicDonateRatioBean> donatePublicRatioList = null;

	/**
	 * 公益比例case2转换集合
	 */
	private List<String> donatePublicRatioStrList = null;

	/**
	 * 弹窗确定按钮
	 */
	private TextView sure = null;

	/**
	 * 弹窗取消按钮
	 */
	private TextView cancel = null;

	/**
	 * Most recently created wheel or date dialog; the shared cancel and sure handlers dismiss it
	 * only if it is still showing.
	 */
	private Dialog dialog = null;

	// 1001-兑换比例，1002-奖励跑者，1003-开始时间，1004-截止时间
	private int type = 0;

	/**
	 * Selection under the wheel as it scrolls, written by onPick; it starts at the first list
	 * entry, so confirming without scrolling picks that entry.
	 */
	private int temp_donate_rate_id, temp_exchange_rate_id;
	private String temp_donate_rate_str, temp_exchange_rate_str;

	/**
	 * Confirmed selection, copied from the temp fields when sure is pressed; the ids are what
	 * createData sends.
	 */
	private int current_donate_rate_id, current_exchange_rate_id;
	private String current_donate_rate_str, current_exchange_rate_str;

	/**
	 * Read from the launching Intent in initData; item_id is -1 when the extra is absent.
	 */
	private int item_id;
	private String out_trade_no;

	/**
	 * 开始时间
	 */
	private long startTime;
	/**
	 * 活动结束时间
	 */
	private long closeTime;

	/**
	 * Built by createData; it stays null until the first successful validation and afterwards
	 * keeps the last bean built.
	 */
	private ImproveShanPaoRequestBean improveBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_shanpao);
		// initView binds every view and listener before initData reads the Intent extras and loads
		// the wheel lists.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);

		slip_pwd = (ImageView) findViewById(R.id.slip_pwd);
		slip_pwd.setOnClickListener(this);
		lineAbove = findViewById(R.id.line_above);
		lineBelow = findViewById(R.id.line_below);
		linear_grid = (LinearLayout) findViewById(R.id.linear_grid);
		gridPwd = (GridPasswordView) findViewById(R.id.gpv_normal);
		// Digits are shown as typed rather than masked.
		gridPwd.setPasswordVisibility(true);
		
		relative_exchange_ratio = (RelativeLayout) findViewById(R.id.relative_duihuan);
		relative_exchange_ratio.setOnClickListener(this);
		exchange_ratio = (TextView) findViewById(R.id.exchange_ratio);
		relative_reward = (RelativeLayout) findViewById(R.id.relative_reward);
		relative_reward.setOnClickListener(this);
		reward_ratio = (TextView) findViewById(R.id.reward_ratio);
		sponsor = (EditText) findViewById(R.id.sponsor);
		slip_nonymous = (ImageView) findViewById(R.id.nonymous_post);
		slip_nonymous.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.phone);
		slip_set_date = (ImageView) findViewById(R.id.set_date);
		slip_set_date.setOnClickListener(this);
		linear_time = (LinearLayout) findViewById(R.id.linear_time);
		relative_begin_time = (RelativeLayout) findViewById(R.id.relative_begin_time);
		relative_begin_time.setOnClickListener(this);
		begin_time = (TextView) findViewById(R.id.begin_time);
		relative_end_time = (RelativeLayout) findViewById(R.id.relative_end_time);
		relative_end_time.setOnClickListener(this);
		end_time = (TextView) findViewById(R.id.end_time);
		add_remark = (TextView) findViewById(R.id.add_remark);
		add_remark.setOnClickListener(this);
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	/**
	 * Sends only when createData passes. 54 is the value that handlerMsg matches in msg.arg1 to
	 * recognise the submit reply, and handlerMsg also closes the progress dialog shown here.
	 */
	private void improveShanPao() {
		if (createData()) {
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(ImproveShanPaoActivity.this);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(improveBean);
			Request.getInstance().sendRequest(handler, titleMap, bodyMap,
					54);
			ProgressDialogUtil.getInstance().showProgressDialog(
					ImproveShanPaoActivity.this, true);
		}
	}

	/**
	 * Checks the form in a fixed order and stops at the first failure with a toast, returning
	 * false; only when every check passes does it build a fresh improveBean. Optional values are
	 * set only when their switch is on: the password when slip_pwd_type is 2, the sponsor when
	 * nonymous_type is 2, the times when set_date_type is 1. The switch values themselves are
	 * always sent.
	 */
	private boolean createData() {
		boolean flag = false;
		// Without user data the method returns false before any field is checked.
		if (xUserInfo == null) {
			ToastUtil.showShortToast(this, "获取用户数据异常");
		} else {
			if (TextUtils.isEmpty(exchange_ratio.getText())) {
				ToastUtil.showShortToast(this, "兑换比例不能为空");
				return flag;
			}
			if (TextUtils.isEmpty(reward_ratio.getText())) {
				ToastUtil.showShortToast(this, "奖励跑者不能为空");
				return flag;
			}
			// The password is required only when the password switch is on (2).
			if (slip_pwd_type == 2 && TextUtils.isEmpty(gridPwd.getPassWord())) {
				ToastUtil.showShortToast(this, "密码不能为空");
				return flag;
			}
			if (nonymous_type == 2 && TextUtils.isEmpty(sponsor.getText())) {
				ToastUtil.showShortToast(this, "发起方不能为空");
				return flag;
			}
			// Both dates are needed only when date setting is enabled (1); only whether the text
			// is empty is checked here.
			if (set_date_type == 1
					&& (TextUtils.isEmpty(begin_time.getText()) || TextUtils.isEmpty(end_time.getText()))) {
				ToastUtil.showShortToast(this, "开始时间和截止时间不能为空");
				return flag;
			}
			if (TextUtils.isEmpty(phone.getText())) {
				ToastUtil.showShortToast(this, "联系电话不能为空");
				return flag;
			}
			flag = true;
			improveBean = new ImproveShanPaoRequestBean();
			improveBean.setUser_id(xUserInfo.getUser_id());
			improveBean.setUser_token(xUserInfo.getUser_token());
			improveBean.setCmd("PublishItem");
			improveBean.setOpt("perfectItem");
			// 捐赠比例ID
			improveBean.setDonation_rate_id(current_donate_rate_id);
			// Ids come from the current_* fields: either the last confirmed wheel choice or the
			// first list entry set by initWheelData or by the password switch.
			improveBean.setExchange_rate_id(current_exchange_rate_id);
			improveBean.setItem_id(item_id);
			improveBean.setOut_tarde_no(out_trade_no);
			if (slip_pwd_type == 2) {
				improveBean.setJoin_password(gridPwd.getPassWord());
			}
			// is_open carries slip_pwd_type directly, 1 for off and 2 for on.
			improveBean.setIs_open(slip_pwd_type);
			if (nonymous_type == 2) {
				improveBean.setSponsor(sponsor.getText().toString());
			}
			improveBean.setIs_anonymity(nonymous_type);
			if (set_date_type == 1) {
				improveBean.setStart_time(startTime);
				improveBean.setDeadline(closeTime);
			}
			improveBean.setIs_set_time(set_date_type);
			improveBean.setTelephone(phone.getText().toString());
		}
		return flag;
	}

	/**
	 * Asks for the ratio lists with the value 4, which handlerMsg matches in msg.arg1; the reply
	 * is stored in the local tables that initWheelData reads.
	 */
	private void requestInitDataList() {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		InitDataListRequest bean = new InitDataListRequest(
				"RunItem",
				"getInitList", xUserInfo.getUser_token(), xUserInfo.getUser_id());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				4);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		String result = msg.obj.toString();
		Log.d("tag", result);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			ResponseBean reponseBean = Parser.parseResponse(result);
			if (reponseBean.getResult().equalsIgnoreCase(
					"10000")) {
				if (msg.arg1 == 54) {
					ToastUtil.showShortToast(ImproveShanPaoActivity.this,
							"活动发布成功！");
					// The submit succeeded, so this screen closes.
					finish();
				} else if (msg.arg1 == 4) {
					final InitDataListResponseBean bean = Parser
							.parseInitDataList(reponseBean.getData());
					if (bean != null) {
						// 插入数据库
						new Thread(new Runnable() {
							@Override
							public void run() {
								DonateRatioDBManage.shareManage(context)
										.deleteAllLog();
								PublicDonateRatioDBManage.shareManage(context)
										.deleteAllLog();
								ExchangeRatioDBManage.shareManage(context)
										.deleteAllLog();
								DonateRatioDBManage.shareManage(context)
										.insertAll(bean.getDonateRatioList());
								PublicDonateRatioDBManage.shareManage(context)
										.insertAll(
												bean.getPublicDonateRatioList());
								ExchangeRatioDBManage.shareManage(context)
										.insertAll(bean.getExchangeList());
							}
						}).start();
					}
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(reponseBean.getResult());
				Toast.makeText(ImproveShanPaoActivity.this, res,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			item_id = getIntent().getIntExtra("item_id", -1);
			out_trade_no = getIntent().getStringExtra("trade_no");
		}
		initWheelData();
	}

	/**
	 * Loads the exchange and private-donation lists from the database and builds their display
	 * strings in the same order, so a wheel index maps to the same list position in onPick. Both
	 * the temp and current selections start at entry 0. The public-donation list is not loaded
	 * here; the password switch loads it on first use. Empty or null results leave the string
	 * lists empty, which onClick uses to retry loading.
	 */
	private void initWheelData() {
		exchangeStrList = new ArrayList<String>();
		donateRatioStrList = new ArrayList<String>();
		exchangeList = ExchangeRatioDBManage.shareManage(this).find();
		if (exchangeList != null && exchangeList.size() > 0) {
			temp_exchange_rate_id = exchangeList.get(0).getExchange_rate_id();
			current_exchange_rate_id = exchangeList.get(0)
					.getExchange_rate_id();
			for (int i = 0; i < exchangeList.size(); i++) {
				String rate = AmountUtil.convertFtoY(exchangeList.get(i)
						.getExchange_rate());
				// Each entry becomes a fixed prefix followed by the rate as converted by
				// AmountUtil.convertFtoY.
				exchangeStrList.add("1公里=￥" + rate);
			}
			temp_exchange_rate_str = exchangeStrList.get(0);
			current_exchange_rate_str = exchangeStrList.get(0);
		}

		donateRatioList = DonateRatioDBManage.shareManage(this).find();
		if (donateRatioList != null && donateRatioList.size() > 0) {
			temp_donate_rate_id = donateRatioList.get(0)
					.getDonation_rate_id();
			current_donate_rate_id = donateRatioList.get(0)
					.getDonation_rate_id();
			for (int i = 0; i < donateRatioList.size(); i++) {
				// A donation rate of 5 is displayed as "5%".
				donateRatioStrList.add(donateRatioList.get(i).getDonation_rate()
						+ "%");
			}
			temp_donate_rate_str = donateRatioStrList.get(0);
			current_donate_rate_str = donateRatioStrList.get(0);
			return;
		}
	}

	@Override
	protected void bindListener() {

	}

	/**
	 * Builds the bottom wheel for type 1001 (exchange) or 1002 (donation, private list when
	 * slip_pwd_type is 1, public list when it is 2). sure and cancel are re-bound to the new
	 * dialog's buttons and reach this activity's onClick, while wheel scrolling reaches
	 * onPick(int, String).
	 */
	private Dialog createDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.common_wheel_dialog, null);
		CommonWheel wheel = (CommonWheel) view.findViewById(R.id.common_wheel);
		sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		if (type == 1001) {
			wheel.initView(exchangeStrList);
		} else if(type == 1002){
			if (slip_pwd_type == 1) {
				wheel.initView(donateRatioStrList);
			} else if (slip_pwd_type == 2) {
				wheel.initView(donatePublicRatioStrList);
			}
		}
		wheel.setCommonWheelListener(ImproveShanPaoActivity.this);
		Dialog dialog;
		dialog = new Dialog(ImproveShanPaoActivity.this,
				R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Full screen width, pinned to the bottom; a touch outside cancels the dialog.
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Same bottom layout as createDialog but with a date picker whose choices arrive in
	 * onPick(DateTime); type 1003 or 1004, set just before this call, decides which field receives
	 * them.
	 */
	private Dialog createDateDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_time_picker, null);
		TimePicker timerPicker = (TimePicker) view
				.findViewById(R.id.timer_picker);
		sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		timerPicker.setTimePickerListener(this);
		Dialog dialog;
		dialog = new Dialog(ImproveShanPaoActivity.this,
				R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			improveShanPao();
			break;
		case R.id.relative_duihuan:
			type = 1001;
			// Both ratio rows retry the database load if either list is empty, and open the wheel
			// only when both the exchange and private-donation strings exist.
			if (exchangeStrList.size() == 0 || donateRatioStrList.size() == 0) {
				initWheelData();
			}
			if (exchangeStrList.size() != 0 && donateRatioStrList.size() != 0) {
				dialog = createDialog();
				dialog.show();
			} else {
				ToastUtil.showShortToast(context, "初始化数据失败");
			}
			break;
		// Flipping the password switch swaps which donation list backs the reward wheel: on (2)
		// uses the public list, off (1) the private one. Each list and its strings are loaded once
		// and then cached, and the donation selection resets to the first entry of the new list.
		case R.id.slip_pwd:
			if (slip_pwd_type == 1) {
				slip_pwd_type = 2;
				slip_pwd.setImageResource(R.drawable.slip_open);
				linear_grid.setVisibility(View.VISIBLE);
				lineAbove.setVisibility(View.GONE);
				lineBelow.setVisibility(View.VISIBLE);
				if (donatePublicRatioList == null) {
					donatePublicRatioList = PublicDonateRatioDBManage
							.shareManage(ImproveShanPaoActivity.this).find();
				}
				if (donatePublicRatioList.size() > 0) {
					temp_donate_rate_id = donatePublicRatioList.get(0)
							.getDonation_rate_id();
					current_donate_rate_id = donatePublicRatioList.get(0)
							.getDonation_rate_id();
					if (donatePublicRatioStrList == null) {
						// 转为字符串
						donatePublicRatioStrList = new ArrayList<String>();
						for (int i = 0; i < donatePublicRatioList.size(); i++) {
							donatePublicRatioStrList
									.add(donatePublicRatioList.get(i)
											.getDonation_rate() + "%");
						}
					}
					if (donatePublicRatioStrList.size() > 0) {
						temp_donate_rate_str = donatePublicRatioStrList.get(0);
						current_donate_rate_str = donatePublicRatioStrList
								.get(0);
					}
				}
			} else if (slip_pwd_type == 2) {
				slip_pwd_type = 1;
				slip_pwd.setImageResource(R.drawable.slip_close);
				linear_grid.setVisibility(View.GONE);
				lineAbove.setVisibility(View.VISIBLE);
				lineBelow.setVisibility(View.GONE);
				if (donateRatioList == null) {
					donateRatioList = DonateRatioDBManage.shareManage(
							ImproveShanPaoActivity.this).find();
				}
				if (donateRatioList.size() > 0) {
					temp_donate_rate_id = donateRatioList.get(0)
							.getDonation_rate_id();
					current_donate_rate_id = donateRatioList.get(0)
							.getDonation_rate_id();
					if (donateRatioStrList == null) {
						// 转为字符串
						donateRatioStrList = new ArrayList<String>();
						for (int i = 0; i < donateRatioList.size(); i++) {
							donateRatioStrList.add(donateRatioList.get(i)
									.getDonation_rate() + "%");
						}
					}
					if (donateRatioStrList.size() > 0) {
						temp_donate_rate_str = donateRatioStrList.get(0);
						current_donate_rate_str = donateRatioStrList.get(0);
					}
				}
			}
			// Clearing the text forces a fresh reward choice, because createData rejects an empty
			// reward ratio.
			reward_ratio.setText("");
			break;
		case R.id.relative_reward:
			type = 1002;
			if (exchangeStrList.size() == 0 || donateRatioStrList.size() == 0) {
				initWheelData();
			}
			if (exchangeStrList.size() != 0 && donateRatioStrList.size() != 0) {
				dialog = createDialog();
				dialog.show();
			} else {
				ToastUtil.showShortToast(context, "初始化数据失败");
			}
			break;
		case R.id.nonymous_post:
			// Anonymous (1) fills the sponsor with a fixed label and locks the field; switching
			// back clears and unlocks it.
			if (nonymous_type == 2) {
				nonymous_type = 1;
				slip_nonymous.setImageResource(R.drawable.slip_open);
				sponsor.setText("匿名");
				sponsor.setEnabled(false);
			} else if (nonymous_type == 1) {
				nonymous_type = 2;
				slip_nonymous.setImageResource(R.drawable.slip_close);
				sponsor.setText("");
				sponsor.setEnabled(true);
			}
			break;
		case R.id.set_date:
			// Only visibility changes; dates and timestamps already picked are kept and used again
			// if the switch is turned back on.
			if (set_date_type == 2) {
				set_date_type = 1;
				slip_set_date.setImageResource(R.drawable.slip_open);
				linear_time.setVisibility(View.VISIBLE);
			} else if (set_date_type == 1) {
				set_date_type = 2;
				slip_set_date.setImageResource(R.drawable.slip_close);
				linear_time.setVisibility(View.GONE);
			}
			break;
		case R.id.relative_begin_time:
			type = 1003;
			dialog = createDateDialog();
			dialog.show();
			break;
		case R.id.relative_end_time:
			type = 1004;
			dialog = createDateDialog();
			dialog.show();
			break;
		case R.id.add_remark:
			// createData validates the form and may show a toast; the remark screen is started
			// with request code 10000 only once improveBean exists.
			createData();
			if (improveBean != null) {
				Intent intent = new Intent(ImproveShanPaoActivity.this,
						AddRemarkActivity.class);
				intent.putExtra("improve_bean", improveBean);
				startActivityForResult(intent, 10000);
			}
			break;
		case R.id.left_res:
			finish();
			break;
		// Cancel only dismisses the dialog; the current_* selection and the displayed text stay as
		// they were.
		case R.id.cancel:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.sure:
			// 获取当前滚动的值赋给当前选择的值，再把当前选择的值赋值给展示文字
			if (type == 1001) {
				current_exchange_rate_id = temp_exchange_rate_id;
				current_exchange_rate_str = temp_exchange_rate_str;
				exchange_ratio.setText(current_exchange_rate_str);
			} else if (type == 1002) {
				current_donate_rate_id = temp_donate_rate_id;
				current_donate_rate_str = temp_donate_rate_str;
				reward_ratio.setText(temp_donate_rate_str);
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10000 && resultCode == 10001) {
			finish();
		}
	}

	@Override
	public void onPick(int index, String currentValue) {
		if (type == 1001) {
			temp_exchange_rate_id = exchangeList.get(index)
					.getExchange_rate_id();
			temp_exchange_rate_str = currentValue;
		} else if (type == 1002) {
			if (slip_pwd_type == 1) {
				temp_donate_rate_id = donateRatioList.get(index)
						.getDonation_rate_id();
				temp_donate_rate_str = currentValue;
			} else if (slip_pwd_type == 2) {
				temp_donate_rate_id = donatePublicRatioList.get(index)
						.getDonation_rate_id();
				temp_donate_rate_str = currentValue;
			}
		}
	}

	@Override
	public void onPick(DateTime time) {
		if (type == 1003) {
			if (time.toString() != null) {
				String date = time.toString().substring(0, 10);
				begin_time.setText(date);
				startTime = DateUtil.convertTimeToTimeStamp(date);
			}
		} else if (type == 1004) {
			if (time.toString() != null) {
				String date = time.toString().substring(0, 10);
				end_time.setText(date);
				closeTime = DateUtil.convertTimeToTimeStamp(date);
			}
		}
	}

}
