/*
 * Binds a dynamic item of the independence list. INIT finds the poster and title in the
 * training_list_normal_item_dynamic layout. setData calls the base setData, then loads listImgPath
 * into the poster and shows the name in fake bold.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.training.home.bean.TrainIndependenceZoneItemBean;

public class TrainIndependenceListDynamicViewHolder extends CommonViewHolder<TrainIndependenceZoneItemBean> {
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
    public void setData(TrainIndependenceZoneItemBean trainNormalListBean, int position) {
        super.setData(trainNormalListBean, position);
        // This is the same DisplayUtil.display44 call as the course holder, so both item kinds
        // load their images the same way.
        DisplayUtil.display44(trainNormalListBean.listImgPath, poster);
        dynamicName.setText(trainNormalListBean.name);
        dynamicName.getPaint().setFakeBoldText(true);
    }
}
