/*
 * Caches the poster image and the name and description text views of one run row, found once in
 * the item layout. Both run adapters bind to these fields, and the run-everyday adapter hides the
 * name.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ElectronicRunItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;
    public TextView  name;
    public TextView  description;

    public ElectronicRunItemViewHolder(View itemView) {
        super(itemView);
        this.poster = (ImageView) itemView.findViewById(R.id.course_run_characteristic_feed_item_poster);
        this.name = (TextView) itemView.findViewById(R.id.run_characteristic_course_item_name);
        this.description = (TextView) itemView.findViewById(R.id.run_characteristic_course_item_description);
    }

}
