/*
 * Shows a user's profile page, either another user's or the viewer's own, based on whether
 * other_user_id matches the logged-in user. Three independent requests fill different parts of the
 * page: the profile request fills the header, the group request fills the running-group row, and
 * the route-director request shows a badge. A two-tab pager of dynamics and sport records sits
 * under a collapsing header, and the header's scroll position fades the top bar in. Follow,
 * blacklist, report or edit, and private-chat actions change the shared fields opi,
 * status_attention, fans, is_black and request_success, and those fields decide what later taps
 * do.
 */
package com.milelio.shanpao.ui.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import com.astuetz.PagerSlidingTabStrip;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.model.request.PeopleDetailRequest;
import com.milelio.shanpao.ui.NetworkAnomalyEvent;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableLayout;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;
import com.milelio.shanpao.ui.person.adapter.FragmentPeoplePagerAdapter;
import com.milelio.shanpao.ui.person.bean.GetHoldRouteDirectorReq;
import com.milelio.shanpao.ui.person.bean.OtherPersionInfoResponse;
import com.milelio.shanpao.ui.person.bean.PeopleGruopReq;
import com.milelio.shanpao.ui.person.bean.PeopleGruopRsp;
import com.milelio.shanpao.ui.person.fragment.FragmentPeopleDynamic;
import com.milelio.shanpao.ui.person.fragment.FragmentPeopleSport;
import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;
import com.milelio.shanpao.ui.setting.bean.SetBlackListReq;
import com.milelio.shanpao.ui.setting.bean.SetBlackListRsp;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleDetailsActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Takes the profile owner's id from the "other_person_id" extra, which yields 0 when that key
     * is absent. With no intent or no extras the activity finishes instead. initFragmentPager
     * copies other_user_id into the tab bundles, so it must be set before the pager is built.
     */
    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        if (getIntent() != null && getIntent().getExtras() != null) {
            other_user_id = getIntent().getIntExtra("other_person_id", 0);
        } else {
            finish();
        }
    }

    /**
     * Key under which both tab fragments receive other_user_id in their shared argument bundle.
     */
    public static String OTHER_ID = "other_id";
    /**
     * Prefix placed before the trimmed profession text in setOtherPersonInfo; PERSONAL_INFO_DESC
     * plays the same role for the description.
     */
    public static String PERSONAL_PROFESSION_AUTH = "认证：";
    public static String PERSONAL_INFO_DESC = "简介：";
    /**
     * Static, so the values are shared by every instance and readable through the class name.
     * getProfile overwrites this, other_height and other_sex only when both weight and height
     * arrive non-null; otherwise the previous values or these defaults remain.
     */
    public static String other_weight = "67.7";
    public static String other_height = "169.7";
    public static int other_sex = 1;//1男 2 女
    private TextView mUserName, mCareer, mTrainingTime, mUID, mConcern, mMedal, mAge, mSportMileage;
    /**
     * Compared with the logged-in user's id throughout the class to switch between own-profile
     * behaviour (edit menu, no bottom bar, refresh on resume) and other-profile behaviour.
     */
    public int other_user_id;
    private RoundImageView mUserHead;
    private ImageView mV;
    private TextView mLocat;
    /**
     * Fan count from the profile response, adjusted by one locally after each follow change
     * instead of being fetched again.
     */
    private int fans;
    private TextView mDescription;
    private TextView mLevel;
    /**
     * Follow-status values used both for is_follow in responses and as the action sent by
     * setAttention: 1 follows, 0 unfollows, and 2 only ever arrives in responses.
     */
    private static int attention = 1;//关注
    private static int cancel_attention = 0;
    private static int mutual_concern = 2;//互相关注
    /**
     * attention_num is the follow count shown in mConcern. status_attention mirrors the last
     * is_follow received and decides whether a tap on the follow button follows at once or asks to
     * unfollow.
     */
    private int attention_num = 0, status_attention = 0;
    private TextView mFans, mConcernStatus;
    private ImageView mBcak, mMore;
    private FragmentPeopleDynamic listFragment;
    private TextView mBarName;
    /**
     * Gate against repeated follow taps. It is cleared on each tap, then set back when the confirm
     * dialog is dismissed, in setAttention's failure and error callbacks, and on a non-null
     * success.
     */
    private boolean request_success = true;
    /**
     * Reused list that carries exactly one avatar url into the photo preview.
     */
    ArrayList<String> pics = new ArrayList<>();
    private RelativeLayout rl_holder;
    private LinearLayout ll_sc_holder;
    /**
     * Scroll distance over which the top bar fades in, measured once after the first layout pass.
     */
    private int height;
    private View mLine;
    /**
     * With 1 the menu shows the lift-blacklist label and a tap sends status "0"; with 0 it shows
     * the blacklist label and sends "1". It stays at 1 until the profile or a blacklist response
     * replaces it.
     */
    private int is_black = 1;
    private LinearLayout mHolerHeight;
    private LinearLayout mGroupScroll;
    private LinearLayout mGroupVisibility;
    private TextView mGroupNumber;
    private ScrollableLayout mScrollLayout;
    private ImageView mSex;
    private ImageView mHolderBG;
    /**
     * Last profile response, or null until getProfile succeeds. The avatar preview returns early
     * and private chat is refused while it is null.
     */
    private OtherPersionInfoResponse opi;
    private TextView mRouteDiretor;
    /**
     * Avatar url recorded on the first own-profile resume. Later resumes compare the current
     * avatar against it and refresh the dynamics tab when they differ.
     */
    private String mAvatarUrl;

    @Override
    protected Object getContentView() {
        return R.layout.activity_people_detail3;
    }

    /**
     * Blacklist label inside the popup, found once when the popup is first built.
     */
    private TextView black;

    /**
     * On the viewer's own profile only, this re-reads nickname, age, avatar, description and
     * gender from the logged-in user info, so edits made in other screens show on return, and then
     * reloads the groups. Other users' profiles are not refreshed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (other_user_id == xUserInfo.getUser_id()) {
            if (mUserName != null) {
                mUserName.setText(xUserInfo.getNick_name());
            }
            if (mBarName != null) {
                mBarName.setText(xUserInfo.getNick_name());
            }

            // Birthday is checked for null before calcAge2 receives it; every other view is
            // null-checked because onResume may run before the views are found.
            if (mAge != null && xUserInfo.getBirthday() != null) {
                mAge.setText(SportUtils.format(R.string.people_age, SportUtils.calcAge2(xUserInfo.getBirthday())));
            }
            if (mUserHead != null) {
                DisplayUtil.display11(xUserInfo.getAvatar_src(), mUserHead, R.drawable.default_avatar);
                loadView(xUserInfo.getAvatar_src());
            }
            // An empty description leaves the old text in place rather than clearing it.
            if (!TextUtils.isEmpty(xUserInfo.getPerson_desc())) {
                mDescription.setText(PERSONAL_INFO_DESC + xUserInfo.getPerson_desc().trim());
            }
            updateUserGender(1 == xUserInfo.getSex());
            getGroup();

            // The first own-profile resume only records the url. A later resume with a different
            // avatar calls doRefresh, presumably so dynamics showing the avatar pick up the new
            // one.
            if (!TextUtils.isEmpty(mAvatarUrl)) {
                if (!mAvatarUrl.equals(xUserInfo.getAvatar_src())) {
                    if (listFragment != null) {
                        listFragment.doRefresh();
                    }
                }
            } else {
                mAvatarUrl = xUserInfo.getAvatar_src();
            }
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Header views are found first because intViewPage's layout listener reads mLine, mBcak and
     * mMore, which initHolerView sets.
     */
    @Override
    protected void initView() {
        Analy.onEvent("homepage");
        initHolerView();
        intViewPage();
    }

    /**
     * A visitor sees the login dialog and nothing is loaded; choosing action 1 in that dialog also
     * closes the page. The own profile hides the bottom bar holding the follow and message
     * buttons. The three requests are sent independently, so their callbacks can arrive in any
     * order, and each touches only its own views.
     */
    @Override
    protected void initData() {

        if (UnLoginUtils.showDialogIfIsVisitor(context, action -> {
            if (action == 1) {
                finish();
            }
        })) {
            return;
        }

        showProgressDialog(this, false);
        if (other_user_id == xUserInfo.getUser_id()) {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }
        getProfile();
        getGroup();
        closeProgressDialog();
        //查询是否路线类自媒体
        getRouteDirector();
    }

    /**
     * Relies on initHolerView having set mMore and the count views. mConcernStatus and mUserHead
     * get their listener in initHolerView instead.
     */
    @Override
    protected void bindListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        mMore.setOnClickListener(this);
        mFans.setOnClickListener(this);
        mConcern.setOnClickListener(this);
        mMedal.setOnClickListener(this);
        mLevel.setOnClickListener(this);
        findViewById(R.id.tv_add_friend).setOnClickListener(this);
    }

    /**
     * Builds the two-tab pager, then waits for the first layout so real view heights are known
     * before attaching the header fade.
     */
    private void intViewPage() {
        ViewPager mViewPage = (ViewPager) findViewById(R.id.viewpager);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        PagerSlidingTabStrip mPagerStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        initFragmentPager(mViewPage, mPagerStrip, mScrollLayout);

        mBarName = (TextView) findViewById(R.id.tv_holder_name);


        rl_holder = (RelativeLayout) findViewById(R.id.rl_holder);
        ll_sc_holder = (LinearLayout) findViewById(R.id.ll_sc_holder);
        ll_sc_holder.setFocusable(true);
        ll_sc_holder.setFocusableInTouchMode(true);
        ll_sc_holder.requestFocus();
        ViewTreeObserver vto = rl_holder.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, so height is measured once and
                // the scroll listener is attached only once.
                rl_holder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The fade distance is the scrolling header's height minus the top bar and divider
                // heights, which is roughly how far the header can scroll before it is hidden.
                height = ll_sc_holder.getHeight() - rl_holder.getHeight() - mLine.getHeight();
                mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
                    @Override
                    public void onScroll(int currentY, int maxY) {
                        // Three bands. At or above the top, the bar and title are fully
                        // transparent. Within height, both fade in proportionally with white
                        // icons. Past height, the bar is opaque white with the yellow back icon,
                        // the black more icon and a visible divider.
                        if (currentY <= 0) {
                            rl_holder.setBackgroundColor(Color.argb(0, 144, 151, 166));
                            mBarName.setTextColor(Color.argb(0, 144, 151, 166));
                            mLine.setVisibility(View.GONE);

                        } else if (currentY > 0 && currentY <= height) {
                            // Worked example: with height 300 and currentY 150, scale is 0.5 and
                            // alpha is 127.5, cast to 127. The bar is then half-opaque white and
                            // the title half-opaque black.
                            float scale = (float) currentY / height;
                            float alpha = (255 * scale);
                            mBarName.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            rl_holder.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            mBcak.setImageResource(R.drawable.people_back_white);
                            mMore.setImageResource(R.drawable.people_more_white);
                            mLine.setVisibility(View.GONE);

                        } else {
                            rl_holder.setBackgroundColor(getResources().getColor(R.color.white));
                            mBarName.setTextColor(Color.argb(255, 0, 0, 0));
                            mBcak.setImageResource(R.drawable.people_back_yellow);
                            mMore.setImageResource(R.drawable.people_more_black);
                            mLine.setVisibility(View.VISIBLE);

                        }
                    }
                });
            }
        });


    }

    /**
     * Looks up every header view. mConcernStatus and mUserHead get the click listener here, while
     * the other clickable views get it in bindListener.
     */
    private void initHolerView() {
        mBarName = (TextView) findViewById(R.id.tv_holder_name);
        mUserHead = (RoundImageView) findViewById(R.id.my_img_user);
        mV = (ImageView) findViewById(R.id.img_v);
        mUserName = (TextView) findViewById(R.id.tv_name);
        mAge = (TextView) findViewById(R.id.tv_age);
        mSex = (ImageView) findViewById(R.id.img_sex);
        mLocat = (TextView) findViewById(R.id.tv_locat);
        mLevel = (TextView) findViewById(R.id.tv_level);

        mUID = (TextView) findViewById(R.id.tv_user_id);
        mSportMileage = (TextView) findViewById(R.id.tv_sport_km);
        mTrainingTime = (TextView) findViewById(R.id.tv_training_time);
        mConcernStatus = (TextView) findViewById(R.id.tv_about_attention);
        mConcernStatus.setOnClickListener(this);
        mCareer = (TextView) findViewById(R.id.tv_career);
        mDescription = (TextView) findViewById(R.id.tv_person_desc);
        mConcern = (TextView) findViewById(R.id.tv_concern);
        mFans = (TextView) findViewById(R.id.tv_fans);
        mMedal = (TextView) findViewById(R.id.tv_medal);
        mHolderBG = (ImageView) findViewById(R.id.img_user_bg);
        mHolerHeight = (LinearLayout) findViewById(R.id.ll_holer_height);
        mBcak = (ImageView) findViewById(R.id.img_back);
        mMore = (ImageView) findViewById(R.id.peoplep_img_more);
        mGroupVisibility = (LinearLayout) findViewById(R.id.ll_group);
        mGroupNumber = (TextView) findViewById(R.id.tv_group_number);
        mGroupScroll = (LinearLayout) findViewById(R.id.ll_hscrollview);

        mLine = findViewById(R.id.v_line3);
        mUserHead.setOnClickListener(this);
        mRouteDiretor = (TextView) findViewById(R.id.tv_route_diretor);
    }

    /**
     * Sends getOthersInfo with the last cached location, or (0, 0) when none is cached, along with
     * the target user id. Success stores opi and fills the header; failure and error codes only
     * close the spinner and report.
     */
    private void getProfile() {
        showProgressDialog(context, true);
        double lon = 0;
        double lat = 0;
        // Reads the stored address only; no new location fix is requested.
        ShanpaoAddress oldAddress = new MapLocate().getCacheAddress();//上次定位的位置
        if (oldAddress != null) {
            lon = oldAddress.getLon();
            lat = oldAddress.getLat();
        }

        PeopleDetailRequest peoRequest = new PeopleDetailRequest("getOthersInfo");
        peoRequest.lon = lon;
        peoRequest.lat = lat;
        peoRequest.person_user_id = other_user_id;
        Request.post(PeopleDetailsActivity.this, peoRequest, new ResCallBack<OtherPersionInfoResponse>() {
            @Override
            public void onFailure(int statusCode, String result, Throwable error) {
                closeProgressDialog();
                // Posts a NetworkAnomalyEvent. This class's own handler for that event does
                // nothing.
                EventBus.getDefault().post(new NetworkAnomalyEvent(statusCode, 1, result));
            }

            @Override
            public void onSuccess(OtherPersionInfoResponse bean, String responseString) {
                closeProgressDialog();
                opi = bean;
                //身高体重性别
                if (bean.weight != null && bean.height != null) {
                    PeopleDetailsActivity.other_height = bean.height;
                    PeopleDetailsActivity.other_weight = bean.weight;
                    PeopleDetailsActivity.other_sex = bean.sex;
                }

                setOtherPersonInfo(bean);
            }

            @Override
            public void onErrCode(String errCode, String result) {
                closeProgressDialog();
                Codes.Show(PeopleDetailsActivity.this, errCode);
            }
        });
    }

    /**
     * Fills the header from a profile response and copies fans, is_black and is_follow into fields
     * that later taps and callbacks update. Gender is applied twice: setSex sets the left drawable
     * of mAge, and updateUserGender sets mSex. Sex 1 means male and any other value female.
     */
    private void setOtherPersonInfo(OtherPersionInfoResponse bean) {
        mBarName.setText(bean.nick_name);
        DisplayUtil.displayHead(bean.avatar_src, mUserHead);
        loadView(bean.avatar_src);
        setSex(bean.sex);
        mUserName.setText(bean.nick_name);
        fans = bean.fans_num;
        is_black = bean.is_black;
        status_attention = bean.is_follow;//关注状态
        if (!TextUtils.isEmpty(bean.profession)) {
            mCareer.setText(PERSONAL_PROFESSION_AUTH + bean.profession.trim());
        }
        // The badge image is shown only when v_url is present; otherwise it is hidden rather than
        // left in its default state.
        if (TextUtils.isEmpty(bean.v_url)) {
            mV.setVisibility(View.GONE);
        } else {
            mV.setVisibility(View.VISIBLE);
            DisplayUtil.display11(bean.v_url, mV, R.color.transparent);
        }

        if (!TextUtils.isEmpty(bean.person_desc)) {
            mDescription.setText(PERSONAL_INFO_DESC + bean.person_desc.trim());
        }
        mLevel.setText(SportUtils.format(R.string.level_lv, bean.user_level));
        attention_num = bean.follow_num;
        // Shown as "province·city" only when both are non-empty; for example province "A" and city
        // "B" give "A·B". Otherwise the location-error string is used.
        if (!TextUtils.isEmpty(bean.province) && !TextUtils.isEmpty(bean.city)) {
            mLocat.setText(String.format("%s\u00b7%s", bean.province, bean.city));
        } else {
            mLocat.setText(getResources().getString(R.string.location_error));
        }

        mFans.setText(SportUtils.format(R.string.people_fans_number, String.valueOf(bean.fans_num)));
        mUID.setText(String.valueOf(other_user_id));
        mSportMileage.setText(SportUtils.toKMUnits(bean.sum_mileage));
        mAge.setText(SportUtils.format(R.string.people_age, SportUtils.calcAge2(bean.birthday)));
        updateUserGender(1 == bean.sex);
        // is_follow 0, 1 and 2 map to the follow, followed and mutual labels; any other value
        // leaves the label as it was.
        if (bean.is_follow == 0) {
            mConcernStatus.setText(getString(R.string.only_attention));
        } else if (bean.is_follow == 1) {
            mConcernStatus.setText(getString(R.string.has_attention));
        } else if (bean.is_follow == 2) {
            mConcernStatus.setText(getString(R.string.mutual_attention));
        }
        mConcern.setText(SportUtils.format(R.string.people_concern_number, String.valueOf(attention_num)));
        // Builds the popup here so the blacklist label reflects this profile's is_black, unless
        // the popup was already built by an earlier tap.
        initPopupWindow();
        mTrainingTime.setText(SportUtils.formatPeopleTime(bean.train_time));
        mMedal.setText(SportUtils.format(R.string.people_medal_number, bean.user_get_medal_num));

    }

    /**
     * Index order matters: tab 0 is dynamics and tab 1 is sport records, matching titleList and
     * the analytics in onPageSelected. Both fragments get the same bundle. The ScrollableLayout
     * helper is pointed at the visible fragment so the header collapses together with the list on
     * screen.
     */
    public void initFragmentPager(ViewPager mViewPage, PagerSlidingTabStrip mPagerStrip, ScrollableLayout mScrollLayout) {
        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();
        listFragment = new FragmentPeopleDynamic();
        Bundle bundle = new Bundle();
        bundle.putInt(OTHER_ID, other_user_id);
        listFragment.setArguments(bundle);
        fragmentList.add(listFragment);
        final FragmentPeopleSport sportFragment = new FragmentPeopleSport();
        sportFragment.setArguments(bundle);
        fragmentList.add(sportFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.dynamic));
        titleList.add(getResources().getString(R.string.sport_record));
        FragmentPeoplePagerAdapter mAdapter = new FragmentPeoplePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPage.setAdapter(mAdapter);
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        mPagerStrip.setViewPager(mViewPage);
        mPagerStrip.setTypeface(null, Typeface.NORMAL);
        mPagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SLog.e("onPageSelected", "page:" + position);
                // Without this switch, scrolling on the newly shown tab would still be linked to
                // the previous tab's list.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
                if (position == 0) {
                    Analy.onEvent("my_group");
                } else {
                    Analy.onEvent("my_sportrecord");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPage.setCurrentItem(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Needs the profile to be loaded. The own profile previews the current logged-in
            // avatar, which may be newer than opi's, because onResume picks up edits.
            case R.id.my_img_user:
                if (pics == null || opi == null) {
                    return;
                }
                pics.clear();
                if (other_user_id == xUserInfo.getUser_id()) {
                    pics.add(xUserInfo.getAvatar_src());
                } else {
                    pics.add(opi.avatar_src);
                }
                Intent intent = new Intent(this, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("image_paths", pics);
                intent.putExtra("image_pos", 0);
                intent.putExtra("image_type_del", 1);
                startActivity(intent);
                break;
            // Builds the popup if needed, shows it under the more icon and dims the window to 0.5;
            // the popup's dismiss listener restores 1.
            case R.id.peoplep_img_more:
                initPopupWindow();
                mPopupWindow.showAsDropDown(v);
                setBackgroundAlpha(0.5f);
                break;
            case R.id.rl_back:
                finish();
                break;
            // Visitors get the login dialog. While a follow action is pending, taps are ignored.
            // Following or mutual status opens a confirm dialog for unfollowing; any other status
            // follows at once.
            case R.id.tv_about_attention:
                if (UnLoginUtils.showDialogIfIsVisitor(context)) {
                    return;
                }
                if (!request_success) {
                    return;
                }
                request_success = false;
                if (status_attention == 1 || status_attention == 2) {
                    showSelect(cancel_attention);
                } else {
                    setAttention(attention);
                }

                break;
            case R.id.tv_add_friend:
                if (UnLoginUtils.showDialogIfIsVisitor(context)) {
                    return;
                }
                // Chat opens only for a positive id, a loaded profile and send_msg equal to 1;
                // every other case shows the privacy toast.
                if (other_user_id <= 0 || opi == null || opi.send_msg != 1) {
                    ToastUtils.show(getString(R.string.people_privacy));
                } else {
                    startPrivateChat(String.valueOf(other_user_id));
                }
                break;
            case R.id.tv_concern://关注
                if (other_user_id == xUserInfo.getUser_id()) {
                    GoTo.toMyFriendsActivity(context, other_user_id, 0, 1);
                } else {
                    Analy.onEvent("homepage_friend_follow");
                    GoTo.toMyFriendsActivity(context, other_user_id, 1, 0);
                }
                break;
            case R.id.tv_fans://粉丝
                if (other_user_id == xUserInfo.getUser_id()) {
                    GoTo.toMyFriendsActivity(context, other_user_id, 0, 2);
                } else {
                    Analy.onEvent("homepage_friend_tabfans");
                    GoTo.toMyFriendsActivity(context, other_user_id, 1, 1);
                }
                break;
            case R.id.tv_medal:
                MedalWallActivity.launchActivity(context, other_user_id);
                break;
            case R.id.tv_level:
                GoTo.toUserLevelHomeActivity(context, 0);
                Analy.onEvent("my_sportrecord");
                break;
            default:
                break;
        }
    }

    private PopupWindow mPopupWindow;

    /**
     * The null check makes this build the popup once, so the view, listeners and starting label
     * are not rebuilt on later calls. On the own profile the blacklist item and its divider are
     * hidden and the report item is relabelled as edit. black is still found, so setBlack can use
     * it either way.
     */
    private void initPopupWindow() {

        if (mPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popub_people_detail, null);
            if (other_user_id == xUserInfo.getUser_id()) {
                //自己
                view.findViewById(R.id.menu_black).setVisibility(View.GONE);
                view.findViewById(R.id.menu_line).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.menu_report)).setText(R.string.edit);
            }
            black = (TextView) view.findViewById(R.id.menu_black);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            // Sets the starting label from is_black at build time; later changes come only through
            // setBlack's success callback.
            if (is_black == 1) {
                black.setText(R.string.lifting_the_blacklist);
            } else if (is_black == 0) {
                black.setText(R.string.blacklisted);
            }

            PeopleDetailsActivity activity = this;

            // Sends the opposite of the current state. The popup stays open until a non-null
            // success response dismisses it.
            view.findViewById(R.id.menu_black).setOnClickListener(v -> {
                if (UnLoginUtils.showDialogIfIsVisitor(activity.context)) {
                    return;
                }
                if (is_black == 1) {
                    setBlack("0");
                } else if (is_black == 0) {
                    setBlack("1");
                }
            });
            // Dismisses first. The own profile goes to PersonalInfoActivity; otherwise
            // ReportActivity opens with other_id and type 2.
            view.findViewById(R.id.menu_report).setOnClickListener(v -> {
                if (UnLoginUtils.showDialogIfIsVisitor(activity.context)) {
                    return;
                }
                activity.mPopupWindow.dismiss();
                if (other_user_id == xUserInfo.getUser_id()) {
                    //自己
                    PersonalInfoActivity.launch(activity);
                } else {
                    Intent intent1 = new Intent(context, ReportActivity.class);
                    intent1.putExtra("other_id", other_user_id);
                    intent1.putExtra("type", 2);
                    startActivity(intent1);
                }
            });
        }

    }

    /**
     * Sets the window alpha. Exactly 1.0, compared with FloatUtils.isEquals rather than ==, clears
     * the dim-behind flag; any other value adds it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (FloatUtils.isEquals(bgAlpha, 1.0f)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    private AutoBottomMenuDialog dialog = null;
    /**
     * Status chosen when the dialog opened, kept in a field so the click listener can read it.
     */
    private int status_attention2;

    /**
     * Builds a bottom menu with a prompt line, a confirm button and a cancel button. Any click
     * dismisses the menu, and a click on a view whose id equals 1 sends setAttention with the
     * stored status. The dismiss listener resets request_success, which is what releases the
     * follow gate when the user cancels and no request is sent.
     */
    private void showSelect(int status_attention_) {
        status_attention2 = status_attention_;
        dialog = new AutoBottomMenuDialog(context);
        if (status_attention2 == cancel_attention) {
            dialog.addButtonView(getResources().getString(R.string.sure_cancel_attention));
        } else {
            dialog.addButtonView(getResources().getString(R.string.sure_attention));
        }
        dialog.addButtonView(getResources().getString(R.string.sure));
        dialog.addButtonView(getResources().getString(R.string.del_member_cancel));
        dialog.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == 1) {
                    setAttention(status_attention2);
                }
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                request_success = true;
            }
        });

    }

    /**
     * 开启私信
     * @param targetId 融云接收方用户id
     */
    private void startPrivateChat(String targetId) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.CHINA))
                .appendQueryParameter("targetId", String.valueOf(targetId))
                .appendQueryParameter("title", opi.nick_name)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Clears and rebuilds the group row on every call, because getGroup runs again on each
     * own-profile resume and would otherwise append duplicates. The group count shown in the
     * header is the size of circle_info.
     */
    private void initGroup(PeopleGruopRsp response) {
        View view;
        mGroupNumber.setText(SportUtils.format(R.string.my_group_number, response.circle_info.size()));
        mGroupScroll.removeAllViews();
        for (int i = 0; i < response.circle_info.size(); i++) {
            view = LayoutInflater.from(this).inflate(R.layout.activity_people_holder_viewpage_item, null);
            RoundImageView group_icon = (RoundImageView) view.findViewById(R.id.img_group);
            ImageView group_status_icon = (ImageView) view.findViewById(R.id.rl_icon_group);
            ImageView mGroupMark = (ImageView) view.findViewById(R.id.iv_offcial_group_image);
            TextView group_name = (TextView) view.findViewById(R.id.tv_group_name);
            TextView group_people_number = (TextView) view.findViewById(R.id.tv_group_number);
            TextView group_km = (TextView) view.findViewById(R.id.tv_km);
            PeopleGruopRsp.CircleInfo info = response.circle_info.get(i);
            DisplayUtil.displayHead(info.logo_url, group_icon);
            // is_official 1 shows the official badge. group_mark 1 picks the enterprise icon and
            // makes a tap open the company home instead of the group page.
            mGroupMark.setVisibility(info.is_official == 1 ? View.VISIBLE : View.GONE);
            group_status_icon.setBackgroundResource(info.group_mark == 1 ? R.drawable.group_btn_enterprise : R.drawable.group_btn_group);
            group_name.setText(info.circle_name);
            String k = String.valueOf(info.member_num);

            // Counts longer than four digits drop the last four digits and add the ten-thousand
            // suffix: 123456 becomes "12万", while 9999 is shown as is.
            if (k.length() > 4) {
                k = k.substring(0, k.length() - 4) + "万";
            }
            group_people_number.setText(k);
            // average_milage is divided by 1000 before being formatted with the people_KM string.
            group_km.setText(SportUtils.format(R.string.people_KM, info.average_milage / 1000));
            PeopleDetailsActivity activity = this;
            // Each row's listener captures its own info from this iteration, so a tap opens that
            // row's circle.
            view.setOnClickListener(v -> {
                if (info.group_mark == 1) {
                    MiguMonitor.onEvent("2020088");
                    GoTo.toCompanyHomeActivity(activity.context, info.circle_id);
                } else {
                    MiguMonitor.onEvent("2020053");
                    GoTo.toGroupActivity(activity.context, info.circle_id);
                }
            });
            mGroupScroll.addView(view);
        }
    }

    /**
     * Sends a follow or unfollow request. On success it broadcasts ComuEventBus, reports to
     * CpaHelper and takes the new status from the response's is_follow. Fans move by one locally:
     * with fans at 10, a follow that returns 1 or 2 shows 11, and an unfollow that returns 0 shows
     * 9.
     */
    private void setAttention(int status) {
        showProgressDialog(context, false);
        DynamicFollowRequest followRequest = new DynamicFollowRequest();
        followRequest.userId = xUserInfo.getUser_id();
        followRequest.userToken = xUserInfo.getUser_token();
        followRequest.follow_id = other_user_id;
        followRequest.action = status;//0-取消关注；1-关注
        Request.post(context, followRequest, new ResCallBack<DynamicFollowRequest>() {
            @Override
            public void onFailure(int statusCode, String result, Throwable error) {
                EventBus.getDefault().post(new NetworkAnomalyEvent(statusCode, 1, result));
                request_success = true;
                closeProgressDialog();
            }

            @Override
            public void onSuccess(DynamicFollowRequest response, String responseString) {
                EventBus.getDefault().post(new ComuEventBus(response));

                CpaHelper.comuFollow(response.follow_id);

                if (response != null) {
                    status_attention = response.is_follow;
                    if (status_attention == attention) {
                        fans++;
                        mConcernStatus.setText(R.string.has_attention);
                    } else if (status_attention == cancel_attention) {
                        fans--;
                        mConcernStatus.setText(R.string.only_attention);
                    } else if (status_attention == mutual_concern) {
                        fans++;
                        mConcernStatus.setText(R.string.mutual_attention);
                    }
                    mFans.setText(SportUtils.format(R.string.people_fans_number, String.valueOf(fans)));
                    mConcern.setText(SportUtils.format(R.string.people_concern_number, String.valueOf(attention_num)));
                    // Passes the new follow state to DynamicListAdapterFunction.addFollow.
                    DynamicListAdapterFunction.addFollow(response);
                    request_success = true;
                    closeProgressDialog();
                }
            }

            @Override
            public void onErrCode(String errCode, String result) {
                request_success = true;
                closeProgressDialog();
                Codes.Show(context, errCode);
            }
        });

    }

    /**
     * Sends status "0" or "1" for the shown user. No spinner is shown. Success updates is_black
     * and the label from the response, and failure only reports.
     */
    private void setBlack(String status) {
        SetBlackListReq setBlackListReq = new SetBlackListReq();
        setBlackListReq.userId = xUserInfo.getUser_id();
        setBlackListReq.black_uid = other_user_id;
        setBlackListReq.userToken = xUserInfo.getUser_token();
        setBlackListReq.status = status;
        Request.post(context, setBlackListReq, new ResCallBack<SetBlackListRsp>() {
            @Override
            public void onFailure(int statusCode, String result, Throwable error) {
                EventBus.getDefault().post(new NetworkAnomalyEvent(statusCode, 1, result));
            }

            @Override
            public void onSuccess(SetBlackListRsp bean, String responseString) {
                if (bean != null) {
                    ToastUtils.show(R.string.operation_is_successful);
                    is_black = bean.is_black;
                    if (is_black == 1) {
                        black.setText(R.string.lifting_the_blacklist);
                    } else if (is_black == 0) {
                        black.setText(R.string.blacklisted);
                        //如果是取消黑名单，就修改主页粉丝列表关注状态
                        DynamicFollowRequest followRequest = new DynamicFollowRequest();
                        followRequest.userId = xUserInfo.getUser_id();
                        followRequest.userToken = xUserInfo.getUser_token();
                        followRequest.follow_id = other_user_id;
                        followRequest.is_follow = 0;
                        DynamicListAdapterFunction.addFollow(followRequest);
                    }
                    mPopupWindow.dismiss();
                }
            }

            @Override
            public void onErrCode(String errCode, String result) {
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * EventBus main-thread handler for NetworkAnomalyEvent. Its body is empty, so events posted by
     * this class's failure callbacks cause no action here.
     */
    public void onEventMainThread(NetworkAnomalyEvent event) {
    }

    /**
     * Chooses the male drawable for sex 1 and the female drawable for anything else, and puts it
     * to the left of the age text.
     */
    private void setSex(int sex) {
        if (mAge != null) {
            Drawable drawable;
            if (sex == 1) {
                drawable = ContextCompat.getDrawable(this, R.drawable.people_white_man);
            } else {
                drawable = ContextCompat.getDrawable(this, R.drawable.people_white_girl);
            }
            mAge.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Asks for the shown user's groups, passing the viewer's id as search_user_id. The group
     * section is visible only when at least one group comes back; failure, an error code, a null
     * response or an empty list all hide it.
     */
    public void getGroup() {
        PeopleGruopReq req = new PeopleGruopReq();
        req.userId = String.valueOf(other_user_id);
        req.run_team = 2;//只有跑团
        req.search_user_id = String.valueOf(xUserInfo.getUser_id());
        Request.post(PeopleDetailsActivity.this, req, new ResCallBack<PeopleGruopRsp>() {
            @Override
            public void onFailure(int statusCode, String result, Throwable error) {
                mGroupVisibility.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(PeopleGruopRsp response, String responseString) {
                if (response != null && response.circle_info.size() > 0) {
                    mGroupVisibility.setVisibility(View.VISIBLE);
                    Analy.onEvent("my_group");
                    initGroup(response);
                } else {
                    mGroupVisibility.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrCode(String errCode, String result) {
                mGroupVisibility.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 个人主页是否路线管家
     */
    private void getRouteDirector() {
        // Reads is_director straight from the raw response string instead of a typed object. A
        // value of 1 shows the label and any other value hides it. A missing key or malformed JSON
        // only logs and leaves the label in its layout state.
        GetHoldRouteDirectorReq getHoldRouteDirector = new GetHoldRouteDirectorReq();
        Request.post(this, getHoldRouteDirector, new ResCallBack<Object>() {

            @Override
            public void onFailure(int statusCode, String result, Throwable error) {
                SLog.e("getHoldRouteDirector onFailure " + statusCode + result);
            }

            @Override
            public void onSuccess(Object response, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int isRoute = jsonObject.getInt("is_director");
                    if (isRoute == 1) {
                        mRouteDiretor.setVisibility(View.VISIBLE);
                    } else {
                        mRouteDiretor.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    SLog.e("getHoldRouteDirector JSONException");
                }
            }

            @Override
            public void onErrCode(String errCode, String result) {
                SLog.e("getHoldRouteDirector onErrCode " + errCode + result);
            }
        });
    }

    /**
     * Draws a blurred copy of the avatar as the header background, passing 20 as the blur setting,
     * with default_avatar as the fallback image.
     */
    private void loadView(String url) {
        DisplayUtil.blurTransformation(this, mHolderBG, 20, url, R.drawable.default_avatar);
    }

    /**
     * Sets the gender icon beside the name; unlike setSex, it takes a boolean that callers derive
     * from sex == 1.
     */
    private void updateUserGender(boolean isMale) {
        mSex.setImageResource(isMale ? R.drawable.people_white_man : R.drawable.people_white_girl);
    }

}
