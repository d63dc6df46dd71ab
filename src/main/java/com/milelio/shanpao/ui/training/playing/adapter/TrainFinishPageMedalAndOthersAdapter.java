/*
 * Fills the nested list on the training finish page with a mix of medal, reward, placeholder and
 * recommendation entries held as plain Objects. getItemViewType maps each entry's runtime class to
 * a view type, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * then picks a branch by holder class and casts the entry at the same position back to its type.
 * Medal, placeholder and recommendation clicks log an analytics event before navigating, and
 * reward clicks open the reward's skip URI. The whole list is replaced at once through setData.
 */
package com.milelio.shanpao.ui.training.playing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;
import com.milelio.shanpao.ui.training.diet.bean.TizhiChengBean;
import com.milelio.shanpao.ui.training.playing.holder.ItemTrainFinishPageMedalViewHolder;
import com.milelio.shanpao.ui.training.playing.holder.ItemTrainFinishPageRecViewHolder;
import com.milelio.shanpao.ui.training.playing.holder.ItemTrainFinishPageTizhichengViewHolder;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageRewardItemViewHolder;
import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class TrainFinishPageMedalAndOthersAdapter extends RecyclerView.Adapter{

    /**
     * Entries in display order. The view type of each position comes from the runtime class of its
     * entry, so only MedalItem, RewardInfo, TizhiChengBean and RecItem objects are expected here.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * Used for inflating, Glide loads and navigation. The reward click casts it to Activity, so it
     * must be an Activity whenever reward entries are shown.
     */
    private Context mContext;
    /**
     * Loaded once in the constructor and reused as the Glide error image for medal and reward
     * icons.
     */
    private Drawable medalDefault;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. Medal is
     * 0, the same value the base adapter returns by default.
     */
    private static final int TYPE_MEDAL_ITEM = 0;
    private static final int TYPE_TIZHICHENG_ITEM = 1;
    private static final int TYPE_REC_ITEM = 2;
    private static final int TYPE_REWARD_ITEM = 3;


    public TrainFinishPageMedalAndOthersAdapter(Context mContext) {
        this.mContext = mContext;
        medalDefault=mContext.getResources().getDrawable(R.drawable.medal_default);
    }

    /**
     * Copies the given entries into the adapter's own list, dropping all earlier ones, then
     * redraws every row. An empty list clears the view.
     */
    public void setData(List<Object> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Medal has no case of its own, so it and any unknown code fall to the default branch and
        // get the medal layout.
        switch (viewType){
            case TYPE_TIZHICHENG_ITEM:
                View tizhiView = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_tizhicheng_item_wrapper,parent,false);
                ItemTrainFinishPageTizhichengViewHolder viewHolder = new ItemTrainFinishPageTizhichengViewHolder(tizhiView);
                return viewHolder;
            case TYPE_REC_ITEM:
                View recView = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_rec_item_wrapper,parent,false);
                ItemTrainFinishPageRecViewHolder recItemViewHolder = new ItemTrainFinishPageRecViewHolder(recView);
                return recItemViewHolder;
            case TYPE_REWARD_ITEM:
                View rewardView = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_reward_item,parent,false);
                TrainFinishPageRewardItemViewHolder rewardItemViewHolder = new TrainFinishPageRewardItemViewHolder(rewardView);
                return rewardItemViewHolder;
            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_medal_item_wrapper,parent,false);
                return new ItemTrainFinishPageMedalViewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class. This matches the entry class because both come from the
        // view type of the same position.
        if (holder instanceof ItemTrainFinishPageMedalViewHolder) {
            ItemTrainFinishPageMedalViewHolder vh_ = (ItemTrainFinishPageMedalViewHolder) holder;
            RecordTrainResultResponse.MedalItem item = (RecordTrainResultResponse.MedalItem) mDatas.get(position);
            // A null entry gets type 0 from getItemViewType and so reaches this branch. Here it is
            // left unbound and without a click listener.
            if (item!=null){
                vh_.medalName.setText(item.medalName);
                // DiskCacheStrategy.SOURCE keeps the downloaded original on disk. A failed load
                // shows medalDefault.
                Glide.with(mContext)
                        .load(item.medalUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade()
                        .error(medalDefault)
                        .into(vh_.medalImage);
                // The listener is replaced on every bind, so a recycled row opens the medal
                // captured for its current position.
                holder.itemView.setOnClickListener(v -> {
                    MiguMonitor.onEvent("4030038");
                    MedalInfoActivity.launchActivity(mContext,item.medalId);
                });

            }
        }else if (holder instanceof ItemTrainFinishPageTizhichengViewHolder){
            // The placeholder carries no data, so this row only needs a click that logs an event
            // and calls GoTo.toElectronicActivity with true.
            holder.itemView.setOnClickListener(view -> {
                MiguMonitor.onEvent("4030041");
                GoTo.toElectronicActivity(true);
            });
        }else if (holder instanceof ItemTrainFinishPageRecViewHolder){
            ItemTrainFinishPageRecViewHolder vh_ = (ItemTrainFinishPageRecViewHolder) holder;
            RecordTrainResultResponse.RecItem item = (RecordTrainResultResponse.RecItem) mDatas.get(position);
            vh_.subName.setText(item.recommendName);
            // No error image is set here, unlike the medal and reward icons.
            Glide.with(mContext)
                    .load(item.recUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(vh_.recImage);
            // Type 0 is labelled as a diet recommendation and type 1 as a training one. Any other
            // value sets no title.
            if (item.type==0){
                vh_.mainName.setText("推荐饮食");
            }else if (item.type==1){
                vh_.mainName.setText("推荐训练");
            }
            // For type 0, recommendId goes through Long.valueOf into the diet list URL, which
            // opens in a web activity. For type 1, recommendId goes to the training detail screen.
            // Any other type makes the click do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (item.type==0){
                    MiguMonitor.onEvent("4030039");
                    GoTo.toWebAdActivity(mContext,Urls.getTrainDietListActionUrl(Long.valueOf(item.recommendId)));
                }else if (item.type==1){
                    MiguMonitor.onEvent("4030040");
                    TrainRouter.toNormalDetailActivity(mContext,item.recommendId);
                }
            });
        }else if (holder instanceof TrainFinishPageRewardItemViewHolder){
            RecordTrainResultResponse.RewardInfo rewardInfo = (RecordTrainResultResponse.RewardInfo) mDatas.get(position);
            TrainFinishPageRewardItemViewHolder vh_ = (TrainFinishPageRewardItemViewHolder) holder;
            vh_.rewardName.setText(rewardInfo.title);
            vh_.subTitle.setText(rewardInfo.subTitle);
            Glide.with(mContext)
                    .load(rewardInfo.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .error(medalDefault)
                    .into(vh_.icon);
            // The skip URI is parsed and handed to UriParser with the context cast to Activity.
            // Reward clicks log no analytics event.
            vh_.itemView.setOnClickListener(v -> UriParser.parseUri((Activity) mContext, Uri.parse(rewardInfo.skipUrl)));
        }
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the classes in a fixed order. For example, [MedalItem, RewardInfo,
        // TizhiChengBean, RecItem] gives types 0, 3, 1, 2. An entry that matches none, null
        // included, falls through to the base value 0, which is TYPE_MEDAL_ITEM.
        if (mDatas.get(position) instanceof TizhiChengBean){
            return TYPE_TIZHICHENG_ITEM;
        }else if (mDatas.get(position) instanceof RecordTrainResultResponse.MedalItem){
            return TYPE_MEDAL_ITEM;
        }else if (mDatas.get(position) instanceof RecordTrainResultResponse.RecItem){
            return TYPE_REC_ITEM;
        }else if (mDatas.get(position) instanceof RecordTrainResultResponse.RewardInfo){
            return TYPE_REWARD_ITEM;
        }
        return super.getItemViewType(position);
    }
}
