/*
 * Callbacks for a row tap, with its view, and for a row's delete action, both by position.
 */
package com.milelio.shanpao.ui.training.widget;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
