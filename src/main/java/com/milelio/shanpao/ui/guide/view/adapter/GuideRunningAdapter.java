/*
 * Shows a list of running plans as rows with a bold name and a poster image, and joins the tapped
 * plan through a network request. The owner fills the rows with setRunningData and switches image
 * loading with setScrolled, and binding reads both. A tap records a statistics event and then
 * calls postJoinPlan. That method shows the presenter's pending dialog and posts the join request.
 * Each of the three callbacks dismisses the dialog before it either opens the plan home page or
 * reports the error.
 */
package com.milelio.shanpao.ui.guide.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.guide.presenter.GuidePresenter;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicNormalFeedItemViewHolder;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;

import java.util.ArrayList;
import java.util.List;

public class GuideRunningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = GuideRunningAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_NORMAL_TRAIN = 0;

    private Activity activity;
    private Context mContext;
    /**
     * The adapter owns this list; setRunningData copies the caller's items into it, so later edits
     * to the caller's list do not appear until the next call.
     */
    private List<GuideRunningPlanDataItem> mRunningDataList = new ArrayList<>();
    /**
     * While this is true, binding sets the placeholder instead of loading images. Changing it does
     * not rebind, so rows already on screen keep what they show.
     */
    private boolean isScrolled = false;
    public GuidePresenter mPresenter;

    public GuideRunningAdapter(Activity activity, GuidePresenter presenter) {
        this.activity = activity;
        mContext = this.activity;
        mPresenter = presenter;
    }


    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
    }

    /**
     * Replaces every row and redraws the whole list. Duplicates are kept, an empty list clears the
     * rows, and a null list makes addAll throw.
     */
    public void setRunningData(List<GuideRunningPlanDataItem> sourseData) {
        mRunningDataList.clear();
        mRunningDataList.addAll(sourseData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRunningDataList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuideRunningPlanDataItem itemBean = mRunningDataList.get(position);
        getItemViewType(position);
        if (holder instanceof TrainCharacteristicNormalFeedItemViewHolder) {
            TrainCharacteristicNormalFeedItemViewHolder normalFeedItemViewHolder = (TrainCharacteristicNormalFeedItemViewHolder) holder;
            normalFeedItemViewHolder.name.setText(itemBean.rplanName);
            // 加粗
            normalFeedItemViewHolder.name.getPaint().setFakeBoldText(true);
            // Loading is skipped during scrolling so a fast fling does not start one fetch per
            // row. Setting the placeholder in the other branch also clears the poster a recycled
            // view kept from its previous row.
            if (isScrolled == false) {
                BitmapCache.display(itemBean.rplanImgPath, normalFeedItemViewHolder.poster,
                        R.drawable.default_1_1);
            } else {
                normalFeedItemViewHolder.poster.setImageResource(R.drawable.default_1_1);
            }
            // The listener is set on every bind, so a recycled view always joins the plan it now
            // shows. Integer.valueOf throws NumberFormatException at tap time if the id or period
            // is null or not a number; "7" and "30", for example, pass 7 and 30.
            holder.itemView.setOnClickListener(v -> {
                MiguMonitor.onEvent("5010138");
                postJoinPlan(Integer.valueOf(itemBean.rplanId),Integer.valueOf(itemBean.rplanPeriod));
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is this one, and the instanceof check in
        // binding always holds for holders made here.
        View normalView = LayoutInflater.from(mContext).inflate(R.layout.item_guide_train_characteristic_feed, parent, false);
        TrainCharacteristicNormalFeedItemViewHolder normalViewHolder = new TrainCharacteristicNormalFeedItemViewHolder(normalView);
        return normalViewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NORMAL_TRAIN;
    }

    public void postJoinPlan(int mUplanID, int mPlanPeriod)
    {
        // An id of 0 ends the call at once, with no dialog and no request.
        if (mUplanID == 0) {
            return;
        }
        // The dialog is shown before posting so the user waits for the reply. Each callback below
        // dismisses it first, so it never stays up after an answer.
        mPresenter.displayPendingDlg();
        Request.post(ShanPaoApplication.getInstance(), RunPlanRequest.getJoinPlan(mUplanID, 0L, mPlanPeriod),
                new ResCallBack() {
                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        mPresenter.dismissPendingDlg();
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onSuccess(Object o, String s) {
                        mPresenter.dismissPendingDlg();
                        // 进入视图
                        mPresenter.goHomePlanPage();
                    }

                    @Override
                    public void onErrCode(String s, String s1) {
                        mPresenter.dismissPendingDlg();
                        Codes.Show(mContext, s);
                    }
                });
    }
}
