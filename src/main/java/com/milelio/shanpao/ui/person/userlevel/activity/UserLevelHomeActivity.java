/*
 * Shows the user's level page: avatar and badge, level and experience text, a scrollable progress
 * bar, and a daily task list under a header. onCreate hands the activity, bundle and a join point
 * to PermissionAspect's advice inside UserLevelOnCreateClosure. The closure's run calls
 * onCreateAroundBody, which runs super.onCreate, sets the layout, then calls initView and
 * initData. Data comes from two chained posts: level info first, then daily tasks only after level
 * info succeeds with a non-null response. Both the title back button and the back key open the app
 * comment dialog instead of finishing directly.
 */
package com.milelio.shanpao.ui.person.userlevel.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.appcomment.dialog.AppCommentDialog;
import com.milelio.shanpao.ui.person.userlevel.adapter.UserLevelDailyTaskAdapter;
import com.milelio.shanpao.ui.person.userlevel.request.UserDailyTaskRequest;
import com.milelio.shanpao.ui.person.userlevel.request.UserLevelInfoRequest;
import com.milelio.shanpao.ui.person.userlevel.response.UserDailyTaskResponse;
import com.milelio.shanpao.ui.person.userlevel.response.UserLevelInfoResponse;
import com.milelio.shanpao.ui.person.userlevel.widget.UserLevelProgressBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/***
 * 我的等级
 ***/
public class UserLevelHomeActivity extends SPBaseActivity implements View.OnClickListener {

    // onCreate 的连接点，供 PermissionAspect 织入使用
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private UserLevelProgressBar uerLevelProgress;
    /**
     * Captured when the activity object is constructed. Its id and token sign both requests, and
     * its avatar source feeds the header image.
     */
    private UserInfo xUserInfo = UserInfo.get();
    /**
     * Set to the activity itself in onCreateAroundBody before initView runs, because initHeadView
     * and the request methods use it.
     */
    private Context context;
    private UserLevelDailyTaskAdapter mTaskAdapter;
    private RoundImageView my_img_user;
    private RelativeLayout rl_img_user;
    private ImageView img_v;
    private ListView list;
    private TextView tv_level;//等级
    private TextView cur_exp_value;//当前经验值
    private TextView next_level_exp_value;//升级经验值
    private RelativeLayout item_level;//等级说明
    private RelativeLayout item_achievement;//成就任务/每日任务
    private HorizontalScrollView h_scrollview;

    static {
        // Runs at class load, so onCreateStaticPart exists before the first onCreate builds a join
        // point from it.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("UserLevelHomeActivity.java", UserLevelHomeActivity.class);
        // Describes onCreate(Bundle) of this class as a method-execution join point. Being static,
        // this part is shared by every instance.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.person.userlevel.activity.UserLevelHomeActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 58);
    }

    /**
     * onCreate 的实际内容，由 PermissionAspect 通过 UserLevelOnCreateClosure 调用
     */
    static final void onCreateAroundBody(UserLevelHomeActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot use super, so superOnCreate is the bridge to the base class
        // onCreate.
        activity.superOnCreate(savedInstanceState);
        activity.context = activity;
        activity.setContentView(R.layout.activity_userlevel_home);
        // initView must come before initData, because initData uses list and my_img_user, which
        // initView looks up.
        activity.initView();
        activity.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point records this activity as both this and target, with the bundle as its
            // only argument.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The state array order (activity, bundle, join point) must match the indices that
            // UserLevelOnCreateClosure.run casts from.
            aspect.adviceOnActivityCreate(new UserLevelOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets any Throwable from the advice leave onCreate unwrapped, checked ones included.
            throw rethrow(thrown);
        }
    }

    protected void initView() {
        list = (ListView) findViewById(R.id.list);
        // A fully transparent selector hides the default press highlight on list rows.
        list.setSelector(new ColorDrawable(0x00000000));
        // Adding the header here, before initData calls setAdapter, keeps the order that older
        // ListView versions require for header views.
        initHeadView();
        uerLevelProgress = (UserLevelProgressBar) findViewById(R.id.uerLevelProgress);
        h_scrollview = (HorizontalScrollView) findViewById(R.id.h_scrollview);
        //等级说明
        item_level = (RelativeLayout) findViewById(R.id.item_level);
        //成就任务/每日任务
        item_achievement = (RelativeLayout) findViewById(R.id.item_achievement);

        item_level.setOnClickListener(this);
        item_achievement.setOnClickListener(this);

        my_img_user = (RoundImageView) findViewById(R.id.my_img_user);
        img_v = (ImageView) findViewById(R.id.img_v);
        rl_img_user = (RelativeLayout) findViewById(R.id.rl_img_user);
        tv_level = (TextView) findViewById(R.id.tv_level);
        cur_exp_value = (TextView) findViewById(R.id.cur_exp_value);
        next_level_exp_value = (TextView) findViewById(R.id.next_level_exp_value);
    }

    private void initHeadView() {
        View mHeadContent = LayoutInflater.from(context).inflate(R.layout.activity_userlevel_home_headview, null);
        list.addHeaderView(mHeadContent);
    }

