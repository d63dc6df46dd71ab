/*
 * Builds, entirely in code, one fixed row holding a rounded black button that opens the plan
 * history list. createView makes a full-width LinearLayout with 20dp padding around a centred
 * white 16sp label. fillData leaves the row untouched because nothing in it depends on the bound
 * HomeListItem.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanHistoryPlansListActivity;
import com.milelio.shanpao.ui.training.runplan.bean.HomeListItem;

public class RunPlanHistoryHolder extends RecyclerAdapter.CustomHolder<HomeListItem> {
    @Override
    public View createView(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DisplayUtils.dp2px(20);
        linearLayout.setPadding(padding,padding,padding,padding);
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        ShapeUtils.ShapeParams shapeParams = new ShapeUtils.ShapeParams().setBgColor(Color.BLACK).setCorner(8);
        // The pressed shape is black at alpha 0x76, which is 118 of 255 and about 46 percent
        // opaque. Both shapes keep a corner radius of 8, so the button's outline does not change
        // when pressed.
        ShapeUtils.ShapeParams shapeParamsPress = new ShapeUtils.ShapeParams().setBgColor(Color.argb(0x76,0,0,0)).setCorner(8);
        textView.setBackgroundDrawable(ShapeUtils.getStateListDrawable(shapeParams,shapeParamsPress));
        textView.setText(R.string.runplan_plan_history);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setTextColor(DisplayUtils.getColor(R.color.white));
        textView.setPadding(0, DisplayUtils.dp2px(10),0, DisplayUtils.dp2px(10));
        linearLayout.addView(textView);
        // The listener is attached once at creation, since every row built here leads to the same
        // screen whatever its position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunPlanHistoryPlansListActivity.launchActivity(v.getContext());
            }
        });
        return linearLayout;
    }

    @Override
    public void fillData(HomeListItem t, int position) {

    }
}
