/*
 * Shows a "more" link under a rank section that opens the full ranking for the company's circle.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

public class HomeViewHolderMore extends HomeViewHolder {
    private TextView tv_rank_more;

    @Override
    protected void refreshView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.company_intro_layout_more2;
    }

    @Override
    protected void INIT(View view) {
        tv_rank_more = (TextView) view.findViewById(R.id.tv_rank_more);
        tv_rank_more.setOnClickListener(click);
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Member types 1, 2 and 3 open the member, department and step rankings; any other
            // value does nothing.
            if (homeType.member_type == 1) {
                GoTo.toCompanyRankMemberActivity(mContext, response.getCircle_id());
            } else if (homeType.member_type == 2) {
                GoTo.toCompanyRankDepartmentActivity(mContext, response.getCircle_id());
            } else if (homeType.member_type == 3) {
                GoTo.toCompanyRankStepActivity(mContext, response.getCircle_id());
            }
        }
    };
}
