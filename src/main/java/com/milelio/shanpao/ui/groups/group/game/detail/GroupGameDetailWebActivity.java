/*
 * Shows a group activity's detail page in a web view and links the page's JavaScript bridge calls
 * to native screens. initData reads the activity id and asks the server whether the activity has
 * ended. The reply, together with the step-activity and QR-code flags, picks the URL to load.
 * After each page load, dataRequest asks the page for its activity JSON and stores it in bean.
 * Most bridge handlers, the join flow, the share helper and the edit and share title icons read
 * bean. showJoin chooses between a direct join request, a request-to-join dialog, a company
 * application screen or a toast, and a successful join is reported back to the page through the
 * bridge.
 */
package com.milelio.shanpao.ui.groups.group.game.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.common.webview.WebViewShareHelper;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.groups.event.GameEvent;
import com.milelio.shanpao.ui.groups.event.JoinEvent;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersActivity;
import com.milelio.shanpao.ui.groups.group.RunGroupCreateNormalActivityActivity;
import com.milelio.shanpao.ui.groups.group.RunGroupNormalActivityScoreActivity;
import com.milelio.shanpao.ui.groups.yue.YuePaoSelectMapPointActivity;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupGameDetailWebActivity extends BaseWebViewActivity {
	/**
	 * Intent extra keys written by launch; the activity id feeds the server check, the page URLs
	 * and every join request.
	 */
	public static final String EXTRA_ACTIVITY_ID = "activity_id";
	public static final String EXTRA_CAN_EDIT = "can_edit";
	public static final String EXTRA_CAN_SHARE = "can_share";
	// 支持以二维码的形式进入
	public static final String EXTRA_FROM_QRCODE = "from_QrCode";
	// 参数设置这个值，表示是一个企业行走活动
	public static final String EXTRA_FROM_ACTIVITY_TYPE = "from_activity_type";

	/**
	 * Passed to the edit screen; onActivityResult reloads the page only for this code with
	 * RESULT_OK.
	 */
	final int REQUEST_CODE_EDIT = 100;

	/**
	 * Stays 0 when the intent has no activity id extra.
	 */
	int activity_id;

	/**
	 * Created in the title's getView, and initData and dataRequest use it without a null check, so
	 * the title view must be built before either runs.
	 */
	ImageView editIv;

	private boolean mFromQrCode;

	/**
	 * Set only by the end-state request callbacks and false on any failure; copied into bean when
	 * share content is built.
	 */
	private boolean mIsEnd;

	/**
	 * When true, every outcome of the end-state request loads the step URL instead of a group
	 * activity URL.
	 */
	private boolean mIsStepActivity;
	
	/**
	 * Activity data parsed from the page; null until the first page reply arrives and replaced
	 * after each finished page load.
	 */
	GroupGameDetailResponse bean;

	public static void launch(Activity activity, int activity_id,
			boolean can_edit, boolean can_share) {
		// Defaults to not opened from a QR code and not a step activity.
		launch(activity, activity_id, can_edit, can_share, false, false);
	}

	public static void launch(Activity activity, int activity_id,
							  boolean can_edit, boolean can_share, boolean isStepActivity) {
		launch(activity, activity_id, can_edit, can_share, false, isStepActivity);
	}

	public static void launch(Activity activity, int activity_id,
			boolean can_edit, boolean can_share, boolean fromQrCode, boolean isStepActivity) {
		// EXTRA_CAN_SHARE is read in dataRequest with a default of true, so starting this screen
		// without that extra still shows the share icon.
		Intent intent = new Intent(activity, GroupGameDetailWebActivity.class);
		intent.putExtra(EXTRA_ACTIVITY_ID, activity_id);
		// 这个没用了
		intent.putExtra(EXTRA_CAN_EDIT, can_edit);
		intent.putExtra(EXTRA_CAN_SHARE, can_share);
		intent.putExtra(EXTRA_FROM_QRCODE, fromQrCode);
		intent.putExtra(EXTRA_FROM_ACTIVITY_TYPE, isStepActivity);
		activity.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregisters only when registered, so the event handlers below stop receiving events once
		// the activity is gone.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	protected SPBaseActivity.TitleParams getTitleParams() {
		// The right-hand title action is a horizontal container holding the edit icon and then the
		// share icon; doAction is empty because each child handles its own clicks.
		SPBaseActivity.TitleParams params = new SPBaseActivity.TitleParams(getLeftAction(),
				SportUtils.toString(R.string.group_step_detail),
				new BaseTitle.BaseAction() {
					@Override
					public void doAction(View v) {
						
					}
					@Override
					public View getView(Context cxt) {
						LinearLayout llContainer = new LinearLayout(cxt);
						llContainer.setOrientation(LinearLayout.HORIZONTAL);

						final GroupGameDetailWebActivity owner = GroupGameDetailWebActivity.this;
						editIv = new ImageView(cxt);
						editIv.setVisibility(View.INVISIBLE);
						// Does nothing until dataRequest has filled bean; the edit screen's result
						// comes back under REQUEST_CODE_EDIT.
						editIv.setOnClickListener(v -> {
							if (bean != null) {
								RunGroupCreateNormalActivityActivity.launch(REQUEST_CODE_EDIT,
										owner, bean.getRun_group_id(),
										bean.getRun_group_name(),
										activity_id, 2);
							}
						});
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						params.setMargins(BaseTitle.ACTION_SPACE, 0, BaseTitle.ACTION_SPACE, 0);
						params.gravity = Gravity.CENTER_VERTICAL;
						llContainer.addView(editIv, params);

						// right_res is assigned here, and initView, the page-load callback and the
						// share helper dereference it afterwards.
						right_res = getRightRes(cxt);
						llContainer.addView(right_res);

						FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						flp.gravity = Gravity.CENTER_VERTICAL;
						llContainer.setLayoutParams(flp);
						return llContainer;
					}
				});
		return params;
	}

	@Override
	protected void initView() {
		// Kept hidden until the page's share config or dataRequest shows it.
		right_res.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// getExtras() is assumed non-null; launch always puts extras.
		if (getIntent().getExtras().containsKey(EXTRA_ACTIVITY_ID)) {
			activity_id = getIntent().getExtras().getInt(EXTRA_ACTIVITY_ID);
		}
		mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			// Runs for every finished load, reloads included. It requests fresh page data and
			// hides the share icon, which the asynchronous dataRequest reply may show again. It
			// also closes the dialog opened in initData.
			@Override
			public void onPageFinished(WebView view, String url) {
				dataRequest();
				if (right_res != null) {
					right_res.setVisibility(View.GONE);
				}
				dismissPendingDialog();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
			
		});
		mFromQrCode = getIntent().getBooleanExtra(EXTRA_FROM_QRCODE, false);
		mIsStepActivity = getIntent().getBooleanExtra(EXTRA_FROM_ACTIVITY_TYPE, false);
		// Nothing is loaded into the web view until this request answers, because each of its
		// callbacks calls loadUrl.
		checkWhetherActivityEnd();
		registerHandle();
		showPendingDialog(true);
		editIv.setVisibility(View.GONE);
		getBaseTitle().setTitle(SportUtils.toString(R.string.group_game_run_detail));
		mShareHelper = new WebViewShareHelper(context, mWebViewHelper, new Bundle()) {

			@Override
			protected void setPageShareConfig(WebViewShareBean shareConfig) {
				super.setPageShareConfig(shareConfig);
				if (shareConfig == null || TextUtils.isEmpty(shareConfig.url)) {
					right_res.setVisibility(View.GONE);
				} else {
					right_res.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			protected ShareBean customGenerateShareBean(int type) {
				// Copies the end state from the server check into the page data before building
				// the share content. Before dataRequest has filled bean, the default share content
				// is used.
				if (bean == null) {
					return super.customGenerateShareBean(type);
				}
				bean.isEnd = mIsEnd;
				return ShareUtils.getShareBean(bean);
			}

			@Override
			protected MessageContent customBuildRCMessage() {
				// Falls back to the default message until bean is loaded; otherwise the chat
				// message is built from the group name, title, id, image, gather point and time in
				// bean.
				if (bean == null) {
					return super.customBuildRCMessage();
				}
				MessageContent content = ShareUtils.getRCGroupActivityMessage(null, 
						bean.getRun_group_name(), 
						bean.getTitle(), 
						bean.getActivity_id(), 
						bean.getImg_src(), 
						bean.getGather_point(), 
						bean.getActivity_time(),
						2);
				return content;
			}
			
		};
		// The same event id is reported by comuGroupPoint.
		mShareHelper.setRelatedEventId("5010036");
		mShareHelper.setShareType("906");
	}

	/**
	 * Each handler is keyed by the name the page calls. Most return without action while bean is
	 * null. The edit, score-list and cancel handlers do not check bean, and the edit handler
	 * passes it on as it is.
	 */
	private void registerHandle() {
		// 点击加入活动
		mBridge.registerHandler("corporateActivityJoin", (data, function) -> showJoin());
		// 点击查看路线
		mBridge.registerHandler("corporateActivityRoute", (data, function) -> {
			if (bean != null) {
				GoTo.toWebViewPreViewActivity(context, bean.getMotion_id());
			}
		});
		// 跳转到活动人员名单
		mBridge.registerHandler("corporateNewActivityMember", (data, function) -> {
			if (bean == null) {
				return;
			}
			Intent intent = new Intent(context,GroupMembersActivity.class);
			intent.putExtra("activityId", bean.getActivity_id());
			intent.putExtra("colonelUserId", bean.getColonel_user_id());
			context.startActivity(intent);
		});
		// 点击编辑
		mBridge.registerHandler("corporateActivityMemberedit", (data, function) -> GoTo.toGameModifyActivity(context, bean));
		// 进入部落
		mBridge.registerHandler("coporateAcitvityEnterGroup", (data, function) -> {
			if (bean != null) {
				GoTo.toGroupActivity(context, bean.getRun_group_id());
			}
		});
		// 跳转到私聊
		mBridge.registerHandler("corporateActivityQuestion", (data, function) -> {
			if (bean != null) {
				UserInfo userInfo = UserInfo.get();
				// Compares the creator id with the signed-in user's id; asking yourself only shows
				// a toast.
				if (bean.getCreatorId() == userInfo.getUser_id()) {
					ToastUtils.show(R.string.group_game_cant_ask_yourself);
					return;
				}
				GoTo.toPrivateChat(context, String.valueOf(bean.getCreatorId()), bean.getCreatorName());
			}
		});
		// 跳转到排行榜
		mBridge.registerHandler("coporateNewActivityScoreList", (data, function) -> RunGroupNormalActivityScoreActivity.launch(GroupGameDetailWebActivity.this, activity_id, 2));
		// 跳转到集合地点
		mBridge.registerHandler("corporateActivityGatherPoint", (data, function) -> {
			// A zero latitude or a zero longitude is treated as having no gather point, so no map
			// screen opens.
			if (bean == null || FloatUtils.isZero(bean.getGather_point_lat()) || FloatUtils.isZero(bean.getGather_point_lon())) {
				return;
			}
			Intent intent = new Intent(context, YuePaoSelectMapPointActivity.class);
			intent.putExtra("lat", bean.getGather_point_lat());
			intent.putExtra("lon", bean.getGather_point_lon());
			intent.putExtra("location", bean.getGather_point());
			intent.putExtra("title", context.getString(R.string.group_point));
			context.startActivity(intent);
		});
		// 点击取消，关闭页面
		mBridge.registerHandler("corporateActivityCancle", (data, function) -> GroupGameDetailWebActivity.this.finish());
	}

	/**
	 * Sends status=request to the page's dataRequest handler and expects a JSON reply whose
	 * "activity" member parses into GroupGameDetailResponse. If parsing throws, the exception is
	 * swallowed and the title icons are left unchanged.
	 */
	private void dataRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("status", "request");
		mBridge.callHandler("dataRequest", map, data -> {
			try {
				bean = GsonUtils.toObject(new JSONObject(data).getString("activity"), GroupGameDetailResponse.class);
				// The edit icon appears only while the activity has not started: with canEdit 1,
				// now_time 1000 and activity_time 1200 it is shown, and at now_time 1200 it is
				// not.
				if (bean.getCanEdit() == 1 && bean.getNow_time() < bean.getActivity_time()) {
					editIv.setVisibility(View.VISIBLE);
					editIv.setImageResource(R.drawable.ico_group_activity_edit);
				}
				
				if (getIntent().getBooleanExtra(EXTRA_CAN_SHARE, true)) {
					right_res.setVisibility(View.VISIBLE);
					right_res.setImageResource(R.drawable.ico_group_activity_share);
				} else {
					right_res.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				
			}
		});
	}
	
	/**
	 * Tells the page that joining succeeded; the page's reply is ignored.
	 */
	private void JoinActivitySuccess() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("status", "Success");
		mBridge.callHandler("JoinActivitySuccess", map, data -> {
		});
	}

	/**
	 * Created once by showJoinDialog and reused, so text typed into it is still there when it is
	 * shown again.
	 */
	private Dialog dialog;

	private void showJoin() {
		if (bean == null) {
			return;
		}
		// A non-zero circle_id means a company circle. For example, with circle_id 5, run_group_id
		// 7 and is_member 0, only the department toast appears. When circle_id equals
		// run_group_id, a pending circle application gives a toast, circle membership posts the
		// join, and otherwise the company application screen opens.
		if (bean.getCircle_id() != 0) {
			if (bean.getCircle_id() != bean.getRun_group_id()) {
				if (bean.getIs_member() != 1) {
					ToastUtils.showShortToast(context,R.string.department_tip_join_activity);
				} else {
					postJoinActivity();
				}
			} else {
				if (bean.getIs_apply_join_circle() == 1) {
						ToastUtils.showShortToast(context,R.string.company_tip_already_join_company_please_wait);
						return;
				} else if (bean.getIs_join_circle() == 1) {
					postJoinActivity();
				} else {
					GoTo.toCommpanyApplyJoinActivity(context,
									bean.getCircle_id(), bean.getActivity_id());
				}
			}
		} else {
			// Plain group activity: a pending group application gives a toast, members join
			// directly, and others get the request dialog.
			if (bean.getIs_apply_join() == 1) {
				ToastUtils.showShortToast(context,R.string.group_tip_already_join_group_please_wait);
				return;
			} else {
				if (bean.getIs_member() == 1) {
					postJoinActivity();
				} else {
					showJoinDialog();
				}
			}
		}

	}

	private void showJoinDialog() {
		if (dialog == null) {
			// Both buttons share the click listener declared below.
			dialog = DialogUtils.getCenterDialog(context,
					R.layout.shanpaogroup_dialog_ok_cancel);
			dialog.findViewById(R.id.btn_ok).setOnClickListener(click);
			dialog.findViewById(R.id.btn_cancel).setOnClickListener(click);
		}
		dialog.show();

	}

	/**
	 * Failure and error-code replies both count as not ended and load the plain URL, without the
	 * QR suffix.
	 */
	private void checkWhetherActivityEnd() {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("cmd", "RunGroup");
		request.put("opt", "activityEnd");
		request.put("activity_id", activity_id);
		Request.post(context, request, new ResCallBack<GroupActivityEndResponse>() {

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				mIsEnd = false;
				if (mIsStepActivity) {
					mWebView.loadUrl(Urls.getStepUrl(activity_id, UserInfo.get().getUser_id()));
				} else {
					mWebView.loadUrl(Urls.getGroupActivityUrl(activity_id));
				}
			}

			@Override
			public void onSuccess(GroupActivityEndResponse bean,
					String content) {
				String url = null;
				// Only is_end 1 counts as ended. Step activities load the same step URL either
				// way, while other activities switch between the end URL and the normal URL.
				if (bean != null && bean.getIs_end() == 1) {
					mIsEnd = true;
					if (mIsStepActivity) {
						url = Urls.getStepUrl(activity_id, UserInfo.get().getUser_id());
					} else {
						url = Urls.getGroupActivityEndUrl(activity_id);
					}
				} else {
					if (mIsStepActivity) {
						url = Urls.getStepUrl(activity_id, UserInfo.get().getUser_id());
					} else {
						url = Urls.getGroupActivityUrl(activity_id);
					}
					mIsEnd = false;
				}
				// The QR-code marker is appended only on this success path.
				if (mFromQrCode) {
					url = url + "&type=1";
				}
				mWebView.loadUrl(url);
			}

			@Override
			public void onErrCode(String code, String msg) {
				mIsEnd = false;
				if (mIsStepActivity) {
					mWebView.loadUrl(Urls.getStepUrl(activity_id, UserInfo.get().getUser_id()));
				} else {
					mWebView.loadUrl(Urls.getGroupActivityUrl(activity_id));
				}
			}
			
		});
	}
	
	/**
	 * Callers reach this only with bean loaded, since it reads the run group id from bean. Success
	 * goes to postJoinActivityResult, and failures show a toast or the mapped error code.
	 */
	private void postJoinActivity() {
		UserInfo userInfo = UserInfo.get();
		GroupGameJoinRequest request = new GroupGameJoinRequest();
		request.setUser_id(userInfo.getUser_id());
		request.setUser_token(userInfo.getUser_token());
		request.setActivity_id(activity_id);
		request.setRun_group_id(bean.getRun_group_id());
		Request.post(context, request, new ResCallBack<GroupGameJoinResponse>() {
			@Override
			public void onSuccess(GroupGameJoinResponse bean, String msg) {
				postJoinActivityResult(bean, msg);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtils.showShortToast(context, content);
			}

			@Override
			public void onErrCode(String code, String msg) {
				Codes.Show(context, code);
			}
		});
	}

	/**
	 * An empty response message counts as success. Otherwise the group leader always succeeds.
	 * Anyone else succeeds and is marked as a pending applicant only when the response has no
	 * out_trade_no; with a non-empty out_trade_no nothing is shown.
	 */
	private void postJoinActivityResult(GroupGameJoinResponse response, String json) {
		if (json == null || json.length() == 0) {
			ToastUtils.showShortToast(context,R.string.competition_status_sign_up_success);
			JoinActivitySuccess();
		} else {
			UserInfo userInfo = UserInfo.get();
			if (userInfo.getUser_id() == bean.getColonel_user_id()) {
				ToastUtils.showShortToast(context,R.string.competition_status_sign_up_success);
				JoinActivitySuccess();
				return;
			}
			if (response == null || response.getOut_trade_no() == null
					|| response.getOut_trade_no().length() == 0) {
				bean.setIs_apply_join(1);
				ToastUtils.showShortToast(context,R.string.competition_status_sign_up_success);
				JoinActivitySuccess();
			}
		}

	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// OK sends the join request with the dialog text; Cancel only closes the dialog.
			switch (v.getId()) {
			case R.id.btn_ok:
				postJoinActivityVisit();
				break;
			case R.id.btn_cancel:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * A blank or whitespace-only message is replaced by a formatted default built from the user's
	 * nickname, the group name and the activity title.
	 */
	private void postJoinActivityVisit() {
		if (dialog == null) {
			return;
		}
		dialog.dismiss();
		UserInfo userInfo = UserInfo.get();
		EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
		String tip = et_content.getText().toString();
		if (tip.trim().length() == 0) {
			tip = SportUtils.format(R.string.group_joingroup_tip_activity,
					userInfo.getNick_name(), bean.getRun_group_name(), bean
							.getTitle());
		}
		GroupGameJoinRequest request = new GroupGameJoinRequest();
		request.setUser_id(userInfo.getUser_id());
		request.setUser_token(userInfo.getUser_token());
		request.setActivity_id(activity_id);
		request.setRun_group_id(bean.getRun_group_id());
		request.setContent(tip);
		request.isVisit();
		Request.post(context, request, new ResCallBack() {
			@Override
			public void onSuccess(Object bean, String msg) {
				// The outer bean is named explicitly because the callback's parameter is also
				// named bean. Marking the user as a pending applicant makes the next join tap in
				// showJoin show the waiting toast.
				GroupGameDetailWebActivity.this.bean.setIs_apply_join(1);
				ToastUtils.showShortToast(context,R.string.already_apply_join);
				JoinActivitySuccess();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtils.showShortToast(context, content);
			}

			@Override
			public void onErrCode(String code, String msg) {
				Codes.Show(context, code);
			}
		});
	}

	/**
	 * A GameEvent of type 2 reloads the page, and the reload's page-finished callback refreshes
	 * bean.
	 */
	public void onEventMainThread(GameEvent event) {
		if (event.type == 2) {
			mWebView.reload();
		}
	}
	
	/**
	 * A JoinEvent of type 1 reloads the page in the same way.
	 */
	public void onEventMainThread(JoinEvent event) {
		if (event.type == 1) {
			mWebView.reload();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
			mWebView.reload();
		}
	}
	
	/**
	 * Server reply for the end-state check; only is_end 1 is treated as ended.
	 */
	public static class GroupActivityEndResponse {
		private int is_end;

		public int getIs_end() {
			return is_end;
		}

		public void setIs_end(int is_end) {
			this.is_end = is_end;
		}
	}

	@Override
	protected void comuGroupPoint() {

		// Reports only once a load URL is set; the reported h5_url comes from Urls.getActivityUrl
		// rather than from the URL that was actually loaded.
		if (mLoadUrl != null) {
			UserInfo userinfo = UserInfo.get();
			Map<String, String> map = new HashMap<>();
			map.put("h5_url", String.valueOf(Urls.getActivityUrl(activity_id, userinfo.getUser_id())));
			MiguMonitor.onEvent("5010036", map);
		}
	}
}
