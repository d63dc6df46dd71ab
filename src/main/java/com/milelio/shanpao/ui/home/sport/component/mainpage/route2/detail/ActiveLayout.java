/*
 * Provides the action bar for a route post: comment and like counts, collect and like icons, plus
 * the requests behind them. Post state comes either from fillData or from the RouteDetailViewModel
 * post observer registered in setManager. setManager must run before taps do anything, because
 * onClick returns early while manager is null. Comment additions and deletions come back through
 * the view model's commentData, which this bar observes to adjust its count. The static helpers
 * (comment input, comment menu, report menu, comment submit and delete) take the view model or
 * activity explicitly, so they work without an ActiveLayout instance.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.comu.ComuReportModel;
import cn.zendarel.component.data.db.model.comu.ComuReportModel_Table;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.community.bean.ComuCollectResponse;
import com.milelio.shanpao.ui.community.bean.ComuPostDeleteReplyResponse;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.SimpleTextWatcher;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Map;

public class ActiveLayout extends FrameLayout implements View.OnClickListener {

    private ImageView commentIv;
    private TextView commentCountTv;
    private TextView inputTv;
    private ImageView collectIv;
    private ImageView praiseIv;
    private TextView praiseCountTv;


    /**
     * Local copy of the post state. It is replaced wholesale by fillData or the post observer.
     * doCollect and doPraise change it only after the server reports success.
     */
    private boolean isOnline;
    private long postId;
    private int commentCount;
    private boolean isCollected;
    private boolean isPraised;
    private int praiseCount;

    /**
     * Supplies the host activity, the post data and the shared LiveData. It stays null until
     * setManager, and while null every action tap is ignored.
     */
    private RouteDetailViewModel manager;

    public ActiveLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_active, this);
        commentIv = findViewById(R.id.iv_comment);
        commentCountTv = findViewById(R.id.tv_comment_count);
        inputTv = findViewById(R.id.tv_input);
        collectIv = findViewById(R.id.iv_collect);
        praiseIv = findViewById(R.id.iv_praise);
        praiseCountTv = findViewById(R.id.tv_praise_count);

        inputTv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        praiseIv.setOnClickListener(this);

        // The corner radius is half the text size, giving the like count a pill-shaped white
        // background.
        praiseCountTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(Color.WHITE).setCorner(praiseCountTv.getPaint().getTextSize() / 2F).setStrokeWidth(0)));
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored when there is no manager, or when postId is still 0 before data
        // arrives. The visitor check runs next and can stop the action; it is evaluated before the
        // online check. Offline routes ignore all three actions.
        if (manager == null || postId == 0 || UnLoginUtils.showDialogIfIsVisitor(manager.activity) || !isOnline) {
            return;
        }

        if (v == inputTv) {
            // A null reply target makes this a top-level comment on the post.
            showCommentInputDialog(manager, null, postId);
        } else if (v == collectIv) {
            // Both toggles request the opposite of the current state. The icons change only when
            // the request succeeds.
            doCollect(!isCollected);
        } else if (v == praiseIv) {
            doPraise(!isPraised);
        }
    }

    public void setManager(RouteDetailViewModel manager) {
        this.manager = manager;
        // Post data from the view model overwrites all six fields. online_status, is_collected and
        // is_hits count as true only when equal to 1.
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean bean) {
                isOnline = bean.roadbook.online_status == 1;
                postId = bean.id;
                commentCount = bean.reply_num;
                isCollected = bean.is_collected == 1;
                isPraised = bean.is_hits == 1;
                praiseCount = (int) bean.hits_num;

                refreshView();
            }
        });

        // The Pair's second value is true for an added comment (commitComment) and false for a
        // deleted one (deleteComment). Null pairs or null flags are ignored. The activity serves
        // as the lifecycle owner.
        manager.commentData.observe(manager.activity, t -> {
            if (t == null || t.second == null) return;
            if (t.second) {
                commentCount++;
            } else {
                commentCount--;
            }
            refreshView();
        });
    }

    /**
     * The comment icon is not registered with onClick, so its behaviour comes only from this
     * externally supplied listener.
     */
    public void setOnCommentIconClickListener(OnClickListener commentOnClickListener) {
        commentIv.setOnClickListener(commentOnClickListener);
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Sets all state directly and redraws, without a view model. A later post update from
     * setManager's observer overwrites these values.
     */
    public void fillData(boolean isOnline, long postId, int commentCount, boolean isCollected,
                         boolean isPraised, int praiseCount) {
        this.isOnline = isOnline;
        this.postId = postId;
        this.commentCount = commentCount;
        this.isCollected = isCollected;
        this.isPraised = isPraised;
        this.praiseCount = praiseCount;

        refreshView();
    }

    private void refreshView() {
        commentCountTv.setText(count2String(commentCount, "评论"));
        if (isCollected) {
            collectIv.setImageResource(R.drawable.comu_post_detail_collect_icon);
        } else {
            collectIv.setImageResource(R.drawable.comu_post_detail_uncollect_icon);
        }
        if (isPraised) {
            praiseIv.setImageResource(R.drawable.comu_post_detail_like_icon);
        } else {
            praiseIv.setImageResource(R.drawable.comu_post_detail_unlike_icon);
        }
        praiseCountTv.setText(count2String(praiseCount, "赞"));
    }

    /**
     * A count of 0 shows the given label instead of a number, 1–99 shows the number, and anything
     * above 99 shows "99+". A negative count falls into the second branch and prints as is, e.g.
     * -1.
     */
    private String count2String(int count, String zeroStr) {
        if (count == 0) {
            return zeroStr;
        } else if (count <= 99) {
            return String.valueOf(count);
        } else {
            return "99+";
        }
    }

    private void doCollect(boolean collect) {
        Map<String, Object> params = Request.createParams("SnsApi", "addCollect");
        params.put("post_id", postId);
        // action is sent as 1 to collect and 0 to uncollect.
        params.put("action", collect ? 1 : 0);

        // The pending dialog stays up until one of the three callbacks dismisses it, and each
        // callback path dismisses it.
        Dialog dialog = manager.activity.showPendingDialog();
        Request.post(manager.activity, params, new ResCallBack<ComuCollectResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(ComuCollectResponse comuCollectResponse, String s) {
                dialog.dismiss();
                // The new state is taken from the requested value, not from the response body.
                isCollected = collect;
                refreshView();

                // CpaHelper.comuCommon receives 1 for collect and 2 for uncollect, with the post
                // id from the response.
                CpaHelper.comuCommon("user_collect", comuCollectResponse.getPost_id(), collect ? 1 : 2);
            }

            @Override
            public void onErrCode(String s, String s1) {
                dialog.dismiss();
                Codes.Show(manager.activity, s);
            }
        });
    }

    private void doPraise(boolean praise) {
        Map<String, Object> params = Request.createParams("SnsApi", "addHits");
        params.put("post_id", postId);
        params.put("action", praise ? 1 : 0);

        Dialog dialog = manager.activity.showPendingDialog();
        Request.post(manager.activity, params, new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                dialog.dismiss();
                // The count moves by one only after success: with 12 likes, a like makes 13 and an
                // unlike makes 11. praisedData then publishes the new state to its observers.
                isPraised = praise;
                if (isPraised) {
                    praiseCount++;
                } else {
                    praiseCount--;
                }

                refreshView();
                manager.praisedData.setValue(praise);

                CpaHelper.comuCommon("user_good", postId, praise ? 1 : 2);
            }

            @Override
            public void onErrCode(String s, String s1) {
                dialog.dismiss();
                Codes.Show(manager.activity, s);
            }
        });
    }

    /**
     * 展示评论弹出框
     */
    public static void showCommentInputDialog(RouteDetailViewModel manager, ComuPostReplyBean postReplyBean, long postId) {
        Dialog dialog = DialogUtils.getBottomDialog(manager.activity, R.layout.dynamic_reply);
        dialog.setContentView(R.layout.dynamic_reply);
        Window window = dialog.getWindow();
        if (window != null) {
            // Adjust-resize makes the window shrink above the soft keyboard rather than being
            // covered by it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        TextView cancelTv = dialog.findViewById(R.id.tv_cancel);
        TextView titleTv = dialog.findViewById(R.id.tv_title);
        TextView sendTv = dialog.findViewById(R.id.tv_send);
        EditText contentTv = dialog.findViewById(R.id.et_content);
        contentTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled while any text is present. Whitespace-only text still enables
                // it, and commitComment rejects it.
                if (contentTv.getText().toString().length() > 0) {
                    sendTv.setEnabled(true);
                } else {
                    sendTv.setEnabled(false);
                }
            }
        });

        dialog.setOnCancelListener(dialog1 -> KeyBoardUtils.closeKeyBordDialog(contentTv, manager.activity));

        cancelTv.setOnClickListener(v -> dialog.dismiss());
        sendTv.setOnClickListener(v -> {
            // The dialog is dismissed before commitComment validates, so an entry that is rejected
            // is not kept.
            dialog.dismiss();
            commitComment(manager, postReplyBean, postId, contentTv.getText().toString().trim());
        });

        // A reply target switches the title and hint to reply mode naming that user; otherwise the
        // dialog is for a top-level comment.
        if (postReplyBean != null) {
            titleTv.setText(R.string.write_reply);
            contentTv.setHint(FormatUtils.format(R.string.reply_user, postReplyBean.getNickname()));
        } else {
            titleTv.setText(R.string.write_comment);
            contentTv.setHint(R.string.dynamic_comment_input);
        }
        dialog.show();
        // The keyboard request is posted 200 ms after show().
        contentTv.postDelayed(() -> KeyBoardUtils.openKeyBordDialog(contentTv, manager.activity), 200);
    }

    /**
     * Rejects blank content and content longer than 140 characters with a toast and no request.
     * Only the blank check trims, so the 140 limit counts any surrounding spaces a caller leaves
     * in; 141 characters gives the limit toast.
     */
    public static void commitComment(RouteDetailViewModel manager, ComuPostReplyBean postReplyBean, long postId, String content) {
        if (content.trim().length() == 0) {
            ToastUtils.showShortToast(manager.activity, R.string.comment_not_null);
            return;
        }

        if (content.length() > 140) {
            ToastUtils.showShortToast(manager.activity, R.string.comment_limit_140);
            return;
        }

        SpRequest spRequest = ComuRequest.postReplyRequest(postId, content);
        // With a reply target, the request also carries that reply's id and its author's user id.
        if (postReplyBean != null) {
            ComuRequest.addPostReplyRequest(spRequest, postReplyBean.getId(), postReplyBean.getUser_id());
        }
        Request.post(manager.activity, spRequest, new ResCallBack<ComuPostReplyBean>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showShortToast(manager.activity, s);
            }

            @Override
            public void onSuccess(ComuPostReplyBean response, String s) {
                // Publishes (new reply, true), which setManager's observer turns into commentCount
                // + 1.
                manager.commentData.setValue(new Pair<>(response, true));
                CpaHelper.comuComment(response.getPost_pid());
            }

            @Override
            public void onErrCode(String s, String s1) {
                Codes.Show(manager.activity, s);
            }
        });
    }

    /**
     * On success, publishes (deleted reply, false), which setManager's observer turns into
     * commentCount − 1. postReplyBean must be non-null, because its id is read before the request
     * is sent.
     */
    public static void deleteComment(RouteDetailViewModel manager, long postId, ComuPostReplyBean postReplyBean) {
        Dialog dialog = manager.activity.showPendingDialog();
        Request.post(manager.activity, ComuRequest.deleteReplyRequest(postId, postReplyBean.getId()),
                new ResCallBack<ComuPostDeleteReplyResponse>() {
                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onSuccess(ComuPostDeleteReplyResponse comuPostDeleteReplyResponse, String s) {
                        dialog.dismiss();
                        manager.commentData.setValue(new Pair<>(postReplyBean, false));
                    }

                    @Override
                    public void onErrCode(String s, String s1) {
                        dialog.dismiss();
                        Codes.Show(manager.activity, s);
                    }
                });
    }

    private static void sendReport(SPBaseActivity activity, ComuPostReplyBean useRelyBean, long post_id, int reasonid) {
        // reply_id stays 0 when no reply is given, matching the key showReportMenuDialog queries
        // with.
        long reply_id = 0;
        if (useRelyBean != null) {
            reply_id = useRelyBean.getId();
        }
        Dialog dialog = activity.showPendingDialog();
        // An effectively final copy is needed for the anonymous callback, since reply_id is
        // reassigned above.
        long finalReply_id = reply_id;
        Request.post(activity, ComuRequest.postReport(post_id, reply_id, reasonid), new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                dialog.dismiss();
                ToastUtils.show(R.string.thanks_report);
                // Saves a local record keyed by user, post and reply. showReportMenuDialog looks
                // for this record to block a second report.
                ComuReportModel comuReportModel = new ComuReportModel();
                comuReportModel.user_id = UserInfo.get().getUser_id();
                comuReportModel.post_id = post_id;
                comuReportModel.reply_id = finalReply_id;
                comuReportModel.save();
            }

            @Override
            public void onErrCode(String s, String s1) {
                dialog.dismiss();
                Codes.Show(activity, s);
            }
        });
    }

    public static void showReportMenuDialog(SPBaseActivity activity, ComuPostReplyBean useRelyBean, long post_id) {
        long reply_id = 0;
        if (useRelyBean != null) {
            reply_id = useRelyBean.getId();
        }
        // Looks up a saved report for the current user, post and reply. If one exists, the menu is
        // not shown.
        ComuReportModel comuReportModel = SQLite.select().from(ComuReportModel.class)
                .where(ComuReportModel_Table.user_id.is((long) UserInfo.get().getUser_id()))
                .and(ComuReportModel_Table.post_id.is(post_id))
                .and(ComuReportModel_Table.reply_id.is(reply_id)).querySingle();
        if (comuReportModel != null) {
            ToastUtils.show(R.string.comu_haved_report);
            return;
        }
        AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(activity);
        String[] reasons = activity.getResources().getStringArray(R.array.reason);
        for (String reason : reasons) {
            dialog.addButtonView(reason);
        }
        dialog.addButtonView(SportUtils.toString(R.string.cancel));
        dialog.setOnclickListener(v -> {
            dialog.dismiss();
            // The code treats v.getId() as the button's position: reasons take 0 to n−1 and cancel
            // takes n. Position i is sent as reason id i + 1, so the first reason sends 1 and
            // cancel sends nothing.
            if (v.getId() < reasons.length) {
                sendReport(activity, useRelyBean, post_id, v.getId() + 1);
            }
        });
        dialog.show();
    }

    /**
     * Static, so it is shared across all calls. It holds the time the comment menu was last
     * opened.
     */
    private static long lastShowCommentMenuDialogTime;

    public static void showCommentMenuDialog(RouteDetailViewModel manager,
                                             ComuPostReplyBean postReplyBean, long postId) {
        if (postReplyBean == null) return;

        // Repeat opens within 1000 ms are dropped: a second tap 600 ms later returns, while one
        // 1000 ms or more later opens.
        if (System.currentTimeMillis() - lastShowCommentMenuDialogTime < 1000) {
            return;
        }
        lastShowCommentMenuDialogTime = System.currentTimeMillis();

        // The comment's author gets reply and delete; any other user gets reply and report.
        // Cancel, the third button, matches no switch case and only dismisses.
        if (postReplyBean.getUser_id() == UserInfo.get().getUser_id()) {
            AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(manager.activity);
            dialog.addButtonView(SportUtils.toString(R.string.reply));
            dialog.addButtonView(SportUtils.toString(R.string.delete));
            dialog.addButtonView(SportUtils.toString(R.string.cancel));
            dialog.setOnclickListener(v -> {
                dialog.dismiss();
                switch (v.getId()) {
                    case 0:
                        showCommentInputDialog(manager, postReplyBean, postId);
                        break;
                    case 1:
                        deleteComment(manager, postId, postReplyBean);
                        break;
                }
            });
            dialog.show();
        } else {
            AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(manager.activity);
            dialog.addButtonView(SportUtils.toString(R.string.reply));
            dialog.addButtonView(SportUtils.toString(R.string.report));
            dialog.addButtonView(SportUtils.toString(R.string.cancel));
            dialog.setOnclickListener(v -> {
                dialog.dismiss();
                switch (v.getId()) {
                    case 0:
                        showCommentInputDialog(manager, postReplyBean, postId);
                        break;
                    case 1:
                        showReportMenuDialog(manager.activity, postReplyBean, postId);
                        break;
                }
            });
            dialog.show();
        }
    }
}
