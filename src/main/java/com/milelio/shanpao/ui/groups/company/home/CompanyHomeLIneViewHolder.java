/*
 * Inflates the company_home_line layout as a section divider header and binds no data.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class CompanyHomeLIneViewHolder extends CommonViewHolder {

    @Override
    protected int getContentView() {

        return R.layout.company_home_line;
    }

    @Override
    protected void INIT(View view) {

    }
}
