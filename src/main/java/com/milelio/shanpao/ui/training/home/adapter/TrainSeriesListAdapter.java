/*
 * Renders a series course detail page as one list. Position 0 is a poster header and position 1 an
 * introduction, both bound from a TrainSeriesDetailResponse. Later positions are
 * TrainSeriesListItem lessons. Binding casts whatever sits at positions 0 and 1, so setData must
 * be given a response object at both indexes. The intro can show an optional KOL section. Its
 * name, icon and "more" link all go through gotoSkipUrl, which checks visitor status and the skip
 * flag before handing the URL to UriParser.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.user.UnLoginUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.training.home.holder.TrainSeriesDetailFeedItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainSeriesDetailHeadViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainSeriesDetailIntroViewHolder;
import com.milelio.shanpao.ui.training.home.request.TrainSeriesDetailResponse;
import com.milelio.shanpao.ui.training.home.request.TrainSeriesListItem;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 系列课程详情页Adapter
 */
public class TrainSeriesListAdapter extends RecyclerView.Adapter {

    private static final int SERIES_TYPE_DETAIL_HEAD = 0;//头部海报
    private static final int SERIES_TYPE_DETAIL_INTRO = 1;//详细介绍
    private static final int SERIES_TYPE_DETAIL_FEED_ITEM = 2;//训练内容

    /**
     * Holds mixed element types: responses at the first two indexes, then lesson items.
     */
    private List<Object> mDataList = new ArrayList<>();
    private Context mContext;

