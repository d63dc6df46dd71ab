/*
 * Binds the first video of a post into a list row. It picks a remote source, a local path or
 * neither, and sets up the player's thumbnail, duration and status to match. It then sizes a tap
 * target from the video's proportion. INIT must find the views first; setData stores the bean and
 * local path in fields, and the click listener it installs reads mLocalSrc when tapped, so it sees
 * the latest bind. Tapping opens the detail screen, and on the remote path any playing list videos
 * are released first.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.manager.ActivityManager;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.AdRelativeLayout;
import com.milelio.shanpao.ui.community.ComuJumpUtils;
import com.milelio.shanpao.ui.community.bean.ComuPostVideoBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.activity.ComuPostVideoDetailActivity;

import fm.jiecao.jcvideoplayer.JCVideoPlayerList;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandardList;

/**
 * 帖子视频
 */
public class ComuPostVideoViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {
    protected AdImageView ivVideo;
    private JCVideoPlayerStandardList mJcVideoPlayer;
    private AdRelativeLayout adRelativeLayout;
    private TextView toDetail;
    ComuRealStuffPostBean postBean;
    /**
     * This holds the local path of the bean last bound, or an empty string when that bean has
     * none.
     */
    private String mLocalSrc="";
    @Override
    protected int getContentView() {
        return R.layout.comu_post_video;
    }

    @Override
    protected void INIT(View v) {
        ivVideo = v.findViewById(R.id.iv_video);
        mJcVideoPlayer = v.findViewById(R.id.video_player);
        adRelativeLayout = v.findViewById(R.id.adrelativeLayout);
        toDetail = v.findViewById(R.id.to_detail);
    }

    @Override
    public void setData(ComuRealStuffPostBean t, int i) {
        // Forwarded rows inset the video 12dp on each side, but only when the layout has the
        // aspect container.
        if (isForward && adRelativeLayout != null) {
            adRelativeLayout.setPadding(DisplayUtils.dp2px(12), 0, DisplayUtils.dp2px(12), 0);
        }
        postBean = t;
        // The bean must carry at least one video; only the first one is bound, and an empty list
        // makes get(0) throw.
        ComuPostVideoBean videoBean = t.data.getVideo().get(0);

        String videoSrc = videoBean.getVideo_src();
        // Resetting to an empty source first means a reused holder cannot keep the previous row's
        // video when the no-source branch below never calls setUp.
        mJcVideoPlayer.setUp("", 0, "");
        // The same time value goes to both remaining and total time here; the local branch
        // overrides both with its own values.
        mJcVideoPlayer.setRemainTime((int) videoBean.getTime());
        mJcVideoPlayer.setCurrentTotalTime((int) videoBean.getTime());
        if (!TextUtils.isEmpty(videoBean.getVideo_local_src())) {
            mLocalSrc=videoBean.getVideo_local_src();
        } else {
            mLocalSrc="";
        }
        // An empty remote source leaves two cases, depending on whether a local path was stored
        // above.
        if (TextUtils.isEmpty(videoSrc)) {
            if (adRelativeLayout != null) {
                adRelativeLayout.setAdAspect(videoBean.getProportion());
            }
            // A local-only video is still playable from its path and gets status -1, unlike the
            // trans and check values used on the remote path.
            if(!TextUtils.isEmpty(mLocalSrc)){//本地地址存在情况
                ivVideo.setVisibility(View.GONE);
                toDetail.setVisibility(View.VISIBLE);
                mJcVideoPlayer.thumbImageView.setImageURI(Uri.parse(videoBean.getPic_src()));
                Uri mVideoUri = Uri.parse(mLocalSrc);
                mJcVideoPlayer.setRemainTime((int) videoBean.getTime());
                mJcVideoPlayer.setCurrentTotalTime((int) videoBean.getTime() / 1000);
                mJcVideoPlayer.setUp(mVideoUri.toString(), 0, "");
                mJcVideoPlayer.setVideoStatus(-1);
            }else
            {
                // With neither source the thumbnail can't be tapped and the tap target is hidden,
                // so the row shows only the picture.
                mJcVideoPlayer.thumbImageView.setClickable(false);
                ivVideo.setVisibility(View.GONE);
                toDetail.setVisibility(View.GONE);
            }
        } else {
            if (adRelativeLayout != null) {
                adRelativeLayout.setAdAspect(videoBean.getProportion());
            }
            ivVideo.setVisibility(View.GONE);
            toDetail.setVisibility(View.VISIBLE);
            Uri mVideoUri = Uri.parse(videoSrc);
            // The player points at the URL only when ComuJumpUtils accepts it; otherwise it gets
            // an empty source and an unclickable thumbnail, while the tap target stays visible.
            if (ComuJumpUtils.checkIfUrlExists(videoSrc)) {
                // A trans of 0 is passed on as status 0; any other trans value makes the check
                // value the status instead.
                if (videoBean.getTrans() == 0) {
                    mJcVideoPlayer.setVideoStatus(videoBean.getTrans());
                } else {
                    mJcVideoPlayer.setVideoStatus(videoBean.getCheck());
                }
                mJcVideoPlayer.thumbImageView.setImageURI(Uri.parse(videoBean.getPic_src()));
                mJcVideoPlayer.setUp(mVideoUri.toString(), 0, "");
            } else {
                mJcVideoPlayer.setUp("", 0, "");
                mJcVideoPlayer.thumbImageView.setClickable(false);
            }
        }
        // The thumbnail is loaded through BitmapCache on every path, after any branch-specific
        // setImageURI.
        BitmapCache.display(videoBean.getPic_src(), this.mJcVideoPlayer.thumbImageView);
        if (t.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
        // Both branches set the same background, so the row always ends on skin_content_background
        // whatever isOriginalPost chose.
        if (t.is_forward == 1) {
            mView.setBackgroundResource(R.color.skin_content_background);
            mView.setPadding(DisplayUtils.dp2px(12), 0, DisplayUtils.dp2px(12), 0);
        } else {
            mView.setBackgroundResource(R.color.skin_content_background);
            // Non-forwarded rows clear only horizontal padding and keep top and bottom as they
            // were.
            mView.setPadding(0, mView.getPaddingTop(), 0, mView.getPaddingBottom());
        }
        // isCheck is true only for a check value of 2 and is passed through to the detail screen.
        boolean isCheck = t.data.getVideo().get(0).getCheck() == 2;
        // The height is screen width divided by proportion; for example, 1080 px wide at
        // proportion 1.5 gives 720 px.
        toDetail.setHeight((int) ((DisplayUtils.getScreenWidth() / videoBean.getProportion())));
        toDetail.setOnClickListener(v -> {
            // A video id of 0 or an empty remote source opens the detail screen in local mode, and
            // only if a local path exists; otherwise the tap does nothing.
            if (0L==videoBean.getVideo_id()||TextUtils.isEmpty(videoSrc)) {
                if(!TextUtils.isEmpty(mLocalSrc)) {
                    ComuPostVideoDetailActivity.launch(ActivityManager.get().getCurrentActivity(), t, false, isCheck);
                }
            } else {
                // When the player's currentState is 2 or 3, all list videos are released before
                // the detail screen opens.
                if (mJcVideoPlayer.currentState == 2 ||
                        mJcVideoPlayer.currentState == 3) {
                    JCVideoPlayerList.releaseAllVideos();
                }
                ComuPostVideoDetailActivity.launch(ActivityManager.get().getCurrentActivity(), t, true, isCheck);
            }
        });
    }
}
