/*
 * Shows the result page after a training session, or after opening a record from the record list,
 * community or a URI, as a full-screen dialog. Arguments read in onCreate fill the shared
 * headerBean and the ids. onCreateView then either fetches the record from the server or, through
 * initData, builds the page from a record model, a record summary or the disk-cached
 * PlayResultBean. Upload results arrive later as EventBus TrainEvents that replace recordID and
 * slide in a tip. Closing the page goes through guideUserEvaluation and then finishAll, which can
 * total cached calories and post a course-progress event before dismissing.
 */
package com.milelio.shanpao.ui.training.playing.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.sportrecord.TrainRecordModel;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.person.appcomment.dialog.AppCommentDialog;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.playing.adapter.FitFeedbackWrapperAdapter;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.playing.modle.RecordBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageFeedback;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageHeaderBean;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each field below is first set from the arguments in onCreate, and many are overwritten later by
 * server responses or by upload events.
 */
public class TrainingFinishDialogFragment extends DialogFragment {
    //运动来源
    private int comeFrom = 4;

    public static final String COME_FROM = "come_from";
    public static final int COME_FROM_TRAINING = 1;   //来自训练
    public static final int COME_FROM_URI = 2;    //来自URL
    public static final int COME_FROM_COMU = 3;   //来自社区
    public static final int COME_FROM_UNKNOW = 4;
    public static final String KEY_FINISH_COURSE = "finish_course_action";
    public static final String KEY_COURSE_NAME = "course_name";
    public static final String KEY_COURSE_REAL_ID = "course_real_id";
    public static final String KEY_SECTION_SIZE = "section_size";
    public static final String KEY_COURSE_ID = "course_id";
    public static final String KEY_RECORD_ID = "record_id";
    public static final String KEY_FINISH_TIME = "finish_time";
    public static final String KEY_IDENTIFIED = "train_record_identified";
    public static final String KEY_IS_FROM_COMU = "is_from_comu";
    public static final String KEY_COMU_TYPE = "comu_type";
    public static final String KEY_TRAIN_RECORD = "key_train_record";   //跳转到震撼页面需要的训练记录参数
    public static final String KEY_TRAIN_RECORD_LAST = "key_train_record_last";   //跳转到震撼页面需要的训练记录列表中记录详情的参数
    public static final String KEY_PLAN_COURSE_NAME = "plan_course_name";
    /**
     * Lower bound on headerBean.getUseTime() for the app-comment prompt in guideUserEvaluation.
     */
    private static final int TRAIN_TIME = 120;
    public static final String KEY_TIMES = "key_times";
    public static final String KEY_IS_FROM_URI = "is_from_uri";
    private int times;
    private RelativeLayout topWrapper;
    private ImageView mBack;
    private ImageView mShare;
    private RecyclerView mRecyclerView;
    private FitFeedbackWrapperAdapter mAdapter;
    /**
     * Running sum of vertical scroll deltas, so scrolling back up lowers it again.
     */
    int totalDy;

    /**
     * 0 when no course id was passed and 1 otherwise; initData and the server callbacks may
     * replace it, and the share handler also has a branch for 2.
     */
    public int mType;
    private long mTrainId;
    private PlayResultBean mResultBean;
    private int type = 0;

    private String date;
    private long recordID;
    /**
     * Assigned only in onCreate, so it keeps the argument value even after onEventMainThread
     * changes recordID.
     */
    private long keyRecordID; //在更新了record_id为0的数据后，本地存储record_id还是为0，需要用这个字段来取缓存的数据并计算消耗
    private long courseId = 0;

    private boolean isFromComu = false;
    private boolean isFromUri = false;
    private String identifiedKey;
    private TrainFinishPageHeaderBean headerBean;
    /**
     * Adapter rows: headerBean first, then a feedback row for training launches; only initData
     * hands this list to the adapter.
     */
    private List<Object> datas = new ArrayList<>();
    private TrainRecordModel baseRecordModel;
    private RecentRecordInfo.RecordInfo recordInfo;
    private TextView tvRedTip;
    private LinearLayout layoutRedTip;
    private AnimatorSet animatorSet;

