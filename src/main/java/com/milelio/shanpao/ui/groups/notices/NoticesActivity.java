/*
 * Lists a run group's notices in an XList screen. When the list request's is_colonel is 1, it also
 * adds a title menu for creating notices or entering delete mode. Delete mode is tracked both in
 * isDel here and in NoticesAdapter. The title's left button and the back key leave delete mode,
 * and the right text deletes the selected ids. NoticeEvent messages, which come from
 * NoticeCreateActivity and from this screen's own delete response, add or update notices on the
 * main thread, and the list is then re-sorted newest first.
 */
package com.milelio.shanpao.ui.groups.notices;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.widget.AutoPopupMenu;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Notice;
import com.milelio.shanpao.ui.groups.event.NoticeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoticesActivity extends CommonXListActivity implements
		View.OnClickListener {

	private AutoPopupMenu noticesMenu;
	private CommonTitle profile;

	// 开启创建公告或公告更新将公告更新到顶部
	public void onEventMainThread(NoticeEvent event) {
		// A create appends here unless already listed; the sort below moves the new notice into place.
		if (event.is_create) {
			if (!isListed(event.notice)) {
				adapter.add(event.notice);
			}
		} else {
			// An update overwrites content and release time on every listed notice with the
			// matching id; if no listed notice has that id, nothing changes.
			ArrayList<Notice> list = (ArrayList<Notice>) adapter.getItems();
			int count = list.size();
			for (int i = 0; i < count; i++) {
				Notice n = list.get(i);
				if (n.getNotice_id() == event.notice.getNotice_id()) {
					n.setContent(event.notice.getContent());
					n.setRelease_time(event.notice.getRelease_time());
				}
			}
		}
		// Sorts the list getItems returns, newest release time first, so an edited notice moves to
		// the top by its new time before the view redraws.
		Collections.sort(adapter.getItems(), new NoticeComparator());
		adapter.notifyDataSetChanged();
	}

	private boolean isListed(Notice notice) {
		// Linear scan that compares notice ids, not object identity.
		ArrayList<Notice> list = (ArrayList<Notice>) adapter.getItems();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getNotice_id() == notice.getNotice_id()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isUseEventBus(){
		return true;
	}

	@Override
	protected Object getContentView() {
		return R.layout.noticesxlistview;
	}

	/** The layout brings its own title (profile) with the menu and delete controls. */
	@Override
	protected SPBaseActivity.TitleParams getTitleParams() {
		return null;
	}

	@Override
	protected void initView(){
		super.initView();
		profile = (CommonTitle) findViewById(R.id.profile);
		// Only the left control is wired here; the right controls get their listeners in
		// showRightMenu.
		profile.getLeftRes().setOnClickListener(this);
		showRightMenu();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			// In delete mode the left button leaves delete mode and clears the selection instead
			// of closing the screen.
			if (isDel) {
				isDel = false;
				((NoticesAdapter) adapter).hideDelete();
				showRightMenu();
			} else {
				finish();
			}
			break;
		case R.id.right_txt:
			// getIds returns the adapter's own selection list, which onItemClick fills.
			List<Integer> ids = ((NoticesAdapter) adapter).getIds();
			postDelete(ids);
			break;
		case R.id.right_res:
			noticesMenu.showAsDropDown(profile.getRightRes());
			break;
		case R.id.group_menu_create:
			// The group id comes from the list request, so the create screen posts its event for
			// this same group.
			GoTo.toNoticeCreateActivity(context,
					((NoticesRequest) request).getRun_group_id());
			noticesMenu.dismiss();
			break;
		case R.id.group_menu_delete:
			isDel = true;
			((NoticesAdapter) adapter).showDelete();
			noticesMenu.dismiss();
			showRightMenu();
			break;
		default:
			break;
		}
	}
	
	private boolean isDel = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in delete mode only leaves delete mode; super is skipped, so the activity does not
		// close.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&isDel){
			isDel = false;
			((NoticesAdapter) adapter).hideDelete();
			showRightMenu();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 初始化成员菜单
	 */
	private void initMemberMenu() {
		// Built once and reused; it is only created when showRightMenu reaches the non-delete
		// branch for a colonel.
		if (noticesMenu == null) {
			noticesMenu = new AutoPopupMenu(context,
					R.layout.group_popup_noticesmenu);
			noticesMenu.findViewById(R.id.group_menu_create).setOnClickListener(
					this);
			noticesMenu.findViewById(R.id.group_menu_delete).setOnClickListener(
					this);
			noticesMenu.setPoint(Color.BLACK);
		}
	}

	/**
	 * 显示右边菜单
	 */
	private void showRightMenu() {
		// Only is_colonel 1 gets right controls; any other value hides both, so the menu and
		// delete mode are never reachable.
		if (((NoticesRequest) request).getIs_colonel() == 1) {
			profile.getRightRes().setOnClickListener(this);
			profile.getRightTxt().setOnClickListener(this);
			// In delete mode the right text replaces the menu icon, so the next right tap deletes
			// instead of opening the menu.
			if (isDel) {
				profile.getRightRes().setVisibility(View.GONE);
				profile.getRightTxt().setVisibility(View.VISIBLE);
			} else {
				initMemberMenu();
				profile.getRightRes().setVisibility(View.VISIBLE);
				profile.getRightTxt().setVisibility(View.GONE);
			}
		} else {
			profile.getRightRes().setVisibility(View.GONE);
			profile.getRightTxt().setVisibility(View.GONE);
		}
	}

	/**
	 * @param ids
	 *            列表数据
	 */
	private void postDelete(List<Integer> ids) {
		// A null or empty selection only shows a toast and sends nothing.
		if (ids == null || ids.size() == 0) {
			ToastUtil.showShortToast(context, "请选择需要删除的公告.");
		} else {
			final int run_group_id = ((NoticesRequest) request).getRun_group_id();
			NoticesDeleteRequest bean = new NoticesDeleteRequest();
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			bean.setNotice_ids(ids);
			bean.setRun_group_id(run_group_id);
			Request.post(this, bean, new ResCallBack<NoticesDeleteResponse>() {

				@Override
				public void onSuccess(NoticesDeleteResponse response,
						String responseString) {
					((NoticesAdapter) adapter).showDelete();
					doRefresh();
					// A returned latelynotice is posted as a create event, which this activity
					// appends only if its id is not already listed.
					if(response.getLatelynotice() != null){
						EventBus.getDefault().post(
								new NoticeEvent(true,run_group_id,
										response.getLatelynotice()));
					}
				}

				@Override
				public void onErrCode(String errCode, String errString) {
					Codes.Show(context, errCode);
				}

				@Override
				public void onFailure(int code, String errString,
						Throwable throwable) {
				}
			});
		}
	}
}
