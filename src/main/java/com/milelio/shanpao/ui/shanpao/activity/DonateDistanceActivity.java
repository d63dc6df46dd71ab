/*
 * Lets the user choose how much of their available running distance to donate, either through five
 * preset radio buttons or a free-entry box in kilometres, and turns that choice into a metre value
 * and a displayed amount. On create it registers with EventBus, wires the views, reads an optional
 * item id from the intent, then requests the available mileage from the server. setData stores the
 * parsed response in bean and total_donate_mileage, and the click handlers and text watcher later
 * read both. The Next button either posts the donation at once or opens the item list with the
 * chosen metres. A successful donation, or a "ChooseItemActivity" event, posts
 * "DonateDistanceActivity" on the bus and closes this screen.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.request.ShanPaoListRequest;
import com.milelio.shanpao.ui.shanpao.bean.DoDonateBean;
import com.milelio.shanpao.ui.shanpao.bean.DonateDistanceResponse;

import de.greenrobot.event.EventBus;

/**
 * 捐跑步里程的页面
 */
public class DonateDistanceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Title-bar back icon; onClick finishes the activity when it is tapped.
	 */
	private ImageView back = null;

	private TextView oof_donate_info; // 总的可以捐的里程数
	private TextView oof_welfare_exchange_money; // 里程可兑换成的钱
	private TextView oof_welfare_rule_text; // 公益规则
	private Button oof_welfare_next; // 下一步的按钮

	/**
	 * In onClick, radios one to four stand for 5, 10, 20 and 30 km, and radio five stands for the
	 * whole available distance.
	 */
	private RadioButton oof_radio_btn_one;
	private RadioButton oof_radio_btn_two;
	private RadioButton oof_radio_btn_three;
	private RadioButton oof_radio_btn_four;
	private RadioButton oof_radio_btn_five;
	/**
	 * Free-entry distance in kilometres, which the watcher limits to two decimals and to the
	 * available total.
	 */
	private EditText donate_other;
	private RelativeLayout oof_relative_donate_other = null;
	/**
	 * The preset radios are spread over these two groups, so changeRadioBtnState clears the other
	 * group by hand to keep a single choice on screen.
	 */
	private RadioGroup oof_radiogroup_donate_one;
	private RadioGroup oof_radiogroup_donate_two;

	/**
	 * 用户选择的捐款里程(单位:米)<br>
	 * 默认为0
	 */
	private int donate_mileage;

	/**
	 * Stays null until setData runs; the watcher and radio five treat null as "data not loaded"
	 * and leave the choice at zero.
	 */
	private Integer total_donate_mileage;// 可以捐赠的里程数(单位:千米)

	/**
	 * A positive id makes Next donate directly; the default -1 makes Next open the item list
	 * instead.
	 */
	private int donate_item_id = -1;// 上个页面传递过来的捐赠项目的id 默认为-1,无效值

	/**
	 * Null until the mileage response parses; its exchange rate is multiplied by kilometres to get
	 * the amount passed to AmountUtil.convertFtoY.
	 */
	private DonateDistanceResponse bean = null;

	// 里程不足时的提示框
	private Dialog tipDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oof_welfare_donatedistance_activity);
		// The isRegistered check keeps the same subscriber from being registered twice on the
		// default bus.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the bus from holding on to and calling into a destroyed
		// activity.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * EventBus delivers posted String events here on the main thread. On "ChooseItemActivity" it
	 * passes the signal on as "DonateDistanceActivity" for screens further back, then closes; the
	 * string this activity posts itself does not match, so it is ignored.
	 */
	public void onEventMainThread(String fromWhere) {
		if (fromWhere != null && fromWhere.equals("ChooseItemActivity")) {
			EventBus.getDefault().post("DonateDistanceActivity");
			finish();
		}
	}

	// 初始化View
	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		oof_donate_info = (TextView) findViewById(R.id.oof_donate_info);
		oof_radio_btn_one = (RadioButton) findViewById(R.id.oof_radio_btn_one);
		oof_radio_btn_one.setOnClickListener(this);
		oof_radio_btn_two = (RadioButton) findViewById(R.id.oof_radio_btn_two);
		oof_radio_btn_two.setOnClickListener(this);
		oof_radio_btn_three = (RadioButton) findViewById(R.id.oof_radio_btn_three);
		oof_radio_btn_three.setOnClickListener(this);
		oof_radio_btn_four = (RadioButton) findViewById(R.id.oof_radio_btn_four);
		oof_radio_btn_four.setOnClickListener(this);
		oof_radiogroup_donate_one = (RadioGroup) findViewById(R.id.oof_radiogroup_donate_one);
		oof_radiogroup_donate_two = (RadioGroup) findViewById(R.id.oof_radiogroup_donate_two);
		oof_relative_donate_other = (RelativeLayout) findViewById(R.id.oof_relative_donate_other);
		donate_other = (EditText) findViewById(R.id.donate_other);
		donate_other.setOnClickListener(this);
		// Each setText below changes the text again and so runs this watcher again, which lets
		// each correction be checked in turn.
		donate_other.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 判断小数点后只能输入两位
				if (s.toString().contains(".")) {
					// Example "1.234": length 5, dot at index 1, 5-1-1 = 3 digits after the dot,
					// so the text is cut to "1.23".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						donate_other.setText(s);
						donate_other.setSelection(s.length());
					}
				}

				// 如果第一位是"."
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					donate_other.setText(s);
					donate_other.setSelection(2);
				}

				// 第一位为0，第二位不应该有数字
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						donate_other.setText(s.subSequence(0, 1));
						donate_other.setSelection(1);
					}
				}

				// Nothing is computed until the available total has loaded, so typing before the
				// response arrives leaves donate_mileage unchanged here.
				if (!TextUtils.isEmpty(s.toString()) && total_donate_mileage != null) {
					double donateMileage = Double.parseDouble(s.toString());

					// 当输入框中的可捐赠里程大于总可以捐赠的里程数的时候,给输入框中赋值正确的值
					if (donateMileage > total_donate_mileage.intValue()) {
						s = s.toString().subSequence(0, s.toString().length() - 1);

						if (!TextUtils.isEmpty(s)) {
							donateMileage = Double.parseDouble(s.toString());
							donate_other.setText(s);
							donate_other.setSelection(s.length());
						} else {
							donateMileage = 0;
							donate_other.setText("");
							donate_other.setSelection(s.length());
						}
					}
					// 输入的单位是千米,在此换算为米
					donate_mileage = (int) Math.round(donateMileage * 1000);

					// Amount = rounded km × exchange rate; for example, rate 10 and 2.5 km give 25
					// before convertFtoY formats it.
					int money = (int) Math.round(donateMileage * bean.getExchange_rate());

					oof_welfare_exchange_money.setText(SportUtils.format(R.string.can_fund, AmountUtil.convertFtoY(money)));
				} else {
					// 当输入框中的数为空时
					donate_mileage = 0;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		oof_radio_btn_five = (RadioButton) findViewById(R.id.oof_radio_btn_five);
		oof_radio_btn_five.setOnClickListener(this);
		oof_welfare_exchange_money = (TextView) findViewById(R.id.oof_welfare_exchange_money);
		// Placeholder text shown until a distance is chosen; the box's click handler also restores
		// it.
		oof_welfare_exchange_money.setText(R.string.can_fund_unit);
		oof_welfare_next = (Button) findViewById(R.id.oof_welfare_next);
		oof_welfare_next.setOnClickListener(this);

		oof_welfare_rule_text = (TextView) findViewById(R.id.oof_welfare_rule_text);
		// The rule label is underlined through an HTML <u> tag so it reads as a link to the rule
		// page.
		oof_welfare_rule_text.setText(Html.fromHtml("<u>" + SportUtils.toString(R.string.donation_mile_rule) + "</u>"));
		oof_welfare_rule_text.setOnClickListener(this);
	}

	@Override
	protected void bindListener() {
		
	}

	// 初始化数据
	@Override
	protected void initData() {
		// Without the extra, donate_item_id keeps -1 and Next opens the item list.
		if (getIntent() != null) {
			if (getIntent().hasExtra("donate_item_id")) {
				donate_item_id = getIntent().getIntExtra("donate_item_id", -1);
			}
		}
		getDonateDistance();
	}

	/**
	 * 获取可捐赠里程数
	 */
	private void getDonateDistance() {
		// With no signed-in user there is no id or token to send, so only a toast is shown and no
		// request is made.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, R.string.sql_error);
			return;
		}

		ShanPaoListRequest bean = new ShanPaoListRequest();
		bean.setCmd("DonatedItem");
		bean.setOpt("getDonateMileInfo");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());

		// Each of the three callbacks below closes this progress dialog before doing anything
		// else.
		showProgressDialog(context, true);
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(DonateDistanceActivity.this.context, responseString);
			}

			@Override
			public void onSuccess(Object t, String firstItem) {
				closeProgressDialog();
				// firstItem carries the raw JSON that setData parses.
				setData(firstItem);
			}

			@Override
			public void onErrCode(String err_code, String err_msg) {
				closeProgressDialog();
				Codes.Show(DonateDistanceActivity.this.context, err_code);
			}
		});
	}

	// 设置数据
	private void setData(String response) {
		// If parsing yields null, nothing on screen changes and total_donate_mileage stays null.
		bean = GsonTool.toObject(response, DonateDistanceResponse.class);

		if (bean != null) {
			// Below 1000 available, a dialog whose button closes the screen is shown, but the
			// fields below are still filled in.
			if (bean.getAvailable_mileage() < 1000) {
				getTipDialog();
			}

			// AmountUtil returns the available distance as a string of whole kilometres, which is
			// parsed here.
			total_donate_mileage = Integer.valueOf(AmountUtil.convertFtoKMNotDot(bean.getAvailable_mileage()));

			// 根据总的可以捐赠的数量,给Radio按钮设置是否可用
			setEnableForRadio(total_donate_mileage.intValue());

			// Amount for the whole distance, for example rate 10 × 12 km = 120, formatted through
			// convertFtoY.
			int gongyi_money = bean.getExchange_rate() * total_donate_mileage.intValue();

			String donate_info = SportUtils.format(R.string.can_donate_mile_money, total_donate_mileage, AmountUtil.convertFtoY(gongyi_money));
			oof_donate_info.setText(donate_info);

			String radio_info = SportUtils.format(R.string.all_km, total_donate_mileage);
			oof_radio_btn_five.setText(radio_info);

		}
	}

	/**
	 * 根据可捐赠的里程数,来设置前四个Radio的Enable
	 */
	private void setEnableForRadio(double total_mileage) {
		// 总可捐赠里程小于5时,前四个Radio都不可用
		if (total_mileage < 5) {
			// Each preset stays enabled only while the total reaches its distance (5, 10, 20, 30
			// km); a total of 12 disables three and four. Lower branches only disable, and only
			// the 30-and-over branch sets all four enabled again.
			oof_radio_btn_one.setEnabled(false);
			oof_radio_btn_two.setEnabled(false);
			oof_radio_btn_three.setEnabled(false);
			oof_radio_btn_four.setEnabled(false);
		}

		// 总可捐赠里程大于等于5且小于10时,只有第一个Radio可用
		else if (total_mileage >= 5 && total_mileage < 10) {
			oof_radio_btn_two.setEnabled(false);
			oof_radio_btn_three.setEnabled(false);
			oof_radio_btn_four.setEnabled(false);
		}

		// 总可捐赠里程大于等于10且小于20时,第一,第二个Radio可用
		else if (total_mileage >= 10 && total_mileage < 20) {
			oof_radio_btn_three.setEnabled(false);
			oof_radio_btn_four.setEnabled(false);
		}

		// 总可捐赠里程大于等于20且小于30时,第一,第二,第三个Radio可用
		else if (total_mileage >= 20 && total_mileage < 30) {
			oof_radio_btn_four.setEnabled(false);
		}

		// 总可捐赠里程大于等于30时,第一,第二,第三,第四个Radio可用
		else if (total_mileage >= 30) {
			oof_radio_btn_one.setEnabled(true);
			oof_radio_btn_two.setEnabled(true);
			oof_radio_btn_three.setEnabled(true);
			oof_radio_btn_four.setEnabled(true);
		}
	}

	/**
	 * 捐赠里程的网络请求
	 */
	private void doDonate() {
		// Checked again here as well as in onClick, because donating needs a user and a positive
		// metre count.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, R.string.sql_error);
			return;
		}

		if (donate_mileage <= 0) {
			ToastUtil.showShortToast(this, R.string.donate_mile_no_0);
			return;
		}

		DoDonateBean bean = new DoDonateBean();
		bean.setCmd("DonatedItem");
		bean.setOpt("doDonate");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		// The item id comes from the previous screen and the distance is sent in metres.
		bean.setDonated_item_id(donate_item_id);
		bean.setDonate_mileage(donate_mileage);

		showProgressDialog(context, true);
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(DonateDistanceActivity.this.context, responseString);
			}

			@Override
			public void onSuccess(Object t, String firstItem) {
				closeProgressDialog();
				ToastUtil.showShortToast(DonateDistanceActivity.this.context, R.string.donate_success);
				// 发送通知
				EventBus.getDefault().post("DonateDistanceActivity");
				finish();
			}

			@Override
			public void onErrCode(String err_code, String err_msg) {
				closeProgressDialog();
				Codes.Show(DonateDistanceActivity.this.context, err_code);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each preset sets metres = km × 1000 and amount = rate × km; if the response has not
			// loaded, the choice is reset to zero so Next will prompt.
			case R.id.oof_radio_btn_one:
				changeRadioBtnState(R.id.oof_radio_btn_one);
				if (bean == null) {
					donate_mileage = 0;
					break;
				}
				donate_mileage = 5000;
				int radio_money_one = bean.getExchange_rate() * 5;
				oof_welfare_exchange_money.setText(SportUtils.format(R.string.can_convert_fund, AmountUtil.convertFtoY(radio_money_one)));
				break;
			case R.id.oof_radio_btn_two:
				changeRadioBtnState(R.id.oof_radio_btn_two);
				if (bean == null) {
					donate_mileage = 0;
					break;
				}
				donate_mileage = 10000;
				int radio_money_two = bean.getExchange_rate() * 10;
				oof_welfare_exchange_money.setText(SportUtils.format(R.string.can_convert_fund, AmountUtil.convertFtoY(radio_money_two)));
				break;
			case R.id.oof_radio_btn_three:
				changeRadioBtnState(R.id.oof_radio_btn_three);
				if (bean == null) {
					donate_mileage = 0;
					break;
				}
				donate_mileage = 20000;
				int radio_money_three = bean.getExchange_rate() * 20;
				oof_welfare_exchange_money.setText(SportUtils.format(R.string.can_convert_fund, AmountUtil.convertFtoY(radio_money_three)));
				break;
			case R.id.oof_radio_btn_four:
				changeRadioBtnState(R.id.oof_radio_btn_four);
				if (bean == null) {
					donate_mileage = 0;
					break;
				}
				donate_mileage = 30000;
				int radio_money_four = bean.getExchange_rate() * 30;
				oof_welfare_exchange_money.setText(SportUtils.format(R.string.can_convert_fund, AmountUtil.convertFtoY(radio_money_four)));
				break;
			case R.id.oof_radio_btn_five:
				changeRadioBtnState(R.id.oof_radio_btn_five);
				if (total_donate_mileage == null || bean == null) {
					donate_mileage = 0;
					break;
				}
				// 单位换算(千米 -> 米)
				donate_mileage = total_donate_mileage.intValue() * 1000;
				int radio_money_five = bean.getExchange_rate() * total_donate_mileage.intValue();
				oof_welfare_exchange_money.setText(SportUtils.format(R.string.can_convert_fund, AmountUtil.convertFtoY(radio_money_five)));

				break;
			case R.id.donate_other:
				// Tapping the box resets the choice to zero without reading text already in it;
				// only new typing sets the value again through the watcher.
				donate_mileage = 0;
				changeRadioBtnState(R.id.donate_other);
				oof_welfare_exchange_money.setText(R.string.can_fund_unit);
				break;
			case R.id.oof_welfare_next:
				// 如果上个页面传过来的donate_item_id大于0 并且选择了捐赠的里程
				if (donate_mileage > 0 && donate_item_id > 0) {
					doDonate();
				} else if (donate_mileage > 0 && donate_item_id < 0) {
					GoTo.toDonateItemList(context, donate_mileage);
				} else if (donate_mileage <= 0) {
					// 如果donate_mileage用户选择的捐赠里程小于等于0时,提示选择捐赠里程
					ToastUtil.showCenterToast(context, R.string.please_select_can_donate_mile);
				}

				break;
			case R.id.left_res:
				finish();
				break;
			case R.id.oof_welfare_rule_text:
				// Opens the donation rule page in the in-app web screen.
				GoTo.toWebShareActivity(context, Urls.getDonateRule()); // 跳转网页
				break;
			default:
				break;
		}
	}

	/**
	 * 选择捐赠里程的Radio状态切换<br>
	 * <ul>
	 * <li>id 为被点击的Radio或输入框的id
	 */
	private void changeRadioBtnState(int id) {
		// Every branch colours the chosen control orange and the rest grey. Radios one to four
		// clear group two and radio five; radio five clears group one and unchecks one to four;
		// the entry box clears both groups. Only the entry box gets the selected background.
		if (id == R.id.oof_radio_btn_one) {
			oof_radiogroup_donate_two.clearCheck();
			oof_radio_btn_five.setChecked(false);
			oof_radio_btn_one.setTextColor(Color.parseColor("#F38345"));
			oof_radio_btn_two.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_three.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_four.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_five.setTextColor(Color.parseColor("#999999"));
			oof_relative_donate_other.setBackgroundResource(R.drawable.donate_rectangle_bg);
		} else if (id == R.id.oof_radio_btn_two) {
			oof_radiogroup_donate_two.clearCheck();
			oof_radio_btn_five.setChecked(false);
			oof_radio_btn_one.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_two.setTextColor(Color.parseColor("#F38345"));
			oof_radio_btn_three.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_four.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_five.setTextColor(Color.parseColor("#999999"));
			oof_relative_donate_other.setBackgroundResource(R.drawable.donate_rectangle_bg);
		} else if (id == R.id.oof_radio_btn_three) {
			oof_radiogroup_donate_two.clearCheck();
			oof_radio_btn_five.setChecked(false);
			oof_radio_btn_one.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_two.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_three.setTextColor(Color.parseColor("#F38345"));
			oof_radio_btn_four.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_five.setTextColor(Color.parseColor("#999999"));
			oof_relative_donate_other.setBackgroundResource(R.drawable.donate_rectangle_bg);
		} else if (id == R.id.oof_radio_btn_four) {
			oof_radiogroup_donate_two.clearCheck();
			oof_radio_btn_five.setChecked(false);
			oof_radio_btn_one.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_two.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_three.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_four.setTextColor(Color.parseColor("#F38345"));
			oof_radio_btn_five.setTextColor(Color.parseColor("#999999"));

			oof_relative_donate_other.setBackgroundResource(R.drawable.donate_rectangle_bg);
		} else if (id == R.id.oof_radio_btn_five) {
			oof_radiogroup_donate_one.clearCheck();
			oof_radio_btn_one.setChecked(false);
			oof_radio_btn_two.setChecked(false);
			oof_radio_btn_three.setChecked(false);
			oof_radio_btn_four.setChecked(false);
			oof_radio_btn_one.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_two.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_three.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_four.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_five.setTextColor(Color.parseColor("#F38345"));

			oof_relative_donate_other.setBackgroundResource(R.drawable.donate_rectangle_bg);
		} else if (id == R.id.donate_other) {
			oof_radiogroup_donate_one.clearCheck();
			oof_radiogroup_donate_two.clearCheck();
			oof_radio_btn_one.setChecked(false);
			oof_radio_btn_two.setChecked(false);
			oof_radio_btn_three.setChecked(false);
			oof_radio_btn_four.setChecked(false);
			oof_radio_btn_five.setChecked(false);
			oof_radio_btn_one.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_two.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_three.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_four.setTextColor(Color.parseColor("#999999"));
			oof_radio_btn_five.setTextColor(Color.parseColor("#999999"));

			oof_relative_donate_other.setBackgroundResource(R.drawable.selected_rec);
		}
	}

	/**
	 * 当总的可捐赠里程小于1000米时,给出提示框
	 */
	private void getTipDialog() {
		// Built only once; the button cancels it, clears the field and closes the screen, so no
		// further action can be taken when mileage is too low.
		if (tipDialog == null) {
			tipDialog = DialogUtils.getCenterDialog(context, R.layout.layout_tip_dialog, 0.8);
			tipDialog.findViewById(R.id.tip_sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog.cancel();
					tipDialog = null;
					finish();
				}
			});
			TextView textView = (TextView) tipDialog.findViewById(R.id.textView_message);
			textView.setText(R.string.donate_mile_no_1);
		}
		tipDialog.show();
	}
}
