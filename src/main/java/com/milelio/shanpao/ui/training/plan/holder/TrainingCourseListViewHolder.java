/*
 * Binds one course card in the course list with its image, name, number of units and an
 * in-progress label.
 */
package com.milelio.shanpao.ui.training.plan.holder;

import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseListBean;

public class TrainingCourseListViewHolder extends CommonViewHolder<TrainCourseListBean> {

    private RectImageView iv_bg;
    private TextView tv_title, tv_unit, tv_status;
    private FlexboxLayout layout_title;
    private TrainCourseListBean courseListBean;

    @Override
    protected int getContentView() {
        return R.layout.training_list_course_item;
    }

    @Override
    public void INIT(View view) {
        iv_bg = (RectImageView) view.findViewById(R.id.iv_bg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        layout_title = (FlexboxLayout) view.findViewById(R.id.layout_title);

    }

    @Override
    public void setData(TrainCourseListBean t, int position) {
        // The bean is stored before the null check, so a null item is remembered while the views
        // keep whatever they last showed.
        courseListBean = t;
        if (t == null) {
            return;
        }
        DisplayUtil.display44(t.listImgPath, iv_bg);
        tv_title.setText(t.name);
        // trainNums is the number of units in the course and fills the unit string.
        tv_unit.setText(SportUtils.format(R.string.training_unit, t.trainNums));
        // Per the bean's field note, 0 means not finished, which shows the in-progress label. Any
        // other value clears the text so a recycled card does not keep it.
        if (t.isOut == 0) {
            tv_status.setText(R.string.training_doing);
        } else {
            tv_status.setText("");
        }
    }
}
