/*
 * Shows the headset help menu: it inflates a layout, finds five menu items and makes this frame
 * the click listener of each. Of these, only the guidance item has an action, which sends the
 * presenter to its guidance page with this frame. Clicks on the care, service, hidden and
 * statement items reach the default case and do nothing.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.Item_Menu;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;

public class MiguHsExplainFrame extends LinearLayout implements View.OnClickListener {
    private Item_Menu mItemGuidance, mItemCare, mItemService, mItemHidden, mItemStatement;   //向导, 保养，售后网点，隐私声明
    private MiguHsPresenter mPresenter;

    /**
     * Each constructor passes its arguments to LinearLayout and then calls init, so the layout and
     * listeners are ready whichever one is used.
     */
    public MiguHsExplainFrame(Context context, MiguHsPresenter presenter, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, presenter);
    }

    public MiguHsExplainFrame(Context context, MiguHsPresenter presenter, AttributeSet attrs) {
        super(context, attrs);
        init(context, presenter);
    }

    public MiguHsExplainFrame(Context context, MiguHsPresenter presenter) {
        super(context);
        init(context, presenter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.itmenu_head_set_guidance:
                mPresenter.goGuidancePage(this);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter is stored before any listener is set, so a click can reach it. The casts throw
     * ClassCastException if the layout gives these ids to views of another type.
     */
    private void init(Context context, MiguHsPresenter presenter) {
        mPresenter = presenter;
        View.inflate(context, R.layout.layout_headset_explain, this);
        mItemGuidance = (Item_Menu) findViewById(R.id.itmenu_head_set_guidance);
        mItemCare = (Item_Menu) findViewById(R.id.itmenu_head_set_care);
        mItemService = (Item_Menu) findViewById(R.id.itmenu_head_set_service);
        mItemHidden = (Item_Menu) findViewById(R.id.itmenu_head_set_hidden);
        mItemStatement = (Item_Menu) findViewById(R.id.itmenu_head_set_statement);
        mItemGuidance.setOnClickListener(this);
        mItemCare.setOnClickListener(this);
        mItemService.setOnClickListener(this);
        mItemHidden.setOnClickListener(this);
        mItemStatement.setOnClickListener(this);
    }

}
