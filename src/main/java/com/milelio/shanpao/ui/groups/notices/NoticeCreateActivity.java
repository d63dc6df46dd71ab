/*
 * Shows one group notice's text in one of four modes held in type: read-only details (1), create
 * (2), read-only with an edit button (3) and editable (4). initData reads the group id, mode and
 * JSON notice from the intent before initView builds the title and field for that mode. The
 * title's right text drives the rest: it publishes in mode 2, moves mode 3 to mode 4, and submits
 * in mode 4. Both create and modify send a NoticeCreateRequest, and on success post a NoticeEvent
 * through EventBus so the notice list can add or update the notice, then close the screen.
 */
package com.milelio.shanpao.ui.groups.notices;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.groups.bean.Notice;
import com.milelio.shanpao.ui.groups.event.NoticeEvent;

import de.greenrobot.event.EventBus;

public class NoticeCreateActivity extends BaseActivity implements View.OnClickListener {

	private CommonTitle profile;
	private EditText et_content;

	// 公告类型 1:公告详情 2:创建公告 3:修改公告界面 4:修改公告可输入
	private int type = 1;
	/**
	 * Parsed from the JSON "notice" extra and stays null when that extra is absent; modes 1 and 3
	 * and the modify request all read it, so those modes expect the extra.
	 */
	private Notice notice;
	/**
	 * Stays 0 if the extra is missing; it is sent with both create and modify requests and carried
	 * in every posted NoticeEvent.
	 */
	private int run_group_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because initView branches on type and reads notice.
		initData();
		initView();
		bindListener();
	}

	protected void initView() {
		setContentView(R.layout.company_notice_create);
		profile = (CommonTitle) findViewById(R.id.profile);
		et_content = (EditText) findViewById(R.id.et_content);
		// Mode 4 has no branch here; it is only entered from onClick while in mode 3.
		if (type == 1) {
			profile.setCenterText(R.string.notice_details);
			et_content.setText(notice.getContent());
			et_content.setEnabled(false);
		} else if (type == 2) {
			profile.setCenterText(R.string.create_notice);
			// Only modes 2 and 3 attach a listener to the right text, so right_txt clicks reach
			// onClick only in those modes (and in mode 4, which is reached from 3).
			profile.setRightText(R.string.publish).setOnClickListener(this);
			et_content.setText("");
			et_content.setEnabled(true);
			// Opens the keyboard on entry, because a new notice starts out editable and empty.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		} else if (type == 3) {
			profile.setCenterText(R.string.modify_notice);
			profile.setRightText(R.string.edit).setOnClickListener(this);
			et_content.setText(notice.getContent());
			et_content.setEnabled(false);
		}
	}

	protected void initData() {
		if (getIntent().hasExtra("run_group_id"))
			run_group_id = getIntent().getExtras().getInt("run_group_id");
		if (getIntent().hasExtra("type"))
			type = getIntent().getExtras().getInt("type");
		if (getIntent().hasExtra("notice"))
			notice = GsonTool.toObject(getIntent().getExtras().getString(
					"notice"), Notice.class);
	}

	protected void bindListener() {
		findViewById(R.id.left_res).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		// The right text acts by mode: 2 publishes, 3 switches to editable mode 4, and 4 submits
		// the edit.
		case R.id.right_txt:
			if (type == 2) {
				postNoticeCreate();
			} else if (type == 3) {
				// Going from mode 3 to 4 only changes local state and the label; nothing is sent
				// until the next click.
				type = 4;
				et_content.setEnabled(true);
				showKeyBoard(et_content);
				profile.setRightText(R.string.submit);
			} else if (type == 4) {
				postNoticeModify();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Set before the create request and cleared in all three callbacks, so repeated publish taps
	 * are ignored while one request is in flight.
	 */
	private boolean isUploading = false;

	/**
	 * 创建公告
	 */
	private void postNoticeCreate() {
		if (!isUploading) {
			final String content = et_content.getText().toString();
			// Text made only of whitespace counts as empty, so nothing is sent.
			if (content.trim().length() == 0) {
				ToastUtil.showShortToast(this, "输入内容为空");
			} else {
				isUploading = true;
				showProgressDialog(context, true);
				NoticeCreateRequest bean = new NoticeCreateRequest();
				bean.setUser_id(xUserInfo.getUser_id());
				bean.setUser_token(xUserInfo.getUser_token());
				bean.setRun_group_id(run_group_id);
				bean.setContent(content);
				// Create and modify share NoticeCreateRequest; this call instead of isModify, and
				// the missing notice id, are what set the create request apart.
				bean.isCreate();
				Request.post(this, bean, new ResCallBack<Notice>() {

					@Override
					public void onSuccess(Notice response,
							String responseString) {
						closeProgressDialog();
						ToastUtil.showShortToast(context, "公告创建完成");
						// Passing true marks a creation, so NoticesActivity appends the notice
						// unless a notice with that id is already listed.
						EventBus.getDefault().post(
								new NoticeEvent(true, run_group_id, response));
						isUploading = false;
						finish();
					}

					@Override
					public void onErrCode(String errCode, String errString) {
						closeProgressDialog();
						isUploading = false;
						Codes.Show(context, errCode);
					}

					@Override
					public void onFailure(int code, String errString,
							Throwable throwable) {
						closeProgressDialog();
						isUploading = false;
						ToastUtil.showShortToast(context, errString);
					}
				});
			}
		}
	}

	/**
	 * 修改公告
	 */
	private void postNoticeModify() {
		// Sends the edited text together with the existing notice's id; the empty check is the
		// same one create uses.
		final String content = et_content.getText().toString();
		if (content.trim().length() == 0) {
			ToastUtil.showShortToast(this, "输入内容为空");
		} else {
			NoticeCreateRequest bean = new NoticeCreateRequest();
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			bean.setRun_group_id(run_group_id);
			bean.setNotice_id(notice.getNotice_id());
			bean.setContent(content);
			bean.isModify();
			Request.post(context, bean, new ResCallBack<Notice>() {

				@Override
				public void onSuccess(Notice response,
						String responseString) {
					closeProgressDialog();
					ToastUtil.showShortToast(context, "公告修改完成");
					// Passing false makes NoticesActivity overwrite the content and release time
					// of the listed notice with the same id.
					EventBus.getDefault().post(
							new NoticeEvent(false, run_group_id, response));
					profile.setRightText(R.string.edit);
					type = 3;
					et_content.setEnabled(false);
					hideKeyBoard(et_content);
					finish();
				}

				@Override
				public void onErrCode(String errCode, String errString) {
					closeProgressDialog();
					Codes.Show(context, errCode);
				}

				@Override
				public void onFailure(int code, String errString,
						Throwable throwable) {
					closeProgressDialog();
					ToastUtil.showShortToast(context, errString);
				}
			});

		}
	}

	/**
	 * Makes the field focusable, requests focus and asks the input method to show, then places the
	 * cursor after the last character so typing continues the existing text.
	 */
	public static void showKeyBoard(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
		editText.setCursorVisible(true);
		editText.setSelection(editText.getText().toString().length());
	}

	public static void hideKeyBoard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's own window token, so the keyboard is hidden for whichever window holds
		// the field.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

}
