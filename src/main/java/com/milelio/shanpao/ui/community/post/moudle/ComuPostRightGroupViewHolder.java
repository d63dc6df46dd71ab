/*
 * Renders one group card with a logo, a type icon and a title. A type of 1 gets the group icon and
 * opens the group page on tap; any other type gets the enterprise icon and opens the company home
 * page, both by the group's id.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;

public class ComuPostRightGroupViewHolder extends CommonViewHolder<GroupBean> {

    private RoundImageView iv_logo;

    private ImageView iv_icon_group;

    private TextView tv_name;

    private CardView card;

    @Override
    protected int getContentView() {
        return R.layout.layout_comu_item_group;
    }

    @Override
    protected void INIT(View view) {
        iv_logo = (RoundImageView) view.findViewById(R.id.iv_logo);
        iv_icon_group = (ImageView) view.findViewById(R.id.iv_icon_group);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        card = (CardView) view.findViewById(R.id.card);
    }

    @Override
    public void setData(GroupBean groupBean, int position) {
        DisplayUtil.display44(groupBean.getLogo(), iv_logo);
        // The type is set by the caller that builds the list, for example ComuPostRightViewHolder
        // tags run groups 1 and other groups 2.
        iv_icon_group.setImageResource(groupBean.getType() == 1 ? R.drawable.group_btn_group : R.drawable.group_btn_enterprise);
        tv_name.setText(groupBean.getTitle());
        // The listener is replaced on every bind, so the recycled card always opens the group it
        // currently shows.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean.getType() == 1) {
                    GoTo.toGroupActivity(mContext, groupBean.getId());
                } else {
                    GoTo.toCompanyHomeActivity(mContext, groupBean.getId());
                }
            }
        });
    }
}
