/*
 * A screen with two radio tabs that switch between a today fragment and a week fragment in one
 * container. The group id from the intent extras is passed to each fragment in its arguments when
 * it is first created. Each fragment is added once and then shown or hidden, so switching tabs
 * does not recreate it. On destroy, both fragments are removed and the references are cleared.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.groups.group.active.fragment.ActiveTodayFragment;
import com.milelio.shanpao.ui.groups.group.active.fragment.ActiveWeekFragment;

public class GroupActiveActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgGroup;

    private CommonTitle profile;
    private View vChallengeIndicator, vCompetitionIndicator;

    private ActiveTodayFragment activeTodayFragment;
    private ActiveWeekFragment activeTotalFragment;
    /**
     * Stays 0 when the intent does not carry group_id.
     */
    private int group_id ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_active_layout);
        if (getIntent().getExtras().containsKey("group_id")){
            group_id = getIntent().getExtras().getInt("group_id");
        }

        initView();
        initData();
        bindListener();
    }

    protected void initView() {
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getCenterText().setTextColor(getResources().getColor(R.color.group_home_title));
        vChallengeIndicator = findViewById(R.id.vChallengeIndicator);
        vCompetitionIndicator = findViewById(R.id.vCompetitionIndicator);
    }

    protected void initData() {
        // Uses the fragmentManager field from the base activity; onCheckedChanged and
        // clearFragments both rely on it being set here.
        fragmentManager = getSupportFragmentManager();
    }

    protected void bindListener() {
        findViewById(R.id.left_res).setOnClickListener(this);
        rgGroup.setOnCheckedChangeListener(this);
        // Checking the button fires onCheckedChanged at once, so the today tab is built and shown
        // on creation; the listener must be set before this call.
        rgGroup.check(R.id.rb_active_today);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The bundle is built on every tab change but is only attached when a fragment is first
        // created.
        Bundle bundle = new Bundle();
        bundle.putInt("group_id",group_id);
        if (R.id.rb_active_today == checkedId) {
            Analy.onEvent("rungroup_liveness_today");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            vChallengeIndicator.setVisibility(View.VISIBLE);
            vCompetitionIndicator.setVisibility(View.GONE);

            // Created lazily and added only once; later selections just show it, keeping its
            // state.
            if (null == activeTodayFragment) {
                activeTodayFragment = new ActiveTodayFragment();
                activeTodayFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_obj_container, activeTodayFragment);
            }

            // Hiding the other fragment, if it exists, leaves exactly one visible in the
            // container.
            if (null != activeTotalFragment) {
                fragmentTransaction.hide(activeTotalFragment);
            }
            fragmentTransaction.show(activeTodayFragment);
            fragmentTransaction.commit();
        } else if (R.id.rb_active_week == checkedId) {
            Analy.onEvent("rungroup_liveness_week");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            vChallengeIndicator.setVisibility(View.GONE);
            vCompetitionIndicator.setVisibility(View.VISIBLE);

            if (null == activeTotalFragment) {
                activeTotalFragment = new ActiveWeekFragment();
                activeTotalFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_obj_container, activeTotalFragment);
            }

            if (null != activeTodayFragment) {
                fragmentTransaction.hide(activeTodayFragment);
            }
            fragmentTransaction.show(activeTotalFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Fragments are removed before the base onDestroy runs.
        clearFragments();
        super.onDestroy();
    }

    private void clearFragments() {
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (activeTodayFragment != null) {
                fragmentTransaction.remove(activeTodayFragment);
                activeTodayFragment = null;
            }

            if (activeTotalFragment != null) {
                fragmentTransaction.remove(activeTotalFragment);
                activeTotalFragment = null;
            }

            // By destroy time the state may already be saved, and commitAllowingStateLoss avoids
            // the exception that commit would throw then.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
