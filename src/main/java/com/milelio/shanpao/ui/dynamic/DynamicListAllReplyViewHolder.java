/*
 * Row inviting the user to see all comments. It fills the view_all_num_comment string with the
 * post's reply count.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;

public class DynamicListAllReplyViewHolder extends DynamicListCommonViewHolder {

    private TextView tv_content;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_list_allreply;
    }

    @Override
    protected void INIT(View view) {
        tv_content = (TextView) view;
    }

    @Override
    public void setData(DynamicListData data) {
        super.setData(data);
        // Rows of this type must carry an entity, because it is read here without a check.
        tv_content.setText(FormatUtils.format(R.string.view_all_num_comment, data.entity.getReply_num()));
    }
}
