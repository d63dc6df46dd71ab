/*
 * Caches the views of a feedback row: a FeedbackProgressView chooser, a nested RecyclerView for
 * descriptions, a text input, a count label and a mask view. All are found once by id in the
 * constructor.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.widget.FeedbackProgressView;

public class TrainFinishPageFeedbackViewHolder extends RecyclerView.ViewHolder {

    public FeedbackProgressView progressView;
    public RecyclerView descWrapper;
    public EditText feedbackEdit;
    public TextView countNum;
    /**
     * Looked up by the mask_hide id. Nothing here changes its visibility, so showing or hiding it
     * is left to the binding code.
     */
    public View hideMask;

    public TrainFinishPageFeedbackViewHolder(View itemView) {
        super(itemView);
        progressView = itemView.findViewById(R.id.scale_chooser);
        descWrapper = itemView.findViewById(R.id.desc_wrapper);
        feedbackEdit = itemView.findViewById(R.id.feedback_edit);
        countNum = itemView.findViewById(R.id.count_num);
        hideMask=itemView.findViewById(R.id.mask_hide);
    }
}
