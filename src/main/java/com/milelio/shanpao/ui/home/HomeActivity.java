package com.milelio.shanpao.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.Constant;
import com.milelio.shanpao.ui.community.follow.tool.CommunityRepository;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.CityChangeDialogShower;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.MyRouteListActivity;
import com.milelio.shanpao.ui.home.sport.fragment.SportFragment;
import com.milelio.shanpao.ui.im.logic.RIMLogic;
import com.milelio.shanpao.ui.im.push.CommunityPushExtrasListener;
import com.milelio.shanpao.ui.person.model.PersonalCenterRepository;
import com.milelio.shanpao.ui.training.home.model.TrainRepository;
import com.milelio.shanpao.ui.training.runplan.model.RunPlanRepository;

import java.lang.ref.WeakReference;

/**
 * 首页: five bottom tabs (training, discovery, sport, community, me) shown in content_frame by
 * HomeFragmentManager. Each intent that reaches this screen picks the tab to show from its extras;
 * an intent without such an extra shows the sport tab.
 */
public class HomeActivity extends SPBaseActivity implements View.OnClickListener {

    /** 新的好友数, shown on the me tab and the contact screens. */
    public static int newfriends = 0;
    /** 未读消息数, refreshed on each unread_num broadcast. */
    public static int private_unread_num = 0;

    /** The repositories of the tabs, kept in memory while the home screen lives. */
    private static final Class[] TAB_REPOSITORIES = {PersonalCenterRepository.class,
            TrainRepository.class, CommunityRepository.class, RunPlanRepository.class};

    private static final long EXIT_INTERVAL = 2000;

    private HomeFragmentManager mHomeFragmentManager;
    private View[] mTabViews;
    private View mMeRedDot;
    private TextView mMyRouteView;
    private boolean mNeedShowRouteRedDot;
    private long mLastBackTime;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.UPDATE_UNREAD_MSG.equals(intent.getAction())) {
                private_unread_num = RIMLogic.getUnreadPrivateMessageNum();
                showMeRedDot();
            } else if (Constant.EXIT.equals(intent.getAction())) {
                // 被挤下线时提示; the logout itself opens the login screen.
                if (intent.getBooleanExtra("RIM_OFFLINE", false)) {
                    ToastUtils.showShortToast(HomeActivity.this, R.string.home_rim_offline);
                }
                finish();
            }
        }
    };

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        HomePageManager.create(this);
        for (Class clazz : TAB_REPOSITORIES) {
            SPRepository.get((Class<? extends SPRepository>) clazz).register();
        }
        mHomeFragmentManager = new HomeFragmentManager(getSupportFragmentManager());

        mTabViews = new View[6];
        mTabViews[HomeFragmentManager.INDEX_TRAINING] = findViewById(R.id.home_tab_training);
        mTabViews[HomeFragmentManager.INDEX_DISCOVERY] = findViewById(R.id.home_tab_discovery);
        mTabViews[HomeFragmentManager.INDEX_SPORT] = findViewById(R.id.home_tab_sport);
        mTabViews[HomeFragmentManager.INDEX_ASSOCIATION] = findViewById(R.id.home_tab_community);
        mTabViews[HomeFragmentManager.INDEX_ME] = findViewById(R.id.home_tab_me);
        for (int i = HomeFragmentManager.INDEX_TRAINING; i <= HomeFragmentManager.INDEX_ME; i++) {
            mTabViews[i].setOnClickListener(this);
        }
        mMeRedDot = findViewById(R.id.home_me_red_dot);
        mMyRouteView = findViewById(R.id.home_my_route);
        mMyRouteView.setOnClickListener(this);

        IntentFilter filter = new IntentFilter(Constant.UPDATE_UNREAD_MSG);
        filter.addAction(Constant.EXIT);
        registerReceiver(mReceiver, filter);

        handleIntent(getIntent());
        showMeRedDot();
        CityChangeDialogShower.onEnterHomeActivity(new WeakReference<>(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Shows the tab that the intent asks for, the sport type for the sport tab and the route red dot. */
    private void handleIntent(Intent intent) {
        if (intent.hasExtra("need_show_red_dot")) {
            mNeedShowRouteRedDot = intent.getBooleanExtra("need_show_red_dot", false);
        }
        showTab(getTabIndex(intent));
        int sportType = intent.getIntExtra("home_sport_type", 0);
        if (sportType > 0) {
            Fragment fragment = mHomeFragmentManager.getCurrentFragment();
            if (fragment instanceof SportFragment) {
                ((SportFragment) fragment).changeSportType(sportType);
            }
        }
    }

    /**
     * train_need_checked and isGuideToPlan open the training tab; jump_community and notify_type 1
     * open the community tab; notify_type 0, 2 and 3, home_sport_type, fromwhere and no extra at
     * all open the sport tab.
     */
    static int getTabIndex(Intent intent) {
        if (intent.getBooleanExtra("train_need_checked", false)
                || intent.getBooleanExtra("isGuideToPlan", false)) {
            return HomeFragmentManager.INDEX_TRAINING;
        }
        if (intent.getBooleanExtra(CommunityPushExtrasListener.COMMUNITY_PUSH_JUMP_COMMUNITY, false)
                || intent.getIntExtra("notify_type", -1) == 1) {
            return HomeFragmentManager.INDEX_ASSOCIATION;
        }
        return HomeFragmentManager.INDEX_SPORT;
    }

    private void showTab(int index) {
        mHomeFragmentManager.show(index);
        for (int i = HomeFragmentManager.INDEX_TRAINING; i <= HomeFragmentManager.INDEX_ME; i++) {
            mTabViews[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_my_route) {
            launchActivity(MyRouteListActivity.class);
            return;
        }
        for (int i = HomeFragmentManager.INDEX_TRAINING; i <= HomeFragmentManager.INDEX_ME; i++) {
            if (mTabViews[i] == v) {
                showTab(i);
                return;
            }
        }
    }

    private void showMeRedDot() {
        mMeRedDot.setVisibility(private_unread_num > 0 || newfriends > 0 ? View.VISIBLE : View.GONE);
    }

    /** 路线首页显示时才显示“我的路线”入口 */
    public void showRouteView(boolean show) {
        mMyRouteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isNeedShowRouteRedDot() {
        return mNeedShowRouteRedDot;
    }

    public void setNeedShowRouteRedDot(boolean needShowRouteRedDot) {
        mNeedShowRouteRedDot = needShowRouteRedDot;
    }

    /** Drops the tabs' repositories, so that the next user loads them afresh. */
    public static void unregisterRepository() {
        for (Class clazz : TAB_REPOSITORIES) {
            SPRepository.get((Class<? extends SPRepository>) clazz).unregister();
        }
    }

    @Override
    public void onBackPressed() {
        // 再按一次退出: a second back within two seconds closes the home screen.
        if (System.currentTimeMillis() - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.showShortToast(this, R.string.home_press_again_to_exit);
            return;
        }
        finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mHomeFragmentManager.releaseOtherFragment();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        mHomeFragmentManager.releaseAllFragment();
        HomePageManager.release(this);
        super.onDestroy();
    }
}
