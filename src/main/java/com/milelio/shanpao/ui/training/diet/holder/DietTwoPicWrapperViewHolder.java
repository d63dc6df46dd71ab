/*
 * Holds only the section name and the more link of a two-picture row; the more view uses its own
 * diet_two_pic_more id rather than the single-picture one.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class DietTwoPicWrapperViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView more;


    public DietTwoPicWrapperViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        more = itemView.findViewById(R.id.diet_two_pic_more);
    }


}
