/*
 * Shows the comment-count heading and owns the paged comment list for a route post. Each route
 * post delivery from the view model triggers a page request, and the result appends to
 * commentList, updates hasMoreData and the count, and reports to the subclass through
 * onRequestCommentResult. Comments added or deleted elsewhere arrive through the view model's
 * commentData and adjust the list and count locally, with no network call. Until the first page
 * succeeds, a failure turns the heading into a tap-to-retry control.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 【n条评论】
 */
@SuppressLint("SetTextI18n")
abstract class CommentTitleLayout extends FrameLayout {
    private TextView textView;
    /**
     * 不为null表示相应的数据请求成功，否则相反
     */
    private Integer currentPage;
    /**
     * True when the last page came back full; see onSuccess.
     */
    private boolean hasMoreData;
    @NonNull
    private List<ComuPostReplyBean> commentList = new ArrayList<>();
    private int commentTotalCount;
    private RetryOnClickListener retryOnClickListener;

    CommentTitleLayout(RouteDetailViewModel manager) {
        super(manager.activity);
        setBackgroundResource(R.color.skin_content_foreground);
        int padding = DimensionUtils.getPixelFromDp(12);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(manager.activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        addView(textView);
        // requestComment picks its page from currentPage, so a repeated delivery fetches the
        // following page rather than reloading the first.
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean postBean) {
                requestComment(postBean.id);
            }
        });
        manager.commentData.observe(manager.activity, pair -> {
            // pair.first is the comment and pair.second says whether it was added (true) or
            // deleted (false); a pair with either part null is ignored.
            if (pair == null || pair.first == null || pair.second == null) {
                return;
            }
            if (!pair.second) {
                commentTotalCount--;
                // Only the first comment with a matching id is removed, and the loop ends right
                // after removing it.
                for (ComuPostReplyBean item : commentList) {
                    if (item.getId() == pair.first.getId()) {
                        commentList.remove(item);
                        break;
                    }
                }
            } else {
                commentTotalCount++;
                commentList.add(0, pair.first);
            }
            textView.setText(commentTotalCount + "条评论");
            onRequestCommentResult(true);
        });
    }

    @NonNull
    List<ComuPostReplyBean> getCommentList() {
        return commentList;
    }

    boolean hasMoreData() {
        return hasMoreData;
    }

    void requestComment(final long postId) {
        // Visitors never reach the network; they go straight to the failure path, which shows the
        // retry heading.
        if (SPService.getUserService().isVisitor()) {
            onRequestCommentFail(postId);
            return;
        }
        // Page index: a null currentPage requests page 0, and once pages 0 and 1 have loaded
        // (currentPage 1) the next request asks for page 2.
        Request.post(getContext(),
                ComuRequest.getReplyListRequest(postId, currentPage == null ? 0 : currentPage + 1),
                new ResCallBack<SpListResponse<ComuPostReplyBean>>() {
                    @Override
                    public void onFailure(int statusCode, String respose, Throwable throwable) {
                        ToastUtils.show(respose);
                        onRequestCommentFail(postId);
                    }

                    @Override
                    public void onSuccess(SpListResponse<ComuPostReplyBean> o, String jsonString) {
                        // Example: with perpage 20, a page of 20 items sets hasMoreData to true,
                        // while 7 items or a null list sets it to false.
                        hasMoreData = o.list != null && o.list.size() >= o.perpage;
                        // On the first successful page the retry click is removed, the total comes
                        // from the server count, and currentPage starts at 0; later pages only
                        // advance currentPage.
                        if (currentPage == null) {
                            textView.setOnClickListener(null);
                            commentTotalCount = o.count;
                            textView.setText(commentTotalCount + "条评论");
                            currentPage = 0;
                        } else {
                            currentPage++;
                        }
                        if (o.list != null) {
                            commentList.addAll(o.list);
                        }
                        onRequestCommentResult(true);
                    }

                    @Override
                    public void onErrCode(String err_code, String msg) {
                        Codes.Show(getContext(), err_code);
                        onRequestCommentFail(postId);
                    }
                });
    }

    private void onRequestCommentFail(long postId) {
        onRequestCommentResult(false);
        // The heading switches to the retry text only before any page has loaded; later failures
        // leave the count heading as it is, and only the subclass learns of them.
        if (currentPage == null) {
            textView.setText("重新加载评论");
            // The listener is created once and keeps the post id of the first failure, so every
            // later retry requests that same post.
            if (retryOnClickListener == null) {
                retryOnClickListener = new RetryOnClickListener(postId);
            }
            textView.setOnClickListener(retryOnClickListener);
        }
    }

    /**
     * @param isSuccess true代表获取评论成功
     */
    protected abstract void onRequestCommentResult(boolean isSuccess);

    private class RetryOnClickListener implements View.OnClickListener {
        private long postId;

        RetryOnClickListener(long postId) {
            this.postId = postId;
        }

        @Override
        public void onClick(View v) {
            requestComment(postId);
        }
    }
}
