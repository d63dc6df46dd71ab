package com.milelio.shanpao.ui.groups.group.myag;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;

/**
 * 我的活动 / 我的跑团: two tabs over GroupMyActivityFragment and GroupMyGroupFragment; the
 * activities tab shows first.
 */
public class GroupMyAGActivity extends CommonActivity implements View.OnClickListener {

    private TextView mActivityTab;
    private TextView mGroupTab;
    private GroupMyActivityFragment mActivityFragment;
    private GroupMyGroupFragment mGroupFragment;

    @Override
    protected Object getContentView() {
        return R.layout.group_my_ag_activity;
    }

    @Override
    protected void initView() {
        mActivityTab = (TextView) get(R.id.tv_group_my_ag_activity);
        mGroupTab = (TextView) get(R.id.tv_group_my_ag_group);
        get(R.id.tv_group_my_ag_back).setOnClickListener(this);
        mActivityTab.setOnClickListener(this);
        mGroupTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showActivities(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_my_ag_back:
                finish();
                break;
            case R.id.tv_group_my_ag_activity:
                showActivities(true);
                break;
            case R.id.tv_group_my_ag_group:
                showActivities(false);
                break;
            default:
                break;
        }
    }

    private void showActivities(boolean activities) {
        Fragment fragment;
        if (activities) {
            if (mActivityFragment == null) {
                mActivityFragment = new GroupMyActivityFragment();
            }
            fragment = mActivityFragment;
        } else {
            if (mGroupFragment == null) {
                mGroupFragment = new GroupMyGroupFragment();
            }
            fragment = mGroupFragment;
        }
        mActivityTab.setTextColor(activities ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
        mGroupTab.setTextColor(activities ? Color.parseColor("#333333") : Color.parseColor("#FF6A00"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_group_my_ag_container, fragment).commit();
    }
}
