/*
 * Draws red-packet chat bubbles and drives what happens when one is tapped. A tap first asks the
 * server for the packet's status. Depending on the answer, it shows a claim dialog, opens the
 * received-packet detail, opens the sender's detail or shows an empty/expired dialog. Claiming
 * goes through the dialog's onGet callback, which sends the receive request and then opens the
 * detail. The fields hold the most recently tapped message and are read by these later
 * asynchronous callbacks, so a new tap overwrites the state of the previous one.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.progress.ProgressDialogUtil;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.redbag.cash.receive.GetRedBagDialog;
import com.milelio.shanpao.ui.redbag.cash.receive.ReceivedRedBagDetailActivity;
import com.milelio.shanpao.ui.redbag.cash.receive.RedBagNoneDialog;
import com.milelio.shanpao.ui.redbag.cash.receive.request.GetRedBagRequest;
import com.milelio.shanpao.ui.redbag.cash.receive.request.GetRedBagStatusRequest;
import com.milelio.shanpao.ui.redbag.cash.receive.response.GetRedBagResponse;
import com.milelio.shanpao.ui.redbag.cash.receive.response.GetRedBagStatusResponse;
import com.milelio.shanpao.ui.redbag.cash.send.SentRedBagDetailActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCRedPacketMessage.class)
public class RCRedPacketMessageItemProvider extends IContainerItemProvider.MessageProvider<RCRedPacketMessage> implements GetRedBagDialog.OnGetRedBagListener {
	/**
	 * Captured in newView and used by bindView, the requests and every activity start.
	 */
	private Context context;
	/**
	 * These four fields are filled in onItemClick and read later by the request and dialog
	 * callbacks.
	 */
	private UIMessage redbagUIMessage;
	private RCRedPacketMessage redbagMessage;
	private String code;
	private int totalCount;
	private GetRedBagStatusResponse response;
	/**
	 * 是否正在打开红包
	 */
	private boolean isOpening;
	/**
	 * True when the user opens their own exhausted or expired packet and false when coming from
	 * the luck button. It is passed to the sent-detail screen as fromRedbagMessage.
	 */
	private boolean getSelf;
	
	
	protected void showProgressDialogMsg(String progressMsg, Context context, boolean isCanCancel) {
		ProgressDialogUtil.showHUD(progressMsg, context, isCanCancel);
	}
	
	public void showProgressDialog(Context context, boolean isCanCancel){
		ProgressDialogUtil.showHUD(context, isCanCancel);
	}
	
	public void closeProgressDialog(){
		ProgressDialogUtil.closeHUD();
	}
	
	class ViewHolder {

		TextView tv_content;
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		this.context = context;
		
		// Inflated without a parent; the tag set below carries the holder into bindView.
		View view = LayoutInflater.from(context).inflate(R.layout.item_redpacket_message, null, false);
		ViewHolder holder = new ViewHolder();
		holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
		
		view.setTag(holder);
		
		return view;
	}

	@Override
	public void bindView(View v, int position, RCRedPacketMessage rdMessage, UIMessage message) {
		ViewHolder holder = (ViewHolder)v.getTag();
		
		RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) holder.tv_content.getLayoutParams();
		// The 50dp margin goes on the side away from the sender: a left margin for sent bubbles
		// and a right margin for received ones.
		int margin = DisplayUtils.dp2px(50);
		
		if (message.getMessageDirection()==Message.MessageDirection.SEND){
			//红包信息把自己装饰成发出的信息
			lp.setMargins(margin, 0, 0, 0);
			holder.tv_content.setBackgroundResource(R.drawable.hongbao_sent);
			holder.tv_content.setLayoutParams(lp);
			
			holder.tv_content.setText(R.string.redbag_send_message_from_myself);
		}else {
			
			lp.setMargins(0, 0, margin, 0);
			holder.tv_content.setBackgroundResource(R.drawable.hongbao_received);
			holder.tv_content.setLayoutParams(lp);
			
			String msg = context.getString(R.string.redbag_share_content);
			
			// Received bubbles fill the sender's nickname into the shared-content format string.
			msg = String.format(msg, rdMessage.getSenderNickName());
			holder.tv_content.setText(msg);
		}
		
		// A show-off message replaces the text set above in either direction with the amount,
		// converted through AmountUtil.convertFtoY.
		if (rdMessage.isShowOff()) {
			String showOffMsg = context.getString(R.string.redbag_show_off_content);
			showOffMsg = String.format(showOffMsg, AmountUtil.convertFtoY(rdMessage.getAmount()));
			holder.tv_content.setText(showOffMsg);
		}
	}
	
	@Override
	public Spannable getContentSummary(RCRedPacketMessage content) {
		

		   return new SpannableString(SportUtils.toString(R.string.sp_im_red_bag_msg));
		
	}
	
	@Override
	public void onItemClick(View view, int positioin,
			RCRedPacketMessage jsonObject, UIMessage message) {
		
		// Show-off bubbles only display an amount and ignore taps.
		if (jsonObject.isShowOff()) {	
			return;
		}
		redbagUIMessage = message;
		redbagMessage = jsonObject;
		code = jsonObject.getRedPacketCode(); 
		totalCount = jsonObject.getTotalCount();	
		getRedBagStatus(code);

	}

	@Override
	public void onItemLongClick(View view, int position,
			RCRedPacketMessage content, UIMessage message) {

	}
	
	/**
	 * Asks the server for the packet's status. Status 0 opens the claim dialog, 1 opens the
	 * received detail, and any other value is treated as exhausted or expired. A null result only
	 * closes the HUD.
	 */
	private void getRedBagStatus(String code) {
		showProgressDialog(context, true);
		GetRedBagStatusRequest bean = new GetRedBagStatusRequest();
		bean.setCmd("Redbag");
		bean.setOpt("checkstatus");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		
		bean.setCode(code);
		Request.post(context, bean, new ResCallBack<GetRedBagStatusResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
			}

			@Override
			public void onSuccess(GetRedBagStatusResponse result, String responseString) {
				closeProgressDialog();
				response = result;
				if (result == null) {
					return;
				}
				switch (result.getStatus()) {
				case 0:// 可以领取
					GetRedBagDialog dialog = new GetRedBagDialog(context, RCRedPacketMessageItemProvider.this);
					dialog.setRedBagSender(result.getSend_user());
					dialog.setTipMessage(TextUtils.isEmpty(result.getMessage())
							? context.getString(R.string.redbag_receive_tip_message) : result.getMessage());
					// 多个的红包才有大家的手气可看
					dialog.setShowLuckBtnVisible(totalCount > 1 ? View.VISIBLE : View.INVISIBLE);
					dialog.show();
					break;
				case 1:// 已领取
					jumpToPage(code);
					break;
				default:// 2 已领完，3 已过期
					// If the current user sent the packet, they go to the sender's detail instead
					// of seeing the empty dialog.
					if (result.getSend_user_id() == ShanPaoApplication.sUserInfo.getUser_id()) {
						getSelf = true;
						jumpToSentDetail(redbagMessage);
					} else {
						RedBagNoneDialog none = new RedBagNoneDialog(context);
						none.setRedBagSender(result.getSend_user());
						// Status 2 shows the "none left" text; 3 and any other value show the
						// expired text.
						none.setTipMessage(context.getString(result.getStatus() == 2
								? R.string.redbag_share_none : R.string.redbag_share_expire));
						none.show();
					}
					break;
				}
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				closeProgressDialog();
				Codes.Show(context, errCode);
			}
		});
	}
	

	
	/**
	 * Sends the receive request. isOpening is set before the request and cleared in all three
	 * callbacks, so onGet cannot start a second request while one is in flight.
	 */
	private void getRedBag(String code) {
		isOpening = true;
		GetRedBagRequest bean = new GetRedBagRequest();
		bean.setCmd("Redbag");
		bean.setOpt("receive");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
	    bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());

		bean.setCode(code);
		// The flow type comes from the message and the target id from the conversation the bubble
		// is in.
		bean.setFlow_type(redbagMessage.getRedPacketFlowType());
		bean.setTarget_id(redbagUIMessage.getTargetId());
		bean.setNickname(ShanPaoApplication.sUserInfo.getNick_name());
		showProgressDialog(context, true);
		Request.post(context, bean, new ResCallBack<GetRedBagResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				isOpening = false;
				closeProgressDialog();
			}

			@Override
			public void onSuccess(GetRedBagResponse result, String responseString) {
				// If the response has no code, the code of the tapped message is used to open the
				// detail.
				isOpening = false;
				closeProgressDialog();
				// 领到了：看领到的红包详情
				jumpToPage(result != null && !TextUtils.isEmpty(result.getCode()) ? result.getCode() : code);
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				isOpening = false;
				closeProgressDialog();
				Codes.Show(context, errCode);
			}
		});
	}
	
	private void jumpToPage(int redbag_item_id) {
		Intent intent = new Intent(context, ReceivedRedBagDetailActivity.class);
		intent.putExtra("redbag_item_id", redbag_item_id);
		intent.putExtra("fromRedbagMessage", true);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the received-packet detail by packet code, marking that it came from a chat message.
	 */
	private void jumpToPage(String code) {
		Intent intent = new Intent(context, ReceivedRedBagDetailActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("fromRedbagMessage", true);
		context.startActivity(intent);
	}
	
	
	/**
	 * Opens the sender's detail for the tapped message, with continue_send false;
	 * fromRedbagMessage carries getSelf.
	 */
	private void jumpToSentDetail(RCRedPacketMessage message) {
		Intent intent = new Intent(context, SentRedBagDetailActivity.class);
		intent.putExtra("sent_redbag_id", message.getRedPacketId());
		intent.putExtra("sender_avatar_url", message.getSenderAvatarUrl());
		intent.putExtra("continue_send", false);
		intent.putExtra("code", message.getRedPacketCode());
        intent.putExtra("fromRedbagMessage", getSelf);
        context.startActivity(intent);
	}

	/**
	 * The dialog is dismissed first, and the receive request is sent only if none is already
	 * running.
	 */
	@Override
	public void onGet(Dialog dialog, View v) {
		dialog.dismiss();
		if (!isOpening) {
			getRedBag(code);
		}
	}

	@Override
	public void onCancle(Dialog dialog, View v) {
		dialog.dismiss();
	}

	@Override
	public void onShowLuck(Dialog dialog, View v) {
		// Clears getSelf before opening the sender's detail; the dialog stays open.
		getSelf = false;
		jumpToSentDetail(redbagMessage);
	}

}
