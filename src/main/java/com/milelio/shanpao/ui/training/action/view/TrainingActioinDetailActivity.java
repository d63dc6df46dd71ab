/*
 * Shows the details of one training action at a time from an ordered list of actions. The list
 * comes from cached course or training data, or from a single-action server request when the cache
 * has none. receiveIntentArgs fills mList and the starting index. initData then calls setData,
 * which passes the index to dataNotify; this needs the views that initView looks up. dataNotify
 * swaps the current bean, plays its looping video from a local file or downloads it first, and
 * rebuilds the attribute and step views. The lifecycle methods pause the video and the download,
 * and onResume restarts a download that onStop paused while no video was showing yet.
 */
package com.milelio.shanpao.ui.training.action.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainCharacteristicPresenter;
import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseDetailBean;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;
import com.milelio.shanpao.ui.training.request.TrainNormalDetailBean;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;
import com.milelio.shanpao.ui.training.utils.TrainUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 训练动作详情
 */
public class TrainingActioinDetailActivity extends CommonActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView img_left, img_right;
    private TextView text_left, text_right;
    private RelativeLayout rl_foot;
    private ScrollView mScrollableView;
    private LinearLayout ll_content1, ll_content2;
    /**
     * Starts empty so the size checks in initData and setData work when no cached list is found;
     * receiveIntentArgs may replace it with a cached list.
     */
    private List<TrainActionBean> mList = new ArrayList<TrainActionBean>();
    public static final int request_code = 512;
    public static final String RESULT_TRAIN_POSTION = "current_postion";
    /**
     * Index into mList of the action on screen; arrowIsVisible updates it after every switch, and
     * onSaveInstanceState saves it.
     */
    private int position = 0;
    public static final String TrainID = "TrainID";
    public static final String CourseID = "CourseID";
    public static final String IS_CHARATERISTIC = "is_characteristic";
    public static final String TRAIN_GSON_NAME = "train_action_detail";
    private boolean isFromCharacteristic = false;
    /**
     * Ids read from the intent; each is 0 when the extra is missing, and a course_id of 0 selects
     * the non-course cache lookup.
     */
    private long course_id, train_id, action_id;
    /**
     * The action currently displayed; it is null until the first dataNotify, so the share and
     * lifecycle code checks it before use.
     */
    private TrainActionBean bean;
    private VideoView mVideoView;
    public static final String ActionID = "ActionID";
    private static final String TAG = "TrainingActioinDetailActivity";
    private View floatLayer;
    private String mVideoPath;//本地视频路径
    /**
     * Set in onStop when an in-progress download is paused, so that onResume knows to restart it.
     */
    private boolean isDownloadPaused = false;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void receiveIntentArgs() {
        course_id = getIntent().getLongExtra(CourseID, 0);
        train_id = getIntent().getLongExtra(TrainID, 0);
        isFromCharacteristic = getIntent().getBooleanExtra(IS_CHARATERISTIC, false);
        action_id = getIntent().getLongExtra(ActionID, 0);
        // Without a course, the list comes from the cached training detail, or from the
        // characteristic training cache when that detail is absent and the intent flag is set.
        // With a course, it comes from the matching training inside the cached course detail.
        if (course_id == 0) {
            Object object = CacheDBHelper.getCache(TrainingNormalDetailActivity.getKey(train_id), TrainNormalDetailBean.class);
            if (object != null) {
                mList = ((TrainNormalDetailBean) object).actList;
            } else if (isFromCharacteristic) {
                Object objectCharacteristic = CacheDBHelper.getCache(TrainCharacteristicPresenter.getKey(train_id), TrainCharacteristicDetailBean.class);
                if (objectCharacteristic != null) {
                    mList = DataTransferUtils
                            .newToOldActionBean(((TrainCharacteristicDetailBean) objectCharacteristic).act_list);
                }

            }
        } else {
            Object objectDetail = CacheDBHelper.getCache(TrainingCourseDetailFrontActivity.getKey(course_id),
                    TrainCourseDetailBean.class);
            if (objectDetail != null) {
                List<TrainAttentionBean> trainList = ((TrainCourseDetailBean) objectDetail).trainList;
                for (TrainAttentionBean trainBean : trainList) {
                    if (train_id == trainBean.trainId) {
                        for (TrainActionBean bean : trainBean.actList) {
                            // addContentView1 reads only actAttList, so attributes delivered in
                            // attList are copied over when actAttList is empty; this changes the
                            // cached bean objects in memory.
                            if (bean.attList != null && bean.attList.size() > 0 && (bean.actAttList == null || bean.actAttList.size() == 0)) {
                                bean.actAttList = bean.attList;
                            }
                        }
                        mList = trainBean.actList;
                        break;
                    }
                }
            }
        }
        // Restores the index written under the same key by onSaveInstanceState.
        if (null != savedInstanceState) {
            position = savedInstanceState.getInt("training_postion", 0);
        }

        // An index of 0 also covers the fresh-start case, so the intent's action id is looked up.
        // For ids [11, 22, 33] and action_id 22 the index becomes 1. When no id matches, the index
        // stays 0 and the first action is shown.
        if(position == 0){
            for (int i = 0; i < mList.size(); i++) {
                if(mList.get(i).id == action_id){
                    position = i;
                    break;
                }
            }
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.activity_training_detail;
    }

    @Override
    protected void initView() {
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);

        text_left = (TextView) findViewById(R.id.text_left);
        text_right = (TextView) findViewById(R.id.text_right);
        rl_foot = (RelativeLayout) findViewById(R.id.rl_foot);
        floatLayer = findViewById(R.id.floating_layer);
        initScrollContent();
    }

    private void initScrollContent() {
        mScrollableView = (ScrollView) findViewById(R.id.scroll);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_content1 = (LinearLayout) findViewById(R.id.ll_content1);
        ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
        mVideoView = (VideoView) findViewById(R.id.video_player);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnCompletionListener(completionListener);
    }

    @Override
    protected void initData() {
        // With no cached list, a single action is fetched by id, and setData runs only after it
        // arrives.
        if (mList.size() == 0) {
            getData();
        } else {
            setData();
        }
    }

    @Override
    protected void bindListener() {
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        findViewById(R.id.img_screen).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The new index stays in range because arrowIsVisible hides the left arrow on the
            // first action and the right arrow on the last.
            case R.id.img_left://上一动作
                dataNotify(position - 1);
                break;
            case R.id.img_right:
                dataNotify(position + 1);
                break;
            case R.id.img_back:
                this.finish();
                break;
            case R.id.img_share:
                new ShareDialog(this, null, new ShareDismissListener() {
                    @Override
                    public void onDismiss(int which) {
                        // Sharing is skipped when no action has been displayed yet.
                        if (bean == null) {
                            return;
                        }
                        long url_id;
                        // Uses the shown action's id when it is positive, and otherwise the id
                        // passed in the intent.
                        if (bean.id > 0){
                            url_id = bean.id;
                        }else{
                            url_id = action_id;
                        }

                        HashMap<String,Object> extras = new HashMap<>();
                        extras.put("action_id",url_id);
                        extras.put("train_id",train_id);

                        // The which value picks the share content builder: 5 uses the Sina
                        // variant, 2 and 7 the Q variant, and any other value the default. All
                        // three pass the action name, or actName when name is empty.
                        if (which == 5) {
                            new ShareSDKUtils((Activity) context)
                                    .setShareBeanAndPlatform(ShareUtils
                                            .TrainingActioinDetailShareSina((Activity) context,
                                                    TextUtils.isEmpty(bean.name)?bean.actName:bean.name, String.valueOf(url_id)), which)
                                    .setServiceNeedData(17, extras)
                                    .setRelatedEventId("5010170")
                                    .setShareType("408")
                                    .doShare();
                        } else if (which == 2 || which == 7) {
                            new ShareSDKUtils((Activity) context)
                                    .setShareBeanAndPlatform(ShareUtils
                                            .TrainingActioinDetailShareQ((Activity) context,
                                                    TextUtils.isEmpty(bean.name) ? bean.actName : bean.name, String.valueOf(url_id)), which)
                                    .setServiceNeedData(17, extras)
                                    .setRelatedEventId("5010170")
                                    .setShareType("408")
                                    .doShare();
                        } else {
                            new ShareSDKUtils((Activity) context)
                                    .setShareBeanAndPlatform(ShareUtils
                                            .TrainingActioinDetailShare((Activity) context,
                                                    TextUtils.isEmpty(bean.name) ? bean.actName : bean.name, String.valueOf(url_id)),
                                            which)
                                    .setServiceNeedData(17, extras)
                                    .setRelatedEventId("5010170")
                                    .setShareType("408")
                                    .doShare();
                        }
                    }
                }).show();

                // This event is logged when the dialog opens, whether or not anything is shared,
                // and it records the intent's action id rather than the id of the action shown.
                Map<String,String> extra = new HashMap<>();
                extra.put("train_id",String.valueOf(train_id));
                extra.put("action_id",String.valueOf(action_id));
                MiguMonitor.onEvent("5010170",extra);
                break;
        }
    }

    /**
     * The parameter shadows the position field, which is only updated in arrowIsVisible. The
     * previous action's download is paused and playback stopped first, so only the new action's
     * video loads or plays. mList.get throws when the index is out of range.
     */
    private void dataNotify(int position) {
        showProgressDialog(this, false);
        if (bean != null) {
            Download.pauseDownload(bean.fluent_path);
        }

        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }

        bean = mList.get(position);
        setVideo();
        if (!TextUtils.isEmpty(bean.name)) {
            tv_title.setText(bean.name);
        } else {
            tv_title.setText(bean.actName);
        }
        // Both containers are cleared first, or the rows of earlier actions would pile up under
        // the new ones.
        ll_content1.removeAllViews();
        ll_content2.removeAllViews();
        addContentView1(ll_content1);
        addContentView2(ll_content2);
        arrowIsVisible(position);

        // A new action starts at the top, not at the scroll offset left by the previous one.
        mScrollableView.fullScroll(ScrollView.FOCUS_UP);// 滚值到顶端
        closeProgressDialog();
    }

    /**
     * Adds one row per attribute that has a non-null key; when its value is null, the detail text
     * is hidden and only the key shows.
     */
    private void addContentView1(final LinearLayout ll_view) {
        if (bean.actAttList != null) {
            for (int i = 0; i < bean.actAttList.size(); i++) {
                if (bean.actAttList.get(i).key != null) {
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.activity_training_detail_viewpage_item_detile, null);
                    TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                    TextView tv_tag_detai = (TextView) view.findViewById(R.id.tv_tag_detail);
                    tv_tag.setText(bean.actAttList.get(i).key);
                    if (bean.actAttList.get(i).value == null) {
                        tv_tag_detai.setVisibility(View.GONE);
                    } else {
                        tv_tag_detai.setText(bean.actAttList.get(i).value);
                    }
                    ll_view.addView(view);
                }
            }
        }
    }

    /**
     * Adds one row per step with a non-empty image path. When the list is null or empty, the
     * section header is hidden and no rows are added.
     */
    private void addContentView2(final LinearLayout ll_view) {
        if (bean.actionDetailList != null && bean.actionDetailList.size() > 0) {
            findViewById(R.id.tv_show_detail).setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.actionDetailList.size(); i++) {
                if (!TextUtils.isEmpty(bean.actionDetailList.get(i).imgPath)) {
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.activity_training_detail_viewpage_item_detile2, null);
                    ImageView img_action = (ImageView) view.findViewById(R.id.img_action);
                    TextView tv_action_detail = (TextView) view.findViewById(R.id.tv_action_detail);
                    DisplayUtil.display66(bean.actionDetailList.get(i).imgPath, img_action);
                    tv_action_detail.setText(bean.actionDetailList.get(i).explain);
                    ll_view.addView(view);
                }
            }
        } else {
            findViewById(R.id.tv_show_detail).setVisibility(View.GONE);
        }
    }

    /**
     * For a list of 3: index 0 hides left and shows right, index 2 shows left and hides right, and
     * index 1 shows both. A single-item list hides both. text_left shows the 1-based number, so
     * index 2 displays "3".
     */
    private void arrowIsVisible(int position) {
        if (mList != null && mList.size() == 1) {
            img_right.setVisibility(View.GONE);
            img_left.setVisibility(View.GONE);
        } else if (position == 0) {
            img_left.setVisibility(View.GONE);
            img_right.setVisibility(View.VISIBLE);
        } else if (mList != null && position == mList.size() - 1) {
            img_left.setVisibility(View.VISIBLE);
            img_right.setVisibility(View.GONE);
        } else {
            img_left.setVisibility(View.VISIBLE);
            img_right.setVisibility(View.VISIBLE);
        }

        this.text_left.setText(String.valueOf(position + 1));
        this.position = position;
    }

    /**
     * 下载动作视频
     */
    private void downloadVideoView(String downloadUrl) {
        // Downloads the file in resumable mode; on success resCallBack runs setVideo again, which
        // repeats the local file checks.
        String path = TrainUtils.getActionFilePath(downloadUrl, bean.id);
        Request.downloadBreak(downloadUrl, path, resCallBack);
    }

    /**
     * The floating layer covers the player until a local file is found. The file is named
     * action_<id>.mp4, for example action_42.mp4 for id 42. The training's own directory is
     * checked first, then the shared action directory, and only when both are missing is the
     * fluent_path URL downloaded.
     */
    private void setVideo() {
        floatLayer.setVisibility(View.VISIBLE);
        File file = new File(TrainUtils.getTrainResDir(train_id), "action_" + bean.id + ".mp4");
        if (file.exists()) {
            mVideoPath = file.getAbsolutePath();
            showVideo(mVideoPath);
        } else {
            file = new File(TrainUtils.getActionResDir(), "action_" + bean.id + ".mp4");
            if (file.exists()) {
                mVideoPath = file.getAbsolutePath();
                showVideo(mVideoPath);
            } else{
                downloadVideoView(bean.fluent_path);
            }
        }
    }

    private void showVideo(String localPath) {
        // mVideoView is nulled in onDestroy, so a download finishing after that returns here
        // without touching the view.
        if (mVideoView == null){
            return;
        }
        // The floating layer is hidden only once a local path is available.
        floatLayer.setVisibility(View.GONE);
        mVideoView.setVideoPath(localPath);
        mVideoView.start();
    }

    /**
     * Loops playback once the player is prepared, but only after a local path has been set.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (!TextUtils.isEmpty(mVideoPath)) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        }
    };
    /**
     * When playback completes, the same local file is reloaded and restarted.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!TextUtils.isEmpty(mVideoPath)) {
                mVideoView.setVideoPath(mVideoPath);
                mVideoView.start();
            }
        }
    };

    /**
     * Failures and error codes are ignored, so the floating layer stays visible and no retry
     * happens until onResume or a change of action.
     */
    private ResCallBack resCallBack = new ResCallBack() {
        @Override
        public void onSuccess(Object result, String responseString) {
            setVideo();
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {

        }

        @Override
        public void onErrCode(String code, String responseString) {

        }
    };




    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing; onResume calls resume when a local path exists.
        if (mVideoView != null && mVideoView.isPlaying()){
            mVideoView.pause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // stopPlayback here releases the player, and onResume resumes it when the activity
        // returns.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        if (bean != null) {
            // The in-progress download is paused and flagged so that onResume can restart it.
            Download.pauseDownload(bean.fluent_path);
            isDownloadPaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && !TextUtils.isEmpty(mVideoPath)) {
            mVideoView.resume();
        }
        // Restarts the download only if onStop paused it and no video is showing yet, which the
        // visible floating layer indicates. The flag is then cleared either way.
        if (isDownloadPaused && bean != null && floatLayer.getVisibility() == View.VISIBLE) {
            downloadVideoView(bean.fluent_path);
        }
        isDownloadPaused = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another screen can return an index into the same list, and that action is then shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == request_code && data.hasExtra(RESULT_TRAIN_POSTION)) {
                position = data.getIntExtra(RESULT_TRAIN_POSTION, 0);
                dataNotify(position);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that receiveIntentArgs reads back.
        outState.putInt("training_postion", position);
    }

    /**
     * Returns true only for landscape; portrait and any other orientation value return false.
     */
    public boolean isScreenChange() {
        Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Delivered through the event bus enabled by isUseEventBus; an event with key 5 closes this
     * screen.
     */
    public void onEventMainThread(TrainEvent event) {
        if (event.getKey() == 5) {
            finish();
        }
    }

    /**
     * Requests the single action whose id came from the intent, along with the current user's id
     * and token. On success the result becomes the only item in mList.
     */
    public void getData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", "trainActionService");
        map.put("opt", "actionDetail");
        map.put("user_id", UserInfo.get().getUser_id());
        map.put("user_token", UserInfo.get().getUser_token());
        map.put("act_id", action_id);
        Request.post(this, map, new ResCallBack<TrainActionBean>() {
            @Override
            public void onSuccess(TrainActionBean actionBean, String responseString) {
                if (actionBean != null) {
                    // Copies attList into actAttList when actAttList is null, because
                    // addContentView1 reads only actAttList.
                    if (actionBean.actAttList == null) {
                        actionBean.actAttList = actionBean.attList;
                    }
                    mList.add(actionBean);
                    setPosition();
                    setData();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // With the list still empty, setPosition finishes the activity, so a failed
                // request closes the screen.
                setPosition();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                setPosition();
            }

        });
    }

    /**
     * Finishes the activity when there is nothing to show. Otherwise it resolves the index from
     * the intent's action id, using the same rule as receiveIntentArgs.
     */
    private void setPosition(){
        if (mList == null || mList.size() == 0) {
            finish();
            return;
        }
        if(position == 0){
            for (int i = 0; i < mList.size(); i++) {
                if(mList.get(i).id == action_id){
                    position = i;
                    break;
                }
            }
        }
    }

    /**
     * Does nothing on an empty list. Otherwise it fills the total-count label and footer colour,
     * then shows the action at the current index.
     */
    private void setData() {
        if (mList == null || mList.size() == 0) {
            return;
        }
        text_right.setText(SportUtils.format(R.string.training_page, mList.size()));
        // The right arrow is hidden here when there is only one action, and dataNotify then sets
        // both arrows again through arrowIsVisible.
        img_right.setVisibility(mList.size() == 1 ? View.GONE : View.VISIBLE);
        rl_foot.setBackgroundColor(getResources().getColor(R.color.color_1F1F1F));
        this.dataNotify(position);
    }
}
