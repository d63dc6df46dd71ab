/*
 * Shows a group's experience level: its logo over a blurred copy, the current experience, the gap
 * to the next level with a progress bar, and a web page explaining levels. onCreate does not build
 * the screen itself; it hands a closure to PermissionAspect's advice, and the closure calls
 * onCreate_aroundBody0. That method runs the real super.onCreate, sets the layout, then calls
 * initView and initData in that order. initData reads a CompanyHomeInfoResponse from the Intent
 * and falls back to zero progress when it is absent. The lifecycle callbacks forward to
 * WebViewHelper and its controller.
 */
package com.milelio.shanpao.ui.groups.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.FormatUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 团体跑等级信息
 */
public class CompanyGroupLevelActivity extends SPBaseActivity {
    /**
     * Extra key under which the launcher passes a serialized CompanyHomeInfoResponse.
     */
    public static final String KEY_EXTRA_INFO = "info";

    /**
     * Join point description for onCreate, built once in the static initializer and reused by
     * every onCreate call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private ImageView mTopBackgroundView;
    private ImageView mLogoView;
    private TextView mExperienceValueView;
    private LinearLayout mDExperienceLayout;
    private TextView mDExperienceView;
    private TextView mDExperienceValueView;
    private TextView mProgressView;
    private ProgressBar mProgressBar;
    private AdvancedWebView mWebView;

    private WebViewHelper mWebViewHelper;

    static {
        initStaticParts();
    }

    // join point describing the execution of onCreate, used by the permission advice
    private static void initStaticParts() {
        Factory factory = new Factory("CompanyGroupLevelActivity.java", CompanyGroupLevelActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.company.CompanyGroupLevelActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 50);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    /**
     * The real onCreate body, run by the closure. superOnCreate must come first so the activity is
     * created before setContentView. initView must come before initData because initData writes
     * into the views that initView binds.
     */
    static final void onCreate_aroundBody0(CompanyGroupLevelActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_company_group_level);
        activity.initView();
        activity.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the real body runs through the permission aspect's around advice
        try {
            // Packs the activity, bundle and join point into the closure's state array; the body
            // runs only if the advice proceeds through that closure.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new CompanyGroupLevelActivityOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, is rethrown unchanged through
            // sneakyThrow because onCreate cannot declare it.
            throw sneakyThrow(thrown);
        }
    }

    protected void initView() {
        RelativeLayout backLayout = findViewById(R.id.rl_company_group_level_back);
        //noinspection ConstantConditions
        ((TextView) findViewById(R.id.tv_company_group_level_title)).setText(R.string.group_company_level);
        mTopBackgroundView = findViewById(R.id.iv_company_group_level_top_bg);
        mLogoView = findViewById(R.id.iv_company_group_level_logo);
        mExperienceValueView = findViewById(R.id.tv_company_group_experience_value);
        mDExperienceLayout = findViewById(R.id.ll_company_group_d_experience);
        mDExperienceView = findViewById(R.id.tv_company_group_d_experience);
        mDExperienceValueView = findViewById(R.id.tv_company_group_d_experience_value);
        mProgressView = findViewById(R.id.tv_company_group_progress);
        mProgressBar = findViewById(R.id.pb_company_group_progress);
        mWebView = findViewById(R.id.wv_company_group_level);
        // The helper's onCloseWindow is overridden to do nothing.
        mWebViewHelper = new WebViewHelper(this, mWebView) {
            @Override
            public void onCloseWindow(WebView webView) {
            }
        };
        // A load error makes the web view INVISIBLE, so it still keeps its layout space.
        mWebViewHelper.getWebViewController()
                .addOnReceivedErrorCallback((view, error, failingUrl, request) -> mWebView.setVisibility(View.INVISIBLE));
        // The back row routes to the private onClick, which finishes the activity.
        backLayout.setOnClickListener((v) -> this.onClick(v));
    }

    protected void initData() {
        CompanyHomeInfoResponse companyHomeInfoResponse = (CompanyHomeInfoResponse) getIntent()
                .getSerializableExtra(KEY_EXTRA_INFO);
        if (companyHomeInfoResponse != null) {
            // The same logo URL fills the logo view and, blurred, the header background.
            DisplayUtil.display44(companyHomeInfoResponse.logo_url, mLogoView);
            DisplayUtil.blurTransformation(this, mTopBackgroundView, 50, companyHomeInfoResponse.logo_url, R.drawable.default_avatar);
            int experienceValue = companyHomeInfoResponse.experience_value;
            int nextExperienceValue = companyHomeInfoResponse.next_level_experience;
            mExperienceValueView.setText(String.valueOf(experienceValue));
            String nextExperienceName = companyHomeInfoResponse.next_level_name;
            // A null or empty next_level_name is treated as the top level: the gap value, progress
            // text and bar are hidden and a max-level message is shown.
            if (TextUtils.isEmpty(nextExperienceName)) {
                mDExperienceLayout.setVisibility(View.VISIBLE);
                mDExperienceView.setText(R.string.group_company_level_max_level);
                mDExperienceValueView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mDExperienceLayout.setVisibility(View.VISIBLE);
                mDExperienceView.setText(FormatUtils.format(R.string.group_company_level_next_experience_d_value, companyHomeInfoResponse.next_level_name));
                mDExperienceValueView.setVisibility(View.VISIBLE);
                // Gap to the next level; e.g. 300 of 1200 shows 900.
                mDExperienceValueView.setText(String.valueOf(nextExperienceValue - experienceValue));
                mProgressView.setVisibility(View.VISIBLE);
                mProgressView.setText(FormatUtils.format(R.string.progress_style_1, experienceValue, nextExperienceValue));
                mProgressBar.setVisibility(View.VISIBLE);
                // The percentage is computed in double and then truncated, so 300 of 1200 gives 25
                // and 1 of 3 gives 33; a zero target skips the division and sets 0.
                if (nextExperienceValue != 0) {
                    mProgressBar.setProgress((int) (experienceValue / (double) nextExperienceValue * 100));
                } else {
                    mProgressBar.setProgress(0);
                }
            }
        } else {
            // Without the extra, the experience text keeps its layout default, the gap row is
            // hidden and the progress shows 0 of 0.
            mDExperienceLayout.setVisibility(View.GONE);
            mProgressView.setText(FormatUtils.format(R.string.progress_style_1, 0, 0));
            mProgressBar.setProgress(0);
        }
        // The level introduction page loads whether or not the extra was present.
        mWebView.loadUrl(Urls.getCompanyGroupLevelIntroduceUrl());
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_company_group_level_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The lifecycle hooks forward resume and pause to the web view controller, and start, stop and
     * destroy to the helper, each after the super call.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // throwable escape; the declared return value is never produced.
        throw (T) thrown;
    }

    /**
     * Lets the static body reach SPBaseActivity.onCreate, which a static method cannot call
     * through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