    /**
     * Posts a key-6 TrainEvent; this fragment also receives TrainEvents, but its handler acts only
     * on key 2.
     */
    private void requestRefreshTrainData(){
        TrainEvent event = new TrainEvent();
        event.setKey(6);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and a light full-screen theme, so the page covers the host screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        headerBean = new TrainFinishPageHeaderBean();
        mAdapter = new FitFeedbackWrapperAdapter(getActivity());
        // submitListner is a field initializer, so it already exists here even though it is
        // declared further down.
        mAdapter.setSubmitListener(submitListner);
        Bundle bundle = getArguments();
        if(bundle!=null){
            isFromComu = bundle.getBoolean(KEY_IS_FROM_COMU, false);
            isFromUri = bundle.getBoolean(KEY_IS_FROM_URI, false);
            times = bundle.getInt(KEY_TIMES);
            type = getArguments().getInt(KEY_COMU_TYPE, 0);
            identifiedKey = bundle.getString(KEY_IDENTIFIED);
            recordID = bundle.getLong(KEY_RECORD_ID, 0);
            // Kept apart from recordID because an upload-success event later overwrites recordID.
            keyRecordID = recordID;
            courseId = getArguments().getLong(KEY_COURSE_REAL_ID,0);
            mTrainId = getArguments().getLong(KEY_COURSE_ID);
            // No default is given, so a missing key yields 0, which matches none of the COME_FROM
            // constants.
            comeFrom = bundle.getInt(COME_FROM);
            headerBean.setDisplayName(bundle.getString(KEY_COURSE_NAME,""));
            headerBean.setFinishActionNumbers(bundle.getInt(KEY_FINISH_COURSE));
            headerBean.setUseTime(bundle.getLong(KEY_FINISH_TIME));
            headerBean.setPlanDisplayName(bundle.getString(KEY_PLAN_COURSE_NAME));
            baseRecordModel = (TrainRecordModel) bundle.getSerializable(KEY_TRAIN_RECORD);
            recordInfo = (RecentRecordInfo.RecordInfo) bundle.getSerializable(KEY_TRAIN_RECORD_LAST);
            // A zero course id marks a custom workout; any non-zero id is a course or plan course.
            if(courseId==0){
                mType = 0; //从训练主页训练结束跳转过来，运动类型时自定义运动
            }else{
                mType = 1; //课程运动或者计划运动课程
            }

            headerBean.setType(mType);
        }
        // Registration lasts until onDestroy, so upload events posted while the page is open reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        requestRefreshTrainData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_dialogfragment_finish_page,container,false);
        initView(view);
        bindListener();
        // Community and URI launches have no local result, so the record is loaded by recordID
        // from the server; all other launches use initData.
        if(isFromComu||isFromUri){
            getRecordDetailDataFromServer();
        }else{
            initData();
        }

        return view;
    }

    /**
     * 由于在训练中频繁操作这些key，所以结束后清楚缓存数据方便下次重新记录
     */
    private void clearCachedData(){
        SharedPreferencesUtils.saveSharedPreferences(getActivity(),courseId+"_first",0L);
        SharedPreferencesUtils.saveSharedPreferences(getActivity(),courseId+"_last",0L);
    }

