/*
 * Lets the signed-in user edit their profile: nickname, avatar, sex, birth date, height and
 * weight. initData seeds the current* fields from xUserInfo, overlays any values saved in the
 * instance state, and builds picker dialogs whose sure() callbacks write back into those fields
 * and their labels. Saving checks connectivity and the nickname, sends the nickname to a bad-words
 * check, then builds an EditMyProfileRequest from the current* fields and uploads it with the
 * chosen avatar file on a background thread. On success the returned UserInfo replaces the local
 * database row, the application-wide user and the RongIM user cache, and then the screen closes.
 */
package com.milelio.shanpao.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_MutiValue;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.EditMyProfileRequest;
import com.milelio.shanpao.progress.ProgressDialogUtil;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.home.HomeActivity;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

public class MyProfileActivity extends BaseActivity implements
		View.OnClickListener {
	public String TAG = "MyProfileActivity(个人资料)";

	private ImageView back = null;
	private TextView submit = null;

	private RelativeLayout relative_avatar = null;
	private RoundImageView avatar = null;

	private RelativeLayout relative_name = null;
	private EditText name = null;

	private RelativeLayout relative_sex = null;
	private TextView sex = null;

	private RelativeLayout relative_age = null;
	private TextView age = null;

	private RelativeLayout relative_height = null;
	private TextView height = null;

	private RelativeLayout relative_weight = null;
	private TextView weight = null;

	/**
	 * Holds the birth-date dialog built by pickTime; both date buttons dismiss it only while it is
	 * showing.
	 */
	private Dialog dialog = null;
	/**
	 * Buttons inside the date dialog; their clicks reach this activity's onClick through the ids
	 * time_sure and time_cancel.
	 */
	private TextView sure = null;
	private TextView cancel = null;

	// 性别的集合
	private String[] sexList = null;
	/**
	 * Sex picker over sexList; index 1 is sent as sex code 1 and any other index as 2.
	 */
	private Item_Value sexValue = null;

	// 身高的集合
	private List<String> heightList = null;
	/**
	 * Height picker over heightList, which holds "20" to "220", so index = centimetres - 20; for
	 * example, 165 gives index 45.
	 */
	private Item_Value heightValue = null;
	/**
	 * Digits after the weight's decimal point; the right-wheel index is taken straight from the
	 * digit, so "60.5" selects index 5.
	 */
	private List<String> decimalList = null;
	/**
	 * Two-wheel weight picker; its left wheel reuses heightList for whole kilograms 20 to 220, and
	 * its right wheel uses decimalList.
	 */
	private Item_MutiValue mutilValue = null;

	private LayoutInflater inflater = null;

	/**
	 * Recreated on every pickTime call; scrollListener reads them, so it must only run after
	 * pickTime has assigned them.
	 */
	private WheelView year = null;
	private WheelView month = null;
	private WheelView day = null;

	/**
	 * Date that the next opened picker starts on; month and day are zero-based, so "1990-03-07" is
	 * stored as 1990, 2, 6.
	 */
	private int mYear = 1990;
	private int mMonth = 0;
	private int mDay = 1;
	/**
	 * Read from the launching intent; when true, leaving by the back arrow, the back key or a
	 * successful save goes to HomeActivity.
	 */
	private boolean fillInfo = false;

	private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		public void onScrollingStarted(WheelView wheel) {

		}

		// Rebuilds the day wheel for the selected year and month so the day count matches, then
		// reads the day index after that rebuild.
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1900;
			int n_month = month.getCurrentItem() + 1;

			initDay(n_year, n_month);

			// Turns wheel offsets into a zero-padded date; year item 90, month item 1 and day item
			// 4 give "1990-02-05".
			currentAge = new StringBuilder()
					.append(year.getCurrentItem() + 1900)
					.append("-")
					.append(((month.getCurrentItem() + 1) < 10) ? "0"
							+ (month.getCurrentItem() + 1) : (month
							.getCurrentItem() + 1))
					.append("-")
					.append(((day.getCurrentItem() + 1) < 10) ? "0"
							+ (day.getCurrentItem() + 1) : day.getCurrentItem() + 1)
					.toString();
		}
	};

	/**
	 * The values being edited; the save request is built from these fields, not from xUserInfo.
	 */
	private String currentName;
	private String currentAvatar;
	private int currentSexIndex;
	private String currentAge;
	private int currentHeightIndex;
	private String currentHeight;
	private int currentIntegerIndex;
	private int currentDecimalIndex;
	private String currentInteger;
	private String currentDecimal;
	private String currentWeight;
	/**
	 * Birth date in seconds as sent to the server; it changes only when a date picked in the
	 * dialog is accepted.
	 */
	private long timestamp;
	/**
	 * Set to 1001 when the date dialog opens; time_sure acts only on that value.
	 */
	private int type;

	/**
	 * Kept so that initData can reapply saved values after it has computed the defaults.
	 */
	private Bundle savedInstanceState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData writes into the views that initView
		// looks up.
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.myframe_profile);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initView();
		initData();
		fillInfo = getIntent().getBooleanExtra("fillInfo", false);

	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);

		submit = (TextView) findViewById(R.id.right_txt);
		submit.setOnClickListener(this);

		relative_avatar = (RelativeLayout) findViewById(R.id.relative_avatar);
		relative_avatar.setOnClickListener(this);
		avatar = (RoundImageView) findViewById(R.id.avatar);

		relative_name = (RelativeLayout) findViewById(R.id.relative_name);
		name = (EditText) findViewById(R.id.name);

		relative_sex = (RelativeLayout) findViewById(R.id.relative_sex);
		relative_sex.setOnClickListener(this);
		sex = (TextView) findViewById(R.id.sex);

		relative_age = (RelativeLayout) findViewById(R.id.relative_age);
		relative_age.setOnClickListener(this);
		age = (TextView) findViewById(R.id.age);

		relative_height = (RelativeLayout) findViewById(R.id.relative_height);
		relative_height.setOnClickListener(this);
		height = (TextView) findViewById(R.id.height);

		relative_weight = (RelativeLayout) findViewById(R.id.relative_weight);
		relative_weight.setOnClickListener(this);
		weight = (TextView) findViewById(R.id.weight);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// The name is read from the EditText here because currentName is otherwise set only in
			// initData. Sex is not saved, so on recreation it is derived from xUserInfo again.
			currentName = name.getText().toString();
			outState.putString("currentName", currentName);
			outState.putString("currentAvatar", currentAvatar);
			outState.putString("currentAge", currentAge);
			outState.putString("currentHeight", currentHeight);
			outState.putString("currentWeight", currentWeight);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("currentName")) {
				currentName = savedInstanceState.getString("currentName");
			}
			if (savedInstanceState.containsKey("currentAvatar")) {
				currentAvatar = savedInstanceState.getString("currentAvatar");
			}
			if (savedInstanceState.containsKey("currentAge")) {
				currentAge = savedInstanceState.getString("currentAge");
			}
			if (savedInstanceState.containsKey("currentHeight")) {
				currentHeight = savedInstanceState.getString("currentHeight");
			}
			if (savedInstanceState.containsKey("currentWeight")) {
				currentWeight = savedInstanceState.getString("currentWeight");
			}
		}
	}

	@Override
	protected void initData() {
		// When there is no user, only a toast is shown and none of the pickers are built.
		if (xUserInfo == null) {
			ToastUtil.showShortToast(this,getString(R.string.userinfo_is_error));
		}else{
			currentName = xUserInfo.getNick_name();
			if (xUserInfo != null) {
				// Sex code 1 maps to picker index 1; every other code maps to index 0.
				if (xUserInfo.getSex() == 1) {
					currentSexIndex = 1;
				} else {
					currentSexIndex = 0;
				}
			}
			try {
				// The birthday is parsed as a long; if that throws, it is replaced with the
				// current time in seconds. The formatted result is later split on '-' into year,
				// month and day.
				currentAge =  SportUtils.getFormatDate(Long.valueOf(xUserInfo.getBirthday()));
			} catch (Exception e) {
				// 时间戳是毫秒 需要秒
				xUserInfo.setBirthday(String.valueOf(System.currentTimeMillis()/1000));
				currentAge =  SportUtils.getFormatDate(Long.valueOf(xUserInfo.getBirthday()));
			}
			try {
				// Clamped to 20–220 so the index into heightList stays in range; the int cast
				// drops any fraction, so 170.8 becomes "170".
				if (xUserInfo.getHeight() < 20) {
					xUserInfo.setHeight(20.0);
				} else if (xUserInfo.getHeight() > 220) {
					xUserInfo.setHeight(220.0);
				}
				currentHeight = String.valueOf((int) xUserInfo.getHeight());
			} catch (Exception e) {
				currentHeight = "165";
			}
			try {
				// Weight uses the same 20–220 range because its whole-number wheel reuses
				// heightList.
				if (xUserInfo.getWeight() < 20) {
					xUserInfo.setWeight(20.0);
				} else if (xUserInfo.getWeight() > 220) {
					xUserInfo.setWeight(220.0);
				}
				// String.valueOf of a double always includes a '.', for example 60.0 becomes
				// "60.0", which the split below relies on for array[1].
				currentWeight = String.valueOf(xUserInfo.getWeight());
			} catch (Exception e) {
				currentWeight = "60.0";
			}

			onRestoreInstanceState(savedInstanceState);

			name.setText(currentName);
			// A restored local avatar path takes precedence over the server avatar URL.
			if (!TextUtils.isEmpty(currentAvatar)) {
				BitmapCache.display(currentAvatar, avatar, R.drawable.default_tx);
			} else {
				BitmapCache.display(xUserInfo.getAvatar_src(), avatar, R.drawable.default_tx);
			}

			sexList = getResources().getStringArray(R.array.sex);
			if (currentSexIndex == 1) {
				sex.setText(sexList[1]);
			} else {
				sex.setText(sexList[0]);
			}
			sexValue = new Item_Value(context, sexList, "", currentSexIndex);
			sexValue.setCallBack(new Item_Address.CallBack() {

				public void sure() {
					currentSexIndex = sexValue.getIndex();
					sex.setText(sexValue.getValue());
				}

			});

			// Seeds the picker start date from the birthday string; month and day are shifted to
			// zero-based indexes.
			if (!TextUtils.isEmpty(currentAge)) {
				String[] strArray = currentAge.split("-");
				if (strArray != null && strArray.length == 3) {
					mYear = Integer.valueOf(strArray[0]);
					mMonth = Integer.valueOf(strArray[1]) - 1;
					mDay = Integer.valueOf(strArray[2]) - 1;
				}
			}
			// The initial birthday timestamp is derived from the same string, so an untouched
			// birthday is sent back unchanged.
			timestamp = SportUtils.convertTimeToTimeStamp(currentAge);
			age.setText(SportUtils.calculateDatePoor(currentAge));

			heightList = new ArrayList<String>();
			for (int i = 20; i <= 220; i++) {
				heightList.add(String.valueOf(i));
			}
			// Offset into heightList, for example "165" gives 145.
			currentHeightIndex = Integer.parseInt(currentHeight) - 20;
			height.setText(currentHeight);
			heightValue = new Item_Value(context, heightList, "",
					currentHeightIndex);
			heightValue.setCallBack(new Item_Address.CallBack() {

				public void sure() {
					currentHeightIndex = heightValue.getIndex();
					currentHeight = heightValue.getValue();
					height.setText(currentHeight);
				}

			});

			decimalList = Arrays.asList(getResources().getStringArray(R.array.decimal));

			weight.setText(currentWeight);
			// Splits the weight into the two wheel indexes: "72.5" gives whole index 52 and
			// decimal index 5.
			String[] array = currentWeight.split("\\.");
			currentIntegerIndex = Integer.valueOf(array[0]) - 20;
			currentDecimalIndex = Integer.valueOf(array[1]);
			mutilValue = new Item_MutiValue(context);
			mutilValue.setMiddleWheelGone();
			mutilValue.initLeftWheel(heightList, "", currentIntegerIndex);
			mutilValue.initRightWheel(decimalList, "", currentDecimalIndex);
			mutilValue.setCallBack(new Item_Address.CallBack() {

				public void sure() {
					currentIntegerIndex = mutilValue.getLeftIndex();
					currentDecimalIndex = mutilValue.getRightIndex();
					currentInteger = mutilValue.getLeftValue();
					currentDecimal = mutilValue.getRightValue();
					// Reassembles the weight from the two wheel values, for example "72" and "5"
					// give "72.5".
					currentWeight = currentInteger + "." + currentDecimal;
					weight.setText(currentWeight);
				}

			});


		}
	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头像
		case R.id.relative_avatar:
			// The picked image comes back through onActivityResult.
			ChoosePicsDialog.getInstance(MyProfileActivity.this).setMax(1).show();

			break;
		// 返回
		case R.id.left_res:
			if(fillInfo){
				jumpToPage(HomeActivity.class, null, true);
			}else {
				finish();
			}
			break;

		// 保存
		case R.id.right_txt:

			// The checks run in order: connectivity, empty name, name made only of spaces, then
			// length; aliasDetection runs only if all of them pass.
			if (!NetUtils.isConnected()) {
				Generict.ToastShort(context,getString(R.string.internet_is_error) );
				return;
			}

			if (TextUtils.isEmpty(name.getText())) {
				Toast.makeText(this, R.string.re_enter, Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Removes only ASCII spaces, so a name made only of spaces is rejected here.
			if (TextUtils.isEmpty(name.getText().toString().replace(" ", ""))) {
				Generict.ToastShort(context,getString(R.string.name_is_null) );
				return;
			}

			// A name longer than 10 characters shows a toast and stops there.
			if (name.getText().length() > 10) {
				Toast.makeText(this, R.string.name_at_least_ten,
						Toast.LENGTH_SHORT).show();
			} else {
				aliasDetection();
			}

			break;

		// 时间
		case R.id.time_cancel:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.time_sure:
			// currentAge is updated only by scrollListener, so if no wheel was moved this
			// recomputes the same timestamp as before.
			if(type == 1001) {
				// 时间戳是秒 不是毫秒 请注意
				long newTimestamp = SportUtils.convertTimeToTimeStamp(currentAge);
				//年龄大于当前日期
				if(newTimestamp > (System.currentTimeMillis()/1000)){
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					Generict.ToastShort(this,getString(R.string.out_of_range) );
					return;
				}
				timestamp = newTimestamp;
				age.setText(SportUtils.calculateDatePoor(currentAge));
				// Stores the accepted date so the next opened dialog starts on it.
				if (!TextUtils.isEmpty(currentAge)) {
					String[] strArray = currentAge.split("-");
					if (strArray != null && strArray.length == 3) {
						mYear = Integer.valueOf(strArray[0]);
						mMonth = Integer.valueOf(strArray[1]) - 1;
						mDay = Integer.valueOf(strArray[2]) - 1;
					}
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			break;

		// 性别
		case R.id.relative_sex:
			sexValue.show();
			break;

		// 年龄
		case R.id.relative_age:
			// A new dialog is built on each open, so it starts from mYear, mMonth and mDay.
			type = 1001;
			dialog = pickTime();
			dialog.show();
			break;

		// 身高
		case R.id.relative_height:
			heightValue.show();
			break;

		// 体重
		case R.id.relative_weight:
			mutilValue.show();
			break;
			default:
				break;

		}
	}

	/**
	 * Trims the nickname and posts it to the bad-words check; the profile upload starts only from
	 * that check's success callback.
	 */
	private void aliasDetection() {
		String result = name.getText().toString().trim();
		// 检测敏感词
		if (result != null && result != xUserInfo.getNick_name()) {
			CheckBadWordsRequest bean = new CheckBadWordsRequest();
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			bean.setContents(result);
			Request.post(context, bean,
					new ResCallBack<CheckBadWordsRequest>() {

						@Override
						public void onFailure(int statusCode,
								String responseString, Throwable throwable) {
							ToastUtil.showShortToast(context,
									responseString);
						}

						@Override
						public void onSuccess(
								CheckBadWordsRequest o, String responseString) {
							// 只有返回1，昵称包含非法词汇
							if (o != null && o.getCheck_result() == 1) {
								name.setText(xUserInfo.getNick_name());
								Generict.ToastShort(context, R.string.nicknames_included_illegal_keywords);
							} else {
								// 保存
								if(Util.isFastDoubleClick(3000)){
									EditMyProfileRequest bean = modifyMyProfile();
									// The upload type comes from the request bean itself.
									upLoad(bean, bean.getFile_type());
								}
							}
						}

						@Override
						public void onErrCode(String code,String responseString) {
							Codes.Show(context, code);				
						}
					});
		}

	}

	/**
	 * The year wheel spans 1900 to the current year, the month wheel 1 to 12, and the day wheel
	 * the length of the starting month. Each wheel position is an offset, for example year item =
	 * year - 1900. The dialog spans the screen width and sits at the bottom.
	 */
	private Dialog pickTime() {
		View view = inflater.inflate(R.layout.date_picker_dialog, null);

		sure = (TextView) view.findViewById(R.id.time_sure);
		sure.setOnClickListener(this);
		cancel = (TextView) view.findViewById(R.id.time_cancel);
		cancel.setOnClickListener(this);

		Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth + 1;
		int curDate = mDay + 1;

		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, norYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel(getString(R.string.year));
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter( 1, 12, "%02d");
		month.setAdapter(numericWheelAdapter2);
		month.setLabel(getString(R.string.month));
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day adapter has to exist with the right length before setCurrentItem is called on
		// the day wheel below.
		initDay(curYear, curMonth);
		day.setLabel(getString(R.string.day));
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		year.setCurrentItem(curYear - 1900);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	private void initDay(int year, int month) {
		// The day wheel runs from 1 to the month length, zero-padded as "%02d".
		day.setAdapter(new NumericWheelAdapter( 1, getDay(year, month), "%02d"));
	}

	/**
	 * Takes a 1-based month. For February, 2000 gives 29 days, 1900 gives 28 because it is a
	 * century not divisible by 400, and 2024 gives 29.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// February gets 29 days in leap years (divisible by 4, except centuries not divisible by
		// 400). Months not listed below get 30.
		switch (year % 4) {
		case 0:
			flag = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	private EditMyProfileRequest modifyMyProfile() {
		// Returns null when there is no user; otherwise it builds the request from the current*
		// fields and the trimmed name.
		if (xUserInfo == null) {
			ToastUtil.showShortToast(this, R.string.userinfo_is_error);
			return null;
		} else {
			EditMyProfileRequest bean = new EditMyProfileRequest();
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());

			// 性别
			if (currentSexIndex == 1) {
				bean.setSex(1);
			} else {
				bean.setSex(2);
			}
			// 昵称
			bean.setNick_name(name.getText().toString().trim());
			
			// 生日时间戳
			bean.setBirthday(timestamp);
			// 身高
			if (!TextUtils.isEmpty(currentHeight)) {
				// currentHeight is whole centimetres, so Integer.valueOf parses it, while the
				// weight keeps its decimal.
				bean.setHeight(Integer.valueOf(currentHeight));
			}
			// 体重
			if (!TextUtils.isEmpty(currentWeight)) {
				bean.setWeight(Double.valueOf(currentWeight));
			}
			return bean;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first picked path becomes the pending avatar and is shown from the local file at
		// 100x100; it is uploaded only when the profile is saved.
		List<String> pics = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
		if(pics.size()>0) {
			currentAvatar = pics.get(0);
			BitmapCache.displayLocale(currentAvatar, avatar, 100, 100);
		}
	}

	/**
	 * Blocks a second upload while one is running; each of the three upload callbacks resets it.
	 */
	private boolean isPosting = false;

	/**
	 * 上传图片 压缩+耗时操作  放在线程
	 * @param request
	 */
	public void upLoad(final Object request, final String type) {
		if (!isPosting) {
			isPosting = true;
			ProgressDialogUtil.showHUD(getString(R.string.upload_is_loading),context, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					TreeMap<String, File> map = new TreeMap<String, File>();
					if (!TextUtils.isEmpty(currentAvatar)) {
						String newPath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".jpg";
						if(SystemIntent.translatePic(currentAvatar,newPath))
							currentAvatar = newPath;
						map.put(currentAvatar, new File(currentAvatar));
					}

					TestHttp.getInstance().deliveryResult(context, request, map, type, new ResCallBack<UserInfo>() {

						@Override
						public void onFailure(int statusCode, String responseString, Throwable throwable) {
							ToastUtil.show(responseString);
							ProgressDialogUtil.closeHUD();
							isPosting = false;
						}

						@Override
						public void onSuccess(UserInfo userInfo, String responseString) {
							ProgressDialogUtil.closeHUD();
							isPosting = false;
							// Replaces every stored user row with the returned user, then updates
							// the shared and local references.
							UserInfoDBManage.shareManage(getApplicationContext()).deleteAllLog();
							UserInfoDBManage.shareManage(getApplicationContext()).insert(userInfo);
							ShanPaoApplication.sUserInfo = userInfo;
							xUserInfo = userInfo;
				
				            
				            //保存下来
							if (!TextUtils.isEmpty(currentAvatar)) {
								// Registers the local file under both the 400x400 thumbnail path
								// and the full avatar URL returned by the server.
								BitmapCache.displayCache(currentAvatar, DisplayUtil.getThumbnailPath(userInfo.getAvatar_src(), 400, 400));//小图
								BitmapCache.displayCache(currentAvatar, userInfo.getAvatar_src());
							}
							//更新融云用户信息
							if(RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null){
								// Builds the IM profile from the id, nickname and avatar URI,
								// converting each value to a string with concatenation and
								// String.valueOf.
								io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(
										String.valueOf(userInfo.getUser_id()),
										"" + userInfo.getNick_name(),
										Uri.parse("" + userInfo.getAvatar_src()));
								RongIM.getInstance().refreshUserInfoCache(info);
								RongIM.getInstance().setCurrentUserInfo(info);
							}
							// The screen closes only after the server has accepted the change. When the
							// screen was opened to fill in the profile, it moves on to the home screen.
							if(fillInfo){
								jumpToPage(HomeActivity.class, null, true);
							}
							finish();
						}

						@Override
						public void onErrCode(String code, String responseString) {
							Codes.Show(context, code);
							ProgressDialogUtil.closeHUD();
							isPosting = false;
						}

					});
				}
			}).start();
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
    	if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getAction() == KeyEvent.ACTION_DOWN) {
    		if(fillInfo){
				jumpToPage(HomeActivity.class, null, true);
    			return true;
    		}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
    }

}
