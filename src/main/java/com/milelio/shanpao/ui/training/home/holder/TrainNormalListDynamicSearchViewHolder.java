/*
 * Holds the image and title views of a dynamic search result item; the constructor finds them
 * once, and callers set their content directly through the public fields.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RectImageView;

public class TrainNormalListDynamicSearchViewHolder extends RecyclerView.ViewHolder {
    public RectImageView imageView;
    public TextView title;
    public TrainNormalListDynamicSearchViewHolder(View itemView) {
        super(itemView);
        imageView = (RectImageView) itemView.findViewById(R.id.iv_bg);
        title = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
