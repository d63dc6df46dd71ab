/*
 * View holder that inflates one layout and looks up its tv_rank_more text view; it binds no data
 * and sets no listeners, so the layout shows as inflated.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class GroupHallMoreViewHolder extends CommonViewHolder {

    private TextView tv_rank_more;

    @Override
    protected int getContentView() {
        return R.layout.company_intro_layout_more2;
    }

    @Override
    protected void INIT(View view) {

        tv_rank_more = (TextView) view.findViewById(R.id.tv_rank_more);

    }

}
