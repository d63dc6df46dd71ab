/*
 * Shows one training course before the user has joined it. initView wires the views and the share
 * dialog, and initData triggers getCourseDetail after a short delay. The response fills the
 * header, the title and the adapter, and it is stored in the local cache under getKey. The
 * course's isOut flag drives the flow: a value of 1 lets the bottom button call postJoinTrain,
 * while 0, whether it comes from the server or from a successful join, makes setButtonState post
 * events, set result 1 and hand over to TrainingCourseDetailAfterActivity. TrainingEvent messages
 * on the main thread expand an extra view inside a list row, using the static detailItem and
 * showView, which onDestroy clears.
 */
package com.milelio.shanpao.ui.training.plan.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoTitle;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.plan.adapter.TrainingCourseDetailFrontAdapter;
import com.milelio.shanpao.ui.training.plan.holder.TrainingCourseDetailFrontViewHolder;
import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseDetailBean;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseJoinResponse;
import com.milelio.shanpao.ui.training.plan.modle.TrainingCourseDetailItem;
import com.milelio.shanpao.ui.training.playing.view.TrainingNormalDetailTop;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.utils.TrainUtils;
import com.milelio.shanpao.ui.training.widget.TrainingEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TrainingCourseDetailFrontActivity extends CommonActivity implements View.OnClickListener{
    private TrainingCourseDetailFrontAdapter adapter;
    private TrainingNormalDetailTop topView = new TrainingNormalDetailTop();
    public ListView listview;
    private RefreshLayout layout_refresh;
    private ImageView iv_share,iv_menu;
    private AutoTitle layout_title;
    private TextView tv_bottom,tv_progress;
    private ProgressBar progress;
    private LinearLayout layout_bottom;
    /**
     * Stays null until a detail load succeeds; postJoinTrain then updates its isOut, courseRecord
     * and per-item record ids in place before caching it again.
     */
    private TrainCourseDetailBean currentCourseDetailBean;
    /**
     * Static, so every instance of this screen shares it; it is created lazily on the first expand
     * event and reset to null in onDestroy.
     */
    public static TrainingCourseDetailItem detailItem;
    /**
     * Static view attached to a row's layout_ext on the first expand event; while it is non-null,
     * later events skip building and attaching it again.
     */
    public static View showView;
    /** 课程id*/
    private long course_id;

    @Override
    protected Object getContentView() {
        return R.layout.training_course_detail_front;
    }

    /** 接收意图参数 */
    public static final String REQUEST_COURSE_ID = "course_id";
    /**课程次序标号*/
    public static final String REQUEST_LESSON_ID = "lesson_id";
    @Override
    protected void receiveIntentArgs() {
        // Without extras, course_id stays 0, and the detail and join requests are sent with id 0.
        if(getIntent() != null && getIntent().getExtras() != null){
            course_id = getIntent().getExtras().getLong(REQUEST_COURSE_ID);
        }
    }

    @Override
    protected void initView() {
        Analy.onEvent("coursedetails","course_id",course_id);
        listview = (ListView)findViewById(R.id.listview);
        layout_refresh = (RefreshLayout)findViewById(R.id.layout_refresh);
        iv_share = (ImageView)findViewById(R.id.iv_share);
        iv_menu = (ImageView)findViewById(R.id.iv_menu);
        layout_title = (AutoTitle)findViewById(R.id.layout_title);
        tv_bottom = (TextView)findViewById(R.id.tv_bottom);
        tv_progress = (TextView)findViewById(R.id.tv_progress);
        progress = (ProgressBar)findViewById(R.id.progress);
        layout_bottom = (LinearLayout)findViewById(R.id.layout_bottom);
        tv_bottom.setOnClickListener(this);
        // Leaving through the title's left area reports result 2, unlike the result 1 set when the
        // course ends up joined.
        layout_title.getLeftLayout().setOnClickListener(v -> {
            setResult(2);
            finish();
        });

        iv_share.setOnClickListener(v -> {
            if(currentCourseDetailBean != null) {
                // extras is passed as service data to every share branch below, so the course id
                // is added here; if details have not loaded yet, extras lacks it.
                extras.put(TrainingCourseDetailFrontActivity.REQUEST_LESSON_ID,currentCourseDetailBean.courseId);
                Map<String,String> newMap = new HashMap<>();
                newMap.put("course_id",String.valueOf(currentCourseDetailBean.courseId));
                MiguMonitor.onEvent("5010038",newMap);
            }
            new ShareDialog((Activity) context, null, id -> {
                // Id 5 builds its share bean from course_id alone, so it proceeds even before
                // details load; every other id needs the course name and returns silently while
                // currentCourseDetailBean is null.
                if (id == 5) {
                    Analy.onEvent("coursedetails_share_sina","course_id",course_id);
                    new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(ShareUtils.TrainingCourseShareSina((Activity) context, String.valueOf(course_id)), id)
                            .setServiceNeedData(19, extras)
                            .setRelatedEventId("5010038")
                            .setShareType("407")
                            .doShare();
                }else if(currentCourseDetailBean == null) {
                    return;
                }else if(id == 2 || id == 7) {
                    if(id == 2) {
                        Analy.onEvent("coursedetails_share_wxtimeline","course_id",course_id);
                    }else{
                        Analy.onEvent("coursedetails_share_qzone","course_id",course_id);
                    }
                    new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(ShareUtils.TrainingCourseShareWX_PYQ((Activity) context,currentCourseDetailBean.courseName, String.valueOf(course_id)), id)
                            .setServiceNeedData(19, extras)
                            .setRelatedEventId("5010038")
                            .setShareType("407")
                            .doShare();
                }else{
                    if(id == 1){
                        Analy.onEvent("coursedetails_share_wxsession","course_id",course_id);
                    }else if(id == 6){
                        Analy.onEvent("coursedetails_share_qq","course_id",course_id);
                    }
                    new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(ShareUtils.TrainingCourseShare((Activity) context,currentCourseDetailBean.courseName, String.valueOf(course_id)), id)
                            .setServiceNeedData(19, extras)
                            .setRelatedEventId("5010038")
                            .setShareType("407")
                            .doShare();
                }
            }).show();
        });

        adapter = new TrainingCourseDetailFrontAdapter();
        adapter.init(context);
        // The header is added before setAdapter, so list positions run ahead of adapter positions
        // by getHeaderViewsCount; onEventMainThread corrects for that offset.
        listview.addHeaderView(topView.getView(context));
        listview.setAdapter(adapter);
        topView.iv_right.setOnClickListener(this);
        // The shared header layout is trimmed for this screen by hiding the weapon and wrapper
        // parts and showing the time block.
        topView.weapon.setVisibility(View.GONE);
        topView.wrapper.setVisibility(View.GONE);
        topView.layout_time_body.setVisibility(View.VISIBLE);
        layout_title.setOnClickListener(this);

        layout_refresh.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When row 0 is no longer visible its offset cannot be read, so the title keeps
                // whatever state it last had.
                if (firstVisibleItem != 0 || totalItemCount <= 0) {
                    return;
                }
                // Show the title once the header has scrolled far enough up
                if (-listview.getChildAt(0).getTop() >= 255) {
                    if (layout_title.getCenterText().getVisibility() != View.VISIBLE) {
                        layout_title.getCenterText().setVisibility(View.VISIBLE);
                        layout_title.setBackgroundResource(R.drawable.shape_title_bottom_line);
                    }
                } else {
                    if (layout_title.getCenterText().getVisibility() != View.GONE) {
                        layout_title.setBackgroundColor(Color.TRANSPARENT);
                        layout_title.getCenterText().setVisibility(View.GONE);
                    }
                }
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Logs the slide event on every onScroll callback once details have loaded, with
                // no throttling.
                if(currentCourseDetailBean != null) {
                    Analy.onEvent("plan_coursedetails_slide", "course_id", currentCourseDetailBean.courseId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner and the request start 100 ms later, through the refresh layout's message
        // queue.
        layout_refresh.postDelayed(() -> {
            layout_refresh.setRefreshing(true);
            getCourseDetail();
        },100);
    }

    /**
     * 获取训练课程详情列表
     */
    private void getCourseDetail(){
        TrainRequest.GetTrainDetailListRequest request = new TrainRequest.GetTrainDetailListRequest();
        request.courseId = course_id;
        request.post(new ResCallBack<TrainCourseDetailBean>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Every callback stops the refresh spinner; a failure toasts the server content,
                // and onErrCode hands the code to Codes.Show.
                layout_refresh.setRefreshing(false);
                ToastUtils.show(content);
            }

            @Override
            public void onSuccess(TrainCourseDetailBean response, String content) {
                layout_refresh.setRefreshing(false);
                layout_refresh.setOnRefresh(false);
                currentCourseDetailBean = response;
                // The bean is cached and setButtonState runs before the views are filled; if isOut
                // is 0, the joined screen has already been started and finish called, yet the rest
                // of this method still runs.
                saveCache();
                setButtonState();
                layout_title.getCenterText().setText(response.courseName);
                // The title text stays hidden until the scroll listener sees the header pass 255
                // px.
                layout_title.getCenterText().setVisibility(View.GONE);
                DisplayUtil.display66(response.descImgPath, topView.iv_bg);
                topView.tv_title.setText(response.courseName);
                topView.tv_time.setCompoundDrawables(null, null, null, null);
                topView.tvJoinNum.setText(SportUtils.format(R.string.training_unit,response.crsCount));
                topView.courseJoinNumber.setText(response.joinNum);
                // Only the first attention entry's value is shown as the intro; a null or empty
                // list clears the text.
                if(response.attList != null && response.attList.size() > 0) {
                    topView.tv_intro_content.setText(response.attList.get(0).value);
                }else {
                    topView.tv_intro_content.setText("");
                }
                adapter.addAll(response.trainList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrCode(String code, String msg) {
                layout_refresh.setRefreshing(false);
                Codes.Show(context, code);
            }
        });
    }
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(TrainingEvent event){
        // Only type 1 is handled; any other event type is ignored.
        if(event.getType() == 1) {
            Analy.onEvent("coursedetails_unfoldaction");
            // Once showView exists, later events skip building and attaching it, so at most one
            // expanded view is attached until onDestroy clears the statics.
            if(showView == null) {
                if (detailItem == null) {
                    detailItem = new TrainingCourseDetailItem();
                }
                showView = detailItem.getView(context);
                // measure(0, 0) sizes the view without constraints before it is inserted. For the
                // row lookup, event position 2 with one header and first visible position 0 gives
                // child index 3.
                showView.measure(0, 0);
                // The child index is the event position shifted past the header rows, relative to
                // the first visible row.
                FrameLayout layout_ext = (FrameLayout) listview.getChildAt(event.getPosition() + listview.getHeaderViewsCount() - listview.getFirstVisiblePosition()).findViewById(R.id.layout_ext);
                layout_ext.addView(showView);
                // Fills the expanded view from the event's attention bean only after the view has
                // been attached.
                detailItem.setData(event.getAttentionBean().actList);
            }

            // When the holder's showPosition is positive and the event row is the last visible
            // data row, setSelection moves the list so that list position sits at the top.
            if(TrainingCourseDetailFrontViewHolder.showPosition > 0 && event.getPosition() == listview.getLastVisiblePosition() - listview.getHeaderViewsCount()){
                listview.setSelection(event.getPosition());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics so the next instance rebuilds the expanded view instead of reusing
        // one inflated with this activity's context.
        showView = null;
        detailItem = null;
    }

    /**
    * 设置按钮的状态
    * */
    private void setButtonState(){
        // The button's look comes from isOut; the remaining steps run only when isOut is 0.
        TrainUtils.setPlanCourseButtonState(tv_bottom,currentCourseDetailBean.isOut);
        if (currentCourseDetailBean.isOut == 0){
            saveCache();
            // Posts the plain integer 6 and then a FoodEvent of type 4 to subscribers before
            // starting the after screen and finishing with result 1.
            EventBus.getDefault().post(6);
            FoodEvent foodEvent = new FoodEvent();
            foodEvent.eventType = 4;
            EventBus.getDefault().post(foodEvent);
            setResult(1);
            Intent intent = new Intent(this, TrainingCourseDetailAfterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 加入计划
     * */
    private void postJoinTrain(int join){
        // The request runs only when showDialogIfIsVisitor returns false; join is 1 from the
        // bottom button and 2 when the user confirms showJoinTip.
        if(!UnLoginUtils.showDialogIfIsVisitor(this)){
            showProgressDialog(context,false);
            TrainRequest.UpdateUserCourseRequest request = new TrainRequest.UpdateUserCourseRequest();
            request.courseId = course_id;
            request.isFirst = join;
            request.post(new ResCallBack<TrainCourseJoinResponse>() {
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    closeProgressDialog();
                    ToastUtils.show(content);
                }

                @Override
                public void onSuccess(TrainCourseJoinResponse response, String content) {
                    closeProgressDialog();
                    // joinState 1 is a completed join and 2 opens the confirmation dialog; any
                    // other value only closes the progress dialog.
                    if(response.joinState == 1) {
                        cpaAnay();
                        currentCourseDetailBean.isOut = 0;
                        currentCourseDetailBean.courseRecord = response.courseRecord;
                        try{
                            // Record ids are copied by index, so recordIdList must line up with
                            // trainList; if it is null or shorter, the exception is logged and the
                            // later beans keep their old recordId.
                            if(currentCourseDetailBean.trainList != null){
                                int count = currentCourseDetailBean.trainList.size();
                                for (int i = 0; i < count; i ++){
                                    TrainAttentionBean bean = currentCourseDetailBean.trainList.get(i);
                                    bean.recordId = response.recordIdList.get(i).recordId;
                                }
                            }
                        }catch (Exception e){
                            SLog.e(e);
                        }

                        // With isOut now 0, setButtonState itself starts
                        // TrainingCourseDetailAfterActivity, and the TrainEvent with key 6 is
                        // posted after finish.
                        saveCache();
                        setButtonState();
                        setResult(1);
                        finish();
                        TrainEvent trainEvent = new TrainEvent();
                        trainEvent.setKey(6);
                        EventBus.getDefault().post(trainEvent);
                    }else if(response.joinState == 2){
                        showJoinTip();
                    }
                }

                @Override
                public void onErrCode(String code, String msg) {
                    closeProgressDialog();
                    Codes.Show(context,code);
                }
            });
        }
    }

    /**
     * 存入本地缓存
     * */
    private void saveCache(){
       // The cache entry is per user and course and holds the bean serialised as JSON by
       // GsonUtils.
       CacheDBHelper.saveCache(getKey(course_id), GsonUtils.toString(currentCourseDetailBean),0);
    }

    /**
     * 获取本地缓存KEY
     * */
    public static String getKey(long courseId){
        // For example, user id "42" and course 7 give "42course7"; it is public and static so
        // other screens can build the same key.
        return UserInfo.get().getUser_id() + "course" + courseId;
    }

    /**
     * 显示有课程不能加入该课程的提示
     * */
    private void showJoinTip(){
        AutoAlert.OnClick click = new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                // Confirming resends the join with 2, while cancelling does nothing and leaves the
                // course unjoined.
                postJoinTrain(2);
            }
            @Override
            public void onCancel() {}
        };
        AutoAlert.getAlert(context,click).setTitle(R.string.train_tip)
                .setContentText(R.string.train_tip_joined_course)
                .setContentTextGravity(Gravity.LEFT)
                .show();
    }

    /**
     * CPA 入账
     * */
    private void cpaAnay() {
        // Reports the course id as a string with the fixed status "01".
        CpaHelper.onUserCourseStatusChange(String.valueOf(course_id),"01");
    }

    private void toCourseActivity(){
        TrainRouter.toCourseDetailPagerActivity(context,course_id);
        finish();
    }

    /**
     * Shared by all share branches; the course id is put in when details exist at the moment share
     * is tapped.
     */
    HashMap<String,Object> extras = new HashMap<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                Analy.onEvent("coursedetails_precautions","course_id",course_id);
                TrainRouter.toCourseIntroActivity(context,course_id, 2);
                break;
            case R.id.tv_bottom:
                // Only an unjoined course (isOut 1) triggers a join, so clicks before details load
                // or after joining are ignored.
                if(currentCourseDetailBean != null && currentCourseDetailBean.isOut == 1) {
                    Analy.onEvent("coursedetails_joincourse","course_id",course_id);
                    postJoinTrain(1);
                }
                break;
        }
    }
}
