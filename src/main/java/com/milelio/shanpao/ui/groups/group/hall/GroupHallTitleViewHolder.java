/*
 * Holds the hall list's title row from item_association_title: a label, a more link, a
 * recommendation tip and a divider. They are public fields so an adapter can style them directly.
 * setData sets the label from a string resource and hides the more link. onClick opens group
 * search with an empty query whenever this holder is used as a click listener, though INIT
 * registers it on no view.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.constant.GoTo;

public class GroupHallTitleViewHolder extends CommonViewHolder implements View.OnClickListener {

    public TextView lable;
    public TextView tv_tip_more;
    public TextView tvRecommendTips;
    public View view_10line;

    @Override
    protected int getContentView() {
        return R.layout.item_association_title;
    }

    @Override
    protected void INIT(View view) {
        view_10line = view.findViewById(R.id.view_10line);
        lable = (TextView) view.findViewById(R.id.tv_tip_intro);
        tv_tip_more = (TextView) view.findViewById(R.id.tv_tip_more);
        tvRecommendTips = (TextView) view.findViewById(R.id.tv_recommend_tips);
    }

    /**
     * The argument is a string resource id, not literal text.
     */
    public void setData(int text) {
        lable.setText(text);
        tv_tip_more.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        GoTo.toGroupAllSearchActivity(mContext, "");
    }
}
