/*
 * Creates a banner page view once, then rebinds it to each item.
 */
package com.milelio.shanpao.common.ui.ads;

import android.content.Context;
import android.view.View;

public interface AdsViewHolder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);

}
