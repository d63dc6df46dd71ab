/*
 * Drives a training finish page as one RecyclerView whose row types are chosen by the class of
 * each object in mDatas: a header bean, a feedback form, an action summary (PlayResultBean or
 * RecordBean) and a medal/result response. The action row renders a nested list that either
 * setActionList overload builds in mActionList. The feedback row hosts a grid of score
 * descriptions taken from a cached JSON config, plus a free-text box whose text lands in `more`.
 * showOtherData removes the feedback row and appends the medal and action rows, setting
 * isConfirmed so that later medal data replaces that row in place. setActionList with a
 * PlayResultBean must run before setResultData or showOtherData for the action row to be appended.
 */
package com.milelio.shanpao.ui.training.playing.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.home.adapter.TrainFilterNormalDialogTagDecoration;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageActionWrapperViewholder;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageFeedbackViewHolder;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageHeaderViewholder;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageMedalAndOtherViewHolder;
import com.milelio.shanpao.ui.training.playing.manager.MyLayoutManager;
import com.milelio.shanpao.ui.training.playing.modle.EvaluateBean;
import com.milelio.shanpao.ui.training.playing.modle.PlayRecordDetailBean;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.playing.modle.RecordBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageActionEmptyBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageActionTopBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageFeedback;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageHeaderBean;
import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FitFeedbackWrapperAdapter extends RecyclerView.Adapter {
    /**
     * Page rows in display order. Each entry's class decides its view type, so one class always
     * maps to the same layout.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * Rows for the nested action list: topBean first, then one entry per action or a single empty
     * placeholder.
     */
    private List<Object> mActionList = new ArrayList<>();

    private static final int FINISH_PAGE_HEADER = 0;
    private static final int FINISH_PAGE_FEEDBACK = 1;
    private static final int FINISH_PAGE_ACTION = 2;
    private static final int FINISH_PAGE_MEDAL_AND_OTHERS= 3;
    private RecordBean recordBean;
    /**
     * Kept from the PlayResultBean overload of setActionList and appended as the action row by
     * setResultData or showOtherData.
     */
    private PlayResultBean resultBean;

    private Context mContext;
    TrainFinishPageFeedbackViewHolder feedbackViewHolder;
    private long recordId;

    /**
     * Becomes true only in showOtherData once resultBean is appended; from then on
     * setMedalAndRecData rewrites the medal row instead of only storing the data.
     */
    private boolean isConfirmed;
    private OnScoreSubmitListener submitListener;
    public interface OnScoreSubmitListener {
        void onSubmit();
    }
    /**
     * Score level whose descriptions fill the grid. It starts at 2, is read on each feedback bind
     * and changes only through the level listener.
     */
    public  int mCurrentSelected = 2;
    /**
     * Set to false after the first bind that fills the grid from the stored config. Each bind
     * refills its new grid for mCurrentSelected; level changes come from the level listener.
     */
    private boolean mIsInit = true;
    /**
     * Latest text of the feedback box, rewritten after every edit and empty until the user types.
     */
    public String more = "";

    public FitFeedbackWrapperAdapter(Context context) {
        this.mContext = context;
        this.recordId = 0;
        this.isConfirmed = false;
    }

    public void updateRecordId(long recordId){
        this.recordId = recordId;
    }

    public void setData(List<Object> list) {
        // A null or empty list keeps the current rows instead of clearing them.
        if (list != null && list.size() > 0) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setMedalAndRecData(RecordTrainResultResponse data){
        if(data != null){
            // A null argument keeps the response already held, which is then written back if
            // isConfirmed is set.
            medalAndOtherData = data;
        }
        // If rows end [header, medal, result] (size 3), index 1 is replaced because the last entry
        // is a PlayResultBean. Otherwise the last entry itself is replaced. The list needs at
        // least one row, and two when the last is a PlayResultBean.
        if(isConfirmed){
            if(mDatas.get(mDatas.size() - 1) instanceof PlayResultBean){
                mDatas.set(mDatas.size() - 2, (Object) medalAndOtherData);
                notifyItemChanged(mDatas.size() - 2);
            }else {
                mDatas.set(mDatas.size() - 1, (Object) medalAndOtherData);
                notifyItemChanged(mDatas.size() - 1);
            }
        }
    }

    /**
     * Latest medal/result response. The medal row binds from this field, not from its entry in
     * mDatas.
     */
    private RecordTrainResultResponse medalAndOtherData;
    /**
     * Appends the medal row and then the action row, each only when its data is present, and
     * refreshes the whole list after each append. Each call appends again rather than replacing
     * rows already added.
     */
    public void setResultData(RecordTrainResultResponse data){
        if(data != null){
            medalAndOtherData = data;
            mDatas.add(medalAndOtherData);
            notifyDataSetChanged();
        }

        if(resultBean != null){
            mDatas.add(resultBean);
            notifyDataSetChanged();
        }
    }

    // 动作列表的顶部项
    private TrainFinishPageActionTopBean topBean = new TrainFinishPageActionTopBean();

    /**
     * Builds the nested action rows from a live play result. This overload only fills mActionList
     * and keeps resultBean, leaving the row itself to setResultData or showOtherData. A null
     * resultBean changes nothing but still triggers a refresh.
     */
    public void setActionList(PlayResultBean resultBean, String name, int planType) {
        if (resultBean != null) {
            this.resultBean = resultBean;
            topBean.setTrainId(this.resultBean.train_id);
            topBean.setName(name);
            topBean.setType(planType);

            mActionList.clear();
            mActionList.add(topBean);
            // Actions appear in detailBeanHashMap's value iteration order; with no actions a
            // placeholder row is shown instead.
            if (!resultBean.detailBeanHashMap.isEmpty()) {
                mActionList.addAll(resultBean.detailBeanHashMap.values());
            } else {
                mActionList.add(new TrainFinishPageActionEmptyBean());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the same nested rows from a saved record and appends the record itself as the action
     * row at once. Expects a non-null record with a non-null list.
     */
    public void setActionList(RecordBean recordBean){
        this.recordBean = recordBean;
        mDatas.add(recordBean);
        topBean.setTrainId(recordBean.trainId);
        topBean.setName(recordBean.trainName);
        topBean.setType(recordBean.type);

        mActionList.clear();
        mActionList.add(topBean);
        List<RecordBean.ActionDetailBean> list = recordBean.list;
        if (!list.isEmpty()) {
            // Each saved action is copied into a PlayRecordDetailBean carrying only its name and
            // calories, the type the nested list binds.
            for (RecordBean.ActionDetailBean actionDetailBean : list){
                PlayRecordDetailBean recordDetailBean = new PlayRecordDetailBean();
                recordDetailBean.name = actionDetailBean.actionName;
                recordDetailBean.countCal = actionDetailBean.countCal;
                mActionList.add(recordDetailBean);
            }
        } else {
            mActionList.add(new TrainFinishPageActionEmptyBean());
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the row at position, or appends when the list is empty and position is 0. Any other
     * out-of-range position is ignored, for example position 5 with 3 rows.
     */
    public void updateData(int position, Object object) {
        if (position < mDatas.size()) {
            mDatas.set(position, object);
            notifyItemChanged(position);
        } else if (position == 0 && mDatas.size() == 0) {
            mDatas.add(object);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Classes are tested in this order, and a class matching none of them gives -1.
        if (mDatas.get(position) instanceof TrainFinishPageHeaderBean) {
            return FINISH_PAGE_HEADER;
        } else if (mDatas.get(position) instanceof TrainFinishPageFeedback) {
            return FINISH_PAGE_FEEDBACK;
        } else if (mDatas.get(position) instanceof PlayResultBean
                || mDatas.get(position) instanceof RecordBean){
            return FINISH_PAGE_ACTION;
        } else if(mDatas.get(position) instanceof RecordTrainResultResponse){
            return FINISH_PAGE_MEDAL_AND_OTHERS;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case FINISH_PAGE_HEADER:
                View viewHeader = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_recycler_item_header, parent, false);
                viewHolder = new TrainFinishPageHeaderViewholder(viewHeader);
                break;
            case FINISH_PAGE_FEEDBACK:
                View viewFeedback = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_recycler_item_feedback, parent, false);
                viewHolder = new TrainFinishPageFeedbackViewHolder(viewFeedback);
                break;
            case FINISH_PAGE_ACTION:
                View viewAction = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_recycler_item_action_wrapper, parent, false);
                viewHolder = new TrainFinishPageActionWrapperViewholder(viewAction);
                break;
            case FINISH_PAGE_MEDAL_AND_OTHERS:
                View medalView = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_medal_and_others_wrapper, parent, false);
                viewHolder = new TrainFinishPageMedalAndOtherViewHolder(medalView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrainFinishPageHeaderViewholder) { // 打卡头部
            TrainFinishPageHeaderViewholder headerViewholder = (TrainFinishPageHeaderViewholder) holder;
            TrainFinishPageHeaderBean headerBean = (TrainFinishPageHeaderBean) mDatas.get(position);
            headerViewholder.actionCount.setText(String.valueOf(headerBean.getFinishActionNumbers()));
            headerViewholder.actionCount.getPaint().setFakeBoldText(true);

            // Types below 2 show training duration and completed actions; 2 and above show the
            // course length in days and completed lessons.
            if (headerBean.getType() < 2) {
                headerViewholder.finishTimeCourse.setText("训练时长");
                headerViewholder.finishCourse.setText("完成动作");
                headerViewholder.finishCourseSuit.setText("套");
                String displayTime = SportUtils.toTimerZhSimple((int) headerBean.getUseTime());
                // An empty formatted duration falls back to a zero-seconds text.
                if (TextUtils.isEmpty(displayTime))
                    displayTime = "0秒";
                StringFormatUtils.formatTime21SP(mContext, headerViewholder.countTime, displayTime);
            } else {
                String displayTime = headerBean.getDays() + "天";
                StringFormatUtils.formatTime21SPByDay(mContext, headerViewholder.countTime, displayTime);
                headerViewholder.finishCourseSuit.setText("节");
                headerViewholder.finishCourse.setText("完成课节");
                headerViewholder.finishTimeCourse.setText("课程历时");
            }

            headerViewholder.countCar.setText(String.valueOf(headerBean.getUseCal()));
            headerViewholder.countCar.getPaint().setFakeBoldText(true);
            // The plan display name is used when present. The train_finish_page_times count is
            // then appended after a space, and the combined title is formatted into the name view.
            String displayName;
            if (TextUtils.isEmpty(headerBean.getPlanDisplayName())) {
                displayName = headerBean.getDisplayName();
                headerViewholder.name.setText(headerBean.getDisplayName());
            } else {
                displayName = headerBean.getPlanDisplayName();
                headerViewholder.name.setText(headerBean.getPlanDisplayName());
            }
            displayName = displayName + " " + mContext.getString(R.string.train_finish_page_times, headerBean.getTimes());
            StringFormatUtils.formatTrainFinishPageTitle(mContext, headerViewholder.name, displayName);
            headerViewholder.name.getPaint().setFakeBoldText(true);

            // Finish time is read as epoch milliseconds and formatted in the device's default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            headerViewholder.finishTime.setText(sdf.format(new Date(headerBean.getFinishTime())));
        } else if (holder instanceof TrainFinishPageActionWrapperViewholder) { // 取决于item的adapter
            TrainFinishPageActionWrapperViewholder wrapperViewholder = (TrainFinishPageActionWrapperViewholder) holder;
            // Each bind builds a fresh layout manager and nested adapter fed from mActionList, so
            // changes to that list show after this adapter is next notified.
            LinearLayoutManager manager = new MyLayoutManager(mContext);
            wrapperViewholder.mActionList.setLayoutManager(manager);
            TrainFeedbackActionListAdapter listAdapter = new TrainFeedbackActionListAdapter(mContext);
            wrapperViewholder.mActionList.setAdapter(listAdapter);
            listAdapter.setData(mActionList);
        } else if (holder instanceof TrainFinishPageFeedbackViewHolder) {
            // The holder is kept so showOtherData can remove this row and getMask can return its
            // mask view.
            feedbackViewHolder = (TrainFinishPageFeedbackViewHolder) holder;
            // A new grid adapter per bind replaces evaluateAdapter, so picks made in an earlier
            // grid are not carried over.
            evaluateAdapter = new FitFeedbackEvaluateAdapter(mContext);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            feedbackViewHolder.descWrapper.setLayoutManager(manager);
            feedbackViewHolder.descWrapper.setAdapter(evaluateAdapter);
            if (descDecoration == null) {
                descDecoration = new TrainFilterNormalDialogTagDecoration(DimensionUtils
                        .getPixelFromDp(10));
            }
            // Removing before adding keeps a rebound RecyclerView from stacking the 10dp spacing
            // twice.
            feedbackViewHolder.descWrapper.removeItemDecoration(descDecoration);
            feedbackViewHolder.descWrapper.addItemDecoration(descDecoration);

            SharedPreferencesCache cache = SharedPreferencesCache.getDefault();
            // The score config is read from shared preferences as JSON. When it is missing or
            // empty the grid stays empty and the level listener has nothing to switch to.
            String json = cache.getString("evaluate_config", null);
            EvaluateBean bean = null;
            if (!TextUtils.isEmpty(json)) {
                bean = GsonUtils.getGson().fromJson(json, EvaluateBean.class);
            }

            // Uses the descList of the first scorelist entry whose score equals mCurrentSelected.
            // With mCurrentSelected 2 and entries for scores 1, 2 and 3, the second entry's list
            // fills the grid. With no match or an empty list the grid is left unfilled.
            if (bean != null && bean.scorelist != null && !bean.scorelist.isEmpty()) {
                List<EvaluateBean.DescBean> list = new ArrayList<>();
                for (int i = 0; i < bean.scorelist.size(); i++) {
                    if (bean.scorelist.get(i).score == mCurrentSelected) {
                        list = bean.scorelist.get(i).descList;
                        break;
                    }
                }
                if (list != null && !list.isEmpty()) {
                    evaluateAdapter.setData(list);
                    mIsInit = false;
                }
            }

            final EvaluateBean finalBean = bean;
            // Acts only on a real level change. The grid then shows that level's descriptions, or
            // is emptied when the level has none, and either way the previous picks are dropped.
            feedbackViewHolder.progressView.setSelectedChangeListener(level -> {
                if (mCurrentSelected != level) {
                    mCurrentSelected = level;
                    if (finalBean != null && finalBean.scorelist != null && !finalBean.scorelist.isEmpty()) {
                        List<EvaluateBean.DescBean> list = new ArrayList<>();
                        for (int i = 0; i < finalBean.scorelist.size(); i++) {
                            if (finalBean.scorelist.get(i).score == mCurrentSelected) {
                                list = finalBean.scorelist.get(i).descList;
                                break;
                            }
                        }
                        if (list != null && !list.isEmpty()) {
                            evaluateAdapter.setData(list);
                        } else {
                            evaluateAdapter.setData(new ArrayList<EvaluateBean.DescBean>());
                        }
                    }
                }
            });

            feedbackViewHolder.feedbackEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the whole text in `more` and posts the remaining count, 140 minus the
                    // length, so 12 characters show 128.
                    more = feedbackViewHolder.feedbackEdit.getText().toString();
                    feedbackViewHolder.feedbackEdit.post(() -> feedbackViewHolder.countNum.setText(String.valueOf(140 - more.length())));
                }
            });

            // The listener is read at bind time, so setOnKeyboardListener must be called before
            // this row is bound.
            feedbackViewHolder.hideMask.setOnClickListener(mListener);
        } else if(holder instanceof TrainFinishPageMedalAndOtherViewHolder){
            TrainFinishPageMedalAndOtherViewHolder trainFinishPageMedalAndOtherViewHolder = (TrainFinishPageMedalAndOtherViewHolder) holder;
            trainFinishPageMedalAndOtherViewHolder.setData(medalAndOtherData);
        }
    }

    /**
     * Null until the feedback row is first bound, then replaced on each bind of that row.
     */
    public FitFeedbackEvaluateAdapter evaluateAdapter;

    private TrainFilterNormalDialogTagDecoration descDecoration;

    public void setSubmitListener(OnScoreSubmitListener listner){
        this.submitListener = listner;
    }

    /**
     * Positions past the end are ignored; the removal is animated through notifyItemRemoved.
     */
    public void deleteItem(int position) {
        if (position < mDatas.size()) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Swaps the feedback form for the result rows. The feedback row is removed at its current
     * adapter position if it is still attached, and then the medal and action rows are appended
     * when present. isConfirmed is set only when the action row is appended.
     */
    public void showOtherData(){
        if (feedbackViewHolder != null && feedbackViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            deleteItem(feedbackViewHolder.getAdapterPosition());
        }
        if (medalAndOtherData != null) {
            mDatas.add(medalAndOtherData);
            notifyDataSetChanged();
        }
        if (resultBean != null) {
            mDatas.add(resultBean);
            notifyDataSetChanged();
            isConfirmed = true;
        }
    }

    private View.OnClickListener mListener;
    public void setOnKeyboardListener(View.OnClickListener listener){
        mListener = listener;
    }

    /**
     * Null until a feedback row has been bound.
     */
    public View getMask(){
        if(feedbackViewHolder != null)
            return feedbackViewHolder.hideMask;
        return null;
    }
}
