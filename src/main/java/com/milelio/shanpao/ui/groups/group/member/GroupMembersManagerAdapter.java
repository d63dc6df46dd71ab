/*
 * Backs a list of running-group members that a group creator can manage, in two modes chosen by
 * isInEditMode. In view mode, a click on a non-colonel member when is_creator is 1 stores that
 * member's user_id and nick_name and opens a bottom menu. Its actions (transfer header, set or
 * cancel deputy, delete, open profile) work on those stored fields. They post requests carrying
 * the current user's id and token plus run_group_id. In edit mode, clicks toggle members in and
 * out of selectList, which postBatchDel later sends for removal. Successful requests update the
 * in-memory list, redraw the rows and post EventBus events so other screens can reload.
 */
package com.milelio.shanpao.ui.groups.group.member;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.home.GroupExitRequest;
import com.milelio.shanpao.ui.groups.group.home.GroupHeaderRequest;
import com.milelio.shanpao.ui.groups.group.home.GroupSettingRequest;
import com.milelio.shanpao.ui.groups.group.member.GroupNewMembersResponse.Member;
import com.milelio.shanpao.ui.groups.group.shenhe.RefreshGroupMember;
import com.milelio.shanpao.ui.im.bean.DelMemberRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理跑团成员Adapter
 * 
 */
public class GroupMembersManagerAdapter extends CommonXListAdapter<GroupNewMembersResponse.Member> {
	/*
	 * 开始处于查看模式中,为查看模式时,点击成员显示他们的详情。 为编辑模式时,点击成员进入选择模式,以操作这些选中的成员
	 */
	public boolean isInEditMode;
	/**
	 * Deputy button of the menu dialog, kept as a field so showSelected can relabel it each time
	 * the cached dialog is reused.
	 */
	TextView assign_deputy;

	/**
	 * Notified after every edit-mode item click and every selectAll call.
	 */
	interface CheckChangeListener {
		void onCheckedChange();
	}

	private CheckChangeListener mCheckChangeListener;

	public void setCheckChangeListener(CheckChangeListener mCheckChangeListener) {
		this.mCheckChangeListener = mCheckChangeListener;
	}

	/**
	 * Members checked in edit mode; reset by selectAll and read by postBatchDel when isOnlyOne is
	 * false.
	 */
	public List<GroupNewMembersResponse.Member> selectList;
	/**
	 * Only the value 1 gives member clicks the management menu instead of going straight to the
	 * profile.
	 */
	public int is_creator;
	/**
	 * Menu dialog, built on the first showSelected call and reused afterwards.
	 */
	private Dialog dialog;
	/**
	 * Newest confirmation dialog from initPoPDialog, closed by postSetHeader once a transfer
	 * succeeds.
	 */
	private Dialog popDialog;
	public int run_group_id;
	/**
	 * Target of the last view-mode click; every menu action and the single delete use it.
	 */
	private int user_id;
	private String nick_name;
	// 点击副团时是否是已经是
	boolean click_is_vice = false;

