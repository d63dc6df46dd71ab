/*
 * Holds the header views of a single-action detail: poster, name, weapon, time, description,
 * action count, participant count and a "more" link.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainCharacteristicSingleActionHeaderViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;

    public TextView name;

    public TextView time;

    public TextView des;

    public TextView weapon;

    public TextView actionCount;

    public TextView joinNum;

    public TextView more;

    public TrainCharacteristicSingleActionHeaderViewHolder(View itemView) {
        super(itemView);
        // poster, name and joinNum look up the same ids as
        // TrainCharacteristicNormalFeedItemViewHolder. Renaming those ids in a layout therefore
        // affects both holders' lookups; the other ids are specific to this header.
        poster = itemView.findViewById(R.id.course_train_characteristic_feed_item_poster);
        name = itemView.findViewById(R.id.train_characteristic_course_item_name);
        weapon = itemView.findViewById(R.id.train_characteristic_feed_course_item_weapon);
        time = itemView.findViewById(R.id.train_characteristic_feed_course_item_time);
        des = itemView.findViewById(R.id.train_characteristic_content_text);
        actionCount = itemView.findViewById(R.id.train_characteristic_action_number);
        more = itemView.findViewById(R.id.more);
        joinNum = itemView.findViewById(R.id.join_number);
    }
}
