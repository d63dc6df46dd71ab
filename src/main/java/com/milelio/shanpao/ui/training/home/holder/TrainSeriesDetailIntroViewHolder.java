/*
 * Builds the introduction section of a series detail screen. It resolves the course facts
 * (description, tools, calories, level, course count) and the kol block with its picture, avatar,
 * name, description and embedded video player. Unlike the plain holders here, it takes the video
 * URL and size at construction and configures the JCVideoPlayerStandard through JCPlayerUtils
 * straight away. As a result, each holder is tied to one video. A listener set on the player hides
 * the duration label when it fires.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.training.utils.jcproxy.JCPlayerConfig;
import com.milelio.shanpao.ui.training.utils.jcproxy.JCPlayerUtils;
import com.milelio.shanpao.ui.training.widget.ScaleRelativeLayout;

import fm.jiecao.jcvideoplayer.JCVideoPlayerStandard;

public class TrainSeriesDetailIntroViewHolder extends RecyclerView.ViewHolder {

    public ImageView arrow;

    public TextView introContent;
    public TextView tools;
    public TextView kcal;
    public TextView level;
    public TextView courseCount;

    public ImageView kolPic;
    public RoundImageView kolUserIcon;
    public TextView kolUserName;
    public ImageView kolSkipMore;

    public ScaleRelativeLayout kolPicWrapper;
    public ScaleRelativeLayout kolVideoWrapper;
    public TextView kolIntro;
    public TextView kolVideoTime;
    public JCVideoPlayerStandard mVideoView;
    public RelativeLayout kolWrapper;

    /**
     * playUrl and videoSize are used only here, so they are fixed for the life of the holder;
     * rebinding it to another series does not change which video the player was configured with.
     */
    public TrainSeriesDetailIntroViewHolder(View itemView, String playUrl, long videoSize) {
        super(itemView);
        arrow = itemView.findViewById(R.id.iv_right);
        introContent = itemView.findViewById(R.id.tv_intro_content);
        tools = itemView.findViewById(R.id.appliance);
        kcal = itemView.findViewById(R.id.use_kcal);
        level = itemView.findViewById(R.id.tv_level);
        courseCount = itemView.findViewById(R.id.series_count);

        kolPic = itemView.findViewById(R.id.kol_pic);
        kolUserIcon = itemView.findViewById(R.id.iv_user_icon);
        kolUserName = itemView.findViewById(R.id.user_name);
        kolSkipMore = itemView.findViewById(R.id.kol_iv_right);

        kolPicWrapper = itemView.findViewById(R.id.kol_pic_wrapper);
        kolVideoWrapper = itemView.findViewById(R.id.kol_video_wrapper);
        kolIntro = itemView.findViewById(R.id.kol_desc);
        kolVideoTime = itemView.findViewById(R.id.kol_video_time);
        mVideoView = itemView.findViewById(R.id.kol_video);
        kolWrapper = itemView.findViewById(R.id.series_kol_wrapper);
        // consume clicks on the wrapper
        kolWrapper.setOnClickListener(v -> {
        });

        JCPlayerConfig cfg = new JCPlayerConfig.Builder(1, playUrl).videoSize(videoSize).build();
        JCPlayerUtils jcPlayerUtils = new JCPlayerUtils(mVideoView, cfg);
        // init is called in the constructor rather than in a bind step, so it runs once per
        // holder.
        jcPlayerUtils.init();
        // Nothing in this class makes kolVideoTime visible again, so once the listener hides it
        // the label stays gone for this holder unless binding code resets it.
        mVideoView.setPlayerListener(() -> {
            kolVideoTime.setVisibility(View.GONE);
        });
    }
}
