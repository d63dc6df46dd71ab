/*
 * Sends the community requests for following, liking posts, liking replies and deleting posts.
 * Each request is guarded by a key in ComuPosting, so another call with the same key is dropped
 * while the first is pending. The key is added before the request and removed in each of the
 * success, failure and error-code callbacks. On success a ComuEventBus built from the response is
 * posted on the default EventBus, and the adapter helpers use such events to update lists.
 */
package com.milelio.shanpao.ui.community;

import android.view.View;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.community.bean.ComuPostDeleteResponse;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.square.ComuAddHitsResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

import de.greenrobot.event.EventBus;

/**
 * @category 圈子网络请求
 *
 */
public class ComuNet {

	/**
	 * Prefixes joined with an id to form ComuPosting keys; the public ones are shared with other
	 * callers.
	 */
	private static final String FOLLOW_ID = "follow";
	private static final String ZAN_POST_ID = "zan";
	private static final String ZAN_PEPLY = "zan_reply";
	public static final String DELETE_POST = "deletepost";
	public static final String REPLY = "reply";
	public static final String SECOND_REPLY = "second_reply";
	public static final String COLLECT = "collect";

	// 关注请求
	public static void postFollow(final long userid, final int action, final View view) {

		// The action is part of the key, so a follow and an unfollow of the same user are tracked
		// apart, as "follow1" and "follow0" plus the id.
		if (ComuPosting.isContains(FOLLOW_ID + action, userid)) {
			return;
		}
		ComuPosting.addKey(FOLLOW_ID + action, userid);
		DynamicFollowRequest request = new DynamicFollowRequest();
		UserInfo user = UserInfo.get();
		request.userId = user.getUser_id();
		request.userToken = user.getUser_token();
		request.action = action;
		request.follow_id = userid;
		Analy.onEvent("snsFollow");
		Request.post(ShanPaoApplication.getInstance(), request, new ResCallBack<DynamicFollowRequest>() {
			@Override
			public void onSuccess(DynamicFollowRequest response, String responseString) {
				// The event is posted before the key is cleared and before the toast and view
				// changes.
				EventBus.getDefault().post(new ComuEventBus(response));
				ComuPosting.removeKey(FOLLOW_ID + action, userid);
				CpaHelper.comuFollow(response.follow_id);
				// Action 1 means the user was followed; any other action shows the unfollow
				// message.
				if (response.action == 1) {
					// 关注成功
					ToastUtils.show(R.string.follow_success);
				} else {
					// 取消关注成功
					ToastUtils.show(R.string.follow_cancel);
				}
				// The view is hidden only on success; a failure leaves it visible.
				if (view != null)
					view.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.show(responseString);
				ComuPosting.removeKey(FOLLOW_ID + action, userid);
			}

			@Override
			public void onErrCode(String errCode, String errMsg) {
				Codes.Show(ShanPaoApplication.getInstance(), errCode);
				ComuPosting.removeKey(FOLLOW_ID + action, userid);
			}

		});
	}

