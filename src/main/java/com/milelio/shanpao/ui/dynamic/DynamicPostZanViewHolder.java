/*
 * Shows the like summary of a feed item: a formatted like count and a row of up to six avatars.
 * Avatar views are created on demand and never removed. On each bind they are shown or hidden to
 * match the data, so a recycled row reuses the image views it built for earlier items.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;

public class DynamicPostZanViewHolder extends DynamicListCommonViewHolder {
	private LinearLayout txs;
	private TextView tv_content;

	@Override
	protected int getContentView() {
		return R.layout.dynamic_list_zan;
	}

    @Override
	protected void INIT(View view) {
		txs = (LinearLayout) view.findViewById(R.id.txs);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		// Empties the container so that the only children it ever holds are the avatars created by
		// getUser.
		txs.removeAllViews();
	}

	@Override
	public void setData(DynamicListData list) {
		super.setData(list);
		if (list != null && list.entity != null) {
			tv_content.setText(FormatUtils.format(R.string.zan_people_num, list.entity.getHits_num()));
		}
		// With no data, a zero count or a null avatar list, every existing avatar is hidden and
		// nothing more is drawn.
		if (list == null || list.entity == null || list.entity.getHists_list() == null
				|| list.entity.getHits_num() == 0) {
			for (int i = 0; i < txs.getChildCount(); i++) {
				txs.getChildAt(i).setVisibility(View.GONE);
			}
			return;
		}
		int childnum = txs.getChildCount();
		int datanum = list.entity.getHists_list().size();
		// Caps the avatars at six. For example, 10 likers with 4 existing views adds 2 views and
		// shows 6.
		if (datanum > 6) {
			datanum = 6;
		}
		// Adds views only for the shortfall; when the existing children already cover datanum,
		// this loop does not run.
		for (int i = childnum; i < datanum; i++) {
			txs.addView(getUser());
		}
		childnum = txs.getChildCount();
		for (int i = 0; i < datanum; i++) {
			txs.getChildAt(i).setVisibility(View.VISIBLE);
			DisplayUtil.displayHead(list.entity.getHists_list().get(i)
					.getAvatar_src(), (RoundImageView) txs.getChildAt(i));
		}
		// Hides views left over from a previous item. For example, with 6 views kept but 2 likers,
		// indexes 2 to 5 go GONE.
		for (int i = datanum; i < childnum; i++) {
			txs.getChildAt(i).setVisibility(View.GONE);
		}
	}

	/**
	 * 动态生成圆形头像
	 */
	public RoundImageView getUser() {
		// Each avatar is 30 dp square with a 10 dp right margin, converted to pixels for the
		// layout params.
		RoundImageView img = new RoundImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DisplayUtils.dp2px(30), DisplayUtils.dp2px(30));
		params.setMargins(0, 0, DisplayUtils.dp2px(10), 0);
		img.setLayoutParams(params);
		return img;
	}
}
