/*
 * Shows one running group's home screen: a header with group info and banners, an activity card,
 * today's liveness numbers, and a two-page pager with the mileage rank and the group's dynamics.
 * onCreate reads the group id from the intent into the static mRunGroupId, binds the views and
 * builds a GroupHomePresenter whose results come back through GroupHomeViewCallback. Each onResume
 * requests the group detail, and the callback chains the next steps: it stores the detail with
 * setGroupIntro, then requests activities, then liveness. EventBus events patch the cached
 * mGroupHomeResponse in place and redraw the affected views instead of reloading. A creator whose
 * group has is_new 2 must fill in name, phone and location in a blocking dialog. That input is
 * checked for bad words and then posted, and closing the dialog without a successful post finishes
 * the activity.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import com.astuetz.PagerSlidingTabStrip;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.wheels.Item_association_title;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;
import com.milelio.shanpao.external.ugcvideo.helper.PostDynamicHelper;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableLayout;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.bean.Setinfo;
import com.milelio.shanpao.ui.groups.company.home.GroupHomeTopView;
import com.milelio.shanpao.ui.groups.company.home.HomeViewHolderBottomGroup;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.groups.group.RunGroupCreateNormalActivityActivity;
import com.milelio.shanpao.ui.groups.group.active.ActiveDegreeTitle;
import com.milelio.shanpao.ui.groups.group.contract.GroupHomeContract;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersNumEvent;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupTodayActiveResponse;
import com.milelio.shanpao.ui.groups.group.presenter.GroupHomePresenter;
import com.milelio.shanpao.ui.groups.group.setting.RefreshGroupBaseInfoEvent;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;
import com.milelio.shanpao.ui.person.adapter.FragmentPeoplePagerAdapter;
import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑团详情
 */
public class GroupHomeActivity extends SPBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, EventExtraListener {
    /**
     * Page indices of the pager; they must match the order in which initFragmentPager adds the
     * fragments (rank first, dynamics second).
     */
    public static final int RANK_PAGE_SELECTED = 0;
    public static final int DYNAMIC_PAGE_SELECTED = 1;
    /**
     * Holds the group id under a fixed key once initData runs; the same map is returned to the
     * statistics layer and passed with the page-selection monitor events.
     */
    private HashMap<String, String> mExtras = new HashMap<>();
    /**
     * Static, so there is one value for the whole class: each instance that receives a
     * run_group_id extra overwrites it, and GroupHomeViewCallback reads it through the class
     * rather than the instance.
     */
    public static int mRunGroupId;
    /**
     * Null until setGroupIntro stores the first detail response; the click handlers that read it
     * return early while it is still null.
     */
    public GroupHomeResponse mGroupHomeResponse;
    private LayoutInflater mInflater;

    /**
     * Height of the base-info block, measured once after the first layout; the title bar fades
     * from transparent to white over this many pixels of scroll.
     */
    private int mHeight;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mRankDynamicViewPager;
    private ScrollableLayout mScrollLayout;
    private GroupMileageRankFragment mGroupMileageRankFragment;
    private GroupDynamicFragment mGroupDynamicFragment;
    private ImageView mUserBackgroundIv;
    private LinearLayout mBaseInfoHolderView;

    private View mInformIv;
    /**
     * Set only when postCreatorMsg succeeds; while it is false, dismissing the creator dialog
     * finishes the activity.
     */
    private boolean isSuccess;
    private Dialog dialog_update;
    private EditText et_chief_name, et_chief_phone;
    private RelativeLayout mGroupActivityView;
    private ActiveDegreeTitle mActiveDegreeTitle;
    private Item_association_title mActiveTitle;
    View mMyNewsView;
    private View mGroupActivityNone;
    private Item_association_title mGroupActivityTitle;
    private GroupActivityResponse.GroupActivity mActivityDetail;
    private HomeViewHolderBottomGroup mBottomView;
    GroupActivityResponse activityResponse;
    private GroupHomeTopView mTopView;
    /**
     * Read from the "noticeId" preferences in each onResume, before the detail request, so
     * setGroupDetail compares the latest notice id against the stored text.
     */
    String noticeId;
    private SharedPreferences noticeIds;
    /**
     * The group switcher's list, layout and dialog are created lazily by
     * GroupHomeViewCallback.setMyGroup on the first tap of the down arrow.
     */
    ListView ll_title_name;
    LinearLayout popupLayout;
    Dialog popupMenu;
    private LinearLayout ll_location;
    /**
     * These location fields are filled by onActivityResult from the address picker and sent by
     * postCreatorMsg; lat and lon both at 0 count as no location chosen.
     */
    private String addressinfo; //定位后的地址信息
    private String provinceCode; // 省编码
    private String cityCode; //城市编码
    private double lat; //纬度
    private double lon;//经度
    private TextView itmenu_group_name;//选择群地址
    /**
     * Banner loader; onPause stops its rotation and onResume restarts it.
     */
    private Item_Ads mItemAds = new Item_Ads();
    GroupHomePresenter mPresenter;
    private String mRunGroupName;