	@Override
	public void init(Context context, Object inflater) {
		// selectList is created here rather than at declaration, so init must run before any click
		// or selectAll.
		super.init(context, inflater);
		selectList = new ArrayList<>();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!isInEditMode) {
			// Stored for the menu actions, which run later and do not receive the position.
			user_id = getItem(position).getUser_id();
			nick_name = getItem(position).getNick_name();
			// The colonel row and viewers who are not the creator skip the menu and open the
			// profile.
			if (is_creator == 1 && !getItem(position).isColonel()) {
				click_is_vice = getItem(position).getIs_vice_colonel() == 1 ? true : false;
				showSelected();

			} else {
				GoTo.toOtherPeopleCenter(context, user_id);
			}
		} else {
			// The row's checkbox carries its Member as a tag set by the view holder, so the item
			// is read from there rather than from position.
			CheckBox cb = view.findViewById(R.id.cb_select);
			Member m = (GroupNewMembersResponse.Member) cb.getTag();
			if (m != null && !m.isColonel()) {// 只修改成员的状态,队长不需要修改
				// The flag is flipped on the model and on the checkbox together, so a recycled row
				// redraws with the same value.
				boolean isChecked = !m.isChecked();
				m.setChecked(isChecked);
				cb.setChecked(isChecked);
				if (isChecked) {
					selectList.add(m);
				} else
					selectList.remove(m);
			}
			// Fires even when the click hit the colonel row and nothing changed.
			if (mCheckChangeListener != null) {
				mCheckChangeListener.onCheckedChange();
			}
		}
	}

	/**
	 * 显示副团的提示对话框
	 */
	private void showSelected() {
		if (dialog == null) {
			// Listeners are attached only on this first build; the single clickListenr routes
			// clicks by view id.
			dialog = DialogUtils.getBottomDialog(context, R.layout.dialog_group_manage_menus);
			TextView assign_header = dialog.findViewById(R.id.tv_assign_header);
			assign_deputy = dialog.findViewById(R.id.tv_assign_deputy);
			TextView delete_member = dialog.findViewById(R.id.tv_delete_member);
			TextView goto_homepage = dialog.findViewById(R.id.tv_goto_homepage);
			TextView cancel = dialog.findViewById(R.id.tv_cancel);
			assign_header.setOnClickListener(clickListenr);
			assign_deputy.setOnClickListener(clickListenr);
			delete_member.setOnClickListener(clickListenr);
			goto_homepage.setOnClickListener(clickListenr);
			cancel.setOnClickListener(clickListenr);
		}
		// The label is set on every show because the stored target may differ from the previous
		// one.
		if (click_is_vice) {
			assign_deputy.setText(R.string.group_cancel_deputy);
		} else {
			assign_deputy.setText(R.string.group_assign_deputy);
		}
		dialog.show();
	}

	/**
	 * 初始化设置队长,副队长的对话框
	 * 
	 * @param id 1:设置队长 2：设置副队长
	 */
	private void initPoPDialog(final int id) {
		// A new dialog is built on each call; popDialog keeps only the newest one.
		final Dialog dialog = DialogUtils.getCenterDialog(context, R.layout.layout_group_pop_dialog);
		popDialog = dialog;
		final LinearLayout layout_name = dialog.findViewById(R.id.ll_name);
		final LinearLayout layout_phone = dialog.findViewById(R.id.ll_phone);
		final TextView tv_title = dialog.findViewById(R.id.tv_title);
		final EditText et_chief_name = dialog.findViewById(R.id.et_chief_name);
		final EditText et_chief_phone = dialog.findViewById(R.id.et_chief_phone);
		final TextView btn_ok = dialog.findViewById(R.id.btn_ok);
		TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1:
					// The dialog is not dismissed here; postSetHeader closes popDialog only on
					// success, so the typed name and phone stay if the request fails.
					postSetHeader(et_chief_name.getText().toString().trim(), et_chief_phone.getText().toString().trim());
					break;
				case 2:
					// An existing deputy is demoted with 2, anyone else is promoted with 1.
					if (click_is_vice) {
						postSetVice(2);
					} else {
						postSetVice(1);
					}
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
		String title;
		switch (id) {
		case 1:
			title = SportUtils.format(R.string.check_assign_header, nick_name);
			tv_title.setText(title);
			dialog.show();
			break;
		case 2:
			// Deputy changes need no name or phone, so those inputs are hidden; case 1 leaves them
			// visible.
			layout_name.setVisibility(View.GONE);
			layout_phone.setVisibility(View.GONE);
			if (click_is_vice) {
				title = SportUtils.format(R.string.check_cancel_vice, nick_name);
				tv_title.setText(title);
			} else {
				title = SportUtils.format(R.string.check_assign_vice, nick_name);
				tv_title.setText(title);
			}
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMembersManagerViewHolder viewHolder;
		// A reused row brings its holder back through getTag, so views are looked up only once per
		// row.
		if (convertView == null) {
			viewHolder = new GroupMembersManagerViewHolder();
			convertView = viewHolder.initView(context, inflater, parent);
		} else {
			viewHolder = (GroupMembersManagerViewHolder) convertView.getTag();
		}
		// Mode is set before setData, which reads it to decide whether the checkbox is visible.
		viewHolder.setIsInEditMode(isInEditMode);
		viewHolder.setData(list.get(position));
		return convertView;
	}

	private AutoAlert.OnClick click_delete = new AutoAlert.OnClick() {

		@Override
		public void onConfirm() {
			// Confirming removes only the stored user_id, the member chosen from the menu.
			postBatchDel(true);
		}

		@Override
		public void onCancel() {
		}
	};

	// 弹出对话框选择设置队长,删除成员,设置副团
	private View.OnClickListener clickListenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The menu closes before any follow-up dialog or screen opens.
			dialog.dismiss();
			switch (v.getId()) {
			case R.id.tv_assign_header:
				initPoPDialog(1);
				break;
			case R.id.tv_assign_deputy:
				initPoPDialog(2);
				break;
			case R.id.tv_delete_member:
				showDel();
				break;
			case R.id.tv_goto_homepage:
				GoTo.toOtherPeopleCenter(context, user_id);
				break;
			default:
				break;
			}

		}
	};

	private void showDel() {
		AutoAlert.getAlert(context, click_delete).setContentText(R.string.group_del_members_info).show();
	}

	/**
	 * 创建者(团长) 设置副团
	 *
	 * @param set 即将要设置的值
	 *            1:成为副团 2:取消副团
	 */
	private void postSetVice(final int set) {
		GroupSettingRequest request = new GroupSettingRequest();
		UserInfo userInfo = UserInfo.get();
		request.setUser_id(userInfo.getUser_id());
		request.setUser_token(userInfo.getUser_token());
		request.setRun_group_id(run_group_id);
		request.setVice_header_id(user_id);
		// set goes to the server unchanged: 1 promotes, 2 demotes.
		request.is_set = set;
		Request.post(context, request, new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				ToastUtils.showShortToast(context, R.string.set_success);
				// 只针对于"成为副团"与"取消副团"这两个请求时,设置本地缓存
				click_is_vice = (1 == set);
				for (Member m : list) {
					if (m.getUser_id() == user_id) {
						m.setIs_vice_colonel(set);
						break;
					}
				}
				// The matching Member is changed in place, so a redraw is enough to show the new
				// badge.
				notifyDataSetInvalidated();
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				Codes.Show(context, errCode);
			}
		});
	}

	/**
	 * 转让队长
	 */
	private void postSetHeader(String name,String phone) {
		GroupHeaderRequest request = new GroupHeaderRequest();
		UserInfo userInfo = UserInfo.get();
		request.setUser_id(userInfo.getUser_id());
		request.setUser_token(userInfo.getUser_token());
		request.setRun_group_id(run_group_id);
		// The new header is the member stored from the last click, together with the name and
		// phone typed in the dialog.
		request.setNew_header_id(user_id);
		request.setNew_header_name(name);
		request.setNew_header_phone(phone);
		Request.post(context, request, new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				ToastUtils.showShortToast(context, R.string.group_transfer_success);
				// The local list is left as is; these events let the member list and group screens
				// reload after the roles swap.
				EventBus.getDefault().post(new GroupMembersEvent());
				EventBus.getDefault().post(new EventFreshGroup());
				notifyDataSetInvalidated();
				if (popDialog != null) {
					popDialog.dismiss();
				}
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				Codes.Show(context, errCode);
			}
		});
	}

	/**
	 * 删除一个人员
	 */
	private void postDel() {
		GroupExitRequest request = new GroupExitRequest();
		UserInfo userInfo = UserInfo.get();
		request.setUser_id(userInfo.getUser_id());
		request.setUser_token(userInfo.getUser_token());
		request.setRun_group_id(run_group_id);
		request.setType(1);
		request.setMember_id(user_id);

		Request.post(context, request, new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				EventBus.getDefault().post(new RefreshGroupMember(run_group_id, -1));
				ToastUtils.showShortToast(context, R.string.group_del_success);
				// Only the first row with the matching id is removed, and the loop breaks right
				// after the removal, which avoids a ConcurrentModificationException in the
				// for-each.
				for (Member m : list) {
					if (m.getUser_id() == user_id) {
						list.remove(m);
						break;
					}
				}
				notifyDataSetInvalidated();
				// Carries the member count after the removal.
				EventBus.getDefault().post(new GroupMembersNumEvent(list.size()));
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
			}
		});
	}

	/**
	 * 移除成员
	 *
	 * @param isOnlyOne 是否只移除一个成员,false表示多选删除,true为单选删除
	 */
	public void postBatchDel(final boolean isOnlyOne) {
		// Example: with members 5 and 9 checked and isOnlyOne false, member_ids is [5, 9]; with
		// isOnlyOne true it is just [user_id].
		List<Integer> listId = new ArrayList<>();
		if (!isOnlyOne) {
			for (Member member : selectList) {
				listId.add(member.getUser_id());
			}
		} else {
			listId.add(user_id);
		}
		DelMemberRequest delMemberRequest = new DelMemberRequest();
		UserInfo userInfo = UserInfo.get();
		delMemberRequest.userId = userInfo.getUser_id();
		delMemberRequest.userToken = userInfo.getUser_token();
		// This request takes run_group_id as a string, unlike the int setters of the other
		// requests.
		delMemberRequest.run_group_id = String.valueOf(run_group_id);
		delMemberRequest.member_ids = listId;

		Request.post(context, delMemberRequest, new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				if (isOnlyOne) {
					// Same single-removal path as postDel: remove the first matching row, redraw,
					// then report the new count.
					EventBus.getDefault().post(new RefreshGroupMember(run_group_id, -1));
					ToastUtils.showShortToast(context, R.string.group_del_success);
					for (Member m : list) {
						if (m.getUser_id() == user_id) {
							list.remove(m);
							break;
						}
					}
					notifyDataSetInvalidated();
					EventBus.getDefault().post(new GroupMembersNumEvent(list.size()));
				} else {
					// 多选删除在这里面删除
					list.removeAll(selectList);
					//删除成员之后需要更新UI
					notifyDataSetInvalidated();
					// Edit mode is left only when the adapter's context is that activity.
					if(context instanceof GroupNewMembersActivity) {
						((GroupNewMembersActivity)context).exitEditMode();
					}
					// Sent after the rows are removed, so the count reflects the batch delete.
					EventBus.getDefault().post(new GroupMembersNumEvent(list.size()));
				}
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
			}
		});
	}

	/**
	 * 是否选择所有的成员
	 *
	 * @param isSelectAll true为全选,false为取消全选
	 */
	public void selectAll(boolean isSelectAll) {
		// Cleared first so repeated calls never add a member twice.
		selectList.clear();
		for (Member member : list) {
			// 队长不能被选择
			if (member.isColonel()) {
				continue;
			}
			if (isSelectAll) {
				selectList.add(member);
				// The button label only changes when at least one non-colonel member exists, since
				// colonel rows skip this code.
				GroupNewMembersActivity.cbSelectAll.setText(R.string.unselect_all);
			} else {
				selectList.clear();
				GroupNewMembersActivity.cbSelectAll.setText(R.string.select_all);
			}
			// Every non-colonel member's checked flag is set to match, so rows redraw in the new
			// state after invalidation.
			member.setChecked(isSelectAll);
		}
		notifyDataSetInvalidated();
		// Listeners are told after the redraw, whether the selection grew or was emptied.
		if (mCheckChangeListener != null) {
			mCheckChangeListener.onCheckedChange();
		}
	}
}
