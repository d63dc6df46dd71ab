/*
 * Shows a three-group expandable settings list where the user picks body parts, available
 * equipment and whether to add a running plan, and records those picks. Each group has one child
 * row: a three-column grid of tags whose adapter receives the shared click listener. That listener
 * changes the checked and disabled flags on this adapter's copied beans and keeps three
 * insertion-ordered maps in selectedList (index 0 body parts, 1 equipment, 2 running) from type to
 * display name. After each tap it reports whether all three maps are non-empty to the next-button
 * listener and redraws everything. The hint listener must be set before any body, equipment or
 * running tag is clicked, because the click handler calls it without a null check.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizePlanChoiceSettingFragment;
import com.milelio.shanpao.ui.training.home.adapter.TrainFilterNormalDialogTagDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class TrainCustomizePlanChoiceSettingAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    /**
     * Source response; initData copies its beans into the lists below, so the click handler
     * changes flags on those copies and not on the beans held here.
     */
    private CustomizedTrainingChoiceResponse mData;
    /**
     * Position in this list must match each bean's index field, because the click handler looks
     * beans up with tag.index instead of searching.
     */
    private List<CustomizedTrainingChoiceResponse.BodyPartBean> bodyList = new ArrayList<>();
    private List
            <CustomizedTrainingChoiceResponse.MachineBean> machineList = new ArrayList<>();
    private List<CustomizedTrainingChoiceResponse.RunBean> runList = new ArrayList<>();
    private List<String> groupList;
    /**
     * Three maps whose positions match the group positions; LinkedHashMap keeps insertion order,
     * which is the order names appear in the group header.
     */
    private List<LinkedHashMap<Integer, String>> selectedList = new ArrayList<>();
    private TrainCustomizePlanChoiceSettingFragment.OnNextButtonStateListener buttonStateListener;
    private TrainCustomizePlanChoiceSettingFragment.OnHintTextListener hintTextListener;


    /**
     * The context is used both to inflate rows and to read hint strings in the click handler.
     */
    public TrainCustomizePlanChoiceSettingAdapter(Context context, CustomizedTrainingChoiceResponse data) {
        mContext = context;
        mData = data;
        // Builds the bean lists, group titles and default selection, so the adapter is ready
        // before the list first asks for views.
        initData();
    }

    public void setButtonStateListener(TrainCustomizePlanChoiceSettingFragment.OnNextButtonStateListener listener) {
        this.buttonStateListener = listener;
    }

    public void setHintContentListener(TrainCustomizePlanChoiceSettingFragment.OnHintTextListener listener) {
        this.hintTextListener = listener;
    }

    /**
     * Copies only isChecked, index and type/name from each response bean; a null or empty response
     * list leaves the matching local list empty, which gives an empty grid for that group.
     */
    public void initData() {
        bodyList.clear();
        if (mData.bodyPartList != null && !mData.bodyPartList.isEmpty()) {
            for (int i = 0; i < mData.bodyPartList.size(); i++) {
                CustomizedTrainingChoiceResponse.BodyPartBean bean = new CustomizedTrainingChoiceResponse.BodyPartBean();
                bean.isChecked = mData.bodyPartList.get(i).isChecked;
                bean.index = mData.bodyPartList.get(i).index;
                bean.partType = mData.bodyPartList.get(i).partType;
                bean.partName = mData.bodyPartList.get(i).partName;
                bodyList.add(bean);
            }
        }

        machineList.clear();
        if (mData.machineList != null && !mData.machineList.isEmpty()) {
            for (int i = 0; i < mData.machineList.size(); i++) {
                CustomizedTrainingChoiceResponse.MachineBean bean = new CustomizedTrainingChoiceResponse.MachineBean();
                bean.isChecked = mData.machineList.get(i).isChecked;
                bean.index = mData.machineList.get(i).index;
                bean.machineType = mData.machineList.get(i).machineType;
                bean.machineName = mData.machineList.get(i).machineName;
                machineList.add(bean);
            }
        }

        // The two running choices are type 0 (yes) and type 1 (no); type is also the key stored in
        // selectedList.get(2) and matches the list position.
        runList.add(new CustomizedTrainingChoiceResponse.RunBean(0, "是"));
        runList.add(new CustomizedTrainingChoiceResponse.RunBean(1, "否"));
        // "No" starts checked, so the running group begins with one choice already made.
        runList.get(1).isChecked = true;

        // Exactly three titles; their count is the group count and their order must match the
        // selectedList positions and the switch cases in getGroupView.
        groupList = new ArrayList<>(Arrays.asList("想要提升的部位: ", "可以使用的器材: ", "是否添加跑步计划: "));
        for (int i = 0; i < 3; i++) {
            selectedList.add(new LinkedHashMap<Integer, String>());
        }
        // Mirrors the default "no" into the running map, so only the body and equipment groups
        // begin empty and keep the next button off.
        selectedList.get(2).put(1, runList.get(1).value);
    }

    /**
     * Returns the live list, so a caller reading it sees every later tap.
     */
    public List<LinkedHashMap<Integer, String>> getSelectedList() {
        return selectedList;
    }

    @Override
    public int getGroupCount() {
        if (groupList != null) {
            return groupList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the grid row built in getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child data is read from the bean lists in getChildView, not through this method.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .customized_train_plan_settings_group_item_view, viewGroup, false);
        TextView title = view.findViewById(R.id.group_title);
        title.setText(groupList.get(groupPosition));
        TextView checkedTxt = view.findViewById(R.id.checked_result);
        // The three cases differ only in which map they read and which icon pair (1, 2 or 3) they
        // show. For example, map 0 holding keys 3 then 1 gives "name3  name1  ", each name
        // followed by two spaces, and the selected icon; an empty map leaves the text as inflated
        // and shows the normal icon.
        switch (groupPosition) {
            case 0:
                if (!selectedList.get(0).isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int key : selectedList.get(0).keySet()) {
                        stringBuilder.append(selectedList.get(0).get(key));
                        stringBuilder.append("  ");
                    }
                    checkedTxt.setText(stringBuilder.toString());
                    ImageView indicatorImg = view.findViewById(R.id.item_indicator);
                    indicatorImg.setImageResource(R.drawable.train_setting_icon_selected1);
                } else {
                    ImageView indicatorImg = view.findViewById(R.id.item_indicator);
                    indicatorImg.setImageResource(R.drawable.train_setting_icon_normal1);
                }
                break;
            case 1:
                if (!selectedList.get(1).isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int key : selectedList.get(1).keySet()) {
                        stringBuilder.append(selectedList.get(1).get(key));
                        stringBuilder.append("  ");
                    }
                    checkedTxt.setText(stringBuilder.toString());
                    ImageView indicatorImg = view.findViewById(R.id.item_indicator);
                    indicatorImg.setImageResource(R.drawable.train_setting_icon_selected2);
                } else {
                    ImageView indicatorImg = view.findViewById(R.id.item_indicator);
                    indicatorImg.setImageResource(R.drawable.train_setting_icon_normal2);
                }
                break;
            case 2:
                if (!selectedList.get(2).isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int key : selectedList.get(2).keySet()) {
                        stringBuilder.append(selectedList.get(2).get(key));
                        stringBuilder.append("  ");
                    }
                    checkedTxt.setText(stringBuilder.toString());
                    ImageView indicatorImg = view.findViewById(R.id.item_indicator);
                    indicatorImg.setImageResource(R.drawable.train_setting_icon_selected3);
                } else {
                    ImageView indicatorImg = view.findViewById(R.id.item_indicator);
                    indicatorImg.setImageResource(R.drawable.train_setting_icon_normal3);
                }
                break;
        }

        return view;
    }

    @Override
    public View getChildView(final int pos, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_customize_training_choice_tag_wrapper, viewGroup, false);
        RecyclerView recyclerView = view.findViewById(R.id.choice_tag_wrapper);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        if (pos == 0) {
            // Every tag adapter receives the same mListener, so taps in all three grids go through
            // one handler that tells the groups apart by the tag's bean class.
            TrainCustomizePlanChoiceSettingBodyTagAdapter adapter = new TrainCustomizePlanChoiceSettingBodyTagAdapter(mContext, mListener);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new TrainFilterNormalDialogTagDecoration(DimensionUtils.getPixelFromDp(15.0F)));
            adapter.setData(bodyList);
        } else if (pos == 1) {
            TrainCustomizePlanChoiceSettingMachineTagAdapter machineAdapter = new TrainCustomizePlanChoiceSettingMachineTagAdapter(mContext, mListener);
            recyclerView.setAdapter(machineAdapter);
            // The equipment grid uses 5dp spacing, while the body and running grids use 15dp.
            recyclerView.addItemDecoration(new TrainFilterNormalDialogTagDecoration(DimensionUtils.getPixelFromDp(5.0F)));
            machineAdapter.setData(machineList);
        } else {
            TrainCustomizePlanChoiceSettingRunTagAdapter runAdapter = new TrainCustomizePlanChoiceSettingRunTagAdapter(mContext, mListener);
            recyclerView.setAdapter(runAdapter);
            recyclerView.addItemDecoration(new TrainFilterNormalDialogTagDecoration(DimensionUtils.getPixelFromDp(15.0F)));
            runAdapter.setData(runList);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Handles taps on tag_name views only; the bean stored as the view's tag picks the group, and
     * the view is cast to CheckedTextView, so every tagged view must be one.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tag_name) {
                Object tag = v.getTag();
                if (tag instanceof CustomizedTrainingChoiceResponse.BodyPartBean) {
                    // A checked tag means this tap deselects it.
                    if (((CheckedTextView) v).isChecked()) {
                        // Deselecting the exclusive type 0, or any tag while three are selected,
                        // enables every tag, because both states had disabled the others. For
                        // example, with keys {2, 5, 7} selected, unchecking 5 enables all tags and
                        // leaves {2, 7}.
                        if (bodyList.get(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).index).partType == 0 || selectedList.get(0).keySet().size() ==
                                3) {
                            for (int i = 0; i < bodyList.size(); i++) {
                                bodyList.get(i).isDisenabled = false;
                            }
                        }
                        ((CheckedTextView) v).setChecked(false);
                        bodyList.get(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).index).isChecked = false;
                        bodyList.get(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).index).isDisenabled = false;
                        // Removal is by partType key, the same key used when the entry was added.
                        if (selectedList.get(0).containsKey(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).partType)) {
                            selectedList.get(0).remove(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).partType);
                        }
                    } else {
                        // type 0 is exclusive: it replaces the selection and disables every other tag
                        if (bodyList.get(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).index).partType == 0) {
                            selectedList.get(0).clear();
                            selectedList.get(0).put(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).partType, ((CustomizedTrainingChoiceResponse.BodyPartBean) tag).partName);
                            // Clears the checked flag on every bean, the tapped one included; the
                            // lines after the if/else check and enable the tapped bean again.
                            for (int i = 0; i < bodyList.size(); i++) {
                                bodyList.get(i).isChecked = false;
                                bodyList.get(i).isDisenabled = true;
                            }
                            hintTextListener.onHintShow(mContext.getString(R.string.customize_body_all));
                        } else {
                            // The containsKey guard keeps a repeated type from being stored twice
                            // or moved in the map.
                            if (!selectedList.get(0).containsKey(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).partType)) {
                                selectedList.get(0).put(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).partType, ((CustomizedTrainingChoiceResponse
                                        .BodyPartBean) tag).partName);
                            }
                            // at most three tags; once reached, the unselected ones are disabled
                            if (selectedList.get(0).keySet().size() == 3) {
                                for (int i = 0; i < bodyList.size(); i++) {
                                    if (!selectedList.get(0).containsKey(bodyList.get(i).partType)) {
                                        bodyList.get(i).isDisenabled = true;
                                    }
                                }
                            }
                            // Shown on every non-exclusive selection, not only when the limit of
                            // three is reached.
                            hintTextListener.onHintShow(mContext.getString(R.string.customize_body_max));
                        }
                        ((CheckedTextView) v).setChecked(true);
                        // Runs after both branches, so the tapped bean ends up checked and enabled
                        // even though the exclusive branch disabled all beans.
                        bodyList.get(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).index).isChecked = true;
                        bodyList.get(((CustomizedTrainingChoiceResponse.BodyPartBean) tag).index).isDisenabled = false;
                    }
                } else if (tag instanceof CustomizedTrainingChoiceResponse.MachineBean) {
                    // The equipment group follows the same rules as body parts: type 0 is
                    // exclusive and three selected tags disable the rest.
                    if (((CheckedTextView) v).isChecked()) {
                        if (machineList.get(((CustomizedTrainingChoiceResponse.MachineBean) tag).index).machineType == 0 || selectedList.get(1).keySet
                                ().size() == 3) {
                            for (int i = 0; i < machineList.size(); i++) {
                                machineList.get(i).isDisenabled = false;
                            }
                        }
                        ((CheckedTextView) v).setChecked(false);
                        machineList.get(((CustomizedTrainingChoiceResponse.MachineBean) tag).index).isChecked = false;
                        machineList.get(((CustomizedTrainingChoiceResponse.MachineBean) tag).index).isDisenabled = false;
                        if (selectedList.get(1).containsKey(((CustomizedTrainingChoiceResponse.MachineBean) tag).machineType)) {
                            selectedList.get(1).remove(((CustomizedTrainingChoiceResponse.MachineBean) tag).machineType);
                        }
                    } else {
                        // Choosing equipment type 0 replaces the selection and disables every
                        // other equipment tag.
                        if (machineList.get(((CustomizedTrainingChoiceResponse.MachineBean) tag).index).machineType == 0) {
                            selectedList.get(1).clear();
                            selectedList.get(1).put(((CustomizedTrainingChoiceResponse.MachineBean) tag).machineType, ((CustomizedTrainingChoiceResponse
                                    .MachineBean) tag).machineName);
                            for (int i = 0; i < machineList.size(); i++) {
                                machineList.get(i).isChecked = false;
                                machineList.get(i).isDisenabled = true;
                            }
                            hintTextListener.onHintShow(mContext.getString(R.string.customize_machine_none));
                        } else {
                            if (!selectedList.get(1).containsKey(((CustomizedTrainingChoiceResponse.MachineBean) tag).machineType)) {
                                selectedList.get(1).put(((CustomizedTrainingChoiceResponse.MachineBean) tag).machineType, ((CustomizedTrainingChoiceResponse
                                        .MachineBean) tag).machineName);
                            }
                            // Reaching three entries disables every equipment tag whose type is
                            // not in the map.
                            if (selectedList.get(1).keySet().size() == 3) {
                                for (int i = 0; i < machineList.size(); i++) {
                                    if (!selectedList.get(1).containsKey(machineList.get(i).machineType)) {
                                        machineList.get(i).isDisenabled = true;
                                    }
                                }
                            }
                            // Like the body hint, this appears on every non-exclusive equipment
                            // selection.
                            hintTextListener.onHintShow(mContext.getString(R.string.customize_machine_max));
                        }
                        ((CheckedTextView) v).setChecked(true);
                        machineList.get(((CustomizedTrainingChoiceResponse.MachineBean) tag).index).isChecked = true;
                        machineList.get(((CustomizedTrainingChoiceResponse.MachineBean) tag).index).isDisenabled = false;
                    }
                } else if (tag instanceof CustomizedTrainingChoiceResponse.RunBean) {
                    // Any running tap clears the hint text left by the other groups.
                    hintTextListener.onHintShow("");
                    // Tapping the option that is already checked keeps it checked, so the running
                    // choices act like radio buttons and their map never becomes empty.
                    if (((CheckedTextView) v).isChecked()) {
                        ((CheckedTextView) v).setChecked(true);
                    } else {
                        // Clearing before the put keeps at most one running entry, keyed by type 0
                        // or 1.
                        selectedList.get(2).clear();
                        if (((CustomizedTrainingChoiceResponse.RunBean) tag).type == 0) {
                            selectedList.get(2).put(0, runList.get(0).value);
                            runList.get(0).isChecked = true;
                            runList.get(1).isChecked = false;
                        } else {
                            selectedList.get(2).put(1, runList.get(1).value);
                            runList.get(1).isChecked = true;
                            runList.get(0).isChecked = false;
                        }
                    }
                }

                if (buttonStateListener != null) {
                    // Enabled only when all three groups have a selection. For example, body {1:
                    // name} with an empty equipment map gives false.
                    boolean btnState = !(selectedList.get(0).isEmpty() || selectedList.get(1).isEmpty() || selectedList.get(2).isEmpty());
                    buttonStateListener.onNextEnabled(btnState);
                }
                // Rebuilds the headers and grids so the new selection text, icons and checked or
                // disabled flags appear.
                notifyDataSetChanged();
            }
        }
    };

}
