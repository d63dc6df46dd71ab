/*
 * Fills the running assessment card: the title with the run mileage appended in a lighter color,
 * this run's score and improvement, the overall score and improvement, and an optional comment.
 * initLayout adds a detail link to the base card's title row. The link shows only for the
 * signed-in user's own assessment outside share mode, and a tap opens the assessment screen from
 * the current activity. setIsShare must be called before fillData to affect the link.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.manager.ActivityManager;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;

/**
 * 跑步测评
 */
public class RunAssessCardHolder extends MotionCardViewHolder {
    private TextView mUpRunTv;
    private TextView mRunUpScoreTv;
    private TextView mRunTotalScoreTv;
    private TextView mWholeUpScoreTv;
    private TextView mWholeTotalScoreTv;
    private TextView mTitleRightTv;
    private TextView mCommentTv;
    /**
     * Set through setIsShare; when true, the detail link stays hidden even for the user's own
     * record.
     */
    private boolean isShare;

    @Override
    protected void initLayout(FrameLayout container) {
        View runAssessContent = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_motion_card_run_assess, container, false);
        mUpRunTv = runAssessContent.findViewById(R.id.tv_up_run);
        mRunUpScoreTv = runAssessContent.findViewById(R.id.tv_run_up_score);
        mRunTotalScoreTv = runAssessContent.findViewById(R.id.tv_run_total_score);
        mWholeUpScoreTv = runAssessContent.findViewById(R.id.tv_whole_up_score);
        mWholeTotalScoreTv = runAssessContent.findViewById(R.id.tv_whole_total_score);
        mCommentTv = runAssessContent.findViewById(R.id.tv_comment);
        mTitleRightTv = new TextView(container.getContext());
        mTitleRightTv.setText(R.string.sport_runassess_look_detail);
        mTitleRightTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        mTitleRightTv.setTextSize(12.0F);
        mTitleRightTv.setCompoundDrawablePadding(DisplayUtils.dp2px(10.0F));
        mTitleRightTv.setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.ic_arrow_right_grey), null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right-aligned and vertically centered inside the base card's RelativeLayout title row.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleRightTv.setLayoutParams(lp);
        mTitleRightTv.setOnClickListener(this);
        mTitleContainer.addView(mTitleRightTv);
        container.addView(runAssessContent);
    }

    @Override
    protected void fillData(MotionCardBean motionCardBean) {
        if (motionCardBean.motionRunAssessBean == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The base fillData has just reset mTitleTv to the plain title, so appending here does not
        // stack mileage across rebinds.
        spannableStringBuilder.append(mTitleTv.getText());
        int begin = spannableStringBuilder.length();
        spannableStringBuilder.append(motionCardBean.motionRunAssessBean.runMileage);
        // Only the appended mileage is colored: the span runs from the old title length to the new
        // end, e.g. a 4-character title plus 6 characters of mileage gives 4 to 10.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(DisplayUtils.getColor(R.color.skin_text_third)), begin, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleTv.setText(spannableStringBuilder);
        if (!isShare && motionCardBean.motionRunAssessBean.userId == UserInfo.get().getUser_id()) {
            mTitleRightTv.setVisibility(View.VISIBLE);
        } else {
            mTitleRightTv.setVisibility(View.GONE);
        }
        String upRunTitle;
        // With no improvement score, the heading uses runMileage with its full-width parentheses
        // removed, and the score view is made INVISIBLE so it keeps its space and the row does not
        // shift.
        if (motionCardBean.motionRunAssessBean.upRunScore <= 0) {
            upRunTitle = SportUtils.format(R.string.sport_runassess_up_run_title, motionCardBean.motionRunAssessBean.runMileage.replace("（", "").replace("）", ""));
            mRunUpScoreTv.setVisibility(View.INVISIBLE);
        } else {
            upRunTitle = SportUtils.format(R.string.sport_runassess_up_run_title, motionCardBean.motionRunAssessBean.getUpRunTitle());
            mRunUpScoreTv.setVisibility(View.VISIBLE);
            mRunUpScoreTv.setText(formatScore(motionCardBean.motionRunAssessBean.upRunScore));
        }
        mUpRunTv.setText(upRunTitle);
        mRunTotalScoreTv.setText(formatScore(motionCardBean.motionRunAssessBean.score));
        // INVISIBLE rather than GONE keeps the layout fixed when there is no overall improvement.
        if (motionCardBean.motionRunAssessBean.upTotalScore <= 0) {
            mWholeUpScoreTv.setVisibility(View.INVISIBLE);
        } else {
            mWholeUpScoreTv.setVisibility(View.VISIBLE);
            mWholeUpScoreTv.setText(formatScore(motionCardBean.motionRunAssessBean.upTotalScore));
        }
        if (!TextUtils.isEmpty(motionCardBean.motionRunAssessBean.comment)) {
            mCommentTv.setText(motionCardBean.motionRunAssessBean.comment);
            mCommentTv.setVisibility(View.VISIBLE);
        } else {
            mCommentTv.setVisibility(View.GONE);
        }
        mWholeTotalScoreTv.setText(formatScore(motionCardBean.motionRunAssessBean.totalScore));
    }

    private String formatScore(int score) {
        return SportUtils.format(com.milelio.shanpao.R.string.common_score, score);
    }

    @Override
    public void onClick(View v) {
        // Only the detail link is handled; since super is not called, taps on the card root do not
        // reach onItemClick.
        if (v == mTitleRightTv) {
            GoTo.toRunAssessActivity(ActivityManager.get().getCurrentActivity());
        }
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }
}
