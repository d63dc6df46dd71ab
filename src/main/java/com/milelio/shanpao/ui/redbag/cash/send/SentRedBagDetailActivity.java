/*
 * Shows the detail of a red packet sent by the current user: a header with avatar, a distance or
 * amount figure, the message and a task tip, then the list of recipients. onCreate builds the
 * views, reads the intent extras, fills placeholder text and attaches the header and an
 * empty-state view to the list. Each onResume and each pull-to-refresh calls getSentRedBagDetail,
 * whose success callback hands the response to setSentRedBagDetail. That method fills the header,
 * decides whether the continue-sending bar shows, builds the message the share dialog uses, and
 * refills the list the adapter shares.
 */
package com.milelio.shanpao.ui.redbag.cash.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontHBTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.redbag.cash.send.bean.SentRedBagDetailBean;
import com.milelio.shanpao.ui.redbag.cash.send.request.SentRedBagDetailRequest;
import com.milelio.shanpao.ui.redbag.cash.send.response.SentRedBagDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class SentRedBagDetailActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private CommonTitle title;
	/**
	 * Header inflated on its own and added to the list, so its child views are looked up through
	 * it rather than through the activity.
	 */
	private View rl_head;
	private RoundImageView img_user;
	private TextView tv_whose_redbag;

	private ImageView iv_pin;
	private CustomFontHBTextView cft_meliage;
	private TextView tv_say_something;
	private TextView tv_task_tip;
	/** 列表标题 */
	private TextView tv_list_title;
	/** 继续发送 */
	private Button btn_send_redbag_continue;
	private XListView xlist_redbag;
	private LinearLayout ll_send_redbag_continue;
	/** 已领取红包的列表 */
	private List<SentRedBagDetailBean> list;
	/** 头像URL */
	private String sender_avatar_url;
	/** 红包ID */
	private int sent_redbag_id;
	/** true：继续发送 false：不继续发送 */
	private boolean continue_send;
	// 领取红包的适配器
	private SentRedBagDetailAdapter adapter;
	/**
	 * Empty-state view added as a second list header; it is removed once a response carries at
	 * least one recipient.
	 */
	private View v_no_data;
	/** 是否是从红包消息跳转到该页面 */
	private boolean fromRedbagMessage;

	/**
	 * Built in setSentRedBagDetail on each successful response, so it stays null until the first
	 * one arrives; the continue-sending button passes it to the share dialog.
	 */
	private RCRedPacketMessage rcMessage;

	private static final String TAG = "发出的红包详情-SentRedBagDetailActivity";

	private static final int REFRESH = 1000; // 在刷新
	private static final int LOADMORE = 1001; // 在加载更多

	private int perpage = 10; // 每页加载数
	private int page = 0; // 加载第几页
	private int action = REFRESH; // 执行的动作
	
	/**
	 * Optional packet code from the intent, added to the request only when non-empty;
	 * TextUtils.isEmpty also covers a null extra.
	 */
	private String code = "";
	
	/**
	 * Colour put into the HTML font tag that highlights the distance in the task tip.
	 */
	private String color_meliage = "#EF5D06";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sent_hongbao_detail);
		initView();

		if (getIntent() != null) {
			sender_avatar_url = getIntent().getStringExtra("sender_avatar_url");
			// The default of -1 means no id was passed, and getSentRedBagDetail then leaves
			// redbag_id off the request.
			sent_redbag_id = getIntent().getIntExtra("sent_redbag_id", -1);
			code = getIntent().getStringExtra("code");
			// Defaults to true, so the continue bar may show unless the caller turns it off.
			continue_send = getIntent().getBooleanExtra("continue_send", true);
			fromRedbagMessage = getIntent().getBooleanExtra("fromRedbagMessage", false);
		}

		// Runs after the extras are read, because initData picks the avatar from
		// sender_avatar_url.
		initData();
		bindListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the page comes to the front, so counts claimed meanwhile are shown.
		getSentRedBagDetail();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void initView() {
		title = (CommonTitle) findViewById(R.id.title);
		rl_head = LayoutInflater.from(context).inflate(R.layout.layout_sent_hongbao_detail_head, null);
		img_user = (RoundImageView) rl_head.findViewById(R.id.img_user);
		tv_whose_redbag = (TextView) rl_head.findViewById(R.id.tv_whose_hongbao);
		iv_pin = (ImageView) rl_head.findViewById(R.id.iv_pin);
		cft_meliage = (CustomFontHBTextView) rl_head.findViewById(R.id.cft_meliage);
		tv_say_something = (TextView) rl_head.findViewById(R.id.tv_say_something);
		tv_task_tip = (TextView) rl_head.findViewById(R.id.tv_task_tip);
		tv_list_title = (TextView) rl_head.findViewById(R.id.tv_list_title);
		btn_send_redbag_continue = (Button) findViewById(R.id.btn_send_hongbao_continue);
		xlist_redbag = (XListView) findViewById(R.id.xlist_hongbao);
		ll_send_redbag_continue = (LinearLayout) findViewById(R.id.ll_send_hongbao_continue);

		v_no_data = LayoutInflater.from(context).inflate(R.layout.layout_listview_no_data, null);

		xlist_redbag.setPullRefreshEnable(true);
		// Load-more stays off; setSentRedBagDetail turns it off again after each response.
		xlist_redbag.setPullLoadEnable(false);

		TextView tv = (TextView) v_no_data.findViewById(R.id.tv_tip);
		tv.setText(R.string.redbag_sent_detail_no_data_tip);
	}

	@Override
	protected void initData() {
		// 传入了发送者头像
		if (!TextUtils.isEmpty(sender_avatar_url)) {
			BitmapCache.display(sender_avatar_url, img_user);
		}
		// 拿到的本地的信息
		else {
			// With no avatar URL in the intent, the avatar from xUserInfo is shown.
			BitmapCache.display(xUserInfo.getAvatar_src(), img_user);
		}

		String strMiles = "-公里";
		// Size 35 applies over 0 to length-2; for "-公里" (length 3) that is 0 to 1, the dash,
		// leaving the two-character unit at normal size.
		SpannableStringBuilder ssb = TextUtil.setTextViewDiffSize(context, strMiles, 0, strMiles.length() - 2, 35);
		cft_meliage.setText(ssb);
		tv_list_title.setText("-个红包共-元");
		list = new ArrayList<SentRedBagDetailBean>();

		// rl_head is added first, so it sits above the empty-state view.
		xlist_redbag.addHeaderView(rl_head);
		xlist_redbag.addHeaderView(v_no_data);
		// The adapter gets the same list instance; setSentRedBagDetail clears and refills it in
		// place, so the field must not be reassigned.
		adapter = new SentRedBagDetailAdapter(context, list);
		xlist_redbag.setAdapter(adapter);
	}

	@Override
	protected void bindListener() {
		title.findViewById(R.id.left_res).setOnClickListener(this);
		rl_head.setOnClickListener(this);
		btn_send_redbag_continue.setOnClickListener(this);
		xlist_redbag.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:// 返回
			finish();
			break;
		case R.id.btn_send_hongbao_continue:// 继续发送红包
			// rcMessage is null if no response has succeeded yet.
			ShareDialog2 dialog = new ShareDialog2(this, ShareUtils.ShareFinishRed(context, rcMessage));
			dialog.setMessageContent(rcMessage);
			dialog.show();
			
			break;
		default:
			break;
		}
	}

	/** 获取发出的红包详情信息 */
	private void getSentRedBagDetail() {
		showProgressDialog(context, true);
		SentRedBagDetailRequest bean = new SentRedBagDetailRequest();
		bean.setCmd("Redbag");
		bean.setOpt("senddetail");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		// Id and code are each sent only when present, so either one can identify the packet.
		if (sent_redbag_id != -1) {
			bean.setRedbag_id(sent_redbag_id);
		}
		if (!TextUtils.isEmpty(code)) {
			bean.setCode(code);
		}
		// All three callbacks close the progress dialog and stop the refresh indicator before
		// anything else, so neither is left showing on failure.
		Request.post(context, bean, new ResCallBack<SentRedBagDetailResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				xlist_redbag.stopRefresh();
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(SentRedBagDetailResponse response, String responseString) {
				closeProgressDialog();
				xlist_redbag.stopRefresh();
				setSentRedBagDetail(response);
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				closeProgressDialog();
				xlist_redbag.stopRefresh();
				Codes.Show(context, errCode);
			}
		});
	}

	private void setSentRedBagDetail(SentRedBagDetailResponse bean) {
		// A null response shows a parse-failure toast and leaves every view as it was.
		if (bean == null) {
			xlist_redbag.setPullLoadEnable(false);
			ToastUtil.showShortToast(context, "数据解析失败");
		} else {
			// A non-zero run group id picks the group wording, filled with the user's nickname and
			// the group name.
			if (bean.getRun_group_id() != 0) {
				String whose_redbag = context.getString(R.string.redbag_sent_detail_run_group_redbag);
				whose_redbag = String.format(whose_redbag, xUserInfo.getNick_name(), bean.getRun_group_name());
				tv_whose_redbag.setText(whose_redbag);
			} else {
				String whose_redbag = context.getString(R.string.redbag_sent_detail);
				whose_redbag = String.format(whose_redbag, xUserInfo.getNick_name());
				tv_whose_redbag.setText(whose_redbag);
			}

			// Type 2 shows the pin icon.
			if (bean.getType() == 2) {
				iv_pin.setVisibility(View.VISIBLE);
			} else {
				iv_pin.setVisibility(View.GONE);
			}
			// 从红包消息跳转过来的
			if (fromRedbagMessage) {
				// 状态不为0时显示对自己的打赏信息，否则显示发出的红包信息
				if (bean.getStatus() != 0) {
					// 显示对自己的打赏信息
					String str = context.getString(R.string.redbag_sent_money_unit);
					str = String.format(str, AmountUtil.convertFtoIntY(bean.getMy_amount()));
					// Size 45 spans 0 to length-1, so only the last character, the unit, keeps
					// normal size.
					SpannableStringBuilder ssb = TextUtil.setTextViewDiffSize(context, str, 0, str.length() - 1, 45);
					cft_meliage.setText(ssb);
				}
				// 显示发出的红包信息
				else {
					String str = context.getString(R.string.redbag_sent_money_unit);
					str = String.format(str, AmountUtil.convertFtoIntY(bean.getAmount()));
					SpannableStringBuilder ssb = TextUtil.setTextViewDiffSize(context, str, 0, str.length() - 1, 45);
					cft_meliage.setText(ssb);
				}
			}
			// 从其他地方链接过来的(直接显示公里数)
			else {
				String strMiles = context.getString(R.string.redbag_sent_miles_unit);
				// Miles converted by SportUtils.toKMInt; here size 35 again leaves the last two
				// characters out.
				strMiles = String.format(strMiles, SportUtils.toKMInt(bean.getMiles()));
				SpannableStringBuilder ssb;
				// 显示公里数
				ssb = TextUtil.setTextViewDiffSize(context, strMiles, 0, strMiles.length() - 2, 35);
				cft_meliage.setText(ssb);
			}

			// 如果有发送点什么，显示发送点什么，如果没有值，显示系统默认点什么
			String message = bean.getMessage();
			if (!TextUtils.isEmpty(bean.getMessage())) {
				tv_say_something.setText(message);
			} else {
				tv_say_something.setText(R.string.redbag_send_message);
			}

			// 如果是从领取消息过来
			if (fromRedbagMessage && bean.getStatus() != 0) {
				tv_task_tip.setVisibility(View.VISIBLE);
			} else {
				tv_task_tip.setVisibility(View.INVISIBLE);
			}
			
			SpannableStringBuilder builder = new SpannableStringBuilder("任务：一次奔跑");
	        
			// The double big tag enlarges the distance, and color_meliage colours it.
			builder.append(Html.fromHtml("<font color='"+color_meliage+"'>"+"<big><big>"+SportUtils.toKMInt(bean.getMiles())+"公里</big></big>"+"</font>"));
			
			builder.append("任务奖励存入钱包");
	        
			tv_task_tip.setText(builder);
			
			

			// 剩余红包==发出的红包数字
			if (bean.getLeft_num() == bean.getNum()) {
				// 此时显示发出了几个红包
				String title = context.getString(R.string.redbag_sent_title_waiting);
				title = String.format(title, AmountUtil.convertFtoIntY(bean.getAmount()));
				tv_list_title.setText(title);
			} else {
				String title = context.getString(R.string.redbag_sent_title);
				title = String.format(title, (bean.getNum() - bean.getLeft_num()), bean.getNum(),
						AmountUtil.convertFtoIntY(bean.getReceived_amount()),
						AmountUtil.convertFtoIntY(bean.getAmount()));
				tv_list_title.setText(title);
			}

			// The bar shows only for a packet outside a run group that the caller allows to
			// continue, with at least one left and is_expire 0; e.g. left_num 0 or is_expire 1
			// hides it.
			if (bean.getRun_group_id() == 0 && continue_send && bean.getLeft_num() > 0 && bean.getIs_expire() == 0) {
				ll_send_redbag_continue.setVisibility(View.VISIBLE);
			} else {
				ll_send_redbag_continue.setVisibility(View.GONE);
			}
			
			// Sender fields come from ShanPaoApplication.sUserInfo, not from the response; trade
			// number "0" and flow type 0 are fixed.
			rcMessage = new RCRedPacketMessage();
			rcMessage.setRedPacketId(bean.getId());
			rcMessage.setRedTradeNum("0");
			rcMessage.setRedPacketType(bean.getType());
			rcMessage.setRedPacketCode(bean.getCode());
			rcMessage.setSenderUserId(ShanPaoApplication.sUserInfo.getUser_id());
			rcMessage.setSenderAvatarId(ShanPaoApplication.sUserInfo.getAvatar_id());
			rcMessage.setSenderAvatarUrl(ShanPaoApplication.sUserInfo.getAvatar_src());
			rcMessage.setSenderNickName(ShanPaoApplication.sUserInfo.getNick_name());
			rcMessage.setTotalCount(bean.getNum());
			rcMessage.setRemainCount(bean.getLeft_num());
			rcMessage.setAmount(bean.getAmount());
			rcMessage.setMiles(bean.getMiles());
			rcMessage.setCreateTime(bean.getCreate_time());
			rcMessage.setMessage(bean.getMessage());
			rcMessage.setRedPacketFlowType(0);

			List<SentRedBagDetailBean> tempList = bean.getList();
			
			xlist_redbag.setPullLoadEnable(false);
			
			// A null or empty list leaves the earlier rows and the no-data header untouched.
			if (tempList != null && tempList.size() > 0) {
				xlist_redbag.removeHeaderView(v_no_data);
				list.clear();
				list.addAll(tempList);// 加载数据
				// 刷新数据
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh() {
		action = REFRESH;
		// A refresh restarts from page 0.
		page = 0;
		getSentRedBagDetail();
	}

	@Override
	public void onLoadMore() {
		action = LOADMORE;
		// Not reachable while load-more stays disabled.
		page += 1;
		getSentRedBagDetail();
	}

}
