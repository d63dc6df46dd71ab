/*
 * Event object that carries a byte type code and the payload for that type: a follow request, a
 * like response, a post id, a reply, an upload or a post bean. Constructors choose the type from
 * the payload, and setters return this so they can be chained. The static helpers apply an event
 * to an adapter by changing the matching items' fields in place, or by inserting or removing
 * items, and then call notifyDataSetChanged. ComuNet builds these events in its success callbacks
 * and posts them on the default EventBus.
 */
package com.milelio.shanpao.ui.community;

import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.comuhome.ComuHotBean;
import com.milelio.shanpao.ui.community.hottopic.HotTopicAdapter;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;
import com.milelio.shanpao.ui.community.square.ComuAddHitsResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * EventBus
 */
public class ComuEventBus {

	public static final byte TYPE_STOP_REFRESH = 0x01;
	public static final byte TYPE_SHOW_JOIN = 0x02;
	public static final byte TYPE_HIDE_JOIN = 0x03;
	public static final byte TYPE_FOLLOW = 0x04;
	public static final byte TYPE_ADD_HITS = 0x05;
	public static final byte TYPE_SHOW_REPLY_POST = 0x06; // 显示出回跟帖界面
	public static final byte TYPE_SHOW_REPLY_USER = 0x07; // 显示出回复UI
	public static final byte TYPE_ADD_REPLY = 0x08;
	public static final byte TYPE_REMOVE_REPLY = 0x09;
	public static final byte TYPE_DELETE_POST = 0x0A; // 删除帖子成功
	public static final byte TYPE_LOCAL_POST_REFRESH = 0x0B; // 更新本地帖子时间和状态
	public static final byte TYPE_LOCAL_POST_DELETE = 0x0C; // 删除本地帖子
	public static final byte TYPE_LOCAL_POST_ADD = 0x0D; // 添加本地帖子
	public static final byte TYPE_LOCAL_POST_SUCCESS = 0x0E; // 上传成功
	public static final byte TYPE_UN_COLLECT = 0x0F;
	public static final byte TYPE_ADD_SECOND_REPLY = 0x10;
	public static final byte TYPE_REMOVE_SECOND_REPLY = 0x11;
	public static final byte TYPE_REPLY_ADD_HITS = 0x12;
	public static final byte TYPE_SHOW_SECOND_REPLY_USER = 0x13; // 显示出回复UI
	public static final byte TYPE_SHOW_REPLY_DIALOG = 0x14;
	public static final byte TYPE_POST_SUCCESS = 0x15; // 帖子发表成功
	/**
	 * The type decides which payload fields a handler reads: like events read addHits, reply and
	 * delete events read post_id and reply, and local-post events read upload or postBean; the
	 * other fields stay null or 0.
	 */
	private byte type;
	private long post_id;
	private DynamicFollowRequest follow;

	private ComuAddHitsResponse addHits;

	private ComuPostReplyBean reply;
	private ComuSendUpload upload;

	private ComuRealStuffPostBean postBean;
	
	public ComuEventBus(byte type) {
		this.type = type;
	}
	
	/**
	 * A follow event always gets TYPE_FOLLOW, and handlers read follow_id and is_follow from the
	 * request.
	 */
	public ComuEventBus(DynamicFollowRequest follow) {
		this.type = TYPE_FOLLOW;
		this.follow = follow;
	}
	
	public ComuEventBus(ComuAddHitsResponse addHits) {
		// A positive post_pid marks a like on a reply, for example post_pid 3 gives
		// TYPE_REPLY_ADD_HITS while post_pid 0 gives TYPE_ADD_HITS; post_id is also copied so the
		// event can be matched by getPost_id.
		if (addHits.getPost_pid() > 0) {
			this.type = TYPE_REPLY_ADD_HITS;
		} else {
			this.type = TYPE_ADD_HITS;
		}
		this.addHits = addHits;
		this.post_id = addHits.getPost_id();
	}

	public byte getType() {
		return type;
	}

	/**
	 * Setters return this so an event can be built in one expression, as ComuNet does with new
	 * ComuEventBus(TYPE_DELETE_POST).setPost_id(id).
	 */
	public ComuEventBus setType(byte type) {
		this.type = type;
		return this;
	}

	public DynamicFollowRequest getFollow() {
		return follow;
	}

	public ComuEventBus setFollow(DynamicFollowRequest follow) {
		this.follow = follow;
		return this;
	}

	public ComuAddHitsResponse getAddHits() {
		return addHits;
	}

	public ComuEventBus setAddHits(ComuAddHitsResponse addHits) {
		this.addHits = addHits;
		return this;
	}

	public long getPost_id() {
		return post_id;
	}

	public ComuEventBus setPost_id(long post_id) {
		this.post_id = post_id;
		return this;
	}

	public ComuPostReplyBean getReply() {
		return reply;
	}

	public ComuEventBus setReply(ComuPostReplyBean reply) {
		this.reply = reply;
		return this;
	}

	public ComuSendUpload getUpload() {
		return upload;
	}

