/*
 * Renders the comment footer of a post: a link showing the total reply count, plus up to two
 * preview lines that each combine a commenter's nickname and text, with the text in a lighter
 * grey. Which views show depends on reply_num, on the sreplay preview data and on the list type
 * given at construction. Tapping any of the three views opens the post detail page, subject to a
 * visitor check and, for video posts, a review-status check. The click handler reads the bean from
 * the last setData.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;

public class ComuPostCommentsViewHolder extends CommonViewHolder<ComuPostData> implements View.OnClickListener {

    /**
     * Fixed for each holder, and the value 4 suppresses the all-comments link.
     */
    private final int listType;
    /**
     * Kept from the last setData so that onClick can read the post id and the video data.
     */
    protected ComuRealStuffPostBean postBean;
    private TextView mTvAllComments;
    private TextView mTvFirstUser;
    private TextView mTvSecondUser;

    public ComuPostCommentsViewHolder(int listType) {
        this.listType = listType;
    }

    @Override protected int getContentView() {
        return R.layout.comu_post_comments;
    }

    @Override protected void INIT(View view) {
        mTvAllComments = (TextView) view.findViewById(R.id.tv_comment_count);
        mTvFirstUser = (TextView) view.findViewById(R.id.tv_user_first);
        mTvSecondUser = (TextView) view.findViewById(R.id.tv_user_second);

        // The holder itself is the listener, and onClick tells the three views apart by id.
        mTvAllComments.setOnClickListener(this);
        mTvFirstUser.setOnClickListener(this);
        mTvSecondUser.setOnClickListener(this);
    }

    @Override public void setData(ComuPostData data, int position) {
        postBean = data.getPostBean();

        // A zero or negative reply count hides all three views, whatever sreplay holds.
        if (postBean.reply_num > 0) {
            // Previews are only updated when sreplay.show is 1. Otherwise the link and the preview
            // rows are hidden.
            if (postBean.sreplay != null && postBean.sreplay.show == 1) {

                //listType为4时不显示查看全部评论
                if (listType == 4) {
                    mTvAllComments.setVisibility(View.GONE);
                } else {
                    mTvAllComments.setVisibility(View.VISIBLE);

                    // An empty or missing preview list hides the link as well, even though
                    // reply_num is positive.
                    if (postBean.sreplay.list == null || postBean.sreplay.list.size() == 0) {
                        mTvAllComments.setVisibility(View.GONE);
                        mTvFirstUser.setVisibility(View.GONE);
                        mTvSecondUser.setVisibility(View.GONE);
                    } else {
                        // The count shown is reply_num, not the size of the preview list, so with
                        // 12 replies and 2 previews the link still reports 12.
                        mTvAllComments.setText(
                                SportUtils.format(R.string.comu_find_all_comments, postBean.reply_num));
                    }

                    if (postBean.sreplay.list != null) {

                        // Only the first two entries are shown, so with five previews the entries
                        // at indexes 2 to 4 are dropped.
                        if (postBean.sreplay.list.size() > 1) {
                            mTvFirstUser.setVisibility(View.VISIBLE);
                            mTvSecondUser.setVisibility(View.VISIBLE);
                            // The name part ends with the tip string and a space, so the span
                            // begins right after that space.
                            String namePart =
                                    postBean.sreplay.list.get(0).nickname + mContext.getResources()
                                            .getString(R.string.comu_user_comments_tip) + " ";
                            String commentsPart = postBean.sreplay.list.get(0).contents;
                            SpannableString spannableString = new SpannableString(namePart + commentsPart);
                            ForegroundColorSpan fcsWeakColor =
                                    new ForegroundColorSpan(Color.parseColor("#999999"));
                            // For a 6-character name part and a 10-character comment, the grey
                            // span covers offsets 6 to 16 and leaves the nickname in the view's
                            // default colour. EXCLUSIVE_EXCLUSIVE keeps the span from growing if
                            // text is inserted at its edges.
                            spannableString
                                    .setSpan(fcsWeakColor, namePart.length(), spannableString.length(),
                                            spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvFirstUser.setText(spannableString);

                            namePart = postBean.sreplay.list.get(1).nickname + mContext.getResources()
                                    .getString(R.string.comu_user_comments_tip) + " ";
                            commentsPart = postBean.sreplay.list.get(1).contents;
                            SpannableString spannableString1 = new SpannableString(namePart + commentsPart);
                            ForegroundColorSpan fcsWeakColor1 =
                                    new ForegroundColorSpan(Color.parseColor("#999999"));
                            spannableString1
                                    .setSpan(fcsWeakColor1, namePart.length(), spannableString1.length(),
                                            spannableString1.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvSecondUser.setText(spannableString1);

                        } else if (postBean.sreplay.list.size() > 0) {
                            // With exactly one preview the second row is hidden, so a line left
                            // from an earlier bind of a recycled holder does not remain on screen.
                            mTvFirstUser.setVisibility(View.VISIBLE);
                            mTvSecondUser.setVisibility(View.GONE);
                            String namePart =
                                    postBean.sreplay.list.get(0).nickname + mContext.getResources()
                                            .getString(R.string.comu_user_comments_tip) + " ";
                            String commentsPart = postBean.sreplay.list.get(0).contents;
                            SpannableString spannableString = new SpannableString(namePart + commentsPart);
                            ForegroundColorSpan fcsWeakColor =
                                    new ForegroundColorSpan(Color.parseColor("#999999"));
                            spannableString
                                    .setSpan(fcsWeakColor, namePart.length(), spannableString.length(),
                                            spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvFirstUser.setText(spannableString);
                        }
                    }
                }
            } else {
                mTvAllComments.setVisibility(View.GONE);
                mTvFirstUser.setVisibility(View.GONE);
                mTvSecondUser.setVisibility(View.GONE);
            }
        } else {
            mTvAllComments.setVisibility(View.GONE);
            mTvFirstUser.setVisibility(View.GONE);
            mTvSecondUser.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        // Ignores clicks that arrive before any bind, or that come from a post without a server
        // id.
        if (postBean == null || postBean.id == 0) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_comment_count:
            case R.id.tv_user_first:
            case R.id.tv_user_second:
                if (Comu.showDialogIfIsVisitor(mContext)) {
                    return;
                }

                //有视频时，仅在审核状态为2时跳转到详情页
                if (postBean.data.getVideo() != null && postBean.data.getVideo().size() > 0) {
                    // Only the first video's check value decides, and any value other than 2
                    // ignores the tap.
                    if (postBean.data.getVideo().get(0).getCheck() == 2) {
                        Comu.toPostDetailActivity(mContext, postBean.id, false, true);
                    }
                } else {
                    // Posts without video always open the detail page, and the same two boolean
                    // flags are passed in both branches.
                    Comu.toPostDetailActivity(mContext, postBean.id, false, true);
                }
                break;
        }
    }

}
