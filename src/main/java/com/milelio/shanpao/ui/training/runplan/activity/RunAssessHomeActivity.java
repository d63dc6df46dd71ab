/*
 * Shows the user's running-ability assessment screen. It requests the assessment record, stores
 * the response in the RunAssessData repository, and fills a score header, a seven-axis radar
 * chart, an optional trend chart, per-type score rows, and up to two recommended plans and two
 * single tasks. onCreate binds views first, then registers the repository, starts the request and
 * draws the radar at once from whatever the repository holds; the success callback redraws it. The
 * response kept in mResponse is shared by the fill methods, the click handler and the popup menu,
 * whose button only appears once a response has arrived. Sharing captures the scroll content as a
 * bitmap and reuses it.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareBottomBean;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.ListPopup;
import com.milelio.shanpao.ui.motion.runassess.model.net.RunAssessService;
import com.milelio.shanpao.ui.motion.runassess.model.net.response.GetAssessRecordResponse;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.milelio.shanpao.ui.training.runplan.bean.RunAssessData;
import com.milelio.shanpao.ui.training.runplan.constant.RunPlanConstant;
import com.milelio.shanpao.ui.training.runplan.widget.CanvasGraphView;
import com.milelio.shanpao.ui.training.runplan.widget.FourDivideTextView;
import com.milelio.shanpao.ui.training.runplan.widget.RadarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑力评估主界面
 */

