/*
 * Builds the rows of the riding bests list from parallel arrays of six badges, six no-record
 * badges and six labels, indexed by position. When the server list is shorter than six, getCount
 * adds one placeholder row after the last record, drawn with the no-record badge and dashes.
 * getView inflates a new row each call, stores its views in fields and then fills them through
 * showStandard or showNotStandard, so those must run right after the lookups.
 */
package com.milelio.shanpao.ui.motion.best;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.ui.motion.best.bean.BestListBean;

import java.util.List;

class RideBestAdapter extends BaseAdapter {

    /**
     * Index equals row position, so every position passed in must stay below 6.
     */
    private final int[] imageViews = {R.drawable.km10_ride, R.drawable.km20_ride, R.drawable.km30_ride, R.drawable.km40_ride, R.drawable.km50_ride, R.drawable.km100_ride};
    private final int[] imageViewsNo = {R.drawable.km10_ride_no, R.drawable.km20_ride_no, R.drawable.km30_ride_no, R.drawable.km40_ride_no, R.drawable.km50_ride_no, R.drawable.km100_ride_no};
    private final String[] textKms = {TextUtil.getString(R.string.ride_km10), TextUtil.getString(R.string.ride_km20), TextUtil.getString(R.string.ride_km30), TextUtil.getString(R.string.ride_km40), TextUtil.getString(R.string.ride_km50), TextUtil.getString(R.string.ride_km100)};

    /**
     * getCount reads its size, so it must not be null.
     */
    private final List<BestListBean> list;
    private final Context context;
    /**
     * Views of the row built by the latest getView call, overwritten on each call.
     */
    private LinearLayout ll_best;
    private ImageView iv_item;
    private TextView tv_item_km;
    private TextView tv_item_date;
    private CustomFontTextView cv_item_time;
    private BestListBean bestBean;

    public RideBestAdapter(List<BestListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Example: six records give six rows; three give four, with row 3 as the placeholder; an empty
     * list gives one placeholder row.
     */
    @Override
    public int getCount() {
        if (list.size() == 6) {
            return list.size();
        }
        return list.size() + 1;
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
        // A new row each time; the passed convertView is ignored, so removing the date view in
        // showNotStandard never affects another row.
        convertView = View.inflate(context, R.layout.item_best_motion, null);
        ll_best = (LinearLayout) convertView.findViewById(R.id.ll_item_best);
        iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
        tv_item_km = (TextView) convertView.findViewById(R.id.tv_item_km);
        tv_item_date = (TextView) convertView.findViewById(R.id.tv_item_date);
        cv_item_time = (CustomFontTextView) convertView.findViewById(R.id.cv_item_time);
        // The placeholder position has no record, so bestBean keeps its earlier value;
        // showNotStandard does not read it.
        if (position != list.size()) {
            bestBean = list.get(position);
        }
        if (list.size() == 0) {//全部未校正,只显示左边的部分,右边全部为空
            showNotStandard(position);
        } else if (list.size() == 6) {//全部校正,显示齐全
            showStandard(position);
        } else {
            if (position == list.size()) {//最后一个迎脚及最后一条校正数据的下一条显示的条目
                showNotStandard(position);
            } else {//其他条目,按server返回的数据展示
                showStandard(position);
            }
        }
        return convertView;
    }

    /**
     * 标准完整展示条目
     */
    private void showStandard(int position) {
        iv_item.setImageResource(imageViews[position]);
        tv_item_km.setText(textKms[position]);
        // finish_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        StringBuffer finish_time = new StringBuffer(SportUtils.toDateYMD(bestBean.getFinish_time() * 1000L));
        // If the text is laid out as yyyy-MM-dd, index 5 is the month's first digit and length-3
        // the day's, so each leading zero is dropped. The day check runs after the month deletion,
        // which lies before the day, so length-3 still points at it.
        if (finish_time.charAt(5) == '0') {
            finish_time.deleteCharAt(5);
        }
        if (finish_time.charAt(finish_time.length() - 3) == '0') {
            finish_time.deleteCharAt(finish_time.length() - 3);
        }
        tv_item_date.setText(finish_time);
        int time = (int) bestBean.getTime_use();
        cv_item_time.setText(SportUtils.toTimer(time));
    }

    /**
     * 未校正,左边显示,右边不显示
     */
    private void showNotStandard(int position) {
        iv_item.setImageResource(imageViewsNo[position]);
        tv_item_km.setText(textKms[position]);
        // Takes the date view out of the row layout rather than blanking its text.
        ll_best.removeView(tv_item_date);
        cv_item_time.setText("--:--:--");
    }

}
