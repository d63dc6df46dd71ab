/*
 * Shows achievements as a vertical list in one LinearLayout, built once in initLayout. Each
 * fillData empties that layout and adds one AchievementItem row for every non-null entry of the
 * card's achievementList, so a reused holder never keeps rows from an earlier bean.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.ui.motion.motionresult.bean.card.AchievementBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.widget.AchievementItem;

public class AchievementCardHolder extends MotionCardViewHolder {
    private LinearLayout mAchievementLayout;
    @Override
    protected void initLayout(FrameLayout container) {
        mAchievementLayout = new LinearLayout(container.getContext());
        mAchievementLayout.setPadding(0, 0, 0, DisplayUtils.dp2px(20.0F));
        mAchievementLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the rows use the same sizes.
        container.addView(mAchievementLayout, -1, -2);
    }

    @Override
    protected void fillData(MotionCardBean motionCardBean) {
        mAchievementLayout.removeAllViews();
        // Because the layout was emptied first, a null list leaves the card body blank.
        if (motionCardBean.achievementList == null) {
            return;
        }
        for (AchievementBean bean : motionCardBean.achievementList) {
            if (bean != null) {
                mAchievementLayout.addView(new AchievementItem(mAchievementLayout.getContext(), bean), -1, -2);
            }
        }
    }
}
