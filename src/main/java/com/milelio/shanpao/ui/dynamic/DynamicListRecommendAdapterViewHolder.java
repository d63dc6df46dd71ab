/*
 * Shows one recommended user in the recommend grid, with an avatar, a nickname and a follow button
 * whose text, background and colour follow bean.is_follow(). Tapping the avatar opens that user's
 * page. Tapping the button posts a follow or unfollow request signed with the current user's id
 * and token. The isFollow flag locks the button while a request is in flight. Each callback
 * compares the bound bean with the captured target, so a holder that has been rebound to another
 * user is neither repainted nor unlocked by a late response.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.bean.DynamicListRecommendBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

/**
 * Description : 推荐关注Item
 */
public class DynamicListRecommendAdapterViewHolder extends CommonViewHolder implements View.OnClickListener
{
	private RoundImageView img_user; //头像
	private TextView       tv_name;  //昵称
	private TextView       tv_focus; //加关注

	/**
	 * The user currently bound to this holder. It stays null until setData is first called, and
	 * clicks are ignored until then.
	 */
	private DynamicListRecommendBean bean;
	/**
	 * Set while a follow request is in flight and cleared by its callback or when the holder is
	 * bound to another user, so repeated taps cannot send overlapping requests.
	 */
	private boolean isFollow = false;

	@Override
	protected int getContentView()
	{
		return R.layout.dynamic_list_recommend_user;
	}

	@Override
	protected void INIT(View view)
	{
		img_user = (RoundImageView) view.findViewById(R.id.img_user);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_focus = (TextView) view.findViewById(R.id.tv_focus);

		tv_focus.setOnClickListener(this);
		img_user.setOnClickListener(this);
	}

	public void setData(DynamicListRecommendBean bean)
	{
		// Only binding a different bean drops the lock. Rebinding the same bean while its request
		// is pending keeps the button locked.
		if (this.bean != bean)
			isFollow = false;
		this.bean = bean;
		DisplayUtil.displayHead(bean.getAvatar_src(), img_user);
		tv_name.setText(bean.getNickname());

		// There are two visual states: grey with "followed" text, or orange-outlined with "plus
		// follow" text.
		if (bean.is_follow())
		{
			tv_focus.setText(R.string.followed);
			tv_focus.setBackgroundResource(R.drawable.shape_rectangle_hui);
			tv_focus.setTextColor(tv_focus.getResources().getColor(R.color.white));
		}
		else
		{
			tv_focus.setText(R.string.plus_follow);
			tv_focus.setBackgroundResource(R.drawable.shape_rectangle_out_orange);
			tv_focus.setTextColor(tv_focus.getResources().getColor(R.color.btn_primary));
		}
	}

	@Override
	public void onClick(View v)
	{
		if (bean == null)
			return;

		switch (v.getId())
		{
			case R.id.img_user://头像
			{
				GoTo.toOtherPeopleCenter(mContext, bean.getUser_id());
				break;
			}
			case R.id.tv_focus://加关注
			{
				if (isFollow)
					return;

				// The click toggles the follow state. An unfollowed user is sent action 1 and a
				// followed user is sent action 0.
				if (bean.is_follow() == false)
					postFollow(true);
				else
					postFollow(false);

				break;
			}
		}
	}

	/**
	 * 加关注
	 */
	private void postFollow(boolean isfocus)
	{
		// The lock is set before sending, so a second tap returns early in onClick until a
		// callback clears it.
		isFollow = true;

		DynamicFollowRequest request = new DynamicFollowRequest();
		UserInfo userInfo = UserInfo.get();
		request.userId = userInfo.getUser_id();
		request.userToken = userInfo.getUser_token();

		//1关注，0取消关注
		if (isfocus)
			request.action = 1;
		else
			request.action = 0;

		// The bean is captured so each callback updates the user the request was sent for, even if
		// the holder has since been rebound.
		final DynamicListRecommendBean target = bean;
		request.follow_id = target.getUser_id();

		Request.post(mContext, request, new ResCallBack<DynamicFollowRequest>()
		{
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable)
			{
				if (bean == target)
					isFollow = false;
				ToastUtils.showShortToast(mContext, responseString);
			}

			@Override
			public void onSuccess(DynamicFollowRequest response, String responseString)
			{
				//1是已关注，0是未关注
				target.setIs_follow(response.is_follow == 0 ? false : true);
				// Cleared only while the holder still shows this user; re-binding clears it
				// otherwise. Re-binding the same bean repaints the button text and colours to
				// match the server state.
				if (bean == target)
				{
					isFollow = false;
					setData(bean);//刷新
				}

				if (response.is_follow == 0)
					ToastUtils.showShortToast(mContext, R.string.follow_cancel);//取消关注成功
				else
					ToastUtils.showShortToast(mContext, R.string.follow_success);//关注成功

				// The response is handed to DynamicListAdapterFunction.addFollow whether or not
				// this holder still shows the target.
				DynamicListAdapterFunction.addFollow(response);
			}

			@Override
			public void onErrCode(String code, String responseString)
			{
				if (bean == target)
					isFollow = false;
				Codes.Show(mContext, code);
			}
		});
	}
}
