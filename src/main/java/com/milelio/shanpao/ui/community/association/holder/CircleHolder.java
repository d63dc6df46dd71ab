/*
 * Binds one circle card in a recycler list, and the type chosen at construction decides which
 * badge the card shows. createView inflates the card layout and caches its views. fillData then
 * fills in the member count, the average mileage in kilometres, the name and the logo. It also
 * toggles the official, group-kind and join indicators and sends taps to the listener with the
 * bean and its position.
 */
package com.milelio.shanpao.ui.community.association.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.community.association.CircleAdapter;
import com.milelio.shanpao.ui.groups.bean.Circle;

public class CircleHolder extends RecyclerAdapter.CustomHolder<Circle> {

    View mRoot;
    TextView memberNumber;
    RoundImageView itemGroupBg;
    TextView activeDistance;
    TextView circleName;
    ImageView iconGroup;
    ImageView joinGroupImage;
    ImageView officialGroupImage;
    TextView mDot;

    /**
     * Display mode: 1 shows the group-kind icon, 2 shows the join image, and any other value hides
     * both.
     */
    int mType;
    CircleAdapter.OnCircleClickListener mCircleClickListener;

    public CircleHolder(int type, CircleAdapter.OnCircleClickListener listener) {
        mType = type;
        mCircleClickListener = listener;
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        mRoot = inflateView(parent, R.layout.group_hall_all_item);

        itemGroupBg = (RoundImageView) mRoot.findViewById(R.id.item_recommend_group);
        memberNumber = (TextView) mRoot.findViewById(R.id.item_count);
        activeDistance = (TextView) mRoot.findViewById(R.id.item_active);
        circleName = (TextView) mRoot.findViewById(R.id.item_name);
        iconGroup = (ImageView) mRoot.findViewById(R.id.rl_icon_group);
        mDot = (TextView) mRoot.findViewById(R.id.tv_dot);
        joinGroupImage = (ImageView) mRoot.findViewById(R.id.iv_join_group);
        officialGroupImage = (ImageView) mRoot.findViewById(R.id.iv_offcial_group_image);

        return mRoot;
    }

    @Override
    public void fillData(Circle bean, int position) {
        // Set on every bind so that a recycled card reports its current bean and position.
        mRoot.setOnClickListener(v -> mCircleClickListener.onCircleClick(bean, position));

        // Concatenating with an empty string turns the count into text, so setText never receives
        // it as a bare number.
        memberNumber.setText("" + bean.member_num);
        String distance = SportUtils.toKMInt(bean.average_milage);
        activeDistance.setText(distance + "KM");
        circleName.setText(String.valueOf(bean.circle_name));
        DisplayUtil.display44(bean.logo_url, itemGroupBg);
        officialGroupImage.setVisibility(bean.is_official == 1 ? View.VISIBLE : View.GONE);
        // The drawable is chosen from group_mark even when mType hides the icon, so it is already
        // correct for whichever mode is used.
        iconGroup.setBackgroundResource(bean.group_mark == 1 ? R.drawable.group_btn_enterprise : R.drawable.group_btn_group);
        iconGroup.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        joinGroupImage.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        // The dot appears only when group_mark and read_status are both 1; for example, group_mark
        // 1 with read_status 0 hides it. Both branches set the visibility, so a recycled card
        // never keeps a dot left over from an earlier bean.
        if (bean.group_mark == 1 && bean.read_status == 1) {
            mDot.setVisibility(View.VISIBLE);
        } else {
            mDot.setVisibility(View.GONE);
        }
    }
}
