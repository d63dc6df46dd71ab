/*
 * Pager adapter for step rankings, with one page per title and a FullStepRankPagerItemController
 * for each. The hasChild flag picks the title array; without a lower level the offset is set so
 * the first page maps to the personal type. Views and controllers are created on first use and
 * cached, so a page returning into view keeps its loaded data. setPageCurrItem stores the tab and
 * activity type and forwards them to every built controller, and pages built later receive the
 * stored values.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;

/**
 * Description: 公司步数排行ViewPager适配器
 * 此适配排行榜类型为：
 * 步数-团队参与百分比排行榜
 * 步数-团队总步数排行榜
 * 步数-个人总步数排行榜
 *
 */
public class FullStepRankPagerAdapter extends PagerAdapter implements IBasePagerAdapter {
    /**
     * Type codes passed to each controller; a page's type is its position plus offset.
     */
    public static final int ITEM_TYPE_TEAM_JOIN_RATIO = 0;// 步数-参与百分比排行榜
    public static final int ITEM_TYPE_TEAM_TOTAL_STEPS = 1;// 步数-团队总步数排行榜
    public static final int ITEM_TYPE_PERSONAL_TOTAL_STEPS = 2;// 步数-个人总步数排行榜

    private String[] mTitleArr;
    private View[] mList;
    private Context context;
    private int circleId;
    private int circleActivityId;
    private IBaseRankPagerItemController[] controller;
    private int currItem;
    private int currActivityType;
    /**
     * 0 when there is a lower level; otherwise 2, so position 0 becomes the personal type.
     */
    private int offset;


    public FullStepRankPagerAdapter(Context context, int circleActivityId, int circleId,boolean hasChild) {
        this.context = context;
        this.circleActivityId = circleActivityId;
        this.circleId = circleId;
        if(hasChild){
            mTitleArr = context.getResources().getStringArray(R.array.company_step_rank);
        }else {
            mTitleArr = context.getResources().getStringArray(R.array.company_step_rank2);
            offset= ITEM_TYPE_PERSONAL_TOTAL_STEPS;
        }
        mList = new View[mTitleArr.length];
        controller = new FullStepRankPagerItemController[mTitleArr.length];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList[position];
        // With offset 2, position 0 gives type 2.
        int type=(position % mTitleArr.length)+offset;
        // A controller and view are built only when no cached view exists; later calls reuse both.
        if (view == null&&type==ITEM_TYPE_TEAM_JOIN_RATIO) {
            controller[position % mTitleArr.length] = new FullStepRankPagerItemController(circleActivityId, circleId);
            view = controller[position % mTitleArr.length].init(context, container, ITEM_TYPE_TEAM_JOIN_RATIO);
        } else  if(view == null&&type==ITEM_TYPE_TEAM_TOTAL_STEPS) {
            controller[position % mTitleArr.length] = new FullStepRankPagerItemController(circleActivityId, circleId);
            view = controller[position % mTitleArr.length].init(context, container, ITEM_TYPE_TEAM_TOTAL_STEPS);
        }else  if(view == null&&type==ITEM_TYPE_PERSONAL_TOTAL_STEPS) {
            controller[position % mTitleArr.length] = new FullStepRankPagerItemController(circleActivityId, circleId);
            view = controller[position % mTitleArr.length].init(context, container, ITEM_TYPE_PERSONAL_TOTAL_STEPS);
        }
        // Pushes the latest tab and activity type on every instantiate, so a freshly built
        // controller does not keep zeros.
        controller[position % mTitleArr.length].setPageCurrItem(currItem, currActivityType);
        // The view is cached so destroyItem can remove it and a later instantiate reuses it
        // without a new request.
        mList[position % mTitleArr.length] = view;
        container.addView(view);
        return view;
    }

    @Override
    public void setPageCurrItem(int currItem, int currActivityType) {
        this.currItem = currItem;
        this.currActivityType = currActivityType;
        for (int i = 0; i < controller.length; i++) {
            if (controller[i] != null) {
                controller[i].setPageCurrItem(currItem, currActivityType);
            }
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = mList[position];
        // The view is removed from the container but kept in mList, so the page is neither rebuilt
        // nor reloaded.
        container.removeView(view);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleArr[position % mTitleArr.length];//通过重写这个函数，设置标签栏的标题
    }

    @Override
    public int getCount() {
        // The page count equals the number of titles.
        return mList == null ? 0 : mList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }
}
