/*
 * Lets the user set up and submit a new run item: a title, a donation item chosen in
 * ChooseItemActivity, a target amount, an exchange ratio and a donation ratio picked from bottom
 * wheel dialogs, an end date, and an optional join password. initData loads both ratio lists from
 * the local database and builds parallel display-string lists, so a wheel index maps straight back
 * to a database row. Ratio choices go through temp/current pairs: the wheel's onPick writes the
 * temp fields, and only the dialog's sure button copies them into the current fields that the
 * request sends, so cancel keeps the earlier choice. The shared `type` field tells createDialog,
 * onPick and the sure button which picker is open. launchShanPao sends the request tagged 5; on
 * success handlerMsg opens CompleteShanPaoActivity, and this screen finishes when that one returns
 * result 10003.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.DonateRatioDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.ExchangeRatioDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.request.ReleaseRunItemRequest;
import com.milelio.shanpao.model.response.ReleaseRunItemResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.TimePicker;

import datetime.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发起闪跑页
 */
public class LaunchShanPaoActivity extends BaseActivity implements View.OnClickListener,CommonWheel.CommonWheelListener,TimePicker.TimePickerListener{
	
	
    //标题栏
	private ImageView back = null;
	private TextView right = null;
	
	//闪跑发起页
	private EditText title = null;
	private RelativeLayout relative_project = null;
	private TextView donateItem = null;
	private EditText donateAmount = null;
	private RelativeLayout relative_duihuan = null;
	private TextView exchangeRatio = null;
	private RelativeLayout relative_juanzeng = null;
	private TextView donateRatio = null;
	private RelativeLayout relative_endtime = null;
	private TextView endtime_value = null;
	private EditText pwd = null;
	private ImageView slip = null;
	
    private Long selectedTime;
	
	
	
	/**
	 * Flipped between 1 and 2 by the slip image. Value 2 shows the password grid, makes the
	 * password required, and adds it to the request.
	 */
	private int isOpen = 1;            //参与闪跑 1   开放式     2  约跑   
	
	//上下文
	private Context context = null;
	
	//创建闪跑返回的itemId
	private int item_id = 0;
	
	//选择兑换规则，捐赠比例的弹出窗口
	private Dialog dialog = null;
	
	
	//选择的类型  1001为兑换比例  1002为捐赠比例   1000为截止日期
	private int type;
	
	//获取所有项目、比例信息
	private List<DonateItemBean> donateList = null;
	private List<String>donateStrList = null;
	
	/**
	 * Index i of exchangeList matches index i of exchangeStrList, which is shown in the wheel, so
	 * onPick can turn a wheel index back into a rate id; the donation ratio lists are paired the
	 * same way.
	 */
	private List<ExchangeRatioBean> exchangeList = null;
	private List<String>exchangeStrList = null;

	private List<DonateRatioBean> donateRatioList = null;
	private List<String>donateRatioStrList = null;
	
	/**
	 * Stays 0 until ChooseItemActivity returns, then becomes -1 if that result has no
	 * "donated_item_id" extra; sent as-is in the request.
	 */
	private int current_donate_item_id;
	/**
	 * temp_* fields hold the wheel's latest pick while a dialog is open; current_* fields are what
	 * launchShanPao sends and are overwritten from temp_* only when sure is pressed.
	 */
	private int temp_exchange_rate_id;
	private int current_exchange_rate_id;
	private int temp_donate_rate_id;
	private int current_donate_rate_id;
	
	private String temp_exchange_rate_str;
	private String current_exchange_rate_str;
	private String current_donate_item_name;
	private String temp_donate_rate_str;
	private String current_donate_rate_str;
	private InputMethodManager inputManager;
	
	
    //取消和确定按钮
	private TextView sure = null;
	private TextView cancel = null;
	
	//选择项目request code
	private final int RequestCode = 10000;
	
	/**
	 * Its password is read only when isOpen is 2.
	 */
	private GridPasswordView normal = null;
	
	private LinearLayout linear_grid = null;
	
