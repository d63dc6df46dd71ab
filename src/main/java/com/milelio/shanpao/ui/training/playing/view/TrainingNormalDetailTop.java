/*
 * Inflates two layouts for a training detail screen and keeps references to their child views in
 * public fields for other code to fill. getView builds the header layout and binds its title,
 * intro, join count, calorie, level and time views plus the kol block's user name, icon, picture,
 * video player and wrappers; getItemView builds a separate section title row. Fields stay null
 * until the matching method runs, and each call inflates a fresh view and repoints the fields, so
 * they refer to the most recent inflation.
 */
package com.milelio.shanpao.ui.training.playing.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.training.widget.ScaleRelativeLayout;

import fm.jiecao.jcvideoplayer.JCVideoPlayerStandard;

public class TrainingNormalDetailTop {
    // 该View设置到Header中
    public View topView;
    // view - but不可复用
    public View itemView;

    public ImageView iv_bg;
    public TextView tv_title;
    public TextView tv_time;
    public TextView tv_intro_title;
    public ImageView iv_right;
    public TextView tv_intro_content;
    public RelativeLayout introduction_wrapper;


    public TextView tvJoinNum;
    public TextView weapon;
    public TextView kcal;
    public FlexboxLayout layout_time_body;
    public TextView level;
    public TextView courseJoinNumber;
    public RelativeLayout wrapper;//热量与使用kcal

    public RelativeLayout kolWrapper;

    public TextView kolUserName;

    public RoundImageView kolUserIcon;

    public ImageView kolSkipMore;

    public TextView kolIntro;
    public TextView kolVideoTime;
    public JCVideoPlayerStandard mVideoView;
    public ImageView kolPic;

    public ScaleRelativeLayout kolPicWrapper;
    public ScaleRelativeLayout kolVideoWrapper;

    public TextView tv_item_title;
    public TextView tv_item_desc;

    /**
     * Inflating with a null parent drops the root's XML layout parameters, so whatever attaches
     * topView, such as a list header, supplies its own.
     */
    public View getView(Context context) {
        topView = LayoutInflater.from(context).inflate(R.layout.training_detail_head, null);
        iv_bg = (ImageView) topView.findViewById(R.id.iv_bg);
        tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_time = (TextView) topView.findViewById(R.id.tv_time);
        tv_intro_title = (TextView) topView.findViewById(R.id.tv_intro_title);
        iv_right = (ImageView) topView.findViewById(R.id.iv_right);
        tv_intro_content = (TextView) topView.findViewById(R.id.tv_intro_content);
        introduction_wrapper = (RelativeLayout) topView.findViewById(R.id.introduction_wrapper);
        tvJoinNum = (TextView) topView.findViewById(R.id.join_number);
        weapon = (TextView) topView.findViewById(R.id.weapon);
        kcal = (TextView) topView.findViewById(R.id.use_kcal);
        layout_time_body = (FlexboxLayout) topView.findViewById(R.id.layout_time_body);
        level = (TextView) topView.findViewById(R.id.level);
        courseJoinNumber = (TextView) topView.findViewById(R.id.course_join_number);
        // Field names do not always match ids: wrapper binds kcal_wrapper and kolUserIcon binds
        // iv_user_icon.
        wrapper = (RelativeLayout) topView.findViewById(R.id.kcal_wrapper);
        kolPic = (ImageView) topView.findViewById(R.id.kol_pic);
        kolUserIcon = (RoundImageView) topView.findViewById(R.id.iv_user_icon);
        kolUserName = (TextView) topView.findViewById(R.id.user_name);
        kolSkipMore = (ImageView) topView.findViewById(R.id.kol_iv_right);
        kolPicWrapper = (ScaleRelativeLayout) topView.findViewById(R.id.kol_pic_wrapper);
        kolVideoWrapper = (ScaleRelativeLayout) topView.findViewById(R.id.kol_video_wrapper);
        kolIntro = (TextView) topView.findViewById(R.id.kol_desc);
        kolVideoTime = (TextView) topView.findViewById(R.id.kol_video_time);
        // mVideoView and kolWrapper use the generic findViewById, which infers the target type
        // instead of an explicit cast.
        mVideoView = topView.findViewById(R.id.kol_video);

        kolWrapper = topView.findViewById(R.id.kol_detail_wrapper);
        // Setting a listener makes the wrapper clickable, so taps on it are consumed here instead
        // of passing to the views around it.
        kolWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return topView;
    }

    /**
     * Each call inflates a new row and overwrites itemView and both text fields, so earlier rows
     * are no longer reachable through this object.
     */
    public View getItemView(Context context){
        itemView = LayoutInflater.from(context).inflate(R.layout.training_detail_action_title,null);
        tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
        tv_item_desc = (TextView) itemView.findViewById(R.id.tv_item_desc);
        return itemView;
    }
}
