/*
 * Title row made of a text and a divider. INIT hides the divider. setData shows the given string
 * resource and hides the more tip, and setRightData does the same but shows the divider again.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class CompanyHallTitleViewHolder extends CommonViewHolder {
    private View view_10line;
    public TextView tv_title;
    private TextView tv_tip_more;

    @Override
    protected int getContentView() {
        return R.layout.item_association_title;
    }

    @Override
    protected void INIT(View convertView) {
        view_10line = convertView.findViewById(R.id.view_10line);
        // The title text lives in the tv_tip_intro view of the shared layout.
        tv_title = (TextView) convertView.findViewById(R.id.tv_tip_intro);
        tv_tip_more = (TextView) convertView.findViewById(R.id.tv_tip_more);
        view_10line.setVisibility(View.GONE);
    }

    public void setData(int leftdata) {
        // leftdata is an int, so TextView resolves it as a string resource id rather than showing
        // the number.
        tv_title.setText(leftdata);
        tv_tip_more.setVisibility(View.GONE);
    }

    public void setRightData(int leftdata) {
        tv_title.setText(leftdata);
        tv_tip_more.setVisibility(View.GONE);
        view_10line.setVisibility(View.VISIBLE);
    }
}
