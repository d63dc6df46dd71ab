/*
 * Shows the recommended-follows block of the dynamic list, with a title, a "change batch" button
 * and a grid backed by DynamicListRecommendAdapter. setData copies data.recommend into the
 * adapter. Tapping the button shows a progress dialog and calls getRecommend, which posts a
 * request signed with the current user's id and token. A successful reply replaces both the grid
 * contents and data.recommend. isRun blocks repeat taps until one of the three callbacks clears
 * it, and each callback also closes the dialog. mContext must be a BaseFragmentActivity for the
 * dialog casts to succeed.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.ui.dynamic.request.DynamicRecommendUserRequest;

/**
 * Description : 推荐关注UI
 */
public class DynamicListRecommendViewHolder extends DynamicListCommonViewHolder implements View.OnClickListener
{
	private TextView       tv_left;  //标题左
	private TextView       tv_right; //换一批
	private GridView       grid_recommend; //推荐关注

	private DynamicListRecommendAdapter adapter;

	@Override
	protected int getContentView()
	{
		return R.layout.dynamic_list_recommend;
	}

	@Override
	protected void INIT(View view)
	{
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		grid_recommend = (GridView) view.findViewById(R.id.grid_recommend);

		// Only tv_right is given this listener, so onClick does not need to check which view was
		// clicked.
		tv_right.setOnClickListener(this);

		// The adapter is created once per holder and reused for every item bound to it.
		adapter = new DynamicListRecommendAdapter();
		adapter.init(mContext);
		grid_recommend.setAdapter(adapter);
	}

	@Override
	public void setData(DynamicListData data)
	{
		super.setData(data);

		// With no recommend list, the grid keeps whatever it showed before.
		if (data == null || data.recommend == null)
			return;

		// The list is cleared first so new items replace the old ones instead of being appended.
		adapter.clear();
		adapter.addAll(data.recommend);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v)
	{
		if(isRun)
			return;
		isRun = true;

		((BaseFragmentActivity) mContext).showProgressDialog(mContext, true);
		getRecommend();
	}

	/**
	 * This flag is true from a tap until the request's callback runs.
	 */
	private boolean isRun = false;
	/**
	 * 获取推荐关注列表
	 */
	public void getRecommend()
	{
		DynamicRecommendUserRequest request = new DynamicRecommendUserRequest();
		UserInfo userInfo = UserInfo.get();
		request.setUser_id(userInfo.getUser_id());
		request.setUser_token(userInfo.getUser_token());

		Request.post(mContext, request, new ResCallBack<DynamicRecommendUserRequest>()
		{
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable)
			{
				((BaseFragmentActivity) mContext).closeProgressDialog();
				isRun = false;
				ToastUtils.showShortToast(mContext, responseString);
			}

			@Override
			public void onSuccess(DynamicRecommendUserRequest response, String responseString)
			{
				((BaseFragmentActivity) mContext).closeProgressDialog();
				isRun = false;

				adapter.clear();
				// Writing the new batch back into the bound item means a later rebind of the same
				// item shows this batch, not the original one.
				data.recommend = response.getList();
				adapter.addAll(response.getList());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onErrCode(String code, String responseString)
			{
				((BaseFragmentActivity) mContext).closeProgressDialog();
				isRun = false;
				Codes.Show(mContext, code);
			}
		});
	}
}
