package com.milelio.shanpao.ui.person.contact2_8;

import android.os.Bundle;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.contact2_8.base.FragmentFriends;
import com.milelio.shanpao.ui.person.contact2_8.fragment.FragmentCommonAttion;

/**
 * The people both the user and another user (extra other_friend_id) follow.
 */
public class CommonAttentionAcitivity extends SPBaseActivity {

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.common_attention));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_attention);
        if (savedInstanceState == null) {
            FragmentCommonAttion fragment = new FragmentCommonAttion();
            Bundle bundle = new Bundle();
            bundle.putInt(FragmentFriends.FRAGMENT_FRIENDS_TUPE, FragmentFriends.friends_type_attention);
            bundle.putBoolean(FragmentFriends.other_fans_type, true);
            bundle.putInt("other_friend_id", getIntent().getIntExtra("other_friend_id", 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_common_attention, fragment).commit();
        }
    }
}
