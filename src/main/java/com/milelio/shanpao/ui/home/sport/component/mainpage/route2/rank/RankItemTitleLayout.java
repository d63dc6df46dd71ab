/*
 * Builds the grey header row of a ranking list in code. A left cell with weight 2 holds the rank
 * and user labels, and one or two value labels of weight 1 each sit to its right, chosen by the
 * rank type.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

public class RankItemTitleLayout extends LinearLayout {

    public RankItemTitleLayout(Context context, int rankType) {
        super(context);

        setBackgroundColor(0xFFF6F6F6);

        int padding = DimensionUtils.getPixelFromDp(12);
        setPadding(padding, padding, padding, padding);

        LinearLayout ll1 = new LinearLayout(context);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        // The rank label is fixed at 70dp wide, so the user label always starts at the same offset
        // inside the left cell.
        ll1.addView(createTv("排名"), new LinearLayout.LayoutParams(DimensionUtils.getPixelFromDp(70), ViewGroup.LayoutParams.MATCH_PARENT));
        ll1.addView(createTv("用户"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(ll1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));

        // Type 3 shows a days column and a count column, so the widths split 2:1:1. Every other
        // type shows one pace column, so they split 2:1. This matches RouteRankItemView, which
        // fills days and count only for type 3.
        if (rankType == 3) {
            TextView tvDays = createTv("天数");
            tvDays.setGravity(Gravity.CENTER);
            addView(tvDays, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            TextView tvNum = createTv("次数");
            tvNum.setGravity(Gravity.RIGHT);
            addView(tvNum, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            TextView tv = createTv("配速");
            tv.setGravity(Gravity.RIGHT);
            addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * The size is set in sp, so the header text scales with the user's font setting.
     */
    private TextView createTv(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xFF999999);
        return tv;
    }

}
