/*
 * Shows one training action video with its title and descriptions, and reports to the server once
 * playback passes a threshold. onCreate does not run its own logic directly: it builds a join
 * point and a closure and hands them to PermissionAspect, whose advice runs onCreateBody through
 * the closure. For visitors, onCreateBody shows a login dialog and stops; otherwise it reads the
 * video id from the Intent, binds the views and calls getData. getData's success callback fills
 * the views via setData and starts playback, while its error callbacks swap the content for an
 * error area that can retry.
 */
package com.milelio.shanpao.ui.training.goodbody;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.util.SLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.post.activity.VideoPlayerLogic;
import com.milelio.shanpao.ui.training.goodbody.request.FitVideoViewRequest;
import com.milelio.shanpao.ui.training.goodbody.request.GetVideoDetailRequest;
import com.milelio.shanpao.ui.training.goodbody.request.GetVideoDetailResponse;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GoodBodyActionDetailActivity extends SPBaseActivity implements View.OnClickListener {

    private NetworkAnomalyLayout networkAnomalyLayout;
    private JCVideoPlayerStandard videoPlayer;
    private TextView mContent;
    private RelativeLayout mDataFlowWrapper;
    private RelativeLayout mRetryWrapper;
    private TextView mVideoName;
    private RelativeLayout mNetworkErrorWrapper;
    private RelativeLayout mContentWrapper;
    private TextView mContentTitle;
    private VideoPlayerLogic mVideoPlayerLogic;
    private static final String KEY_OF_PLAY_VIDEO = "key_of_play_video";
    private long mVideoId = 0;
    private boolean isFirst = true;

    /**
     * Calls recordFinishStateToServer only the first time progress reaches 90 while the bottom
     * progress bar is visible; isFirst limits this to one report per activity instance.
     */
    private JCVideoPlayer.OnProgressChange onProgressChange = new JCVideoPlayer.OnProgressChange() {
        @Override
        public void onProChange(int pro) {
            if (videoPlayer.bottomProgressBar.getVisibility() == View.VISIBLE) {
                if (pro >= 90) {
                    if (isFirst) {
                        isFirst = false;
                        recordFinishStateToServer();
                    }
                }
            }
        }
    };

    private void recordFinishStateToServer() {
        FitVideoViewRequest fitVideoViewRequest = new FitVideoViewRequest();
        fitVideoViewRequest.vid = mVideoId;
        // Submit time is in whole seconds, from the millisecond clock divided by 1000.
        fitVideoViewRequest.submitTime = System.currentTimeMillis() / 1000;
        fitVideoViewRequest.post(new ResCallBack() {
            @Override
            public void onSuccess(Object data, String succMsg) {

            }

            @Override
            public void onErrCode(String errCode, final String errMsg) {

            }

            @Override
            public void onFailure(int statusCode, final String error_msg, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the retry area is registered with this listener, in initView.
        if (id == R.id.retry_wrapper) {
            getData();
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        TitleParams titleParams = new TitleParams(BaseTitle.createDefaultAction(this), "");
        return titleParams;
    }

    /**
     * The id travels as a long extra under KEY_OF_PLAY_VIDEO and is read back by receiveArgs.
     */
    public static void launch(Context context, long vid) {
        Intent intent = new Intent(context, GoodBodyActionDetailActivity.class);
        intent.putExtra(KEY_OF_PLAY_VIDEO, vid);
        context.startActivity(intent);
    }

    /*--------------------------------动作监听拦截--------------------------------*/
    //AJ 静态初始化
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        // The static part must exist before the first onCreate, which passes it to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GoodBodyActionDetailActivity.java", GoodBodyActionDetailActivity.class);
        onCreateStaticPart = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(
                        "4",//修饰符 protected
                        "onCreate",
                        "com.milelio.shanpao.ui.training.goodbody.GoodBodyActionDetailActivity",  //类路径
                        "android.os.Bundle",  //参数类型
                        "savedInstanceState",  //参数名称
                        "",//异常类型
                        "void"  //返回类型
                ), 103);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The closure gets this, the bundle and the join point in that order, matching what
            // its run method unpacks; the aspect's advice decides whether to proceed into
            // onCreateBody.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = new Object[]{this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate(new GoodBodyActionDetailActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked ones included, propagates unchanged through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    // 由切面放行后执行的 onCreate 实际逻辑
    static final void onCreateBody(final GoodBodyActionDetailActivity thiz, Bundle savedInstanceState, JoinPoint joinPoint) {
        // A static method cannot call super, so the superclass onCreate is reached through this
        // instance helper.
        thiz.callSuperOnCreate(savedInstanceState);
        thiz.setContentView(R.layout.good_body_action_detail);
        if (SPService.getUserService().isVisitor()) {
            //游客模式下
            UnLoginUtils.showDialog(thiz, "此功能需要登录，是否立即登录使用", action -> {
                if (action == 1) {
                    thiz.finish();
                } else if (action == 2) {
                    SPService.getUserService().toLogin();
                }
            });
            return;
        }

        thiz.receiveArgs();
        thiz.initView();
        thiz.getData();
    }

    private void receiveArgs() {
        try {
            if (getIntent() != null) {
                // A missing extra leaves the id at 0, and so does an exception, which is only
                // logged.
                mVideoId = getIntent().getLongExtra(KEY_OF_PLAY_VIDEO, 0);
            }
        } catch (Exception e) {
            SLog.e("getLongExtra exception");
        }
    }

    private void initView() {
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_view);
        mDataFlowWrapper = (RelativeLayout) findViewById(R.id.data_flow_tip);
        mNetworkErrorWrapper = (RelativeLayout) findViewById(R.id.network_error_wrapper);
        mVideoName = (TextView) findViewById(R.id.video_name);
        mContent = (TextView) findViewById(R.id.content);
        mRetryWrapper = (RelativeLayout) findViewById(R.id.retry_wrapper);
        mContentTitle = (TextView) findViewById(R.id.content_title);
        networkAnomalyLayout = (NetworkAnomalyLayout) findViewById(R.id.error_wrapper);
        mContentWrapper = (RelativeLayout) findViewById(R.id.content_wrapper);
        // Both the retry area and the network anomaly refresh call getData again, so a retry
        // repeats the full request.
        mRetryWrapper.setOnClickListener(this);
        mVideoPlayerLogic = new VideoPlayerLogic(videoPlayer);
        videoPlayer.setNoWifiTips(1);
        videoPlayer.setChangeListener(onProgressChange);
        networkAnomalyLayout.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getData();
            }
        });

    }

    private void getData() {
        // The pending dialog is dismissed in each of the three callbacks.
        showPendingDialog();
        final GetVideoDetailRequest getVideoDetailRequest = new GetVideoDetailRequest();
        getVideoDetailRequest.vid = mVideoId;
        getVideoDetailRequest.post(new ResCallBack<GetVideoDetailResponse>() {
            @Override
            public void onSuccess(final GetVideoDetailResponse data, String succMsg) {
                dismissPendingDialog();
                mContentWrapper.setVisibility(View.VISIBLE);
                mNetworkErrorWrapper.setVisibility(View.GONE);
                setData(data);
            }

            @Override
            public void onErrCode(String errCode, final String errMsg) {
                // Server error codes hide the content and show the error area without passing
                // details to networkAnomalyLayout, unlike onFailure.
                dismissPendingDialog();
                mContentWrapper.setVisibility(View.GONE);
                mNetworkErrorWrapper.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, final String error_msg, Throwable t) {
                dismissPendingDialog();
                mNetworkErrorWrapper.setVisibility(View.VISIBLE);
                mContentWrapper.setVisibility(View.GONE);
                // The status code and message go to the anomaly layout, which renders the failure.
                networkAnomalyLayout.showNetworkAnomaly2(statusCode, 1, error_msg);
            }
        });
    }

    private void setData(GetVideoDetailResponse data) {
        // A null response leaves the views empty even though onSuccess has already made the
        // content area visible.
        if (data != null) {
            getBaseTitle().setTitle(data.name);
            mContentTitle.setText(data.titleDesc);
            videoPlayer.setmDataFlow(data.videoSize);
            mVideoName.setText(data.title);
            mContent.setText(data.actionDesc);
            mVideoPlayerLogic.addSource(Uri.parse(data.videoLink));
            mVideoPlayerLogic.preparePlay();
            // Glide loads the cover into the player's thumbnail and caches the original source on
            // disk.
            Glide.with(this).load(data.videoImgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(videoPlayer.thumbImageView);
            // The start click is posted to the player's queue, so it runs after setData returns
            // and after the preceding source setup calls.
            videoPlayer.post(new Runnable() {
                @Override
                public void run() {
                    videoPlayer.startButton.performClick();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without wrapping. The
        // RuntimeException return type only lets callers write throw rethrow(...), since this
        // method never returns normally.
        throw (T) thrown;
    }

    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
