/*
 * Shows a user's medal wall: a header with avatar, medal counts and a chosen medal, an ad banner,
 * and a ViewPager of medal categories under a ScrollableLayout. onCreate hands its body to
 * PermissionAspect, and that body builds the views and then starts the loads. The header request
 * and the category request are sent one after the other. On the viewer's own wall, the category
 * request waits the first time until an init request succeeds, and a per-user SharedPreferences
 * flag records that success. When another user's id is passed in, the wall is read-only: share,
 * rules and medal choosing are hidden or left without click handling.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareBottomBean;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.activity.MyRuleActivity;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableLayout;
import com.milelio.shanpao.ui.medal.MedalShareUtils;
import com.milelio.shanpao.ui.medal.adpter.MedalPagerAdapter;
import com.milelio.shanpao.ui.medal.model.MedalCategory;
import com.milelio.shanpao.ui.medal.model.MedalWallRefreshEvent;
import com.milelio.shanpao.ui.medal.model.request.InitMedalRequest;
import com.milelio.shanpao.ui.medal.model.request.UserGetMedalNumRequest;
import com.milelio.shanpao.ui.medal.model.request.UserMedalCategoryRequest;
import com.milelio.shanpao.ui.medal.model.response.InitMedalResponse;
import com.milelio.shanpao.ui.medal.model.response.UserGetMedalNumResponse;
import com.milelio.shanpao.ui.medal.model.response.UserMedalCategoryResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MedalWallActivity extends SPBaseActivity implements View.OnClickListener {


    /**
     * Set to the activity itself at the start of the onCreate body, before initViews and the
     * requests, which all use it as their Context.
     */
    private Activity mContext;
    /**
     * Captured once when the activity is constructed; its id and token are sent with every
     * request.
     */
    private UserInfo mUserInfo = UserInfo.get();
    /**
     * Intent extra key for the viewed user's id; launchActivity writes it and initDate reads it.
     */
    public static final String INTENT_OTHER_USER_ID = "other_user_id";
    /**
     * Prefix of a SharedPreferences key; the current user id is appended, so each account on the
     * device keeps its own flag.
     */
    public static final String IS_OPENED_MEDAL = "is_opened_medal";
    /**
     * Prefix of the per-user flag that skips postInitMedal once an init request has succeeded for
     * that user.
     */
    public static final String HAS_INIT_MEDAL = "has_init_medal";

    // join point of onCreate, handed to PermissionAspect
    private static JoinPoint.StaticPart ajc$tjp_0;

    private ScrollableLayout mScrollableLayout;
    private ViewPager mViewPager;
    private MedalPagerSlidingTabStrip mPagerStrip;
    private NetworkAnomalyLayout mNal;

    //title
    private ImageView mBackImg;
    private TextView mHolderNameTv;
    private ImageView mShareIcon;
    private ImageView mKnowRules;

    //header
    private RelativeLayout mTitle;
    private LinearLayout mHeader;
    private View mTitleDivider;
    private ImageView mCustomMedal;
    private TextView mMedalNum;
    private TextView mBeyondNum;
    /**
     * Comes from the header response and is replaced by onActivityResult; it is passed to the
     * chooser when the medal is tapped.
     */
    private long mCustomMedalId;
    /**
     * Stays 0 when the extra is absent; it is passed to MedalPagerAdapter either way.
     */
    private int other_user_id;
    /**
     * Null until the header response arrives; the rules page opens with whatever value it holds at
     * the time of the tap.
     */
    private String mRuleUrl;

    /**
     * Set from each category response; index i matches ViewPager page i, and both onPageSelected
     * and the refresh event rely on that.
     */
    private ArrayList<MedalCategory> mCates;

    /**
     * Static, so it is shared by every instance; a value of 1 seen in onResume jumps to the first
     * page, and the field is then reset to -1.
     */
    public static int JUMP_FROM_MEDAL_FLAG = -1;

    /**
     * True only when a non-zero id is passed that differs from the signed-in user. It adds
     * third_user_id to both requests, skips the init step and hides the red dots.
     */
    private boolean isOtherMedals = false;

    /**
     * Created on the first category success only; later successes replace its categories instead
     * of rebuilding the pager.
     */
    private MedalPagerAdapter mAdapter;

    // 轮播广告
    private ViewGroup mBanner;
    private Item_Ads mItemAds = new Item_Ads();

    static {
        // Fills ajc$tjp_0 when the class loads, so it is ready before any onCreate builds a join
        // point from it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MedalWallActivity.java", MedalWallActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.medal.ui.MedalWallActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 105);
    }

    /**
     * other_user_id of 0 or the caller's own id opens the caller's own wall.
     */
    public static void launchActivity(Context context, int other_user_id) {
        Intent intent = new Intent(context, MedalWallActivity.class);
        intent.putExtra(MedalWallActivity.INTENT_OTHER_USER_ID, other_user_id);
        context.startActivity(intent);
    }

    /**
     * The order matters here. EventBus is registered before super.onCreate, and setContentView
     * must run before initViews looks views up. initViews must finish before initDate, because
     * initDate hides mShareIcon and mKnowRules and adds a listener to mViewPager. Each run of the
     * body stores the opened flag as true.
     */
    static final void onCreate_aroundBody0(MedalWallActivity activity, Bundle savedInstanceState, JoinPoint point) {
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }
        // A static method cannot call super directly, so it goes through the private bridge
        // super$onCreate.
        activity.super$onCreate(savedInstanceState);
        activity.mContext = activity;
        activity.setContentView(R.layout.activity_medal_wall);
        activity.initViews();
        activity.initDate();
        saveFirstOpen(activity.mContext, true);
    }

    // the body of onCreate runs inside PermissionAspect's advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MedalWallActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets a checked Throwable from the advice escape this method without
            // declaring it.
            throw rethrow$(undeclared$);
        }
    }

    private void initViews() {
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mPagerStrip = (MedalPagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        mNal = (NetworkAnomalyLayout) findViewById(R.id.nal_medal);

        //title
        mBackImg = (ImageView) findViewById(R.id.img_back);
        mHolderNameTv = (TextView) findViewById(R.id.tv_holder_name);
        mShareIcon = (ImageView) findViewById(R.id.iv_share);
        mKnowRules = (ImageView) findViewById(R.id.iv_know_rules);

        //header
        mTitle = (RelativeLayout) findViewById(R.id.title);
        mHeader = (LinearLayout) findViewById(R.id.header);
        mTitleDivider = findViewById(R.id.divider);
        mCustomMedal = (ImageView) findViewById(R.id.iv_custom_medal);
        mMedalNum = (TextView) findViewById(R.id.tv_medal_num);
        mBeyondNum = (TextView) findViewById(R.id.tv_medal_beyond_num);

        mBanner = (ViewGroup) findViewById(R.id.banner);
        // The banner stays GONE until an ad load reports a non-empty list.
        mBanner.addView(mItemAds.getView(mContext));
        mBanner.setVisibility(View.GONE);

        //hide when frist init
        mCustomMedal.setVisibility(View.INVISIBLE);
        //close event
        mBackImg.setOnClickListener(this);
        //doShare
        mShareIcon.setOnClickListener(this);
        //goto detail
        mKnowRules.setOnClickListener(this);

        //set not net event
        mNal.setOnClickRefreshListener(() -> {
            // The retry repeats initDate's decision: reload the header, then load categories, or
            // run the init step first on an own wall that is not yet initialized.
            getUserGetMedalNum();
            if (isOtherMedals || hasInitMedal(mContext)) {
                getUserMedalCategory();
            } else {
                postInitMedal();
            }
        });

        //set scroll listener to change view
        mScrollableLayout.setHeightOffset(DisplayUtils.dp2px(48));
        // The title fades in over headerHeight, which is the header height minus the title height.
        // For example, with a 300px header and a 100px title, headerHeight is 200. At currentY 50
        // the fraction is 0.25 and alpha is (int)(63.75) = 63, so the name and background are
        // about a quarter opaque. At 200 or more the else branch sets solid white with dark icons
        // and the divider shown.
        mScrollableLayout.setOnScrollListener((int currentY, int maxY) -> {
            int headerHeight = mHeader.getHeight() - mTitle.getHeight();
            // At the top, alpha 0 makes the title bar and name fully transparent over the header,
            // and the white icons are used.
            if (currentY <= 0) {
                mTitle.setBackgroundColor(Color.argb(0, 144, 151, 166));
                mBackImg.setImageResource(R.drawable.people_back_white);
                mShareIcon.setImageResource(R.drawable.share_train_detail);
                mKnowRules.setImageResource(R.drawable.my_medal_white_question);
                mHolderNameTv.setTextColor(Color.argb(0, 144, 151, 166));
                mTitleDivider.setVisibility(View.GONE);
            } else if (currentY > 0 && currentY < headerHeight) {
                float headerAlpha = ((float) currentY) / headerHeight;
                int alpha = (int) (headerAlpha * 255);
                mHolderNameTv.setTextColor(Color.argb(alpha, 0, 0, 0));
                mTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                mBackImg.setImageResource(R.drawable.people_back_white);
                mShareIcon.setImageResource(R.drawable.share_train_detail);
                mKnowRules.setImageResource(R.drawable.my_medal_white_question);
                mTitleDivider.setVisibility(View.GONE);
            } else {
                // Fully scrolled: an opaque white bar, dark icon variants and a visible divider.
                mTitle.setBackgroundColor(getResources().getColor(R.color.white));
                mBackImg.setImageResource(R.drawable.people_back_yellow);
                mShareIcon.setImageResource(R.drawable.title_share);
                mKnowRules.setImageResource(R.drawable.my_medal_black_question);
                mTitleDivider.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the viewed user's id, switches to read-only mode for another user, starts the loads,
     * and wires page changes and the ad banner.
     */
    private void initDate() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_OTHER_USER_ID)) {
                other_user_id = getIntent().getExtras().getInt(INTENT_OTHER_USER_ID);
                // An id of 0 or the viewer's own id leaves isOtherMedals false, so the own-wall
                // path and its controls stay.
                if (other_user_id != 0 && other_user_id != mUserInfo.getUser_id()) {
                    isOtherMedals = true;
                    mShareIcon.setVisibility(View.GONE);
                    mKnowRules.setVisibility(View.GONE);
                }
            }
        }
        getUserGetMedalNum();
        // On an own wall whose init flag is not yet stored, postInitMedal runs first and loads the
        // categories only after it succeeds.
        if (isOtherMedals || hasInitMedal(mContext)) {
            getUserMedalCategory();
        } else {
            postInitMedal();
        }

        //Set Listener to change scrollView
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Sends the category analytics and tells ScrollableLayout which page fragment now
                // takes the inner scrolling.
                point(mCates.get(i).medal_category_id);
                mScrollableLayout.getHelper().setCurrentScrollableContainer(mAdapter.getItem(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mItemAds.setCallBack(new Item_Ads.CallBack() {
            @Override
            public void loadSuccess(ShanPaoBannerResponseBean bean, String type) {
                // A null bean, a null list or an empty list leaves the banner hidden.
                if (bean != null && bean.ad_list != null && !bean.ad_list.isEmpty()) {
                    mBanner.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void clicked(ShanPaoBanner bean) {

            }
        });
        mItemAds.getAdsBanner().setAdAspect(3);
        mItemAds.post("medalbanner_001");
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // Returns null, so no title parameters are given to the base class; the title row used
        // here is the layout's own mTitle.
        return null;
    }

    /**
     * Each category shown sends two events: one tagged with the category id, and a plain switch
     * event.
     */
    private void point(long medal_category_id) {
        Analy.onEvent("me_mymedal_category", "medal_category_id", String.valueOf(medal_category_id));//勋章分页的类点
        Analy.onEvent("medal_switch");
    }

    /**
     * Runs the server-side init step for the viewer's own wall under a progress dialog. On success
     * it stores the per-user flag and chains to getUserMedalCategory. On a network failure it
     * shows the anomaly layout, whose refresh retries. On an error code it shows the message and
     * closes the activity.
     */
    private void postInitMedal() {
        InitMedalRequest request = new InitMedalRequest();
        request.userId = mUserInfo.getUser_id();
        request.userToken = mUserInfo.getUser_token();
        showProgressDialog(mContext, true);
        Request.post(mContext, request, new ResCallBack<InitMedalResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                closeProgressDialog();
                mNal.showNetworkAnomaly2(i, 1, s);
            }

            @Override
            public void onSuccess(InitMedalResponse initMedalResponse, String s) {
                closeProgressDialog();
                saveInitMedal(mContext, true);
                getUserMedalCategory();
            }

            @Override
            public void onErrCode(String s, String s2) {
                closeProgressDialog();
                Codes.Show(mContext, s);
                // Closing here keeps an own wall from showing without a successful init.
                finish();
            }
        });
    }

    //get categroy
    private void getUserMedalCategory() {
        // Loads the tab categories under a pending dialog; third_user_id is set only when viewing
        // another user.
        UserMedalCategoryRequest request = new UserMedalCategoryRequest();
        if (isOtherMedals)
            request.third_user_id = other_user_id;
        request.userId = mUserInfo.getUser_id();
        request.userToken = mUserInfo.getUser_token();
        showPendingDialog();
        Request.post(mContext, request, new ResCallBack<UserMedalCategoryResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dismissPendingDialog();
                mNal.showNetworkAnomaly2(i, 1, s);
            }

            @Override
            public void onSuccess(UserMedalCategoryResponse response, String s) {
                dismissPendingDialog();
                // The first success builds the adapter and binds the tab strip. A retry after that
                // only swaps in the new list through setCates.
                if (mAdapter == null) {
                    mAdapter = new MedalPagerAdapter(getSupportFragmentManager(), response.list, other_user_id);
                    mViewPager.setAdapter(mAdapter);
                    // Keeps one page on each side of the current page alive.
                    mViewPager.setOffscreenPageLimit(1);
                    //show category
                    mPagerStrip.setAllCaps(false);
                    mPagerStrip.setViewPager(mViewPager);
                } else {
                    mAdapter.setCates(response.list);
                }

                mCates = response.list;
                // An empty list skips the analytics and leaves the scroll container unset.
                if (!mCates.isEmpty()) {
                    point(mCates.get(0).medal_category_id);
                    mScrollableLayout.getHelper().setCurrentScrollableContainer(mAdapter.getItem(0));
                }
            }

            @Override
            public void onErrCode(String s, String s2) {
                dismissPendingDialog();
                Codes.Show(mContext, s);
            }
        });
    }

    /**
     * Encodes each tab as the name length times 10, plus 1 when it has new medals. A 4-character
     * name with new medals gives 41, and without them gives 40. Nothing is set on another user's
     * wall.
     */
    private void setNewCatesRedDot() {
        if (isOtherMedals) {
            return;
        }
        int[] reds = new int[mCates.size()];
        for (int i = 0; i < reds.length; i++) {
            MedalCategory category = mCates.get(i);
            int lenth = category.medal_category_name.length();
            if (category.has_new_medal_num != 0) {
                reds[i] = lenth * 10 + 1;//10代表单位，1代表有未读标志
            } else {
                reds[i] = lenth * 10;
            }
        }
        mPagerStrip.setRedPoints(reds);
    }

    //头部信息
    private void getUserGetMedalNum() {
        // Fills the header with avatar, nickname, badge, counts and the chosen medal; no dialog is
        // shown for this request.
        UserGetMedalNumRequest request = new UserGetMedalNumRequest();
        if (isOtherMedals)
            request.third_user_id = other_user_id;
        request.userId = mUserInfo.getUser_id();
        request.userToken = mUserInfo.getUser_token();
        Request.post(mContext, request, new ResCallBack<UserGetMedalNumResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mNal.showNetworkAnomaly2(i, 1, s);
            }

            @Override
            public void onSuccess(UserGetMedalNumResponse response, String s) {
                mRuleUrl = response.ruleUrl;
                // The avatar, name and badge views are looked up anew on each success, because no
                // fields hold them.
                DisplayUtil.displayHead(response.user_icon, (ImageView) findViewById(R.id.avatar));
                ((TextView) findViewById(R.id.tv_name)).setText(response.user_nickname);
                ImageView img_v_icon = (ImageView) findViewById(R.id.img_v_icon);
                // An empty or null v_url hides the badge icon; otherwise the badge is shown and
                // loaded from that URL.
                if (TextUtils.isEmpty(response.v_url)) {
                    img_v_icon.setVisibility(View.GONE);
                } else {
                    img_v_icon.setVisibility(View.VISIBLE);
                    DisplayUtil.display11(response.v_url, img_v_icon, R.color.transparent);
                }
                mMedalNum.setText(SportUtils.format(R.string.medal_achieved, response.user_get_medal_num, response.counts));
                mBeyondNum.setText(SportUtils.toString(response.winDesc, "%"));
                // The medal was hidden in initViews until this data arrives. It is made clickable
                // only on the viewer's own wall, so another user's medal opens no chooser.
                mCustomMedal.setVisibility(View.VISIBLE);
                mCustomMedalId = response.medalId;
                DisplayUtil.display11(response.medalIcon, mCustomMedal, R.drawable.medal_default);
                if (!isOtherMedals) {
                    mCustomMedal.setOnClickListener(MedalWallActivity.this);
                }
            }

            @Override
            public void onErrCode(String s, String s2) {
                Codes.Show(mContext, s);
            }
        });
    }

    /**
     * Stores the flag under IS_OPENED_MEDAL plus the current user id; the onCreate body writes
     * true on each creation.
     */
    public static void saveFirstOpen(Context context, boolean isFirst) {
        SharedPreferencesUtils.saveSharedPreferences(context, IS_OPENED_MEDAL + UserInfo.get().getUser_id(), isFirst);
    }

    /**
     * Returns false for a user whose flag was never stored.
     */
    public static boolean isOpenedMedalWall(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context).getBoolean(IS_OPENED_MEDAL + UserInfo.get().getUser_id(), false);
    }

    private void saveInitMedal(Context context, boolean isFirst) {
        SharedPreferencesUtils.saveSharedPreferences(context, HAS_INIT_MEDAL + UserInfo.get().getUser_id(), isFirst);
    }

    private boolean hasInitMedal(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context).getBoolean(HAS_INIT_MEDAL + UserInfo.get().getUser_id(), false);
    }

    /**
     * Lowers the unread count of the category on the current page, and redraws the red dots only
     * when the count reaches 0. For example, a count of 2 becomes 1 on the first event with no
     * redraw, then 0 on the second event, which redraws.
     */
    public void onEventMainThread(MedalWallRefreshEvent event) {
        MedalCategory curCate = mCates.get(mViewPager.getCurrentItem());
        if (--curCate.has_new_medal_num == 0) {
            setNewCatesRedDot();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets this static flag to 1 to send the wall back to its first page when
        // it resumes.
        if (JUMP_FROM_MEDAL_FLAG == 1) {
            if (mScrollableLayout != null && mViewPager != null) {
                mViewPager.setCurrentItem(0, false);
            }
            JUMP_FROM_MEDAL_FLAG = -1;
        }
        if (mItemAds != null) {
            // The banner rotates only between onResume and onStop.
            mItemAds.startTurning();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mItemAds != null) {
            mItemAds.stopTurning();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made at the start of the onCreate body.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_know_rules:
                // Opens the rules page with the URL from the header response.
                MyRuleActivity.lanch(this, getResources().getString(R.string.medal_detail_rule), mRuleUrl);
                break;
            case R.id.iv_custom_medal:
                // Request code 1 is the one onActivityResult checks to apply the chosen medal.
                CustomMedalChooseActivity.launchActivity(mContext, mCustomMedalId, 1);
                break;
            case R.id.iv_share:
                doShare();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a share image off screen. It inflates a share layout, copies the header medal's
     * current pixels and the count text into it, fills the beyond text, renders the layout to a
     * bitmap at screen width, and passes it to MedalShareUtils.
     */
    private void doShare() {
        View shareView = LayoutInflater.from(this).inflate(R.layout.layout_medal_share_content_wall, null);
        ImageView mCustomMedalIv = (ImageView) shareView.findViewById(R.id.iv_custom_medal);
        CustomFontTextView mMedalNumTv = (CustomFontTextView) shareView.findViewById(R.id.tv_medal_num);
        TextView mBeyondTv = (TextView) shareView.findViewById(R.id.tv_beyond);

        // The drawing cache must be allowed, enabled and built before getDrawingCache returns a
        // bitmap of the medal as shown.
        mCustomMedal.setWillNotCacheDrawing(false);
        mCustomMedal.setDrawingCacheEnabled(true);
        mCustomMedal.buildDrawingCache();
        mCustomMedalIv.setImageBitmap(mCustomMedal.getDrawingCache(false));
        mMedalNumTv.setText(mMedalNum.getText());
        mBeyondTv.setText(SportUtils.format(R.string.medal_share_beyond_text, mBeyondNum.getText()));
        MedalShareUtils.shareMedal(this, ShareUtils.getBitmap(shareView, DisplayUtils.getScreenWidth(), true),
                new ShareBottomBean(Urls.getNewDownloadShareQr("CK1401654260770"), "5010173", "1006"), null);
        MiguMonitor.onEvent("5010173");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1 that carries data updates the medal. The id falls
        // back to 0 when its extra is missing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            mCustomMedalId = data.getLongExtra("meadl_id", 0);
            DisplayUtil.display11(data.getStringExtra("meadl_icon"), mCustomMedal);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unchecked cast to the type parameter lets any Throwable, checked or not, be thrown from a
     * method that does not declare it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate body a way to reach the superclass onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
