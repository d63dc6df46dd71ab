/*
 * Search-result adapter for the training home page that shows four kinds of result rows from one
 * list of TrainNormalListBean. getItemViewType maps each bean's type to a view type,
 * onCreateViewHolder picks a layout and holder for it, and onBindViewHolder fills the holder
 * according to its class. Every row stores its bean as the item view's tag and shares one click
 * listener passed in by the caller, which can read the tag to know what was tapped. setData
 * replaces the whole list, while addDataFromBottom appends a page and announces only the new
 * range.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.home.holder.TrainNormalListDynamicSearchViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainingNormalListCourseSearchViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainingNormalListSearchViewHolder;
import com.milelio.shanpao.ui.training.request.TrainNormalListBean;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-搜索
 */
public class SearchTrainListAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes; they equal the values of the bean's type field, which getItemViewType
     * passes through unchanged for these four values.
     */
    public static final int TYPE_TRAIN = 0;
    public static final int TYPE_LESSON = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_DYNAMIC = 3;
    private Context mContext;
    /**
     * Shared click handler set on every row; the tapped bean is reachable through the row's tag.
     */
    private View.OnClickListener mListener;
    private List<TrainNormalListBean> mDataList = new ArrayList<>();

    public SearchTrainListAdapter(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Replaces all rows and redraws the whole list; addDataFromBottom appends without resetting.
     */
    public void setData(List<TrainNormalListBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COURSE:
                View courseView = LayoutInflater.from(mContext).inflate(R.layout.training_list_normal_item_course, parent, false);
                return new TrainingNormalListCourseSearchViewHolder(courseView);
            case TYPE_DYNAMIC:
                View dynamicView = LayoutInflater.from(mContext).inflate(R.layout.training_list_normal_item_dynamic, parent, false);
                return new TrainNormalListDynamicSearchViewHolder(dynamicView);
            // Train and lesson results, and any unknown type, share the normal item layout and
            // holder.
            case TYPE_TRAIN:
            case TYPE_LESSON:
            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.training_list_normal_item, parent, false);
                return new TrainingNormalListSearchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, so each layout's fields are bound only on the
        // holder that owns them.
        if (holder instanceof TrainingNormalListCourseSearchViewHolder) {

            // Course rows show an image, a bold title, the join count, calories and time, with the
            // time shown as a plain number.
            DisplayUtil.display44(mDataList.get(position).listImgPath, ((TrainingNormalListCourseSearchViewHolder) holder).imageView);
            ((TrainingNormalListCourseSearchViewHolder) holder).title.setText(mDataList.get(position).name);
            ((TrainingNormalListCourseSearchViewHolder) holder).title.getPaint().setFakeBoldText(true);
            ((TrainingNormalListCourseSearchViewHolder) holder).joinNum.setText(mDataList.get(position).joinNum);
            ((TrainingNormalListCourseSearchViewHolder) holder).useKcal.setText(mDataList.get(position).countDrain);
            ((TrainingNormalListCourseSearchViewHolder) holder).useKcal.getPaint().setFakeBoldText(true);
            ((TrainingNormalListCourseSearchViewHolder) holder).useTime.setText(String.valueOf(mDataList.get(position).timeCount));
            ((TrainingNormalListCourseSearchViewHolder) holder).useTime.getPaint().setFakeBoldText(true);
            // The tag carries the bean to the shared listener, and it is reset on every bind
            // because holders are recycled between positions.
            holder.itemView.setTag(mDataList.get(position));
            holder.itemView.setOnClickListener(mListener);

        } else if (holder instanceof TrainNormalListDynamicSearchViewHolder) {
            // Dynamic rows show only an image and a bold title.
            DisplayUtil.display44(mDataList.get(position).listImgPath, ((TrainNormalListDynamicSearchViewHolder) holder).imageView);
            ((TrainNormalListDynamicSearchViewHolder) holder).title.setText(mDataList.get(position).name);
            ((TrainNormalListDynamicSearchViewHolder) holder).title.getPaint().setFakeBoldText(true);
            holder.itemView.setTag(mDataList.get(position));
            holder.itemView.setOnClickListener(mListener);
        } else if (holder instanceof TrainingNormalListSearchViewHolder) {

            ((TrainingNormalListSearchViewHolder) holder).title.setText(mDataList.get(position).name);
            ((TrainingNormalListSearchViewHolder) holder).title.getPaint().setFakeBoldText(true);
            ((TrainingNormalListSearchViewHolder) holder).joinNum.setText(mDataList.get(position).joinNum);
            // Normal rows instead convert the time count with SportUtils.toTimerZh and let
            // StringFormatUtils style the result into the time view.
            String timer = SportUtils.toTimerZh(mDataList.get(position).timeCount);
            StringFormatUtils.formatTime(mContext, ((TrainingNormalListSearchViewHolder) holder).useTime, timer);
            ((TrainingNormalListSearchViewHolder) holder).useKcal.setText(String.valueOf(mDataList.get(position).countDrain));
            ((TrainingNormalListSearchViewHolder) holder).useKcal.getPaint().setFakeBoldText(true);
            DisplayUtil.display44(mDataList.get(position).listImgPath, ((TrainingNormalListSearchViewHolder) holder).imageView);
            holder.itemView.setTag(mDataList.get(position));
            holder.itemView.setOnClickListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type outside 0 to 3 falls back to TYPE_TRAIN, so it is drawn with the normal layout.
        switch (mDataList.get(position).type) {
            case TYPE_COURSE:
                return TYPE_COURSE;
            case TYPE_DYNAMIC:
                return TYPE_DYNAMIC;
            case TYPE_LESSON:
                return TYPE_LESSON;
            case TYPE_TRAIN:
            default:
                return TYPE_TRAIN;
        }
    }


    /**
     * Appends a page and notifies only the inserted range; for example, with 10 rows and 5 new
     * ones the size becomes 15, and the range starts at 15 - 5 = 10 with a count of 5.
     */
    public void addDataFromBottom(List<TrainNormalListBean> moreList) {
        mDataList.addAll(moreList);
        notifyItemRangeInserted(mDataList.size() - moreList.size(), moreList.size());
    }


}