    private void initView(View view){
        mBack = (ImageView)view.findViewById(R.id.finish_back);
        mShare = (ImageView)view.findViewById(R.id.finish_page_share);
        topWrapper = (RelativeLayout)view.findViewById(R.id.top_wrapper);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.train_finish_page_content_wrapper);
        // A vertical list holds the header, the action results and the optional feedback row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        tvRedTip = (TextView)view.findViewById(R.id.tv_redtip);
        layoutRedTip = (LinearLayout)view.findViewById(R.id.layout_redtip);
    }

    private void bindListener(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the comment dialog is shown the page stays open, and the next back press
                // closes it.
                if(!guideUserEvaluation()){
                    finishAll();
                }
            }
        });
        // Opens sharing with the current ids and logs an event whose parameters depend on mType; a
        // type other than 0, 1 or 2 logs an empty map.
        mShare.setOnClickListener(view -> {
            TrainRouter.toShareActivity(getActivity(),mTrainId,courseId,recordID,mType);
            Map<String,String> map = new HashMap<>();
            if(mType == 0){
                map.put("train_id",String.valueOf(mTrainId));
            } else if(mType == 1){
                map.put("train_id",String.valueOf(mTrainId));
                map.put("course_id",String.valueOf(courseId));
            } else if(mType == 2){
                map.put("course_id",String.valueOf(courseId));
            }
            MiguMonitor.onEvent("5010073",map);
        });
        // Returning true consumes the back key, so the dialog is never cancelled by default
        // handling and always goes through the same close path as the back button.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(!guideUserEvaluation()){
                    finishAll();
                }
                return true;
            }
            return false;
        });
        // The width is read once, so the threshold stays fixed for the life of the listener.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // Example: a 1080 px wide screen where 70 dp is 210 px gives 870 px; after
                // scrolling 870 px down the bar turns white with dark icons, and scrolling back
                // above that restores the transparent bar and light icons.
                int stand = screenWidth - DisplayUtils.dp2px(70);
                if(totalDy>=stand){
                    topWrapper.setBackgroundColor(Color.WHITE);
                    Drawable drawable = getResources().getDrawable(R.drawable.title_share);
                    mShare.setBackgroundDrawable(drawable);
                    Drawable d = getResources().getDrawable(R.drawable.sport_camera_back);
                    mBack.setBackgroundDrawable(d);
                } else {
                    topWrapper.setBackgroundColor(0x00000000);
                    Drawable drawable = getResources().getDrawable(R.drawable.share_train_detail);
                    mShare.setBackgroundDrawable(drawable);
                    Drawable d = getResources().getDrawable(R.drawable.people_back_white);
                    mBack.setBackgroundDrawable(d);
                }
            }
        });
    }

    /**
     * Reads the course's first and last timestamps before anything clears them.
     */
    private void finishAll(){
        long start = SharedPreferencesUtils.getSharedPreferencesLong(getActivity(), courseId + "_first", 0);
        long end = SharedPreferencesUtils.getSharedPreferencesLong(getActivity(), courseId + "_last", 0);
        long kcal = 0;
        SLog.d("RECORD","finish_start:"+start);
        SLog.d("RECORD","finish_end:"+end);

        //清除第一次开始的时间，第二天第一次开始运动时重新记录
        if(courseId!=0&&end!=0&&mResultBean!=null&&mResultBean.status==0) {
            clearCachedData();

            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) DiskCacheManager.getInstance().getObjFromSdCard("key_record_key");
            // A missing or empty key list leaves kcal at 0, but the event is still posted.
            if(list!=null&&list.size()>0){
                for(String s:list){
                    // Cached results are matched on keyRecordID, not recordID, because an upload
                    // event replaces recordID. A result counts only when it belongs to this course
                    // and its key is the one written for it: train_id, this record id, identifyKey.
                    PlayResultBean bean = (PlayResultBean) DiskCacheManager.getInstance().getObjFromSdCard(s);
                    if(bean!=null&&bean.course_id==courseId&&s.equals("key_play_record"+bean.train_id+keyRecordID+bean.identifyKey)){
                        kcal += bean.count_cal;
                    }
                }
            }

            // Key-1 event carrying the summed calories, the plan name and the day span that
            // DateUtils derives from the two timestamps.
            TrainEvent trainEvent = new TrainEvent();
            trainEvent.setKcal(kcal);
            trainEvent.setName(headerBean.getPlanDisplayName());
            long days = DateUtils.trainPlanCourseDuration(start,end);
            trainEvent.setDays(days);
            trainEvent.setKey(1);

            EventBus.getDefault().post(trainEvent);
        }

        //训练记录列表里过来不需要刷新列表
        if(baseRecordModel==null&&recordInfo==null){
            if(!isFromComu){
                //如果从圈子进来则不用刷新列表
                getActivity().finish();
                //更新饮食计划
                FoodEvent event = new FoodEvent();
                event.eventType = 2;
                EventBus.getDefault().post(event);
            }
        }
        // A URI launch always closes the host activity, whatever the record source.
        if(isFromUri){
            getActivity().finish();
        }
        // Runs on every path, so the dialog closes even when the activity stays.
        getDialog().dismiss();
    }

    /**
     * 从服务器获取训练详情的相关数据
     */
    private void getRecordDetailDataFromServer(){
        Analy.onEvent("trainingrecordlist_trainingrecord");
        Analy.onEvent("trainingrecordlist_trainingrecord_slide");
        Analy.onEvent("trainingrecord_slide");
        mShare.setVisibility(View.INVISIBLE);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showProgressDialog(getActivity(), false);
        }
        TrainRequest.GetTrainResultRequest request = new TrainRequest.GetTrainResultRequest();
        request.recordId = recordID;
        request.courseRecord = 0;
        request.type = type;
        request.post(new ResCallBack<RecordBean>() {
            @Override
            public void onFailure(int errCode, String msg, Throwable e) {
                // On failure or an error code only the progress dialog closes, and the header
                // keeps its argument values.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).closeProgressDialog();
                }
            }

            @Override
            public void onSuccess(RecordBean data, String msg) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).closeProgressDialog();
                }
                if(data!=null){
                    // The server values replace the argument ids, so later sharing uses the ids
                    // from the server.
                    mTrainId = data.trainId;
                    courseId = data.courseId;
                    // The header gets the raw updateTime here, while initData passes millisecond
                    // values; the formatter multiplies by 1000 because Date expects milliseconds.
                    headerBean.setFinishTime(data.updateTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    date = sdf.format(new Date(data.updateTime*1000L));
                    headerBean.setUseTime(data.countTime);
                    headerBean.setFinishActionNumbers(data.finishNum);
                    headerBean.setUseCal(data.countCal);
                    headerBean.setTimes(data.times);
                    headerBean.setType(data.type);
                    headerBean.setDays(data.days);
                    // Only the header row and the action list are refreshed, so the feedback row
                    // is never added on this path.
                    mAdapter.updateData(0,headerBean);
                    mAdapter.setActionList(data);
                }
            }

            @Override
            public void onErrCode(String s, String s1) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).closeProgressDialog();
                }
            }
        });
    }

    /**
     * 初始化页面数据：有训练记录过来的则用训练记录的，否则用本地缓存的
     */
    private void initData(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date = sdf.format(new Date(System.currentTimeMillis()));
        if(baseRecordModel!=null){
            Analy.onEvent("trainingrecordlist_trainingrecord");
            Analy.onEvent("trainingrecordlist_trainingrecord_slide");
            mBack.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.VISIBLE);
            mType = baseRecordModel.type;
            headerBean.setType(mType);
            headerBean.setUseTime(baseRecordModel.totalTime);
            headerBean.setUseCal(baseRecordModel.calories);
            headerBean.setDisplayName(baseRecordModel.trainName);
            if(mType == 0){
                // A custom workout is identified by motionId and a course record by record_id; the
                // request below always sends motionId.
                recordID = baseRecordModel.motionId;
            }else{
                recordID = baseRecordModel.record_id;
            }
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showProgressDialog(getActivity(), false);
            }
            TrainRequest.GetTrainResultRequest request = new TrainRequest.GetTrainResultRequest();
            request.recordId = baseRecordModel.motionId;
            request.type = mType;
            request.courseRecord = baseRecordModel.courseRecord;
            // The callback is asynchronous, so the finish time set after it is already shown when
            // the response fills in the counts, name and type.
            request.post(new ResCallBack<RecordBean>() {
                @Override
                public void onFailure(int errCode, String msg, Throwable e) {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).closeProgressDialog();
                    }
                }

                @Override
                public void onSuccess(RecordBean data, String msg) {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).closeProgressDialog();
                    }
                    if(data!=null){
                        mTrainId = data.trainId;
                        courseId = data.courseId;
                        // Qualified with the outer class so that mType is set on the fragment.
                        TrainingFinishDialogFragment.this.mType = data.type;
                        headerBean.setFinishActionNumbers(data.finishNum);
                        headerBean.setDisplayName(data.trainName);
                        headerBean.setTimes(data.times);
                        headerBean.setDays(data.days);
                        mAdapter.updateData(0,headerBean);
                        mAdapter.setActionList(data);
                    }
                }

                @Override
                public void onErrCode(String s, String s1) {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).closeProgressDialog();
                    }
                }
            });
            headerBean.setFinishTime(baseRecordModel.time);
            date = sdf.format(new Date(baseRecordModel.time));
        }else if(recordInfo!=null){
            headerBean.setUseTime(recordInfo.count_time);
            headerBean.setUseCal(recordInfo.use_calorie);
            headerBean.setDisplayName(recordInfo.train_name);
        }else{
            // The key uses the same pattern that finishAll matches: "key_play_record" followed by
            // train id, record id and identify key.
            mResultBean = (PlayResultBean) DiskCacheManager.getInstance()
                    .getObjFromSdCard("key_play_record" + mTrainId + recordID+identifiedKey);
            if(mResultBean==null){
                // The placeholder has status 1, so finishAll skips calorie totals when no cached
                // result exists.
                mResultBean = new PlayResultBean();
                mResultBean.status = 1;
            }
            headerBean.setUseCal(mResultBean.count_cal);
            //从运动后的纪录过来
            headerBean.setFinishTime(System.currentTimeMillis());
            headerBean.setTimes(times);
            date = sdf.format(new Date(headerBean.getFinishTime()));
            // Share stays hidden until an upload succeeds and the feedback is submitted.
            mShare.setVisibility(View.INVISIBLE);
            // The plan name takes priority as the title; the course name is used only when it is
            // empty.
            if(TextUtils.isEmpty(headerBean.getPlanDisplayName())){
                mAdapter.setActionList(mResultBean,headerBean.getDisplayName(),mType);
            }else{
                mAdapter.setActionList(mResultBean,headerBean.getPlanDisplayName(),mType);
            }
        }

        datas.add(headerBean);
        // Only training launches get the questionnaire row, after the header.
        if(comeFrom == COME_FROM_TRAINING) {//来自训练的需要反馈问卷
            TrainFinishPageFeedback feedback = new TrainFinishPageFeedback();
            datas.add(feedback);
        }

        mAdapter.setData(datas);
    }



    /**
     * Example: with the flag at 1, a use time of 150 and a training launch, the dialog shows, the
     * flag is reset to 0 and true is returned, so the next close runs finishAll.
     */
    private boolean guideUserEvaluation(){
        int dialogFlag = 0;
        dialogFlag = (int) SPUtils.get(getActivity(),"app_comment_flag",dialogFlag);
        if(dialogFlag==1&&headerBean.getUseTime()>=TRAIN_TIME&&comeFrom==COME_FROM_TRAINING){
            AppCommentDialog.getDialog(getActivity()).show();
            SPUtils.put(getActivity(),"app_comment_flag",0);
            return true;
        }
        return false;
    }

    /**
     * Set only by a status-0 upload event and never reset in this class.
     */
    private boolean isUploadScucess = false; //上传运动记录成功后，提交反馈时显示分享按钮

    private FitFeedbackWrapperAdapter.OnScoreSubmitListener submitListner = new FitFeedbackWrapperAdapter.OnScoreSubmitListener() {
        @Override
        public void onSubmit() {
            // Share becomes visible only when the upload already succeeded; a later upload event
            // does not show it.
            mBack.setVisibility(View.VISIBLE);
            if(isUploadScucess){
                mShare.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 运动记录上传结果：显示提示，上传成功时更新记录ID及勋章数据
     */
    public void onEventMainThread(TrainEvent event){
        // Only key-2 events are upload results; other keys, including the key 6 this page posts,
        // are ignored.
        if(event.getKey()==2){
            // The tip waits a second and is skipped when the page is no longer visible.
            mShare.postDelayed(() -> {
                if(isVisible()){
                    showTopTips(event.getStatus());
                }
            },1000);
            if(event.getStatus()==0){
                isUploadScucess = true;  //上传成功
                // Replacing recordID here lets sharing use the uploaded id, while cached results
                // are still found through keyRecordID.
                recordID = event.getRecordId();
                if(mAdapter!=null){
                    mAdapter.updateRecordId(recordID);
                }
                if(event.getRecordResult()!=null){
                    mAdapter.setMedalAndRecData(event.getRecordResult());
                }
            }
        }
    }

    private void showTopTips(int state){
        // Needed because the call arrives through a delayed post, when getString would fail on a
        // detached fragment.
        if(!isAdded()){
            return;
        }
        if(state==0){
            tvRedTip.setText(getString(R.string.train_record_upload_success));
        }else{
            tvRedTip.setText(getString(R.string.train_record_upload_failed));
        }
        int hh = layoutRedTip.getMeasuredHeight();
        ObjectAnimator animator0 = null;
        // A zero alpha marks a tip that has never been shown: it is first moved above the view and
        // made opaque at once.
        if(layoutRedTip.getAlpha()==0){
            layoutRedTip.setY(-hh);
            animator0 = ObjectAnimator.ofFloat(layoutRedTip, "alpha", 0f, 1f).setDuration(0);
        }
        // Slides in from its own height above over 500 ms, then after a further 1000 ms slides out
        // again over 200 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layoutRedTip, "y", -hh, 0).setDuration(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(layoutRedTip, "y", 0, -layoutRedTip.getMeasuredHeight()).setDuration(200);
        animator2.setStartDelay(1000);

        animatorSet = new AnimatorSet();
        if(animator0!=null){
            animatorSet.play(animator0);
            animatorSet.play(animator1).after(animator0);
        }else{
            animatorSet.play(animator1);
        }
        animatorSet.play(animator2).after(animator1);
        animatorSet.start();
    }

    /**
     * Builds tracking parameters: train_id and record_id for a custom workout (course id 0),
     * lesson_id and lesson_record_id otherwise.
     */
    private HashMap<String,Object> getMap(){
        HashMap<String,Object> map = new HashMap<>();
        if(courseId==0){
            //自定义
            map.put("train_id",mTrainId);
            map.put("record_id",recordID);
        } else {
            map.put("lesson_id",mTrainId);
            map.put("lesson_record_id",recordID);
        }
        return map;
    }

}
