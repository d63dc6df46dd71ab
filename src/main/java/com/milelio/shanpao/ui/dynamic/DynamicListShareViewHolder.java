/*
 * Shows the like, comment and share buttons under a post. Likes are guarded per post id with
 * isContains, addList and removeList. postZan sends the opposite of the current getIs_hits value
 * and then updates the entity. Sharing opens a ShareDialog. When the dialog closes with a
 * platform, the code fetches share material from the server, overlays it on a locally built
 * ShareBean and shares it. When adapter.type is 2, commenting and sharing post
 * DynamicCommentEvent, and a like also edits the hit-avatar list and adds or removes the Post_Zan
 * row in the adapter.
 */
package com.milelio.shanpao.ui.dynamic;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share.SportResultShareBean;
import com.milelio.shanpao.common.three.share.SportResultShareBeanReq;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicDetailHitBean;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicZanEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostZanRequest;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description : 点赞评论分享
 */
public class DynamicListShareViewHolder extends DynamicListCommonViewHolder implements View.OnClickListener
{
	private TextView       tv_zan;//点赞
	private TextView       tv_comment;//评论
	private TextView       tv_share;//分享

	@Override
	protected int getContentView()
	{
		return R.layout.dynamic_list_share;
	}

	@Override
	protected void INIT(View view)
	{
		tv_zan = (TextView) view.findViewById(R.id.tv_zan);
		tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		tv_share = (TextView) view.findViewById(R.id.tv_share);

		tv_zan.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	public void setData(DynamicListData data)
	{
		super.setData(data);

		if(data == null || data.entity  == null)
			return;

		// The hit count is formatted by SportUtils, with "0" passed as the second argument.
		tv_zan.setText(SportUtils.convertNumToString2(data.entity.getHits_num(), "0"));

		// An is_hits value of exactly 1 shows the liked icon; any other value shows the unliked
		// icon.
		if (data.entity.getIs_hits() == 1)
			tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_list_zaned), null, null, null);
		else
			tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_list_unzan), null, null, null);


	}

	@Override
	public void onClick(View v)
	{
		if(data  == null || data.entity  == null)
			return;

		switch (v.getId())
		{
			case R.id.tv_zan://赞
			{
				// If this post id is already pending, the tap is ignored. Otherwise the id is
				// recorded before sending, and every postZan callback removes it again.
				if (isContains(data.entity.getId()))
				{
					return;
				}
				else
				{
					addList(data.entity.getId());
				}
				postZan(data.entity.getId(),data.entity.getIs_hits());
				break;
			}
			case R.id.tv_comment://评论
			{
				// In type 2 lists the comment tap posts an event instead of opening the detail
				// page. The event flag is true for comment and false for share.
				if(adapter.type == 2)
					EventBus.getDefault().post(new DynamicCommentEvent(true));//跳转该活动评论区
				else
					GoTo.toDynamicDetailActivityNew(mContext, data.entity.getId(), true);
				break;
			}
			case R.id.tv_share://分享
			{
				if(adapter.type == 2)
					EventBus.getDefault().post(new DynamicCommentEvent(false));

				// A type 2 post whose motion record status is not 1 cannot be shared. A toast is
				// shown and no dialog opens.
				if(data.entity.getData().getType() == 2 && data.entity.getData().getMotion_data().getStatus() != 1)//运动记录不是正常状态
				{
					ToastUtils.show(R.string.sportrecord_already_delete);
					return;
				}

				// onDismiss receives the platform the user picked, and the server request for that
				// platform is built inside it.
				ShareDialog dialog = new ShareDialog((Activity) mContext,null, new ShareDismissListener()
				{
					@Override
					public void onDismiss(int platfrom)
					{
						/**
						 * 请求分享结果服务器，获取后台的数据
						 */
						SportResultShareBeanReq sportResultShareBeanReq = new SportResultShareBeanReq();
						sportResultShareBeanReq.motion_id = data.entity.getData().getMotion_data().getMotion_id();
						sportResultShareBeanReq.channel = platfrom;
						sportResultShareBeanReq.type = 1;//动态活动
						sportResultShareBeanReq.img_id = 0;//不传
						sportResultShareBeanReq.post(new ResCallBack<SportResultShareBean>()
						{
							// This ShareBean is built from the entity when the callback object is
							// created, before any response. Server fields replace its values only
							// when they are non-empty.
							ShareBean shareBean = ShareUtils.getShareBean(data.entity);
							@Override
							public void onFailure(int statusCode, String responseString, Throwable throwable)
							{
								ToastUtils.show(responseString);
							}

							@Override
							public void onSuccess(SportResultShareBean o, String responseString)
							{
								// A null response shares nothing.
								if (o != null) {
									if (!TextUtils.isEmpty(o.img_url)) {
										shareBean.umImage = new UMImage(mContext, o.img_url);
									}
									if (!TextUtils.isEmpty(o.url)) {
										shareBean.shareUrl = o.url;
									}
									if (!TextUtils.isEmpty(o.title)) {
										shareBean.title = o.title;
									}
									if (!TextUtils.isEmpty(o.contents)) {
										shareBean.content = o.contents;
									}
									new ShareSDKUtils((Activity) mContext).setShareBeanAndPlatform(shareBean, platfrom)
											.setShareCallback((int platform) -> {
											}).doShare();
								}
							}

							@Override
							public void onErrCode(String code, String responseString)
							{
								Codes.Show(mContext,code);
							}
						});
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * 点赞
	 */
	private void postZan(final int post_id, int zan)
	{
		//服务器用action来区分的是点赞还是取消点赞 所以我们根据点赞状态来传服务器action所需要的字段
		int i = zan == 1 ? 0 : 1;

		DynamicPostZanRequest request = new DynamicPostZanRequest();
		UserInfo userInfo = UserInfo.get();
		request.setUser_id(userInfo.getUser_id());
		request.setUser_token(userInfo.getUser_token());
		request.setPost_id(post_id);
		request.setAction(i);

		Request.post(mContext, request, new ResCallBack<DynamicPostZanRequest>()
		{
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable)
			{
				// On failure the pending id is released and the entity is left unchanged.
				removeList(post_id);
				ToastUtils.showShortToast(mContext, responseString);
			}

			@Override
			public void onSuccess(DynamicPostZanRequest response, String responseString)
			{
				// The like state and count are only copied when the bound post still matches the
				// response's post id.
				if(data.entity.getId() == response.getPost_id())
				{
					data.entity.setIs_hits(response.getAction());
					data.entity.setHits_num(response.getHits_num());
				}

				//活动点赞更新赞头像到item
				if(adapter.type == 2)
				{
					UserInfo userInfo = UserInfo.get();

					if(response.getAction() == 1)//赞
					{
						// The hit list is created lazily so the current user can be appended to
						// it.
						if(data.entity.getHists_list() == null)
							data.entity.setHists_list(new ArrayList<>());

						//是否已添加
						boolean isHave = false;
						// This check prevents adding the current user twice when the server
						// confirms a like they are already listed for.
						for(DynamicDetailHitBean hit:data.entity.getHists_list())
						{
							if(hit.getUser_id() == userInfo.getUser_id())
							{
								isHave = true;
								break;
							}
						}

						if(!isHave)
						{
							DynamicDetailHitBean hit = new DynamicDetailHitBean();
							hit.setUser_id(userInfo.getUser_id());
							hit.setNickname(userInfo.getNick_name());
							hit.setAvatar_id(userInfo.getAvatar_id());
							hit.setAvatar_src(userInfo.getAvatar_src());
							data.entity.getHists_list().add(hit);
						}
					}
					else if(response.getAction() == 0 && data.entity.getHists_list() != null)//取消赞
					{
						// Only the first entry for the current user, counting from the end, is
						// removed on unlike.
						for(int i = data.entity.getHists_list().size() - 1;i >= 0;i--)
						{
							DynamicDetailHitBean hit = data.entity.getHists_list().get(i);
							if(hit.getUser_id() == userInfo.getUser_id())
							{
								data.entity.getHists_list().remove(i);
								break;
							}
						}
					}

					// When the count drops to 0, the first Post_Zan row is removed from the
					// adapter. Its index and item are saved in savedposition and saveditem so the
					// row can be put back later.
					if(data.entity.getHits_num() == 0)//没有赞了，先移除点赞项并记下位置
					{
						//查询该点赞处于evt活动的哪个位置操作
						int count = adapter.getList().size();
						for (int i = 0; i < count; i++)
						{
							DynamicListData temp = adapter.getItem(i);

							if (temp.type == DynamicListData.Type_Post_Zan)//点赞项
							{
								adapter.savedposition = i;
								adapter.saveditem = adapter.getItem(i);
								adapter.getItems().remove(adapter.saveditem);
								break;
							}
						}
					}
					else if(response.getAction() == 1 && data.entity.getHits_num() == 1)//第一个赞，恢复点赞项
					{
						//没有记下的点赞项
						if (adapter.saveditem == null)
						{
							//查询该点赞处于evt活动的统计项位置
							int count = adapter.getList().size();
							// If no row was saved, a new Post_Zan row is inserted two places after
							// the first Type_Share row. For example, a Share row at index 3 means
							// the insert goes at index 5.
							for (int i = 0; i < count; i++)
							{
								DynamicListData temp = adapter.getItem(i);
								if (temp.type == DynamicListData.Type_Share)//统计项
								{
									DynamicListData ld = new DynamicListData();
									ld.type = DynamicListData.Type_Post_Zan;
									ld.entity = data.entity;
									//把点赞添加到evt下的点赞位置
									adapter.getItems().add(i + 2,ld);
									break;
								}
							}
						}
						else
							adapter.getItems().add(adapter.savedposition, adapter.saveditem);

						// The saved state is reset after a restore, so the next removal at zero
						// saves a fresh position.
						adapter.savedposition = 0;
						adapter.saveditem = null;
					}

					// The adapter is refreshed after the row edits, and DynamicZanEvent broadcasts
					// the server response.
					adapter.notifyDataSetChanged();
					EventBus.getDefault().post(new DynamicZanEvent(response));
				}
				else
				{
					// Outside type 2 lists, only this holder is repainted from the updated entity.
					setData(data);
				}

				// The pending id is released after the entity and rows have been updated.
				removeList(post_id);
			}

			@Override
			public void onErrCode(String code, String responseString)
			{
				removeList(post_id);
				Codes.Show(mContext, code);
			}
		});
	}
}
