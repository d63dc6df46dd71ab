/*
 * Shows a run group's level page: the group avatar over a blurred copy of it, a score summary, and
 * an introduction page loaded into a web view. initData reads the GroupBaseInfo extra once and
 * fills the views. On each resume, hasAuth checks the group creator's authorization state, first
 * through a per-group flag in MemoryCache and then through a network auth request. Both paths end
 * in mCallback, which sets the text and style of the authorize button. Lifecycle callbacks are
 * forwarded to the WebViewHelper and its controller.
 */
package com.milelio.shanpao.ui.groups.group.level;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.MemoryCache;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.group.level.model.net.RunGroupLevelService;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.AuthRunGroupResponse;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

/**
 * 跑团等级
 */
public class RunGroupLevelActivity extends SPBaseActivity {

    /**
     * Extra key under which callers pass the Serializable GroupBaseInfo that initData reads.
     */
    public static final String KEY_EXTRA_INFO = "info";

    /**
     * Null when the extra is missing; hasAuth, authRunGroup and the auth-screen click all read it.
     */
    private GroupBaseInfo mGroupBaseInfo;

    private ImageView mTopBackgroundView;
    private ImageView mLogoView;
    private TextView mToAuthView;
    private TextView mScoreView;

    private WebViewHelper mWebViewHelper;
    private AdvancedWebView mWebView;

    @Override
    protected TitleParams getTitleParams() {
        // No base title bar is requested; the layout supplies its own back row and title text,
        // which initView wires up.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_group_level);

        initView();
        initData();
    }

