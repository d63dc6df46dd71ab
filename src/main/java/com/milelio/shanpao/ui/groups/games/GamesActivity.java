/*
 * Hosts two tabbed lists for one run group, a run tab and a step tab, each a fragment placed in
 * the flContainer frame. The group id comes from the intent. initView starts a group-home request
 * and selects the run tab, and the request's success callback decides whether the user is creator
 * or vice creator. That result sets mIsColonel and reveals the right title button. If fragments
 * already exist, it also recreates them so their arguments carry the new flag. The right button
 * opens the activity-creation screen for the group.
 */
package com.milelio.shanpao.ui.groups.games;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.shanpao.pedometer.StepService;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.groups.group.RunGroupCreateNormalActivityActivity;
import com.milelio.shanpao.ui.groups.group.model.network.request.GroupHomeRequest;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;

public class GamesActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Bundle key shared with both fragments, which read the colonel flag back with it.
     */
    public static final String EXTRA_IS_COLONEL = "is_colonel";
    /**
     * Stays false until onSuccess finds a creator or vice creator. It is copied into a fragment's
     * arguments only when that fragment is created.
     */
    boolean mIsColonel;
    @Override
    protected void receiveIntentArgs() {
        // The hasExtra check ensures getExtras is non-null here. Without the extra, run_group_id
        // stays 0, which initView treats as a special title case.
        if (getIntent().hasExtra("run_group_id")) {
            run_group_id = getIntent().getExtras().getInt("run_group_id");
        }

    }

    @Override
    protected Object getContentView() {
        return R.layout.group_games;
    }

    private CommonTitle profile;
    private GroupHomeResponse bean;
    private int run_group_id;

    @Override
    protected void initView() {
        // The group result arrives later through the callback. A fragment created before onSuccess
        // runs gets mIsColonel false, and onSuccess corrects this by recreating it.
        getGroup();
        GamesActivity activity = this;
        vChallengeIndicator = findViewById(R.id.vChallengeIndicator);
        vCompetitionIndicator = findViewById(R.id.vCompetitionIndicator);
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> {
            // This listener also fires when the code below calls check on rb_run, provided that
            // call changes the selection.
            switch (checkedId) {
                case R.id.rb_run:
                    activity.showGroup(1);
                    MiguMonitor.onEvent("2020042");
                    break;
                case R.id.rb_step:
                    activity.showGroup(2);
                    MiguMonitor.onEvent("2020043");
                    break;
            }

        });
        ((RadioGroup) findViewById(R.id.radio_group)).check(R.id.rb_run);

        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getRightTxt().setOnClickListener(this);

        profile.getCenterText().setTextSize(18);
        // Hidden until onSuccess confirms the user is creator or vice creator.
        profile.getRightTxt().setVisibility(View.GONE);
        profile.getCenterText().setTextColor(getResources().getColor(R.color.group_home_title));
        findViewById(R.id.left_res).setOnClickListener(this);

        // A run_group_id of 0, meaning no group id was passed in, swaps the title for the
        // group_game_foto string.
        if (0 == run_group_id) {
            ((TextView) findViewById(R.id.center_txt)).setText(R.string.group_game_foto);
        }
    }

    private void getGroup() {
        GroupHomeRequest request = new GroupHomeRequest();
        request.run_group_id = run_group_id;
        Request.post(GamesActivity.this, request, new ResCallBack<GroupHomeResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(GroupHomeResponse response, String responseString) {
                // A null response leaves bean, the flag and the title button untouched.
                if (response == null) {
                    return;
                }

                bean = response;

                // Either role, marked as 1, counts as colonel. For example, is_creator 0 with
                // is_vice_creator 1 still enables the button.
                if (bean.getInfo().is_creator == 1 || bean.getInfo().is_vice_creator == 1) {
                    profile.getRightTxt().setVisibility(View.VISIBLE);
                    mIsColonel = true;
                    // Fragments made before this point were given a false flag, so they are made again.
                    if ((fragment1 != null || fragment2 != null) && !isFinishing() && !fragmentManager.isStateSaved()) {
                        // This only runs while the activity is not finishing and its state is not
                        // yet saved, because committing after the state is saved throws
                        // IllegalStateException. When skipped, the existing fragments keep the
                        // false flag.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragment1 != null) {
                            transaction.remove(fragment1);
                        }
                        if (fragment2 != null) {
                            transaction.remove(fragment2);
                        }
                        transaction.commit();
                        // Clearing the references makes showGroup build fresh instances whose
                        // arguments carry the current true flag.
                        fragment1 = null;
                        fragment2 = null;
                        // Rebuilds whichever tab is checked: rb_step maps to 2, and anything else
                        // maps to 1.
                        showGroup(((RadioGroup) findViewById(R.id.radio_group)).getCheckedRadioButtonId() == R.id.rb_step ? 2 : 1);
                    }
                } else {
                    // The fragments are not recreated here because they already hold false.
                    mIsColonel = false;
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Server error codes are shown through Codes.Show. A transport failure in
                // onFailure above shows nothing.
                Codes.Show(GamesActivity.this, code);

            }
        });
    }

    @Override
    protected void initData() {
        // The step service singleton may be absent, so the call is skipped when it is null.
        if (StepService.getInstance() != null) {
            StepService.getInstance().dealStepData(true);
        }
    }

    /**
     * Both are null until their tab is first shown, and onSuccess resets them to null when it
     * recreates them.
     */
    private GamesGameFragment fragment1;
    private GamesStepFragment fragment2;
    private View vChallengeIndicator;
    private View vCompetitionIndicator;

    /**
     * 1 shows the run tab, 2 the step tab; any other value does nothing. Each fragment is created
     * when first needed, then hidden or shown rather than replaced, so the same instance is kept across tab
     * switches.
     */
    private void showGroup(int number) {
        if (number == 1) {
            FragmentTransaction transaction1 = fragmentManager.beginTransaction();

            // Only the indicator under the active tab is visible; the other is set to GONE.
            vChallengeIndicator.setVisibility(View.VISIBLE);
            vCompetitionIndicator.setVisibility(View.GONE);

            if (fragment1 == null) {
                fragment1 = new GamesGameFragment();

                // The arguments snapshot run_group_id and mIsColonel at creation, so later changes
                // to either never reach an existing fragment.
                Bundle args = new Bundle();
                args.putInt("run_group_id", run_group_id);
                args.putBoolean(EXTRA_IS_COLONEL, mIsColonel);
                fragment1.setArguments(args);

                transaction1.add(R.id.flContainer, fragment1);
            }

            // The other fragment is hidden rather than removed, so its list state survives the
            // switch.
            if (fragment2 != null) {
                transaction1.hide(fragment2);
            }
            transaction1.show(fragment1);
            transaction1.commit();
        } else if (number == 2) {
            FragmentTransaction transaction2 = fragmentManager.beginTransaction();

            // Mirrors the run branch with the indicators and fragments swapped.
            vChallengeIndicator.setVisibility(View.GONE);
            vCompetitionIndicator.setVisibility(View.VISIBLE);

            if (fragment2 == null) {
                fragment2 = new GamesStepFragment();

                Bundle args = new Bundle();
                args.putInt("run_group_id", run_group_id);
                args.putBoolean(EXTRA_IS_COLONEL, mIsColonel);
                fragment2.setArguments(args);

                transaction2.add(R.id.flContainer, fragment2);
            }

            if (fragment1 != null) {
                transaction2.hide(fragment1);
            }
            transaction2.show(fragment2);
            transaction2.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                Analy.onEvent("rungroup_activity_launch");
                // bean is stored in onSuccess before the right text is made visible, so it is set
                // by the time this button can be tapped.
                RunGroupCreateNormalActivityActivity.launch(this, run_group_id,  bean.getInfo().run_group_name);
                break;
        }

    }
}
