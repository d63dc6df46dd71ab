/*
 * Opens a type chooser for whichever of DataFragment's four value slots was tapped. On a new
 * choice it redraws that slot and stores the type in shared preferences, which loadConfig or
 * loadRunPlanConfig read back later. It reaches into the fragment's package-private fields, and
 * its double-click filtering comes from NoDoubleClickListener.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.fragment;

import android.view.View;

import cn.zendarel.library.base.cache.SharedPreferencesCache;

import com.milelio.shanpao.ui.motion.outdoorrunandride.component.ChooseDataTypeDialog;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunValueView;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

class DataFragmentClickListener extends NoDoubleClickListener {
    final DataFragment dataFragment;

    DataFragmentClickListener(DataFragment dataFragment) {
        this.dataFragment = dataFragment;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // Skips taps while the fragment is detached or its activity is finishing, since the dialog
        // needs a live activity.
        if (dataFragment.getActivity() == null || dataFragment.getActivity().isFinishing()) {
            return;
        }
        if (v instanceof RunValueView) {
            final RunValueView runValueView = (RunValueView) v;
            {
                // The flag is true only when a run model exists and its runType is 2. Each tap
                // replaces the field, so onDestroy dismisses only the latest dialog.
                dataFragment.chooseDataTypeDialog = new ChooseDataTypeDialog(dataFragment.getActivity(), runValueView.getType(),
                        dataFragment.mDataPresenter.getRunModel() != null && dataFragment.mDataPresenter.getRunModel().runType == 2, type -> {
                    // Picking the slot's current type again changes nothing and writes nothing.
                    if (type == runValueView.getType()) {
                        return;
                    }
                    runValueView.setTypeAndValue(type, dataFragment.mDataPresenter.getRunModel());
                    if (v.equals(dataFragment.mRunValueViewTop)) {
                        // Both branches use the same key, so the top slot's choice is shared by
                        // plan and free runs; the other slots use separate plan keys. With runType
                        // 1, the first slot in a free run is saved as sport_value_type_11.
                        SharedPreferencesCache.getDefault().putInt((dataFragment.mUtaskId > 0 ? "sport_value_type_center" : "sport_value_type_center") + dataFragment.runType, type);
                    } else if (v.equals(dataFragment.mRunValueView1)) {
                        SharedPreferencesCache.getDefault().putInt((dataFragment.mUtaskId > 0 ? "sport_value_run_plan_type_1" : "sport_value_type_1") + dataFragment.runType, type);
                    } else if (v.equals(dataFragment.mRunValueView2)) {
                        SharedPreferencesCache.getDefault().putInt((dataFragment.mUtaskId > 0 ? "sport_value_run_plan_type_2" : "sport_value_type_2") + dataFragment.runType, type);
                    } else if (v.equals(dataFragment.mRunValueView3)) {
                        SharedPreferencesCache.getDefault().putInt((dataFragment.mUtaskId > 0 ? "sport_value_run_plan_type_3" : "sport_value_type_3") + dataFragment.runType, type);
                    }
                });
                dataFragment.chooseDataTypeDialog.show();
            }
        }
    }
}
