/*
 * Activity row variant that runs after the parent finds its views. It forces the view_space spacer
 * to a height of 20 pixels, creating MATCH_PARENT by 20 layout params when the spacer has none,
 * and hides the spacer in both cases.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;

public class CompanyActivitysViewHolder extends CompanyHomeActivityViewHolder {

    @Override
    protected void INIT(View convertView) {
        super.INIT(convertView);
        View view_space = convertView.findViewById(R.id.view_space);
        ViewGroup.LayoutParams params = view_space.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
            view_space.setLayoutParams(params);
            view_space.setVisibility(View.GONE);
        } else {
            params.height = 20;
            view_space.setVisibility(View.GONE);
        }
    }
}
