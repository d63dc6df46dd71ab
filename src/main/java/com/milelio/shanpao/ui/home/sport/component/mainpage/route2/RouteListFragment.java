/*
 * Base for route list screens that show RouteItem pages of ten as cards with 10 dp gaps and an
 * empty-state image. The adapter it builds is kept in a field so later calls can check whether the
 * list is empty and switch on UGC badges. Subclasses enable deletion by overriding
 * showDeleteButton and deleteRoute, with a confirmation dialog between the card's delete icon and
 * deleteRoute. After a load failure, a network error view can be laid over the list, and its retry
 * requests data from 0.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zendarel.component.widget.CenterDialog;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldDataAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.BaseListFragment;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.EmptyViewDefault;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.NetWorkErrorLayout;

public abstract class RouteListFragment extends BaseListFragment<RouteItem>
        implements RouteItemView.OnRouteItemClickListener {

    RouteListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getListView().setDividerHeight(DimensionUtils.getPixelFromDp(10));
        setEmptyView(new EmptyViewDefault(inflater.getContext())
                .setImage(R.drawable.res_nothing_default)
                .setText(getString(R.string.route_nothing)));
        // The FrameLayout wrapper makes getView a ViewGroup, so showNetworkErrorLayout can add a
        // full-size overlay on top of the list.
        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(view, -1, -1);
        return layout;
    }

    @Override
    protected HoldDataAdapter<RouteItem> createAdapter() {
        // This is decided once, when the adapter is built, so showDeleteButton must give its final
        // answer by then; a null listener keeps delete icons hidden.
        RouteItemView.OnDeleteClickListener onDeleteClickListener = null;
        if (showDeleteButton()) {
            onDeleteClickListener = new RouteItemView.OnDeleteClickListener() {
                @Override
                public void onDeleteClicked(final RouteItem routeItem) {
                    new CenterDialog(getActivity(), true)
                            .setMessage("确定删除该路线吗？")
                            .setRightText("删除")
                            .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                                @Override
                                public boolean onButtonClick(CenterDialog dialog, int which) {
                                    // Only button index 2 triggers deletion, and any other button
                                    // does nothing here.
                                    if (which == 2) {
                                        deleteRoute(routeItem);
                                    }
                                    return true;
                                }
                            }).show();
                }
            };
        }
        // The adapter is kept for showNetworkErrorLayoutIfEmpty and setUgcView.
        return adapter = new RouteListAdapter(this, onDeleteClickListener);
    }

    @Override
    protected int pageSize() {
        return 10;
    }

    protected boolean showDeleteButton() {
        return false;
    }

    protected void deleteRoute(RouteItem routeItem) {
    }

    protected void showNetworkErrorLayoutIfEmpty() {
        // Must run after createAdapter has set adapter, since it is read without a null check.
        if (adapter.isEmpty()) {
            showNetworkErrorLayout();
        }
    }

    protected void showNetworkErrorLayout() {
        // Returns quietly once the fragment has no context.
        if (getContext() == null) {
            return;
        }
        ((ViewGroup) getView()).addView(new NetWorkErrorLayout(getContext(), new Callback() {
            @Override
            public void callback(Object o) {
                requestData(0);
            }
        }), -1, -1);
    }

    public void setUgcView() {
        // Does nothing before createAdapter runs, and afterwards it affects only cards created
        // later.
        if (adapter != null) {
            adapter.setUgcView();
        }
    }
}
