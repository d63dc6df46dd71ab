/*
 * Binds one action row inside an expanded unit: its thumbnail, name, count or duration, and a
 * rest-time block. setSize must be called with the list length before setData, because setData
 * hides the rest block by comparing the position with that size. TrainingCourseDetailItem does
 * this for each row.
 */
package com.milelio.shanpao.ui.training.plan.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.SquareLinearLayout;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;
import com.milelio.shanpao.ui.training.utils.TrainUtils;

public class TrainingCourseDetailItemViewHolder extends CommonViewHolder<TrainActionBean> {

    private ImageView iv_action_bg;
    private TextView tv_action_title, tv_action_count, tv_resettime;

    private SquareLinearLayout restWrapper;

    /**
     * Number of actions in the list. It stays 0 until setSize is called, and with 0 every position
     * hides the rest block.
     */
    private int size;

    @Override
    protected int getContentView() {
        return R.layout.training_detail_unit_open_line;
    }

    @Override
    protected void INIT(View view) {
        iv_action_bg = (ImageView) view.findViewById(R.id.iv_action_bg);
        tv_action_title = (TextView) view.findViewById(R.id.tv_action_title);
        tv_action_count = (TextView) view.findViewById(R.id.tv_action_count);
        tv_resettime = (TextView) view.findViewById(R.id.tv_resettime);

        restWrapper = (SquareLinearLayout) view.findViewById(R.id.rest_wrapper);
    }

    @Override
    public void setData(TrainActionBean bean, int position) {
        // The last action has no rest after it. With size 3, position 2 hides the block and
        // positions 0 and 1 show it.
        if (position >= size - 1) {
            restWrapper.setVisibility(View.GONE);
        } else {
            restWrapper.setVisibility(View.VISIBLE);
        }

        // Requests a 150 by 150 thumbnail and shows default_item as the placeholder. The last
        // argument is 4dp converted to pixels.
        BitmapCache.display(DisplayUtil.getThumbnailPath(bean.thumbnailsUrl, 150, 150), iv_action_bg, R.drawable.default_item, DisplayUtils.dp2px(4.0F));
        tv_action_title.setText(bean.name);

        tv_resettime.setText(SportUtils.format(R.string.train_miao, bean.actionEndTime));
        TrainUtils.showCiAndMiao(tv_action_count, bean);
    }

    public void setSize(int size) {
        this.size = size;
    }
}
