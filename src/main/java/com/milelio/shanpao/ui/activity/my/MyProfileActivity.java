/*
 * Lets the user edit their profile: nickname, sex, birth date, height, weight and avatar. On
 * creation the views are wired and the fields are filled from xUserInfo. Tapping a row sets type
 * and opens a bottom dialog. Wheel callbacks write the temp* fields, and "确定" copies them into the
 * current* fields and the labels. Submit builds a request from the current* state in
 * modifyMyProfile and passes it to UploadPicDialog, whose callback stores the returned UserInfo
 * and closes the page. Because createDialog, onPick and the "确定" branch all read type, it must be
 * set before a dialog is built.
 */
package com.milelio.shanpao.ui.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.EditMyProfileRequest;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.tool.BitmapUtil;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.widget.UploadPicDialog;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.WeightWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人资料页面
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener,CommonWheel.CommonWheelListener,WeightWheel.WeightPickerListener{

	private ImageView back = null; // 返回按钮
	private TextView submit = null; // 提交按钮
	private RelativeLayout relative_avatar = null; // 头像布局
	private ImageView avatar = null; // 用户头像
	private RelativeLayout relative_name = null; // 昵称布局
	private EditText name = null; // 昵称内容
	private RelativeLayout relative_sex = null; // 性别布局
	private TextView sex = null; // 用户性别
	private RelativeLayout relative_age = null; // 年龄布局
	private TextView age = null; // 年龄内容
	private RelativeLayout relative_height = null; // 身高布局
	private TextView height = null; // 用户身高
	private RelativeLayout relative_weight = null; // 体重布局
	private TextView weight = null; // 用户体重
	private Dialog dialog = null; // 显示的对话框
	private TextView sure = null; // 确认
	private TextView cancel = null; // 取消
	private List<String> sexList = null; // 性别列表
	private List<String> heightList = null; // 身高列表
	private List<String> integerList = null; // 体重整数列表
	private List<String> decimalList = null; // 体重小数列表
	/**
	 * Index into sexList; modifyMyProfile sends it plus one, so index 0 ("男") is sent as 1 and
	 * index 1 ("女") as 2, matching the stored sex codes.
	 */
	private int currentSexIndex; // 当前性别索引
	private String currentSex; // 当前性别
	private int currentHeightIndex; // 当前身高索引
	private String currentHeight; // 当前身高
	private int currentIntegerIndex; // 当前体重整数索引
	private String currentInteger; // 当前体重整数
	private int currentDecimalIndex; // 当前体重小数索引
	private String currentDecimal; // 当前体重小数
	private String currentWeight; // 当前体重
	/**
	 * The temp* fields hold what the wheels show while a dialog is open; only "确定" copies them
	 * into the current* fields, so "取消" or touching outside discards them.
	 */
	private int tempSexIndex; // 临时性别索引
	private String tempSex; // 临时性别
	private int tempHeightIndex; // 临时身高索引
	private String tempHeight; // 临时身高
	private int tempIntegerIndex; // 临时体重整数索引
	private String tempInteger; // 临时体重整数
	private int tempDecimalIndex; // 临时体重小数索引
	private String tempDecimal; // 临时体重小数
	private LayoutInflater inflater = null; // 定义布局填充器
	private WheelView year = null; // 年
	private WheelView month = null; // 月
	private WheelView day = null; // 日
	/**
	 * Birth date as a "yyyy-MM-dd" string, set from the stored birthday in initData and rebuilt by
	 * scrollListener whenever a date wheel stops.
	 */
	private String currentAge;
	/**
	 * 1000 is sex, 1001 birth date, 1002 height and 1003 weight; the same codes select branches in
	 * createDialog, onPick and the "确定" handler.
	 */
	private int type; // 修改的类型
	/**
	 * mMonth is zero-based like Calendar, so pickTime adds one before positioning the month wheel.
	 */
	private int mYear = 1990;//默认起始年
	private int mMonth = 0;//默认起始月
	private int mDay = 1;//默认起始日
	private UploadPicDialog uploadPic;
	/**
	 * Birthday value sent by modifyMyProfile; it stays 0 when the user has no stored birthday and
	 * never confirms a date.
	 */
	private long timestamp;
	/**
	 * When true, back and a valid submit go to HomeActivity instead of just finishing this page.
	 */
	private boolean fillInfo = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_profile);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initData();
		// Read after initData, but only onClick uses it, so the order does not affect
		// initialisation.
		fillInfo = getIntent().getBooleanExtra("fillInfo", false);
	}
	
	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res); // 返回
		back.setOnClickListener(this);

		submit = (TextView) findViewById(R.id.right_txt); // 提交按钮
		submit.setOnClickListener(this);

		relative_avatar = (RelativeLayout) findViewById(R.id.relative_avatar); // 头像布局
		relative_avatar.setOnClickListener(this);

		avatar = (ImageView) findViewById(R.id.avatar); // 用户头像

		relative_name = (RelativeLayout) findViewById(R.id.relative_name); // 昵称布局
		relative_name.setOnClickListener(this);

		name = (EditText) findViewById(R.id.name); // 昵称内容

		name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only warns and does not truncate the text; submit checks the same 10-character
				// limit again before uploading.
				if(s.length() > 10){
					ToastUtil.showShortToast(MyProfileActivity.this, "昵称的长度不能超过10个字符");
				}
			}
		});
		
		relative_sex = (RelativeLayout) findViewById(R.id.relative_sex); // 性别布局
		relative_sex.setOnClickListener(this);

		sex = (TextView) findViewById(R.id.sex); // 用户性别

		relative_age = (RelativeLayout) findViewById(R.id.relative_age); // 年龄布局
		relative_age.setOnClickListener(this);

		age = (TextView) findViewById(R.id.age); // 年龄显示

		relative_height = (RelativeLayout) findViewById(R.id.relative_height); // 身高布局
		relative_height.setOnClickListener(this);

		height = (TextView) findViewById(R.id.height); // 用户身高

		relative_weight = (RelativeLayout) findViewById(R.id.relative_weight); // 体重布局
		relative_weight.setOnClickListener(this);

		weight = (TextView) findViewById(R.id.weight); // 用户体重

	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void initData() {
		// Without user info nothing below runs, so the lists, indices and labels keep their
		// defaults.
		if(xUserInfo != null) {
			name.setText(xUserInfo.getNick_name());
			
			sexList = new ArrayList<String>();
			sexList.add("男");
			sexList.add("女");
			if (xUserInfo != null) {
				// Stored code 1 maps to wheel index 0 and 2 to index 1; any other code only
				// preselects "男" on the wheel and leaves the label unchanged.
				if (xUserInfo.getSex() == 1) {
					sex.setText("男");
					currentSexIndex = 0;//在wheel里，“男”的索引为0
					tempSexIndex = 0;
					tempSex = "男";
				} else if (xUserInfo.getSex() == 2) {
					sex.setText("女");
					currentSexIndex = 1;
					tempSexIndex = 1;
					tempSex = "女";
				} else {
					currentSexIndex = 0;
					tempSexIndex = 0;
					tempSex = "男";
				}
			}
			
			if(xUserInfo!=null){
				// An empty birthday shows age "0" and leaves timestamp at 0 and mYear/mMonth/mDay
				// at 1990-01-01.
				if(TextUtils.isEmpty(xUserInfo.getBirthday())){
					age.setText("0");
				}else{
					currentAge = SportUtils.getFormatDate(Long.valueOf(xUserInfo.getBirthday()));
					age.setText(SportUtils.calculateBirthDay(Long.valueOf(xUserInfo.getBirthday())));
					timestamp = DateUtil.convertTimeToTimeStamp(currentAge);
					String cAge[] = currentAge.split("-");
					// Example: "1992-07-15" gives mYear 1992, mMonth 6 and mDay 15, so the picker
					// opens on that date.
					if(cAge.length == 3){
						mYear = Integer.valueOf(cAge[0]);
						mMonth = Integer.valueOf(cAge[1])-1;
						mDay = Integer.valueOf(cAge[2]);
					}
				}
			}
			
			heightList = new ArrayList<String>();
			// Heights 50 to 220, so the index is height minus 50: 175 gives index 125.
			for (int i = 50; i < 221; i++) {
				heightList.add(i + "");
			}
			if (xUserInfo != null) {
				if(xUserInfo.getHeight() >= 50){
					height.setText(xUserInfo.getHeight() + "");
					currentHeightIndex = (int) xUserInfo.getHeight() - 50;
					tempHeightIndex = (int) xUserInfo.getHeight() - 50;
					tempHeight = (int) xUserInfo.getHeight() + "";
					currentHeight = (int) xUserInfo.getHeight() + "";
				}else{
					currentHeightIndex = 170 - 50;
					tempHeightIndex = 170 - 50;
					tempHeight = (currentHeightIndex + 50) + "";
				}
			}
			
			integerList = new ArrayList<String>();
			// Integer part 20 to 220 (index = value − 20) and decimal digit 0 to 9 (index =
			// digit). Example: 65.5 splits into "65" and "5", giving indices 45 and 5.
			for (int i = 20; i < 221; i++) {
				integerList.add(i + "");
			}
			decimalList = new ArrayList<String>();
			for (int i = 0; i < 10; i++) {
				decimalList.add(i + "");
			}
			if (xUserInfo != null) {
				if(xUserInfo.getWeight() >= 20){
					currentWeight = xUserInfo.getWeight() + "";
					weight.setText(xUserInfo.getWeight() + "");
					String[] data = currentWeight.split("\\.");// 分隔整数和小数
					currentIntegerIndex = Integer.valueOf(data[0]) - 20;// 初始化体重整数索引
					tempInteger = data[0];
					currentDecimalIndex = Integer.valueOf(data[1]);// 初始化体重小数索引
					tempDecimal = data[1];
					tempIntegerIndex = Integer.valueOf(data[0]) - 20;// 初始化体重整数索引
					tempDecimalIndex = Integer.valueOf(data[1]);// 初始化体重小数索引
				}else{
					currentIntegerIndex = 60 - 20;
					tempIntegerIndex = 60 - 20;// 初始化体重整数索引
					tempInteger = "60";
					currentDecimalIndex = 0;// 初始化体重小数索引
					tempDecimalIndex = 0;// 初始化体重小数索引
					tempDecimal = "0";
					currentWeight = "60.0";
				}
			}
			
			//加载头像
			BitmapUtil.getInstance().loadImg(xUserInfo.getAvatar_src(),avatar, this, 2);
		} else {
			ToastUtil.showShortToast(this, "用户信息获取错误");
		}
	}

	@Override
	protected void bindListener() {
		
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Also receives clicks from each dialog's "确定" and "取消", because every dialog builder
		// registers this activity on those buttons.
		switch (v.getId()) {
		case R.id.left_res:
			if(fillInfo){
				jumpToPage(HomeActivity.class, null, true);
			}else{
				finish();
			}
			break;

		case R.id.right_txt: // 提交按钮
			
	    // Over 10 characters only shows a toast; nothing is uploaded and the fill-in jump below is
	    // skipped.
	    if (name.getText().length()>10) {
	    	Toast.makeText(this, "昵称长度不能超过10个字符哦！", Toast.LENGTH_SHORT).show();
	    	
		}else {
			// initUpload must run first because it creates uploadPic on first use.
			initUpload();
			uploadPic.uploadMyProfile(xUserInfo, modifyMyProfile());
		}
			// In fill-in mode the jump home happens only when the profile upload was started.
			if(fillInfo && name.getText().length() <= 10){
				jumpToPage(HomeActivity.class, null, true);
			}
			break;

		case R.id.relative_avatar: // 头像布局
			initUpload();
			uploadPic.showUpload();
			break;

		case R.id.relative_sex: // 性别布局
			// type is set before the dialog is built because createDialog reads it to choose
			// between the sex and height lists.
			type = 1000;
			dialog = createDialog();
			dialog.show();
			break;

		case R.id.relative_age: // 年龄布局
			type = 1001;
			dialog = pickTime();
			dialog.show();
			break;

		case R.id.relative_height: // 身高布局
			type = 1002;
			dialog = createDialog();
			dialog.show();
			break;

		case R.id.relative_weight: // 体重布局
			type = 1003;
			dialog = createWeightDialog();
			dialog.show();
			break;

		case R.id.sure: // “确定”
			// Commits the pending selection for whichever row opened the dialog, then updates its
			// label.
			if (type == 1000) {// 性别
				currentSexIndex = tempSexIndex;// 将当前性别索引指向新的性别索引
				currentSex = tempSex;// 将当前性别指向新的性别
				sex.setText(currentSex);
			} else if (type == 1001) {// 年龄
				// timestamp starts from the stored birthday (0 without one) and is updated here
				// when a date is confirmed. modifyMyProfile sends it as it stands.
				timestamp = DateUtil.convertTimeToTimeStamp(currentAge);
				// The label is recomputed from currentAge. Updating mYear/mMonth/mDay makes the
				// picker reopen on the confirmed date. currentAge only changes after a wheel stops
				// scrolling, so confirming without scrolling reuses the previous date.
				age.setText(SportUtils.calculateDatePoor(currentAge));
				if(!TextUtils.isEmpty(currentAge)){
					String cAge[] = currentAge.split("-");
					if(cAge != null && cAge.length ==3){
						mYear = Integer.valueOf(cAge[0]);
						mMonth = Integer.valueOf(cAge[1])-1;
						mDay = Integer.valueOf(cAge[2]);
					}
				}
				
			} else if (type == 1002) {// 身高
				currentHeightIndex = tempHeightIndex;// 将当前身高索引指向新的身高索引
				currentHeight = tempHeight;// 将当前身高指向新的身高
				height.setText(currentHeight);
			} else if (type == 1003) {// 体重
				currentIntegerIndex = tempIntegerIndex;// 将当前体重整数索引指向新的体重整数索引
				currentInteger = tempInteger;// 将当前体重整数指向新的体重整数
				currentDecimalIndex = tempDecimalIndex;// 将当前体重小数索引指向新的体重小数索引
				currentDecimal = tempDecimal;// 将当前体重小数指向新的体重小数
				// Example: temp values "72" and "3" become "72.3", which modifyMyProfile parses as
				// a double.
				currentWeight = currentInteger + "." + currentDecimal;
				weight.setText(currentWeight);
			}

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;

		case R.id.cancel: // “取消”
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;

		}

	}
	
	/**
	 * 出生日期选择对话框
	 * @return
	 */
	private Dialog pickTime() {
		View v = inflater.inflate(R.layout.date_picker_dialog, null);

		sure = (TextView) v.findViewById(R.id.sure); // “确定”
		sure.setOnClickListener(this);

		cancel = (TextView) v.findViewById(R.id.cancel); // “取消”
		cancel.setOnClickListener(this);

		// Only the current year is used, as the upper end of the year wheel (1900 to this year).
		Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR);


		int curYear = mYear;
		int curMonth = mMonth + 1;
		int curDate = mDay;

		// 年
		year = (WheelView) v.findViewById(R.id.year);
		year.setAdapter(new NumericWheelAdapter(1900, norYear));
		year.setLabel("年");
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		// 月
		month = (WheelView) v.findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		month.setLabel("月");
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		// 日
		day = (WheelView) v.findViewById(R.id.day);
		// The day wheel gets its length for the starting month before positioning, so a day such
		// as 31 exists when it is selected.
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		// Wheel items are offsets from each range start: 1990-01-01 gives year item 90, month item
		// 0 and day item 0.
		year.setCurrentItem(curYear - 1900);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(v);

		// Full screen width, pinned to the bottom and opaque. createDialog and createWeightDialog
		// use the same window setup.
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f; // 设置透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * ScrollListener of wheel
	 */
	private OnWheelScrollListener scrollListener = new OnWheelScrollListener(){

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Rebuilds the day wheel for the newly selected year and month, then formats
			// currentAge with zero padding. Example: items 92, 6 and 14 give "1992-07-15".
			int n_year = year.getCurrentItem() + 1900;// 初始化year
			int n_month = month.getCurrentItem() + 1;// 初始化month
			initDay(n_year, n_month);// 初始化day
			currentAge = (year.getCurrentItem()+1900) + "-" + ((month.getCurrentItem()+1) < 10 ? "0"+(month.getCurrentItem()+1):(month.getCurrentItem()+1)) + "-" + ((day.getCurrentItem()+1) < 10 ? "0"+(day.getCurrentItem()+1):(day.getCurrentItem()+1));
			Log.d("tag", currentAge);
		}
	};
	
	/**
	 * Replaces the day adapter so its range is 1 to the month's length; month is 1-based.
	 */
	private void initDay(int selectedYear, int selectedMonth) {
		day.setAdapter(new NumericWheelAdapter(1, getDay(selectedYear, selectedMonth), "%02d"));
	}
	
	/**
	 * Calculate also the number of day according to the leap year and the
	 * month.
	 */
	private int getDay(int year, int month) {
		// Examples: February 2000 gives 29, February 1900 gives 28, April gives 30 and December
		// gives 31.
		int day = 30;
		boolean flag = false;
		// Years divisible by 4 are leap years, except centuries not divisible by 400; a leap year
		// gives February 29 days.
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
	
	/**
	 * Builds the single-column picker, starts it at the committed index for the current type, and
	 * routes its picks to onPick. The sure and cancel fields are reassigned to this dialog's
	 * buttons.
	 */
	private Dialog createDialog() {
			View v = inflater.inflate(R.layout.common_wheel_dialog, null);
	
			CommonWheel cw = (CommonWheel) v.findViewById(R.id.common_wheel);
	
			sure = (TextView) v.findViewById(R.id.sure); // “确定”
			sure.setOnClickListener(this);
	
			cancel = (TextView) v.findViewById(R.id.cancel); // “取消”
			cancel.setOnClickListener(this);
	
			if(type == 1000){
				cw.initView(sexList);
				cw.setDefaultValue(currentSexIndex);
			} else if (type == 1002) {
				cw.initView(heightList);
				cw.setDefaultValue(currentHeightIndex);
			}
	
			cw.setCommonWheelListener(this);
	
			Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
			dialog.setContentView(v);
	
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = getResources().getDisplayMetrics().widthPixels;
			lp.alpha = 1.0f; // 设置透明度
			dialogWindow.setAttributes(lp);
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialog.setCanceledOnTouchOutside(true);
	
			return dialog;
		}
	
	/**
	 * Two-column weight picker that starts at the committed integer and decimal indices; each
	 * column reports through its own callback.
	 */
	private Dialog createWeightDialog() {
		View v = inflater.inflate(R.layout.layout_weight, null);
	
		WeightWheel wheel = (WeightWheel) v.findViewById(R.id.weight_wheel);
		wheel.initIntegerView(integerList);
		wheel.setIntegerDefaultValue(currentIntegerIndex);
		wheel.initDemicalView(decimalList);
		wheel.setDecimalDefaultValue(currentDecimalIndex);
		wheel.setWeightWheelListener(this);
	
		sure = (TextView) v.findViewById(R.id.sure); // “确定”
		sure.setOnClickListener(this);
	
		cancel = (TextView) v.findViewById(R.id.cancel); // “取消”
		cancel.setOnClickListener(this);
	
		Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(v);
	
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f; // 设置透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
	
		return dialog;
	}
	
	/**
	 * 滚动选择器结果回调
	 */
	@Override
	public void onPick(int index, String currValue) {
		// Only records the pick in the temp fields for the type that opened the dialog; the "确定"
		// handler commits it.
		if (type == 1000) {
			tempSexIndex = index;
			tempSex = currValue;
		} else if (type == 1002) {
			tempHeightIndex = index;
			tempHeight = currValue;
		}
	}
	
	/**
	 * 体重选择器结果回调
	 */
	@Override
	public void onPickInteger(int index, String currValue) {
		// Index is an offset into integerList, so index 45 with value "65" corresponds to 65 kg.
		tempIntegerIndex = index;
		tempInteger = currValue;
	}
	
	/**
	 * 体重选择器结果回调
	 */
	@Override
	public void onPickDecimal(int index, String currValue) {
		// Index equals the decimal digit, because decimalList holds "0" to "9" in order.
		tempDecimalIndex = index;
		tempDecimal = currValue;
	}
	
	/**
	 * 修改个人资料
	 */
	private EditMyProfileRequest modifyMyProfile(){
		// Returns null, after a toast, when there is no user info; otherwise it fills the request
		// from the committed state.
		EditMyProfileRequest em = null;
		if (xUserInfo == null) {
			ToastUtil.showShortToast(this, "用户信息获取错误");
		} else {
			em = new EditMyProfileRequest();
			em.setCmd("UserInfo");
			em.setOpt("changeUserInfo");
			em.setSex(currentSexIndex + 1);
			em.setNick_name(name.getText().toString());
			em.setUser_id(xUserInfo.getUser_id());
			em.setUser_token(xUserInfo.getUser_token());
			em.setBirthday(timestamp);
			
			// Height is sent only once currentHeight is set, either from a stored height of at
			// least 50 or from a confirmed pick.
			if (!TextUtils.isEmpty(currentHeight)) {
				em.setHeight(Integer.valueOf(currentHeight));
			}
			
			if (!TextUtils.isEmpty(currentWeight)) {
				em.setWeight(Double.valueOf(currentWeight));
			}
		}
		return em;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results, such as an image chosen for the avatar, to the upload dialog once it
		// exists.
		if(uploadPic!=null){
			uploadPic.onActivityResult(requestCode, resultCode, data);
			
		}
	}
	
	private void initUpload(){
		// Created only once and reused. setActivity and setIsUpload(false) run on every call, for
		// both the avatar and the submit paths.
		if(uploadPic==null){
			uploadPic = new UploadPicDialog(this, xUserInfo, true, new UploadPicDialog.UploadPicCallBack() {
				
				
				@Override
				public void uploading(String path) {
					// Shows the chosen local image as a preview while the upload is in progress.
					Bitmap bitmap = BitmapTool.showBitmapSdPathOOM(path);
					avatar.setImageBitmap(bitmap);
				}
				
				@Override
				public void uploaded(String url,  String path) {
					
				}
				
				@Override
				public void uploaded(UserInfo info, String path) {
					// After a successful upload the avatar is copied to the local path, and the
					// stored user rows are replaced with the returned info. The application-wide
					// copy and this page's copy are updated, and the page closes.
					BitmapUtil.getInstance().copyBitmapSD(info.getAvatar_src(), path);
					//更新到数据库
					UserInfoDBManage.shareManage(MyProfileActivity.this).deleteAllLog();
					UserInfoDBManage.shareManage(MyProfileActivity.this).insert(info);
					ShanPaoApplication.sUserInfo = info;
					xUserInfo = info;
					
					finish();
				}
			});
		}
		uploadPic.setActivity(this);
		uploadPic.setIsUpload(false);
	}

}
