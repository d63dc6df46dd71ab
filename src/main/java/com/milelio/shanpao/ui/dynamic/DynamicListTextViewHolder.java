/*
 * Renders a text post as one spannable string built in setData. It has an optional topic title
 * with a span that opens the topic, then the post contents, then an optional link icon and title
 * with a span that opens mUrl as a web page. ClickLinkMovementMethod, set in INIT, routes taps on
 * those spans. A tap elsewhere on the row opens the post detail unless the adapter type is 2.
 */
package com.milelio.shanpao.ui.dynamic;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.SpanUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostTypeBean;

public class DynamicListTextViewHolder extends DynamicListCommonViewHolder implements View.OnClickListener{

	private TextView tv_content;
	/**
	 * Reads the inherited data at click time, so it opens the thread of the item bound most
	 * recently.
	 */
	ClickableSpan clickspan=new ClickableSpan() {
		
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(DisplayUtils.getColor( R.color.dynamic_link1));  
	        ds.setUnderlineText(false);
		}
		
		@Override
		public void onClick(View widget) {
			Comu.toTopicDetailactivity(mContext, data.entity.getThread_id());
		}
	};
	
	/**
	 * Set only when a link with a non-empty URL is bound; linkspan is added only in that case, so
	 * it reads the value from the same bind.
	 */
	private String mUrl;
	ClickableSpan linkspan=new ClickableSpan() {
		
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(DisplayUtils.getColor( R.color.dynamic_link2));  
	        ds.setUnderlineText(false);
		}
		
		@Override
		public void onClick(View widget) {
			GoTo.toWebShareNoActivity(mContext, mUrl);
		}
	};

	@Override
	protected int getContentView() {
		return R.layout.dynamic_list_text;
	}

	@Override
	protected void INIT(View view) {
		tv_content=(TextView)view.findViewById(R.id.tv_content);
		tv_content.setLongClickable(false);
		tv_content.setMovementMethod(ClickLinkMovementMethod.getInstance());
		view.setOnClickListener(this);
	}

	@Override
	public void setData(DynamicListData data) {
		super.setData(data);
		// Cleared first so that an early return on null data leaves the view empty instead of
		// showing the earlier item's text.
		tv_content.setText("");
		if(data==null||data.entity==null){
			return;
		}
		SpanUtils sptils=SpanUtils.build(mContext);
		//话题
		if(!TextUtils.isEmpty(data.entity.getThread_title())){
			sptils	.text(data.entity.getThread_title())
					.addSpan(clickspan)
					.text(" ")
					;
		}
		//文字
		sptils.text(data.entity.getContents());

		//链接
		DynamicPostTypeBean.UrlEntity urlEntity= data.entity.getData().getUrl();
		if(urlEntity!=null&&!TextUtils.isEmpty(urlEntity.getUrl())){
			mUrl = urlEntity.getUrl();
			// An empty title is replaced with the super_link string on the entity object itself,
			// not just for this display.
			if(TextUtils.isEmpty(urlEntity.getTitle())){
				urlEntity.setTitle(mContext.getString(R.string.super_link));
			}
			// The icon is sized to the view's text size so it matches the link title next to it.
			sptils	.text(" ")
					.image(R.drawable.dynamic_link,(int)tv_content.getTextSize())
					.text(" ")
					.text(urlEntity.getTitle())
					.addSpan(linkspan)
					.text("  ");
		}
		sptils.execute(tv_content);
	}

	@Override
	public void onClick(View v) {
		if(data==null||data.entity==null){
			return;
		}
		// Rows in an adapter of type 2 do nothing on tap; every other type opens the detail screen
		// by post id.
		if(adapter.type!=2){
			//详情
			GoTo.toDynamicDetailActivityNew(mContext, data.entity.getId());
		}
	}

}
