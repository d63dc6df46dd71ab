/*
 * Filter dialog that edits a deep copy of the condition groups and reports only the checked
 * choices. setData keeps the caller's list and clones it into arrayList, which initView hands to a
 * vertical RecyclerView adapter. Cancel unchecks the copy and redraws it. Confirm writes the copy
 * back into the caller's list, builds conList from the checked items grouped by conType, passes it
 * to the callback and dismisses. The close icon and the margin area dismiss with no write-back and
 * no callback.
 */
package com.milelio.shanpao.ui.training.home.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.adapter.TrainFilterNormalDialogAdapter;
import com.milelio.shanpao.ui.training.home.bean.TrainFilterConditionBean;
import com.milelio.shanpao.ui.training.home.bean.TrainFilterConditionItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选对话框
 */
public class TrainingFilterNormalListDialogFragment extends DialogFragment {

    /**
     * Result of the last confirm, rebuilt as a new list on each confirm.
     */
    public List<TrainFilterConditionBean> conList;
    /**
     * Must be set through setConDataCallback before confirm is tapped, because the confirm handler
     * calls it without a null check.
     */
    private ConDataCallback conDataCallback;
    /**
     * Working copy shown in the dialog; its beans are clones, separate from the caller's until
     * confirm.
     */
    private List<TrainFilterConditionBean> arrayList = new ArrayList<>();//接口的拿到的mList,调用setData()赋值
    /**
     * Holds the caller's own list reference rather than a copy, so the confirm handler changes the
     * caller's list in place.
     */
    private List<TrainFilterConditionBean> originalList = new ArrayList<>();//点击确定的时候，同步arrayList数据

    /**
     * data must be non-null, because cloneData calls size() on it. initView reads arrayList only
     * when the view is built.
     */
    public void setData(List<TrainFilterConditionBean> data) {
        this.originalList = data;
        arrayList.clear();
        arrayList = cloneData(originalList);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created: no title bar, and the Holo NoActionBar
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        int color = getResources().getColor(R.color.color_confirm_dialog);
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(color));
            window.setWindowAnimations(R.style.ExtractDalogAnimation);
        }

        // attachToRoot is false because the DialogFragment installs the returned view in its
        // dialog itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.train_filter_normal_dialog_fragment, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.filter_condition_wrapper);
        final TrainFilterNormalDialogAdapter mAdapter = new TrainFilterNormalDialogAdapter(getContext());

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the working copy, never originalList; setTagResetState and the confirm
        // handler read this same list.
        mAdapter.setData(arrayList);

        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView confirmButton = (TextView) view.findViewById(R.id.confirm_button);
        ImageView closeImageView = (ImageView) view.findViewById(R.id.close);
        View margin = view.findViewById(R.id.margin_space);

        // Cancel does not dismiss. It unchecks every item in the working copy and redraws, leaving
        // originalList and conList unchanged.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮，做数据还原
                setTagResetState();
                // onClick already runs on the UI thread, so runOnUiThread runs the block at once;
                // the rows redraw unchecked.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(arrayList);
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conList = new ArrayList<>();
                // After this, both lists hold the same group beans, and any groups cloneData
                // skipped for having no items are gone from the caller's list.
                originalList.clear();
                originalList.addAll(arrayList);
                if (originalList != null && !originalList.isEmpty()) {
                    for (int i = 0; i < originalList.size(); i++) {
                        if (originalList.get(i).conditionItemList != null && !originalList.get(i).conditionItemList.isEmpty()) {
                            //不为空的意思是不全为空
                            TrainFilterConditionBean trainFilterConditionBean = new TrainFilterConditionBean();
                            trainFilterConditionBean.conditionItemList = new ArrayList<>();

                            for (int j = 0; j < originalList.get(i).conditionItemList.size(); j++) {
                                //往中间的条件bean赋值
                                if (originalList.get(i).conditionItemList.get(j).getIsChecked()) {
                                    //把isChecked 为true的添加到conDataItemBeen
                                    trainFilterConditionBean.conType = originalList.get(i).conType;
                                    // The result holds this same item bean, not a copy. conType,
                                    // set just above for each checked item, is the only group
                                    // field carried over, so conName stays unset.
                                    TrainFilterConditionItemBean conDataItemBean = originalList.get(i).conditionItemList.get(j);
                                    trainFilterConditionBean.conditionItemList.add(conDataItemBean);
                                }
                            }
                            // Groups with no checked item are dropped. Example: A with x checked
                            // and y unchecked, plus B with z unchecked, gives conList = [A with
                            // x]. With nothing checked, conList is empty but not null.
                            if (!trainFilterConditionBean.conditionItemList.isEmpty()) {
                                conList.add(trainFilterConditionBean);
                            }
                        }
                    }
                }
                conDataCallback.onConDataCallback(conList);//回调给页面数据
                dismiss();
            }
        });

        // Unconfirmed check changes stay in arrayList until setData replaces it.
        closeImageView.setOnClickListener((v) -> {
            dismiss();
        });
        margin.setOnClickListener((v) -> {
            dismiss();
        });

    }

    /**
     * 做数据的重置复原
     */
    public void setTagResetState() {
        // Only arrayList is walked. After a confirm, though, originalList shares these beans, so
        // its items are unchecked too.
        if (arrayList != null && !arrayList.isEmpty()) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).conditionItemList != null && !arrayList.get(i).conditionItemList.isEmpty()) {
                    for (int j = 0; j < arrayList.get(i).conditionItemList.size(); j++) {
                        arrayList.get(i).conditionItemList.get(j).setIsChecked(false);
                    }
                }
            }
        }
    }

    /**
     * 数据拷贝
     */
    protected List<TrainFilterConditionBean> cloneData(List<TrainFilterConditionBean> sourceList) {
        // Copies into new group and item beans, carrying over conType, conName, and each item's
        // value, type_id and checked state. Groups with a null or empty item list are left out, so
        // [A (2 items), B (null), C (empty)] yields [A' with 2 copied items].
        List<TrainFilterConditionBean> cloneList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            if (sourceList.get(i).conditionItemList != null && !sourceList.get(i).conditionItemList.isEmpty()) {
                TrainFilterConditionBean trainFilterConditionBean = new TrainFilterConditionBean();
                trainFilterConditionBean.conditionItemList = new ArrayList<>();
                trainFilterConditionBean.conType = sourceList.get(i).conType;
                trainFilterConditionBean.conName = sourceList.get(i).conName;
                List<TrainFilterConditionItemBean> list = sourceList.get(i).conditionItemList;
                for (int j = 0; j < list.size(); j++) {
                    TrainFilterConditionItemBean conDataItemBean = new TrainFilterConditionItemBean();
                    conDataItemBean.value = list.get(j).value;
                    conDataItemBean.type_id = list.get(j).type_id;
                    conDataItemBean.setIsChecked(list.get(j).getIsChecked());
                    trainFilterConditionBean.conditionItemList.add(conDataItemBean);

                }
                cloneList.add(trainFilterConditionBean);
            }
        }
        return cloneList;
    }

    public void setConDataCallback(ConDataCallback conDataCallback) {
        this.conDataCallback = conDataCallback;
    }

    /**
     * 点击确定后取得的数据
     */
    public interface ConDataCallback {
        /**
         * Receives conList once per confirm, before dismiss runs.
         */
        void onConDataCallback(List<TrainFilterConditionBean> conDataBean);
    }

}
