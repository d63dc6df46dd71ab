/*
 * Renders a section header with a left title and, for circle members, a right-hand link, both
 * chosen from CompanyHomeData.headtype. setData(CompanyHomeData) stores the item, picks string
 * resources for the header type, and calls one of the two smaller setData overloads. onClick later
 * reads the stored item to open the activities list or the notices list, or to post a
 * CompanyHomeRankActivityEvent for the ranking.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.ui.Item_Label;
import com.milelio.shanpao.constant.GoTo;

import de.greenrobot.event.EventBus;

public class CompanyHomeTitleViewHolder extends CommonViewHolder implements View.OnClickListener {
    public Item_Label lable;
    /**
     * Kept from the last bind for onClick. The click path runs only through the right view, which
     * is wired only when info is non-null.
     */
    CompanyHomeData data;

    @Override
    protected int getContentView() {
        return R.layout.company_home_title;
    }

    @Override
    protected void INIT(View view) {

        lable = (Item_Label) view.findViewById(R.id.lable);
    }

    /**
     * Always shows the right view and makes this holder its click handler, so onClick relies on
     * data being set.
     */
    public void setData(int left, int right) {
        lable.setLeftText(left);


            lable.getRightView().setVisibility(View.VISIBLE);
            lable.setRightText(right);
            lable.getRightView().setOnClickListener(this);
        }


    /**
     * Hides the right view; a hidden view receives no clicks, so onClick cannot fire.
     */
    public void setData(int left) {

        lable.setLeftText(left);
        lable.getRightView().setVisibility(View.GONE);
    }

    public void setData(CompanyHomeData data) {
        this.data = data;

        // Members get a "more" link on the right; everyone else sees only the title
        if (data.info != null && data.info.is_in_circle == 1) {

            switch (data.headtype) {
                case  1:
                    setData(R.string.department_detail_game, R.string._activities);
                    break;
                case 2:

                        setData(R.string.deparment_notice, R.string.more_notice);

                    break;
                case 3:
                    setData(R.string.today_top10, R.string.more_rank);
                    break;
                default:
                    break;
            }
        } else {
            switch (data.headtype) {
                case   1:
                    setData(R.string.department_detail_game);
                    break;
                case 2:
                    setData(R.string.deparment_notice);
                    break;
                case 3:
                    setData(R.string.today_top10) ;
                    break;
                default:
                    break;
            }


        }

    }

    @Override
    public void onClick(View v) {
        // Types 1 and 2 navigate directly using data.info.circle_id. Type 3 posts an event and
        // leaves opening the ranking screen to an EventBus subscriber.
        switch (data.headtype) {

            case  1:
                Analy.onEvent("group_moreactivity");
                GoTo.toCompanyActivitysActivity(mContext, data.info.circle_id, data.info.circle_name);
                break;
            case 2:
                GoTo.toCompanyNoticesActivity(mContext, data.info.circle_id);
                break;

            case 3:
                Analy.onEvent("group_moretoplist");
                EventBus.getDefault().post(new CompanyHomeRankActivityEvent());
                break;
            default:
                break;
        }


    }

}
