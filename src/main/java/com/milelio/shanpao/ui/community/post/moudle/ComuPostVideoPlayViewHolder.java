/*
 * Binds a post's first video to a list video player. It uses the remote source if there is one and
 * otherwise the local file path, and it lays a tap overlay over the player that opens the video
 * detail screen. The isLoaded flag, cleared when a different post id is bound, stops the remote
 * setup from running again when the same post is rebound. When the host is
 * CommonPostDetailActivity, INIT hands the player to that activity, and on Wi-Fi setData starts
 * playback right away.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.manager.ActivityManager;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.AdRelativeLayout;
import com.milelio.shanpao.ui.community.bean.ComuPostVideoBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.activity.CommonPostDetailActivity;
import com.milelio.shanpao.ui.community.post.activity.ComuPostVideoDetailActivity;

import fm.jiecao.jcvideoplayer.JCVideoPlayerList;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandardList;

public class ComuPostVideoPlayViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    protected AdImageView ivVideo;
    private TextView tvToDetail;
    private JCVideoPlayerStandardList mJcVideoPlayer;
    private AdRelativeLayout adRelativeLayout;

    /**
     * The local path of the current video, or "" when there is none; the click listener uses it to
     * choose the local launch.
     */
    private String mLocalSrc = "";
    /**
     * True once the remote setup has run for postBean.
     */
    private boolean isLoaded = false;
    ComuRealStuffPostBean postBean;

    @Override protected int getContentView() {
        return R.layout.comu_post_video_play;
    }

    @Override protected void INIT(View v) {
        ivVideo = (AdImageView) v.findViewById(R.id.iv_video);
        mJcVideoPlayer = (JCVideoPlayerStandardList) v.findViewById(R.id.video_player);
        tvToDetail = (TextView) v.findViewById(R.id.to_detail);
        adRelativeLayout = (AdRelativeLayout) v.findViewById(R.id.adrelativeLayout);
        // Registers a callback that does nothing through the static setter, so events reported
        // through it are dropped.
        JCVideoPlayerList.setJcBuriedPoint((type, url, screen, objects) -> {
        });
        if (mContext instanceof CommonPostDetailActivity) {
            ((CommonPostDetailActivity) mContext).setVideo(mJcVideoPlayer);
        }
    }

    @Override public void setData(ComuRealStuffPostBean item, int position) {
        if (isForward && adRelativeLayout != null) {
            adRelativeLayout.setPadding(DisplayUtils.dp2px(12f), 0, DisplayUtils.dp2px(12f), 0);
        }
        // On the first bind postBean is null, so isLoaded keeps its initial false.
        if (this.postBean != null && this.postBean.id != item.id) {
            isLoaded = false;
        }
        this.postBean = item;
        // Assumes the post has at least one video; only the first one is used.
        ComuPostVideoBean data = item.data.getVideo().get(0);

        float proporty;
        String videoSrc = data.getVideo_src();
        if (!TextUtils.isEmpty(data.getVideo_local_src())) {
            // mLocalSrc is set on every bind, so it never keeps a path from an
            // earlier bind of this holder.
            mLocalSrc = data.getVideo_local_src();
        } else {
            mLocalSrc = "";
        }
        final Uri mVideoUri;
        // The local branch runs on every bind, because isLoaded does not guard it, and it sets the
        // player status to -1.
        if (TextUtils.isEmpty(videoSrc)) {
            if (!TextUtils.isEmpty(mLocalSrc)) {
                ivVideo.setVisibility(View.GONE);
                tvToDetail.setVisibility(View.VISIBLE);
                mVideoUri = Uri.parse(mLocalSrc);
                mJcVideoPlayer.setRemainTime((int) data.getTime());
                mJcVideoPlayer.setCurrentTotalTime((int) data.getTime() / 1000);
                mJcVideoPlayer.setUp(mVideoUri.toString(), 0, "");
                mJcVideoPlayer.setVideoStatus(-1);
            } else {//都没 好像有啥问题
                mJcVideoPlayer.thumbImageView.setClickable(false);
                ivVideo.setVisibility(View.GONE);
                tvToDetail.setVisibility(View.GONE);
            }
        } else {
            // isLoaded is reset when a different post is bound, so the remote player setup runs
            // once per bound post.
            if (!isLoaded && !TextUtils.isEmpty(videoSrc)) {
                // The player status comes from trans when it is 0, and otherwise from the check
                // value.
                if (data.getTrans() == 0) {//转码中
                    mJcVideoPlayer.setVideoStatus(data.getTrans());
                } else {
                    mJcVideoPlayer.setVideoStatus(data.getCheck());
                }
                isLoaded = true;
                tvToDetail.setVisibility(View.VISIBLE);
                proporty = data.getProportion();
                // A zero proportion becomes 1.0 so the layout never gets a zero aspect ratio.
                if (FloatUtils.isEquals(proporty, 0f)) {
                    proporty = 1.0f;
                }
                if (adRelativeLayout != null) {
                    adRelativeLayout.setAdAspect(proporty);
                }
                mVideoUri = Uri.parse(videoSrc);
                mJcVideoPlayer.setRemainTime((int) data.getTime());
                mJcVideoPlayer.setCurrentTotalTime((int) data.getTime());
                mJcVideoPlayer.setUp(mVideoUri.toString(), 0, "");
                // Starts playback only on Wi-Fi and only inside the detail activity, never in
                // other lists.
                if (NetUtils.isWifi(ShanPaoApplication.getInstance())
                        && mContext instanceof CommonPostDetailActivity) {
                    // auto play on wifi in the detail page
                    mJcVideoPlayer.prepareVideoWithoutStateChange();
                    mJcVideoPlayer.playOrPause();
                    mJcVideoPlayer.setUiWitStateAndScreen(2);
                }
            }
        }
        // Computed on each bind and passed to the detail screen as a flag that is true when check
        // equals 2.
        boolean isCheck = (item.data.getVideo()
                .get(0)).getCheck() == 2;
        // Sets the overlay height to the screen width.
        tvToDetail.setHeight(DisplayUtils.getScreenWidth());
        tvToDetail.setOnClickListener(view -> {
            // A remote video with a non-zero id first releases players in state 2 or 3 and then
            // launches with true; a local-only video launches with false; otherwise a tap does
            // nothing. The listener is replaced on each bind, so it uses this bind's data and
            // videoSrc.
            if (0L != data.getVideo_id() && !TextUtils.isEmpty(videoSrc)) {
                if (mJcVideoPlayer.currentState == 2
                        || mJcVideoPlayer.currentState == 3) {
                    JCVideoPlayerList.releaseAllVideos();
                }

                ComuPostVideoDetailActivity.launch(
                        ActivityManager.get().getCurrentActivity(), postBean, true,
                        isCheck);
            } else if (!TextUtils.isEmpty(mLocalSrc)) {
                ComuPostVideoDetailActivity.launch(
                        ActivityManager.get().getCurrentActivity(), postBean, false, isCheck);
            }
        });
    }
}
