/*
 * Binds one course item of the independence list: INIT caches the views of the
 * training_list_normal_item_course layout, and setData fills them from a
 * TrainIndependenceZoneItemBean after the base class's setData. INIT has to run before setData,
 * because setData writes through the fields INIT assigns.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.training.home.bean.TrainIndependenceZoneItemBean;

public class TrainIndependenceListCourseViewHolder extends CommonViewHolder<TrainIndependenceZoneItemBean> {
    private RectImageView poster;
    private TextView courseName;
    private TextView courseCount;
    private TextView joinNumber;
    private TextView useKcal;
    @Override
    protected int getContentView() {
        return R.layout.training_list_normal_item_course;
    }

    @Override
    protected void INIT(View view) {
        poster = (RectImageView) view.findViewById(R.id.iv_bg);
        courseName = (TextView) view.findViewById(R.id.tv_title);
        joinNumber = (TextView) view.findViewById(R.id.join_number);
        courseCount = (TextView) view.findViewById(R.id.tv_time);
        useKcal = (TextView) view.findViewById(R.id.use_kcal);
    }

    @Override
    public void setData(TrainIndependenceZoneItemBean trainNormalListBean, int position) {
        super.setData(trainNormalListBean, position);
        DisplayUtil.display44(trainNormalListBean.listImgPath, poster);
        courseName.setText(trainNormalListBean.name);
        // Title, duration and calorie texts are drawn fake-bold through their Paint, while the
        // join count keeps the normal weight.
        courseName.getPaint().setFakeBoldText(true);
        courseCount.setText(trainNormalListBean.timeCount);
        courseCount.getPaint().setFakeBoldText(true);
        joinNumber.setText(trainNormalListBean.joinNum);
        // countDrain goes through String.valueOf so the text view gets a string; an int passed
        // straight to setText would be read as a string resource id.
        useKcal.setText(String.valueOf(trainNormalListBean.countDrain));
        useKcal.getPaint().setFakeBoldText(true);
    }
}
