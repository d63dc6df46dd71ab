/*
 * Achievement task screen. CommonXListActivity supplies the list, and initData adds a fixed header
 * labelled with the achievement task string.
 */
package com.milelio.shanpao.ui.person.userlevel.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;

/**
 * 成就任务
 */
public class UserLevelAchievementActivity extends CommonXListActivity implements View.OnClickListener {

    @Override
    protected void initData() {
        super.initData();
        initHeadView();
    }

    private void initHeadView() {
        View mHeadView = LayoutInflater.from(context).inflate(R.layout.icon_text_head_label, null, false);
        mHeadView.getLayoutParams();
        // A header view added to a ListView needs AbsListView.LayoutParams; its height is fixed at
        // 50dp converted to pixels.
        mHeadView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(50)));
        TextView tv = (TextView) mHeadView.findViewById(R.id.tv_name);
        tv.setText(R.string.achievement_task);
        listview.addHeaderView(mHeadView);
    }

    @Override
    public void onClick(View v) {
        // Only the left_res view closes the screen; other clicks are ignored.
        if (v.getId() == R.id.left_res) {
            finish();
        }
    }
}
