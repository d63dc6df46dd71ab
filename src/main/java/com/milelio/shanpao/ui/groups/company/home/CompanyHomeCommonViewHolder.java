/*
 * Base holder for company home rows; it stores the bound row and, in the two-argument setData, its
 * position for subclasses. Its own view is a full-width strip 10dp tall in the company_line
 * colour, built in code because getContentView returns no layout.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.AbsListView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class CompanyHomeCommonViewHolder extends CommonViewHolder {

    protected int mPos;
    protected CompanyHomeData item;

    @Override
    protected int getContentView() {

        return 0;
    }

    @Override
    protected void INIT(View view) {
        mView = new View(mContext);
        mView.setBackgroundColor(mContext.getResources().getColor(R.color.company_line));
        mView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(10f)));

    }

    public void setData(CompanyHomeData data1) {

        this.item = data1;
    }

    public void setData(CompanyHomeData data1, int pos) {

        this.item = data1;
        mPos = pos;
    }
}
