/*
 * Caches the poster, name and description views of one goal card, looking each up once by id, and
 * the adapter writes to these public fields directly.
 */
package com.milelio.shanpao.ui.training.customized.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ChoosePlanTypeViewHolder extends RecyclerView.ViewHolder {

    public ImageView planPoster;
    public TextView typeName;
    public TextView publicity;
    public ChoosePlanTypeViewHolder(View itemView) {
        super(itemView);
        planPoster = itemView.findViewById(R.id.plan_type_poster);
        typeName = itemView.findViewById(R.id.type_name);
        publicity = itemView.findViewById(R.id.type_publicity);
    }
}
