/*
 * Shows a centered dialog listing task strings, with a close button that cancels it. Instances are
 * cached per Context through a static SoftReference, the same way the other run-plan dialogs are,
 * so callers get it through getDialog. Each show call replaces the adapter data, then sizes the
 * list to its full content height, capped at 30% of the screen height, before showing the dialog.
 */
package com.milelio.shanpao.ui.training.runplan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ListViewUtils;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanStringsAdapter;

import java.lang.ref.SoftReference;

public class RunPlanMoreTaskDialog {
    private static SoftReference<RunPlanMoreTaskDialog> mSoftInstance;
    private RunPlanStringsAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private ListView mList;
    private String[] mTasks;

    private RunPlanMoreTaskDialog(Context context) {
        mContext = context;
        mDialog = DialogUtils.getCenterDialog(context, R.layout.dialog_runplan_more_task);
        mList = (ListView) mDialog.findViewById(R.id.list);
        mDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mAdapter = new RunPlanStringsAdapter();
        mList.setAdapter(mAdapter);
    }

    /**
     * Returns the cached dialog unless it was collected or was built for a different Context,
     * compared by identity.
     */
    public static RunPlanMoreTaskDialog getDialog(Context context) {
        if (mSoftInstance == null || mSoftInstance.get() == null || mSoftInstance.get().mContext != context) {
            RunPlanMoreTaskDialog dialog = new RunPlanMoreTaskDialog(context);
            mSoftInstance = new SoftReference<>(dialog);
        }
        return mSoftInstance.get();
    }

    public RunPlanMoreTaskDialog show(String[] tasks) {
        if (mDialog != null) {
            // Data must be set before measuring, so the height computed below reflects the new
            // tasks rather than the previous ones.
            mAdapter.setData(tasks);
            ViewGroup.LayoutParams lp = mList.getLayoutParams();
            // cap the list height at 30% of the screen
            if (ListViewUtils.getTotalHeightofListView(mList) > DimensionUtils.getScreenHeight() * 0.3) {
                lp.height = (int) (DimensionUtils.getScreenHeight() * 0.3);
            } else {
                lp.height = ListViewUtils.getTotalHeightofListView(mList);
            }
            mList.setLayoutParams(lp);
            mDialog.show();
        }
        // Returns this so calls can be chained.
        return this;
    }
}
