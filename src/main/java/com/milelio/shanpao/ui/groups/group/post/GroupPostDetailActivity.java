/*
 * Shows one group post with its replies and lets the user reply to it or share it. onCreate reads
 * post_id from the intent and builds the reply list with the post's header view on top. The list's
 * refresh and load-more callbacks call getPostsDetail and getReplys. A loaded detail response
 * fills the header and sets card, is_join and group_id, which onClick, postReply and setPostsReply
 * depend on. A successful reply is appended to the list when the list is fully loaded, raises the
 * reply count and posts a PostEvent of type 2. Like events of type 4 from the header come back
 * through onEventMainThread.
 */
package com.milelio.shanpao.ui.groups.group.post;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.groups.event.PostEvent;

import de.greenrobot.event.EventBus;

/**
 * 圈子帖子详情
 */
public class GroupPostDetailActivity extends SPBaseActivity implements View.OnClickListener {
	Activity context;
	private ImageView left_res, right_res;
	private EditText et_content;
	private Button btn_reply;
	private XListView listview;
	private GroupPostDetailTopViewHolder topViewHolder;
	private GroupPostReplyAdapter adapter_reply;
	/**
	 * post_id comes from the intent. group_id stays 0 until a detail response supplies it, so any
	 * request made before then sends 0.
	 */
	private int post_id, group_id;
	/**
	 * Gate for replying: it is true only when the loaded card reports is_member == 1.
	 */
	private boolean is_join = false;
	private XListViewUtils xListViewUtils = new XListViewUtils();

	/**
	 * Read once when the activity object is created; every request here sends this user's id and
	 * token.
	 */
	UserInfo xUserInfo = UserInfo.get();

	@Override
	protected TitleParams getTitleParams() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Registration runs before super.onCreate and is guarded against a second register call;
		// onDestroy undoes it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.shanpaogroup_posts);

		// Without this key post_id stays 0.
		if (getIntent().getExtras().containsKey("post_id")) {
			post_id = getIntent().getExtras().getInt("post_id");
		}