    protected void initData() {
        DisplayUtil.display11(xUserInfo.getAvatar_src(), my_img_user, R.drawable.default_avatar);
        mTaskAdapter = new UserLevelDailyTaskAdapter(context);
        list.setAdapter(mTaskAdapter);
        // Starts the request chain; the adapter receives task data only after both posts succeed.
        getUserLevelInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_level://等级说明
                Analy.onEvent("My_grade_Level_introduction");
                Analy.onEvent("My_grade_Level_introduction_slide");
                GoTo.toUserLevelInfoActivity(context);
                break;

            case R.id.item_achievement://成就任务/每日任务
                Analy.onEvent("My_grade_Achievement_task");
                GoTo.toUserLevelAchievementActivity(context);
                break;
        }
    }

    /**
     * 获取等级相关信息
     */
    private void getUserLevelInfo() {
        UserLevelInfoRequest request = new UserLevelInfoRequest();
        request.userId = xUserInfo.getUser_id();
        request.userToken = xUserInfo.getUser_token();
        // All three callbacks dismiss this dialog, so every outcome closes it.
        showPendingDialog();
        Request.post(context, request, new ResCallBack<UserLevelInfoResponse>() {
            @Override
            public void onFailure(int statusCode, String msg, Throwable throwable) {
                ToastUtils.show(msg);
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(UserLevelInfoResponse response, String responseString) {
                dismissPendingDialog();
                // A null response stops here, so both setData and the task request are skipped.
                if (response == null) return;
                setData(response);
                // Called inside the success path, so tasks are requested only after level info has
                // been applied; a failure or error code ends the chain.
                getUserDailyTask();
            }

            @Override
            public void onErrCode(String err, String describe) {
                dismissPendingDialog();
                Codes.Show(context, err);
            }
        });
    }

    private void getUserDailyTask() {
        UserDailyTaskRequest request = new UserDailyTaskRequest();
        request.userId = xUserInfo.getUser_id();
        request.userToken = xUserInfo.getUser_token();
        showPendingDialog();
        Request.post(context, request, new ResCallBack<UserDailyTaskResponse>() {
            @Override
            public void onFailure(int statusCode, String msg, Throwable throwable) {
                ToastUtils.show(msg);
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(UserDailyTaskResponse response, String responseString) {
                dismissPendingDialog();
                if (response == null) return;
                mTaskAdapter.setData(response.list);
            }

            @Override
            public void onErrCode(String err, String describe) {
                dismissPendingDialog();
                Codes.Show(context, err);
            }
        });
    }

    private void setData(UserLevelInfoResponse response) {
        // An empty or null v_url hides the badge. Otherwise the badge loads with a transparent
        // placeholder.
        if (TextUtils.isEmpty(response.v_url)) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
            DisplayUtil.display11(response.v_url, img_v, R.color.transparent);
        }
        tv_level.setText(SportUtils.format(R.string.level_lv, response.cur_level));
        cur_exp_value.setText(SportUtils.format(R.string.exp_value, response.cur_exp_value));
        next_level_exp_value.setText(SportUtils.format(R.string.next_level, response.next_level_exp_value));
        //设置进度条
        float mCurExp = getCurrentLevel(response.cur_level, response.cur_level_exp_value, response.cur_exp_value, response.next_level_exp_value);
        uerLevelProgress.setCurrentLevel(mCurExp);
        // Runs after setCurrentLevel, so the scroll position is read for the new level.
        h_scrollview.smoothScrollTo(uerLevelProgress.getCurrentPostion(), 0);
    }

    /**
     * @param mlevel      等级
     * @param mLowExp     最低经验
     * @param mCurExp     当前经验
     * @param mHighestExp 升级经验
     * @return 当前的经验和等级 如：1.5  等级为1， 经验值为 (mCurExp-mLowExp)/(mCurExp-mLowExp+mHighestExp)
     */
    private float getCurrentLevel(long mlevel, long mLowExp, long mCurExp, long mHighestExp) {
        // The integer part is the level, and the fraction is gained experience over gained plus
        // mHighestExp. With level 3, lowest 200, current 260 and mHighestExp 140: 60 / (60 + 140)
        // = 0.3, giving 3.3. The float casts keep the division from truncating to 0.
        return (float)mlevel + (float)(mCurExp - mLowExp) / (float)(mCurExp - mLowExp + mHighestExp);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(new BaseTitle.BaseAction() {

            @Override
            public int getDrawable() {
                return R.drawable.title_back;
            }

            @Override
            public void doAction(View view) {
                // Same as the back key: the newAction extra, 0 when absent, is passed to the
                // comment dialog.
                AppCommentDialog.showAppComment(UserLevelHomeActivity.this, getIntent().getIntExtra("newAction", 0));
            }
        }, SportUtils.toString(R.string.my_level));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes depends on
        // AppCommentDialog.showAppComment.
        AppCommentDialog.showAppComment(this, getIntent().getIntExtra("newAction", 0));
    }

    // 不经检查地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
