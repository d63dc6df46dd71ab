/*
 * Shows training courses as rows with a bold name and a poster, and opens a course's detail page
 * when its row is tapped. setTrainData replaces the rows, and setScrolled decides whether binding
 * loads posters or sets only the placeholder. Neither call needs the other to come first.
 */
package com.milelio.shanpao.ui.guide.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicNormalFeedItemViewHolder;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class GuideTrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = GuideTrainAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_NORMAL_TRAIN = 0;
    private Activity activity;
    private Context mContext;
    /**
     * Holds copies of the references passed to setTrainData, so the caller's list can change
     * without affecting the rows until the next call.
     */
    private List<GuideTrainDataItem> mDataList = new ArrayList<>();
    private boolean isScrolled = false;

    public GuideTrainAdapter(Activity activity) {
        this.activity = activity;
        mContext = this.activity;
    }

    /**
     * Does not rebind, so it affects only rows bound afterwards, such as rows scrolled into view.
     */
    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
    }

    public void setTrainData(List<GuideTrainDataItem> sourseData) {
        mDataList.clear();
        mDataList.addAll(sourseData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GuideTrainDataItem itemBean = mDataList.get(position);
        getItemViewType(position);
        if (holder instanceof TrainCharacteristicNormalFeedItemViewHolder) {
            TrainCharacteristicNormalFeedItemViewHolder normalFeedItemViewHolder = (TrainCharacteristicNormalFeedItemViewHolder) holder;
            normalFeedItemViewHolder.name.setText(itemBean.trainName);
            // 加粗
            normalFeedItemViewHolder.name.getPaint().setFakeBoldText(true);
            // While scrolling, the placeholder stands in for the poster so no image fetch starts
            // per row. It also clears the old poster a recycled view still holds.
            if (isScrolled == false) {
                BitmapCache.display(itemBean.listImgPath, normalFeedItemViewHolder.poster,
                        R.drawable.default_1_1);
            } else {
                normalFeedItemViewHolder.poster.setImageResource(R.drawable.default_1_1);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event goes out before navigation and carries the id as a string. The
                    // next line parses that id: "12" opens course 12, while a null or non-numeric
                    // id throws NumberFormatException after the event has been sent.
                    Analy.onEvent("features_trainingdetails", "train_id", itemBean.trainId);
                    // 进入详情页面
                    TrainRouter.toNormalDetailActivity(mContext, Integer.valueOf(itemBean.trainId));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(mContext).inflate(R.layout.item_guide_train_characteristic_feed, parent, false);
        TrainCharacteristicNormalFeedItemViewHolder normalViewHolder = new TrainCharacteristicNormalFeedItemViewHolder(normalView);
        return normalViewHolder;
    }


    @Override
    public int getItemViewType(int position) {
            return VIEW_TYPE_NORMAL_TRAIN;
        }

}