		initView();
		bindListener();
	}

	@Override
	protected void onDestroy() {

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		super.onDestroy();
	}

	/**
	 * Set while a reply request is in flight, so a second tap or IME send is ignored; each of the
	 * three callbacks clears it.
	 */
	private boolean isReply = false;

	protected void initView() {
		left_res = (ImageView) findViewById(R.id.left_res);
		right_res = (ImageView) findViewById(R.id.right_res);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_reply = (Button) findViewById(R.id.btn_reply);
		topViewHolder = new GroupPostDetailTopViewHolder();
		topViewHolder.initView(context);
		initList();

		// The share button is hidden only when is_share is present and false; if the key is absent
		// the button stays clickable.
		if (getIntent().getExtras().containsKey("is_share") && !getIntent().getExtras().getBoolean("is_share")) {
			right_res.setVisibility(View.INVISIBLE);
		} else {
			right_res.setOnClickListener(this);
		}

	}

	protected void bindListener() {
		left_res.setOnClickListener(this);
		btn_reply.setOnClickListener(this);
		et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 键盘上的发送键直接回复
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					postReply();
					return true;
				}
				return false;
			}
		});
	}

	protected void initData() {
	}

	private void initList() {
		listview = (XListView) findViewById(R.id.xlist);

		adapter_reply = new GroupPostReplyAdapter();
		adapter_reply.init(context);

		// Refresh goes through the detail request, which also refreshes the header; load-more
		// fetches further reply pages only.
		xListViewUtils.initList(listview, adapter_reply, new XListViewUtils.CallBack() {

			@Override
			public void onRefresh(int currentPage) {
				getPostsDetail(currentPage);
			}

			@Override
			public void onLoadMore(int currentPage) {
				getReplys(currentPage);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		listview.addHeaderView(topViewHolder.getView());
	}

	/**
	 * Requests the post and a page of replies. Each callback stops the list's refresh or load
	 * indicator first so it never keeps spinning, and the response goes to xListViewUtils for the
	 * reply rows.
	 */
	private void getPostsDetail(final int page) {
		GroupPostDetailRequest bean = new GroupPostDetailRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setRun_group_card_id(post_id);
		bean.setRun_group_id(group_id);
		bean.setPage(page);
		Request.post(context, bean, new ResCallBack<GroupPostDetailResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xListViewUtils.stopXlist();
				ToastUtils.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(GroupPostDetailResponse result, String responseString) {
				xListViewUtils.stopXlist();
				xListViewUtils.setData(result);
				if (result != null) {
					if (result.getCard() != null) {
						topViewHolder.setPostsDetail(result);
						// card is assigned only here. onClick ignores every click except back
						// until a card has loaded, and setPostsReply reads it.
						card = result.getCard();
						is_join = card.getIs_member() == 1;
						group_id = card.getRun_group_id();
					}

				}
			}

			@Override
			public void onErrCode(String code, String responseString) {
				xListViewUtils.stopXlist();
				Codes.Show(context, code);
			}
		});
	}

	private void getReplys(final int page) {
		GroupPostDetailRequest bean = new GroupPostDetailRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setRun_group_card_id(post_id);
		bean.setRun_group_id(group_id);
		bean.setPage(page);
		// Same request as getPostsDetail but with this opt set, so only the reply list is
		// requested and the header is left unchanged.
		bean.setOpt("getCardResponseList");
		Request.post(context, bean, new ResCallBack<GroupPostDetailResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xListViewUtils.stopXlist();
				ToastUtils.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(GroupPostDetailResponse result, String responseString) {
				xListViewUtils.stopXlist();
				xListViewUtils.setData(result);

			}

			@Override
			public void onErrCode(String code, String responseString) {
				xListViewUtils.stopXlist();
				Codes.Show(context, code);
			}
		});
	}

	/**
	 * 回复帖子
	 */
	private void postReply() {
		// Checks run in this order: membership, non-blank content, then the in-flight flag.
		// Content made only of spaces is rejected, but valid content is sent untrimmed.
		if (!is_join) {
			ToastUtils.showShortToast(context, R.string.group_post_not_jion);
			return;
		}
		String content = et_content.getText().toString();
		if (content.trim().length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_post_comment_null);
			return;
		}
		if (isReply) {
			return;
		}
		isReply = true;
		GroupPostReplyRequest bean = new GroupPostReplyRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setRun_group_card_id(post_id);
		bean.setRun_group_id(group_id);
		bean.setContent(content);

		// 隐藏输入法键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);

		Request.post(context, bean, new ResCallBack<GroupPostReplyResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				isReply = false;
				ToastUtils.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(GroupPostReplyResponse result, String responseString) {
				ToastUtils.showShortToast(context, R.string.group_post_comment_completed);
				et_content.setText("");
				isReply = false;
				setPostsReply(result);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				isReply = false;
				Codes.Show(context, code);
			}
		});
	}

	/**
	 * Mirrors the server's reply response locally instead of reloading. card is non-null here
	 * because a reply can only be sent when is_join is true, and is_join is set together with
	 * card.
	 */
	private void setPostsReply(GroupPostReplyResponse bean) {
		if (xListViewUtils.isShowOVer) {// 只有全部获取完成的情况下才添加到列表
			GroupPostDetailResponse.ReCard recard = new GroupPostDetailResponse.ReCard();
			recard.setAvatar_id(bean.getAvatar_id());
			recard.setAvatar_src(bean.getAvatar_src());
			recard.setContent(bean.getContent());
			recard.setNick_name(bean.getNick_name());
			recard.setResponse_time(bean.getResponse_time());
			recard.setResponse_user_id(bean.getResponse_user_id());
			adapter_reply.add(recard);
			adapter_reply.notifyDataSetChanged();
			// Scrolls to the new last row. Header rows come first, so with one header and five
			// replies the position is 5 - 1 + 1 = 5.
			listview.setSelection(adapter_reply.getCount() - 1 + listview.getHeaderViewsCount());
		}

		// The count is raised even when the row is not appended, so the header and any listener
		// for type 2 see the new total.
		card.setResponse_num(card.getResponse_num() + 1);
		topViewHolder.setReplyNum(card.getResponse_num());
		/** 发出事件，更新动态UI */
		EventBus.getDefault().post(new PostEvent(2, card));
	}

	@Override
	public void onClick(View view) {

		// Before the detail loads only the back button works, because share and reply both need
		// card.
		if (card == null && view.getId() != R.id.left_res) {
			return;
		}

		switch (view.getId()) {
		case R.id.left_res:
			finish();

			break;
		case R.id.right_res:

			ShareBean share = ShareUtils.getShareBean(card);
			share.mContent = ShareUtils.getRCMessage(card);
			new ShareDialog(context, share, new int[] { 1, 2, 3, 6, 7, 5 }).show();
			break;

		case R.id.btn_reply:
			postReply();
			break;
		default:
			break;
		}
	}

	private GroupPostDetailResponse.Card card;

	/**
	 * Receives the type 4 event that the header posts after a like or unlike, and redraws the like
	 * count and icon from the event's card; other types are ignored.
	 */
	public void onEventMainThread(PostEvent event) {
		if (event != null) {
			switch (event.type) {
			case 4:
				topViewHolder.setZan(event.card);
				break;
			default:
				break;
			}
		}
	}
}
