/*
 * Backs a RecyclerView of search results. Each TrainNormalListBean's numeric type picks one of
 * three row layouts, and each row is filled from the bean and wired to one click listener supplied
 * by the caller. getItemViewType maps the type to a view-type constant, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder picks its branch by holder class.
 * The adapter owns one list: setData replaces it and addDataFromBottom extends it, and each is
 * followed by a full refresh.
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

public class TrainingNormalListSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type constants. TYPE_LESSON and TYPE_TRAIN both produce the plain row, so only three
     * layouts exist.
     */
    public static final int TYPE_TRAIN = 0;
    public static final int TYPE_LESSON = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_DYNAMIC = 3;

    private Context mContext;
    /**
     * Created once in the constructor and never reassigned, so the adapter and callers of getData
     * always share this same list.
     */
    private List<TrainNormalListBean> dataList;
    private View.OnClickListener mListener;

    public TrainingNormalListSearchAdapter(Context context, View.OnClickListener listener) {
        dataList = new ArrayList<>();
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Returns the live internal list. Changing it directly needs a notify call, or the
     * RecyclerView keeps showing stale rows.
     */
    public List<TrainNormalListBean> getData() {
        return dataList;
    }

    /**
     * Copies the given items into the internal list instead of keeping the caller's list. A null
     * argument fails in addAll, and an empty one clears every row.
     */
    public void setData(List<TrainNormalListBean> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COURSE:
                View viewCourse = LayoutInflater.from(mContext).inflate(R.layout.training_list_normal_item_course, parent, false);
                return new TrainingNormalListCourseSearchViewHolder(viewCourse);
            case TYPE_DYNAMIC:
                View viewDynamic = LayoutInflater.from(mContext).inflate(R.layout.training_list_normal_item_dynamic, parent, false);
                return new TrainNormalListDynamicSearchViewHolder(viewDynamic);
            // Lesson, train and any other view type share the plain layout and
            // TrainingNormalListSearchViewHolder.
            case TYPE_LESSON:
            case TYPE_TRAIN:
            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.training_list_normal_item, parent, false);
                return new TrainingNormalListSearchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class that onCreateViewHolder made, not on the view type, and a
        // holder of any other class is left unbound. Every branch stores the bean as the row's tag
        // before setting the shared listener, so a click passes a view from which the item can be
        // read back.
        if (holder instanceof TrainingNormalListCourseSearchViewHolder) {
            DisplayUtil.display44(dataList.get(position).listImgPath, ((TrainingNormalListCourseSearchViewHolder) holder).imageView);
            ((TrainingNormalListCourseSearchViewHolder) holder).title.setText(dataList.get(position).name);
            ((TrainingNormalListCourseSearchViewHolder) holder).title.getPaint().setFakeBoldText(true);
            ((TrainingNormalListCourseSearchViewHolder) holder).joinNum.setText(dataList.get(position).joinNum) ;
            ((TrainingNormalListCourseSearchViewHolder) holder).useKcal.setText(dataList.get(position).countDrain);
            ((TrainingNormalListCourseSearchViewHolder) holder).useKcal.getPaint().setFakeBoldText(true);
            ((TrainingNormalListCourseSearchViewHolder) holder).useTime.setText(String.valueOf(dataList.get(position).timeCount));
            ((TrainingNormalListCourseSearchViewHolder) holder).useTime.getPaint().setFakeBoldText(true);
            ((TrainingNormalListCourseSearchViewHolder) holder).itemView.setTag(dataList.get(position));
            ((TrainingNormalListCourseSearchViewHolder) holder).itemView.setOnClickListener(mListener);
        } else if (holder instanceof TrainNormalListDynamicSearchViewHolder) {
            DisplayUtil.display44(dataList.get(position).listImgPath, ((TrainNormalListDynamicSearchViewHolder) holder).imageView);
            ((TrainNormalListDynamicSearchViewHolder) holder).title.setText(dataList.get(position).name);
            ((TrainNormalListDynamicSearchViewHolder) holder).title.getPaint().setFakeBoldText(true);
            ((TrainNormalListDynamicSearchViewHolder) holder).itemView.setTag(dataList.get(position));
            ((TrainNormalListDynamicSearchViewHolder) holder).itemView.setOnClickListener(mListener);
        } else if (holder instanceof TrainingNormalListSearchViewHolder) {
            ((TrainingNormalListSearchViewHolder) holder).title.setText(dataList.get(position).name);
            ((TrainingNormalListSearchViewHolder) holder).title.getPaint().setFakeBoldText(true);
            ((TrainingNormalListSearchViewHolder) holder).joinNum.setText(dataList.get(position).joinNum);
            // Only the plain row converts timeCount through toTimerZh before formatting. The
            // course row shows the number as it is.
            String mTime = SportUtils.toTimerZh(dataList.get(position).timeCount);
            // formatTime receives the text view itself along with the converted string, so this
            // branch does not set the time text with setText as the course branch does.
            StringFormatUtils.formatTime(mContext, ((TrainingNormalListSearchViewHolder) holder).useTime, mTime);
            ((TrainingNormalListSearchViewHolder) holder).useKcal.setText(String.valueOf(dataList.get(position).countDrain));
            ((TrainingNormalListSearchViewHolder) holder).useKcal.getPaint().setFakeBoldText(true);
            DisplayUtil.display44(dataList.get(position).listImgPath, ((TrainingNormalListSearchViewHolder) holder).imageView);
            ((TrainingNormalListSearchViewHolder) holder).itemView.setTag(dataList.get(position));
            ((TrainingNormalListSearchViewHolder) holder).itemView.setOnClickListener(mListener);
        }
    }

    /**
     * Counts the internal list, so it is 0 until setData or addDataFromBottom adds items.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a bean with type 2 gets TYPE_COURSE and the course layout. Type 0, or any value
        // outside 1 to 3, gets TYPE_TRAIN and the plain layout.
        switch (dataList.get(position).type) {
            case 1:
                return TYPE_LESSON;
            case 2:
                return TYPE_COURSE;
            case 3:
                return TYPE_DYNAMIC;
            default:
                return TYPE_TRAIN;
        }
    }

    /**
     * Appends after the current items but still calls notifyDataSetChanged, so every row is
     * rebound, not only the new ones.
     */
    public void addDataFromBottom(List<TrainNormalListBean> listModel) {
        dataList.addAll(listModel);
        notifyDataSetChanged();
    }
}