    protected void initView() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_run_group_level_back);
        TextView titleView = (TextView) findViewById(R.id.tv_run_group_level_title);
        titleView.setText(R.string.group_run_level);

        mTopBackgroundView = (ImageView) findViewById(R.id.iv_run_group_level_top_bg);
        mLogoView = (ImageView) findViewById(R.id.iv_run_group_level_logo);

        TextView mViewLevelTitleView = (TextView) findViewById(R.id.tv_run_group_view_level_title);
        // Sets the underline flag so the level-detail link reads as a link.
        mViewLevelTitleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mScoreView = (TextView) findViewById(R.id.tv_run_group_score);

        mWebView = (AdvancedWebView) findViewById(R.id.wv_run_group_level);
        // onCloseWindow is overridden with an empty body, so a window-close request from the page
        // does nothing here.
        mWebViewHelper = new WebViewHelper(this, mWebView) {
            @Override
            public void onCloseWindow(WebView webWiew) {

            }
        };
        // On a load error the web view is made INVISIBLE, which hides the error page but keeps its
        // space in the layout.
        mWebViewHelper.getWebViewController().addOnReceivedErrorCallback((view, error, failingUrl, request) -> mWebView.setVisibility(View.INVISIBLE));

        mToAuthView = (TextView) findViewById(R.id.tv_run_group_to_auth);

        // All three clickable views route to the one private onClick, which switches on the view
        // id.
        backLayout.setOnClickListener(this::onClick);
        mViewLevelTitleView.setOnClickListener(this::onClick);
        mToAuthView.setOnClickListener(this::onClick);
    }

    protected void initData() {
        mGroupBaseInfo = (GroupBaseInfo) getIntent().getSerializableExtra(KEY_EXTRA_INFO);
        if (mGroupBaseInfo != null) {
            DisplayUtil.display44(mGroupBaseInfo.avatar_src, mLogoView);
            DisplayUtil.blurTransformation(this, mTopBackgroundView, 50, mGroupBaseInfo.avatar_src, R.drawable.default_avatar);

            int currentLevelScore = mGroupBaseInfo.run_group_score;
            int nextLevelScore = mGroupBaseInfo.next_level_score;
            // The remaining points are next minus current: a score of 120 with a next-level
            // threshold of 200 shows 120 and 80.
            if (nextLevelScore > 0) {
                mScoreView.setText(FormatUtils.format(R.string.group_run_summary_score, currentLevelScore, nextLevelScore - currentLevelScore));
            } else {
                // 满级后将会返回 下一等级所需跑团分数 = 0
                mScoreView.setText(FormatUtils.format(R.string.group_run_summary_max_level_score, currentLevelScore));
            }

            // Only a creator (is_creator == 1) sees the authorize button, and mCallback later sets
            // its text and style.
            if (mGroupBaseInfo.is_creator == 1) {
                mToAuthView.setVisibility(View.VISIBLE);
            } else {
                mToAuthView.setVisibility(View.GONE);
            }
        } else {
            // Without group info the button stays hidden and the summary shows zeros.
            mToAuthView.setVisibility(View.GONE);
            mScoreView.setText(FormatUtils.format(R.string.group_run_summary_score, 0, 0));
        }

        // The introduction page loads whether or not the group info was present.
        mWebView.loadUrl(Urls.getRunGroupLevelIntroduceUrl());
    }

    /**
     * Runs on every resume, so the state is checked again after returning from the auth screen.
     * Non-creators and a missing info return early, so mCallback never runs for them.
     */
    private void hasAuth() {
        if (mGroupBaseInfo == null || mGroupBaseInfo.is_creator != 1) {
            return;
        }

        // The cache key is per group id. Only a cached true skips the network; a missing or cached
        // false value triggers authRunGroup again.
        Boolean hasAuth = MemoryCache.get().get("run_group_has_auth_" + mGroupBaseInfo.run_group_id, Boolean.class);
        if (hasAuth == null || !hasAuth) {
            authRunGroup();
        } else {
            mCallback.callback(true);
        }
    }

    private void authRunGroup() {
        // onFailure is empty, so on a failed request the button keeps the state initData left it
        // in.
        RunGroupLevelService.authRunGroup(String.valueOf(mGroupBaseInfo.run_group_id), new ResCallBack<AuthRunGroupResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(AuthRunGroupResponse authRunGroupResponse, String responseString) {
                MemoryCache.get().put("run_group_has_auth_" + mGroupBaseInfo.run_group_id, true);
                mCallback.callback(true);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Only this one error code is cached as false and shown as the enabled authorize
                // button; any other code changes nothing.
                if ("307903".equals(code)) {
                    MemoryCache.get().put("run_group_has_auth_" + mGroupBaseInfo.run_group_id, false);
                    mCallback.callback(false);
                }
            }
        });
    }

    /**
     * True shows a disabled grey "authorized" label in white; false or null shows an enabled orange
     * button, in dark text, leading to the auth screen.
     */
    private Callback<Boolean> mCallback = aBoolean -> {
        mToAuthView.setVisibility(View.VISIBLE);
        if (aBoolean != null && aBoolean) {
            mToAuthView.setText(R.string.group_run_has_auth);
            mToAuthView.setEnabled(false);
            mToAuthView.setBackgroundResource(R.drawable.shape_deep_gray);
            mToAuthView.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            mToAuthView.setText(R.string.group_run_to_auth);
            mToAuthView.setEnabled(true);
            mToAuthView.setBackgroundResource(R.drawable.shape_orange);
            mToAuthView.setTextColor(ContextCompat.getColor(this, R.color.skin_text_primary));
        }
    };

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_run_group_level_back:
                this.finish();
                break;
            case R.id.tv_run_group_view_level_title:
                GoTo.toRunGroupLevelDetailActivity(this);
                break;
            case R.id.tv_run_group_to_auth:
                GoTo.toRunGroupLevelAuthActivity(this, mGroupBaseInfo);
                break;
        }
    }

    /**
     * Checks authorization again on each resume, then resumes the web view controller; pause,
     * start, stop and destroy are forwarded the same way.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hasAuth();

        mWebViewHelper.getWebViewController().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mWebViewHelper.getWebViewController().onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        mWebViewHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mWebViewHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mWebViewHelper.onDestroy();
    }
}
