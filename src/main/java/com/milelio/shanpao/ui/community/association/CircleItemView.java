/*
 * Compound view showing an association title bar above a RecyclerView. init, called from every
 * constructor, inflates circle_item_view into this layout, finds the two children and installs a
 * horizontal LinearLayoutManager. The setters then forward to the title view or to the list.
 */
package com.milelio.shanpao.ui.community.association;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.Item_association_title;

public class CircleItemView extends LinearLayout {
    private Item_association_title mTitleView;
    private RecyclerView           mRecyclerView;
    /**
     * Kept so setLinearLayoutManager can build new managers after construction.
     */
    private Context                mContext;

    public CircleItemView(Context context) {
        super(context);
        init(context);
    }

    public CircleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public CircleItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Must run before any setter, since each setter dereferences mTitleView or mRecyclerView; all
     * four constructors call it.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.circle_item_view, this);
        mTitleView = (Item_association_title) findViewById(R.id.circle_item_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.circle_item_recycler_view);
        // Lists scroll horizontally unless setLinearLayoutManager is called again with another
        // orientation.
        setLinearLayoutManager(LinearLayout.HORIZONTAL);
    }

    public void setTitle(int title) {
        mTitleView.setLeftText(title);
    }

    public void setRightText(int title) {
        mTitleView.setRightText(title);
    }

    /**
     * Takes a View visibility constant such as View.GONE; the same right view is the target of
     * setRightViewOnClickListener.
     */
    public void setRightVisibility(int visibility) {
        mTitleView.getRightView().setVisibility(visibility);
    }

    public void setLineVisibility(int visibility) {
        mTitleView.getView_10line().setVisibility(visibility);
    }

    public void setRightViewOnClickListener(View.OnClickListener onClick) {
        mTitleView.getRightView().setOnClickListener(onClick);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list's layout manager on each call, so the orientation can change after the
     * view is built.
     */
    public void setLinearLayoutManager(int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(orientation);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }
}
