/*
 * Contract for list row holders: a layout id, view binding, then per-row data binding.
 */
package com.milelio.shanpao.external.choosephoto;

import android.view.View;

public interface ChoosePhotoViewHolder<T> {
    int getContentView();

    void bindViews(View itemView);

    void handleData(T data, int position);
}
