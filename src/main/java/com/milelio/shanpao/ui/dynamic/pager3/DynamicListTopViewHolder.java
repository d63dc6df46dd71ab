/*
 * Holds the icon and label views of one tag cell, inflated from dynamic_list_top. INIT finds both
 * views and makes the icon clickable. setData loads icon_path through BitmapCache, with
 * default_item as the placeholder, and puts the subject in the label. A click on the icon opens
 * the tag's target through Item_Ads.toType, using the same arguments DynamicListTop passes for a
 * grid tap.
 */
package com.milelio.shanpao.ui.dynamic.pager3;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;

public class DynamicListTopViewHolder extends CommonViewHolder implements View.OnClickListener {
    private RoundImageView iv_user;
    private TextView tv_label;
    private DynamicLabelResponse.TagsEntity tag;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_list_top;
    }

    @Override
    protected void INIT(View view) {
        iv_user = (RoundImageView) view.findViewById(R.id.iv_user);
        tv_label = (TextView) view.findViewById(R.id.tv_label);
        iv_user.setOnClickListener(this);
    }

    public void setData(DynamicLabelResponse.TagsEntity tag) {
        // The tag is stored even when it is null, so a later click on that cell does nothing.
        this.tag = tag;
        // With a null tag the views are not cleared, so they keep the image and text the recycled
        // cell last showed.
        if (tag != null) {
            BitmapCache.display(tag.getIcon_path(), iv_user, R.drawable.default_item);
            tv_label.setText(tag.getSubject());
        }
    }

    @Override
    public void onClick(View v) {
        if (tag != null){
            Item_Ads.toType(mContext, tag.getMain_type(), tag.getMain_id(),tag.getSubject(),tag.getUrl());
        }
    }
}
