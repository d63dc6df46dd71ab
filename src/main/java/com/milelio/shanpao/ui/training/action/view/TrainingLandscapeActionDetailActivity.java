/*
 * Shows a landscape detail screen for one action of a training's action list: it loops the
 * action's mp4, lists its attributes and illustrated steps, and pages left and right through the
 * list. receiveIntentArgs loads the list from a cached training detail and picks the start index.
 * initData then renders it through setData, or, when nothing was cached, first fetches the single
 * action from the server. dataNotify is where the current bean changes; it calls setVideo,
 * rebuilds the content and updates the arrows and page counter. setVideo plays a local file when
 * one exists and otherwise starts a download whose success callback calls setVideo again, while
 * the lifecycle methods pause playback and downloads and retry on resume through the
 * downloadPaused flag.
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
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;
import com.milelio.shanpao.ui.training.request.TrainNormalDetailBean;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;
import com.milelio.shanpao.ui.training.utils.TrainUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingLandscapeActionDetailActivity extends CommonActivity implements View.OnClickListener {

    private static final String TAG = "TrainingActioinDetailActivity";
    public static final int request_code = 512;
    /**
     * TrainID and ActionID are read in receiveIntentArgs, and both default to 0 when absent.
     */
    public static final String TrainID = "TrainID", CourseID = "CourseID", ActionID = "ActionID";
    public static final String IS_CHARATERISTIC = "is_characteristic";
    public static final String RESULT_TRAIN_POSTION = "current_postion";

    private long train_id;
    private long action_id;
    /**
     * The action now on screen; it stays null until the first dataNotify, which is why the share,
     * stop and resume code checks it.
     */
    private TrainActionBean bean;
    private VideoView mVideoView;// 用于播放mp4的控件

    private ImageView img_left;
    private ImageView img_right;
    private TextView text_left;
    private TextView text_right;
    private RelativeLayout rl_foot;
    /**
     * Loading layer that stays visible from setVideo until showVideo hides it; its visibility at
     * onStop decides downloadPaused.
     */
    private View floatLayer;

    /**
     * Starts empty rather than null so the size checks in initData and the search loops work when
     * no cache entry is found.
     */
    private List<TrainActionBean> mList = new ArrayList<TrainActionBean>();

    private ScrollView mScrollableView;
    private TextView tv_title;
    private LinearLayout ll_content1;
    private LinearLayout ll_content2;

    /**
     * Index into mList of the bean being shown; arrowIsVisible writes it, and it is saved under
     * "training_postion".
     */
    private int position = 0;
    /**
     * Last local file handed to showVideo; while empty, the player listeners and onResume do not
     * restart playback.
     */
    private String mVideoPath;

    private boolean isFromCharacteristic = false;
    /**
     * Set in onStop when the loading layer was still showing, meaning no video had been shown yet;
     * onResume clears it and calls setVideo again.
     */
    private boolean downloadPaused = false;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void receiveIntentArgs() {
        train_id = getIntent().getLongExtra(TrainID, 0);
        isFromCharacteristic = getIntent().getBooleanExtra(IS_CHARATERISTIC, false);
        action_id = getIntent().getLongExtra(ActionID, 0);

        // The cached normal training detail wins even when IS_CHARATERISTIC is set; the
        // characteristic cache is read only when the normal cache misses.
        TrainNormalDetailBean response = CacheDBHelper.getCache(TrainingNormalDetailActivity.getKey(train_id),
                TrainNormalDetailBean.class);
        if (response != null) {
            mList = response.actList;
        } else if (isFromCharacteristic) {
            TrainCharacteristicDetailBean detailBean = CacheDBHelper.getCache(
                    TrainCharacteristicPresenter.getKey(train_id), TrainCharacteristicDetailBean.class);
            if (detailBean != null) {
                // Converts the characteristic actions into TrainActionBean so the rest of the
                // class handles one bean type.
                mList = DataTransferUtils.newToOldActionBean(detailBean.act_list);
            }
        }

        // An index restored from onSaveInstanceState replaces the default 0.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("training_postion", 0);
        }

        // Searches only when the index is 0, so a restored nonzero index is kept; for ids [7, 9,
        // 12] and action_id 12 the result is 2, and an id not in the list leaves the first action
        // selected.
        if (position == 0) {// 定位到当前动作
            int count = mList.size();
            for (int i = 0; i < count; i++) {
                if (mList.get(i).id == action_id) {
                    position = i;
                    break;
                }
            }
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.activity_landscape_training_detail;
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
        // 获得VideoView 对象
        mVideoView = (VideoView) findViewById(R.id.video_player);
        // Both listeners are attached before any path is set, so the first prepare already turns
        // on looping.
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnCompletionListener(completionListener);// 设置播放完时监听
    }

    @Override
    protected void initData() {
        // An empty list means no cache hit, so the one action is fetched and getData's success
        // path calls setData itself.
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
            case R.id.img_back:
                finish();
                break;
            case R.id.img_left:
                // The arrow that would leave the list is hidden by arrowIsVisible, which keeps
                // position - 1 and position + 1 inside 0..size-1.
                dataNotify(position - 1);
                break;
            case R.id.img_right:
                dataNotify(position + 1);
                break;
            case R.id.img_share:
                new ShareDialog(this, null, new ShareDismissListener() {

                    @Override
                    public void onDismiss(int mediaType) {
                        // The share content comes from the current action, so nothing is shared
                        // before one has been shown.
                        if (bean == null) {
                            return;
                        }
                        // Falls back to the intent's action id when the bean's id is not positive;
                        // with bean.id 0 and action_id 42 the share uses "42".
                        long url_id = bean.id > 0 ? bean.id : action_id;
                        HashMap<String, Object> extras = new HashMap<String, Object>();
                        extras.put("action_id", url_id);
                        extras.put("train_id", train_id);
                        // mediaType 5 uses the builder named for Sina, 2 and 7 use the one named
                        // for Q, and any other type uses the default builder; all three send the
                        // same extras, event id and share type.
                        if (mediaType == 5) {
                            new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(
                                    ShareUtils.TrainingActioinDetailShareSina(
                                            (Activity) context, TextUtils.isEmpty(bean.name) ? bean.actName : bean.name,
                                            String.valueOf(url_id)), mediaType)
                                    .setServiceNeedData(17, extras)
                                    .setRelatedEventId("5010170").setShareType("408")
                                    .doShare();
                        } else if (mediaType == 2 || mediaType == 7) {
                            new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(
                                    ShareUtils.TrainingActioinDetailShareQ(
                                            (Activity) context, TextUtils.isEmpty(bean.name) ? bean.actName : bean.name,
                                            String.valueOf(url_id)), mediaType)
                                    .setServiceNeedData(17, extras)
                                    .setRelatedEventId("5010170").setShareType("408")
                                    .doShare();
                        } else {
                            new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(
                                    ShareUtils.TrainingActioinDetailShare(
                                            (Activity) context, TextUtils.isEmpty(bean.name) ? bean.actName : bean.name,
                                            String.valueOf(url_id)), mediaType)
                                    .setServiceNeedData(17, extras)
                                    .setRelatedEventId("5010170").setShareType("408")
                                    .doShare();
                        }
                    }
                }).show();
                // 上报数据
                Map<String, String> extra = new HashMap<String, String>();
                // This report fires when the dialog opens, whatever is picked, and it carries the
                // intent's action id rather than the current bean's.
                extra.put("train_id", String.valueOf(train_id));
                extra.put("action_id", String.valueOf(action_id));
                MiguMonitor.onEvent("5010170", extra);
                break;
            default:
                break;
        }
    }

    /** 刷新UI */
    private void dataNotify(int position) {
        // Rebuilds the whole screen for mList[position]; position must already be within
        // 0..size-1.
        showProgressDialog(this, false);
        if (bean != null) {
            // Runs before bean is replaced, because afterwards the previous action's download path
            // would no longer be reachable.
            Download.pauseDownload(bean.fluent_path);
        }
        if (mVideoView.isPlaying()) {
            // Stops the previous clip so it does not keep playing while the next one is loaded or
            // downloaded.
            mVideoView.stopPlayback();
        }
        bean = mList.get(position);

        // Must follow the bean assignment, since setVideo builds file names and the download from
        // bean.
        setVideo();

        // The title uses name when present and otherwise actName, the same choice the share
        // builders make.
        if (!TextUtils.isEmpty(bean.name)) {
            tv_title.setText(bean.name);
        } else {
            tv_title.setText(bean.actName);
        }

        ll_content1.removeAllViews();
        ll_content2.removeAllViews();
        addContentView1(ll_content1);
        addContentView2(ll_content2);

        // Also stores the new index in the position field, so the field matches the bean shown.
        arrowIsVisible(position);
        // Returns the scroll view to the top so each newly shown action starts at its title.
        mScrollableView.fullScroll(ScrollView.FOCUS_UP);
        closeProgressDialog();
    }

    /** 动态添加视图 */
    private void addContentView1(LinearLayout ll_view) {
        // A missing attribute list leaves the container empty, because dataNotify has already
        // cleared it.
        if (bean.actAttList == null) {
            return;
        }
        for (int i = 0; i < bean.actAttList.size(); i++) {
            View view;
            TextView tv_tag;
            TextView tv_tag_detai;
            // Entries with a null key are skipped; a null value keeps the key row but hides its
            // detail text.
            if (bean.actAttList.get(i).key != null) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_training_detail_viewpage_item_detile,
                        null);
                tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                tv_tag_detai = (TextView) view.findViewById(R.id.tv_tag_detail);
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

    /** 动态添加视图 */
    private void addContentView2(LinearLayout ll_view) {
        // With no detail steps the tv_show_detail view is hidden, and it is shown again when a
        // later action has steps.
        if (bean.actionDetailList == null || bean.actionDetailList.size() <= 0) {
            findViewById(R.id.tv_show_detail).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.tv_show_detail).setVisibility(View.VISIBLE);
        for (int i = 0; i < bean.actionDetailList.size(); i++) {
            View view;
            TextView tv_action_detail;
            ImageView img_action;
            // Steps without an image path are skipped even when they have explanation text.
            if (!TextUtils.isEmpty(bean.actionDetailList.get(i).imgPath)) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_training_detail_viewpage_item_detile2,
                        null);
                img_action = (ImageView) view.findViewById(R.id.img_action);
                tv_action_detail = (TextView) view.findViewById(R.id.tv_action_detail);
                DisplayUtil.display66(bean.actionDetailList.get(i).imgPath, img_action);
                tv_action_detail.setText(bean.actionDetailList.get(i).explain);
                ll_view.addView(view);
            }
        }
    }

    private void arrowIsVisible(int position) {
        // A single action hides both arrows, the first hides only the left one and the last hides
        // only the right one; with three actions, index 1 shows both.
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

        // Shows the index counting from 1, so index 2 shows "3"; setData puts the total in
        // text_right.
        text_left.setText(String.valueOf(position + 1));
        this.position = position;
    }

    private void downloadVideoView(String downloadUrl) {
        // The failure and error callbacks below do nothing, so on a failed download the loading
        // layer stays up until setVideo runs again.
        Request.downloadBreak(downloadUrl, TrainUtils.getActionFilePath(downloadUrl, bean.id), resCallBack);
    }

    private ResCallBack resCallBack = new ResCallBack() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(Object o, String responseString) {
            // Re-runs the file lookup for the bean current at that moment, so after paging it
            // checks the newly shown action.
            setVideo();
        }

        @Override
        public void onErrCode(String code, String responseString) {
        }
    };

    private void setVideo() {
        // Shown first and hidden only by showVideo, so it stays visible whenever the download path
        // is taken.
        floatLayer.setVisibility(View.VISIBLE);

        // The training's own resource directory is checked before the shared action directory;
        // bean.id 15 looks for "action_15.mp4" in each.
        File videoFile = new File(TrainUtils.getTrainResDir(train_id), "action_" + bean.id + ".mp4");
        if (videoFile.exists()) {
            mVideoPath = videoFile.getAbsolutePath();
            showVideo(mVideoPath);
            return;
        }

        File cacheFile = new File(TrainUtils.getActionResDir(), "action_" + bean.id + ".mp4");
        if (cacheFile.exists()) {
            mVideoPath = cacheFile.getAbsolutePath();
            showVideo(mVideoPath);
            return;
        }

        // 如果视频不存在，就开始下载
        downloadVideoView(bean.fluent_path);
    }

    private void showVideo(String localPath) {
        // onDestroy nulls the player, so a download finishing after destruction does not touch it.
        if (mVideoView == null) {
            return;
        }
        floatLayer.setVisibility(View.GONE);
        mVideoView.setVideoPath(localPath);
        mVideoView.start();
    }

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Looping is turned on only after a local path has been set.
            if (!TextUtils.isEmpty(mVideoPath)) {
                mp.start();// 开始播放视频
                mp.setLooping(true);// 是否循环播放
            }
        }
    };

    /** 监听视频播放完成后监听 setOnCompletionListener */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!TextUtils.isEmpty(mVideoPath)) {
                // Reloads the same file and starts it again.
                mVideoView.setVideoPath(mVideoPath);
                mVideoView.start();// 开始播放视频
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Pauses only a playing clip; onResume resumes it when a path exists.
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            // Playback is stopped fully here, so onResume relies on resume() with the stored path.
            mVideoView.stopPlayback();
        }
        if (bean != null) {
            // Pauses the download of the current action when the screen is no longer visible.
            Download.pauseDownload(bean.fluent_path);
            downloadPaused = floatLayer.getVisibility() == View.VISIBLE;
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
        if (mVideoView != null) {
            if (!TextUtils.isEmpty(mVideoPath)) {
                // Resumes only when a clip has been set, since resume without a path has nothing
                // to reload.
                mVideoView.resume();
            }
        }
        // Retries setVideo, which either finds the finished file or starts the download again.
        if (downloadPaused && bean != null) {
            downloadPaused = false;
            setVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == request_code) {
                if (data.hasExtra(RESULT_TRAIN_POSTION)) {
                    // Requires a RESULT_OK result with this request code and the index extra; the
                    // index then redraws the screen through dataNotify.
                    position = data.getIntExtra(RESULT_TRAIN_POSTION, 0);
                    dataNotify(position);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that receiveIntentArgs reads back.
        outState.putInt("training_postion", position);
    }

    /** 判断是否是横屏 */
    public boolean isScreenChange() {
        // Returns true only for landscape; portrait and any other orientation value give false.
        Configuration mConfiguration = getResources().getConfiguration(); // 获取设置的配置信息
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

    // 收到关闭事件时退出界面
    public void onEventMainThread(TrainEvent event) {
        // Events with any other key are ignored.
        if (event.getKey() == 5) {
            finish();
        }

    }

    @SuppressWarnings("unchecked")
    public void getData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", "trainActionService");
        map.put("opt", "actionDetail");
        map.put("user_id", UserInfo.get().getUser_id());
        map.put("user_token", UserInfo.get().getUser_token());
        map.put("act_id", action_id);
        ResCallBack<TrainActionBean> cb = new ResCallBack<TrainActionBean>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                finish();
            }

            @Override
            public void onSuccess(TrainActionBean o, String responseString) {
                if (o != null) {
                    // Copies attList into actAttList when the latter is missing, because
                    // addContentView1 reads only actAttList.
                    if (o.actAttList == null) {
                        o.actAttList = o.attList;
                    }
                    // The list was empty before, so this action becomes the only entry and
                    // setPosition leaves it at index 0.
                    mList.add(o);
                    setPosition();
                    setData();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                finish();
            }
        };
        Request.post(this, map, cb);
    }

    private void setPosition() {
        // Closes the screen when there is still no action to show.
        if (mList == null || mList.size() == 0) {
            finish();
            return;
        }

        if (position == 0) {// 定位到当前动作
            int count = mList.size();
            for (int i = 0; i < count; i++) {
                if (mList.get(i).id == action_id) {
                    position = i;
                    break;
                }
            }
        }
    }

    private void setData() {
        if (mList == null || mList.size() == 0) {
            return;
        }

        // Puts the total action count into the page-count string and hides the right arrow for a
        // single action before rendering the stored index through dataNotify.
        text_right.setText(SportUtils.format(R.string.training_page, mList.size()));
        img_right.setVisibility(mList.size() == 1 ? View.GONE : View.VISIBLE);
        rl_foot.setBackgroundColor(getResources().getColor(R.color.color_1F1F1F));
        dataNotify(position);

    }
}
