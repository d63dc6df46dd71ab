/*
 * Renders charity projects in a ListView: cover, critical badge, title, labels, donation count,
 * progress toward the target, participants, remaining days and an optional banner. Items with type
 * 3 are shown with raw counts and step strings. Other types pass their donation value through toKM
 * and divide the target by 1000. Tapping the cover logs two analytics events and opens the project
 * detail, and tapping the banner opens its URL in a web activity.
 */
package com.milelio.shanpao.ui.charity.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.charity.bean.CharityHomePageItem;

public class CharityHomePageAdapter extends CommonXListAdapter<CharityHomePageItem> {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_charit_home_page_item, parent, false);
            mHolder.mBG = (ImageView) convertView.findViewById(R.id.img_icon);
            mHolder.mCritical = (TextView) convertView.findViewById(R.id.tv_critical);
            mHolder.mItemTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
            mHolder.mLabel = (TextView) convertView.findViewById(R.id.tv_label);
            mHolder.mHasDonation = (TextView) convertView.findViewById(R.id.tv_has_donation);
            mHolder.tv_donation_limit = (TextView) convertView.findViewById(R.id.tv_donation_limit);
            mHolder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            mHolder.mPercentage = (TextView) convertView.findViewById(R.id.tv_percentage);
            mHolder.mCeiling = (TextView) convertView.findViewById(R.id.tv_ceiling);
            mHolder.mNumber = (TextView) convertView.findViewById(R.id.tv_number);
            mHolder.mDay = (TextView) convertView.findViewById(R.id.tv_day);
            mHolder.mAdImageView = (AdImageView) convertView.findViewById(R.id.iv_cover);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final CharityHomePageItem data = list.get(position);
        if (data != null) {
            DisplayUtil.display66(data.getPropaganda_pic(), mHolder.mBG);
            // Only an is_critical value of exactly 1 shows the badge.
            mHolder.mCritical.setVisibility(data.getIs_critical() == 1 ? View.VISIBLE : View.GONE);
            mHolder.mItemTitle.setText(data.getItem_name());
            // Each label is followed by the charity_spaces string, including the last one:
            // ["A","B"] gives "A"+sp+"B"+sp. getLabel() must not return null, and an empty list
            // gives empty text.
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < data.getLabel().size(); i++) {
                stringBuffer.append(data.getLabel().get(i));
                stringBuffer.append(context.getResources().getString(R.string.charity_spaces));
            }
            mHolder.mLabel.setText(stringBuffer.toString());

            // The donation line also shows when the user has joined (is_in == 1) even if no one
            // has donated yet, in which case it shows 0.
            if (data.getPeople_donated() > 0 || data.getIs_in() == 1) {
                mHolder.mHasDonation.setVisibility(View.VISIBLE);
                if (data.getType() == 3) {
                    mHolder.mHasDonation.setText(SportUtils.format(R.string.charity_has_donation_step, data.getPeople_donated()));
                } else {
                    mHolder.mHasDonation.setText(SportUtils.format(R.string.charity_has_donation, SportUtils.toKM(data.getPeople_donated())));
                }
            } else {

                mHolder.mHasDonation.setVisibility(View.GONE);
            }
            if (data.getType() == 3) {
                mHolder.tv_donation_limit.setText(R.string.charity_donation_ceiling_step);
            } else {
                mHolder.tv_donation_limit.setText(R.string.charity_donation_ceiling);
            }
            String percent = getPercent(data.getDonated_mileage(), data.getTarget_mileage());
            mHolder.mPercentage.setText(percent);
            // Float division, then truncation: 2500 of 10000 gives 0.25 × 100 = 25. A target of 0
            // gives NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            mHolder.mProgressBar.setProgress((int) ((data.getDonated_mileage() * 1f / data.getTarget_mileage()) * 100));
            if (data.getType() == 3) {
                mHolder.mCeiling.setText(String.valueOf(data.getTarget_mileage()));
            } else {
                // Integer division truncates: 12500 shows as 12.
                mHolder.mCeiling.setText(String.valueOf(data.getTarget_mileage() / 1000));
            }

            mHolder.mNumber.setText(String.valueOf(data.getEntry_num()));
            // An end_time of 0 shows the unlimited text instead of remain_day.
            if (data.getEnd_time() != 0) {
                mHolder.mDay.setText(String.valueOf(data.getRemain_day()));
            } else {
                mHolder.mDay.setText(R.string.charit_unlimited);
            }

            // The banner shows only when dynamic exists and both its picture and its URL are
            // non-empty. Otherwise it is hidden, which also resets recycled rows.
            if (data.getDynamic() != null && !TextUtils.isEmpty(data.getDynamic().getDynamic_pic()) && !TextUtils.isEmpty(data.getDynamic().getDynamic_url())) {
                mHolder.mAdImageView.setVisibility(View.VISIBLE);
                DisplayUtil.display66(data.getDynamic().getDynamic_pic(), mHolder.mAdImageView);
                mHolder.mAdImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoTo.toWebActivity(context, data.getDynamic().getDynamic_url(), false, data.getDynamic().getDynamic_title());
                    }
                });
            } else {
                mHolder.mAdImageView.setVisibility(View.GONE);
            }
            mHolder.mBG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analy.onEvent("fund_project_slide", "fund_project_id", data.getItem_id());
                    Analy.onEvent("fund_project_details_slide", "fund_project_id", data.getItem_id());
                    // The cast requires the adapter's context to be an Activity. item_id is
                    // narrowed to int for the detail screen.
                    GoTo.toCharityDetailActivity((Activity) context, (int) data.getItem_id());
                }
            });
        }


        return convertView;
    }

    /**
     * Computes the share as a float percentage and passes it to the charty_2 format string, then
     * appends "%". For 1 of 3, 33.333334 is handed to the format. A totalCount of 0 passes NaN or
     * Infinity.
     */
    public static String getPercent(long currentCount, long totalCount) {
        String data = SportUtils.format(R.string.charty_2, currentCount * 1f / totalCount * 100);
        return data + "%";
    }

    private class ViewHolder {
        private ImageView mBG;
        private TextView mCritical;
        private TextView mItemTitle;
        private TextView mLabel;
        private TextView mHasDonation;
        private TextView tv_donation_limit;
        private ProgressBar mProgressBar;
        private TextView mPercentage;
        private TextView mCeiling;
        private TextView mNumber;
        private TextView mDay;
        private AdImageView mAdImageView;
    }

}
