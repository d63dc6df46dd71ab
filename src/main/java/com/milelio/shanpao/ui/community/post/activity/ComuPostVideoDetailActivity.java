/*
 * Shows one video post full-screen. It plays the post's first video and shows the author, like
 * count, reply count, topic and text. The user can like, follow, comment, share, open the topic or
 * start a follow-up recording. onCreate hands its body to PermissionAspect as a closure, and when
 * the closure runs it calls onCreateBody. That method reads the intent and binds views, then
 * either refetches the post or renders the passed-in one through initData. Like, reply and follow
 * results come back as ComuEventBus events. Player progress is fanned out to a shared list of
 * VideoProgressBars, which includes the comment dialog's bar while that dialog is open.
 */
package com.milelio.shanpao.ui.community.post.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.PermissionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.external.ugcvideo.meicamera.LocalVideoActivity;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.ComuShareUtils;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.TextLineUtils;
import com.milelio.shanpao.ui.community.post.widget.MyEditText;
import com.milelio.shanpao.ui.community.post.widget.VideoDetailPlayer;
import com.milelio.shanpao.ui.community.post.widget.VideoProgressBar;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.dynamic.ClickLinkMovementMethod;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer.JCMediaManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ComuPostVideoDetailActivity extends SPBaseActivity  implements View.OnClickListener, VideoDetailPlayer.ProgressListener{

    /**
     * Static description of onCreate, built once in the static block; onCreate turns it into a
     * per-call join point.
     */
    private static final JoinPoint.StaticPart ON_CREATE_PART;

    static {
        Factory factory = new Factory("ComuPostVideoDetailActivity.java", ComuPostVideoDetailActivity.class);
        ON_CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.community.post.activity.ComuPostVideoDetailActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 117);
    }

    private VideoDetailPlayer mVideoPlayer; 
    private VideoProgressBar mProgress;
    private RoundImageView mUserAvatarIv;
    private TextView mThreadTv, mNicknameTv, mContentsTv, mCommentTv;
    private ImageView mSendIv, mPaintIv;
    private ImageView mFollowIv;
    private CheckBox mZanCb;
    private TextView mReplyListTv;
    /**
     * Bars that mirror playback progress. The list is null whenever no bar is registered, and
     * onProgressChanged checks for that.
     */
    private List<VideoProgressBar> progressRefreshBars;
    private VideoProgressBar mCommentDialogPBar;
    private ComuRealStuffPostBean postBean;
    /**
     * This and mIsChecked work as a pair: only when both are true is the post refetched and the
     * right-side buttons, comment bar, topic, follow icon and text shown.
     */
    private boolean mIsHaveVideoId;
    private View mRightContainer;
    /**
     * Created on the first showReplyDialog call and reused after that.
     */
    private Dialog mCommentDialog;
    private MyEditText mCommentDialogET;
    /**
     * Null until initData runs; onResume checks it before rebuilding the player.
     */
    private String videoUrl;
    private boolean mIsChecked = false;
    private View mCommentLayout;
    private LinearLayout mThreadLayout;


    /**
     * 打开视频帖子详情
     * @param activity
     * @param postBean 帖子数据
     * @param isHaveVideoId 是否有视频id
     * @param isChecked
     */
    public static void launch(Activity activity, ComuRealStuffPostBean postBean, boolean isHaveVideoId,boolean isChecked) {
        // These extra keys must match the ones read in recieveArgs.
        Intent intent = new Intent(activity, ComuPostVideoDetailActivity.class);
        intent.putExtra("post_data", postBean);
        intent.putExtra("isHaveVideoId", isHaveVideoId);
        intent.putExtra("isChecked", isChecked);
        activity.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    static final void onCreateBody(ComuPostVideoDetailActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().register(activity);
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_comu_video_detail);
        // Must run before initView, which reads mIsHaveVideoId and mIsChecked to hide views.
        activity.recieveArgs();
        activity.initView();
        if (activity.mIsHaveVideoId && activity.mIsChecked){
            activity.getPostDetail();
        }else{
            activity.initData();
        }
    }

    // onCreate 经 PermissionAspect 切面执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The args order (activity, bundle, join point) must match the indexes
            // OnCreateClosure.run reads from its state.
            JoinPoint point = Factory.makeJP(ON_CREATE_PART, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the advice, checked or not, propagate as is instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * onCreateBody is static and cannot call super.onCreate itself, so it goes through this
     * bridge.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Skips the first onResume, because onCreate has already set up the player through initData or
     * getPostDetail.
     */
    boolean isFirst = true;
    @Override
    protected void onResume() {
        super.onResume();
        JCMediaManager.instance().isMute = false;
        if (mVideoPlayer!=null&&!isFirst&&videoUrl!=null) {
            // On later resumes the player is torn down and set up again after 200 ms with the same
            // URL and cover, starting at 0. This needs postBean to hold at least one video.
            mVideoPlayer.onDestroy();
            mVideoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoPlayer.setUp(Uri.parse(videoUrl).toString(), postBean.data.getVideo().get(0).getPic_src(), 0);
                }
            },200);
        }
        isFirst = false;
    }

    private void recieveArgs() {
        // With no extras it shows an error toast and finishes, and postBean and both flags keep
        // their defaults.
        if (getIntent().getExtras() == null) {
            ToastUtils.show(R.string.runplan_parameter_error);
            finish();
            return;
        }
        postBean = (ComuRealStuffPostBean) getIntent().getExtras().getSerializable("post_data");
        mIsHaveVideoId = getIntent().getExtras().getBoolean("isHaveVideoId");
        mIsChecked = getIntent().getExtras().getBoolean("isChecked");
    }

    private void initView() {
        mVideoPlayer = (VideoDetailPlayer) findViewById(R.id.video_player);
        mProgress = (VideoProgressBar) findViewById(R.id.video_progress);
        mPaintIv = (ImageView) findViewById(R.id.iv_paint);
        mCommentTv = (TextView) findViewById(R.id.tv_comment);
        mSendIv = (ImageView) findViewById(R.id.iv_send);
        mUserAvatarIv = (RoundImageView) findViewById(R.id.iv_user_avatar);
        mFollowIv = (ImageView) findViewById(R.id.iv_follow);
        TextView mFollowShootTv = (TextView)findViewById(R.id.tv_follow_shoot);
        mZanCb = (CheckBox) findViewById(R.id.cb_zan);
        mReplyListTv = (TextView) findViewById(R.id.tv_reply_list);
        TextView forwardTV = (TextView) findViewById(R.id.tv_forward);
        mThreadTv = (TextView) findViewById(R.id.tv_thread);
        mNicknameTv = (TextView) findViewById(R.id.tv_nickname);
        mContentsTv = (TextView) findViewById(R.id.tv_contents);
        mRightContainer = findView(R.id.container_right_btn);
        mCommentLayout = findViewById(R.id.ll_video_comment);
        mThreadLayout = (LinearLayout) findViewById(R.id.ll_thread);

        // Hidden when either flag is false; initData hides the follow icon, topic and text under
        // the same condition.
        if (!mIsHaveVideoId || !mIsChecked){
            mRightContainer.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
            mThreadLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_close).setOnClickListener(this);
        mCommentTv.setOnClickListener(this);
        mSendIv.setOnClickListener(this);
        mUserAvatarIv.setOnClickListener(this);
        mFollowIv.setOnClickListener(this);
        mZanCb.setOnClickListener(this);
        mReplyListTv.setOnClickListener(this);
        forwardTV.setOnClickListener(this);

        // A one-line, ellipsized, unfocusable bar that only displays the draft copied from the
        // dialog; tapping it opens the dialog through onClick.
        mCommentTv.setLines(1);
        mCommentTv.setEllipsize(TextUtils.TruncateAt.END);
        mCommentTv.setCursorVisible(false);      //设置输入框中的光标不可见
        mCommentTv.setFocusable(false);           //无焦点
        mCommentTv.setFocusableInTouchMode(false);     //触摸时也得不到焦点

        // Hidden until the dialog text is non-empty; the dialog's TextWatcher shows and hides it.
        mSendIv.setVisibility(View.INVISIBLE);
        // The follow-shoot entry appears only when the stored "isOpenVideo" flag is true and the
        // floating-window permission check passes.
        if ((boolean) SPUtils.get(ShanPaoApplication.getInstance(), "isOpenVideo", false)&& FloatingPermissionCompat.get().check(this)){
            mFollowShootTv.setVisibility(View.VISIBLE);
            mFollowShootTv.setOnClickListener(this);
        }else{
            mFollowShootTv.setVisibility(View.GONE);
        }

    }

    private void getPostDetail() {
        showPendingDialog();
        // The post is fetched by postBean.id, so the passed-in bean needs at least its id set.
        Request.post((Context) null, ComuRequest.getPostInfoRequest(postBean.id), new ResCallBack<ComuRealStuffPostBean>() {
            @Override
            public void onSuccess(ComuRealStuffPostBean resultBean, String resultStr) {
                dismissPendingDialog();
                // The server copy replaces the passed-in bean completely before rendering.
                postBean = resultBean;
                initData();

            }

            @Override
            public void onFailure(int failterCode, String resultStr, Throwable t) {
                dismissPendingDialog();
                ToastUtils.show(resultStr);
                // On either error path the activity closes, since there is no post to show.
                finish();
            }

            @Override
            public void onErrCode(String errCode, String result) {
                dismissPendingDialog();
                Codes.Show(ComuPostVideoDetailActivity.this, errCode);
                finish();
            }
        });
    }

    private void initData() {
        videoUrl=mIsHaveVideoId?
                (postBean.data.getVideo().get(0).getVideo_src().startsWith("/")?"file://"+postBean.data.getVideo().get(0).getVideo_src():postBean.data.getVideo().get(0).getVideo_src()):postBean.data.getVideo().get(0).getVideo_local_src();
        JCMediaManager.instance().isMute = false;
       mVideoPlayer.setUp(Uri.parse(videoUrl).toString(), postBean.data.getVideo().get(0).getPic_src(), 0);

        // Registers this activity for progress callbacks and adds the main bar to the fan-out
        // list.
        mVideoPlayer.addProgressListener(this);
        addProgressRefreshBar(mProgress);

        // The follow icon shows only when the viewer is not yet following and both flags are true.
        if (postBean.is_follow == 0&& mIsHaveVideoId && mIsChecked) {
           mFollowIv.setVisibility(View.VISIBLE);
        } else {
           mFollowIv.setVisibility(View.GONE);
        }

        DisplayUtil.displayHead(postBean.avatar_src, mUserAvatarIv);
        mZanCb.setText(formatNumToW(postBean.hits_num));
        mZanCb.setChecked(postBean.is_hits == 1);
        mReplyListTv.setText(formatNumToW(postBean.reply_num));
        if (postBean.thread_id > 0&& mIsHaveVideoId && mIsChecked) {
            mThreadTv.setVisibility(View.VISIBLE);
           mThreadTv.setText(SportUtils.toString("#",postBean.thread_title));
           mThreadTv.setOnClickListener(this);
        } else {
        	mThreadTv.setVisibility(View.GONE);
        }
        mNicknameTv.setText(SportUtils.toString("@", postBean.nickname));



        if (!TextUtils.isEmpty(postBean.contents)&& mIsHaveVideoId && mIsChecked) {
            mContentsTv.setVisibility(View.VISIBLE);
            // formatPostContents is posted to run 200 ms later instead of running immediately.
            mContentsTv.postDelayed(() -> formatPostContents(), 200);
        } else {
        	mContentsTv.setVisibility(View.GONE);
        }
    }


    private void formatPostContents() {
        // appLineEnd is given a two-line limit and the "...查看全文" suffix; the result is then
        // checked for the four-character tail.
        String shownContents = TextLineUtils.appLineEnd(mContentsTv, postBean.contents, "...查看全文", 2);
        SpannableString spannableString = new SpannableString(shownContents);
        if (shownContents.endsWith("查看全文")) {
            // The span covers the last four characters, which is the suffix text, drawn orange
            // without underline. A tap opens the post detail with both flags false, unlike the
            // reply-list button, which passes true as the last flag.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.rgb(255, 143, 0));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Comu.toPostDetailActivity(ComuPostVideoDetailActivity.this, postBean.id, false, false);
                }
            }, shownContents.length() - 4, shownContents.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without this movement method the ClickableSpan would not receive taps.
            mContentsTv.setMovementMethod(ClickLinkMovementMethod.getInstance());
        }
        mContentsTv.setText(spannableString);
    }

    /**
     * Counts below 10000 are shown as they are; for example, 9999 gives "9999".
     */
    public String formatNumToW(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else {
            if (num >= 1000000) {
                // Integer division drops the remainder: 2345678 / 10000 = 234, passed with "w" to
                // SportUtils.toString.
                return SportUtils.toString(String.valueOf(num / 10000), "w");

            } else {
                DecimalFormat df = FormatUtils.getDF("0.0");
                // From 10000 to 999999 the count gets one decimal place: 15000 / 10000 = 1.5 gives
                // "1.5w".
                return df.format((double) num / 10000) + "w";
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_user_avatar:   //个人主页
                GoTo.toOtherPeopleCenter(this, postBean.user_id);
                break;
            case R.id.cb_zan:  //点赞
                // Sends the opposite of the current like state. postBean and the checkbox text are
                // updated only when a type-5 event arrives in onEventMainThread.
                if (postBean.is_hits == 1) {
                    ComuNet.addHits(postBean.id, 0, postBean.hits_num);
                } else {
                    ComuNet.addHits(postBean.id, 1, postBean.hits_num);
                }
                break;
            case R.id.tv_comment: //评论
                showReplyDialog();
                break;
            case R.id.iv_send: //发送
                postReply();
                break;
            case R.id.tv_reply_list: //查看回复
                Comu.toPostDetailActivity(this, postBean.id, false, true);
                break;
            case R.id.iv_follow://关注
                // The icon is hidden at once without waiting for the request; a later type-4 event
                // sets it from the server's follow state.
                ComuNet.postFollow(postBean.user_id, 1, null);
                mFollowIv.setVisibility(View.GONE);
                break;
            case R.id.tv_forward: //转发
                ComuShareUtils.share(this,postBean,0);
                break;
            case R.id.tv_thread: //话题
                Comu.toTopicDetailactivity(this, postBean.thread_id);
                break;

            case R.id.tv_follow_shoot:
                    // When SDK is above KITKAT and PermissionUtils.checkOp(59) returns non-zero, a
                    // dialog offers the app details settings page; otherwise the recorder opens.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT&&  PermissionUtils.checkOp(59)!= 0) {
                        new AlertDialog.Builder(this).setTitle("存储空间权限未开启")
                                .setMessage("读取存储空间权限被手动禁止，请进入应用设置页面打开读取存储空间权限然后重新进入。")
                                .setPositiveButton("去设置", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                })
                                .setNegativeButton("取消", (dialog, which) -> {
                                })
                                .show();
                    }else
                    {
                        Intent intent = new Intent(this, LocalVideoActivity.class);
                        intent.putExtra("openfollow", true);
                        intent.putExtra("videoUrl", Uri.parse(videoUrl).toString());
                        // The video dimensions are cast to int before being passed to
                        // LocalVideoActivity.
                        int videoWidth=(int) postBean.data.getVideo().get(0).getVideo_width();
                        int videoHeight=(int) postBean.data.getVideo().get(0).getVideo_height();
                        intent.putExtra("videoWidth", videoWidth);
                        intent.putExtra("videoHeight", videoHeight);
                        startActivityForResult(intent,2003);
                    }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // Called by the player; every registered bar gets the same progress value.
        if (progressRefreshBars != null) {
            for (VideoProgressBar progressRefreshBar : progressRefreshBars) {
                progressRefreshBar.setCurrentProgress(progress);
            }
        }
    }

    private void addProgressRefreshBar(VideoProgressBar progressRefreshBar) {
        // The list is created lazily and has no duplicate check. The same bar can be added more
        // than once, and each remove call drops one occurrence.
        if (progressRefreshBars == null) {
            progressRefreshBars = new ArrayList<>();
        }
        progressRefreshBars.add(progressRefreshBar);
    }

    private void removeProgressRefreshBar(VideoProgressBar progressRefreshBar) {
        if (progressRefreshBars != null) {
            progressRefreshBars.remove(progressRefreshBar);
            // Reset to null so onProgressChanged skips the loop until a bar is added again.
            if (progressRefreshBars.isEmpty()) {
                progressRefreshBars = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: unregister from EventBus, drop the bars, detach the progress listener,
        // destroy the player, then call super.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (progressRefreshBars != null) {
            progressRefreshBars.clear();
            progressRefreshBars = null;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.removeProgressListener(this);
            mVideoPlayer.onDestroy();
        }
        super.onDestroy();
    }

    public void onEventMainThread(ComuEventBus event) {
        // A type-5 event carries the server's action and new total. Storing both means the next
        // tap sends the correct opposite action.
        if (event.getType() == 5) {  //点赞
            mZanCb.setChecked(event.getAddHits().getAction() == 1);
            postBean.is_hits = event.getAddHits().getAction();
            postBean.hits_num = event.getAddHits().getHits_num();
            mZanCb.setText(formatNumToW(postBean.hits_num));
        }
        // This includes this activity's own replies, since postReply posts a type-8 event on
        // success.
        if (event.getType() == 8) {  //评论数+1
            postBean.reply_num++;
            mReplyListTv.setText(formatNumToW(postBean.reply_num));
        }
        if (event.getType() == 4) {  //关注
            // Follow state comes from the event, so the icon matches the server even after the
            // optimistic hide in onClick.
            postBean.is_follow = event.getFollow().is_follow;
            if (postBean.is_follow == 0) {
                mFollowIv.setVisibility(View.VISIBLE);
            } else {
                mFollowIv.setVisibility(View.GONE);
            }
        }
    }


    private void showReplyDialog() {
        if (mCommentDialog == null) {
            // Built only once. Resize mode keeps the input above the soft keyboard.
            mCommentDialog = DialogUtils.getBottomDialog(this, R.layout.layout_video_comment);
            if (mCommentDialog.getWindow() != null) {
                mCommentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            mCommentDialogPBar = (VideoProgressBar) mCommentDialog.findViewById(R.id.video_progress);
            ImageView paintIv = (ImageView) mCommentDialog.findViewById(R.id.iv_paint);
            mCommentDialogET = (MyEditText) mCommentDialog.findViewById(R.id.tv_comment);
            ImageView sendIv = (ImageView) mCommentDialog.findViewById(R.id.iv_send);

            mCommentDialogET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Non-empty text enables the dialog's send icon and lights the icons in both
                    // the dialog and the main bar. Empty text reverses that and hides mSendIv.
                    if (mCommentDialogET.getText().toString().length() > 0) {
                        sendIv.setEnabled(true);
                        sendIv.setImageResource(R.drawable.icon_send_light);
                        paintIv.setImageResource(R.drawable.icon_paint_light);
                        mSendIv.setImageResource(R.drawable.icon_send_light);
                        mSendIv.setVisibility(View.VISIBLE);
                        mPaintIv.setImageResource(R.drawable.icon_paint_light);
                    } else {
                        sendIv.setEnabled(false);
                        sendIv.setImageResource(R.drawable.icon_send_grey);
                        paintIv.setImageResource(R.drawable.icon_paint_grey);
                        mSendIv.setImageResource(R.drawable.icon_send_grey);
                        mSendIv.setVisibility(View.INVISIBLE);
                        mPaintIv.setImageResource(R.drawable.icon_paint_grey);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the draft to the main comment bar so it is still visible after the
                    // dialog closes.
                    mCommentTv.setText(mCommentDialogET.getText().toString());
                }
            });

            mCommentDialog.setOnDismissListener(dialog -> {
                // Undoes what showing the dialog did: removes the dialog bar, closes the keyboard
                // and restores the right container.
                removeProgressRefreshBar(mCommentDialogPBar);
                KeyBoardUtils.closeKeyBordDialog(mCommentDialogET, mCommentDialog.getContext());
                mRightContainer.setVisibility(View.VISIBLE); //显示右侧布局
            });
            // The back key in the input closes the dialog.
            mCommentDialogET.setBackListener(textView -> mCommentDialog.dismiss());
            sendIv.setOnClickListener(v -> {
                // The dialog is dismissed first. The text stays in mCommentDialogET, so postReply
                // still reads it.
                mCommentDialog.dismiss();
                postReply();
            });
        }
        mCommentDialog.show();
        // Each show adds the dialog bar once and each dismiss removes it once, so the list stays
        // balanced.
        addProgressRefreshBar(mCommentDialogPBar);
        mRightContainer.setVisibility(View.GONE); //屏蔽右侧布局
    }

    private void postReply() {
        // Returns silently if the dialog has never been created, for example when the main-bar
        // send is tapped first.
        if (mCommentDialogET == null) return;
        // After trimming, each whitespace character becomes a space: "hi\n there " becomes "hi
        // there" with two spaces.
        String comment = mCommentDialogET.getText().toString().trim().replaceAll("\\s", " ");
        if (comment.trim().length() == 0) {
            ToastUtils.show(R.string.comment_not_null);
            return;
        }
        // The 140-character limit applies to the normalized text.
        if (comment.length() > 140) {
            ToastUtils.show(R.string.comment_limit_140);
            return;
        }
        Request.post(this, ComuRequest.postReplyRequest(postBean.id, comment), new ResCallBack<ComuPostReplyBean>() {

            @Override
            public void onSuccess(ComuPostReplyBean replyBean, String resultStr) {
                ToastUtils.show(R.string.charit_omment_success);
                if (mCommentDialog != null) {
                    mCommentDialog.dismiss();
                    // Clearing the text triggers the TextWatcher, which greys the icons, hides
                    // mSendIv and empties mCommentTv.
                    mCommentDialogET.setText("");
                }
                replyBean.setPost_id(postBean.id);
                replyBean.setReply_type(0);
                // The type-8 event also reaches this activity's onEventMainThread, which raises
                // the reply count shown.
                EventBus.getDefault().post(new ComuEventBus((byte) 8).setPost_id(postBean.id).setPostBean(postBean).setReply(replyBean));
                CpaHelper.comuComment(replyBean.getPost_pid());

            }

            @Override
            public void onFailure(int failterCode, String resultStr, Throwable t) {
                ToastUtils.show(resultStr);
            }

            @Override
            public void onErrCode(String errCode, String result) {
                Codes.Show(ComuPostVideoDetailActivity.this, errCode);
            }
        });
    }

}
