/*
 * Row showing a post's position text. Its layout root is itself the TextView, so INIT casts the
 * view it is given.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class DynamicListAddressViewHolder extends DynamicListCommonViewHolder {

    private TextView tv_content;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_list_address;
    }

    @Override
    protected void INIT(View view) {
        tv_content = (TextView) view;
    }

    @Override
    public void setData(DynamicListData data) {
        super.setData(data);
        // Without an entity, the text from the last bound row stays.
        if (data == null || data.entity == null) {
            return;
        }
        tv_content.setText(data.entity.getPosition());
    }
}
