/*
 * Renders one reply under a post as a single span-styled text. It shows the replier's nickname,
 * then " reply " and the replied-to nickname when a replied id is set, then " : " and the reply
 * text cut to at most 30 characters. The layout's root view is itself the TextView.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.SpanUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;

/**
 * Description : 回复
 */
public class DynamicListReplyViewHolder extends DynamicListCommonViewHolder
{
	private TextView tv_content;//评论

	@Override
	protected int getContentView()
	{
		return R.layout.dynamic_list_reply;
	}

	@Override
	protected void INIT(View view)
	{
		tv_content = (TextView) view;
	}

	@Override
	public void setData(DynamicListData data)
	{
		super.setData(data);
		// The text is cleared first so a recycled view does not keep an earlier reply when the
		// method returns early.
		tv_content.setText("");

		if(data == null || data.entity  == null)
			return;

		//评论的内容可能很长，这里最多截取30个字
		int len = data.reply.getContents().length();
		// The length is capped at 30: a 45-character reply keeps 30 characters and a 12-character
		// reply keeps all 12. This keeps substring(0, len) within bounds.
		len = len <= 30?len:30;

		SpanUtils sb = SpanUtils.build(mContext)
				.text(data.reply.getNickname())//name:
				.addForegroundColorSpan(FormatUtils.toColor(R.color.dynamic_username));

		// A non-zero replied id marks a reply to another user, which adds the "reply name"
		// segment.
		if(data.reply.getReplied_id() != 0)
		{
			sb.text(R.string.space_reply_space)
					.addForegroundColorSpan(FormatUtils.toColor(R.color.text1))
					.text(data.reply.getReplied_nickname())
					.addForegroundColorSpan(FormatUtils.toColor(R.color.dynamic_username));
		}

		sb.text(" : ")
				.addForegroundColorSpan(FormatUtils.toColor(R.color.text1))
				.text(data.reply.getContents().substring(0,len))
				.addForegroundColorSpan(FormatUtils.toColor(R.color.text1))
				.execute(tv_content);
	}
}
