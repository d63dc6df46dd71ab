/*
 * Row contract: give a layout, bind its views once, then fill them for each item.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.view.View;

public interface ChoosePhotoViewHolder<T> {

    int getContentView();

    void bindViews(View view);

    void handleData(T data, int index);

}
