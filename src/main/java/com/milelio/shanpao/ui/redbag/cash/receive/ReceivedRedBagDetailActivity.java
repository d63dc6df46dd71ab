/*
 * Shows the details of one received red bag. onResume posts a "Redbag/receivedetail" request,
 * using the item id and code taken from the intent. The response then fills the list header:
 * avatar, title, amount, task tip and an expiry countdown driven by MyCount. It also fills the
 * claimers list and decides which share controls are visible. The response is copied into an
 * RCRedPacketMessage, which the share and show-off buttons need, so those buttons do nothing until
 * a response arrives. On the first entry from a red-bag notification, a one-time rule dialog is
 * shown.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontHBTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.redbag.cash.receive.request.ReceivedRedBagDetailRequest;
import com.milelio.shanpao.ui.redbag.cash.receive.response.ReceivedRedBagDetailResponse;
import com.milelio.shanpao.ui.redbag.cash.receive.response.ReceivedRedBagUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的红包详情
 * 
 * @所需参数：redbag_item_id
 */
public class ReceivedRedBagDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private static final String TAG = "收到的红包详情-ReceivedRedBagDetailActivity";
	private View share;
	private TextView right_txt;
	private CommonTitle title;
	private XListView xlist_redbag;
	private TextView tv_tip;		//没有显示晒跑的提示语
	private Button btn_show_off;	//显示晒跑按钮
	private TextView tv_list_title;

	private RoundImageView img_user;
	private TextView tv_whose_redbag;
	private ImageView iv_pin;
	private CustomFontHBTextView cft_meliage;
	private TextView tv_say_something;
	private TextView tv_task_count_down;
	private TextView tv_task_tip;
	private RelativeLayout rl_head;
	private RelativeLayout rl_show_off;
	private RelativeLayout rl_tv_tip;
	private List<ReceivedRedBagUser> list;
	private ReceivedRedBagDetailAdapter adapter;

	private int perpage = 10;
	private int page = 0;
	private static final int REFRESH = 1000;
	private static final int LOADMORE = 1001;
	private int action = REFRESH;

	/**
	 * Counts down to expire_time. It is replaced on every successful response and cancelled in
	 * onDestroy.
	 */
	private MyCount myCount;
	/**
	 * Held in seconds; it is converted with expire_time * 1000L before being compared with
	 * System.currentTimeMillis().
	 */
	private long expire_time;
	/**
	 * 0 means no id was passed; in that case the request omits the field.
	 */
	private int redbag_item_id;
	private boolean fromRedbagMessage;//是否是从红包通知跳转到当前页面
	private boolean runResultRedBag;//是否从跑步结果页跳转而来
	private String code = "";
	private AlertDialog dlg;
	/**
	 * Null until the first successful response, which is why every share branch in onClick checks
	 * it first.
	 */
	private RCRedPacketMessage rcMessage;
	private String color_redbag_num = "#EF5D06";//红包数字字体颜色

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_received_hongbao_detail);
		initView();
		initData();
		// The extras are read here, but the request that uses them is only sent from onResume,
		// which runs after onCreate.
		redbag_item_id = getIntent().getIntExtra("redbag_item_id", 0);
		fromRedbagMessage = getIntent().getBooleanExtra("fromRedbagMessage", false);
		runResultRedBag = getIntent().getBooleanExtra("runResultRedBag", false);
		code = getIntent().getStringExtra("code");
		bindListener();
		showRedBagRule();
	}

	/**
	 * 第一次从系统消息点击，应显示红包规则
	 */
	private void showRedBagRule() {
		// The flag is stored as the string "false" or "true", with a default of "false", so the
		// rule dialog appears only on the first visit from a notification.
		String flag = SharedPreferencesUtils.getSharedPreferences(context, "rbRuleFlag", "false");
		if (fromRedbagMessage && "false".equals(flag)) {
			// The flag is saved before the dialog shows, so the dialog is not shown again even if
			// the activity is left without pressing cancel.
			SharedPreferencesUtils.saveSharedPreferences(context, "rbRuleFlag", "true");
			dlg = new AlertDialog.Builder(context).create();
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			// The custom layout is set on the window after show(), replacing the dialog's default
			// content; the cancel button is looked up in that layout.
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.layout_redbag_rule_dialog);
			RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Refetches on every resume, including when returning from the share dialog, so the header
		// and list always reflect the server state.
		getReceivedRedBagDetail();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void getReceivedRedBagDetail(){
		
		// Each of the three callbacks closes this progress dialog and stops the pull-to-refresh
		// animation.
		showProgressDialog(context, true);
		
		ReceivedRedBagDetailRequest bean = new ReceivedRedBagDetailRequest();
		bean.setCmd("Redbag");
		bean.setOpt("receivedetail");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		if(redbag_item_id !=0){
			bean.setRedbag_item_id(redbag_item_id);
		}
		// getStringExtra may return null; TextUtils.isEmpty covers both null and "", so the code
		// is sent only when present.
		if(!TextUtils.isEmpty(code)){
			bean.setCode(code);
		}
		Request.post(context, bean, new ResCallBack<ReceivedRedBagDetailResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				xlist_redbag.stopRefresh();
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(ReceivedRedBagDetailResponse response, String responseString) {
				closeProgressDialog();
				xlist_redbag.stopRefresh();
				setReceivedRedBagDetail(response);
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				closeProgressDialog();
				xlist_redbag.stopRefresh();
				Codes.Show(context, errCode);
			}
		});
	}
	
	@Override
	protected void initView() {
		title = (CommonTitle)findViewById(R.id.title);
		share = title.findViewById(R.id.right_res);
		right_txt = (TextView)title.findViewById(R.id.right_txt);
		// Inflated with no parent; initData adds it as a non-selectable list header.
		rl_head = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_received_hongbao_detail_head, null);
		img_user = (RoundImageView)rl_head.findViewById(R.id.img_user);
		tv_whose_redbag = (TextView)rl_head.findViewById(R.id.tv_whose_hongbao);
		iv_pin = (ImageView) rl_head.findViewById(R.id.iv_pin);
		cft_meliage = (CustomFontHBTextView)rl_head.findViewById(R.id.cft_meliage);
		tv_say_something = (TextView)rl_head.findViewById(R.id.tv_say_something);
		tv_task_tip = (TextView)rl_head.findViewById(R.id.tv_task_tip);
		tv_list_title = (TextView) rl_head.findViewById(R.id.tv_list_title);
		
		tv_task_count_down = (TextView)rl_head.findViewById(R.id.tv_task_count_down);
		tv_tip = (TextView)findViewById(R.id.tv_tip);
		rl_show_off = (RelativeLayout)findViewById(R.id.rl_show_off);
		btn_show_off = (Button)findViewById(R.id.btn_show_off);
		rl_tv_tip = (RelativeLayout)findViewById(R.id.rl_tv_tip);
		
		xlist_redbag = (XListView)findViewById(R.id.xlist_hongbao);
		xlist_redbag.setPullRefreshEnable(true);
		// Paging stays off; setReceivedRedBagDetail disables it again on every response.
		xlist_redbag.setPullLoadEnable(false);
		share.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		tv_list_title.setVisibility(View.GONE);
		// The header is added before setAdapter, the order that older ListView versions require
		// for header views.
		xlist_redbag.addHeaderView(rl_head, null, false);
		list = new ArrayList<ReceivedRedBagUser>();
		adapter = new ReceivedRedBagDetailAdapter(context, list);
		xlist_redbag.setAdapter(adapter);
	}

	@Override
	protected void bindListener() {
		title.findViewById(R.id.left_res).setOnClickListener(this);
		share.setOnClickListener(this);
		xlist_redbag.setXListViewListener(this);
		btn_show_off.setOnClickListener(this);
		right_txt.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Applies one detail response to the screen. A null response disables load-more and shows a
	 * parse-failure toast, with nothing else updated.
	 */
	private void setReceivedRedBagDetail(ReceivedRedBagDetailResponse bean){
		if (bean == null) {
			xlist_redbag.setPullLoadEnable(false);
			ToastUtil.showShortToast(context, "数据解析失败");
			return;
		}
		
		expire_time = bean.getExpire_time();
		// Cancels the previous timer so repeated refreshes do not leave two timers writing to
		// tv_task_count_down.
		if(null != myCount){
			myCount.cancel();
		}
		// The remaining milliseconds until expiry; for example, an expiry 1000 s ahead gives
		// 1,000,000 ms. If the expiry has already passed, the value is zero or negative, and
		// CountDownTimer calls onFinish right away, which hides the countdown.
		myCount = new MyCount((expire_time * 1000L) - System.currentTimeMillis(), 1000);
		// Status 2 (task done) never starts the countdown; nothing here hides tv_task_count_down
		// again for that status.
		if(null != myCount && bean.getStatus() != 2){
			tv_task_count_down.setVisibility(View.VISIBLE);
			myCount.start();
		}
		
		BitmapCache.display(bean.getAvatar(), img_user); 
		// A non-zero run group id switches the title to the group format string, filled with
		// nickname and group name.
		if (bean.getRun_group_id() != 0) {
			String whose_redbag = context.getString(R.string.redbag_sent_detail_run_group_redbag);
			whose_redbag = String.format(whose_redbag, bean.getNickname(),bean.getRun_group_name());
			tv_whose_redbag.setText(whose_redbag);
		}else {
			String whose_redbag = context.getString(R.string.redbag_received_detail);
			whose_redbag = String.format(whose_redbag, bean.getNickname());
			tv_whose_redbag.setText(whose_redbag);
		}
		
		if (bean.getType() == 2) {
			iv_pin.setVisibility(View.VISIBLE);
		}else {
			iv_pin.setVisibility(View.INVISIBLE);
		}
		
		if (bean.getStatus() == 2) {
			hasGotIt();
		}else {
			notGetIt();
		}
		// Sharing is hidden for group red bags and for status 3, in addition to what hasGotIt and
		// notGetIt set.
		if (bean.getRun_group_id() != 0 || bean.getStatus() == 3) {
			disableShare();
		}
		
		
		// The task tip depends on the status: 1 pending, 2 done, 3 failed. Each shows the distance
		// in km, coloured and enlarged by the nested big tags.
		switch (bean.getStatus()) {
		case 1:
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder("任务：一次奔跑");
			stringBuilder.append(Html.fromHtml("<font color='"+color_redbag_num+"'><big><big>"+SportUtils.toKMInt(bean.getMiles())+"公里</big></big></font>"));
			stringBuilder.append("任务奖励存入钱包");
			tv_task_tip.setText(stringBuilder);
			break;
		case 2:
			SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();
			stringBuilder2.append(Html.fromHtml("<font color='"+color_redbag_num+"'><big><big>"+SportUtils.toKMInt(bean.getMiles())+"公里</big></big></font>"));
			stringBuilder2.append("已完成,任务奖励已存入钱包");
			tv_task_tip.setText(stringBuilder2);
			break;
		case 3:
			SpannableStringBuilder stringBuilder3 = new SpannableStringBuilder();
			stringBuilder3.append(Html.fromHtml("<font color='"+color_redbag_num+"'><big><big>"+SportUtils.toKMInt(bean.getMiles())+"公里</big></big></font>"));
			stringBuilder3.append("任务失败,下次努力哦");
			tv_task_tip.setText(stringBuilder3);
			break;
		default:
			break;
		}
		
		String amountText = "%1$s元";
		String distanceText = "%1$s公里";
		
		amountText = String.format(amountText, AmountUtil.convertFtoIntY(bean.getAmount()));
		distanceText = String.format(distanceText, SportUtils.toKMInt(bean.getMiles()));
		
		SpannableStringBuilder amountSpan=null;
		// The size span covers everything except the trailing 元; for example, "5元" has length 2,
		// so the span covers index 0 to 1, which is only "5".
		amountSpan = TextUtil.setTextViewDiffSize(context, amountText, 0, amountText.length() - 1, 50);
		TextUtil.setTextViewDiffSize(context,distanceText, 0, distanceText.length() - 2, 40);
		
		cft_meliage.setText(amountSpan);
		
		String message = bean.getMessage();
		// An empty or null message falls back to the default message resource.
		if (!TextUtils.isEmpty(bean.getMessage())) {
			tv_say_something.setText(message);
		}else {
			tv_say_something.setText(R.string.redbag_send_message);
		}
		
		// Only a pending red bag opened from a notification gets the 3-day expiry warning and a
		// hidden share icon; every other case shows the generic tip.
		if (bean.getStatus() == 1) {
			if (fromRedbagMessage) {
				tv_tip.setText("3天内未完成此红包任务,红包就飞走啦");
				share.setVisibility(View.INVISIBLE);
			}else {
				tv_tip.setText("任务完成收到的钱可以用来发红包任务哦");
			}
		}else {
			tv_tip.setText("任务完成收到的钱可以用来发红包任务哦");
		}
		
		List<ReceivedRedBagUser> tempList = bean.getList();
		xlist_redbag.setPullLoadEnable(false);
		
		// The list is replaced only when the response has rows; a null or empty list leaves the
		// previous rows in place.
		if(tempList != null && tempList.size() > 0){
			list.clear();
			list.addAll(tempList);
			adapter.notifyDataSetChanged();
		}

		//红包只有一个时,不显示领取列表及标题
		if (bean.getNum() == 1) {
			tv_list_title.setVisibility(View.GONE);
			list.clear();
			adapter.notifyDataSetChanged();
		}else {
			String list_title = "领取%1$s/%2$s个";
			list_title = String.format(list_title, Integer.valueOf(bean.getNum() - bean.getLeft_num()), Integer.valueOf(bean.getNum()));
			tv_list_title.setText(list_title);
			tv_list_title.setVisibility(View.VISIBLE);
		}
		
		
		// Rebuilds the share payload from this response. Trade number, create time and flow type
		// are set to fixed zero values.
		rcMessage = new RCRedPacketMessage();
		rcMessage.setRedPacketId(bean.getRedbag_id());
		rcMessage.setRedTradeNum("0");
		rcMessage.setRedPacketType(bean.getType());
		rcMessage.setRedPacketCode(bean.getCode());
		rcMessage.setSenderUserId(bean.getUser_id());
		rcMessage.setSenderAvatarId(bean.getAvatar_id());
		rcMessage.setSenderAvatarUrl(bean.getAvatar());
		rcMessage.setSenderNickName(bean.getNickname());
		rcMessage.setTotalCount(bean.getNum());
		rcMessage.setRemainCount(bean.getLeft_num());
		rcMessage.setAmount(bean.getAmount());
		rcMessage.setMiles(bean.getMiles());
		rcMessage.setCreateTime(0L);
		rcMessage.setMessage(bean.getMessage());
		rcMessage.setRedPacketFlowType(0);
		
		// The flag is cleared before performClick, so later refreshes from onResume do not reopen
		// the show-off dialog. The click reaches the btn_show_off branch, and rcMessage is already
		// set by then.
		if (runResultRedBag) {
			runResultRedBag = false;
			btn_show_off.performClick();
		}
	}
	
	@Override
	public void onClick(View v) {
		// right_txt and btn_show_off open the same ShareRed dialog and mark rcMessage as show-off.
		// That mark stays on the object, so a later right_res share also carries it, until the
		// next response rebuilds rcMessage.
		switch (v.getId()) {
		case R.id.left_res:
			this.finish();
			break;
		case R.id.right_txt:
			if (null != rcMessage) {
				ShareDialog2 showOffDialog = new ShareDialog2(this, ShareUtils.ShareRed(context, rcMessage));
				rcMessage.setShowOff(true);
				showOffDialog.setMessageContent(rcMessage);
				showOffDialog.show();
			}
			break;
		case R.id.btn_show_off:
			if (null != rcMessage) {
				ShareDialog2 showOffDialog = new ShareDialog2(this, ShareUtils.ShareRed(context, rcMessage));
				rcMessage.setShowOff(true);
				showOffDialog.setMessageContent(rcMessage);
				showOffDialog.show();
			}
			break;
		case R.id.right_res:
			if (null != rcMessage) {
				ShareDialog2 dialog = new ShareDialog2(this, ShareUtils.redShare(context, rcMessage));
				dialog.setMessageContent(rcMessage);
				dialog.show();
			}
			
			break;
		}
	}

	/**
	 * Used for status 2: the share icon is swapped for right_txt, which opens the show-off dialog.
	 */
	private void hasGotIt(){
		share.setVisibility(View.INVISIBLE);
		right_txt.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Used for every status other than 2: the tip stays visible, while the show-off area and
	 * right_txt are hidden.
	 */
	private void notGetIt(){
		tv_tip.setVisibility(View.VISIBLE);
		rl_show_off.setVisibility(View.INVISIBLE);
		right_txt.setVisibility(View.INVISIBLE);
	}
	
	private void disableShare(){
		share.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onRefresh() {
		action = REFRESH;
		page = 0;
		getReceivedRedBagDetail();
	}

	@Override
	public void onLoadMore() {
		action = LOADMORE;
		page++;
		getReceivedRedBagDetail();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled here so no further onTick or onFinish touches the views after the activity is
		// destroyed.
		if(null != myCount){
			myCount.cancel();
			myCount = null;
		}
	}
	
	/**
	 * Formats the remaining time once per second into tv_task_count_down and hides it when the
	 * time runs out.
	 */
	class MyCount extends CountDownTimer {
		

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			StringBuilder sb = new StringBuilder("距离红包过期:");

			// For example, 90,061,000 ms gives day 1, hour 1, min 1 and second 1, which displays
			// as "距离红包过期:1天01:01:01".
			int day = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
			int hour = (int) (millisUntilFinished - day*1000 * 60 * 60 * 24)/(1000 * 60 * 60);
			int min = (int) ((millisUntilFinished - day*1000 * 60 * 60 * 24 - hour*1000 * 60 * 60)/(1000 * 60));
			int second = (int) (millisUntilFinished / 1000 % 60);
			// Above 60 s, a unit is printed only if it or a larger unit is non-zero. Hours,
			// minutes and seconds are zero-padded to two digits, and days are not. At 60 s or less
			// the else branch runs; for example, 30,000 ms shows "30不足1分钟" and exactly 60,000 ms
			// shows "0不足1分钟".
			if(millisUntilFinished/ 1000 > 60 ){
				if(day >0){
					sb.append(day + "天");
				}
				if(day>0 || hour>0){
					if(hour<10){
						sb.append("0");
					}
					sb.append(hour+":");
				}
				if(day>0 || hour>0 || min>0){
					if(min<10){
						sb.append("0");
					}
					sb.append(min+":");
				}
				if(day>0 || hour>0 || min>0 || second>0){
					if(second<10){
						sb.append("0");
					}
					sb.append(second+"");
				}
			}else{
				sb.append(second + "不足1分钟");
			}
			tv_task_count_down.setText(sb);
			
		}

		@Override
		public void onFinish() {
			tv_task_count_down.setVisibility(View.GONE);
		}
	}
}