	// 点赞请求
	public static void addHits(final long post_id, final int action, final long zan_num) {
		// The key holds only the post id, so a like and an unlike of the same post block each
		// other while one is pending.
		if (ComuPosting.isContains(ZAN_POST_ID, post_id)) {
			return;
		}
		ComuPosting.addKey(ZAN_POST_ID, post_id);
		Request.post(ShanPaoApplication.getInstance(), ComuRequest.getAddHitsRequest(post_id, action),
				new ResCallBack<ComuAddHitsResponse>() {
					@Override
					public void onSuccess(ComuAddHitsResponse response, String responseString) {
						// The count shown comes from the caller's zan_num, not from the server: 7
						// becomes 8 on a like and 6 on an unlike, and 0 stays 0.
						if (response.getAction() == 1) {
							response.setHits_num(zan_num + 1);

							CpaHelper.comuCommon("user_good", response.getPost_id(), 1);
						} else {
							if (zan_num - 1 < 0) {
								response.setHits_num(0);
							} else {
								response.setHits_num(zan_num - 1);
							}
							CpaHelper.comuCommon("user_good", response.getPost_id(), 2);
						}
						// The constructor reads the response's post_pid, which decides whether
						// this becomes a post-like event or a reply-like event.
						EventBus.getDefault().post(new ComuEventBus(response));
						ComuPosting.removeKey(ZAN_POST_ID, post_id);
					}

					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						ToastUtils.show(responseString);
						ComuPosting.removeKey(ZAN_POST_ID, post_id);
					}

					@Override
					public void onErrCode(String errCode, String errMsg) {
						Codes.Show(ShanPaoApplication.getInstance(), errCode);
						ComuPosting.removeKey(ZAN_POST_ID, post_id);
					}

				});
	}

	// 回复点赞请求
	public static void addReplyHits(final long post_id, final long post_pid, final long post_idx,
			final int action, final long zan_num) {
		// The three ids joined with underscores, for example "12_3_5", tell apart likes on
		// different replies of the same post.
		final String key = post_id + "_" + post_pid + "_" + post_idx;
		if (ComuPosting.isContains(ZAN_PEPLY, key)) {
			return;
		}
		ComuPosting.addKey(ZAN_PEPLY, key);
		Request.post(ShanPaoApplication.getInstance(),
				ComuRequest.getAddReplyHitsRequest(post_id, post_pid, post_idx, action),
				new ResCallBack<ComuAddHitsResponse>() {
					@Override
					public void onSuccess(ComuAddHitsResponse response, String responseString) {
						if (response.getAction() == 1) {
							response.setHits_num(zan_num + 1);
						} else {
							if (zan_num - 1 < 0) {
								response.setHits_num(0);
							} else {
								response.setHits_num(zan_num - 1);
							}
						}

						// For a response with a positive post_pid this becomes
						// TYPE_REPLY_ADD_HITS, which the adapter matches on all three ids.
						EventBus.getDefault().post(new ComuEventBus(response));
						ComuPosting.removeKey(ZAN_PEPLY, key);
					}

					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						ToastUtils.show(responseString);
						ComuPosting.removeKey(ZAN_PEPLY, key);
					}

					@Override
					public void onErrCode(String errCode, String errMsg) {
						Codes.Show(ShanPaoApplication.getInstance(), errCode);
						ComuPosting.removeKey(ZAN_PEPLY, key);
					}

				});
	}

	/**
	 * 删除帖子
	 * 
	 * @param post_id
	 */
	public static void deletePost(final long post_id) {
		if (ComuPosting.isContains(DELETE_POST, post_id)) {
			return;
		}
		ComuPosting.addKey(DELETE_POST, post_id);
		Request.post(ShanPaoApplication.getInstance(), ComuRequest.deletePostRequest(post_id),
				new ResCallBack<ComuPostDeleteResponse>() {
					@Override
					public void onSuccess(ComuPostDeleteResponse response, String responseString) {
						// The key is cleared first, and the event carries the post id returned in
						// the response, not the argument.
						ComuPosting.removeKey(DELETE_POST, post_id);
						ToastUtils.show(R.string.delete_success);
						EventBus.getDefault().post(
								new ComuEventBus(ComuEventBus.TYPE_DELETE_POST).setPost_id(response.getPost_id()));
						CpaHelper.comuIssue(post_id, 2);
					}

					@Override
					public void onFailure(int statusCode, String responseString, Throwable throwable) {
						ToastUtils.show(responseString);
						ComuPosting.removeKey(DELETE_POST, post_id);
					}

					@Override
					public void onErrCode(String errCode, String errMsg) {
						Codes.Show(ShanPaoApplication.getInstance(), errCode);
						ComuPosting.removeKey(DELETE_POST, post_id);
					}
				});
	}
}
