/*
 * RecyclerView adapter whose single row kind is fixed by the type given to the constructor. Circle
 * types build CircleHolder and the activities type builds CircleActivityHolder. Click listeners
 * are handed to each holder when it is created.
 */
package com.milelio.shanpao.ui.community.association;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.community.association.holder.CircleActivityHolder;
import com.milelio.shanpao.ui.community.association.holder.CircleHolder;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;

public class CircleAdapter extends RecyclerAdapter {
    public static final int CIRCLE_ACTIVITIES = 4;

    public static final int RECOMMEND_GROUP   = 2;
    public static final int RECOMMEND_COMPANY = 3;

    public static final int MY_CIRCLE = 1;

    public static final int NO_CIRCLE = 0;

    /**
     * Fixed at construction, and also returned as the view type of every row.
     */
    private int mType;
    OnCircleClickListener         mCircleClickListener;
    OnCircleActivityClickListener mCircleActivityClickListener;

    public CircleAdapter(int type) {
        mType = type;
    }

    /**
     * Listeners are copied into holders at creation, so set them before the list first binds;
     * holders already made keep the old listener.
     */
    public void setOnCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    public void setOnCircleActivityClickListener(OnCircleActivityClickListener circleActivityClickListener) {
        mCircleActivityClickListener = circleActivityClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        CustomHolder holder = null;
        // Switches on mType rather than viewType, which holds the same value; NO_CIRCLE or any
        // unknown type yields a null holder.
        switch (mType) {
            case MY_CIRCLE:
            case RECOMMEND_GROUP:
            case RECOMMEND_COMPANY:
                holder = new CircleHolder(mType, mCircleClickListener);
                break;
            case CIRCLE_ACTIVITIES:
                holder = new CircleActivityHolder(mCircleActivityClickListener);
                break;
        }
        return holder;
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle, int type);
    }

    public interface OnCircleActivityClickListener {
        void onCircleActivityClick(CircleActivityBean activityBean);
    }
}
