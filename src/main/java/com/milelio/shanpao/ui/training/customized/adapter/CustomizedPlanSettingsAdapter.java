/*
 * Expandable list adapter for a five-group settings form. Groups 0 to 2 hold selectable options,
 * group 3 shows height and weight plus a confirm row, and group 4 shows a start date. Titles and
 * child labels are loaded from string resources in the constructor. Each child list starts with a
 * description row at index 0, so option values map to child positions offset by one. Callers mark
 * picked groups with updateSelectedState and push new values with updateData, which invalidates
 * the list so every view is rebuilt. Height, weight and date come from modifiedBean when it holds
 * them, and from the constructor's defaultResponse otherwise. Each view is inflated fresh;
 * convertView is not reused.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.time.DateUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanSettingsBean;
import com.milelio.shanpao.ui.training.customized.view.impl.CustomizedPlanSettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomizedPlanSettingsAdapter extends BaseExpandableListAdapter {

    private List<String> groupList = new ArrayList<>();
    private List<ArrayList<String>> childList = new ArrayList<>();
    /**
     * Indexed by group position, with five entries. Only the first three are counted by
     * getSelectedCount and read by getGroupView.
     */
    private List<Boolean> checkedList = new ArrayList<>();  //判断组中的item是否是选中状态，供child选中指示标识使用

    private Context mContext;
    private static final int GROUP_TYPE_HEAD = 0;
    private static final int GROUP_TYPE_NORMAL = 1;
    private static final int CHILD_TYPE_HEAD = 0;
    private static final int CHILD_TYPE_ITEM = 1;
    private static final int CHILD_TYPE_PERSONAL = 2;
    private static final int CHILD_TYPE_CONFIRM = 3;
    /**
     * The bean passed to the constructor. It supplies fallback height, weight and date and places
     * the default tag in group 0. It must be non-null, because view building reads its fields
     * without a check.
     */
    private CustomizedPlanSettingsBean defaultResponse;
    /**
     * The latest values from updateData, null before the first call. Groups 0 to 2 read it without
     * a null check once their checkedList entry is true, so updateData must have run before
     * updateSelectedState marks those groups.
     */
    private CustomizedPlanSettingsBean modifiedBean;
    private CustomizedPlanSettingsActivity.OnConfirmClickedListener confirmClickedListener;

    public CustomizedPlanSettingsAdapter (Context context,CustomizedPlanSettingsBean bean){
        // initData and initChildList both load strings through mContext, so it must be set before
        // they run.
        mContext = context;
        initData();
        initChildList();
        defaultResponse = bean;
    }

    public void setConfirmListener(CustomizedPlanSettingsActivity.OnConfirmClickedListener listener) {
        confirmClickedListener = listener;
    }

    public void updateSelectedState(int groupPosition) {
        // No method sets an entry back to false, so a group stays marked once picked.
        // groupPosition must be 0 to 4, the size of checkedList.
        checkedList.set(groupPosition,true);              //若点击了某个选项，该position的选中状态将置为true
    }

    /**
     * @return 已选中的个数
     */
    public int getSelectedCount() {
        int count = 0;
        // Only groups 0 to 2 are counted. Groups 3 and 4 always show a value, which is why 2 is
        // added. Example: picks in groups 0 and 2 give 2 + 2 = 4. The result ranges from 2 to 5.
        for(int i = 0;i < 3;i ++) {
            if(checkedList.get(i)) {
                ++count;
            }
        }
        return count + 2;           //默认选中两项
    }

    public void updateData(CustomizedPlanSettingsBean bean) {
        // Only the bean reference changes here; checkedList is untouched. Invalidating makes the
        // list call getGroupView and getChildView again, so they re-read the new bean.
        modifiedBean = bean;
        notifyDataSetInvalidated();
    }

    //组标题
    private void initData() {
        // The order of these additions fixes the groupPosition numbers that every switch statement
        // below relies on.
        groupList.add(mContext.getString(R.string.customized_settings_train_intensity));
        groupList.add(mContext.getString(R.string.customized_settings_use_apparatus));
        groupList.add(mContext.getString(R.string.customized_settings_is_run));
        groupList.add(mContext.getString(R.string.customized_settings_personal_info));
        groupList.add(mContext.getString(R.string.customized_settings_start_time));

        //逻辑上5个
        for(int j = 0;j < 5;j++) {
            checkedList.add(false);         //总的组中item个数
        }
    }

    private void initChildList() {
        //0 健身强度 children
        ArrayList<String> item1 = new ArrayList<String>();
        // Index 0 of each child list is the description shown by the head row, and options start
        // at index 1.
        item1.add(mContext.getString(R.string.customized_settings_train_intensity_desc));
        item1.add(mContext.getString(R.string.customized_settings_intensity_low));
        item1.add(mContext.getString(R.string.customized_settings_intensity_mid));
        item1.add(mContext.getString(R.string.customized_settings_intensity_high));
        childList.add(item1);

        //1 是否使用健身器械 children
        ArrayList<String> item2 = new ArrayList<String>();
        item2.add(mContext.getString(R.string.customized_settings_apparatus_desc));
        item2.add(mContext.getString(R.string.customized_settings_apparatus_no));
        item2.add(mContext.getString(R.string.customized_settings_apparatus_has));
        childList.add(item2);

        //2 是否跑 children
        ArrayList<String> item3 = new ArrayList<String>();
        item3.add(mContext.getString(R.string.customized_settings_run_desc));
        item3.add(mContext.getString(R.string.customized_settings_run_with));
        item3.add(mContext.getString(R.string.customized_settings_run_without));
        childList.add(item3);

        //3 个人信息 children
        ArrayList<String> item4 = new ArrayList<String>();
        item4.add(mContext.getString(R.string.customized_settings_personal_desc));
        item4.add(mContext.getString(R.string.customized_settings_personal_height));
        item4.add(mContext.getString(R.string.customized_settings_personal_weight));
        item4.add("");      //多一项，为了显示确认按钮子布局
        childList.add(item4);

        //4 开始时间 children
        ArrayList<String> item5 = new ArrayList<String>();
        // Group 4 gets an empty list, so getChildrenCount returns 0 for it and it has no child
        // rows.
        childList.add(item5);
    }

    //第几组的子item个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the list size, or 0 when the list is empty. Group 3 gives 4 because of its extra
        // entry.
        if (childList.get(groupPosition) != null && childList.get(groupPosition).size() > 0) {
            return childList.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition,int childPosition,boolean isLastChild,View convertView,ViewGroup parent) {
        View view = null;
        // The type chooses which of four layouts is inflated. getChildTypeCount returns 4 to cover
        // CHILD_TYPE_HEAD through CHILD_TYPE_CONFIRM.
        int childType = getChildType(groupPosition,childPosition);
        if (childType == CHILD_TYPE_HEAD) {    //第一项，头视图
            view = LayoutInflater.from(mContext).inflate(R.layout.customized_train_plan_child_head_view, parent,false);
            TextView childDesc = (TextView) view.findViewById(R.id.child_desc);

            View divider = view.findViewById(R.id.child_divider);
            if (groupPosition == 3) {        //第4项则不显示分隔线
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            initChildViewHead(groupPosition,childPosition,childDesc);
        } else if(childType == CHILD_TYPE_PERSONAL) {   //第四项个人信息children，第2/3项可编辑
            view = LayoutInflater.from(mContext).inflate(R.layout.customized_train_plan_settings_child_weight_and_height_view,parent,false);
            TextView childText = (TextView) view.findViewById(R.id.child_item_text);
            initChildViewText(groupPosition,childPosition,childText);
            childText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //添加下划线效果

            TextView childValue = (TextView) view.findViewById(R.id.child_value);
            // The typeface is loaded from assets on every call for a personal row, so the font
            // file must exist under assets/fonts.
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/BebasNeueBold.ttf");
            childValue.setTypeface(typeFace);
            // A positive modified height decides the source for both rows. In that case height and
            // weight both come from modifiedBean; otherwise both come from defaultResponse.
            // Example: with modifiedBean.height 0, the default height and weight are shown even if
            // a modified weight is set.
            if (modifiedBean != null && modifiedBean.height > 0) {
                if(childPosition == 1) {
                    childValue.setText(mContext.getString(R.string.customized_settings_height,modifiedBean.height));
                } else if(childPosition == 2) {
                    childValue.setText(mContext.getString(R.string.customized_settings_weight,modifiedBean.weight));
                }
            } else {
                if(childPosition == 1) {
                    childValue.setText(mContext.getString(R.string.customized_settings_height,defaultResponse.height));
                } else if(childPosition == 2) {
                    childValue.setText(mContext.getString(R.string.customized_settings_weight,defaultResponse.weight));
                }
            }
        } else if(childType == CHILD_TYPE_CONFIRM) {    //第四项个人信息children，第4项视图：包含一个选中的勾，用作确认输入，确认弹框信息消失

            view = LayoutInflater.from(mContext).inflate(R.layout.customized_train_plan_settings_child_confirm_view,parent,false);
            ImageView confirmChild = (ImageView) view.findViewById(R.id.child_confirm);

            // Each tap sends both analytics events, then notifies the listener if one has been
            // set.
            confirmChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analy.onEvent("plansettings_personaldata_confirm");
                    Analy.onEvent("plansettings_starttime_confirm");
                    if (confirmClickedListener != null) {
                        confirmClickedListener.onConfirm();
                    }
                }
            });
        } else {                                        //每组的可选项
            view = LayoutInflater.from(mContext).inflate(R.layout.customized_train_plan_settings_child_item_view, parent,false);
            TextView childText = (TextView) view.findViewById(R.id.child_item_text);
            TextView defaultTag = (TextView) view.findViewById(R.id.default_tag);
            ImageView checkedImage = (ImageView) view.findViewById(R.id.child_item_check);
            // Marker visibility is set per group before the label text is filled in.
            initDefaultSelected(groupPosition,childPosition,defaultTag,checkedImage);
            initChildViewText(groupPosition,childPosition,childText);
        }
        return view;
    }

    private void initDefaultSelected(int groupPosition,int childPosition,TextView defaultTag,ImageView checkedImage) {
        switch (groupPosition) {
            case 0 :     //0 健身强度 children
                // Option values are zero-based, while option rows start at child 1, hence
                // childPosition - 1. Example: a default strength of 1 puts the tag on child 2.
                if(defaultResponse.strength == childPosition - 1) {
                    defaultTag.setVisibility(View.VISIBLE);
                } else {
                    defaultTag.setVisibility(View.GONE);
                }
                if(modifiedBean != null && modifiedBean.strength >= 0) {
                    // A check mark needs both a matching value and the group marked in
                    // checkedList. A value in modifiedBean alone shows no mark until
                    // updateSelectedState is called for that group.
                    if(modifiedBean.strength == childPosition - 1 && checkedList.get(groupPosition)) {
                        checkedImage.setVisibility(View.VISIBLE);
                    } else {
                        checkedImage.setVisibility(View.GONE);
                    }
                } else {
                    checkedImage.setVisibility(View.GONE);
                }
                break;
            case 1 :     //1 是否使用健身器械 children
                defaultTag.setVisibility(View.GONE);
                if(modifiedBean != null && modifiedBean.appliance >= 0) {
                    // The same offset as strength applies: appliance 0 checks child 1 and
                    // appliance 1 checks child 2.
                    if(modifiedBean.appliance == childPosition - 1 && checkedList.get(groupPosition)) {
                        checkedImage.setVisibility(View.VISIBLE);
                    } else {
                        checkedImage.setVisibility(View.GONE);
                    }
                } else {
                    checkedImage.setVisibility(View.GONE);
                }
                break;
            case 2 :     //2 是否跑 children
                defaultTag.setVisibility(View.GONE);
                if(modifiedBean != null && modifiedBean.isRun >= 0) {
                    // isRun maps in reverse. Example: isRun 0 gives 2 - 0 = 2, the second option
                    // row, and isRun 1 gives the first option row.
                    if(modifiedBean.isRun == 2 - childPosition && checkedList.get(groupPosition)) {
                        checkedImage.setVisibility(View.VISIBLE);
                    } else {
                        checkedImage.setVisibility(View.GONE);
                    }
                } else {
                    checkedImage.setVisibility(View.GONE);
                }
                break;
            case 3:   //3 个人信息 children
                defaultTag.setVisibility(View.GONE);
                checkedImage.setVisibility(View.GONE);
                break;
            case 4 :   //4 开始时间 children
                checkedImage.setVisibility(View.GONE);
                defaultTag.setVisibility(View.GONE);
                break;
        }
    }

    private void initChildViewText(int groupPosition,int childPosition,TextView childText) {
        childText.setText(childList.get(groupPosition).get(childPosition));
    }

    private void initChildViewHead(int groupPosition,int childPosition,TextView childDesc) {
        childDesc.setText(childList.get(groupPosition).get(childPosition));
    }

    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        // Fixed at 5 to match the sizes of groupList and checkedList built in initData.
        return 5;
    }

    @Override
    public View getGroupView(int groupPosition,boolean isExpanded,View convertView,ViewGroup parent) {
        View view = null;
        // Only group 0 uses the head layout. Both layouts must contain checked_result,
        // item_indicator and group_title, because those are looked up below and used without
        // checks.
        int type = getGroupType(groupPosition);
        if(type == GROUP_TYPE_HEAD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.customized_train_plan_settings_group_head_view, parent,false);
        } else {    //后面
            view = LayoutInflater.from(mContext).inflate(R.layout.customized_train_plan_settings_group_item_view, parent,false);
        }
        TextView checkedResult = (TextView) view.findViewById(R.id.checked_result);
        switch (groupPosition) {
            case 0 :     //0 健身强度 group
                //根据选择的item来决定
                if(checkedList.get(0)) {    //若有选择点击
                    ImageView image = (ImageView) view.findViewById(R.id.item_indicator);
                    image.setImageResource(R.drawable.train_setting_icon_selected1);
                    // The picked strength is shifted by one to skip the description at child 0.
                    // Example: strength 2 shows child 3, the high-intensity label.
                    checkedResult.setText(mContext.getString(R.string.customized_settings_selected_text,childList.get(groupPosition).get(modifiedBean.strength + 1)));
                    checkedResult.setVisibility(View.VISIBLE);
                } else {
                    checkedResult.setVisibility(View.GONE);
                    ImageView image = (ImageView) view.findViewById(R.id.item_indicator);
                    image.setImageResource(R.drawable.train_setting_icon_normal1);
                }
                break;
            case 1 :     //1 是否使用健身器械 group
                if(checkedList.get(1)) {
                    checkedResult.setVisibility(View.VISIBLE);
                    // Same offset by one as strength: appliance 0 shows child 1.
                    checkedResult.setText(mContext.getString(R.string.customized_settings_selected_text,childList.get(groupPosition).get(modifiedBean.appliance + 1)));

                    ImageView image = (ImageView) view.findViewById(R.id.item_indicator);
                    image.setImageResource(R.drawable.train_setting_icon_selected2);
                } else {
                    checkedResult.setVisibility(View.GONE);
                    ImageView image = (ImageView) view.findViewById(R.id.item_indicator);
                    image.setImageResource(R.drawable.train_setting_icon_normal2);
                }
                break;
            case 2 :     //2 是否跑 group
                if(checkedList.get(2)) {
                    checkedResult.setVisibility(View.VISIBLE);
                    // Same reverse mapping as in initDefaultSelected: isRun 1 shows child 1 and
                    // isRun 0 shows child 2.
                    checkedResult.setText(mContext.getString(R.string.customized_settings_selected_text,childList.get(groupPosition).get(2 - modifiedBean.isRun)));

                    ImageView image = (ImageView) view.findViewById(R.id.item_indicator);
                    image.setImageResource(R.drawable.train_setting_icon_selected3);
                } else {
                    checkedResult.setVisibility(View.GONE);
                    ImageView image = (ImageView) view.findViewById(R.id.item_indicator);
                    image.setImageResource(R.drawable.train_setting_icon_normal3);
                }
                break;
            case 3 :     //3 个人信息 group
                // Groups 3 and 4 always show a result and a selected icon, which matches
                // getSelectedCount counting them as already picked.
                checkedResult.setVisibility(View.VISIBLE);
                // Modified values are shown only when height and weight are both positive and
                // isConfirmed is set. Otherwise the default pair is shown, so unconfirmed edits do
                // not appear in the header.
                if(modifiedBean != null && modifiedBean.height > 0 && modifiedBean.weight > 0 && modifiedBean.isConfirmed) {      //若别的值有变，判断是否有给默认值，返回null的判断
                    checkedResult.setText(mContext.getString(R.string.customized_settings_height_and_weight_selected_text,modifiedBean.height,modifiedBean.weight));
                } else {
                    checkedResult.setText(mContext.getString(R.string.customized_settings_height_and_weight_selected_text,defaultResponse.height,defaultResponse.weight));
                }
                ImageView image3 = (ImageView) view.findViewById(R.id.item_indicator);
                image3.setImageResource(R.drawable.train_setting_icon_selected4);
                break;
            case 4 :        //4 开始时间 group
                checkedResult.setVisibility(View.VISIBLE);
                // Only the date result gets 5 dp of right padding.
                checkedResult.setPadding(0, 0, DisplayUtils.dp2px(5.0F), 0);
                if(modifiedBean != null && modifiedBean.startTime > 0) {      //若别的值有变，判断是否有给默认值，返回null的判断
                    // startTime is multiplied by 1000L, so it is held in seconds and becomes
                    // milliseconds for DateUtils.format; the long literal makes the multiplication
                    // use long arithmetic. The date pattern itself comes from a string resource.
                    checkedResult.setText(mContext.getString(R.string.customized_settings_date,DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_ch_yyyy_MM_dd),modifiedBean.startTime * 1000L)));
                } else {
                    checkedResult.setText(mContext.getString(R.string.customized_settings_date,DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_ch_yyyy_MM_dd),defaultResponse.startTime * 1000L)));
                }
                checkedResult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                ImageView image4 = (ImageView) view.findViewById(R.id.item_indicator);
                image4.setImageResource( R.drawable.train_setting_icon_selected5);
                break;
        }
        TextView title = (TextView) view.findViewById(R.id.group_title);
        // The title is set after the switch and applies to every group, including the head layout
        // of group 0.
        title.setText(groupList.get(groupPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition,int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list that ids may change between data updates, so it does not
        // rely on them when views are rebuilt.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        //group展开时将触发
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        //group折叠时将触发
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getChildTypeCount() {
        // Must equal the number of distinct values getChildType can return, here 0 to 3.
        return 4;
    }

    @Override
    public int getGroupTypeCount() {
        // Must match getMyGroupType, which returns only 0 or 1.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return getMyChildType(groupPosition,childPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        return getMyGroupType(groupPosition);
    }

    private int getMyGroupType(int groupPosition) {
        if(groupPosition == 0) {
            return GROUP_TYPE_HEAD;
        }
        return GROUP_TYPE_NORMAL;
    }

    private int getMyChildType(int groupPosition,int childPosition) {
        // Row 0 of every group is the head row, and this check runs before the group 3 rules.
        if(childPosition == 0) {
            return CHILD_TYPE_HEAD;
        }
        // In group 3, row 3 is the added empty entry and becomes the confirm row, while rows 1 and
        // 2 become the height and weight rows.
        if(groupPosition == 3 && childPosition > 0) {     //个人信息，底部确认按钮那一项
            if(childPosition == 3) {
                return CHILD_TYPE_CONFIRM;
            }
            return CHILD_TYPE_PERSONAL;
        }
        // All remaining rows, the options in groups 0 to 2, use the plain item layout.
        return CHILD_TYPE_ITEM;
    }
}
