/*
 * Shows a charity item card. initLayout inflates the welfare layout into the container and keeps
 * its image and two text views. fillData copies the item's image, name and description into those
 * views and stores the bean. onItemClick then uses the stored bean to open the charity detail
 * screen. fillData uses the views found by initLayout, so the layout has to be built first.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MontionWelfareBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

/**
 * 公益爱心卡片
 */
public class WealfareCardHolder extends MotionCardViewHolder {
    private ImageView mImgIv;
    private TextView mTitleTv;
    private TextView mSubTitleTv;

    /**
     * Kept from the last fillData call that carried welfare data, for onItemClick to read; it
     * stays null until such data arrives.
     */
    private MontionWelfareBean mMontionWelfareBean;

    @Override protected void initLayout(FrameLayout container)
    {
        View welfareContent =
                LayoutInflater.from(container.getContext()).inflate(R.layout
                        .layout_motion_card_welfare, container, false);

        mImgIv = (ImageView) welfareContent.findViewById(R.id.iv_img);
        mTitleTv = (TextView) welfareContent.findViewById(R.id.tv_title);
        mSubTitleTv = (TextView) welfareContent.findViewById(R.id.tv_sub_title);

        container.addView(welfareContent);
    }

    @Override protected void fillData(MotionCardBean montionCardBean)
    {
        // Without welfare data, the views and the stored bean keep whatever they held before.
        if (montionCardBean.montionWelfare == null) return;

        mMontionWelfareBean = montionCardBean.montionWelfare;

        DisplayUtil.display44(montionCardBean.montionWelfare.itemImg, mImgIv);
        mTitleTv.setText(montionCardBean.montionWelfare.itemName);
        mSubTitleTv.setText(montionCardBean.montionWelfare.desc);
    }

    @Override protected void onItemClick(View v)
    {
        // An itemId of zero or less opens nothing; a valid id is narrowed to int for the detail
        // screen.
        if (mMontionWelfareBean != null && mMontionWelfareBean.itemId > 0)
        {
            GoTo.toCharityDetailActivity(CommonUtils.getActivity(v.getContext()), (int) mMontionWelfareBean.itemId);
        }
    }
}
