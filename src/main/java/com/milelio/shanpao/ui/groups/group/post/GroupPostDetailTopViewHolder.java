/*
 * Builds and fills the header view of a group post: author, time, location, text, images, reply
 * count and like state, plus click handling for like, delete, avatar and a single image.
 * setPostsDetail must run first, because it stores the card, post id and group id that the like
 * and delete requests send. A like or unlike response updates the stored card and posts a
 * PostEvent of type 4. A successful delete posts type 1 and finishes the hosting activity.
 */
package com.milelio.shanpao.ui.groups.group.post;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AutoGridView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.event.PostEvent;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentDynamicResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupPostDetailTopViewHolder extends CommonViewHolder implements View.OnClickListener {

	private ImageView img_one, img_zan, img_del;
	private RoundImageView img_user;
	private TextView tv_name, tv_posttime, tv_address, tv_content, tv_reply_num, tv_zan_num;
	private AutoGridView gridview;
	/**
	 * Backing list for the image grid. setPostsDetail refills it in place and then notifies the
	 * adapter that was given it in INIT.
	 */
	private List<ShanPaoGroupFragmentDynamicResponse.Img> list_img = new ArrayList<ShanPaoGroupFragmentDynamicResponse.Img>();
	private GroupPostImgsAdapter adapter_img;
	/**
	 * Holds the single image's address for the preview screen. It is set only in the one-image
	 * case, which is also the only case that gives img_one a click listener.
	 */
	private List<String> clients;

	private int post_id, group_id;
	private boolean is_colonel, is_praise;// 是否是队长，是否点赞
	private int post_user_id;
	private GroupPostDetailResponse.Card card;

	@Override
	protected int getContentView() {
		return R.layout.shanpaogroup_posts_top;
	}

	@Override
	protected void INIT(View view) {
		img_one = (ImageView) view.findViewById(R.id.img_one);
		img_user = (RoundImageView) view.findViewById(R.id.img_user);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_posttime = (TextView) view.findViewById(R.id.tv_posttime);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		gridview = (AutoGridView) view.findViewById(R.id.gridview);
		adapter_img = new GroupPostImgsAdapter(mContext, list_img);
		gridview.setAdapter(adapter_img);
		tv_reply_num = (TextView) view.findViewById(R.id.tv_reply_num);
		tv_zan_num = (TextView) view.findViewById(R.id.tv_zan_num);
		img_zan = (ImageView) view.findViewById(R.id.img_zan);
		img_del = (ImageView) view.findViewById(R.id.img_del);
		// Hidden until setPostsDetail finds that the viewer is the poster or the group's colonel.
		img_del.setVisibility(View.GONE);
		tv_zan_num.setOnClickListener(this);
		img_zan.setOnClickListener(this);
		img_del.setOnClickListener(this);
		img_user.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_one:
			GoTo.toPreviewImgsActivity(mContext, clients, 0);
			break;
		case R.id.img_user:

			// The tag is the poster's user id, set in setPostsDetail.
			GoTo.toOtherPeopleCenter(mContext, view.getTag());
			break;
		case R.id.tv_zan_num:
		case R.id.img_zan:
			// A like click before the detail loads only shows a toast, since the request needs the
			// card's ids.
			if (card == null) {
				ToastUtils.showShortToast(mContext, R.string.group_post_date_no_load);
				return;
			}
			postZan();
			break;
		case R.id.img_del:
			showDel();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示删帖对话框
	 */
	private void showDel() {

		AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {

			@Override
			public void onConfirm() {
				postDel();
			}

			@Override
			public void onCancel() {
			}
		}).setContentText(R.string.group_isdelpost).show();

	}

	/**
	 * True while a like request is in flight; repeated taps are dropped until a callback clears
	 * it.
	 */
	private boolean isZaned = false;

	/**
	 * 请求点赞接口
	 */
	private void postZan() {
		if (isZaned) {
			return;
		}
		isZaned = true;
		GroupPostZanRequest bean = new GroupPostZanRequest();
		UserInfo xUserInfo = UserInfo.get();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setRun_group_id(group_id);
		bean.setRun_group_card_id(post_id);
		// Sends the opposite of the current state: a liked post gets an unlike request.
		if (is_praise) {
			bean.isUnZan();
		} else {
			bean.isZan();
		}
		Request.post(mContext, bean, new ResCallBack<GroupPostZanResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				isZaned = false;
				ToastUtils.showShortToast(mContext, responseString);
			}

			@Override
			public void onSuccess(GroupPostZanResponse result, String responseString) {
				isZaned = false;
				setZan(result);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				isZaned = false;
				Codes.Show(mContext, code);
			}
		});
	}

	/**
	 * Writes the server's like state into the shared card before posting it, so listeners get the
	 * updated count. The activity passes that event back to setZan(Card), which redraws the same
	 * values.
	 */
	private void setZan(GroupPostZanResponse bean) {
		is_praise = bean.getIs_praise() == 1;
		card.setPraise_num(bean.getPraise_num());
		card.setIs_praise(bean.getIs_praise());

		// 点赞事件
		EventBus.getDefault().post(new PostEvent(4, card));

		tv_zan_num.setText(SportUtils.format(R.string.group_posts_zan, bean.getPraise_num()));
		if (is_praise) {
			img_zan.setBackgroundResource(R.drawable.dynamic_list_zaned);
			ToastUtils.showShortToast(mContext, R.string.zaned);
		} else {
			img_zan.setBackgroundResource(R.drawable.dynamic_list_unzan);
			ToastUtils.showShortToast(mContext, R.string.unzan);
		}
	}

	/**
	 * 请求删贴
	 */
	private void postDel() {
		GroupPostDelRequest bean = new GroupPostDelRequest();
		UserInfo xUserInfo = UserInfo.get();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setRun_group_id(group_id);
		bean.setRun_group_card_id(post_id);
		Request.post(mContext, bean, new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.showShortToast(mContext, responseString);
			}

			@Override
			public void onSuccess(Object result, String responseString) {
				// Type 1 carries the deleted card to listeners; the finish call requires mContext
				// to be an Activity.
				EventBus.getDefault().post(new PostEvent(1, card));
				((Activity) mContext).finish();
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(mContext, code);
			}
		});
	}

	public void setPostsDetail(GroupPostDetailResponse bean) {
		if (bean == null) {
			return;
		}
		card = bean.getCard();
		post_id = card.getRun_group_card_id();
		group_id = card.getRun_group_id();
		post_user_id = card.getPost_user_id();

		// 判断是否显示删除按钮
		UserInfo xUserInfo = UserInfo.get();
		// The delete button shows for the post's author or the group's colonel; everyone else
		// keeps it hidden.
		is_colonel = card.getColonel_user_id() == xUserInfo.getUser_id();
		if ((post_user_id == xUserInfo.getUser_id()) || is_colonel) {
			img_del.setVisibility(View.VISIBLE);
		} else {
			img_del.setVisibility(View.GONE);
		}

		img_user.setTag(card.getPost_user_id());
		DisplayUtil.displayHead(card.getAvatar_src(), img_user);
		tv_name.setText(card.getNick_name());
		tv_posttime.setText(SportUtils.convertTimeToString2(card.getPost_time()));
		if (TextUtils.isEmpty(card.getPosition())) {
			tv_address.setVisibility(View.GONE);
		} else {
			tv_address.setText(card.getPosition());
		}

		tv_content.setText(card.getContent());
		List<ShanPaoGroupFragmentDynamicResponse.Img> imgs = card.getImglist();
		// One image is shown alone in img_one, several go into the grid, and none hides both. For
		// example, three images fill three grid cells and hide img_one.
		if (imgs.size() == 1) {
			gridview.setVisibility(View.GONE);
			img_one.setVisibility(View.VISIBLE);
			img_one.setOnClickListener(this);
			BitmapCache.display(imgs.get(0).getImg_src(), img_one, R.drawable.default_item);
			clients = new ArrayList<String>();
			clients.add(imgs.get(0).getImg_src());
		} else if (imgs.size() > 1) {
			gridview.setVisibility(View.VISIBLE);
			img_one.setVisibility(View.GONE);
			list_img.clear();
			list_img.addAll(imgs);
			adapter_img.notifyDataSetChanged();
		} else {
			gridview.setVisibility(View.GONE);
			img_one.setVisibility(View.GONE);
		}
		tv_reply_num.setText(SportUtils.format(R.string.group_posts_reply, card.getResponse_num()));
		// Resolves to the Card overload, so loading a post only redraws the like state, with no
		// toast and no event.
		setZan(card);
	}

	public void setReplyNum(int responseNum) {
		tv_reply_num.setText(SportUtils.format(R.string.group_posts_reply, responseNum));
	}

	/**
	 * Only redraws, with no toast or event, unlike the response overload. It is called from
	 * setPostsDetail and from the activity's type 4 handler.
	 */
	public void setZan(GroupPostDetailResponse.Card card) {
		is_praise = card.getIs_praise() == 1;
		tv_zan_num.setText(SportUtils.format(R.string.group_posts_zan, card.getPraise_num()));
		if (is_praise) {
			img_zan.setBackgroundResource(R.drawable.dynamic_list_zaned);
		} else {
			img_zan.setBackgroundResource(R.drawable.dynamic_list_unzan);
		}
	}
}
