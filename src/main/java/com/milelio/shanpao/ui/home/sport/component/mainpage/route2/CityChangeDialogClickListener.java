/*
 * Forwards a click to CityChangeDialogShower._lambda$show$1 along with the captured dialog, both
 * text views, the activity and the route item.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

public final class CityChangeDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final TextView textView;
    private final HomeActivity activity;
    private final RouteItem item;
    private final TextView secondTextView;
    public CityChangeDialogClickListener(AlertDialog dialog, TextView view, HomeActivity homeActivity, RouteItem routeItem, TextView view1) {
        this.dialog = dialog;
        this.textView = view;
        this.activity = homeActivity;
        this.item = routeItem;
        this.secondTextView = view1;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the five values fixed at construction, so each
        // click reuses the same dialog, views, activity and item.
        CityChangeDialogShower._lambda$show$1(this.dialog, this.textView, this.activity, this.item, this.secondTextView, view);
    }
}
