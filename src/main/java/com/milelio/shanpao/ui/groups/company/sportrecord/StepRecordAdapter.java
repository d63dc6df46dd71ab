/*
 * Lists daily step records, each drawn through a StepRecordViewHolder, with alternating row
 * colours and a year-month header on one row per month. A map from year-month key to row position
 * decides which row owns each header. doPosition fills it in list order so the first row of each
 * month wins, and getView checks each row against it. getView also computes each record's change
 * against the following record before binding.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.StepRecord;

import java.util.HashMap;

public class StepRecordAdapter extends CommonXListAdapter<StepRecord> {

    private HashMap<String, Integer> haveUpdateIndex = new HashMap<>();//年月 -> 显示该月标题的位置
    private int notUpdateIndex = -1;

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.step_record_item, null);
            holder = new ViewHolder();
            holder.holder = new StepRecordViewHolder();
            holder.holder.initView(context, convertView);

            holder.layout_title = (RelativeLayout) convertView.findViewById(R.id.layout_title);
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.layout_content = (RelativeLayout) convertView.findViewById(R.id.layout_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0, 2, 4 and so on get colour 1; odd positions get colour 2.
        if ((position + 1) % 2 != 0 ) {
            holder.layout_content.setBackgroundColor(context.getResources().getColor(R.color.pace_list_item_color1));
        } else {
            holder.layout_content.setBackgroundColor(context.getResources().getColor(R.color.pace_list_item_color2));
        }
        StepRecord bean = list.get(position);
        // Change is this record's steps minus the next record's, e.g. 8000 followed by 6500 gives
        // +1500; the last row has no successor and gets 0. The value is stored on the record, so
        // it is recomputed each time the row is drawn.
        if (position != list.size() - 1) {
            StepRecord bean2 = list.get(position+1);
            bean.setStep_change(bean.getStep_num()-bean2.getStep_num());
        } else if (position == list.size() - 1) {
            bean.setStep_change(0);
        }


        // If doPosition has not run since the list changed, a month's header goes to whichever of
        // its rows is drawn first, which may not be its first row.
        if (addPosition(bean.getYear(), bean.getMonth(), position)) {
            holder.layout_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(FormatUtils.format(R.string.company_year_month, bean.getYear(), bean.getMonth()));
            holder.tv_line.setVisibility(View.VISIBLE);
        } else {
            holder.layout_title.setVisibility(View.GONE);
            holder.tv_line.setVisibility(View.GONE);
        }
        holder.holder.setSportRecordNet(bean);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long rowid) {
    }

    @Override
    public void clear() {
        // doPosition runs after super.clear so the header map is rebuilt from the current list,
        // dropping positions from the old data.
        super.clear();
        doPosition();
    }

    public void doPosition() {
        haveUpdateIndex.clear();
        int times = list.size();
        for (int i = 0; i < times; i++) {
            StepRecord bean = list.get(i);
            addPosition(bean.getYear(), bean.getMonth(), i);
        }
    }

    /**
     * Returns true and records the position when the key is new or already owned by this position;
     * returns false when another position owns the month, so each month gets one header row.
     */
    public boolean addPosition(int year, int month, int position) {
        String re = FormatUtils.toStrings(year, month);
        if (haveUpdateIndex.containsKey(re)
                && haveUpdateIndex.get(re) != position) {
            return false;
        }
        haveUpdateIndex.put(re, position);
        return true;
    }

    /**
     * Stored as the convert view's tag so recycled rows reuse these views and the inner holder
     * without another findViewById.
     */
    public class ViewHolder {
        public RelativeLayout layout_title;
        public TextView tv_line;
        public TextView tv_title;
        public StepRecordViewHolder holder;
        public RelativeLayout layout_content;
    }
}
