/*
 * Runs a three-step wizard for creating a running group. GroupCreateFragmentManager holds the step
 * fragments and the current position. The right title button asks it to check the current step
 * against the shared GroupCreateRequest; on success the wizard advances or, after the last step,
 * submits. Back, from the title button or the key, returns one step, and on the first step it asks
 * before exiting. A successful submit records a tracking point, posts EventFreshGroup and opens
 * GroupCreateCompletedActivity.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;

import de.greenrobot.event.EventBus;

/**
 * 创建跑团页面
 */
public class GroupCreateActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ImageView left_res;
	private TextView center_txt, right_txt;

	private GroupCreateFragmentManager mFragManager;
	/**
	 * The same object is passed to doComfirm on every step and then submitted, so it carries the
	 * wizard's data across steps.
	 */
	private GroupCreateRequest groupCreateRequest;
	GroupCreateFragmentManager.NextStepComfirmCallBack callBack = new GroupCreateFragmentManager.NextStepComfirmCallBack() {
		@Override
		public void success() {
			// showNextFrag returning false means there is no further step, so the request is
			// submitted; failure() does nothing and the step stays shown.
			if (mFragManager.showNextFrag()) {
				changeTextShown();
			} else {
				informCompleted();
			}
		}

		@Override
		public void failure() {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shanpaogroup_creategroup);
		initView();
		initData();
		bindListener();
	}

	protected void initView() {
		left_res = (ImageView) findViewById(R.id.left_res);

		center_txt = (TextView) findViewById(R.id.center_txt);
		center_txt.setTextColor(getResources().getColor(
				R.color.group_home_title));
		right_txt = (TextView) findViewById(R.id.right_txt);
	}

	protected void initData() {
		// Created once and reused if already present.
		if (mFragManager == null) {
			mFragManager = new GroupCreateFragmentManager(
					getSupportFragmentManager());
		}
		// Shows step 1 and sets its titles before the request object exists; no click can reach it
		// until onCreate returns.
		showFrag(1);
		groupCreateRequest = new GroupCreateRequest();
	}

	protected void bindListener() {
		left_res.setOnClickListener(this);
		right_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_res:
				backClicked();
				break;
			case R.id.right_txt:
				nextStepClicked();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFragManager.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips super.onKeyDown for the back key, so back goes through backClicked instead of the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClicked();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 显示提示框
	 */
	private void showExit() {
		AutoAlert.getAlert(context, new AutoAlert.OnClick() {
			@Override
			public void onCancel() {
			}
			@Override
			public void onConfirm() {
				// Only confirming closes the wizard; cancel keeps the current step.
				finish();
			}
		}).setContentText(R.string.group_create_exit_info).show();
	}

	/**
	 * 显示第几页
	 *
	 * @param position
	 */
	private void showFrag(int position) {
		// Titles change only when the manager reports that the page was shown.
		if (mFragManager.show(position)) {
			changeTextShown();
		}

	}

	/**
	 * 根据当前进行第几页而改变文字内容
	 */
	private void changeTextShown() {
		// Positions are 1-based; step 3 labels the button as complete, and any other position
		// leaves the texts unchanged.
		switch (mFragManager.getCurrentPosition()) {
			case 1:
				center_txt.setText(R.string.group_creategroupstep1);
				right_txt.setText(R.string.next_step);
				break;
			case 2:
				center_txt.setText(R.string.group_creategroupstep2);
				right_txt.setText(R.string.next_step);
				break;
			case 3:
				center_txt.setText(R.string.group_creategroupstep3);
				right_txt.setText(R.string.complete);
				break;
		}
	}

	/**
	 * 返回按钮点了
	 */
	private void backClicked() {
		// Returns false on the first step, where there is no earlier page.
		if (mFragManager.showBeforeFrag()) {
			// 显示之前的widget
			changeTextShown();
		} else {
			// 弹出退出提示
			showExit();
		}
	}

	/**
	 * 下一步按钮点了
	 */
	private void nextStepClicked() {
		// 检查个当前的widget已经填写的信息
		mFragManager.doComfirm(groupCreateRequest, callBack);

	}

	/**
	 * 完成创建跑团时调用
	 */
	private void informCompleted() {
		// Credentials are set only just before posting.
		groupCreateRequest.setUser_id(xUserInfo.getUser_id());
		groupCreateRequest.setUser_token(xUserInfo.getUser_token());
		showProgressDialogMsg(SportUtils.toString(R.string.group_create_submitting),
				context, false);
		// Each of the three callbacks closes the progress dialog first.
		Request.post(context, groupCreateRequest,
				new ResCallBack<GroupCreateResponse>() {

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						closeProgressDialog();
						ToastUtils.showShortToast(context, content);
					}

					@Override
					public void onSuccess(GroupCreateResponse response,
										  String content) {
						closeProgressDialog();

						// 创建成功
						if (response.getRun_group_id() != 0) {
							// cpa打点，团创建
							String[] keys = {"oper_type", "team_id"};
							// Keys and values are paired by index.
							String[] values = {"03", String.valueOf(response.getRun_group_id())};
							CpaHelper.cpaSetMorePoint(keys, values, "user_team");

							//添加成功，发一个event给跑团页面刷新数据
							EventBus.getDefault().post(new EventFreshGroup());

							// The completed page receives the whole response as JSON under
							// "group", and the wizard finishes.
							Intent intent = new Intent(context,
									GroupCreateCompletedActivity.class);
							intent.putExtra("group",
									GsonUtils.toString(response));
							startActivity(intent);
							finish();
						}
					}

					/**
					 * 当群名称被占用时，转到群名称设置界面
					 */
					@Override
					public void onErrCode(String code, String content) {
						closeProgressDialog();
						// That code returns to step 2 and keeps the wizard open; any other code
						// shows its message and closes the wizard.
						if ("207047".equals(code)) {
							showFrag(2);
							ToastUtils.showShortToast(context,
									R.string.group_toast_modify_group_name);
						} else {
							Codes.Show(context, code);
							finish();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on to the fragment manager after the default handling.
		mFragManager.notifyOnActivityResult(requestCode, resultCode, data);
	}
}
