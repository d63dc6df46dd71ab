/*
 * Binds a dynamic item of the normal training list from a TrainNormalListBean, using the same
 * training_list_normal_item_dynamic layout as the independence dynamic holder. INIT must run first
 * to cache the poster and title. setData then calls the base setData, loads listImgPath through
 * DisplayUtil.display44 and sets the name, without fake bold.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.training.request.TrainNormalListBean;

public class TrainNormalListDynamicViewHolder extends CommonViewHolder<TrainNormalListBean> {
    private RectImageView poster;
    private TextView dynamicName;
    @Override
    protected int getContentView() {
        return R.layout.training_list_normal_item_dynamic;
    }

    @Override
    protected void INIT(View view) {
        poster = (RectImageView) view.findViewById(R.id.iv_bg);
        dynamicName = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void setData(TrainNormalListBean trainNormalListBean, int position) {
        super.setData(trainNormalListBean, position);
        DisplayUtil.display44(trainNormalListBean.listImgPath, poster);
        dynamicName.setText(trainNormalListBean.name);
    }
}
