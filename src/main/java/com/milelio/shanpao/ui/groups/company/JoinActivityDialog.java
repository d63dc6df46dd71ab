/*
 * Handles joining a group activity from a detail screen: members are signed up directly,
 * non-members confirm an application dialog, and a pending application only shows a notice. A
 * direct join can return a trade number, which opens the payment screen. The payment result then
 * arrives as a broadcast caught by the receiver from reg, and checkCash confirms it before the
 * button is marked as registered. One shared instance is kept in a static field, and unreg
 * unregisters the receiver and clears it. mBean and btn_join are replaced on each showJoin, and
 * every later callback updates them.
 */
package com.milelio.shanpao.ui.groups.company;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailResponse;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameJoinCheckRequest;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameJoinRequest;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameJoinResponse;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;

public class JoinActivityDialog implements View.OnClickListener{
 
	private Context mContext;
	private Dialog dialog;
	private Button btn_join;
	private GroupGameDetailResponse mBean;
	/**
	 * Shared instance; it keeps the context it was created with until unreg clears it.
	 */
	private static JoinActivityDialog instance;
	
	/**
	 * Returns the existing instance even when a different context is passed; only after unreg does
	 * a call use the new context.
	 */
	public static JoinActivityDialog getInstance(Context context) {
		if (instance == null) {
			instance = new JoinActivityDialog(context);
		}
		return instance;
	}
	
	public JoinActivityDialog(Context context) {
		mContext = context;
	}
	
	/**
	 * bean and btn_join are kept for the network callbacks, which read the fields when they run,
	 * so a later showJoin redirects the outcome of earlier requests to the new button.
	 */
	public void showJoin(GroupGameDetailResponse bean, Button btn_join){
		mBean = bean;
		this.btn_join = btn_join;
		//已申请，提示等待
		if (bean.getIs_apply_join() == 1) {
			ToastUtil.showShortToast(mContext, R.string.group_tip_already_join_group_please_wait);
			return;
		}
		//圈子成员，直接加入
		if (bean.getIs_member() == 1) {
			postJoinActivity();
		} else {
			//非圈子成员，申请加入
			if (dialog == null) {
				// The confirm dialog is created once and reused, and its buttons are routed to
				// onClick on this instance.
				dialog = DialogUtils.getCenterDialog(mContext, R.layout.shanpaogroup_dialog_ok_cancel);
				dialog.findViewById(R.id.btn_ok).setOnClickListener(this);
				dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
			} 
			dialog.show();
		}
	}
	
