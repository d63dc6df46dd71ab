/*
 * Shows the comment count header for a post by formatting data.replyCount into the comment_num
 * string; the layout's root view is the TextView itself.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;

public class DynamicPostReplyTitleViewHolder extends DynamicListCommonViewHolder{
	
	private TextView tv_title;

	@Override
	protected int getContentView() {
		return R.layout.dynamic_list_comment_title;
	}

	@Override
	protected void INIT(View view) {
		tv_title=(TextView)view;
	}
	
	@Override
	public void setData(DynamicListData data) {
		super.setData(data);
		if(data==null){
			return;
		}
		tv_title.setText(FormatUtils.format(R.string.comment_num, new Object[]{data.replyCount}));
	}

}