    @BindView(R.id.img_back)
    ImageView mBackImageView;
    @BindView(R.id.tv_holder_name)
    TextView mGroupNameTv;
    @BindView(R.id.iv_arrow_down)
    ImageView mArrowDownIv;
    @BindView(R.id.people_img_more)
    ImageView mMore;
    @BindView(R.id.nal_group_detail)
    NetworkAnomalyLayout mGroupDetailView;
    @BindView(R.id.iv_post_dynamic)
    ImageView mIvPostDynamic;
    @BindView(R.id.iv_group_img)
    ImageView mGroupImg;
    @BindView(R.id.rl_holder)
    RelativeLayout mHolderView;
    @BindView(R.id.iv_group_msg_none)
    ImageView mGroupMsgNoneIv;

    /**
     * Returns the live map rather than a copy, so the group id that initData puts in later is
     * still seen.
     */
    @Override
    public Map<String, String> getOnEventExtra() {
        return mExtras;
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Steps run in a fixed order: initData must run first so mRunGroupId is set before the
     * analytics calls and the banner post, and getMyGroup can only run after initView has created
     * mPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps the activity from being registered with the bus a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mInflater = LayoutInflater.from(this);
        initData();
        initView();
        mPresenter.getMyGroup();
        Analy.onEvent("rungroup_detail_ad");
        Analy.onEvent("runGroupInfo_slide", "rungroup_id", mRunGroupId);
        HashMap<String, String> map = new HashMap<>();
        map.put("rungroup_id", String.valueOf(mRunGroupId));
        MiguMonitor.onEvent("2020004", map);
        // The banner request is keyed by page name and group id; its result reaches mTopView
        // through the callback installed in initList.
        mItemAds.post("RunGroupDetail", mRunGroupId);
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before super.onDestroy so no event handler runs against a
        // torn-down activity; the presenter is released afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        mPresenter.release();
    }

    protected void initView() {
        // The content view and ButterKnife.bind must come before initList, which immediately uses
        // the bound fields such as mMore, mGroupImg and mHolderView.
        setContentView(R.layout.group_home_detail_activity);
        ButterKnife.bind(this);
        initList();
        // mView is a field initializer, so it already holds a GroupHomeViewCallback for this
        // activity when the presenter is built here.
        mPresenter = new GroupHomePresenter(mView);
        mPresenter.observeMyGroup(this);
        mPresenter.observeGroupDetail(this);
        mPresenter.observeGroupActivity(this);
        mPresenter.observeGroupLiveness(this);

        // The retry action of the network-error layout repeats both first-load requests: group
        // detail and the user's group list.
        mGroupDetailView.setOnClickRefreshListener(() -> {
            getGroupIntro();
            mPresenter.getMyGroup();
        });
    }

    /**
     * Handles the ButterKnife-bound ids plus iv_inform, which lives inside the top view and is
     * wired by hand in initList with setOnClickListener(this).
     */
    @OnClick({R.id.iv_group_img, R.id.people_img_more, R.id.rl_back, R.id.btn_group_rule, R.id.iv_post_dynamic})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the group's daily activity rules; it needs the detail response for the group
            // id, so nothing happens before it has loaded.
            case R.id.btn_group_rule: //跑团日常 细则说明

                Analy.onEvent("rungroup_liveness_today");
                if (mGroupHomeResponse == null) return;
                GoTo.toGroupActiveActivity(this, mGroupHomeResponse.getInfo().run_group_id);

                break;
            case R.id.iv_group_img://跑团群聊

                if (null != mGroupHomeResponse) {
                    Analy.onEvent("my_rungroup_groupchat");
                    MiguMonitor.onEvent("2020029");
                    GoTo.toGroupChat(this, mGroupHomeResponse.getInfo().run_group_id, mGroupHomeResponse.getInfo().run_group_name);
                }
                break;

            case R.id.iv_inform://跑团通知
                Analy.onEvent("rungroup_annoucement");
                if (mGroupHomeResponse == null) return;
                // Passes the creator flag so the notice page can tell whether this user may edit
                // notices.
                GoTo.toGroupInformActivity(this, mRunGroupId, mGroupHomeResponse.getInfo().is_creator, mRunGroupName);
                break;

            case R.id.rl_back:
                this.finish();
                break;

