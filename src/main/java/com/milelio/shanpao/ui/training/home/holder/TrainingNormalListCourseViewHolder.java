/*
 * Binds a TrainNormalListBean to a course row through the CommonViewHolder pattern. getContentView
 * names the layout, INIT caches the views, and setData writes the bean's image, name, counts and
 * calories into them. Its fields are private, so only setData fills them, and it relies on INIT
 * having run first.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.training.request.TrainNormalListBean;

public class TrainingNormalListCourseViewHolder extends CommonViewHolder<TrainNormalListBean> {

    private RectImageView poster;
    private TextView courseName;
    private TextView joinNumber;
    private TextView courseCount;
    private TextView kcal;

    @Override
    protected int getContentView() {
        return R.layout.training_list_normal_item_course;
    }

    @Override
    protected void INIT(View v) {
        poster = v.findViewById(R.id.iv_bg);
        courseName = v.findViewById(R.id.tv_title);
        joinNumber = v.findViewById(R.id.join_number);
        courseCount = v.findViewById(R.id.tv_time);
        kcal = v.findViewById(R.id.use_kcal);
    }

    @Override
    public void setData(TrainNormalListBean listBean, int position) {
        super.setData(listBean, position);

        DisplayUtil.display44(listBean.listImgPath, poster);
        courseName.setText(listBean.name);
        // The counts go through String.valueOf; if these are int fields, passing them straight to
        // setText would make TextView read them as string resource ids.
        courseCount.setText(String.valueOf(listBean.timeCount));
        courseCount.getPaint().setFakeBoldText(true);
        joinNumber.setText(listBean.joinNum);
        kcal.setText(String.valueOf(listBean.countDrain));
        kcal.getPaint().setFakeBoldText(true);
    }
}
