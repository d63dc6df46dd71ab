/*
 * Shows a list of running best results for six fixed distances, one row per distance. getCount
 * adds a placeholder row whenever the list size isn't exactly six. getView builds each row and
 * stores its views in fields, then calls showStandard or showNotStandard, which fill in those
 * fields. The helpers therefore work only on the row most recently built by getView. Each position
 * indexes arrays of six entries, so positions must stay between 0 and 5.
 */
package com.milelio.shanpao.ui.motion.best;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.ui.motion.best.bean.BestListBean;

import java.util.Date;
import java.util.List;

/**
 * 运动详情-最佳成绩-跑步
 */

class RunBestAdapter extends BaseAdapter {
    private final List<BestListBean> list;
    private final Context context;
    /**
     * Bean for the row being built. On the extra placeholder row it isn't reassigned and still
     * holds the previous row's bean, but that row never reads it.
     */
    private BestListBean bestBean;
    /**
     * Images shown for a distance that has a record. The index lines up with imageViewsNo and
     * textKms.
     */
    private final int[] imageViews = {R.drawable.km3, R.drawable.km5, R.drawable.km10,
            R.drawable.km15, R.drawable.km21,
            R.drawable.km42};
    /**
     * Images used instead when a distance has no record.
     */
    private final int[] imageViewsNo = {R.drawable.km3_no, R.drawable.km5_no,
            R.drawable.km10_no, R.drawable.km15_no,
            R.drawable.km21_no, R.drawable.km42_no};
    /**
     * Distance labels, looked up once when the adapter is created.
     */
    private final String[] textKms = {TextUtil.getString(R.string.run_km3), TextUtil.getString(R.string.run_km5),
            TextUtil.getString(R.string.run_km10), TextUtil.getString(R.string.run_km15),
            TextUtil.getString(R.string.run_km_half), TextUtil.getString(R.string.run_km_all)};

    private LinearLayout ll_best;
    private ImageView iv_item;
    private TextView tv_item_km;
    private TextView tv_item_date;
    private CustomFontTextView cv_item_time;


    RunBestAdapter(List<BestListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example: six entries give six rows, three entries give four rows (the last is a
        // placeholder), and zero entries give one row.
        if (list.size() == 6) {
            return list.size();
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView. Because of this, the date view
        // that showNotStandard removes is missing only from this row.
        View view = View.inflate(context, R.layout.item_best_motion, null);
        view.findViewById(R.id.ll_item_best_motion);

        ll_best = (LinearLayout) view.findViewById(R.id.ll_item_best);
        iv_item = (ImageView) view.findViewById(R.id.iv_item);
        tv_item_km = (TextView) view.findViewById(R.id.tv_item_km);
        tv_item_date = (TextView) view.findViewById(R.id.tv_item_date);
        cv_item_time = (CustomFontTextView) view.findViewById(R.id.cv_item_time);

        // The placeholder row sits one past the end of the list, so calling list.get there would
        // throw.
        if (position != list.size()) {
            bestBean = list.get(position);
        }

        if (list.size() == 0) {
            //没有数据，第一项显示3km.
            showNotStandard(position);
        } else if (list.size() == 6) {
            //有数据，而且数量是6，每一项都显示数据。
            showStandard(position);
        } else {
            // Example: with two entries, positions 0 and 1 show data and position 2 shows the
            // third distance without a record.
            if (position == list.size()) {
                //有数据，但是数量小于6，item项加1，最后一项显示无数据。
                showNotStandard(position);
            } else {
                //其他情况显示数据。
                showStandard(position);
            }
        }

        return view;
    }

    /**
     * 没有最佳成绩的item
     */
    private void showNotStandard(int position) {
        // Uses the image for a distance with no record.
        iv_item.setImageResource(imageViewsNo[position]);
        tv_item_km.setText(textKms[position]);
        // Takes the date view out of its parent so that placeholder rows show no date at all.
        ll_best.removeView(tv_item_date);
        cv_item_time.setText("--:--:--");
    }

    /**
     * 有最佳成绩的item
     */
    private void showStandard(int position) {
        // A motion_id of zero or less counts as no record, so a list entry can still be drawn as a
        // placeholder.
        if (bestBean.getMotion_id() <= 0) {
            showNotStandard(position);
        } else {
            iv_item.setImageResource(imageViews[position]);
            tv_item_km.setText(textKms[position]);
            // finish_time is in seconds and Date needs milliseconds. The 1000L keeps the product
            // in long arithmetic.
            String finishTime = FormatUtils.getSDF("yyyy年M月d日").format(new Date(bestBean.getFinish_time() * 1000L));
            tv_item_date.setText(finishTime);
            // The cast drops the fraction, so 1118.957 becomes 1118 before it is formatted as a
            // timer.
            int time = (int) bestBean.getTime_use();
            cv_item_time.setText(SportUtils.toTimer(time));
        }
    }
}
