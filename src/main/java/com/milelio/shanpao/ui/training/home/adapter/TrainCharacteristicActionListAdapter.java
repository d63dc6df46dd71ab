/*
 * Shows one training course as a scrolling list: a header built from a
 * TrainCharacteristicDetailBean, one row per TrainActionBean, and a footer button that is not
 * backed by any list element. The footer's click runs a small state machine kept in adapter
 * fields: it joins the course through TrainService, or checks for local course files on a worker
 * thread, offers a download, tracks download progress, pauses it, and finally hands the bean to
 * the presenter to start training. Worker threads hand UI work back through runOnUiThread or
 * View.post, and the presenter's progress dialog is opened and closed around each step.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.home.bean.TrainActionBean;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicSingleActionHeaderViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicSingleActionListItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanQuitViewHolder;
import com.milelio.shanpao.ui.training.home.presenter.ICharacteristicPresenter;
import com.milelio.shanpao.ui.training.request.net.TrainService;
import com.milelio.shanpao.ui.training.request.net.response.JoinTrainResponse;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.utils.TrainUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个动作列表adapter
 */
public class TrainCharacteristicActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Element 0 must be the TrainCharacteristicDetailBean and every later element a
     * TrainActionBean, because binding casts them without checks; the footer row has no element of
     * its own.
     */
    private List<Object> mDataList = new ArrayList<>();

    /**
     * Later cast to Activity for runOnUiThread, so the context passed in must be an Activity.
     */
    Context mContext;

    ICharacteristicPresenter mPresenter;

     /**
      * Largest byte count reported so far by the download callback. It is reset to 0 each time a
      * download starts, and it feeds both the progress bar and the paused text.
      */
     long curentDownload = 0L;

    /**
     * Set once a join request succeeds in this adapter; together with the bean's is_join it picks
     * the footer label ("join" or "start") and what a click does.
     */
    boolean isJoined = false;

    /**
     * Last total reported by the download callback; it stays 0 until a total arrives, and the
     * percentage is skipped while it is 0.
     */
    long totalSize = 0L;

    /**
     * mCurrentState moves to DOWNLOADING on each progress callback, to PAUSED when the footer is
     * tapped during a download, and back to BEFOR_PLAY when the download fails, errors or
     * succeeds.
     */
    private static final int STATE_BEFOR_PLAY = 1; //播放前
    private static final int STATE_DOWNLOADING = 3; //正在下载中
    private static final int STATE_DOWNLOAD_PAUSED = 2; //暂停下载

    /**
     * Starts before play, so the first footer tap takes the check-files-or-download path rather
     * than the pause path.
     */
    int mCurrentState = STATE_BEFOR_PLAY;

    /**
     * View types handed out by getItemViewType: 0 for the header, 2 for the footer, 1 for every
     * action row between them.
     */
    private static final int ACTION_HEADER = 0;
    private static final int ACTION_ITEM = 1;
    private static final int ACTION_QUIT = 2;

    /**
     * Keeps the presenter, which receives progress-dialog calls and the final start-training call.
     */
    public TrainCharacteristicActionListAdapter(Context context , ICharacteristicPresenter presenter){
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * Any view type other than ACTION_ITEM or ACTION_QUIT falls to the default branch and gets the
     * header layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        View quitView;
        switch (viewType) {
            case ACTION_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.train_characteristic_action_list_item, parent, false);
                TrainCharacteristicSingleActionListItemViewHolder itemHolder = new TrainCharacteristicSingleActionListItemViewHolder(view);
                return itemHolder;
            case ACTION_QUIT:
                quitView = LayoutInflater.from(mContext).inflate(R.layout.train_plan_quit_lesson_view, parent, false);
                TrainPlanQuitViewHolder quitViewHolder = new TrainPlanQuitViewHolder(quitView);
                return quitViewHolder;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.train_characteristic_normal_header_item, parent, false);
                TrainCharacteristicSingleActionHeaderViewHolder viewHolder = new TrainCharacteristicSingleActionHeaderViewHolder(view);
                return viewHolder;
        }
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list do not reach the adapter until setData is called again; the whole list is then rebound.
     */
    public void setData(List<Object> dataList){
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Picks the binding by position for the header and by holder class for the rest, so the footer
     * branch is reached by any non-header holder that is not an action-row holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            if (holder instanceof TrainCharacteristicSingleActionHeaderViewHolder) {
                final TrainCharacteristicSingleActionHeaderViewHolder singleActionHeaderViewHolder = (TrainCharacteristicSingleActionHeaderViewHolder) holder;
                // Position 0 maps straight to list index 0, which must hold the detail bean.
                final TrainCharacteristicDetailBean detailBean = (TrainCharacteristicDetailBean) mDataList.get(position);
                singleActionHeaderViewHolder.name.setText(detailBean.train_name);
                // count_time is narrowed to int before being formatted as a Chinese-style
                // duration.
                singleActionHeaderViewHolder.time.setText(SportUtils.toTimerZh((int) detailBean.count_time));
                singleActionHeaderViewHolder.weapon.setText(detailBean.mechanics_type_name);
                // The equipment label is hidden when the bean has no equipment name, so no empty
                // label takes up space.
                if (TextUtils.isEmpty(detailBean.mechanics_type_name)) {
                    singleActionHeaderViewHolder.weapon.setVisibility(View.GONE);
                } else {
                    singleActionHeaderViewHolder.weapon.setVisibility(View.VISIBLE);
                }
                singleActionHeaderViewHolder.joinNum.setText(detailBean.join_num);
                BitmapCache.display(detailBean.unique_image_url, singleActionHeaderViewHolder.poster);
                // Only the first attribute's value is shown; with a null or empty att_list the
                // description text is left unchanged.
                if (detailBean.att_list != null && detailBean.att_list.size() > 0) {
                    singleActionHeaderViewHolder.des.setText(detailBean.att_list.get(0).value);
                }
                singleActionHeaderViewHolder.actionCount.setText(mContext.getString(R.string.train_characteristic_course_action_number, detailBean.act_count));

                // The "more" link opens the course introduction for this train_id, with 0 as the
                // second id.
                singleActionHeaderViewHolder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs two analytics events before navigating; the first sends train_id as
                        // 0 and the real id under "course_id".
                        Analy.onEvent("features_precautions","train_id",0,"course_id",detailBean.train_id);
                        Analy.onEvent("features_precautions_slide","course_id",detailBean.train_id);
                        TrainRouter.toCourseIntroActivity(mContext,detailBean.train_id, 0);
                    }
                });
            }
        } else if (holder instanceof TrainCharacteristicSingleActionListItemViewHolder) {
            // Action rows use the list index equal to the adapter position, since the header takes
            // index 0 in both.
            TrainCharacteristicSingleActionListItemViewHolder actionViewHolder = (TrainCharacteristicSingleActionListItemViewHolder) holder;
            final TrainActionBean actionBean = (TrainActionBean) mDataList.get(position);
            actionViewHolder.actionName.setText(actionBean.actName);
            actionViewHolder.actionTime.setText(mContext.getString(R.string.train_second, actionBean.actCountTime));
            // getItemCount() - 2 is the last action row, just above the footer. For example, with
            // four list elements the count is 5, so position 3 hides its bottom wrapper and
            // positions 1 and 2 show it.
            if (position == getItemCount() -2){
                actionViewHolder.bottomWrapper.setVisibility(View.GONE);
            }else {
                actionViewHolder.bottomWrapper.setVisibility(View.VISIBLE);
            }
            // The rest time comes from actionEndTime and is formatted with the same seconds string
            // as the action time.
            actionViewHolder.actionRestTime.setText(mContext.getString(R.string.train_second, actionBean.actionEndTime));
            BitmapCache.display(actionBean.thumbnailsUrl, actionViewHolder.actionPoster);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail bean is read again from index 0 at click time, so it reflects
                    // whatever setData last supplied.
                    TrainCharacteristicDetailBean detailBean = (TrainCharacteristicDetailBean) mDataList.get(0);
                    Analy.onEvent("features_actiondetails","train_id",detailBean.train_id,"course_id",0L);
                    Analy.onEvent("features_actiondetails_slide","train_id",detailBean.train_id,"course_id",0L);
                    // Opens the action detail screen with course id 0L, this train's id, the
                    // tapped action's id and a true flag.
                    TrainRouter.toActionDetailActivity(mContext,0L, detailBean.train_id, actionBean.actId, true);
                }
            });
        } else {
            // Footer row: its data is the detail bean at index 0, not an element of its own.
            final TrainPlanQuitViewHolder quitViewHolder  = (TrainPlanQuitViewHolder) holder;
            final TrainCharacteristicDetailBean trainDetailBean = (TrainCharacteristicDetailBean) mDataList.get(0);
            // The course counts as joined if the server bean says is_join == 1 or a join succeeded
            // in this adapter; otherwise the button offers to join.
            if (trainDetailBean.is_join != 1 && !isJoined){
                quitViewHolder.textView.setText(mContext.getString(R.string.train_join));
                quitViewHolder.wrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_jointrain_bg));
            }else{
                quitViewHolder.textView.setText(mContext.getString(R.string.train_start));
                quitViewHolder.wrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
            }

            // The join check is repeated inside the click, because isJoined may change after
            // binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trainDetailBean.is_join != 1 && !isJoined) {
                        Analy.onEvent("features_jointraining","train_id", trainDetailBean.train_id, "course_id");
                        // Visitors get a login dialog and nothing else happens, so no progress
                        // dialog is opened for them.
                        if (UnLoginUtils.showDialogIfIsVisitor(mContext)){
                            return;
                        }
                        mPresenter.showProgress();
                        // Each of the join request's three outcomes closes the progress dialog
                        // opened just before it.
                        TrainService.joinTrain(trainDetailBean.train_id , new ResCallBack<JoinTrainResponse>() {
                            @Override
                            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                mPresenter.closeProgressDialogInThread();
                                ToastUtils.show(responseString);
                            }

                            @Override
                            public void onSuccess(JoinTrainResponse joinTrainResponse, String responseString) {
                                // A TrainEvent with key 6 is posted on every successful join
                                // response, even when the parsed response is null.
                                TrainEvent trainEvent = new TrainEvent();
                                trainEvent.setKey(6);
                                EventBus.getDefault().post(trainEvent);
                                mPresenter.closeProgressDialogInThread();
                                // Only a non-null response marks the course joined, stores its
                                // recordId on the shared bean and switches the button to "start".
                                if (joinTrainResponse != null){
                                    isJoined = true;
                                    trainDetailBean.record_id = joinTrainResponse.recordId;
                                    ((TrainPlanQuitViewHolder)holder).textView.setText(mContext.getString(R.string.train_start));
                                    quitViewHolder.wrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
                                }
                            }

                            @Override
                            public void onErrCode(String type, String message) {
                                mPresenter.closeProgressDialogInThread();
                                ToastUtils.show(message);
                            }
                        });
                    }else{
                        // A tap during a download pauses it and shows the bytes reached against
                        // the total, using the values kept by the progress callback.
                        if (mCurrentState == STATE_DOWNLOADING) {
                            mCurrentState = STATE_DOWNLOAD_PAUSED;
                            Download.pauseDownload(trainDetailBean.download_url);
                            quitViewHolder.downloadTips.setText(SportUtils.format(R.string.train_download_stopped, TrainUtils.getProgressM(curentDownload), TrainUtils.getProgressM(totalSize)));
                            quitViewHolder.downloadWrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_download_pause));
                        }else{
                            // The progress dialog opened here is closed once the file check ends
                            // (or when it throws), including when that check leads to the download
                            // prompt.
                            mPresenter.showProgress();
                            quitViewHolder.downloadWrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
                            // The check for local course files runs on a new thread so it stays
                            // off the main thread; any UI work from it is posted back.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Course files are looked up by download URL, train id and
                                        // download_identify; if they are found, training starts at
                                        // once on the UI thread.
                                        if (TrainUtils.isHaveTrainRes(mContext, trainDetailBean.download_url, trainDetailBean.train_id, trainDetailBean.download_identify)) {
                                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Analy.onEvent("features_starttraining","train_id", trainDetailBean.train_id);
                                                    mPresenter.toStartTrain(trainDetailBean);
                                                }
                                            });
                                        } else {
                                            // When files are missing, the download prompt is
                                            // posted to the footer's view so it runs on the main
                                            // thread.
                                            quitViewHolder.downloadWrapper.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Shows a download prompt sized by need_flow;
                                                    // canDownload runs only if the user accepts.
                                                    TrainUtils.showDownloadTip(mContext, new TrainUtils.DownloadTipCallBack() {
                                                        @Override
                                                        public void canDownload() {
                                                            // Swaps the button label for the progress area and
                                                            // clears the old progress before the new download
                                                            // reports.
                                                            quitViewHolder.downloadWrapper.setVisibility(View.VISIBLE);
                                                            quitViewHolder.textView.setVisibility(View.INVISIBLE);
                                                            quitViewHolder.downloadProgress.setProgress(0);
                                                            curentDownload = 0L;
                                                            quitViewHolder.downloadTips.setText("");//需要下载
                                                            // Downloads the course archive from download_url to
                                                            // a zip path built from the URL and train id; the
                                                            // callbacks below drive mCurrentState and the footer
                                                            // views.
                                                            Request.downloadBreak(trainDetailBean.download_url, TrainUtils.getTrainZipFilePath(trainDetailBean.download_url,trainDetailBean.train_id),new ResCallBack() {
                                                                @Override
                                                                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                                                    // On failure the state goes back to before-play and
                                                                    // the label returns, so the next tap starts a fresh
                                                                    // check.
                                                                    mCurrentState = STATE_BEFOR_PLAY;
                                                                    quitViewHolder.textView.setVisibility(View.VISIBLE);
                                                                    quitViewHolder.downloadWrapper.setVisibility(View.INVISIBLE);
                                                                    ToastUtils.show(responseString);
                                                                }

                                                                @Override
                                                                public void onSuccess(Object o, String s) {
                                                                    // After a completed download, the identify value is
                                                                    // stored under the train id followed by
                                                                    // "download_identify", e.g. train_id 12 gives the
                                                                    // key "12download_identify". The value is parsed as
                                                                    // a long, so a non-numeric download_identify throws
                                                                    // here.
                                                                    mCurrentState = STATE_BEFOR_PLAY;
                                                                    mPresenter.showProgress();
                                                                    SharedPreferencesUtils.saveSharedPreferences(mContext, trainDetailBean.train_id + "download_identify", Long.parseLong(trainDetailBean.download_identify));
                                                                    quitViewHolder.downloadWrapper.setVisibility(View.INVISIBLE);
                                                                    quitViewHolder.textView.setVisibility(View.VISIBLE);
                                                                    // The file check is repeated on a new thread; if the
                                                                    // files are now found, training starts from the UI
                                                                    // thread.
                                                                    new Thread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                if (TrainUtils.isHaveTrainRes(mContext, trainDetailBean.download_url, trainDetailBean.train_id, trainDetailBean.download_identify)) {
                                                                                    ((Activity)mContext).runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            Analy.onEvent("features_starttraining","train_id", trainDetailBean.train_id);
                                                                                            // Sets the button to state 2 and the "go" colour
                                                                                            // just before handing the bean to the presenter.
                                                                                            TrainUtils.setTrainButtonState(quitViewHolder.textView, 2);
                                                                                            quitViewHolder.wrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_go_bg));
                                                                                            mPresenter.toStartTrain(trainDetailBean);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }finally {
                                                                                ((Activity)mContext).runOnUiThread(() -> {
                                                                                    // The finally block always closes the progress
                                                                                    // dialog, whether or not the files were found.
                                                                                    mPresenter.closeProgressDialogInThread();
                                                                                    // One second later the footer is reset to the
                                                                                    // visible "start" label with the start-training
                                                                                    // colour.
                                                                                    quitViewHolder.downloadProgress.postDelayed(() -> {
                                                                                        quitViewHolder.textView.setVisibility(View.VISIBLE);
                                                                                        quitViewHolder.wrapper.setVisibility(View.VISIBLE);
                                                                                        quitViewHolder.textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
                                                                                        quitViewHolder.textView.setText(mContext.getString(R.string.train_start));
                                                                                        quitViewHolder.wrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
                                                                                    },1000L);
                                                                                });
                                                                            }
                                                                        }
                                                                    }).start();
                                                                }

                                                                @Override
                                                                public void onErrCode(String type, String message) {
                                                                    // A server error code is handled like a failure:
                                                                    // back to before-play, label shown, message shown.
                                                                    mCurrentState = STATE_BEFOR_PLAY;
                                                                    quitViewHolder.downloadWrapper.setVisibility(View.INVISIBLE);
                                                                    quitViewHolder.textView.setVisibility(View.VISIBLE);
                                                                    ToastUtils.show(message);
                                                                }

                                                                @Override
                                                                public void onLoading(long total, long current) {
                                                                    // Every progress callback marks the state as
                                                                    // downloading, which is what lets the next tap
                                                                    // pause.
                                                                    mCurrentState = STATE_DOWNLOADING;
                                                                    // Keeps the largest byte count seen, so the shown
                                                                    // progress never moves backwards if callbacks arrive
                                                                    // out of order.
                                                                    if (current > curentDownload){
                                                                        curentDownload = current;
                                                                    }
                                                                    totalSize = total;
                                                                    quitViewHolder.downloadTips.setText(SportUtils.format(R.string.train_download, TrainUtils.getProgressM(curentDownload), TrainUtils.getProgressM(totalSize)));
                                                                    // total size may be unknown (0) at the start of a download
                                                                    if (totalSize > 0) {
                                                                        // The percentage uses long arithmetic before
                                                                        // narrowing to int; for example, 30 of 120 bytes
                                                                        // gives 30 * 100 / 120 = 25.
                                                                        quitViewHolder.downloadProgress.setProgress((int) (curentDownload * 100L / totalSize));
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }, TrainUtils.getProgressM(trainDetailBean.need_flow));
                                                }
                                            });
                                        }
                                        // Reached after the check whichever branch it took, so the
                                        // dialog from the tap is closed even while the download
                                        // prompt is still open.
                                        mPresenter.closeProgressDialogInThread();
                                    } catch (Exception e) {
                                        // Any exception from the check is logged, reported with a
                                        // toast from this background thread, and the dialog is
                                        // still closed.
                                        SLog.e(e);
                                        ToastUtils.showInThread("出现了错误");
                                        mPresenter.closeProgressDialogInThread();
                                    }
                                }
                            }).start();
                        }
                    }
                }
            });
        }
    }

    /**
     * One extra row is counted for the footer, but none when the list is empty, so an empty list
     * shows no footer at all. For example, a header plus three actions gives 5 rows.
     */
    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size() + 1;
    }

    /**
     * Position 0 is the header and the last position (equal to the list size) is the footer;
     * everything between is an action row, so a list holding only the detail bean gives a header
     * and a footer only.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ACTION_HEADER;
        } else if ((getItemCount() - 1) == position) {
            return ACTION_QUIT;
        } else {
            return ACTION_ITEM;
        }
    }
}
