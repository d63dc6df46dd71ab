/*
 * Shows one row per kilometer of a run: its number, time, pace and a fastest or slowest tag, with
 * rows reused through a ViewHolder kept in the tag. setListViewHeightBasedOnChildren builds every
 * row through getView and sets the ListView's height to their total. It measures only once, so
 * call it after the list data is final.
 */
package com.milelio.shanpao.ui.motion.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.bean.RunningPaceBean;

import java.util.List;

public class RunningPaceAdapter extends BaseAdapter {
    private Context context;
    private List<RunningPaceBean> list;

    public RunningPaceAdapter(Context context, List<RunningPaceBean> list) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // list must not be null, since its size is the count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_running_pace, null);
            holder = new ViewHolder();
            holder.ll_pace_item = (LinearLayout) convertView.findViewById(R.id.ll_pace_item);
            holder.tv_kilo = (TextView) convertView.findViewById(R.id.tv_kilo);
            holder.tv_timeCost = (TextView) convertView.findViewById(R.id.tv_time_cost);
            holder.tv_pace = (TextView) convertView.findViewById(R.id.tv_pace);
            holder.tv_fast_slow = (TextView) convertView.findViewById(R.id.tv_fast_slow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RunningPaceBean bean = list.get(position);
        holder.tv_kilo.setText(FormatUtils.format(R.string.people_KM, String.valueOf(bean.getKiloNum())));
        holder.tv_timeCost.setText(SportUtils.toTimer(bean.getTimeCost()));
        holder.tv_pace.setText(SportUtils.toPacePerKm(bean.getPace()));

        // Fastest is checked first, so a kilometer flagged as both fastest and slowest shows only
        // the fast tag. INVISIBLE keeps the tag's space, so untagged rows keep the same layout.
        if (bean.isFastest()) {
            holder.tv_fast_slow.setVisibility(View.VISIBLE);
            holder.tv_fast_slow.setTextColor(context.getResources().getColor(R.color.running_kilo_fastest));
            holder.tv_fast_slow.setText(R.string.plus_fast);
        } else if (bean.isSlowest()) {
            holder.tv_fast_slow.setVisibility(View.VISIBLE);
            holder.tv_fast_slow.setTextColor(context.getResources().getColor(R.color.running_kilo_slowest));
            holder.tv_fast_slow.setText(R.string.plus_slow);
        } else {
            holder.tv_fast_slow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout ll_pace_item;
        TextView tv_kilo;
        TextView tv_timeCost;
        TextView tv_pace;
        TextView tv_fast_slow;
    }

    /**
     * Sizes the list (shown inside a scrolling page) to the height of all its rows, so it does not
     * scroll by itself.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        for (int i = 0; i < getCount(); i++) {
            // A null convertView makes getView inflate a fresh row each time, so measuring leaves
            // the list's own rows untouched. measure(0, 0) is unspecified in both directions, so
            // each row reports its natural height.
            View item = getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers, so three 100-pixel rows with a 2-pixel divider give 304.
        // Math.max keeps an empty list at 0 instead of subtracting one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, getCount() - 1);
        listView.setLayoutParams(params);
    }
}
