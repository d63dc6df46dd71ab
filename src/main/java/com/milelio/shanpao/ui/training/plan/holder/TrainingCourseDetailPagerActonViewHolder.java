/*
 * Binds one action card with its icon, name, count or duration, and the rest time that follows it.
 * The item count is fixed at construction, and the rest label and its title are hidden only at the
 * final position.
 */
package com.milelio.shanpao.ui.training.plan.holder;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;
import com.milelio.shanpao.ui.training.utils.TrainUtils;

public class TrainingCourseDetailPagerActonViewHolder extends CommonViewHolder<TrainActionBean> {

    private AdImageView iv_icon;
    private TextView tv_title, tv_time, tv_rest, tvRestTitle;
    /**
     * Total number of actions, set once in the constructor, so a holder must be recreated if the
     * list length changes.
     */
    private int size;

    public TrainingCourseDetailPagerActonViewHolder(int size) {
        this.size = size;
    }

    @Override
    protected int getContentView() {
        return R.layout.training_detail_action_item;
    }

    @Override
    protected void INIT(View view) {
        iv_icon = (AdImageView) view.findViewById(R.id.iv_icon);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_rest = (TextView) view.findViewById(R.id.tv_rest);
        tvRestTitle = (TextView) view.findViewById(R.id.tv_rest_title);
    }

    @Override
    public void setData(TrainActionBean bean, int position) {
        // Exact match on the last index: with size 5, only position 4 hides the rest views. A size
        // of 0 matches no position, so every card shows them.
        if (position == size - 1) {
            tv_rest.setVisibility(View.GONE);
            tvRestTitle.setVisibility(View.GONE);
        } else {
            tv_rest.setVisibility(View.VISIBLE);
            tvRestTitle.setVisibility(View.VISIBLE);
        }
        DisplayUtil.display11(bean.thumbnailsUrl, iv_icon);
        tv_title.setText(bean.name);
        // actionEndTime fills the seconds string as the rest duration.
        tv_rest.setText(SportUtils.format(R.string.train_miao, bean.actionEndTime));
        TrainUtils.showCiAndMiao(tv_time, bean);
    }
}