    public TrainSeriesListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces all rows at once. The header and intro view types depend only on position, so the
     * order of the given list matters.
     */
    public void setData(List data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i) {
            case SERIES_TYPE_DETAIL_HEAD: {
                View headView
                        = LayoutInflater.from(mContext).inflate(R.layout.train_series_detail_head_viewholer, viewGroup, false);
                TrainSeriesDetailHeadViewHolder headViewHolder = new TrainSeriesDetailHeadViewHolder(headView);
                return headViewHolder;
            }

            case SERIES_TYPE_DETAIL_INTRO: {
                // Reads element 0, not the bound position, to hand kolVideo and kolVideoSize to
                // the holder's constructor. The holder receives these values once, when it is
                // created.
                TrainSeriesDetailResponse response = (TrainSeriesDetailResponse) mDataList.get(0);
                View introView
                        = LayoutInflater.from(mContext).inflate(R.layout.train_series_detail_intro_viewholder, viewGroup, false);
                TrainSeriesDetailIntroViewHolder introViewHolder = new TrainSeriesDetailIntroViewHolder(introView,response.kolVideo,response.kolVideoSize);
                return introViewHolder;
            }

            case SERIES_TYPE_DETAIL_FEED_ITEM: {
                View feedItemView
                        = LayoutInflater.from(mContext).inflate(R.layout.train_series_detail_feed_item_viewholder, viewGroup, false);
                RecyclerView.ViewHolder holder = new TrainSeriesDetailFeedItemViewHolder(feedItemView);
                return holder;
            }
        }
        // Reached only for view types this adapter never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Dispatches on the holder's class instead of the view type. Each branch then casts the
        // element at i to the class that type needs.
        if (viewHolder instanceof TrainSeriesDetailHeadViewHolder) {
            TrainSeriesDetailHeadViewHolder headViewHolder = (TrainSeriesDetailHeadViewHolder) viewHolder;
            TrainSeriesDetailResponse response = (TrainSeriesDetailResponse) mDataList.get(i);

            //训练参与人数
            headViewHolder.joinNumber.setText(response.joinNumber);
            //系列课程名称
            headViewHolder.seriesName.setText(response.courseName);
            //海报
            BitmapCache.display(response.uniqueImageUrl, headViewHolder.poster, R.drawable.default_item);

        } else if (viewHolder instanceof TrainSeriesDetailIntroViewHolder) {
            TrainSeriesDetailIntroViewHolder introViewHolder = (TrainSeriesDetailIntroViewHolder) viewHolder;
            TrainSeriesDetailResponse response = (TrainSeriesDetailResponse) mDataList.get(i);
            //介绍内容
            introViewHolder.introContent.setText(response.explain);
            //是否有器械，0-无器材，1-有器材
            String toolStr = response.appliance == 0 ? "无" : "有";
            introViewHolder.tools.setText(toolStr);
            introViewHolder.tools.getPaint().setFakeBoldText(true);
            //计划消耗热量
            introViewHolder.kcal.setText(String.valueOf(response.totalCal));
            introViewHolder.kcal.getPaint().setFakeBoldText(true);
            //级别，0入门，1初级，2中级，3高级，4挑战
            String levelStr;
            // Levels 0 to 3 get their own label. Every other value, including negatives, shows 挑战.
            if (response.level == 0) {
                levelStr = "入门级";
            } else if (response.level == 1) {
                levelStr = "初级";
            } else if (response.level == 2) {
                levelStr = "中级";
            } else if (response.level == 3) {
                levelStr = "高级";
            } else {
                levelStr = "挑战";
            }
            introViewHolder.level.setText(levelStr);
            introViewHolder.level.getPaint().setFakeBoldText(true);
            //各个阶段课程
            introViewHolder.courseCount.setText(mContext.getString(R.string.train_characteristic_course_time, response.courseCount));
            introViewHolder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainRouter.toCourseIntroActivity(mContext, response.courseId, 3);
                }
            });
            // The KOL section shows only when isShow is 1. Otherwise the whole wrapper is hidden.
            if (response.isShow == 1) {
                // The video thumbnail goes into the player's thumbImageView.
                // DiskCacheStrategy.SOURCE caches the original downloaded data rather than a
                // resized copy.
                Glide.with(mContext)
                        .load(response.kolVideoImg)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade()
                        .into(introViewHolder.mVideoView.thumbImageView);
                introViewHolder.kolWrapper.setVisibility(View.VISIBLE);
                DisplayUtil.display11(response.userLogo, introViewHolder.kolUserIcon, R.drawable.default_avatar);
                introViewHolder.kolUserName.setText(response.kolName);
                introViewHolder.kolIntro.setText(response.kolDec);
                // With no kolImg, the picture wrapper is hidden. Setting both states keeps a
                // reused holder correct.
                if (TextUtils.isEmpty(response.kolImg)) {
                    introViewHolder.kolPicWrapper.setVisibility(View.GONE);
                } else {
                    BitmapCache.display(response.kolImg, introViewHolder.kolPic, R.drawable.default_item, DisplayUtils.dp2px(5.0F));
                    introViewHolder.kolPicWrapper.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(response.kolVideo)) {
                    introViewHolder.kolVideoWrapper.setVisibility(View.GONE);
                } else {
                    introViewHolder.kolVideoWrapper.setVisibility(View.VISIBLE);
                }
                // isSkip 0 shows the "more" link. gotoSkipUrl uses the same flag, so it only
                // navigates when isSkip is 0.
                if (response.isSkip == 0) {
                    introViewHolder.kolSkipMore.setVisibility(View.VISIBLE);
                } else {
                    introViewHolder.kolSkipMore.setVisibility(View.GONE);
                }
                // A duration of 0 is still shown. Only negative values hide the time label.
                if (response.kolDuration >= 0) {
                    introViewHolder.kolVideoTime.setVisibility(View.VISIBLE);
                    introViewHolder.kolVideoTime.setText(DateUtils.timeToVideoPlayerMode(response.kolDuration));
                } else {
                    introViewHolder.kolVideoTime.setVisibility(View.GONE);
                }

                // The name and icon listeners are attached even when isSkip hides the "more" link.
                // gotoSkipUrl then returns early for those taps.
                introViewHolder.kolSkipMore.setOnClickListener(view -> gotoSkipUrl(response));
                introViewHolder.kolUserName.setOnClickListener(view -> gotoSkipUrl(response));
                introViewHolder.kolUserIcon.setOnClickListener(view -> gotoSkipUrl(response));

            } else {
                introViewHolder.kolWrapper.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof TrainSeriesDetailFeedItemViewHolder) {
            TrainSeriesDetailFeedItemViewHolder feedItemViewHolder = (TrainSeriesDetailFeedItemViewHolder) viewHolder;

            TrainSeriesListItem itemBean = (TrainSeriesListItem) mDataList.get(i);
            //系列课程名称
            feedItemViewHolder.seriesName.setText(itemBean.trainName);
            //参与
            feedItemViewHolder.joinNumber.setText(itemBean.joinNumber);
            //消耗
            feedItemViewHolder.kcal.setText(String.valueOf(itemBean.countDrain));
            feedItemViewHolder.kcal.getPaint().setFakeBoldText(true);
            feedItemViewHolder.time.setText(String.valueOf(itemBean.totalTime));
            // totalTime is narrowed to int before conversion for formatTime.
            String timeStr = SportUtils.toTimerZh((int) itemBean.totalTime);
            StringFormatUtils.formatTime(mContext, feedItemViewHolder.time, timeStr);
            //poster
            BitmapCache.display(itemBean.listImgPath, feedItemViewHolder.poster, R.drawable.default_item);

            feedItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainRouter.toNormalDetailActivity(mContext, itemBean.trainId);
                }
            });
        }
    }

    private void gotoSkipUrl(TrainSeriesDetailResponse response) {
        // A visitor gets the login dialog and no navigation.
        if (UnLoginUtils.showDialogIfIsVisitor(mContext)) {
            return;
        }
        //跳转
        if (TextUtils.isEmpty(response.skipUrl)) {
            return;
        }
        // Checked here as well, so taps on the name or icon go nowhere unless isSkip is 0.
        if (response.isSkip != 0) {
            return;
        }
        // mContext must be an Activity for UriParser.
        UriParser.parseUri((Activity) mContext, Uri.parse(response.skipUrl));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 0 and 1 are fixed to header and intro regardless of their content. From
        // position 2 on, both the instanceof branch and the fallback return the feed item type.
        if (position == 0) {//第一个是系列课程详情大图
            return SERIES_TYPE_DETAIL_HEAD;
        } else if (position == 1) {//第二个是系列课程详细介绍
            return SERIES_TYPE_DETAIL_INTRO;
        } else if (mDataList.get(position) instanceof TrainSeriesListItem) {
            return SERIES_TYPE_DETAIL_FEED_ITEM;
        }

        return SERIES_TYPE_DETAIL_FEED_ITEM;
    }

}
