/*
 * Fills the header of a score result page from a submitted score response. It shows a greeting
 * with the current user's nickname, the test name and total score, a note, and one inflated row
 * per scored action. Each bind clears and rebuilds the action rows, so the holder can be rebound
 * with new data.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.response.SubmitScoreResponse;

public class ScoreResultHeaderHolder extends TypeAbstractViewHolder {
    TextView hiTxt;
    TextView title;
    TextView score;
    TextView noticeContent;
    LinearLayout scorell;

    Context mContext;

    public ScoreResultHeaderHolder(View view) {
        super(view);
        mContext = view.getContext();
        hiTxt = (TextView) view.findViewById(R.id.hi_body);
        title = (TextView) view.findViewById(R.id.tv_title);
        score = (TextView) view.findViewById(R.id.tv_score);
        noticeContent = (TextView) view.findViewById(R.id.notice_content);
        scorell = (LinearLayout) view.findViewById(R.id.score_layout);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        SubmitScoreResponse scoreResponse = (SubmitScoreResponse)cargoMessage;

        hiTxt.setText("Hi，"+ UserInfo.get().getNick_name());
        title.setText("您的"+scoreResponse.name+"得分");
        score.setText(scoreResponse.score+"");
        noticeContent.setText("注："+scoreResponse.courseRemark);
        // Cleared first so that rebinding doesn't stack the old action rows on top of the new
        // ones.
        scorell.removeAllViews();
        // actionList must not be null; an empty list leaves the score area blank.
        int size = scoreResponse.actionList.size();
        for (int i=0;i<size;i++) {
            SubmitScoreResponse.AcitonScore score = scoreResponse.actionList.get(i);
            // Inflated with no parent, so the root's XML layout params are lost; they are set by
            // hand below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.run_plan_test_score,null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView actionScore = (TextView) view.findViewById(R.id.score);
            TextView totalScore = (TextView) view.findViewById(R.id.total_score);
            ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);

            name.setText(score.name);
            actionScore.setText(score.score+"");
            totalScore.setText(FormatUtils.format(R.string.runplan_denomintor, score.actionScore));
            // Integer percentage of the action's maximum, truncated: a score of 7 out of 30 gives
            // 700 / 30 = 23. actionScore must not be zero, because int division by zero throws.
            progressBar.setProgress(score.score * 100 / score.actionScore);
            LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 25 is a raw pixel top margin that separates each action row.
            la.setMargins(0,25,0,0);
            view.setLayoutParams(la);
            scorell.addView(view);
        }


    }
}
