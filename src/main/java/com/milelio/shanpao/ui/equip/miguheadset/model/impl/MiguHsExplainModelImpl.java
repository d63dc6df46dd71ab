/*
 * Implements the explain-page model by keeping the context and view controller given to its
 * constructor; only the guidance action does anything, passing its View straight to the
 * controller.
 */
package com.milelio.shanpao.ui.equip.miguheadset.model.impl;

import android.content.Context;
import android.view.View;

import com.milelio.shanpao.ui.equip.miguheadset.model.MiguHsExplainModel;
import com.milelio.shanpao.ui.equip.miguheadset.view.MiguHeadSetViewController;

public class MiguHsExplainModelImpl implements MiguHsExplainModel{
    private Context mContext;
    private MiguHeadSetViewController mViewController;
    /**
     * Neither argument is checked here, so a null controller makes goGuidancePage throw a
     * NullPointerException when it is called.
     */
    public MiguHsExplainModelImpl(Context context, MiguHeadSetViewController viewController) {
        mContext=context;
        mViewController=viewController;
    }

    @Override
    public void goGuidancePage(View removeview) {
        mViewController.goGuidancePage(removeview);
    }

    @Override
    public void goUserCarePage(View removeview) {

    }

    @Override
    public void goUserServicePage(View removeview) {

    }

    @Override
    public void goHiddenPage(View removeview) {

    }

    @Override
    public void goStatementPage(View removeview) {

    }
}
