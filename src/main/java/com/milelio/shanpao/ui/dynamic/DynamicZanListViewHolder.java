/*
 * Draws one row of the like list with the user's avatar, nickname and formatted like time, and
 * opens that user's profile when the avatar is tapped. The bound bean is kept in a field, so a
 * later click targets the row's current user even after the row is recycled.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.bean.ZanBean;

public class DynamicZanListViewHolder extends DynamicListCommonViewHolder implements View.OnClickListener {

    private ImageView img_user;
    private TextView tv_name, tv_right;
    private ZanBean bean;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_zan_list;
    }

    @Override
    protected void INIT(View view) {
        img_user = (ImageView) view.findViewById(R.id.img_user);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_right = (TextView) view.findViewById(R.id.tv_right);

        // Registered once when the view is created. onClick reads the bean field, so rebinding
        // needs no new listener.
        img_user.setOnClickListener(this);
    }

    /**
     * Expects a non-null bean, since its getters are called directly.
     */
    public void setData(ZanBean bean) {
        this.bean = bean;
        DisplayUtil.displayHead(bean.getAvatar_src(), img_user);
        tv_name.setText(bean.getNickname());
        tv_right.setText(SportUtils.convertTimeToString2(bean.getAdd_time()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_user && bean != null) {
            GoTo.toOtherPeopleCenter(mContext, bean.getUser_id());
        }
    }
}
