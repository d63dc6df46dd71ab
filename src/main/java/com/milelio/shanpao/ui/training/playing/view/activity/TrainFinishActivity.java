package com.milelio.shanpao.ui.training.playing.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.person.appcomment.dialog.AppCommentDialog;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.playing.adapter.FitFeedbackWrapperAdapter;
import com.milelio.shanpao.ui.training.playing.manager.MyLayoutManager;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.playing.modle.ScoreTrainResultRequest;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageFeedback;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageHeaderBean;
import com.milelio.shanpao.ui.training.playing.view.fragment.RedEnvelopesDialogFragment;
import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;
import com.milelio.shanpao.ui.training.utils.FitUrlUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 训练结束完成页面
 */
public class TrainFinishActivity extends SPBaseActivity {

    /**
     * Intent extra keys read in handleOnCreate; the identified string also becomes the tail of the
     * disk-cache key for the play record.
     */
    public final static String KEY_IDENTIFIED = "train_record_identified";
    public final static String RECORD_BEAN = "record_bean";
    public final static String KEY_COURSE_ID = "course_id";
    public final static String KEY_COURSE_REAL_ID = "course_real_id";
    public final static String KEY_COURSE_NAME = "course_name";
    public final static String KEY_FINISH_COURSE = "finish_course_action";
    public final static String KEY_FINISH_TIME = "finish_time";
    public final static String KEY_TIMES = "key_times";
    public final static String KEY_RECORD_ID = "record_id";
    public final static String COME_FROM = "come_from";
    /**
     * Threshold of 120 compared with the header's use time in guideUserEvaluation before the
     * app-comment dialog may show.
     */
    private final static int TRAIN_TIME = 2 * 60;
    public static final int COME_FROM_TRAINING = 0x01;
    public static final int COME_FROM_UNKNOW = 0x04;

    // PermissionAspect 织入 onCreate 时使用的连接点信息
    private static final JoinPoint.StaticPart ON_CREATE_STATIC_PART;

