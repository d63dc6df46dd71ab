/*
 * Top-level rank page that switches between the friend and world rank fragments with a radio
 * group, inside R.id.content_frame_rank. Each child is added lazily under a tag on its first
 * selection and afterwards only shown or hidden in one transaction. onCreateView looks both tags
 * up first, so after the activity is recreated the restored children are reused rather than added
 * a second time.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;

/**
 * 排行页：朋友排行与世界排行切换
 */

public class RedRankPageFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    protected View mContentView = null;

    private RedFriendRankFragment friendRankFragment;
    private RedWorldRankFragment worldRankFragment;

    private static final String TAG_FRIEND_RANK = "friendRank";
    private static final String TAG_WORLD_RANK = "worldRank";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.run_every_day_rank_layout, container, false);
        // fragmentManager is the child manager, so both tabs live and are restored with this
        // fragment.
        fragmentManager = getChildFragmentManager();
        friendRankFragment = (RedFriendRankFragment) fragmentManager.findFragmentByTag(TAG_FRIEND_RANK);
        worldRankFragment = (RedWorldRankFragment) fragmentManager.findFragmentByTag(TAG_WORLD_RANK);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView runs here rather than in onCreateView. Checking the friend button fires
        // onCheckedChanged, which needs fragmentManager and the lookups done earlier.
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        RadioGroup tab_rg_menu = (RadioGroup) mContentView.findViewById(R.id.tab_rg_menu);
        tab_rg_menu.setOnCheckedChangeListener(this);
        ((RadioButton) mContentView.findViewById(R.id.rb_friend_rank_page)).setChecked(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every existing child first, so only the selected one ends up visible.
        hide(transaction);
        switch (checkedId) {
            case R.id.rb_friend_rank_page:
                if (friendRankFragment == null) {
                    friendRankFragment = new RedFriendRankFragment();
                    transaction.add(R.id.content_frame_rank, friendRankFragment, TAG_FRIEND_RANK);
                } else {
                    transaction.show(friendRankFragment);
                    // show() does not run lifecycle callbacks. When the child is already resumed,
                    // onResume is called directly so it can react to becoming visible again.
                    if (friendRankFragment.isResumed()) {
                        friendRankFragment.onResume();
                    }
                }
                break;
            case R.id.rb_world_rank_page:
                if (worldRankFragment == null) {
                    worldRankFragment = new RedWorldRankFragment();
                    transaction.add(R.id.content_frame_rank, worldRankFragment, TAG_WORLD_RANK);
                } else {
                    transaction.show(worldRankFragment);
                    if (worldRankFragment.isResumed()) {
                        worldRankFragment.onResume();
                    }
                }
                break;
        }
        // Allows the switch to be committed even after the instance state has been saved,
        // accepting that it may be lost on restore rather than throwing.
        transaction.commitAllowingStateLoss();
    }

    private void hide(FragmentTransaction transaction) {
        if (friendRankFragment != null) {
            transaction.hide(friendRankFragment);
        }
        if (worldRankFragment != null) {
            transaction.hide(worldRankFragment);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the references before the base cleanup. A new instance finds restored children by
        // tag in onCreateView.
        releaseAllFragment();
        super.onDestroy();
    }

    private void releaseAllFragment() {
        // After a rebuild, restored fragments are looked up by tag, or new ones are created on the next selection.
        friendRankFragment = null;
        worldRankFragment = null;
    }
}
