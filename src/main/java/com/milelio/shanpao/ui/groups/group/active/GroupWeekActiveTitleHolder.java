/*
 * Header view holder for the sticky list. It inflates group_hall_title and hides both the label
 * and the divider line as soon as they are found.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.ui.Item_Label;

public class GroupWeekActiveTitleHolder extends CommonViewHolder implements View.OnClickListener {
	
	public Item_Label lable;
	public View view;

    @Override
    protected int getContentView() {
        return R.layout.group_hall_title;
    }

    @Override
    protected void INIT(View view) {
    	lable = (Item_Label) view.findViewById(R.id.lable);
    	View lineView =  view.findViewById(R.id.view_line);
        lable.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }
    
    public void setData(int left)
    {
    }
    
	@Override
	public void onClick(View v) {
	}
}
