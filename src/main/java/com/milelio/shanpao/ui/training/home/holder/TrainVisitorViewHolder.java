/*
 * Holds the single login text view of the visitor row, found once in the constructor for direct
 * access.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainVisitorViewHolder extends RecyclerView.ViewHolder {
    public TextView login;

    public TrainVisitorViewHolder(View itemView) {
        super(itemView);

        login = itemView.findViewById(R.id.train_login);
    }
}
