/*
 * Shows an array of strings as centered rows of secondary-colored text, building each row in code
 * rather than inflating a layout. setData replaces the array and refreshes the list. A null array
 * is treated as empty, and getCount also treats an array that was never set as empty.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

public class RunPlanStringsAdapter extends BaseAdapter {
    private String[] mDataStrings;
    public void setData(String[] datas){
        if(datas == null){
            // Null becomes an empty array, so after the first setData, getItem and getCount need
            // no null checks.
            mDataStrings = new String[0];
        }else{
            // The caller's array is kept, not copied, so changes written into it appear after the
            // next refresh.
            mDataStrings = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataStrings == null ? 0 : mDataStrings.length;
    }

    @Override
    public String getItem(int position) {
        return mDataStrings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built only when there is no reusable TextView. A reused one keeps the
        // styling applied here, so each bind only changes its text.
        if (convertView == null || !(convertView instanceof TextView)) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.skin_text_secondary));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Padding of 5dp on top and 7dp at the bottom, converted to pixels.
            // AbsListView.LayoutParams make the row full width, with its height wrapping the text.
            textView.setPadding(0, DimensionUtils.getPixelFromDp(5), 0, DimensionUtils.getPixelFromDp(7));
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            convertView = textView;
        }
        TextView textView = (TextView) convertView;
        textView.setText(getItem(position));
        return convertView;
    }
}
