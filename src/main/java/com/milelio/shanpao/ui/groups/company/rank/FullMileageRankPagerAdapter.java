/*
 * ViewPager adapter for the mileage leaderboards of one circle activity, with one page per title
 * in the chosen string array. A circle with children gets the full title set starting at team
 * totals. One without children gets the second set, and an offset of 2 makes its pages start at
 * ITEM_TYPE_PERSONAL_TOTAL. Each page is built once by its own FullMileageRankPagerItemController
 * and its view is cached in mList for later instantiation. setPageCurrItem stores the current item
 * and activity type and forwards them to every built controller. Pages built later get the stored
 * values when they are instantiated.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;

public class FullMileageRankPagerAdapter extends PagerAdapter implements IBasePagerAdapter {

    public static final int ITEM_TYPE_TEAM_TOTAL = 0;
    public static final int ITEM_TYPE_TEAM_PERSONAL_AVA = 1;
    public static final int ITEM_TYPE_PERSONAL_TOTAL = 2;
    private Context context;
    private String[] mTitleArr;
    private int circleActivityId;
    private int circleId;
    /**
     * Added to a page index to get its item type; 0 with children, 2 without.
     */
    private int offset;
    private int currItem;
    private int circleActivityType;
    /**
     * Cache of page views by index; views survive destroyItem and are added back later.
     */
    private View mList[];
    /**
     * Same indexing as mList; an entry stays null until its page is first instantiated.
     */
    private FullMileageRankPagerItemController controller[];


    /**
     * @param context          上下文
     * @param circleActivityId 赛事id
     * @param circleId         公司id
     * @param hasChild         是否有子集，如果没有，个人排行榜为全部，如果有，则为总排行
     */
    public FullMileageRankPagerAdapter(Context context, int circleActivityId, int circleId, boolean hasChild) {
        this.context = context;
        this.circleActivityId = circleActivityId;
        this.circleId = circleId;
        if (hasChild) {
            this.mTitleArr = context.getResources().getStringArray(
                    R.array.company_mile_rank);
        } else {
            this.mTitleArr = context.getResources().getStringArray(
                    R.array.company_mile_rank2);
            // With offset 2, page 0 gives itemType 0 + 2 = 2, the personal-total board.
            offset = 2;
        }

        // Sizing both arrays to the title count makes getCount equal the number of titles.
        mList = new View[mTitleArr.length];
        controller = new FullMileageRankPagerItemController[mTitleArr.length];
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        View view = mList[position];
        // Positions run from 0 to length - 1, so the modulo leaves them unchanged. With children,
        // page 1 gives type 1, the team personal average board.
        int itemType = position % mTitleArr.length + offset;
        // A page with a cached view skips these branches and keeps its existing controller.
        if (view == null && itemType == ITEM_TYPE_TEAM_TOTAL) {
            controller[position % mTitleArr.length] = new FullMileageRankPagerItemController(
                    circleActivityId, circleId);
            view = controller[position % mTitleArr.length].init(context, parent, ITEM_TYPE_TEAM_TOTAL);
        } else if (view == null && itemType == ITEM_TYPE_TEAM_PERSONAL_AVA) {
            controller[position % mTitleArr.length] = new FullMileageRankPagerItemController(
                    circleActivityId, circleId);
            view = controller[position % mTitleArr.length].init(context, parent, ITEM_TYPE_TEAM_PERSONAL_AVA);
        } else if (view == null && itemType == ITEM_TYPE_PERSONAL_TOTAL) {
            controller[position % mTitleArr.length] = new FullMileageRankPagerItemController(
                    circleActivityId, circleId);
            view = controller[position % mTitleArr.length].init(context, parent, ITEM_TYPE_PERSONAL_TOTAL);
        }
        // Pushes the latest stored current item and activity type on every instantiation,
        // including cached pages.
        controller[position % mTitleArr.length].setPageCurrItem(currItem, circleActivityType);
        mList[position % mTitleArr.length] = view;
        parent.addView(view);
        return view;
    }


    @Override
    public void setPageCurrItem(int currItem, int circleActivityType) {
        this.currItem = currItem;
        this.circleActivityType = circleActivityType;
        // Only controllers already created are updated; the rest read the stored fields when
        // built.
        for (int i = 0; i < controller.length; i++) {
            if (controller[i] != null) {
                controller[i].setPageCurrItem(currItem, circleActivityType);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container; mList keeps it so instantiateItem can add
        // it back.
        View view = mList[position];
        container.removeView(view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleArr[position % mTitleArr.length];
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

}
