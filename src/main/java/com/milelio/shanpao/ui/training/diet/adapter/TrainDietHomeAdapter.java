/*
 * Backs the healthy-diet home RecyclerView, turning a mixed list of beans into cards: a search
 * bar, a banner, the daily calorie summary, diet plans, several styles of ad "floors", topic
 * lists, and a footer row that is never stored in the data list. getItemViewType picks a view type
 * from each item's runtime class and, for Floor items, from its styleType. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder picks its branch from the holder's class,
 * casting the item at the same position back to the bean it expects. Callers fill the list through
 * setData, addDataFromBottom or loadMoreData, and each of these notifies the adapter itself.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietBannerBean;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietSearchBean;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietTopicsWrapperBean;
import com.milelio.shanpao.ui.training.diet.holder.DietAdsViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietBannerWrapperViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietBottomWrapper;
import com.milelio.shanpao.ui.training.diet.holder.DietCargoItemViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietMultiPicListWrapperViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietPlanItemViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietSearchWrapperViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietSinglePicAndTextViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietSinglePicWrapperViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietTopicsWrapperViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietTwoPicRankViewHolder;
import com.milelio.shanpao.ui.training.diet.holder.DietTwoPicWrapperViewHolder;
import com.milelio.shanpao.ui.training.diet.response.DietHomeListResponse;
import com.milelio.shanpao.ui.training.diet.utils.FoodBridge;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodRecordHomeActivity;
import com.milelio.shanpao.ui.training.home.holder.TrainFoodViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainVisitorViewHolder;
import com.milelio.shanpao.ui.training.utils.FitUrlUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *
 * 健康饮食
 *
 *
 */
