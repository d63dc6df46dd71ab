/*
 * Hosts two tabs, challenges and competitions, chosen by a RadioGroup. Each child fragment is
 * created on first selection, added to flContainer, and then only hidden or shown, so both keep
 * their state. The title's right text opens the user's record screen.
 */
package com.milelio.shanpao.ui.challenge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.constant.GoTo;

public class FragmentChallenge extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {

    private ChallengeFragment challengeFragment;
    private CompetitionFragment competitionFragment;
    private RadioGroup rgGroup;
    private TextView right_txt;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_challenge, container, false);
        // A child fragment manager nests the tab fragments inside this fragment.
        fragmentManager = getChildFragmentManager();
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        rgGroup = (RadioGroup) layout_view.findViewById(R.id.rgGroup);
        right_txt = (TextView) layout_view.findViewById(R.id.right_txt);
    }

    @Override
    protected void initData() {
        rgGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so this check fires onCheckedChanged and builds the default
        // challenge tab.
        rgGroup.check(R.id.rbChallenge);
    }

    @Override
    protected void bindListener() {
        right_txt.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rbChallenge == checkedId) {
            Analy.onEvent(context, "challengeList");
            UmengAnaly.onEvent(context, "race_challenge");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (challengeFragment == null) {
                challengeFragment = new ChallengeFragment();
                transaction.add(R.id.flContainer, challengeFragment);
            }
            if (competitionFragment != null) {
                transaction.hide(competitionFragment);
            }
            transaction.show(challengeFragment);
            // Hiding and showing does not call lifecycle methods, so onResume is called by hand.
            // For CompetitionFragment this restarts the ad banner rotation.
            challengeFragment.onResume();
            transaction.commit();
        } else if (R.id.rbCompetition == checkedId) {
            Analy.onEvent(context, "raceList");
            UmengAnaly.onEvent(context, "race_match");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (competitionFragment == null) {
                competitionFragment = new CompetitionFragment();
                transaction.add(R.id.flContainer, competitionFragment);
            }
            if (challengeFragment != null) {
                transaction.hide(challengeFragment);
            }
            transaction.show(competitionFragment);
            competitionFragment.onResume();
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.right_txt:
                GoTo.toMyRecordActivity(context);
                Analy.onEvent(context, "myResultList");
                break;
            default:
                break;
        }
    }
}
