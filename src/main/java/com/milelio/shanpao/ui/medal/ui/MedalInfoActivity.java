/*
 * Shows a swipeable pager of medal detail pages, one inflated page per medal, filled from a server
 * request by medal id. The launch helpers put a medal list, a start index and a push flag into the
 * Intent. onCreate hands the real setup to PermissionAspect advice, together with a closure that
 * runs onCreateBody; that setup reads the extras, finds the views and requests medal info. On
 * reply the list is replaced and filtered, pages are built, and the current page and its
 * neighbours are filled; each page change updates the arrows, refills neighbours, reports the
 * medal as viewed and logs events. Static helpers cache pushed medal messages per user and either
 * add the pushed medals to an open push-launched screen or start a new one.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.manager.ActivityManager;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share.ShareBottomBean;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.first.ViewPagerAdapter;
import com.milelio.shanpao.ui.medal.MedalShareUtils;
import com.milelio.shanpao.ui.medal.model.Medal;
import com.milelio.shanpao.ui.medal.model.MedalWallRefreshEvent;
import com.milelio.shanpao.ui.medal.model.request.MedalInfoRequest;
import com.milelio.shanpao.ui.medal.model.request.MedalShowRequest;
import com.milelio.shanpao.ui.medal.model.request.ShareUserMedalRequest;
import com.milelio.shanpao.ui.medal.model.response.MedalRIMPushResponse;
import com.milelio.shanpao.ui.medal.model.response.ShareUserMedalResponse;
import com.milelio.shanpao.ui.motion.motionresult.widget.CircleSideButton;
import com.milelio.shanpao.ui.person.appcomment.dialog.AppCommentDialog;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MedalInfoActivity extends SPBaseActivity implements View.OnClickListener, EventExtraListener {
    /**
     * Deep link opened by the jump button of an earned medal; the screen finishes only if
     * UriParser handles it.
     */
    private static final String MEDAL_MAIN_URL = "shanpao://medal/main";
    /**
     * iv_medal_icon and the page-level views below are re-pointed by initViewPagerId, so they
     * refer to whichever page was bound last.
     */
    private ImageView iv_close, iv_share, iv_medal_icon, iv_left, iv_right;
    private TextView tv_time, tv_medal_name, tv_medal_explain, tv_complete_counts;
    private LinearLayout mProgressLl;
    private CustomFontTextView mProgressTv;
    private TextView mBeyondTv;
    private MedalProgress mProgressView;
    private CircleSideButton mJumpView;
    private LinearLayout mMedalShareContentLl;
    /**
     * Key prefix for the cached push message; the user id is appended, so each user has their own
     * cached entry.
     */
    public static final String MSG_CACHE_MEDAL_PUSH = "msg_cache_medal_push";
    private RelativeLayout rl_bg;
    /**
     * Index of the shown medal, used both in medals and as the pager position; it stays -1 until
     * read from the Intent, and receiveIntentArgs finishes the screen if it is still -1.
     */
    private int currentIndex = -1;
    private int page = 1;
    private ViewPager mViewPager;
    /**
     * One inflated page per medal; initData and addMedals keep its size equal to medals.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private boolean iconCom,avatarCom;
    private boolean isRIMNewMedal = false;//是不是融云推送过来的勋章

    public boolean isRIMNewMedal() {
        return isRIMNewMedal;
    }

    public void setRIMNewMedal(boolean RIMNewMedal) {
        isRIMNewMedal = RIMNewMedal;
    }

    /**
     * Read once when the activity is constructed; its id and token go into every request this
     * screen sends.
     */
    private UserInfo xUserInfo = UserInfo.get();
    private Activity context;
    /**
     * Starts as the Intent list; entries are later swapped in place for the server's fuller Medal
     * objects.
     */
    protected ArrayList<Medal> medals;
    private boolean isQuiet = false;

    // onCreate 的执行经 PermissionAspect 织入
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        // Builds the static join point before any instance exists, so onCreate can always use it.
        initJoinPoints();
    }

    /**
     * Records a static description of onCreate's execution (name, owner, parameter and return
     * type) that the aspect receives through the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MedalInfoActivity.java", MedalInfoActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.medal.ui.MedalInfoActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 152);
    }

    /**
     * 用于打开单个勋章界面
     */
    public static void launchActivity(Context context, long medal_id) {
        // Only medal_id is set here; every other field comes from the server reply in setDate.
        ArrayList<Medal> medals = new ArrayList<>();
        medals.add(new Medal(medal_id));
        launchActivity(context, medals, 0, false);
    }

    /**
     * 用于打开多个勋章界面
     */
    public static void launchActivity(Context context, ArrayList<Medal> medals) {
        launchActivity(context, medals, 0, false);
    }

    /**
     * 用于打开多个勋章界面，指定一开始显示第几个，position=0代表第一个，以此类推
     *
     * @param medals   勋章list
     * @param position 指定的第几个下标
     */
    public static void launchActivity(Context context, ArrayList<Medal> medals, int position) {
        launchActivity(context, medals, position, false);
    }

    /**
     * 用于打开多个勋章界面，指定一开始显示第几个，position=0代表第一个，以此类推
     *
     * @param medals         勋章list
     * @param position       指定的第几个下标
     */
    public static void launchActivity(Context context, ArrayList<Medal> medals, int position, boolean isRIMNewMedal) {
        // These extra keys must match the ones receiveIntentArgs reads: "list", "position" and
        // "isRIMNewMedal".
        Intent intent = new Intent(context, MedalInfoActivity.class);
        intent.putExtra("list", medals);
        intent.putExtra("position", position);
        intent.putExtra("isRIMNewMedal", isRIMNewMedal);
        // Push launches add newAction=1, which close and back pass to AppCommentDialog. NEW_TASK
        // also lets startActivity work when the context is not an Activity.
        if (isRIMNewMedal) {
            intent.putExtra("newAction", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Order matters: the superclass onCreate runs first, and context is set before any request
     * uses it. If receiveIntentArgs already called finish, the method returns before the layout,
     * views and request are set up.
     */
    static final void onCreateBody(MedalInfoActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.context = activity;
        activity.receiveIntentArgs();
        if (activity.isFinishing()) {
            return;
        }
        activity.setContentView(R.layout.activity_medal_info);
        activity.initView();
        activity.bindListener();
        // Pages are only built in the success callback of this request, so the pager stays empty
        // until it replies.
        activity.getMedalInfo(activity.medals);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs the activity, saved state and join point into the closure whose run calls
            // onCreateBody; the advice receives that closure.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            Object[] args = {this, savedInstanceState, point};
            PermissionAspect.aspectOf().adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchecked, so onCreate keeps its plain signature.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both "list" and "position" must be present, otherwise a toast is shown and the screen
     * finishes. finish does not stop this method; onCreateBody checks isFinishing afterwards.
     */
    protected void receiveIntentArgs() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            //只有跳转过来才会有值
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("list") && bundle.containsKey("position")) {
            medals = (ArrayList<Medal>) bundle.getSerializable("list");
            currentIndex = bundle.getInt("position");

            isRIMNewMedal = bundle.getBoolean("isRIMNewMedal", false);
        } else {
            ToastUtils.show(R.string.medal_info_error);
            finish();
        }
        // An empty list or an index left at -1 is also treated as bad input.
        if (medals.isEmpty() || currentIndex == -1) {
            ToastUtils.show(R.string.medal_info_error);
            finish();
        }
    }

    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.rl_content);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_complete_counts = (TextView) findViewById(R.id.tv_complete_counts);
        // Share stays hidden until setNearMedalInfo finds that the current medal is earned.
        iv_share.setVisibility(View.GONE);
    }

    /**
     * Points the page-level view fields at the page at index. Every later setter writes into that
     * page, so this must run right before a page is filled.
     */
    private void initViewPagerId(int index) {

        View cView = mViews.get(index);
        iv_medal_icon = (ImageView) cView.findViewById(R.id.iv_medal_icon);
        tv_time = (TextView) cView.findViewById(R.id.tv_time);
        tv_medal_name = (TextView) cView.findViewById(R.id.tv_medal_name);
        tv_medal_explain = (TextView) cView.findViewById(R.id.tv_medal_explain);

        mProgressTv = cView.findViewById(R.id.tv_progress);
        mProgressView = cView.findViewById(R.id.view_progress);
        mProgressLl = cView.findViewById(R.id.ll_progress);

        mBeyondTv = cView.findViewById(R.id.tv_beyond);
        mMedalShareContentLl = cView.findViewById(R.id.ll_medal_share_content);

        mJumpView = cView.findViewById(R.id.view_jump);
    }

    protected void initData() {

        // Only adds pages that are missing, so pages already created by addMedals are reused
        // rather than inflated again.
        for (int i = mViews.size(); i < medals.size(); i++) {
            mViews.add(LayoutInflater.from(context).inflate(R.layout.layout_medal_info, mViewPager, false));

        }
        // Medals that setDate dropped leave no page behind.
        while (mViews.size() > medals.size()) {
            mViews.remove(mViews.size() - 1);
        }

        // A new adapter is made on every call, which resets the pager's pages.
        mAdapter = new ViewPagerAdapter(mViews);

        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side alive, matching the three pages setNearMedalInfo fills.
        mViewPager.setOffscreenPageLimit(1);
        // initData runs again after addMedals refetches, so old listeners are cleared to avoid
        // stacking duplicates.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Compares against the old index before it is updated to tell the swipe direction;
                // moving from 2 to 3 logs the forward event, and moving from 3 to 2 logs the other
                // one.
                if (position > currentIndex) {
                    MiguMonitor.onEvent("1030017",getOnEventExtra());
                } else {
                    MiguMonitor.onEvent("1030018",getOnEventExtra());
                }
                // Must update before the calls below, since they all read getCurrentMedal.
                currentIndex = position;
                refreshViews();
                setNearMedalInfo();
                pushRead();
                pushPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the initial arrow state; later changes come from onPageSelected.
        refreshViews();
    }

    protected void bindListener() {
        iv_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

    }

    /**
     * 获得当前medal_id
     */

    private long getMedalId() {
      // Gives -1 when currentIndex is out of range, through getCurrentMedal's fallback.
      return getCurrentMedal().medal_id;

    }


    /**
     * Shows an arrow only where there is a page to move to. With 3 medals, index 0 shows only the
     * right arrow, index 1 shows both and index 2 shows only the left arrow; a single medal hides
     * both.
     */
    private void refreshViews() {
        if (medals.size() == 1) {
            iv_left.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
        } else if ((medals.size() - 1) != currentIndex) {
            iv_right.setVisibility(View.VISIBLE);
            if (currentIndex == 0) {
                iv_left.setVisibility(View.INVISIBLE);
            } else {
                iv_left.setVisibility(View.VISIBLE);
            }
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 获取勋章信息
     */
    public void getMedalInfo(List<Medal> medal_ids) {
        // Joins the ids with commas, for example ids 5 and 9 give "5,9" once the trailing comma is
        // removed.
        StringBuilder sb = new StringBuilder();
        for (Medal mMedal : medal_ids) {
            sb.append(mMedal.medal_id);
            sb.append(",");
        }
        // Needs at least one medal, since lastIndexOf returns -1 on an empty builder.
        sb.deleteCharAt(sb.lastIndexOf(","));
        MedalInfoRequest request = new MedalInfoRequest();
        request.userId = xUserInfo.getUser_id();
        request.userToken = xUserInfo.getUser_token();
        request.medal_ids = sb.toString();
        // Each of the three callbacks dismisses the dialog.
        showPendingDialog();
        Request.post(context, request, new ResCallBack<SpListResponse<Medal>>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(SpListResponse<Medal> response, String responseString) {
                // setDate must run before initData, so the page count matches the filtered list.
                setDate(response);
                initData();

                // For other indices, setCurrentItem fires onPageSelected, which performs these
                // same three steps.
                if (currentIndex == 0) {//setCurrentItem(0)不会调用OnPageChange
                    pushRead();
                    pushPoint();
                    setNearMedalInfo();
                } else {
                    mViewPager.setCurrentItem(currentIndex, false);
                }
                dismissPendingDialog();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(context, code);
            }
        });
    }

    //用返回的勋章信息替换本地勋章，并去掉名称为空的勋章
    private void setDate(SpListResponse<Medal> response) {
        // Swaps each local medal for the server medal with the same id at the same position, then
        // drops every medal whose name is empty. Local entries with no server match keep their
        // id-only object. For example, local ids [5, 9, 12] with a reply for 5 and 12 end as [5,
        // 12] if 9 has no name.
        List<Medal> resultMedals = response.list;
            for (int i1 = 0; i1 < medals.size(); i1++) {
                long currentKey = medals.get(i1).medal_id;

                for (Medal medalInfo : resultMedals) {
                    if (medalInfo.medal_id == currentKey) {
                        // Removing and re-adding at i1 keeps the original order.
                        medals.remove(i1);
                        medals.add(i1, medalInfo);
                    }
                }
            }

        // deleteCount shifts the read index left after each removal while the loop bound stays at
        // the original size, so each original element is checked once. For [A, unnamed, C]: i=1
        // removes the unnamed one, then i=2 reads index 1, which is C.
        int deleteCount = 0;
        for (int i = 0; i < medals.size() + deleteCount; i++) {
            Medal medal = medals.get(i-deleteCount);
            if (TextUtils.isEmpty(medal.medal_name)) {
                medals.remove(i-deleteCount);
                deleteCount++;
            }
        }

    }

    /**
     * Fills the current page and its two neighbours; the bounds check skips positions before 0 and
     * past the end.
     */
    private void setNearMedalInfo() {

        if (medals == null || medals.isEmpty())
            return;
        for (int i = -1; i < 2; i++) {//加载前后一个
            if (currentIndex + i >= 0 && currentIndex + i < medals.size()) {

                // Must run before the setters below, which write into the page it binds.
                initViewPagerId(currentIndex + i);

                final Medal curMedal = medals.get(currentIndex + i);

                DisplayUtil.display44(curMedal.getMedal_picture(), iv_medal_icon, R.drawable.medal_default);

                tv_medal_name.setText(curMedal.medal_name);
                tv_medal_explain.setText(curMedal.medal_desc);

                // An earned medal shows its date and winDesc, hides progress, and offers a jump to
                // the medal main screen.
                if (curMedal.is_get_medal == 1) {
                    // medal_get_time is multiplied by 1000 before being treated as milliseconds;
                    // the long literal 1000l makes the product a long.
                    tv_time.setText(SportUtils.toString(SportUtils.toDateY_M_D(curMedal.medal_get_time * 1000l), "获得"));

                    mProgressLl.setVisibility(View.GONE);

                    mBeyondTv.setVisibility(View.VISIBLE);
                    mBeyondTv.setText(curMedal.winDesc);

                    mJumpView.setText(getResources().getString(R.string.jump_to_madel_malls));
                    mJumpView.setVisibility(View.VISIBLE);
                    mJumpView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The flag is set before the jump and reset to -1 if the URI is not
                            // handled.
                            MedalWallActivity.JUMP_FROM_MEDAL_FLAG = 1;
                            if(UriParser.handleUri(context,Uri.parse(MEDAL_MAIN_URL))) {
                                finish();
                            }else{
                                ToastUtils.show(SportUtils.toString(R.string.jump_error));
                                MedalWallActivity.JUMP_FROM_MEDAL_FLAG = -1;
                            }
                        }
                    });


                } else {
                    tv_time.setText("");
                    // The progress row shows only when progress_bar is 1; Float division turns
                    // count 3 and condition 10 into 0.3 rather than integer 0.
                    if (curMedal.progress_bar == 1) {
                        mProgressLl.setVisibility(View.VISIBLE);
                        mProgressTv.setText(SportUtils.format(R.string.medal_achieved, curMedal.count_value, curMedal.condition_value));
                        mProgressView.setCurrentProgress(Float.valueOf(curMedal.count_value) / Float.valueOf(curMedal.condition_value));
                    } else {
                        mProgressLl.setVisibility(View.GONE);
                    }

                    mBeyondTv.setVisibility(View.GONE);

                    // The jump button needs both a jump_url and time_status 1; otherwise it is
                    // hidden.
                    if (!TextUtils.isEmpty(curMedal.jump_url) && curMedal.time_status == 1) {
                        mJumpView.setVisibility(View.VISIBLE);
                        mJumpView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                 if(UriParser.handleUri(context, Uri.parse(curMedal.jump_url))){
                                     finish();
                                 }else {
                                     ToastUtils.show(SportUtils.toString(R.string.jump_error));
                                 }
                            }
                        });
                    } else {
                        mJumpView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Decided by the current medal, not by the last page bound in the loop above.
        if (getCurrentMedal().is_get_medal == 1) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                //点退出时就弹评论弹框
                AppCommentDialog.showAppComment(this, getIntent().getIntExtra("newAction", 0));
                break;
            case R.id.iv_share:
                Analy.onEvent("medal_share", "medal_id", String.valueOf(getCurrentMedal().medal_id));
                MiguMonitor.onEvent("5010167");
                shareMedal();
                break;
            case R.id.iv_left:
                // Left updates currentIndex before moving; right leaves the update to
                // onPageSelected.
                currentIndex--;
                mViewPager.setCurrentItem(currentIndex);
                break;
            case R.id.iv_right:
                mViewPager.setCurrentItem(currentIndex + 1);
                break;
        }
    }

    private void shareMedal() {
        // Sharing first asks the server for share info; the image itself is built in doShare.
        getShareInfo();
    }

    /**
     * Builds a vertical slide measured in multiples of the view's own height, for example 0 to -1
     * moves up by one full height, over 800 ms at linear speed, without keeping the end position.
     */
    private Animation getTranslateAnimation(float start, float end) {
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF,
                end);
        translateAnimation.setDuration(800);
        translateAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
        translateAnimation.setFillAfter(false);
        return translateAnimation;
    }

    /**
     * 获取勋章分享信息
     */

    public void getShareInfo() {
        ShareUserMedalRequest request = new ShareUserMedalRequest();
        request.userId = xUserInfo.getUser_id();
        request.userToken = xUserInfo.getUser_token();
        // Uses the medal shown at tap time.
        request.medal_id = getMedalId();
        showPendingDialog();
        Request.post(context, request, new ResCallBack<ShareUserMedalResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(ShareUserMedalResponse response, String responseString) {
                dismissPendingDialog();
                doShare(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                dismissPendingDialog();
            }
        });
    }
    /**
     * Out-of-range indices give a new Medal(-1) instead of null, so callers can always read
     * fields; changes made to that fallback object are not kept.
     */
    private Medal getCurrentMedal() {
        if (currentIndex < medals.size() && currentIndex > -1) {
           return medals.get(currentIndex);
        }
        return new Medal(-1L);
    }
    private void doShare(ShareUserMedalResponse response) {
        // Rebinds the fields to the shown page, so the snapshot captures its share content rather
        // than a neighbour's.
        initViewPagerId(currentIndex);
        // Renders mMedalShareContentLl to a bitmap for the share sheet; the callback logs one
        // event per chosen channel, using the current medal's id.
        MedalShareUtils.shareMedal(this, ShareUtils.getBitmap(mMedalShareContentLl, -1, false),new ShareBottomBean(Urls.getNewDownloadShareQr("CK1401654260769"), "5010167", "1008"), which -> {
                switch (which) {
                    case 1://微信
                        Analy.onEvent("medal_details_share_wxsession", "medal_id", getCurrentMedal().medal_id);
                        break;
                    case 2://朋友圈
                        Analy.onEvent("medal_details_share_wxtimeline", "medal_id", getCurrentMedal().medal_id);
                        break;
                    case 5://微博
                        Analy.onEvent("medal_details_share_sina", "medal_id", getCurrentMedal().medal_id);
                        break;
                    case 6://QQ
                        Analy.onEvent("medal_details_share_qq", "medal_id", getCurrentMedal().medal_id);
                        break;
                    case 7://空间
                        Analy.onEvent("medal_details_share_qzone", "medal_id", getCurrentMedal().medal_id);
                        break;
                }
        });

    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    private void pushPoint() {
        Analy.onEvent("medal_details", "medal_ID", String.valueOf(getCurrentMedal().medal_id));
        Analy.onEvent("medal_details_share", "medal_id", getCurrentMedal().medal_id );
        Analy.onEvent("medal_details_slide", "medal_ID", String.valueOf(getCurrentMedal().medal_id));
    }

    /**
     * 阅读勋章
     */
    public void pushRead() {
        // Only the first view marks the medal as browsed locally and posts a refresh event
        // carrying its id. The show request below is sent on every call, and its replies are
        // ignored.
        if (getCurrentMedal().is_browse == 0) {
            // Sticks only when the index is in range, since getCurrentMedal then returns the
            // stored object.
            getCurrentMedal().is_browse = 1;
            MedalWallRefreshEvent event = new MedalWallRefreshEvent(1);
            event.setMedalId(getMedalId());
            EventBus.getDefault().post(event);
        }

        MedalShowRequest request = new MedalShowRequest();
        request.userId = xUserInfo.getUser_id();
        request.userToken = xUserInfo.getUser_token();
        request.medal_id = getMedalId();
        Request.post(context, request, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(Object o, String responseString) {

            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }

    /**
     * viewPager添勋章
     */
    public void addMedals(List<Medal> newMedals) {
        // Adds pushed medals whose ids are not in the list yet, each with its own page. If the
        // adapter already exists, it notifies it, updates the arrows and refetches every medal,
        // which rebuilds the pages through initData.
        boolean isAdded = false;

        for (int i = 0; i < (newMedals.size()); i++) {
            boolean isHave = false;
            for (int j = 0; j < medals.size(); j++) {
                // Since each added medal joins medals at once, a repeated id inside newMedals is
                // also skipped.
                if (newMedals.get(i).medal_id == medals.get(j).medal_id) {
                    isHave = true;
                }
            }
            if (!isHave) {
                isAdded = true;
                medals.add(newMedals.get(i));
                mViews.add(LayoutInflater.from(context).inflate(R.layout.layout_medal_info, mViewPager, false));
            }
        }

        if (isAdded && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            refreshViews();

            getMedalInfo(medals);
        }
    }

    @Override
    public void showProgressDialog(Context context, boolean needCancle) {
        ProgressDialogUtils.showHUD(context, needCancle);
    }


    @Override
    public void closeProgressDialog() {
        // Any error while closing the HUD is ignored.
        try {
            ProgressDialogUtils.closeHUD();
        } catch (Exception e) {
        }
    }

    /**
     * 处理本地缓存的勋章推送消息
     */
    public static void checkMedalMessage() {
        // Runs the cached message for the current user if there is one, then always clears the
        // cache so it is handled once.
        String msg = MedalInfoActivity.getMedalMessage(ShanPaoApplication.getInstance());
        if (!TextUtils.isEmpty(msg)) {
            MedalInfoActivity.pushMedalActivity(msg);
        }
        //清空本地缓存的勋章推送消息
        MedalInfoActivity.saveMedalMessage(ShanPaoApplication.getInstance(), "");
    }


    /**
     * 融云推送
     *
     * @param msgExtra 推送长连接消息的string
     */
    public static void pushMedalActivity(String msgExtra) {
        // medalId holds comma-separated ids, for example "5,,9" gives 5 and 9 with empty pieces
        // skipped; a non-numeric piece makes Long.valueOf throw NumberFormatException.
        MedalRIMPushResponse mMedalRes = GsonUtils.toObject(msgExtra, MedalRIMPushResponse.class);
        if (mMedalRes != null && !TextUtils.isEmpty(mMedalRes.medalId)) {

            ArrayList<Medal> newMedals = new ArrayList<>();
            String[] strs = mMedalRes.medalId.split(",");
            for (String s : strs) {
                if (!TextUtils.isEmpty(s)) {
                    newMedals.add(new Medal(Long.valueOf(s)));
                }
            }

            //启动MedalActivity
            Activity curActivity = ActivityManager.get().getCurrentActivity();
            // Pushed medals join the open screen only if it is a MedalInfoActivity launched from a
            // push; otherwise a new push-flagged screen starts at index 0.
            if (MedalInfoActivity.class.getName().equals(curActivity.getClass().getName())
                    && ((MedalInfoActivity) curActivity).isRIMNewMedal()) {

                //当前打开的是勋章详情页，并且是融云推送过来的
                MedalInfoActivity mActivity = (MedalInfoActivity) curActivity;
                //只把不一样的加进来, 更新
                mActivity.addMedals(newMedals);

            } else {
                launchActivity(curActivity, newMedals, 0, true);
            }
        }
    }


    /*
    * uId 为用户ID 不区分老用户新用户
    * */
    public static void saveMedalMessage(Context context, String msg) {
        // The key includes the user id, so saving and reading must happen under the same logged-in
        // user.
        String uId = String.valueOf(UserInfo.get().getUser_id());
        SharedPreferencesUtils.saveSharedPreferences(context, MSG_CACHE_MEDAL_PUSH + uId, msg);
    }

    public static String getMedalMessage(Context context) {
        String uId = String.valueOf(UserInfo.get().getUser_id());
        // Returns an empty string when nothing is saved, which checkMedalMessage treats as no
        // message.
        return SharedPreferencesUtils.getSharedPreferences(context).getString(MSG_CACHE_MEDAL_PUSH + uId, "");
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling: it shows the comment dialog with newAction and logs
        // an event, without calling the superclass.
        AppCommentDialog.showAppComment(this, getIntent().getIntExtra("newAction", 0));
        MiguMonitor.onEvent("1030014",getOnEventExtra());
    }

    @Override
    public Map<String, String> getOnEventExtra() {
        // Extra data for monitor events: the current medal id, or -1 when the index is out of
        // range.
        Map<String,String> map = new HashMap<>();
        map.put("medal_id",String.valueOf(getCurrentMedal().medal_id));
        return map;
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    // 不声明受检异常地抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so a checked exception passes through without being
        // declared; the return type lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody call the superclass onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
