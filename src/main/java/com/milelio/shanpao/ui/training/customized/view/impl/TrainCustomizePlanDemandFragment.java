/*
 * Shows a vertical list of demand options in the customize-plan flow and moves to the personal
 * info step when one is tapped. The host sets the items with setData and the source flag with
 * setComeFrom; both are read when onCreateView builds the view. A tap passes the item's Integer
 * tag to the host activity. It then adds an info fragment carrying the activity's personal info
 * and hides this one behind the back stack. The host must be TrainCustomizeTrainingPlanActivity,
 * because the click handler casts to it.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.training.customized.adapter.TrainCustomizePlanDemandAdapter;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;

import java.util.ArrayList;
import java.util.List;

public class TrainCustomizePlanDemandFragment extends BaseFragment {

    /**
     * Filled only by setData and handed to the adapter once in initView; a later setData changes
     * this list, but nothing here notifies the adapter.
     */
    private List<CustomizedTrainingChoiceResponse.DemandBean> mDataList = new ArrayList<>();
    private TextView title;
    /**
     * Read once in initView: 1 replaces the layout's title with a fixed text, and any other value,
     * including the default 0, keeps it.
     */
    private int comeFrom;

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * A null argument is ignored and the old items stay; otherwise the contents are replaced, not
     * appended.
     */
    public void setData(List<CustomizedTrainingChoiceResponse.DemandBean> data) {
        if (data != null) {
            mDataList.clear();
            mDataList.addAll(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View demandLayout = inflater.inflate(R.layout.train_customize_training_demand, container, false);
        initView(demandLayout);

        return demandLayout;
    }

    @Override
    protected void initView() {

    }

    private void initView(View demandLayout) {
        title = demandLayout.findViewById(R.id.demand_title);
        RecyclerView recyclerView = demandLayout.findViewById(R.id.demand_wrapper);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        TrainCustomizePlanDemandAdapter demandAdapter = new TrainCustomizePlanDemandAdapter(getContext(), onClickListener);
        recyclerView.setAdapter(demandAdapter);
        demandAdapter.setData(mDataList);
        if (comeFrom == 1) {
            title.setText("我的饮食目标");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing happens once the fragment is detached, since the activity supplies both the
            // data sink and the FragmentManager.
            if (getActivity() != null) {
                // A view without an Integer tag still navigates on; only the demand value is
                // skipped.
                if (v.getTag() instanceof Integer) {
                    ((TrainCustomizeTrainingPlanActivity) getActivity()).collectDemandData((Integer) v.getTag());
                }
                FragmentManager mManager = ((TrainCustomizeTrainingPlanActivity) getActivity()).getManager();
                FragmentTransaction mTransaction = mManager.beginTransaction();
                TrainCustomizePlanInfoFragment infoFragment = new TrainCustomizePlanInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("person_info", ((TrainCustomizeTrainingPlanActivity) getActivity()).getData().personalInfo);
                infoFragment.setArguments(bundle);
                mTransaction.add(R.id.content_wrapper, infoFragment, "infoFragment");
                // Hiding rather than removing, together with addToBackStack, lets Back pop the
                // info fragment and show this list again; the lookup expects the host to have
                // added this fragment under the tag "demandFragment".
                mTransaction.hide(mManager.findFragmentByTag("demandFragment"));
                mTransaction.addToBackStack(null);
                mTransaction.commit();
            }
        }
    };
}
