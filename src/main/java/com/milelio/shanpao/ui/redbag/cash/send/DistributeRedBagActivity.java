/*
 * Lets the user set up a cash red packet with a count, an amount, a running distance and a
 * message, then creates it, pays for it and forwards it. The two text watchers and the type toggle
 * refresh the shown total through calculateTotalMoney, which also stores the amount in hundredths.
 * checkNum stores the count, onCheckedChanged stores the distance, and create_hongbao sends those
 * fields. The code from the create reply is kept while the pay screen runs. A vertify_module
 * broadcast then calls redBagVertical, whose success fetches the detail by that code and opens
 * SendRedBagActivity with a ready chat message.
 */
package com.milelio.shanpao.ui.redbag.cash.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.fonttext.CustomFontHBTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.request.AfterPayRequestBean;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.redbag.cash.receive.request.GetRedBagDetailRequest;
import com.milelio.shanpao.ui.redbag.cash.send.request.SendRedBagRequest;
import com.milelio.shanpao.ui.redbag.cash.send.response.SendRedBagResponse;
import com.milelio.shanpao.ui.redbag.cash.send.response.SentRedBagDetailResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DistributeRedBagActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Set by init_hongbao_type from the type chosen at launch.
	 */
	private static String TAG;

	private CommonTitle title;
	private TextView tv_center_txt;
	private TextView tv_hongbao_jine;
	private EditText et_hongbao_num;// 多少个
	private EditText et_hongbao_jine;// 每个金额，随机总金额
	private ImageView iv_pin;
	private TextView tv_tip;
	private TextView tv_change_hongbao_type;
	private RadioGroup rg_licheng;
	private TextView tv_tip_hongbao_money;
	private EditText et_say_something;
	private CustomFontHBTextView cft_hongbao_money;
	private Button btn_saiqian;
	private ImageView iv_rule;
	/**
	 * Two-decimal pattern used for the total shown in cft_hongbao_money. It is created in
	 * initData, which must run before any text change reaches the watchers.
	 */
	private DecimalFormat df;

	/**
	 * 创建一个红包时候的数据变量
	 */
	private int num;
	/**
	 * Required distance in meters, set from the selected radio label. For example, a "5KM" label
	 * gives 5000.
	 */
	private int miles;
	/**
	 * Entered amount times 100 as a float, written by calculateTotalMoney on every input change.
	 * For a normal packet it is the per-packet amount and for a luck packet it is the total. For
	 * example, "1.5" gives 150, which is sent as an int.
	 */
	private float amount;
	private String message;
	/**
	 * Read from the launch intent with a default of 1 and passed unchanged in the create request.
	 */
	private int flow_type;

	/**
	 * Stays 0 when the intent carries no group id, and is sent with the create request.
	 */
	private int group_id = 0;
	/**
	 * Payment result parcel taken from the vertify_module broadcast.
	 */
	private PayVerticalResponseBean afterPayShanPao = null;
	private RCRedPacketMessage rcMessage;
	/**
	 * Packet code from the create reply. redBagVertical's success uses it to fetch the detail, so
	 * it must be set before the payment confirmation arrives.
	 */
	private String code;

	public static final int REDBAG_NORMAL = 1;
	public static final int REDBAG_LUCK = 2;
	/**
	 * Static, so it is shared across instances. receiveArgs overwrites it on each onCreate, and
	 * toggle_hongbao_type flips it between the two constants.
	 */
	public static int hongbaoType = REDBAG_NORMAL;

	private String group_name = "";
	private String target_id = "";
	private boolean from_conversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fa_hong_bao);

		receiveArgs();
		initView();
		bindListener();
		initData();
		// Clearing the fields fires both watchers, which format with df, so this must come after
		// initData. It also checks the first distance option so that a distance is selected.
		reset();
		init_hongbao_type();
		// From API 33 a runtime receiver must declare whether it is exported, and
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Older versions use the
		// plain overload. The receiver is unregistered in onDestroy.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, new IntentFilter("vertify_module"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("vertify_module"));
		}
	}

	private void receiveArgs() {

		// The type defaults to REDBAG_NORMAL and flow_type to 1. target_id and group_name become
		// null when their extras are missing, replacing their empty defaults.
		hongbaoType = getIntent().getIntExtra("hongbaoType", REDBAG_NORMAL);
		flow_type = getIntent().getIntExtra("flow_type", 1);
		target_id = getIntent().getStringExtra("target_id");
		group_id = getIntent().getIntExtra("group_id", 0);
		group_name = getIntent().getStringExtra("group_name");
		from_conversation = getIntent().getBooleanExtra("from_conversation", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void initView() {
		title = (CommonTitle) findViewById(R.id.title);
		tv_center_txt = (TextView) title.findViewById(R.id.center_txt);
		tv_hongbao_jine = (TextView) findViewById(R.id.tv_hongbao_jine);
		et_hongbao_num = (EditText) findViewById(R.id.et_hongbao_num);
		et_hongbao_jine = (EditText) findViewById(R.id.et_hongbao_jine);
		iv_pin = (ImageView) findViewById(R.id.iv_pin);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_change_hongbao_type = (TextView) findViewById(R.id.tv_change_hongbao_type);
		rg_licheng = (RadioGroup) findViewById(R.id.rg_licheng);
		tv_tip_hongbao_money = (TextView) findViewById(R.id.tv_tip_hongbao_money);
		et_say_something = (EditText) findViewById(R.id.et_say_something);
		cft_hongbao_money = (CustomFontHBTextView) findViewById(R.id.cft_hongbao_money);
		btn_saiqian = (Button) findViewById(R.id.btn_saiqian);
		iv_rule = (ImageView) findViewById(R.id.iv_rule);
	}

	@Override
	protected void initData() {
		df = new DecimalFormat("0.00");
	}

	@Override
	protected void bindListener() {
		title.findViewById(R.id.left_res).setOnClickListener(this);
		tv_change_hongbao_type.setOnClickListener(this);
		rg_licheng.setOnCheckedChangeListener(this);
		btn_saiqian.setOnClickListener(this);
		iv_rule.setOnClickListener(this);

		et_hongbao_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the total from both fields on every edit, counting an empty field as
				// 0.
				cft_hongbao_money.setText(df.format(calculateTotalMoney()));
			}
		});

		et_hongbao_jine.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				cft_hongbao_money.setText(df.format(calculateTotalMoney()));
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.tv_change_hongbao_type:
			toggle_hongbao_type();
			break;
		case R.id.btn_saiqian:
			// The message is trimmed only when it is non-empty, so an empty message is sent as an
			// empty string.
			message = et_say_something.getText().toString();
			if (!TextUtils.isEmpty(message)) {
				message = message.trim();
			}
			// The count is checked first because checkNum stores num, and checkLuckAmount can then
			// parse the same count text. The luck type checks the total against the count, while
			// the normal type keeps each packet between 1 and 200.
			if (checkNum(1, 100)) {
				if (hongbaoType == REDBAG_LUCK) {
					if (checkLuckAmount()) {
						create_hongbao();
					}
				} else {
					if (hongbaoType == REDBAG_NORMAL && checkNormalAmount(1, 200)) {
						create_hongbao();
					}
				}
			}
			break;
		case R.id.iv_rule:
			GoTo.toWebShareActivity(context, Urls.REDPACKET_RULE());
			break;
		}
	}

	private void redBagVertical(PayVerticalResponseBean afterPayShanPao) {
		// Without the logged-in user, no payRequest is sent and the flow stops here.
		if (xUserInfo == null) {
			ToastUtil.showShortToast(this, "获取用户数据信息异常");
		} else {
			showProgressDialog(this, true);
			AfterPayRequestBean bean = new AfterPayRequestBean();
			bean.setCmd("Redbag");
			bean.setOpt("payRequest");
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			// The parameter shadows the field, so the order number comes from the parcel carried
			// by the broadcast.
			bean.setOut_trade_no(afterPayShanPao.getOut_trade_no());
			Request.post(context, bean, new ResCallBack() {
				@Override
				public void onFailure(int statusCode, String responseString, Throwable throwable) {
					closeProgressDialog();
					ToastUtil.showShortToast(context, responseString);
				}

				@Override
				public void onSuccess(Object result, String responseString) {
					closeProgressDialog();
					// 支付已确认，取红包详情发出去
					getRedBagDetail(code);
				}

				@Override
				public void onErrCode(String errCode, String responseString) {
					closeProgressDialog();
					Codes.Show(context, errCode);
				}
			});
		}
	}

	/**
	 * Fetches the created packet by code using the app's stored user and converts it with
	 * SendRedBagActivity.toRedPacketMessage. It then opens the send screen with the code and
	 * message and finishes this screen, so back does not return to the filled form.
	 */
	private void getRedBagDetail(String code) {
		showProgressDialog(context, false);
		GetRedBagDetailRequest bean = new GetRedBagDetailRequest();
		bean.setCmd("Redbag");
		bean.setOpt("detail");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		bean.setCode(code);
		Request.post(context, bean, new ResCallBack<SentRedBagDetailResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(SentRedBagDetailResponse response, String responseString) {
				closeProgressDialog();
				// A null parsed reply shows a toast and leaves this screen open.
				if (response == null) {
					ToastUtil.showShortToast(context, "数据解析失败");
					return;
				}
				// 塞好的红包交给发红包页，由它发给好友
				rcMessage = SendRedBagActivity.toRedPacketMessage(response);
				Intent intent = new Intent(context, SendRedBagActivity.class);
				intent.putExtra("code", response.getCode());
				intent.putExtra("rcMessage", (Parcelable) rcMessage);
				// Passing the message means SendRedBagActivity skips its own detail fetch in
				// onResume.
				startActivity(intent);
				finish();
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				closeProgressDialog();
				Codes.Show(context, errCode);
			}
		});
	}

	/** 支付验证后的广播，取出支付结果并继续处理 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again here, and a broadcast without the after_pay parcel is
			// ignored.
			if ("vertify_module".equals(intent.getAction())) {
				afterPayShanPao = intent.getParcelableExtra("after_pay");
				if (afterPayShanPao != null) {
					redBagVertical(afterPayShanPao);
				}
			}
		}
	};

	/**
	 * Applies the labels for the launch type and sets TAG. Any other type value leaves the labels
	 * from the layout.
	 */
	private void init_hongbao_type() {
		if (hongbaoType == REDBAG_LUCK) {
			pinShouQi();
			TAG = "拼手气红包-DistributeRedBagActivity";
		} else if (hongbaoType == REDBAG_NORMAL) {
			puTong();
			TAG = "普通红包-DistributeRedBagActivity";
		}
	}

	/**
	 * The same amount field means a per-packet value for the normal type and a total for the luck
	 * type, so the total is recomputed after the flip. For example, 3 packets of 2 show 6.00 as
	 * normal and 2.00 as luck.
	 */
	private void toggle_hongbao_type() {
		if (hongbaoType == REDBAG_LUCK) {
			puTong();
			hongbaoType = REDBAG_NORMAL;
		} else if (hongbaoType == REDBAG_NORMAL) {
			pinShouQi();
			hongbaoType = REDBAG_LUCK;
		}
		cft_hongbao_money.setText(df.format(calculateTotalMoney()));
	}

	private void puTong() {
		tv_center_txt.setText("普通红包");
		tv_hongbao_jine.setText("单个金额");
		et_hongbao_jine.setHint("不超过200");
		iv_pin.setVisibility(View.INVISIBLE);
		tv_tip.setText("当前为普通红包,");
		tv_change_hongbao_type.setText("改为拼手气红包");
	}

	private void pinShouQi() {
		tv_center_txt.setText("拼手气红包");
		tv_hongbao_jine.setText("总金额");
		et_hongbao_jine.setHint("填写金额");
		iv_pin.setVisibility(View.VISIBLE);
		tv_tip.setText("当前为拼手气红包,");
		tv_change_hongbao_type.setText("改为普通红包");
	}

	private void reset() {
		et_hongbao_num.setText("");
		et_hongbao_jine.setText("");
		((RadioButton) rg_licheng.getChildAt(0)).setChecked(true);
		et_say_something.setText("");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String mm = "跑满%1$s就可以拿到红包里的钱";
		String target = ((RadioButton) group.findViewById(checkedId)).getText()
				.toString();
		// The label text before "KM" must parse as an integer. For example, "5KM" gives 5 × 1000 =
		// 5000. The full label then replaces %1$s in the tip.
		miles = Integer.valueOf(target.substring(0, target.indexOf("KM"))) * 1000;
		tv_tip_hongbao_money.setText(String.format(mm, target));
	}

	/** 计算红包总金额 */
	private float calculateTotalMoney() {
		float total = 0f;
		String hongbao_num, hongbao_jine;

		if (TextUtils.isEmpty(et_hongbao_num.getText().toString())) {
			hongbao_num = "0";
		} else {
			hongbao_num = et_hongbao_num.getText().toString();
		}
		if (TextUtils.isEmpty(et_hongbao_jine.getText().toString())) {
			hongbao_jine = "0";
		} else {
			hongbao_jine = et_hongbao_jine.getText().toString();
		}
		// A non-numeric amount leaves the total at 0 and keeps the previous value of amount.
		if (AmountUtil.isNumeric(hongbao_jine)) {
			BigDecimal bdHongbaoNum = new BigDecimal(hongbao_num);
			BigDecimal bdHongbaoJinE = new BigDecimal(hongbao_jine);

			if (hongbaoType == REDBAG_LUCK) {// 拼手气
				// For the luck type the field already holds the total, so the total equals it.
				amount = bdHongbaoJinE.multiply(new BigDecimal(100)).floatValue();
				total = bdHongbaoJinE.floatValue();
			} else if (hongbaoType == REDBAG_NORMAL) {// 普通
				amount = bdHongbaoJinE.multiply(new BigDecimal(100)).floatValue();
				// For the normal type, the per-packet value is multiplied by the count. For
				// example, 2.5 × 4 gives 10.00.
				total = bdHongbaoJinE.multiply(bdHongbaoNum).floatValue();
			}
		}
		return total;
	}

	private void create_hongbao() {
		showProgressDialog(context, true);
		SendRedBagRequest bean = new SendRedBagRequest();
		bean.setCmd("Redbag");
		bean.setOpt("create");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		// Sends the fields stored earlier: num from checkNum, amount cut to whole hundredths, and
		// miles from the selected distance.
		bean.setType(hongbaoType);
		bean.setNum(num);
		bean.setAmount((int) amount);
		bean.setMiles(miles);
		bean.setMessage(message);
		bean.setGroup_id(group_id);
		bean.setFlow_type(flow_type);
		Request.post(context, bean, new ResCallBack<SendRedBagResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(SendRedBagResponse response, String responseString) {
				closeProgressDialog();
				if (response == null) {
					ToastUtil.showShortToast(context, "数据解析失败");
					return;
				}
				// 先付款；付款验证后的广播（vertify_module）交给 redBagVertical
				code = response.getCode();
				// The pay screen is titled with the current type label and charges the server's
				// total_fee for out_trade_no.
				GoTo.toPay(context, tv_center_txt.getText().toString(), response.getTotal_fee(), response.getOut_trade_no());
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				closeProgressDialog();
				Codes.Show(context, errCode);
			}
		});
	}

	/**
	 * Checks the per-packet amount in yuan against inclusive bounds, so 200 passes and 200.01
	 * fails. Empty or unparsable text shows the fill-in toast and returns false.
	 */
	private boolean checkNormalAmount(int minAmount, int maxAmount) {
		boolean result = false;
		String sAmount = et_hongbao_jine.getText().toString();
		if (!TextUtils.isEmpty(sAmount)) {
			float iAmount;
			try {
				iAmount = Float.parseFloat(sAmount);
			} catch (NumberFormatException e) {
				ToastUtil.showShortToast(context, "请填写金额");
				return false;
			}
			if (iAmount > maxAmount) {
				ToastUtil.showShortToast(context, "单个红包最多" + maxAmount + "元");
			} else if (iAmount < minAmount) {
				ToastUtil.showShortToast(context, "单个红包最少" + minAmount + "元");
			} else {
				result = true;
			}
		} else {
			ToastUtil.showShortToast(context, "请填写金额");
		}
		return result;
	}

	/**
	 * The total must lie between count × 1 and count × 200 yuan inclusive, so each packet can get
	 * from 1 to 200. For example, 5 packets allow a total from 5 to 1000. It is only called after
	 * checkNum, so the count text parses.
	 */
	private boolean checkLuckAmount() {
		boolean result = false;
		String sAmount = et_hongbao_jine.getText().toString();
		String sNum = et_hongbao_num.getText().toString();
		if (!TextUtils.isEmpty(sAmount) && !TextUtils.isEmpty(sNum)) {
			float iAmount;
			try {
				iAmount = Float.parseFloat(sAmount);
			} catch (NumberFormatException e) {
				ToastUtil.showShortToast(context, "请填写金额");
				return false;
			}
			int iNum = Integer.parseInt(sNum);
			if (iAmount < iNum) {
				ToastUtil.showShortToast(context, "每份红包至少1元,总金额不能小于红包个数");
			} else if (iAmount > iNum * 200) {
				ToastUtil.showShortToast(context, "每份红包最多200元,总金额不能大于" + iNum * 200 + "元");
			} else {
				result = true;
			}
		} else {
			ToastUtil.showShortToast(context, "请填写金额");
		}
		return result;
	}

	/**
	 * Inclusive range check on the count, so 100 passes and 101 fails. On success it stores the
	 * count in num for create_hongbao.
	 */
	private boolean checkNum(int minNum, int maxNum) {
		boolean result = false;
		String sNum = et_hongbao_num.getText().toString();
		if (!TextUtils.isEmpty(sNum)) {
			int iNum = Integer.parseInt(sNum);
			if (iNum > maxNum) {
				ToastUtil.showShortToast(context, "最多" + maxNum + "个");
			} else if (iNum < minNum) {
				ToastUtil.showShortToast(context, "最少" + minNum + "个");
			} else {
				num = Integer.parseInt(et_hongbao_num.getText().toString());
				result = true;
			}
		} else {
			ToastUtil.showShortToast(context, "请填写红包个数");
		}
		return result;
	}

}
