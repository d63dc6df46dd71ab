/*
 * Displays a shareable card built from a JSON string passed in the launching intent: the user's
 * avatar and nickname, a background image, an overall injury-prevention test score, and one
 * progress row per action. onCreate is routed through the permission aspect. It builds a join
 * point and wraps the activity, bundle and join point in an OnCreateClosure. The aspect's advice
 * then calls onCreateAroundBody, which does the real setup. The title bar's right action renders
 * the shareView subtree to a bitmap and opens a share dialog, and its left action closes the
 * screen.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.milelio.shanpao.ui.training.runplan.response.SubmitScoreResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreventInjuryTestScoreShareActivity extends SPBaseActivity {
    /**
     * Static description of onCreate's execution, built once in the static initializer and reused
     * for every join point made in onCreate.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    RectImageView bg;
    RoundImageView face_icon;
    TextView user_name;
    TextView tv_title;
    TextView tv_score;
    LinearLayout score_layout;
    TextView notice_content;
    /**
     * Root of the view hierarchy that showShareLayout captures as the shared image.
     */
    View shareView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PreventInjuryTestScoreShareActivity.java",
                PreventInjuryTestScoreShareActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestScoreShareActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 73);
    }

    /**
     * score_result is the JSON form of a SubmitScoreResponse; initData reads it back under the
     * same extra key and parses it.
     */
    public static void launchActivity(Context context, String score_result) {
        Intent intent = new Intent(context, PreventInjuryTestScoreShareActivity.class);
        intent.putExtra("score_result", score_result);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        // The left action closes the screen, the middle argument is the title text, and the right
        // action starts sharing.
        return new TitleParams(
                new BaseTitle.BaseAction() {
                    @Override
                    public int getDrawable() {
                        return R.drawable.close_icon;
                    }

                    @Override
                    public void doAction(View view) {
                        finish();

                    }
                },
                SportUtils.toString(R.string.test_result_share),
                new BaseTitle.BaseAction() {
                    @Override
                    public int getDrawable() {
                        return R.drawable.fitness_share_black;
                    }

                    @Override
                    public void doAction(View view) {
                        showShareLayout();
                    }
                });
    }

    static final void onCreateAroundBody(PreventInjuryTestScoreShareActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        // Order matters: the base activity is created first, and the layout is inflated before
        // initView looks up its views. initView must also run before initData, which writes into
        // the fields initView assigns.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_test_score_result_share);
        activity.initView();
        activity.initData();
    }

    // onCreate runs through the permission aspect's advice, which invokes onCreateAroundBody
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The closure carries the values in the order OnCreateClosure.run unpacks them:
            // activity, bundle, join point.
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, checked or not, leave onCreate
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    private void initView() {
        bg = (RectImageView) findViewById(R.id.bg);
        face_icon = (RoundImageView) findViewById(R.id.face_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_score = (TextView) findViewById(R.id.tv_score);
        score_layout = (LinearLayout) findViewById(R.id.score_layout);
        notice_content = (TextView) findViewById(R.id.notice_content);
        shareView = findViewById(R.id.share_view);
    }

    private void initData() {
        String score_result = getIntent().getStringExtra("score_result");
        SubmitScoreResponse response = GsonUtils.toObject(score_result, SubmitScoreResponse.class);
        BitmapCache.display(response.backgroundUrl, bg, R.drawable.default_1_1);
        BitmapCache.display(UserInfo.get().getAvatar_src(), face_icon, R.drawable.default_avatar);
        user_name.setText(UserInfo.get().getNick_name());
        tv_title.setText("完成跑步防损-" + response.name);
        tv_score.setText("" + response.score);
        notice_content.setText("注：" + response.courseRemark);
        // Each entry in actionList gets its own inflated row, appended to score_layout in list
        // order.
        int size = response.actionList.size();
        for (int i = 0; i < size; i++) {
            SubmitScoreResponse.AcitonScore score = response.actionList.get(i);
            // The row is inflated without a parent, so its layout params are set explicitly below.
            View view = LayoutInflater.from(this).inflate(R.layout.run_plan_test_score, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView score1 = (TextView) view.findViewById(R.id.score);
            TextView total_score = (TextView) view.findViewById(R.id.total_score);
            ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            name.setText(score.name);
            score1.setText(score.score + "");
            total_score.setText(FormatUtils.format(R.string.runplan_denomintor, new Object[]{Integer.valueOf(score.actionScore)}));
            name.setTextColor(getResources().getColor(R.color.white));
            score1.setTextColor(getResources().getColor(R.color.white));
            total_score.setTextColor(getResources().getColor(R.color.white));
            // Progress is the action's score as a truncated integer percentage of its maximum: a
            // score of 7 with actionScore 9 gives 700 / 9 = 77.
            progress_bar.setProgress(score.score * 100 / score.actionScore);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 25-pixel top margin separates consecutive rows.
            layoutParams.setMargins(0, 25, 0, 0);
            view.setLayoutParams(layoutParams);
            score_layout.addView(view);
        }

    }


    public void showShareLayout() {
        // The bitmap is captured synchronously on the calling thread, so the pending dialog is
        // dismissed right after capture and before the share dialog opens.
        showPendingDialog();
        Bitmap mShareBitmap = ScreenShot.getViewBitmap(shareView);
        dismissPendingDialog();
        ShareUtils.showShareDialogContainCommunity(this, mShareBitmap, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateAroundBody a way to reach the superclass onCreate, which it cannot
     * call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
