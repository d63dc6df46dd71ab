/*
 * Binds one ComuPostZanBean to a row of the dynamic_zan_list layout, showing an avatar, an
 * optional badge image, the nickname and a formatted add time. INIT finds the views once and wires
 * the avatar tap. setData runs for each bound position and stores the bean, so the tap handler
 * opens that user's page through GoTo.toOtherPeopleCenter.
 */
package com.milelio.shanpao.ui.community.zan;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuPostZanBean;

public class ComuPostZanListViewHolder extends CommonViewHolder<ComuPostZanBean> {

    private ImageView img_user;

    private ImageView img_v_icon;

    private TextView tv_name;

    private TextView tv_right;


    /**
     * Holds the most recently bound bean. The avatar click reads it at tap time, so a recycled row
     * opens the user of its current data.
     */
    ComuPostZanBean zanBean;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_zan_list;
    }

    @Override
    protected void INIT(View view) {

        img_user = (ImageView) view.findViewById(R.id.img_user);
        img_v_icon = (ImageView) view.findViewById(R.id.img_v_icon);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_right = (TextView) view.findViewById(R.id.tv_right);

        img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap that arrives before the first setData is ignored.
                if (zanBean == null) {
                    return;
                }

                GoTo.toOtherPeopleCenter(mContext, zanBean.getUser_id());
            }
        });

    }

    @Override
    public void setData(ComuPostZanBean data, int pos) {

        zanBean = data;

        DisplayUtil.displayHead(data.getAvatar_src(), img_user);

        // A null or empty v_url hides the badge. The else branch must set VISIBLE again because a
        // recycled row may have been hidden by earlier data.
        if (TextUtils.isEmpty(data.getV_url())) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(data.getV_url(), img_v_icon, R.color.transparent);
        }
        tv_name.setText(data.getNickname());
        tv_right.setText(SportUtils.convertTimeToString2(data.getAdd_time()));
    }
}
