package com.milelio.shanpao.ui.person.contact2_8;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.contact2_8.base.FragmentFriends;
import com.milelio.shanpao.ui.person.contact2_8.fragment.FragmentFriendsAttention;
import com.milelio.shanpao.ui.person.contact2_8.fragment.FragmentFriendsFans;
import com.milelio.shanpao.ui.person.contact2_8.fragment.FragmentFriendsRecommend;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends lists (GoTo.toMyFriendsActivity). friends_type 0 is one's own lists: recommend,
 * attention, fans; friends_type 1 is another user's lists: attention, fans. current_item picks
 * the tab shown first; share_nessagecontent, when present, is handed to every list so a tap on a
 * friend shares it.
 */
public class MyFriendsActivity extends SPBaseActivity {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.friends_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        int friendsType = getIntent().getIntExtra("friends_type", 0);
        int otherId = getIntent().getIntExtra("other_friend_id", 0);
        int current = getIntent().getIntExtra("current_item", 0);
        MessageContent message = getIntent().getParcelableExtra("share_nessagecontent");
        boolean other = friendsType == 1;
        if (!other) {
            add(new FragmentFriendsRecommend(), R.string.recommend, FragmentFriends.friends_type_recommend, otherId, false, message);
        }
        add(new FragmentFriendsAttention(), R.string.friends_attention, FragmentFriends.friends_type_attention, otherId, other, message);
        add(new FragmentFriendsFans(), R.string.fans,
                other ? FragmentFriends.friends_type_other_fans : FragmentFriends.friends_type_fans, otherId, other, message);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_my_friends);
        pager.setOffscreenPageLimit(mFragments.size());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        if (current >= 0 && current < mFragments.size()) {
            pager.setCurrentItem(current);
        }
    }

    private void add(Fragment fragment, int title, int type, int otherId, boolean other, MessageContent message) {
        Bundle bundle = new Bundle();
        bundle.putInt(FragmentFriends.FRAGMENT_FRIENDS_TUPE, type);
        bundle.putBoolean(FragmentFriends.other_fans_type, other);
        bundle.putInt("other_friend_id", otherId);
        if (message != null) {
            bundle.putParcelable(FragmentFriends.share_message_date, message);
        }
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        mTitles.add(getString(title));
    }
}
