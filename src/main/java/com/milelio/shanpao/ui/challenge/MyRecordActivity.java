/*
 * Shows the user's challenge records and competition records as two tabs switched by a RadioGroup.
 * The fragments are added with tags and looked up by tag in initData. After the activity is
 * recreated, the fragments the manager restored are reused and hidden or shown, not added again.
 */
package com.milelio.shanpao.ui.challenge;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.three.UmengAnaly;

public class MyRecordActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView left_res;

    private RadioGroup rgGroup;
    private ChallengeRecordFragment challengeRecordFragment;
    private CompetitionRecordFragment competitionRecordFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_challenge_record);
        initView();
        initData();
        bindListener();
    }

    protected void initView() {
        rgGroup = (RadioGroup) findViewById(R.id.rgGroup);
        left_res = (ImageView) findViewById(R.id.left_res);
    }

    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // Returns null on a fresh start. After recreation it returns the fragment already restored
        // under that tag.
        challengeRecordFragment = (ChallengeRecordFragment) fragmentManager.findFragmentByTag("challengeRecord");
        competitionRecordFragment = (CompetitionRecordFragment) fragmentManager.findFragmentByTag("competitionRecord");
    }

    protected void bindListener() {
        left_res.setOnClickListener(this);
        // The listener must be set before the check below so that the default tab is actually
        // built.
        rgGroup.setOnCheckedChangeListener(this);
        // 设置默认界面
        rgGroup.check(R.id.rbChallenge);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_res:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rbChallenge == checkedId) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (challengeRecordFragment == null) {
                challengeRecordFragment = new ChallengeRecordFragment();
                // This tag must match the one looked up in initData, or a restored fragment would
                // be missed and a duplicate added.
                transaction.add(R.id.flContainer, challengeRecordFragment, "challengeRecord");
            }
            if (competitionRecordFragment != null) {
                transaction.hide(competitionRecordFragment);
            }
            transaction.show(challengeRecordFragment);
            transaction.commit();
            UmengAnaly.onEvent(context, "race_challenge");
        } else if (R.id.rbCompetition == checkedId) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (competitionRecordFragment == null) {
                competitionRecordFragment = new CompetitionRecordFragment();
                transaction.add(R.id.flContainer, competitionRecordFragment, "competitionRecord");
            }
            if (challengeRecordFragment != null) {
                transaction.hide(challengeRecordFragment);
            }
            transaction.show(competitionRecordFragment);
            transaction.commit();
            UmengAnaly.onEvent(context, "race_match");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes both tab fragments in one transaction and clears the fields. commitAllowingStateLoss
     * lets this run even after state has been saved.
     */
    private void clearFragments() {
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (challengeRecordFragment != null) {
                fragmentTransaction.remove(challengeRecordFragment);
                challengeRecordFragment = null;
            }
            if (competitionRecordFragment != null) {
                fragmentTransaction.remove(competitionRecordFragment);
                competitionRecordFragment = null;
            }
            fragmentTransaction.commitAllowingStateLoss();
            System.gc();
        }
    }
}
