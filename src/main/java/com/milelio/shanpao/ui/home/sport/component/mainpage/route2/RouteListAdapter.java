/*
 * Adapts a list of RouteItem into RouteItemView cards. Each holder builds one card, wraps it in a
 * FrameLayout with side and bottom margins, and binds items by delegating to the card's fillData.
 * Clicks on any card come back to this adapter's onClick, which forwards the card's current item.
 * The delete listener and the UGC flag are handed to each card when it is created.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

public class RouteListAdapter extends HoldViewAdapter<RouteItem> implements View.OnClickListener {

    RouteItemView.OnRouteItemClickListener onRouteItemClickListener;
    RouteItemView.OnDeleteClickListener onDeleteClickListener;
    boolean ugcView;

    public RouteListAdapter(RouteItemView.OnRouteItemClickListener onRouteItemClickListener) {
        this(onRouteItemClickListener, null);
    }
    public RouteListAdapter(RouteItemView.OnRouteItemClickListener onRouteItemClickListener,
            RouteItemView.OnDeleteClickListener onDeleteClickListener) {
        this.onRouteItemClickListener = onRouteItemClickListener;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Only cards created after this call get the flag, because createView applies it and fillData
     * does not.
     */
    public void setUgcView() {
        ugcView = true;
    }

    @Override
    public void onClick(View view) {
        // The item passed on is whatever the clicked card last bound.
        if (onRouteItemClickListener != null && view instanceof RouteItemView) {
            onRouteItemClickListener.onRouteItemClicked(((RouteItemView)view).mRouteItem);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder() {
        return new ViewHolder<RouteItem>() {
            RouteItemView routeItemView;

            @Override
            public View createView(int position, ViewGroup parent) {
                routeItemView = new RouteItemView(parent.getContext(), onDeleteClickListener);
                routeItemView.setOnClickListener(RouteListAdapter.this);
                if (ugcView) {
                    routeItemView.setUgcView();
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.leftMargin = layoutParams.rightMargin = DimensionUtils.getPixelFromDp(12.0F);
                // Leaves room under the card for its elevation. For example, 2 dp at a density of
                // 3 is 6 px, which gives a margin of 7 px, and the cast truncates any fraction.
                layoutParams.bottomMargin = (int) (1 + routeItemView.getCardElevation());
                FrameLayout frameLayout = new FrameLayout(parent.getContext());
                frameLayout.addView(routeItemView, layoutParams);
                return frameLayout;
            }

            @Override
            public void fillData(int position, RouteItem routeItem) {
                routeItemView.fillData(position, routeItem);
            }
        };
    }
}
