package com.milelio.shanpao.ui.person.userlevel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.person.userlevel.response.UserLevelDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Level table of the user-level page: one row per level, grouped under its star level, showing
 * the experience the level needs.
 */
public class UserLevelInfoAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<long[]> mRows = new ArrayList<>();

    public UserLevelInfoAdapter(Context context) {
        mContext = context;
    }

    /** Flattens the star levels into rows of {star level, level, exp}. */
    public void setData(List<UserLevelDetailResponse.StarLevel> list) {
        mRows.clear();
        if (list != null) {
            for (UserLevelDetailResponse.StarLevel star : list) {
                if (star == null || star.star_info == null) {
                    continue;
                }
                for (UserLevelDetailResponse.StarLevelInfo info : star.star_info) {
                    mRows.add(new long[]{star.star_level, info.level, info.exp});
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < 3; i++) {
                TextView tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER);
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        long[] item = mRows.get(position);
        ((TextView) row.getChildAt(0)).setText(item[0] + "星");
        ((TextView) row.getChildAt(1)).setText("Lv." + item[1]);
        ((TextView) row.getChildAt(2)).setText(String.valueOf(item[2]));
        return row;
    }
}
