/*
 * Lists the user's group and discussion chats. Depending on the launching intent, a tap opens that
 * chat, forwards a shared message to it, or shares a photo into it. onCreate goes through the
 * permission aspect to onCreate_aroundBody0, which registers with EventBus, picks the mode from
 * the intent extras, and then sets up views, data and listeners in that order. getListDate posts
 * one request whose callback fills the shared list and its adapter; refresh, load-more, retry and
 * UpdateEvent all lead to it. onItemClick reads type to choose what a tap does.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.PhotoShartUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.swipelist.SwipeMenu;
import com.milelio.shanpao.common.ui.refresh.swipelist.SwipeMenuListView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.RMPhotoShareBean;
import com.milelio.shanpao.ui.im.bean.UpdateEvent;
import com.milelio.shanpao.ui.person.contact.adapter.GroupChartAdapter;
import com.milelio.shanpao.ui.person.contact.bean.ChartGroupBean;
import com.milelio.shanpao.ui.person.contact.bean.GroupListBean;
import com.milelio.shanpao.ui.person.contact.bean.GroupListRequestBean;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 注释 : 群聊列表界面
 */
public class GroupChatActivity extends SPBaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	/**
	 * Set to this activity in onCreate_aroundBody0 before initView, which needs it for
	 * LayoutInflater.
	 */
	private Context context;
	private LayoutInflater inflater;

	private XListView xlistview;
	/**
	 * Backing list handed to the adapter in initView; the request callback clears and refills it
	 * in place and then notifies the adapter.
	 */
	private List<ChartGroupBean> list;
	private GroupChartAdapter adapter;

	private View mHeadView;
	private TextView tv_discussiont_num;
	private TextView tv_icon;
	private ImageView left_res;

	/**
	 * Values for action: refresh replaces the list on success, loadmore appends to it.
	 */
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private int action = refresh;

	private int page = 0;
	private int prepage = 10;

	/**
	 * Tap mode: 1 opens the chat, 2 forwards mcontent, 3 shares the image at photo; set from
	 * intent extras in onCreate_aroundBody0.
	 */
	private int type = 1;
	private MessageContent mcontent = null;
	private String photo;

	UserInfo xUserInfo = UserInfo.get();

	private NetworkAnomalyLayout nal_chart_group;

	static {
		ajc$preClinit();
	}

	// Static join point describing onCreate, used by the permission aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("GroupChatActivity.java", GroupChatActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.contact.GroupChatActivity",
						"android.os.Bundle", "savedInstanceState", "", "void"), 68);
	}

	static final void onCreate_aroundBody0(GroupChatActivity activity, Bundle savedInstanceState, JoinPoint point) {
		activity.super$onCreate(savedInstanceState);
		activity.setContentView(R.layout.layout_chart_group);

		// Guarded so the same subscriber is not registered twice; onDestroy unregisters it under
		// the same check.
		if (!EventBus.getDefault().isRegistered(activity)) {
			EventBus.getDefault().register(activity);
		}

		if (activity.getIntent() != null && activity.getIntent().getParcelableExtra("share_news") != null) {
			activity.mcontent = activity.getIntent().getParcelableExtra("share_news");
			activity.type = 2;
		}

		// Checked after the share_news extra, so when both extras are present the photo mode 3
		// wins.
		if (activity.getIntent().getStringExtra("chart_photo_url") != null) {
			activity.photo = activity.getIntent().getStringExtra("chart_photo_url");
			activity.type = 3;
		}

		activity.context = activity;

		activity.initView();
		activity.initData();
		activity.bindListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] state = {this, savedInstanceState, point};
			aspect.adviceOnActivityCreate(new GroupChatActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@Override
	protected TitleParams getTitleParams() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Called by EventBus on the main thread for each posted UpdateEvent and reloads the whole
	 * list.
	 */
	public void onEventMainThread(UpdateEvent event) {
		getListDate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected void initView() {
		inflater = LayoutInflater.from(context);

		tv_icon = (TextView) findViewById(R.id.tv_icon);

		// The header is inflated before initListView because that method adds it to the list view.
		mHeadView = inflater.inflate(R.layout.layout_contact_holder, null);
		tv_discussiont_num = (TextView) mHeadView.findViewById(R.id.tv_discussiont_num);

		left_res = (ImageView) findViewById(R.id.left_res);

		initListView();

		list = new ArrayList<>();
		adapter = new GroupChartAdapter(this, list);
		// Set after the header view was added, as older ListView versions require headers before
		// the adapter.
		xlistview.setAdapter(adapter);

		nal_chart_group = (NetworkAnomalyLayout) findViewById(R.id.nal_chart_group);
		nal_chart_group.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
			@Override
			public void onClickRefresh() {
				// Puts the list into its refreshing state, then reloads the same way a
				// pull-to-refresh does.
				xlistview.startRefresh();
				onRefresh();
			}
		});
	}

	private void initListView() {
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(true);
		xlistview.addHeaderView(mHeadView);
		xlistview.setPullRefreshEnable(true);
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
		xlistview.setXListViewListener(this);
		xlistview.setOnItemClickListener(this);
	}

	protected void initData() {
		getListDate();
	}


	/**
	 * Sends only the user's id and token, so each call fetches the whole group list; action
	 * decides only how the result is merged.
	 */
	private void getListDate() {

		GroupListRequestBean bean = new GroupListRequestBean();
		bean.userId = xUserInfo.getUser_id();
		bean.userToken = xUserInfo.getUser_token();

		Request.post(context, bean, new ResCallBack<GroupListBean>() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				// Every failure here passes the status code to the error layout, whatever the
				// page.
				nal_chart_group.showNetworkAnomaly(statusCode, 1);
			}

			@Override
			public void onSuccess(GroupListBean Gbean, String responseString) {
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				if (Gbean != null) {
					// Load-more is turned off after any non-null response and nothing turns it
					// back on, so later reloads come only from refresh, retry or events.
					xlistview.setPullLoadEnable(false);
					List<ChartGroupBean> bean = Gbean.list;
					if (bean != null && bean.size() > 0) {

						tv_icon.setVisibility(View.GONE);
						tv_discussiont_num.setVisibility(View.VISIBLE);
						// The count shown is the size of this response; a reply with 3 groups
						// shows the number_group text formatted with 3.
						tv_discussiont_num.setText(
								SportUtils.format(R.string.number_group, bean.size()));

						if (action == refresh) {
							list.clear();
							list.addAll(bean);
							adapter.notifyDataSetChanged();
						} else if (action == loadmore) {
							list.addAll(bean);
							adapter.notifyDataSetChanged();
						}

					} else {
						// An empty or missing list shows the placeholder icon and hides the count,
						// but the rows already shown stay in place.
						tv_icon.setVisibility(View.VISIBLE);
						tv_discussiont_num.setVisibility(View.GONE);
						xlistview.setPullLoadEnable(false);
					}
				} else {
					// A null body also shows the icon and a data error toast, while the count text
					// keeps its last state.
					tv_icon.setVisibility(View.VISIBLE);
					xlistview.setPullLoadEnable(false);
					ToastUtils.showShortToast(GroupChatActivity.this,
							getString(R.string.date_error));
				}


			}

			@Override
			public void onErrCode(String code, String msg) {
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				Codes.Show(GroupChatActivity.this, code);

			}
		});
	}

	protected void bindListener() {
		left_res.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		getListDate();
	}

	@Override
	public void onLoadMore() {
		// The request carries no page, so the full list comes back and replaces the current one.
		action = refresh;
		page = page + 1;
		getListDate();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_res) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come through the list's wrapping adapter because of the header, so position counts
		// the header row and a tap on the header yields null, which the check below skips.
		final ChartGroupBean bean = (ChartGroupBean) parent.getAdapter().getItem(position);

		if (null != bean) {
			if (type == 1) {

				// im_type 1 opens a group chat titled with its name, and im_type 2 opens a
				// discussion with a fixed title; any other value does nothing.
				if (bean.im_type == 1) {
					String title = bean.group_name;
					RongIM.getInstance().startGroupChat(this, bean.group_id, title);
				} else if (bean.im_type == 2) {
					String title = getResources().getString(R.string.discussion_group);
					RongIM.getInstance().startDiscussionChat(this, bean.group_id, title);
				}

			} else if (type == 2) {
				// Mode 2 forwards the shared content to the tapped conversation. Only a successful
				// send opens that chat and closes this screen; a failed send shows a toast and the
				// screen stays open.
				if (RongIM.getInstance() == null ||
						RongIM.getInstance().getRongIMClient() == null) {
					ToastUtils.showShortToast(context, getString(R.string.chart_error));
					return;
				}
				if (mcontent == null) {
					return;
				}
				if (bean.im_type == 1) {
					RongIM.getInstance().getRongIMClient().sendMessage(
							Conversation.ConversationType.GROUP, String.valueOf(bean.group_id),
							mcontent, "", "",
							new RongIMClient.SendMessageCallback() {
								@Override
								public void onSuccess(Integer integer) {
									RongIM.getInstance().startGroupChat(context,
											String.valueOf(bean.group_id),
											bean.group_name);
									finish();
								}

								@Override
								public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
									ToastUtils.show(R.string.share_failed);
								}
							});
				} else if (bean.im_type == 2) {

					if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
						ToastUtils.showShortToast(context, getString(R.string.rong_error));
						return;
					}

					RongIM.getInstance().getRongIMClient().sendMessage(
							Conversation.ConversationType.DISCUSSION,
							String.valueOf(bean.group_id),
							mcontent, "", "",
							new RongIMClient.SendMessageCallback() {
								@Override
								public void onSuccess(Integer integer) {
									RongIM.getInstance().startDiscussionChat(
											context,
											String.valueOf(bean.group_id),
											getResources().getString(R.string.discussion_group));
									finish();
								}

								@Override
								public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
									ToastUtils.show(R.string.share_failed);
								}
							});
				}
			} else if (type == 3) {
				if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
					ToastUtils.showShortToast(context, getString(R.string.rong_error));
					return;
				}

				if (photo == null)
					return;

				RMPhotoShareBean RMbean = new RMPhotoShareBean();

				// Photo mode maps im_type 1 to photo type 3 and im_type 2 to photo type 1; other
				// values leave the bean's photo type unset here.
				if (bean.im_type == 1) {
					RMbean.setPhoto_type(3);
				} else if (bean.im_type == 2) {
					RMbean.setPhoto_type(1);
				}

				RMbean.setContext(context);
				RMbean.setShare_id(bean.group_id);
				RMbean.setShare_name(bean.group_name);
				RMbean.setUrl(photo);

				PhotoShartUtil.PhotoShare(RMbean);

				// Closes as soon as PhotoShare returns, whichever im_type was tapped.
				finish();
			}

		}
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {

	}

	/**
	 * Same unchecked rethrow used by onCreate, so whatever the aspect's advice throws passes
	 * through as the same object.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Lets the static onCreate body call the superclass onCreate on the activity.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
