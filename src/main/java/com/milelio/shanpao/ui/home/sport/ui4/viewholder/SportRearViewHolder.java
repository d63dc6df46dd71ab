/*
 * A plain RecyclerView holder that wraps whatever filler view the caller passes in, with no
 * binding of its own.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sport模块后面的填充控件的ViewHolder
 */
public class SportRearViewHolder extends RecyclerView.ViewHolder {

    public SportRearViewHolder(View itemView) {
        super(itemView);
    }
}
