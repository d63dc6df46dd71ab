/*
 * Lists a user's donation history with two row kinds chosen by each item's data_type: a year
 * header and a donation entry. getView builds the matching CommonViewHolder only for a new row,
 * and initView supplies the view. Recycled rows get their holder back from the view's tag, so
 * initView must have stored it there. Every call then rebinds through setData.
 */
package com.milelio.shanpao.ui.charity.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.charity.bean.GetUserDonateItem;

public class CharityMyAdapter extends CommonXListAdapter<GetUserDonateItem> {
    /**
     * These must match the data_type values. Because getViewTypeCount returns 2, getItemViewType
     * must give 0 or 1 for ListView's recycling to work.
     */
    public static final int VIEW_HEADER = 0;
    public static final int VIEW_LIST = 1;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        GetUserDonateItem feed = getItem(position);
        return feed.data_type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder mHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case VIEW_HEADER:
                    mHolder = new HeaderViewHolder();
                    break;
                case VIEW_LIST:
                    mHolder = new ListViewHolder();
                    break;
                // An unknown type falls back to the list layout.
                default:
                    mHolder = new ListViewHolder();
                    break;
            }
            convertView = mHolder.initView(context);
        } else {
            mHolder = (CommonViewHolder) convertView.getTag();
        }

        mHolder.setData(getItem(position), position);
        return convertView;
    }

    private class HeaderViewHolder extends CommonViewHolder<GetUserDonateItem> {
        private TextView mYear;

        @Override
        public int getContentView() {
            return R.layout.charity_my_help_head;
        }

        @Override
        protected void INIT(View view) {
            mYear = (TextView) view.findViewById(R.id.charity_tv_help_year);
        }

        @Override
        public void setData(GetUserDonateItem data, int position) {
            if (data != null) {
                mYear.setText(data.year);
            }
        }
    }

    private class ListViewHolder extends CommonViewHolder<GetUserDonateItem> {
        private TextView mTime1;
        private TextView mTime2;
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mContentKM;
        private TextView mContentMoney;

        @Override
        public int getContentView() {
            return R.layout.charity_my_list_item;
        }

        @Override
        protected void INIT(View view) {
            mTime1 = (TextView) view.findViewById(R.id.tv_time1);
            mTime2 = (TextView) view.findViewById(R.id.tv_time2);
            mIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mContentKM = (TextView) view.findViewById(R.id.tv_content_kilometers);
            mContentMoney = (TextView) view.findViewById(R.id.tv_content_money);
        }

        @Override
        public void setData(GetUserDonateItem data, int position) {
            if (data != null) {
                // Both lines format the same donate_time, split into two differently formatted
                // date parts.
                mTime1.setText(SportUtils.toDateMD_(data.getDonate_time()));
                mTime2.setText(SportUtils.toDate3(data.getDonate_time()));
                // An empty item_name clears every field, so a recycled row shows nothing stale.
                // getItem_name() must not return null.
                if (data.getItem_name().length() > 0) {
                    mTitle.setText(SportUtils.format(R.string.charity_help, data.getItem_name()));
                    mTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    DisplayUtil.display66(data.getItem_logo(), mIcon);
                    mContentKM.setText(SportUtils.format(R.string.charity_help_km, SportUtils.toKM(data.getDonated_value())));

                    // The highlight span starts at index 2, so the first two characters of the
                    // formatted money text keep their default color. For a 10-character string,
                    // chars 2–9 get skin_high_light.
                    String money = SportUtils.format(R.string.charity_help_money, SportUtils.toCash¥FloatCharity(data.getWorth_money()));
                    SpannableString msp1 = new SpannableString(money);
                    msp1.setSpan(new ForegroundColorSpan(CharityMyAdapter.this.context.getResources().getColor(R.color.skin_high_light)), 2, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContentMoney.setText(msp1);
                } else {
                    mTitle.setText("");
                    mIcon.setImageDrawable(null);
                    mContentKM.setText("");
                    mContentMoney.setText("");
                }

            }
        }
    }

}