	private void postJoinActivity() {
		GroupGameJoinRequest request = new GroupGameJoinRequest();
		request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		request.setActivity_id(mBean.getActivity_id());
		request.setRun_group_id(mBean.getRun_group_id());
		Request.post(mContext, request, new ResCallBack() {

			// Transport failures show nothing and leave the button unchanged.
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
			}

			@Override
			public void onSuccess(Object obj, String responseString) {
				// An empty body means the join went through with nothing to pay, so the button
				// switches to its registered state.
				if (responseString == null || responseString.length() == 0) {
					ToastUtil.showShortToast(mContext, R.string.competition_status_sign_up_success);
					// The cast requires btn_join's background to be a GradientDrawable. The button
					// is recolored, relabelled and loses its click listener so it cannot be
					// pressed again.
					GradientDrawable myGrad = (GradientDrawable) btn_join.getBackground();
					myGrad.setColor(Color.parseColor("#C5C3C8"));
					btn_join.setText(R.string.group_game_reged);
					btn_join.setOnClickListener(null);
				} else {
					// When the user id matches the colonel id, the body is not inspected and the
					// join counts as done.
					if (ShanPaoApplication.sUserInfo.getUser_id() == mBean.getColonel_user_id()) {
						ToastUtil.showShortToast(mContext, R.string.competition_status_sign_up_success);
						GradientDrawable myGrad = (GradientDrawable) btn_join.getBackground();
						myGrad.setColor(Color.parseColor("#C5C3C8"));
						btn_join.setText(R.string.group_game_reged);
						btn_join.setOnClickListener(null);
					} else {
						GroupGameJoinResponse bean = GsonTool.toObject(responseString, GroupGameJoinResponse.class);
						// A non-empty out_trade_no means a fee is due. The payment screen gets a
						// PayArgument with title, total fee and trade number, and the button stays
						// as it is until the paid broadcast is checked.
						if (bean != null && bean.getOut_trade_no() != null && bean.getOut_trade_no().length() != 0) {
							Intent intent = new Intent(mContext, ChooseModeOfPayActivity.class);
							PayArgument pay = new PayArgument();
							pay.setTitle(ShanPaoApplication.getInstance().getString(R.string.company_activity_fee));
							pay.setTotal_fee(bean.getTotal_fee());
							pay.setTrade_no(bean.getOut_trade_no());
							intent.putExtra("pay_argument", pay);
							mContext.startActivity(intent);
						} else {
							// With no trade number, the join is recorded locally as applied, so a
							// later showJoin shows the pending notice.
							mBean.setIs_apply_join(1);
							ToastUtil.showShortToast(mContext, R.string.competition_status_sign_up_success);
							GradientDrawable myGrad = (GradientDrawable) btn_join.getBackground();
							myGrad.setColor(Color.parseColor("#C5C3C8"));
							btn_join.setText(R.string.group_game_reged);
							btn_join.setOnClickListener(null);
						}
					}
				}
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(mContext, code);
			}
		});
					
	}

	private void postJoinActivityVisit() {
		EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
		String content = et_content.getText().toString();
		// A blank message is replaced by a formatted text built from the user's nickname, the
		// group name and the activity title.
		if (content.trim().length() == 0) {
			content = SportUtils.format(R.string.group_joingroup_tip_activity, ShanPaoApplication.sUserInfo.getNick_name(), mBean.getRun_group_name(), mBean.getTitle());
		}
		GroupGameJoinRequest request = new GroupGameJoinRequest();
		request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		request.setActivity_id(mBean.getActivity_id());
		request.setRun_group_id(mBean.getRun_group_id());
		request.setContent(content);
		request.isVisit();
		Request.post(mContext, request, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
			}

			@Override
			public void onSuccess(Object obj, String responseString) {
				// The bean now shows a pending application; the button keeps its text but loses
				// its listener.
				mBean.setIs_apply_join(1);
				ToastUtil.showShortToast(mContext, R.string.already_apply_join);
				btn_join.setOnClickListener(null);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(mContext, code);
			}
		});
				
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_ok:
			if (dialog != null) {
				dialog.dismiss();
				// The application is sent only after the existing dialog is dismissed, and
				// postJoinActivityVisit still reads the message field from that dialog.
				postJoinActivityVisit();
			}
			break;
		}
	}


	private BroadcastReceiver receiver;

	/**
	 * Registers the payment-result receiver once; calling it again while registered does nothing.
	 */
	public void reg() {
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if ("vertify_module".equals(intent.getAction())) {
						// The after_pay parcel carries the trade number that is then checked with
						// the server.
						PayVerticalResponseBean afterPayShanPao = (PayVerticalResponseBean) intent.getParcelableExtra("after_pay");
						if (afterPayShanPao != null) {
							ToastUtil.showShortToast(context, R.string.company_pay_success);
							reg();
							checkCash(afterPayShanPao.getOut_trade_no());
						} else {
							ToastUtil.showShortToast(context, R.string.company_pay_callback_null);
						}
					}
				}
			};
	        // From API 33 the receiver is registered as not exported, so only broadcasts from this
	        // app reach it.
	        if (Build.VERSION.SDK_INT >= 33) {
	        	mContext.registerReceiver(receiver, new IntentFilter("vertify_module"), Context.RECEIVER_NOT_EXPORTED);
	        } else {
	        	mContext.registerReceiver(receiver, new IntentFilter("vertify_module"));
	        }
		}
    }

    /**
     * Must be paired with reg on the same instance. It unregisters from the context used at
     * registration and drops the shared instance, so the next getInstance starts fresh.
     */
    public void unreg() {
    	if (receiver != null) {
    		mContext.unregisterReceiver(receiver);
	        receiver = null;
    	}
    	instance = null;
    }

    /**
     * Asks the server to confirm the paid trade; only a successful check switches the button to
     * registered.
     */
    private void checkCash(String out_trade_no) {
    	GroupGameJoinCheckRequest request = new GroupGameJoinCheckRequest();
		request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		request.setOut_trade_no(out_trade_no);
		Request.post(mContext, request, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				// Failures show the raw response text as a toast.
				ToastUtil.showShortToast(mContext, responseString);
			}

			@Override
			public void onSuccess(Object obj, String responseString) {
				ToastUtil.showShortToast(mContext, R.string.competition_status_sign_up_success);
				GradientDrawable myGrad = (GradientDrawable) btn_join.getBackground();
				myGrad.setColor(Color.parseColor("#C5C3C8"));
				btn_join.setText(R.string.group_game_reged);
				btn_join.setOnClickListener(null);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(mContext, code);
			}
		});
    }
}
