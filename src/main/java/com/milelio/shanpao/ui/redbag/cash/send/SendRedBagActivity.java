/*
 * Shows the sent-packet screen and lets the user share the packet with friends as a chat message.
 * It takes the packet code and a prepared RCRedPacketMessage from the intent. If the message is
 * missing, onResume fetches the detail by code and builds the message with toRedPacketMessage,
 * which DistributeRedBagActivity also uses. The share button only acts once a message is held, and
 * back first hides the success panel when it is visible.
 */
package com.milelio.shanpao.ui.redbag.cash.send;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.redbag.cash.receive.request.GetRedBagDetailRequest;
import com.milelio.shanpao.ui.redbag.cash.send.response.SentRedBagDetailResponse;

/**
 * 现金红包-发红包(普通和拼手气一样)-SendRedBagActivity
 */
public class SendRedBagActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "发红包-SendRedBagActivity";
	private CommonTitle title;
	private ImageView iv_purse_icon;
	private RelativeLayout rl_send_success;
	private Button btn_send_to_friends;
	private Button btn_send_success_good;

	/**
	 * Packet code from the intent, used only to fetch the detail when no message was passed.
	 */
	private String code;
	/**
	 * Message shared with friends. It stays null until it is passed in or built from the fetched
	 * detail.
	 */
	private RCRedPacketMessage rcMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_hong_bao);
		if(getIntent() != null){
			code = getIntent().getStringExtra("code");
			rcMessage = getIntent().getParcelableExtra("rcMessage");
		}
		initView();
		initData();
		bindListener();
	}
	@Override
	protected void onResume() {
		// Runs on every resume while rcMessage is null, so a failed fetch is tried again whenever
		// the screen comes back. Once the message is built, no more requests are made.
		super.onResume();
		// 没有带来红包消息时，按红包码取回
		if (rcMessage == null) {
			getRedBagDetail(code);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * On success it only stores the built message. Nothing is displayed, but the share button
	 * starts working.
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
				if (response == null) {
					ToastUtil.showShortToast(context, "数据解析失败");
				} else {
					rcMessage = toRedPacketMessage(response);
				}
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				closeProgressDialog();
				Codes.Show(context, errCode);
			}
		});
	}

	/** 红包详情做成发给好友的红包消息（发送者是自己） */
	static RCRedPacketMessage toRedPacketMessage(SentRedBagDetailResponse bean) {
		// The id, type, code, counts, amount, miles, time and text come from the detail. The
		// sender fields come from the app's stored user, and RedTradeNum and the flow type are
		// fixed to "0" and 0.
		RCRedPacketMessage message = new RCRedPacketMessage();
		message.setRedPacketId(bean.getId());
		message.setRedTradeNum("0");
		message.setRedPacketType(bean.getType());
		message.setRedPacketCode(bean.getCode());
		message.setSenderUserId(ShanPaoApplication.sUserInfo.getUser_id());
		message.setSenderAvatarId(ShanPaoApplication.sUserInfo.getAvatar_id());
		message.setSenderAvatarUrl(ShanPaoApplication.sUserInfo.getAvatar_src());
		message.setSenderNickName(ShanPaoApplication.sUserInfo.getNick_name());
		message.setTotalCount(bean.getNum());
		message.setRemainCount(bean.getLeft_num());
		message.setAmount(bean.getAmount());
		message.setMiles(bean.getMiles());
		message.setCreateTime(bean.getCreate_time());
		message.setMessage(bean.getMessage());
		message.setRedPacketFlowType(0);
		return message;
	}

	@Override
	protected void initView() {
		title = (CommonTitle) findViewById(R.id.title);
		iv_purse_icon = (ImageView) findViewById(R.id.iv_purse_icon);
		rl_send_success = (RelativeLayout) findViewById(R.id.rl_send_success);
		btn_send_to_friends = (Button) findViewById(R.id.btn_send_to_friends);
		btn_send_success_good = (Button) findViewById(R.id.btn_send_success_good);
	}
	@Override
	protected void initData() {
		BitmapCache.display(R.drawable.hongbao_purse_icon, iv_purse_icon);
	}
	@Override
	protected void bindListener() {
		title.findViewById(R.id.left_res).setOnClickListener(this);
		title.findViewById(R.id.right_res).setOnClickListener(this);
		btn_send_to_friends.setOnClickListener(this);
		btn_send_success_good.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res://左上角返回
			finish();
			break;
		case R.id.btn_send_to_friends:
			// A tap before the message exists does nothing and shows no toast.
			if(rcMessage!=null) {
				ShareDialog2 dialog = new ShareDialog2(this,ShareUtils.redShare(this,rcMessage));
				dialog.setMessageContent(rcMessage);
				dialog.show();
			}
			break;
		case R.id.btn_send_success_good:
			// Hides only this button.
			btn_send_success_good.setVisibility(View.GONE);
			break;

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the success panel is visible, back hides it and returns true so the activity stays
		// open. Otherwise the default handling applies.
		if (KeyEvent.KEYCODE_BACK == keyCode && rl_send_success.getVisibility() == View.VISIBLE) {
			rl_send_success.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
