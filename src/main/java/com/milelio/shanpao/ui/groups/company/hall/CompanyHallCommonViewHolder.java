/*
 * Base holder for company hall rows. By default it inflates the company_hall_line layout with no
 * views to bind, and setData only keeps the CompanyHallData in item for subclasses to use.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class CompanyHallCommonViewHolder extends CommonViewHolder {


    protected CompanyHallData item;

    @Override
    protected int getContentView() {
        return R.layout.company_hall_line;
    }

    @Override
    protected void INIT(View convertView) {

    }

    public void setData(CompanyHallData data) {
        item = data;
    }


}