public class TrainDietHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 搜索条
     */
    private final static int TYPE_SEARCH = 0;
    /**
     * banner
     */
    private final static int TYPE_BANNER = 1;
    /**
     * Item type for the DietHomeListResponse.TrainFoodRecord calorie summary card.
     */
    private final static int TYPE_FOOD = 2;
    /**
     * 1张图布局
     */
    private final static int TYPE_SINGLE_PIC = 3;
    /**
     * (多张轮播图) 水平滚动
     */
    private final static int TYPE_MULTY_PIC_LAND_SCROLL = 4;
    /**
     * 图标布局
     */
    private final static int TYPE_SINGLE_PIC_AND_SINGLE_LINE_TEXT = 5;
    /**
     * 2个图标加标题
     */
    private final static int TYPE_TWO_PIC = 6;

    /**
     * 其他的板块
     */
    private final static int TYPE_TWO_PIC_TOPICS = 7;

    /**
     * 底部
     */
    private final static int TYPE_BOTTOM = 8;



    /**
     * 游客态
     */
    private final static int TYPE_VISITOR = 9;
    /**
     * 健康饮食排行榜样式布局
     */
    private final static int TYPE_TWO_PIC_RANK = 10;

    /**
     * 健康饮食计划样式布局
     */
    private final static int TYPE_DIET_PLAN = 11;
    /**
     * Floor cards whose styleType is 6; they show up to two community posts side by side.
     */
    private final static int TYPE_DIET_CARGO = 12;

    /**
     * Retained only in source, so lint can check that getItemViewType returns one of the listed
     * constants; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TYPE_BOTTOM, TYPE_TWO_PIC_TOPICS, TYPE_TWO_PIC,
            TYPE_SINGLE_PIC_AND_SINGLE_LINE_TEXT, TYPE_MULTY_PIC_LAND_SCROLL,
            TYPE_SINGLE_PIC, TYPE_SEARCH, TYPE_BANNER, TYPE_FOOD,TYPE_VISITOR, TYPE_TWO_PIC_RANK, TYPE_DIET_PLAN, TYPE_DIET_CARGO})
    private @interface ViewTypes {
    }

    /**
     * The host Activity, used to inflate layouts, read strings and colours, and start the screens
     * opened from the click handlers.
     */
    private Activity mContext;
    /**
     * Holds items of several bean classes; the footer row is not stored here but is added by
     * getItemCount one past the last index.
     */
    private List<Object> mDataList = new ArrayList<>();

    public TrainDietHomeAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Swaps the list wholesale and redraws everything. A null or empty argument leaves the list
     * empty, so getItemCount returns 0 and no footer shows.
     */
    public void setData(List<Object> data) {
        mDataList.clear();
        if (data != null && data.size() > 0) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so any change a caller makes through it
     * is not seen until some notify call runs.
     */
    public List getData() {
        return mDataList;
    }

    /**
     * @param response 底部加载多的象
     */
    public void addDataFromBottom(TrainDietTopicsWrapperBean response) {
        // The new item lands at index size - 1, and the footer moves to position size. With 4
        // items after the add, position 3 is reported as inserted. When this add is the first
        // item, the adapter goes from 0 rows to 2 (item plus footer), so a full refresh is used
        // instead.
        mDataList.add(response);
        if (mDataList.size() >= 2) {
            notifyItemInserted(mDataList.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * @param response 加载多的象 如果是专题话题的时候
     */
    public void loadMoreData(TrainDietTopicsWrapperBean response) {
        // Appends only into a topics wrapper that is the last stored item and sits behind at least
        // one other item; in any other case the call does nothing. The wrapper's list grows in
        // place and the whole view is redrawn.
        if (mDataList.size() >= 2 && mDataList.get(mDataList.size() - 1) instanceof TrainDietTopicsWrapperBean) {
            ((TrainDietTopicsWrapperBean) mDataList.get(mDataList.size() - 1)).list.addAll(response.list);
            notifyDataSetChanged();
        }
    }

    @ViewTypes
    @Override
    public int getItemViewType(int position) {

        // Position size is the footer slot that getItemCount adds; each lower position maps to a
        // stored item.
        if (position == mDataList.size()) {
            return TYPE_BOTTOM;
        } else {
            if (mDataList.get(position) instanceof TrainDietSearchBean) {
                return TYPE_SEARCH;
            }
            // Checks run in order, and the first class that matches decides the type; a Floor is
            // then split further by its styleType.
            if(mDataList.get(position) instanceof DietHomeListResponse.DietPLan) {
                return TYPE_DIET_PLAN;
            }else if (mDataList.get(position) instanceof DietHomeListResponse.TrainFoodRecord) {
                return TYPE_FOOD;
            } else if (mDataList.get(position) instanceof TrainDietBannerBean) {
                return TYPE_BANNER;
            } else if (mDataList.get(position) instanceof DietHomeListResponse.Floor) {
                DietHomeListResponse.Floor floor = (DietHomeListResponse.Floor) mDataList.get(position);
                // styleType 1 gives a single picture, 2 a horizontal picture list, 3 a picture
                // with text, 5 a two-picture ranking, and 6 the cargo card; any other value, 4 or
                // 0 for example, falls back to the two-picture title layout.
                if (floor.styleType == 1) {
                    return TYPE_SINGLE_PIC;
                } else if (floor.styleType == 2) {
                    return TYPE_MULTY_PIC_LAND_SCROLL;
                } else if (floor.styleType == 3) {
                    return TYPE_SINGLE_PIC_AND_SINGLE_LINE_TEXT;
                }else if(floor.styleType == 5){
                    return TYPE_TWO_PIC_RANK;
                }else if(floor.styleType == 6){
                    return TYPE_DIET_CARGO;
                }else {
                    return TYPE_TWO_PIC;
                }
            } else {
                // Every remaining class maps to the topics layout, whose bind casts the item to
                // TrainDietTopicsWrapperBean, so the list should only hold the bean classes
                // checked above.
                return TYPE_TWO_PIC_TOPICS;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Starts as null and stays null for any view type the switch has no case for.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DIET_PLAN:
                View dIetPlanView = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_plan_item, viewGroup, false);
                holder = new DietPlanItemViewHolder(dIetPlanView);
                return holder;
            // Unlike the other cases this one leaves the switch with break, and the holder is
            // returned by the final statement.
            case TYPE_DIET_CARGO:
                View cargoItemView = LayoutInflater.from(mContext).inflate(R.layout.fit_diet_home_cargo, viewGroup, false);
                holder = new DietCargoItemViewHolder(cargoItemView);
                break;
            case TYPE_SEARCH:
                View searchWrapper = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_search_type, viewGroup, false);
                holder = new DietSearchWrapperViewHolder(searchWrapper);
                return holder;
            // The banner is set up only once, when the holder is created: aspect, indicator dots,
            // page creator and auto-turning. Binding later only swaps the banner's data.
            case TYPE_BANNER:
                View bannerView = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_banner_type, viewGroup, false);
                holder = new DietBannerWrapperViewHolder(bannerView);
                ((DietBannerWrapperViewHolder) holder).banner.setAdAspect(2);
                ((DietBannerWrapperViewHolder) holder).banner.setSelected(R.drawable.icon_point_white).setUnSelected(R.drawable.icon_point_hui)
                        .setCreator(() -> new DietAdsViewHolder(mContext));
                ((DietBannerWrapperViewHolder) holder).banner.startTurning(3000);
                return holder;
            case TYPE_FOOD:
                View foodView = LayoutInflater.from(mContext).inflate(R.layout.train_food_record,viewGroup,false);
                holder = new TrainFoodViewHolder(foodView);
                return holder;
            case TYPE_SINGLE_PIC:
                View singlePicView = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_single_pic_type, viewGroup, false);
                holder = new DietSinglePicWrapperViewHolder(singlePicView);
                return holder;
            case TYPE_MULTY_PIC_LAND_SCROLL:
                View multiPicListWrapper = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_multy_pic_type, viewGroup, false);
                holder = new DietMultiPicListWrapperViewHolder(multiPicListWrapper, mContext);
                return holder;
            case TYPE_SINGLE_PIC_AND_SINGLE_LINE_TEXT:
                View singleTextView = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_single_pic_and_text_type, viewGroup, false);
                holder = new DietSinglePicAndTextViewHolder(singleTextView);
                return holder;
            case TYPE_TWO_PIC:
                View twoPicView = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_two_pic_title_type, viewGroup, false);
                holder = new DietTwoPicWrapperViewHolder(twoPicView);
                return holder;
            // Footer row shown one past the last stored item.
            case TYPE_BOTTOM:
                View bottomView = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_bottom_layout, viewGroup, false);
                holder = new DietBottomWrapper(bottomView);
                return holder;
            case TYPE_TWO_PIC_TOPICS:
                View twoTopicView = LayoutInflater.from(mContext).inflate(R.layout.trian_diet_home_list_topics_wrapper_type, viewGroup, false);
                holder = new DietTopicsWrapperViewHolder(twoTopicView, mContext);
                return holder;
            case TYPE_VISITOR:
                View visitorView = LayoutInflater.from(mContext).inflate(R.layout.train_visitor_view,viewGroup,false);
                return new TrainVisitorViewHolder(visitorView);
            case TYPE_TWO_PIC_RANK:
                View boardView = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_two_pic_rank,viewGroup,false);
                return new DietTwoPicRankViewHolder(boardView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The branch is picked by the holder's class, not by the view type, and each branch
        // assumes the item at this position is the bean that made that holder.
        if (viewHolder instanceof DietSearchWrapperViewHolder) {
            DietSearchWrapperViewHolder searchWrapperViewHolder = (DietSearchWrapperViewHolder) viewHolder;
            // Opens food search, passing 0 and the current Unix time in seconds, which comes from
            // dividing the milliseconds by 1000.
            searchWrapperViewHolder.searchWrapper
                    .setOnClickListener(v -> FoodBridge.gotoSearchFoodActivity(mContext, 0, System.currentTimeMillis() / 1000, true));
        } else if (viewHolder instanceof DietBannerWrapperViewHolder) {
            DietBannerWrapperViewHolder dietBannerWrapperViewHolder = (DietBannerWrapperViewHolder) viewHolder;
            // Only the list of banners is pushed; the banner widget was already set up in
            // onCreateViewHolder.
            TrainDietBannerBean bannerBean = (TrainDietBannerBean) mDataList.get(position);
            dietBannerWrapperViewHolder.banner.setData(bannerBean.banners);

        } else if (viewHolder instanceof TrainFoodViewHolder) {
            DietHomeListResponse.TrainFoodRecord food = (DietHomeListResponse.TrainFoodRecord) mDataList.get(position);
            TrainFoodViewHolder foodViewHolder = (TrainFoodViewHolder) viewHolder;
            // Any of the three figures above 99999 shows the capped label instead of the number;
            // for example, 100000 shows the capped text and 99999 is still formatted.
            if (food.basalMetabolism > 99999) {
                foodViewHolder.mBasicData.setText(mContext.getString(R.string.food_count_10_wan_plus));
            } else {
                foodViewHolder.mBasicData.setText(mContext.getString(R.string.train_food_data_text, food.basalMetabolism));
            }
            if (food.todayHeat > 99999) {
                foodViewHolder.mTodayData.setText(mContext.getString(R.string.food_count_10_wan_plus));
            } else {
                foodViewHolder.mTodayData.setText(mContext.getString(R.string.train_food_data_text, food.todayHeat));
            }
            if (food.sportHeat > 99999) {
                foodViewHolder.mSportsData.setText(mContext.getString(R.string.food_count_10_wan_plus));
            } else {
                foodViewHolder.mSportsData.setText(mContext.getString(R.string.train_food_data_text, food.sportHeat));
            }

            // Total burn is basal metabolism plus exercise; for example, 1500 + 300 gives 1800.
            long allBurnNum = food.basalMetabolism + food.sportHeat;

            long incomeNum = allBurnNum;
            // With a residual of 500 the intake is 1800 - 500 = 1300. With a residual of -200 the
            // intake is set straight to 200, and the burn total is not used for it.
            if(food.residualHeat >= 0) {
                incomeNum -= food.residualHeat;
            }else{
                incomeNum = Math.abs(food.residualHeat);
            }
            // The third argument tells the circle whether the day is over budget, which is when
            // the residual is negative.
            foodViewHolder.progressCircle.
                    setSweepAngleWithAnimation(allBurnNum, incomeNum,food.residualHeat < 0);
            // Both branches show the absolute residual in the same colours; only the tip text
            // changes, to the over-eaten wording when the residual is negative and to the
            // still-can-eat wording otherwise.
            if (food.residualHeat < 0) {
                foodViewHolder.mResultData.setText(String.valueOf(Math.abs(food.residualHeat)));
                foodViewHolder.mResultData.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
                foodViewHolder.kcalUnit.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
                foodViewHolder.mTips.setText("多吃了");
            } else {
                foodViewHolder.mResultData.setText(String.valueOf(Math.abs(food.residualHeat)));
                foodViewHolder.mResultData.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
                foodViewHolder.kcalUnit.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
                foodViewHolder.mTips.setText("还可以吃");
            }

            // Tapping the card anywhere opens the food record home; only the add-food area goes to
            // the food list.
            foodViewHolder.itemView
                    .setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, FoodRecordHomeActivity.class);
                        mContext.startActivity(intent);
                    });

            foodViewHolder.addFoodWrapper
                    .setOnClickListener(view -> {
                        // Passes the current time in seconds, the same way the search bar does.
                        FoodBridge.gotoFoodListActivity(mContext,System.currentTimeMillis()/1000);
                        MiguMonitor.onEvent("4030016");
                    });
        } else if (viewHolder instanceof DietSinglePicWrapperViewHolder) {
            // Shows the floor's title, and only its first list entry is used as the poster.
            DietHomeListResponse.Floor floor = (DietHomeListResponse.Floor) mDataList.get(position);
            DietSinglePicWrapperViewHolder singlePicWrapperViewHolder = (DietSinglePicWrapperViewHolder) viewHolder;
            singlePicWrapperViewHolder.name.setText(floor.adName);
            if (floor.list != null && floor.list.size() > 0) {
                BitmapCache.display(floor.list.get(0).adImage,
                        singlePicWrapperViewHolder.poster,
                        R.drawable.default_item, DisplayUtils.dp2px(5));
            }

            // isSkip 0 means the floor offers a "more" link. INVISIBLE is used here, so the layout
            // keeps the space, while the multi-picture and picture-with-text cards use GONE.
            if (floor.isSkip == 0) {
                singlePicWrapperViewHolder.more.setVisibility(View.VISIBLE);
            } else {
                singlePicWrapperViewHolder.more.setVisibility(View.INVISIBLE);
            }

            // The link is parsed and the event logged only when skipUrl is non-null; when it is
            // null the tap does nothing.
            singlePicWrapperViewHolder.more.setOnClickListener(v -> {
                if (floor.skipUrl != null) {
                    UriParser.parseUri(mContext, Uri.parse(floor.skipUrl));
                    Map<String, String> params = new HashMap<>();
                    params.put("skip_url", floor.skipUrl);
                    MiguMonitor.onEvent("4030017", params);
                }
            });

            // The list is checked again when the tap happens, because the listener reads the floor
            // at that moment.
            singlePicWrapperViewHolder.poster.setOnClickListener(view -> {
                if (floor.list != null && floor.list.size() > 0) {
                    if (floor.list.get(0).adUrl != null) {
                        UriParser.parseUri(mContext, Uri.parse(floor.list.get(0).adUrl));
                        Map<String, String> params = new HashMap<>();
                        params.put("ad_url", floor.list.get(0).adUrl);
                        MiguMonitor.onEvent("4030018", params);
                    }
                }
            });

        } else if (viewHolder instanceof DietMultiPicListWrapperViewHolder) {
            DietHomeListResponse.Floor floor = (DietHomeListResponse.Floor) mDataList.get(position);
            DietMultiPicListWrapperViewHolder multiPicListWrapperViewHolder = (DietMultiPicListWrapperViewHolder) viewHolder;
            // The horizontal list is filled by the holder's inner adapter; here the floor only
            // supplies its list and title.
            multiPicListWrapperViewHolder.mAdapter.setData(floor.list);
            multiPicListWrapperViewHolder.name.setText(floor.adName);
            if (floor.isSkip == 0) {
                multiPicListWrapperViewHolder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the icon from the layout when the floor has no link.
                multiPicListWrapperViewHolder.moreIcon.setVisibility(View.GONE);
            }

            multiPicListWrapperViewHolder.moreIcon.setOnClickListener(view -> {
                if (floor.skipUrl != null) {
                    UriParser.parseUri(mContext, Uri.parse(floor.skipUrl));
                    Map<String, String> params = new HashMap<>();
                    params.put("skip_url", floor.skipUrl);
                    MiguMonitor.onEvent("4030019", params);
                }
            });

        } else if (viewHolder instanceof DietSinglePicAndTextViewHolder) {
            DietSinglePicAndTextViewHolder dietSinglePicAndTextViewHolder = (DietSinglePicAndTextViewHolder) viewHolder;
            DietHomeListResponse.Floor floor = (DietHomeListResponse.Floor) mDataList.get(position);
            dietSinglePicAndTextViewHolder.typeName.setText(floor.adName);
            // Image, subtitle and poster click are all set only when there is at least one entry;
            // with an empty list, none of them are set in this pass.
            if (floor.list != null && floor.list.size() > 0) {
                BitmapCache.display(floor.list.get(0).adImage, dietSinglePicAndTextViewHolder.poster,
                        R.drawable.default_item, DisplayUtils.dp2px(5));
                dietSinglePicAndTextViewHolder.subTitle.setText(floor.list.get(0).adTitle);
                dietSinglePicAndTextViewHolder.poster.setOnClickListener(view -> {
                    if (floor.list.get(0).adUrl != null) {
                        UriParser.parseUri(mContext, Uri.parse(floor.list.get(0).adUrl));
                        Map<String, String> params = new HashMap<>();
                        params.put("ad_url", floor.list.get(0).adUrl);
                        MiguMonitor.onEvent("4030022", params);
                    }
                });
            }
            if (floor.isSkip == 0) {
                dietSinglePicAndTextViewHolder.more.setVisibility(View.VISIBLE);
            } else {
                dietSinglePicAndTextViewHolder.more.setVisibility(View.GONE);
            }
            dietSinglePicAndTextViewHolder.more.setOnClickListener(view -> {
                if (floor.skipUrl != null) {
                    UriParser.parseUri(mContext, Uri.parse(floor.skipUrl));
                    Map<String, String> params = new HashMap<>();
                    params.put("ad_url", floor.skipUrl);
                    MiguMonitor.onEvent("4030021", params);
                }
            });
        } else if (viewHolder instanceof DietTwoPicWrapperViewHolder) {
            // Only the floor title is bound for the two-picture layout.
            DietTwoPicWrapperViewHolder twoPicWrapperViewHolder = (DietTwoPicWrapperViewHolder) viewHolder;
            DietHomeListResponse.Floor floor = (DietHomeListResponse.Floor) mDataList.get(position);
            twoPicWrapperViewHolder.name.setText(floor.adName);
        } else if (viewHolder instanceof DietTopicsWrapperViewHolder) {
            // Passes the topic id and type to the holder before the data, which its inner topics
            // list is then filled with.
            DietTopicsWrapperViewHolder topicsWrapperViewHolder = (DietTopicsWrapperViewHolder) viewHolder;
            TrainDietTopicsWrapperBean floor = (TrainDietTopicsWrapperBean) mDataList.get(position);
            if (floor != null) {
                topicsWrapperViewHolder.setParams(floor.topicId, floor.topicType);
                topicsWrapperViewHolder.topicsAdapter.setData(floor.list);
            }
        }  else if (viewHolder instanceof TrainVisitorViewHolder) {
            // Tapping login logs an analytics event and hands off to the user service's login
            // flow.
            TrainVisitorViewHolder visitorViewHolder = (TrainVisitorViewHolder ) viewHolder;
            //游客态点击登录
            visitorViewHolder.login.setOnClickListener(v->{
                Analy.onEvent("training_login");
                SPService.getUserService().toLogin();
            });
        }else if (viewHolder instanceof DietTwoPicRankViewHolder){
            DietTwoPicRankViewHolder dietTwoPicRankViewHolder = (DietTwoPicRankViewHolder) viewHolder;
            DietHomeListResponse.Floor floor = (DietHomeListResponse.Floor) mDataList.get(position);
            dietTwoPicRankViewHolder.name.setText(floor.adName);
            // The two posters are filled only when the list has exactly two entries; for any other
            // count, the bind returns right after setting the title.
            if(floor.list == null || floor.list.size() != 2){
                return;
            }

            BitmapCache.display(floor.list.get(0).adImage,
                    dietTwoPicRankViewHolder.posterFirst, R.drawable.default_1_1, DisplayUtils.dp2px(5));
            dietTwoPicRankViewHolder.titleFirst.setText(floor.list.get(0).adTitle);
            BitmapCache.display(floor.list.get(1).adImage,
                    dietTwoPicRankViewHolder.posterSecond, R.drawable.default_1_1, DisplayUtils.dp2px(5));
            dietTwoPicRankViewHolder.titleSecond.setText(floor.list.get(1).adTitle);

            // Each poster ignores taps while its adUrl is null or empty; otherwise it opens the
            // link and logs that poster's own event.
            dietTwoPicRankViewHolder.posterFirst.setOnClickListener(v->{
                if(floor.list.get(0).adUrl == null || floor.list.get(0).adUrl.isEmpty()){
                    return;
                }
                UriParser.parseUri(mContext,Uri.parse(floor.list.get(0).adUrl));
                MiguMonitor.onEvent("4030044");
            });
            dietTwoPicRankViewHolder.posterSecond.setOnClickListener(v->{
                if(floor.list.get(1).adUrl == null || floor.list.get(1).adUrl.isEmpty()){
                    return;
                }
                UriParser.parseUri(mContext,Uri.parse(floor.list.get(1).adUrl));
                MiguMonitor.onEvent("4030045");
            });
        } else if (viewHolder instanceof DietPlanItemViewHolder) {
            DietHomeListResponse.DietPLan dietPLan = (DietHomeListResponse.DietPLan) mDataList.get(position);
            DietPlanItemViewHolder dietPlanItemViewHolder = (DietPlanItemViewHolder) viewHolder;
            // isPlan 1 shows the view-details label, and every other value shows the go-customize
            // label.
            if (dietPLan.isPlan == 1) {
                dietPlanItemViewHolder.dietPlanItemAction.setText("查看详情");
            } else {
                dietPlanItemViewHolder.dietPlanItemAction.setText("去定制");
            }
            dietPlanItemViewHolder.dietPLanItemName.setText(dietPLan.title);
            // setFakeBoldText makes the title look bold through the paint, without needing a bold
            // typeface.
            dietPlanItemViewHolder.dietPLanItemName.getPaint().setFakeBoldText(true);
            dietPlanItemViewHolder.dietPlanItemProgress.setText(dietPLan.subTitle);
            BitmapCache.display(dietPLan.listImgUrl, dietPlanItemViewHolder.dietPlanItemPoster, R.drawable.default_item
                    , DisplayUtils.dp2px(5));

            viewHolder.itemView.setOnClickListener(view -> {
                // isPlan 2 opens plan customization with 1. Any other value goes to an existing
                // plan: a web page when planStatus is 2, else the native detail screen for planId.
                if (dietPLan.isPlan == 2) {
                    TrainRouter.toTrainCustomizeTrainingPlanActivity(mContext, 1);
                } else {
                    //健康饮食计划
                    if(dietPLan.planStatus == 2){
                        // The URL is the diet host plus query parameters for the signed-in user's
                        // id and the plan id, and it is opened in the in-app web screen.
                        String url = FitUrlUtils.getDietHost()+"?user_id="+ SPService.getUserService().getUserInfo().getUser_id()+
                                "&plan_id="+dietPLan.planId;
                        UriParserUtils.toWebActivity(mContext,url,true,"");
                    }else{
                        TrainRouter.toDietPlanDetailPage(mContext,dietPLan.planId);
                    }

                }
            });
        } else if (viewHolder instanceof DietCargoItemViewHolder ) {
            // The title and "more" link are bound before the empty-list check, so they show even
            // when the floor has no posts.
            DietHomeListResponse.Floor cargoFloor = (DietHomeListResponse.Floor) mDataList.get(position);
            DietCargoItemViewHolder cargoItemViewHolder = (DietCargoItemViewHolder) viewHolder;
            cargoItemViewHolder.mName.setText(cargoFloor.adName);
            cargoItemViewHolder.mMore.setOnClickListener(view -> {
                if (cargoFloor.skipUrl != null) {
                    UriParser.parseUri(mContext, Uri.parse(cargoFloor.skipUrl));
                }
            });
            // The left card needs at least one post; when the list is null or empty, the bind
            // stops here.
            if (cargoFloor.list == null || cargoFloor.list.isEmpty()) {
                return;
            }
            BitmapCache.display(cargoFloor.list.get(0).adImage, cargoItemViewHolder.mCoverL, R.drawable.default_1_1);
            cargoItemViewHolder.mTitleL.setText(cargoFloor.list.get(0).adTitle);
            cargoItemViewHolder.mContentL.setText(cargoFloor.list.get(0).nickname);
            cargoItemViewHolder.mHitNumL.setText(String.valueOf(cargoFloor.list.get(0).hitsNum));
            // isHits 1 shows the selected heart, and any other value shows the unselected one. The
            // drawable gets its own current bounds, because setCompoundDrawables draws using the
            // bounds already on it.
            if (1 == cargoFloor.list.get(0).isHits) {
                Drawable drawable = DrawableUtils.getDrawable(R.drawable.comu_real_stuff_love_sel);
                Rect rect = drawable.getBounds();
                drawable.setBounds(rect);
                cargoItemViewHolder.mHitNumL.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = DrawableUtils.getDrawable(R.drawable.comu_real_stuff_love_nor);
                Rect rect = drawable.getBounds();
                drawable.setBounds(rect);
                cargoItemViewHolder.mHitNumL.setCompoundDrawables(drawable, null, null, null);
            }
            cargoItemViewHolder.mHitNumL.setOnClickListener(view -> {
                // The flag is the opposite of the current state: 0 when already liked, 1
                // otherwise. The id and current count go to ComuNet.addHits, and no view here is
                // changed by the tap.
                int flag = 1 == cargoFloor.list.get(0).isHits ? 0 : 1;
                ComuNet.addHits(Long.valueOf(cargoFloor.list.get(0).adId), flag, cargoFloor.list.get(0).hitsNum);
            });
            cargoItemViewHolder.mCommentL.setText(String.valueOf(cargoFloor.list.get(0).replyNum));
            // The comment count opens the post detail with both flags true, while tapping the card
            // itself opens it with both false.
            cargoItemViewHolder.mCommentL.setOnClickListener(view -> Comu.toPostDetailActivity(mContext, Long.valueOf(cargoFloor.list.get(0).adId), true, true));
            cargoItemViewHolder.mFirstWrapper.setOnClickListener(view -> Comu.toPostDetailActivity(mContext, Long.valueOf(cargoFloor.list.get(0).adId), false, false));
            // The right card is filled only when a second post exists, and it follows the same
            // steps as the left one.
            if (cargoFloor.list.size() > 1) {
                BitmapCache.display(cargoFloor.list.get(1).adImage, cargoItemViewHolder.mCoverR, R.drawable.default_1_1);
                cargoItemViewHolder.mTitleR.setText(cargoFloor.list.get(1).adTitle);
                cargoItemViewHolder.mContentR.setText(cargoFloor.list.get(1).nickname);
                cargoItemViewHolder.mHitNumR.setText(String.valueOf(cargoFloor.list.get(1).hitsNum));
                if (1 == cargoFloor.list.get(1).isHits) {
                    Drawable drawable = DrawableUtils.getDrawable(R.drawable.comu_real_stuff_love_sel);
                    Rect rect = drawable.getBounds();
                    drawable.setBounds(rect);
                    cargoItemViewHolder.mHitNumR.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = DrawableUtils.getDrawable(R.drawable.comu_real_stuff_love_nor);
                    Rect rect = drawable.getBounds();
                    drawable.setBounds(rect);
                    cargoItemViewHolder.mHitNumR.setCompoundDrawables(drawable, null, null, null);
                }
                cargoItemViewHolder.mHitNumR.setOnClickListener(view -> {
                    int flag = 1 == cargoFloor.list.get(1).isHits ? 0 : 1;
                    ComuNet.addHits(Long.valueOf(cargoFloor.list.get(1).adId), flag, cargoFloor.list.get(1).hitsNum);
                });
                cargoItemViewHolder.mCommentR.setText(String.valueOf(cargoFloor.list.get(1).replyNum));
                cargoItemViewHolder.mCommentR.setOnClickListener(view -> Comu.toPostDetailActivity(mContext, Long.valueOf(cargoFloor.list.get(1).adId), true, true));
                cargoItemViewHolder.mSecondWrapper.setOnClickListener(view -> Comu.toPostDetailActivity(mContext, Long.valueOf(cargoFloor.list.get(1).adId), false, false));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no lone footer shows; otherwise there is one extra row
        // for the footer, for example 3 items give 4 rows.
        return mDataList.size() == 0 ? 0 : mDataList.size() + 1;
    }
}
