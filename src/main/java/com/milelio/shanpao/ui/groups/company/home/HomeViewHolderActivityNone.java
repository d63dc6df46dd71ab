/*
 * Shows the "no activities" or "no dynamics" placeholder text, chosen by the row's type.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class HomeViewHolderActivityNone extends HomeViewHolder {
    private TextView tv_content;

    @Override
    protected void refreshView() {
        // Other types set no text, and the view keeps whatever it showed before.
        if (homeType.type == 11)
            tv_content.setText(R.string.company_activity_none);
        else if (homeType.type == 12)
            tv_content.setText(R.string.company_dynamic_none);
    }

    @Override
    protected int getContentView() {
        return R.layout.group_no_dynamic;
    }

    @Override
    protected void INIT(View view) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

}
