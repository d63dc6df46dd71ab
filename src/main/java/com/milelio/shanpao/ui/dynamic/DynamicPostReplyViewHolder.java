/*
 * Renders one comment under a post: avatar, nickname, time text and body. A nonzero replied id
 * marks a reply, built as a coloured span of the reply prefix, the replied user's name, a colon
 * and the contents. A plain comment sets its contents directly. Tapping the avatar posts
 * DynamicCommentEvent(false) and opens that commenter's profile.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.SpanUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;

import de.greenrobot.event.EventBus;

/**
 * 
 * 评论
 *
 */
public class DynamicPostReplyViewHolder extends DynamicListCommonViewHolder implements View.OnClickListener{
	
	private ImageView img_user;
	private TextView tv_name;
	private TextView tv_content;
	private TextView tv_right;

	@Override
	protected int getContentView() {
		return R.layout.dynamic_list_comment;
	}

	@Override
	protected void INIT(View view) {
		img_user=(ImageView)view.findViewById(R.id.img_user);
		tv_name=(TextView)view.findViewById(R.id.tv_name);
		tv_content=(TextView)view.findViewById(R.id.tv_content);
		tv_right=(TextView)view.findViewById(R.id.tv_right);
		img_user.setOnClickListener(this);
	}
	
	
	@Override
	public void setData(DynamicListData data) {
		super.setData(data);
		// Null data or a null reply leaves the views showing whatever was bound before.
		if(data==null||data.reply==null){
			return;
		}
		DisplayUtil.displayHead(data.reply.getAvatar_src(), img_user);
		tv_name.setText(data.reply.getNickname());
		
		if(data.reply.getReplied_id()!=0){
			//回复
			tv_content.setText("");
			// Only the replied user's name gets the dynamic_username colour; the prefix, colon and
			// contents all use text1.
			SpanUtils.build(mContext)
					 .text(R.string.reply_space).addForegroundColorSpan(DisplayUtils.getColor( R.color.text1))
					 .text(data.reply.getReplied_nickname()).addForegroundColorSpan(DisplayUtils.getColor( R.color.dynamic_username))
					 .text(" : ").addForegroundColorSpan(DisplayUtils.getColor( R.color.text1))
					 .text(data.reply.getContents()).addForegroundColorSpan(DisplayUtils.getColor( R.color.text1))
					 .execute(tv_content)
					 ;
		}else{
			//评论
			tv_content.setText(data.reply.getContents());
		}
		// Formatted by SportUtils.convertTimeToString2, whereas the post header uses toDateY_M_D
		// for its date.
		tv_right.setText(SportUtils.convertTimeToString2(data.reply.getAdd_time()));
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.img_user){
			// Checked again at click time because the bound item may have no reply.
			if(data==null||data.reply==null){
				return;
			}
			EventBus.getDefault().post(new DynamicCommentEvent(false));
			GoTo.toOtherPeopleCenter(mContext, data.reply.getUser_id());
		}
		
	}

}
