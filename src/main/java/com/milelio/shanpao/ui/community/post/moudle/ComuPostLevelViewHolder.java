/*
 * Binds a post that announces a user level. It shows "LV" plus the level number, three formatted
 * content lines, and the link prefix and text. A tap on the entrance text logs the shared entrance
 * analytics event and opens the user level home screen. As in the other card holders, INIT finds
 * the views once and setData refills them for each item, resetting the background by whether the
 * post is original.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuExtraBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostLevelViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private TextView tv_level;
    private TextView desc1;
    private TextView desc2;
    private TextView desc3;
    private TextView entrance_desc;
    private TextView entrance;


    @Override
    protected int getContentView() {
        return R.layout.layout_dynamic_item_level;
    }

    @Override
    protected void INIT(View view) {
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        desc1 = (TextView) view.findViewById(R.id.desc1);
        desc2 = (TextView) view.findViewById(R.id.desc2);
        desc3 = (TextView) view.findViewById(R.id.desc3);
        entrance_desc = (TextView) view.findViewById(R.id.entrance_desc);

        entrance = (TextView) view.findViewById(R.id.entrance);
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        final ComuExtraBean bean = data.data.getLevel_data();
        // A level of 5 is shown as "LV5".
        tv_level.setText("LV" + String.valueOf(bean.getPayload().getLevel()));
        // The formatted contents list must hold at least three entries; with fewer, List.get
        // throws during bind.
        desc1.setText(bean.getFormattedContents().get(0));
        desc2.setText(bean.getFormattedContents().get(1));
        desc3.setText(bean.getFormattedContents().get(2));

        entrance_desc.setText(bean.getLink().getPrefix());
        entrance.setText(bean.getLink().getText());
        // The listener is replaced on each bind. The call it makes takes nothing from the post and
        // always passes 0, so every level card opens the same screen.
        entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analy.onEvent("dynamic_participation_portal");
                GoTo.toUserLevelHomeActivity(mContext, 0);
            }
        });
        // The background is set in both branches so a recycled row drops the previous item's
        // color.
        if (data.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }

}
