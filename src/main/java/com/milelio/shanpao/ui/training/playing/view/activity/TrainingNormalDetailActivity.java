/*
 * Shows the detail page of one training course. The course id and entry context are read from the
 * intent, the detail is fetched over the network, saved as JSON under a per-user cache key, and
 * bound into a two-view list header plus an action list. The bottom button runs a join, then
 * download, then start flow: joining posts to the server, and starting checks for the local
 * resource package on a worker thread, then either opens the training screen or downloads the zip
 * with progress in the bottom bar. When entered from the test flow, a score-config request is
 * observed through a repository and the button switches to test wording. Title styling follows the
 * scroll offset, and share, back and pull-to-refresh handlers hang off the title and refresh
 * layout.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoTitle;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.view.impl.TrainSportsConfirmDialog;
import com.milelio.shanpao.ui.training.plan.adapter.TrainingCourseDetailPagerActonAdapter;
import com.milelio.shanpao.ui.training.playing.modle.EvaluateBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainingCourseBean;
import com.milelio.shanpao.ui.training.playing.view.TrainingNormalDetailTop;
import com.milelio.shanpao.ui.training.request.TrainNormalDetailBean;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.request.net.TrainService;
import com.milelio.shanpao.ui.training.request.net.response.JoinTrainResponse;
import com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.model.PreventInjuryRepository;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTrainScoreResponse;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.utils.TrainUtils;
import com.milelio.shanpao.ui.training.utils.jcproxy.JCPlayerConfig;
import com.milelio.shanpao.ui.training.utils.jcproxy.JCPlayerUtils;
import com.milelio.shanpao.ui.training.widget.TrainingEvent;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已开启缓存（处理了跳转）
 * 有两次网络请求，详情和评价配置(每次进入页面都更新)
 */
public class TrainingNormalDetailActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener, EventExtraListener {
    /**
     * Extra key for the course id, read as a long in receiveIntentArgs; it reads 0 when the extra
     * is missing.
     */
    public static final String REQUEST_TRAIN_ID = "train_id";

    /**
     * Extra key for the course type. Only TYPE_NORMAL (2) closes the page directly on back; the
     * warm-up (0) and stretching (1) values open TrainSportsConfirmDialog instead.
     */
    public static final String KEY_TRAIN_TYPE = "train_type";
    public static final int TYPE_WARM_UP = 0;//准备活动
    public static final int TYPE_STRETCHING = 1;//整理活动

    /**
     * Extra key for the entry context. COME_FROM_SPORTS makes the page try to start training by
     * itself and pass the training result back; COME_FROM_TEST switches to score-config loading
     * and test button wording.
     */
    public static final String KEY_COME_FROM = "train_come_from";
    public static final int COME_FROM_NORMAL = 0;
    public static final int COME_FROM_SPORTS = 1;
    public static final int COME_FROM_FEATURE = 2;
    public static final int COME_FROM_PLAN = 3;
    public static final int COME_FROM_TEST = 4;

    private static final String TAG = "TrainingNormalDetailActivity";
    public static final int TYPE_NORMAL = 2;//常规
    /**
     * Values held in mCurrentState. toStartTraining checks only for STATE_DOWNLOADING, which turns
     * a button tap into a pause; the other two states both lead to a new resource check.
     */
    private static final int STATE_DOWNLOAD_BEFORE = 0;//下载
    private static final int STATE_DOWNLOAD_PAUSED = 1;//暂停下载
    private static final int STATE_DOWNLOADING = 2;//正在下载
    /**
     * Extra read as an int with default 0 and passed unchanged to
     * TrainRouter.toStartTrainingActivity in the non-sports start path.
     */
    public static final String IS_LAST_TRAIN = "is_last_train";

    /**
     * Plan id extra, 0L when absent; it is forwarded only on the non-sports start path.
     */
    public static final String PLAN_ID = "plan_id";
    private int comeFrom = COME_FROM_NORMAL;
    private int trainType = TYPE_NORMAL;
    private int isLastTrain;
    long train_id;
    private long planId = 0L;

    /**
     * Holds the header views. initData adds both of its views as list headers, so adapter
     * positions are shifted by listview.getHeaderViewsCount() in onItemClick.
     */
    private TrainingNormalDetailTop topView = new TrainingNormalDetailTop();

    private TrainingCourseDetailPagerActonAdapter adapter;
    public ListView listview;
    private ImageView emptyBack;
    private RefreshLayout layout_refresh;
    private ImageView iv_share, iv_menu, runPlanIntro;
    private AutoTitle layout_title;
    TextView tv_bottom;
    private LinearLayout layout_bottom;
    TextView tv_progress;
    ProgressBar progress;
    /**
     * Most recent course detail. It stays null until the first detail request succeeds; the share
     * button, intro button and pauseDownload check for null before using it.
     */
    TrainNormalDetailBean currentResponse;
    int mCurrentState = STATE_DOWNLOAD_BEFORE;
    private View mEmptyWrapper;
    private TextView mRetry;
    /**
     * Set once the start button is pressed on a joined course; back navigation in test mode then
     * relaunches PreventInjuryTestActivity before this page closes.
     */
    private boolean hasTrained;
    private PreventInjuryRepository repository;

