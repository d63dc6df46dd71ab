/*
 * Caches the title, counters, poster and "more" link of one recommended-reading row. The
 * constructor resolves every view from the item once, then gives the "more" text a pressed-state
 * treatment through ViewPressStateUtils.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.utils.ViewPressStateUtils;

public class TrainRecommendReadViewHoler extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subName;
    public TextView readNum;
    public TextView zanNum;
    public TextView commentNum;
    public TextView more;
    public ImageView poster;

    public TrainRecommendReadViewHoler(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.train_recommand_real_stuff_title);
        subName = itemView.findViewById(R.id.train_recommand_real_stuff_subtitle);
        readNum = itemView.findViewById(R.id.read_count);
        zanNum = itemView.findViewById(R.id.like_count);
        commentNum = itemView.findViewById(R.id.comment_count);
        more = itemView.findViewById(R.id.train_recomend_more);
        poster = itemView.findViewById(R.id.train_poster);
        // This runs after the lookups because wrapState is handed the resolved view, and only the
        // "more" link gets it; the other views keep their default press behaviour.
        ViewPressStateUtils.wrapState(more);
    }
}