	public ComuEventBus setUpload(ComuSendUpload upload) {
		this.upload = upload;
		return this;
	}

	public ComuRealStuffPostBean getPostBean() {
		return postBean;
	}

	public ComuEventBus setPostBean(ComuRealStuffPostBean postBean) {
		this.postBean = postBean;
		return this;
	}

	/**
	 * Reacts only to TYPE_ADD_HITS, so the event must carry addHits; it matches hot items by tid,
	 * narrows the long like count to int, and keeps scanning so every item with that tid is
	 * updated.
	 */
	public static void onEventMainTread(HotTopicAdapter adapter, ComuEventBus event) {
		if (event.getType() == ComuEventBus.TYPE_ADD_HITS) {
			for (ComuHotBean comuHotBean : adapter.getAll()) {
				if (comuHotBean != null && event.getAddHits().getPost_id() == comuHotBean.tid) {
					comuHotBean.isHits = event.getAddHits().getAction();
					comuHotBean.hitsNum = (int)event.getAddHits().getHits_num();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	/**
	 * Used for TYPE_LOCAL_POST_ADD and TYPE_LOCAL_POST_SUCCESS; it returns how many items were put
	 * at the head of the list, and 0 for any other type.
	 */
	public static int onEventMainThreadOnLocale(ComuPostAdapter adapter, ComuEventBus event) {
		List<ComuPostData> list = null;
		if (event.getType() == ComuEventBus.TYPE_LOCAL_POST_ADD) {
			list = ComuPostData.convert(event.getUpload());
			// Walking the converted list backwards with add(0) keeps its order: for [A, B, C] it
			// inserts C, then B, then A, so the list starts A, B, C.
			for (int i = list.size() - 1; i >= 0; i--) {
				adapter.getItems().add(0, list.get(i));
				adapter.notifyDataSetChanged();
			}
		} else if (event.getType() == ComuEventBus.TYPE_LOCAL_POST_SUCCESS) {
			list = ComuPostData.convert(event.getPostBean(), adapter.getListType());
			for (int i = list.size() - 1; i >= 0; i--) {
				adapter.getItems().add(0, list.get(i));
				adapter.notifyDataSetChanged();
			}
		}
		
		return list != null ? list.size() : 0;
	}
	
	public static void onEventMainThread(ComuPostAdapter adapter, ComuEventBus event) {
		if (adapter == null) {
			return;
		}
		switch (event.getType()) {
		case TYPE_ADD_HITS:// 帖子点赞
			// Every post with the liked id is updated, because the loop does not stop at the first
			// match.
			for (ComuPostData data : adapter.getItems()) {
				if (data != null && data.getPostBean() != null && event.getAddHits().getPost_id() == data.getPostBean().id) {
					data.getPostBean().is_hits = event.getAddHits().getAction();
					data.getPostBean().hits_num = event.getAddHits().getHits_num();
					adapter.notifyDataSetChanged();
				}
			}
			break;

		case TYPE_ADD_REPLY: // 新增刷新评论数为+1
			for (ComuPostData data : adapter.getItems()) {
				if (data != null && data.getPostBean() != null
						&& event.getPost_id() == data.getPostBean().id) {

					// Only the first matching post is incremented, then the method returns at
					// once.
					data.getPostBean().reply_num++;
					adapter.notifyDataSetChanged();
					return;
				}
			}
			break;
		case TYPE_REMOVE_REPLY: // 删除评论，回复数减去该评论及其下的回复数
			for (ComuPostData data : adapter.getItems()) {
				if (data != null && data.getPostBean() != null
						&& event.getPost_id() == data.getPostBean().id) {

					// The removed comment takes its nested replies with it: a comment with 3
					// replies drops reply_num from 10 to 6; this break ends only the loop.
					data.getPostBean().reply_num -= 1 + event.getReply().getReplyCount();
					adapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		case TYPE_DELETE_POST: // 删除帖子
			// Detail lists ignore post deletion.
			if (ComuPostAdapter.isDetail(adapter.getListType())) {
				return;
			}
			boolean isdelete = false;
			// Walking from the end means removing index i does not shift the items still to be
			// visited.
			for (int i = adapter.getCount() - 1; i >= 0; i--) {
				ComuPostData data = adapter.getItem(i);
				if (data.getPostBean() != null) {
					// Also removes items flagged isOriginalPost whose linkPostId equals the
					// deleted id.
					if(event.getPost_id() ==  data.getPostBean().id || (data.getPostBean().isOriginalPost && event.getPost_id() == data.getPostBean().linkPostId)){// 删除单条帖子和原帖
						adapter.getItems().remove(i);
					} 
					isdelete = true;
				}
			}
			if(isdelete)
				adapter.notifyDataSetChanged();
			break;
		case TYPE_LOCAL_POST_REFRESH: // 更新本地数据
			if (!ComuPostAdapter.isList(adapter.getListType())) {
				return;
			}
			for (ComuPostData data : adapter.getItems()) {
				// Items of type 4 are matched by an equal post time in their upload cache; the
				// event's status is copied to the first match only.
				if (data.getType() == 4
						&& data.getUpload().mGetCache().getPostTime() == event
								.getUpload().mGetCache().getPostTime()) {
					data.getUpload().mGetCache()
							.setStatus(event.getUpload().mGetCache().getStatus());
					adapter.notifyDataSetChanged();
					return;
				}
			}
			break;
		case TYPE_LOCAL_POST_DELETE: // 删除本地数据
			if (!ComuPostAdapter.isList(adapter.getListType())) {
				return;
			}
			// The count is read once; after the matching type-4 item at i, the scan looks for the
			// first type-11 item at j and removes j down to i inclusive, for example i=2 and j=5
			// remove four items. If there is no type-11 item after it, nothing is removed, but the
			// method still returns.
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				ComuPostData data = adapter.getItem(i);
				if (data.getType() == 4
						&& data.getUpload().mGetCache().getPostTime() == event
								.getUpload().mGetCache().getPostTime()) {
					for (int j = i + 1; j < count; j++) {
						if (adapter.getItem(j).getType() == 11) {
							for (; j >= i; j--) {
								adapter.getItems().remove(j);
							}
							adapter.notifyDataSetChanged();
							break;
						}
					}
					return;
				}
			}
			break;
			
		case TYPE_FOLLOW:// 关注事件
			// The match is on the author, so all of that user's posts in the list get the new
			// follow state.
			for (ComuPostData data : adapter.getItems()) {
				if(data != null && data.getPostBean() != null
						&& event.getFollow().follow_id == data.getPostBean().user_id) {
					data.getPostBean().is_follow = event.getFollow().is_follow;
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case TYPE_ADD_SECOND_REPLY:// 新增刷新评论数为+1
			// A reply item matches when both post_id and post_pid are equal; the matched item must
			// also carry a post bean, because its reply_num is incremented as well.
			for (ComuPostData data : adapter.getItems()) {
				if (data != null && data.getReply() != null
						&& event.getPost_id() == data.getReply().getPost_id()
						&& event.getReply().getPost_pid() == data.getReply().getPost_pid()) {

					data.getPostBean().reply_num++;
					data.getReply().setReplyCount(data.getReply().getReplyCount() + 1);

					// For list type 7 only the counts change; otherwise the new reply goes to the
					// front of the reply list, and a list of size one is created when there is
					// none.
					if (adapter.getListType() != 7) {

						List<ComuPostReplyBean> replyList = data.getReply().getReplyList();
						if (replyList == null) {
							replyList = new ArrayList<ComuPostReplyBean>(1);
							replyList.add(event.getReply());
							data.getReply().setReplyList(replyList);
						} else {
							replyList.add(0, event.getReply());
						}
					}

					adapter.notifyDataSetChanged();
					return;
				}
			}
			break;
		case TYPE_REMOVE_SECOND_REPLY: // 删除刷新评论数为-1
			for (ComuPostData data : adapter.getItems()) {
				// Only reply items with reply_type 0 are matched; the sub-reply with the same
				// post_idx is removed, and the adapter is notified only if one was found.
				if (data != null && data.getReply() != null
						&& event.getPost_id() == data.getReply().getPost_id()
						&& event.getReply().getPost_pid() == data.getReply().getPost_pid()
						&& data.getReply().getReply_type() == 0) {
					data.getReply().setReplyCount(data.getReply().getReplyCount() - 1);

					if (data.getReply().getReplyList() != null) {
						for (int i = 0; i < data.getReply().getReplyList().size(); i++) {
							if (data.getReply().getReplyList().get(i).getPost_idx() == event
									.getReply().getPost_idx()) {
								data.getReply().getReplyList().remove(i);
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}

					break;
				}
			}
			// A second pass adjusts the post's own reply count, independent of whether the first
			// pass found a reply item.
			for (ComuPostData data : adapter.getItems()) {
				if (data != null && data.getPostBean() != null
						&& event.getPost_id() == data.getPostBean().id) {

					data.getPostBean().reply_num -= 1 + event.getReply().getReplyCount();// 不管是置顶还是普通，直接置顶回复数
					// TYPE_REMOVE_REPLY
					// 的时候，也删了置顶回复，置顶在post_item的时候回复数是把post的回复数和置顶回复数累加，所以要加上置顶数目
					adapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		case TYPE_REPLY_ADD_HITS:// 回复点赞
			for (ComuPostData data : adapter.getItems()) {
				// Reply likes apply only to items of type 15 whose post_id, post_pid and post_idx
				// all equal the response's.
				if (data != null && data.getReply() != null && data.getType() == 15
						) {
					ComuPostReplyBean reply = data.getReply();
					if (event.getAddHits().getPost_id() == reply.getPost_id()
							&& event.getAddHits().getPost_pid() == reply.getPost_pid() 
							&& event.getAddHits().getPost_idx() == reply.getPost_idx()) {
						reply.setIs_hits(event.getAddHits().getAction());
						reply.setHits_num(event.getAddHits().getHits_num());
						adapter.notifyDataSetChanged();
						return;
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
