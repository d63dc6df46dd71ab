/*
 * Shows a ranked list of diet entries in a RecyclerView, one row per TrainDietListBean, numbered
 * from 1 in list order. Callers fill the adapter with setData to replace every row or with
 * addDataFromBottom to append a page, and both keep the one backing list and the change
 * notifications in step. Binding copies the image, name, calories, view and like counts and tags
 * into a row. A click on a row opens a web page built from the entry's id and reports a statistics
 * event chosen by the rank type given at construction.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.ShapeImageView;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainDietRankAdapter extends RecyclerView.Adapter{
    private Context mContext;
    /**
     * Picks the statistics event that a click reports: 1 and 2 each have their own event, and any
     * other value reports none.
     */
    private int mRankType;
    /**
     * Belongs to the adapter; callers' lists are copied in, so later changes to them are not seen
     * until they are passed in again.
     */
    private List<TrainDietListBean> mDataList = new ArrayList<>();


    /**
     * Looks up the row's views once, so binding does not search the layout again for each row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ShapeImageView poster;
        TextView topNum;
        TextView name;
        TextView likeNum;
        TextView browsedNum;
        TextView kcal;
        TextView tags;


        MyViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.diet_item_poster);
            topNum = view.findViewById(R.id.diet_item_top_num);
            tags = view.findViewById(R.id.diet_item_tag);
            name = view.findViewById(R.id.diet_item_name);
            kcal = view.findViewById(R.id.diet_item_kcal);
            likeNum = view.findViewById(R.id.diet_item_like);
            browsedNum = view.findViewById(R.id.diet_item_browse);

        }

    }

    public TrainDietRankAdapter(Context context, int rankType) {
        mContext = context;
        mRankType = rankType;
    }

    /**
     * Replaces all rows with the contents of list and redraws the whole view; an empty list clears
     * it.
     */
    public void setData(List<TrainDietListBean> list){
        mDataList.clear();
        mDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addDataFromBottom(List<TrainDietListBean> list){
        mDataList.addAll(list);
        // Notifies only the new tail, so it must run after addAll to get the start index from the
        // grown size. Example: 10 rows plus 5 new ones gives an insert at index 10 of 5 items.
        notifyItemRangeInserted(mDataList.size() - list.size(), list.size());
    }



    /**
     * Every row uses the same layout and MyViewHolder, whatever the viewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_diet_rank_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each field comes from mDataList at the bound position, and the rank shown is position
        // plus one, so the first row reads 1.
        BitmapCache.display(mDataList.get(position).imageUrl, ((MyViewHolder)holder).poster, R.drawable.default_item);
        ((MyViewHolder)holder).topNum.setText(String.valueOf(position + 1));
        ((MyViewHolder)holder).name.setText(mDataList.get(position).name);
        ((MyViewHolder)holder).kcal.setText(mContext.getString(R.string.train_food_data_text,mDataList.get(position).heatCal));
        ((MyViewHolder)holder).browsedNum.setText(String.valueOf(mDataList.get(position).viewNum));
        ((MyViewHolder)holder).likeNum.setText(String.valueOf(mDataList.get(position).likeNum));
        // Tags arrive separated by commas and are shown joined by a middle dot, so "a,b" becomes
        // "a·b"; label must be non-null here.
        String tags = mDataList.get(position).label.replace(",","·");
        ((MyViewHolder)holder).tags.setText(tags);
        holder.itemView.setOnClickListener(v -> {
            // Entries without an id do nothing on click: no page opens and no event is sent.
            if (mDataList.get(position).id != null){
                GoTo.toWebAdActivity(mContext,Urls.getTrainDietListActionUrl(mDataList.get(position).id));
                // The event id depends on the rank type, and both branches send the entry id under
                // the diet_id key.
                if (mRankType == 1){
                    Map<String,String> extra = new HashMap<>();
                    extra.put("diet_id",String.valueOf(mDataList.get(position).id));
                    MiguMonitor.onEvent("4030046",extra);
                }else if (mRankType == 2){
                    Map<String,String> extra = new HashMap<>();
                    extra.put("diet_id",String.valueOf(mDataList.get(position).id));
                    MiguMonitor.onEvent("4030047",extra);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