    /**
     * Receives the test score configuration requested in setNormalDetail. On success it regroups
     * the scores by action and sets the test wording on the button from isJoined. It is registered
     * only after currentResponse has been assigned, so that field is set when the callback runs.
     */
    NetworkObserver<PreventInjuryTrainScoreResponse> observer = new NetworkObserver<PreventInjuryTrainScoreResponse>() {
        @Override
        public void onSuccess(@NonNull PreventInjuryTrainScoreResponse response) {
            closeProgressDialog();
            dealScoreData(response.confList);
            setRunPlanState(currentResponse.isJoined);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            closeProgressDialog();
            ToastUtils.show(message);
        }

        @Override
        public void onError(int resultCode, @NonNull String message) {
            closeProgressDialog();
            ToastUtils.show(message);
        }
    };

    /**
     * A reused instance swaps in the new intent, reads its extras again and refetches the detail.
     * The empty view is shown until the new request succeeds and hides it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        receiveIntentArgs();
        mEmptyWrapper.setVisibility(View.VISIBLE);
        getNormalDetail();
    }

    @Override
    protected Object getContentView() {
        return R.layout.training_course_detail_front;
    }

    @Override
    protected void receiveIntentArgs() {
        // With no intent or no extras, every field keeps its current value, which on first entry
        // means train_id 0 and the defaults declared above.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        train_id = getIntent().getExtras().getLong(REQUEST_TRAIN_ID);
        comeFrom = getIntent().getExtras().getInt(KEY_COME_FROM, COME_FROM_NORMAL);
        trainType = getIntent().getExtras().getInt(KEY_TRAIN_TYPE, TYPE_NORMAL);
        isLastTrain = getIntent().getExtras().getInt(IS_LAST_TRAIN, 0);
        planId = getIntent().getExtras().getLong(PLAN_ID, 0);
    }

    @Override
    protected void initView() {
        // Logs the page-view event with the train_id held at this point.
        Analy.onEvent("trainingdetails", "train_id", this.train_id);
        mEmptyWrapper = findViewById(R.id.empty_view_wrapper);
        mRetry = ((TextView) findViewById(R.id.load_retry));
        listview = (ListView) findViewById(R.id.listview);
        layout_refresh = (RefreshLayout) findViewById(R.id.layout_refresh);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        layout_title = (AutoTitle) findViewById(R.id.layout_title);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        emptyBack = (ImageView) findViewById(R.id.empty_back);
        runPlanIntro = (ImageView) findViewById(R.id.runPlan_intro);
        // The empty-state back button only finishes the page. It does not run pauseDownload or the
        // type and test checks that the title back button runs.
        emptyBack.setOnClickListener((view) -> TrainingNormalDetailActivity.this.finish());
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击重试
                getNormalDetail();
            }
        });

        // Title back applies the same rules as onBackPressed: pause any download, then either
        // close the page (normal type) or ask for confirmation (other types).
        layout_title.getLeftLayout().setOnClickListener((view) -> {
            pauseDownload(); //关键，当下载zip的时候使用此方法停止，否则在耗流量
            if (trainType == TYPE_NORMAL) {
                // Only in test mode and only after a start attempt is the test list reopened
                // before this page closes.
                if (comeFrom == COME_FROM_TEST && hasTrained) { //开始过此test
                    PreventInjuryTestActivity.launchActivity(TrainingNormalDetailActivity.this);
                }
                finish();
            } else {
                // For warm-up and stretching the page stays open; the dialog receives the type
                // through its arguments and decides what happens next.
                TrainSportsConfirmDialog sportsConfirmDialog = new TrainSportsConfirmDialog();
                Bundle bundle = new Bundle(); //利用bundle传值
                bundle.putInt(KEY_TRAIN_TYPE, trainType);
                sportsConfirmDialog.setArguments(bundle);
                sportsConfirmDialog.show(getSupportFragmentManager(), "");
            }
        });

        // Sharing is refused while a download is running and does nothing before the detail has
        // loaded, because the share beans need the course name and id.
        layout_title.getRightLayout().setOnClickListener((view) -> {
            if (TrainingNormalDetailActivity.this.isDownloading) {
                ToastUtils.show(R.string.train_downloading_wait);
                return;
            }
            if (currentResponse == null) {
                return;
            }
            // The extras map is rebuilt on every tap and handed to each ShareSDKUtils call as
            // service data alongside the course id.
            extras = new HashMap<>();
            extras.put("train_id", train_id);
            Map<String, String> newMap = new HashMap<>();
            newMap.put("train_id", String.valueOf(train_id));
            MiguMonitor.onEvent("5010039", newMap);
            // The dialog reports a platform index `which`. Index 5 logs the sina share event and
            // uses the Sina share bean with the id only. Indexes 2 and 7 log the wxtimeline or
            // qzone event and use the timeline bean with name and id. Any other index uses the
            // generic share bean.
            new ShareDialog((Activity) TrainingNormalDetailActivity.this.context, null,
                    which -> {
                        if (which == 5) {
                            Analy.onEvent("trainingdetails_share_sina", "train_id", train_id);
                            new ShareSDKUtils((Activity) TrainingNormalDetailActivity.this.context)
                                    .setShareBeanAndPlatform(ShareUtils.TrainingShareSina(
                                            (Activity) TrainingNormalDetailActivity.this.context, String.valueOf(currentResponse.id)), which)
                                    .setServiceNeedData(16, extras)
                                    .setRelatedEventId("5010039")
                                    .setShareType("406")
                                    .doShare();
                        } else if (which == 2 || which == 7) {
                            if (which == 2) {
                                Analy.onEvent("trainingdetails_share_wxtimeline", "train_id", train_id);
                            } else {
                                Analy.onEvent("trainingdetails_share_qzone", "train_id", train_id);
                            }
                            new ShareSDKUtils((Activity) TrainingNormalDetailActivity.this.context)
                                    .setShareBeanAndPlatform(ShareUtils.TrainingShareWX_PYQ((Activity) TrainingNormalDetailActivity.this.context, currentResponse.name, String.valueOf(currentResponse.id)), which)
                                    .setServiceNeedData(16, extras)
                                    .setRelatedEventId("5010039")
                                    .setShareType("406")
                                    .doShare();
                        } else {
                            // Only indexes 1 and 6 log an event here; any other index still
                            // shares, without an analytics event.
                            if (which == 1) {
                                Analy.onEvent("trainingdetails_share_wxsession", "train_id", train_id);
                            } else if (which == 6) {
                                Analy.onEvent("trainingdetails_share_qq", "train_id", train_id);
                            }
                            new ShareSDKUtils((Activity) TrainingNormalDetailActivity.this.context)
                                    .setShareBeanAndPlatform(ShareUtils.TrainingShare((Activity) TrainingNormalDetailActivity.this.context, currentResponse.name, String.valueOf(currentResponse.id)), which)
                                    .setServiceNeedData(16, extras)
                                    .setRelatedEventId("5010039")
                                    .setShareType("406")
                                    .doShare();
                        }
                    }).show();
        });
        // Opens the run-plan intro page. The button is visible only when runPlanIntroUrl is
        // non-empty, which setNormalDetail decides.
        runPlanIntro.setOnClickListener(v -> {
            if (currentResponse != null)
                GoTo.toWebAdActivity(TrainingNormalDetailActivity.this,currentResponse.runPlanIntroUrl);

        });
        // tv_bottom and layout_bottom both reach the join/start branch of onClick; layout_bottom
        // stays clickable while it shows download progress.
        tv_bottom.setOnClickListener(this);

        tv_progress = (TextView) findViewById(R.id.tv_progress);
        progress = (ProgressBar) findViewById(R.id.progress);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        listview.setOnItemClickListener(this);
        layout_title.setOnClickListener(this);
        layout_bottom.setOnClickListener(this);

        // Restyles the title bar once the header has scrolled 255 px or more. For example, a
        // header top at -300 gives 300 >= 255, so the centre title shows with dark icons; a top at
        // -100 restores the transparent bar with white icons. Nothing changes while item 0 is off
        // screen.
        layout_refresh.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0 && totalItemCount > 0) {
                    // With firstVisibleItem 0, child 0 is the first header view, so its negated
                    // top is how far the page has scrolled.
                    if (-listview.getChildAt(0).getTop() >= 255) {
                        // The visibility checks make each swap happen once per threshold crossing
                        // instead of reloading drawables on every scroll callback.
                        if (layout_title.getCenterText().getVisibility() != View.VISIBLE) {
                            layout_title.getCenterText().setVisibility(View.VISIBLE);
                            Drawable share = getResources().getDrawable(R.drawable.fitness_share_black);
                            Drawable backGray = getResources().getDrawable(R.drawable.common_nav_btn_back_nor);
                            layout_title.getLeftText().setBackgroundDrawable(backGray);
                            iv_share.setImageDrawable(share);
                            layout_title.setBackgroundResource(R.drawable.shape_title_bottom_line);
                            runPlanIntro.setImageResource(R.drawable.fitness_runplan_intro_black);
                        }
                    } else {
                        if (layout_title.getCenterText().getVisibility() != View.GONE) {
                            // Colour 0 is fully transparent, so the header image shows through the
                            // bar again.
                            layout_title.setBackgroundColor(0);
                            layout_title.getCenterText().setVisibility(View.GONE);
                            Drawable backWhite = getResources().getDrawable(R.drawable.common_nav_btn_back_sel);
                            layout_title.getLeftText().setBackgroundDrawable(backWhite);
                            Drawable share = getResources().getDrawable(R.drawable.fitness_share_white);
                            iv_share.setImageDrawable(share);
                            runPlanIntro.setImageResource(R.drawable.fitness_runplan_intro);
                        }
                    }
                }
            }
        });

        // Pull-to-refresh reloads only the course detail; the evaluation config is fetched once in
        // initData.
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNormalDetail();
            }
        });

        // Tracks the visible range of the list, and when scrolling stops with the KOL section
        // shown, releases video players unless the page is back at the top.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && currentResponse != null && currentResponse.isShow == 1) {
                    processVideoView(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Analy.onEvent("trainingdetails_slide", "train_id", "0");
                TrainingNormalDetailActivity.this.first = firstVisibleItem;
                // Index of the last visible row, counting headers; for example first 3 with 5
                // visible gives 7.
                TrainingNormalDetailActivity.this.last = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    /**
     * Stops every video player when the first visible row is not row 0, so the header video does
     * not keep playing once it has scrolled out of view.
     */
    private void processVideoView(AbsListView view) {

        if (first == 0) {
            return;
        }
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Both header views are added before setAdapter, an order that older ListView versions require
     * for header views.
     */
    @Override
    protected void initData() {
        adapter = new TrainingCourseDetailPagerActonAdapter();
        adapter.init(context);

        listview.addHeaderView(topView.getView(context));
        listview.addHeaderView(topView.getItemView(context));
        listview.setAdapter(adapter);
        topView.iv_right.setOnClickListener(this);
        topView.introduction_wrapper.setOnClickListener(this);
        // The detail and evaluation requests are sent together, and neither waits for the other.
        getNormalDetail();
        getEvaluateConfig();
    }

    /**
     * Cache key made of the current user id, the text "training" and the course id, so each user
     * gets a separate copy; for example user "u1" and course 42 give "u1training42".
     */
    public static String getKey(long train_id) {
        return UserInfo.get().getUser_id() + "training" + train_id;
    }

    /**
     * Shows the refresh spinner and posts the detail request. Every outcome stops the spinner.
     * Failure and error codes show the empty view with a retry button; success hides it, updates
     * the cache and binds the page.
     */
    private void getNormalDetail() {

        // Skips setRefreshing when a pull gesture has already started the spinner.
        if (layout_refresh != null && !layout_refresh.isRefreshing()) {
            layout_refresh.setRefreshing(true);
        }
        TrainRequest.GetTrainDatailRequest trainDatailRequest = new TrainRequest.GetTrainDatailRequest();
        trainDatailRequest.trainId = train_id;
        trainDatailRequest.post(new ResCallBack<TrainNormalDetailBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
                mEmptyWrapper.setVisibility(View.VISIBLE);
                if (layout_refresh.isRefreshing()) {
                    layout_refresh.setRefreshing(false);
                }

            }

            @Override
            public void onSuccess(TrainNormalDetailBean response, String responseString) {
                mEmptyWrapper.setVisibility(View.GONE);
                // The cache entry is written before binding, so it holds the response exactly as
                // the server sent it.
                CacheDBHelper.saveCache(getKey(train_id), GsonUtils.toString(response), 0);
                setNormalDetail(response);
                if (layout_refresh.isRefreshing()) {
                    layout_refresh.setRefreshing(false);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                mEmptyWrapper.setVisibility(View.VISIBLE);
                Codes.Show(context, code);
                if (layout_refresh.isRefreshing()) {

                    layout_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Groups the test score pages by actionId into the map shared through RunPlanManager, keeping
     * response order within each group. For example, pages with action ids 3, 3, 5 become {3:
     * [first, second], 5: [third]}.
     */
    private void dealScoreData(List<PreventInjuryTrainScoreResponse.ScorePage> scorePageList) { //特化，处理跑前测试分数
        Map<Integer, List<PreventInjuryTrainScoreResponse.ScorePage>> actionMap = RunPlanManager
                .getInstance()
                .getActionMap();
        // The map lives in a singleton, so it is cleared first to drop entries left from an
        // earlier course.
        actionMap.clear();
        int size = scorePageList.size();
        for (int i = 0; i < size; i++) {
            PreventInjuryTrainScoreResponse.ScorePage scorePage = scorePageList.get(i);
            if (actionMap.containsKey(scorePage.actionId)) {
                actionMap.get(scorePage.actionId).add(scorePage);
            } else {
                List<PreventInjuryTrainScoreResponse.ScorePage> list = new ArrayList<>();
                list.add(scorePage);
                actionMap.put(scorePage.actionId, list);
            }
        }
        // The collected score list in the same singleton is reset as well, so scoring for this
        // test starts empty.
        RunPlanManager.getInstance().getScoreList().clear();
    }

    /**
     * Stores the response, then sets up the bottom button by mode: test mode waits for the score
     * config, other modes set it at once. It then fills the title and header views and the action
     * list, and finally checks whether training should start by itself.
     */
    private void setNormalDetail(TrainNormalDetailBean response) {
        currentResponse = response;
        if (comeFrom == COME_FROM_TEST) {
            repository = SPRepository.get(PreventInjuryRepository.class);
            // The observer is registered with this activity as the lifecycle owner, and the score
            // request result reaches it through this value.
            repository.getPreventInjuryViewModel().getTrainScore().observe(this, observer); //观察者
            repository.getPreventInjuryViewModel().getTrainScore().setValue(null); //跳转的时候别忘了初始化！
            // The long course id is narrowed to int for the score-config request.
            repository.getTrainTestScoreConfig((int) train_id); //用observer观察
        } else {
            closeProgressDialog();
            setButtonState();
        }

        // The centre title gets the name but starts hidden; the header scroll listener shows it
        // once the threshold is passed.
        layout_title.getCenterText().setText(currentResponse.name);
        layout_title.getCenterText().setVisibility(View.GONE);

        topView.tv_title.setText(response.name);
        DisplayUtil.display66(response.descImgPath, topView.iv_bg);
        // Large bold numbers and small unit text for the duration. For a text like "12分钟30秒", 分 is
        // at index 2: chars 0–2 are big and bold, 2–4 small, 4–6 (up to 秒) big and bold, and 6 to
        // the end small. A text with neither unit gets no styling.
        String displayString = SportUtils.toTimerZh(response.timeCount);
        SpannableString spannableString = new SpannableString(displayString);
        if (displayString.contains("分") && displayString.contains("秒")) {
            int indexFenStart = displayString.indexOf("分");
            int indexFenEnd = displayString.indexOf("秒");
            //第一个数字
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.bigNumber), 0, indexFenStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, indexFenStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //分
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.smallText), indexFenStart, indexFenStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //第二个数字
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.bigNumber), indexFenStart + 2, indexFenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexFenStart + 2, indexFenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //秒
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.smallText), indexFenEnd, displayString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("分")) {
            // Minutes only: for a text like "5分钟", char 0 is big and bold and chars 1–3 are small.
            int indexFenStart = displayString.indexOf("分");
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.bigNumber), 0, indexFenStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, indexFenStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.smallText), indexFenStart, indexFenStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("秒")) {
            // Seconds only: everything before 秒 is big and bold, and 秒 through the end is small.
            int indexFenEnd = displayString.indexOf("秒");
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.bigNumber), 0, indexFenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, indexFenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.smallText), indexFenEnd, displayString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // SPANNABLE buffer type keeps the spans set above on the text.
        topView.tv_time.setText(spannableString, TextView.BufferType.SPANNABLE);

        topView.tvJoinNum.setText(response.joinNum);
        topView.kcal.setText(String.valueOf(response.countDrain));
        topView.kcal.getPaint().setFakeBoldText(true);
        topView.level.setText(response.diff);
        topView.level.getPaint().setFakeBoldText(true);
        topView.weapon.setText(response.mechanicsTypeName);
        if (TextUtils.isEmpty(response.mechanicsTypeName)) {
            topView.weapon.setVisibility(View.GONE);
        } else {
            topView.weapon.setVisibility(View.VISIBLE);
        }

        // A null label is replaced on the shared bean itself, so later readers and the cache
        // written after joining see "".
        if (response.positionLable == null) {
            response.positionLable = "";
        }

        // Only the first attribute's value is shown as the introduction; a null or empty list
        // clears it.
        if (response.attList != null && response.attList.size() > 0) {
            topView.tv_intro_content.setText(response.attList.get(0).value);
        } else {
            topView.tv_intro_content.setText("");
        }
        // The action count feeds the formatted unit-action label and is 0 when the action list is
        // null.
        int arrSize = 0;
        if (response.actList != null) {
            arrSize = response.actList.size();
        }
        topView.tv_item_desc.setText(SportUtils.format(R.string.training_unitaction, arrSize));

        // The KOL section is built only when isShow is 1; the same flag decides whether idle
        // scrolling releases video players.
        if (response.isShow == 1) {
            topView.kolWrapper.setVisibility(View.VISIBLE);
            // Player configured from kolVideo and videoSize, then attached to the header video
            // view.
            JCPlayerConfig config = new JCPlayerConfig.Builder(1, response.kolVideo)
                    .videoSize(response.videoSize)
                    .build();
            new JCPlayerUtils(topView.mVideoView, config).init();
            // The duration label is hidden once playback starts so it does not cover the video.
            topView.mVideoView.setPlayerListener(new JCVideoPlayer.OnPlayedListener() {
                @Override
                public void onPlayed() {
                    topView.kolVideoTime.setVisibility(View.GONE);
                }
            });
            // The thumbnail is loaded into the player's thumb image, with the source image cached
            // on disk.
            Glide.with(this)
                    .load(response.kolVideoImg)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(topView.mVideoView.thumbImageView);
            DisplayUtil.display11(response.userLogo,topView.kolUserIcon, R.drawable.default_avatar);
            topView.kolUserName.setText(response.kolName);
            topView.kolIntro.setText(response.kolDec);
            if (TextUtils.isEmpty(response.kolImg)) {
                topView.kolPicWrapper.setVisibility(View.GONE);
            } else {
                BitmapCache.display(response.kolImg, topView.kolPic, R.drawable.default_item, DisplayUtils.dp2px(5.0F));
                topView.kolPicWrapper.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(response.kolVideo)) {
                topView.kolVideoWrapper.setVisibility(View.GONE);
            } else {
                topView.kolVideoWrapper.setVisibility(View.VISIBLE);
            }
            // isSkip 0 shows the "more" link, and 0 is also the only value gotoSkipUrl acts on.
            if (response.isSkip == 0) {
                topView.kolSkipMore.setVisibility(View.VISIBLE);
            } else {
                topView.kolSkipMore.setVisibility(View.GONE);
            }

            // A negative duration hides the label; zero or more is formatted for player display.
            if (response.kolDuration >= 0) {
                topView.kolVideoTime.setVisibility(View.VISIBLE);
                topView.kolVideoTime.setText(DateUtils.timeToVideoPlayerMode(response.kolDuration));
            } else {
                topView.kolVideoTime.setVisibility(View.GONE);
            }

            // The link, avatar and name all open the same skip target.
            topView.kolSkipMore.setOnClickListener((view) -> gotoSkipUrl(response));
            topView.kolUserIcon.setOnClickListener((view) -> gotoSkipUrl(response));
            topView.kolUserName.setOnClickListener((view) -> gotoSkipUrl(response));
        } else {
            topView.kolWrapper.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(response.runPlanIntroUrl)){
            runPlanIntro.setVisibility(View.GONE);
        }else {
            runPlanIntro.setVisibility(View.VISIBLE);

        }
        // The action list replaces the adapter contents on every bind, so a refresh leaves no
        // duplicates.
        adapter.clear();
        adapter.addAll(response.actList);
        adapter.notifyDataSetChanged();

        // Runs after every successful bind, so in sports mode each refresh or new intent tries the
        // automatic start again.
        autoGoTraining(); //非常重要的过程，关系到页面直接跳转训练页面
    }

    /**
     * Visitors get the login dialog and nothing else; for signed-in users skipUrl is opened
     * through UriParser only when isSkip is 0.
     */
    private void gotoSkipUrl(@NonNull TrainNormalDetailBean response) {
        if (UnLoginUtils.showDialogIfIsVisitor(this)) {
            return;
        }
        if (response.isSkip == 0) {
            UriParser.parseUri(this, Uri.parse(response.skipUrl));

        }
    }


    /**
     * Passes isJoined to TrainUtils for button text and colour. It is also posted 2 seconds after
     * a finished download to restore the button that was set to -1.
     */
    final void setButtonState() {
        SLog.d("TrainingNormal", "state=" + currentResponse.isJoined);
        TrainUtils.setTrainButtonState(tv_bottom, currentResponse.isJoined);
    }


    /**
     * Button wording for test mode: 0 shows join test, 1 shows start test, and any other value
     * uses the train_go text. It makes the button visible first, because a download hides it.
     */
    private void setRunPlanState(int state) {
        if (tv_bottom.getVisibility() != View.VISIBLE) {
            tv_bottom.setVisibility(View.VISIBLE);
        }
        if (state == 0) {
            tv_bottom.setText("参加测试");
            tv_bottom.setBackgroundColor(tv_bottom.getResources().getColor(R.color.train_jointrain_bg));
        } else if (state == 1) {
            tv_bottom.setText("开始测试");
            tv_bottom.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
        } else {
            tv_bottom.setText(R.string.train_go);
            tv_bottom.setBackgroundColor(DisplayUtils.getColor(R.color.train_go_bg));
        }
    }


    /**
     * Sports entry only: checks for the local package on a worker thread. When present it posts
     * TrainEvent key 5 and starts StartTrainingActivity for result (handled in onActivityResult);
     * when absent it only closes the dialog, and no download starts without a tap.
     */
    private void autoGoTraining() {
        if (comeFrom == COME_FROM_SPORTS) {
            showProgressDialog(context, false);
            // The package check runs off the main thread; the dialog is closed through
            // closeProgressDialogInThread.
            new Thread(() -> {
                if (TrainUtils.isHaveTrainRes(TrainingNormalDetailActivity.this, currentResponse.downloadUrl, train_id, currentResponse.downloadIdentify)) {
                    Intent intent = new Intent(context, StartTrainingActivity.class);
                    TrainingCourseBean courseBean = DataTransferUtils.normalDetailToPlayBean(currentResponse);
                    intent.putExtra("start_training_bundle_key", courseBean);
                    intent.putExtra("training_course_id", 0);
                    intent.putExtra("course_record_id", 0);
                    intent.putExtra("train_number", 0);
                    intent.putExtra("train_times", currentResponse.trainNum);
                    intent.putExtra(KEY_COME_FROM, comeFrom);
                    intent.putExtra(KEY_TRAIN_TYPE, trainType);
                    TrainEvent event = new TrainEvent();
                    event.setKey(5);
                    EventBus.getDefault().post(event);
                    startActivityForResult(intent, 0);
                    closeProgressDialogInThread();
                } else {
                    closeProgressDialogInThread();
                }
            }).start();

        }
    }

    /**
     * Joins the course after the visitor check. On success it records recordId, sets isJoined to
     * 1, rewrites the cache, updates the button for the current mode and posts a join
     * TrainingEvent (type 4). All outcomes clear isDownloading and close the dialog.
     */
    private void postJoinTrain() {
        Analy.onEvent("trainingdetails_jointraining", "train_id", this.train_id);
        if (UnLoginUtils.showDialogIfIsVisitor(this)) {
            return;
        }
        showProgressDialog(context, false);
        TrainService.joinTrain(train_id, new ResCallBack<JoinTrainResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

                TrainingNormalDetailActivity.this.isDownloading = false;
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(JoinTrainResponse response, String responseString) {
                // The list-refresh event is posted before the null check, so it goes out even when
                // the body is empty.
                requestRefreshTrainData();
                TrainingNormalDetailActivity.this.isDownloading = false;
                closeProgressDialog();
                if (response != null) {
                    currentResponse.recordId = response.recordId;
                    currentResponse.isJoined = 1;
                    // Rewrites the cache so the stored copy also shows the course as joined.
                    CacheDBHelper.saveCache(getKey(train_id), GsonUtils.toString(currentResponse), 0);
                    if (comeFrom == COME_FROM_TEST) {
                        setRunPlanState(currentResponse.isJoined);
                    } else {
                        setButtonState();
                    }
                    EventBus.getDefault().post(new TrainingEvent().setType(4).setTrain_id(train_id));

                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                TrainingNormalDetailActivity.this.isDownloading = false;
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });


    }

    /**
     * The intro row and its arrow open the course introduction. The bottom bar joins when isJoined
     * is 0 and starts when it is 1; any other value does nothing.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.introduction_wrapper || i == R.id.iv_right) {
            Analy.onEvent("coursedetails_precautions_slide", "train_id", this.train_id);
            TrainRouter.toCourseIntroActivity(context, train_id, 0);

        } else if (i == R.id.layout_bottom || i == R.id.tv_bottom) {
            if (currentResponse.isJoined == 0) {
                postJoinTrain();
            } else if (currentResponse.isJoined == 1) {
                // Marked before the start attempt, so back navigation in test mode reopens the
                // test list even if the package still has to download.
                hasTrained = true;
                toStartTraining();
            }
        }
    }

    //通过event刷新训练列表
    private void requestRefreshTrainData() {
        // Key 6 tells subscribers to reload their course lists.
        TrainEvent trainEvent = new TrainEvent();
        trainEvent.setKey(6);
        EventBus.getDefault().post(trainEvent);
    }

    /**
     * Tapping during a download pauses it and shows the bytes received so far. Otherwise a worker
     * thread checks for the local package. If present, sports mode starts StartTrainingActivity
     * for result and other modes go through TrainRouter. If absent, a tip showing the needed size
     * asks before downloading the zip into the course's file path.
     */
    final void toStartTraining() {
        Analy.onEvent("trainingdetails_starttraining", "train_id", this.train_id);
        SLog.d("BOB", "=========mCurrentState=" + mCurrentState);

        // Pausing leaves mCurrentState at PAUSED, so the next tap takes the else branch and the
        // download is offered again through the tip dialog.
        if (mCurrentState == STATE_DOWNLOADING) { //下载时再次点击为暂停
            Analy.onEvent("download_cancel", "train_id", this.train_id);
            mCurrentState = STATE_DOWNLOAD_PAUSED;
            Download.pauseDownload(currentResponse.downloadUrl);
            tv_progress.setText(SportUtils.format(R.string.train_download_stopped,
                    TrainUtils.getProgressM(currentSize), TrainUtils.getProgressM(totalSize)));
            layout_bottom.setBackgroundColor(getResources().getColor(R.color.train_download_pause));
        } else {
            // The dialog is closed at the end of the worker, or in its catch block, after the UI
            // work has been posted.
            showProgressDialog(context, false);
            layout_bottom.setBackgroundColor(getResources().getColor(R.color.train_download_bg));
            new Thread(() -> {
                try {

                    if (TrainUtils.isHaveTrainRes(TrainingNormalDetailActivity.this, currentResponse.downloadUrl, train_id, currentResponse.downloadIdentify)) { //判断本地存在文件则直接进入训练
                        runOnUiThread(() -> {
                            if (comeFrom == COME_FROM_SPORTS) {
                                Intent intent = new Intent(context, StartTrainingActivity.class);
                                TrainingCourseBean courseBean = DataTransferUtils.normalDetailToPlayBean(currentResponse);
                                intent.putExtra("start_training_bundle_key", courseBean);
                                intent.putExtra("training_course_id", 0);

                                intent.putExtra("course_record_id", 0);
                                intent.putExtra("train_number", 0);
                                intent.putExtra("train_times", currentResponse.trainNum);
                                intent.putExtra(KEY_COME_FROM, comeFrom);
                                intent.putExtra(KEY_TRAIN_TYPE, trainType);
                                TrainEvent event = new TrainEvent();
                                event.setKey(5);
                                EventBus.getDefault().post(event);
                                startActivityForResult(intent, 0);
                            } else {
                                TrainRouter.toStartTrainingActivity(context, planId, currentResponse, comeFrom, isLastTrain);
                            }
                        });
                    } else { //如果本地不存在文件，则进行下载
                        // The download tip needs the UI thread; its confirm action runs only if
                        // the user accepts.
                        runOnUiThread(() -> {
                            TrainUtils.showDownloadTip(context, () -> {
                                // The button is hidden and the progress bar reset to 0;
                                // resCallBack shows the button again on error, failure or success.
                                tv_bottom.setVisibility(View.GONE);
                                layout_bottom.setVisibility(View.VISIBLE);
                                progress.setProgress(0);
                                tv_progress.setText("");
                                // While this flag is true the share button is refused.
                                isDownloading = true;
                                Analy.onEvent("download_confirm", "train_id", TrainingNormalDetailActivity.this.train_id);
                                Request.downloadBreak(currentResponse.downloadUrl, TrainUtils.getTrainZipFilePath(currentResponse.downloadUrl, train_id), resCallBack);
                            }, TrainUtils.getProgressM(currentResponse.needFlow));
                        });
                    }

                    closeProgressDialogInThread();
                } catch (Exception e) {
                    SLog.e(e);
                    ToastUtils.showInThread("出现了错误");
                    closeProgressDialogInThread();
                }
            }).start();

        }
    }

    /**
     * Byte counters filled by onLoading and used for the progress and paused text; currentSize is
     * never lowered, and neither counter is reset before a new download.
     */
    long currentSize;
    long totalSize;
//  下载工具
    private ResCallBack resCallBack = new ResCallBack() {
        // Download callbacks. Error and failure reset the state and show the button again while
        // the progress bar stays in place; success records the package identifier and starts
        // training; loading updates the bar.
        @Override
        public void onErrCode(String code, String response) {
            isDownloading = false;
            mCurrentState = STATE_DOWNLOAD_BEFORE;
            SLog.d("BOB", "mCurrentState=" + mCurrentState);
            tv_bottom.setVisibility(View.VISIBLE);
            ToastUtils.show(response);
        }

        @Override
        public void onFailure(int statusCode, String response, Throwable throwable) {
            isDownloading = false;
            mCurrentState = STATE_DOWNLOAD_BEFORE;
            SLog.d("BOB", "mCurrentState=" + mCurrentState);
            tv_bottom.setVisibility(View.VISIBLE);

            ToastUtils.show(response);
        }

        // Saves downloadIdentify (0 when null) under "<train_id>download_identify", then shows
        // 100% and calls toStartTraining again, which now finds the package. The button is set to
        // -1 and restored by setButtonState after 2 seconds.
        @Override
        public void onSuccess(Object o, String response) {
            isDownloading = false;
            mCurrentState = STATE_DOWNLOAD_BEFORE;
            if (currentResponse.downloadIdentify == null) {
                SharedPreferencesUtils.saveSharedPreferences(context, train_id + "download_identify", 0);
            } else {
                // downloadIdentify is stored as a long parsed from its string form.
                SharedPreferencesUtils.saveSharedPreferences(context, train_id + "download_identify", Long.parseLong(currentResponse.downloadIdentify));
            }
            SLog.d("BOB", "mCurrentState=" + mCurrentState);
            tv_progress.setText(SportUtils.format(R.string.train_download,
                    TrainUtils.getProgressM(totalSize), TrainUtils.getProgressM(totalSize)));
            progress.setProgress((int) (totalSize * 100 / totalSize));
            TrainUtils.setTrainButtonState(tv_bottom, -1);
            toStartTraining();
            tv_bottom.postDelayed(TrainingNormalDetailActivity.this::setButtonState, 2000);
        }

        // Percent is worked out in long arithmetic and then narrowed to int; for example 2,500,000
        // of 10,000,000 bytes gives 25.
        @Override
        public void onLoading(long total, long current) {
            mCurrentState = STATE_DOWNLOADING;
            totalSize = total;
            // Keeps only the largest value reported, so the bar does not move backward if a
            // smaller value arrives later.
            if (current > currentSize) {
                currentSize = current;
            }

            SLog.d("BOB", "mCurrentState=" + mCurrentState);
            tv_progress.setText(SportUtils.format(R.string.train_download, TrainUtils.getProgressM(currentSize), TrainUtils.getProgressM(totalSize)));
            progress.setProgress((int) (currentSize * 100 / totalSize));
        }
    };
    /**
     * Set only by the download confirm action and cleared by every download outcome and by each
     * join callback.
     */
    boolean isDownloading = false;

    /**
     * Worker threads call this; it posts closeProgressDialog to the UI thread.
     */
    private void closeProgressDialogInThread() {
        runOnUiThread(this::closeProgressDialog);
    }

    /**
     * Row positions include the two header views, so header count is subtracted; for example
     * position 3 maps to action 1, and header taps give a negative index and are ignored. No plan
     * is passed, shown as 0L.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position - listview.getHeaderViewsCount() >= 0) {
            TrainRouter.toActionDetailActivity(context, 0L/*没有plan*/, train_id, currentResponse.actList.get(position - listview.getHeaderViewsCount()).id);
        }

    }

    /**
     * Releases all video players when the page is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * In sports mode the training screen (request 0) hands its result to this page, which passes
     * it on to its caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (comeFrom == COME_FROM_SPORTS && requestCode == 0) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Same rules as the title back button: pause any download, then close directly for the normal
     * type or ask for confirmation for other types.
     */
    @Override
    public void onBackPressed() { //有一个单独的对话框
        pauseDownload();
        if (trainType == TYPE_NORMAL) {
            if (comeFrom == COME_FROM_TEST && hasTrained) {
                PreventInjuryTestActivity.launchActivity(this);
            }
            super.onBackPressed();
        } else {
            TrainSportsConfirmDialog sportsConfirmDialog = new TrainSportsConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TRAIN_TYPE, trainType);
            sportsConfirmDialog.setArguments(bundle);
            sportsConfirmDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Runs whenever the detail has loaded, even with no download running. It marks the state as
     * paused, pauses the URL and shows the paused text and colour with the current byte counters.
     */
    private void pauseDownload() {
        if (currentResponse != null) {
            mCurrentState = STATE_DOWNLOAD_PAUSED;
            Download.pauseDownload(currentResponse.downloadUrl);
            tv_progress.setText(SportUtils.format(R.string.train_download_stopped, TrainUtils.getProgressM(currentSize), TrainUtils.getProgressM(totalSize)));

            layout_bottom.setBackgroundColor(getResources().getColor(R.color.train_download_pause));
        }
    }

    /**
     * Unzips test.zip from the test_zip folder on external storage into that folder, on a new
     * thread.
     */
    private void testUnZip() {
        String toot = Environment.getExternalStorageDirectory().getAbsolutePath();
        new Thread(() -> TrainUtils.unzip(toot + File.separator + "test_zip" + File.separator + "test.zip", toot + File.separator + "test_zip")).start();
    }

    //### EventExtraListener

    @Override
    public Map<String, String> getOnEventExtra() {
        // Extra fields attached to auto-tracked events from this page: course id and course type,
        // both as strings.
        Map map = new HashMap<>();
        map.put("train_id", "" + train_id);
        map.put("train_type", "" + trainType);
        return map;
    }

    /**
     * Returns false, so events from this page are not marked for immediate upload.
     */
    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    /**
     * Share extras built in the share click handler and passed as service data.
     */
    HashMap<String, Object> extras;


    /**
     * First and last visible list rows, headers included, updated on each scroll; processVideoView
     * reads first.
     */
    int first, last;


    /**
     * Fetches the evaluation configuration and stores it as JSON under "evaluate_config" in the
     * default SharedPreferencesCache. Failures and error codes are ignored, and a null body leaves
     * the stored value unchanged.
     */
    public void getEvaluateConfig() {
        TrainRequest.getTrainEvaluationRequest request = new TrainRequest.getTrainEvaluationRequest();
        request.post(new ResCallBack<EvaluateBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(EvaluateBean response, String responseString) {
                if (response != null) {
                    SharedPreferencesCache.getDefault().putString("evaluate_config",
                            GsonUtils.toString(response));
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }
}
