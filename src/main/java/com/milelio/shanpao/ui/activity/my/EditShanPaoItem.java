/*
 * Edits an existing item received as the "edit_bean" intent extra. It prefills a form from that
 * item and lets the user pick an exchange rate and a reward ratio on wheel dialogs backed by local
 * database lists. It also toggles the password, anonymous and date switches and picks dates. It
 * then either sends a change request through Request, whose reply comes back in handlerMsg, or
 * forwards the built request bean to EditSaveShanPaoItem. The field type routes the dialog
 * callbacks and the sure button. Wheel picks wait in the temp_* fields until sure copies them into
 * current_*, and createData reads only current_*.
 */
package com.milelio.shanpao.ui.activity.my;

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
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;
import com.milelio.shanpao.model.request.EditSaveShanPaoRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.shanpao.ChooseItemActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.TimePicker;

import datetime.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditShanPaoItem extends BaseActivity implements View.OnClickListener, CommonWheel.CommonWheelListener, TimePicker.TimePickerListener {

	private ImageView back = null;
	private UserInfo userInfo = null;
	
	private RelativeLayout relative_title = null;
	private EditText title = null;
	private RelativeLayout relative_project = null;
	private TextView project_name = null;
	private ImageView slip_pwd = null;
	/**
	 * 1 means the password switch is off and the grid is hidden; 2 means the grid is shown and its
	 * password is sent. The value itself is sent as is_open.
	 */
	private int slip_pwd_type = 1;		
	private LinearLayout linear_grid = null;
	private GridPasswordView gridPwd = null;
	private RelativeLayout relative_exchange_ratio = null;
	private TextView exchange_ratio = null;	
	private RelativeLayout relative_reward = null;
	private TextView reward_ratio = null;
	private EditText sponsor = null;
	
	/**
	 * 2 means a named sponsor is required; 1 means anonymous, where the sponsor field is filled
	 * with fixed text and disabled. The value is sent as is_anonymity.
	 */
	private int nonymous_type = 2;
	private ImageView slip_nonymous = null;
	private EditText phone = null;
	private ImageView slip_set_date = null;

	/**
	 * 1 means the date row is shown, both dates are required and startTime/closeTime are sent; 2
	 * means the row is hidden. The value is sent as is_time.
	 */
	private int set_date_type = 2;
	private LinearLayout linear_time = null;
	private RelativeLayout relative_begin_time = null;
	private TextView begin_time = null;
	private RelativeLayout relative_end_time = null;
	private TextView end_time = null;
	private TextView add_remark = null;
	private TextView submit = null;
	private View lineAbove = null;
	private View lineBelow = null;
	
	/**
	 * Selects what the shared dialog handlers act on: 1001 is the exchange wheel, 1002 the reward
	 * wheel, 1003 the begin date and 1004 the end date. createDialog, both onPick methods and the
	 * sure branch of onClick all read it.
	 */
	private int type;
	private List<ExchangeRatioBean> exchangeList = null;
	private List<String> exchangeStrList = null;
	
	/**
	 * The temp_* values track the wheel's latest scroll position, while the current_* values
	 * change only when sure is clicked, so a cancelled dialog leaves the submitted ids untouched.
	 */
	private int temp_donate_rate_id;
	private int current_donate_rate_id;
	private String temp_donate_rate_str;
	private String current_donate_rate_str;
	
	private int temp_exchange_rate_id;
	private int current_exchange_rate_id;
	private String temp_exchange_rate_str;
	private String current_exchange_rate_str;
	
	private List<DonateRatioBean> donateRatioList = null;
	private List<String> donateRatioStrList = null;
	
	private List<PublicDonateRatioBean> donatePublicRatioList = null;
	private List<String> donatePublicRatioStrList = null;
	
	private TextView sure = null;
	private TextView cancel = null;
	private Dialog dialog = null;
	/**
	 * createData rebuilds this on every submit or remark click and leaves it null when a
	 * validation check fails; callers test for null to stop.
	 */
	private EditSaveShanPaoRequestBean improveBean = null;
	/**
	 * Holds the item being edited, read from the intent; its image list, icon, intro, invoice and
	 * item id are copied into every request.
	 */
	private ShanPaoDetailResponse editBean = null;
	
	/**
	 * Unix-style timestamps from DateUtil.convertTimeToTimeStamp, written by the date onPick; they
	 * are sent only while set_date_type is 1.
	 */
	private long startTime;
	private long closeTime;
	
	/**
	 * Starts from the loaded item and is replaced by the ChooseItemActivity result.
	 */
	private int donate_item_id;
	private String donate_item_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_shanpao);
		// initData must run first: initView reads editBean, and its setIsOpen call reads the ratio
		// lists that initData loads.
		initData();
		initView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		title = (EditText) findViewById(R.id.title);
		
		relative_title = (RelativeLayout) findViewById(R.id.relative_title);
		relative_title.setVisibility(View.VISIBLE);
		
		relative_project = (RelativeLayout) findViewById(R.id.relative_project);
		relative_project.setVisibility(View.VISIBLE);
		
		relative_project.setOnClickListener(this);
		
		project_name = (TextView) findViewById(R.id.project_name);
		
		slip_pwd = (ImageView) findViewById(R.id.slip_pwd);
		slip_pwd.setOnClickListener(this);
		
		lineAbove = findViewById(R.id.line_above);
		lineBelow = findViewById(R.id.line_below);
		
		linear_grid = (LinearLayout) findViewById(R.id.linear_grid);
		
		gridPwd = (GridPasswordView) findViewById(R.id.gpv_normal);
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
		
		// Views are only prefilled when an item was passed in; otherwise the form keeps its layout
		// defaults and the first-entry ids set in initData.
		if(editBean != null){
			title.setText(editBean.getTitle());
			project_name.setText(editBean.getDonated_item());
			
			setIsOpen(editBean.getIs_open());
			
			String rate = AmountUtil.convertFtoY(editBean.getExchange_rate());
			exchange_ratio.setText("1公里" + "=￥" + rate);
			current_exchange_rate_id = editBean.exchange_rate_id;
			// The reward shown is 100 minus the stored donation rate, so a donation rate of 30
			// displays as 70.
			reward_ratio.setText(100 - editBean.getDonation_rate() + "%");
			current_donate_rate_id = editBean.donation_rate_id;
			
			phone.setText(editBean.getTelephone());
			sponsor.setText(editBean.getSponsor());
			donate_item_id = editBean.getDonated_item_id();
			donate_item_name = editBean.getDonated_item();
			
			// Zero in both fields means no time window, so the date switch is shown closed. If
			// either is nonzero, the row opens and only the nonzero dates are filled.
			if(editBean.getStart_time() == 0 && editBean.getDeadline() == 0){
				slip_set_date.setImageResource(R.drawable.slip_close);
				linear_time.setVisibility(View.GONE);
			}else{
				slip_set_date.setImageResource(R.drawable.slip_open);
				linear_time.setVisibility(View.VISIBLE);
				if(editBean.getStart_time() != 0){
					begin_time.setText(DateUtil.getYearMonthDayDot(String.valueOf(editBean.getStart_time())));
				}
				if(editBean.getDeadline() != 0){
					end_time.setText(DateUtil.getYearMonthDayDot(String.valueOf(editBean.getDeadline())));
				}
			}
		}
	}
	
	/**
	 * Submits the edit: createData validates the form and builds the bean, then the item's image
	 * ids, icon and intro are added before the request goes out.
	 */
	private void improveShanPao(){
		createData();
		// validation failed
		if(improveBean == null){
			return;
		}
		// Only image ids are sent here; an empty or null image list yields an empty id list.
		List<ImageBean> list = editBean.getImgList();
		List<Integer> listId = new ArrayList<>();
		if(list != null && list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				listId.add(list.get(i).getImg_id());
			}
		}
		improveBean.setImg_ids(listId);
		improveBean.setIcon_id(editBean.getIcon_id());
		improveBean.setIcon_src(editBean.getIcon_src());
		improveBean.setItem_intro(editBean.getItem_intro());
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(improveBean);
		// The reply is delivered asynchronously to handler and processed in handlerMsg, which also
		// closes the progress dialog opened on the next line.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 54);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}
	
	/**
	 * Checks run in order and only the first failure is toasted. On success a fresh bean is filled
	 * from the views and the current_* ids; the title is not checked.
	 */
	private void createData(){
		improveBean = null;
		
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else if(TextUtils.isEmpty(exchange_ratio.getText())){
			ToastUtil.showShortToast(this, "兑换比例不能为空");
		}else if(TextUtils.isEmpty(reward_ratio.getText())){
			ToastUtil.showShortToast(this, "奖励跑者不能为空");
		}else if(nonymous_type == 2 && TextUtils.isEmpty(sponsor.getText())){
			ToastUtil.showShortToast(this, "发起方不能为空");
		}else if(set_date_type == 1 && (TextUtils.isEmpty(begin_time.getText()) || TextUtils.isEmpty(end_time.getText()))){
			ToastUtil.showShortToast(this, "开始时间和截止时间不能为空");
		}else if(TextUtils.isEmpty(phone.getText())){
			ToastUtil.showShortToast(this, "联系电话不能为空");
		}else{
			improveBean = new EditSaveShanPaoRequestBean();
			improveBean.setUser_id(userInfo.getUser_id());
			improveBean.setUser_token(userInfo.getUser_token());
			improveBean.setCmd("PublishItem");
			improveBean.setOpt("changeItemMsg");
			
			improveBean.setTitle(title.getText().toString());
			// If no pick was confirmed, these are the ids of the loaded item, or after a switch
			// toggle the first entry of the new list.
			improveBean.setDonation_rate_id(current_donate_rate_id);
			improveBean.setExchange_rate_id(current_exchange_rate_id);
			improveBean.setDonated_item_id(donate_item_id);
			// The grid password is included only when the password switch is on; otherwise only
			// is_open (value 1) tells the server.
			if(slip_pwd_type == 2){
				improveBean.setJoin_password(gridPwd.getPassWord());
			}
			improveBean.setIs_open(slip_pwd_type);
			improveBean.setItem_id(editBean.getItem_id());
			improveBean.setSponsor(sponsor.getText().toString());
			improveBean.setIs_anonymity(nonymous_type);
			// Timestamps are attached only with the switch on; with it off they stay at their
			// defaults in the bean.
			if(set_date_type == 1){
				improveBean.setStart_time(startTime);
				improveBean.setDeadline(closeTime);
			}
			improveBean.setIs_time(set_date_type);
			improveBean.setSponsor(sponsor.getText().toString());
			improveBean.setTelephone(phone.getText().toString());
			
			// The invoice is copied unchanged from the loaded item, since this form has no field
			// for it.
			improveBean.setInvoice(editBean.getInvoice());
		}
		
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		String  result = msg.obj.toString();
		Log.d("tag", result);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			ResponseBean responseBean = Parser.parseResponse(result);			
			// "10000" is treated as success; any other result code is mapped to a message by Codes
			// and shown in a toast.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				int actionType = msg.arg1;
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initData() {
		// Loads the item, the user and the rate lists before any view exists.
		if(getIntent() != null){
			editBean = (ShanPaoDetailResponse) getIntent().getSerializableExtra("edit_bean");
		}
		
		List<UserInfo> userInfoList = UserInfoDBManage.shareManage(this).find();
		// A user is taken only when exactly one row exists; zero or several rows leave userInfo
		// null, and createData then refuses every submit.
		if (userInfoList != null && userInfoList.size() == 1) {
			userInfo = userInfoList.get(0);
		}
		if(userInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}
		
		// Display strings are built in the same order as exchangeList, so a wheel index maps back
		// to the same bean. A null or empty list leaves the ids at 0 and the strings null.
		exchangeList = ExchangeRatioDBManage.shareManage(this).find();
		exchangeStrList = new ArrayList<>();
		if(exchangeList != null && exchangeList.size() > 0){
			temp_exchange_rate_id = exchangeList.get(0).getExchange_rate_id();
			current_exchange_rate_id = exchangeList.get(0).getExchange_rate_id();
			for(int i = 0; i < exchangeList.size(); i++){
				String rate = AmountUtil.convertFtoY(exchangeList.get(i).getExchange_rate());
				exchangeStrList.add("1公里" + "=￥" + rate);
			}
			
			temp_exchange_rate_str = exchangeStrList.get(0);
			current_exchange_rate_str = exchangeStrList.get(0);
		}
		
		// Donation strings here show the raw donation rate followed by %, and the first entry
		// becomes the default temp and current id.
		donateRatioList = DonateRatioDBManage.shareManage(this).find();
		donateRatioStrList = new ArrayList<>();
		if(donateRatioList != null && donateRatioList.size() > 0){			
			temp_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
			current_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
			for(int i = 0; i < donateRatioList.size(); i++){
				donateRatioStrList.add(donateRatioList.get(i).getDonation_rate() + "%");
			}
			
			temp_donate_rate_str = donateRatioStrList.get(0);
			current_donate_rate_str = donateRatioStrList.get(0);
		}
		
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void bindListener() {
		

	}
	
	/**
	 * Builds the bottom wheel dialog for type 1001 or 1002. For 1002 the list depends on
	 * slip_pwd_type (1 public, 2 private), matching the branch onPick uses, so the picked index
	 * refers to the list on screen.
	 */
	private Dialog createDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.common_wheel_dialog, null);
		CommonWheel wheel = (CommonWheel) view.findViewById(R.id.common_wheel);
		// The sure and cancel fields are replaced by each new dialog's buttons, and onClick
		// handles them by id, so only the latest dialog's buttons are tracked.
		sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		
		if(type == 1001){			
			wheel.initView(exchangeStrList);
		}else if(type == 1002){
			if(slip_pwd_type == 1){
				wheel.initView(donatePublicRatioStrList);
			}else if(slip_pwd_type == 2){
				wheel.initView(donateRatioStrList);
			}
		}
		
		wheel.setCommonWheelListener(this);
		Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is forced to full screen width and anchored to the bottom; touching outside
		// dismisses it like cancel.
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}
	
	/**
	 * Same bottom-sheet setup as createDialog but with a TimePicker; the caller sets type to 1003
	 * or 1004 first, and that decides which field the date onPick fills.
	 */
	private Dialog createDateDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_time_picker, null);
		TimePicker timerPicker = (TimePicker) view.findViewById(R.id.timer_picker);
		sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		
		timerPicker.setTimePickerListener(this);
		Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		
		case R.id.submit:
			improveShanPao();
			break;
		
		case R.id.relative_project:			
			intent = new Intent(this, ChooseItemActivity.class);
			// The chosen item comes back in onActivityResult under request code 10000.
			startActivityForResult(intent, 10000);
		 	break;
		 	
		case R.id.relative_duihuan:
			type = 1001;
			dialog = createDialog();
			dialog.show();
			break;
			
		// Toggling the password switch flips the visible rows, resets the donation ids and strings
		// to the first entry of a list cached on first use, and clears the reward text. createData
		// then rejects the form until a new reward ratio is confirmed.
		case R.id.slip_pwd:
			if(slip_pwd_type == 1){
				slip_pwd_type = 2;
				slip_pwd.setImageResource(R.drawable.slip_open);
				linear_grid.setVisibility(View.VISIBLE);
				lineAbove.setVisibility(View.GONE);
				lineBelow.setVisibility(View.VISIBLE);
				
				// size() is called on the result, so the database lookup must return a list, empty
				// or not.
				if(donatePublicRatioList == null){
					donatePublicRatioList = PublicDonateRatioDBManage.shareManage(this).find();
				}
				if(donatePublicRatioList.size() > 0){
					temp_donate_rate_id = donatePublicRatioList.get(0).getDonation_rate_id();
					current_donate_rate_id = donatePublicRatioList.get(0).getDonation_rate_id();
					
					if(donatePublicRatioStrList == null){
						donatePublicRatioStrList = new ArrayList<>();
						for(int i = 0; i < donatePublicRatioList.size(); i++){
							donatePublicRatioStrList.add(donatePublicRatioList.get(i).getDonation_rate() + "%");
						}
					}
					if(donatePublicRatioStrList.size() > 0){
						temp_donate_rate_str = donatePublicRatioStrList.get(0);
						current_donate_rate_str = donatePublicRatioStrList.get(0);
					}
				}
				
			 	
			}else if(slip_pwd_type == 2){
				slip_pwd_type = 1;
				slip_pwd.setImageResource(R.drawable.slip_close);
				linear_grid.setVisibility(View.GONE);
				lineAbove.setVisibility(View.VISIBLE);
				lineBelow.setVisibility(View.GONE);
				
				if(donateRatioList == null){
					donateRatioList = DonateRatioDBManage.shareManage(this).find();
				}
				if(donateRatioList.size() > 0){
					temp_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
					current_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
					
					if(donateRatioStrList == null){
						donateRatioStrList = new ArrayList<>();
						for(int i = 0; i < donateRatioList.size(); i++){
							donateRatioStrList.add(donateRatioList.get(i).getDonation_rate() + "%");
						}
					}
					if(donateRatioStrList.size() > 0){
						temp_donate_rate_str = donateRatioStrList.get(0);
						current_donate_rate_str = donateRatioStrList.get(0);
					}
				}
				
			 	
			}
			reward_ratio.setText("");
			break;
			
		case R.id.relative_reward:
			type = 1002;
			dialog = createDialog();
			dialog.show();
			break;
			
		case R.id.nonymous_post:
			// Turning anonymity on overwrites any typed sponsor; turning it off clears the field
			// instead of restoring the old text.
			if(nonymous_type == 2){
				nonymous_type = 1;
				slip_nonymous.setImageResource(R.drawable.slip_open);
				sponsor.setText("匿名");
				sponsor.setEnabled(false);
			}else if(nonymous_type == 1){
				nonymous_type = 2;
				slip_nonymous.setImageResource(R.drawable.slip_close);
				sponsor.setText("");
				sponsor.setEnabled(true);
			}
			
			break;
			
		case R.id.set_date:
			// Only the flag, icon and row visibility change; already picked dates and timestamps
			// are kept for when the switch is turned back on.
			if(set_date_type == 2){
								
				set_date_type = 1;
				slip_set_date.setImageResource(R.drawable.slip_open);
				linear_time.setVisibility(View.VISIBLE);
			}else if(set_date_type == 1){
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
			// Runs the same validation as submit. On success it forwards the full image list, not
			// just ids, with icon and intro, to EditSaveShanPaoItem under request code 10002.
			createData();
			
			if(improveBean != null){
				improveBean.setImgList(editBean.getImgList());
				improveBean.setIcon_id(editBean.getIcon_id());
				improveBean.setIcon_src(editBean.getIcon_src());
				improveBean.setItem_intro(editBean.getItem_intro());
				
				intent = new Intent(this, EditSaveShanPaoItem.class);
				intent.putExtra("improve_bean", improveBean);
				startActivityForResult(intent, 10002);
			}
			break;
		
		case R.id.left_res:
			finish();
			break;
			
		case R.id.cancel:
			// Cancel only dismisses, so current_* ids and the displayed text stay as they were.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}			
			break;
		
		case R.id.sure:
			// Sure copies the wheel's temp pick into current_* and the label. For date types it
			// only dismisses, because the date onPick already wrote the field and timestamp.
			if(type == 1001){
				current_exchange_rate_id = temp_exchange_rate_id;
				current_exchange_rate_str = temp_exchange_rate_str;
				exchange_ratio.setText(current_exchange_rate_str);
			}else if(type == 1002){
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
	
	/**
	 * Applies the loaded item's is_open value. It mirrors the switch branches in onClick, and for
	 * 2 it also fills the grid with the stored open password. Values other than 1 or 2 change
	 * nothing.
	 */
	private void setIsOpen(int type){
		if(type == 1){
			slip_pwd_type = 1;
			slip_pwd.setImageResource(R.drawable.slip_close);
			linear_grid.setVisibility(View.GONE);
			lineAbove.setVisibility(View.VISIBLE);
			lineBelow.setVisibility(View.GONE);
			
			if(donatePublicRatioList == null){
				donatePublicRatioList = PublicDonateRatioDBManage.shareManage(this).find();
			}
			if(donatePublicRatioList.size() > 0){
				temp_donate_rate_id = donatePublicRatioList.get(0).getDonation_rate_id();
				current_donate_rate_id = donatePublicRatioList.get(0).getDonation_rate_id();
				
				if(donatePublicRatioStrList == null){
					donatePublicRatioStrList = new ArrayList<>();
					for(int i = 0; i < donatePublicRatioList.size(); i++){
						// Strings built here are 100 minus the rate in double arithmetic, so a
						// rate of 30 yields "70.0%". This runs only if the string list does not
						// exist yet.
						donatePublicRatioStrList.add(100.0 - donatePublicRatioList.get(i).getDonation_rate() + "%");
					}
				}
				if(donatePublicRatioStrList.size() > 0){
					temp_donate_rate_str = donatePublicRatioStrList.get(0);
					current_donate_rate_str = donatePublicRatioStrList.get(0);
				}
			}
		}else if(type == 2){
			slip_pwd_type = type;
			gridPwd.setPassword(editBean.getOpen_password());
			slip_pwd.setImageResource(R.drawable.slip_open);
			linear_grid.setVisibility(View.VISIBLE);
			lineAbove.setVisibility(View.GONE);
			lineBelow.setVisibility(View.VISIBLE);
			
			if(donateRatioList == null){
				donateRatioList = DonateRatioDBManage.shareManage(this).find();
			}
			if(donateRatioList.size() > 0){
				temp_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
				current_donate_rate_id = donateRatioList.get(0).getDonation_rate_id();
				
				if(donateRatioStrList == null){
					donateRatioStrList = new ArrayList<>();
					for(int i = 0; i < donateRatioList.size(); i++){
						donateRatioStrList.add(100.0 - donateRatioList.get(i).getDonation_rate() + "%");
					}
				}
				if(donateRatioStrList.size() > 0){
					temp_donate_rate_str = donateRatioStrList.get(0);
					current_donate_rate_str = donateRatioStrList.get(0);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles two results. Request 10000 with result 10001 stores the chosen item, with -1 if
		// the id extra is missing, and data must be non-null. Request 10002 with result 10003
		// passes 20001 back to this screen's caller and closes it.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10000 && resultCode == 10001){
			donate_item_id = data.getIntExtra("donated_item_id", -1);
			donate_item_name = data.getStringExtra("donated_item_name");
			project_name.setText(donate_item_name + "");
		}else if(requestCode == 10002 && resultCode == 10003){
			setResult(20001);
			finish();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPick(int index, String currentValue) {
		// Wheel callback: the index is looked up in the list whose strings the wheel shows, and
		// only the temp fields change until sure is clicked.
		if(type == 1001){
			temp_exchange_rate_id = exchangeList.get(index).getExchange_rate_id();
			temp_exchange_rate_str = currentValue;
		}else if(type == 1002){
			if(slip_pwd_type == 1){
				temp_donate_rate_id = donatePublicRatioList.get(index).getDonation_rate_id();
				temp_donate_rate_str = currentValue;
			}else if(slip_pwd_type == 2){
				temp_donate_rate_id = donateRatioList.get(index).getDonation_rate_id();
				temp_donate_rate_str = currentValue;
			}
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPick(DateTime time) {
		// The first ten characters of the DateTime string are shown and converted to a timestamp
		// at once, with no sure click needed; the string must be at least ten characters long.
		if(type == 1003){
			if(time.toString() != null){			
				String trunk = time.toString().substring(0, 10);
				begin_time.setText(trunk);
				long ts = DateUtil.convertTimeToTimeStamp(trunk);
				startTime = ts;
			}
		}else if(type == 1004){
			if(time.toString() != null){
				String trunk = time.toString().substring(0, 10);
				end_time.setText(trunk);
				long ts = DateUtil.convertTimeToTimeStamp(trunk);
				closeTime = ts;
			}
		}

	}

}
