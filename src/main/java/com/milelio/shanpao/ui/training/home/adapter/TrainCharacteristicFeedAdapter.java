/*
 * Feed adapter for the featured section of the training home page, rendering four card kinds from
 * one list of TrainCharacteristicFeedItemBean. getItemViewType turns each bean's trainType into a
 * view type, onCreateViewHolder inflates the matching card, and onBindViewHolder fills it and sets
 * a click that records statistics and then navigates. Normal, course and series cards route
 * through TrainRouter by train id, while third-party cards hand their module URL to UriParser. A
 * caller-controlled scrolling flag lets binding skip poster loading while the list moves.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicCoursesFeedItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicFeedSeriesItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicNormalFeedItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainFeedOtherItemViewHolder;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 训练首页特色的feed流
 */
public class TrainCharacteristicFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned copy of the feed, which setData replaces wholesale.
     */
    private List<TrainCharacteristicFeedItemBean> mDataList = new ArrayList<>();

    /**
     * These view-type codes differ from the bean's trainType values: trainType 1 maps to 0, 2 to
     * 1, 3 to 2 and 4 to 3.
     */
    private static final int VIEW_TYPE_NORMAL_TRAIN = 0;//普通训练
    private static final int VIEW_TYPE_COURSE_TRAIN = 1;//训练课程
    private static final int VIEW_TYPE_OTHER = 2;    //第三方
    private static final int VIEW_TYPE_SERIES = 3;    //系列课程

    private Context mContext;
    /**
     * While this is true, binds skip the BitmapCache poster load, so cards bound during a scroll
     * keep whatever image the recycled view last held until they are bound again with the flag
     * false.
     */
    private boolean isScrolled = false;

    /**
     * Changing the flag does not itself rebind or notify the list, so posters appear only on the
     * next bind.
     */
    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
    }



    /**
     * Clears and refills the list, then redraws everything; the argument's elements are copied
     * into the adapter's own list.
     */
    public void setData(List<TrainCharacteristicFeedItemBean> sourseData) {
        mDataList.clear();
        mDataList.addAll(sourseData);
        notifyDataSetChanged();
    }

    /**
     * Passed to UriParser.parseUri for third-party cards; mContext refers to the same object and
     * is used for inflation and routing.
     */
    private Activity activity;
    public TrainCharacteristicFeedAdapter(Activity activity) {
        this.activity = activity;
        mContext = activity;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Unknown view types fall through to the normal card, matching the default in
        // getItemViewType.
        switch (viewType) {
            case VIEW_TYPE_COURSE_TRAIN:
                View view_course = LayoutInflater.from(mContext).inflate(R.layout.course_item_train_characteristic_feed, viewGroup, false);
                return new TrainCharacteristicCoursesFeedItemViewHolder(view_course);
            case VIEW_TYPE_OTHER:
                View view_other = LayoutInflater.from(mContext).inflate(R.layout.train_feed_other_item_view, viewGroup, false);
                return new TrainFeedOtherItemViewHolder(view_other);
            case VIEW_TYPE_SERIES:
                View view_series = LayoutInflater.from(mContext).inflate(R.layout.train_characteristic_feed_item_series, viewGroup, false);
                return new TrainCharacteristicFeedSeriesItemViewHolder(view_series);
            default:
                View view_normal = LayoutInflater.from(mContext).inflate(R.layout.normal_item_train_characteristic_feed, viewGroup, false);
                return new TrainCharacteristicNormalFeedItemViewHolder(view_normal);
        }
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The bean is final so the click listeners created below can capture it; each bind
        // replaces the previous listener on the recycled view.
        final TrainCharacteristicFeedItemBean itemBean = mDataList.get(position);
        // The instanceof guards below prevent a holder of an unexpected class from being cast;
        // such a holder is left unbound.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_COURSE_TRAIN:
                if (viewHolder instanceof TrainCharacteristicCoursesFeedItemViewHolder) {
                    TrainCharacteristicCoursesFeedItemViewHolder holder = (TrainCharacteristicCoursesFeedItemViewHolder) viewHolder;
                    // On the course card, countTime is shown as a raw number, unlike the normal
                    // card, which formats it as a timer.
                    holder.joinNumber.setText(itemBean.joinNum);
                    holder.name.setText(itemBean.trainName);
                    holder.name.getPaint().setFakeBoldText(true);
                    holder.time.setText(String.valueOf(itemBean.countTime));
                    holder.kcal.setText(itemBean.kcalCount);
                    holder.kcal.getPaint().setFakeBoldText(true);
                    holder.time.getPaint().setFakeBoldText(true);
                    if (!isScrolled) {
                        BitmapCache.display(itemBean.listImgPath, holder.poster, R.drawable.default_item);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Two Analy events carrying the same course id are sent before the
                            // monitor event and the navigation.
                            Analy.onEvent("features_coursedetails","course_id",itemBean.trainId);
                            Analy.onEvent("features_coursedetails_slide","course_id",itemBean.trainId);

                            Map<String,String> param = new HashMap<>();
                            // The type value sent to the monitor equals this card's trainType: 2
                            // for course, 3 for third-party, 4 for series and 1 for normal.
                            param.put("type","2");
                            param.put("param",String.valueOf(itemBean.trainId));
                            MiguMonitor.onEvent("train_features",param);

                            TrainRouter.toCourseDetailFrontActivity(mContext, itemBean.trainId);
                        }
                    });

                    // An empty or null label hides the tag view; the text is still set, so a
                    // recycled view never keeps an old label.
                    if (TextUtils.isEmpty(itemBean.typeLabel)) {
                        holder.tags.setVisibility(View.GONE);
                    } else {
                        holder.tags.setVisibility(View.VISIBLE);
                    }
                    holder.tags.setText(itemBean.typeLabel);
                }
                break;
            case VIEW_TYPE_OTHER:
                if (viewHolder instanceof TrainFeedOtherItemViewHolder) {
                    TrainFeedOtherItemViewHolder holder = (TrainFeedOtherItemViewHolder) viewHolder;
                    if (!isScrolled) {
                        BitmapCache.display(itemBean.listImgPath, holder.poster,R.drawable.default_item);
                    }
                    holder.name.setText(itemBean.trainName);
                    holder.name.getPaint().setFakeBoldText(true);
                    holder.itemView.setOnClickListener(v -> {
                        // A third-party card opens only through its module URL; when there is
                        // none, it shows a toast and logs, and no monitor event is sent.
                        if (!TextUtils.isEmpty(itemBean.moduleUrl)) {
                            boolean isParse = UriParser.parseUri(activity, Uri.parse(itemBean.moduleUrl));
                            // When UriParser reports it could not handle the URI, a toast and a
                            // debug log follow, but the monitor event below is still sent.
                            if (!isParse) {
                                ToastUtils.show("unsupported uri!");
                                SLog.d("----->not support uri="+itemBean.moduleUrl);
                            }
                            Map<String,String> param = new HashMap<>();
                            param.put("type","3");
                            param.put("param",String.valueOf(itemBean.moduleUrl));
                            MiguMonitor.onEvent("train_features",param);
                        } else {
                            ToastUtils.show("uri is empty!");
                            SLog.d("----->module uri is empty");
                        }
                    });

                    if (TextUtils.isEmpty(itemBean.typeLabel)) {
                        holder.tags.setVisibility(View.GONE);
                    } else {
                        holder.tags.setVisibility(View.VISIBLE);
                    }
                    holder.tags.setText(itemBean.typeLabel);
                }
                break;
            case VIEW_TYPE_SERIES:
                if (viewHolder instanceof TrainCharacteristicFeedSeriesItemViewHolder) {
                    TrainCharacteristicFeedSeriesItemViewHolder holder = (TrainCharacteristicFeedSeriesItemViewHolder) viewHolder;
                    holder.seriesName.setText(itemBean.trainName);
                    holder.seriesName.getPaint().setFakeBoldText(true);
                    holder.joinNumber.setText(itemBean.joinNum);
                    holder.kcalCount.setText(itemBean.kcalCount);
                    holder.kcalCount.getPaint().setFakeBoldText(true);
                    if (!isScrolled) {
                        BitmapCache.display(itemBean.listImgPath, holder.poster, R.drawable.default_item);
                    }
                    // For series cards, countTime fills the lesson-number view as a plain number.
                    holder.lessonNumber.setText(String.valueOf(itemBean.countTime));
                    holder.lessonNumber.getPaint().setFakeBoldText(true);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Map<String,String> param = new HashMap<>();
                            param.put("type","4");
                            param.put("param",String.valueOf(itemBean.trainId));
                            MiguMonitor.onEvent("train_features",param);

                            // Series navigation passes the train name along with the id.
                            TrainRouter.toSeriesDetailActivity(mContext, itemBean.trainId, itemBean.trainName);
                        }
                    });

                    if (TextUtils.isEmpty(itemBean.typeLabel)) {
                        holder.tags.setVisibility(View.GONE);
                    } else {
                        holder.tags.setVisibility(View.VISIBLE);
                    }
                    holder.tags.setText(itemBean.typeLabel);
                }
                break;
            default:
                if (viewHolder instanceof TrainCharacteristicNormalFeedItemViewHolder) {
                    TrainCharacteristicNormalFeedItemViewHolder holder = (TrainCharacteristicNormalFeedItemViewHolder) viewHolder;
                    holder.name.setText(itemBean.trainName);
                    holder.name.getPaint().setFakeBoldText(true);
                    holder.joinNum.setText(itemBean.joinNum);
                    holder.kcal.setText(itemBean.kcalCount);
                    holder.kcal.getPaint().setFakeBoldText(true);
                    // On the normal card, countTime is cast to int, converted by
                    // SportUtils.toTimerZh and styled into the time view by StringFormatUtils.
                    String timer = SportUtils.toTimerZh((int) itemBean.countTime);
                    StringFormatUtils.formatTime(mContext, holder.time, timer);
                    if (!isScrolled) {
                        BitmapCache.display(itemBean.listImgPath, holder.poster, R.drawable.default_item);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only one Analy event is sent here, keyed by train_id rather than
                            // course_id.
                            Analy.onEvent("features_trainingdetails","train_id",itemBean.trainId);

                            Map<String,String> param = new HashMap<>();
                            param.put("type","1");
                            param.put("param",String.valueOf(itemBean.trainId));
                            MiguMonitor.onEvent("train_features",param);

                            TrainRouter.toNormalDetailActivity(mContext, itemBean.trainId);
                        }
                    });

                    if (TextUtils.isEmpty(itemBean.typeLabel)) {
                        holder.tags.setVisibility(View.GONE);
                    } else {
                        holder.tags.setVisibility(View.VISIBLE);
                    }
                    holder.tags.setText(itemBean.typeLabel);
                }
                break;
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        // The bounds check in getItemViewType relies on this same list size.
        return mDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A position past the end of the list returns the normal type without reading the list;
        // for example, with 3 items, position 3 fails the test 2 >= 3 and yields
        // VIEW_TYPE_NORMAL_TRAIN.
        if ((mDataList.size() - 1) >= position) {
            // trainType 2, 3 and 4 select the course, third-party and series cards; 1 and any
            // other value give the normal card.
            switch (mDataList.get(position).trainType) {
                case 2:
                    return VIEW_TYPE_COURSE_TRAIN;
                case 3:
                    return VIEW_TYPE_OTHER;
                case 4:
                    return VIEW_TYPE_SERIES;
                case 1:
                default:
                    return VIEW_TYPE_NORMAL_TRAIN;  //属性值时TranType=1时，是普通训练
            }
        }
        return VIEW_TYPE_NORMAL_TRAIN;
    }
}
