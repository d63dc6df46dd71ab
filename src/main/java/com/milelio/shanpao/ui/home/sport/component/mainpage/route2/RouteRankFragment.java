/*
 * Shows one page of a route's ranking list, using the route id and rank type from the fragment's
 * arguments. BaseListFragment drives paging by calling requestData with a page number. This class
 * posts the matching service call and passes the results back through onRequestDataSuccess.
 * MyAdapter renders each RankInfo with a RouteRankItemView, and a RankItemTitleLayout header for
 * the rank type sits above the list.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldDataAdapter;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.BaseListFragment;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.EmptyViewDefault;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RankInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RankInfoList;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RankItemTitleLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank.RouteRankItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteRankFragment extends BaseListFragment<RankInfo> {

    public static final String EXTRA_ROUTE_ID = "route_id";
    public static final String EXTRA_RANK_TYPE = "rank_type";

    private long mRouteId;
    private int mRankType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be set before onCreate runs, using the EXTRA_ROUTE_ID and EXTRA_RANK_TYPE
        // keys, as RouteRankActivity's adapter does.
        mRouteId = args.getLong(EXTRA_ROUTE_ID);
        mRankType = args.getInt(EXTRA_RANK_TYPE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyView(new EmptyViewDefault(getContext())
                .setImage(R.drawable.res_nothing_default)
                .setText(""));
        // Index 0 places the header before every view that BaseListFragment has already put in its
        // root layout.
        getRootLayout().addView(new RankItemTitleLayout(getContext(), mRankType), 0);
    }

    @Override
    protected HoldDataAdapter<RankInfo> createAdapter() {
        return new MyAdapter();
    }

    @Override
    protected int pageSize() {
        // Also sent to the server as perpage, so the request and the list's paging use the same
        // size.
        return 20;
    }

    @Override
    protected void requestData(final int page) {
        Map<String, Object> params;
        // Type 3 calls routeCompleteRank, and every other type, including 4, calls routeSpeedRank.
        if (mRankType == 3) {
            params = Request.createParams("routeRankService", "routeCompleteRank");
        } else {
            params = Request.createParams("routeRankService", "routeSpeedRank");
        }
        params.put("route_id", mRouteId);
        params.put("perpage", pageSize());
        params.put("page", page);
        Request.post(getContext(), params, new ResCallBack<RankInfoList>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each callback first stops the refresh or load-more state, so it is reset
                // whatever the outcome.
                stopRefreshAndLoadMore();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(RankInfoList response, String responseString) {
                stopRefreshAndLoadMore();
                List<RankInfo> list = response.list;
                // A missing list is passed on as empty, so onRequestDataSuccess never receives
                // null from a successful reply.
                if (list == null) {
                    list = new ArrayList<>();
                }
                onRequestDataSuccess(page, list);
            }

            @Override
            public void onErrCode(String errCode, String responseString) {
                stopRefreshAndLoadMore();
                Codes.Show(getContext(), errCode);
            }
        });
    }

    private class MyAdapter extends HoldViewAdapter<RankInfo> {

        @Override
        protected ViewHolder<RankInfo> onCreateViewHolder() {
            return new ViewHolder<RankInfo>() {
                // Set by createView and read by fillData, so createView must run on a holder
                // before its fillData is called.
                RouteRankItemView itemView;

                @Override
                public View createView(int position, ViewGroup parent) {
                    // The cast needs the host activity to be an SPBaseActivity, which
                    // RouteRankActivity is.
                    return itemView = new RouteRankItemView((SPBaseActivity) getActivity());
                }

                @Override
                public void fillData(int position, RankInfo data) {
                    // The rank type and list position are passed with the data so the item can
                    // draw itself for that type and row.
                    itemView.fillData(data, mRankType, position);
                }
            };
        }
    }
}
