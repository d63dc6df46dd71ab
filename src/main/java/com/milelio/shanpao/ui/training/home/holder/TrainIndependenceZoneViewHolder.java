/*
 * Binds a ranked item of the independence zone list from a TrainIndependenceZoneItemBean. INIT
 * caches the poster, the texts and the rank tag from train_independence_zone_list_item, and
 * setData fills them. The image goes through BitmapCache, the duration through
 * SportUtils.toTimerZh and then StringFormatUtils.formatTime, and a rank badge is chosen from
 * hots. Each bind sets visibility again, so a view hidden by an earlier bind is shown again.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.home.bean.TrainIndependenceZoneItemBean;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;

public class TrainIndependenceZoneViewHolder extends CommonViewHolder<TrainIndependenceZoneItemBean> {
    private ImageView poster;
    private TextView name;
    private TextView time;
    private TextView joinNumber;
    private TextView kcalCost;
    private ImageView tag;

    @Override
    protected int getContentView() {
        return R.layout.train_independence_zone_list_item;
    }

    @Override
    protected void INIT(View view) {
        poster = (ImageView) view.findViewById(R.id.independence_zone_poster);
        name = (TextView) view.findViewById(R.id.independence_zone_item_name);
        time = (TextView) view.findViewById(R.id.time);
        joinNumber = (TextView) view.findViewById(R.id.join_number);
        kcalCost = (TextView) view.findViewById(R.id.use_kcal);
        tag = (ImageView) view.findViewById(R.id.tags);
    }

    @Override
    public void setData(TrainIndependenceZoneItemBean trainIndependenceZoneItemBean, int position) {
        super.setData(trainIndependenceZoneItemBean, position);
        BitmapCache.display(trainIndependenceZoneItemBean.listImgPath, poster, R.drawable.default_item);
        name.setText(trainIndependenceZoneItemBean.name);
        name.getPaint().setFakeBoldText(true);
        kcalCost.setVisibility(View.VISIBLE);
        // Appending an empty string turns countDrain into text, so a value of 120 shows as 120.
        kcalCost.setText(trainIndependenceZoneItemBean.countDrain + "");
        kcalCost.getPaint().setFakeBoldText(true);
        joinNumber.setText(trainIndependenceZoneItemBean.joinNum);
        // timeCount is parsed with Integer.valueOf and turned into a duration string by
        // SportUtils.toTimerZh; formatTime then writes that string into the time view, using
        // mContext.
        String s = SportUtils.toTimerZh(Integer.valueOf(trainIndependenceZoneItemBean.timeCount));
        StringFormatUtils.formatTime(mContext, time, s);
        Drawable drawable = null;
        int type= trainIndependenceZoneItemBean.hots;
        // The tag is shown first and only the default branch hides it again, so hots 1, 2 and 3
        // keep it visible with its matching badge.
        tag.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                drawable = mContext.getResources().getDrawable(R.drawable.top1);
                break;
            case 2:
                drawable = mContext.getResources().getDrawable(R.drawable.top2);
                break;
            case 3:
                drawable = mContext.getResources().getDrawable(R.drawable.top3);
                break;
            // Any other hots value, such as 0 or 4, hides the tag; a top1 drawable is still loaded
            // so the background call below has a drawable to set.
            default:
                drawable = mContext.getResources().getDrawable(R.drawable.top1);
                tag.setVisibility(View.GONE);
                break;
        }


        tag.setBackgroundDrawable(drawable);
    }
}