            // The settings page opens in creator mode (true) for the creator and in member mode
            // (false) for any other member; a non-member gets no page, and setGroupIntro also
            // hides this icon for them.
            case R.id.people_img_more://跑团设置
                Analy.onEvent("my_rungroup_setting");
                MiguMonitor.onEvent("2020030");
                if (mGroupHomeResponse == null) return;
                if (mGroupHomeResponse.getInfo().is_creator == 1) {
                    GoTo.toGroupSettingActivity(this, mGroupHomeResponse.getInfo(),
                            mGroupHomeResponse.setinfo, mGroupHomeResponse, true);
                } else if (mGroupHomeResponse.getInfo().is_join == 1) {
                    GoTo.toGroupSettingActivity(this, mGroupHomeResponse.getInfo(),
                            mGroupHomeResponse.setinfo, mGroupHomeResponse, false);
                }
                break;
            case R.id.iv_post_dynamic:
                Analy.onEvent("rungroup_status_post_add");
                dealVideoSwitch();
                break;
        }

    }

    /** Lets the colonel start a group activity (the home list's activity title asks for it). */
    public void createActivity() {
        RunGroupCreateNormalActivityActivity.launch(this, mRunGroupId, mRunGroupName);
    }

    /** Offers the ways to post a dynamic in this group (the home list's dynamics title asks for it). */
    public void showSelect() {
        dealVideoSwitch();
    }

    //处理是否开放上传视频的权限按钮
    private void dealVideoSwitch() {

        // The isOpenVideo flag defaults to false. When true, the multi-option post menu appears;
        // otherwise the post page opens directly with type 2 and this group's id.
        boolean isOpenVideo = (boolean) SPUtils.get(ShanPaoApplication.getInstance(), "isOpenVideo",
                false);

        if (isOpenVideo) {
            showMoreDynamicBtn();
        } else {
            GoTo.toDynamicPostActivity(this, 2, mGroupHomeResponse.getInfo().run_group_id);
        }
    }

    //显示隐藏更多动态按钮
    private void showMoreDynamicBtn() {

        // The helper shows its menu anchored to the post button; each callback makes the button
        // visible again after acting.
        PostDynamicHelper.get().showMoreDynamic(getApplicationContext(), mIvPostDynamic,
                new PostDynamicHelper.MoreBtnCallback() {
                    @Override
                    public void onClickClose() {

                        mIvPostDynamic.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onClickPhoto() {
                        // The picker allows up to 9 items, GIFs and videos but no camera, caches
                        // into the temporary video folder, and tags the result with group type 2
                        // and this group's id; it starts with request code 4098.
                        final ChoosePhotoIntent choosePhotoIntent = new ChoosePhotoIntent(getBaseContext())
                                .setMaxImageSize(9)
                                .setShowGif(true)
                                .setShowCamera(false)
                                .setCacheDir(StaticVariable.TEMP_VIDEO_PATH)
                                .setVideoFooter(true)
                                .setShowVideo(true)
                                .setGtype(2)
                                .setGid(mGroupHomeResponse.getInfo().run_group_id);

                        choosePhotoIntent.putExtra("fromWhere", "moreDynamic");
                        choosePhotoIntent.startActivity(GroupHomeActivity.this, 4098);
                        mIvPostDynamic.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onClickEdit() {
                        // Opens the text post editor for group type 2 with request code 101.
                        Comu.groupToCreatePostActivity(GroupHomeActivity.this, 2,
                                mGroupHomeResponse.getInfo().run_group_id, 101);
                        mIvPostDynamic.setVisibility(View.VISIBLE);
                    }
                });

    }


    /**
     * 初始化视图
     */
    private void initList() {
        // The settings and group-chat icons stay hidden until setGroupIntro knows the user's role.
        mMore.setVisibility(View.GONE);
        mGroupImg.setVisibility(View.GONE);
        // These views are looked up directly rather than through ButterKnife; the top view's
        // children are found inside mTopView.
        mBottomView = (HomeViewHolderBottomGroup) findViewById(R.id.layout_join);
        mRankDynamicViewPager = (ViewPager) findViewById(R.id.rank_dynamic_viewpager);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_strip);
        // The pager and its fragments must exist before the scroll listener below refers to
        // mScrollLayout.
        initFragmentPager(mRankDynamicViewPager, mPagerSlidingTabStrip, mScrollLayout);
        mTopView = (GroupHomeTopView) findViewById(R.id.group_basic_info);
        // The inform icon belongs to the top view; its clicks reach the iv_inform case of onClick.
        mInformIv = mTopView.findViewById(R.id.iv_inform);
        mInformIv.setOnClickListener(this);
        mMyNewsView = mTopView.findViewById(R.id.img_my_news);

        mUserBackgroundIv = (ImageView) mTopView.findViewById(R.id.img_user_bg);
        mBaseInfoHolderView = (LinearLayout) mTopView.findViewById(R.id.ll_sc_holder);

        mGroupActivityTitle = (Item_association_title) findView(R.id.group_activity_title);
        mGroupActivityNone = findView(R.id.activity_none_layout);
        mGroupActivityView = (RelativeLayout) findView(R.id.home_activity_layout);
        mActiveTitle = (Item_association_title) findView(R.id.group_active_title);
        mActiveDegreeTitle = (ActiveDegreeTitle) findView(R.id.group_active_content);

        mGroupNameTv.setTextColor(Color.WHITE);

        // Heights are zero before the first layout, so mHeight is read in the first layout pass.
        // The listener removes itself so this runs once, and the scroll listener is installed only
        // after the height is known.
        ViewTreeObserver vto = mHolderView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHolderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = mBaseInfoHolderView.getHeight();
                mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
                    @Override
                    public void onScroll(int currentY, int maxY) {
                        // At or above the top the ratio is 0 or less, so the bar background is
                        // fully transparent and the title stays white; for example, currentY 0
                        // gives alpha 0.
                        if (currentY <= 0) {
                            float scale = (float) currentY / mHeight;
                            float alpha = (255 * scale);
                            mGroupNameTv.setTextColor(Color.WHITE);
                            mBackImageView.setImageResource(R.drawable.people_back_white);
                            mHolderView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else if (currentY > 0 && currentY <= mHeight) {
                            float scale = (float) currentY / mHeight;
                            float alpha = (255 * scale);
                            mGroupImg.setImageResource(R.drawable.icon_group_company_msg);
                            mGroupNameTv.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            mBackImageView.setImageResource(R.drawable.people_back_white);
                            mArrowDownIv.setImageResource(R.drawable.icon_group_company_down);
                            mMore.setImageResource(R.drawable.people_more_white);
                            mHolderView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            mHolderView.setBackgroundColor(getResources().getColor(R.color.white));
                            mBackImageView.setImageResource(R.drawable.people_back_yellow);
                            mMore.setImageResource(R.drawable.people_more_black);
                            mGroupImg.setImageResource(R.drawable.group_company_chat);
                            mArrowDownIv.setImageResource(R.drawable.gray_arrow_down);
                        }
                    }
                });
            }
        });
        // When banners load, the top view receives them with the group id as a string; banner
        // clicks are left to the top view.
        mItemAds.setCallBack(new Item_Ads.CallBack() {
            @Override
            public void loadSuccess(ShanPaoBannerResponseBean response, String responseString) {
                mTopView.setData(response, String.valueOf(mRunGroupId));
            }

            @Override
            public void clicked(ShanPaoBanner banner) {

            }
        });
    }

    /**
     * Builds the two pages in fixed order, rank then dynamics, with titles in the same order. Both
     * fragments get the same empty Bundle as arguments. The ScrollableLayout helper is pointed at
     * the visible fragment so the header hands vertical scrolling to that page's content.
     */
    public void initFragmentPager(ViewPager viewPager, PagerSlidingTabStrip pagerSlidingTabStrip,
                                  ScrollableLayout mScrollLayout) {
        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();
        mGroupMileageRankFragment = new GroupMileageRankFragment();
        Bundle bundle = new Bundle();
        mGroupMileageRankFragment.setArguments(bundle);
        fragmentList.add(mGroupMileageRankFragment);

        mGroupDynamicFragment = new GroupDynamicFragment();
        mGroupDynamicFragment.setArguments(bundle);
        fragmentList.add(mGroupDynamicFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.mileage_list));
        titleList.add(getResources().getString(R.string.dynamic));
        viewPager.setAdapter(new FragmentPeoplePagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // Starts with page 0 as the scroll target, matching the setCurrentItem(0) at the end.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        pagerSlidingTabStrip.setViewPager(viewPager);
        // A null typeface with style 0 leaves the tab text in the default normal face.
        pagerSlidingTabStrip.setTypeface(null, 0);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SLog.e("onPageSelected", "page:" + position);
                // Each page change retargets the shared header scroll to the newly shown fragment.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
                switch (position) {

                    case RANK_PAGE_SELECTED:
                        //跑团动态页暂不暴露btn
                        mIvPostDynamic.setVisibility(View.GONE);
                        MiguMonitor.onEvent("2020046", mExtras);
                        break;
                    case DYNAMIC_PAGE_SELECTED:
                        Analy.onEvent("rungroup_status_post");

                        // On the dynamics page the post button shows only once the detail has
                        // loaded and the user is a member (is_join 1).
                        if (null != mGroupHomeResponse && mGroupHomeResponse.getInfo().is_join == 1) {
                            mIvPostDynamic.setVisibility(View.VISIBLE);
                        } else {
                            mIvPostDynamic.setVisibility(View.GONE);
                        }
                        MiguMonitor.onEvent("2020048", mExtras);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }


    /**
     * Blurs the group avatar into the header background with radius 50, using the default avatar
     * as fallback. From API 17 it skips the load once the activity is destroyed; on older systems,
     * which lack isDestroyed, a failure is caught and only printed.
     */
    final void loadView(final String imgUrl) {
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (!isDestroyed())
                DisplayUtil.blurTransformation(this, mUserBackgroundIv, 50, imgUrl, R.drawable.default_avatar);
        }else{
            try {
                DisplayUtil.blurTransformation(this, mUserBackgroundIv, 50, imgUrl, R.drawable.default_avatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the extra is absent, mRunGroupId keeps its previous static value and mExtras stays empty.
     */
    protected void initData() {
        // 从上个界面获取组ID
        if (getIntent().hasExtra("run_group_id")) {
            mRunGroupId = getIntent().getExtras().getInt("run_group_id");
            mExtras.put("跑团ID", String.valueOf(mRunGroupId));
        }
    }

    /**
     * Shows only the activity section title, without a card.
     */
    private void initNullMyListViews() {
        setActivityTitle(false);
    }

    /**
     * Needs mGroupHomeResponse to be set; GroupHomeViewCallback calls setGroupIntro before
     * requesting activities. With no activities, creators get a create-activity placeholder and
     * members get just the title. With activities, the first one is shown to members, or to anyone
     * when activities are open (is_activity_open 1).
     */
    final void setGroupActivity(GroupActivityResponse response) {
        if (null == response || response.list.size() == 0) {
            // Only the creator is offered the button that starts a new activity.
            boolean showCreateActivity = mGroupHomeResponse.getInfo().is_creator == 1;
            if (mGroupHomeResponse.activityInfo == null) {
                if (showCreateActivity) {
                    mGroupActivityView.setVisibility(View.GONE);
                    ((ViewGroup) mGroupActivityNone).removeAllViews();
                    LayoutInflater.from(this).inflate(R.layout.group_activity_none, (ViewGroup) mGroupActivityNone);
                    TextView btn_create_activity = (TextView) mGroupActivityNone.findViewById(R.id.btn_activity_none);
                    btn_create_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Analy.onEvent("rungroup_activity_launch");

                            RunGroupCreateNormalActivityActivity.launch(GroupHomeActivity.this, mRunGroupId, mRunGroupName);

                        }
                    });
                    initNullMyListViews();
                    mGroupActivityNone.setVisibility(View.VISIBLE);
                } else if (mGroupHomeResponse.getInfo().is_join == 1) {
                    initNullMyListViews();
                }
            } else {
                boolean isEmpty = response == null || response.list == null || response.list.size() == 0;
                // When activityInfo exists and the list is empty, any earlier placeholder content is
                // dropped and fresh content is inflated with its own click listener.
                if (isEmpty && showCreateActivity) {
                    if (mGroupActivityView != null) mGroupActivityView.setVisibility(View.GONE);
                    if (mGroupActivityNone != null) {
                        mGroupActivityNone.setVisibility(View.GONE);
                        ((ViewGroup) mGroupActivityNone).removeAllViews();
                    }
                    LayoutInflater.from(this).inflate(R.layout.group_activity_none, (ViewGroup) mGroupActivityNone);
                    TextView btn_create_activity = (TextView) mGroupActivityNone.findViewById(R.id.btn_activity_none);

                    btn_create_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Analy.onEvent("rungroup_activity_launch");

                            RunGroupCreateNormalActivityActivity.launch(GroupHomeActivity.this, mRunGroupId, mRunGroupName);
                        }
                    });
                    initNullMyListViews();
                    mGroupActivityNone.setVisibility(View.VISIBLE);
                } else if (mGroupHomeResponse.getInfo().is_join == 1 || mGroupHomeResponse.setinfo.is_activity_open == 1) {
                    initNullMyListViews();
                }
            }
            return;
        }
        // Any earlier placeholder is hidden once there is at least one activity.
        mGroupActivityNone.setVisibility(View.GONE);
        if (mGroupHomeResponse.getInfo().is_join == 1 || mGroupHomeResponse.setinfo.is_activity_open == 1) {


            // Only the first activity of the list is shown; it is kept in mActivityDetail so the
            // card can be rebuilt after a join event.
            mActivityDetail = response.list.get(0);
            initGroupActivity();
        }
    }

    /**
     * Fills the card from mActivityDetail, puts the title above it, and opens the detail page on
     * tap. A join count of 0 shows the "none" text; any other count is formatted into the count
     * string. Type 1 opens the game page and other types the step page, each with the creator
     * flag.
     */
    private void initGroupActivity() {
        if (mGroupActivityView == null) return;
        setActivityTitle(true);
        ImageView iv = (ImageView) mGroupActivityView.findViewById(R.id.item_recommend_group);
        TextView itemName = (TextView) mGroupActivityView.findViewById(R.id.item_activity_name);
        TextView gatherPoint = (TextView) mGroupActivityView.findViewById(R.id.group_activity_gather_point);
        TextView joinNum = (TextView) mGroupActivityView.findViewById(R.id.group_activity_join_number);

        TextView time_date = (TextView) mGroupActivityView.findViewById(R.id.group_activity_time);


        DisplayUtil.display44(mActivityDetail.posterUrl, iv);
        itemName.setText(mActivityDetail.title);
        gatherPoint.setText(mActivityDetail.gatherPoint);
        if (mActivityDetail.joinNum == 0) {
            joinNum.setText(R.string.group_activity_join_num_none);
        } else {
            joinNum.setText(FormatUtils.format(R.string.group_activity_join_num, mActivityDetail.joinNum));
        }
        time_date.setText(GroupUtils.getActivityTime(mActivityDetail.activityTime,
                mActivityDetail.finishTime));
        mGroupActivityView.setOnClickListener(v -> {
            if (mActivityDetail.type == 1) {
                // The activity id is narrowed to int for the launcher.
                GroupGameDetailWebActivity.launch(GroupHomeActivity.this, (int) mActivityDetail.id,
                        mGroupHomeResponse.getInfo().is_creator == 1, true);
            } else {
                GroupStepDetailWebActivity.launch(GroupHomeActivity.this, (int) mActivityDetail.id,
                        mGroupHomeResponse.getInfo().is_creator == 1, true);
            }
        });
        mGroupActivityView.setVisibility(View.VISIBLE);
    }

    /**
     * Callers pass true from the card path, where a missing activityInfo leaves the title out;
     * false always shows it. The title's right view opens the full activity list of this group.
     */
    private void setActivityTitle(boolean notShowNoneActivity) {
        if (notShowNoneActivity && mGroupHomeResponse.activityInfo == null) return;
        mGroupActivityTitle.setLeftText(R.string.group_detail_game);
        mGroupActivityTitle.getView_10line().setVisibility(View.GONE);
        mGroupActivityTitle.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analy.onEvent("rungroup_activity_more");
                GoTo.toGamesActivity(GroupHomeActivity.this, mRunGroupId);
            }
        });
        mGroupActivityTitle.setVisibility(View.VISIBLE);
    }

    /**
     * A count of 0 shows "--" for both values. Otherwise the raw numbers are shown, for example 12
     * and 85 become "12" and "85%".
     */
    private void setActiveDegree(int count, int degree) {
        if (count == 0) {
            mActiveDegreeTitle.getActiveCountView().setText("--");
            mActiveDegreeTitle.getActiveDegreeView().setText("--");
        } else {
            mActiveDegreeTitle.getActiveCountView().setText(String.valueOf(count));
            mActiveDegreeTitle.getActiveDegreeView().setText(String.valueOf(degree) + "%");
        }
        mActiveDegreeTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Both callbacks are empty, so the alert (mode 1, one confirm text) only explains the liveness
     * figures.
     */
    private void showActiveTipWarning() {
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }).setContentText(R.string.group_today_active_content).setMode(1)
                .setConfirmText(R.string.group_today_active_confirm).show();
    }

    /**
     * Sets up the liveness title: the intro icon opens the explanation alert and the right text
     * opens today's active page. The response must be non-null because its activeUsers and
     * groupActive values are read at the end.
     */
    final void setActiveTitle(GroupTodayActiveResponse response) {
        mActiveTitle.setLeftText(R.string.group_today_active);
        mActiveTitle.setRightText(R.string.group_today_active_more);
        mActiveTitle.getView_10line().setVisibility(View.GONE);
        mActiveTitle.getIntroView().setVisibility(View.VISIBLE);
        mActiveTitle.getIntroView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GroupHomeActivity.this.showActiveTipWarning();
            }
        });
        mActiveTitle.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoTo.toTodayActivePage(GroupHomeActivity.this, mRunGroupId);//跳转至今日活跃页面
            }
        });
        mActiveTitle.setVisibility(View.VISIBLE);
        setActiveDegree(response.activeUsers, response.groupActive);
    }

    /**
     * The presenter reports all results through this callback, which writes back into this
     * activity's fields and methods.
     */
    private GroupHomeContract.View mView = new GroupHomeViewCallback(this);


    /**
     * Only sends the request; the result is applied by GroupHomeViewCallback.setGroupDetail.
     */
    private void getGroupIntro() {
        mPresenter.getGroupDetail(mRunGroupId);
    }

    /**
     * Patches the member count in the cached detail and redraws the header instead of reloading
     * the detail.
     */
    public void onEventMainThread(GroupMembersNumEvent event) {
        if (null != event) {
            mGroupHomeResponse.getInfo().join_num = event.getMemberNumber();
            mTopView.refreshView();
        }
    }

    /**
     * Ignored until the detail has loaded, because the target page needs the group id from it.
     */
    public void onEventMainThread(GoMoreListEvent event) {
        if (null == mGroupHomeResponse) return;
        Analy.onEvent("rungroup_status_post");
        GoTo.toGroupRanActivity(this, mGroupHomeResponse.getInfo().run_group_id);
        MiguMonitor.onEvent("2020047",mExtras);
    }


    /**
     * Only type 21 matters here; it reloads the dynamics page.
     */
    public void onEventMainThread(ComuEventBus event) {
        if (event.getType() == 21) {
            if (null != mGroupDynamicFragment) mGroupDynamicFragment.doRefresh();
        }
    }

    /**
     * The key is per user: user id 42 stores under "saved_group42", so several accounts on one
     * device keep separate saved groups.
     */
    public static void saveSavedGroup(Context context, int runGroupId) {
        SharedPreferencesUtils.saveSharedPreferences(context, "saved_group" + UserInfo.get().getUser_id(),
                runGroupId);
    }

    /**
     * Returns 0 when the current user has no saved group.
     */
    public static int getSavedGroup(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context).getInt("saved_group" + UserInfo.get()
                .getUser_id(), 0);
    }

    // set Group_Home page views data with response
    final void setGroupIntro(GroupHomeResponse bean) {
        mGroupHomeResponse = bean;
        mRunGroupName = bean.getInfo().run_group_name;
        if (bean.getInfo().is_join == 1) {
            mGroupImg.setVisibility(View.VISIBLE);
        }
        mGroupNameTv.setText(bean.getInfo().run_group_name);
        if (bean.getInfo().is_creator != 1 && bean.getInfo().is_vice_creator != 1 && bean.getInfo().is_join != 1) {
            mMore.setVisibility(View.GONE);
        } else {
            mMore.setVisibility(View.VISIBLE);
        }
        // isHaveApply sends its request only for the creator, so a vice-creator passes this check
        // without a request being made.
        if (bean.getInfo().is_creator == 1 || bean.getInfo().is_vice_creator == 1) {
            isHaveApply();
        }

        // initDialogJoin builds its dialog only once, so repeated detail loads do not open a
        // second copy.
        if (bean.getInfo().is_creator == 1 && bean.getInfo().is_new == 2) {
            initDialogJoin();
        }


        mTopView.setGroupResponse(bean);
        mTopView.refreshView();
        mBottomView.setGroupResponse(bean);
        mBottomView.refreshView();
    }


    /**
     * Any inform event hides the new-notice marker.
     */
    public void onEventMainThread(GroupInformEvents event) {
        mMyNewsView.setVisibility(View.GONE);
    }


    /**
     * Events for other groups are ignored. Each known type copies its open flag into the matching
     * cached setting; unlisted types change nothing, and no view is redrawn here.
     */
    public void onEventMainThread(com.milelio.shanpao.ui.groups.group.setting.GroupSettingRequest response) {
        if (mGroupHomeResponse.getInfo().run_group_id != response.getRun_group_id()) return;
        Setinfo info = mGroupHomeResponse.setinfo;
        switch (response.getType()) {
            case 1: //是否开放打卡
                info.is_card_open = response.getIs_open();
                break;
            case 2: // 是否开放赛事
                info.is_activity_open = response.getIs_open();
                break;
            case 6: // 是否开放排行榜
                info.is_rank_open = response.getIs_open();
                break;
            case 5: // 是否入团审核
                info.is_pass = response.getIs_open();
                break;
            case 4: // 是否开通群公告
                 info.is_notice_open = response.getIs_open();
                break;
        }
    }

    /**
     * Each type patches the cached detail in place. Type 0 refetches it, 1 sets the avatar, 2 the
     * name, 3 the intro, 4 the location, and 5 marks a join.
     */
    public void onEventMainThread(RefreshGroupBaseInfoEvent event) {
        switch (event.type) {
            case 0:
                getGroupIntro();
                break;
            case 1:
                mGroupHomeResponse.getInfo().avatar_id = event.baseinfo.avatar_id;
                mGroupHomeResponse.getInfo().avatar_src = event.baseinfo.avatar_src;
                mTopView.refreshView();
                break;
            case 2:
                mGroupHomeResponse.getInfo().run_group_name = event.baseinfo.run_group_name;
                mTopView.refreshView();
                mGroupNameTv.setText(event.baseinfo.run_group_name);
                for (int i = 0; i < popupLayout.getChildCount(); i++) {
                    if (mRunGroupId == event.baseinfo.run_group_id) {
                        TextView tv = (TextView) popupLayout.getChildAt(i);
                        tv.setText(event.baseinfo.run_group_name);
                    }
                }
                break;
            case 3:
                mGroupHomeResponse.getInfo().intro = event.baseinfo.intro;
                mTopView.refreshView();
                break;
            case 4:
                mGroupHomeResponse.getInfo().lat = event.baseinfo.lat;
                mGroupHomeResponse.getInfo().lon = event.baseinfo.lon;
                mGroupHomeResponse.getInfo().addressInfo = event.baseinfo.addressInfo;
                mGroupHomeResponse.getInfo().city_code = event.baseinfo.city_code;
                mGroupHomeResponse.getInfo().city_name = event.baseinfo.city_name;
                mTopView.refreshView();
                break;
            // After a join, the member-only icons appear, the member count grows by one, and the
            // activity card is rebuilt if one was already loaded.
            case 5:
                mMore.setVisibility(View.VISIBLE);
                mGroupImg.setVisibility(View.VISIBLE);
                mTopView.refreshPeople();
                mGroupHomeResponse.getInfo().join_num += 1;
                if (mActivityDetail != null) initGroupActivity();
                break;
        }
    }

    /**
     * Refreshes both the detail and the group switcher list.
     */
    public void onEventMainThread(EventFreshGroup event) {
        getGroupIntro();
        mPresenter.getMyGroup();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - 1;
        if (parent.getAdapter().getCount() == 0 || position < 0 ||
                position >= parent.getAdapter().getCount()) return;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner rotation stops while the page is hidden and restarts in onResume.
        if (mItemAds != null) {
            mItemAds.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored notice id is reloaded before the detail request so the notice marker decision
        // uses the current value.
        noticeIds = getSharedPreferences("noticeId", Context.MODE_PRIVATE);
        noticeId = noticeIds.getString("noticeId", "");
        // The detail is refetched on every resume, so changes made on other pages appear on
        // return.
        getGroupIntro();
        // On the first resume the detail is still null, so the application check runs later from
        // setGroupIntro instead.
        if (mGroupHomeResponse != null
                && (mGroupHomeResponse.getInfo().is_creator == 1 || mGroupHomeResponse.getInfo().is_vice_creator == 1)) {
            isHaveApply();
        }
        if (null != mItemAds) {
            mItemAds.startTurning();
        }
    }

    /**
     * Sends a request only for the creator. is_have 1 shows the pending-application marker and any
     * other value hides it; network failures are ignored and error codes are shown.
     */
    private void isHaveApply() {
        if (mGroupHomeResponse == null) return;
        if (mGroupHomeResponse.getInfo().is_creator == 1) {
            GroupHaveApplyRequest request = new GroupHaveApplyRequest();
            request.run_group_id = mGroupHomeResponse.getInfo().run_group_id;
            Request.post(this, request, new ResCallBack<GroupHaveApplyResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(GroupHaveApplyResponse response, String responseString) {
                    if (response.is_have == 1) {
                        mGroupMsgNoneIv.setVisibility(View.VISIBLE);
                    } else {
                        mGroupMsgNoneIv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    Codes.Show(GroupHomeActivity.this, code);
                }
            });
        }
    }


    /**
     * Serves the creator dialog. The location row opens the address picker with request code 0. OK
     * requires a non-blank name, a phone that VerifyUtils accepts, an address, and coordinates
     * that are not both zero, then shows a progress dialog and starts the name check, which leads
     * to postCreatorMsg.
     */
    public View.OnClickListener message_btn_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itmenu_group_name: //位置信息
                    GoTo.toGroupGetAddrActivity(GroupHomeActivity.this, 0);
                    break;
                case R.id.btn_ok:
                    if (TextUtils.isEmpty(et_chief_name.getText().toString().trim())) {
                        ToastUtils.showShortToast(GroupHomeActivity.this, R.string.group_toast_input_name);
                        return;
                    }
                    if (!VerifyUtils.isMobile(et_chief_phone.getText().toString())) {
                        ToastUtils.showShortToast(GroupHomeActivity.this, R.string.group_toast_input_verification_phone);
                        return;
                    }
                    if (TextUtils.isEmpty(addressinfo) || (FloatUtils.isZero(lat) && FloatUtils.isZero(lon))) {
                        ToastUtils.showShortToast(GroupHomeActivity.this, getString(R.string.group_toast_choose_location));
                        return;
                    }
                    showProgressDialog(GroupHomeActivity.this, false);
                    aliasDetection(et_chief_name.getText().toString().trim(), et_chief_phone.getText().toString());
                    break;
            }
        }
    };

    /**
     * Rebuilds the adapter each time the switcher opens. Choosing an entry closes the menu.
     * Choosing another group opens the company home for group_mark 1 or this kind of page
     * otherwise, then finishes this page so switches do not stack.
     */
    final void initTopCircles(List<Circle> circles) {
        if (null == circles || 0 == circles.size()) return;
        GroupTitleAdapter adapter = new GroupTitleAdapter(this);
        ll_title_name.setAdapter(adapter);
        adapter.setData(circles);
        ll_title_name.setOnItemClickListener((parent, view, position, id) -> {
            popupMenu.dismiss();
            Circle item = (Circle) adapter.getItem(position);
            int circle_id = item.circle_id;
            // Tapping the group already shown only closes the menu.
            if (mRunGroupId == circle_id) return;
            if (item.group_mark == 1) {
                GoTo.toCompanyHomeActivity(this, circle_id);
            } else {
                Analy.onEvent("rungroup_others");

                GoTo.toGroupActivity(this, circle_id);
            }
            finish();
        });
    }

    /**
     * 接收选择位置的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, and 0 is taken as the address picker's reply. Each key is copied
        // only when present, so missing keys keep their earlier values.
        switch (resultCode) {
            case 0: // 选择位置的结果回调
                if (data == null || data.getExtras() == null) return;
                Bundle b = data.getExtras();
                if (b.containsKey("addressinfo")) {
                    addressinfo = b.getString("addressinfo");
                    itmenu_group_name.setText(addressinfo);
                }
                if (b.containsKey("province_code")) {
                    provinceCode = b.getString("province_code");
                }
                if (b.containsKey("city_code")) {
                    cityCode = b.getString("city_code");
                }
                if (b.containsKey("lat")) {
                    lat = b.getDouble("lat");
                }
                if (b.containsKey("lon")) {
                    lon = b.getDouble("lon");
                }
                break;
        }
    }

    /**
     * Built and shown only while dialog_update is null. Touching outside does not close it. If it
     * is dismissed before isSuccess becomes true, the activity finishes. Any exception during
     * setup is logged instead of thrown.
     */
    private void initDialogJoin() {
        try {
            if (dialog_update == null) {
                dialog_update = DialogUtils.getCenterDialog(this, R.layout.layout_group_pop_dialog);
                ll_location = (LinearLayout) dialog_update.findViewById(R.id.ll_location);
                ll_location.setVisibility(View.VISIBLE);
                et_chief_name = (EditText) dialog_update.findViewById(R.id.et_chief_name);
                et_chief_phone = (EditText) dialog_update.findViewById(R.id.et_chief_phone);
                itmenu_group_name = (TextView) dialog_update.findViewById(R.id.itmenu_group_name);
                itmenu_group_name.setOnClickListener(message_btn_click);
                Button btn_ok = (Button) dialog_update.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(message_btn_click);
                dialog_update.setCanceledOnTouchOutside(false);
                dialog_update.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isSuccess) {
                            finish();
                        }
                    }
                });
                dialog_update.show();

            }
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * Sends the creator's details with the picked location. On success, the flag is set, the
     * dialog is dismissed, and a type-0 refresh event is posted; this activity also receives that
     * event, so the detail is fetched again. On failure the dialog stays open.
     */
    public void postCreatorMsg(final String name, final String phone) {
        GroupCompleteRequest bean = new GroupCompleteRequest();
        bean.run_group_id = mRunGroupId;
        bean.addressInfo = addressinfo;
        bean.lat = lat;
        bean.lon = lon;
        bean.city_code = cityCode;
        bean.province_code = provinceCode;
        bean.user_name = name;
        bean.phone = phone;
        Request.post(this, bean, new ResCallBack<GroupHomeResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(GroupHomeActivity.this, responseString);
            }

            @Override
            public void onSuccess(GroupHomeResponse response, String responseString) {
                closeProgressDialog();
                // This must be set before dismiss, or the dismiss listener would finish the
                // activity.
                isSuccess = true;
                ToastUtils.showShortToast(GroupHomeActivity.this, R.string.modify_success);
                dialog_update.dismiss();
                EventBus.getDefault().post(new RefreshGroupBaseInfoEvent(0));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(GroupHomeActivity.this, code);
            }
        });
    }

    /**
     * 别名检测
     */
    private void aliasDetection(final String name, final String phone) {
        if (name != null) {
            CheckBadWordsRequest bean = new CheckBadWordsRequest();
            bean.contents = name;
            Request.post(this, bean, new ResCallBack<CheckBadWordsRequest>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable
                        throwable) {
                    closeProgressDialog();
                    ToastUtils.showShortToast(GroupHomeActivity.this, responseString);
                }

                @Override
                public void onSuccess(CheckBadWordsRequest o, String
                        responseString) {
                    if (o != null && o.check_result == 1) {
                        //有敏感词汇，直接返回
                        closeProgressDialog();
                        ToastUtils.show(R.string.nicknames_included_illegal_keywords);
                        return;
                    }
                    postCreatorMsg(name, phone);
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    closeProgressDialog();
                    Codes.Show(GroupHomeActivity.this, code);
                }
            });
        }
    }


}
