/*
 * Abstract base that joins the shared RecyclerViewHolder with the IMainViewHolder callbacks for
 * home sport pages.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder.struct;

import android.view.View;

import com.milelio.shanpao.ui.wallet.adapter.RecyclerViewHolder;

public abstract class BaseMainViewHolder extends RecyclerViewHolder implements IMainViewHolder {

    public BaseMainViewHolder(View itemView) {
        super(itemView);
    }
}
