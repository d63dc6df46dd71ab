/*
 * Feeds a RecyclerView that shows a training plan after it has started: one header row for the
 * plan, then rows for actions and for runs. getItemViewType picks each row's kind from the item's
 * class and position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. The header binding also drives controls owned by the hosting activity, such as the start
 * hint, the download wrapper and the download state, so the plan view given to the constructor
 * must be a TrainingCourseDetailAfterActivity. Click handlers open the course, action, post and
 * run screens and log analytics events.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.home.bean.TrainActionBean;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.home.bean.TrainRunBean;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicSingleActionListItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanDetailCalendarViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanRunViewHolder;
import com.milelio.shanpao.ui.training.home.view.ITrainPlanView;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailAfterActivity;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class TrainCourseDetailAfterAdapter extends RecyclerView.Adapter {
    private static final int TYPE_PLAN_HEAD        = 0;
    private static final int TYPE_PLAN_ACTION_ITEM = 1;
    private static final int TYPE_PLAN_RUN         = 5;
    /**
     * Guards the calendar day view so that its data and listener are set only on the first header
     * bind. Later binds, including rebinds after scrolling, skip that setup until
     * resetIsDayViewInit(false) is called.
     */
    private boolean                                 isDayViewInit         = false;
    private TrainingCourseDayView.OnTrainingCourseDaySelectLintener onDaySeletedListener;
    private Context                                 mContext;
    /**
     * Holds items of mixed types: index 0 is read as the TrainPlanBean header, and later entries
     * are TrainActionBean or TrainRunBean items. setData and addData change it and send change
     * notifications, but getData returns this same list, so edits made through that list send
     * none.
     */
    private List<Object>                            mDataList             = new ArrayList<>();
    private ITrainPlanView                          planView;

    public TrainCourseDetailAfterAdapter(Context context, ITrainPlanView view) {
        mContext = context;
        planView = view;
    }

    /**
     * Pass false before binding new plan data, so the next header bind pushes fresh data and the
     * listener into the day view.
     */
    public void resetIsDayViewInit(boolean isInit) {
        isDayViewInit = isInit;
    }

    /**
     * Takes effect only if it is set before the header's first bind, because the listener is
     * attached inside the one-time day view setup.
     */
    public void setOnDaySeletedListener(TrainingCourseDayView.OnTrainingCourseDaySelectLintener listener) {
        onDaySeletedListener = listener;
    }

    /**
     * Replaces the contents in place, keeping the same list object, and redraws every row.
     */
    public void setData(List<Object> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public List getData() {
        return mDataList;
    }

    /**
     * Appends the items and notifies only the new range, which starts at the old size. With 5
     * items and 3 added, the size becomes 8 and positions 5 to 7 are inserted.
     */
    public void addData(List moreData) {
        mDataList.addAll(moreData);
        notifyItemRangeInserted(mDataList.size() - moreData.size(), moreData.size());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Inflates the layout for the type chosen by getItemViewType: the calendar header, an action
     * item or a run card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
        case TYPE_PLAN_HEAD:
            view = LayoutInflater.from(mContext).inflate(R.layout.train_plan_detail_calender_view, parent, false);
            holder = new TrainPlanDetailCalendarViewHolder(view);
            break;
        case TYPE_PLAN_ACTION_ITEM:
            view = LayoutInflater.from(mContext).inflate(R.layout.train_characteristic_action_list_item, parent, false);
            holder = new TrainCharacteristicSingleActionListItemViewHolder(view);
            break;
        case TYPE_PLAN_RUN:
            view = LayoutInflater.from(mContext).inflate(R.layout.train_plan_run_view, parent, false);
            holder = new TrainPlanRunViewHolder(view);
            break;
        default:
            holder = null;
            break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header row: the item at this position must be a TrainPlanBean.
        if (holder instanceof TrainPlanDetailCalendarViewHolder) {
            // 头部
            final TrainPlanBean planBean = (TrainPlanBean) mDataList.get(position);

            TrainPlanDetailCalendarViewHolder viewHolder = ((TrainPlanDetailCalendarViewHolder) holder);
            // The day view receives the plan converted through DataTransferUtils into its course
            // info form.
            if (!isDayViewInit) {

                isDayViewInit = true;
                viewHolder.dayView
                        .setData(DataTransferUtils.trainPlanBeanToTrainCourseInfo(planBean));

                if (onDaySeletedListener != null) {
                    viewHolder.dayView
                            .setListener(onDaySeletedListener);
                }
            }
            BitmapCache.display(planBean.descImgPath, viewHolder.poster);
            // 计划名字
            viewHolder.name.setText(planBean.courseName);

            //课程进度
            if (planBean.isRest == 0) {
                // When isRest is 0, the progress is built as finished over total plus the 节 unit.
                // For example, finishNumber 3 and lessonNum 10 give "3/10节", and
                // formatDelimiterData then formats the text around the "/" delimiter.
                String courseProgress = (planBean.finishNumber + "/" + planBean.lessonNum) +
                        "节";
                StringFormatUtils.formatDelimiterData(mContext, viewHolder.completedCount, courseProgress, "/");
            } else {
                // Otherwise courseProgress is shown as given, with the same unit and delimiter.
                StringFormatUtils.formatDelimiterData(mContext, viewHolder.completedCount, (planBean.courseProgress +
                        "节"), "/");
            }


            // Guards the integer division below. With no lessons the bind stops here, before the
            // completion rate, the start controls and the click handlers are set.
            if (planBean.lessonNum == 0) {
                return;
            }

            // 完成率
            String completedRate = SportUtils.format(R.string.train_plan_completed, planBean.finishNumber * 100 /
                    planBean.lessonNum) + "%";
            // Shows an integer percent, truncated: 1 of 3 lessons gives 1*100/3 = 33, which is
            // formatted into train_plan_completed with a % sign. The same value drives the
            // progress bar.
            viewHolder.trainProgress.setText(completedRate);
            viewHolder.changeProgress.setProgress(planBean.finishNumber * 100 / planBean.lessonNum);

            // This cast throws ClassCastException unless the constructor received a
            // TrainingCourseDetailAfterActivity.
            final TrainingCourseDetailAfterActivity planViewActivity = (TrainingCourseDetailAfterActivity) planView;
            if (planBean.currentLessonDetail != null) {
                // An isRun of 0 hides the start view, the activity's start hint and download
                // wrapper, and the rest panel.
                if (planBean.currentLessonDetail.isRun == 0) {
                    viewHolder.trainPlanStartView.setVisibility(View.GONE);
                    planViewActivity.startHint.setVisibility(View.GONE);
                    planViewActivity.downloadingWrapper.setVisibility(View.GONE);
                    viewHolder.restWrapper.setVisibility(View.GONE);
                } else {
                    // 展示出来 可以被开始训练
                    viewHolder.trainPlanStartView.setVisibility(View.VISIBLE);
                    viewHolder.restWrapper.setVisibility(View.GONE);
                    viewHolder.lessonName.setText(planBean.currentLessonDetail.lessonName);
                    viewHolder.lessonTime.setText(StringFormatUtils
                            .getDisplayTimeFormat(mContext, planBean.currentLessonDetail.totalTime));
                    // lessonTime is multiplied by 1000 before the DateUtil.isFeature check. When
                    // the check is true, the start hint is shown disabled in the pause color;
                    // otherwise it is enabled with the start text and the primary background.
                    long nDay = planBean.currentLessonDetail.lessonTime * 1000;

                    if (DateUtil.isFeature(nDay)) {
                        planViewActivity.startHint.setEnabled(false);
                        planViewActivity.startHint.setBackgroundColor(DisplayUtils.getColor(R.color.train_download_pause));
                        planViewActivity.startHint.setVisibility(View.VISIBLE);
                    } else {
                        planViewActivity.startHint.setEnabled(true);
                        planViewActivity.startHint.setText(mContext.getString(R.string.train_start));
                        planViewActivity.startHint.setBackgroundColor(mContext.getResources().getColor(R.color.train_primary_color_bg));
                        planViewActivity.startHint.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //课程包休息
                viewHolder.trainPlanStartView.setVisibility(View.GONE);
                // A null current lesson means the plan is resting. The start controls are hidden
                // and the rest panel shows the dryCargoName link, which opens the matching detail
                // by dryCargoId through Comu.
                planViewActivity.startHint.setVisibility(View.GONE);
                planViewActivity.downloadingWrapper.setVisibility(View.GONE);
                viewHolder.restWrapper.setVisibility(View.VISIBLE);
                viewHolder.realStuff.setText(planBean.dryCargoName);
                viewHolder.realStuff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Comu.toRealStuffDetailActivity(mContext, planBean.dryCargoId);
                    }
                });
            }

            // 去看看推荐
            viewHolder.trainHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrainRouter.toCourseIntroActivity(mContext, planBean.courseId, 2);

                }
            });

            // 退出计划【取消下载】
            viewHolder.lessonExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the host activity's mCurrentState to 2 and pauses the download at the
                    // activity's downLoadingUrl.
                    planViewActivity.mCurrentState = 2;
                    Download.pauseDownload(planViewActivity.downLoadingUrl);
                }
            });

        } else if (holder instanceof TrainCharacteristicSingleActionListItemViewHolder) {
            // Action rows bind only when the item is a TrainActionBean; any other item leaves the
            // holder unchanged.
            if (mDataList.get(position) instanceof TrainActionBean) {
                final TrainActionBean actionBean = (TrainActionBean) mDataList.get(position);

                ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionName
                        .setText(actionBean.actName);
                ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionTime
                        .setText(mContext.getString(R.string.train_second, actionBean.actCountTime));
                BitmapCache.display(actionBean.thumbnailsUrl,
                        ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionPoster,
                        R.drawable.default_item);

                // The last row hides its rest time and rest title; with 6 items, only position 5
                // does. Visibility is set in both branches because holders are recycled.
                if (position == mDataList.size() - 1) {
                    ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionRestTime.setVisibility(View.GONE);
                    ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionRestTitle.setVisibility(View.GONE);
                } else {
                    ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionRestTime.setVisibility(View.VISIBLE);
                    ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionRestTitle.setVisibility(View.VISIBLE);
                }

                ((TrainCharacteristicSingleActionListItemViewHolder) holder).actionRestTime
                        .setText(mContext.getString(R.string.train_second, actionBean.actionEndTime));
                // Looks up the plan header when the row is clicked, and falls back to an empty
                // TrainPlanBean when index 0 is not one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrainPlanBean planBean = new TrainPlanBean();
                        if (mDataList.get(0) instanceof TrainPlanBean) {
                            planBean = (TrainPlanBean) mDataList.get(0);
                        }

                        // Both analytics events fire before the null check, so they are logged
                        // even when there is no current lesson and navigation is skipped.
                        Analy.onEvent("plan_actiondetails_slide", "course_id", planBean.courseId);
                        Analy.onEvent("plan_actiondetails", "course_id", planBean.courseId);
                        if (planBean.currentLessonDetail == null) {
                            return;
                        }
                        TrainRouter.toActionDetailActivity(mContext, planBean.courseId,
                                planBean.currentLessonDetail.lessonId, actionBean.actId, true);
                    }
                });
            }

        } else if (holder instanceof TrainPlanRunViewHolder) {
            // Run rows: the item must be a TrainRunBean, since getItemViewType chose this type
            // from it.
            final TrainRunBean runBean = (TrainRunBean) mDataList.get(position);
            ((TrainPlanRunViewHolder) holder).miles.setText(runBean.lessonName);
            ((TrainPlanRunViewHolder) holder).tips.setText(mContext.getString(R.string.train_plan_run_tips, runBean.lessonName));
            // When isFeature holds for lessonTime times 1000, the gray overlay shows and the run
            // button is disabled. Otherwise the button is enabled and, when clicked, logs
            // plan_gorunning and opens the run screen.
            if (DateUtil.isFeature(runBean.lessonTime * 1000L)) {
                ((TrainPlanRunViewHolder) holder).goRunGray.setVisibility(View.VISIBLE);
                ((TrainPlanRunViewHolder) holder).goRun.setEnabled(false);

            } else {
                ((TrainPlanRunViewHolder) holder).goRunGray.setVisibility(View.GONE);
                ((TrainPlanRunViewHolder) holder).goRun.setEnabled(true);
                ((TrainPlanRunViewHolder) holder).goRun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analy.onEvent("plan_gorunning");
                        GoTo.toRunActivity(mContext, false);
                    }
                });
            }
        }

    }

    /**
     * A TrainRunBean gives a run row at any index, position 0 included. Any other item at index 0
     * is the header, and at every other index it is an action row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDataList.get(position) instanceof TrainRunBean) {
            return TYPE_PLAN_RUN;
        } else if (position == 0) {
            return TYPE_PLAN_HEAD;
        } else {
            return TYPE_PLAN_ACTION_ITEM;
        }
    }
}
