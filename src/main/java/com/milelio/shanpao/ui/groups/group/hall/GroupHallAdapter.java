/*
 * Builds the group hall's sticky-header list from GroupHallType rows: a head row, one row per
 * group, and an empty-state row when no groups arrive. setData converts each Group in a
 * GroupAllResponse into a Type_Group row; with reset it first clears the list and puts back the
 * head row, then handleEmpty may append the empty row. getView picks a view holder by each row's
 * type. For the head row it binds a tip line whose wording and visibility come from the region
 * type and city name stored by refreshRecommendTips. Sticky headers are blank views grouped by
 * each row's group_type.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.Group;
import com.milelio.shanpao.ui.groups.company.GroupItemViewHolder;
import com.milelio.shanpao.ui.groups.group.all.GroupAllResponse;
import com.milelio.shanpao.ui.groups.group.hall.holder.EmptyViewHolder;
import com.milelio.shanpao.ui.groups.group.hall.holder.SpaceViewHolder;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class GroupHallAdapter extends CommonXListAdapter<GroupHallType> implements StickyListHeadersAdapter {

    /**
     * Attached to the head row's tip text on every bind, so a listener set later takes effect at
     * the next redraw.
     */
    private View.OnClickListener mSwitchCityListener;
    /**
     * Inserted into the tip through String.format; empty until refreshRecommendTips supplies a
     * name.
     */
    private String mRecommendCityName = "";
    /**
     * Region type from refreshRecommendTips. 2 or 4 shows the tip. 4 also picks the no-location
     * wording and stops handleEmpty from adding the empty row.
     */
    private int mRecommendCityType;
    /**
     * Handed to each GroupItemViewHolder only when it is created, so recycled rows keep the value
     * they were built with.
     */
    private boolean mIsShowLabel;

    public void setSwitchCityListener(View.OnClickListener switchCityListener) {
        this.mSwitchCityListener = switchCityListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type field doubles as the view type, so a recycled view only comes back to a
        // row of the same type.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every type value in use: TYPE_HEAD 0, Type_Group 1, TYPE_EMPTY 2
        // and Type_Space 4. So 5 covers them even though no type constant takes 3.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = null;
        if (convertView == null) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == GroupHallType.Type_Group) {
                viewHolder = new GroupItemViewHolder();
                ((GroupItemViewHolder) viewHolder).setShowLabel(mIsShowLabel);
            } else if (itemViewType == GroupHallType.Type_Space) {
                viewHolder = new SpaceViewHolder();
            } else if (itemViewType == GroupHallType.TYPE_HEAD) {
                viewHolder = new GroupHallTitleViewHolder();
            } else if (itemViewType == GroupHallType.TYPE_EMPTY) {
                viewHolder = new EmptyViewHolder();
            }
            // A type with no matching holder produces no view at all.
            if (viewHolder == null)
                return null;

            // The recycled branch reads the holder back with getTag, so it depends on initView
            // having stored the holder as the view's tag.
            convertView = viewHolder.initView(context, inflater, parent);

        } else {
            viewHolder = (CommonViewHolder) convertView.getTag();
        }
        if (viewHolder instanceof GroupItemViewHolder) {
            GroupHallType item = getItem(position);
            // Decides the divider line. A row in the "my" section hides it when the next row is
            // not a group row. Every other row shows it, including the last one. Example: a
            // Group_Type_My row at 3 followed by a Type_Space row at 4 gets its line hidden.
            int positionNext = position + 1;
            if (positionNext < getCount()) {
                if (item.group_type == GroupHallType.Group_Type_My) {
                    GroupHallType itemNext = getItem(positionNext);
                    if (itemNext.type == GroupHallType.Type_Group) {

                        ((GroupItemViewHolder) viewHolder).v_line.setVisibility(View.VISIBLE);
                    } else {
                        ((GroupItemViewHolder) viewHolder).v_line.setVisibility(View.GONE);
                    }
                } else {
                    ((GroupItemViewHolder) viewHolder).v_line.setVisibility(View.VISIBLE);
                }
            } else {
                ((GroupItemViewHolder) viewHolder).v_line.setVisibility(View.VISIBLE);
            }
            ((GroupItemViewHolder) viewHolder).setData(item.group);

        } else if (viewHolder instanceof GroupHallTitleViewHolder
                ) {
            // The head row's label is fixed, but the tip is rebound each time, so values from
            // refreshRecommendTips appear after its notifyDataSetChanged.
            GroupHallTitleViewHolder holder = (GroupHallTitleViewHolder) viewHolder;
            holder.lable.setText(R.string.group_neargroup);
            holder.tv_tip_more.setVisibility(View.GONE);
            holder.view_10line.setVisibility(View.VISIBLE);
            holder.tvRecommendTips.setOnClickListener(mSwitchCityListener);
            bindTips(holder.tvRecommendTips);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Headers are empty views, so the sticky header only marks the section without drawing
        // anything.
        View view = new View(parent.getContext());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky library groups consecutive rows with equal ids under one header. Head and
        // empty rows share Group_Type_Null (-1), while rows from setData get Group_Type_list (3).
        return getItem(position).group_type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void setData(GroupAllResponse response, boolean reset) {
        // A null response or a null list leaves the current rows untouched, even when reset was
        // requested.
        if (!checkResponse(response)) {
            return;
        }
        // Without reset the new rows are appended after the existing ones, which lets a later page
        // extend the list.
        if (reset) {
            reset();
        }
        list.addAll(convert(response));
        handleEmpty();
        notifyDataSetChanged();
    }

    private void handleEmpty() {
        // A size of 1 means only the head row is present. Example: reset plus an empty group list
        // gives [head], which becomes [head, empty]. Region type 4 skips this and leaves the head
        // row alone.
        if (list.size() == 1 && mRecommendCityType != 4) {
            list.add(getEmptyElement());
        }
    }

    private void reset() {
        list.clear();
        list.add(getHeadElement());
    }

    private GroupHallType getEmptyElement() {
        GroupHallType element = new GroupHallType();
        element.type = GroupHallType.TYPE_EMPTY;
        element.group_type = GroupHallType.Group_Type_Null;
        return element;
    }

    private GroupHallType getHeadElement() {
        GroupHallType element = new GroupHallType();
        element.type = GroupHallType.TYPE_HEAD;
        element.group_type = GroupHallType.Group_Type_Null;
        return element;
    }


    /**
     * Each Group becomes one Type_Group row in the Group_Type_list section, in the response's
     * order; an empty list gives no rows.
     */
    private List<GroupHallType> convert(GroupAllResponse response) {
        List<Group> lst = response.getList();
        List<GroupHallType> result = new ArrayList<GroupHallType>();
        GroupHallType bean;
        for (Group info : lst) {
            bean = new GroupHallType();
            bean.type = GroupHallType.Type_Group;
            bean.group_type = GroupHallType.Group_Type_list;
            bean.group = info;
            result.add(bean);
        }
        return result;
    }

    private boolean checkResponse(GroupAllResponse response) {
        if (response != null && response.getList() != null) {
            return true;
        }
        return false;
    }


    public void setShowLabel(boolean showLabel) {
        this.mIsShowLabel = showLabel;
    }


    /**
     * Stores the region type and city, then redraws so the head row rebinds its tip with them.
     */
    public void refreshRecommendTips(int regionType, String cityName) {
        SLog.i("GroupHall ", "refreshRecommendTips: type\t" + regionType + " \t city\t" + cityName);
        this.mRecommendCityType = regionType;
        this.mRecommendCityName = cityName;
        notifyDataSetChanged();
    }

    private void bindTips(TextView tvRecommendTips) {
        // Example: type 2 with city X shows group_recommend_switch formatted with X, with the
        // group_recommend_choose_region text highlighted. Type 4 uses
        // group_recommend_switch_no_location and group_recommend_choose_city instead. Any other
        // type hides the tip.
        boolean typeNeedShowTips = (mRecommendCityType == 2) || (mRecommendCityType == 4);

        boolean typeNeedLocationChanged = mRecommendCityType == 4;
        tvRecommendTips.setVisibility(typeNeedShowTips ? View.VISIBLE : View.GONE);
        if (typeNeedShowTips) {
            int tipsRes = typeNeedLocationChanged ? R.string.group_recommend_switch_no_location : R.string.group_recommend_switch;
            int patternRes = typeNeedLocationChanged ? R.string.group_recommend_choose_city : R.string.group_recommend_choose_region;
            // The tip resource is a format string that receives the stored city name.
            String tips = String.format(AppUtils.getResources().getString(tipsRes), mRecommendCityName);
            String pattern = AppUtils.getResources().getString(patternRes);
            tvRecommendTips.setText(getTipsSpannable(tips, pattern));
        }
    }

    private SpannableString getTipsSpannable(String tips, String pattern) {
        // An empty tip or pattern gives no spannable, so the TextView receives null.
        if (TextUtils.isEmpty(tips) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        // Both spans cover the first occurrence of pattern in tips. Example: a 4-character pattern
        // found at index 10 is coloured and underlined over characters 10 to 13.
        int index = tips.indexOf(pattern);
        SpannableString spannableString = new SpannableString(tips);
        int colorInt = AppUtils.getResources().getColor(R.color.skin_high_light);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(colorInt);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(foregroundColorSpan1, index, index + pattern.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan, index, index + pattern.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
