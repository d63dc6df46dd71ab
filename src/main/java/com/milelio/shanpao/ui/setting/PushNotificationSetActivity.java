/*
 * Shows notification settings: four switches stored on the device (comments, praise, followed
 * updates, night do-not-disturb) and up to five server-side pop-up switches fetched when the
 * screen opens. PushNotificationConfig caches the device switches in static fields that are loaded
 * once from shared preferences and written through on change. Every toggle reports to
 * onCheckedChanged, which matches the button to its row. Three rows update local state at once,
 * the night row waits for the IM client and rolls back on error, and each pop-up row posts a
 * UserSyncSetBean with its own flag. Creation runs through PermissionAspect's advice via a closure
 * that calls onCreateBody.
 */
package com.milelio.shanpao.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.RongIMUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.common.ListItem;
import com.milelio.shanpao.ui.common.ListItemAdapter;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetRequest;

import io.rong.imlib.RongIMClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PushNotificationSetActivity extends SPBaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Describes onCreate's execution and is set in the static initializer before any onCreate
	 * passes it to Factory.makeJP.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart = null;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("PushNotificationSetActivity.java", PushNotificationSetActivity.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.PushNotificationSetActivity",
						"android.os.Bundle", "savedInstanceState", "", "void"), 50);
	}

	@Override
	protected TitleParams getTitleParams() {
		return new TitleParams(createDefaultLeftAction(),
				SportUtils.toString(R.string.push_remind));
	}

	/**
	 * Process-wide cache of the four device switches. The static block reads preferences once, on
	 * first use. A value written under these keys by anything other than these setters is not seen
	 * until the process restarts.
	 */
	public static class PushNotificationConfig {
		static final String KEY_IS_RECV_NEW_COMMENT_REMIND = "switcher_red_dot_comment";
		static final String KEY_IS_RECV_NEW_PRAISE_REMIND = "switcher_red_dot_zan";
		static final String KEY_IS_CONCERNED_DYNAMIC_UPDATED_REMIND = "sp_switch_comu_follow";
		static final String KEY_IS_NIGHT_NOT_DISTURB_ENABLED = "switcher_night_free";

		private static boolean isRecvNewCommentRemind;
		private static boolean isRecvNewPraiseRemind;
		private static boolean isConcernedDynamicUpdatedRemind;
		private static boolean isNightNotDisturbEnabled;

		static {
			SharedPreferences sp = SharedPreferencesUtils
					.getSharedPreferences(ShanPaoApplication.getInstance());
			// When a key is absent, the three remind switches default to on and night
			// do-not-disturb defaults to off.
			isRecvNewCommentRemind = sp.getBoolean(
					KEY_IS_RECV_NEW_COMMENT_REMIND, true);
			isRecvNewPraiseRemind = sp.getBoolean(
					KEY_IS_RECV_NEW_PRAISE_REMIND, true);
			isConcernedDynamicUpdatedRemind = sp.getBoolean(
					KEY_IS_CONCERNED_DYNAMIC_UPDATED_REMIND, true);
			isNightNotDisturbEnabled = sp.getBoolean(
					KEY_IS_NIGHT_NOT_DISTURB_ENABLED, false);
		}

		/**
		 * Writes only when the value changes, so a repeated value skips the disk write. commit
		 * writes synchronously on the calling thread.
		 */
		public static void setRecvNewCommentRemind(boolean value) {
			if (isRecvNewCommentRemind != value) {
				isRecvNewCommentRemind = value;
				SharedPreferences sp = SharedPreferencesUtils
						.getSharedPreferences(ShanPaoApplication.getInstance());
				sp.edit()
						.putBoolean(KEY_IS_RECV_NEW_COMMENT_REMIND,
								isRecvNewCommentRemind).commit();
			}
		}

		public static void setRecvNewPraiseRemind(boolean value) {
			if (isRecvNewPraiseRemind != value) {
				isRecvNewPraiseRemind = value;
				SharedPreferences sp = SharedPreferencesUtils
						.getSharedPreferences(ShanPaoApplication.getInstance());
				sp.edit()
						.putBoolean(KEY_IS_RECV_NEW_PRAISE_REMIND,
								isRecvNewPraiseRemind).commit();
			}
		}

		public static void setConcernedDynamicUpdatedRemind(boolean value) {
			if (isConcernedDynamicUpdatedRemind != value) {
				isConcernedDynamicUpdatedRemind = value;
				SharedPreferences sp = SharedPreferencesUtils
						.getSharedPreferences(ShanPaoApplication.getInstance());
				sp.edit()
						.putBoolean(KEY_IS_CONCERNED_DYNAMIC_UPDATED_REMIND,
								isConcernedDynamicUpdatedRemind).commit();
			}
		}

		public static void setNightNotDisturbEnabled(boolean value) {
			if (isNightNotDisturbEnabled != value) {
				isNightNotDisturbEnabled = value;
				SharedPreferences sp = SharedPreferencesUtils
						.getSharedPreferences(ShanPaoApplication.getInstance());
				sp.edit()
						.putBoolean(KEY_IS_NIGHT_NOT_DISTURB_ENABLED,
								isNightNotDisturbEnabled).commit();
			}
		}

		public static boolean isRecvNewCommentRemind() {
			return isRecvNewCommentRemind;
		}

		public static boolean isRecvNewPraiseRemind() {
			return isRecvNewPraiseRemind;
		}

		public static boolean isConcernedDynamicUpdatedRemind() {
			return isConcernedDynamicUpdatedRemind;
		}

		public static boolean isNightNotDisturbEnabled() {
			return isNightNotDisturbEnabled;
		}
	}

	/**
	 * Rows for the device switches, created in onCreateBody. onCheckedChanged reads them without
	 * null checks, so they must exist before any toggle fires.
	 */
	ListItemAdapter.ListItemView mRecvNewCommentView;
	ListItemAdapter.ListItemView mRecvNewPraiseView;
	ListItemAdapter.ListItemView mConcernDynamicUpdateView;
	ListItemAdapter.ListItemView mNightNotDisturbView;

	/**
	 * Pop-up rows exist only when the server reply asks to show them. Otherwise they stay null,
	 * which is why onCheckedChanged checks them for null.
	 */
	ListItemAdapter.ListItemView mRouteCardDialog;
	ListItemAdapter.ListItemView mDynamicDialog;
	ListItemAdapter.ListItemView mTreasureDialog;
	ListItemAdapter.ListItemView mRelaxDialog;
	ListItemAdapter.ListItemView mRedDialog;
	/**
	 * Container for the pop-up rows and for the fetch error text.
	 */
	LinearLayout mDialogContainer;

	/**
	 * Adds the three remind rows to layout1 in order, and the night row alone to layout2.
	 */
	static final void onCreateBody(PushNotificationSetActivity activity, Bundle savedInstanceState, JoinPoint point) {
		activity.superOnCreate(savedInstanceState);
		activity.setContentView(R.layout.activity_push_notification_set);

		LinearLayout layout1 = (LinearLayout) activity.findViewById(R.id.layout1);
		FrameLayout layout2 = (FrameLayout) activity.findViewById(R.id.layout2);
		activity.mDialogContainer = (LinearLayout) activity.findViewById(R.id.container_dialog);

		layout1.addView(activity.mRecvNewCommentView = new ListItemAdapter.ListItemView(
				activity));
		layout1.addView(activity.mRecvNewPraiseView = new ListItemAdapter.ListItemView(
				activity));
		layout1.addView(activity.mConcernDynamicUpdateView = new ListItemAdapter.ListItemView(
				activity));

		layout2.addView(activity.mNightNotDisturbView = new ListItemAdapter.ListItemView(
				activity));

		// Each row's starting toggle state comes from the cached config, not from reading
		// preferences again.
		ListItem recvNewCommentItem = new ListItem(
				SportUtils.toString(R.string.push_notication_recv_new_comment))
				.setToggleStatus(PushNotificationConfig.isRecvNewCommentRemind());
		ListItem recvNewPraiseItem = new ListItem(
				SportUtils.toString(R.string.push_notication_recv_new_praise))
				.setToggleStatus(PushNotificationConfig.isRecvNewPraiseRemind());
		ListItem concernDynamicUpdateItem = new ListItem(
				SportUtils.toString(R.string.push_notication_concern_dynamic_update))
				.setToggleStatus(PushNotificationConfig
						.isConcernedDynamicUpdatedRemind());
		ListItem nightNotDisturbItem = new ListItem(
				SportUtils.toString(R.string.push_notication_night_not_disturb))
				.setToggleStatus(PushNotificationConfig
						.isNightNotDisturbEnabled());

		// Each row receives the activity as its third argument. onCheckedChanged tells the rows
		// apart by comparing toggle buttons.
		activity.mRecvNewCommentView.setListItem(null, recvNewCommentItem, activity);
		activity.mRecvNewPraiseView.setListItem(null, recvNewPraiseItem, activity);
		activity.mConcernDynamicUpdateView
				.setListItem(null, concernDynamicUpdateItem, activity);
		activity.mNightNotDisturbView.setListItem(null, nightNotDisturbItem, activity);

		// Starts the fetch only after the device rows exist. Its callback adds the pop-up rows
		// into mDialogContainer.
		activity.getUserSync();
	}

	// Runs the creation body through PermissionAspect's activity-create advice.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] args = {this, savedInstanceState, point};
			aspect.adviceOnActivityCreate(new PushNotificationSetActivityOnCreateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Matches by button identity, and b is the new checked state.
	 */
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean b) {
		if (btn == mRecvNewCommentView.getToggleButton()) {
			PushNotificationConfig.setRecvNewCommentRemind(b);
			Analy.onEvent(b ? "set_push_newreview_on" : "set_push_newreview_off");
		} else if (btn == mRecvNewPraiseView.getToggleButton()) {
			PushNotificationConfig.setRecvNewPraiseRemind(b);
			Analy.onEvent(b ? "set_push_newgood_on" : "set_push_newgood_off");
		} else if (btn == mConcernDynamicUpdateView.getToggleButton()) {
			PushNotificationConfig.setConcernedDynamicUpdatedRemind(b);
			Analy.onEvent(b ? "set_push_follow_on" : "set_push_follow_off");
		} else if (btn == mNightNotDisturbView.getToggleButton()) {
			// The night flag and analytics event are saved only after the IM client confirms.
			// Until then the toggle already shows the new state.
			RongIMClient.OperationCallback callback = new RongIMClient.OperationCallback() {
				@Override
				public void onSuccess() {
					PushNotificationConfig.setNightNotDisturbEnabled(b);
					Analy.onEvent(b ? "set_push_disturb_on" : "set_push_disturb_off");
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					// Only code 30001 shows the network toast, but every error reverts the toggle.
					if (errorCode.getValue() == 30001) {
						ToastUtils.show(R.string.net_error);
					}
					// Detaches the listener so that restoring the old state does not re-enter
					// onCheckedChanged and send another IM request. The listener is reattached
					// afterwards.
					btn.setOnCheckedChangeListener(null);
					btn.setChecked(!b);
					btn.setOnCheckedChangeListener(PushNotificationSetActivity.this);
				}
			};
			if (b) {
				RongIMUtils.setNightFree(callback);
			} else {
				RongIMUtils.removeNightFree(callback);
			}
		} else if (mDynamicDialog != null && btn == mDynamicDialog.getToggleButton()) {
			// Each pop-up branch sets only its own flag, "1" when turned on and "0" when turned
			// off. The bean's other flags are not set here.
			UserSyncSetBean userSet = new UserSyncSetBean();
			if (b) {
				userSet.dynFlag = "1";//开启
			} else {
				userSet.dynFlag = "0";//关闭
			}
			postDialogSwitch(userSet);
		} else if (mRelaxDialog != null && btn == mRelaxDialog.getToggleButton()) {
			UserSyncSetBean userSet = new UserSyncSetBean();
			if (b) {
				userSet.relaxFlag = "1";
			} else {
				userSet.relaxFlag = "0";
			}
			postDialogSwitch(userSet);
		} else if (mTreasureDialog != null && btn == mTreasureDialog.getToggleButton()) {
			UserSyncSetBean userSet = new UserSyncSetBean();
			if (b) {
				userSet.packFlag = "1";
			} else {
				userSet.packFlag = "0";
			}
			postDialogSwitch(userSet);
		} else if (mRedDialog != null && btn == mRedDialog.getToggleButton()) {
			UserSyncSetBean userSet = new UserSyncSetBean();
			if (b) {
				userSet.redFlag = "1";
			} else {
				userSet.redFlag = "0";
			}
			postDialogSwitch(userSet);
		} else if (mRouteCardDialog != null && btn == mRouteCardDialog.getToggleButton()) {
			UserSyncSetBean userSet = new UserSyncSetBean();
			if (b) {
				userSet.completeFlag = "1";
			} else {
				userSet.completeFlag = "0";
			}
			postDialogSwitch(userSet);
		}
	}

	/**
	 * Posts with a null callback, so the result is not observed and the toggle keeps the user's
	 * choice. Type 1 matches the type used by the fetch.
	 */
	private void postDialogSwitch(UserSyncSetBean userSet) {
		UserSyncSetRequest request = new UserSyncSetRequest();
		request.type = 1;
		request.user_set = userSet;
		Request.post(ShanPaoApplication.getInstance(), request, null);
	}

	//获取同步数据
	private void getUserSync() {
		// The pending dialog stays up until a callback returns, and all three callbacks dismiss it
		// first.
		showPendingDialog();
		UserSyncGetRequest request = new UserSyncGetRequest();
		request.type = 1;
		Request.post(this, request, new ResCallBack<UserSyncSetBean>() {
			@Override
			public void onSuccess(UserSyncSetBean userSet, String s) {
				dismissPendingDialog();
				// Example mapping: "1" gives a checked row, "0" an unchecked row, and "2" no row.
				// Any other value, including null, gives a checked row, because only "0" unchecks.
				if (!"2".equals(userSet.dynFlag)) {//0关闭，1开启，2不显示
					mDynamicDialog = new ListItemAdapter.ListItemView(PushNotificationSetActivity.this);
					mDialogContainer.addView(mDynamicDialog);
					mDynamicDialog.setListItem(null, new ListItem("发布动态").setToggleStatus(!"0".equals(userSet.dynFlag)), PushNotificationSetActivity.this);
				}
				if (!"2".equals(userSet.relaxFlag)) {//0关闭，1开启，2不显示
					mRelaxDialog = new ListItemAdapter.ListItemView(PushNotificationSetActivity.this);
					mDialogContainer.addView(mRelaxDialog);
					mRelaxDialog.setListItem(null, new ListItem("跑后拉伸").setToggleStatus(!"0".equals(userSet.relaxFlag)), PushNotificationSetActivity.this);
				}
				if (!"2".equals(userSet.packFlag)) {//0关闭，1开启，2不显示
					mTreasureDialog = new ListItemAdapter.ListItemView(PushNotificationSetActivity.this);
					// The treasure and route-card rows insert at the top, and the others append.
					// With all five shown, the order is route card, treasure, dynamic, relax, red.
					mDialogContainer.addView(mTreasureDialog, 0);
					mTreasureDialog.setListItem(null, new ListItem("路线宝箱").setToggleStatus(!"0".equals(userSet.packFlag)), PushNotificationSetActivity.this);
				}
				if (!"2".equals(userSet.completeFlag)) {//0关闭，1开启，2不显示
					mRouteCardDialog = new ListItemAdapter.ListItemView(PushNotificationSetActivity.this);
					mDialogContainer.addView(mRouteCardDialog, 0);
					mRouteCardDialog.setListItem(null, new ListItem("路线打卡").setToggleStatus(!"0".equals(userSet.completeFlag)), PushNotificationSetActivity.this);
				}
				if (!"2".equals(userSet.redFlag)) {//0关闭，1开启，2不显示
					mRedDialog = new ListItemAdapter.ListItemView(PushNotificationSetActivity.this);
					mDialogContainer.addView(mRedDialog);
					mRedDialog.setListItem(null, new ListItem("RunEveryDay达标通知").setToggleStatus(!"0".equals(userSet.redFlag)), PushNotificationSetActivity.this);
				}
			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				dismissPendingDialog();
				showDialogError();
			}

			@Override
			public void onErrCode(String s, String s1) {
				dismissPendingDialog();
				showDialogError();
			}
		});
	}

	/**
	 * Appends a full-width error line under the pop-up rows. getUserSync runs once per creation,
	 * so normally only one line appears.
	 */
	private void showDialogError() {
		TextView tv = new TextView(this);
		tv.setText("获取弹窗配置错误");
		tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
		tv.setGravity(Gravity.CENTER);
		mDialogContainer.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast lets any throwable propagate unchanged without a throws clause.
		throw (T) thrown;
	}

	/**
	 * Lets the static body reach SPBaseActivity.onCreate, which it cannot call through super.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
