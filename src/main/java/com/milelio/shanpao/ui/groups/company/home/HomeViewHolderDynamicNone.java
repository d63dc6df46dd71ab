/*
 * A placeholder row for a dynamic list with no entries. It inflates the empty layout and sets its
 * text once in INIT; refreshView is empty because nothing changes afterwards.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

/*
 *所有的Dynamic中无数据的view holder
 * */
public class HomeViewHolderDynamicNone extends CompanyViewHolder {

    private TextView tv_dynamic_rank;

    @Override
    protected void refreshView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.group_no_dynamic;
    }

    @Override
    protected void INIT(View view) {
        tv_dynamic_rank = (TextView) view.findViewById(R.id.tv_dynamic_rank);
        tv_dynamic_rank.setText(R.string.group_no_dynamic);

    }

}