    static {
        // Built once in the static initializer so every onCreate call reuses the same static
        // description of a method-execution of onCreate(Bundle).
        Factory factory = new Factory("TrainFinishActivity.java", TrainFinishActivity.class);
        ON_CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.playing.view.activity.TrainFinishActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 124);
    }

    TextView mConfirm;

    RecyclerView mRecyclerView;

    FitFeedbackWrapperAdapter mAdapter;

    RelativeLayout mRoot;

    /**
     * Stays COME_FROM_UNKNOW only when there is no intent; otherwise it is overwritten from the
     * COME_FROM extra.
     */
    private int comeFrom = COME_FROM_UNKNOW;

    private String identifiedKey;
    /**
     * Starts from the intent extra and is replaced by the server's record id once an
     * upload-success event arrives; it is sent with the feedback score and the share request.
     */
    private long recordID;
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mShare;
    /**
     * Loaded from the disk cache in initData; status 0 means feedback is still pending, and a
     * missing entry becomes a placeholder with status 1.
     */
    private PlayResultBean mResultBean;
    private long courseId = 0L;
    private long mTrainId;
    /**
     * Items handed to the adapter: always the header, then a feedback item only for a pending
     * record opened from training.
     */
    private List<Object> datas = new ArrayList<>();
    /**
     * Record to upload; stays an empty bean when the intent carries none and is rewritten to disk
     * with its upload outcome.
     */
    private PlayResultBean mRecordBean = new PlayResultBean();
    private int times;
    private RelativeLayout topWrapper;
    private DietRepository mRepository;
    private TrainFinishPageHeaderBean headerBean;
    /**
     * 0 训练计划   1 单一训练  2 大组课
     */
    public int mType;

    private RedEnvelopesDialogFragment dialogFragment;

    private TextView tvRedTip;
    private LinearLayout layoutRedTip;
    private AnimatorSet animatorSet;


    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    /**
     * Real creation body, reached through OnCreateClosure when the permission advice proceeds. The
     * repository and adapter are created before uploadData and initView use them, EventBus
     * registration happens before the upload starts, and initView must run before bindListener and
     * initData touch the views.
     */
    static void handleOnCreate(TrainFinishActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.train_dialogfragment_finish_page);
        // Registered here and unregistered in onDestroy.
        activity.mRepository = SPRepository.get(DietRepository.class);
        activity.mRepository.register();
        activity.headerBean = new TrainFinishPageHeaderBean();
        activity.mAdapter = new FitFeedbackWrapperAdapter(activity);
        if (activity.getIntent() != null) {
            activity.times = activity.getIntent().getIntExtra(KEY_TIMES, 0);
            activity.identifiedKey = activity.getIntent().getStringExtra(KEY_IDENTIFIED);
            activity.recordID = activity.getIntent().getLongExtra(KEY_RECORD_ID, 0);
            activity.courseId = activity.getIntent().getLongExtra(KEY_COURSE_REAL_ID, 0);
            activity.mTrainId = activity.getIntent().getLongExtra(KEY_COURSE_ID, 0);
            // The default 0 matches neither COME_FROM_TRAINING nor COME_FROM_UNKNOW, so a missing
            // extra behaves as not coming from training.
            activity.comeFrom = activity.getIntent().getIntExtra(COME_FROM, 0);
            // A missing record extra keeps the empty default bean, which uploadData still sends.
            PlayResultBean recordBean = (PlayResultBean) activity.getIntent().getSerializableExtra(RECORD_BEAN);
            if (recordBean != null) {
                activity.mRecordBean = recordBean;
            }
            activity.headerBean.setDisplayName(activity.getIntent().getStringExtra(KEY_COURSE_NAME));
            activity.headerBean.setFinishActionNumbers(activity.getIntent().getIntExtra(KEY_FINISH_COURSE, 0));
            activity.headerBean.setUseTime(activity.getIntent().getLongExtra(KEY_FINISH_TIME, 0L));
            // Set to 0 (training plan) here; the share click picks its event parameters from this
            // value.
            activity.mType = 0; //区分训练计划
            activity.headerBean.setType(activity.mType);

        }

        EventBus.getDefault().register(activity);
        activity.uploadData();
        activity.initView();
        activity.bindListener();
        activity.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this activity and the bundle into a join point and hands a closure holding
            // them to the permission aspect's around advice; proceeding from the advice runs
            // handleOnCreate.
            JoinPoint point = Factory.makeJP(ON_CREATE_STATIC_PART, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Element order is what OnCreateClosure.run casts back: activity, bundle, join point.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, checked or not, without wrapping, since
            // onCreate cannot declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static handleOnCreate invoke the base class onCreate, which it does first, ahead of
     * setContentView.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Failure path for every non-success branch of the upload observer: posts a TrainEvent with
     * key 2 and status 1, then saves the record with isUploadSuccess false under the same key the
     * success path uses.
     */
    private void processFailSituation() {
        TrainEvent trainEvent = new TrainEvent();
        // 0:上传成功 1:上传失败
        trainEvent.setKey(2);
        trainEvent.setStatus(1);
        EventBus.getDefault().post(trainEvent);

        mRecordBean.isUploadSuccess = false;
        // The key concatenates the prefix, train_id, record_id and identifiedKey as strings; e.g.
        // train 5, record 12 and key a give key_play_record512a.
        DiskCacheManager.getInstance().saveObjToSdCard("key_play_record" + mRecordBean.train_id
                + mRecordBean.record_id + identifiedKey, mRecordBean);
    }

    /**
     * A response counts as success only when it is non-null, has no failCode, carries the SUCCESS
     * result code and has data; each other case goes to processFailSituation.
     */
    private Observer<SPResponse<RecordTrainResultResponse>> recordTrainObserver = recordTrainResultResponseSPResponse -> {
        if (recordTrainResultResponseSPResponse != null) {
            if (recordTrainResultResponseSPResponse.failCode == null) {
                if (recordTrainResultResponseSPResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                    if (recordTrainResultResponseSPResponse.data != null) {
                        // 如果后台返回数据是正常的
                        TrainEvent trainEvent = new TrainEvent();
                        // 0:上传成功 1:上传失败
                        trainEvent.setRecordResult(recordTrainResultResponseSPResponse.data);
                        trainEvent.setKey(2);
                        trainEvent.setStatus(0);
                        // The server's record id travels in the event, and onEventMainThread
                        // adopts it as recordID.
                        trainEvent.setRecordId(recordTrainResultResponseSPResponse.data.recordId);
                        EventBus.getDefault().post(trainEvent);
                        mRecordBean.isUploadSuccess = true;
                        // The success flag is set before saving, so a later read of this cache
                        // entry sees the uploaded state.
                        DiskCacheManager.getInstance().saveObjToSdCard("key_play_record" + mRecordBean.train_id
                                + mRecordBean.record_id + identifiedKey, mRecordBean);
                    } else {
                        processFailSituation();
                    }
                } else {
                    processFailSituation();
                }
            } else {
                processFailSituation();
            }
        } else {
            processFailSituation();
        }


    };

    /**
     * 上传训练记录
     */
    private boolean isUploadScucess = false;

    /**
     * Forces course_id and type to 0 on the record before sending. The observer is attached with
     * this activity as lifecycle owner before the request starts, so LiveData delivers the result
     * only while the activity is started and drops the observer on destroy. With a null repository
     * nothing is uploaded and no TrainEvent is posted.
     */
    private void uploadData() {
        mRecordBean.course_id = 0l;
        mRecordBean.type = 0;
        if (mRepository != null) {
            mRepository.getRecordTrainResultViewModel().getRecordTrainResultLiveData().observe(this, recordTrainObserver);
            mRepository.recordTrainResult(mRecordBean);
        }
    }

    /**
     * Resets the per-course timestamps; e.g. course 42 uses the keys 42_first and 42_last.
     */
    private void clearCachedData() {
        SharedPreferencesUtils.saveSharedPreferences(this, courseId + "_first", 0l);
        SharedPreferencesUtils.saveSharedPreferences(this, courseId + "_last", 0l);
    }


    private void initView() {
        mRoot = findViewById(R.id.layout_wrapper);
        mConfirm = findViewById(R.id.confirm);
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.finish_back);
        mShare = findViewById(R.id.finish_page_share);
        topWrapper = findViewById(R.id.top_wrapper);
        mRecyclerView = findViewById(R.id.train_finish_page_content_wrapper);

        LinearLayoutManager manager = new MyLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter invokes hideKeyboardListener so taps inside its items can dismiss the soft
        // keyboard.
        mAdapter.setOnKeyboardListener(hideKeyboardListener);

        tvRedTip = findViewById(R.id.tv_redtip);
        layoutRedTip = findViewById(R.id.layout_redtip);
    }

    /**
     * Needs initView to have run, since it dereferences the views and adapter assigned there.
     */
    private void bindListener() {
        mBack.setOnClickListener(v -> {
            // Back uses the same rule as the system back key: a shown comment prompt consumes the
            // tap, and the page closes only when no prompt is shown.
            if (!guideUserEvaluation()) {
                finishAll();
            }
        });
        mShare.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            // Plan sends train_id, single training sends train_id and course_id, group class sends
            // course_id; any other type sends an empty map.
            if (mType == 0) { //0 训练计划   1 单一训练  2 大组课
                map.put("train_id", String.valueOf(mTrainId));
            } else if (mType == 1) {
                map.put("train_id", String.valueOf(mTrainId));
                map.put("course_id", String.valueOf(courseId));
            } else if (mType == 2) {
                map.put("course_id", String.valueOf(courseId));
            }
            MiguMonitor.onEvent("5010073", map);

            TrainRouter.toShareActivity(this, mTrainId, courseId, recordID, mType);
        });
        // Captured once; the top bar switches style when accumulated scroll reaches this width
        // minus 200dp, e.g. 1080px at density 3 gives 1080 - 600 = 480px.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // totalDy is a running sum, so scrolling back lowers it again; scrolling while the
                // keyboard is showing is left out.
                if (!isKeyboardShowing) {
                    totalDy += dy;
                }

                if (totalDy >= screenWidth - DisplayUtils.dp2px(200)) {
                    topWrapper.setBackgroundColor(getResources().getColor(android.R.color.white));

                    // The title appears only while feedback is still unconfirmed on a pending
                    // record; after confirm mIsConfirmed is false and the title stays hidden.
                    if (headerBean != null && mResultBean.status == 0 && mIsConfirmed) {
                        mTitle.setVisibility(View.VISIBLE);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.title_share);
                    mShare.setBackgroundDrawable(drawable);
                    drawable = getResources().getDrawable(R.drawable.sport_camera_back);
                    mBack.setBackgroundDrawable(drawable);
                } else {
                    topWrapper.setBackgroundColor(Color.TRANSPARENT);
                    mTitle.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.share_train_detail);
                    mShare.setBackgroundDrawable(drawable);
                    drawable = getResources().getDrawable(R.drawable.people_back_white);
                    mBack.setBackgroundDrawable(drawable);
                }
            }
        });

        // Confirm ends the feedback phase: mIsConfirmed goes false and the keyboard listener is
        // removed, so closing the keyboard can no longer bring this button back.
        mConfirm.setOnClickListener(view -> {
            mIsConfirmed = false;
            mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            mConfirm.setVisibility(View.GONE);
            // Defaults (score 4, empty description ids and text) are sent when the adapter has no
            // evaluate adapter; otherwise the adapter's current selection replaces them.
            int score = 4;
            String descIdStr = "";
            String more = "";
            if (mAdapter != null && mAdapter.evaluateAdapter != null) {
                descIdStr = mAdapter.evaluateAdapter.getDescId();
                score = mAdapter.mCurrentSelected;
                more = mAdapter.more;
            }
            ScoreTrainResultRequest scoreTrainResultRequest = new ScoreTrainResultRequest();
            scoreTrainResultRequest.descIdStr = descIdStr;
            scoreTrainResultRequest.score = score;
            scoreTrainResultRequest.more = more;
            scoreTrainResultRequest.recordId = recordID;
            // All three callbacks are empty, so the outcome of the score post never changes the
            // page.
            scoreTrainResultRequest.post(new ResCallBack() {
                @Override
                public void onSuccess(Object object, String responseString) {
                }

                @Override
                public void onFailure(int statusCode, String errMsg, Throwable e) {
                }

                @Override
                public void onErrCode(String errCode, String errMsg) {
                }
            });
            mTitle.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            // Share appears here only if the record upload has already succeeded.
            if (isUploadScucess) {
                mShare.setVisibility(View.VISIBLE);
            }
            if (mAdapter != null) {
                // Posting defers showOtherData until after the current click handling; totalDy is
                // reset with the bar so scroll tracking restarts from the transparent state.
                mRecyclerView.post(() -> {
                    mAdapter.showOtherData();
                    if (!isUploadScucess) {
                        // 结果显示   没加载出来  导致标题不透明
                        totalDy = 0;
                        topWrapper.setBackgroundColor(Color.TRANSPARENT);
                        Drawable drawable = getResources().getDrawable(R.drawable.share_train_detail);
                        mShare.setBackgroundDrawable(drawable);
                        drawable = getResources().getDrawable(R.drawable.people_back_white);
                        mBack.setBackgroundDrawable(drawable);
                    }
                });
            }

        });
    }


    /**
     * The stored first and last timestamps are read only for logging. When a course id exists and
     * the cached record is pending for the course's last lesson, the cached times are cleared,
     * HomeActivity is brought up with CLEAR_TOP and a train_need_checked flag, and a web page is
     * opened. A FoodEvent of type 0x02 is posted in every case before finishing.
     */
    private void finishAll() {

        long startTime = SharedPreferencesUtils.getSharedPreferencesLong(this, courseId + "_first", 0l);
        long endTime = SharedPreferencesUtils.getSharedPreferencesLong(this, courseId + "_last", 0l);
        SLog.d("RECORD", "finish_start:" + startTime);
        SLog.d("RECORD", "finish_end:" + endTime);
        if (courseId != 0 && (mResultBean != null
                && mResultBean.status == 0
                && mRecordBean.last_lesson == 1)) {
            clearCachedData();
            //防止多开
            Intent gohome = new Intent(this, HomeActivity.class);
            gohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            gohome.putExtra("train_need_checked", true);
            startActivity(gohome);
            // The user id is appended as a query parameter to the training host, e.g.
            // host?user_id=123.
            String url = FitUrlUtils.getHost() + "?user_id=" + SPService.getUserService().getUserInfo().getUser_id();
            UriParserUtils.toWebActivity(this, url, true, "");
        }

        // 点击完成的时候更新下
        FoodEvent foodEvent = new FoodEvent();
        foodEvent.eventType = 0x02;
        EventBus.getDefault().post(foodEvent);

        finish();
    }


    /**
     * Reads the record cached under key_play_record + mTrainId + recordID + identifiedKey; with
     * nothing cached a placeholder of status 1 is used, so the page skips feedback and shows the
     * back button.
     */
    private void initData() {
        mResultBean = (PlayResultBean) DiskCacheManager.getInstance().getObjFromSdCard("key_play_record" + mTrainId
                + recordID + identifiedKey);
        if (mResultBean == null) {
            mResultBean = new PlayResultBean();
            mResultBean.status = 1;
            mResultBean.train_id = mTrainId;
        }
        headerBean.setUseCal(mResultBean.count_cal);
        headerBean.setFinishTime(System.currentTimeMillis());
        headerBean.setTimes(times);
        mShare.setVisibility(View.INVISIBLE);

        // The plan display name wins when set; otherwise the course name from the intent labels
        // the action list.
        if (TextUtils.isEmpty(headerBean.getPlanDisplayName())) {
            mAdapter.setActionList(mResultBean, headerBean.getDisplayName(), mType);
        } else {
            mAdapter.setActionList(mResultBean, headerBean.getPlanDisplayName(), mType);
        }
        datas.add(headerBean);
        // Feedback item and confirm button appear only for a pending record (status 0) opened from
        // training; other cases show the header alone.
        if (comeFrom == COME_FROM_TRAINING && mResultBean.status == 0) {
            TrainFinishPageFeedback feedback = new TrainFinishPageFeedback();
            datas.add(feedback);
            mConfirm.setVisibility(View.VISIBLE);
        } else {
            mConfirm.setVisibility(View.GONE);
        }
        mAdapter.setData(datas);

        mTitle.setText(headerBean.getDisplayName());
        mTitle.setVisibility(View.GONE);
        topWrapper.setBackgroundColor(Color.TRANSPARENT);
        Drawable drawable = getResources().getDrawable(R.drawable.share_train_detail);
        mShare.setBackgroundDrawable(drawable);
        drawable = getResources().getDrawable(R.drawable.people_back_white);
        mBack.setBackgroundDrawable(drawable);
        if (mResultBean.status == 0) {
            // 还未评价之前不再返回
            mBack.setVisibility(View.GONE);
        } else {
            // 其他非训练进来的 就没评价页面  就不管
            mBack.setVisibility(View.VISIBLE);
        }
        // mIsConfirmed is still true on this first load, so the keyboard listener is attached
        // exactly when the feedback card is shown.
        if (mIsConfirmed && comeFrom == COME_FROM_TRAINING && mResultBean.status == 0) {         //如果有入账，就需要控制界面元素，没有入账就是全页面滑动
            controlKeyboardLayout();
        }
    }

    /**
     * 显示2分钟以上用户引导评价
     *
     * @return true: 需要显示  false:不需要显示
     */
    private boolean guideUserEvaluation() {
        // Shows the dialog only when the stored app_comment_flag is 1, the use time is at least
        // TRAIN_TIME and the page came from training, e.g. 150 passes and 100 does not; the flag
        // is then reset to 0 and true stops the caller from finishing.
        if ((int) SPUtils.get(this, "app_comment_flag", 0) == 1 && headerBean.getUseTime() >= TRAIN_TIME && comeFrom == COME_FROM_TRAINING) {
            AppCommentDialog.getDialog(this).show();
            SPUtils.put(this, "app_comment_flag", 0);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, detaches the layout listener and releases the repository.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs even when the listener was never added or was already removed on confirm.
        mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        if (mRepository != null) {
            mRepository.unregister();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted TrainEvent. Key 2 is an upload
     * result: one second later the banner animates unless the activity is finishing; status 0
     * marks success and adopts the server record id. A pending record gets setMedalAndRecData,
     * others toggle share and get setResultData. Key 11 shows the red-envelope dialog with the
     * event's skip URL; other keys are ignored.
     */
    @SuppressWarnings({"UnusedDeclaration", "unused"})
    public void onEventMainThread(TrainEvent trainEvent) {
        if (trainEvent.getKey() == 2) {
            // The isFinishing check covers the activity closing during the one-second delay.
            mShare.postDelayed(() -> {
                if (!isFinishing()) {
                    showTopTips(trainEvent.getStatus());
                }
            }, 1000);

            //  判断下  是否延时到时    Activity   是否退出   没有退出才去进行刷新页面
            if (trainEvent.getStatus() == 0) {
                // Only ever set true here; it gates showing the share button on confirm and on
                // later events.
                isUploadScucess = true;
                recordID = trainEvent.getRecordId();
                if (mAdapter != null) {
                    mAdapter.updateRecordId(recordID);
                }
            }
            if (mAdapter != null) {
                if (mResultBean.status == 0) { //如果是未入账成功，需要选择了评价才会刷新
                    mAdapter.setMedalAndRecData(trainEvent.getRecordResult());
                } else {
                    if (isUploadScucess) {
                        mShare.setVisibility(View.VISIBLE);
                    } else {
                        mShare.setVisibility(View.GONE);
                    }
                    mAdapter.setResultData(trainEvent.getRecordResult());
                }
            }
        } else if (trainEvent.getKey() == 11) {
            //显示红包弹框
            dialogFragment = new RedEnvelopesDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_red_skip_url", trainEvent.skipUrl);
            dialogFragment.setArguments(bundle);
            //处理彩蛋跳转，可以传递跳转链接
            dialogFragment.show(getSupportFragmentManager(), "TRAIN_FINISH_ACTIVITY");
        }
    }


    /**
     * Slides the banner down from hh pixels above over 500 ms, holds 1000 ms, then slides it back
     * up over 200 ms. hh is the banner height plus the confirm button height, e.g. 40 + 48 gives a
     * start at y = -88. A fully transparent banner is first moved off-screen and made opaque in a
     * zero-length step, so later calls skip that step.
     */
    private void showTopTips(int status) {
        if (isFinishing()) {
            return;
        }
        if (status == 0) {
            tvRedTip.setText(getString(R.string.train_record_upload_success));
        } else {
            tvRedTip.setText(getString(R.string.train_record_upload_failed));
        }
        int hh = layoutRedTip.getMeasuredHeight() + mConfirm.getMeasuredHeight();

        ObjectAnimator animator0 = null;
        if (layoutRedTip.getAlpha() == 0) {
            layoutRedTip.setY(-hh);
            animator0 = ObjectAnimator.ofFloat(layoutRedTip, "alpha", 0, 1).setDuration(0);
        }
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layoutRedTip, "y", -hh, 0).setDuration(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(layoutRedTip, "y", 0, -hh).setDuration(200);
        animator2.setStartDelay(1000);

        animatorSet = new AnimatorSet();

        if (animator0 != null) {
            animatorSet.play(animator0);
            // after() chains the steps: opacity, then slide-in, then slide-out once its start
            // delay has passed.
            animatorSet.play(animator1).after(animator0);
        } else {
            animatorSet.play(animator1);
        }
        animatorSet.play(animator2).after(animator1);
        animatorSet.start();
    }

    /**
     * True until confirm is tapped; gates attaching the keyboard listener in initData and showing
     * the title on scroll.
     */
    private boolean mIsConfirmed = true;

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: a shown comment prompt consumes the press instead of
        // leaving.
        if (!guideUserEvaluation()) {
            finishAll();
        }
    }


    /**
     * Written by the layout listener; read by the scroll listener and hideKeyboardListener.
     */
    boolean isKeyboardShowing = false;
    /**
     * Running vertical scroll in pixels that drives the top bar style; reset to 0 after confirm
     * when the upload has not succeeded.
     */
    int totalDy = 0;
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            mRoot.getWindowVisibleDisplayFrame(r);
            //单位像素
            int heightDiff = mRoot.getRootView().getHeight() - r.bottom;
            // A gap over 200px between root height and the visible frame's bottom is taken as the
            // keyboard being open; e.g. root 2000px with visible bottom 1300 gives 700, while a
            // 120px gap stays below the cut.
            if (heightDiff > 200) {
                isKeyboardShowing = true;
                mConfirm.setVisibility(View.GONE);
                mAdapter.getMask().setVisibility(View.VISIBLE);
                // After 200 ms the list scrolls by dy = range - offset - extent - gap so its end
                // sits 49dp above the visible bottom, e.g. 3000 - 1800 - 1000 - 147 = 53px at
                // density 3.
                mRecyclerView.postDelayed(() -> {
                    // 将recyclerView的底部对齐
                    int range = mRecyclerView.computeVerticalScrollRange();
                    int offset = mRecyclerView.computeVerticalScrollOffset();
                    int extent = mRecyclerView.computeVerticalScrollExtent();
                    int bottomGap = DimensionUtils.getPixelFromDp(49);
                    int dy = range - offset - extent - bottomGap;
                    mRecyclerView.scrollBy(0, dy);
                }, 200);
            } else {
                isKeyboardShowing = false;
                // Closing the keyboard brings the confirm button back; since confirm removes this
                // listener, it cannot re-show the button afterwards.
                mConfirm.setVisibility(View.VISIBLE);
                if (mAdapter != null && mAdapter.getMask() != null) {
                    mAdapter.getMask().setVisibility(View.GONE);
                }
            }


        }
    };


    /**
     * Called only from initData; the listener stays attached until confirm or onDestroy removes
     * it.
     */
    private void controlKeyboardLayout() {
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    /**
     * Hides the soft keyboard with the clicked view's window token, only when the layout listener
     * has seen it open.
     */
    View.OnClickListener hideKeyboardListener = v -> {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && isKeyboardShowing) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    };


}