	private ScrollView scrollView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_shanpao);
		//软键盘的操作模式，这样设置可以使布局向上平移。
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
	    context = this;
		// initData only fills lists and id/string fields and touches no views, so it can run
		// before initView binds them.
		initData();
		initView();
	}
	
	@Override
	protected void initView() {
		
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		right = (TextView)findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		
		
		title = (EditText)findViewById(R.id.editText_title);
		
		donateItem = (TextView)findViewById(R.id.project_name);
		relative_project = (RelativeLayout)findViewById(R.id.relative_project);
		relative_project.setOnClickListener(this);
		
		donateAmount = (EditText)findViewById(R.id.donation_amount);
			
		exchangeRatio = (TextView)findViewById(R.id.exchange_ratio);
		relative_duihuan = (RelativeLayout)findViewById(R.id.relative_duihuan);
		relative_duihuan.setOnClickListener(this);
		
		donateRatio = (TextView)findViewById(R.id.donation_ratio);
		relative_juanzeng = (RelativeLayout)findViewById(R.id.relative_juanzeng);
		relative_juanzeng.setOnClickListener(this);
		
		
		relative_endtime = (RelativeLayout)findViewById(R.id.relative_endtime);
		relative_endtime.setOnClickListener(this);
		
		endtime_value = (TextView)findViewById(R.id.endtime_value);
		
		pwd = (EditText)findViewById(R.id.pwd);
		
		slip = (ImageView)findViewById(R.id.slip_pwd);
		slip.setOnClickListener(this);
		
		normal = (GridPasswordView)findViewById(R.id.gpv_normal);

		
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		scrollView.setOnClickListener(this);
		
		linear_grid = (LinearLayout)findViewById(R.id.linear_grid);
		linear_grid.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		
		/**************************************兑换比例初始化**************************************************/  
		exchangeList = ExchangeRatioDBManage.shareManage(this).find();
		exchangeStrList = new ArrayList<String>();
		// With a null or empty table the ids stay 0, the strings stay null and the wheel gets an
		// empty list.
		if(exchangeList != null && exchangeList.size() > 0){
			temp_exchange_rate_id = exchangeList.get(0).getExchange_rate_id();
			current_exchange_rate_id = exchangeList.get(0).getExchange_rate_id();
			
			for(int t = 0;t < exchangeList.size() ;t++){
				// A rate of 0.5 gives "1公里=￥0.5". The same label is also stored on the bean.
				exchangeStrList.add("1公里=￥"+exchangeList.get(t).getExchange_rate());
				exchangeList.get(t).setExchange("1公里=￥"+exchangeList.get(t).getExchange_rate());
			}
			
			temp_exchange_rate_str = exchangeStrList.get(0);
			// The first rate is preselected as current, but the exchangeRatio text view is only
			// written when sure is pressed.
			current_exchange_rate_str = exchangeStrList.get(0);
		}
		/**************************************捐赠比例初始化**************************************************/  
		donateRatioList = DonateRatioDBManage.shareManage(this).find();
		donateRatioStrList = new ArrayList<String>();
		if(donateRatioList != null && donateRatioList.size() > 0){
			
			temp_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
			current_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
			for(int s = 0;s < donateRatioList.size();s++){
				// A donation rate of 10 gives the label "10%".
				donateRatioStrList.add(donateRatioList.get(s).getDonation_rate()+"%");
				donateRatioList.get(s).setDonate(donateRatioList.get(s).getDonation_rate()+"%");
			}
			
			temp_donate_rate_str = donateRatioStrList.get(0);
			current_donate_rate_str = donateRatioStrList.get(0);
		}
		
	}
	
	@Override
	protected void bindListener() {
		
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The progress dialog opened by launchShanPao is closed for every incoming message, before
		// the switch, so failures also clear it.
		ProgressDialogUtil.getInstance().closeProgressDialog();
        switch (msg.what) {
    	
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);

			// "10000" is the success result; arg1 5 is the tag launchShanPao passes to
			// sendRequest. Other result codes are turned into a message text by Codes.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 5) {
					ReleaseRunItemResponse bean = Parser.parseReleaseRunItem(responseBean
							.getData());
					if (bean != null) {
						item_id = bean.getItem_id();
						Intent intent = new Intent(context,CompleteShanPaoActivity.class);
						intent.putExtra("item_id", item_id);
						// Request code 10002 is matched in onActivityResult, where result 10003
						// finishes this screen too.
						startActivityForResult(intent, 10002);
						break;
					}
				}
			}else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;
    	}
	}

	

	@Override
	public void onClick(View v) {
		
		// A single listener serves the page views and the dialog's sure and cancel buttons, which
		// are bound again each time a dialog is built.
		switch(v.getId()){
		case R.id.relative_project://选择项目
			Intent intent = new Intent(this,ChooseItemActivity.class);
			startActivityForResult(intent, RequestCode);
			break;
			
		case R.id.relative_duihuan://兑换比例
			// type must be set before createDialog, which reads it to choose the wheel list;
			// onPick and sure read it later as well.
			type = 1001;
			dialog = createDialog();
			dialog.show();
			break;
			
		case R.id.relative_juanzeng://捐赠比例
			type = 1002;
			dialog = createDialog();
			dialog.show();
			break;
			
		case R.id.relative_endtime://截止日期
			type = 1000;
			dialog = createDateDialog();
			dialog.show();
			break;
			
		case R.id.slip_pwd://切换开放式与约跑
			if(isOpen == 1){
				slip.setImageResource(R.drawable.slip_open);
				linear_grid.setVisibility(View.VISIBLE);
				isOpen = 2;
			}else if(isOpen == 2){
				slip.setImageResource(R.drawable.slip_close);
				linear_grid.setVisibility(View.GONE);
				isOpen = 1;
			}
			break;
			
		case R.id.linear_grid://滚动scroll view
			
			// Clicking the grid area sends a message that reaches mhandler after 50 ms, and
			// mhandler then scrolls the page.
			mhandler.sendEmptyMessageDelayed(0, 50);
			break;
			
		case R.id.title_clear://清除主题名称
			title.setText("");
			break;
			
		case R.id.amount_clear://清除捐赠金额
			
			donateAmount.setText("");
			
			break;
			
		case R.id.left_res:
			finish();
			break;
			
		case R.id.right_txt:
			launchShanPao();
			break;
		
		case R.id.cancel:
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			break;
			
		case R.id.sure:
			
			// For the end date nothing is copied here, because onPick(DateTime) already wrote
			// endtime_value.
			if(type == 1000){
				
			}else if(type == 1001){
				
				// Only here does the temporary pick become the value used by the request.
				current_exchange_rate_id = temp_exchange_rate_id;
				current_exchange_rate_str = temp_exchange_rate_str;
				
				exchangeRatio.setText(current_exchange_rate_str);
				
			}else if(type == 1002){
				
				current_donate_rate_id = temp_donate_rate_id;
				current_donate_rate_str = temp_donate_rate_str;
				// temp and current are equal at this point, so either one gives the same text.
				donateRatio.setText(temp_donate_rate_str);
			}
			
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			break;
			
			
		}
	}
	
	/**
	 * The message content is ignored: any message scrolls the page to y = 400 dp, converted to
	 * pixels by Util.Dp_To_XP.
	 */
	Handler mhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			scrollView.scrollTo(0, Util.Dp_To_XP(context,400));
			
		};
	};
	
	
	/**
	 * setContentView 并返回相应的dialog对象
	 */
	private Dialog createDialog(){
		
		// Each call inflates a fresh view and replaces the sure and cancel fields, so they always
		// refer to the dialog shown most recently.
		View v = LayoutInflater.from(this).inflate(R.layout.common_wheel_dialog, null);
		
		CommonWheel wheel = (CommonWheel)v.findViewById(R.id.common_wheel);
		
		sure = (TextView)v.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		
		cancel = (TextView)v.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		
		// onClick never calls this with type 1000; the end date uses createDateDialog.
		if(type == 1000){
			
		}else if(type == 1001){
			wheel.initView(exchangeStrList);
		}else if(type == 1002){
			wheel.initView(donateRatioStrList);
		}
		
		wheel.setCommonWheelListener(this);
		
		Dialog dialog = new Dialog(this,R.style.Dialog_Fullscreen);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Stretching the window to the full screen width and pinning it to the bottom makes the
		// dialog a bottom sheet.
		lp.width = this.getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		
		
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * setContentView 并返回相应的dialog对象
	 */
	private Dialog createDateDialog(){
		
        
		// Uses the same bottom full-width dialog shell as createDialog, but with a TimePicker
		// whose picks go to onPick(DateTime).
		View v = LayoutInflater.from(this).inflate(R.layout.layout_time_picker, null);
		TimePicker timerPicker = (TimePicker) v.findViewById(R.id.timer_picker);

        sure = (TextView)v.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		
		cancel = (TextView)v.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
			
		timerPicker.setTimePickerListener(this);
		
		Dialog dialog = new Dialog(this,R.style.Dialog_Fullscreen);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = this.getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		
		
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// ChooseItemActivity's result is recognized by request code 10000 together with result
		// 10001. A missing name extra makes the label read "null".
		if(requestCode == RequestCode && resultCode == 10001){
			
			current_donate_item_id = data.getIntExtra("donated_item_id", -1);
			current_donate_item_name  = data.getStringExtra("donated_item_name");
			
			donateItem.setText(current_donate_item_name+"");
		}else if(requestCode == 10002 && resultCode == 10003){
			finish();
		}
	}
	
	@Override
	public void onPick(int index,String currentValue) {
		
		if(type == 1001){
			temp_exchange_rate_id = exchangeList.get(index).getExchange_rate_id();
			temp_exchange_rate_str = currentValue;
			Log.d("tag", temp_exchange_rate_str);
			Log.d("tag", temp_exchange_rate_id+"");
			
		}else if(type == 1002){
			temp_donate_rate_id = donateRatioList.get(index).getDonation_rate_id();
			temp_donate_rate_str = currentValue;
			
		}
	}

	@Override
	public void onPick(DateTime time) {
		Log.d("tag",time.toString());
		if(time.toString() != null){
			// Keeps the first 10 characters of the time string as the label; a shorter string
			// would throw StringIndexOutOfBoundsException.
			String trunk = time.toString().substring(0, 10);
			endtime_value.setText(trunk);
		}
		
	}
	
	/**
	 * 开始一个闪跑
	 */
	private void launchShanPao(){
		
		// Needs exactly one stored user; zero or several rows give the database error toast and
		// nothing is sent.
		List<UserInfo> list = UserInfoDBManage.shareManage(context).find();
		UserInfo userInfo = null;
		if (list != null && list.size() == 1) {
			userInfo = list.get(0);
		}
		if (userInfo == null) {
			ToastUtil.showShortToast(context, "数据库异常");
		} else {
			
			// Checks run in this order: title, then the password in mode 2, then the amount. The
			// first one that fails shows a toast and stops the send.
			if(Util.strIsEmp(title.getText().toString())){
				ToastUtil.showShortToast(context, "主题名称不能为空");
				return;
			}
			
			if(isOpen == 2 && Util.strIsEmp(normal.getPassWord())){
				ToastUtil.showShortToast(context, "参与密码不能为空");
				return;
			}
			
			HashMap<String,String>titleMap = RequestDataCreate.creataTitleMap(context);
			ReleaseRunItemRequest bean = new ReleaseRunItemRequest();
			
		    bean.setCmd("RunItem");
		    bean.setOpt("releaseRunItem");
		    bean.setUser_id(userInfo.getUser_id());
		    bean.setUser_token(userInfo.getUser_token());
		    bean.setTitle(title.getText().toString());
		    bean.setDonated_item_id(current_donate_item_id);
		    try {
		    	// "12.5" parses to 12.5; empty or non-numeric text throws NumberFormatException,
		    	// which shows a toast and returns before any request is sent.
		    	bean.setTarget_amount(Double.parseDouble(donateAmount.getText().toString()));
		    } catch (NumberFormatException e) {
		    	ToastUtil.showShortToast(context, "捐赠金额格式不正确");
		    	return;
		    }
		    bean.setDonation_rate_id(current_donate_rate_id);
		    bean.setExchange_rate_id(current_exchange_rate_id);
		    bean.setDeadline(selectedTime);
		    bean.setIs_open(isOpen);
		    if(isOpen == 1){
		    	
		    }else if(isOpen == 2){
		    	bean.setJoin_password(normal.getPassWord());
		    }
			HashMap<String,String>bodyMap = RequestDataCreate.creataBodyMap(bean);
			// Tag 5 comes back as msg.arg1 and is what handlerMsg checks. The progress dialog
			// opened next is closed in handlerMsg.
			Request.getInstance().sendRequest( this.handler, titleMap, bodyMap, 5);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}
}