public class RunAssessHomeActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * The scrollable content that doShare turns into the share image.
     */
    private ScrollView mContainerShare;

    private TextView mBeyondTv;
    private RadarView mRadarChart;

    private TextView mScoreTv;
    private TextView mLevelNameTv;
    private NetworkAnomalyLayout mNal;

    /**
     * Radar values, one per entry of mRadarTitleValue and in the same order; setChartData reuses
     * this list instead of allocating a new one on each redraw.
     */
    private ArrayList<Float> mData;
    private ImageView mMoreIv;
    /**
     * Built lazily on the first tap of the more button and kept afterwards, so its entries reflect
     * isHaveData at that moment.
     */
    private ListPopup mPopup;

    /**
     * Screenshot taken on the first share and reused by every later share in this activity
     * instance.
     */
    private Bitmap mShareBitmap;
    /**
     * Last successful response; null until getAssessRecord succeeds, which the click handlers
     * check before reading its lists.
     */
    private GetAssessRecordResponse mResponse;
    private TextView mRunTrendTv;
    private CanvasGraphView mChartLine;

    private LinearLayout mSubLevelsContainer;
    private TextView   mUserNameTv;
    private ImageView mRecommendBg1Iv;
    private ImageView         mRecommendBg2Iv;
    private TextView          mRecommendTitleTv;
    private TextView          mRecommendDesc1Tv;
    private TextView          mRecommendPlanTitle1Tv;
    private TextView          mRecommendDesc2Tv;
    private TextView          mRecommendPlanTitle2Tv;
    private LinearLayout      mReconmendPlan2Container;
    private LinearLayout      mPromoteContainer;
    private LinearLayout      llSingleTask;
    private TextView singleTaskDesc;
    private AdImageView       singleTaskBg1;
    private AdImageView       singleTaskBg2;
    private TextView          singleTaskPlanTitle1;
    private TextView          singleTaskPlanTitle2;
    private View              singleTaskLayout2;
    private RoundImageView mAvatar;

    /**
     * Run types shown on the radar, in axis order; getChartTitle and setChartData both walk this
     * array, so titles and values stay aligned by index.
     */
    private int[] mRadarTitleValue = {-1, 0, 1, 2, 3, 4, 5};
    /**
     * True only when the response reported haveData == 1; decides between the empty page and the
     * filled header, and whether the share entry is offered.
     */
    private boolean                 isHaveData;

    @Override
    protected TitleParams getTitleParams() {
        // Returns no title parameters; the layout carries its own back and more buttons, wired in
        // initView.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initData, because initRadar and the request callback write
        // straight into them.
        setContentView(R.layout.activity_runassess_home);
        initView();
        initData();
    }

    private void initView() {
        ImageView mBackIv = (ImageView)findViewById(R.id.iv_back);
        mMoreIv = (ImageView)findViewById(R.id.iv_more);
        mContainerShare = (ScrollView)findViewById(R.id.share_container);
        mBeyondTv = (TextView)findViewById(R.id.tv_beyond);
        mRadarChart = (RadarView)findViewById(R.id.radar_runassess);

        mScoreTv = (TextView)findViewById(R.id.tv_score);
        mLevelNameTv = (TextView)findViewById(R.id.tv_level_name);

        mNal = (NetworkAnomalyLayout)findViewById(R.id.nal);
        // Hidden until the request succeeds, so the popup menu cannot be opened before isHaveData
        // is known.
        mMoreIv.setVisibility(View.GONE);

        mBackIv.setOnClickListener(this);
        mMoreIv.setOnClickListener(this);

        mRunTrendTv = (TextView)findViewById(R.id.tv_run_trend);
        mChartLine = (CanvasGraphView)findViewById(R.id.line_chart);

        mSubLevelsContainer = (LinearLayout)findViewById(R.id.container_sub_levels);

        mAvatar = (RoundImageView) findViewById(R.id.avatar);
        mUserNameTv = (TextView)findViewById(R.id.tv_user_name);
        mRecommendTitleTv = (TextView)findViewById(R.id.tv_recommend_title);
        mRecommendDesc1Tv = (TextView)findViewById(R.id.tv_recommend_desc1);
        mRecommendBg1Iv = (ImageView) findViewById(R.id.iv_recommend_bg1);
        mRecommendPlanTitle1Tv = (TextView)findViewById(R.id.tv_recommend_plan_title1);
        mRecommendDesc2Tv = (TextView)findViewById(R.id.tv_recommend_desc2);
        mRecommendBg2Iv = (ImageView) findViewById(R.id.iv_recommend_bg2);
        mRecommendPlanTitle2Tv = (TextView)findViewById(R.id.tv_recommend_plan_title2);
        mReconmendPlan2Container = (LinearLayout)findViewById(R.id.container_reconmend_plan2);
        mPromoteContainer = (LinearLayout)findViewById(R.id.container_promote);
        llSingleTask = (LinearLayout)findViewById(R.id.ll_single_task);
        singleTaskDesc = (TextView)findViewById(R.id.tv_single_task_desc);
        singleTaskBg1 = (AdImageView) findViewById(R.id.iv_single_task_bg1);
        singleTaskBg2 = (AdImageView) findViewById(R.id.iv_single_task_bg2);
        singleTaskPlanTitle1 = (TextView)findViewById(R.id.tv_single_task_plan_title1);
        singleTaskPlanTitle2 = (TextView)findViewById(R.id.tv_single_task_plan_title2);
        singleTaskLayout2 = findViewById(R.id.single_task_layout2);


        mRunTrendTv.setOnClickListener(this);
        mRecommendBg1Iv.setOnClickListener(this);
        mRecommendBg2Iv.setOnClickListener(this);
        singleTaskBg1.setOnClickListener(this);
        singleTaskBg2.setOnClickListener(this);

        // The trend chart stays hidden until setOtherData finds at least two history points.
        mChartLine.setVisibility(View.GONE);
    }

    private void initData() {
        // Registration is paired with unregister in onDestroy.
        SPRepository.get(RunAssessData.class).register();
        getAssessRecord();
        // Runs while the request is still pending, so the first radar is drawn from whatever the
        // repository already holds, with 0 for each missing type.
        initRadar();
    }

    private void showPopMenu() {
        if (mPopup == null) {
            List<Pair<String, Runnable>> list = new ArrayList<>();
            if (isHaveData) {
                // The share entry is only added when there is assessment data to show.
                list.add(new Pair<String, Runnable>("晒跑力", () -> doShare()));
            }
            list.add(new Pair<String, Runnable>("跑力介绍", () -> GoTo.toWebActivity(this,
                    RunPlanConstant.RUNPLAN_URL_RUNASSESS_INTRODUCTION, false, "跑力介绍")));
            mPopup = new ListPopup(this, list).setPaddingRight(DimensionUtils.getPixelFromDp(10));
        }
        mPopup.show(mMoreIv);
    }

    private void initRadar() {
        mRadarChart.setTitles(getChartTitle());
        // Matches the 0–100 range that getScorePercentRatio produces.
        mRadarChart.setMaxValue(100f);
        mRadarChart.setValuePaintColor(0xfffeb354);
        mRadarChart.setStrokeWidth(3f);
        mRadarChart.setMainPaintColor(0x66888888);
        mRadarChart.setCircleRadius(3);
        mRadarChart.setTextPaintTextSize(DisplayUtils.sp2px(14));
        mRadarChart.setInnerAlpha(0xa6);
        mRadarChart.setLableCount(2);
        mRadarChart.setZeroPointPadding(28);
        mRadarChart.setDrawLabels(false);
        mRadarChart.setShowValueText(false);
        setChartData();
    }

    private void getAssessRecord() {
        showPendingDialog();
        RunAssessService.getAssessRecord(new APICallback<GetAssessRecordResponse>() {
            @Override
            public void onSuccess(GetAssessRecordResponse response) {
                dismissPendingDialog();
                mResponse = response;
                // Derived before setData, which branches on it.
                isHaveData = response.haveData == 1;
                // Only a successful response reveals the menu; on failure or error code the button
                // stays hidden.
                mMoreIv.setVisibility(View.VISIBLE);
                // Stored before setData, because setChartData reads scores through the repository
                // rather than from this response.
                SPRepository.get(RunAssessData.class).setGetAssessRecordResponse(response);
                setData(response);
                // Runs whether or not haveData was 1, so trend, rows and recommendations are
                // filled even behind the empty page.
                setOtherData();
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures only close the progress dialog; the screen keeps its initial state and
                // no retry is made.
                dismissPendingDialog();
            }

            @Override
            public void onErrorCode(String code) {
                dismissPendingDialog();
            }
        });
    }

    private void setData(GetAssessRecordResponse response) {
        // Without data, the empty page covers the content and the score, level and radar are left
        // untouched.
        if (!isHaveData) {
            mNal.setVisibility(View.VISIBLE);
            mNal.showEmptyPage(R.drawable.runassess_no_data_drawable, SportUtils.toString(R.string.runass_no_data_string));
            return;
        } else {
            mNal.setVisibility(View.GONE);
        }
        // A zero average shows the placeholder and leaves the level name view as it was, so the
        // beyond text falls back to the existing text or to the default user label.
        if (response.averageScore == 0) {
            mScoreTv.setText(R.string.run_assess_placeholder);
        } else {
            mScoreTv.setText(String.valueOf(response.averageScore));
            mLevelNameTv.setText(response.levelName);
        }

        String levelName = mLevelNameTv.getText().toString();
        levelName = TextUtils.isEmpty(levelName) ? getResources().getString(R.string.shanpao_user) : levelName;
        // Fills the runassess_beyond template with the over-step value and the level name, each
        // wrapped in orange bold font tags that Html.fromHtml renders.
        String mBeyondString = SportUtils.format(R.string.runassess_beyond, "<font color=\"#ff8f00\"><b>" + response.overStep + "</b></font>", "<font color=\"#ff8f00\"><b>" + levelName + "</b></font>");
        mBeyondTv.setText(Html.fromHtml(mBeyondString));

        setChartData();
    }

    private void setOtherData() {
        if (mResponse == null) {
            return;
        }
        // A trend line needs at least two points; with zero or one history entry, the title and
        // chart are hidden together.
        if (mResponse.scoreHistoryMap != null && mResponse.scoreHistoryMap.size() >= 2) {
            mRunTrendTv.setVisibility(View.VISIBLE);
            mChartLine.setVisibility(View.VISIBLE);
            mChartLine.setData(mResponse.scoreHistoryMap);
            mChartLine.clearFocus();
        } else {
            mRunTrendTv.setVisibility(View.GONE);
            mChartLine.setVisibility(View.GONE);
        }

        // Cleared first so repeated calls rebuild the rows instead of appending duplicates.
        mSubLevelsContainer.removeAllViews();
        for (GetAssessRecordResponse.Score score : mResponse.list) {
            FourDivideTextView levelView = FourDivideTextView.createDefaultRunAsss(this, RunAssessData.getTypeName(score.runType), SportUtils.toTimeLong(score.runTime), String.valueOf(score.score), score.sportLevel, score.motionId);
            // One 40dp full-width row per score: type name, formatted run time, score, level and
            // motion id.
            mSubLevelsContainer.addView(levelView, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(40));
        }

        // 推荐方案
        if (mResponse.upPlanList == null || mResponse.upPlanList.isEmpty()) {
            mPromoteContainer.setVisibility(View.GONE);
        } else {
            // The first plan's main title is copied onto the response and used as the section
            // heading.
            mResponse.mainTitle = mResponse.upPlanList.get(0).mainTitle;
            DisplayUtil.displayHead(mAvatar);
            mUserNameTv.setText(UserInfo.get().getNick_name());

            mRecommendTitleTv.setText(mResponse.mainTitle);
            mRecommendDesc1Tv.setText(mResponse.upPlanList.get(0).title);
            BitmapCache.display(mResponse.upPlanList.get(0).imgUrl, mRecommendBg1Iv);
            mRecommendPlanTitle1Tv.setText(mResponse.upPlanList.get(0).planName);
            // With a single plan, the second card is hidden; onClick only reads index 1 when that
            // card is tapped.
            if (mResponse.upPlanList.size() == 1) {
                mReconmendPlan2Container.setVisibility(View.GONE);
            } else {
                mRecommendDesc2Tv.setText(mResponse.upPlanList.get(1).title);
                BitmapCache.display(mResponse.upPlanList.get(1).imgUrl, mRecommendBg2Iv);
                mRecommendPlanTitle2Tv.setText(mResponse.upPlanList.get(1).planName);
            }
        }

        // 推荐单次任务
        if (mResponse.singleTaskList == null || mResponse.singleTaskList.isEmpty()) {
            llSingleTask.setVisibility(View.GONE);
        } else {
            singleTaskDesc.setText(mResponse.singleTaskList.get(0).title);
            BitmapCache.display(mResponse.singleTaskList.get(0).imgUrl, singleTaskBg1);
            singleTaskPlanTitle1.setText(mResponse.singleTaskList.get(0).planName);
            // Same rule as the plans: a one-element list hides the second task card.
            if (mResponse.singleTaskList.size() == 1) {
                singleTaskLayout2.setVisibility(View.GONE);
            } else {
                BitmapCache.display(mResponse.singleTaskList.get(1).imgUrl, singleTaskBg2);
                singleTaskPlanTitle2.setText(mResponse.singleTaskList.get(1).planName);
            }
        }
    }

    public void setChartData() {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // For each radar type, a missing score becomes 0, while a present score is scaled to at
        // least 28 by getScorePercentRatio, so a real low score still draws away from the centre.
        for (int type : mRadarTitleValue) {
            GetAssessRecordResponse.Score score = SPRepository.get(RunAssessData.class).getScoreByType(type);
            if (score == null) {
                mData.add(0f);
            } else {
                mData.add(getScorePercentRatio(score.score));
            }
        }
        mRadarChart.setData(mData);
        // Forces a redraw, since setData alone is followed here by an explicit invalidate.
        mRadarChart.invalidate();
    }

    private String[] getChartTitle() {
        String[] chartTitle = new String[mRadarTitleValue.length];
        for (int i = 0; i < chartTitle.length; i++) {
            chartTitle[i] = RunAssessData.getTypeName(mRadarTitleValue[i]);
        }

        return chartTitle;
    }

    private float getScorePercentRatio(int score) {
        // Clamps the score to the range 280–1000 and maps it to percent of 1000; for example 150 →
        // 280 → 28.0, 640 → 64.0 and 1200 → 1000 → 100.0.
        int num = score >= 280 ? score : 280;
        num = num <= 1000 ? num : 1000;
        return (num / 1000f) * 100f;
    }

    private String dealRunScoreDesc() {
        if (mResponse == null) {
            return "";
        } else if (mResponse.runScoreDes != null && mResponse.runScoreDes.length > 0) {
            // Builds HTML for the trend dialog. Each entry is split on "||" into a heading and a
            // body, and headings are numbered from 1; for example "Pace||Keep steady" gives an
            // orange bold "1、Pace", a line break, "Keep steady" and another break. An entry
            // without "||" keeps its whole text as the heading with an empty body.
            StringBuffer buffer = new StringBuffer();
            int index = 1;
            for (String s : mResponse.runScoreDes) {
                String[] ss = s.split("\\|\\|");
                buffer.append("<font color=\"#ff8f00\"><b>");
                buffer.append(index++);
                buffer.append("、");
                buffer.append(ss[0]);
                buffer.append("</b></font>");
                buffer.append("<br/>");
                buffer.append(ss.length > 1 ? ss[1] : "");
                buffer.append("<br/>");
            }
            return buffer.toString();
        }
        // Reached when runScoreDes is null or empty, giving an empty dialog message.
        return "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showPopMenu();
                break;
            case R.id.iv_recommend_bg1:
                // Taps before the request succeeds are ignored; the index read below matches the
                // card filled in setOtherData.
                if (mResponse == null) {
                    return;
                }
                UriParser.handleUri(this, Uri.parse(mResponse.upPlanList.get(0).clickUrl));
                break;
            case R.id.iv_recommend_bg2:
                if (mResponse == null) {
                    return;
                }
                UriParser.handleUri(this, Uri.parse(mResponse.upPlanList.get(1).clickUrl));
                break;
            case R.id.iv_single_task_bg1:
                if (mResponse == null) {
                    return;
                }
                UriParser.handleUri(this, Uri.parse(mResponse.singleTaskList.get(0).clickUrl));
                break;
            case R.id.iv_single_task_bg2:
                if (mResponse == null) {
                    return;
                }
                UriParser.handleUri(this, Uri.parse(mResponse.singleTaskList.get(1).clickUrl));
                break;
            case R.id.tv_run_trend:
                // The trend title opens the dialog with the numbered description built from the
                // last response.
                showRunAssessDialog(dealRunScoreDesc());
                break;
        }
    }

    private void doShare() {
        // The screenshot is taken only once, so later shares show the content as it was at the
        // first share.
        if (mShareBitmap == null) {
            showPendingDialog();
            mShareBitmap = ScreenShot.getBitmapByView(mContainerShare);
            dismissPendingDialog();
        }

        // The same event id is logged and passed to the share bean, alongside the download QR
        // link.
        MiguMonitor.onEvent("5010074");
        ShareBottomBean ShareBean = new ShareBottomBean(Urls.getNewDownloadShareQr("CK1401652431472"), "5010074", "1003");
        ShareUtils.showShareDialog(this, mShareBitmap, ShareBean, null);
    }

    @Override
    protected void onDestroy() {
        // Undoes the register call from initData before the base class tears down.
        SPRepository.get(RunAssessData.class).unregister();
        super.onDestroy();
    }

    private void showRunAssessDialog(final String msg) {
        // The message is parsed as HTML because dealRunScoreDesc returns font, bold and break
        // tags.
        Dialog mDialog = DialogUtils.getInstanceCenterDialog(this, R.layout.dialog_run_score_desc);
        ((TextView)mDialog.findViewById(R.id.msg_text)).setText(Html.fromHtml(msg));
        mDialog.findViewById(R.id.btn_comfirm).setOnClickListener(v -> mDialog.dismiss());
        // Showing a dialog on a finishing activity can fail, so the dialog is only shown while the
        // activity is alive.
        if (!isFinishing()) {
            mDialog.show();
        }
    }
}
