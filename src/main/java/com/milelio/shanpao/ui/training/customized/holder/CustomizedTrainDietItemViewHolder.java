/*
 * Caches the poster, name and calorie views of one diet item, each found once by id when the
 * holder is built; an id missing from the layout leaves that field null.
 */
package com.milelio.shanpao.ui.training.customized.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.ShapeImageView;

import com.milelio.shanpao.R;

public class CustomizedTrainDietItemViewHolder extends RecyclerView.ViewHolder {
    public ShapeImageView poster;
    public TextView name;
    public TextView kcal;
    public CustomizedTrainDietItemViewHolder(View itemView) {
        super(itemView);
        poster = itemView.findViewById(R.id.diet_poster);
        name = itemView.findViewById(R.id.diet_name);
        kcal = itemView.findViewById(R.id.diet_kcal);
    }
}
