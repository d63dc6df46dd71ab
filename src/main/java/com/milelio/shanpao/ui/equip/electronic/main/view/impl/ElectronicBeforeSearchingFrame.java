/*
 * Shows the scale's start-searching screen as an embeddable LinearLayout. It inflates the search
 * layout and sets the title from the migu flag. The search button, back and more-menu clicks are
 * forwarded to the presenter. The XML constructors pass false and a null presenter, so those
 * frames show the standard title and onClick ignores every click.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;

/**
 * name：ElectronicBeforeSearchingFrame <br>
 * description：推体脂秤开始搜索页面的UI <br>
 */

public class ElectronicBeforeSearchingFrame extends LinearLayout implements View.OnClickListener {

    private ElectronicPresenter mPresenter;
    private Context context;
    /**
     * Read only once, in init, to choose the title text; changing it later has no effect on the
     * screen.
     */
    private boolean mIsMigu;
    private TextView mTitleName;

    public ElectronicBeforeSearchingFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false, null);
    }

    public ElectronicBeforeSearchingFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context, false, null);
    }

    public ElectronicBeforeSearchingFrame(Context context,boolean ismigu, ElectronicPresenter presenter) {
        super(context);
        init(context, ismigu, presenter);
    }

    /**
     * Declared after the constructors but assigned in init, which every constructor calls.
     */
    private Button mGoSearching;

    @Override
    public void onClick(View view) {
        // One early return guards every branch, so a frame without a presenter ignores all clicks.
        if (mPresenter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_searching_electronic:
                // Passes this frame and the value 1 to the presenter, which handles the move to
                // the searching page.
                mPresenter.goSearchingPage(this, 1);
                break;
            case R.id.title_back:
                mPresenter.exitElectroincPage();
                break;
            case R.id.title_right_more:
                // The clicked view is passed on as the popup's anchor.
                mPresenter.showPopupMenu(view);
                break;
            default:
                break;
        }
    }

    private void init(Context context, boolean ismigu,ElectronicPresenter presenter) {
        this.context = context;
        mPresenter = presenter;
        mIsMigu = ismigu;

        // This frame is the root, so the search layout's views become its children before the
        // lookups below.
        View.inflate(context, R.layout.layout_electronic_search, this);
        mGoSearching = (Button) findViewById(R.id.btn_searching_electronic);
        mGoSearching.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);

        findViewById(R.id.title_right_more).setOnClickListener(this);

        mTitleName = (TextView) findViewById(R.id.title_name);
        // true shows the migu scale title; false, including every XML-built frame, shows the
        // standard title.
        if(mIsMigu){
            mTitleName.setText(R.string.sport_equip_migu_electronic_title);
        }else {
            mTitleName.setText(R.string.sport_equip_electronic_title);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
